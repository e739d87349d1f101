/*
 * Parsed page of the template list: rows are VideoInfoBeans, and code and total stay strings, so
 * callers parse total themselves.
 */
package com.galrera.wordprocess.http2.bean;

import com.galrera.wordprocess.http2.request.VideoInfoBeans;
import java.util.List;

/**
 * A page of templates.
 */
public class RespVideoBeans {
    private String code;
    private String total;
    private List<VideoInfoBeans> rows;

    public String getCode() {
        return code;
    }

    public String getTotal() {
        return total;
    }

    public List<VideoInfoBeans> getRows() {
        return rows;
    }
}
