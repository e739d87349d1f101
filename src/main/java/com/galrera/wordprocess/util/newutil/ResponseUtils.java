/*
 * Decides whether a JSON response reports success by reading its code through RespCommon with
 * Gson. Only the exact code "0" passes; empty input or any parse error returns false.
 */
package com.galrera.wordprocess.util.newutil;

import com.google.gson.Gson;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.util.EmptyUtils;

public class ResponseUtils {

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
}
