package com.galrera.wordprocess.pay.alipay;

import android.app.Activity;

import com.galrera.framework.bean.RechageBean;
import com.galrera.wordprocess.http.bean.OrderNotifyReqBean;
import com.galrera.wordprocess.http.request.OrderNotifyReq;
import com.galrera.wordprocess.http.response.CommonResp;
import com.galrera.wordprocess.http.response.GetOrderInfoResp;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import okhttp3.Call;

/**
 * Test only, named by @Config(shadows = …) on the tests that buy: a payment that is paid. As a payment
 * service's own server would, it tells the backend first, and answers the app from that notice's response.
 */
@Implements(AlipayUtils.class)
public class ShadowAlipayUtils {
    private NotifyListener listener;

    @Implementation
    protected void __constructor__(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startPay(GetOrderInfoResp orderBean, RechageBean rechargeBean) {
        OrderNotifyReqBean bean = new OrderNotifyReqBean();
        bean.setPrepayid(orderBean.getData().getPrepayid());
        bean.setResultStatus("9000");
        OrderNotifyReq.notify(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.error("4000");
            }

            @Override
            public void onResponse(String response, int id) {
                if ("0".equals(new Gson().fromJson(response, CommonResp.class).getCode())) {
                    listener.success("9000");
                } else {
                    listener.error("4000");
                }
            }
        });
    }
}
