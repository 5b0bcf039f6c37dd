/*
 * Stand-in for the ad service SDK's loader. Loads answer later on the main looper: with no connected
 * network an error, else placeholder ads made from the request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    static final int ERROR_NO_NETWORK = -2;
    static final String NO_NETWORK = "no connected network";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The placeholder answers at once, so the timeout (ms) is never reached. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        mainHandler.post(() -> {
            if (isOnline()) listener.onSplashAdLoad(new TTSplashAd(context));
            else listener.onError(ERROR_NO_NETWORK, NO_NETWORK);
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        mainHandler.post(() -> {
            if (!isOnline()) {
                listener.onError(ERROR_NO_NETWORK, NO_NETWORK);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) ads.add(new TTNativeExpressAd(context, adSlot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * Only the active network's connected state chooses between the error and the ads here, and no
     * request is sent, unlike the SDK, which fetches its ads over the network.
     */
    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
