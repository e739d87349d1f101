package com.galrera.wordprocess.bean;

/**
 * The export quota of the signed-in user: exports left are maxNum - useNum.
 */
public class NumberBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private int maxNum;
        private int useNum;

        public int getId() {
            return id;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public int getUseNum() {
            return useNum;
        }
    }
}
