// Stand-in for the Alipay payment SDK, written for this project: no payment service here, so every payment ends unpaid.
package com.galrera.wordprocess.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galrera.framework.bean.RechageBean;
import com.galrera.wordprocess.http.bean.OrderNotifyReqBean;
import com.galrera.wordprocess.http.request.OrderNotifyReq;
import com.galrera.wordprocess.http.response.GetOrderInfoResp;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AlipayUtils {
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    /** Answers through the listener on the main thread: resultStatus "6001" (cancelled). */
    public void startPay(GetOrderInfoResp orderBean, RechageBean rechargeBean) {
        Log.i("AlipayUtils", "pay order " + orderBean.getData().getPrepayid());
        new Handler(Looper.getMainLooper()).post(() -> listener.error("6001"));
    }

    /** Tells the server the order is paid. */
    public static void notifyOrder(String prepayid) {
        OrderNotifyReqBean bean = new OrderNotifyReqBean();
        bean.setPrepayid(prepayid);
        bean.setResultStatus("9000");
        OrderNotifyReq.notify(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("AlipayUtils", "notify order " + prepayid, e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("AlipayUtils", "notify order " + prepayid + ": " + response);
            }
        });
    }
}
