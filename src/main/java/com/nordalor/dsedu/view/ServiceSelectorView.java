/*
 * Shows a single-choice list of ExpertItem rows, each with a check image, a name and a price text
 * chosen by id. A tapped row sends its item through the adapter's internal callback, which records
 * it as the selection, passes it to any callback set with setICallBack and rebinds every row. A
 * row is checked when its id matches the selection's id, and setSelectItem can preset the
 * selection from outside.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.ExpertItem;

import java.util.List;

public class ServiceSelectorView extends CategoryGridView {
	
	private MyAdatpter mMyAdapter;

	public ServiceSelectorView(Context context) {
		super(context);
	}

	public ServiceSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServiceSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// setICallBack, addData and setSelectItem use mMyAdapter, so they work only after
		// inflation has finished here.
		setLayoutManager(new LinearLayoutManager(getContext()));
		setNestedScrollingEnabled(false);
		mMyAdapter = new MyAdatpter(getContext());
		setAdapter(mMyAdapter);
	}

	public void setICallBack(ICallback callback) {
		mMyAdapter.setServiceCallBack(callback);
	}
	/**
	 * The adapter replaces its current list with this one rather than appending to it.
	 */
	public void addData(List<ExpertItem> mExpertItems){
		mMyAdapter.addData(mExpertItems);
	}
	public void setSelectItem(ExpertItem item){
		if (item == null) {
			return;
		}
		mMyAdapter.setSelectItem(item);
	}

	public ExpertItem getSelectItem(){
		return mMyAdapter.getSelectItem();
	}

	private static class MyAdatpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		private List<ExpertItem> mExpertItems;
		private Context mContext;
		private ExpertItem mSelectItem;
		private ICallback mServiceCallBack;

		public void setServiceCallBack(ICallback callBack) {
			this.mServiceCallBack = callBack;
		}

		public MyAdatpter(Context context) {
			mContext = context;
			// Until something else is chosen, the row whose id is 1 shows as selected and
			// getSelectItem returns this placeholder.
			mSelectItem = new ExpertItem(1,"");
		}
		
		public void addData(List<ExpertItem> mExpertItems) {
			// The caller's list is kept by reference, so later changes to it appear after the next
			// notify.
			this.mExpertItems = mExpertItems;
			notifyDataSetChanged();
		}

		public ExpertItem getSelectItem() {
			return mSelectItem;
		}
		public void setSelectItem(ExpertItem expertItem) {
			if (expertItem == null) {
				return;
			}
			mSelectItem = expertItem;
			// All rows are rebound because the old and new selected rows can be anywhere in the
			// list.
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_service_selector_item, parent, false);
			ExpertViewHolder holder = new ExpertViewHolder(view);
			// Each holder gets the adapter's own mICallback, not the outer callback, so a click
			// first updates mSelectItem here.
			holder.setICallBack(mICallback);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			if (viewHolder == null || !(viewHolder instanceof BaseViewHolder)) {
				return;
			}
			BaseViewHolder holder = (BaseViewHolder)viewHolder;
			Object item = getItem(position);
			boolean selected = false;
			// Two distinct ExpertItem objects with the same id both count as selected; a null row
			// item or selection leaves the row unchecked.
			if(item != null && mSelectItem != null && ((ExpertItem)item).id == mSelectItem.id) {
				selected = true;
			}
			holder.update(item, position, 0, selected);
		}

		@Override
		public int getItemCount() {
			return mExpertItems != null ? mExpertItems.size() : 0;
		}
		
		private ExpertItem getItem(int position) {
			if (mExpertItems != null && position >= 0 && position < mExpertItems.size()) {
				return mExpertItems.get(position);
			} else {
				return null;
			}
		}

		private ICallback mICallback = new ICallback() {
			@Override
			public void onSelectChanged(ExpertItem item) {
				// The selection is stored before the outer callback runs, so a listener calling
				// getSelectItem sees the new choice; rows are redrawn last.
				mSelectItem = item;
				if (mServiceCallBack != null) {
					mServiceCallBack.onSelectChanged(item);
				}
				notifyDataSetChanged();
			}
		};

		private static class ExpertViewHolder extends BaseViewHolder {
			
			private ImageView mImageView;
			private TextView mTextView;
			private ICallback mICallBack;
			private ExpertItem mExpertItem;
			private TextView view_tv_money;

			public void setICallBack(ICallback callBack) {
				this.mICallBack = callBack;
			}

			public ExpertViewHolder(View view) {
				super(view);
				// Child views are looked up once per holder and reused on every update.
				onFinishInflate(view);

				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// mExpertItem is the item from the last update, so a click reports
						// whatever row this recycled holder currently shows.
						if(mICallBack != null){
							mICallBack.onSelectChanged(mExpertItem);
						}
					}
				});
			}

			private void onFinishInflate(View view){
				mImageView = (ImageView) view.findViewById(R.id.view_feed_image);
				mTextView = (TextView) view.findViewById(R.id.view_feed_title);
				view_tv_money = (TextView) view.findViewById(R.id.view_tv_money);
			}

			@Override
			public void update(Object object, int position, int type, boolean selected) {
				// Anything that is not an ExpertItem leaves the row and its previous mExpertItem
				// unchanged.
				if (!(object instanceof ExpertItem)) {
					return;
				}

				mExpertItem = (ExpertItem) object;
				if (selected) {
					mImageView.setBackgroundResource(R.drawable.dialogs_checkbox_on);
				} else {
					mImageView.setBackgroundResource(R.drawable.my_rebate_selected_checklist);
				}
				// The price text depends only on the id: 2 shows 129, 3 shows 49, and every other
				// id, 1 included, shows 399.
				switch (mExpertItem.id){
					case 2:
						view_tv_money.setText("129");
						break;
					case 3:
						view_tv_money.setText("49");
						break;
					default:
						view_tv_money.setText("399");
						break;
				}
				mTextView.setText(mExpertItem.nickName);
			}
		}
	}

	public interface ICallback{
	    public void onSelectChanged(ExpertItem item);
	    
	}
	
}
