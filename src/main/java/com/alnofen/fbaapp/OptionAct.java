/*
 * A preference screen whose main addition is a dialog for choosing the virtual pad's style.
 * showSkinDialog lists four built-in styles with icons from the app's assets, then adds one row
 * per complete skin found in subfolders of AppConfig.skinDir, using listSkins, hasSkinFiles and
 * createSkinIcon. SkinItemClickListener relies on this row order and treats positions from 4 up as
 * indexes into the custom list. onCreate wires the other preferences and shows the stored
 * Bluetooth pad address, onActivityResult stores a newly chosen address, and onPause saves
 * AppConfig.
 */
package com.alnofen.fbaapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.athena.kof98mgv4.R;
import com.alnofen.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class OptionAct extends PreferenceActivity 
{

	/**
	 * Set in onCreate to the most recently created screen; the shown code never clears it.
	 */
	static OptionAct instance;

	/**
	 * Each visible subfolder yields an analog entry, a digital entry, both or neither, depending
	 * on which full file set it holds. A folder named "retro" holding both sets gives two entries,
	 * analog first, each titled "retro" plus a localized suffix and both pointing at the folder's
	 * absolute path.
	 */
	ArrayList<SkinEntry> listSkins()
	{
		ArrayList<SkinEntry> skinList = new ArrayList<SkinEntry>();
		
		SkinEntry se;
		File fp = new File(AppConfig.skinDir);
		File[] skinDirs = fp.listFiles();
		for(File sf : skinDirs)
		{
			if(sf.isDirectory() && sf.isHidden()==false)
			{
				if(hasSkinFiles(sf.getAbsolutePath(),true))
				{
					Bitmap bmp = createSkinIcon(sf.getAbsolutePath(),true);
					se = new SkinEntry(this,sf.getName()+this.getString(R.string.VPadTypeAnalog),sf.getAbsolutePath(),bmp);
					// This type string is saved as PREF_CUSTOM_SKIN_TYPE when the entry is picked.
					se.type = "analog";
					skinList.add(se);
				}
				
				if(hasSkinFiles(sf.getAbsolutePath(),false))
				{
					Bitmap bmp = createSkinIcon(sf.getAbsolutePath(),false);
					se = new SkinEntry(this,sf.getName()+this.getString(R.string.VPadTypeDigital),sf.getAbsolutePath(),bmp);
					se.type = "digital";
					skinList.add(se);
				}
			}
		}
		return skinList;
	}
	
	/**
	 * Reports whether skinPath holds every file of the analog or the digital set. The two sets
	 * share all button images; analog adds ANALOG.png and ANALOG_2.png, and digital adds the five
	 * BUTTON_DPAD images.
	 */
	boolean hasSkinFiles(String skinPath,boolean isAnalog)
	{
		String fnames_analog[] = {
				"ANALOG.png",
				"ANALOG_2.png",
				
				"BUTTON_1.png",
				"BUTTON_1_P.png",
				"BUTTON_2.png",
				"BUTTON_2_P.png",
				"BUTTON_3.png",
				"BUTTON_3_P.png",
				"BUTTON_4.png",
				"BUTTON_4_P.png",
				
				"BUTTON_A.png",
				"BUTTON_A_P.png",
				"BUTTON_B.png",
				"BUTTON_B_P.png",
				"BUTTON_COIN.png",
				"BUTTON_COIN_P.png",
				"BUTTON_L1.png",
				"BUTTON_L1_P.png",
				"BUTTON_PLAYER.png",
				"BUTTON_PLAYER2.png",
				"BUTTON_PLAYER3.png",
				"BUTTON_PLAYER4.png",
				"BUTTON_R1.png",
				"BUTTON_R1_P.png",
				"BUTTON_START.png",
				"BUTTON_START_P.png",
				"BUTTON_X.png",
				"BUTTON_X_P.png",
				"BUTTON_Y.png",
				"BUTTON_Y_P.png"
		};
		
		String fnames_digital[] = 
			{			
				"BUTTON_1.png",
				"BUTTON_1_P.png",
				"BUTTON_2.png",
				"BUTTON_2_P.png",
				"BUTTON_3.png",
				"BUTTON_3_P.png",
				"BUTTON_4.png",
				"BUTTON_4_P.png",

				"BUTTON_A.png",
				"BUTTON_A_P.png",
				"BUTTON_B.png",
				"BUTTON_B_P.png",
				"BUTTON_COIN.png",
				"BUTTON_COIN_P.png",
				"BUTTON_DPAD.png",
				"BUTTON_DPAD_DOWN.png",
				"BUTTON_DPAD_LEFT.png",
				"BUTTON_DPAD_RIGHT.png",
				"BUTTON_DPAD_UP.png",
				"BUTTON_L1.png",
				"BUTTON_L1_P.png",
				"BUTTON_PLAYER.png",
				"BUTTON_PLAYER2.png",
				"BUTTON_PLAYER3.png",
				"BUTTON_PLAYER4.png",
				"BUTTON_R1.png",
				"BUTTON_R1_P.png",
				"BUTTON_START.png",
				"BUTTON_START_P.png",
				"BUTTON_X.png",
				"BUTTON_X_P.png",
				"BUTTON_Y.png",
				"BUTTON_Y_P.png"
		};
		
		skinPath = skinPath + "/";
		
		if(isAnalog)
		{
			int i;
			// The loop stops at the first missing file, so i reaches the array length only when
			// every file exists; an empty folder fails on the first name.
			for(i=0;i<fnames_analog.length;i++)
			{
				File fp = new File(skinPath + fnames_analog[i]);
				if(!fp.exists())
					break;
			}
			if(i >= fnames_analog.length)
				return true;
		}
		else
		{
			int i;
			for(i=0;i<fnames_digital.length;i++)
			{
				File fp = new File(skinPath + fnames_digital[i]);
				if(!fp.exists())
					break;
			}
			if(i >= fnames_digital.length)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the folder's existing icon1.png (analog) or icon2.png (digital) when there is one.
	 * Otherwise it paints a 240 by 80 preview from the skin's own images on a fixed background
	 * colour, writes it to that icon path with BitmapUtil.saveBitmap and decodes the saved file,
	 * so later calls find the file and skip the drawing.
	 */
	Bitmap createSkinIcon(String skinPath,boolean isAnalog)
	{
		skinPath = skinPath + "/";
		String iconPath1 = skinPath + "icon1.png";
		String iconPath2 = skinPath + "icon2.png";
		String iconPath = iconPath1;
		if(!isAnalog) iconPath = iconPath2;
		
		File iconfp = new File(iconPath);
		Bitmap icon = null;
		
		// The existing icon and the freshly saved one are decoded with the same options.
		BitmapFactory.Options options = BitmapUtil.defaultOptions(this);
		
		if(iconfp.exists())
		{
			icon = BitmapFactory.decodeFile(iconPath,options);
		}
		else
		{
			icon = Bitmap.createBitmap(240, 80, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(icon);
			Paint paint = new Paint();
			// Filtering smooths the skin images as they are scaled into the preview rectangles.
			paint.setFilterBitmap(true);
			
			Bitmap bmp;
			
			if(isAnalog)
			{
				String fp1 = skinPath + "ANALOG.png";
				String fp2 = skinPath + "ANALOG_2.png";
				String fp3 = skinPath + "BUTTON_X.png";
				String fp4 = skinPath + "BUTTON_A.png";			
				
				canvas.drawColor(0xff8dcff1);
				bmp = BitmapFactory.decodeFile(fp1);
				// Analog layout: ANALOG.png fills the left 80-pixel square and ANALOG_2.png a
				// 40-pixel square at its centre; the X and A buttons take 40-pixel squares
				// starting at x 100 and 160, spanning y 20 to 60.
				canvas.drawBitmap(bmp,null, new Rect(0,0,80,80),paint);				
				bmp = BitmapFactory.decodeFile(fp2);
				canvas.drawBitmap(bmp,null, new Rect(20,20,60,60),paint);				
				bmp = BitmapFactory.decodeFile(fp3);
				canvas.drawBitmap(bmp,null, new Rect(100,20,140,60),paint);				
				bmp = BitmapFactory.decodeFile(fp4);
				canvas.drawBitmap(bmp,null, new Rect(160,20,200,60),paint);
				
				BitmapUtil.saveBitmap(icon,iconPath);
				// Reloading from the saved file returns a bitmap decoded with this activity's
				// options in place of the RGB_565 canvas bitmap.
				icon = BitmapFactory.decodeFile(iconPath,options);
			}
			else
			{
				String fp1 = skinPath + "BUTTON_DPAD.png";
				String fp3 = skinPath + "BUTTON_X.png";
				String fp4 = skinPath + "BUTTON_A.png";
				
				canvas.drawColor(0xff8dcff1);
				bmp = BitmapFactory.decodeFile(fp1);
				// Digital layout: the pad image fills the left 80-pixel square, and the X and A
				// buttons take the same two slots as in the analog preview.
				canvas.drawBitmap(bmp,null, new Rect(0,0,80,80),paint);					
				bmp = BitmapFactory.decodeFile(fp3);
				canvas.drawBitmap(bmp,null, new Rect(100,20,140,60),paint);				
				bmp = BitmapFactory.decodeFile(fp4);
				canvas.drawBitmap(bmp,null, new Rect(160,20,200,60),paint);
			
				BitmapUtil.saveBitmap(icon,iconPath);
				icon = BitmapFactory.decodeFile(iconPath,options);
			}
		}
		
		return icon;
	}
	
	/**
	 * Kept in a field so SkinItemClickListener can close the dialog once a style is picked.
	 */
	AlertDialog dialog;
	
	/**
	 * Each row is a map keyed ItemImage and ItemTitle, which the adapter binds to the image and
	 * checked-text views through SkinBinder. SkinShowListener ticks the saved choice when the
	 * dialog appears.
	 */
	void showSkinDialog()
	{
		View view = LayoutInflater.from(this).inflate(com.example.pp.R.layout.skin_list,null);
		final ListView listView = (ListView)view.findViewById(R.id.ListView01);
		
		ArrayList  listitem= new ArrayList();  
        HashMap map = null;  
        
        String labels[] = getResources().getStringArray(com.example.pp.R.array.pad_style_names);
        
		// Rows 0 and 1 use icon1.png from skin_1 and skin_default, and rows 2 and 3 use icon2.png
		// from the same two folders. Their titles come from pad_style_names, which must have at
		// least four entries.
		for(int i = 0; i < 4; i++) {  
            map = new HashMap();  
            
            if(i == 0) {
            	map.put("ItemImage", BitmapUtil.loadAssetBitmap(this,"skin_1/icon1.png"));
            }
            else if(i == 1)
            {
            	//default
            	map.put("ItemImage", BitmapUtil.loadAssetBitmap(this,"skin_default/icon1.png"));
            }
            else if(i==2) {  
            	map.put("ItemImage", BitmapUtil.loadAssetBitmap(this,"skin_1/icon2.png"));
            }  
            else if(i==3)
            {
            	//default
            	map.put("ItemImage", BitmapUtil.loadAssetBitmap(this,"skin_default/icon2.png"));
            }
            
            map.put("ItemTitle", labels[i]);            
            listitem.add(map);  
        }
		
		// Custom rows start at position 4, the offset SkinItemClickListener subtracts to index
		// customSkinList.
		ArrayList<SkinEntry> customSkinList = listSkins();
		for(int i=0;i<customSkinList.size();i++)
		{
			map = new HashMap();
			map.put("ItemImage", customSkinList.get(i).icon);
			map.put("ItemTitle", customSkinList.get(i).title);
			listitem.add(map);
		}
		
		SimpleAdapter adapter = new SimpleAdapter(  
                OptionAct.this,  
                listitem,  
                com.example.pp.R.layout.skin_item, 
                new String[] {"ItemImage","ItemTitle"},     
                new int[] {R.id.imageView, R.id.checkedTextView}  
            );  
		
		adapter.setViewBinder(new SkinBinder(this));
		
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		listView.setOnItemClickListener(new SkinItemClickListener(this,listView,customSkinList));
		
		
		AlertDialog.Builder builder;
		 builder = new AlertDialog.Builder(this);
		 builder.setTitle(getResources().getString(R.string.VpadStyle));
		 
		 builder.setView(listView);
		 builder.setNegativeButton("cancel", new SkinCancelListener(this));		 
		 
		 dialog = builder.create();		
		 dialog.setOnShowListener(new SkinShowListener(this,listView));
		 dialog.show();			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		// A window feature must be requested before any content is added, so this comes before
		// super.onCreate and addPreferencesFromResource.
		requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		super.onCreate(savedInstanceState);
		
		AppHolder.getInstance().register(this);

		instance = this;
		
		getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE ,R.layout.title_bar_setting);		
		addPreferencesFromResource(com.example.pp.R.xml.preferences);
		
		this.findPreference("vpad_style_dialg").setOnPreferenceClickListener(new VpadStyleClickListener(this));
		this.findPreference("key_reset_config").setOnPreferenceClickListener(new CleanConfigListener(this));	
		this.findPreference("key_feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));
		Preference padPref = this.findPreference("bluetooth_pad");
		padPref.setOnPreferenceClickListener(new BluetoothPadClickListener(this));
		// Shows the stored address when there is one, and otherwise keeps the summary from the
		// preferences XML.
		padPref.setSummary(padPref.getSharedPreferences().getString("bluetooth_pad", padPref.getSummary().toString()));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The device picker's address is kept in the settings and shown as the pad's summary.
		if (resultCode == RESULT_OK)
		{
			String address = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			AppConfig.putPref(this, "bluetooth_pad", address);
			this.findPreference("bluetooth_pad").setSummary(address);
		}
	}
	
	@Override
	protected void onPause() 
	{	
		// Settings are written each time the screen leaves the foreground, before the base class
		// finishes pausing.
		AppConfig.saveConfig(this);
		
		super.onPause();
	}
}
