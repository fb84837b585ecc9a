/*
 * A horizontal scrolling strip of tiles built from PatchItem entries, each tile a picture with a
 * coloured title, with at most one tile highlighted. Whenever onLayout sees a new width, it takes
 * one column out of columnCount as the tile width and rebuilds the whole strip in populate, which
 * ends by highlighting initialIndex. Each image carries its index as its tag and shares the
 * gallery's click and long-click listeners, so a listener can read the tag and pass it to select.
 */
package com.alnofen.fbaapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.athena.kof98mgv4.R;

import java.util.ArrayList;
import java.util.List;

public class MyGallery extends HorizontalScrollView 
{
	private Context context;
	private List<PatchItem> items = new ArrayList<PatchItem>();
	private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<TextView> textViews = new ArrayList<TextView>();
    /**
     * Index in imageViews of the highlighted image, or -1 when none is highlighted.
     */
    private int selectedIndex = -1;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
	private LayoutInflater inflater;
	
	//MyGallery state
	private int columnCount = 4;
	private int galleryWidth;
	private int  itemWidth;
	private int initialIndex = 0;
	private int itemHeightBase = 200;
	private float aspectRatio = 1.2f;
	
    private int offset = -5; 
	
	public MyGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyGallery(Context context) {
		super(context);
		this.context = context;
	}
	
	private void populate()
	{
		removeAllViews();
		imageViews.clear();
		textViews.clear();
		selectedIndex = -1;
		inflater = LayoutInflater.from(context);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		for(int i=0;i<items.size();i++)
		{
			final PatchItem item = items.get(i);
			FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.mygallery_item, null);
			// Tile height is 9/16 of the tile width: a 1080-pixel gallery with 4 columns gives
			// tiles of 270 by 151 pixels after integer division.
			layout.setLayoutParams(new LayoutParams(itemWidth, itemWidth*9/16));
			ImageView imageView = (ImageView) layout.findViewById(R.id.image);
			// The boxed index lets listeners map a tapped view back to its item.
			imageView.setTag(i);
			imageView.setOnClickListener(clickListener);
			imageView.setOnLongClickListener(longClickListener);
			TextView textView = (TextView) layout.findViewById(R.id.text);
			textView.setText(item.title);
			textView.setTextColor(item.textColor);
			imageView.setImageBitmap(item.bitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			linearLayout.addView(layout);
			
			imageViews.add(imageView);
			textViews.add(textView);
			this.select(i);
		}
		
		addView(linearLayout);
		
		// Each select(i) in the loop moves the highlight, so this call decides which item stays
		// highlighted. An empty strip has nothing to highlight.
		if (!imageViews.isEmpty()) {
			select(initialIndex);
		}
	}
	
	/**
	 * Clears the previous tile's background and highlights selectIndex, or does nothing if that
	 * tile is already selected. selectIndex must be a valid position in imageViews; the Integer is
	 * unboxed for the comparison.
	 */
	public void select(Integer selectIndex)
	{
		if(selectIndex != selectedIndex)
		{
			if(selectedIndex != -1)
			{
				ImageView imageView = imageViews.get(selectedIndex);
				imageView.setBackgroundResource(0);
			}
			ImageView imageView = imageViews.get(selectIndex);
			imageView.setBackgroundResource(com.example.pp.R.drawable.gallery_selected);
			selectedIndex = selectIndex;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		super.onLayout(changed, l, t, r, b);

		int _w = this.getWidth();
		// Comparing with the last width keeps layouts that don't change the width from rebuilding.
		// Because galleryWidth starts at 0, the first layout with a nonzero width builds the
		// strip.
		if(galleryWidth != _w)
		{
			galleryWidth = this.getWidth();
			itemWidth = galleryWidth/columnCount;
			populate();
		}
	}	
}
