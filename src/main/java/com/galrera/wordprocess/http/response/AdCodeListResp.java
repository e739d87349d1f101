package com.galrera.wordprocess.http.response;

/**
 * The video category an ad code stands for.
 */
public class AdCodeListResp {
    private AdCode data;

    public AdCode getData() {
        return data;
    }

    public static class AdCode {
        private String itemsId;

        public String getItemsId() {
            return itemsId;
        }
    }
}
