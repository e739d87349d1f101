/*
 * Process-wide greenDAO access to notes and their history in the SQLite database "note.db". Each
 * call loads notes fresh, changes them and writes them back. updateNote and recoveryNote also copy
 * the note's HTML to the file from WlUtils.getDocxPath, while the other setters touch only the
 * database. History rows are snapshots keyed by the note's local id and can be moved to another id
 * or contents id in one transaction.
 */
package org.wordpress.android.editor.lib.dao;

import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.wordpress.android.editor.lib.event.NoteEventMsg;
import org.wordpress.android.editor.lib.utils.WlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Notes and their history in SQLite. A note whose title is confirmed (titleStatus 1) is also
 * written, on each update, to its .docx in the Documents folder (WlUtils.getDocxPath).
 */
public class DaoManager {

    private static DaoManager instance;
    private final NoteDao noteDao;
    private final HistoryNoteDao historyNoteDao;

    private DaoManager(Context context) {
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(context, "note.db").getWritableDb())
                .newSession(IdentityScopeType.None);
        noteDao = session.getNoteDao();
        historyNoteDao = session.getHistoryNoteDao();
    }

    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            // The singleton holds the application context, so it keeps no Activity alive.
            instance = new DaoManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A note made for a file is titled with the file's name, which counts as confirmed.
     */
    public Note createNote(String title, long contentsId) {
        // The null id lets SQLite assign one on insert, and greenDAO sets it on the returned note;
        // an empty title starts unconfirmed (0).
        Note note = new Note(null, title, "", TextUtils.isEmpty(title) ? 0 : 1, 0, contentsId,
                System.currentTimeMillis());
        noteDao.insert(note);
        return note;
    }

    public Note findNote(long noteId) {
        return noteDao.load(noteId);
    }

    public Note findNoteByTitle(String title) {
        // With duplicate titles, the first row SQLite returns is used; no match gives null.
        List<Note> list = noteDao.queryBuilder().where(NoteDao.Properties.Title.eq(title)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The note of a file is the one titled with the file's name without extension.
     */
    public Note findNoteByFilePath(String path) {
        String name = new File(path).getName();
        // Strips only the last extension: "/docs/Plan.v2.docx" looks up "Plan.v2".
        return findNoteByTitle(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
    }

    public void saveDocTitle(long noteId, String title, boolean confirmed) {
        Note note = findNote(noteId);
        if (note != null) {
            note.setTitle(title);
            // Only stored here; the file is first written at the next updateNote or recoveryNote.
            note.setTitleStatus(confirmed ? 1 : 0);
            noteDao.update(note);
        }
    }

    /**
     * Synchronized with recoveryNote, so their read-modify-write steps and file output do not
     * interleave.
     */
    public synchronized void updateNote(NoteEventMsg msg) {
        Note note = findNote(msg.getNoteId());
        if (note == null) {
            return;
        }
        note.setHtml(msg.getHtml());
        note.setUpdateTime(System.currentTimeMillis());
        noteDao.update(note);
        writeFile(note);
    }

    private void writeFile(Note note) {
        if (note.getTitleStatus() != 1) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(WlUtils.getDocxPath(note.getTitle()))) {
            // The HTML text is written as UTF-8 bytes, and a null HTML leaves the file empty.
            // Failures only print a stack trace.
            out.write(note.getHtml() == null ? new byte[0] : note.getHtml().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHistoryNote(long noteId, long syncId) {
        Note note = findNote(noteId);
        if (note != null) {
            // Snapshots the note's current contents id, title and HTML, stamped with the current
            // time.
            historyNoteDao.insert(new HistoryNote(null, noteId, syncId, note.getContentsId(), note.getTitle(),
                    note.getHtml(), System.currentTimeMillis()));
        }
    }

    public List<HistoryNote> getHistoryNoteList(long noteId) {
        // Newest first by UpdateTime.
        return historyNoteDao.queryBuilder().where(HistoryNoteDao.Properties.LocalId.eq(noteId))
                .orderDesc(HistoryNoteDao.Properties.UpdateTime).list();
    }

    public HistoryNote findHistoryNote(long historyNoteId) {
        return historyNoteDao.load(historyNoteId);
    }

    public void delHistoryNotes(List<Long> ids) {
        historyNoteDao.deleteByKeyInTx(ids);
    }

    public void setHistoryNoteLocalId(long localId, long newLocalId) {
        List<HistoryNote> list = getHistoryNoteList(localId);
        for (HistoryNote historyNote : list) {
            historyNote.setLocalId(newLocalId);
        }
        // Writes all rows in one transaction; an empty list changes nothing.
        historyNoteDao.updateInTx(list);
    }

    public void setHistoryNoteContentIdbyLocalId(long localId, long contentsId) {
        List<HistoryNote> list = getHistoryNoteList(localId);
        for (HistoryNote historyNote : list) {
            historyNote.setContentsId(contentsId);
        }
        historyNoteDao.updateInTx(list);
    }

    public void setNoteContents(Note note, long contentsId, long updateTime) {
        note.setContentsId(contentsId);
        note.setUpdateTime(updateTime);
        // Updates only the database row, not the file.
        noteDao.update(note);
    }

    /**
     * Discards the note (8005), and also serves to delete a document's note.
     */
    public void giveUp(NoteEventMsg msg) {
        // Deletes only the note row; its history rows stay.
        noteDao.deleteByKey(msg.getNoteId());
    }

    /**
     * Keeps the HTML in the note only, without touching its time or its file (8004).
     */
    public void setMiddenContents(NoteEventMsg msg) {
        Note note = findNote(msg.getNoteId());
        if (note != null) {
            note.setHtml(msg.getHtml());
            noteDao.update(note);
        }
    }

    public synchronized void recoveryNote(long historyNoteId, long noteId) {
        HistoryNote historyNote = findHistoryNote(historyNoteId);
        Note note = findNote(noteId);
        if (historyNote != null && note != null) {
            note.setHtml(historyNote.getHtml());
            note.setUpdateTime(System.currentTimeMillis());
            noteDao.update(note);
            writeFile(note);
        }
    }
}
