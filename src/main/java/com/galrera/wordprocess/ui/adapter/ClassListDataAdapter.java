/*
 * Lists class videos as rows that show a cover, a title, a share count and an upvote count, bound
 * from a list the caller owns and hands in. The caller sets an item click listener and feeds data
 * through updateData, which replaces the contents, or addData, which appends to them; both redraw
 * every row. Each holder gets its click handler when it is created, and onBindViewHolder fills its
 * views for the position it currently shows.
 */
package com.galrera.wordprocess.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http2.bean.VideoInfoBean;
import com.galrera.wordprocess.util.LogUtil;

import java.util.List;

public class ClassListDataAdapter extends RecyclerView.Adapter<ClassListDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private int currentPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list must be non-null because its size is logged immediately. The same list object is
     * kept rather than copied, so the caller and the adapter share it.
     */
    public ClassListDataAdapter(Activity activity, List<VideoInfoBean> list) {
        LogUtil.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
    }

    private ClassListDataAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ClassListDataAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ClassListDataAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_class_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(v -> {
                // The position is taken when the click happens, not when the holder is created,
                // since the holder moves between rows. During a pending removal this can be
                // RecyclerView.NO_POSITION (-1).
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ClassListDataAdapter.RecyclerViewHolder holder, int position) {
        LogUtil.d("TAG---class", String.valueOf(position));
        try {
            // A null or empty cover falls back to the default avatar drawable instead of a remote
            // load.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_avatar).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
            // The share count goes to the view with the shoucang id and the upvote count to the
            // views text, with no suffix added, unlike the detail list.
            holder.numsView.setText(mList.get(position).getShareNum());
            holder.viewsView.setText(mList.get(position).getUpVote());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoInfoBean> list) {
        // Clearing comes first, so passing the adapter's own list object would empty it and
        // nothing would be added back.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        // New items are appended after the existing ones, so earlier pages stay in place.
        // Duplicates are not filtered out.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;//图片
        private TextView titleView;//标题
        private TextView viewsView;
        private TextView numsView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.class_item_image);
            titleView = view.findViewById(R.id.class_item_title);
            viewsView = view.findViewById(R.id.class_item_view);
            numsView = view.findViewById(R.id.class_item_shoucang);
            itemContainer = view.findViewById(R.id.class_item_container);
        }
    }
}
