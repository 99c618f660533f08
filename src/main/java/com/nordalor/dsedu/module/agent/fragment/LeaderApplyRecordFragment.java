/*
 * Lists the current user's agent applications with pull-to-refresh. A single refresh fills the
 * whole list and marks paging complete, so load-more results are never used. Tapping a row opens
 * either the edit screen or the web review form, depending on the item state and the tapped view.
 * A SubmitInterviewInformationEvent arriving on RxBus refreshes the view model, so the list
 * updates after interview details are submitted elsewhere.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.view.View;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.LeaderApplyItem;
import com.nordalor.dsedu.event.SubmitInterviewInformationEvent;
import com.nordalor.dsedu.module.agent.AgentSubmitInterviewActivity;
import com.nordalor.dsedu.module.agent.adapter.LeaderRecorderAdapter;
import com.nordalor.dsedu.module.agent.viewmodel.LeaderRecordViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 代理申请记录页面
 */
public class LeaderApplyRecordFragment extends CommonRefreshFragment<LeaderRecordViewModel, List<LeaderApplyItem>, LeaderApplyItem> {


    @Override
    protected BaseRecyclerAdapter<LeaderApplyItem> getRecyclerAdapter() {
        return new LeaderRecorderAdapter(mFragmentActivity);

    }

    @Override
    protected void initData() {
        super.initData();
        // Recolours the shared refresh layout's root for this list.
        mBinding.getRoot().setBackgroundResource(R.color.item_text54);
        mViewModel.initData();
        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    LeaderApplyItem bean = mAdapter.getItem(position);
                    if (null != view && null != bean) {
                        // Only state 0 items distinguish the edit button: it opens
                        // AgentSubmitInterviewActivity with the item id, and any other view of the
                        // row opens the review form. Items in every other state always open the
                        // review form.
                        if (bean.getState() == 0) {
                            if (view.getId() == R.id.view_btn_go_edit) {
                                AgentSubmitInterviewActivity.show(mFragmentActivity, bean.getId());
                            } else
                                WebActivity.show(mFragmentActivity, String.format("https://app.example/yc-portal/applyOffline/?#/lx_agent/review/id/%1$s/uid/%2$s", bean.getId(), AccountUtils.getUserId()), "代理申请表");
                        } else {
                            // The form URL takes the item id as the first argument and the current
                            // user id as the second.
                            String leaderFormSubmitUrl = String.format("https://app.example/yc-portal/applyOffline/?#/lx_agent/review/id/%1$s/uid/%2$s", bean.getId(), AccountUtils.getUserId());
                            WebActivity.show(mFragmentActivity, leaderFormSubmitUrl, "代理申请表");

                        }
                    }
                }
            });
        }


    }

    @Override
    protected void onRefreshSuccess(List<LeaderApplyItem> item) {
        onRefreshFinish(true);
        if (item != null && mAdapter != null) {
            mAdapter.setDatas(item);
            // The whole list comes in one response, so every successful refresh also marks paging
            // complete.
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<LeaderApplyItem> item) {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The subscription is kept in mDisposables through doOnSubscribe, and events arrive on the
        // scheduler set by RxAdapter. An error ends the subscription with no other action.
        RxBus.getInstance().toObservable(SubmitInterviewInformationEvent.class).compose(RxAdapter.<SubmitInterviewInformationEvent>schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {

            @Override
            public void accept(Disposable disposable) throws Exception {
                mDisposables.add(disposable);
            }
        }).subscribe(new Consumer<SubmitInterviewInformationEvent>() {
            @Override
            public void accept(SubmitInterviewInformationEvent createTopic) throws Exception {
                // The event carries nothing used here; it only triggers a reload of the whole
                // list.
                mViewModel.onViewRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    protected void initObservable() {
        super.initObservable();
    }

    @Override
    protected Class<LeaderRecordViewModel> onBindViewModel() {
        return LeaderRecordViewModel.class;
    }
}
