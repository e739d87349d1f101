/*
 * Answer of RequestGetUserInfo.getUserInfo; data is null when the JSON has no data object.
 */
package com.galrera.framework.bean.resp;

/**
 * The signed-in user: user type "1" is a current VIP until endDate.
 */
public class RespUserInfoBean {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    /**
     * A static nested class, so JSON mapping can build it without an outer instance.
     */
    public static class UserInfo {
        private String userName;
        private String avatar;
        private String userType;
        /**
         * endDate is kept as the raw string sent; nothing here parses it as a date.
         */
        private String endDate;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserType() {
            return userType;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
