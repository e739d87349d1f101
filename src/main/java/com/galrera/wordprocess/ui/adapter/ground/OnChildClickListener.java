package com.galrera.wordprocess.ui.adapter.ground;

import android.view.View;

/**
 * Called when a child row is clicked, with the parent and child positions.
 */
public interface OnChildClickListener {
    /**
     * 子项点击监听器
     * @param v 点击视图
     * @param pPosition 父项位置
     * @param cPosition 子项位置
     */
    void onChildClick(View v, int pPosition, int cPosition);
}
