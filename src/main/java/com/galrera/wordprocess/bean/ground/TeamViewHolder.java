/*
 * Finds the title view once, when the row is created; update only replaces its text, so one holder
 * can show any Team as rows are recycled.
 */
package com.galrera.wordprocess.bean.ground;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrera.wordprocess.R;

/**
 * Holds a group title row.
 */
public class TeamViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;

    public TeamViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_team_title);
    }

    public void update(Team team) {
        tvTitle.setText(team.title);
    }
}
