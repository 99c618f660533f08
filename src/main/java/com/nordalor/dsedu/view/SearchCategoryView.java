/*
 * Shows one titled block of search results: setKindList either hides the whole view or fills the
 * icon, title and a vertical list from a RecmmendBean. The inner adapter works on a copy of the
 * bean's items and shows at most five of them. With more than five, a MoreItem takes sixth place,
 * and its row opens LoadMoreActivity with the bean's type and suggest string. Bean types 1, 2 and
 * 3 each pick their own holder class for ordinary rows. The child views are looked up in
 * onFinishInflate, so setKindList works only after inflation.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.LoadMoreActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ChapterViewHolder;
import com.nordalor.dsedu.adapter.PaternityViewHolder;
import com.nordalor.dsedu.adapter.RecommendViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.MoreItem;
import com.nordalor.dsedu.data.RecmmendBean;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryView extends LinearLayout {
	
	private TextView mTitleView;
	private ImageView mMainView;
	private RecyclerView mGridView;
	private MyAdapter mAdapter;
	
	public SearchCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Context context = getContext();
		
		mMainView = (ImageView) findViewById(R.id.viewIcon);
		mTitleView = (TextView) findViewById(R.id.viewTitle);
		mGridView = (RecyclerView) findViewById(R.id.viewGrid);
		
		mGridView.setLayoutManager(new LinearLayoutManager(context));
		mGridView.setNestedScrollingEnabled(false);
		mAdapter = new MyAdapter(context);
		mGridView.setAdapter(mAdapter);
	}

	public void setKindList(RecmmendBean bean) {
		// A null bean, a bean without an inner bean or item list, or an empty list hides the block
		// and changes nothing else, so the adapter keeps its old rows.
		if (bean == null || bean.getBean() == null || bean.getBean().items == null || bean.getBean().items.size() <= 0) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			mBean = bean;
			String title = bean.getTitle();
			mTitleView.setText(title);
			mMainView.setBackgroundResource(bean.getResId());
			// The items are copied into a fresh list because the adapter inserts a MoreItem into
			// the list it is given; the bean's own list stays as it was.
			List<Object> list = new ArrayList<>();
			list.addAll(bean.getBean().items);
			mAdapter.setKindList(list, bean.getType(), bean.getSuggest());
		}
	}

	private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		private List<Object> mKindList = null;
		private Context mContext;
		private int mType;
		private String mSuggest;

		public MyAdapter(Context context) {
			mContext = context;
		}
		
		/**
		 * Keeps the given list itself and may add to it: with more than five entries a MoreItem is
		 * inserted at index 5, shifting the sixth item onward down by one. Example: 8 items become
		 * 9 with the MoreItem at index 5, and getItemCount then shows entries 0 to 5.
		 */
		public void setKindList(List<Object> list, int type, String suggest) {
			mKindList = list;
			mSuggest = suggest;
			mType = type;
			if (mKindList != null && mKindList.size() > 5) {
				mKindList.add(5, new MoreItem());
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			if (item instanceof MoreItem) {
				return 1;
			} else if (mType == 2) {
				return 2;
			} else if (mType == 3) {
				return 3;
			}else if(mType == 1){
				return 4;
			}
			return 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Cases 3 and 4 inflate the same row layout but wrap it in different holder classes.
			switch (viewType) {
				case 1:
					View view = LayoutInflater.from(mContext).inflate(R.layout.view_search_more, parent, false);
					MoreHolder holder = new MoreHolder(view);
					// The type and suggest are copied into the holder when it is created and on
					// each bind, so the "more" row opens LoadMoreActivity with the current values.
					holder.setSuggest(mSuggest, mType);
					return holder;
				case 2:
					View view2 = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item, parent, false);
					RecommendViewHolder holder2 = new RecommendViewHolder(view2);
					holder2.setSuggest(mSuggest);
					return holder2;
				case 3:
					View view3 = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item2, parent, false);
					PaternityViewHolder holder3 = new PaternityViewHolder(view3);
					holder3.setSuggest(mSuggest);
					return holder3;
				case 4:
					View view4 = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item2, parent, false);
					ChapterViewHolder holder4 = new ChapterViewHolder(view4);
					holder4.setSuggest(mSuggest);
					return holder4;
			}
			return null;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			if (viewHolder == null || !(viewHolder instanceof BaseViewHolder)) {
				return;
			}
			BaseViewHolder holder = (BaseViewHolder)viewHolder;
			// Holders are recycled, so the suggest string (and for the more row, the type) stored
			// at creation may be stale after a later setKindList; it is copied in again before
			// each update.
			if (holder instanceof MoreHolder) {
				((MoreHolder) holder).setSuggest(mSuggest, mType);
			} else if (holder instanceof RecommendViewHolder) {
				((RecommendViewHolder) holder).setSuggest(mSuggest);
			} else if (holder instanceof PaternityViewHolder) {
				((PaternityViewHolder) holder).setSuggest(mSuggest);
			} else if (holder instanceof ChapterViewHolder) {
				((ChapterViewHolder) holder).setSuggest(mSuggest);
			}
			Object item = getItem(position);
			boolean selected = false;
			// Rows are bound with type 0 and never marked selected.
			holder.update(item, position, 0, selected);
		}

		@Override
		public int getItemCount() {
			if (mKindList != null) {
				List<Object> list = mKindList;
				if (list.size() > 5) {
					list = list.subList(0, 6);
				}
				return list.size();
			}
			return 0;
		}
		
		private Object getItem(int position) {
			if (mKindList != null && position >= 0 && position < mKindList.size()) {
				return mKindList.get(position);
			} else {
				return null;
			}
		}
		
		private static class MoreHolder extends BaseViewHolder {
			
			private String mSuggest;
			private int mType;
			
			/**
			 * A click starts LoadMoreActivity with the values last passed to setSuggest;
			 * FLAG_ACTIVITY_NEW_TASK lets the start go through a Context that need not be an
			 * Activity.
			 */
			public MoreHolder(View view) {
				super(view);
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, LoadMoreActivity.class);
						intent.putExtra("type", mType);
						intent.putExtra("suggest", mSuggest);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});
			}
			
			public void setSuggest(String suggest, int type) {
				mSuggest = suggest;
				mType = type;
			}
			
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	private RecmmendBean mBean;

}
