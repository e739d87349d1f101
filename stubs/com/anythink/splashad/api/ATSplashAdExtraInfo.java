// Stand-in for the AnyThink (TopOn) ad SDK's ATSplashAdExtraInfo, written for this project.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    private int dismissType;

    public int getDismissType() {
        return dismissType;
    }
}
