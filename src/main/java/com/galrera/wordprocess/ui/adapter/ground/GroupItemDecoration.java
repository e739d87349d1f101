/*
 * Reserves space above rows of a GroupRecyclerAdapter list and paints a divider there, picking the
 * kind from the row's group and child position. getItemOffsets and onDraw both ask dividerAbove,
 * so the gap and the drawing always agree. A divider kind left unset gives no gap for rows of that
 * kind.
 */
package com.galrera.wordprocess.ui.adapter.ground;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the dividers of a GroupRecyclerAdapter list above each row: the group divider between
 * groups, the title divider under a group title, the child divider between child rows.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private GroupRecyclerAdapter adapter;
    private Drawable groupDivider;
    private Drawable titleDivider;
    private Drawable childDivider;

    public GroupItemDecoration(GroupRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setGroupDivider(Drawable groupDivider) {
        this.groupDivider = groupDivider;
    }

    public void setTitleDivider(Drawable titleDivider) {
        this.titleDivider = titleDivider;
    }

    public void setChildDivider(Drawable childDivider) {
        this.childDivider = childDivider;
    }

    private Drawable dividerAbove(int position) {
        // The first row gets nothing, and so does NO_POSITION (-1), which a view being removed can
        // report.
        if (position <= 0) {
            return null;
        }
        int[] p = adapter.getPosition(position);
        // With groups of 2 and 1 children, position 3 maps to {1,-1} and gets the group divider.
        // Position 1 maps to {0,0} and gets the title divider, and position 2 maps to {0,1} and
        // gets the child divider.
        return p[1] < 0 ? groupDivider : p[1] == 0 ? titleDivider : childDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = dividerAbove(parent.getChildAdapterPosition(view));
        if (divider != null) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerAbove(parent.getChildAdapterPosition(child));
            if (divider != null) {
                // Fills the strip reserved by getItemOffsets, from the row's top upward, across
                // the parent's width inside its padding.
                divider.setBounds(parent.getPaddingLeft(), child.getTop() - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), child.getTop());
                divider.draw(c);
            }
        }
    }
}
