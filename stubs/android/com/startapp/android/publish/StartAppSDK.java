package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which no served package holds: ads are not rebuilt, so init
 * does nothing.
 */
public class StartAppSDK {
    public static void init(Context context, String devId, String appId) {
    }
}
