/*
 * Binds template rows into a list item with title, usage count and cover, and opens
 * TemplateDetailActivity when the cover is tapped. The detail screen gets the row's fields under
 * the same extra keys the download history list uses, with the id converted to a string.
 */
package com.galrera.wordprocess.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.VideoResponse;
import com.galrera.wordprocess.ui.activity.TemplateDetailActivity;

import java.util.List;

public class IndexTemplateAdpter extends BaseQuickAdapter<VideoResponse.Row, BaseViewHolder> {

    private Activity ac;
    public IndexTemplateAdpter(List<VideoResponse.Row> list, int resid,Activity ac) {
        super(resid,list);
        this.ac = ac;
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoResponse.Row bean) {
        holder.setText(R.id.tv_title,bean.getTitle());
        // Shows the usage count with a fixed suffix, for example 12 becomes "12人使用".
        holder.setText(R.id.tv_count,bean.getShareNum()+"人使用");

        ImageView iv_title = holder.findView(R.id.im_logo);

        Glide.with(getContext()).load(bean.getCoverImage()).fitCenter().into(iv_title);

        // A new listener is set on every bind and captures the bean of the row being bound.
        iv_title.setOnClickListener((v)->{
            Intent intent = new Intent(ac, TemplateDetailActivity.class);
            // The id is passed through String.valueOf so that sourceId arrives as a String, as it
            // does from the history list.
            intent.putExtra("sourceId",String.valueOf(bean.getVideoId()));
            intent.putExtra("sourceUrl",bean.getLink());
            intent.putExtra("coverImage",bean.getCoverImage());
            intent.putExtra("sourceTitle",bean.getTitle());
            intent.putExtra("sourceKeywords",bean.getKeywords());
            intent.putExtra("sourceDuration",bean.getDuration());
            ac.startActivity(intent);
        });

    }
}
