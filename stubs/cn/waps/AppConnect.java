// Stand-in for the Waps ad service SDK, which cannot be had here: no network, no ads,
// every config value is the caller's default.
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Ad service connection; shows nothing and answers every config query with its default.
 */
public class AppConnect {
	private static AppConnect instance;

	AppConnect() {
	}

	/** Returns the shared connection; the app id and channel are not used. */
	public static AppConnect getInstance(String id, String channel, Context ctx) {
		return getInstance(ctx);
	}

	/** Returns the shared connection. */
	public static AppConnect getInstance(Context ctx) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** Returns def: there is no online config here. */
	public String getConfig(String key, String def) {
		return def;
	}

	/** Shows nothing: the layout is left as it is. */
	public void showBannerAd(Context ctx, LinearLayout layout) {
	}

	/** Closes the connection (nothing to close). */
	public void close() {
	}
}
