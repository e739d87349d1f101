/*
 * Carries the parameters of a video-list query as strings. Its getters turn unset fields into
 * defaults instead of null: an empty string for category, search value, video type and user id,
 * "1" for order and page index, and "30" for page size. The app id is the only field returned as
 * stored, so it may be null.
 */
package com.galrera.wordprocess.http2.bean;

public class ReqVideoBean {
    private String appId;
    private String categoryId;
    private String orderBy;
    private String pageIndex;
    private String pageSize;
    private String searchVal;
    private String videoType;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCategoryId() {
        // Only null is replaced by the empty string; any value set explicitly, including an empty
        // string, is returned unchanged.
        if(categoryId == null){
            return "";
        }
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOrderBy() {
        if(orderBy == null){
            // The default order here is "1", while VideoListReq sends order_by "0".
            return "1";
        }
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getPageIndex() {
        if(pageIndex == null){
            return "1";
        }
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        if(pageSize == null){
            return "30";
        }
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchVal() {
        if(searchVal == null){
            return "";
        }
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    public String getVideoType() {
        if(videoType == null){
            return "";
        }
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getUserId() {
        if(userId == null){
            return "";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
