/*
 * Fills the alert body of a CustomDialog from an AlertDataBank. findChildViews binds a ScrollView
 * content root and a message TextView by resource id. initialize then picks what the body shows
 * and sets the dialog's title, centering and button divider. A custom view, when present, replaces
 * everything in the content root; otherwise the message text is shown, or, with neither, the
 * message is hidden and the title centered. updateMessage and updateCustomView refresh those parts
 * later from the same data bank, so setDialog and findChildViews must run before any of them.
 */
package com.nordalor.dsedu.dialogs.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AlertChildView extends BaseChildView{

	/**
	 * Indexes into the resids array given to findChildViews; RESID_MAXNUM is the array length they
	 * imply.
	 */
	public static final int RESID_VIEW_LAYOUT = 0;
	public static final int RESID_CHILDVIEW_CONTENTROOT = 1;
	public static final int RESID_CHILDVIEW_MESSAGE = 2;
	public static final int RESID_MAXNUM = 3;
	
	private ScrollView mContentRoot;
	private TextView   mMessageView;
	
	public AlertChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void updateCustomView() {
		View v = mDataBank.getCustomView();
		if(v != null && mMessageView != null)
		{
			// Clearing first keeps the content root at a single child, since a ScrollView accepts
			// only one.
			mContentRoot.removeAllViews();
			mContentRoot.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	@Override
	public void updateMessage()
	{
		CharSequence message = mDataBank.getMessage();
		if(mMessageView != null)
		{
			mMessageView.setVisibility(View.VISIBLE);
			// A null message becomes an empty string, and the view is made visible either way.
			mMessageView.setText(message == null ? "":message);
		}
	}

	@Override
	public void initialize() {
		CharSequence message = mDataBank.getMessage();
		CharSequence title 	 = mDataBank.getTitle();
		View customView		 = mDataBank.getCustomView();
		
		if(customView != null)
		{
			mContentRoot.removeAllViews();
			mContentRoot.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		else if(message != null)
		{
			mMessageView.setVisibility(View.VISIBLE);
			mMessageView.setText(message);
			// Without a title the message gets 24dp padding on every side, converted to pixels by
			// dp2px.
			if(title == null)
				mMessageView.setPadding(dp2px(mContext, 24), dp2px(mContext, 24), dp2px(mContext, 24), dp2px(mContext, 24));
			// This listener returns true and is never removed, so the line count is checked before
			// each draw and a one-line message is centered.
			mMessageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if(mMessageView.getLineCount() == 1)
						mMessageView.setGravity(Gravity.CENTER);
					return true;
				}
			});
		}
		else
		{
			mMessageView.setVisibility(View.GONE);
			mDialog.setTitleCenter();
		}
		
		mDialog.isShowTitle(title != null);
		mDialog.setViewCenter(true);
		
		CharSequence confirm = mDataBank.getButtonPositiveText();
		CharSequence neutral =mDataBank.getButtonNeutralText();
		CharSequence cancel  = mDataBank.getButtonNegativeText();
		// The divider above the buttons shows when at least one of the three button texts is set.
		if(confirm != null || neutral != null || cancel != null)
			mDialog.showButtonTopDivider(true);
		else
			mDialog.showButtonTopDivider(false);
	}
	
	@Override
	public void findChildViews(int[] resids)
	{
		// Needs at least three ids; with fewer it returns and both views stay null, so initialize
		// must not run afterwards.
		if(resids == null || resids.length <= RESID_CHILDVIEW_MESSAGE)
			return;
		
		mContentRoot = (ScrollView) findViewById(resids[RESID_CHILDVIEW_CONTENTROOT]);
		mMessageView = (TextView)  findViewById(resids[RESID_CHILDVIEW_MESSAGE]);
	}
}
