package com.alnofen.fbaapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that exit can finish them all.
 */
public class AppHolder {
	private static final AppHolder instance = new AppHolder();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppHolder getInstance() {
		return instance;
	}

	public void register(Activity activity) {
		activities.add(activity);
	}

	/** Finishes every registered screen. */
	public void onTerminate() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
