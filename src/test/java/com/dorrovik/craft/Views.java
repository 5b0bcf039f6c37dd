/*
 * Static test helpers that act on a screen only through its views and key dispatch, and on the
 * environment only through Robolectric shadows of the main looper and the connectivity service.
 */
package com.dorrovik.craft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What a user does on a screen: find the view that shows a text, press Back, wait, go offline. */
final class Views {

    /**
     * Depth-first; gives the first match in child order, or null. contentEquals compares the shown
     * CharSequence with no String conversion.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void pressBack(Activity activity) {
        // Both down and up are sent, so the activity sees a whole press whichever edge it acts on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static void idle(long millis) {
        // Runs every task that falls due within the span and moves the clock on by it; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes every later TTAdNative load in the test end in onError.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
