/*
 * Shows one user's withdrawable balance and a paged list of rebate records, and lets the signed-in
 * user open the withdrawal history or apply for a withdrawal. onCreate reads the target user's id,
 * name and avatar from the arguments. onCreateView wires the views and then initData shows a
 * loading dialog and requests page 1 of the records (dataChanged) and the balance (dataChanged2).
 * Loading more from the footer raises mPage first, and isLoadMore then appends the page to
 * MyAdapter, settles the footer and rolls the page back on failure. Each Rx subscription is added
 * to mCompositeDisposable from the base class.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WithdrawListActivity;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.RebateItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.VisitorsInfoItem;
import com.nordalor.dsedu.event.UserWithdrawalEvent;
import com.nordalor.dsedu.module.agent.widget.VistitorsInfoView;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.mvp.ui.AgentWithdrawActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现界面
 */

public class WithdrawRebateFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;

    private ClassicsFooter mClassicsFooter;


    /**
     * One-based page number sent as "page". It is raised before each load-more request and lowered
     * again when a load-more fails, so it always names the last page asked for.
     */
    private int mPage = 1;

    private RecyclerView mRecyclerView;

    private MyAdapter mMyAdapter;

    private VistitorsInfoView mVistitorsInfoView;

    /**
     * Shown only when the first page reports no records. In that case the list title row is
     * hidden.
     */
    private TextView view_tv_empty;
    private LinearLayout view_ll_title;

    /**
     * Latest balance response. It is replaced on every successful dataChanged2 call, including
     * after a withdrawal event.
     */
    private MoneyItem mMoneyItem;
    private TextView mViewAmount;

    /**
     * Stays 0 when no arguments were passed. Compared with AccountUtils.getUserId() to choose
     * between the own-account layout and the other-user layout.
     */
    private long mUserId;
    private String mUserName;
    private String mUserHeadIcon;

    /**
     * Response of the latest page request. It is overwritten in onNext and read by isLoadMore, so
     * isLoadMore must run after that assignment.
     */
    private Entities.RebateBean mRebateBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, name and avatar stay null and the id stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getLong("key_jump_id");
            mUserName = bundle.getString("key_user_name");
            mUserHeadIcon = bundle.getString("key_user_headUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_withdraw, null);
        initView(view);
        // initData needs mViewAmount, mMyAdapter and mRefreshLayout set by initView, so initView
        // must run first.
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mVistitorsInfoView = (VistitorsInfoView) view.findViewById(R.id.view_ll_visitors_info);
        mVistitorsInfoView.setVisibility(View.GONE);

        view_ll_title = (LinearLayout) view.findViewById(R.id.view_ll_title);
        view_tv_empty = (TextView) view.findViewById(R.id.view_tv_empty);

        mViewAmount = (TextView) view.findViewById(R.id.viewAmount);

        // 提现记录.
        View view1 = view.findViewById(R.id.view_withdraw_list);
        view1.setOnClickListener(this);

        // 申请提现.
        View view2 = view.findViewById(R.id.view_withdraw_apply);
        view2.setOnClickListener(this);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only loading more through the footer is used. Pull-down refresh is disabled, so the list
        // never reloads from page 1 after the first load.
        mRefreshLayout.setEnableRefresh(false); //是否启用下拉刷新功能
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A finish duration of zero lets the footer return to idle at once after each page.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);

        View recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView instanceof RecyclerView) {
            RecyclerView recyclerView2 = (RecyclerView) recyclerView;
            recyclerView2.setLayoutManager(new LinearLayoutManager(this.mContext));
            // setItemAnimator
            recyclerView2.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView2;

            // The adapter is created only here, together with the RecyclerView. isLoadMore depends
            // on it later.
            mMyAdapter = new MyAdapter(mContext);
            mRecyclerView.setAdapter(mMyAdapter);
        }

        // The same 12dp pixel offset is passed as both insets of the divider decoration.
        int delta = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_12);
        mRecyclerView.addItemDecoration(new ListDividerItemDecoration(this.mContext,
                DividerItemDecoration.VERTICAL, delta, delta));

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so it fetches the next page. If the
                // request fails, isLoadMore lowers it again so the next pull asks for the same
                // page.
                mPage++;
                dataChanged(false);
            }
        });

        ImageView userHeadIv = (ImageView) view.findViewById(R.id.view_iv_user_head);
        TextView userNameTv = (TextView) view.findViewById(R.id.view_iv_user_nickName);
        // 用户收益的提现时才有.
        View view3 = view.findViewById(R.id.view_tv_earnings_tips);
        // When viewing another user, the earnings tips and the apply button are hidden and the
        // avatar and name passed in the arguments are shown. For the signed-in user, they come
        // from AccountUtils.getUser() and are left blank if that returns null.
        if (mUserId != AccountUtils.getUserId()) {
            view3.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);

            ImageLoaderUtil.loadImage(Glide.with(getActivity()), userHeadIv, mUserHeadIcon, R.drawable.ic_avatar_empty_place);
            userNameTv.setText(mUserName);
        } else {
            view3.setVisibility(View.VISIBLE);

            // 头像名字
            UserItem userItem = AccountUtils.getUser();
            if (userItem != null){
                ImageLoaderUtil.loadImage(Glide.with(getActivity()), userHeadIv,  userItem.headIcon, R.drawable.ic_avatar_empty_place);
                userNameTv.setText(userItem.nickName);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_withdraw_list:
                WithdrawListActivity.show(mContext);
                break;

            case R.id.view_withdraw_apply:
                // The second argument, 1, is passed through to AgentWithdrawActivity as is.
                AgentWithdrawActivity.show(mContext, 1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the balance for mUserId. When the result is null, the previous amount text stays.
     * The first flag is not read.
     */
    public void dataChanged2(boolean first) {
        CommApiWrapper.getInstance()
                .getMoneyVIP(mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<MoneyItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<MoneyItem> value) {
                        // This request, not the list request, closes the loading dialog opened in
                        // initData. It is dismissed on both success and error.
                        dismissLoadingDialog(true);
                        // getIncludeNull may yield null, so the amount label is only updated when
                        // an item is present.
                        mMoneyItem = value.getIncludeNull();
                        if (mMoneyItem != null) {
                            mViewAmount.setText(StringUtils.format2(mMoneyItem.getMoney()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 获取访客信息.
     */
    private void getVisitorsInfo() {

        // The visitors endpoint takes the user id under the key "uid". The list endpoint uses
        // "userId".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(mUserId));
        CommApiWrapper.getInstance()
                .getVisitorsInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<VisitorsInfoItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<VisitorsInfoItem> value) {

                        // A null wrapper is skipped. The inner value is passed on even when it is
                        // null, with 0 as the second argument.
                        if (mVistitorsInfoView != null && value != null) {
                            // 设置数据.
                            mVistitorsInfoView.setVisitorsInfo(value.getIncludeNull(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 从服务器获取数据.
     *
     * @param first true表示刷新不是加载更多.
     */
    private void dataChanged(final boolean first) {
        // Each request asks for 20 rows of mPage. For example, a second load-more sends page=3,
        // rows=20 and userId=mUserId.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(20));
        params.put("userId", String.valueOf(mUserId));

        CommApiWrapper.getInstance()
                .getMyRebate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.RebateBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.RebateBean> value) {
                        mRebateBean = value.getIncludeNull();
                        // On the first load, a null response or total of 0 shows the empty text
                        // and hides the title. The footer is left alone because no load-more is in
                        // progress.
                        if (first) {
                            if (mRebateBean != null && mRebateBean.total > 0) {
                                isLoadMore(true, first);
                            } else {
                                // 刷新提示无数据.
                                view_tv_empty.setVisibility(View.VISIBLE);
                                view_ll_title.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are always handed to isLoadMore, even when the page has
                            // no items, so the footer gets finished.
                            isLoadMore(true, first);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parse error goes down the failure path, which also
                        // restores the page number.
                        isLoadMore(false, first);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void initData() {
        super.initData();

        // The dialog is opened before both requests start. dataChanged2 closes it.
        showLoadingDialog();
        // Resets paging so the first request is page 1, whatever load-mores happened before.
        mPage = 1;
        dataChanged(true);
        dataChanged2(true);

        // Rx Bus提现完成,刷新页面数据 ..
        Disposable subscribe = RxFlowableBus.getInstance()
                .toFlowable(UserWithdrawalEvent.class)
                .subscribe(new Consumer<UserWithdrawalEvent>() {
                    @Override
                    public void accept(UserWithdrawalEvent useWithdrawalEvent) throws Exception {
                        // 刷新数据 可提现余额...现有余额...已提现
                        dataChanged2(false);
                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * On success, the page's items are appended. The footer allows more only while totalPage
     * exceeds mPage. For example, with totalPage 3 and mPage 3, it is marked as having no more
     * data. On failure, a page above 1 is lowered by one and page 1 stays 1. The footer is then
     * finished as failed.
     */
    private void isLoadMore(boolean results, boolean first) {
        if (results) {
            if (mRebateBean != null) {
                mMyAdapter.addList(mRebateBean.items);
            }
            if (mRebateBean != null && mRebateBean.totalPage > mPage) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (mPage > 1) {
                mPage--;
            }
            mRefreshLayout.finishLoadMore(false);
        }
    }


    /**
     * Adapter over the accumulated rebate records of every loaded page. addList appends each page
     * in order.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RebateItem> mRebateItems = null;

        private Context mContext;

        public MyAdapter(Context paramActivity) {
            super();
            this.mContext = paramActivity;
        }

        /**
         * A null page is ignored. The first non-null list is kept as the backing list itself and
         * later pages are added into that same list object. The whole list is then redrawn.
         */
        public void addList(List<RebateItem> list) {
            if (list == null) {
                return;
            }
            if (mRebateItems == null) {
                mRebateItems = list;
            } else {
                mRebateItems.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.mContext)
                    .inflate(R.layout.view_rebate_list_item, parent, false);
            return new RebateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first non-null page arrives.
            return (mRebateItems != null) ? mRebateItems.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        private RebateItem getItem(int position) {
            // Out-of-range positions or no data give null. RebateViewHolder.update then returns
            // early because null is not a RebateItem.
            if (mRebateItems == null || position < 0 || position >= mRebateItems.size()) {
                return null;
            }
            return mRebateItems.get(position);
        }

        // 返利列表项.
        private static class RebateViewHolder extends BaseViewHolder {

            private RebateItem mRebateItem;

            private TextView mViewDescription;

            private TextView mView_date_time;

            private TextView mView_money;

            // 备注.
            private TextView view_tv_rebate_type;

            public RebateViewHolder(View paramView) {
                super(paramView);
                // The child views are looked up once per holder and reused on every bind.
                this.onFinishInflate(paramView);
            }

            private void onFinishInflate(View paramView) {
                // 时间.
                mView_date_time = (TextView) paramView.findViewById(R.id.view_date_time);
                // 描述.
                mViewDescription = (TextView) paramView.findViewById(R.id.viewDescription);
                // 金额
                mView_money = (TextView) paramView.findViewById(R.id.view_money);
                // 备注.
                view_tv_rebate_type = (TextView) paramView.findViewById(R.id.view_tv_rebate_type);

            }

            @Override
            public void update(Object item, int position, int someType, boolean selected) {
                // 判断、赋值.
                if (!(item instanceof RebateItem)) {
                    return;
                }

                mRebateItem = (RebateItem) item;
                // A positive type symbol marks the amount with a minus sign and zero or negative
                // marks it with a plus sign, each with its own text color. For example, type
                // symbol 1 shows "-" followed by StringUtils.format2 of the money.
                if (mRebateItem.getTypeSymbol() > 0) {
                    mView_money.setText("-" + StringUtils.format2(mRebateItem.getMoney()));
                    mView_money.setTextColor(0xff45e645);
                } else {
                    mView_money.setText("+" + StringUtils.format2(mRebateItem.getMoney()));
                    mView_money.setTextColor(0xffff0000);
                }
                mViewDescription.setText(mRebateItem.getTypeDes());
                // The creation time is shown as year.month.day, in the pattern "yyyy.MM.dd".
                mView_date_time.setText(DateUtils.convert2String(mRebateItem.getCreateTime(), "yyyy.MM.dd"));
                // A non-empty remark is placed into the common_remark_number_message string.
                // Otherwise the text is cleared, so a recycled holder does not keep the previous
                // row's remark.
                if (!TextUtils.isEmpty(mRebateItem.getRemark())) {
                    view_tv_rebate_type.setText(mContext.getString(R.string.common_remark_number_message,
                            mRebateItem.getRemark()));
                } else {
                    view_tv_rebate_type.setText("");
                }
            }
        }
    }

}
