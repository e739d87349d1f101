/*
 * Shows a list of VideoInfoBeans as rows with a cover image and a title, and reports taps on a row
 * to an optional OnItemClickListener. Each holder gets its click handler once, when it is created.
 * The handler reads the holder's adapter position at tap time, records it, passes it to the
 * listener, then redraws every row. updateData replaces the list contents in place and addData
 * appends to them. Both change the same list object that was passed to the constructor, so the
 * caller and the adapter share it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http2.request.VideoInfoBeans;

import java.util.List;

public class TempletDataAdapter extends RecyclerView.Adapter<TempletDataAdapter.RecyclerViewHolder> {

    /**
     * Adapter position of the most recently tapped row, written by the click handler.
     */
    private int currentPosition = 0;
    private Activity mActivity;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so updates here are
     * visible to the caller.
     */
    private List<VideoInfoBeans> mList;
    private OnItemClickListener onItemClickListener;

    public TempletDataAdapter(Activity mActivity, List<VideoInfoBeans> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_model, null);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(inflate);
        try {
            // The position is read when the tap happens rather than captured at creation, so a
            // recycled holder reports the row it currently shows.
            recyclerViewHolder.itemContainer.setOnClickListener(v -> {
                int adapterPosition = recyclerViewHolder.getAdapterPosition();
                currentPosition = adapterPosition;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterPosition);
                }
                // Rebinds all rows after a tap.
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.setIsRecyclable(false);

        try {
            // TextUtils.isEmpty is true for both null and "", and either case shows the bundled
            // default_avatar image instead of a URL.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.default_avatar)
                        .into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage())
                        .into(holder.imageView);
            }
            holder.titleView.setText(mList.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateData(List<VideoInfoBeans> list) {
        try {
            // The list is cleared before copying. A null argument then throws in addAll, and that
            // exception is caught, which leaves the adapter empty and skips the notify.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addData(List<VideoInfoBeans> list) {
        // Appends without clearing and without a try block, so a null list throws to the caller.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the image, title and clickable container views looked up in item_model.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView descView;
        private TextView sizeView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.template_item_image);
            titleView = itemView.findViewById(R.id.template_item_view);
            itemContainer = itemView.findViewById(R.id.template_item_container);
        }
    }
}
