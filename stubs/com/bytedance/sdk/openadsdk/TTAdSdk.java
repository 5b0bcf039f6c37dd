/*
 * Stand-in for the ad service SDK's entry point. The SDK is not served by a public registry and is
 * not rebuilt: this package holds only the members the app calls, with placeholder ads.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
