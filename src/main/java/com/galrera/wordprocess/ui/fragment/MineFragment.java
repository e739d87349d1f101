/*
 * Shows the user's profile area with name, avatar, VIP badge and expiry text, contact labels, and
 * entries for FAQ, support chat, feedback, settings and recharge. onCreateView binds the views,
 * then initData starts a LoginWidget lookup and several config requests. Their asynchronous
 * callbacks fill labels, change visibility, or store values that later click handlers read: the
 * wxQun field and the "frequently" preference. Login runs either through LoginBaseActivity,
 * started for result with request code 2457, or through umAuthListener, which calls sendLogin.
 * Both paths end in getUserInfo, which reloads the header from the server and saves user type and
 * expiry through ResponseOfTokenUtil; onResume repeats that refresh while a login is recorded.
 */
package com.galrera.wordprocess.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.component.EvaluateDialogUtil;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.ui.LoginBaseActivity;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.auth.LoginWidget;
import com.galrera.wordprocess.http.request.ConfigListReq;
import com.galrera.wordprocess.http.response.ConfigListResp;
import com.galrera.wordprocess.ui.activity.FeedbackActivity;
import com.galrera.wordprocess.ui.activity.FrequentlyActivity;
import com.galrera.wordprocess.ui.activity.RechargeActivity;
import com.galrera.wordprocess.ui.activity.SettingActivity;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.galrera.wordprocess.util.LogUtil;
import com.galrera.wordprocess.util.newutil.ResponseOfTokenUtil;
import com.galrera.wordprocess.util.newutil.ResponseUtils;
import com.galrera.wordprocess.util.newutil.SharedPreferencesUtil;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.apache.commons.collections4.CollectionUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineFragment extends Fragment {
    private final static String TAG = "MineFragment";

    /**
     * Argument key read in onCreate; newInstance puts an empty Bundle, so mContentText stays null
     * unless a caller adds this key itself.
     */
    private static final String ARG_SHOW_TEXT = "text";

    /**
     * ButterKnife fills these annotated views in onCreateView; they are null before
     * ButterKnife.bind runs, so no callback may touch them earlier.
     */
    @BindView(R.id.img_user_head)
    protected ImageView img_user_head;

    @BindView(R.id.tv_user_name)
    protected TextView tv_user_name;

    @BindView(R.id.tv_user_desc)
    protected TextView tv_user_desc;

    @BindView(R.id.lly_vip_recharge)
    protected RelativeLayout lly_vip_recharge;

    @BindView(R.id.iv_user_vip)
    protected ImageView iv_user_vip;

    @BindView(R.id.tv_contact__email)
    protected TextView tv_contact_email;

    @BindView(R.id.tv_contact_qq)
    protected TextView tv_contact_qq;

    /**
     * Created in initData with the callback below, and also used by umAuthListener.onComplete to
     * turn the auth map into a login request, so initData must have run before any auth result
     * arrives.
     */
    private LoginWidget mSharePlatform;

    /**
     * Built in onCreateView before any request starts, because the auth and login callbacks show
     * their success and error messages through it.
     */
    private PromptDialog promptDialog;

    private String mContentText;
    /**
     * These three views are looked up by hand in initView, not bound by ButterKnife; initData and
     * initListen dereference them, so initView must run first.
     */
    private TextView tvZskf;

    /**
     * Written only by the getWxQun callback, so it stays null until that response succeeds;
     * setVipUri falls back to a fixed URL while it is empty.
     */
    private String wxQun;

    private TextView tvCjwt;

    private TextView tvIdea;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Any arguments, including ARG_SHOW_TEXT, must be added to this Bundle by the caller, because
     * none are set here.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null for instances made by newInstance; getString returns null when
        // the key is absent.
        if (getArguments() != null) {
            mContentText = getArguments().getString(ARG_SHOW_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: bind first so the annotated views exist, create promptDialog before
        // requests can answer, then initView before initData and initListen, which both use the
        // hand-found views.
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, inflate);
        promptDialog = new PromptDialog(getActivity());
        promptDialog.setViewAnimDuration(800);
        initView(inflate);
        initData();
        initListen();
        return inflate;
    }

    private void initListen() {
        // The support entry passes the current wxQun value at click time, so a click before
        // getWxQun answers uses the fallback URL.
        tvZskf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVipUri(wxQun);
            }
        });
        tvCjwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFrequently();
            }
        });
        tvIdea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluate();
            }
        });
    }

    /**
     * 常见问答
     */
    private void setFrequently() {
        // FrequentlyActivity is started in both branches; only the "frequentlyBoole" extra
        // differs, true when the getConfig callback has stored a non-empty "frequently" value in
        // SPUtils. Any exception is printed and no screen opens.
        try {
            String frequentlyUrl = SPUtils.getInstance().getString("frequently");//本地缓存
            if (!StringUtils.isEmpty(frequentlyUrl)) {
                //启动Activity
                Intent intent = new Intent(getContext(), FrequentlyActivity.class);
                intent.putExtra("frequentlyBoole", true);
                startActivity(intent);
            } else {
                //启动Activity
                Intent intent = new Intent(getContext(), FrequentlyActivity.class);
                intent.putExtra("frequentlyBoole", false);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VIP users open the support URL with ACTION_VIEW; everyone else is sent to RechargeActivity
     * to buy membership.
     */
    private void setVipUri(String wxQun) {
        try {
            if (LoginUtils.isVipUser()) {
                // An empty or null wxQun selects the fixed URL, so the link works before the group
                // config has loaded.
                Uri uri = Uri.parse(StringUtils.isEmpty(wxQun) ? "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER" : wxQun);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                startActivity(new Intent(requireActivity(), RechargeActivity.class));
            }
        } catch (Exception e) {
            // Any exception from either branch, including no app being able to handle the URI,
            // ends here and shows the tip asking the user to install WeChat.
            TipDialog.show(requireActivity(), "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }
    }

    /*
     * 意见反馈
     * */
    private void evaluate() {
        // Two-button dialog: the first button opens the rating dialog from EvaluateDialogUtil, the
        // second opens FeedbackActivity.
        SelectDialog selectDialog = SelectDialog.show(getActivity(), "温馨提示", "动动手给应用打个分吧！",
                "立即评价", (dialog, buttonStr) -> {
                    /*
                     * android评分功能
                     * */
                    EvaluateDialogUtil.showEvaluateDialog(requireActivity(), null);
                },
                "我要吐槽",
                (dialog, buttonStr) -> {
                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(intent);
                });
        // Lets the user close the dialog without picking either button.
        selectDialog.setCanCancel(true);
    }

    private void initView(View inflate) {
        tvZskf = inflate.findViewById(R.id.tv_zskf);
        tvCjwt = inflate.findViewById(R.id.tv_cjwt);
        tvIdea = inflate.findViewById(R.id.tv_idea);


    }

    /**
     * LoginWidget.getUserInfo reports back through callback.onLogin or onLogout, while the three
     * getConfigData calls each fill or read one config key independently.
     */
    private void initData() {
        mSharePlatform = new LoginWidget(getActivity(), callback);
        mSharePlatform.getUserInfo();
        getConfigData("app.coupon.switch");
        getConfigData("app.contact.url");
        getConfigData("app.contact.qq.url");

        //是否展示在线客服
        if (InitSwitchConfig.isOpenPayFlag()) {
            // The support entry and the group-link request both depend on the pay flag; when it is
            // off the view is hidden and getWxQun is never called, so wxQun stays null.
            tvZskf.setVisibility(View.VISIBLE);
            getWxQun();
        } else {
            tvZskf.setVisibility(View.GONE);
        }
        // The FAQ entry is only made visible by this request's callback, so it keeps its layout
        // visibility if the request fails or returns no data.
        getConfig("app.frequently.switch");//常见问答
    }

    /**
     * 常见问答的Url
     * 获取配置信息
     */
    private void getConfig(String keyword) {
        try {
            // The request identifies the app, keyword, app code and channel; the channel comes
            // from the "app_channel_no" preference with no default here.
            ReqConfig req = new ReqConfig();
            req.setAppId("word_process");
            req.setKeyword(keyword);
            req.setAppCode("2.1.4");
            req.setChannelNumber(SPUtils.getInstance().getString("app_channel_no"));
            RequestConfig.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    // Only a successful response with at least one data item changes anything;
                    // errors and empty lists are ignored silently.
                    if (ResponseUtils.isSuccess(resp)) {
                        ConfigBean respBean = new Gson().fromJson(resp, ConfigBean.class);
                        if (respBean != null && respBean.getData() != null && respBean.getData().size() > 0) {
                            tvCjwt.setVisibility(View.VISIBLE);
                            // The first item's remark is cached under "frequently", which
                            // setFrequently later reads to choose the extra it sends.
                            SPUtils.getInstance().put("frequently", respBean.getData().get(0).getRemark()) ;
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * 获取微信群配置
     */
    private void getWxQun() {

        try {
            ReqConfig req = new ReqConfig();
            req.setAppId("word_process");
            // Unlike getConfig, this request supplies a fixed default channel when
            // "app_channel_no" has not been stored.
            req.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            req.setAppCode("2.1.4");
            req.setKeyword("app.wx.group.switch");
            RequestConfig.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) {
                        //成功
                        ConfigBean respBean = new Gson().fromJson(resp, ConfigBean.class);
                        if (respBean != null && respBean.getData() != null && respBean.getData().size() > 0) {
                            // Only the first item's configValue is kept; setVipUri reads it on the
                            // next support click.
                            wxQun = respBean.getData().get(0).getConfigValue();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * 获取qq群配置
     */
    private void getQqQun() {

        try {
            ReqConfig req = new ReqConfig();
            req.setAppId("word_process");
            req.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            req.setAppCode("2.1.4");
            req.setKeyword("app.qq.group.switch");
            RequestConfig.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) {
                        //成功
                        ConfigBean respBean = new Gson().fromJson(resp, ConfigBean.class);
                        if (respBean != null && respBean.getData() != null && respBean.getData().size() > 0) {
                            // SPUtils returns a value stored under "app.qq.group.switch" when
                            // present and otherwise the server's configValue; the result becomes
                            // the key passed to joinQQGroup.
                            String secret = SPUtils.getInstance().getString("app.qq.group.switch", respBean.getData().get(0).getConfigValue());
                            joinQQGroup(secret);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /****************
     *
     * 发起添加群流程
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The intent has no explicit target, so the system resolves it through whichever app
        // handles the mqqopensdkapi scheme.
        Intent intent = new Intent();
        // The key is appended as the last query value inside the encoded inner URL, so the whole
        // link is a single URI string.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // Returns true when startActivity succeeds and false after the tip is shown; getQqQun does
        // not use the return value.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            TipDialog.show(requireActivity(), "未安装手Q或安装的版本不支持", 1, 1);
            return false;
        }
    }

    /**
     * Receives LoginWidget's result. Text views are set straight away, but every Glide load is
     * guarded by isAdded, because Glide needs a live host and the result can arrive after the
     * fragment is detached.
     */
    LoginWidget.LoginCallback callback = new LoginWidget.LoginCallback() {
        @Override
        public void onLogin(String userName, String avatarUrl) {
            //更新UI界面
            tv_user_name.setText(userName);
            tv_user_desc.setText(R.string.title_rechage_vip_desc);
            // An empty avatarUrl loads the bundled default avatar; otherwise the remote image is
            // loaded.
            if (isAdded()) {
                if (TextUtils.isEmpty(avatarUrl)) {
                    Glide.with(MineFragment.this.getContext()).load(R.mipmap.default_avatar).fitCenter().into(img_user_head);
                } else {
                    Glide.with(MineFragment.this.getActivity()).load(avatarUrl).fitCenter().into(img_user_head);
                }
            }

            if (InitSwitchConfig.isOpenPayFlag()) {
                if (LoginUtils.isVip()) {
                    if (isAdded()) {
                        Glide.with(MineFragment.this.getActivity()).load(R.mipmap.vip_s).fitCenter().into(iv_user_vip);
                    }
                    // The stored expiry is in seconds, so current milliseconds are divided by 1000
                    // first: expiry 1000 with now 999000 ms gives 999 s, so the expiry date is
                    // shown; now 1001000 ms gives 1001 s and shows "VIP已到期".
                    if (LoginUtils.getExpiresDate() > System.currentTimeMillis() / 1000) {
                        String expiresDate = LoginUtils.getExpiresDate("yyyy-MM-dd");
                        tv_user_desc.setText("VIP有效期至：" + expiresDate);
                    } else {
                        tv_user_desc.setText("VIP已到期");
                    }
                } else if (isAdded()) {
                    Glide.with(MineFragment.this.getActivity()).load(R.mipmap.vip_n).fitCenter().into(iv_user_vip);
                }
            }
        }

        // Resets the header to the logged-out texts and the default avatar and non-VIP badge; the
        // images are skipped when the fragment is detached.
        @Override
        public void onLogout() {
            tv_user_name.setText(R.string.title_please_login);
            tv_user_desc.setText(R.string.title_please_login_desc);
            if (isAdded()) {
                Glide.with(MineFragment.this.getActivity()).load(R.mipmap.default_avatar).fitCenter().into(img_user_head);
                Glide.with(MineFragment.this.getActivity()).load(R.mipmap.vip_n).fitCenter().into(iv_user_vip);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume ---");
        // A logged-out user sees the "登录/注册" label; otherwise the server is asked again, so
        // changes made on other screens, such as a recharge, show when returning here.
        if (!LoginUtils.isLogin()) {
            tv_user_name.setText("登录/注册");
        } else {
            getUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; visibility changes do not trigger any refresh here.
        Log.d(TAG, "setUserVisibleHint: =========");
    }

    /**
     * ButterKnife attaches clickVip to every view in this id list; the switch handles four ids,
     * and an id matching no case does nothing.
     */
    @OnClick({2131297736, 2131297745, 2131298372, 2131297740, 2131297757, 2131297735})
    protected void clickVip(View view) {
        switch (view.getId()) {
            case R.id.lly_contact_qq://联系我们qq群
                getQqQun();
                break;
            case R.id.lly_setting:
                startActivity(view, getString(R.string.title_setting), "", "setting", SettingActivity.class);
                break;
            case R.id.lly_vip_recharge://会员充值
                // Recharge requires a login: a logged-out user gets the login screen and
                // RechargeActivity is not started.
                if (!LoginUtils.isLogin()) {
                    authLogin();
                    return;
                }
                startActivity(new Intent(requireActivity(), RechargeActivity.class));
                break;
            // The login button only acts when no login is recorded; once logged in, a tap does
            // nothing.
            case R.id.login_btn:
                if (!LoginUtils.isLogin()) {
                    authLogin();
                }
                break;
        }
    }

    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.d(TAG, "onStart" + platform);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            LogUtil.d(TAG, "onComplete map" + map);
            LogUtil.d(TAG, "onComplete" + platform);
            // A null map or a missing or empty "openid" counts as a failed authorisation, and no
            // login request is sent.
            if (map == null || TextUtils.isEmpty(map.get("openid"))) {
                showOauthFaild(platform);
                return;
            }
            // mSharePlatform converts the platform's user map into the login request, so initData
            // must have created it before this callback runs.
            ReqLoginBean params = mSharePlatform.convertReqLoginBean(platform, map);
            sendLogin(params);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtil.d(TAG, "onError" + platform);
            showOauthFaild(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.d(TAG, "onCancel" + platform);
            // Cancelling the platform authorisation only shows a short "取消" error prompt.
            promptDialog.showError("取消");
        }
    };


    private void showOauthFaild(SHARE_MEDIA platform) {
        // Compares the platform enum's string form; only QQ and WEIXIN show a message, and any
        // other platform fails silently.
        if ("QQ".equals(platform.toString())) {
            promptDialog.showError("QQ授权失败,请重新授权");
        } else if ("WEIXIN".equals(platform.toString())) {
            promptDialog.showError("微信授权失败,请重新授权");
        }
    }

    private void sendLogin(final ReqLoginBean params) {
        try {
            // The app id is set on the caller's request object before sending, so the params
            // passed in are changed in place.
            params.setAppId("word_process");
            RequestLogin.login(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "sendLogin onResponse = " + resp);
                    // On success the token from RespLoginBean is saved, the header is filled from
                    // the nickname and avatar of the request itself, the "loginDb" flag is set,
                    // and the server profile is then loaded.
                    if (ResponseUtils.isSuccess(resp)) {
                        //登录成功
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean respBean = new Gson().fromJson(resp, RespLoginBean.class);
                        // The stored token is what getUserInfo later reads through
                        // ResponseOfTokenUtil, so this must happen before that call.
                        ResponseOfTokenUtil.setUserToken(respBean.getData());
                        //更新UI界面
                        tv_user_name.setText(params.getNickName());
                        if (StringUtils.isEmpty(params.getAvatar())) {
                            Glide.with(MineFragment.this.getContext()).load(R.mipmap.default_avatar).fitCenter().into(img_user_head);
                        } else {
                            Glide.with(MineFragment.this.getContext()).load(params.getAvatar()).fitCenter().into(img_user_head);
                        }
                        //保存登录信息
                        requireActivity().getSharedPreferences("loginDb", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).apply();

                        // Reloads the profile so the VIP badge and expiry come from the server
                        // rather than from the login request.
                        getUserInfo();
                    } else {
                        // Parsing is kept in its own try so a non-JSON error body leaves common
                        // null instead of escaping the callback.
                        RespCommon common;
                        try {
                            common = new Gson().fromJson(resp, RespCommon.class);
                        } catch (JsonSyntaxException e) {
                            common = null;
                        }
                        // A failure without a server message, or whose body is not JSON, shows a
                        // generic error; otherwise the server message is shown in a confirm popup.
                        if (common == null || StringUtils.isEmpty(common.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            // The prompt is dismissed first so it does not stay over the confirm
                            // popup, whose two actions do nothing beyond closing.
                            promptDialog.dismiss();
                            new XPopup.Builder(getContext()).asConfirm("提示", common.getMsg(), "", "确定",
                                    () -> {
                                    },
                                    () -> {
                                    },
                                    false).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户信息
     */
    private void getUserInfo() {
        try {
            // Nothing is sent, and the header is left as it is, when ResponseOfTokenUtil has no
            // login recorded.
            if (ResponseOfTokenUtil.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("word_process");
                reqUser.setToken(ResponseOfTokenUtil.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure, including a network error, calls
                        // ResponseOfTokenUtil.loginOut, while the header text stays unchanged.
                        ResponseOfTokenUtil.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String resp = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + resp);
                        // The name label is set even when the fragment is detached; only the Glide
                        // avatar loads are skipped then.
                        if (ResponseUtils.isSuccess(resp)) {
                            RespUserInfoBean respBean = new Gson().fromJson(resp, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respBean.getData();
                            Log.d("name====", "userInfo====: " + userInfo.getUserName());
                            tv_user_name.setText(userInfo.getUserName());
                            // The answer may come after the user left the screen. Glide then has
                            // no host, so the avatar load is skipped; the texts are still set.
                            if (isAdded()) {
                                if (EmptyUtils.isEmpty(userInfo.getAvatar())) {
                                    Glide.with(MineFragment.this.getContext()).load(R.mipmap.default_avatar).fitCenter().into(img_user_head);
                                } else {
                                    Glide.with(MineFragment.this.getContext()).load(userInfo.getAvatar()).fitCenter().into(img_user_head);
                                }
                            }

                            // User type and end date are stored before branching, because the
                            // expiry text below is formatted from the stored value through
                            // getExpiresDate.
                            ResponseOfTokenUtil.setUserType(userInfo.getUserType());
                            ResponseOfTokenUtil.setExpiresDate(userInfo.getEndDate());
                            // User type "1" gets the VIP badge; any other type shows the recharge
                            // prompt text.
                            if ("1".equals(userInfo.getUserType())) {
                                iv_user_vip.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.vip_s));
                                // The expiry text and the "mTime" preference are written only when
                                // the server sent an end date; the same formatted date goes to
                                // both.
                                if (EmptyUtils.isNotEmpty(userInfo.getEndDate())) {
                                    tv_user_desc.setText("会员有效期至：" + ResponseOfTokenUtil.getExpiresDate("yyyy-MM-dd"));
                                    //存储到期时间
                                    SharedPreferencesUtil.putString(tv_user_desc.getContext().getApplicationContext(),"mTime",ResponseOfTokenUtil.getExpiresDate("yyyy-MM-dd"));
                                }
                            } else {
                                tv_user_desc.setText(R.string.title_rechage_vip_desc);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void authLogin() {
        // Extras tell the shared login screen the app id, result key name, channel, version and
        // platform; the channel falls back to a fixed default when none is stored.
        Intent intent = new Intent(requireActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "word_process");
        // The request code is sent as an extra and also used for startActivityForResult, and it
        // must match the check in onActivityResult.
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("appVersion", "2.1.4");
        intent.putExtra("platform", "android");
        // The fragment form of startActivityForResult delivers the result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 2457);
    }

    private void startActivity(View view, String title, String keyword, String key, Class<?> activity) {
        // Sends the given title and keyword as extras; the screen opened is whichever class the
        // caller passes.
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    private void getConfigData(String key) {
        try {
            ConfigListReq.getData(key, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw response is unwrapped by ResponseBaseUtils before parsing, as in the
                    // other requests.
                    String data = ResponseBaseUtils.getRealResponse(response);
                    ConfigListResp resp = null;
                    try {
                        resp = new Gson().fromJson(data, ConfigListResp.class);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is reported to UMCrash as a custom log with the body, and
                        // resp stays null so nothing below runs.
                        UMCrash.generateCustomLog("ConfigListResp JsonException", data);
                    }
                    // Only the first data item is used, and an empty list or a null item changes
                    // nothing.
                    if (resp != null && CollectionUtils.isNotEmpty(resp.getData())) {
                        ConfigListResp.DataBean bean = resp.getData().get(0);
                        if (bean != null) {
                            // Branches on the key given to this call: the two contact keys fill
                            // the email and QQ labels from configValue, and the coupon switch only
                            // reads its values into locals.
                            if ("app.coupon.switch".equals(key)) {
                                String enable = bean.getConfigValue(); //开关状态
                                String xlUrl = bean.getRemark();
                            } else if ("app.contact.url".equals(key)) {
                                tv_contact_email.setText(bean.getConfigValue());
                            } else if ("app.contact.qq.url".equals(key)) {
                                tv_contact_qq.setText(bean.getConfigValue());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "error=====" + e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, which the Umeng SDK needs to finish its
        // auth flows and call umAuthListener.
        UMShareAPI.get(requireActivity()).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2457) {
            // A result with no Intent, as when the login screen is closed without returning data,
            // is ignored.
            if (data == null) {
                return;
            }
            // The "loginDb" flag is set for any result that has data, before the token is checked.
            requireActivity().getSharedPreferences("loginDb", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).apply();
            try {
                String keyResult = data.getStringExtra("resultKey");
                Log.d(TAG, "token: =======" + keyResult);
                // The token and profile refresh happen only when the "resultKey" extra holds a
                // non-empty token.
                if (!StringUtils.isEmpty(keyResult)) {
                    LoginUtils.setUserToken(keyResult);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
