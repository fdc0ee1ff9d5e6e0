/*
 * Launcher screen that inflates activity_main. startWorkout and openSettings take the clicked
 * View, the form a layout's onClick attribute calls, and each starts its screen on top of this
 * one, which stays in the back stack.
 */
package com.zalnerel.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.workout.fitness.superplank5min.R;

/**
 * The launcher: one button opens the workout, the other the settings.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void startWorkout(View view) {
        startActivity(new Intent(this, NewWorkoutActivity.class));
    }

    public void openSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }
}
