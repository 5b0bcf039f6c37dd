/*
 * Shows one template (express) feed ad as an overlay on an activity's decor view, and tears it
 * down again. show inflates native_insert_ad_layout into the decor view, keeps its root in the
 * static nativeView, sizes the request from the screen and loads one ad; a successful render
 * places the ad view in native_container. Load failure, render failure, dislike and click each
 * remove nativeView, clear it and finish the host activity. isShowing becomes true on onAdShow,
 * and NativeActivity's fallback timer reads it.
 */
package com.dorrovik.craft;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NativeAds {
    private static String TAGLOG = "crazyNativeAds";
    /**
     * The overlay root currently attached to a decor view, or null once torn down; show and
     * NativeActivity's timer use its getContext() to find the activity that owns it.
     */
    static ViewGroup nativeView;
    /**
     * Reset by each show and set only by onAdShow; NativeActivity checks it 3600 ms after creation
     * to decide whether to close.
     */
    public static boolean isShowing = false;

    public static void show(final Activity mContext) {
        isShowing = false;
        // A view left over from an earlier call is detached from its own activity, which is
        // finished, before a new overlay is inflated.
        if (nativeView != null) {
            Activity previous = (Activity) nativeView.getContext();
            getDecorView(previous).removeView(nativeView);
            nativeView = null;
            previous.finish();
        }
        // Passing the decor view as root attaches the inflated layout to it, so the overlay lies
        // above the window's content, and the ids below can be found through the activity.
        LayoutInflater.from(mContext).inflate(getLayoutResourceId("native_insert_ad_layout", mContext), getDecorView(mContext));
        nativeView = mContext.findViewById(getIdResourceId("native_insert_ad_root", mContext));
        FrameLayout nativeShowArea = mContext.findViewById(getIdResourceId("native_container", mContext));

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }

        // The template size is in dp (pixels divided by density). For example, a 1080x2340 screen
        // at density 3 asks for 360*0.999 = 359.64 dp by 780*0.806 = 628.68 dp.
        float expressViewWidth = (float) (metrics.widthPixels / metrics.density * 0.999);
        float expressViewHeight = (float) (metrics.heightPixels / metrics.density * 0.806);

        // setAdCount(1) asks for a single ad, so only ads.get(0) is used below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.mttFeedListAdID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAGLOG, "onError, " + code + ", " + message);
                // On load failure the overlay is detached, the static reference is cleared and the
                // host finishes, so NativeActivity does not wait out its timer.
                getDecorView(mContext).removeView(nativeView);
                nativeView = null;
                mContext.finish();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d(TAGLOG, "onNativeAdLoad");
                // A success callback that delivers no ad is handled exactly like an error.
                if (ads == null || ads.size() == 0) {
                    Log.d(TAGLOG, "onNativeAdLoad null");
                    getDecorView(mContext).removeView(nativeView);
                    nativeView = null;
                    mContext.finish();
                    return;
                }

                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAGLOG, "onAdClicked");
                        // A click does not close the ad at once. After 2000 ms the ad is destroyed
                        // and the overlay torn down, unless nativeView has already been cleared by
                        // another path.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mTTAd != null && nativeView != null) {
                                    mTTAd.destroy();
                                    getDecorView(mContext).removeView(nativeView);
                                    nativeView = null;
                                    mContext.finish();
                                }
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAGLOG, "onAdShow");
                        // Once this is set, NativeActivity's fallback timer leaves the screen
                        // open, and closing depends on the other callbacks.
                        isShowing = true;
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d(TAGLOG, "onRenderFail, " + msg + ", " + code);
                        // Teardown goes through runOnUiThread so the view changes happen on the
                        // main thread, whichever thread reports the failure.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mTTAd != null) mTTAd.destroy();
                                getDecorView(mContext).removeView(nativeView);
                                nativeView = null;
                                mContext.finish();
                            }
                        });
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAGLOG, "onRenderSuccess, " + width + ", " + height);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        // The rendered view is centred in native_container at its own size.
                        nativeShowArea.addView(view, layoutParams);
                    }
                });

                // Only picking a dislike reason destroys the ad and closes the screen; showing or
                // cancelling the dislike dialog just logs.
                mTTAd.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        Log.d(TAGLOG, "onShow");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Log.d(TAGLOG, "onSelected");
                        mTTAd.destroy();
                        getDecorView(mContext).removeView(nativeView);
                        nativeView = null;
                        mContext.finish();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAGLOG, "onCancel");
                    }
                });

                // render() leads to onRenderSuccess or onRenderFail above; until one of them runs,
                // native_container stays empty.
                mTTAd.render();
            }
        });
    }

    /**
     * Overlay add and remove both go through the window's top-level view, so the parent used for
     * removal is the one the inflate attached to.
     */
    private static ViewGroup getDecorView(Activity mContext) {
        return (ViewGroup)mContext.getWindow().getDecorView();
    }

    /**
     * getIdentifier returns 0 when the app package has no resource of that name and type.
     */
    private static int getIdResourceId(String name, Activity mContext) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    private static int getLayoutResourceId(String name, Activity mContext) {
        return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
    }
}
