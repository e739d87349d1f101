package com.galrera.wordprocess.ui.adapter.ground;

import android.view.View;

/**
 * Called when a group row is clicked, with that group's position.
 */
public interface OnGroupClickListener {
    /**
     * 组项点击监听器
     * @param v 点击视图
     * @param position position
     */
    void onGroupItemClick(View v, int position);
}
