package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.AdBean;

/**
 * The materials of one ad position.
 */
public class RespAdBean {
    private String code;
    private AdBean data;

    public String getCode() {
        return code;
    }

    public AdBean getData() {
        return data;
    }
}
