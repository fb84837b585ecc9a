/*
 * Stores the folder as the current path and builds GameListAct on it, then waits for the list to
 * fill. It prints each row's title, name and path and draws the whole window into a PNG.
 */
package com.alnofen.fbaapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alnofen.util.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

/**
 * The start: `mvn -B test -Dtest=StartApp -Dfolder=<dir>` opens the ROM list on <dir> in
 * Robolectric, prints its rows and writes target/start.png. Not part of the plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String folder = new File(System.getProperty("folder", ".")).getAbsolutePath();
		// GameListAct opens on this saved current path.
		AppConfig.saveCurrentPath(RuntimeEnvironment.getApplication(), folder);
		GameListAct activity = Robolectric.buildActivity(GameListAct.class).setup().get();
		ListView list = (ListView) activity.findViewById(com.athena.kof98mgv4.R.id.filelist);
		// Up to 100 rounds of 50 ms, about 5 s, until the list has an adapter, draining the main
		// looper each round so posted work runs; after that it prints whatever gameList holds.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (HashMap<String, Object> row : activity.gameList) {
			System.out.println(row.get("GameTitle") + " | " + row.get("GameName") + " | " + row.get("GamePath"));
		}
		View root = activity.getWindow().getDecorView();
		// setup() has laid out the decor view, so its size gives the full screen.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		BitmapUtil.saveBitmap(screen, new File("target/start.png").getAbsolutePath());
		System.out.println("screen: target/start.png");
	}
}
