/*
 * A centered confirm dialog offers a single paid share, with a price fetched from the server when
 * the dialog opens. onCreate binds the cancel, confirm and price-tip views, starts the product
 * request, and then wires the two buttons to the OnSureListen callbacks. setOnSureListen must be
 * called before either button is tapped. The request asks for use type "3" products with the
 * current user's token. On a reply with code "0", the tip shows the sale price of the "wordexport"
 * product. A network error, a parse error or a non-zero code leaves the tip as the layout set it.
 */
package com.galrera.wordprocess.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.core.CenterPopupView;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.http.response.RechargeResp;
import com.galrera.wordprocess.util.LogUtil;

import okhttp3.Call;

/**
 * <b> CenterPopupView 中间弹窗</b>
 */
public class AlonePayPopup extends CenterPopupView {
    private TextView tvCancel;
    private TextView tvSure;
    private OnSureListen onSureListen;
    private TextView tvPriceTip;
    /**
     * Holds 0.0 until a reply sets it. If the list has no "wordexport" entry, the tip reads
     * 支付0.0元便可享受单次分享哦~.
     */
    private double showPrice;

    public AlonePayPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        initListen();
    }

    private void initData() {
        getProductDataList1();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_alone_cancel);
        tvSure = findViewById(R.id.tv_alone_sure);
        tvPriceTip = findViewById(R.id.tv_price_tip);
    }

    private void initListen() {
        // Cancel dismisses the dialog before notifying the listener, while confirm notifies before
        // dismissing. Both paths call the listener, so it must be set.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            onSureListen.cancel();
        });
        tvSure.setOnClickListener(v -> {
            onSureListen.aloneToPay();
            dismiss();
        });
    }

    public void setOnSureListen(OnSureListen onSureListen) {
        this.onSureListen = onSureListen;
    }

    public interface OnSureListen {
        void cancel();

        void aloneToPay();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alone;
    }


    // 获取产品价格并更新提示
    private void getProductDataList1() {
        // This try logs anything thrown while the request is being built or sent.
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setAppId("word_process");
            reqRechageBean.setUseType("3");
            reqRechageBean.setToken(LoginUtils.getUserToken());
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d("TAG", "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    String respStr = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d("tag_http", "返回:" + respStr);
                    RechargeResp rechargeResp = null;
                    // A body that is not valid JSON is sent to the UMCrash custom log along with
                    // the raw text. rechargeResp then stays null, so the tip is not updated.
                    try {
                        rechargeResp = new Gson().fromJson(respStr, RechargeResp.class);
                    } catch (JsonSyntaxException e) {
                        UMCrash.generateCustomLog("RechargeResp JsonException", respStr);
                    }
                    if (rechargeResp != null && "0".equals(rechargeResp.getCode()) && rechargeResp.getData() != null) {
                        // Every entry is checked, so if several share the "wordexport" code, the
                        // last one's price is shown.
                        for (RechageBean bean : rechargeResp.getData()) {
                            if(StringUtils.equals(bean.getProductCode(), "wordexport")){
                                showPrice = bean.getSalePrice();
                            }
                        }
                        tvPriceTip.setText("支付" + showPrice + "元便可享受单次分享哦~");
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("recharge_vip", "Error:" + e);
        }
    }

}
