/*
 * Runs a membership purchase screen. It loads a horizontal list of products from the server, lets
 * the user pick WeChat or Alipay, asks the server for an order for the chosen product and hands
 * that order to the matching payment helper. Two product requests feed shared state: rechargeList
 * with currentPosition picks the item that toPay orders, while rechargeList1 supplies the single
 * item that toPay1 buys from the popup flow. A flipper of recent successful orders with masked
 * user names runs alongside. Login goes through LoginBaseActivity with request code 2457, and the
 * token it returns triggers a user-info request that refreshes the header.
 */
package com.galrera.wordprocess.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.SuccOrderBean;
import com.galrera.framework.bean.SuccOrderDataBean;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespRechageBean;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.api.AppService;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.auth.LoginWidget;
import com.galrera.wordprocess.bean.NumberBean;
import com.galrera.wordprocess.http.bean.OrderReqBean;
import com.galrera.wordprocess.http.request.GetOrderInfoReq;
import com.galrera.wordprocess.http.response.GetOrderInfoResp;
import com.galrera.wordprocess.http.response.RechargeResp;
import com.galrera.wordprocess.pay.alipay.AlipayUtils;
import com.galrera.wordprocess.pay.alipay.NotifyListener;
import com.galrera.wordprocess.pay.wxpay.WXPayUtil;
import com.galrera.wordprocess.ui.adapter.RechargeAdapter;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.newutil.ResponseOfTokenUtil;
import com.galrera.wordprocess.util.newutil.ResponseUtils;
import com.galrera.wordprocess.util.newutil.SharedPreferencesUtil;
import com.galrera.wordprocess.view.AlonePayBottomPopup;
import com.galrera.wordprocess.view.AlonePayPopup;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps two pieces of selection state, payType and currentPosition. The click handlers, the item
 * listener, showXy and clickShowXy write them, and toPay reads them when the pay button is
 * pressed.
 */
public class RechargeActivity extends TitleBaseActivity {

    private static final String TAG = RechargeActivity.class.getCanonicalName();
    @BindView(R.id.tv_ys)
    protected TextView tvYszc;
    @BindView(R.id.tv_user_name)
    protected TextView tv_user_name;
    @BindView(R.id.tv_user_desc)
    protected TextView tv_user_desc;
    @BindView(R.id.huiyuan)
    protected TextView huiyuan;
    @BindView(R.id.tv_yhxy)
    protected TextView tvYhxy;
    protected TextView tvXyTip;
    @BindView(R.id.tv_dyxy)
    protected TextView tvDyxy;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.img_user_head)
    protected ImageView img_user_head;
    @BindView(R.id.iv_user_vip)
    protected ImageView iv_user_vip;
    @BindView(R.id.layout_wechat)
    protected View layout_wechat;
    @BindView(R.id.layout_alipay)
    protected View layout_alipay;
    @BindView(R.id.paybtn_wechat)
    protected RadioButton paybtn_wechat;
    @BindView(R.id.paybtn_alipay)
    protected RadioButton paybtn_alipay;
    @BindView(R.id.rechage_rec_view)
    protected RecyclerView rechageRecView;
    @BindView(R.id.lly_user_vip)
    protected RelativeLayout lly_user_vip;
    /**
     * Must be checked before clickBack lets the pay button order anything.
     */
    @BindView(R.id.read_tip)
    protected RadioButton readTip;

    /**
     * Bound by ButterKnife together with the protected fields above; tvXyTip, cb and viewFlipper
     * are looked up by hand in initView instead.
     */
    @BindView(R.id.btn_pay)
    Button btn_pay;
    private RechargeAdapter rechargeAdapter;
    /**
     * One dialog instance shows every error and success message on this screen, including those
     * raised inside network and payment callbacks.
     */
    private PromptDialog promptDialog;
    /**
     * Built in initView with the callback field. getUserInfo is called on it again after an Alipay
     * payment succeeds.
     */
    private LoginWidget mSharePlatform;
    /**
     * Shown by showAlonePopup. Its confirm action opens alonePayBottomPopup and its cancel action
     * finishes the activity, as wired in initView.
     */
    private AlonePayPopup alonePayPopup;
    /**
     * Lets the user pick a payment method for the single purchase; its pay callback passes that
     * method to toPay1.
     */
    private AlonePayBottomPopup alonePayBottomPopup;
    private CheckBox cb;
    private ViewFlipper viewFlipper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, because initView sets the adapter on rechageRecView
        // and uses other bound views; calling it later would leave those fields null.
        ButterKnife.bind(this);
        initView();
        initListen();
        // Paints the initial selection from payType, which starts at 1, so WeChat is checked until
        // a click or showXy changes it.
        initPayTypeEvent();
        WXPayUtil.registerApp(this);

    }

    /**
     * Sets the four agreement links. The three WebViewActivity links each pass a title and a
     * different keyword extra, while tvDyxy opens XieYiActivity with no extras.
     */
    private void initListen() {
        tvYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.title_user_agreement));
                intent.putExtra("keyword", "app.protocol.url");
                startActivity(intent);
            }
        });
        tvYszc.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.title_privacy_policy));
            intent.putExtra("keyword", "app.privacy.url");
            startActivity(intent);
        });
        huiyuan.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "会员服务协议");
            intent.putExtra("keyword", "app.vip.service.protocol");
            startActivity(intent);
        });
        tvDyxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, XieYiActivity.class));
            }
        });
    }

    /**
     * Mirrors payType into the UI: 1 checks the WeChat button and highlights its row, and any
     * other value checks Alipay. Both buttons are set explicitly and the other row's background is
     * cleared with null, so the highlight and the check mark move together.
     */
    public void initPayTypeEvent() {
        if (payType == 1) {//微信支付
            paybtn_wechat.setChecked(true);
            paybtn_alipay.setChecked(false);
            layout_wechat.setBackgroundResource(R.drawable.shape_vip_select);
            layout_alipay.setBackground(null);
        } else {//支付宝支付
            paybtn_alipay.setChecked(true);
            paybtn_wechat.setChecked(false);
            layout_alipay.setBackgroundResource(R.drawable.shape_vip_select);
            layout_wechat.setBackground(null);
        }
    }

    //初始化页面数据
    private void initView() {
        // These views have no @BindView, so they are looked up here, after ButterKnife.bind
        // has run.
        tvXyTip = findViewById(R.id.tv_xy_tip);
        cb = findViewById(R.id.cb);
        viewFlipper = findViewById(R.id.view_flipper);
        // The dialog and both popups are created once here and reused; showAlonePopup and
        // showBottomPopup wrap these same instances each time they show them.
        promptDialog = new PromptDialog(this);
        alonePayPopup = new AlonePayPopup(this);
        alonePayBottomPopup = new AlonePayBottomPopup(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter starts with the empty rechargeList; getProductDataList later replaces the
        // field and pushes the server list through updateData.
        rechargeAdapter = new RechargeAdapter(this, rechargeList);
        // Two independent asynchronous requests. useType "0" fills rechargeList for the visible
        // list, and useType "3" with the user token fills rechargeList1 for the single purchase.
        // Their responses can arrive in either order, and after the adapter is attached below.
        getProductDataList();
        getProductDataList1();
        rechageRecView.setLayoutManager(linearLayoutManager);
        rechageRecView.setAdapter(rechargeAdapter);
        // A tap changes currentPosition only when the position indexes into rechargeList;
        // otherwise it is ignored. clickShowXy then lays out the payment rows again for that
        // product, and any exception is logged instead of escaping the listener.
        rechargeAdapter.setOnItemClickListener(position -> {
            try {
                if (position >= 0 && position < rechargeList.size()) {
                    currentPosition = position;
                    clickShowXy();
                }
            } catch (Exception e) {
                LogUtil.e("recharge_vip", "Error:" + e);
            }
        });
        // Fills viewFlipper with recent orders, independently of the product requests above.
        getSuccOrderList();

        alonePayPopup.setOnSureListen(new AlonePayPopup.OnSureListen() {
            @Override
            public void aloneToPay() {
                showBottomPopup();
            }

            @Override
            public void cancel() {
                finish();
            }
        });

        // popupToPay closes the bottom popup before ordering. toPay1 buys the first item of
        // rechargeList1, not the item at currentPosition.
        alonePayBottomPopup.setOnPayListen(new AlonePayBottomPopup.OnPayListen() {
            @Override
            public void popupToPay(int payType) {
                alonePayBottomPopup.dismiss();
                toPay1(payType);
            }
        });

        // callback is a field initializer, so it is already set when onCreate runs. Its onLogin
        // and onLogout fill the header views.
        mSharePlatform = new LoginWidget(RechargeActivity.this, callback);
        mSharePlatform.getUserInfo();
    }

    private void showBottomPopup() {
        new XPopup.Builder(this)
                .asCustom(alonePayBottomPopup)
                .show();
    }

    /**
     * 1 means WeChat and 2 means Alipay, matching the branches in initPayTypeEvent, clickBack and
     * toPay. Row clicks, radio clicks, showXy and clickShowXy change it.
     */
    private int payType = 1;

    /**
     * Payment goes ahead only when the method for the current payType is configured and readTip is
     * checked. Example: payType 2 with ALI_INIT_FLAG false gives the configuration error even if
     * readTip is checked. payType 1 with either WeChat flag set but readTip unchecked gives the
     * agreement toast. Row clicks and radio clicks both set payType and repaint through
     * initPayTypeEvent.
     */
    @OnClick({R.id.lly_user_vip, R.id.paybtn_wechat, R.id.paybtn_alipay, R.id.btn_pay, R.id.iv_back, R.id.layout_wechat, R.id.layout_alipay})
    protected void clickBack(View view) {
        switch (view.getId()) {
            // Tapping the user header starts login only when no one is logged in; a tap while
            // logged in does nothing.
            case R.id.lly_user_vip:
                if (!LoginUtils.isLogin()) {
                    authLogin();
                }
                break;
            case R.id.btn_pay:
                if ((InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) && payType == 1) {
                    if (readTip.isChecked()) {
                        toPay(payType);

                    } else {
                        Toast.makeText(this, "请先勾选相关协议", Toast.LENGTH_SHORT).show();
                    }
                } else if (InitPayConfig.ALI_INIT_FLAG && payType == 2) {
                    if (readTip.isChecked()) {
                        toPay(payType);


                    } else {
                        Toast.makeText(this, "请先勾选相关协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    promptDialog.showError("未配置支付信息");
                }
                break;

            case R.id.iv_back:
                // supportFinishAfterTransition finishes the activity, running a shared-element
                // exit transition if one was set up.
                supportFinishAfterTransition();
                break;
            case R.id.layout_alipay:
                payType = 2;
                initPayTypeEvent();
                break;
            case R.id.layout_wechat:
                payType = 1;
                initPayTypeEvent();
                break;
            case R.id.paybtn_wechat:
                payType = 1;
                initPayTypeEvent();
                break;
            case R.id.paybtn_alipay:
                payType = 2;
                initPayTypeEvent();
                break;

        }
    }

    private void updatePayChoose(int payType) {
    }

    /**
     * Starts LoginBaseActivity for a result with request code 2457, the code onActivityResult
     * checks. The resultKey extra names the key under which the token comes back, and
     * onActivityResult reads that same key. The channel number comes from SPUtils and falls back
     * to a default when none is stored.
     */
    public void authLogin() {
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "word_process");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");

        String channelNo = SPUtils.getInstance().getString("app_channel_no", "Umeng");
        intent.putExtra("channelNo", channelNo);
        intent.putExtra("appVersion", "2.1.4");
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    /**
     * Runs only when ResponseOfTokenUtil reports a login. A network error logs the user out
     * locally, and a response that is not a success leaves the header unchanged. Exceptions thrown
     * while sending the request are printed and not rethrown.
     */
    private void getUserInfo() {
        try {
            if (ResponseOfTokenUtil.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("word_process");
                reqUser.setToken(ResponseOfTokenUtil.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //清除登录信息
                        ResponseOfTokenUtil.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        String result = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + result);
                        if (ResponseUtils.isSuccess(result)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(result, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userData = respUserInfoBean.getData();

                            Log.d("name====", "userInfo====: " + userData.getUserName());
                            String username = userData.getUserName();

                            tv_user_name.setText(username);
                            // An empty avatar falls back to the bundled default image instead of
                            // keeping whatever picture the header showed before.
                            if (EmptyUtils.isEmpty(userData.getAvatar())) {
                                Glide.with(RechargeActivity.this)
                                        .load(R.mipmap.default_avatar)
                                        .fitCenter()
                                        .into(img_user_head);
                            } else {
                                Glide.with(RechargeActivity.this)
                                        .load(userData.getAvatar())
                                        .fitCenter()
                                        .into(img_user_head);
                            }
                            ResponseOfTokenUtil.setUserType(userData.getUserType());
                            ResponseOfTokenUtil.setExpiresDate(userData.getEndDate());
                            // User type "1" with a non-empty end date shows the expiry as
                            // yyyy-MM-dd followed by "到期" and saves the same date under "mTime".
                            // Other types clear the description, and type "1" without an end date
                            // leaves it as it was.
                            if ("1".equals(userData.getUserType())) {
                                if (EmptyUtils.isNotEmpty(userData.getEndDate())) {
                                    //您的VIP有效期为
                                    tv_user_desc.setText(ResponseOfTokenUtil.getExpiresDate("yyyy-MM-dd") + "到期");
                                    SharedPreferencesUtil.putString(RechargeActivity.this, "mTime", ResponseOfTokenUtil.getExpiresDate("yyyy-MM-dd"));
                                }
                            } else {
                                tv_user_desc.setText("");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 授权失败
     *
     * @param share_media 哪个平台失败
     */
    private void showOauthFaild(SHARE_MEDIA share_media) {
        if ("QQ".equals(share_media.toString())) {
            promptDialog.showError("QQ授权失败,请重新授权");
        } else if ("WEIXIN".equals(share_media.toString())) {
            promptDialog.showError("微信授权失败,请重新授权");
        }
    }


    /**
     * Fills the header from the login widget. onLogin shows the name, avatar and VIP icon, and
     * onLogout resets the header to the please-login texts and default images.
     */
    LoginWidget.LoginCallback callback = new LoginWidget.LoginCallback() {
        @Override
        public void onLogin(String userName, String img) {
            tv_user_name.setText(userName);
            tv_user_desc.setText(R.string.title_rechage_vip_desc);
            Glide.with(RechargeActivity.this)
                    .load(img)
                    .fitCenter()
                    .into(img_user_head);
            Glide.with(RechargeActivity.this)
                    .load(R.mipmap.vip_s)
                    .fitCenter()
                    .into(iv_user_vip);

            // The expiry from LoginUtils is compared with the current time in seconds, hence
            // currentTimeMillis divided by 1000. Example: an expiry of 5000 with a current time of
            // 4000 shows the date, and an expiry of 3000 shows "VIP已到期". Without the pay switch or
            // VIP status, the default description set above stays.
            if (InitSwitchConfig.isOpenPayFlag() && LoginUtils.isVip()) {
                if (LoginUtils.getExpiresDate() > (System.currentTimeMillis() / 1000)) {
                    String endData = LoginUtils.getExpiresDate("yyyy-MM-dd");
                    tv_user_desc.setText("VIP有效期至：" + endData);
                } else {
                    tv_user_desc.setText("VIP已到期");
                }
            }

        }

        @Override
        public void onLogout() {
            tv_user_name.setText(R.string.title_please_login);
            tv_user_desc.setText(R.string.title_please_login_desc);
            Glide.with(RechargeActivity.this)
                    .load(R.mipmap.default_avatar)
                    .fitCenter()
                    .into(img_user_head);
            Glide.with(RechargeActivity.this)
                    .load(R.mipmap.vip_n)
                    .fitCenter()
                    .into(iv_user_vip);
        }
    };

    /**
     * Products of useType "0" shown in the adapter; currentPosition indexes into this list in
     * clickShowXy, showXy and toPay.
     */
    private List<RechageBean> rechargeList = new ArrayList<>();
    /**
     * Holds only the products with productCode "wordexport" from the useType "3" request; toPay1
     * buys its first entry.
     */
    private List<RechageBean> rechargeList1 = new ArrayList<>();

    /**
     * On a network error only a log line is written, and rechargeList stays as it was.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean reqRecharge = new ReqRechageBean();
            reqRecharge.setAppId("word_process");
            reqRecharge.setUseType("0");
            RequestGetProductInfo.getData(reqRecharge, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d("tag_http", "返回:" + res);
                    RechargeResp rechargeResp = null;
                    try {
                        // A malformed body is reported through UMCrash with the raw text, leaving
                        // rechargeResp null so nothing below runs.
                        rechargeResp = new Gson().fromJson(res, RechargeResp.class);
                    } catch (JsonSyntaxException w) {
                        UMCrash.generateCustomLog("RechargeResp JsonException", res);
                    }
                    if (rechargeResp != null) {
                        // Only code "0" with a non-empty data list replaces the list. showXy then
                        // lays out the payment options for the product at currentPosition.
                        if ("0".equals(rechargeResp.getCode()) && CollectionUtils.isNotEmpty(rechargeResp.getData())) {
                            // The field is replaced rather than filled, so later index lookups use
                            // the same items the adapter was given.
                            rechargeList = rechargeResp.getData();
                            rechargeAdapter.updateData(rechargeResp.getData());
                            // showXy reads rechargeList.get(currentPosition). Taps are rejected
                            // while the list is empty, so currentPosition is still 0 at the first
                            // load and the first product decides the initial layout.
                            showXy();
                        }
                    }

                }
            });
        } catch (Exception e) {
            LogUtil.e("recharge_vip", "Error:" + e);
        }
    }

    /**
     * Index of the chosen product in rechargeList. It starts at 0 and is set only by the item
     * click listener after a bounds check; toPay checks the bounds again before ordering.
     */
    private int currentPosition = 0;

    //协议提示
    private void showXy() {
        if (rechargeList.get(currentPosition).getSignType() == 1) {
            layout_wechat.setVisibility(View.GONE);//隐藏微信支付
            huiyuan.setVisibility(View.GONE);
            tvDyxy.setVisibility(View.VISIBLE);//显示dyxy
            tvXyTip.setVisibility(View.VISIBLE);
            tvXyTip.setText(rechargeList.get(currentPosition).getRemark());
            if (InitPayConfig.ALI_INIT_FLAG) {
                payType = 2;
                updatePayChoose(payType);
                layout_alipay.setVisibility(View.VISIBLE);
            } else {
                layout_alipay.setVisibility(View.GONE);
            }

        } else {
            //显示会员协议
            huiyuan.setVisibility(View.VISIBLE);
            tvXyTip.setVisibility(View.GONE);
            tvDyxy.setVisibility(View.GONE);
            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                layout_wechat.setVisibility(View.VISIBLE);
                updatePayChoose(1);
                if (InitPayConfig.ALI_INIT_FLAG) {
                    layout_alipay.setVisibility(View.VISIBLE);
                } else {
                    layout_alipay.setVisibility(View.GONE);
                }
            } else {
                layout_wechat.setVisibility(View.GONE);//没有配置微信支付
                if (InitPayConfig.ALI_INIT_FLAG) {
                    payType = 2;
                    layout_alipay.setVisibility(View.VISIBLE);
                    updatePayChoose(payType);
                } else {
                    layout_alipay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reduced form of showXy used on item taps. It toggles tvXyTip and the payment rows but leaves
     * huiyuan, tvDyxy and the tip text as showXy set them. Moving to a product whose signType is
     * not 1 while WeChat is configured keeps payType at its current value.
     */
    private void clickShowXy() {
        if (rechargeList.get(currentPosition).getSignType() == 1) {
            layout_wechat.setVisibility(View.GONE);//隐藏微信支付
            tvXyTip.setVisibility(View.VISIBLE);
            if (InitPayConfig.ALI_INIT_FLAG) {
                payType = 2;
                updatePayChoose(payType);
                layout_alipay.setVisibility(View.VISIBLE);
            } else {
                layout_alipay.setVisibility(View.GONE);
            }

        } else {
            tvXyTip.setVisibility(View.GONE);
            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                layout_wechat.setVisibility(View.VISIBLE);
                if (InitPayConfig.ALI_INIT_FLAG) {
                    layout_alipay.setVisibility(View.VISIBLE);
                } else {
                    layout_alipay.setVisibility(View.GONE);
                }
            } else {
                layout_wechat.setVisibility(View.GONE);//没有配置微信支付
                if (InitPayConfig.ALI_INIT_FLAG) {
                    payType = 2;
                    layout_alipay.setVisibility(View.VISIBLE);
                    updatePayChoose(payType);
                } else {
                    layout_alipay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Requests useType "3" products with the user token. Matching items are appended, not swapped
     * in. A non-"0" code, null data or a parse failure leaves rechargeList1 as it was.
     */
    private void getProductDataList1() {
        try {
            ReqRechageBean recharge = new ReqRechageBean();
            recharge.setAppId("word_process");
            recharge.setUseType("3");
            recharge.setToken(LoginUtils.getUserToken());
            RequestGetProductInfo.getData(recharge, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    LogUtil.d("tag_http", "返回:" + res);

                    RespRechageBean respRechageBean = null;
                    try {
                        respRechageBean = new Gson().fromJson(res, RespRechageBean.class);
                    } catch (JsonSyntaxException w) {
                        UMCrash.generateCustomLog("RespRechageBean JsonException", res);
                    }
                    Log.d("xxxxx", ":json===== " + new Gson().toJson(respRechageBean));
                    if (respRechageBean != null) {
                        if ("0".equals(respRechageBean.getCode())) {
                            if (respRechageBean.getData() != null) {
                                for (RechageBean datum : respRechageBean.getData()) {
                                    Log.d("xxxxx", " " + datum.getProductCode());
                                    // StringUtils.equals tolerates a null product code, which
                                    // simply fails the match.
                                    if (StringUtils.equals(datum.getProductCode(), "wordexport")) {
                                        rechargeList1.add(datum);
                                    }
                                }
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            LogUtil.e("recharge_vip", "Error:" + e);
        }
    }

    //最新成功下单记录
    public void getSuccOrderList() {
        try {
            ReqOrderBean recharge = new ReqOrderBean();
            recharge.setAppId("word_process");
            recharge.setPageIndex("1");
            recharge.setPageSize("20");
            RequestGetOrderInfo.getSuccListData(recharge, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("tag_http", "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    Log.d("tag_http", "返回:" + res);
                    if (ResponseBaseUtils.isSuccess(res)) {
                        SuccOrderDataBean orderResp = new Gson().fromJson(res, SuccOrderDataBean.class);
                        if (orderResp != null && CollectionUtils.isNotEmpty(orderResp.getRows())) {
                            updateSuccOrder(orderResp.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error:" + e);
        }
    }

    /**
     * For each order a flipper page is built with three rows: the order itself and the next two,
     * and added to viewFlipper, which starts flipping once it has a page. The next two wrap to the
     * start of the list near the end.
     */
    private void updateSuccOrder(List<SuccOrderBean> data) {
        try {
            for (int i = 0; i < data.size(); i++) {
                SuccOrderBean model = data.get(i);
                View parentView = View.inflate(this, R.layout.item_flipper_base, null);
                LinearLayout itemContainer = parentView.findViewById(R.id.item_container);

                //数据填充
                View itemView = View.inflate(this, R.layout.item_flipper_child_base, null);
                // Each row reads masked user name, time, then "购买" and the product name, separated
                // by three spaces; addSuccOrder builds its rows the same way.
                String desc = getPhone(model.getUserName()) + "   " + model.getTimes() + "   购买" + model.getName();
                ImageView img = itemView.findViewById(R.id.item_avatar);
                TextView tvContent = itemView.findViewById(R.id.item_content);
                tvContent.setText(desc);
                // An empty avatar keeps whatever image the row layout defines.
                if (!StringUtils.isEmpty(model.getAvatar())) {
                    Glide.with(RechargeActivity.this)
                            .load(model.getAvatar())
                            .into(img);
                }

                itemContainer.addView(itemView);

                //添加2个
                for (int j = 1; j < 3; j++) {
                    addSuccOrder(data, i + j, itemContainer);
                }
                viewFlipper.addView(parentView);
                // Flipping starts as soon as the first page is added, and the call is repeated for
                // each later page.
                viewFlipper.startFlipping();

            }
        } catch (Exception e) {
            Log.e(TAG, "Error:" + e);
        }
    }

    /**
     * Past the end, the index wraps to position % size. With 5 orders and i = 4, position 5 maps
     * to 0 and position 6 maps to 1; with 1 order, positions 1 and 2 both map to 0.
     */
    private void addSuccOrder(List<SuccOrderBean> data, int position, LinearLayout itemContainer) {
        if (data != null && data.size() > 0) {
            SuccOrderBean model = null;
            // position + 1 > size is the same test as position >= size, so only indices past the
            // end are wrapped.
            if (position + 1 > data.size()) {
                model = data.get(position % data.size());
            } else {
                model = data.get(position);
            }
            // A null entry adds no row, leaving that page with fewer than three rows.
            if (model == null) {
                return;
            }
            //数据填充
            View itemView = View.inflate(this, R.layout.item_flipper_child_base, null);
            String desc = getPhone(model.getUserName()) + "   " + model.getTimes() + "   购买" + model.getName();
            ImageView img = itemView.findViewById(R.id.item_avatar);
            TextView tvContent = itemView.findViewById(R.id.item_content);
            tvContent.setText(desc);
            if (!StringUtils.isEmpty(model.getAvatar())) {
                Glide.with(RechargeActivity.this)
                        .load(model.getAvatar())
                        .into(img);
            }

            itemContainer.addView(itemView);
        }
    }

    /**
     * Masks a user name by keeping its first character and its last two, with five asterisks
     * between. Example: "abcdefgh" becomes "a*****gh" and "abc" becomes "a*****bc". Null, empty or
     * shorter names such as "ab" come back unchanged.
     */
    private String getPhone(String phn) {
        String result = phn;
        if (EmptyUtils.isNotEmpty(phn) && phn.length() >= 3) {
            result = phn.substring(0, 1) + "*****" + phn.substring(phn.length() - 2);
        }
        return result;
    }


    /**
     * Orders the product at currentPosition with the chosen payType, and sends a logged-out user
     * to authLogin instead. With an empty list the error is shown, and the bounds check below then
     * skips the order request. Exceptions raised while building or sending the request show a
     * generic failure message.
     */
    private void toPay(int payType) {
        try {
            if (rechargeList == null || rechargeList.size() == 0) {
                promptDialog.showError("获取不到支付产品");
            }
            if (LoginUtils.isLogin()) {
                if (currentPosition >= 0 && currentPosition < rechargeList.size()) {
                    RechageBean selectCardBean = rechargeList.get(currentPosition);
                    OrderReqBean req = new OrderReqBean();
                    req.setPayType(payType);
                    req.setProductId(selectCardBean.getProductId());
                    // The server returns an order for this product and payment method. A network
                    // error here is only logged, so the user sees no message.
                    GetOrderInfoReq.getData(req, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("tag_http", "getPrepayId error==" + e.getMessage());

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            final String resp = ResponseBaseUtils.getRealResponse(response);
                            LogUtil.d("tag_http", "getPrepayId success==" + resp);
                            // An empty or unparseable body shows "支付异常", and a code other than "0"
                            // shows the server's own message.
                            if (!TextUtils.isEmpty(resp)) {
                                GetOrderInfoResp orderBean = null;
                                try {
                                    orderBean = new Gson().fromJson(resp, GetOrderInfoResp.class);
                                } catch (JsonSyntaxException w) {
                                    UMCrash.generateCustomLog("GetOrderInfoResp JsonException", resp);
                                }

                                if (orderBean != null) {
                                    if ("0".equals(orderBean.getCode())) {
                                        if (payType == 1) {
                                            // The WeChat branch passes no listener, so nothing in
                                            // this class reacts to the outcome of that payment.
                                            WXPayUtil.startPay(orderBean, selectCardBean);

                                        } else if (payType == 2) {
                                            // orderBean is reassigned after its declaration, so it
                                            // is not effectively final; this copy lets the
                                            // anonymous listener capture it.
                                            final GetOrderInfoResp finalOrderBean = orderBean;
                                            new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                                @Override
                                                public void success(Object result) {

                                                    promptDialog.showSuccess("支付成功");
                                                    // After Alipay reports success, the order is
                                                    // reported with its prepay id, and then the user
                                                    // data and the header are refreshed through
                                                    // LoginUtils and mSharePlatform.
                                                    AlipayUtils.notifyOrder(finalOrderBean.getData().getPrepayid());
                                                    LoginUtils.updateUserData();//更新用户信息
                                                    //获取用户信息
                                                    mSharePlatform.getUserInfo();
                                                }

                                                @Override
                                                public void error(Object result) {
                                                    promptDialog.showError("支付失败");

                                                }
                                            }).startPay(orderBean, selectCardBean);
                                        }
                                    } else {
                                        promptDialog.showError(orderBean.getMsg());
                                    }
                                } else {
                                    promptDialog.showError("支付异常");
                                }
                            } else {
                                promptDialog.showError("支付异常");
                            }
                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            LogUtil.e("recharge_vip", "Error:" + e);
            promptDialog.showError("支付失败，请稍后重试");
        }
    }


    //单独支付价格
    private void toPay1(int payType) {
        try {
            if (rechargeList1 == null || rechargeList1.size() == 0) {
                promptDialog.showError("获取不到支付产品");
            }
            if (LoginUtils.isLogin()) {

                RechageBean selectCardBean = rechargeList1.get(0);
                OrderReqBean req = new OrderReqBean();
                req.setPayType(payType);
                req.setProductId(selectCardBean.getProductId());
                GetOrderInfoReq.getData(req, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("tag_http", "getPrepayId error==" + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final String resp = ResponseBaseUtils.getRealResponse(response);
                        LogUtil.d("tag_http", "getPrepayId success==" + resp);
                        if (!TextUtils.isEmpty(resp)) {
                            GetOrderInfoResp orderBean = null;
                            try {
                                orderBean = new Gson().fromJson(resp, GetOrderInfoResp.class);
                            } catch (JsonSyntaxException w) {
                                UMCrash.generateCustomLog("GetOrderInfoResp JsonException", resp);
                            }

                            if (orderBean != null) {
                                if ("0".equals(orderBean.getCode())) {
                                    if (payType == 1) {
                                        WXPayUtil.startPay(orderBean, selectCardBean);

                                    } else if (payType == 2) {
                                        final GetOrderInfoResp finalOrderBean = orderBean;
                                        new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object result) {

                                                promptDialog.showSuccess("支付成功");
                                                AlipayUtils.notifyOrder(finalOrderBean.getData().getPrepayid());
                                                LoginUtils.updateUserData();//更新用户信息
                                                //获取用户信息
                                                mSharePlatform.getUserInfo();
                                            }

                                            @Override
                                            public void error(Object result) {
                                                promptDialog.showError("支付失败");

                                            }
                                        }).startPay(orderBean, selectCardBean);
                                    }
                                } else {
                                    promptDialog.showError(orderBean.getMsg());
                                }
                            } else {
                                promptDialog.showError("支付异常");
                            }
                        } else {
                            promptDialog.showError("支付异常");
                        }
                    }
                });
            } else {
                mSharePlatform.authLogin();
            }
        } catch (Exception e) {
            LogUtil.e("recharge_vip", "Error:" + e);
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance held for this activity once the activity is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI before the login check, so its own auth flows still get
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 2457 is the request code used in authLogin. A null intent or an empty resultKey extra is
        // ignored; otherwise the value is stored as the user token and getUserInfo refreshes the
        // header.
        if (requestCode == 2457) {
            try {
                if (data != null) {
                    String resultKey = data.getStringExtra("resultKey");
                    // Logs only whether a token arrived, not the token itself.
                    Log.d(TAG, "token received: " + !StringUtils.isEmpty(resultKey));
                    if (!StringUtils.isEmpty(resultKey)) {
                        LoginUtils.setUserToken(resultKey);
                        getUserInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a new Retrofit client on each call, with full body logging, and asks AppService for
     * the user's counts with the current token. If maxNum minus useNum is above 0 the activity
     * finishes. A remainder of zero or less, a non-zero code or a failed call shows alonePayPopup.
     * Example: maxNum 10 and useNum 10 leave 0, so the popup appears. A null body does nothing.
     */
    private void getNumberRequest() {
        // Logs only whether a token is present.
        Log.d("token", "userToken present: " + !StringUtils.isEmpty(LoginUtils.getUserToken()));
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();
        AppService appService = retrofit.create(AppService.class);
        retrofit2.Call<NumberBean> asd = appService.getNumberRequest(LoginUtils.getUserToken());
        asd.enqueue(new Callback<NumberBean>() {
            @Override
            public void onResponse(retrofit2.Call<NumberBean> call, Response<NumberBean> response) {
                NumberBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        if (bean.getData().getMaxNum() - bean.getData().getUseNum() > 0) {
                            finish();
                        } else {
                            showAlonePopup();
                        }
                    } else {
                        showAlonePopup();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<NumberBean> call, Throwable t) {
                showAlonePopup();
            }
        });
    }

    /**
     * Shows the alonePayPopup instance created in initView; each call reuses that same instance.
     */
    private void showAlonePopup() {
        new XPopup.Builder(this)
                .asCustom(alonePayPopup)
                .show();
    }
}
