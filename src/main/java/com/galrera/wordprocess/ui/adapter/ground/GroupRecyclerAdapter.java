/*
 * Flattens groups into one RecyclerView list where each group contributes a title row and then
 * getChildCount rows. Subclasses create and bind the two holder kinds and report child counts.
 * getPosition translates a flat position back to a group and child index, and the view type,
 * binding and click routing all go through it. The groups list is kept as passed, not copied, and
 * getPosition and getItemCount walk it from the start on every call.
 */
package com.galrera.wordprocess.ui.adapter.ground;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a list of groups as one flat list: each group's title row followed by its child rows.
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;
    private List<G> groups;
    private OnGroupClickListener onGroupClickListener;
    private OnChildClickListener onChildClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        this.groups = groups;
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    protected abstract int getChildCount(G data);

    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        onGroupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /**
     * Maps a flat list position to {group position, child position}; the child position is -1
     * for a group's title row.
     */
    int[] getPosition(int position) {
        for (int g = 0; g < groups.size(); g++) {
            // Plus one for the group's title row. With child counts 2 and 1, positions 0 to 2
            // belong to group 0 (title, child 0, child 1) and positions 3 to 4 to group 1, so
            // position 4 returns {1, 0}.
            int size = getChildCount(groups.get(g)) + 1;
            if (position < size) {
                return new int[]{g, position - 1};
            }
            position -= size;
        }
        // Reached when position is at or past getItemCount; the message shows what is left after
        // subtracting every group's size.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : groups) {
            count += getChildCount(group) + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows are TYPE_GROUP, so onCreateViewHolder builds them with
        // onCreateGroupViewHolder.
        return getPosition(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] p = getPosition(position);
        if (p[1] < 0) {
            onBindGroupViewHolder((GVH) holder, p[0]);
            // The listener fields are read at click time, so listeners may be set after binding;
            // the positions passed are those captured when the row was bound.
            holder.itemView.setOnClickListener(v -> {
                if (onGroupClickListener != null) onGroupClickListener.onGroupItemClick(v, p[0]);
            });
        } else {
            onBindChildViewHolder((CVH) holder, p[0], p[1]);
            holder.itemView.setOnClickListener(v -> {
                if (onChildClickListener != null) onChildClickListener.onChildClick(v, p[0], p[1]);
            });
        }
    }
}
