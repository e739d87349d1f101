/*
 * Nested DataBean holds one entry as two strings, a value and a remark; neither class has setters,
 * so both are only read after parsing.
 */
package com.galrera.wordprocess.http.response;

import java.util.List;

/**
 * Config entries answered for one key.
 */
public class ConfigListResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String configValue;
        private String remark;

        public String getConfigValue() {
            return configValue;
        }

        public String getRemark() {
            return remark;
        }
    }
}
