// Stand-in for the youth banner library's ImageLoader, written for this project: how a banner page's image is drawn.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
