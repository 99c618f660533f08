/*
 * Shows tabs in a five-column grid, built from a TabItem array, that does not scroll on its own.
 * setList hands the click listener and the data to the BaseRecyclerAdapter subclass, which exists
 * only after onFinishInflate. Each cell shows the tab text and puts the icon in one of two image
 * views, picked by the item's dynamic type.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.TabItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.Arrays;

public class AgeView extends CategoryGridView {

    public static final int TAB_TYPE_VIP = 49;//VIP会员
    public static final int TAB_TYPE_ACTIVITY = 50;//活动
    public static final int TAB_TYPE_BOUTIQUE = 51;//精品课程
    public static final int TAB_TYPE_CUSTOMIZE = 52;//私人定制
    public static final int TAB_TYPE_INTEGRAL = 53;//积分商城
    public static final int TAB_TYPE_INSTRUCTOR = 54;//导师家园
    public static final int TAB_TYPE_PRACTICE = 55;//专家练习
    public static final int TAB_TYPE_TIPS = 56;//往期妙招
    public static final int TAB_TYPE_DAY_CLASS = 57;

    public static final int TAB_TYPE_LIVE = 64;//直播课
    public static final int TAB_TYPE_CAMP = 65;//一个人的夏令营
    public static final int TAB_TYPE_ADVISORY = 66;//一个人的咨询


    private MyAdapter mAdapter;

    public AgeView(Context context) {
        super(context);
    }

    public AgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Context context = getContext();
        mAdapter = new MyAdapter(context);
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
    }

    /**
     * The listener is set before the data, so it is already in place when the new items bind.
     */
    public void setList(TabItem[] list, final BaseRecyclerAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the
        // array's elements show through it.
        mAdapter.setDatas(list == null ? null : Arrays.asList(list));
    }

    /**
     * Narrows the return type to MyAdapter so callers need no cast; the field is null before
     * onFinishInflate.
     */
    @Override
    public MyAdapter getAdapter() {
        return mAdapter;
    }

    public static class MyAdapter extends BaseRecyclerAdapter<TabItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.view_categories_griditem_interest, parent, false);
            return new InterestViewHolder(v);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, TabItem item, int position) {
            if (null == holder) {
                return;
            }
            // Only BaseViewHolder holders with a non-null item are bound.
            if (holder instanceof BaseViewHolder) {
                if (null == item) {
                    return;
                }
                ((BaseViewHolder) holder).update(item, position, 0, false);
            }
        }

        private static class InterestViewHolder extends BaseViewHolder {
            private TextView mTitleView;
            private ImageView mIconView;
            private ImageView view_iv_tab_two;

            private TabItem mItem;

            public InterestViewHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);
            }

            @Override
            public void update(Object item, int i, int j, boolean flag) {
                if (!(item instanceof TabItem)) {
                    return;
                }

                mItem = (TabItem) item;
                // TYPE_NO puts the icon in mIconView, and any other dynamic type uses
                // view_iv_tab_two. Each bind shows one slot and hides the other, which matters
                // because holders are reused for different items.
                if (mItem.getDynamicType() == TabItem.TYPE_NO) {
                    view_iv_tab_two.setVisibility(View.GONE);
                    mIconView.setVisibility(View.VISIBLE);
                    mIconView.setBackgroundResource(mItem.getIconResId());
                } else {
                    mIconView.setVisibility(View.GONE);
                    view_iv_tab_two.setVisibility(View.VISIBLE);
                    view_iv_tab_two.setBackgroundResource(mItem.getIconResId());
                }
                mTitleView.setText(mItem.getText());

            }

            /**
             * Looks up the title and both icon slots once per holder, so update does not search
             * the view tree on every bind.
             */
            protected void onFinishInflate(View itemView) {
                mTitleView = (TextView) itemView.findViewById(R.id.viewTitle);
                mIconView = (ImageView) itemView.findViewById(R.id.viewIcon);
                view_iv_tab_two = (ImageView) itemView.findViewById(R.id.view_iv_tab_two);
            }
        }
    }
}
