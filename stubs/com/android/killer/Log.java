// Stand-in for the com.android.killer logging helper, which cannot be had here: writes to
// android.util.Log.
package com.android.killer;

/**
 * Debug log helper.
 */
public class Log {
	private static final String TAG = "killer";

	/** Writes s to the debug log. */
	public static void LogStr(String s) {
		android.util.Log.d(TAG, s);
	}
}
