/*
 * Hosts a full-screen, immersive screen with no content view of its own; NativeAds.show inflates
 * the native ad overlay straight into its window. onCreate starts the ad load and a 3600 ms
 * fallback close, while NativeAds finishes the activity itself on load error, render failure,
 * dislike or two seconds after a click. Pausing, resuming and destroying each stamp
 * Ads.onPauseTime and Ads.lastAdTime with the current time.
 */
package com.dorrovik.craft;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

public class NativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 沉浸式全屏，隐藏状态栏和导航栏
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        // Attaches the overlay to this activity's decor view and starts the request; from here on,
        // this activity is finished either by NativeAds or by the timer below.
        NativeAds.show(this);
        // If no ad has reported onAdShow within 3600 ms, this screen closes so it never sits
        // empty, and lets go of its overlay unless a newer screen holds it. An ad that is shown
        // closes it through NativeAds instead.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NativeAds.isShowing) {
                    if (NativeAds.nativeView != null && NativeAds.nativeView.getContext() == NativeActivity.this) {
                        NativeAds.nativeView = null;
                    }
                    finish();
                }
            }
        }, 3600);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both timestamps are refreshed at every lifecycle step this screen passes through, so
        // they end up holding the moment of its latest pause, resume or destroy.
        Ads.onPauseTime = System.currentTimeMillis();
        Ads.lastAdTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        Ads.onPauseTime = System.currentTimeMillis();
        Ads.lastAdTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ads.onPauseTime = System.currentTimeMillis();
        Ads.lastAdTime = System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back (and Home, where it is delivered), so this screen cannot be
        // left by key; it closes only through the timer or NativeAds.
        switch(keyCode){
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
