// Stand-in for the Umeng update check service (obfuscated class name kept), which cannot be
// had here: no network, no effect.
package com.umeng.update;

import android.content.Context;

/**
 * Update check; does nothing.
 */
public class c {
	/** Sets whether the check runs on wifi only; no effect. */
	public static void a(boolean wifiOnly) {
	}

	/** Starts an update check; no effect. */
	public static void a(Context ctx) {
	}
}
