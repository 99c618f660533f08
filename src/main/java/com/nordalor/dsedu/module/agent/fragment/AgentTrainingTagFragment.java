/*
 * Shows a pull-to-refresh, paged list of training camps, with a jump type passed through the
 * fragment arguments into the view model. getInstance stores the jump type in the arguments
 * bundle, onCreate reads it back, and initData hands it to the view model before that model's
 * initData call. A refresh replaces the adapter's rows and a load-more appends to them. The view
 * model's current page, compared with the response's totalPage, decides when paging stops. Tapping
 * a row opens the course player for that camp's current period, and CampsAdapter fills each row.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.agent.viewmodel.AgentTrainingListViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

public class AgentTrainingTagFragment extends CommonRefreshFragment<AgentTrainingListViewModel, Entities.CampBean, CampItem> {


    /**
     * Jump type forwarded to the view model; stays 0 when the fragment has no arguments or the key
     * is absent.
     */
    private int mJumpType;

    public AgentTrainingTagFragment() {
        mJumpType = 0;
    }

    /**
     * Puts the value in the arguments bundle under "KEY_JUMP_TYPE" rather than in a field, so it
     * survives the framework re-creating the fragment; onCreate reads it back.
     */
    public static AgentTrainingTagFragment getInstance(int mJumpType) {
        AgentTrainingTagFragment fragment = new AgentTrainingTagFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", mJumpType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mJumpType = arguments.getInt("KEY_JUMP_TYPE", 0);
        }
    }

    @Override
    protected void onRefreshSuccess(Entities.CampBean campBean) {
        // The refresh indicator is ended first, so it also stops when campBean is null or there is
        // no adapter.
        onRefreshFinish(true);
        if (campBean != null && mAdapter != null) {
            mAdapter.setDatas(campBean.items);
            // Paging is finished once totalPage is at or below the view model's page. For example,
            // totalPage 1 with page 1 marks the list complete right after the first load.
            if (campBean.totalPage <= mViewModel.getPage()) onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CampBean campBean) {
        if (campBean != null && mAdapter != null) {
            mAdapter.addDatas(campBean.items);
            // More pages remain only while totalPage exceeds the current page. With totalPage 3,
            // page 2 keeps load-more available and page 3 completes it. A null response or missing
            // adapter only ends the load-more indicator.
            if (campBean.totalPage > mViewModel.getPage()) onLoadMoreFinish(true);
            else onComplete(false);
        } else onLoadMoreFinish(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Set before mViewModel.initData() so that call already sees the jump type.
        mViewModel.setJumpType(mJumpType);
        mViewModel.initData();
        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    // A missing adapter, item or current period makes the tap do nothing.
                    if (null == mAdapter) return;
                    CampItem campItem = mAdapter.getItem(position);
                    if (null != campItem) {
                        CampPayBean.PeriodsListBean currentClassHour = campItem.getCampPeriods();
                        if (null != currentClassHour) {
                            // The player needs both the camp id and the id of the camp's current
                            // period.
                            CoursePlayActivity.show(mFragmentActivity, campItem.getId(), currentClassHour.getId());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new CampsAdapter(getActivity());

    }

    @Override
    protected Class<AgentTrainingListViewModel> onBindViewModel() {
        return AgentTrainingListViewModel.class;
    }

    /**
     * Binds a CampItem to view_all_camps_item through data binding, then sets the prices,
     * participant count and state label directly on the views.
     */
    private static class CampsAdapter extends BaseRecyclerAdapter<CampItem> {
        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_all_camps_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampItem data, int position) {

            // Only BaseBindingViewHolder rows with a non-null item are filled; otherwise the row
            // keeps its previous content.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (data == null) {
                return;
            }
            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = viewHolder.getBinding();
            if (binding != null) {
                binding.setVariable(BR.campItem, data);
                // Applies the binding immediately instead of on the next frame, so the row holds
                // the new item before the manual view updates below.
                binding.executePendingBindings();
            }
            viewHolder.setGone(R.id.view_ll_content_camp, false);
            TextView original_price = (TextView) viewHolder.getView(R.id.view_tv_camp_original_price);
            TextView state = (TextView) viewHolder.getView(R.id.view_tv_camp_state);
            // The original price goes through the withdraw_yuan string and is drawn struck
            // through. setFlags replaces every paint flag, so anti-aliasing is included again in
            // the same mask.
            original_price.setText(mContext.getString(R.string.withdraw_yuan, String.valueOf(data.getOriginalPrice())));
            TextPaint tp = original_price.getPaint();
            if (null != tp) {
                tp.setAntiAlias(true);
                tp.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            viewHolder.setText(R.id.view_tv_camp_preferential_price, mContext.getString(R.string.withdraw_yuan, String.valueOf(data.getRealPrice())));
            // The join count is formatted by Utils.getFormatedCount before it is placed in the
            // participant-count string.
            viewHolder.setText(R.id.view_tv_camp_participate, mContext.getString(R.string.training_camp_participate_number, Utils.getFormatedCount(mContext, data.getJoinCount())));
            // State 2 shows the "activity over" text on a disabled label; any other state shows
            // the register-now text enabled. Both branches set the text and the enabled flag, so a
            // recycled row never keeps the previous item's look.
            if (data.getState() == 2) {
                state.setText(mContext.getString(R.string.activity_over));
                state.setEnabled(false);
            } else {
                state.setText(mContext.getString(R.string.training_camp_register_now));
                state.setEnabled(true);
            }

        }

    }
}
