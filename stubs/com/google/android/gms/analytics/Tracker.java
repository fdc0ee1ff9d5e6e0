package com.google.android.gms.analytics;

/**
 * Stand-in for the Google Analytics tracker; the app only keeps it.
 */
public class Tracker {
}
