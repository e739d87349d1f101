/*
 * Looks up both text views once, when the holder is built, so update can rebind a recycled row to
 * another Member without new lookups.
 */
package com.galrera.wordprocess.bean.ground;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrera.wordprocess.R;

/**
 * Holds a child row: the member's name and its description.
 */
public class MemberViewHolder extends RecyclerView.ViewHolder {
    private TextView tvName;
    private TextView tvDesc;

    public MemberViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_member_name);
        tvDesc = itemView.findViewById(R.id.tv_member_desc);
    }

    /**
     * Expects a non-null member, and overwrites both views so no text from the row's earlier use
     * remains.
     */
    public void update(Member member) {
        tvName.setText(member.name);
        tvDesc.setText(member.desc);
    }
}
