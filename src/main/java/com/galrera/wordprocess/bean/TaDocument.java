/*
 * Wraps one File for the document list, and each getter reads the file again on every call, so
 * name, path and dates follow the disk.
 */
package com.galrera.wordprocess.bean;

import com.galrera.wordprocess.R;

import java.io.File;

import org.wordpress.android.editor.lib.utils.TimeUtils;

/**
 * A Word file of the Documents list, with the id of its note when one is known.
 */
public class TaDocument {
    private final File file;
    /**
     * Stays 0 until setNoteId is called; deleteFilesDialog treats only values above 0 as a linked
     * note.
     */
    private long noteId;

    public TaDocument(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }

    public long getFileDate() {
        return file.lastModified();
    }

    public String getTime() {
        return TimeUtils.timestampToDate(file.lastModified());
    }

    /**
     * Every document shows the same Word icon, whatever its extension.
     */
    public int getTypeDrawable() {
        return R.mipmap.word;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    /**
     * Returns the wrapped File itself, which callers delete or rename directly.
     */
    public File generateBaseFile() {
        return file;
    }
}
