/*
 * Shows a paged, refreshable list of live sessions for the type given in the arguments, and binds
 * each row through data binding. onCreate reads the type, and initData hands it to the view model
 * before the first load. Results come back through onRefreshSuccess and onLoadMoreSuccess. These
 * replace or append rows and compare the bean's totalPage with the view model's page to decide
 * whether more pages exist.
 */
package com.nordalor.dsedu.module.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.LiveItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.video.LivePlaybackDetailsActivity;
import com.nordalor.dsedu.module.video.viewmodel.LiveListViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

/**
 * One tab of live sessions ("KEY_JUMP_TYPE" 0 or 1 is the replay filter). A tap opens the
 * session's details.
 */
public class LiveListFragment extends CommonRefreshFragment<LiveListViewModel, Entities.LiveBean, LiveItem> {

    /**
     * Stays 0 when there are no arguments or no such key, because getInt returns 0 for a missing
     * key.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected BaseRecyclerAdapter<LiveItem> getRecyclerAdapter() {
        return new LiveAdapter(getActivity());
    }

    @Override
    protected Class<LiveListViewModel> onBindViewModel() {
        return LiveListViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // The type is set before initData so that the first load is already made with it.
        mViewModel.setType(mType);
        mViewModel.initData();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // A null item is skipped, so that tap opens nothing.
                LiveItem item = mAdapter.getItem(position);
                if (item != null) {
                    LivePlaybackDetailsActivity.show(mFragmentActivity, item.getId());
                }
            }
        });
    }

    @Override
    protected void onRefreshSuccess(Entities.LiveBean bean) {
        // The refresh indicator is ended before the null check, so it stops even when no data came
        // back.
        onRefreshFinish(true);
        if (bean == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(bean.items);
        // With totalPage 3: page 3 marks the list complete, while page 2 calls nothing further
        // here.
        if (bean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.LiveBean bean) {
        // A missing bean or adapter still ends the load-more state, but adds no rows.
        if (bean == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(bean.items);
        // Page 2 of 3 ends this load with onLoadMoreFinish; page 3 of 3 calls onComplete(false)
        // instead.
        if (bean.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    /**
     * Binds each LiveItem to view_live_list_item through the liveItem binding variable.
     */
    private static class LiveAdapter extends BaseRecyclerAdapter<LiveItem> {

        LiveAdapter(Context context) {
            super(context, ONLY_FOOTER);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_live_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, LiveItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                binding.setVariable(BR.liveItem, item);
                // executePendingBindings applies the item at once rather than on the next frame,
                // so a recycled row shows the new item immediately.
                binding.executePendingBindings();
            }
        }
    }
}
