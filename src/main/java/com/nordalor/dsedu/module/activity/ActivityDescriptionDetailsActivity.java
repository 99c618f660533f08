/*
 * Shows an activity description page whose content depends on an int jump type from the intent.
 * initData sets a share-style title bar before creating the fragment. onActionBarClicked then
 * routes action 1022 to that fragment's showEventShare.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.fragment.ActivityDescriptionDetailsFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class ActivityDescriptionDetailsActivity extends BaseNavigationActivity {
	private ActivityDescriptionDetailsFragment mEventRegistrationDetailsFragment;

	/**
	 * Ignores a null context; the new-task flag allows launching from outside an Activity.
	 */
	public static void show(Context context, int jumpType) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, ActivityDescriptionDetailsActivity.class);
		intent.putExtra("KEY_JUMP_TYPE", jumpType);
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
		mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK,0, getString(R.string.event_registation_details_bar_title),
				R.color.navigate_tabitem_text ,R.drawable.tip_icon_share);

		Intent intent = getIntent();
		// The fragment is created only when an intent exists; otherwise the field stays null and
		// the share action does nothing.
		if (intent != null) {
			// A missing extra defaults to 0, which the fragment then receives.
			int jumpType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
			mEventRegistrationDetailsFragment =  new ActivityDescriptionDetailsFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_JUMP_TYPE" ,jumpType);
			mEventRegistrationDetailsFragment.setArguments(bundle);
			replaceFragment(R.id.rootContents, mEventRegistrationDetailsFragment);
		}
	}

	@Override
	protected void onActionBarClicked(int actionId, int rtnCode, Bundle args) {
		super.onActionBarClicked(actionId, rtnCode, args);
		switch(actionId) {
			case 1022:
				if(mEventRegistrationDetailsFragment !=null && mEventRegistrationDetailsFragment.isAdded()) {
					mEventRegistrationDetailsFragment.showEventShare();
				}
				break;
		}
	}
}
