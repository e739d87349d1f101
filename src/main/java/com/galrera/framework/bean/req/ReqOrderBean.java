/*
 * Paging request body for RequestGetOrderInfo.getSuccListData, serialized by Gson.
 */
package com.galrera.framework.bean.req;

/**
 * Asks for a page of recent paid orders.
 */
public class ReqOrderBean {
    private String appId;
    /**
     * Page index and size are strings, so they go out as JSON strings rather than numbers.
     */
    private String pageIndex;
    private String pageSize;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
