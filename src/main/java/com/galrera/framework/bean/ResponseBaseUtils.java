package com.galrera.framework.bean;

import com.google.gson.Gson;

/**
 * Reads backend answers. The backend sends plain JSON, so the real response is the body as
 * received.
 */
public class ResponseBaseUtils {

    public static String getRealResponse(String response) {
        return response;
    }

    /**
     * True when the body parses and its code is "0".
     */
    public static boolean isSuccess(String response) {
        try {
            RespCommon respCommon = new Gson().fromJson(response, RespCommon.class);
            return respCommon != null && "0".equals(respCommon.getCode());
        } catch (Exception e) {
            return false;
        }
    }
}
