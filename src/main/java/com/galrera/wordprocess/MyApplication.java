/*
 * Sets up shared process state when the app starts: it keeps itself as a static instance, stores
 * the external files directory path in APP_PATH, and opens one greenDAO session on "download.db",
 * which getDaoSession hands out. The static getters only read these fields, so they give null or
 * throw until onCreate has run. The Umeng pre-init and the pay flags are not set here; callers run
 * those two static methods on demand.
 */
package com.galrera.wordprocess;

import android.content.Context;
import android.content.res.Resources;

import com.galrera.framework.pay.InitPayConfig;
import com.galrera.wordprocess.bean.DaoMaster;
import com.galrera.wordprocess.bean.DaoSession;
import com.galrera.wordprocess.util.UmUtils;
import com.umeng.commonsdk.UMConfigure;

import org.wordpress.android.editor.lib.base.BaseApplication;

public class MyApplication extends BaseApplication {

    public static final String UM_APP_KEY = "word_process";
    public static String APP_PATH;
    private static MyApplication instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        APP_PATH = getExternalFilesDir(null).getAbsolutePath();
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "download.db").getWritableDb()).newSession();
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 友盟预初始化，用户同意隐私协议后调用
     */
    public static void umSdkInit() {
        UMConfigure.preInit(instance, UM_APP_KEY, UmUtils.getChannelName(instance));
    }

    /**
     * 支付初始化
     */
    public static void initConfig() {
        InitPayConfig.ALI_INIT_FLAG = true;
        InitPayConfig.WX_INIT_FLAG = true;
    }
}
