package com.galrera.wordprocess.http.response;

import com.galrera.framework.bean.RechageBean;
import java.util.List;

/**
 * The products of one use type.
 */
public class RechargeResp {
    private String code;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
