package org.wordpress.android.editor.lib.event;

/**
 * The outcome of a note save posted on the event bus: 8003 saved, 8007 file deleted.
 */
public class NoteSaveEventMsg {
    private long noteId;
    private int type;

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
