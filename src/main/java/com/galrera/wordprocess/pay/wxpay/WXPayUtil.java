// Stand-in for the WeChat payment SDK, written for this project: no WeChat client here, so a payment changes nothing.
package com.galrera.wordprocess.pay.wxpay;

import android.content.Context;
import android.util.Log;

import com.galrera.framework.bean.RechageBean;
import com.galrera.wordprocess.http.response.GetOrderInfoResp;

public class WXPayUtil {
    public static void registerApp(Context context) {
        Log.i("WXPayUtil", "no WeChat client to register with");
    }

    /** Without a client the order stays unpaid. */
    public static void startPay(GetOrderInfoResp orderBean, RechageBean rechargeBean) {
        Log.i("WXPayUtil", "no WeChat client, order " + orderBean.getData().getPrepayid() + " stays unpaid");
    }
}
