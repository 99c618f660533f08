/*
 * Lists the user's purchased courses page by page. onCreate checks connectivity, shows loading and
 * requests page 1 through dataChanged(true); reaching the footer bumps mPage and requests the next
 * page with dataChanged(false). Every response is stored in mBuyBookBean and passed through
 * onSuccess and isLoadMore. These append its items to the adapter and finish the footer, marking
 * no more data once the adapter holds the reported total. The empty view replaces the refresh
 * layout for the loading, empty and no-network states, and only the no-network state retries from
 * page 1.
 */
package com.nordalor.dsedu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.adapter.BuyBooKViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.BuyBookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCoursesActivity extends SubjectActivity {

	private ActionBarView mActionBarView;

	private SmartRefreshLayout mRefreshLayout;

	private ClassicsFooter mClassicsFooter;

	private RecyclerView mRecyclerView;
	private EmptyView mEmptyView;
	private EmptyView.IListener mEmptyListener;
	private MyAdapter mMyAdapter;
	private Entities.BuyBookBean mBuyBookBean;

	/**
	 * One-based page number shared by the initial load, load-more and retry; it is incremented
	 * before each load-more request and rolled back when that request fails.
	 */
	private int mPage = 1;

	public MyCoursesActivity() {
		mEmptyListener = new EmptyView.IListener() {
			@Override
			public void onClicked() {
				mPage = 1;
				dataChanged(true);
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_courses);

		mActionBarView = getActionBarView();
		mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0x00, getString(R.string.setting_my_class), R.color.navigate_tabitem_text);

		initView();
		initData();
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
		// Offline at start, no request is made; a tap on the no-network state starts the load.
		if(!PhoneUtils.isNetAvailable()) {
			showEmptyView(true, "Edu:no-network");
			return;
		}

		showEmptyView(true, "Edu:loading", R.drawable.ic_empty_screen);
		dataChanged(true);
	}

	@Override
	public void initView() {
		mEmptyView = findViewById(R.id.viewEmpty);

		mRefreshLayout = findViewById(R.id.refreshLayout);
		// Pull-down refresh is off, so the footer's load-more is the only way to fetch further
		// pages.
		mRefreshLayout.setEnableRefresh(false);

		mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
		mClassicsFooter.setFinishDuration(0);
		mRefreshLayout.setFooterHeight(50);

		View view = findViewById(R.id.recyclerView);
		// The adapter is created only if the view with this id is a RecyclerView; the load-more
		// path later uses mMyAdapter.
		if(view instanceof RecyclerView) {
			mRecyclerView = (RecyclerView) view;

			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());

			mMyAdapter = new MyAdapter(this);
			mRecyclerView.setAdapter(mMyAdapter);
		}

		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				mPage++;
				dataChanged(false);
			}
		});
	}

	private void dataChanged(final boolean dataChanged) {
		// Parameters sent as strings: the current page, 10 rows per page and the user id. For
		// example, after three load-mores the request carries page=4.
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(mPage));
		map.put("rows", String.valueOf(10));
		map.put("uid", String.valueOf(AccountUtils.getUserId()));

		CommApiWrapper commApiWrapper = CommApiWrapper.getInstance();
		commApiWrapper.buyBooks(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Optional2<Entities.BuyBookBean>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(Optional2<Entities.BuyBookBean> value) {
						// Every response counts as a success here, even one with a null body,
						// which isLoadMore then treats as no more data.
						mBuyBookBean = value.getIncludeNull();

						onSuccess(dataChanged, true);
					}

					@Override
					public void onError(Throwable e) {
						// Errors during load-more show no empty view; the footer is finished as failed.
						if(dataChanged){
							handlingErrorMessages(e);
						}else {
							// Undoing the increment makes the next load-more ask for the same page
							// again; passing false for loadMore finishes the footer as failed.
							mPage--;
							onSuccess(false, false);
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void handlingErrorMessages(Throwable e){
		if (e instanceof HttpRetrofitClient.APIException) {
			HttpRetrofitClient.APIException err = (HttpRetrofitClient.APIException) e;

			// Same mapping as the initial-load errors elsewhere: codes 1002 and 1003 and non-API
			// errors mean no-network, and any other code shows the empty state, which on this
			// screen has no tap action.
			String code = TextUtils.isEmpty(err.code) ? "" : err.code;
			switch (code){
				case "1002":
				case "1003":
					showEmptyView(true, "Edu:no-network");
					break;
				default:
					showEmptyView(true, "Edu:empty", R.drawable.ic_empty_screen, getString(R.string.courses_empty_title), getString(R.string.courese_empty_summary));
					break;
			}
		} else {
			showEmptyView(true, "Edu:no-network");
		}
	}

	/**
	 * On the first load the empty view is hidden, then brought back as "Edu:empty" when the body
	 * is missing or its total is 0 or less. Otherwise, and for every load-more, isLoadMore handles
	 * the page.
	 */
	private void onSuccess(boolean dataChanged, boolean loadMore){
		if(dataChanged){
			showEmptyView(false);

			if(mBuyBookBean == null || mBuyBookBean.total <= 0){
				showEmptyView(true, "Edu:empty", R.drawable.ic_empty_screen, getString(R.string.courses_empty_title), getString(R.string.courese_empty_summary));
			}else {
				isLoadMore(loadMore);
			}
		}else {
			isLoadMore(loadMore);
		}
	}

	private void isLoadMore(boolean loadMore){
		if(loadMore) {
			if(mBuyBookBean != null) {
				mMyAdapter.addKindList(mBuyBookBean.items);
			}

			// Example: with total 23 and 10 rows per page the adapter holds 10, then 20 items,
			// with the footer left ready each time, and then 23. At that point total <= count ends
			// loading with no more data; a null body ends it as well.
			if(mBuyBookBean == null || mBuyBookBean.total <= mMyAdapter.getItemCount()){
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			}else{
				mRefreshLayout.finishLoadMore();
			}
		}else {
			// The footer finishes as failed and no items are added.
			mRefreshLayout.finishLoadMore(false);
		}
	}

	public void showEmptyView(boolean show, Object... args) {
		if (mEmptyView == null) {
			return;
		}

		if (!show) {
			mEmptyView.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.VISIBLE);
		} else {
			if (args == null) {
				return;
			}

			mRefreshLayout.setVisibility(View.GONE);

			int length = args.length;

			String code = (String) args[0];
			Object[] args2 = null;

			if (length > 1) {
				args2 = new Object[length - 1];
				System.arraycopy(args, 1, args2, 0, args2.length);
			}

			mEmptyView.setContent(code, args2);
			mEmptyView.setVisibility(View.VISIBLE);

			// Only "Edu:no-network" gets a tap listener, which retries from page 1; "Edu:empty"
			// and "Edu:loading" clear it.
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

	private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private FragmentActivity mContext;
		/**
		 * Holds every loaded page in order; null until the first non-null page arrives.
		 */
		private List<BuyBookItem> mKindList = null;

		public MyAdapter(FragmentActivity activity){
			mContext = activity;
		}

		public void addKindList(List<BuyBookItem> items) {
			if (items == null) {
				return;
			}

			// The first page's list object is kept as the backing list and later pages are
			// appended into it, then the whole list is rebound.
			if (mKindList == null) {
				mKindList = items;
			} else {
				mKindList.addAll(items);
			}

			notifyDataSetChanged();
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Every row uses view_buybook_item, inflated without a parent, under a single view
			// type.
			View view = View.inflate(mContext, R.layout.view_buybook_item, null);

			BuyBooKViewHolder viewHolder = new BuyBooKViewHolder(view);
			viewHolder.setActivity(mContext);

			return viewHolder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			if (holder != null && holder instanceof BaseViewHolder) {
				BaseViewHolder viewHolder = (BaseViewHolder) holder;
				// getItem gives null for out-of-range positions, so update can receive a null
				// item.
				viewHolder.update(getItem(position), position, 0, false);
			}
		}

		@Override
		public int getItemCount() {
			return mKindList != null ? mKindList.size() : 0;
		}

		private BuyBookItem getItem(int position) {
			if (mKindList == null || position < 0 || position >= mKindList.size()) {
				return null;
			}

			return mKindList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
