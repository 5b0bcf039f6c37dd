/*
 * Stand-in for the ad service SDK's splash ad: a placeholder view (solid colour, the word "Ad", a
 * "Skip" button). Attached, it shows and times out SHOW_TIME ms later; Skip skips it, a tap clicks it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    static final int SHOW_TIME = 5000;
    /** The placeholder opens nothing when clicked. */
    static final int INTERACTION_TYPE_NONE = 0;

    private final FrameLayout view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) listener.onAdTimeOver();
    };

    TTSplashAd(Context context) {
        Button skip = new Button(context);
        skip.setText("Skip");
        view = placeholder(context, 0xFF1565C0, Color.WHITE, skip);

        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, INTERACTION_TYPE_NONE);
        });
        skip.setOnClickListener(v -> {
            if (listener != null) listener.onAdSkip();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Posted: the app sets its listener right after it adds the view.
                v.post(() -> {
                    if (listener != null) listener.onAdShow(v, INTERACTION_TYPE_NONE);
                });
                v.postDelayed(timeOver, SHOW_TIME);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(timeOver);
            }
        });
    }

    /** A placeholder ad: a solid colour, the word "Ad" in its middle and a button at its top right. */
    static FrameLayout placeholder(Context context, int background, int textColor, Button button) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(background);
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(textColor);
        word.setTextSize(48);
        view.addView(word, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.addView(button, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
