// Stand-in for PictureSelector's ImageEngine, written for this project: how a picked image is drawn into a view.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
