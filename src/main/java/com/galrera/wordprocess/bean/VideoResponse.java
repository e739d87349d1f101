package com.galrera.wordprocess.bean;

import com.galrera.wordprocess.http2.request.VideoInfoBeans;

import java.util.List;

/**
 * Templates (or detail images of one template) in rows.
 */
public class VideoResponse {
    private List<Row> rows;

    public List<Row> getRows() {
        return rows;
    }

    public static class Row extends VideoInfoBeans {
        private String shareNum;

        public String getShareNum() {
            return shareNum;
        }
    }
}
