// Stand-in for XPopup's PhotoView (an ImageView the image viewer shows pictures in), written for this project.
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
