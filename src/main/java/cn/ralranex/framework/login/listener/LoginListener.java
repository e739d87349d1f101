package cn.ralranex.framework.login.listener;

import com.galrera.framework.bean.resp.RespLoginBean;

/**
 * Callbacks for one login attempt: onStart comes first, then onComplete or onError. The QQ and
 * WeChat icons call the last two methods.
 */
public interface LoginListener {
    /**
     * 开始
     * @param msg         开始信息
      */
    void onStart(String msg);
    /**
     * 登录完成
     * @param bean         用户信息
     */
    void onComplete(RespLoginBean bean);

    /**
     * 错误
     * @param msg   错误信息
     */
    void onError(String msg);

    /**
     * 微信登录
     */
    void loginFromWX();
    /**
     * QQ登录
     */
    void loginFromQQ();
}
