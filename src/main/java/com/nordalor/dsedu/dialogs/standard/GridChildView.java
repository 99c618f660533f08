/*
 * Shows the data bank's ChoiceAdapter in a GridView and builds the adapter's grid cells.
 * initialize registers this view as the adapter's executor, attaches the adapter and click
 * listener, and sets the dialog's title and dividers. After the grid is laid out, it picks a
 * column count from the adapter mode and the item count. getGridListItem inflates or reuses a
 * cell, sizes it with a dimension resource chosen by mode, and draws the item's image above its
 * label.
 */
package com.nordalor.dsedu.dialogs.standard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.nordalor.dsedu.dialogs.data.dialogs.Models;

public class GridChildView extends BaseChildView implements Models.IListExecutor{

	 public static final int RESID_VIEW_LAYOUT = 0;
	 public static final int RESID_GRIDITEM_LAYOUT = 1;
	 public static final int RESID_CHILDVIEW_GRID  = 2;
	 public static final int RESID_CHILDVIEW_ITEM_TEXT = 3;
	 public static final int RESID_DIMEN_HEIGHT_LARGE = 4;
	 public static final int RESID_DIMEN_HEIGHT_SMALL = 5;
	 public static final int RESID_MAXNUM	   	 = 6;
	 
	 /**
	  * Cap in pixels, applied separately to a cell drawable's width and height.
	  */
	 private static final int MAX_HEIGHT = 144;
	 
	 private GridView   mGridView;

	public GridChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void findChildViews(int[] resids)
	{
		super.findChildViews(resids);
		mGridView = (GridView) findViewById(resids[RESID_CHILDVIEW_GRID]);
	}
	
	@Override
	public void updateMessage()
	{
		super.updateMessage();
	}
	
	@Override
	public void initialize() {
		Models.ChoiceAdapter adapter = mDataBank.getAdapter();
		CharSequence title = mDataBank.getTitle();
		
		if(adapter != null)
		{
			adapter.setExecutor(this);
			mGridView.setAdapter(adapter);
			mGridView.setOnItemClickListener(mItemClickListener);
		}
		// Without an adapter the mode falls back to 0.
		final int mode = adapter != null ? adapter.getMode() : 0;
		mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the column choice run only once, after the
				// first layout, when the item count is known.
				mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Mode 1 always uses three columns. Otherwise up to four items share one row, 5 or
				// 6 items get three columns, 7 get four, 9 get three, and 8 or 10 or more get
				// four.
				if(mode == 1)
					mGridView.setNumColumns(3);
				else{
					if(mGridView.getCount() <= 4)
						mGridView.setNumColumns(mGridView.getCount());
					else if(mGridView.getCount() / 4 == 1)
					{
						if(mGridView.getCount() % 4 == 3)
							mGridView.setNumColumns(4);
						else
							mGridView.setNumColumns(3);
					}
					else if(mGridView.getCount() == 9)
						mGridView.setNumColumns(3);
					else
						mGridView.setNumColumns(4);
				}
			}
		});
		if(title == null)
		{
			mDialog.isShowTitle(false);
			mDialog.showTitleBottomDivider(false);
		}
		else
		{
			mDialog.isShowTitle(true);
			mDialog.setTitleCenter();
			mDialog.showTitleBottomDivider(true);
		}
		// Grid dialogs never show the divider above the buttons, and the body is not centered.
		mDialog.showButtonTopDivider(false);
		mDialog.setViewCenter(false);
	}
	
	@Override
	public View getGridListItem(int mode, int position, View convertView, CharSequence text, final Drawable image)
	{
		View[] views;
		if(convertView == null)
		{
			// A new cell keeps its label in a View array tag, so recycled cells skip findViewById.
			convertView = LayoutInflater.from(mContext).inflate(mResourceIds[RESID_GRIDITEM_LAYOUT], null);
			views = new View[]{convertView.findViewById(mResourceIds[RESID_CHILDVIEW_ITEM_TEXT])};
			convertView.setTag(views);
			
			int itemHeight;
			if(mode == 1)
				itemHeight = mContext.getResources().getDimensionPixelSize(mResourceIds[RESID_DIMEN_HEIGHT_LARGE]);
			else
				itemHeight = mContext.getResources().getDimensionPixelSize(mResourceIds[RESID_DIMEN_HEIGHT_SMALL]);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		}
		else
			views = (View[]) convertView.getTag();
		
		TextView label = (TextView) views[0];
		label.setText(text == null ? "":text);

		// image must be non-null here. A 200 by 100 drawable gets bounds of 144 by 100, and the
		// label draws it above its text at that size.
		final int iHeight = image.getIntrinsicHeight();
		final int iWidth  = image.getIntrinsicWidth();
		image.setBounds(0, 0, iWidth > MAX_HEIGHT ? MAX_HEIGHT:iWidth, iHeight > MAX_HEIGHT ? MAX_HEIGHT:iHeight);
		label.setCompoundDrawables(null, image, null, null);
		return convertView;
	}
	
	@Override
	public View getMultiChoiceItem(int position, View convertView, CharSequence text, final Drawable image, boolean value)
	{
		return null;	
	}

	@Override
	public View getSingleChoiceItem(int position, View convertView, CharSequence text, final Drawable image, boolean value)
	{
		return null;	
	}

}
