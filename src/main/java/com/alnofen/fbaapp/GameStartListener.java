package com.alnofen.fbaapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alnofen.fba.FbaActivity;

import java.util.ArrayList;

/**
 * Start button listener: opens FbaActivity on the ROM like GameDetail.dispatchKeyEvent, and when
 * "Apply IPS" is checked passes the paths of the enabled patches as "ipsPatches".
 * @see android.view.View.OnClickListener
 */
class GameStartListener implements OnClickListener {
	final GameDetail detail;

	GameStartListener(GameDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.detail, FbaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("romPath", this.detail.romPath);
		bundle.putInt("startMode", 0);
		if (this.detail.applyIpsBox.isChecked()) {
			ArrayList<String> patches = new ArrayList<String>();
			for (int i = 0; i < GameDetail.ipsEnabled.length; i++) {
				if (GameDetail.ipsEnabled[i]) {
					patches.add(this.detail.ipsPatchPaths.get(i));
				}
			}
			bundle.putStringArray("ipsPatches", patches.toArray(new String[patches.size()]));
		}
		intent.putExtras(bundle);
		this.detail.startActivityForResult(intent, 0);
	}
}
