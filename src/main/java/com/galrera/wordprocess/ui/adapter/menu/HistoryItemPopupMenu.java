/*
 * Shows a popup menu anchored to a given view and handles its own item clicks: the constructor
 * registers the menu as its listener, and a click on the delete item is passed to the listener set
 * through setOnHistoryListener.
 */
package com.galrera.wordprocess.ui.adapter.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.galrera.wordprocess.R;

import org.wordpress.android.editor.listener.OnHistoryListener;

public class HistoryItemPopupMenu extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    private OnHistoryListener onHistoryListener;
    private Context context;


    public HistoryItemPopupMenu(Context context, View view) {
        //第一个参数为上下文，第二个参数为将PopMenu依附在哪个下面
        super(context, view);
        this.context = context;
        setOnMenuItemClickListener(this);
    }

    /**
     * Must be called before a delete item is clicked, because onMenuItemClick calls this listener
     * without a null check.
     */
    public void setOnHistoryListener(OnHistoryListener onHistoryListener){
        this.onHistoryListener = onHistoryListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.delete:
                onHistoryListener.onNoteDelete();
                return true;
            default:
                break;
        }
        return false;
    }
}
