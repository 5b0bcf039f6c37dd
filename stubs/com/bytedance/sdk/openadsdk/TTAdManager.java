/*
 * Stand-in for the ad service SDK's manager (what TTAdSdk.getAdManager() returns).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in has no permission to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
