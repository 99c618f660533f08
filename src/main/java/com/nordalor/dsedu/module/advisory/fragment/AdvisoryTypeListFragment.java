/*
 * Shows a paged, refreshable list of advisers for one type. CommonRefreshFragment supplies the
 * refresh and load-more handling, and AdvisoryTypeViewModel does the loading. The type arrives in
 * the arguments in onCreate and is passed to the view model in initData. Results return through
 * onRefreshSuccess and onLoadMoreSuccess, which fill MyAdapter and mark the list complete at the
 * last page. Tapping a row opens the adviser's detail screen, while the consultation button inside
 * a row opens the payment screen.
 */
package com.nordalor.dsedu.module.advisory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.advisory.viewmodel.AdvisoryTypeViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingPayActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

public class AdvisoryTypeListFragment extends CommonRefreshFragment<AdvisoryTypeViewModel, Entities.AdvisoryTeacherBean, AdvisoryTeacherItem> {

    private static final String KEY_JUMP_TYPE = "KEY_JUMP_TYPE";
    /**
     * Default type 1 is kept when there are no arguments or the key is absent.
     */
    private int mJumpType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read in onCreate so the value is in place before initData passes it on.
            mJumpType = bundle.getInt(KEY_JUMP_TYPE, 1);
        }
    }

    @Override
    protected BaseRecyclerAdapter<AdvisoryTeacherItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        if (mBinding.getRoot() != null) {
            mBinding.getRoot().setBackgroundResource(R.color.item_text4);
        }
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long data) {
                    if (view == null) {
                        return;
                    }
                    if (mAdapter != null) {
                        AdvisoryTeacherItem item = mAdapter.getItem(position);
                        if (item != null) {
                            // The clicked view's id picks the target. A click routed from a row's
                            // view_public_consultation child, registered in
                            // onBindDefaultViewHolder, goes to payment. Any other id, including
                            // the row itself, goes to the detail screen.
                            switch (view.getId()) {
                                default:
                                    ConsultantDetailsActivity.show(mFragmentActivity, item.getId());
                                    break;
                                case R.id.view_public_consultation:
                                    ConsultingPayActivity.show(mFragmentActivity, item.getId());
                                    break;
                            }
                        }
                    }
                }
            });
        }
        // The type is set before the view model's initData runs, so that call already sees the
        // chosen type.
        mViewModel.setType(mJumpType);
        mViewModel.initData();
    }


    @Override
    protected void onRefreshSuccess(Entities.AdvisoryTeacherBean pageBean) {
        // The refresh state is ended before the null checks, so it ends even when the page or the
        // adapter is missing.
        onRefreshFinish(true);
        if (pageBean == null || mAdapter == null) {
            return;
        }
        // A refresh replaces all rows instead of appending.
        mAdapter.setDatas(pageBean.items);
        // Example: totalPage 1 after page 1 gives 1 <= 1, so the list is marked complete. With
        // totalPage 3 it is not.
        if (pageBean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.AdvisoryTeacherBean pageBean) {
        if (pageBean == null || mAdapter == null) {
            // The load-more state is ended even when nothing usable arrived.
            onLoadMoreFinish(true);
            return;
        }

        // Load-more appends to the rows already shown.
        mAdapter.addDatas(pageBean.items);
        // Same last-page test as refresh. Otherwise only the load-more state is ended.
        if (pageBean.totalPage <= mViewModel.getPage()) {
            onComplete(false);
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected Class<AdvisoryTypeViewModel> onBindViewModel() {
        return AdvisoryTypeViewModel.class;
    }

    /**
     * Binds each AdvisoryTeacherItem into a consultation_teacher_list_item row and reuses the tag
     * views already present in a recycled row.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<AdvisoryTeacherItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.consultation_teacher_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, AdvisoryTeacherItem item, int position) {
            // Only BaseRecyclerViewHolder rows are bound, and any other holder is left as it is.
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item != null) {
                BaseRecyclerViewHolder viewHolder1 = (BaseRecyclerViewHolder) viewHolder;
                ImageView iv_teacher_head = viewHolder1.getView(R.id.view_iv_teacher_head);
                ImageLoaderUtil.loadImage(Glide.with(mContext), iv_teacher_head, item.getImg());
                viewHolder1.setText(R.id.view_tv_list_teacher_description, item.getIntroduce());
                viewHolder1.setText(R.id.view_tv_list_teacher_name, item.getName());
                // The consultation count is formatted by Utils.getFormatedCount before it is
                // placed into the string resource.
                viewHolder1.setText(R.id.view_tv_list_advisory_count, mContext.getString(R.string.number_of_consultation_teachers, Utils.getFormatedCount(mContext, item.getConsultNumber())));
                String hourCost = mContext.getString(R.string.withdraw_yuan, StringUtils.format2(item.getHourCost()));
                int unit = item.getPriceType();
                String price;
                // priceType 2 picks the per-month price string and any other value picks the
                // per-hour string. Both format the same getHourCost value with
                // StringUtils.format2.
                if (unit == 2) {
                    price = mContext.getString(R.string.withdraw_month_yuan, StringUtils.format2(item.getHourCost()));
                } else {
                    price = mContext.getString(R.string.withdraw_hour_yuan, StringUtils.format2(item.getHourCost()));
                }
                viewHolder1.setText(R.id.view_tv_list_teacher_price, price);

                // The tag container is recycled with the row, so children from an earlier binding
                // are relabelled, trimmed or added to until they match this item's tags.
                FlexboxLayout adviceTagViews = viewHolder1.getView(R.id.view_fbl_advice_tags);
                List<String> tagList = item.getTagList();
                if (tagList != null && tagList.size() > 0) {
                    adviceTagViews.setVisibility(View.VISIBLE);
                    int beforeChildCount = adviceTagViews.getChildCount();
                    int tagSize;
                    // At most two tags are shown.
                    if (tagList.size() > 2) {
                        tagSize = 2;
                    } else {
                        tagSize = tagList.size();
                    }
                    // tCount is how many existing children can simply be relabelled.
                    int tCount = Math.min(beforeChildCount, tagSize);
                    for (int i = 0; i < tCount; i++) {
                        View child = adviceTagViews.getChildAt(i);
                        if (child instanceof TextView) {
                            ((TextView) child).setText(tagList.get(i));
                        }
                    }
                    int height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_18);
                    int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);
                    // Example: 3 old children and 1 tag give tagSize 1 and tCount 1, so child 0 is
                    // relabelled and children 2 and 1 are removed, from the end so the indices
                    // stay valid. With 0 children and 5 tags, tagSize is 2 and tCount is 0, so two
                    // new views are inflated below.
                    if (beforeChildCount > tagSize) {
                        for (int i = beforeChildCount - 1; i >= tCount; i--) {
                            adviceTagViews.removeViewAt(i);
                        }
                    } else if (beforeChildCount < tagSize) {
                        for (int i = tCount; i < tagSize; i++) {
                            // New tag views get the dp_18 height and a dp_5 right margin, and are
                            // disabled and recoloured with item_text3.
                            TextView tagItem = (TextView) View.inflate(mContext, R.layout.view_advice_tag_item, null);
                            tagItem.setEnabled(false);
                            tagItem.setTextColor(mContext.getResources().getColor(R.color.item_text3));
                            tagItem.setText(tagList.get(i));
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, height);
                            params.rightMargin = margin;
                            adviceTagViews.addView(tagItem, params);
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE, so the row keeps the tags' space when there are
                    // none.
                    adviceTagViews.setVisibility(View.INVISIBLE);
                }

                // The button's visibility follows whether getFreeCount() is above 0. Its clicks go
                // to the item listener set in initData, which sends them to payment.
                viewHolder1.setGone(R.id.view_public_consultation, item.getFreeCount() > 0);
                viewHolder1.addOnClickListener(R.id.view_public_consultation);
            }
        }
    }
}
