/*
 * Keeps the signed-in user's state in the default SPUtils preferences under the keys login_token,
 * account_type, user_type, expires_date and user_data_update, and refreshes it from the server. A
 * non-empty token is what counts as logged in. The other keys describe that session, and loginOut
 * resets them together. updateUserData fetches the user record asynchronously and copies its user
 * type and end date into preferences, or falls back to loginOut when the fetch or parse fails.
 * Both loginOut and a successful refresh set user_data_update to "1", so isVipUser-style readers
 * can notice a change through isUserDataUpdate until clearUserDataUpdate sets it back to "0".
 */
package com.galrera.wordprocess.auth;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.umcrash.UMCrash;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.wordprocess.http.request.GetUserInfoReq;
import com.galrera.wordprocess.http.response.GetUserInfoResp;
import com.galrera.wordprocess.util.DateUtils;
import com.galrera.wordprocess.util.LogUtil;

import okhttp3.Call;

public class LoginUtils {

    /**
     * User type codes stored under user_type. isVip and isVipUser compare against the literal "1",
     * which equals USER_VIP.
     */
    public static final String USER_COMMON = "0";
    public static final String USER_VIP = "1";
    /**
     * Account type codes stored under account_type. LoginWidget writes only ACCOUNT_QQ ("3") or
     * ACCOUNT_WEIXIN ("2"), and authLogout checks those two to decide whether to clear a platform
     * authorization.
     */
    public static final String ACCOUNT_MOBILE_CIPHER = "0";
    public static final String ACCOUNT_MOBILE_SMS = "1";
    public static final String ACCOUNT_WEIXIN = "2";
    public static final String ACCOUNT_QQ = "3";
    public static final String ACCOUNT_EMAIL = "4";

    /**
     * 判断是否已经登录
     */
    public static boolean isLogin() {
        // Only the token decides login state, so a stored user type or expiry without a token
        // still reads as logged out.
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("login_token", ""));
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put("login_token", token);
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString("login_token", "");
    }

    public static void setAccountType(String accountType) {
        SPUtils.getInstance().put("account_type", accountType);
    }

    public static String getAccountType() {
        return SPUtils.getInstance().getString("account_type", "");
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put("user_type", userType);
    }

    public static boolean isVip() {
        String userType = SPUtils.getInstance().getString("user_type", "");
        // Reads only the stored type and ignores the expiry date. isVipUser adds that check.
        return !TextUtils.isEmpty(userType) && "1".equals(userType);
    }

    public static boolean isVipUser() {
        String userType = SPUtils.getInstance().getString("user_type", "");
        // Compares in whole seconds, because getExpiresDate divides the parsed date by 1000 and so
        // does the clock reading here. A missing or unparsable date yields 0 and never passes, so
        // such a user is not a VIP even with type "1".
        return !TextUtils.isEmpty(userType) && "1".equals(userType) && getExpiresDate() > System.currentTimeMillis() / 1000;
    }

    public static void setExpiresDate(String expiresDate) {
        SPUtils.getInstance().put("expires_date", expiresDate);
    }

    public static long getExpiresDate() {
        try {
            String time = SPUtils.getInstance().getString("expires_date");
            if (!TextUtils.isEmpty(time)) {
                // The stored end date is parsed with the pattern yyyy-MM-dd. The division by 1000
                // matches the seconds used in isVipUser.
                return DateUtils.getDataTime(time, "yyyy-MM-dd") / 1000;
            }
        } catch (Exception e) {
            // A parse failure is logged and treated like no date, falling through to return 0.
            LogUtil.e("umeng_oss", e);
        }
        return 0;
    }

    /**
     * Reformats the same stored date with the caller's pattern. It returns an empty string when no
     * date is stored or formatting throws.
     */
    public static String getExpiresDate(String format) {
        try {
            String time = SPUtils.getInstance().getString("expires_date");
            if (!TextUtils.isEmpty(time)) {
                return DateUtils.dateToString(time, format);
            }
        } catch (Exception e) {
            LogUtil.e("umeng_oss", e);
        }
        return "";
    }

    public static void setUserDataUpdate() {
        SPUtils.getInstance().put("user_data_update", "1");
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().put("user_data_update", "0");
    }

    public static boolean isUserDataUpdate() {
        String update = SPUtils.getInstance().getString("user_data_update", "0");
        return "1".equals(update);
    }

    /**
     * Clears the token, account type and expiry. The user type is reset to USER_COMMON rather than
     * empty, so isVip reads false. The update flag is raised so the change is noticed.
     */
    public static void loginOut() {
        setUserToken("");
        setAccountType("");
        setUserType(LoginUtils.USER_COMMON);
        setExpiresDate("");
        setUserDataUpdate();
    }

    /**
     * Refreshes stored user data only when a token exists; without one it just runs loginOut. The
     * result arrives later on the callback, so this method returns before anything is stored.
     */
    public static void updateUserData() {
        try {
            if (isLogin()) {
                GetUserInfoReq.getUserInfo(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure ends the session locally.
                        loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        response = ResponseBaseUtils.getRealResponse(response);
                        GetUserInfoResp resp;
                        try {
                            resp = new Gson().fromJson(response, GetUserInfoResp.class);
                        } catch (JsonSyntaxException e) {
                            UMCrash.generateCustomLog("GetUserInfoResp JsonException", response);
                            resp = null;
                        }
                        GetUserInfoResp.UserInfo userInfo = null;
                        // Any parsed response with non-null data is accepted here without a code
                        // check. An unparsable body or missing data leaves userInfo null and leads
                        // to loginOut.
                        if (resp != null && resp.getData() != null) {
                            userInfo = resp.getData();
                            LoginUtils.setUserType(userInfo.getUserType());
                            LoginUtils.setExpiresDate(userInfo.getEndDate());
                            LoginUtils.setUserDataUpdate();
                        }
                        if (userInfo == null) {
                            loginOut();
                        }
                    }
                });
            } else {
                loginOut();
            }
        } catch (Exception e) {
            // An exception while starting the request is only logged, and stored data stays as it
            // was.
            LogUtil.e("umeng_oss", e);
        }
    }
}
