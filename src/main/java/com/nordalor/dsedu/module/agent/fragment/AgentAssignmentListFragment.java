/*
 * Connects a refresh-list page to AgentAssignmentListViewModel with an adapter that builds no
 * rows. After the view model's initData runs, the empty state is shown. The refresh and load-more
 * callbacks only close the loading indicators and ignore the data they receive.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.module.agent.viewmodel.AgentAssignmentListViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

/**
 * One stage page of the agent assignments. The stage's view model holds no request of its own,
 * so the page shows the empty state and a refresh ends at once.
 */
public class AgentAssignmentListFragment extends CommonRefreshFragment<AgentAssignmentListViewModel, Object, Object> {

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        return new AssignmentAdapter(getActivity());
    }

    @Override
    protected Class<AgentAssignmentListViewModel> onBindViewModel() {
        return AgentAssignmentListViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.initData();
        showEmpty("");
    }

    @Override
    protected void onRefreshSuccess(Object data) {
        // Ends the pull-to-refresh and reports completion as a refresh; nothing is added to the
        // list.
        onRefreshFinish(true);
        onComplete(true);
    }

    @Override
    protected void onLoadMoreSuccess(Object data) {
        // false reports a load-more completion; nothing is appended.
        onComplete(false);
    }

    private static class AssignmentAdapter extends BaseRecyclerAdapter<Object> {

        AssignmentAdapter(Context context) {
            super(context, NEITHER);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        }
    }
}
