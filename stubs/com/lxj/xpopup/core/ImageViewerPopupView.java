// Stand-in for XPopup's ImageViewerPopupView (the popup an image viewer loads into), written for this project.
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
