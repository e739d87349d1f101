/*
 * Keeps the signed-in user's session in SPUtils preferences under the keys login_token, user_type,
 * user_name, user_avatar, expires_date and user_data_update, and reads them back with empty or "0"
 * defaults. Login state comes only from whether the token is non-empty, and VIP state only from
 * user_type being "1". When a token exists, updateLogin refreshes these values from the server. It
 * stores the returned profile on success and calls loginOut on an error or an unsuccessful code.
 * getExpiresDateDays combines the stored expiry with DateUtils to count the remaining days, and
 * getUserInfo maps a third-party login result onto a request bean.
 */
package com.galrera.wordprocess.util.newutil;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.util.EmptyUtils;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;

public class ResponseOfTokenUtil {

    /**
     * Same check as ResponseUtils.isSuccess: only a code of exactly "0" counts, and empty input or
     * any parse failure yields false.
     */
    public static boolean isSuccess(String json) {
        boolean success = false;
        try {
            if (!EmptyUtils.isEmpty(json)) {
                Gson gson = new Gson();
                RespCommon respCommon = gson.fromJson(json, RespCommon.class);
                if ("0".equals(respCommon.getCode())) {
                    success = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /***
     *保存token
     */
    public static void setUserToken(String token) {
        SPUtils.getInstance().put("login_token", token);
    }

    /*****
     *
     * 获取token
     *
     */
    public static String getUserToken() {
        return SPUtils.getInstance().getString("login_token", "");
    }

    /****
     *
     * 判断是否登陆
     *
     */
    public static boolean isLogin() {
        // A missing key reads as "" and so counts as logged out, as does the "" that loginOut
        // writes.
        String token = SPUtils.getInstance().getString("login_token", "");
        if (EmptyUtils.isNotEmpty(token)) {
            return true;
        }
        return false;
    }

    /***
     *
     * 保存是否VIP
     *
     * 0：非vip用户，1：vip用户
     *
     */
    public static void setUserType(String userType) {
        SPUtils.getInstance().put("user_type", userType);
    }

    /***
     *保存用户名
     */
    public static void setUserName(String userName) {
        SPUtils.getInstance().put("user_name", userName);
    }

    /*****
     *
     * 获取用户名
     *
     */
    public static String getUserName() {
        return SPUtils.getInstance().getString("user_name", "");
    }

    /**
     * 保存用户头像
     *
     * @param userAvatar
     */
    public static void setUserAvatar(String userAvatar) {
        SPUtils.getInstance().put("user_avatar", userAvatar);
    }

    /****
     *
     * 获取用户头像
     *
     */
    public static String getUserAvatar() {
        return SPUtils.getInstance().getString("user_avatar", "");
    }

    /****
     *  保存vip过期时间
     *
     * @param expiresDate
     */
    public static void setExpiresDate(String expiresDate) {
        SPUtils.getInstance().put("expires_date", expiresDate);
    }

    /***
     *
     * 获取vip过期时间
     *
     */
    public static String getExpiresDate(String pattern) {
        String expiresDate = "";
        try {
            // Reformatting parses and then formats with the same pattern, and parsing stops once
            // the pattern is satisfied. A yyyy-MM-dd pattern applied to a stored date-time
            // therefore returns just its date part, while text that does not match the pattern
            // gives "".
            expiresDate = SPUtils.getInstance().getString("expires_date");
            if (EmptyUtils.isNotEmpty(expiresDate)) {
                expiresDate = DateUtils.dateToString(expiresDate, pattern);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return expiresDate;
    }

    public static String getExpiresDateDays() {
        String day = "0";
        try {
            String expiresDate = getExpiresDate("yyyy-MM-dd HH:mm:ss");
            if (EmptyUtils.isNotEmpty(expiresDate)) {
                Date date1 = DateUtils.parseDate(expiresDate, "yyyy-MM-dd HH:mm:ss");
                // Positive while the expiry lies after the current UTC day, 0 on the same UTC day
                // and negative after it; an expiry 3 UTC days ahead gives "3". A missing or
                // unparsable expiry keeps the "0" default.
                long differentDays = DateUtils.differentDays(new Date(), date1);
                day = String.valueOf(differentDays);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return day;
    }

    /***
     *
     * 是否vip用户
     *
     */
    public static boolean isVipUser() {
        boolean bIsVipUser = false;
        String userType = SPUtils.getInstance().getString("user_type", "");
        if (EmptyUtils.isNotEmpty(userType)) {
            // Only the exact string "1" marks a VIP; "0", any other value and an absent key all
            // read as non-VIP.
            if ("1".equals(userType)) {
                bIsVipUser = true;
            }
        }
        return bIsVipUser;
    }

    /*****
     * 退出登陆，将token、用户类型、vip过期时间清除
     */
    public static void loginOut() {
        // Clears the token and expiry and resets the type to non-VIP; user_name and user_avatar
        // keep their stored values.
        setUserToken("");
        setUserType("0");
        setExpiresDate("");
    }

    /***
     *
     * 更新用户信息
     *
     */
    public static void updateLogin() {
        try {
            boolean bIsLogin = isLogin();
            // Without a token, no request is sent and the stored values are left as they are.
            if (bIsLogin) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("word_process");
                reqUser.setToken(getUserToken());

                // The request completes asynchronously; the surrounding try covers only issuing
                // it, not the callbacks below.
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure is treated the same as a rejected token, and ends
                        // the session locally.
                        loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String decodeResponse = ResponseBaseUtils.getRealResponse(response);
                        // The body is first passed through ResponseBaseUtils.getRealResponse, and
                        // that result is what is checked and parsed.
                        boolean bIsSuccess = ResponseUtils.isSuccess(decodeResponse);
                        if (bIsSuccess) {
                            Gson gson = new Gson();
                            RespUserInfoBean respUserInfoBean = gson.fromJson(decodeResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            // Overwrites the type, expiry, name and avatar from the response data;
                            // the token itself is left unchanged.
                            setUserType(userInfo.getUserType());
                            setExpiresDate(userInfo.getEndDate());
                            setUserName(userInfo.getUserName());
                            setUserAvatar(userInfo.getAvatar());
                        } else {
                            loginOut();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /****
     *
     * 解析第三方登陆授权后返回的用户信息
     * @param userInfo
     * @return
     *
     */
    public static ReqLoginBean getUserInfo(Map<String, String> userInfo, String accountType) {

        ReqLoginBean reqLoginBean = new ReqLoginBean();

        // Keys absent from the map leave the matching bean fields null.
        String uid = userInfo.get("uid");//openid
        String gender = userInfo.get("gender");//性别
        String iconurl = userInfo.get("iconurl");//用户头像
        String screen_name = userInfo.get("screen_name");// 用户昵称

        //登入账号类型
        reqLoginBean.setAccountType(accountType);
        //用户头像地址
        reqLoginBean.setAvatar(iconurl);
        //登入账号
        reqLoginBean.setLoginAccount(uid);
        //用户昵称
        reqLoginBean.setNickName(screen_name);
        reqLoginBean.setAppId("word_process");
        // The gender text maps to "0" for the male value, "1" for the female value and "2" for
        // anything else, including a missing key.
        if ("男".equals(gender)) {
            reqLoginBean.setSex("0");
        } else if ("女".equals(gender)) {
            reqLoginBean.setSex("1");
        } else {
            reqLoginBean.setSex("2");
        }
        return reqLoginBean;
    }

    /***
     *
     * 设置用户资料刷新标记
     */
    public static void setUserDataUpdate(String userDataUpdate) {
        SPUtils.getInstance().put("user_data_update", userDataUpdate);
    }

    /**
     * 清除用户资料刷新标记
     */
    public static void clearUserDataUpdate() {
        SPUtils.getInstance().put("user_data_update", "0");
    }

    /***
     *
     * 判断用户资料，是否变化
     *
     */
    public static boolean isUserDataUpdate() {
        boolean bIsUpdate = false;

        String userDataUpdate = SPUtils.getInstance().getString("user_data_update", "0");
        // Only "1" counts as changed; clearUserDataUpdate writes "0", and an absent key also
        // defaults to "0".
        if ("1".equals(userDataUpdate)) {
            bIsUpdate = true;
        }

        return bIsUpdate;
    }

}
