package com.galrera.wordprocess.util;

import android.content.Context;

/**
 * The device id sent with feedback: the install's id from DeviceUuidFactory, so feedback sent and
 * listed carry the same one.
 */
public class PhoneUtils {
    public static String getIMEIDeviceId(Context context) {
        return String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
    }
}
