/*
 * Holds process-wide static settings and the ad code ids shared by the splash and native ad
 * screens, read directly as fields rather than through accessors.
 */
package com.dorrovik.craft;

import android.util.Log;

import java.util.Random;

public final class Constants {

    public static String PERSISTENCE_NAME = "tpfy";
    /**
     * Read by SplashActivity.startGame: when false, the splash ad is skipped and AppActivity
     * starts at once.
     */
    public static boolean canShowAds = true;
    public static boolean isFirstTime = false;
    public static boolean isUmeng;

    public static void needUmeng() {
        if (new Random().nextInt(100) < 101) isUmeng = true;
        else isUmeng = false;
        Log.d("crazy", "111, " + isUmeng);
    }


    public static final String appid_csj = "YOUR_CSJ_APP_ID";
    /**
     * The splash code id is used by SplashActivity.loadSplashAd; mttFeedListAdID is the id
     * NativeAds.show requests.
     */
    public static final String mttSplashAdID = "YOUR_SPLASH_AD_ID";
    public static final String mttBannerID = "YOUR_BANNER_AD_ID";
    public static final String mttFullScreenVideoID = "YOUR_FULL_SCREEN_VIDEO_AD_ID";
    public static final String mttRewardVideoAdID = "YOUR_REWARD_VIDEO_AD_ID";
    public static final String mttFeedListAdID = "YOUR_FEED_LIST_AD_ID";
}
