/*
 * Shows the signed-in user's children. onCreate puts up a loading state, then initData fetches the
 * list off the main thread and, back on the main thread, either adds the list fragment or shows an
 * empty state offering to add a child. showEmptyView toggles EmptyView and the rootContents
 * FrameLayout as a pair. The listener it installs depends on the state code, so a tap either opens
 * the edit fragment or repeats the fetch. Fragments read the loaded list through getData, and
 * setPosition selects which entry getItem returns.
 */
package com.nordalor.dsedu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.fragment.BabyListFragment;
import com.nordalor.dsedu.fragment.EditBabyFragment;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyBabyActivity extends SubjectActivity {

	private ActionBarView mActionBarView;
	private EmptyView.IListener mEmptyListener;
	private EmptyView mEmptyView;

	private FrameLayout mFrameLayout;

	private BabyListFragment mBabyListFragment;
	private EditBabyFragment mEditBabyFragment;
	private List<BabyItem> mBabyItems;

	private int mPosition;

	public MyBabyActivity() {
		// Tapping the "Edu:empty" state opens the edit fragment, then hides the empty view so
		// rootContents, which holds that fragment, becomes visible.
		mEmptyListener = new EmptyView.IListener() {
			@Override
			public void onClicked() {
				showEdit();
				showEmptyView(false);
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_baby);

		mActionBarView = getActionBarView();
		mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0x00, getString(R.string.my_baby), R.color.navigate_tabitem_text);

		initView();

		showEmptyView(true, "Edu:loading", R.drawable.ic_empty_baby);

		initData(true);
	}

	@Override
	protected void onActionBarClicked(int id, int resourceid, Bundle bundle) {
		// Only id 0x3fc is handled, by going back; every other id is ignored.
		switch (id){
			case 0x3fc:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void initView() {
		mEmptyView = findViewById(R.id.viewEmpty);

		mFrameLayout = findViewById(R.id.rootContents);

		// Both fragments are created once here and reused each time showEdit or showList adds
		// them.
		mEditBabyFragment = new EditBabyFragment();
		mBabyListFragment = new BabyListFragment();
	}

	public void initData(boolean match) {
		CommApiWrapper commApiWrapper = CommApiWrapper.getInstance();
		commApiWrapper.getChildren(AccountUtils.getUserId())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Optional2<List<BabyItem>>>() {
					@Override
					public void onSubscribe(Disposable d) {
						// The subscription is kept in the base class's mCompositeDisposable,
						// alongside the other requests this screen starts.
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(Optional2<List<BabyItem>> value) {
						// The list is stored before the check so getData and getItem see the
						// latest response; a null or empty list leads to the empty state, whose
						// tap opens the editor.
						mBabyItems = value.getIncludeNull();

						if(mBabyItems != null && mBabyItems.size() > 0){
							showEmptyView(false);
							showList();
						}else{
							showEmptyView(true, "Edu:empty", R.drawable.ic_empty_baby, getString(R.string.baby_empty_title), getString(R.string.baby_empty_summay), getString(R.string.baby_add_it_now));
						}
					}

					@Override
					public void onError(Throwable e) {
						// Clearing the list makes getData and getItem return null after a failed
						// load.
						mBabyItems = null;

						handlingErrorMessages(e);
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void handlingErrorMessages(Throwable e){
		// API codes 1002 and 1003, and any non-API throwable, show the no-network state, whose tap
		// reruns initData. Any other API code, including a missing code mapped to "", shows the
		// same empty state as an empty list.
		if (e instanceof HttpRetrofitClient.APIException) {
			HttpRetrofitClient.APIException err = (HttpRetrofitClient.APIException) e;

			String code = TextUtils.isEmpty(err.code) ? "" : err.code;
			switch (code){
				case "1002":
				case "1003":
					showEmptyView(true, "Edu:no-network");
					break;
				default:
					showEmptyView(true, "Edu:empty", R.drawable.ic_empty_baby, getString(R.string.baby_empty_title), getString(R.string.baby_empty_summay), getString(R.string.baby_add_it_now));
					break;
			}
		} else {
			showEmptyView(true, "Edu:no-network");
		}
	}

	private EmptyView.IListener mnetworklistener = new EmptyView.IListener() {
		@Override
		public void onClicked() {
			initData(true);
		}
	};

	/**
	 * Returns early before initView has found the empty view. Hiding shows rootContents again;
	 * showing hides it. The first argument is the state code and the rest go to setContent as a
	 * new array, or null when only the code is passed; for example ("Edu:loading", icon) passes a
	 * one-element array.
	 */
	public void showEmptyView(boolean show, Object... args) {
		if (mEmptyView == null) {
			return;
		}

		if (!show) {
			mEmptyView.setVisibility(View.GONE);
			mFrameLayout.setVisibility(View.VISIBLE);
		} else {
			if (args == null) {
				return;
			}

			mFrameLayout.setVisibility(View.GONE);

			int length = args.length;

			String code = (String) args[0];
			Object[] args2 = null;

			if (length > 1) {
				args2 = new Object[length - 1];
				System.arraycopy(args, 1, args2, 0, args2.length);
			}

			mEmptyView.setContent(code, args2);
			mEmptyView.setVisibility(View.VISIBLE);

			// "Edu:empty" taps open the editor and "Edu:no-network" taps refetch. Every other
			// code, such as "Edu:loading", clears the listener so taps do nothing.
			switch (code) {
				case "Edu:empty":
					mEmptyView.setListener(mEmptyListener);

					break;

				case "Edu:no-network":
					mEmptyView.setListener(mnetworklistener);

					break;

				default:
					mEmptyView.setListener(null);
					break;
			}
		}
	}

	public void showEdit(){
		addFragment(R.id.rootContents, mEditBabyFragment);
	}

	public void showList(){
		addFragment(R.id.rootContents, mBabyListFragment);
	}

	public List<BabyItem> getData(){
		return mBabyItems;
	}

	public void setPosition(int position){
		mPosition = position;
	}

	public BabyItem getItem(){
		// mPosition starts at 0, so without setPosition this returns the first child; an
		// out-of-range position or an unloaded list gives null.
		if(mBabyItems == null || mPosition < 0 || mPosition >= mBabyItems.size()){
			return null;
		}

		return mBabyItems.get(mPosition);
	}
}
