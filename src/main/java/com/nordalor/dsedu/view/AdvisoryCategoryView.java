/*
 * Shows category tabs in a three-column grid that does not scroll on its own. The adapter is
 * created in onFinishInflate, and setList and getAdapter both use it, so inflation must have
 * finished before they are called. Each cell shows a TabItem's text and icon, and a tap opens the
 * appointment list for that tab's id.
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
import com.nordalor.dsedu.data.TabItem;
import com.nordalor.dsedu.mvp.ui.AppointmentListActivity;

import java.util.List;

public class AdvisoryCategoryView extends CategoryGridView {
    private MyAdapter mAdapter;

    public AdvisoryCategoryView(Context context) {
        super(context);
    }

    public AdvisoryCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvisoryCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAdapter = new MyAdapter(getContext());
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
    }

    public void setList(List<TabItem> list) {
        // The list is passed on unchanged; a null list yields zero cells because getItemCount
        // counts null as empty.
        mAdapter.setKindList(null == list ? null : list);
    }

    /**
     * Returns this view's own adapter field, which is null until onFinishInflate has run.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<TabItem> mKindList = null;

        public MyAdapter(Context context) {
            mContext = context;
        }

        public void setKindList(List<TabItem> list) {
            // The list reference is kept as given, and the whole grid is redrawn on each call.
            mKindList = list;

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_categories_advisory_item, parent, false);
            return new InterestViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (null == holder) {
                return;
            }
            // Holders of other types are skipped; an out-of-range position gives a null item,
            // which update ignores because it is not a TabItem.
            if (holder instanceof BaseViewHolder) {
                Object v = getItem(position);
                ((BaseViewHolder) holder).update(v, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            int ret = 0;
            if (null != mKindList) {
                ret = mKindList.size();
            }
            return ret;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so an id does not follow an item that moves.
            return position;
        }

        /**
         * Bounds-checked lookup that returns null instead of throwing.
         */
        private Object getItem(int position) {
            if (null != mKindList) {
                if (position >= 0 && position < mKindList.size()) {
                    return mKindList.get(position);
                }
            }
            return null;
        }

        private static class InterestViewHolder extends BaseViewHolder {
            private TextView mTitleView;
            private ImageView mIconView;

            private TabItem mItem;

            public InterestViewHolder(View itemView) {
                super(itemView);

                // The listener is set once per holder and reads mItem at click time. A recycled
                // holder therefore opens the item it was last bound to, and a holder that was
                // never bound ignores clicks.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == mItem) {
                            return;
                        }
                        AppointmentListActivity.show(mContext, mItem.getId(), 1);
                    }
                });
                // Views are looked up in the constructor, before any update call uses them.
                onFinishInflate(itemView);
            }

            @Override
            public void update(Object item, int i, int j, boolean flag) {
                if (!(item instanceof TabItem)) {
                    return;
                }

                mItem = (TabItem) item;
                mTitleView.setText(mItem.getText());

                // The icon is set as a background resource, not as the image source.
                mIconView.setBackgroundResource(mItem.getIconResId());
            }

            protected void onFinishInflate(View itemView) {
                mTitleView = (TextView) itemView.findViewById(R.id.viewTitle);
                mIconView = (ImageView) itemView.findViewById(R.id.viewIcon);
            }
        }
    }
}
