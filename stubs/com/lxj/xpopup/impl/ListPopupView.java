// Stand-in for XPopup's center/bottom/attach list popups, written for this project: a platform AlertDialog list.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class ListPopupView extends BasePopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public ListPopupView(Context context, CharSequence title, String[] data, int gravity, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.gravity = gravity;
        this.selectListener = selectListener;
    }

    @Override
    protected Dialog createDialog() {
        // A tapped row closes the list and then reports its position and text.
        return new AlertDialog.Builder(getContext()).setTitle(title)
                .setItems(data, (d, which) -> {
                    if (selectListener != null) {
                        selectListener.onSelect(which, data[which]);
                    }
                }).create();
    }
}
