/*
 * Shows withdrawal records one page at a time, with an EmptyView that takes the list's place while
 * loading, when empty or after errors. The type from the arguments is passed to
 * AgentWithdrawalListPresenter before the presenter is attached and initialised, and results come
 * back through setWithdrawalList. Its refreshType decides the path: 1 and 2 go through isRefresh,
 * and 3 and 4 through isLoadMore. MyAdapter owns the row list: a first page replaces it and later
 * pages append to it. The footer compares the server total with the adapter count to decide
 * whether more pages remain.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.WithdrwaItem;
import com.nordalor.dsedu.mvp.contract.AgentWithdrawalListContact;
import com.nordalor.dsedu.mvp.presenter.AgentWithdrawalListPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.nordalor.dsedu.view.RotateTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AgentWithdrawalListFragment extends BaseMvpFragment<AgentWithdrawalListPresenter> implements AgentWithdrawalListContact.View{

    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MyAdapter mMyAdapter;
    private ClassicsFooter mClassicsFooter;
    private Entities.WithdrawBean mWithdrawBean;
    /**
     * Read from the "type_event" argument; it stays 0 when there are no arguments, and
     * Bundle.getInt also gives 0 when the key is missing.
     */
    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_agent_withdrawal_list, null);
        initView(convertView);
        return convertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type_event");
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        mEmptyView = v.findViewById(R.id.viewEmpty);
        mRefreshLayout = v.findViewById(R.id.refreshLayout);
        // Pull-down refresh is off, so only the footer's load-more gesture asks for data; the
        // finishRefresh calls still reset the footer state after the first page.
        mRefreshLayout.setEnableRefresh(false);
        // The cast requires the layout's footer to be a ClassicsFooter; a finish duration of 0
        // lets the footer close at once.
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View view = v.findViewById(R.id.recyclerView);
        // The layout manager, animator and adapter are set only when this id resolves to a
        // RecyclerView.
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // 设置一个线性布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // 默认情况下，调用notifyItemChanged(int)为目标项目设置更改动画。 但这种变化的动画将使用
            // 目标ViewHolder显示一个可变的闪烁活动效果。 想要使用通用的动画效果，使用这个默认的动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            // 创建适配器
            mMyAdapter = new MyAdapter(mContext);
            // 设置Adapter
            mRecyclerView.setAdapter(mMyAdapter);
        }

        // Reaching the footer asks the presenter for the next page; its result returns through
        // setWithdrawalList with type 3 or 4.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new AgentWithdrawalListPresenter();
        // The type must be set before initData so the first request already uses it.
        mPresenter.setParameters(mType);
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        // While loading, the EmptyView in its loading state replaces the list; hideLoading hides
        // it and shows the list again.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isAnimation) {
        showEmptyView(false);
    }

    @Override
    public void setWithdrawalList(Entities.WithdrawBean withdrawBean, int refreshType, Throwable throwable) {
        // Stored before the switch because isLoadMore and isRefresh read the field, not the
        // parameter.
        mWithdrawBean = withdrawBean;
        switch (refreshType) {
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
            case 1:
                // A first page that is null or reports total <= 0 shows the empty message instead
                // of the list; for example, total 0 never reaches isRefresh.
                if (withdrawBean == null || withdrawBean.total <= 0) {
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                } else {
                    isRefresh(true);
                }
                break;
            // A failed first load resets the refresh state, and then handlingErrorMessages picks
            // the error screen.
            case 2:
                isRefresh(false);
                handlingErrorMessages(throwable);
                break;
        }
    }

    /**
     * args[0] is the tag string, and any further values go to setContent in order. For example
     * ("Edu:empty", R.drawable.ic_empty_audio, message) gives tag "Edu:empty" and content
     * {drawable id, message}, while ("Edu:no-network") gives null content.
     */
    public void showEmptyView(boolean show, Object... args) {
        if (mEmptyView == null) return;
        // Hiding the empty view always shows the refresh layout, so exactly one of the two is
        // visible.
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (args == null) return;
        mRefreshLayout.setVisibility(View.GONE);
        int length = args.length;
        String tag = (String) args[0];
        Object[] content = null;
        if (length > 1) {
            length -= 1;
            content = new Object[length];
            System.arraycopy(args, 1, content, 0, length);
        }
        mEmptyView.setContent(tag, content);
        mEmptyView.setVisibility(View.VISIBLE);

        // Only the network-error screen gets the retry listener; other tags clear it, so a tap on
        // an empty or loading screen does nothing.
        if ("Edu:no-network".equals(tag)) {// 网络问题
            mEmptyView.setListener(mEmptyListener);
        } else {
            mEmptyView.setListener(null);
        }
    }

    /**
     * Retry asks the presenter to load the first page again, whose result arrives as refreshType 1
     * or 2.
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
     * On success the page is appended and the footer stays open while the server total exceeds the
     * row count. Example: total 25 with 20 rows after the append keeps loading enabled; 25 rows
     * gives no more data.
     */
    private void isLoadMore(boolean isSuccess) {
        if (isSuccess) {
            if (mWithdrawBean != null) {
                mMyAdapter.addList(mWithdrawBean.items, true);
            }
            if ((mWithdrawBean != null) && mWithdrawBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A failed page leaves the rows as they were and marks only the footer as failed.
            mRefreshLayout.finishLoadMore(false);
        }
    }

    private void isRefresh(boolean isSuccess) {
        if (isSuccess) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);// 该方法会断开刷新的状态,这样才能继续上拉加载
            if (mWithdrawBean != null) {
                // A first page replaces any rows already held instead of appending to them.
                mMyAdapter.addList(mWithdrawBean.items, false);
            }
            // Example: total 10 with 10 rows, or a null bean, ends with no more data; total 25
            // with 20 rows leaves load-more available.
            if ((mWithdrawBean == null) || mWithdrawBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * API codes "1002" and "1003" show the network screen with retry; other API codes show the
     * empty message. Any other throwable, null included, shows the network screen. A null or empty
     * code becomes "" because a switch on a null String throws NullPointerException.
     */
    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) throwable;
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * The presenter's submit-loading, error and message callbacks are not used by this list.
     */
    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Holds the rows for the list. The backing list is created on the first non-null addList, so
     * getItemCount returns 0 until then.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<WithdrwaItem> mKindList = null;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * isMust true appends and false clears before adding. A null list is ignored entirely, so
         * a refresh whose items are null keeps the previous rows. Every change rebinds all rows
         * through notifyDataSetChanged.
         */
        public void addList(List<WithdrwaItem> list, boolean isMust) {
            if (list == null) return;
            if (mKindList == null) {
                mKindList = new ArrayList<>();
            }
            if (isMust) {
                this.mKindList.addAll(list);
            } else {
                mKindList.clear();
                this.mKindList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(mContext, R.layout.view_withdraw_list_item, null);
            // The row is inflated without a parent, so its width and height are set here: full
            // width, and height from its content.
            itemView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            return new WithdrawViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof BaseViewHolder) {
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                // getItem returns null for an out-of-range position, and update ignores anything
                // that is not a WithdrwaItem, so such a holder keeps its earlier content.
                viewHolder.update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        private WithdrwaItem getItem(int position) {
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids equal positions, so they shift whenever rows are inserted or cleared.
            return position;
        }

        /**
         * This class is static, so the mContext used in update cannot be the adapter's field; it
         * is inherited through BaseViewHolder.
         */
        private static class WithdrawViewHolder extends BaseViewHolder {
            private TextView mView_date_time;
            private TextView mViewDescription;
            private TextView mView_money;
            private TextView mView_withdraw_account;
            private TextView view_withdraw_actual_money;
            private TextView view_tv_withdraw_fail;
            private WithdrwaItem mWithdrwaItem;
            private RotateTextView mView_rotate;


            public WithdrawViewHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);
            }

            private void onFinishInflate(View convertView) {
                mView_date_time = (TextView) convertView.findViewById(R.id.view_date_time);
                mViewDescription = (TextView) convertView.findViewById(R.id.viewDescription);
                mView_money = (TextView) convertView.findViewById(R.id.view_withdraw_money);
                mView_withdraw_account = (TextView) convertView.findViewById(R.id.view_withdraw_account);
                mView_rotate = (RotateTextView) convertView.findViewById(R.id.view_rotate);
                view_withdraw_actual_money = (TextView) convertView.findViewById(R.id.view_withdraw_actual_money);
                view_tv_withdraw_fail = (TextView) convertView.findViewById(R.id.view_tv_withdraw_fail);
            }

            @Override
            public void update(Object object, int position, int type, boolean isEditMode) {
                if (!(object instanceof WithdrwaItem)) return;

                mWithdrwaItem = (WithdrwaItem) object;

                // createTime is shown in the pattern yyyy.MM.dd HH:mm:ss inside the
                // submission-time template.
                String time = DateUtils.convert2String(mWithdrwaItem.getCreateTime(), "yyyy.MM.dd HH:mm:ss");
                mView_date_time.setText(String.format(mContext.getString(R.string.withdraw_submission_time), time));
                mViewDescription.setText(String.format(mContext.getString(R.string.withdraw_order_number), mWithdrwaItem.getRooOrderNum()));
                mView_money.setText(String.format(mContext.getString(R.string.withdraw_yuan_add), StringUtils.format2(mWithdrwaItem.getMoney())));
                view_withdraw_actual_money.setText(String.format(mContext.getString(R.string.withdraw_yuan_add), StringUtils.format2(mWithdrwaItem.getAccountMoney())));

                // Transfer types 1, 2 and 3 put the WeChat, Alipay or bank prefix before the
                // nickname, Alipay account or masked card number. Any other type fills the
                // template with an empty string.
                if (mWithdrwaItem.getTransferType() == 1) {
                    mView_withdraw_account.setText(String.format(mContext.getString(R.string.withdraw_account), mContext.getString(R.string.withdrawal_account_wechat) + mWithdrwaItem.getNickName()));
                } else if (mWithdrwaItem.getTransferType() == 2) {
                    mView_withdraw_account.setText(String.format(mContext.getString(R.string.withdraw_account), mContext.getString(R.string.withdrawal_account_zfb) + mWithdrwaItem.getZhifubao()));
                } else if (mWithdrwaItem.getTransferType() == 3) {
                    mView_withdraw_account.setText(String.format(mContext.getString(R.string.withdraw_account), mContext.getString(R.string.withdrawal_account_bank) + StringUtils.getMaskedBankCard(mWithdrwaItem.getCardNo())));
                } else {
                    mView_withdraw_account.setText(String.format(mContext.getString(R.string.withdraw_account), ""));
                }

                // Holders are reused, so the failure line is hidden first and shown again only for
                // state 4.
                view_tv_withdraw_fail.setVisibility(View.GONE);

                // States outside 1 to 4 leave the status label with the text and colour of the row
                // this holder showed before.
                switch (mWithdrwaItem.getState()) {
                    case 1:// 待汇款
                        mView_rotate.setText(mContext.getString(R.string.withdraw_to_be_paid));
                        mView_rotate.setTextColor(0xFFFF0000);
                        break;
                    case 2:// 已完成
                        mView_rotate.setText(mContext.getString(R.string.withdraw_paid));
                        mView_rotate.setTextColor(0xFFCCCCCC);
                        break;
                    case 3:// 已驳回
                        mView_rotate.setText(mContext.getString(R.string.withdraw_dismissed));
                        mView_rotate.setTextColor(0xFFFEB745);
                        break;
                    case 4:// 失败
                        mView_rotate.setText(mContext.getString(R.string.withdraw_failed));
                        mView_rotate.setTextColor(0xFFFF0000);

                        view_tv_withdraw_fail.setVisibility(View.VISIBLE);
                        // The failure reason is inserted into the withdraw_account_failed format
                        // string.
                        view_tv_withdraw_fail.setText(mContext.getString(R.string.withdraw_account_failed, mWithdrwaItem.getFailureReason()));
                        break;
                }
            }
        }
    }
}
