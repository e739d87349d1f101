/*
 * code and total come as strings, so a caller compares code as text and must parse total before
 * using it as a count.
 */
package com.galrera.wordprocess.http.response;

import com.galrera.wordprocess.http.bean.FeedbackBean;
import java.util.List;

/**
 * A page of feedback messages.
 */
public class FeedbackListResp {
    private String code;
    private String total;
    private List<FeedbackBean> rows;

    public String getCode() {
        return code;
    }

    public String getTotal() {
        return total;
    }

    public List<FeedbackBean> getRows() {
        return rows;
    }
}
