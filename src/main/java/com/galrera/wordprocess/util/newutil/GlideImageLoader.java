/*
 * Adapts the banner library's image-loading hook to Glide, so each banner slide loads its path, of
 * whatever type, into the given ImageView.
 */
package com.galrera.wordprocess.util.newutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
}
