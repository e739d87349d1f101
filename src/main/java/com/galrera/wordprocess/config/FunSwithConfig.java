/*
 * Keeps one process-wide switch that reads true until init loads the boolean resource; init needs
 * MyApplication's instance, so it must run after the application's onCreate.
 */
package com.galrera.wordprocess.config;

import com.galrera.wordprocess.MyApplication;
import com.galrera.wordprocess.R;

/**
 * 功能开关：开启时第二个页签为文档，关闭时为课程（values/start.xml 的 fun_switch_open）
 */
public class FunSwithConfig {

    private static final FunSwithConfig INSTANCE = new FunSwithConfig();
    private boolean funOpen = true;

    public static FunSwithConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        funOpen = MyApplication.getAppResources().getBoolean(R.bool.fun_switch_open);
    }

    public boolean isFunOpen() {
        return funOpen;
    }
}
