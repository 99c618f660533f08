/*
 * Shows the data bank's ChoiceAdapter in a ListView and builds the adapter's rows in three styles.
 * Plain rows can have a leading icon, multi-choice rows use a CheckedTextView, and single-choice
 * rows show selection through the activated state. initialize registers this view as the adapter's
 * executor, attaches the adapter and item click listener, and sets the title divider. Each row
 * method inflates its layout on first use and caches the label in a View array tag for recycled
 * rows.
 */
package com.nordalor.dsedu.dialogs.standard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalor.dsedu.dialogs.data.dialogs.Models;

public class ListChildView extends BaseChildView implements Models.IListExecutor{

	 /**
	  * Positions in the resids array given to findChildViews; RESID_MAXNUM is the array length
	  * they imply.
	  */
	 public static final int RESID_VIEW_LAYOUT = 0;
	 public static final int RESID_LISTITEM_NORMAL	= 1;
	 public static final int RESID_LISTITEM_MULTICHOICE = 2;
	 public static final int RESID_LISTITEM_SINGLECHOICE= 3;
	 public static final int RESID_CHILDVIEW_LIST	= 4;
	 public static final int RESID_CHILDVIEW_ITEM_TEXT = 5;
	 public static final int RESID_CHILDVIEW_MUlTICHOICE_ITEM=6;
	 public static final int RESID_CHILDVIEW_SINGLECHOICE_ITEM=7;
	 public static final int RESID_MAXNUM 		   = 8;
	
	private ListView   mListView;
	 
	public ListChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void findChildViews(int[] resids)
	{
		super.findChildViews(resids);
		mListView = (ListView) findViewById(resids[RESID_CHILDVIEW_LIST]);
	}
	
	@Override
	public void initialize() {
		Models.ChoiceAdapter adapter = mDataBank.getAdapter();
		CharSequence title = mDataBank.getTitle();
		if(adapter != null)
		{
			adapter.setExecutor(this);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(mItemClickListener);
		}
		// Without a title, both the title and its bottom divider are hidden.
		if(title == null)
		{
			mDialog.isShowTitle(false);
			mDialog.showTitleBottomDivider(false);
		}
		else
		{
			mDialog.setTitleCenter();
			mDialog.showTitleBottomDivider(true);
			
		}
		mDialog.showButtonTopDivider(false);
		mDialog.setViewCenter(false);
	}
	
	@Override
	public View getNormalListItem(int position, View convertView, CharSequence text, final Drawable image)
	{
		View[] views = null;
		if(convertView == null)
		{
			views = new View[1];
			convertView = LayoutInflater.from(mContext).inflate(mResourceIds[RESID_LISTITEM_NORMAL], null);
			views[0] = convertView.findViewById(mResourceIds[RESID_CHILDVIEW_ITEM_TEXT]);
			convertView.setTag(views);
		}
		else
			views = (View[]) convertView.getTag();
		TextView tv = (TextView) views[0];
		tv.setText(text == null ? "" : text);
		// A recycled row may still carry an earlier icon, so the no-image branch clears it and
		// centers the text with zero padding.
		if(image != null)
		{
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
		}
		else
		{
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tv.setPadding(0, 0, 0, 0);
			tv.setGravity(Gravity.CENTER);
		}
		return convertView;
	}
	
	@Override
	public View getMultiChoiceItem(int position, View convertView, CharSequence text, final Drawable image, boolean value)
	{
		View[] views  = null;
		View   result = convertView;
		
		if(result == null)
		{
			views = new View[1];
			result= LayoutInflater.from(mContext).inflate(mResourceIds[RESID_LISTITEM_MULTICHOICE], null);
			views[0] = result.findViewById(mResourceIds[RESID_CHILDVIEW_MUlTICHOICE_ITEM]);
			result.setTag(views);
		}
		else
			views = (View[]) result.getTag();
		
		CheckedTextView label = (CheckedTextView) views[0];
		label.setText(text == null ? "" : text);
		// The check mark is set from value on every call, since a recycled row keeps its previous
		// state.
		label.setChecked(value);
		
		return result;	
	}
	
	@Override
	public View getSingleChoiceItem(int position, View convertView, CharSequence text, final Drawable image, boolean value)
	{
		View[] views  = null;
		View result   = convertView;
		
		if(result == null)
		{
			views = new View[2];
			result= LayoutInflater.from(mContext).inflate(mResourceIds[RESID_LISTITEM_SINGLECHOICE], null);
			views[0] = result.findViewById(mResourceIds[RESID_CHILDVIEW_SINGLECHOICE_ITEM]);
			result.setTag(views);
		}
		else
			views = (View[]) result.getTag();
		
		TextView label = (TextView) views[0];
		label.setText(text == null ? "" : text);
		label.setPadding(0, 0, 0, 0);
		label.setGravity(Gravity.CENTER);
		// Selection is shown through the activated state and reapplied from value on each call, so
		// recycled rows stay correct.
		label.setActivated(value);
		
		return result;	
	}

}
