package org.wordpress.android.editor.lib.listener;

/**
 * Told when the user asks a LoadingView that failed to load again.
 */
public interface WifiListener {

    void Refresh();
}
