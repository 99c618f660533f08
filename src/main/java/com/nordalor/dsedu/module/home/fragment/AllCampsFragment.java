/*
 * Shows a paged list of training camps in a refreshable fragment and opens a camp's details page
 * when a row is tapped. The jump type from the fragment arguments goes to CampListViewModel,
 * together with a fixed type of 1, before initData asks for the first page. Pages come back
 * through onRefreshSuccess and onLoadMoreSuccess, which fill the adapter and compare the returned
 * totalPage with the view model's current page to decide whether paging should stop. CampsAdapter
 * binds each CampItem into a data-bound row and fills the price, participant and state labels by
 * hand.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * 训练营列表
 */
public class AllCampsFragment extends CommonRefreshFragment<CampListViewModel, Entities.CampBean, CampItem> {

    /**
     * Defaults to 1, both when there are no arguments and when the arguments hold no KEY_JUMP_TYPE
     * entry.
     */
    private int mJumpType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mJumpType = bundle.getInt("KEY_JUMP_TYPE", 1);
        }
    }

    /**
     * A refresh replaces the adapter's data. When totalPage is at or below the view model's page,
     * for example totalPage 1 after page 1 loads, onComplete(true) is called. onRefreshFinish runs
     * first, even for a null result.
     */
    @Override
    protected void onRefreshSuccess(Entities.CampBean campBean) {
        onRefreshFinish(true);
        if (campBean != null && mAdapter != null) {
            mAdapter.setDatas(campBean.items);
            if (campBean.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    /**
     * A loaded page is appended. With totalPage 3, page 2 ends in onLoadMoreFinish(true) while
     * page 3 calls onComplete(false). A null result or a missing adapter still reaches
     * onLoadMoreFinish(true).
     */
    @Override
    protected void onLoadMoreSuccess(Entities.CampBean campBean) {
        if (campBean != null && mAdapter != null) {
            mAdapter.addDatas(campBean.items);
            if (campBean.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The type is fixed at 1 here; only the jump type comes from the arguments.
        mViewModel.setType(1);
        mViewModel.setJumpType(mJumpType);
        mViewModel.initData();
        //item点击
        if (mAdapter != null){
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View currentView, int position,long id) {
                    if (mAdapter == null) return;
                    CampItem item = mAdapter.getItem(position);
                    // State 2 is the state the row labels with the activity_over text. Such camps,
                    // and a null item, only raise a toast and do not open
                    // TrainingCampDetailsActivity.
                    if (item == null || item.getState() == 2){
                        Utils.showToast(MainApplication.getInstance().getString(R.string.camps_state_ovel));
                    } else {
                        TrainingCampDetailsActivity.show(getActivity(),item.getId(),item.getTitle());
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
    protected Class<CampListViewModel> onBindViewModel() {
        return CampListViewModel.class;
    }

    /**
     * Row adapter that uses data binding for the row and sets the price, participant and state
     * labels directly.
     */
    private static class CampsAdapter extends BaseRecyclerAdapter<CampItem> {

        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = mInflater.inflate(R.layout.view_all_camps_item,parent,false);
            return new BaseBindingViewHolder(convertView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampItem data, int position) {
            // Holders of any other type, and null items, are left unbound.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (data == null) {
                return;
            }
            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = viewHolder.getBinding();
            // executePendingBindings applies the binding at once, so the binding has finished
            // before the labels below are set by hand.
            if (binding != null) {
                binding.setVariable(BR.campItem, data);
                binding.executePendingBindings();
            }
            TextView originalPriceTv = (TextView)viewHolder.getView(R.id.view_tv_camp_original_price);
            TextView view_tv_camp_state = (TextView)viewHolder.getView(R.id.view_tv_camp_state);
            originalPriceTv.setText(mContext.getString(R.string.withdraw_yuan, String.valueOf(data.getOriginalPrice())));
            TextPaint tp = originalPriceTv.getPaint();
            if (tp != null){
                tp.setAntiAlias(true);
                // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so
                // the original price is drawn crossed out next to the real price.
                tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            viewHolder.setText(R.id.view_tv_camp_preferential_price, mContext.getString(R.string.withdraw_yuan, String.valueOf(data.getRealPrice())));
            // The join count is formatted by Utils.getFormatedCount before it goes into the
            // participant string.
            viewHolder.setText(R.id.view_tv_camp_participate, mContext.getString(R.string.training_camp_participate_number, Utils.getFormatedCount(mContext, data.getJoinCount())));

            // State 2 shows the activity_over text and disables the label. Every other state shows
            // the register-now text and enables it again, so a recycled holder does not keep the
            // disabled look from an earlier row.
            if (data.getState() == 2){
                view_tv_camp_state.setText(mContext.getString(R.string.activity_over));
                view_tv_camp_state.setEnabled(false);
            } else {
                view_tv_camp_state.setText(mContext.getString(R.string.training_camp_register_now));
                view_tv_camp_state.setEnabled(true);
            }
        }
    }
}
