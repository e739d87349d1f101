/*
 * Callback told that a note was deleted, with no arguments.
 */
package org.wordpress.android.editor.listener;

public interface OnHistoryListener {

    void onNoteDelete();
}
