/*
 * Robolectric tests of SplashActivity, which shows a splash ad in splash_container and then starts
 * AppActivity and finishes. They cover Skip, the ad's own time running out, no network, ads turned
 * off in Constants, and time running out while paused, each ending in assertOpensGame.
 */
package com.dorrovik.craft;

import static com.dorrovik.craft.Views.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.game.tpfy.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * canShowAds is static, so a test that turns ads off would otherwise leave them off for every
     * later test.
     */
    @After
    public void restoreAds() {
        Constants.canShowAds = true;
    }

    private static void assertOpensGame(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so a second call gives null unless
        // another start happened; adsOffOpensGameAtOnce relies on this.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adShowsInContainerAndSkipOpensGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // Back during the ad is swallowed; only Skip or the end of the ad leaves.
        Views.pressBack(splash);
        assertFalse(splash.isFinishing());

        Views.withText(container, "Skip").performClick();
        assertOpensGame(splash);
    }

    @Test
    public void adLeftAloneOpensGameWhenItsTimeIsOver() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4900 and then 5000 ms bracket the splash ad's five-second show time, counted from
        // attachment.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertOpensGame(splash);
    }

    @Test
    public void offlineOpensGameWithoutAd() {
        Views.goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        // The load error must leave the container empty and still go on to the game.
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        assertOpensGame(splash);
    }

    @Test
    public void adsOffOpensGameAtOnce() {
        Constants.canShowAds = false;
        // Only create() runs: with ads off the game must start from onCreate itself, and idling
        // 6000 ms afterwards must start nothing more.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertOpensGame(splash);
        idle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adEndingWhilePausedJumpsOnNextResume() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause();
        // The ad's timer fires during the pause; the jump must be held back until resume, so
        // nothing starts while paused.
        idle(6000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertOpensGame(controller.get());
    }
}
