/*
 * Sells a single recharge product to a phone number, paid through WeChat Pay or Alipay. On
 * creation the screen fills its title and description from intent extras and fetches the product
 * list; only the first product is ever used. Tapping confirm checks that a number was typed and
 * that products loaded, then shows the pay-method panel. Confirming there calls toCheckMobile,
 * which asks the server to accept the number, then toPay, which requests an order and hands it to
 * WXPayUtil or AlipayUtils. rechageList, payType and mobile carry state between these steps, and
 * each step reports failure through promptDialog.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.http.bean.OrderReqBean;
import com.galrera.wordprocess.http.request.GetOrderInfoReq;
import com.galrera.wordprocess.http.response.CommonResp;
import com.galrera.wordprocess.http.response.GetOrderInfoResp;
import com.galrera.wordprocess.http.response.RechargeResp;
import com.galrera.wordprocess.http2.bean.ReqCheckMobile;
import com.galrera.wordprocess.http2.request.RequestCheckMoblieConfig;
import com.galrera.wordprocess.pay.alipay.AlipayUtils;
import com.galrera.wordprocess.pay.alipay.NotifyListener;
import com.galrera.wordprocess.pay.wxpay.WXPayUtil;
import com.galrera.wordprocess.system.StatusBarUtil;
import com.galrera.wordprocess.ui.widget.JustifyTextView;
import com.galrera.wordprocess.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Every click is routed through the single onClick switch below, keyed by view id.
 */
public class WelfareActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "WelfareActivity";
    private ImageView ivBack;
    private TextView page_title;
    private EditText mobile_text;
    private ScrollView reading_choices_scroll;
    private ImageView to_pay_img, confirm_btn;
    private RelativeLayout select_pay_item;
    private FrameLayout rechage_wxpay_btn, rechage_alipay_btn;
    private ImageView rechage_wxpay_img, rechage_alipay_img;
    private TextView to_pay_desc;
    private TextView confirm_pay_btn, cancel_pay_btn;
    private JustifyTextView tv_desc;
    private PromptDialog promptDialog;
    private Context mcontext;
    //充值产品列表
    private List<RechageBean> rechageList = new ArrayList<>();

    //支付方式 1:微信 2:支付宝
    private int payType = 1;
    /**
     * Set by confirmWelfare from the text field and read when the pay panel is confirmed; starts
     * empty.
     */
    private String mobile = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        mcontext = this;

        initView();

        // Runs on every creation, before the user can reach toPay and start a WeChat payment.
        WXPayUtil.registerApp(this);
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(WelfareActivity.this);
        StatusBarUtil.setStatusBar(WelfareActivity.this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        page_title = findViewById(R.id.page_title);
        tv_desc = findViewById(R.id.tv_desc);

        // initParams writes into page_title and tv_desc, so it must run after both are found.
        initParams();

        to_pay_img = findViewById(R.id.to_pay_img);
        to_pay_img.setOnClickListener(this);

        mobile_text = findViewById(R.id.mobile_text);
        mobile_text.setOnClickListener(this);

        //确定按钮
        confirm_btn = findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);

        //支付方式选择
        select_pay_item = findViewById(R.id.select_pay_item);
        select_pay_item.setOnClickListener(this);

        //取消按钮
        cancel_pay_btn = findViewById(R.id.cancel_pay_btn);
        cancel_pay_btn.setOnClickListener(this);

        //确定按钮
        confirm_pay_btn = findViewById(R.id.confirm_pay_btn);
        confirm_pay_btn.setOnClickListener(this);

        //wxpay
        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_wxpay_btn.setOnClickListener(this);

        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_alipay_btn.setOnClickListener(this);

        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);

        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);

        reading_choices_scroll = findViewById(R.id.reading_choices_scroll);

        to_pay_desc = findViewById(R.id.to_pay_desc);

        //获取充值数据
        getProductDataList();
    }

    /**
     * The optional extras sourceTitle and sourceDesc replace the layout's title and description
     * text; a null or empty extra keeps the layout text. The description can later be overwritten
     * again by the product remark.
     */
    private void initParams() {
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        if (!TextUtils.isEmpty(sourceTitle)) {
            page_title.setText(sourceTitle);
        }
        String sourceDesc = getIntent().getStringExtra("sourceDesc");
        LogUtil.d(TAG, "sourceDesc = " + sourceDesc);
        if (!TextUtils.isEmpty(sourceDesc)) {
            tv_desc.setText(sourceDesc);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_pay_img://滚动到手机号码输入框
                // Scrolls to a fixed vertical offset and focuses the phone field so it is on
                // screen for typing.
                reading_choices_scroll.scrollTo(0, 850);
                mobile_text.requestFocus();
                break;
            case R.id.confirm_btn://确定
                confirmWelfare();
                break;
            // Clicks on the open panel's own background are consumed with no action.
            case R.id.select_pay_item: //点击空白处不处理
                break;
            case R.id.iv_back://返回
                supportFinishAfterTransition();
                break;
            case R.id.mobile_text://手机号码
                // Tapping the phone field hides the pay panel so the number can be edited.
                select_pay_item.setVisibility(View.GONE);
                break;
            case R.id.confirm_pay_btn: //确定充值
                select_pay_item.setVisibility(View.GONE);
                // Hides the panel and starts the number check with the selected payType and the
                // number stored by confirmWelfare.
                toCheckMobile(payType, mobile);
                break;
            case R.id.cancel_pay_btn:
                select_pay_item.setVisibility(View.GONE);
                break;
            // Each pay button updates the check icons and payType together, so the icon shown and
            // the method sent stay in step.
            case R.id.rechage_wxpay_btn:
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Marks one payment method as selected by loading the check icon into its image and the
     * unchecked icon into the other. Any type other than 2 gives the WeChat look:
     * updatePayBtnCss(3) shows the same icons as updatePayBtnCss(1).
     */
    private void updatePayBtnCss(int type) {
        Integer checkedIcon = R.mipmap.welfare_select;
        Integer UncheckedIcon = R.mipmap.welfare_unchecked;
        if (type == 1) {
            Glide.with(this).load(checkedIcon).into(rechage_wxpay_img);
            Glide.with(this).load(UncheckedIcon).into(rechage_alipay_img);
        } else if (type == 2) {
            Glide.with(this).load(checkedIcon).into(rechage_alipay_img);
            Glide.with(this).load(UncheckedIcon).into(rechage_wxpay_img);
        } else {
            Glide.with(this).load(checkedIcon).into(rechage_wxpay_img);
            Glide.with(this).load(UncheckedIcon).into(rechage_alipay_img);
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }


    /**
     * Fetches recharge products for app id word_process with use type "0". A response counts only
     * when it parses, its code is "0" and its data is non-null; the list then replaces
     * rechageList, and the first product's non-blank description and remark replace to_pay_desc
     * and tv_desc. Network errors and unparsable bodies are only logged, which leaves rechageList
     * empty, and confirmWelfare then refuses to open the panel.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean reqrechage = new ReqRechageBean();
            reqrechage.setAppId("word_process");
            reqrechage.setUseType("0");

            RequestGetProductInfo.getData(reqrechage, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d(TAG, "h返回:" + realResponse);
                    RechargeResp rechargeBean = null;
                    try {
                        rechargeBean = new Gson().fromJson(realResponse, RechargeResp.class);
                    } catch (JsonSyntaxException jsonException) {
                        // A parse failure is recorded through UMCrash as a custom log holding the
                        // raw body, and leaves rechargeBean null.
                        UMCrash.generateCustomLog("RechargeResp JsonException", realResponse);
                    }
                    if (rechargeBean != null && "0".equals(rechargeBean.getCode()) && rechargeBean.getData() != null) {
                        rechageList = rechargeBean.getData();
                        if (rechageList != null && rechageList.size() > 0) {
                            RechageBean tempBean = rechageList.get(0);
                            String title = tempBean.getDescription();
                            String remark = tempBean.getRemark();

                            // isTrimEmpty treats null, empty and whitespace-only text alike, so a
                            // blank description keeps the text already shown.
                            if (!StringUtils.isTrimEmpty(title)) {
                                to_pay_desc.setText(title);
                            }

                            if (!StringUtils.isTrimEmpty(remark)) {
                                tv_desc.setText(remark);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, not ones thrown
            // later in the callbacks.
            LogUtil.e(TAG, "h返回:" + e);
        }
    }


    /**
     * Guards the opening of the pay panel. An empty phone field shows an error and returns, so
     * mobile keeps its previous value; a null or empty product list shows a different error. Only
     * when both checks pass does it drop focus, hide the keyboard and show select_pay_item.
     */
    private void confirmWelfare() {
        if (TextUtils.isEmpty(mobile_text.getText())) {
            promptDialog.showError("请填写手机号码");
            return;
        }
        // Kept in a field because the panel's confirm button reads it later, after this method has
        // returned.
        mobile = mobile_text.getText().toString();
        if(rechageList==null || rechageList.size()==0){
            promptDialog.showError("获取不到支付产品");
            return;
        }

        mobile_text.clearFocus();
        View mView = mobile_text;
        hideKeyboard(mView);
        select_pay_item.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the number with the first product's id for a server check, and only a parsed response
     * with code "0" goes on to toPay with the same payType and number. An empty body, a failed
     * parse, or a refusal without a message shows "请求异常"; a refusal with a message shows that
     * message.
     */
    private void toCheckMobile(int payType, String mobile) {
        try {
            // confirmWelfare has already required a non-empty rechageList; if get(0) throws
            // anyway, the catch below shows the payment-failed prompt.
            RechageBean rechageBean = rechageList.get(0);
            ReqCheckMobile reqCheckMobile = new ReqCheckMobile();
            reqCheckMobile.setMobile(mobile);
            // Appending "" turns the product id into the string that ReqCheckMobile takes.
            reqCheckMobile.setProductId(rechageBean.getProductId() + "");
            RequestCheckMoblieConfig.getData(reqCheckMobile, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(TAG, "getPrepayId error=====" + e.getMessage());
                    promptDialog.showError("支付失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d(TAG, "getPrepayId success=====" + realResponse);
                    if (TextUtils.isEmpty(realResponse)) {
                        promptDialog.showError("请求异常");
                        return;
                    }
                    CommonResp commonResp = null;
                    try {
                        commonResp = new Gson().fromJson(realResponse, CommonResp.class);
                    } catch (JsonSyntaxException jsonException) {
                        UMCrash.generateCustomLog("CommonResp JsonException", realResponse);
                    }
                    if (commonResp != null && "0".equals(commonResp.getCode())) {
                        toPay(payType, mobile);
                    } else {
                        promptDialog.showError(commonResp == null || TextUtils.isEmpty(commonResp.getMsg()) ? "请求异常" : commonResp.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "error=====" + e.getMessage());
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Requests an order for the first product with the given payType and mobile, then starts the
     * chosen payment. With code "0", payType 1 hands the order and product to WXPayUtil.startPay
     * and payType 2 builds an AlipayUtils whose listener shows a result dialog; any other payType
     * starts nothing. A non-"0" code shows the server's message, and an empty or unparsable body
     * shows "支付异常".
     */
    private void toPay(int payType, String mobile) {
        try {
            RechageBean rechargeBean = rechageList.get(0);
            OrderReqBean orderReqBean = new OrderReqBean();
            orderReqBean.setPayType(payType);
            orderReqBean.setMobile(mobile);
            orderReqBean.setProductId(rechargeBean.getProductId());

            LogUtil.d(TAG, "payType = " + payType);
            LogUtil.d(TAG, "mobile = " + mobile);
            LogUtil.d(TAG, "rechageBean.getProductId() = " + rechargeBean.getProductId());


            GetOrderInfoReq.getData(orderReqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e(TAG, "getPrepayId error=====" + e.getMessage());
                    promptDialog.showError("支付失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d(TAG, "getPrepayId success=====" + realResponse);
                    if (TextUtils.isEmpty(realResponse)) {
                        promptDialog.showError("支付异常");
                        return;
                    }
                    GetOrderInfoResp orderBean = null;
                    try {
                        orderBean = new Gson().fromJson(realResponse, GetOrderInfoResp.class);
                    } catch (JsonSyntaxException jsonException) {
                        UMCrash.generateCustomLog("VideoListResp JsonException", realResponse);
                    }
                    if (orderBean != null) {
                        if ("0".equals(orderBean.getCode())) {
                            if (payType == 1) {
                                WXPayUtil.startPay(orderBean, rechargeBean);
                            } else if (payType == 2) {
                                // A copy is needed because orderBean is assigned inside the try
                                // and is therefore not effectively final, which the anonymous
                                // listener needs in order to capture it.
                                GetOrderInfoResp finalOrderBean = orderBean;
                                AlipayUtils alipayUtils = new AlipayUtils(WelfareActivity.this, new NotifyListener() {
                                    @Override
                                    public void success(Object result) {
                                        // On Alipay success the order's prepay id goes to
                                        // AlipayUtils.notifyOrder before the success dialog
                                        // appears.
                                        AlipayUtils.notifyOrder(finalOrderBean.getData().getPrepayid());
                                        //支付成功提示
                                        new XPopup.Builder(mcontext)
                                                .asConfirm("提示", "支付成功", "",
                                                        "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {
                                                            }
                                                        }, false)
                                                .show();

                                    }

                                    @Override
                                    public void error(Object result) {
                                        new XPopup.Builder(mcontext)
                                                .asConfirm("提示", "支付失败", "",
                                                        "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {
                                                            }
                                                        }, false)
                                                .show();

                                    }
                                });

                                // Starts Alipay with the order and product; the outcome comes back
                                // through the success or error method of the listener above.
                                alipayUtils.startPay(orderBean, rechargeBean);
                            }
                        } else {
                            promptDialog.showError(orderBean.getMsg());
                        }
                    } else {
                        promptDialog.showError("支付异常");
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "error=====" + e.getMessage());
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Hides the soft keyboard for the window holding the given view, using that view's context;
     * the null check covers a missing input method service.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
