package com.galrera.wordprocess.http.response;

import com.galrera.framework.bean.resp.RespRechageBean;

/**
 * The products of one use type.
 */
public class RechargeResp extends RespRechageBean {
}
