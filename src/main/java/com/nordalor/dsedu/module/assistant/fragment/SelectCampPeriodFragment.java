/*
 * Shows the periods of one camp as a plain list and opens a period's details when one is tapped.
 * onCreate reads the camp id from the fragment arguments. initData hands that id to the view model
 * and then starts the load. The result comes back through onRefreshSuccess, which replaces the
 * adapter's items. Each row is filled through data binding and then given a begin-end date label,
 * and pull-to-refresh and load-more are both switched off.
 */
package com.nordalor.dsedu.module.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.module.assistant.CampPeriodDetailsActivity;
import com.nordalor.dsedu.module.assistant.viewmodel.SelectCampPeriodViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DateUtils;

import java.util.List;

public class SelectCampPeriodFragment extends CommonRefreshFragment<SelectCampPeriodViewModel,
        List<CampPayBean.PeriodsListBean>, CampPayBean.PeriodsListBean> {

    /**
     * Camp id taken from the "key_jump_id" argument. It stays 0 when the fragment has no
     * arguments, and that 0 is still passed to the view model.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            mId = arguments.getInt("key_jump_id");
        }
    }


    /**
     * Row adapter that inflates its own item layout and wraps each row in a BaseBindingViewHolder,
     * so rows can be bound through data binding.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<CampPayBean.PeriodsListBean>{

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // passed only so the layout params resolve.
            View itemView = mInflater.inflate( R.layout.view_select_period_list_item2,parent,false);
            return new BaseBindingViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampPayBean.PeriodsListBean data, int position) {
            // Holders of another type and null items are skipped, so such a row keeps whatever it
            // showed before.
            if(!(holder instanceof BaseBindingViewHolder)){
                return;
            }
            if(data == null){
                return;
            }
            BaseBindingViewHolder itemHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding itemBinding = itemHolder.getBinding();
            if(itemBinding != null){
                // executePendingBindings applies the bean now instead of on the next frame, so the
                // date text set below is written after the binding has run.
                itemBinding.setVariable(BR.periodsListBean,data);
                itemBinding.executePendingBindings();
            }
            // Formats begin and end time with the pattern "yyyy年MM月dd日" and joins the two with a
            // single hyphen through positional arguments 1 and 2.
            itemHolder.setText(R.id.view_tv_class_time,
                    String.format("%1$s-%2$s", DateUtils.convert2String(data.getBeginTime(),"yyyy年MM月dd日"),
                            DateUtils.convert2String(data.getEndTime(),"yyyy年MM月dd日")));
        }
    }

    @Override
    protected BaseRecyclerAdapter<CampPayBean.PeriodsListBean> getRecyclerAdapter() {
        // Builds a new adapter on each call, using the host activity as its context.
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.getRoot().setBackgroundResource(R.color.item_text54);
        // Refresh and load-more are both disabled, so the list is filled only by the load started
        // at the end of this method.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        // The click listener is attached only if the base class has already created the adapter.
        // When mAdapter is null, taps do nothing.
        if(mAdapter != null){
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long id) {
                    CampPayBean.PeriodsListBean bean = mAdapter.getItem(position);
                    // Returns early when the position has no item, so no details screen is opened
                    // for it.
                    if(bean == null || v == null){
                        return;
                    }
                    // Passes both the camp id and the period id of the tapped item to the details
                    // screen.
                    CampPeriodDetailsActivity.show(mFragmentActivity,bean.getCampId(),bean.getId());
                }
            });
        }
        // setCid must come before initData, because the view model builds its request from the
        // camp id when the load starts.
        mViewModel.setCid(mId);
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(List<CampPayBean.PeriodsListBean> data) {
        // The refresh is marked finished before the data is set. If data is null, the previous
        // items stay on screen.
        onRefreshFinish(true);
        if(data != null && mAdapter != null){
            mAdapter.setDatas(data);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<CampPayBean.PeriodsListBean> data) {

    }

    @Override
    protected Class<SelectCampPeriodViewModel> onBindViewModel() {
        return SelectCampPeriodViewModel.class;
    }
}
