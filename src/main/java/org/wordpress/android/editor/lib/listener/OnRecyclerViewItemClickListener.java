/*
 * Callbacks for taps, long taps and the more button on list rows, each given the tapped view and
 * its position.
 */
package org.wordpress.android.editor.lib.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

    void OnItemClick(View view, int position);

    void OnItemLongClick(View view, int position);

    /**
     * The row's more button.
     */
    void onClickMore(View view, int position);
}
