package com.galrera.wordprocess.http.response;

import com.galrera.framework.bean.RespCommon;

/**
 * Answer to a feedback message.
 */
public class FeedbackAddResp extends RespCommon {
}
