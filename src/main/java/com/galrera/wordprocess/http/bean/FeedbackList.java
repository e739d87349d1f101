/*
 * Holds the IMEI, app id and paging values for a feedback-list query. The page getters return
 * defaults when a value was never set, so callers such as FeedbackListReq can send them without
 * null checks.
 */
package com.galrera.wordprocess.http.bean;

public class FeedbackList {
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    private String imei;
    private String appId;
    private String pageIndex;
    private String pageSize;
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getPageIndex() {
        // Only null is replaced, so an unset index reads as "1". An empty string set by a caller
        // is returned unchanged.
        if(pageIndex == null){
            return "1";
        }
        return pageIndex;
    }
    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
    public String getPageSize() {
        // An unset page size reads as "30".
        if(pageSize == null){
            return "30";
        }
        return pageSize;
    }
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
