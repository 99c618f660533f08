/*
 * Opens either the rebate screen or the promotion application screen for a user id passed in the
 * launching intent. show puts the id, and optionally a name and avatar URL, into extras. initView
 * reads them back before initData checks connectivity and dataChanged asks the server for that
 * user's identity type. The answer decides which fragment is added into rootContents, and
 * showRebate forwards the same values to the rebate fragment as arguments. A failed network check
 * or a failed request shows the no-network state, whose tap repeats the request.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.fragment.ApplyPromotionFragment;
import com.nordalor.dsedu.fragment.WithdrawRebateFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyRebateActivity extends SubjectActivity {

	/**
	 * Keys used both for the intent extras and for the rebate fragment's arguments.
	 */
	private static final String KEY_JUMP_ID = "key_jump_id";
	private static final String KEY_USER_NAME = "key_user_name";
	private static final String KEY_USER_HEADURL = "key_user_headUrl";

	private TextView mTviewEmptTitle;

	private ActionBarView mActionBarView;
	private EmptyView.IListener mEmptyListener;
	private EmptyView mEmptyView;

	private WithdrawRebateFragment mWithdrawRebateFragment;
	private ApplyPromotionFragment mApplyPromotionFragment;

	private long mUserId;
	private String mUserName;
	private String mUserHeadIcon;

	/**
	 * Retry calls dataChanged directly, skipping initData's connectivity check and loading state.
	 */
	public MyRebateActivity() {
		mEmptyListener = new EmptyView.IListener() {
			@Override
			public void onClicked() {
				dataChanged();
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_rebate);

		mActionBarView = getActionBarView();
		mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0x00, getString(R.string.setting_my_rebate), R.color.navigate_tabitem_text);

		initView();
		initData();
	}

	/**
	 * Passes only the user id, so the name and avatar extras are absent and read back as null.
	 */
	public static void show(Context context, long userId) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, MyRebateActivity.class);
		intent.putExtra(KEY_JUMP_ID, userId);
		context.startActivity(intent);
	}

	public static void show(Context context, long userId, String userName, String headUrl) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, MyRebateActivity.class);
		intent.putExtra(KEY_JUMP_ID, userId);
		intent.putExtra(KEY_USER_NAME, userName);
		intent.putExtra(KEY_USER_HEADURL, headUrl);
		// FLAG_ACTIVITY_NEW_TASK lets this overload start the screen from a context that is not an
		// Activity, as Android requires for such contexts.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onActionBarClicked(int id, int resourceid, Bundle bundle) {
		switch (id){
			case 0x3fc:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void initData() {
		if(!PhoneUtils.isNetAvailable()) {
			showEmptyView(true, "Edu:no-network");
			return;
		}

		showEmptyView(true, "Edu:loading");
		dataChanged();
	}

	private void dataChanged() {
		CommApiWrapper commApiWrapper = CommApiWrapper.getInstance();
		// mUserId must already be read from the intent, which initView does before onCreate calls
		// initData.
		commApiWrapper.getIdentityType(mUserId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Optional2<Integer>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(Optional2<Integer> value) {
						Integer identityType = value.getIncludeNull();

						showEmptyView(false);

						// Any nonzero type shows the rebate screen. Type 0, or no type at all, shows
						// the apply screen only when mUserId is the signed-in user; for anyone else
						// it also shows the rebate screen.
						if(identityType != null && identityType != 0){
							showRebate();
						}else {
							if (mUserId == AccountUtils.getUserId()) {
								mApplyPromotionFragment = new ApplyPromotionFragment();
								addFragment(R.id.rootContents, mApplyPromotionFragment);
							} else {
								showRebate();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// Any error, whatever its type, is shown as no-network with a retry.
						showEmptyView(true, "Edu:no-network");
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void initView() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// Without the extra the id is 0, and that 0 is what the identity check compares with
			// the signed-in user's id.
			mUserId = intent.getLongExtra(KEY_JUMP_ID, 0);
			mUserName = intent.getStringExtra(KEY_USER_NAME);
			mUserHeadIcon = intent.getStringExtra(KEY_USER_HEADURL);
		}

		mTviewEmptTitle = findViewById(R.id.viewEmptTitle);

		mEmptyView = findViewById(R.id.viewEmpty);
	}

	public void showRebate() {
		// A new fragment and argument bundle are built on each call.
		mWithdrawRebateFragment = new WithdrawRebateFragment();

		Bundle bundle = new Bundle();

		bundle.putLong(KEY_JUMP_ID, mUserId);
		bundle.putString(KEY_USER_NAME, mUserName);
		bundle.putString(KEY_USER_HEADURL, mUserHeadIcon);
		mWithdrawRebateFragment.setArguments(bundle);

		addFragment(R.id.rootContents, mWithdrawRebateFragment);
	}

	public void showEmptyView(boolean show, Object... args) {
		if (mEmptyView == null) {
			return;
		}

		// Hiding changes only the empty view; the fragment container's visibility is left as it
		// is.
		if (!show) {
			mEmptyView.setVisibility(View.GONE);
		} else {
			if (args == null) {
				return;
			}

			int length = args.length;

			String code = (String) args[0];
			Object[] args2 = null;

			if (length > 1) {
				args2 = new Object[length - 1];
				System.arraycopy(args, 1, args2, 0, args2.length);
			}

			mEmptyView.setContent(code, args2);
			mEmptyView.setVisibility(View.VISIBLE);

			// Only "Edu:no-network" is tappable; "Edu:loading" clears any listener left from an
			// earlier state.
			switch (code) {
				case "Edu:no-network":
					mEmptyView.setListener(mEmptyListener);

					break;

				default:
					mEmptyView.setListener(null);
					break;
			}
		}
	}
}
