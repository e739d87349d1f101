/*
 * A plain mutable holder for one note operation with no checks. Each field stays 0 or null until
 * its setter runs, so a sender fills only the fields its type uses.
 */
package org.wordpress.android.editor.lib.event;

/**
 * A note operation posted on the event bus: 8001 update, 8004 keep contents, 8005 give up,
 * 80005 restore from history.
 */
public class NoteEventMsg {
    private int type;
    private long noteId;
    private String html;
    private int saveType;
    /**
     * Id of a HistoryNote snapshot; it stays 0 unless set.
     */
    private long historyNoteId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public long getHistoryNoteId() {
        return historyNoteId;
    }

    public void setHistoryNoteId(long historyNoteId) {
        this.historyNoteId = historyNoteId;
    }
}
