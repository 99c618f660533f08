/*
 * Shows event registration details for a given jump type, optionally in retraining mode. Both show
 * overloads put the values in the intent. initData copies them into the fragment's arguments,
 * keeps the fragment for the share action and sets a light share-style bar, while isAudioImmersive
 * lets the content draw under the status bar. The fragment exists only when the activity has an
 * intent, and a share click is dropped until the fragment is added.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.fragment.EventRegistrationDetailsFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.utils.StatusUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class EventRegistrationDetailsActivity extends BaseNavigationActivity {
	private EventRegistrationDetailsFragment mEventRegistrationDetailsFragment;

	/**
	 * Leaves is_retraining out, so initData reads it as false.
	 */
	public static void show(Context context, int jumpType) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, EventRegistrationDetailsActivity.class);
		intent.putExtra("KEY_JUMP_TYPE", jumpType);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Same as the two-argument form but also stores isRetraining; both skip a null context and use
	 * the new-task flag.
	 */
	public static void show(Context context, int jumpType, boolean isRetraining) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, EventRegistrationDetailsActivity.class);
		intent.putExtra("KEY_JUMP_TYPE", jumpType);
		intent.putExtra("is_retraining", isRetraining);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_base_navigation;
	}

	@Override
	public void initData() {
		super.initData();
		mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_LIGHT,0, getString(R.string.event_registation_details_bar_title),
				R.color.item_text4, R.drawable.activity_center_icon_share_normal);

		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras fall back to jump type 0 and retraining false.
			int jumpType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
			boolean isRetraining = intent.getBooleanExtra("is_retraining", false);
			mEventRegistrationDetailsFragment =  new EventRegistrationDetailsFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_JUMP_TYPE" ,jumpType);
			bundle.putBoolean("is_retraining" ,isRetraining);
			mEventRegistrationDetailsFragment.setArguments(bundle);
			replaceFragment(R.id.rootContents, mEventRegistrationDetailsFragment);
		}
	}

	@Override
	protected void onActionBarClicked(int actionId, int rtnCode, Bundle args) {
		super.onActionBarClicked(actionId, rtnCode, args);
		switch(actionId) {
			case 1022: {
				// Action 1022 opens the fragment's share view only when the fragment exists and is
				// added.
				if(mEventRegistrationDetailsFragment !=null && mEventRegistrationDetailsFragment.isAdded()) {
					mEventRegistrationDetailsFragment.showEventShare();
				}
				break;
			}
		}
	}

	@Override
	protected boolean isAudioImmersive() {
		// On API 21 and up the window drops translucent status, lays content under the status bar
		// and draws the bar's background. API 23 and up makes the bar transparent and hands off to
		// StatusUtils, while older versions use immersive_sys_ui. The method returns false in
		// every case.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				window.setStatusBarColor(Color.TRANSPARENT);
				StatusUtils statusUtils = new StatusUtils();
				statusUtils.setStatusBar(this);
			} else {
				window.setStatusBarColor(ContextCompat.getColor(this, R.color.immersive_sys_ui));
			}
		}
		return false;
	}
}
