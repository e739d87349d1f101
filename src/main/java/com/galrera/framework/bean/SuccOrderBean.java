package com.galrera.framework.bean;

/**
 * A recent paid order as the recharge screen shows it.
 */
public class SuccOrderBean {
    private String userName;
    private String avatar;
    private String name;
    private String times;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTimes() {
        return times;
    }
}
