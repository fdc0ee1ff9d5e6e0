/*
 * Base for the app's screens. It exposes the framework action bar as getSupportActionBar, and it
 * turns Up into a CLEAR_TOP start of the parent intent followed by finish, always reporting
 * success.
 */
package com.zalnerel.fitness.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;

/**
 * The base of the app's screens: the action bar is the framework's.
 */
public class BaseActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /**
     * Up opens the parent the manifest names on top of its task and closes this screen.
     */
    @Override
    public boolean navigateUpTo(Intent upIntent) {
        startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        return true;
    }
}
