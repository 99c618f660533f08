/*
 * Shows a paged, pull-to-refresh list of camps loaded through CampListViewModel with list type 1,
 * using the refresh and load-more hooks of CommonRefreshFragment. Each response replaces or
 * extends the adapter's items. Comparing the response's totalPage with the view model's current
 * page tells the base class whether more pages remain. Tapping a row opens the camp's detail
 * screen, except for camps in state 2, which get a toast instead. The nested adapter binds each
 * CampItem through data binding and then sets the price, participant-count and state texts by
 * hand.
 */
package com.nordalor.dsedu.module.instructor.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.home.viewmodel.CampListViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

public class AllInstructorFragment extends CommonRefreshFragment<CampListViewModel, Entities.CampBean, CampItem> {

    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new CampsAdapter(getActivity());
    }

    @Override
    protected void onRefreshSuccess(Entities.CampBean data) {
        // The refresh indicator ends before the data is checked, so a null response still stops
        // it.
        onRefreshFinish(true);
        if (null != data && mAdapter != null) {
            mAdapter.setDatas(data.items);
            // When the last page is already loaded, e.g. totalPage 1 and page 1, the list is
            // marked complete. With totalPage 3 and page 1 it stays open for load-more.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CampBean data) {
        if (null != data && mAdapter != null) {
            mAdapter.addDatas(data.items);
            // More pages remain only while totalPage exceeds the current page. For example,
            // totalPage 3 with page 2 keeps loading, while totalPage 2 with page 2 calls
            // onComplete(false).
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            // A null response or a missing adapter just ends the load-more state, as if more data
            // could follow.
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // setType runs before initData, so the type is already in place when the view model
        // initializes.
        mViewModel.setType(1);
        mViewModel.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if (null == mAdapter) {
                        return;
                    }
                    CampItem campItem = mAdapter.getItem(position);
                    // A null item also falls into the else branch, so it shows the same toast
                    // instead of opening details.
                    if (null != campItem && campItem.getState() != 2) {
                        TrainingCampDetailsActivity.show(getActivity(), campItem.getId(), campItem.getTitle());
                    } else {
                        //已结束的训练营 不可进入详情页面
                        Utils.showToast(MainApplication.getInstance().getString(R.string.camps_state_ovel));
                    }
                }
            });
        }
    }

    @Override
    protected Class<CampListViewModel> onBindViewModel() {
        return CampListViewModel.class;
    }

    private static class CampsAdapter extends BaseRecyclerAdapter<CampItem> {

        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View rootView = mInflater.inflate(R.layout.view_all_camps_item, parent, false);
            return new BaseBindingViewHolder(rootView);
        }

        @Override
        protected void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, final CampItem element, int position) {
            // Only data-binding holders are handled, and null items are skipped, leaving those
            // rows untouched.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (null == element) {
                return;
            }
            BaseBindingViewHolder bindingViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = bindingViewHolder.getBinding();
            if (null != binding) {
                // The item is bound as the layout's campItem variable and flushed at once, so the
                // manual texts set below come after the binding values.
                binding.setVariable(BR.campItem, element);
                binding.executePendingBindings();
            }

            TextView viewTvCampOriginalPrice = (TextView) bindingViewHolder.getView(R.id.view_tv_camp_original_price);
            TextView viewTvCampState = (TextView) bindingViewHolder.getView(R.id.view_tv_camp_state);

            viewTvCampOriginalPrice.setText(mContext.getString(R.string.withdraw_yuan, String.valueOf(element.getOriginalPrice())));
            TextPaint paint = viewTvCampOriginalPrice.getPaint();
            if (null != paint) {
                paint.setAntiAlias(true);//抗锯齿
                // setFlags replaces the whole flag set, leaving strike-through and anti-aliasing
                // as the paint's only flags. It is reapplied on every bind.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            bindingViewHolder.setText(R.id.view_tv_camp_preferential_price, mContext.getString(R.string.withdraw_yuan, String.valueOf(element.getRealPrice())));
            // The join count goes through Utils.getFormatedCount before it is placed into the
            // participate-number string.
            bindingViewHolder.setText(R.id.view_tv_camp_participate, mContext.getString(R.string.training_camp_participate_number, Utils.getFormatedCount(mContext, element.getJoinCount())));
            // State 2 shows the finished text and disables the view. Every other state re-enables
            // it, which resets recycled rows that last showed a finished camp.
            if (element.getState() == 2) {
                viewTvCampState.setText(mContext.getString(R.string.activity_over));
                viewTvCampState.setEnabled(false);
            } else {
                viewTvCampState.setText(mContext.getString(R.string.training_camp_register_now));
                viewTvCampState.setEnabled(true);
            }
        }
    }
}
