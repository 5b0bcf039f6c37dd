/*
 * Runs the app on Robolectric's simulated clock and logs which screen is in front. Each 250 ms
 * step first takes any activity the front one asked to start, switching in Android's order: pause
 * the old one, set up the new one, stop the old one, and destroy it if it was finishing. Then it
 * prints the front activity with its views' texts, but only when that line differs from the last,
 * and idles the main looper one step.
 */
package com.dorrovik.craft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start, not a test: it does the host's part and no more. It starts the manifest's launcher (or
 * the activity class named by -Dactivity) as Android would, runs the main looper's clock on in
 * steps, and prints each activity that comes to the front and the text that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final long STEP_MS = 250;
    private static final long RUN_MS = 8000;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; a name given
        // with -Dactivity must be a full class name, since launch loads it with Class.forName.
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        ActivityController<? extends Activity> front = launch(intent);
        String shown = "";
        // Steps at 0, 250, … 8000 ms make 33 passes, each followed by 250 ms of idling.
        for (long time = 0; time <= RUN_MS; time += STEP_MS) {
            // Checked before printing, so each line shows the screen a start led to; at most one
            // start is taken per step.
            Intent next = shadowOf(front.get()).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> previous = front.pause();
                front = launch(next);
                previous.stop();
                if (previous.get().isFinishing()) previous.destroy();
            }
            Activity activity = front.get();
            String now = activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
                    + " shows " + texts(activity.getWindow().getDecorView(), new StringBuilder());
            // Only changes are printed, so a screen that sits unchanged gives a single line.
            if (!now.equals(shown)) System.out.println(time + " ms: " + now);
            shown = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        // The class is taken from the intent's component, so every intent followed must be
        // explicit; setup() runs create through visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Depth-first, parent before children, so texts come in view-tree order; the splash
     * placeholder gives [Ad][Skip].
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
