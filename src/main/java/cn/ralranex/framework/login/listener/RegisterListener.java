package cn.ralranex.framework.login.listener;

import com.galrera.framework.bean.resp.RespLoginBean;

/**
 * onStart fires before the input checks, so onError may follow without any request being sent.
 */
public interface RegisterListener {
    /**
     * 开始
     * @param msg     开始信息
     */
    void onStart(String msg);
    /**
     * 注册完成
     * @param bean     用户信息
      */
    void onComplete(RespLoginBean bean);

    /**
     * 错误
     * @param msg    错误信息
       */
    void onError(String msg);
}
