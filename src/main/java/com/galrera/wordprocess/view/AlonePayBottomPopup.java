/*
 * A bottom sheet lets the user pick one of two payment options and reports the choice when the pay
 * button is tapped. onCreate binds the views from popup_alone_bottom, marks the first option as
 * selected to match the default type of 1, and then wires the click handlers. Tapping either row
 * swaps which of the two images is selected and sets type to match. The pay button passes type to
 * the registered OnPayListen, so setOnPayListen must be called before that button is tapped.
 */
package com.galrera.wordprocess.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.galrera.wordprocess.R;

/**
 * <b>BottomPopupView 底部弹窗</b>
 */
public class AlonePayBottomPopup extends BottomPopupView {

    private Button btn;
    public OnPayListen payListen;


    /**
     * 1:微信
     * 2:支付宝
     */
    private int type = 1;

    private RelativeLayout relativeLayoutW;
    private RelativeLayout relativeLayoutZ;

    private ImageView imageViewW;
    private ImageView imageViewZ;

    public AlonePayBottomPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run before the selection call and initListen, because both use the fields
        // it assigns.
        initView();
        // Shows the first option as selected from the start, so the screen agrees with the default
        // type of 1 before any row is tapped.
        imageViewW.setSelected(true);
        initListen();
    }

    private void initListen() {
        relativeLayoutW.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewW.setSelected(true);
                imageViewZ.setSelected(false);
                // Each row handler sets both images and type together, so exactly one image is
                // selected and type always names it.
                type = 1;
            }
        });
        relativeLayoutZ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewW.setSelected(false);
                imageViewZ.setSelected(true);
                type = 2;
            }
        });

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler calls the listener directly, so a popup shown without setOnPayListen
                // cannot pay.
                payListen.popupToPay(type);
            }
        });
    }

    private void initView() {
        relativeLayoutW = findViewById(R.id.layout_wechat);
        relativeLayoutZ = findViewById(R.id.layout_alipay);
        imageViewW = findViewById(R.id.iv_rechage_wechat);
        imageViewZ = findViewById(R.id.iv_rechage_alipay);
        btn = findViewById(R.id.btn_pay);
    }



    /**
     * 设置接口实现类
     *
     * @param onPayListen
     */
    public void setOnPayListen(OnPayListen onPayListen) {
        this.payListen = onPayListen;
    }

    /**
     * 自定义交互接口
     */
    public interface OnPayListen {
        /**
         * @param type 支付方式 (1:微信 2:支付宝)
         */
        void popupToPay(int type);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alone_bottom;
    }
}
