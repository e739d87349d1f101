/*
 * Lists history notes and adds one footer row after the last note to show paging state. The view
 * type comes from the position, is stored as the inflated view's tag, and is read back by the
 * holder constructor to decide which child views to look up. Each note row stores its position as
 * its tag, so the shared onClick and onLongClick handlers can forward it to the
 * OnRecyclerViewItemClickListener. The more button forwards through onClickMore. The loading flag
 * is set from outside and takes effect only the next time the footer is bound.
 */
package com.galrera.wordprocess.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.longtu.base.util.StringUtils;
import com.galrera.wordprocess.R;

import java.util.List;

import org.wordpress.android.editor.lib.base.BaseApplication;
import org.wordpress.android.editor.lib.dao.HistoryNote;
import org.wordpress.android.editor.lib.listener.OnRecyclerViewItemClickListener;
import org.wordpress.android.editor.lib.utils.TimeUtils;

public class HistoryNoteAdapter extends RecyclerView.Adapter<HistoryNoteAdapter.RecViewholder> implements View.OnClickListener, View.OnLongClickListener {


    private Context context;

    private List<HistoryNote> listNotes;

    private static final int NONE = 0;

    /**
     * View type for the footer; NONE marks ordinary note rows.
     */
    private static final int FOOTER = 2;

    private OnRecyclerViewItemClickListener onItemClickListener = null;

    /**
     * Read when the footer is bound to choose between the loading text and the progress bar;
     * changing it does not refresh the list by itself.
     */
    private boolean loading = false;


    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public HistoryNoteAdapter(List<HistoryNote> listNotes, Context context, OnRecyclerViewItemClickListener onItemClickListener) {
        this.listNotes = listNotes;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The index one past the last note is the footer. For example, with 5 notes, positions 0
        // to 4 are notes and position 5 is the footer.
        return position == listNotes.size() ? FOOTER : NONE;
    }


    @NonNull
    @Override
    public RecViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == FOOTER
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, parent, false);
        // The tag must be set before the holder is built, because the holder constructor casts it
        // to int to choose between footer and note views.
        view.setTag(viewType);
        return new RecViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewholder holder, int position) {
        //如果显示的是最后一项，显示 footer.xml 布局
        if (position == listNotes.size()) {
            // The footer height is one eighth of BaseApplication.width, for example 135 px for a
            // width of 1080.
            holder.rlFooter.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    BaseApplication.width / 8);
            holder.rlFooter.setLayoutParams(layoutParams);
            // With 10 or fewer notes the footer is hidden and shrunk to 1 px. For example, 10
            // notes give 11 items, and position 10 binds as this hidden footer.
            if (listNotes.size() < 11) {//页面上无数据或数据不够一页
                holder.rlFooter.setVisibility(View.GONE);
                layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1);
                holder.rlFooter.setLayoutParams(layoutParams);
            } else if (loading) {//加载中...
                holder.tvLoading.setVisibility(View.VISIBLE);
                holder.pbLoading.setVisibility(View.GONE);
            } else {//显示加载圈
                holder.tvLoading.setVisibility(View.GONE);
                holder.pbLoading.setVisibility(View.VISIBLE);
            }
            // Footer holders have no note views, so binding must stop here.
            return;
        }

        // Only the last note shows its divider. Every other note sets it INVISIBLE, which keeps
        // its space in the layout.
        holder.viewLine.setVisibility(View.INVISIBLE);
        if (position == listNotes.size() - 1) {
            holder.viewLine.setVisibility(View.VISIBLE);
        }


        if (listNotes.get(position) != null) {
            HistoryNote note = listNotes.get(position);
            // An empty title sets an empty string, so a reused holder does not keep an earlier
            // note's title.
            if (!StringUtils.isEmpty(note.getTitle())) {
                holder.tvTitle.setText(note.getTitle());
            } else {
                holder.tvTitle.setText("");
            }
            holder.ivCover.setImageResource(R.mipmap.word);
            holder.tvSync.setVisibility(View.GONE);
            // If the timestamp conversion fails, the exception is swallowed and the time text
            // keeps whatever it held before.
            try {
                holder.tvTime.setText(TimeUtils.timestampToDate(note.getUpdateTime()));
            } catch (Exception e) {
            }

            holder.ibProperties.setColorFilter(Color.parseColor("#ff666666"));
            // Each bind ties the more button's click to the current position.
            showPopup(holder.ibProperties, position);

        }

        // The position is kept as the tag, so the shared onClick and onLongClick can recover it
        // without a separate listener per row.
        holder.rlNote.setTag(position);
        holder.rlNote.setOnClickListener(this);
        holder.rlNote.setOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        // One more than the note count, for the footer, so an empty list still has one item.
        return listNotes.size() + 1;
    }

    /**
     * 单击事件回调
     *
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            switch (view.getId()) {
                case R.id.rlNote:
                    // Only clicks on the note row are forwarded; any other view id is ignored.
                    onItemClickListener.OnItemClick(view, (int) view.getTag());
                    break;
            }
        }
    }

    /**
     * 长按事件回调
     *
     * @param view 长按的view
     * @return true 消费事件，不走单击事件
     */
    @Override
    public boolean onLongClick(View view) {
        if (onItemClickListener != null) {
            switch (view.getId()) {
                case R.id.rlNote:
                    onItemClickListener.OnItemLongClick(view, (int) view.getTag());
                    break;
            }
        }
        // Returning true consumes the long press even when no listener is set, so a click is not
        // also delivered.
        return true;
    }

    private void showPopup(View view,int position){
        // The listener is read at click time, while the position is fixed when the row is bound.
        view.setOnClickListener((v)->{
            if (onItemClickListener != null) {
                onItemClickListener.onClickMore(view,position);
            }
        });

    }




    public class RecViewholder extends RecyclerView.ViewHolder {

        private View itemView;
        TextView tvLoading;
        ProgressBar pbLoading;
        RelativeLayout rlFooter;
        /**
         * 笔记
         */
        private RelativeLayout rlNote;
        ImageView ivCover;
        private TextView tvTitle;
        private TextView tvTime;
        TextView tvSync;
        TextView tvBorder;
        ImageView ivSelect;
        ImageButton ibProperties;
        private View viewLine;

        public RecViewholder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Footer holders look up only the three footer views and leave the note fields null.
            if ((int) itemView.getTag() == FOOTER) {
                tvLoading =  itemView.findViewById(R.id.tvLoading);
                pbLoading =  itemView.findViewById(R.id.pbLoading);
                rlFooter =itemView.findViewById(R.id.rlFooter);
                return;
            }
            rlNote =  itemView.findViewById(R.id.rlNote);
            ivCover =  itemView.findViewById(R.id.ivCover);
            tvTitle =  itemView.findViewById(R.id.tvTitle);
            tvTime =  itemView.findViewById(R.id.tvTime);
            tvSync =  itemView.findViewById(R.id.tvSync);
            tvBorder =  itemView.findViewById(R.id.tvBorder);
            ivSelect =  itemView.findViewById(R.id.ivSelect);
            ibProperties = itemView.findViewById(R.id.ibProperties);
            viewLine =  itemView.findViewById(R.id.viewLine);

        }
    }
}
