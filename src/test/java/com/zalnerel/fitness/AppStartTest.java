/*
 * Launches the app under Robolectric, collects the texts of all visible text views on the first
 * screen, prints them and checks that both buttons are there. It then checks that each button
 * opens its screen, and checks the application singleton, its request queue and that the tracker
 * comes back as one object.
 */
package com.zalnerel.fitness;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerel.fitness.activity.NewWorkoutActivity;
import com.zalnerel.fitness.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command: starts the app from its launcher and prints the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsItsButtonsAndEachOpensItsScreen() throws Exception {
        Activity launcher = AppRunner.launch().get();
        List<String> texts = new ArrayList<>();
        collectTexts(launcher.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + texts);
        assertTrue(texts.contains("Start workout"));
        assertTrue(texts.contains("Settings"));

        // Each open call starts a fresh launcher, so the two clicks do not share a screen.
        assertTrue(AppRunner.open("Start workout").get() instanceof NewWorkoutActivity);
        assertTrue(AppRunner.open("Settings").get() instanceof SettingsActivity);

        FitnessApplication app = FitnessApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getRequestQueue());
        // Two calls must return the same object, so the tracker is created once and then reused.
        assertSame(app.getTracker(), app.getTracker());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false for a view that is hidden itself or inside a hidden parent, so only
        // texts a user could see are collected.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
