package com.galrera.framework.bean;

import java.util.List;

/**
 * A page of recent paid orders.
 */
public class SuccOrderDataBean {
    private List<SuccOrderBean> rows;

    public List<SuccOrderBean> getRows() {
        return rows;
    }
}
