/*
 * Holds constant strings that are shared across the app and never change at runtime. They include
 * a default channel, the app id, short codes for the three ad platforms and their ad slot ids, and
 * keys for switches and URLs read from the backend config. They also hold the wording of the
 * recharge prompt, course list keys, ad entry codes and the field names of a video record. The
 * class has no state and no methods, so callers read the fields directly.
 */
package com.galrera.wordprocess.util;

/**
 * 配置的key
 *
 */
public class ConfigKey {

    /**
     * 默认渠道
     */
    public static final String DEFAULT_CHANNEL_NO = "huawei";

    /**
     * Fixed identifier for this app; unlike the backend keys below it is a plain word rather than
     * a dotted key.
     */
    public static final String MY_APP_ID = "word_process";

    // 广点通
    public static final String AD_GDT = "gdtad";
    // 穿山甲
    public static final String AD_CSJ = "csjad";
    // 快手
    public static final String AD_KS = "ksad";

    //appid
    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    //开屏广告
    public static final String CSJ_SplashAdId = "887457477";
    //视频开屏广告
    public static final String CSJ_VideoSplashAdId = "887449393";
    //banner广告
    public static final String CSJ_BannerAdId = "945711691";
    //信息流广告
    public static final String CSJ_DrawFeedAdId = "";
    //插屏广告
    public static final String CSJ_InsertAdId = "945987180";
    //激励视频广告
    public static final String CSJ_RewardVideoAdId = "945711587";

    // aoid
    public static final String APP_AOID = "app_aoid";

    // 后台关键字
    // 控制vip弹窗广告显隐
    public static final String APP_AD_SWITCH = "app.ad.switch";
    //加群启用那个平台（qq,wx)
    public static final String APP_FREQUENTLY_SWITCH = "app.frequently.switch";
    // 控制充值弹窗显隐
    public static final String APP_RECOMMEND_SWITCH = "app.recommend.switch";
    // 充值弹窗广告类型(gdt,csj,ks)
    public static final String APP_AD_TYPE = "app.ad.type";
    // 支付开关 0-关闭，1-开启
    public static final String APP_PAY_SWITCH = "app.pay.switch";
    // 活动入口显隐
    public static final String APP_ACTIVITY_SWITCH = "app.activity.switch";
    // 优惠券入口显隐
    public static final String APP_COUPON_SWITCH = "app.coupon.switch";
    // 小程序支付类型
    public static final String appPayTypeFlag = "-1";
    // 联系站长落地页 url
    public static final String APP_CONTACT_URL = "app.contact.url";
    // 联系方式qq群
    public static final String APP_CONTACT_QQ_URL = "app.contact.qq.url";
    // qq 群
    public static final String QQ_QUN_KEY = "app.qq.group.switch";
    /**
     * Backend key for the WeChat group switch, the counterpart of QQ_QUN_KEY above.
     */
    public static final String WX_QUN_KEY = "app.wx.group.switch";
    // 用户协议
    public static final String APP_PROTOCOL_URL = "app.protocol.url";
    // 隐私政策
    public static final String APP_PRIVACY_URL = "app.privacy.url";

    /**
     * Prompt body for the membership recharge dialog; the embedded \n breaks it into two lines
     * when shown.
     */
    public static final String RECHANGE_TIPS_DESC = "成为会员，\n免费观看，无限下载、分享等！";
    /**
     * Label paired with RECHANGE_TIPS_DESC on the accepting side of the recharge prompt.
     */
    public static final String RECHANGE_CONFIRM_DESC = "VIP会员";
    /**
     * Label paired with RECHANGE_TIPS_DESC on the declining side of the recharge prompt.
     */
    public static final String RECHANGE_CANCEL_DESC = "不用了";

    // 全部课程
    public static final String ALL_COURSE = "all_course";
    // 首页课程
    public static final String INDEX_COURSE = "index_course";
    // 广告入口配置信息
    public static final String AD_SPLASH_CODE = "1100083337529131008";  // 开屏
    /**
     * Ad entry codes are kept as strings, so they are passed around as text and are never parsed
     * as numbers.
     */
    public static final String AD_JL_CODE = "1100083359146573824";  // 激励
    public static final String AD_SCREEN_CODE = "1100083350594387968";  // 全屏

    // 热度最高
    public static final String INDEX_HOT_COURSE = "hot_course";

    //============视频相关===============
    public static final String sourceId = "sourceId"; //视频id
    /**
     * Each video field constant has the same value as its own name, so the same text serves as the
     * key wherever these values are stored or looked up.
     */
    public static final String coverImage = "coverImage"; //封面图片
    public static final String sourceKeywords = "sourceKeywords";//视频关键字
    public static final String sourceTitle = "sourceTitle"; //视频标题
    public static final String sourceDuration = "sourceDuration"; //视频时长
    public static final String sourceViews = "sourceViews"; //视频浏览数量
    public static final String sourceUrl = "sourceUrl"; //视频地址


}
