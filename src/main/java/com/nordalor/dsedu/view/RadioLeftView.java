/*
 * A three-column grid of ExpertItem cells with a single selection, built from the view_radio_item2
 * cell layout. The adapter keeps the list and the selected item. Every cell holder shares one
 * adapter callback, so a tap on any cell stores that cell's item as the selection and rebinds
 * every cell. Binding compares each item's id with the selection's id and draws either the
 * selected or the normal background. getSelectItem exposes the current choice to the caller.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.ExpertItem;

import java.util.List;

public class RadioLeftView extends CategoryGridView {

    /**
     * Stays null until onFinishInflate runs, so addData and getSelectItem need the view to be
     * inflated first.
     */
    private MyAdatpter mAdapter;

    public RadioLeftView(Context context) {
        this(context, null);
    }

    public RadioLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAdapter = new MyAdatpter(getContext());
        // Three cells per row.
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);

    }

    public void addData(List<ExpertItem> datas) {
        mAdapter.addData(datas);
    }

    public ExpertItem getSelectItem(){
        return mAdapter.getSelectItem();
    }

    private static class MyAdatpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<ExpertItem> mExpertItems;
        private ExpertItem mSelectItem;

        public MyAdatpter(Context context) {
            mContext = context;
            // A placeholder selection with id 0. Until a cell is tapped, getSelectItem returns it,
            // and any item whose id is 0 is drawn as selected.
            mSelectItem = new ExpertItem(0,"");
        }

        public void addData(List<ExpertItem> datas) {
            // Keeps the caller's list reference and replaces any earlier list; a null list shows
            // zero cells.
            mExpertItems = datas;
            notifyDataSetChanged();
        }

        public ExpertItem getSelectItem() {
            return mSelectItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_radio_item2, parent, false);
            ExpertViewHolder holder = new ExpertViewHolder(view);
            // All holders share this one callback, which is how a tap in any cell updates the
            // adapter's single selection.
            holder.setICallBack(mICallback);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }
            final ExpertItem expertItem = getItem(position);
            // The selection is matched by id, not by reference. An item with the same id in a list
            // passed later to addData is therefore still drawn as selected.
            boolean isSelect = expertItem != null && mSelectItem != null && expertItem.id == mSelectItem.id;
            ((BaseViewHolder) holder).update(expertItem, position, 0, isSelect);
        }

        @Override
        public int getItemCount() {
            return mExpertItems != null ? mExpertItems.size() : 0;
        }

        private ExpertItem getItem(int position) {
            // Out-of-range positions give null; update then returns early, since null is not an
            // ExpertItem.
            if (mExpertItems != null && position >= 0 && position < mExpertItems.size()) {
                return mExpertItems.get(position);
            }
            return null;
        }

        private ExpertViewHolder.ICallback mICallback = new ExpertViewHolder.ICallback() {
            @Override
            public void onSelectChanged(ExpertItem expertItem, boolean isSelect) {
                // The tapped item becomes the selection and every cell rebinds, so the previously
                // selected cell goes back to the normal background. Only the item is used; the
                // boolean is not read.
                mSelectItem = expertItem;
                notifyDataSetChanged();
            }
        };

        private static class ExpertViewHolder extends BaseViewHolder {
            private ImageView mImageView;
            private TextView mTextView;

            /**
             * The item last bound to this holder. The click listener reports it, so a tap before
             * any bind reports null.
             */
            private ExpertItem mExpertItem;

            private ICallback mICallBack;

            public void setICallBack(ICallback mICallBack) {
                this.mICallBack = mICallBack;
            }

            public ExpertViewHolder(View itemView) {
                super(itemView);
                // Looks up the child views before any update can use them.
                onFinishInflate(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mICallBack != null) {
                            mICallBack.onSelectChanged(mExpertItem,true);
                        }
                    }
                });
            }

            private void onFinishInflate(View itemView) {
                mImageView = (ImageView) itemView.findViewById(R.id.view_feed_image);
                mTextView = (TextView) itemView.findViewById(R.id.view_feed_title);
            }

            @Override
            public void update(Object data, int position, int bind, boolean isSelect) {
                // Data that is not an ExpertItem, including null, leaves the cell showing its
                // previous content.
                if (!(data instanceof ExpertItem)) {
                    return;
                }
                mExpertItem = (ExpertItem) data;

                if (isSelect) {
                    mImageView.setBackgroundResource(R.drawable.ic_tab_agent_service_selected);
                } else {
                    mImageView.setBackgroundResource(R.drawable.ic_tab_agent_service_normal);
                }
                mTextView.setText(mExpertItem.nickName);
            }

            public interface ICallback {
                void onSelectChanged(ExpertItem expertItem,boolean isSelect);
            }
        }

    }
}
