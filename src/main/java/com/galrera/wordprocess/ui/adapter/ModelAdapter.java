/*
 * Binds template rows to show only the cover image, loaded by Glide, and the title; it adds no
 * click handling.
 */
package com.galrera.wordprocess.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.VideoResponse;

import java.util.List;

public class ModelAdapter extends BaseQuickAdapter<VideoResponse.Row, BaseViewHolder> {
    public ModelAdapter(int layoutResId, @Nullable List<VideoResponse.Row> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoResponse.Row row) {
        // The cover view is cast to ImageView, so template_item_image must be an ImageView in the
        // layout.
        Glide.with(getContext()).load(row.getCoverImage()).into((ImageView) baseViewHolder.getView(R.id.template_item_image));
        baseViewHolder.setText(R.id.template_item_view,row.getTitle());
    }
}
