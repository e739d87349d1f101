package com.galrera.framework.pay;

/**
 * Which pay methods the app has set up. The app's pay set-up (MyApplication.initConfig) sets
 * these flags; the recharge screen offers only the methods whose flag is set.
 */
public class InitPayConfig {
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
    public static boolean ALI_INIT_FLAG = false;
}
