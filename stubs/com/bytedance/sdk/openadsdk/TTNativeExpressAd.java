/*
 * Stand-in for the ad service SDK's native express ad. render() builds a placeholder view of the
 * accepted express size (solid colour, the word "Ad", a "×" button that opens the dislike choice).
 * Attached, it shows; a tap clicks it. After destroy() it reports nothing more.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Builds its view only on render(), and only once a listener is set: otherwise render() does
 * nothing and reports nothing. The dp size from AdSlot is scaled by screen density and rounded, so
 * 0.2 dp at density 2 gives 0 px and a render failure. On success the listener gets the size back
 * in dp.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    static final int ERROR_RENDER = -3;
    static final String[] DISLIKE_REASONS = {"Not interested", "Seen too often", "Poor content"};

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void render() {
        if (destroyed || listener == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        int width = Math.round(adSlot.expressViewWidth * density);
        int height = Math.round(adSlot.expressViewHeight * density);
        if (width <= 0 || height <= 0) {
            listener.onRenderFail(null, "no express view size", ERROR_RENDER);
            return;
        }
        Button close = new Button(context);
        close.setText("×");
        FrameLayout view = TTSplashAd.placeholder(context, 0xFFFFC107, Color.BLACK, close);
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);

        view.setOnClickListener(v -> {
            if (!destroyed) listener.onAdClicked(v, TTSplashAd.INTERACTION_TYPE_NONE);
        });
        close.setOnClickListener(v -> showDislike());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!destroyed) listener.onAdShow(v, TTSplashAd.INTERACTION_TYPE_NONE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onRenderSuccess(view, adSlot.expressViewWidth, adSlot.expressViewHeight);
    }

    private void showDislike() {
        if (destroyed || dislikeCallback == null) return;
        dislikeCallback.onShow();
        new AlertDialog.Builder(dislikeActivity)
                .setItems(DISLIKE_REASONS, (dialog, which) -> {
                    if (!destroyed) dislikeCallback.onSelected(which, DISLIKE_REASONS[which], false);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (!destroyed) dislikeCallback.onCancel();
                })
                .show();
    }

    public void destroy() {
        destroyed = true;
    }
}
