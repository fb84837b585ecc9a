/*
 * Lists the folders and ROM files of the current directory as a game list and opens a detail or
 * emulator screen for the chosen entry. onCreate restores the saved path, shows a progress dialog
 * and starts the title-loading thread, and startScan lists ROMs and starts a scan thread.
 * setGameRomFiles rebuilds gameList from the RomEntry array and posts to handler.
 * updateGameListView binds gameList to the ListView. gameList and selectedPosition are shared with
 * the separate click listeners, and the launch methods read the row at selectedPosition, so it
 * must be a valid index when they run.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;

import com.alnofen.rom.RomEntry;
import com.alnofen.rom.RomUtil;
import com.alnofen.fba.FbaActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameListAct extends Activity implements GameListListener{
	private WindowManager windowManager;
	private ListView fileList;
	
	/**
	 * Toggled by the sorting menu item and passed to RomUtil.listRoms on the next scan.
	 */
	boolean sorting;
	String currentPath = null;
	/**
	 * One map per row with the keys GameThumb (a drawable id or a decoded Bitmap), GameTitle,
	 * GameName and GamePath. populateGameList always puts the up-one-level entry first.
	 */
	ArrayList<HashMap<String, Object>> gameList;	
	/**
	 * Filled by startScan from currentPath before the scan thread starts.
	 */
	RomEntry romFiles[];
	
	TextView overlayView;
	ProgressDialog progressDialog = null;
	SortHelper sortHelper = new SortHelper(this);
    boolean sortAscending;
    boolean scrolling;
    /**
     * Row in gameList used by openGameDetail and onStateFileChosen; -1 until a row is picked.
     */
    int selectedPosition = -1;
    /**
     * Row restored by updateGameListView after a rebuild; out-of-range values fall back to the
     * last row.
     */
    int lastPosition;
    
    /**
     * Kept as a string because it holds the raw config value; showAd shows a banner only when it
     * equals "true".
     */
    String adEnabled = "false";
    String adType = "0";
    /**
     * Maps lowercased ROM names to display titles. Keys are taken from the file as written, so
     * only lowercase keys can match the lookup in populateGameList.
     */
    HashMap<String, String> titleMap;
    
    Button contentButton;
    
    
    PopupWindow popupWindow;
	private ListView popupList;
	List<String> popupItems;		
	private View popupView;
    
    private View contentView;
	
	/**
	 * The popup and its list are built only on the first call and reused afterwards. The five
	 * items are in the same order as menuMode values 0 to 4 used for the button text in onCreate.
	 */
	void showPopupMenu(View parent) {		
		if (popupWindow == null ) {
			 LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			 popupView = layoutInflater.inflate(com.example.pp.R.layout.popup_menu, null);
				
			 popupList = (ListView) popupView.findViewById(com.athena.kof98mgv4.R.id.lv_list);			 		
			
			 popupItems = new ArrayList<String>();
			 popupItems.add(getResources().getString(com.example.pp.R.string.ListAll));
			 popupItems.add(getResources().getString(com.example.pp.R.string.ListKnown));
			 popupItems.add(getResources().getString(com.example.pp.R.string.ListFavourites));
			 popupItems.add(getResources().getString(com.example.pp.R.string.ListByBoard));
			 popupItems.add(getResources().getString(com.example.pp.R.string.ListByType));			 		
			 StringListAdapter adapter = new StringListAdapter(this,popupItems);
			 popupList.setAdapter(adapter);	 		
	         popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		}
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		// 这个是为了点击\"返回Back\"也能使其消失,并且并不会影响你的背景  
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		popupWindow.showAsDropDown(parent,0,0);
		
		// Set on every show; it replaces the previous listener on the reused list.
		popupList.setOnItemClickListener(new PopupItemClickListener(this));
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.example.pp.R.menu.game_list, menu);
        return super.onCreateOptionsMenu(menu);        
    }
    
    
    
    /**
     * Appends rows to gameList, which must already exist. Hidden folders and non-ROM files are
     * left out. A ROM's thumbnail is its .ico icon when one decodes, otherwise the default ROM
     * icon.
     */
    private void populateGameList(RomEntry romFiles[]) {
    	HashMap<String, Object> folderItem = new HashMap<String, Object>();
    	folderItem.put("GameThumb", com.athena.kof98mgv4.R.drawable.updir);
    	folderItem.put("GameTitle", getResources().getString(com.example.pp.R.string.UpOneLevel));
    	// The up entry's path is currentPath itself; getParentDir derives where it leads.
    	folderItem.put("GameName", currentPath);
    	folderItem.put("GamePath", currentPath);
    	gameList.add(folderItem);
    	
    	if (romFiles!=null) {   
    		// Scales icons from the default 160 dpi to the screen density, so a 32 px icon becomes
    		// 64 px on a 320 dpi screen.
    		BitmapFactory.Options opts = new BitmapFactory.Options();
    		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
    		opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
    		
    		for(int i=0;i<romFiles.length;i++) {
    			if (romFiles[i].file.isDirectory() && !romFiles[i].file.isHidden()) {
    				String dirPath = romFiles[i].file.getPath();
    				HashMap<String, Object> dirItem = new HashMap<String, Object>();
    				dirItem.put("GameThumb", com.example.pp.R.drawable.folder);
    				dirItem.put("GameTitle", AppConfig.getDisplayName(dirPath));
    				// list() can return null for an unreadable folder, and then the row has no
    				// file count.
    				if (romFiles[i].file.list()!=null) {
    					dirItem.put("GameName", "files:" + romFiles[i].file.list().length);
    				}
    				dirItem.put("GamePath", dirPath);
    				gameList.add(dirItem);
    			}else if (romFiles[i].file.isFile()) {       				
	                String filePath = romFiles[i].file.getPath();
	                long fileSize = romFiles[i].file.length();
	                
	                String sizeStr;
	                // Strict comparisons mean exactly 1024 bytes still shows as "1024 Bytes".
	                // Rounding to one decimal: 1572864 bytes gives round(1.5*10)/10 = 1.5 MB, and
	                // 2560 bytes gives 2.5 KB.
	                if (fileSize > 1024*1024) {
	                	sizeStr="  (" + Math.round((float)fileSize/(1024*1024)*10)/10f + " MB)";
	                }else if (fileSize > 1024) {
	                	sizeStr="  (" + Math.round((float)fileSize/(1024)*10)/10f + " KB)";
	                }else {
	                	sizeStr="  (" + fileSize + " Bytes)";
	                }
	            	
	            	if (AppConfig.isRomFile(filePath)) {
	            		HashMap<String, Object> fileItem = new HashMap<String, Object>();     
	            		String iconPath = AppConfig.getRomName(filePath).toLowerCase();
	            		
	            		// icon names may not start with a digit
	            		if ( Character.isDigit(iconPath.charAt(0)) ) {
	            			iconPath = "a"+iconPath;
	            		}
	            		
	            		Bitmap bm = BitmapFactory.decodeFile(AppConfig.baseDir + "icon/" + iconPath+".ico", opts);               		
	            		if ( bm != null) {
	            			fileItem.put("GameThumb", bm);
	            		}else {
	            			fileItem.put("GameThumb", com.example.pp.R.drawable.rom_icon);
	            		}
	            		
	            		String title=null;
	            		// With titleSource 1 the mapped title is shown and the file name moves to
	            		// the second line. A missing entry falls through to the default naming
	            		// below.
	            		if (AppConfig.titleSource==1){
	            			title=titleMap.get(AppConfig.getRomName(filePath).toLowerCase());
		            		if(title!=null){
		            			fileItem.put("GameTitle", title);
			            		fileItem.put("GameName", AppConfig.getDisplayName(filePath) + sizeStr);
		            		}	            	
	            		}
	            		
	            		if (title==null) {	            			
	            			// For .fba files the second line reads "fba game" plus the size
	            			// instead of the file name.
	            			if(filePath.endsWith(".fba")){
	            				fileItem.put("GameTitle", AppConfig.getRomName(filePath));
	            				fileItem.put("GameName", "fba game"+sizeStr);	            				
	            			}else {
	            				fileItem.put("GameTitle", AppConfig.getRomName(filePath));
	            				fileItem.put("GameName", AppConfig.getDisplayName(filePath) + sizeStr); 		
	            			} 			            			
            			}
	            		
	            		fileItem.put("GamePath", filePath);
	            		gameList.add(fileItem);
	            	} 
    			} 	
    		}   		
        }
    }
    
    /**
     * Creates a new gameList before populating it, so rows from an earlier scan never carry over.
     * A null array still produces the lone up-one-level row.
     */
    void setGameRomFiles(RomEntry romFiles[]) {
        gameList=new ArrayList<HashMap<String, Object>>();
        if (romFiles==null)
        	handler.sendEmptyMessage(0); 
        
        populateGameList(romFiles);
        handler.sendEmptyMessage(0);                                     
    }
    
    Handler handler = new ScanHandler(this);

    @Override
    protected void onDestroy() {    	
    	windowManager.removeView(overlayView);
    	
    	closeAds();
        super.onDestroy();
    }

    private void initOverlay() {
    	overlayView = (TextView) View.inflate(this, com.athena.kof98mgv4.R.layout.overlay, null);
		windowManager = this.getWindowManager();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE     
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(overlayView, lp);    	
    }

    AdapterView.OnItemClickListener itemClickListener=new ItemClickListener(this);
    
    AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
    
    private static final int REQUEST_FBA = 0;
    
    /**
     * Cuts currentPath at its last slash. "/sdcard/roms" gives "/sdcard", "/sdcard" gives "/", and
     * a path without a slash is returned unchanged.
     */
    final String getParentDir() {
    	String path=currentPath;
    	int i=path.lastIndexOf('/');
    	if (i>0)
    		path=path.substring(0,i);
    	else if (i==0)
    		path="/";
    	return path;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// BACK is consumed on release as well, so it never reaches the default handling that would
    	// close the activity.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	return true;    	  		
    	}else {
            return super.onKeyUp(keyCode, event);
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// BACK opens the options menu, whose exit item saves the path and ends the app.
    		openOptionsMenu();
            return true;
    	}else {
            return super.onKeyDown(keyCode, event);
    	}
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        AppHolder.getInstance().register(this);
		
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		contentView = inflater.inflate(com.example.pp.R.layout.game_list, null);
		setContentView(contentView);
               
        initAds();
        // The overlay is added to the window manager here and removed in onDestroy.
        initOverlay();

        fileList = (ListView) findViewById(com.athena.kof98mgv4.R.id.filelist);
        fileList.setLongClickable(true);
        fileList.setOnItemClickListener(itemClickListener);
        fileList.setOnItemLongClickListener(itemLongClickListener);
        fileList.setOnScrollListener(new ScrollListener(this));
        fileList.setOnTouchListener(new TouchListener(this));
        
        // The path must be loaded before any scan, because startScan lists currentPath.
        currentPath = AppConfig.loadPath(this);
        
        startTitleLoad();        

        AppConfig.loadSettings(this);
        
        contentButton = (Button) findViewById(com.athena.kof98mgv4.R.id.menuBtn);
                
        // AppConfig.loadSettings above must run first so menuMode, boardIndex and typeIndex hold
        // the saved values. The board and type arrays list the same six entries, in the same
        // order, as showBoardDialog and showTypeDialog.
        if (AppConfig.menuMode==0) {
        	contentButton.setText(com.example.pp.R.string.ListAll);
        }else if (AppConfig.menuMode==1) {
        	contentButton.setText(com.example.pp.R.string.ListKnown);
        }else if (AppConfig.menuMode==2) {
        	contentButton.setText(com.example.pp.R.string.ListFavourites);
        }else if (AppConfig.menuMode==3) {
        	int[] boards = new int[]{ 
        	com.athena.kof98mgv4.R.string.BoardCPS1,
        	com.athena.kof98mgv4.R.string.BoardCPS2,
        	com.athena.kof98mgv4.R.string.BoardCPS3,
        	com.athena.kof98mgv4.R.string.BoardNEOGEO,
        	com.athena.kof98mgv4.R.string.BoardPGM,
        	com.athena.kof98mgv4.R.string.BoardOthers
        	};
        	// boardIndex must be 0 to 5, or the array lookup throws.
        	contentButton.setText(boards[AppConfig.boardIndex]);
        }else if (AppConfig.menuMode==4) {
        	int[] types = new int[]{ 
        	com.athena.kof98mgv4.R.string.TypeFight,
        	com.athena.kof98mgv4.R.string.TypeAction,
        	com.athena.kof98mgv4.R.string.TypeShoot,
        	com.athena.kof98mgv4.R.string.TypeSports,
        	com.athena.kof98mgv4.R.string.TypeCasual,
        	com.athena.kof98mgv4.R.string.TypeOthers
        	};
        	contentButton.setText(types[AppConfig.typeIndex]);
        }
        
        contentButton.setOnClickListener(new MenuButtonClickListener(this));
        
        showAd();

        com.umeng.update.c.a(false);
	      com.umeng.update.c.a(this);

    }
    
    
    public void showAd() {
    	LinearLayout adsLayout = (LinearLayout)findViewById(com.athena.kof98mgv4.R.id.AdLinearLayout);
		if (adEnabled.equals("true")) {			
	    	AppConnect.getInstance(this).showBannerAd(this, adsLayout); 
		}    	
    }
    
    /**
     * Reads a GBK-encoded text file of lines such as kof98,"The King of Fighters 98". The key is
     * the text before the first comma. The value skips one character after the comma and drops the
     * last character, giving The King of Fighters 98. Lines with no comma, a comma first, or an
     * empty value are skipped. Any read error is printed and leaves the entries read so far.
     */
    void loadTitleMap(String path) {
        titleMap = new HashMap<String, String>();
        try {
            FileInputStream fin = new FileInputStream(path);
            InputStreamReader reader = new InputStreamReader(fin, "GBK");
            BufferedReader bufferReader = new BufferedReader(reader);
            String line = bufferReader.readLine();
            while(line!=null){
            	line=line.trim();
            	int i=line.indexOf(",");
            	if (i>0) {
                	// The value runs from i+2 up to length-1, so this rejects lines where that
                	// range would be empty or negative.
                	if (i+2<line.length()-1 ) {
                    	String key = line.substring(0, i);
                    	String value = line.substring(i+2, line.length()-1);
                    	titleMap.put(key, value);                		
                	}
            	}
            	line = bufferReader.readLine();
            }
            bufferReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * A new adapter is created on every call, which resets the list to the current gameList. The
     * view binder handles thumbnails that may be either a resource id or a Bitmap.
     */
    final void updateGameListView() {
        final SimpleAdapter sa = new GameListAdapter(this, this, gameList, com.example.pp.R.layout.game_list_item,
    	        new String[]{"GameThumb", "GameTitle", "GameName", "GamePath"},
    	        new int[]{com.athena.kof98mgv4.R.id.GameThumb, com.athena.kof98mgv4.R.id.GameTitle,
    	        		com.athena.kof98mgv4.R.id.GameName, com.athena.kof98mgv4.R.id.GamePath});
        sa.setViewBinder(new ThumbViewBinder(this));
        fileList.setAdapter(sa);

        // A size of 1 means only the up-one-level row exists, so nothing was found.
        if( gameList.size() <= 1) {
        	Toast.makeText(this, com.athena.kof98mgv4.R.string.nofile_found_msg, Toast.LENGTH_SHORT).show();
        }
        else if (lastPosition>=0 && lastPosition<fileList.getCount()) {
        	fileList.setSelection(lastPosition);
        }else if (fileList.getCount()>0) {
        	fileList.setSelection(fileList.getCount()-1);        	
        }
    }

    final void startScan() {
    	// Listing runs on the calling thread before the dialog appears; only the work in
    	// ScanThread runs off the UI thread.
    	romFiles = RomUtil.listRoms(new File(currentPath), sorting );
    	progressDialog = ProgressDialog.show(this, (String) getResources().getText(com.athena.kof98mgv4.R.string.prg_title), 
    			(String) getResources().getText(com.athena.kof98mgv4.R.string.prg_findgame), true);
    	ScanThread scanThread = new ScanThread(this);
    	scanThread.start();
    }
    
    void startTitleLoad() {
    	// The dialog is stored in the shared field so the code that finishes the load can dismiss
    	// it.
    	progressDialog = ProgressDialog.show(this, (String) getResources().getText(com.athena.kof98mgv4.R.string.prg_title), 
    			(String) getResources().getText(com.athena.kof98mgv4.R.string.prg_findgame), true);
    	TitleLoadThread titleLoadThread = new TitleLoadThread(this);
    	titleLoadThread.start();
    }    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        
        switch(item.getItemId()) {
            case com.athena.kof98mgv4.R.id.sorting:
            	// Flips the order and rescans immediately, so each tap reverses the list.
            	sorting=!sorting;
            	startScan();
                break;
            case com.athena.kof98mgv4.R.id.setting:{
                Intent intent = new Intent();
                intent.setClass(this, OptionAct.class);                  
                startActivity(intent);
            }
            	break;
            case com.athena.kof98mgv4.R.id.about:{
                Intent intent = new Intent();
                intent.setClass(this, HelpAct.class);
                startActivity(intent);            	
            }
            	break;
            case com.athena.kof98mgv4.R.id.exit:
            	// Saves the path before shutdown, because the exit path does not rely on onPause.
            	AppConfig.saveCurrentPath(this, currentPath);
            	AppHolder.getInstance().onTerminate();
            	break;
        }
        return true;
    }
    
	/**
	 * The title must match the save file's base name in saveDir; only the file's existence is
	 * checked.
	 */
	boolean hasSaveState(String title) {		
		String path=AppConfig.saveDir + title + ".dat";	        		
        File file = new File( path );	        		
        return file.exists();
	}	
	
    /**
     * Returns false without navigating when the selected path no longer exists on disk. Mode 0
     * asks GameDetail for a normal start, and the result returns under REQUEST_FBA.
     */
    public boolean openGameDetail(){
        HashMap<String, Object> game = gameList.get(selectedPosition);
        String filePath=(String)game.get("GamePath");
        
        if (!(new File(filePath)).exists())
        	return false;
		String romTitle = (String) game.get("GameTitle");
		// Rows without a mapped title fall back to the second-line text as the title.
		if (romTitle.equals("")) {
			romTitle = (String) game.get("GameName");
		}
		
        Intent intent = new Intent();
        intent.setClass(this, GameDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("romPath", filePath);
        bundle.putString("romTitle", romTitle);
        bundle.putInt("startMode", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_FBA);
        
        AppConfig.logEvent("RomOpen:" + filePath);
        
    	return true;    	
    }
	
    @Override
    public boolean onFileLongPress(String romPath) {
    	return false;
    }
    
    void initAds() {
    	AppConnect.getInstance("YOUR_WAPS_APP_ID", "gfan", this);
    	// Both values come from remote config with local defaults, so ads stay off unless the
    	// config says "true".
    	adEnabled = AppConnect.getInstance(this).getConfig("listad", "false");
    	adType = AppConnect.getInstance(this).getConfig("adtype", "0");
    }
    
	@Override
	public boolean onStateFileChosen(String statePath) {
		
		// Launches the emulator directly in mode 1 with the chosen state file, bypassing the
		// detail screen.
		HashMap<String, Object> game = gameList.get(selectedPosition);
        String filePath=(String)game.get("GamePath");
        
    	Intent intent = new Intent();
        intent.setClass(this, FbaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("romPath", filePath);
        bundle.putInt("startMode", 1);
        bundle.putString("statePath", statePath);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_FBA);			
		return true;
	}
	
	void closeAds() {
		AppConnect.getInstance(this).close();
	}
    
    /**
     * The three actions are told apart only by their position in this array, so
     * GameListClickListener depends on this order.
     */
    void showSettingsDialog() {
    	GameListClickListener listener = new GameListClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(
        		new String[]{
        				getResources().getString(com.example.pp.R.string.MenuAddFavourite),
        				getResources().getString(com.example.pp.R.string.MenuRemoveFavourite),
        				getResources().getString(com.example.pp.R.string.MenuDeleteFile)
        		},
        		listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();    	
    }
    
    void showBoardDialog() {    	
    	BoardTypeListener listener = new BoardTypeListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(
        		new String[]{ 
        				getResources().getString(com.athena.kof98mgv4.R.string.BoardCPS1),
        				getResources().getString(com.athena.kof98mgv4.R.string.BoardCPS2),
        				getResources().getString(com.athena.kof98mgv4.R.string.BoardCPS3),
        				getResources().getString(com.athena.kof98mgv4.R.string.BoardNEOGEO),
        				getResources().getString(com.athena.kof98mgv4.R.string.BoardPGM),
        				getResources().getString(com.athena.kof98mgv4.R.string.BoardOthers)
        		},
        		listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();    	
    }
    
    void showTypeDialog() {    	
    	GameTypeListener listener = new GameTypeListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(
        		new String[]{ 
        				getResources().getString(com.athena.kof98mgv4.R.string.TypeFight),
        				getResources().getString(com.athena.kof98mgv4.R.string.TypeAction),
        				getResources().getString(com.athena.kof98mgv4.R.string.TypeShoot),
        				getResources().getString(com.athena.kof98mgv4.R.string.TypeSports),
        				getResources().getString(com.athena.kof98mgv4.R.string.TypeCasual),
        				getResources().getString(com.athena.kof98mgv4.R.string.TypeOthers)
        		},
        		listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();    	
    }
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    protected void onResume() {    	
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	// Saves on every pause so the next onCreate reopens the same folder.
    	AppConfig.saveCurrentPath(this, currentPath);
    	super.onPause();
    }
	
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}
}
