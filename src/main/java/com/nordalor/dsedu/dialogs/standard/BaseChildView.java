/*
 * Common base for the dialog body views, holding the context, the owning CustomDialog, the
 * AlertDataBank, the item click listener and the resource-id array that subclasses read. setDialog
 * supplies the dialog, data and listener, and findChildViews supplies the ids. The other hooks do
 * nothing or return null, so each subclass overrides only what its mode needs.
 */
package com.nordalor.dsedu.dialogs.standard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.nordalor.dsedu.dialogs.CustomDialog;
import com.nordalor.dsedu.dialogs.data.dialogs.Models;

public class BaseChildView extends FrameLayout{

	/**
	 * Mode numbers for alert, list, grid and custom bodies; MODE_MAXNUM is their count.
	 */
	public static final int MODE_ALERT 		= 0;
	public static final int MODE_LIST 		= 1;
	public static final int MODE_GRID		= 2;
	public static final int MODE_CUSTOM		= 3;
	public static final int MODE_MAXNUM 	= 4;
	
	protected Context mContext;
	protected CustomDialog mDialog;
	protected Models.AlertDataBank mDataBank;
	protected int [] mResourceIds;
	protected AdapterView.OnItemClickListener mItemClickListener;
	
	public BaseChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Must run before initialize or the update methods, which read mDialog and mDataBank.
	 */
	public void setDialog(CustomDialog dialog, Models.AlertDataBank dataBank, AdapterView.OnItemClickListener listener)
	{
		mDialog  = dialog;
		mDataBank= dataBank;
		mItemClickListener = listener;
	}

	public void updateCustomView(){		}
	
    public void swapAdapter(){	}
    
    public View getNormalListItem(int position, View convertView, CharSequence text, final Drawable image)
    {
    	return null;
    }
    
    public View getMultiChoiceItem(int position, View convertView, CharSequence text, boolean value, final Drawable image)
    {
    	return null;
    }
    
    public View getSingleChoiceItem(int position, View convertView, CharSequence text, boolean value, final Drawable image)
    {
    	return null;
    }
    
    public View getGridListItem(int mode, int position, View convertView, CharSequence text, final Drawable image)
    {
    	return null;
    }
    
    public void updateMessage(){		}

	public void initialize() {		}

	public void findChildViews(int[] resids)
	{
		mResourceIds = resids;
	}

	/**
	 * Multiplies by the screen density and adds 0.5 before truncating, so the result rounds to
	 * nearest: 5dp at density 1.5 gives 7.5 + 0.5, which is 8 pixels.
	 */
	public int dp2px(Context context, float dp)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dp * scale +0.5f);
	}
}
