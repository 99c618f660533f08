/*
 * Shows the records of VIP gifts claimed through the user's invitations in a card with a load-more
 * list; the pull-to-refresh gesture is disabled. Views are bound in onCreateView, and the
 * presenter is created in initData once the activity exists. Every presenter result arrives
 * through onInvitePayList: type 1 delivers a refresh result, 2 a refresh failure, 3 a load-more
 * success and 4 a load-more failure. The delivered bean is kept in mRebateBean for isRefresh and
 * isLoadMore. showEmptyView swaps the card for the EmptyView, and only the no-network state gets a
 * retry that calls refreshData.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.mvp.contract.InvitationSendContact;
import com.nordalor.dsedu.mvp.presenter.InvitationSendPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请赠送
 */
public class InvitationSendFragment extends BaseMvpFragment<InvitationSendPresenter>
        implements InvitationSendContact.View {

    private EmptyView mEmptyView;       // 自定义 报错/加载中。。
    private CardView mCardView;    // 正常显示的内容
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ClassicsFooter mClassicsFooter;
    private MyAdapter mMyAdapter;
    /**
     * Retry handler, attached only while the no-network state is shown.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };
    /**
     * Last bean passed to onInvitePayList, overwritten on every call including failures; isRefresh
     * and isLoadMore read it.
     */
    private Entities.GiveVipBean mRebateBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned to the fragment framework as is.
        View rootView = inflater.inflate(R.layout.fragment_invitation_pay, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mCardView = view.findViewById(R.id.view_cv_content);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh is disabled, so the finishRefresh calls in isRefresh only settle the layout's
        // state.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A finish duration of 0 means the footer closes without delay once loading finishes.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View contentView = view.findViewById(R.id.recyclerView);
        // mMyAdapter is only created here, so isRefresh and isLoadMore rely on the recyclerView id
        // being a RecyclerView.
        if (contentView instanceof RecyclerView) {//RecyclerView
            mRecyclerView = (RecyclerView) contentView;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));//设置 布局样式
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置 动画效果
            mMyAdapter = new MyAdapter(mContext);
            mRecyclerView.setAdapter(mMyAdapter);//添加适配器
        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.loadMore();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new InvitationSendPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean last) {
        showEmptyView(false);
    }

    /**
     * API error codes 1002 and 1003 and every non-API exception show the retryable no-network
     * state; any other API code shows the empty-history message.
     */
    private void handlingErrorMessages(Throwable e) {

        if (e instanceof HttpRetrofitClient.APIException) {
            String errorCode = ((HttpRetrofitClient.APIException) e).code;
            // A null code becomes "", because a switch on a null String throws
            // NullPointerException.
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = "";
            }
            switch (errorCode) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio
                            , getString(R.string.invitation_send_now_history));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * The first argument is the state key and the rest are forwarded to setContent, e.g.
     * ("Edu:empty", icon, text) gives key "Edu:empty" and objects [icon, text]; a key alone
     * forwards null. With show true at least one argument is needed and it must be a String.
     */
    public void showEmptyView(boolean show, Object... args) {
        if (mEmptyView == null) return;
        if (show) {
            if (args == null) return;
            mCardView.setVisibility(View.GONE);
            int length = args.length;
            String str = (String) args[0];
            Object[] objects = null;
            if (length > 1) {
                objects = new Object[length - 1];
                System.arraycopy(args, 1, objects, 0, length - 1);
            }
            mEmptyView.setContent(str, objects);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network state is clickable; every other state clears any earlier retry
            // listener.
            switch (str) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }

        } else {
            mEmptyView.setVisibility(View.GONE);
            mCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the stored page, then compares total with the adapter count: total 25 with 20 rows
     * keeps load-more open, and 25 rows ends it. Failure only closes the footer as failed.
     */
    private void isLoadMore(boolean success) {
        if (success) {
            if (mRebateBean != null) {
                mMyAdapter.addList(mRebateBean.items, true);
            }
            if (mRebateBean != null && mRebateBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Resets the no-more-data flag before replacing the list, so a new result can page again
     * unless its total is already covered.
     */
    private void isRefresh(boolean success) {
        if (success) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mRebateBean != null) {
                mMyAdapter.addList(mRebateBean.items, false);
            }
            if (!(mRebateBean != null && mRebateBean.total > mMyAdapter.getItemCount())) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }


    /**
     * Plain adapter over GiveOthersItem records, created once in initView.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<GiveOthersItem> mRebateItems = null;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * A null list keeps the current rows; the backing list is created on first use.
         */
        public void addList(List<GiveOthersItem> rebateItems, boolean loadMore) {
            if (rebateItems == null) return;
            if (mRebateItems == null) {
                mRebateItems = new ArrayList<>();
            }
            if (loadMore) {
                mRebateItems.addAll(rebateItems);
            } else {
                mRebateItems.clear();
                mRebateItems.addAll(rebateItems);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = View.inflate(mContext, R.layout.view_invitation_list_item, null);
            // Inflation without a parent gives no layout params, so full width and wrap height are
            // set explicitly.
            inflate.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));

            return new RebateViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                if (holder instanceof BaseViewHolder) {
                    ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
                }
            }

        }

        @Override
        public int getItemCount() {
            return mRebateItems != null ? mRebateItems.size() : 0;
        }

        /**
         * Out-of-range positions or an absent list return null, which update then ignores.
         */
        private GiveOthersItem getItem(int position) {
            if (mRebateItems != null && position >= 0 && position < mRebateItems.size()) {
                return mRebateItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across list replacement.
            return position;
        }

        private static class RebateViewHolder extends BaseViewHolder {

            private TextView mView_date_time;
            private TextView mViewDescription;
            /**
             * Item last bound to this holder.
             */
            private GiveOthersItem mRebateItem;

            public RebateViewHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);
            }

            private void onFinishInflate(View view) {
                mView_date_time = view.findViewById(R.id.view_date_time);
                mViewDescription = view.findViewById(R.id.viewDescription);
            }

            @Override
            public void update(Object itemData, int position, int width, boolean refresh) {
                if (!(itemData instanceof GiveOthersItem)) return;
                mRebateItem = (GiveOthersItem) itemData;
                // The claiming user's name fills the invitation_receive_vip format string.
                mViewDescription.setText(String.format(mContext.getString(R.string.invitation_receive_vip), mRebateItem.getUseUserName()));
                mView_date_time.setText(DateUtils.convert2String(mRebateItem.getUseTime(), "yyyy-MM-dd HH:mm:ss"));

            }
        }
    }

    /**
     * These contract callbacks have no effect on this screen.
     */
    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * The bean is stored before branching, so isRefresh and isLoadMore see the data from this
     * call.
     */
    @Override
    public void onInvitePayList(Entities.GiveVipBean giveVipBean, int type, Throwable ex) {
        mRebateBean = giveVipBean;
        switch (type) {
            case 1://刷新数据
                // A null bean or a total of 0 shows the empty-history state instead of the list.
                if (giveVipBean != null && giveVipBean.total > 0) {
                    isRefresh(true);
                } else {
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio
                            , getString(R.string.invitation_send_now_history));
                }
                break;
            // Load-more delivered a page; it is appended from mRebateBean.
            case 3:
                isLoadMore(true);
                break;
            // Load-more failed; the footer closes as failed and the rows stay.
            case 4:
                isLoadMore(false);
                break;
            // Type 2 marks the refresh failed. The error handler then covers the card with the
            // matching error state.
            case 2:
                isRefresh(false);
                handlingErrorMessages(ex);
                break;
        }
    }
}
