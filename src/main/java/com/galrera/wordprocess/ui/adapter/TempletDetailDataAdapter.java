/*
 * Displays image sources in EasyAdapter rows loaded with Glide, and supplies an XPopup image
 * loader for viewing them full screen. The adapter owns an ArrayList that it also hands to
 * EasyAdapter, so clearing or appending to it changes what the superclass shows. updateData
 * replaces the contents with the links of VideoResponse.Row items, and addData appends the links
 * of VideoExtBean items. Both methods notify the adapter afterwards. ImageLoader is a separate
 * static class used by the image viewer popup.
 */
package com.galrera.wordprocess.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;
import com.galrera.framework.bean.VideoExtBean;
import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.VideoResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TempletDetailDataAdapter extends EasyAdapter<Object> {
    /**
     * This adapter's own list, handed to the superclass; it starts as a copy of the given items.
     */
    private final ArrayList<Object> mDataList;

    /**
     * Copies the incoming list so later updates leave the caller's list untouched.
     */
    public TempletDetailDataAdapter(List<Object> list) {
        this(new ArrayList<>(list));
    }

    /**
     * A separate constructor is needed because the copy must go to super() and also into the
     * field, and a field cannot be assigned before the super call.
     */
    private TempletDetailDataAdapter(ArrayList<Object> dataList) {
        super(dataList, R.layout.templete_adapter_image);
        mDataList = dataList;
    }

    @Override
    protected void bind(ViewHolder holder, Object imageLink, int index) {
        ImageView imageView = holder.getView(R.id.templete_adapter_item_img);

        // The application context keeps the load independent of any activity lifecycle. imageLink
        // is whatever object was stored, normally a link.
        Glide.with(MyApplication.getAppContext()).load(imageLink).into(imageView);

    }

    public void updateData(List<VideoResponse.Row> list) {
        try {
            mDataList.clear();
            // A null or empty list leaves the adapter empty, but the notify still runs.
            if (list != null && list.size() > 0) {

                ArrayList<Object> listImage = new ArrayList<>();
                for (VideoResponse.Row row : list) {
                    listImage.add(row.getLink());
                }
                mDataList.addAll(listImage);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addData(List<VideoExtBean> list) {
        // A null or empty list leaves the contents unchanged, but the adapter is still notified.
        if (list != null && list.size() > 0) {
            ArrayList<Object> listImage = new ArrayList<>();
            for (VideoExtBean bean : list) {
                listImage.add(bean.getLink());
            }
            mDataList.addAll(listImage);
        }
        notifyDataSetChanged();
    }

    public static class ImageLoader implements XPopupImageLoader {

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // Blocks the calling thread until Glide has the file. Any failure is printed and
                // null is returned.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public View loadImage(int position, @NonNull Object uri, @NonNull ImageViewerPopupView popupView, @NonNull PhotoView photoView, @NonNull ProgressBar bar) {
            // Target.SIZE_ORIGINAL loads the full resolution for zooming, and
            // Glide.with(popupView) ties the request to the popup's view.
            return Glide.with(popupView)
                    .load(uri)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(photoView)
                    .getView();
        }

        @Override
        public void loadSnapshot(@NonNull Object params, @NonNull PhotoView photoView) {

        }
    }
}
