/*
 * Lists common keyboard shortcuts as a single titled group in a grouped RecyclerView. onCreate
 * builds the data in memory, and an anonymous GroupRecyclerAdapter creates and binds the group
 * header and the member rows. Dividers for groups, titles and children are then added, along with
 * click listeners: tapping the group title shows it in a toast. tv_title is used only after
 * super.onCreate returns, and the layout comes from getContentViewId.
 */
package com.galrera.wordprocess.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.ground.Member;
import com.galrera.wordprocess.bean.ground.MemberViewHolder;
import com.galrera.wordprocess.bean.ground.Team;
import com.galrera.wordprocess.bean.ground.TeamViewHolder;
import com.galrera.wordprocess.ui.adapter.ground.GroupItemDecoration;
import com.galrera.wordprocess.ui.adapter.ground.GroupRecyclerAdapter;
import com.galrera.wordprocess.ui.adapter.ground.OnChildClickListener;
import com.galrera.wordprocess.ui.adapter.ground.OnGroupClickListener;

import java.util.ArrayList;
import java.util.List;

public class HotkeyActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.title_hotkey);

        // Holds the groups; each Team pairs a title with its list of Member rows.
        List<Team> teams = new ArrayList<>();

        // Each Member pairs a key combination with its description. The order of the add calls is
        // the display order within the group.
        List<Member> members = new ArrayList<>();
        members.add(new Member("F1", "显示程序或系统帮助内容"));
        members.add(new Member("F2", "重新命名所选项目"));
        members.add(new Member("F3", "搜索文件或文件夹"));
        members.add(new Member("F5", "刷新当前窗口"));
        members.add(new Member("F6", "循环切换屏幕元素"));
        members.add(new Member("F10", "激活当前程序中的菜单条"));
        members.add(new Member("Ctrl+A", "选中全部内容"));
        members.add(new Member("Ctrl+C", "复制"));
        members.add(new Member("Ctrl+X", "剪切"));
        members.add(new Member("Ctrl+V", "粘贴"));
        members.add(new Member("Ctrl+Z", "撤销"));
        members.add(new Member("Ctrl+Esc", "显示\"开始\"菜单"));
        members.add(new Member("Alt+Enter", "查看所选项目的属性"));

        // There is only one group, so getChildCount below returns 13 for it.
        teams.add(new Team("常用快捷键", members));

        // Taken once and captured by the adapter's view-holder factories.
        LayoutInflater inflater = LayoutInflater.from(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The type arguments tie Team groups to TeamViewHolder headers and MemberViewHolder rows.
        GroupRecyclerAdapter recyclerAdapter = new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>(teams) {
            @Override
            protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new TeamViewHolder(
                        inflater.inflate(R.layout.item_team_title, parent, false));
            }

            @Override
            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new MemberViewHolder(
                        inflater.inflate(R.layout.item_team_member, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                // The header is filled from the Team at groupPosition.
                holder.update(getGroup(groupPosition));
            }

            @Override
            protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                // A child row is filled from the group's members list at childPosition.
                holder.update(getGroup(groupPosition).members.get(childPosition));
            }

            // Tells the adapter how many member rows follow each group header.
            @Override
            protected int getChildCount(Team data) {
                return data.members.size();
            }
        };

        recyclerView.setAdapter(recyclerAdapter);
        // 添加分割线
        GroupItemDecoration decoration = new GroupItemDecoration(recyclerAdapter);
        decoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_16_dp, null));
        decoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_px, null));
        decoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recyclerView.addItemDecoration(decoration);

        recyclerAdapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public void onGroupItemClick(View group, int position) {
                // The cast is needed because recyclerAdapter is declared with the raw adapter
                // type.
                showToast(((Team) recyclerAdapter.getGroup(position)).title);
            }
        });

        recyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View child, int groupPosition, int childPosition) {
                Team team = (Team) recyclerAdapter.getGroup(groupPosition);
            }
        });

    }

    @Override
    public int getContentViewId() {
        // Layout resource supplied to the base activity.
        return R.layout.activity_hotkey;
    }

    /**
     * Shows the text briefly as a short toast.
     */
    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
