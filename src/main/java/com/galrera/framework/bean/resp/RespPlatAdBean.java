package com.galrera.framework.bean.resp;

import com.galrera.framework.ad.ReqAdParamBean;

/**
 * The ad platform and code for one ad position.
 */
public class RespPlatAdBean {
    private ReqAdParamBean data;

    public ReqAdParamBean getData() {
        return data;
    }
}
