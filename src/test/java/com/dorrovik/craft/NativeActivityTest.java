/*
 * Robolectric tests of NativeActivity, the screen that shows one native express ad from TTAdNative
 * in an overlay hung on its decor view. Each test builds the screen, moves the main looper's clock
 * with Views.idle and reads the result from views and finishing state: the overlay's place and
 * size, when the screen closes after a click or with no ad shown, the dislike dialog, the offline
 * path, recreation, Back and pause.
 */
package com.dorrovik.craft;

import static com.dorrovik.craft.Views.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.tpfy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeActivityTest {

    /** NativeAds keeps its overlay in a static field; a screen that a test leaves open must not close the next one. */
    @Before
    public void forgetEarlierOverlay() {
        NativeAds.nativeView = null;
    }

    /**
     * setup() runs create, start, resume and visible; the tests expect the ad to be attached by
     * the time it returns, since renderedAdIsCentredInOverlayAtDisplaySize reads it with no idle.
     */
    private static NativeActivity open() {
        return Robolectric.buildActivity(NativeActivity.class).setup().get();
    }

    /**
     * getChildAt gives null when nothing was attached, so a caller that clicks the result would
     * then fail with a NullPointerException.
     */
    private static View ad(NativeActivity screen) {
        return ((ViewGroup) screen.findViewById(R.id.native_container)).getChildAt(0);
    }

    @Test
    public void renderedAdIsCentredInOverlayAtDisplaySize() {
        NativeActivity screen = open();
        View root = screen.findViewById(R.id.native_insert_ad_root);
        assertSame(screen.getWindow().getDecorView(), root.getParent());
        assertSame(root, screen.findViewById(R.id.native_container).getParent());
        View ad = ad(screen);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // Expected size is the display's width times 0.999 and height times 0.806, rounded; a 320
        // x 470 px display gives 320 (from 319.68) by 379 (from 378.82).
        assertEquals(Math.round(metrics.widthPixels * 0.999), ad.getMeasuredWidth());
        assertEquals(Math.round(metrics.heightPixels * 0.806), ad.getMeasuredHeight());
        // Idling past 3600 ms shows that the no-ad close timer is not left armed once an ad has
        // shown.
        idle(3600);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void clickClosesScreenTwoSecondsLater() {
        NativeActivity screen = open();
        ad(screen).performClick();
        // Checking at 1900 ms and again at 2000 ms pins the close delay after a click to that 100
        // ms window.
        idle(1900);
        assertFalse(screen.isFinishing());
        idle(100);
        assertTrue(screen.isFinishing());
        // Finishing also takes the overlay off the decor view, so its root id no longer resolves.
        assertNull(screen.findViewById(R.id.native_insert_ad_root));
    }

    @Test
    public void dislikeCancelKeepsScreenAndReasonClosesIt() {
        NativeActivity screen = open();
        // The ad's × button opens the dislike dialog; Cancel leads to onCancel, which must leave
        // the screen open.
        Views.withText(ad(screen), "×").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(screen.isFinishing());

        Views.withText(ad(screen), "×").performClick();
        // Choosing a reason leads to onSelected, after which the screen must finish; idle(0) runs
        // what the click posted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineLoadErrorRemovesOverlayAndCloses() {
        // With no active network, TTAdNative answers the load with onError, which must take the
        // overlay away and finish.
        Views.goOffline();
        NativeActivity screen = open();
        idle(0);
        assertNull(screen.findViewById(R.id.native_insert_ad_root));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recreatedScreenTakesOverTheLeftoverOverlay() {
        // recreate() destroys the first instance and builds a second while NativeAds.nativeView
        // still holds the overlay; the old window must end up without it and the new screen must
        // show an ad instead of finishing.
        ActivityController<NativeActivity> controller = Robolectric.buildActivity(NativeActivity.class).setup();
        NativeActivity old = controller.get();
        controller.recreate();
        idle(0);
        assertNull(old.findViewById(R.id.native_insert_ad_root));
        assertFalse(controller.get().isFinishing());
        assertNotNull(ad(controller.get()));
    }

    @Test
    public void closesAfter3600MsWhenNoAdWasShown() {
        // Stopping at resume skips visible(), so the window is never attached, onAdShow never
        // fires and only the 3600 ms timer can close the screen; 3500 and 3600 ms bracket it.
        NativeActivity hidden = Robolectric.buildActivity(NativeActivity.class).create().start().resume().get();
        idle(3500);
        assertFalse(hidden.isFinishing());
        idle(100);
        assertTrue(hidden.isFinishing());
    }

    @Test
    public void backIsConsumedAndPauseStampsTimes() {
        ActivityController<NativeActivity> controller = Robolectric.buildActivity(NativeActivity.class).setup();
        // Back is consumed: the screen stays open.
        Views.pressBack(controller.get());
        assertFalse(controller.get().isFinishing());
        // Zeroed first so that the pause, and not an earlier test, is what raises both stamps.
        Ads.onPauseTime = 0;
        Ads.lastAdTime = 0;
        controller.pause();
        assertTrue(Ads.onPauseTime > 0);
        assertTrue(Ads.lastAdTime > 0);
    }
}
