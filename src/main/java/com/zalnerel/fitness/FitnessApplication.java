/*
 * Keeps process-wide services on the Application object. onCreate stores the instance in a static
 * field and builds two Volley request queues, and getTracker creates the analytics tracker on its
 * first call. getInstance returns null until onCreate has run.
 */
package com.zalnerel.fitness;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.workout.fitness.superplank5min.R;

public class FitnessApplication extends Application {
	private static FitnessApplication instance = null;
	private RequestQueue requestQueue;
	private RequestQueue secondaryRequestQueue;
	private Tracker tracker;
	
	public static FitnessApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		requestQueue = Volley.newRequestQueue(this);
		secondaryRequestQueue = Volley.newRequestQueue(this);
	}
	
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
	
	/**
	 * Synchronized so that simultaneous first calls build a single tracker and turn on automatic
	 * activity reports only once.
	 */
	synchronized public Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.analytics);
			analytics.enableAutoActivityReports(this);
		}
		return tracker;
	}
	
}
