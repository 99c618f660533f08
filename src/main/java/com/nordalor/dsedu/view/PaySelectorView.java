/*
 * Shows payment options as a single-choice vertical list. The options live in a RecyclerView that
 * uses a private adapter. addData hands a list to the adapter, and each row renders one ExpertItem
 * with a checked or unchecked box. A tap on a row sends that row's item to the adapter's internal
 * callback. The callback records the item as the selection, passes it to any outside listener set
 * with setICallBack, and rebinds every row so that only rows matching the selected id show as
 * checked. getSelectItem returns the recorded selection.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.ExpertItem;

import java.util.List;

public class PaySelectorView extends CategoryGridView {

    private MyAdatpter mMyAdapter;

    public PaySelectorView(Context context) {
        super(context);
    }

    public PaySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaySelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter is created only here, so setICallBack, addData and getSelectItem must not
        // be called before inflation finishes.
        setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off nested scrolling lets an enclosing scroll container move the list as part of
        // its own content.
        setNestedScrollingEnabled(false);
        mMyAdapter = new MyAdatpter(getContext());
        setAdapter(mMyAdapter);
    }


    public void setICallBack(ICallback iCallBack) {
        mMyAdapter.setServiceCallBack(iCallBack);
    }

    public void addData(List<ExpertItem> data) {
        mMyAdapter.addData(data);
    }

    public ExpertItem getSelectItem() {
        return mMyAdapter.getSelectItem();
    }

    public interface ICallback {
        void onSelectChanged(ExpertItem data);
    }

    private static class MyAdatpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ExpertItem> mExpertItems;
        private Context mContext;

        private ICallback mServiceCallBack;

        private ExpertItem mSelectItem;

        /**
         * All row holders share this callback, so the selection state lives in one place, the
         * adapter.
         */
        private ICallback mICallback = new ICallback() {
            @Override
            public void onSelectChanged(ExpertItem data) {
                mSelectItem = data;
                if (null != mServiceCallBack) {
                    mServiceCallBack.onSelectChanged(data);
                }
                // A full rebind is needed because the row that was checked before must now be
                // redrawn unchecked, not just the tapped row.
                notifyDataSetChanged();
            }
        };

        public MyAdatpter(Context context) {
            mContext = context;
            // Until the first tap, this placeholder is the selection, so any row with id 1 starts
            // checked. getSelectItem returns this placeholder, not an element of the list.
            mSelectItem = new ExpertItem(1, "");
        }

        public void setServiceCallBack(ICallback serviceCallBack) {
            mServiceCallBack = serviceCallBack;
        }

        public void addData(List<ExpertItem> data) {
            // The new list replaces the old one rather than appending to it, and the reference is
            // kept as given.
            mExpertItems = data;
            notifyDataSetChanged();
        }

        public ExpertItem getSelectItem() {
            return mSelectItem;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_pay_selector_item, parent, false);
            ExpertViewHolder viewHolder = new ExpertViewHolder(view);
            viewHolder.setICallBack(mICallback);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The view type is never checked, so every holder comes from onCreateViewHolder; the
            // instanceof test also rejects null.
            if (null != holder && holder instanceof BaseViewHolder) {
                ExpertItem expertItem = getItem(position);
                // Selection is matched by id, not by reference. For example, with mSelectItem id 1
                // and rows with ids 1 and 2, only row 0 binds as checked, even after addData
                // supplies new objects with the same ids.
                boolean isSelect = (null != expertItem) && (null != mSelectItem) &&
                        (expertItem.id == mSelectItem.id);
                ((BaseViewHolder) holder).update(expertItem, position, 0, isSelect);
            }
        }

        @Override
        public int getItemCount() {
            // Before addData, or after it is given null, the list shows no rows.
            return null != mExpertItems ? mExpertItems.size() : 0;
        }

        private ExpertItem getItem(int position) {
            // An out-of-range position or missing list yields null, which update then ignores, so
            // the row keeps whatever it showed last.
            if (mExpertItems == null || position < 0 || position >= mExpertItems.size()) {
                return null;
            }
            return mExpertItems.get(position);
        }

        private static class ExpertViewHolder extends BaseViewHolder {
            private ImageView mImageView;
            private ImageView mTextView;
            private TextView view_tv_money;
            private ExpertItem mExpertItem;
            private ICallback mICallBack;

            public void setICallBack(ICallback ICallBack) {
                mICallBack = ICallBack;
            }

            public ExpertViewHolder(View view) {
                super(view);
                onFinishInflate(view);
                // mExpertItem is read at click time, so a recycled holder reports the item it was
                // most recently bound to.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mICallBack != null) {
                            mICallBack.onSelectChanged(mExpertItem);
                        }
                    }
                });
            }

            private void onFinishInflate(View view) {
                mImageView = view.findViewById(R.id.view_feed_image);
                mTextView = view.findViewById(R.id.view_iv_label);
                view_tv_money = view.findViewById(R.id.view_tv_money);
            }

            @Override
            public void update(Object data, int position, int pageStyle, boolean mSelect) {
                if (!(data instanceof ExpertItem)) {
                    return;
                }
                mExpertItem = (ExpertItem) data;
                if (mSelect) {
                    mImageView.setBackgroundResource(R.drawable.dialogs_checkbox_on);
                } else {
                    mImageView.setBackgroundResource(R.drawable.dialogs_checkbox_off);
                }
                // Id 2 selects the second icon and label pair; every other id, including the
                // default 1, selects the first.
                if (mExpertItem.id != 2) {
                    mTextView.setBackgroundResource(R.drawable.payment_icon_wechat);
                    view_tv_money.setText(mContext.getString(R.string.pay_wechat_pay));
                } else {
                    mTextView.setBackgroundResource(R.drawable.payment_icon_alipay);
                    view_tv_money.setText(mContext.getString(R.string.pay_alipay_pay));
                }
            }
        }

    }

}
