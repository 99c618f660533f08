/*
 * Shows a paged list of agent activities, each opening the activity detail screen when clicked.
 * initData wires the click handling and then asks the view model to load. Results arrive in
 * onRefreshSuccess, which replaces the list, or onLoadMoreSuccess, which appends to it. Both
 * compare the bean's totalPage with the view model's current page to decide whether more pages
 * remain. The nested adapter binds each ActivityItem through data binding, then sets the date
 * range and state label by hand.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.activity.ActivityDescriptionDetailsActivity;
import com.nordalor.dsedu.module.activity.viewmodel.AgentActivityListViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DateUtils;

/**
 * 代理活动列表
 */
public class AgentActivityListFragment extends CommonRefreshFragment<AgentActivityListViewModel, Entities.ActivityBean, ActivityItem> {

    @Override
    protected BaseRecyclerAdapter<ActivityItem> getRecyclerAdapter() {
        return new ActivityAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(Entities.ActivityBean data) {
        // The refresh is ended first, so it stops even when the result or the adapter is null.
        onRefreshFinish(true);
        if (null == data || null == mAdapter) {
            return;
        }
        mAdapter.setDatas(data.items);
        // With totalPage 3 and current page 3, no further page exists, so the list is marked
        // complete straight after this load.
        if (data.totalPage <= mViewModel.getPage()){
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.ActivityBean data) {
        // A null result still ends the load-more, so loading does not hang.
        if (null == data || null == mAdapter) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(data.items);
        // For example, totalPage 5 at page 2 keeps load-more open, while at page 5 the list is
        // marked complete instead.
        if (data.totalPage>mViewModel.getPage()){
            onLoadMoreFinish(true);
        }else{
            onComplete(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        mBinding.getRoot().setBackgroundResource(R.color.item_text54);
        //列表项点击事件
        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // The item is looked up by position in the adapter; a null item or view means
                    // the click is ignored.
                    ActivityItem activityItem = mAdapter.getItem(position);
                    if (null != activityItem && null != view) {
                        // The switch has only a default branch, so a click on any view id opens
                        // the detail screen with the item's id.
                        switch (view.getId()) {
                            default:
                                //跳转活动详情
                                ActivityDescriptionDetailsActivity.show(mFragmentActivity, activityItem.getId());
                                break;
                        }
                    }
                }
            });
        }

        // Loading starts only after the adapter and listener are in place, so the first result can
        // be shown and clicked.
        mViewModel.initData();
    }

    @Override
    protected Class<AgentActivityListViewModel> onBindViewModel() {
        return AgentActivityListViewModel.class;
    }

    private static class ActivityAdapter extends BaseRecyclerAdapter<ActivityItem> {
        public ActivityAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.fragment_activity_agent_list_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ActivityItem data, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) return;
            if (null == data) return;

            BaseBindingViewHolder baseBindingViewHolder = (BaseBindingViewHolder) holder;
            //绑定数据
            ViewDataBinding binding = baseBindingViewHolder.getBinding();
            if (null != binding) {
                //按变量id设置数据
                binding.setVariable(BR.activityItem, data);
                binding.executePendingBindings();
            }

            // Both times are formatted as year-month-day and put into the activity_tv_time
            // template in begin-then-end order.
            String beginTime = DateUtils.convert2String(data.getBeginTime(), "yyyy-MM-dd");
            String endTime = DateUtils.convert2String(data.getEndTime(), "yyyy-MM-dd");
            baseBindingViewHolder.setText(R.id.view_tv_time,
                    String.format(mContext.getString(R.string.activity_tv_time), beginTime, endTime));
            // 0 已结束 1 进行中
            TextView stateView = (TextView) baseBindingViewHolder.getView(R.id.view_tv_state);
            // State 0 shows the "over" label and disables the view, and 1 shows the "in progress"
            // label and enables it; any other value leaves the label's text and enabled flag
            // unchanged.
            switch (data.getState()) {
                case 0:
                    stateView.setText(mContext.getString(R.string.activity_over));
                    stateView.setEnabled(false);
                    break;
                case 1:
                    stateView.setText(mContext.getString(R.string.activity_processing));
                    stateView.setEnabled(true);
                    break;
            }
        }
    }
}
