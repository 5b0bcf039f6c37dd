/*
 * Shows the launch splash ad and then opens the game's AppActivity, or opens it at once when
 * Constants.canShowAds is false. startGame arms a 3000 ms MSG_GO_MAIN guard on the WeakHandler and
 * starts the load; the SDK callbacks and handleMsg all end in next(). next() and the lifecycle
 * callbacks share canJump, so the jump happens only while the activity is resumed, and a call made
 * while paused is held until onResume. mHasLoaded records that the SDK has answered, after which
 * the guard message does nothing.
 */
package com.dorrovik.craft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.game.tpfy.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity implements WeakHandler.IHandler {

    private static final String TAG = "crazySplashActivity";

    //为了防止无网络状态下或者通过网络请求广告超时的情况下个，开发者需要设置一个超时时间
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;

    /**
     * Set by each SDK load callback; handleMsg reads it to tell an SDK answer apart from a silent
     * timeout.
     */
    private boolean mHasLoaded;
    private FrameLayout mSplashContainer;
    //开屏广告加载发生超时但是SDK没有及时回调结果的时候，做的一层保护。
    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 沉浸式全屏，隐藏状态栏和导航栏
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        mSplashContainer = findViewById(R.id.splash_container);
        startGame();
    }

    private void startGame() {
        if (Constants.canShowAds) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
            //开屏超时保护
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
            //加载开屏广告
            loadSplashAd();
        } else {
            // Without ads, the splash is finished right after AppActivity starts, so it is not
            // left in the back stack.
            startActivity(new Intent(SplashActivity.this, AppActivity.class));
            mSplashContainer.removeAllViews();
            finish();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.mttSplashAdID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "SplashAd: onError, " + code + ", " + message);
                // Errors and timeouts leave the guard message queued, which is harmless because
                // mHasLoaded is now true and handleMsg will skip.
                mHasLoaded = true;
                next();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "SplashAd: onTimeout");
                mHasLoaded = true;
                next();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "SplashAd: onSplashAdLoad");
                //展示广告，并且将广告需要依附的splashContainer设置进去
                mHasLoaded = true;
                // The guard is cancelled only here, once an ad arrives; a null ad or a null splash
                // view still falls through to next().
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    next();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view == null) {
                    next();
                    return;
                }
                // The container is cleared first so the splash view ends up as its only child.
                mSplashContainer.removeAllViews();
                //把SplashView添加到mSplashContainer
                mSplashContainer.addView(view);
                //监听开屏广告交互
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "SplashAd: onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "SplashAd: onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping and the end of the countdown both leave through next(); clicks
                        // and shows only log.
                        Log.d(TAG, "SplashAd: onAdSkip");
                        next();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "SplashAd: onAdTimeOver");
                        next();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * False until the first onResume. next() opens the game only when this is true; otherwise it
     * sets it, so the following onResume makes the jump.
     */
    private boolean canJump = false;

    /**
     * 跳转到主页面
     */
    private void next() {
        // Example: onCreate, then onResume sets canJump true, and a later ad error calls next(),
        // which starts the game. If a click paused the activity first, onPause cleared canJump, so
        // onAdSkip's next() only sets it, and the next onResume sees true and calls next() again,
        // which jumps.
        if (canJump) {
            startActivity(new Intent(this, AppActivity.class));
            mSplashContainer.removeAllViews();
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否该跳转到主页面
        if (canJump) {
            // Pending guard messages are dropped before jumping, so handleMsg cannot call next()
            // again after the activity has finished.
            mHandler.removeCallbacksAndMessages(null);
            next();
        }
        // Set after the check, so the first resume only arms the flag.
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the activity is paused, next() only records that a jump is due.
        canJump = false;
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                //代码到这里，说明开屏广告加载遇到了超时
                next();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the splash cannot be left before next() opens the game.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
