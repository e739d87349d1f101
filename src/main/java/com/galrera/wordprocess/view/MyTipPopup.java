/*
 * A centered tip dialog built from view_tip_popup has a single agree control, and tapping it calls
 * the OnAgreeListen passed to setDissAndExit. The popup does not dismiss itself on that tap, and
 * the listener must be set before the tap.
 */
package com.galrera.wordprocess.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.galrera.wordprocess.R;

public class MyTipPopup extends CenterPopupView {


    public MyTipPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initListen();
    }

    private void initListen() {
        findViewById(R.id.tv_tip_aggre).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly, so setDissAndExit must come before the popup is
                // shown.
                listen.dismissAndToMain();

            }
        });
    }


    private OnAgreeListen listen;

    public void setDissAndExit(OnAgreeListen listen) {
        this.listen = listen;
    }

    public interface OnAgreeListen {
        /**
         * 关闭并进入主页
         */
        void dismissAndToMain();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_tip_popup;
    }
}
