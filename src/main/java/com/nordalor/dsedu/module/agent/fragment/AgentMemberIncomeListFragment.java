/*
 * Lists the members an agent earns from. onCreate reads the user id and agent id from the
 * arguments. initData passes both to the view model before starting the load, and it makes a row
 * tap open AgentMemberIncomeDetailsActivity for that member. Results arrive through
 * onRefreshSuccess and onLoadMoreSuccess. MemberAdapter binds each member into its row through
 * data binding.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AgentMemberItem;
import com.nordalor.dsedu.module.agent.AgentMemberIncomeDetailsActivity;
import com.nordalor.dsedu.module.agent.viewmodel.AgentMemberIncomeListViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * The members an agent earns from. Arguments: "key_jump_id" the user id and "KEY_JUMP_TYPE" the
 * agent id. A tap opens the member's income details.
 */
public class AgentMemberIncomeListFragment extends CommonRefreshFragment<AgentMemberIncomeListViewModel, List<AgentMemberItem>, AgentMemberItem> {

    /**
     * Both stay 0 when there are no arguments; getLong and getInt also give 0 for an absent key.
     */
    private long mUserId;
    private int mAgentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getLong("key_jump_id");
            mAgentId = bundle.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected BaseRecyclerAdapter<AgentMemberItem> getRecyclerAdapter() {
        return new MemberAdapter(getActivity());
    }

    @Override
    protected Class<AgentMemberIncomeListViewModel> onBindViewModel() {
        return AgentMemberIncomeListViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both ids are set before initData so the first request carries them.
        mViewModel.setUserId(mUserId);
        mViewModel.setAgentId(mAgentId);
        mViewModel.initData();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // The member is looked up at tap time, so it matches the current rows even after a
                // refresh; a null result opens nothing.
                AgentMemberItem item = mAdapter.getItem(position);
                if (item != null) {
                    AgentMemberIncomeDetailsActivity.show(mFragmentActivity, item);
                }
            }
        });
    }

    @Override
    protected void onRefreshSuccess(List<AgentMemberItem> items) {
        // Runs before the null check, so an empty answer or a missing adapter still ends the
        // refresh.
        onRefreshFinish(true);
        if (items == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(items);
        // The member list comes in one answer.
        onComplete(true);
    }

    @Override
    protected void onLoadMoreSuccess(List<AgentMemberItem> items) {
        // onComplete(false) follows in every case, whether or not items arrived.
        if (items != null && mAdapter != null) {
            mAdapter.addDatas(items);
        }
        onComplete(false);
    }

    private static class MemberAdapter extends BaseRecyclerAdapter<AgentMemberItem> {

        MemberAdapter(Context context) {
            // ONLY_FOOTER: this list has no header row, unlike the rebate list of the details
            // screen.
            super(context, ONLY_FOOTER);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_member_income_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AgentMemberItem item, int position) {
            // Holders of another type are skipped; with a null binding the row is left unbound
            // instead of failing here.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                binding.setVariable(BR.agentMemberItem, item);
                binding.executePendingBindings();
            }
        }
    }
}
