/*
 * Test helpers over Robolectric. launch resolves the app's launch intent through the package
 * manager. open clicks a launcher button found by its text and starts the activity that click
 * requested, and start builds any activity from an intent through setup. restart, field, text and
 * idle reach into the repository singleton, private fields, text views and the main looper's
 * clock.
 */
package com.zalnerel.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.WorkoutRepository;

/**
 * Starts the app from its launcher, as the manifest names it, and the screens it opens from there.
 */
public final class AppRunner {

    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the screen that the launcher's button with that text opens. */
    public static ActivityController<? extends Activity> open(String buttonText) throws Exception {
        Activity launcher = launch().get();
        ArrayList<View> found = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(found, buttonText, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains buttonText, ignoring case; with no match,
        // get(0) throws and fails the test.
        found.get(0).performClick();
        // The click only records the intent; getNextStartedActivity takes it, and start builds
        // that activity.
        return start(shadowOf(launcher).getNextStartedActivity());
    }

    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // returned screen is already showing.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The app reads its data file again, as after a restart. */
    public static void restart() throws Exception {
        Field instance = WorkoutRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance build a new repository from the data
        // file.
        instance.set(null, null);
    }

    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock and runs the posted work that falls due, such as
        // CountdownTimer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
