/*
 * Product list answer: code is "0" on success, and data holds one RechageBean per product, or null
 * if absent.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RechageBean;
import java.util.List;

/**
 * The products of one use type.
 */
public class RespRechageBean {
    private String code;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
