/*
 * Shows one game's details: text from the native emulator, a gallery of saved screenshots, a grid
 * of save-state slots and a tree of IPS patches built from patch descriptions. onCreate sets up
 * the emulator for the ROM and scans pictures. initViews then loads the state and patch lists, and
 * setupTree turns the patch list into sorted tree nodes; each step reads what the one before it
 * loaded. onResume rescans pictures and slots, a mapped key launches FbaActivity, and cached patch
 * bitmaps are recycled on destroy.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.killer.Log;
import com.alnofen.fba.FbaActivity;
import com.alnofen.fba.FbaEmu;
import com.alnofen.treeview.InMemoryTreeStateManager;
import com.alnofen.treeview.TreeBuilder;
import com.alnofen.treeview.TreeStateManager;
import com.alnofen.treeview.TreeViewList;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameDetail extends Activity implements DownloadListener {

	/**
	 * Static, so entries outlive one screen; keys are patch paths, and recycleBitmaps and
	 * onDestroy remove and recycle them.
	 */
	public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	private static final String TAG = GameDetail.class.getSimpleName();

	/**
	 * Covers indices start to end - 1. It takes each bitmap out of the map before recycling it, so
	 * no later lookup returns a recycled bitmap; end must not exceed the patch count.
	 */
	final void recycleBitmaps(int start, int end) {
		int i;
		i = start;
		while (i < end) {
			Bitmap bmp = bitmapCache.get(ipsPatchPaths.get(i));
			if (bmp != null) {
				bitmapCache.remove(ipsPatchPaths.get(i));
				bmp.recycle();
			}
			i++;
		}

		return;
	}

	public String romPath;

	String romTitle;
	TextView titleView;
	Button startButton;
	TextView infoView;
	TextView topBarView;
	GalleryAdapter picAdapter;
	GridView saveGrid;
	Gallery picGallery;
	TreeViewList mainTreeView;
	public Drawable checkMarkDrawable;

	private static final int depthWeights[] = { 0, 0, 1, 1, 1, 2, 2, 1, 1, 2, 1,
			0, 0, 0, 1, 2, 3, 2, 0, 0, 1, 2, 0, 1, 2, 0, 1 };

	final boolean ready = true;
	List<String> imagePaths = new ArrayList<String>();
	int selectedImage = -1;
	boolean hasSavedImages;
	int pictureHeight;
	final int thumbWidth = 240;
	final int thumbHeight = 120;
	boolean dirty = false;
	final int maxStateSlots = 8;

	RadioGroup stateRadioGroup;
	int scrollState;
	int selectedPosition;

	private String[] ipsPatchTitles;
	private String[] savedStateTitles;
	List<String> savedStatePaths;
	ArrayList<String> ipsPatchPaths;
	public static PatchNode patchNodes[];
	List<PatchItem> patchItems = new ArrayList<PatchItem>();
	public static boolean[] ipsEnabled;
	GameDetailAdapter stateAdapter;
	GameDetailAdapter ipsAdapter;
	CheckBox applyIpsBox;

	/**
	 * Rebuilds imagePaths in listFiles order from files named romName, an underscore, anything,
	 * then .png. For ROM abc, abc_1.png matches, but abcd_1.png and abc_1.PNG do not. A missing
	 * folder leaves the list empty.
	 */
	private void refreshImageList() {
		int s = 0;
		String romName = AppConfig.getRomName(romPath);
		File dir = new File(AppConfig.picDir);
		File[] pics;
		if (dir.exists()) {
			pics = dir.listFiles();
		} else {
			pics = null;
		}
		imagePaths.clear();
		if (pics != null) {
			for (File pf : pics) {
				String picFileName = pf.getName();
				if (picFileName.startsWith(romName + "_")
						&& picFileName.endsWith(".png")) {
					imagePaths.add(pf.getPath());
					s++;
				}
			}
		}
		if (s > 0) {
			hasSavedImages = true;
		} else {
			hasSavedImages = false;
		}

	}

	void initViews() {
		startButton = (Button) findViewById(com.athena.kof98mgv4.R.id.btnGameStart);
		startButton.setOnClickListener(new GameStartListener(this));

		infoView = (TextView) findViewById(com.athena.kof98mgv4.R.id.tvGameText);
		String romName = AppConfig.getRomName(romPath);
		// The emulator must already be set up for this ROM, since every line but the last comes
		// from its text fields and ROM info.
		String gameInfoText = FbaEmu.getRomText(romName, 0, 1) + " @ "
				+ FbaEmu.getRomText(romName, 0, 5) + "("
				+ FbaEmu.getRomText(romName, 0, 6) + ")" + "\n"
				+ FbaEmu.getRomText(romName, 0, 2) + "\n"
				+ AppConfig.formatRomInfo(FbaEmu.getRomInfo(romName, 1)) + "\n"
				+ AppConfig.getRomFileInfo(romPath);
		infoView.setText(gameInfoText);

		topBarView = (TextView) findViewById(com.athena.kof98mgv4.R.id.tvTopbar);
		topBarView.setText(com.example.pp.R.string.DetailTitle);
		titleView = (TextView) findViewById(com.athena.kof98mgv4.R.id.tvGameTitle);
		titleView.setText(romTitle);

		picGallery = (Gallery) findViewById(com.athena.kof98mgv4.R.id.gamePics);
		picAdapter = new GalleryAdapter(this, this);
		picGallery.setAdapter(picAdapter);
		picGallery
				.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
		if (hasSavedImages) {
			// Starts at the middle picture: 5 pictures select index 2, and 4 select index 1.
			picGallery.setSelection((imagePaths.size() - 1) / 2);
		}
		registerForContextMenu(picGallery);

		checkMarkDrawable = getResources().getDrawable(
				com.example.pp.R.drawable.check_mark);

		saveGrid = (GridView) findViewById(com.athena.kof98mgv4.R.id.gridview);
		saveGrid.setNumColumns(2);
		// Both lists must be loaded before the adapters are built, because the adapters take these
		// same list and array objects.
		refreshStateList();
		loadPatches();

		stateAdapter = new GameDetailAdapter(this, savedStatePaths,
				savedStateTitles, null, 0);
		saveGrid.setAdapter(stateAdapter);
		saveGrid.setOnItemLongClickListener(new GameItemLongClickListener(this));
		// The patch adapter is created but not attached; the grid starts on the states adapter.
		ipsAdapter = new GameDetailAdapter(this, ipsPatchPaths, ipsPatchTitles,
				ipsEnabled, 1);
		saveGrid.setOnItemClickListener(new GameItemClickListener(this));
		saveGrid.setOnScrollListener(new GridScrollListener(this));
		applyIpsBox = (CheckBox) findViewById(com.athena.kof98mgv4.R.id.cbApplyIPS);
		stateRadioGroup = (RadioGroup) findViewById(com.athena.kof98mgv4.R.id.radioGroup1);
		stateRadioGroup.setOnCheckedChangeListener(new DisplayModeListener(
				this));
		// States mode is the default, and the apply-patch checkbox stays hidden while it is
		// checked.
		stateRadioGroup.check(com.athena.kof98mgv4.R.id.radioStates);
		if (stateRadioGroup.getCheckedRadioButtonId() == com.athena.kof98mgv4.R.id.radioStates) {
			applyIpsBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Slot i is the file stateDir + romName + "." + i, for i from 0 to 7. savedStatePaths holds
	 * only existing slots in order, and savedStateTitles is indexed in step with it: with slots 0
	 * and 2 present, paths[1] is slot 2 and its title is titles[1]. Titles are overwritten, never
	 * cleared.
	 */
	void refreshStateList() {
		int i;

		String romName = AppConfig.getRomName(romPath);
		if (savedStatePaths == null) {
			savedStatePaths = new ArrayList<String>();
		} else {
			savedStatePaths.clear();
		}
		if (savedStateTitles == null) {
			savedStateTitles = new String[maxStateSlots];
		}
		String stateLabel = (String) getResources().getText(com.athena.kof98mgv4.R.string.state_name);
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");

		for (i = 0; i < maxStateSlots; i++) {
			String saveRecord = AppConfig.stateDir + romName + "." + i;

			File file = new File(saveRecord);

			if (file.exists()) {
				savedStatePaths.add(saveRecord);

				Date date = new Date(file.lastModified());
				// Labels count from 1, so slot 0 shows as stateLabel followed by 1 and its
				// timestamp.
				savedStateTitles[savedStatePaths.size() - 1] = stateLabel + (i + 1) + ":" + sdf.format(date);
			}
		}

		return;
	}

	/**
	 * It only reruns refreshStateList, which refills the same list and array, so stateAdapter sees
	 * the new contents once notified.
	 */
	void reloadStates() {
		refreshStateList();
	}

	/**
	 * Reallocates ipsEnabled, the titles and the checkbox slots (null at first) for the current
	 * patch list, so every patch starts unticked.
	 */
	void loadPatches() {
		String romName = AppConfig.getRomName(romPath);
		ipsPatchPaths = FbaEmu.getIpsPatchList(romName);
		int count = ipsPatchPaths.size();
		ipsEnabled = new boolean[count];
		ipsPatchTitles = new String[count];
		ipsCheckBoxes = new CheckBox[count];
		int i;
		for (i = 0; i < count; i++) {
			String patchDesc = FbaEmu.getIpsPatchDesc(ipsPatchPaths.get(i));
			// Only the first line is kept and numbered from 1: patch 0 whose description begins
			// A/b is titled 1:A/b.
			patchDesc = patchDesc.split("\\n")[0];
			ipsPatchTitles[i] = (i + 1) + ":" + patchDesc;
			ipsEnabled[i] = false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and up events of that key are consumed; the game starts on the press only.
		if (AppConfig.keyEnabled
				&& event.getKeyCode() == AppConfig.keyMap[0][1]) {
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			Intent intent = new Intent();
			intent.setClass(this, FbaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("romPath", romPath);
			bundle.putInt("startMode", 0);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	// Builds tree nodes from the first line of each patch description,
	// split by "/" into at most four levels.
	void parsePatches() {
		List<String[]> strings = new ArrayList<String[]>();
		List<PatchNode> rootNodes = new ArrayList<PatchNode>();
		// Maps each path prefix, such as A or A/x, to the counter value its level gave it; the
		// first patch that reaches a prefix fixes that number.
		Map<String, String> rootEntries = new HashMap<String, String>();
		String cwd;
		int index = 0;
		int size = ipsPatchPaths.size();
		int start;
		// There is one counter per depth, starting at 1 and shared by all parents. After A/x and
		// B/y, A and B get 1 and 2, and A/x and B/y also get 1 and 2.
		int[] stack = new int[] { 1, 1, 1, 1 };
		PatchNode patchNode;
		for (int i = 0; i < size; i++) {
			String desc = FbaEmu.getIpsPatchDesc(ipsPatchPaths.get(i));
			String[] nodes = desc.split("\r\n")[0].split("/");
			strings.add(nodes);
			int end;
			// Levels past the fourth are ignored, so A/b/c/d/e is filed as leaf A/b/c/d.
			for (end = nodes.length < 4 ? nodes.length : 4; index < end; index++) {
				cwd = "";
				for (int j = 0; j <= index; j++) {
					if (j < index)
						cwd += nodes[j] + "/";
					else
						cwd += nodes[j];
				}
				// A prefix already seen keeps its number, so two patches with identical first
				// lines get the same id.
				if (!rootEntries.containsKey(cwd)) {
					rootEntries.put(cwd, String.valueOf(stack[index]));
					stack[index]++;
					if (index != end - 1) {
						// A group's id sums the counters along its path as a leaf's does, level j
						// weighing 100^(3 - j), so ids sort in tree order: each group before its
						// own children. The second depth-0 group gets 2 * 1000000.
						int id = 0;
						for (int j = 0; j <= index; j++) {
							id += Integer.parseInt(rootEntries.get(String.join("/", Arrays.copyOf(nodes, j + 1)))) * (int) Math.pow(100, 3 - j);
						}
						patchNode = new PatchNode(this, false, -1, id, cwd);
						patchNode.depth = index;
						patchNode.desc = "";
						rootNodes.add(patchNode);
					}
				}
				if (index != end - 1) {
					continue;
				}
				start = 0;
				for (int j = 0; j < end; j++) {
					String s = "";
					for (int k = 0; k <= j; k++) {
						if (k < j) {
							s += nodes[k] + "/";
						} else {
							s += nodes[k];
						}
					}
					// A leaf id sums every level along its path: for "B/y" with B = 2 and y = 2,
					// the id is 2*1000000 + 2*10000 = 2020000.
					start += Integer.parseInt(rootEntries.get(s)) * (int) Math.pow(100, 3 - j);
				}
				// The leaf carries patch index i, which links it back to ipsPatchPaths. Its
				// description is kept whole, with each doubled line break collapsed to one.
				patchNode = new PatchNode(this, true, i, start, cwd);
				patchNode.depth = end - 1;
				desc = desc.replace("\r\n\r\n", "\r\n");
				patchNode.desc = desc;
				rootNodes.add(patchNode);
				break;
			}
			index = 0;
		}
		patchNodes = new PatchNode[rootNodes.size()];
		for (index = 0; index < patchNodes.length; index++) {
			patchNodes[index] = rootNodes.get(index);
		}
		// The ids keep tree order only while each level has at most 99 entries, since 100 at one
		// level equals 1 at the level above.
		Arrays.sort(patchNodes);
	}

	void setupTree() {
		parsePatches();
		mainTreeView = (TreeViewList) findViewById(com.athena.kof98mgv4.R.id.mainTreeView);
		treeData = new InMemoryTreeStateManager<Long>();
		TreeBuilder<Long> builder = new TreeBuilder<Long>(treeData);

		// Tree ids are positions in patchNodes, not PatchNode ids, and nodes go in with only their
		// depth, so the tree's shape follows from the sorted order.
		for (int i = 0; i < patchNodes.length; i++) {
			builder.addNode((long) i, patchNodes[i].depth);
		}

		treeView = (TreeViewList) findViewById(com.athena.kof98mgv4.R.id.mainTreeView);
		// Both adapters share the same checkedIds set and tree state; only patchTreeAdapter is
		// attached.
		patchTreeAdapter = new CheckableTreeAdapter(
				this,
				checkedIds,
				treeData,
				4);
		patchSelectAdapter = new CheckableTreeAdapter(
				this,
				checkedIds,
				treeData,
				4);

		treeView.setAdapter(patchTreeAdapter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		Configuration cfg = getResources().getConfiguration();
		// Portrait gives pictures a quarter of the screen height and landscape half, so a portrait
		// screen 1920 px tall gives 480.
		if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
			pictureHeight = outMetrics.heightPixels / 4;
		} else {
			pictureHeight = outMetrics.heightPixels / 2;
		}
		picAdapter.notifyDataSetChanged();
		picGallery.invalidate();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Deletes the picture last chosen in the gallery. Only a successful delete rescans and
		// refreshes the gallery, and the item counts as handled either way.
		if (hasSavedImages) {
			if (selectedImage != -1) {
				String del = imagePaths.get(selectedImage);
				File f = new File(del);
				if (f.delete()) {
					refreshImageList();
					picAdapter.notifyDataSetChanged();
					picGallery.invalidate();
					Toast.makeText(this, com.athena.kof98mgv4.R.string.delete_success_msg,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, com.athena.kof98mgv4.R.string.delete_fail_msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHolder.getInstance().register(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.example.pp.R.layout.game_detail);

		Intent intent = getIntent();
		if (intent != null) {
			romPath = intent.getStringExtra("romPath");
			Log.LogStr(romPath);
			romTitle = intent.getStringExtra("romTitle");
			Log.LogStr(romTitle);
		}
		// Must precede initViews, which reads ROM text, info and the patch list from the emulator;
		// ipsInit likewise comes before loadPatches.
		FbaEmu.soInit(0, AppConfig.appDir, AppConfig.getSettingsPath(this),
				AppConfig.getRomName(romPath), AppConfig.saveDir, this);
		FbaEmu.ipsInit(AppConfig.appDir);
		// Runs before initViews so that hasSavedImages already decides where the gallery starts.
		refreshImageList();
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		Configuration cfg = getResources().getConfiguration();
		if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
			pictureHeight = outMetrics.heightPixels / 4;
		} else {
			pictureHeight = outMetrics.heightPixels / 2;
		}
		initViews();
		// Must follow initViews, because parsePatches reads the ipsPatchPaths that loadPatches
		// filled there.
		setupTree();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The delete item appears only when pictures exist, matching the check in
		// onContextItemSelected.
		if (hasSavedImages)
			menu.add(com.athena.kof98mgv4.R.string.MenuDelImage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.athena.kof98mgv4.R.menu.game_detail, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Recycles the cached bitmap of every patch, as recycleBitmaps does, before the superclass
		// teardown.
		int count = ipsPatchPaths.size();
		int i;
		for (i = 0; i < count; i++) {
			Bitmap bmp = bitmapCache.get(ipsPatchPaths.get(i));
			if (bmp != null) {
				bitmapCache.remove(ipsPatchPaths.get(i));
				bmp.recycle();
			}
		}

		super.onDestroy();
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// The URL is handed to whatever app handles ACTION_VIEW instead of being fetched here.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case com.athena.kof98mgv4.R.id.setting:
			Intent intent_setting = new Intent();
			intent_setting.setClass(this, OptionAct.class);
			startActivity(intent_setting);
			break;
		case com.athena.kof98mgv4.R.id.about:
			Intent intent_about = new Intent();
			intent_about.setClass(this, HelpAct.class);
			startActivity(intent_about);
			break;
		case com.athena.kof98mgv4.R.id.exit:
			AppHolder.getInstance().onTerminate();
			break;
		}
		// Returns true for every item, matched or not.
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rescans pictures and save slots on each return so that new files appear, and recentres
		// the gallery on the middle picture.
		refreshImageList();
		if (hasSavedImages) {
			picGallery.setSelection((imagePaths.size() - 1) / 2);
		}
		picAdapter.notifyDataSetChanged();
		picGallery.invalidate();
		reloadStates();
		stateAdapter.notifyDataSetChanged();
		saveGrid.invalidate();
	}

	private TreeViewList treeView;
	CheckableTreeAdapter patchTreeAdapter;

	private CheckableTreeAdapter patchSelectAdapter;

	public CheckBox[] ipsCheckBoxes;

	public final Set<Long> checkedIds = new HashSet<Long>();

	private TreeStateManager<Long> treeData = null;

}
