package com.galrera.wordprocess.http.response;

import com.galrera.framework.bean.RespCommon;

/**
 * Common answer: code "0" on success, otherwise another code with msg.
 */
public class CommonResp extends RespCommon {
}
