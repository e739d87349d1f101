// Stand-in for the AnyThink (TopOn) ad SDK's ATSDK, written for this project: no ad network, set-up is only logged.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void setPersonalizedAdStatus(int status) {
        Log.i("ATSDK", "personalized ad status " + status);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }
}
