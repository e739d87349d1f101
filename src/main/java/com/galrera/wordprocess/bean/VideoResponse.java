package com.galrera.wordprocess.bean;

import java.util.List;

/**
 * Templates (or detail images of one template) in rows.
 */
public class VideoResponse {
    private List<Row> rows;

    public List<Row> getRows() {
        return rows;
    }

    public static class Row {
        private String videoId;
        private String title;
        private String keywords;
        private String coverImage;
        private String link;
        private String duration;
        private String shareNum;

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getLink() {
            return link;
        }

        public String getDuration() {
            return duration;
        }

        public String getShareNum() {
            return shareNum;
        }
    }
}
