/*
 * Fills a list or grid of items, each with a picture, a label and, in mode 1, a check mark.
 * getView reuses row views through a GameDetailViewHolder stored as the view's tag, and fetches
 * each picture through loadBitmap, which first looks in GameDetail's shared static bitmapCache. In
 * mode 1 pictures come from a folder under AppConfig.imageRootPath named after the owning
 * activity's romPath, and every loaded picture goes into that cache. Other modes use the data
 * string itself as the path stem and leave the cache untouched.
 */
package com.alnofen.fbaapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.athena.kof98mgv4.R;
import com.alnofen.util.BitmapUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class GameDetailAdapter extends BaseAdapter {

	private GameDetail theActivity = null;
	private LayoutInflater mLayoutInflater = null;
	private List<String> mData = null;
	int mode;
	/**
	 * labels and checked are read at the same position as mData, so each must be at least as long
	 * as mData.
	 */
	String labels[];
	boolean checked[];
	
	/**
	 * Every loaded picture, the fallback image included, is scaled to this size by
	 * BitmapUtil.scaleBitmap.
	 */
	private final int itemWidth = 192;
	private final int itemHeight = 112;

	public GameDetailAdapter(GameDetail context, List<String> data,
			String labels[], boolean checked[], int mode) {
		super();
		theActivity = context;
		mData = data;
		this.labels = labels;
		this.checked = checked;
		this.mode = mode;
		mLayoutInflater = LayoutInflater.from(theActivity);
	}
	
	/**
	 * Returns a cached bitmap when there is one. Otherwise it builds a path ending in ".png" from
	 * name, decodes that file if it exists or the no_image resource if it does not, and scales the
	 * result.
	 */
	private Bitmap loadBitmap(String name,int i)
	{
		Bitmap cachedBitmap = GameDetail.bitmapCache.get(name);
		if(cachedBitmap != null) {
			System.out.println(name);
			return cachedBitmap;
		}
		
		String strImagePath = name;
		if(mode == 1) {
			String romDirName = AppConfig.getRomName(theActivity.romPath);
			strImagePath = AppConfig.getRomName(name);
			strImagePath = AppConfig.imageRootPath+romDirName+"/"+strImagePath+".png";
		}
		else {
			strImagePath = strImagePath + ".png";
		}

		File fp = new File(strImagePath);
		Bitmap img = null;
		// If the file exists but opening or reading it throws, img stays null and that null is
		// what gets passed on to scaleBitmap.
		if(fp.exists())
		{
			try (FileInputStream in = new FileInputStream(strImagePath)) {
				img = BitmapFactory.decodeFileDescriptor(in.getFD());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}				
		}
		else
		{
			img = BitmapFactory.decodeResource(theActivity.getResources(),	com.example.pp.R.drawable.no_image);
		}
		img = BitmapUtil.scaleBitmap(img,itemWidth,itemHeight);
		
		return img;		
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup arg2) {

		GameDetailViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new GameDetailViewHolder();
			convertView = mLayoutInflater.inflate(com.example.pp.R.layout.game_detail_item, null);
			mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
			mViewHolder.textView = (TextView) convertView.findViewById(R.id.item_text);
			mViewHolder.checkView = (TextView) convertView.findViewById(R.id.item_check);
			convertView.setTag(mViewHolder);
		} else {

			mViewHolder = (GameDetailViewHolder) convertView.getTag();
		}
		
		String imageName = mData.get(i);
		Bitmap bmp = loadBitmap(imageName,i);
		mViewHolder.imageView.setImageBitmap(bmp);
		// Only mode 1 fills the cache, so later binds of the same name skip the disk.
		if(mode == 1)
		{
			GameDetail.bitmapCache.put(imageName, bmp);
		}
		
		mViewHolder.textView.setText(labels[i]);

		if (mode == 1) {
			// Recycled rows can carry a previous row's mark, so the drawable is either set or
			// cleared on every bind.
			if (checked[i]) {
				mViewHolder.checkView.setCompoundDrawablesWithIntrinsicBounds(theActivity.checkMarkDrawable, null,
						null, null);
			} else {
				mViewHolder.checkView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			}
		}

		return convertView;
	}

}
