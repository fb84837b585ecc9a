/*
 * Shows the in-game menu as its own activity. Each button is wired to one shared listener class,
 * which receives this activity and an action code. onTouchEvent closes the menu on a touch that
 * starts outside the window. getHelpHtml picks the page for the current game's info.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;

import java.io.File;

/**
 * In-game menu. Each button passes its own action code (1, 2, 10, 3, 7, 8, 4, 5 or 6) to
 * GameMenuClickListener, and a touch outside the window closes the menu.
 */
public class GameMenuAct extends Activity {
	
	Button saveStateButton;
	Button loadStateButton;
	Button gameShotButton;
	Button combiKeyButton;
	Button cheatButton;
	Button screenButton;
	Button gameInfoButton;
	Button restartButton;
	Button closeButton;
	
	/**
	 * Event coordinates are relative to this window, so negative values or values past the decor
	 * view's size mean outside. The system touch slop widens the margin: with a slop of 16 and a
	 * width of 400, x = 420 counts as outside but x = 410 does not.
	 */
	private boolean isOutsideTouch(Activity act, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
		View decor = act.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop))
				|| (y > (decor.getHeight() + slop));
	}
	
	/**
	 * Returns the URL of the game's own info page, or of the search page when the game has none.
	 */
	String getHelpHtml() {
		// The page name is the ROM name taken from AppConfig.helpPage, looked up as an .htm file
		// in baseDir.
		String dataName=AppConfig.getRomName(AppConfig.helpPage);
	    String dataPath=AppConfig.baseDir+dataName+".htm";
	    String url;
        if (!new File(dataPath).exists()) {
		    url = "file:///android_asset/search.htm";
		   }else {
			   url=Uri.fromFile(new File(dataPath)).toString();
		   }
       return url;  		 			
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHolder.getInstance().register(this);
		// Must be called before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.example.pp.R.layout.game_menu);	
		
		saveStateButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuSaveState);
		saveStateButton.setOnClickListener(new GameMenuClickListener(this, this, 1));
		loadStateButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuLoadState);
		loadStateButton.setOnClickListener(new GameMenuClickListener(this, this, 2));	
		gameShotButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuGameShot);
		gameShotButton.setOnClickListener(new GameMenuClickListener(this, this, 10));
		combiKeyButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuCombiKey);
		combiKeyButton.setOnClickListener(new GameMenuClickListener(this, this, 3));
		cheatButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuCheat);
		cheatButton.setOnClickListener(new GameMenuClickListener(this, this, 7));
		screenButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuScreen);
		screenButton.setOnClickListener(new GameMenuClickListener(this, this, 8));
		gameInfoButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuGameInfo);
		gameInfoButton.setOnClickListener(new GameMenuClickListener(this, this, 4));
		restartButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuRestartGame);
		restartButton.setOnClickListener(new GameMenuClickListener(this, this, 5));
		closeButton=(Button)findViewById(com.athena.kof98mgv4.R.id.menuCloseGame);
		closeButton.setOnClickListener(new GameMenuClickListener(this, this, 6));
		
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(this, event)) {
        	// Only the initial press is checked, so a drag that starts inside and ends outside
        	// does not close the menu.
        	finish();
        }
        return super.onTouchEvent(event);
    }		
}
