/*
 * Lists the user's camps in a refreshable, paged list fed by UserCampListViewModel through
 * CommonRefreshFragment's callbacks: a refresh replaces the adapter's data and a load-more appends
 * to it. initData selects list type 3, starts loading, sends row taps to
 * UserLearningRecordActivity and subscribes to CampPaySuccessEvent on RxBus, so that a finished
 * payment refreshes the list. CampsAdapter binds each CampItem through data binding and fills the
 * live-period dates and the state label by hand.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.event.CampPaySuccessEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.record.UserLearningRecordActivity;
import com.nordalor.dsedu.module.record.viewmodel.UserCampListViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MyCampsFragment extends CommonRefreshFragment<UserCampListViewModel, List<CampItem>, CampItem> {

    @Override
    protected void onRefreshSuccess(List<CampItem> list) {
        // The refresh is finished before the null check so the header stops even when there is
        // nothing to show.
        onRefreshFinish(true);

        if (list == null || mAdapter == null) {
            return;
        }

        mAdapter.setDatas(list);

        onComplete(true);
    }

    @Override
    protected void onLoadMoreSuccess(List<CampItem> list) {
        // A null page still ends the load-more footer, so it does not stay spinning.
        if (list == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }

        mAdapter.addDatas(list);

        onComplete(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // The type must be set before initData so the first request already asks for list type 3.
        mViewModel.setType(3);
        mViewModel.initData();

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    // mAdapter is read again at click time and the tap is dropped if it is gone.
                    if (mAdapter == null) {
                        return;
                    }

                    Logger.d("itemId: " + itemId);
                    CampItem campItem = mAdapter.getItem(position);
                    if (campItem == null || getActivity() == null) {
                        return;
                    }
                    // Opens the learning record for the tapped camp's id and the user id from
                    // AccountUtils.
                    UserLearningRecordActivity.show(mFragmentActivity, campItem.getId(),
                            AccountUtils.getUserId());
                }
            });
        }

        // 支付成功后刷新列表
        Disposable disposable = RxBus.getInstance()
                .toObservable(CampPaySuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<CampPaySuccessEvent>() {
                    @Override
                    public void accept(CampPaySuccessEvent event) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    protected Class<UserCampListViewModel> onBindViewModel() {
        return UserCampListViewModel.class;
    }

    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new CampsAdapter(getActivity());
    }

    private static class CampsAdapter extends BaseRecyclerAdapter<CampItem> {

        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.view_my_camps_item, parent, false);
            return new BaseBindingViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            if (item == null) {
                return;
            }

            //updateViewDataBinding
            BaseBindingViewHolder h = (BaseBindingViewHolder) holder;
            // executePendingBindings applies the new item at once rather than on the next frame,
            // so a recycled row does not briefly show the previous camp.
            ViewDataBinding dataBinding = h.getBinding();
            if (dataBinding != null) {
                dataBinding.setVariable(BR.campItem, item);
                //更新
                dataBinding.executePendingBindings();
            }

            TextView tvLiveTime = (TextView) h.getView(R.id.view_tv_live_time);

            CampPayBean.PeriodsListBean periodsBean = item.getCampPeriods();
            if (periodsBean != null) {
                //直播时间
                String beginTime = DateUtils.convert2String(periodsBean.getBeginTime(), "yyyy-MM-dd");
                String endTime = DateUtils.convert2String(periodsBean.getEndTime(), "yyyy-MM-dd");
                tvLiveTime.setText(mContext.getString(R.string.activity_tv_time, beginTime, endTime));
            } else {
                // Cleared when there is no period, so a recycled row does not keep another camp's
                // dates.
                tvLiveTime.setText("");
            }

            // 训练营状态
            TextView tvCampState = (TextView) h.getView(R.id.view_tv_camp_state);
            // The state label is always enabled here, whatever the item holds.
            tvCampState.setEnabled(true);
        }
    }
}
