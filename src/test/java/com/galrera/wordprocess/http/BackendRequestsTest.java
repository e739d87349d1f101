package com.galrera.wordprocess.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqRechageBean;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.req.ReqVideoExtBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestGetProductInfo;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.request.RequestGetVideo;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.request.RequestRegister;
import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.api.AppService;
import com.galrera.wordprocess.bean.NumberBean;
import com.galrera.wordprocess.auth.LoginUtils;
import com.galrera.wordprocess.bean.VideoResponse;
import com.galrera.wordprocess.http.bean.FeedbackList;
import com.galrera.wordprocess.http.bean.LoginReqBean;
import com.galrera.wordprocess.http.bean.OrderNotifyReqBean;
import com.galrera.wordprocess.http.bean.OrderReqBean;
import com.galrera.wordprocess.http.request.ConfigListReq;
import com.galrera.wordprocess.http.request.DeviceAddReq;
import com.galrera.wordprocess.http.request.FeedbackAddReq;
import com.galrera.wordprocess.http.request.FeedbackListReq;
import com.galrera.wordprocess.http.request.GetOrderInfoReq;
import com.galrera.wordprocess.http.request.GetUserInfoReq;
import com.galrera.wordprocess.http.request.LoginReq;
import com.galrera.wordprocess.http.request.OrderNotifyReq;
import com.galrera.wordprocess.http.request.VideoListReq;
import com.galrera.wordprocess.http.response.CommonResp;
import com.galrera.wordprocess.http.response.FeedbackListResp;
import com.galrera.wordprocess.http.response.GetOrderInfoResp;
import com.galrera.wordprocess.http.response.GetUserInfoResp;
import com.galrera.wordprocess.http.response.LoginResp;
import com.galrera.wordprocess.http.response.RechargeResp;
import com.galrera.wordprocess.http2.bean.ReqVideoBean;
import com.galrera.wordprocess.http2.bean.RespVideoBeans;
import com.galrera.wordprocess.http2.request.RequestCoupon;
import com.galrera.wordprocess.http2.response.RespVideoBean;
import com.galrera.wordprocess.util.InitSwitchConfig;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import backend.BackendServer;
import okhttp3.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The first commit's request classes against the backend stand-in, read as their callers read the answers. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
    }

    private static String call(Consumer<StringCallback> request) {
        String[] out = new String[1];
        request.accept(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                out[0] = "error: " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                out[0] = response;
            }
        });
        TestWaits.until(() -> out[0] != null);
        return out[0];
    }

    private static <T> T call(Consumer<StringCallback> request, Class<T> type) {
        return new Gson().fromJson(call(request), type);
    }

    @Test
    public void configAndDevice() {
        // The ad switch entry carries ad switch "0" and pay switch "0": ads are asked for, purchase checks stay on.
        ConfigBean config = call(c -> ConfigListReq.getData("app.ad.switch", c), ConfigBean.class);
        assertEquals("0", config.getData().get(0).getConfigValue());
        assertEquals("0", config.getData().get(0).getPayType());
        boolean[] done = new boolean[1];
        InitSwitchConfig.adInit(new InitSwitchConfig.InitListener() {
            public void error() { }
            public void success() { done[0] = true; }
        });
        TestWaits.until(() -> done[0]);
        assertTrue(InitSwitchConfig.isOpenAdFlag() && InitSwitchConfig.isOpenPayFlag());
        assertTrue(call(c -> ConfigListReq.getData("app.privacy.url", c), ConfigBean.class).getData().get(0).getConfigValue().startsWith("https://service.example/pages/"));
        assertTrue(call(c -> ConfigListReq.getData("no.such.key", c), ConfigBean.class).getData().isEmpty());
        assertEquals("0", call(DeviceAddReq::getData, CommonResp.class).getCode());
        // A token the backend does not know answers "500", which makes the app log out.
        LoginUtils.setUserToken("stale-token");
        assertEquals("500", call(DeviceAddReq::getData, CommonResp.class).getCode());
        assertEquals("500", call(c -> GetUserInfoReq.getUserInfo(c), GetUserInfoResp.class).getCode());
    }

    @Test
    public void loginOrdersAndVipRules() {
        ReqRegisterBean register = new ReqRegisterBean();
        register.setPhoneNumber("13900000001");
        register.setPassWord("secret");
        register.setNickName("13900000001");
        assertEquals("0", call(c -> RequestRegister.getData(register, c), RespCommon.class).getCode());
        assertEquals("该手机号已注册，请直接登录", call(c -> RequestRegister.getData(register, c), RespCommon.class).getMsg());
        ReqLoginBean login = new ReqLoginBean();
        login.setAccountType("0");
        login.setLoginAccount("13900000001");
        login.setPassword("wrong");
        assertEquals("密码错误", call(c -> RequestLogin.login(login, c), RespCommon.class).getMsg());
        login.setPassword("secret");
        LoginUtils.setUserToken(call(c -> RequestLogin.login(login, c), RespLoginBean.class).getData());
        LoginUtils.updateUserData();
        TestWaits.until(LoginUtils::isUserDataUpdate);
        assertTrue(LoginUtils.isLogin());
        assertFalse(LoginUtils.isVip() || LoginUtils.isVipUser());

        // An order starts unpaid; a billing result other than paid leaves the user without VIP.
        OrderReqBean order = new OrderReqBean();
        order.setProductId("101");
        order.setPayType(2);
        GetOrderInfoResp created = call(c -> GetOrderInfoReq.getData(order, c), GetOrderInfoResp.class);
        assertEquals("0", created.getCode());
        OrderNotifyReqBean notify = new OrderNotifyReqBean();
        notify.setPrepayid(created.getData().getPrepayid());
        notify.setResultStatus("6001");
        assertEquals("2", call(c -> OrderNotifyReq.notify(notify, c), CommonResp.class).getCode());
        assertEquals("0", call(c -> GetUserInfoReq.getUserInfo(c), GetUserInfoResp.class).getData().getUserType());
        order.setProductId("999");
        assertEquals("商品不存在", call(c -> GetOrderInfoReq.getData(order, c), GetOrderInfoResp.class).getMsg());

        // Paid: the month product makes the user VIP until a date 31 days ahead.
        notify.setResultStatus("9000");
        assertEquals("0", call(c -> OrderNotifyReq.notify(notify, c), CommonResp.class).getCode());
        LoginUtils.clearUserDataUpdate();
        LoginUtils.updateUserData();
        TestWaits.until(LoginUtils::isUserDataUpdate);
        assertTrue(LoginUtils.isVip() && LoginUtils.isVipUser());
        long days = (LoginUtils.getExpiresDate() - System.currentTimeMillis() / 1000) / 86400;
        assertTrue(days >= 30 && days <= 31);

        // Expiry: a past or missing end date is no current VIP, whatever the user type.
        LoginUtils.setExpiresDate("2000-01-01 00:00:00");
        assertTrue(LoginUtils.isVip());
        assertFalse(LoginUtils.isVipUser());
        LoginUtils.setExpiresDate("");
        assertFalse(LoginUtils.isVipUser());
        LoginUtils.loginOut();
        assertFalse(LoginUtils.isLogin() || LoginUtils.isVip());

        // A third-party login gets a token of its own user, who is no VIP.
        LoginReqBean qq = new LoginReqBean();
        qq.setAccountType(LoginUtils.ACCOUNT_QQ);
        qq.setLoginAccount("qq-openid-1");
        qq.setNickName("QQ用户");
        LoginResp resp = call(c -> LoginReq.login(qq, c), LoginResp.class);
        LoginUtils.setUserToken(resp.getData());
        GetUserInfoResp.UserInfo info = call(c -> GetUserInfoReq.getUserInfo(c), GetUserInfoResp.class).getData();
        assertEquals("QQ用户", info.getUserName());
        assertEquals("0", info.getUserType());
    }

    @Test
    public void feedbackAndPaging() {
        FeedbackList list = new FeedbackList();
        list.setImei(com.galrera.wordprocess.util.PhoneUtils.getIMEIDeviceId(com.galrera.wordprocess.MyApplication.getAppContext()));
        int before = Integer.parseInt(call(c -> FeedbackListReq.getData(list, c), FeedbackListResp.class).getTotal());
        for (String text : new String[]{"第一条", "第二条", "第三条"}) {
            assertEquals("0", call(c -> FeedbackAddReq.getData(text, "13900000002", "wx", c), CommonResp.class).getCode());
        }
        assertEquals("1", call(c -> FeedbackAddReq.getData("", "13900000002", "wx", c), CommonResp.class).getCode());
        list.setPageSize("2");
        FeedbackListResp page1 = call(c -> FeedbackListReq.getData(list, c), FeedbackListResp.class);
        assertEquals(String.valueOf(before + 3), page1.getTotal());
        assertEquals("第三条", page1.getRows().get(0).getOpinion());
        assertEquals(2, page1.getRows().size());
        list.setPageIndex("2");
        assertEquals("第一条", call(c -> FeedbackListReq.getData(list, c), FeedbackListResp.class).getRows().get(0).getOpinion());
        list.setImei("another-device");
        assertEquals("0", call(c -> FeedbackListReq.getData(list, c), FeedbackListResp.class).getTotal());

        // Templates: 12 in category 213, pages of 20 as VideoListReq asks.
        VideoResponse templates = call(c -> VideoListReq.getData("213", "1", c), VideoResponse.class);
        assertEquals(12, templates.getRows().size());
        assertTrue(templates.getRows().get(0).getLink().endsWith(".docx"));
        assertTrue(call(c -> VideoListReq.getData("213", "2", c), VideoResponse.class).getRows().isEmpty());
        assertEquals(4, call(c -> VideoListReq.getIndexData("3504", "3", "1", c), VideoResponse.class).getRows().size());
        assertEquals(4, call(c -> VideoListReq.getCodeData("1100083337529131008", "1", c), VideoResponse.class).getRows().size());
        assertEquals("", call(c -> VideoListReq.getCodeData("unknown", "1", c)));
    }

    @Test
    public void catalogueQuotaAndLogOff() throws Exception {
        ReqRechageBean products = new ReqRechageBean();
        products.setUseType("0");
        assertEquals(3, call(c -> RequestGetProductInfo.getData(products, c), RechargeResp.class).getData().size());
        products.setUseType("3");
        String export = call(c -> RequestGetProductInfo.getData(products, c), RechargeResp.class).getData().get(0).getProductCode();
        assertEquals("wordexport", export);
        ReqVideoExtBean ext = new ReqVideoExtBean();
        ext.setVideoId("1001");
        assertEquals(3, call(c -> RequestGetVideo.geVideoExt(ext, c), VideoResponse.class).getRows().size());
        ReqVideoBean templates = new ReqVideoBean();
        templates.setCategoryId("213");
        templates.setVideoType("3");
        templates.setPageSize("10");
        templates.setPageIndex("2");
        RespVideoBeans page2 = call(c -> com.galrera.wordprocess.http2.request.RequestGetVideo.getData1(templates, c), RespVideoBeans.class);
        assertEquals("12", page2.getTotal());
        assertEquals(2, page2.getRows().size());
        assertEquals(6, call(c -> com.galrera.wordprocess.http2.request.RequestGetVideo.getData(new ReqVideoBean(), c), RespVideoBean.class).getRows().size());
        assertEquals("0", call(c -> RequestCoupon.checkData("WORD2024", c), CommonResp.class).getCode());
        assertEquals("1", call(c -> RequestCoupon.checkData("WORD2024", c), CommonResp.class).getCode());

        // The export quota grows only with a paid single-export order.
        LoginReqBean wx = new LoginReqBean();
        wx.setAccountType(LoginUtils.ACCOUNT_WEIXIN);
        wx.setLoginAccount("wx-openid-2");
        String token = call(c -> LoginReq.login(wx, c), LoginResp.class).getData();
        LoginUtils.setUserToken(token);
        AppService api = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(GsonConverterFactory.create()).build().create(AppService.class);
        assertEquals(0, api.getNumberRequest(token).execute().body().getData().getMaxNum());
        OrderReqBean order = new OrderReqBean();
        order.setProductId("301");
        OrderNotifyReqBean notify = new OrderNotifyReqBean();
        notify.setPrepayid(call(c -> GetOrderInfoReq.getData(order, c), GetOrderInfoResp.class).getData().getPrepayid());
        notify.setResultStatus("9000");
        call(c -> OrderNotifyReq.notify(notify, c));
        NumberBean.Data quota = api.getNumberRequest(token).execute().body().getData();
        assertEquals(1, quota.getMaxNum() - quota.getUseNum());
        api.postNumberRequest(token, quota.getId(), 1).execute();
        assertEquals(1, api.getNumberRequest(token).execute().body().getData().getUseNum());
        assertEquals("0", call(c -> GetUserInfoReq.getUserInfo(c), GetUserInfoResp.class).getData().getUserType());

        // Closing the account ends its token.
        ReqUser user = new ReqUser();
        user.setToken(token);
        assertEquals("0", call(c -> RequestGetUserInfo.userLogOff(user, c), CommonResp.class).getCode());
        assertEquals("500", call(c -> GetUserInfoReq.getUserInfo(c), GetUserInfoResp.class).getCode());
    }
}
