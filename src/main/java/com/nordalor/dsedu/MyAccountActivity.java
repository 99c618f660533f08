/*
 * Shows a three-column grid of amounts, taken from a string-array resource, and lets the user
 * select one cell at a time. The adapter keeps the selection in a set. Each view holder reports
 * taps through a callback, and the adapter then rebinds every cell so that each highlight matches
 * the set.
 */
package com.nordalor.dsedu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的账户
 */
public class MyAccountActivity extends SubjectActivity {
	private ActionBarView mActionBarView;
	private RecyclerView mRecyclerView;

	private RightAdapter mRightAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		//设置actionbar
		mActionBarView = getActionBarView();
		mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
				0, getString(R.string.my_account),
				R.color.navigate_tabitem_text);
		initView();
		initData();
	}

	@Override
	protected void onActionBarClicked(int actionId, int position, Bundle bundle) {
		switch(actionId) {
		case 1020:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		// The adapter is created only if the view is really a RecyclerView; initData uses that
		// adapter right after this call.
		View recyclerView = findViewById(R.id.recyclerView);

		if (recyclerView instanceof RecyclerView) {
			mRecyclerView = (RecyclerView) recyclerView;
			mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
			mRecyclerView.setItemAnimator(new DefaultItemAnimator());

			mRightAdapter = new RightAdapter(this);
			mRecyclerView.setAdapter(mRightAdapter);
		}
	}

	@Override
	public void initData() {
		// The resource array is copied into a List because setExpertItems takes a List.
		String[] moneyArray = getResources().getStringArray(R.array.money_list);
		if(moneyArray != null) {
            List<String> moneyList = new ArrayList<>();
            for (int i = 0; i < moneyArray.length; i++) {
                moneyList.add(moneyArray[i]);
            }
            //设置数据
            mRightAdapter.setExpertItems(moneyList);
        }
	}

	private static class RightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private List<String> mExpertItems; //显示条目
		/**
		 * Holds at most one item, because a selection clears the set first. Because it is keyed by
		 * string, equal amounts in the list would all show as selected.
		 */
		private Set<String> mSelectedSet = new HashSet<>(); //点击项集合

		private MyAccountActivity mCategoryActivity;

		/**
		 * Selecting clears the set and then adds the item; deselecting removes it. The full rebind
		 * then clears the highlight of the previously selected cell.
		 */
		private ExpertViewHolder.ICallback mICallback = new ExpertViewHolder.ICallback() {
			@Override
			public void onSelectChanged(String item, boolean select) {
				if (select) {
					mSelectedSet.clear();//清空其他数据
					mSelectedSet.add(item);
				} else {
					mSelectedSet.remove(item);
				}
				notifyDataSetChanged();
			}
		};

		public RightAdapter(MyAccountActivity categoryActivity) {
			mCategoryActivity = categoryActivity;
		}

		/**
		 * A null list is ignored. A new list drops the old selection, because the old strings may
		 * no longer appear.
		 */
		public void setExpertItems(List<String> items) {
			if (items == null) {
				return;
			}

			mExpertItems = items;
			mSelectedSet.clear();
			notifyDataSetChanged();
		}

		public Set<String> getSelectedSet() {
			return mSelectedSet;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = View.inflate(mCategoryActivity, R.layout.view_account_money_item, null);
			ExpertViewHolder viewHolder = new ExpertViewHolder(itemView);
			viewHolder.setCallback(mICallback);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Only BaseViewHolder instances can be updated; onCreateViewHolder always creates one,
			// so this guards against other holders.
			if ((holder == null) || !(holder instanceof BaseViewHolder)) {
				return;
			}

			BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
			//获取对应条目
			String backBean = getItem(position);

			// An out-of-range position gives a null item, and update returns early for a
			// non-String, so the holder keeps its old content.
			boolean isSelected = (backBean != null) && mSelectedSet.contains(backBean);
			baseViewHolder.update(backBean, position, 0, isSelected);
		}

		@Override
		public int getItemCount() {
			return (mExpertItems != null) ? mExpertItems.size() : 0;
		}

		private String getItem(int position) {
			return ((mExpertItems != null) && (position >= 0)
					&& (position < mExpertItems.size())) ? mExpertItems.get(position) : null;
		}

		public void clearItems() {
			if (mSelectedSet == null) {
				return;
			}
			mSelectedSet.clear();
			notifyDataSetChanged();
		}

	}

	private static class ExpertViewHolder extends BaseViewHolder {

		private RelativeLayout mItemView;
		private TextView mNickNameView;
		private TextView mSummaryView;

		private String mExpertItem; //条目
		private ICallback mICallback;
		private boolean mIsSelected;

		public ExpertViewHolder(View itemView) {
			super(itemView);

			// A tap toggles the holder's cached state, reports it to the adapter and sets the
			// highlight at once; the adapter's rebind then applies the same state from its set.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mICallback.onSelectChanged(mExpertItem, !mIsSelected);
					mItemView.setSelected(!mIsSelected);
				}
			});

			// Looks up the child views once per holder; update relies on them.
			onFinishInflate(itemView);

		}

		private void onFinishInflate(View view) {
			mItemView = (RelativeLayout) view.findViewById(R.id.rootContent);
			mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
		}

		/**
		 * 回调接口
		 */
		public void setCallback(ICallback callback) {
			mICallback = callback;
		}

		/**
		 * needUpdate carries the selection flag from onBindViewHolder; it is cached so that the
		 * next tap can toggle it.
		 */
		@Override
		public void update(Object backBean, int groupIndex,
				int childIndex, boolean needUpdate) {
			if (! (backBean instanceof String)) {
				return;
			}
			mExpertItem = (String) backBean;
			mIsSelected = needUpdate;
			mItemView.setSelected(needUpdate);
			mNickNameView.setText(mExpertItem);
		}

		public static interface ICallback {
			void onSelectChanged(String expert, boolean select);

		}

	}

}
