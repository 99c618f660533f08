/*
 * Shows one member's income. onCreate reads the member from the arguments. initHeader binds that
 * member into a header view on the adapter. initData passes the member's user id to the view model
 * and then starts the load. Results come back through onRefreshSuccess, which replaces the rows,
 * and onLoadMoreSuccess, which appends them. Both compare the reported page count with the view
 * model's current page to decide how the list ends, and RebateAdapter draws each rebate row and
 * returns the header view the fragment set.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AgentMemberItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RebateItem;
import com.nordalor.dsedu.module.agent.viewmodel.AgentMemberIncomeDetailsViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.StringUtils;

import java.io.Serializable;

/**
 * One member's income for the agent: the member on top (fragment_agent_ivcome_details) and the
 * rebates below, 20 a page. The member comes as "KEY_ACTIVITY_SERIALIZABLE".
 */
public class AgentMemberIncomeDetailsFragment extends CommonRefreshFragment<AgentMemberIncomeDetailsViewModel, Entities.RebateBean, RebateItem> {

    /**
     * Null when there are no arguments or they hold something other than an AgentMemberItem;
     * initHeader then binds null and initData sets no user id.
     */
    private AgentMemberItem mMemberItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null here, which the instanceof check below rejects along with
            // any other type.
            Serializable serializable = bundle.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            if (serializable instanceof AgentMemberItem) {
                mMemberItem = (AgentMemberItem) serializable;
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter<RebateItem> getRecyclerAdapter() {
        return new RebateAdapter(getActivity());
    }

    @Override
    protected Class<AgentMemberIncomeDetailsViewModel> onBindViewModel() {
        return AgentMemberIncomeDetailsViewModel.class;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The adapter shows a header row in any case, so the header is there even without a member.
        if (mAdapter == null) {
            return;
        }
        // Inflated with no parent, so the header gets its RecyclerView layout params later, in
        // RebateAdapter.onCreateHeaderHolder.
        ViewDataBinding headBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.fragment_agent_ivcome_details, null, false);
        headBinding.setVariable(BR.agentMemberItem, mMemberItem);
        // Applies the binding at once, so the header view already shows the member when it is
        // handed to the adapter.
        headBinding.executePendingBindings();
        mAdapter.setHeaderView(headBinding.getRoot());
    }

    @Override
    protected void initData() {
        super.initData();
        if (mMemberItem != null) {
            // Set before initData so the view model's first request is made for this member.
            mViewModel.setUserId(mMemberItem.getUserId());
        }
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(Entities.RebateBean bean) {
        // Runs before the null check, so an empty answer or a missing adapter still ends the
        // refresh.
        onRefreshFinish(true);
        if (bean == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(bean.items);
        // Example: totalPage 3 with the view model on page 3 means the last page is in, so
        // onComplete(true) is called; on page 1 it is not.
        if (bean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.RebateBean bean) {
        // A null answer still gets onLoadMoreFinish(true), the same call made when more pages
        // remain.
        if (bean == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(bean.items);
        // Example: totalPage 5 on page 2 calls onLoadMoreFinish(true); on page 5 it calls
        // onComplete(false) instead.
        if (bean.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    /**
     * Static, so it keeps no reference to the fragment; it serves as its own header callback.
     */
    private static class RebateAdapter extends BaseRecyclerAdapter<RebateItem>
            implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        RebateAdapter(Context context) {
            // BOTH_HEADER_FOOTER gives the list a header row, whose holder comes from the callback
            // registered on the next line.
            super(context, BOTH_HEADER_FOOTER);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_rebate_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RebateItem item, int position) {
            // Rows bound to another holder type or to a null item are left as they are.
            if (!(holder instanceof BaseRecyclerViewHolder) || item == null) {
                return;
            }
            BaseRecyclerViewHolder h = (BaseRecyclerViewHolder) holder;
            h.setText(R.id.view_date_time, DateUtils.convert2String(item.getCreateTime(), "yyyy.MM.dd"));
            h.setText(R.id.viewDescription, item.getTypeDes());
            // Money going out (typeSymbol above 0) is shown with a minus sign, money coming in
            // with a plus sign, as on the rebate list.
            TextView money = h.getView(R.id.view_money);
            // Example: typeSymbol 1 and money 12.5 show "-" and the format2 text of 12.5 in green;
            // typeSymbol 0 or below shows "+" in opaque red.
            if (item.getTypeSymbol() > 0) {
                money.setText("-" + StringUtils.format2(item.getMoney()));
                money.setTextColor(0xff45e645);
            } else {
                money.setText("+" + StringUtils.format2(item.getMoney()));
                money.setTextColor(0xffff0000);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            if (mHeaderView != null) {
                // The header was inflated without a parent, so it gets RecyclerView params here,
                // stretched across the list's full width and as tall as its content.
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }

        /**
         * Nothing to bind, because initHeader bound the member into the header view before handing
         * it over.
         */
        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
