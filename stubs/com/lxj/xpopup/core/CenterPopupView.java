// Stand-in for XPopup's CenterPopupView, written for this project: the subclass's own layout in a centred Dialog.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
