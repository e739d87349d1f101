/*
 * Parsed course page: rows hold VideoInfoBean entries and code stays a string. Unlike the template
 * page, it carries no total.
 */
package com.galrera.wordprocess.http2.response;

import com.galrera.wordprocess.http2.bean.VideoInfoBean;
import java.util.List;

/**
 * A page of course videos.
 */
public class RespVideoBean {
    private String code;
    private List<VideoInfoBean> rows;

    public String getCode() {
        return code;
    }

    public List<VideoInfoBean> getRows() {
        return rows;
    }
}
