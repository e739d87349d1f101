// Stand-in for the Umeng share SDK's SHARE_MEDIA, written for this project: the platforms this app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
