package com.galrera.wordprocess.http.response;

import com.galrera.framework.bean.resp.RespUserInfoBean;

/**
 * The signed-in user (RespUserInfoBean's data) with the answer's code.
 */
public class GetUserInfoResp extends RespUserInfoBean {
    private String code;

    public String getCode() {
        return code;
    }
}
