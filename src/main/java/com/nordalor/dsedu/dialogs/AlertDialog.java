/*
 * Builds and shows alert dialogs whose content is a message, a custom view, or a list or grid of
 * plain, single-choice or multi-choice items, drawn in one of three styles. The Builder gathers
 * settings in public fields, and create constructs an AlertDialog from them. apply copies those
 * fields into the dialog's Models.AlertDataBank and builds the matching adapter. In onPostCreate
 * the dialog picks a BaseStyle subclass from the stored style, hands it the data bank and the
 * resource table, and sets it as the content view. Setters called before then only store data;
 * later calls also ask the style view to refresh.
 */
package com.nordalor.dsedu.dialogs;

import com.nordalor.dsedu.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nordalor.dsedu.dialogs.alert.BaseStyle;
import com.nordalor.dsedu.dialogs.alert.Classical;
import com.nordalor.dsedu.dialogs.alert.Popular;
import com.nordalor.dsedu.dialogs.alert.Standard;
import com.nordalor.dsedu.dialogs.data.dialogs.Models;

/**
 * Keeps its state in the inherited mDataBank, which the constructor creates as an AlertDataBank.
 * Every setter casts it back to that type, so the data bank must stay an AlertDataBank.
 */
public class AlertDialog extends CustomDialog {

	/**
	 * Null until onPostCreate picks a style, and it stays null for an unknown style value. Each
	 * setter checks it before asking for a refresh.
	 */
	private BaseStyle mStyleView;
	/**
	 * Built lazily by getResourceIds on first use and reused on later calls.
	 */
	private int mResourceIds[][];
	
	public AlertDialog(Context context) {
		super(context);
		mDataBank = new Models.AlertDataBank();
    }

	/**
	 * Only stores the value and does not rebuild mStyleView. The style is read only in
	 * onPostCreate, which chooses the view class from it.
	 */
	public void setStyle(int style) {
    	((Models.AlertDataBank)mDataBank).setStyle(style);
    }
    
    /**
     * Stores the view first so that updateCustomView on an existing style view sees the new value.
     * setMessage and setAdapter follow the same store-then-refresh order.
     */
    public void setCustomView(View view) {
    	((Models.AlertDataBank)mDataBank).setCustomView(view);
    	if (null != this.mStyleView) {
    		this.mStyleView.updateCustomView();
    	}
    }
    
    public void setMessage(CharSequence message) {
    	((Models.AlertDataBank)mDataBank).setMessage(message);
    	if (null != this.mStyleView) {
    		this.mStyleView.updateMessage();
    	}
    }
    
    /**
     * After the new adapter is stored, an existing style view is asked to swapAdapter.
     */
    public void setAdapter(Models.ChoiceAdapter adapter) {
    	((Models.AlertDataBank)mDataBank).setAdapter(adapter);
    	if (null != this.mStyleView) {
    		this.mStyleView.swapAdapter();
    	}
    }
    
    /**
     * Returns a table indexed by content kind: row 0 for a plain message, row 1 for lists and row
     * 2 for grids. Each row lists layout ids before view ids. The style classes receive the table
     * as is, so the position of each entry within a row is fixed here.
     */
    private int[][] getResourceIds() {
    	if (null == this.mResourceIds) {
    		// Message layout, then its scroll container and the message text view.
    		int ids0[] = {
    				R.layout.dialogs_alert_standard_alert,
    				R.id.scrollView,
    				R.id.viewMessage
    		};
    		
    		// List layout, then the item layouts for normal, multi-choice and single-choice rows,
    		// then the list view id and the item view ids in that same order.
    		int ids1[] = {
    				R.layout.dialogs_alert_standard_list,
    				R.layout.dialogs_alert_standard_normallist_item,
    				R.layout.dialogs_alert_standard_multichoice_item,
    				R.layout.dialogs_alert_standard_simplechoice_item,
    				R.id.viewList,
    				R.id.viewItem,
    				R.id.viewMultiChoiceItem,
    				R.id.viewSingleChoiceItem
    		};
    		
    		// Grid layout and grid item layout, then their view ids, then two dimension resource
    		// ids.
    		int ids2[] = {
    				R.layout.dialogs_alert_standard_grid,
    				R.layout.dialogs_alert_standard_grid_item,
    				R.id.viewGrid,
    				R.id.viewGridItem,
    				R.dimen.dp_78,
    				R.dimen.dp_78
    		};
    		
    		this.mResourceIds = new int[4][];
    		this.mResourceIds[0] = ids0;
    		this.mResourceIds[1] = ids1;
    		this.mResourceIds[2] = ids2;
    	}
    	
    	return this.mResourceIds;
    }
    
    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		int ids[][] = getResourceIds();
		// Any value other than the three STYLE_ constants leaves mStyleView null. Then no content
		// view is set here, and later calls to setMessage, setCustomView or setAdapter only update
		// the data bank.
		switch (((Models.AlertDataBank)this.mDataBank).getStyle()) {
		case Builder.STYLE_STANDARD:
			this.mStyleView = new Standard(this.mContext, ids);
			break;
		case Builder.STYLE_POPULAR:
			this.mStyleView = new Popular(this.mContext, ids);
			break;
		case Builder.STYLE_CLASSICAL:
			this.mStyleView = new Classical(this.mContext, ids);
			break;
		default:
			this.mStyleView = null;
			break;
		}
		
        // 先应用data否则无法设置大小
        if (null != this.mStyleView) {
        	// Data binding must happen before initialize runs, because initialize returns the
        	// height used just below.
        	this.mStyleView.setDialog(this, (Models.AlertDataBank)this.mDataBank);
            // Any height of zero or less, for example 0, is replaced by WRAP_CONTENT so the
            // content takes its natural height.
            int height = this.mStyleView.initialize();
            if (height <= 0) {
            	height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            // Width is MATCH_PARENT in every case; only the height depends on what initialize
            // returned.
            setContentView(this.mStyleView, new android.widget.FrameLayout.LayoutParams(
            		android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
            		height));
        }
	}

	/**
	 * Collects options in public fields through chained setters. Nothing reaches a dialog until
	 * create builds one and initializes it from these fields.
	 */
	public static class Builder extends CustomDialog.Builder {

		/**
		 * These values are matched by the switch in onPostCreate. Any other value yields a dialog
		 * with no content view set there.
		 */
		public static final int STYLE_STANDARD = 0;
		public static final int STYLE_POPULAR = 1;
		public static final int STYLE_CLASSICAL = 2;
		
		/**
		 * Stored in mMode and passed to each adapter through setMode. Only the setItems overloads
		 * change it, so radio and multiple item lists keep the mode set by setItems, or MODE_LIST
		 * (0) by default.
		 */
		public static final int MODE_LIST = 0;
		public static final int MODE_GRID_LARGEICON = 1;
		public static final int MODE_GRID_SMALLICON = 2;
		
		
		public int mStyle;
		public View mCustomView;
		public CharSequence mMessage;
		public CharSequence[] mItems;
		public Drawable[] mIcons;
		public DialogInterface.OnClickListener mOnClickListener;
		public DialogInterface.OnMultiChoiceClickListener mOnMultiChoiceClickListener;
		/**
		 * The default -1 reaches the single-choice adapter unchanged unless a setRadioItems call
		 * supplies another index.
		 */
		public int mCheckedItem = -1;
		/**
		 * The three flags are only ever set to true, never cleared. If several choice setters are
		 * called, apply prefers single choice, then multi choice, then plain items.
		 */
		public boolean mIsMultiChoice;
		public boolean mIsSingleChoice;
		public boolean mIsNormalChoice;
		public int mMode;
		public boolean[] mCheckedItems;
		
		/**
         * @param context the parent context
         */
		public Builder(Context context) {
			super(context);
		}
		
		public Builder setStyle(int style) {
			this.mStyle = style;
			return this;
		}

		/**
         * Set the message to display.
         *
         * @param messageId The resource id of the string to display in the message
         *              area of the dialog box.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(int messageId) {
            // getText keeps any styling from the string resource instead of reducing it to a plain
            // String.
            mMessage = mContext.getText(messageId);
            return this;
        }

        /**
         * Set the message to display.
         *
         * @param message
         *            The {@link String} to display in the message area.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }
        
        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view The view to use as the contents of the Dialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setView(View view) {
            mCustomView = view;
            return this;
        }
        
        /**
         * 设置ListView的item
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        	// A plain list with no icons, always in MODE_LIST.
        	return setItems(MODE_LIST, items, (Drawable[])null, listener);
        }
        
        public Builder setItems(int itemResId, DialogInterface.OnClickListener listener) {
        	return setItems(MODE_LIST, itemResId, (Drawable[])null, listener);
        }
        
        /**
         * Resolves each icon resource to a Drawable right away through the builder's context. A
         * null or empty array gives null icons, and the icon count is not compared with the item
         * count. The other int[] overloads below convert icons the same way.
         */
        public Builder setItems(int mode, CharSequence[] items, int[] iconResIds, DialogInterface.OnClickListener listener) {
        	Drawable[] icons = null;
        	if (null != iconResIds && iconResIds.length > 0) {
        		icons = new Drawable[iconResIds.length];
        		for (int i = 0; i < iconResIds.length; i++) {
        			icons[i] = mContext.getResources().getDrawable(iconResIds[i]);
        		}
        	}
        	
        	return setItems(mode, items, icons, listener);
        }
        
        public Builder setItems(int mode, CharSequence[] items, Drawable[] icons, DialogInterface.OnClickListener listener) {
        	mMode = mode;
        	mItems = items;
        	mIcons = icons;
        	mOnClickListener = listener;
        	// Only marks plain items here; the adapter itself is built in apply.
        	mIsNormalChoice = true;
        	return this;
        }
        
        public Builder setItems(int mode, int itemResId, int[] iconResIds, DialogInterface.OnClickListener listener) {
        	Drawable[] icons = null;
        	if (null != iconResIds && iconResIds.length > 0) {
        		icons = new Drawable[iconResIds.length];
        		for (int i = 0; i < iconResIds.length; i++) {
        			icons[i] = mContext.getResources().getDrawable(iconResIds[i]);
        		}
        	}
        	
        	return setItems(mode, itemResId, icons, listener);
        }
        
        public Builder setItems(int mode, int itemResId, Drawable[] icons, DialogInterface.OnClickListener listener) {
        	mMode = mode;
        	mIcons = icons;
        	// The string array resource is read at this point, so an unknown id throws
        	// Resources.NotFoundException here rather than in create.
        	mItems = mContext.getResources().getTextArray(itemResId);
        	mOnClickListener = listener;
        	mIsNormalChoice = true;
        	return this;
        }
        
        /**
         * 设置单选ListView的item
         */
        public Builder setRadioItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        	return setRadioItems(itemsId, (Drawable[])null, checkedItem, listener);
        }
        
        public Builder setRadioItems(int itemsId, int[] iconResIds, int checkedItem, DialogInterface.OnClickListener listener) {
        	Drawable[] icons = null;
        	if (null != iconResIds && iconResIds.length > 0) {
        		icons = new Drawable[iconResIds.length];
        		for (int i = 0; i < iconResIds.length; i++) {
        			icons[i] = mContext.getResources().getDrawable(iconResIds[i]);
        		}
        	}
        	
        	return setRadioItems(itemsId, icons, checkedItem, listener);
        }
        
        public Builder setRadioItems(int itemsId, Drawable[] icons, int checkedItem, DialogInterface.OnClickListener listener) {
        	mItems = mContext.getResources().getTextArray(itemsId);
        	mIcons = icons;
        	mOnClickListener = listener;
        	// The index is stored as given and not compared with the number of items.
        	mCheckedItem = checkedItem;
        	mIsSingleChoice = true;
        	return this;
        }
        
        public Builder setRadioItems(CharSequence[] itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        	return setRadioItems(itemsId, (Drawable[])null, checkedItem, listener);
        }
        
        public Builder setRadioItems(CharSequence[] itemsId, int[] iconResIds, int checkedItem, DialogInterface.OnClickListener listener) {
        	Drawable[] icons = null;
        	if (null != iconResIds && iconResIds.length > 0) {
        		icons = new Drawable[iconResIds.length];
        		for (int i = 0; i < iconResIds.length; i++) {
        			icons[i] = mContext.getResources().getDrawable(iconResIds[i]);
        		}
        	}
        	
        	return setRadioItems(itemsId, icons, checkedItem, listener);
        }
        
        public Builder setRadioItems(CharSequence[] itemsId, Drawable[] icons, int checkedItem, DialogInterface.OnClickListener listener) {
        	mItems = itemsId;
        	mIcons = icons;
        	mCheckedItem = checkedItem;
        	mOnClickListener = listener;
        	mIsSingleChoice = true;
        	return this;
        }
        
        /**
         * 设置多选ListView
         */
        public Builder setMultipleItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        	return setMultipleItems(itemsId, (Drawable[])null, checkedItems, listener);
        }
        
        public Builder setMultipleItems(int itemsId, int[] iconResIds, 
        		boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        	Drawable[] icons = null;
        	if (null != iconResIds && iconResIds.length > 0) {
        		icons = new Drawable[iconResIds.length];
        		for (int i = 0; i < iconResIds.length; i++) {
        			icons[i] = mContext.getResources().getDrawable(iconResIds[i]);
        		}
        	}
        	
        	return setMultipleItems(itemsId, icons, checkedItems, listener);
        }
        
        public Builder setMultipleItems(int itemsId, Drawable[] icons, 
        		boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        	mItems = mContext.getResources().getTextArray(itemsId);
        	mIcons = icons;
        	mOnMultiChoiceClickListener = listener;
        	// The builder keeps the caller's array reference, not a copy.
        	mCheckedItems = checkedItems;
        	mIsMultiChoice = true;
        	return this;
        }
        
        public Builder setMultipleItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        	return this.setMultipleItems(items, (Drawable[])null, checkedItems, listener);
        }
        
        public Builder setMultipleItems(CharSequence[] items, int[] iconResIds, 
        		boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        	Drawable[] icons = null;
        	if (null != iconResIds && iconResIds.length > 0) {
        		icons = new Drawable[iconResIds.length];
        		for (int i = 0; i < iconResIds.length; i++) {
        			icons[i] = mContext.getResources().getDrawable(iconResIds[i]);
        		}
        	}
        	
        	return this.setMultipleItems(items, icons, checkedItems, listener);
        }
        
        public Builder setMultipleItems(CharSequence[] items, Drawable[] icons, 
        		boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        	mItems = items;
        	mOnMultiChoiceClickListener = listener;
        	mCheckedItems = checkedItems;
        	mIsMultiChoice = true;
        	mIcons = icons;
        	return this;
        }
        
        /**
         * Creates an {@link AlertDialog} with the arguments supplied to this builder. It does not
         * {@link Dialog#show()} the dialog. This allows the user to do any extra processing
         * before displaying the dialog. Use {@link #show()} if you don't have any other processing
         * to do and want this to be created and displayed.
         */
		public AlertDialog create() {
			// Each call makes a new dialog, so one builder can produce several dialogs from the
			// same settings.
			AlertDialog dialog = new AlertDialog(mContext);
			this.initialize(dialog);
			return dialog;
		}
		
		/**
         * Creates a {@link AlertDialog} with the arguments supplied
         * to this builder and {@link Dialog#show()}'s the dialog.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
        
		/**
		 * Builds a full dialog only to get its content view from createDialogView; the dialog
		 * itself is never shown.
		 */
		public View createAsView() {
        	AlertDialog dialog = this.create();
			return dialog.createDialogView(null);
		}

		@Override
		protected void apply(CustomDialog dialog) {
			// The base class settings go first, then the alert-specific ones below.
			super.apply(dialog);
			
			AlertDialog alertDialog = (AlertDialog)dialog;
			// Always called, so a builder whose style was never set gives STYLE_STANDARD (0).
			alertDialog.setStyle(this.mStyle);
			
			// A null message or view leaves the data bank untouched instead of storing null.
			if (null != this.mMessage) {
				alertDialog.setMessage(this.mMessage);
			}
			
			if (null != this.mCustomView) {
				alertDialog.setCustomView(this.mCustomView);
			}
			
			// For example, calling setItems and then setRadioItems on one builder leaves both
			// flags true. A single-choice adapter is built with the listener stored by
			// setRadioItems, and it keeps the mode that setItems set.
			if (this.mIsSingleChoice) {
				Models.SingleChoiceAdapter adapter = new Models.SingleChoiceAdapter(this.mContext
						, this.mItems, this.mIcons, this.mCheckedItem, this.mOnClickListener);
				adapter.setMode(this.mMode);
				alertDialog.setAdapter(adapter);
			}else if (this.mIsMultiChoice) {
				Models.MultiChoiceAdapter adapter = new Models.MultiChoiceAdapter(this.mContext
						, this.mItems, this.mIcons, this.mCheckedItems, this.mOnMultiChoiceClickListener);
				adapter.setMode(this.mMode);
				alertDialog.setAdapter(adapter);
			} else if (this.mIsNormalChoice) {
				Models.NormalListAdapter adapter = new Models.NormalListAdapter(this.mContext
						, this.mItems, this.mIcons, this.mOnClickListener);
				adapter.setMode(this.mMode);
				alertDialog.setAdapter(adapter);
			}
		}
		
	}

}
