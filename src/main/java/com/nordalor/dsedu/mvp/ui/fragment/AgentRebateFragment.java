/*
 * Displays an agent's rebate balance and a paged list of rebate records, with a withdraw entry and
 * a link to member income. Fragment arguments set the mode (mType), the viewed user and the
 * starting balance. onCreateView builds the views, then initData attaches an AgentRebatePresenter,
 * which reports back through onGetAgentMoney and onGetAgentRebate. Those callbacks keep the latest
 * page in mRebateBean, and isRefresh or isLoadMore move its items into the nested MyAdapter and
 * set the footer state. A separate server query, goToAgentState, fills mJumpType, which decides
 * what a withdraw tap does and whether the member-income link is shown.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RebateItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.UserWithdrawalEvent;
import com.nordalor.dsedu.module.agent.AgentMemberIncomeListActivity;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.mvp.contract.AgentRebateContact;
import com.nordalor.dsedu.mvp.presenter.AgentRebatePresenter;
import com.nordalor.dsedu.mvp.ui.AgentWithdrawActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 代理返利
 */
public class AgentRebateFragment extends BaseMvpFragment<AgentRebatePresenter> implements AgentRebateContact.View
{
    private RecyclerView mRecyclerView;
    private MyAdapter    mMyAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private TextView       mViewAmount;

    /**
     * Mode from the arguments: 1 shows the withdraw button (for the signed-in user only) and lets
     * onGetAgentMoney replace the balance with getMoneyVip; any other value keeps the amount
     * passed in the arguments.
     */
    private int   mType;
    private float mAreaMoney;
    /**
     * Compared with AccountUtils.getUserId() to decide whether the viewer owns this page; also
     * sent as "uid" in the state query and handed to the presenter.
     */
    private long mUserId;
    private String mUserName;
    private String mUserHeadIcon;

    /**
     * Last result of onGetAgentMoney, possibly null; its agent places supply the agent id for the
     * member-income screen.
     */
    private CommunityItem mCommunityItem;
    /**
     * Latest page from the presenter; isRefresh and isLoadMore read this field instead of taking a
     * parameter, so it must be assigned before they run, as onGetAgentRebate does.
     */
    private Entities.RebateBean mRebateBean;

    /*查看的不是当前用户时不显示*/
    private View    mView_withdraw_apply;
    private LinearLayout view_ll_title;
    private TextView  view_tv_empty;
    private View mView_agent_tv_go;
    /*mJumpType>=1 具有提现权限，<=-2 表示尚未查询*/
    private int  mJumpType = -2;

    /**
     * Arguments are read here, before onCreateView, because initView already uses mType,
     * mAreaMoney and the user fields; with no arguments they stay 0 or null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments!=null){
            mType = arguments.getInt("KEY_JUMP_TYPE");
            mAreaMoney = arguments.getFloat("key_area_monet");
            mUserId = arguments.getLong("key_jump_id");
            mUserName = arguments.getString("key_user_name");
            mUserHeadIcon = arguments.getString("key_user_headUrl");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_agent_rebate, null);
        // initView must come before initData, because the presenter callbacks and goToAgentState
        // write to the views it looks up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view)
    {
        super.initView(view);
        view_ll_title = view.findViewById(R.id.view_ll_title);
        view_tv_empty = view.findViewById(R.id.view_tv_empty);
        mView_agent_tv_go = view.findViewById(R.id.view_agent_tv_go);
        mViewAmount = view.findViewById(R.id.viewAmount);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; the first page comes from the presenter's initData, and only
        // bottom load-more is used afterwards.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);

        View view2 = view.findViewById(R.id.recyclerView);
        if (view2 instanceof RecyclerView)
        {
            RecyclerView recyclerView = (RecyclerView) view2;
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            mMyAdapter = new MyAdapter(mContext);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        int dimensionPixelOffset = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_12);
        mRecyclerView.addItemDecoration(new ListDividerItemDecoration(mContext, RecyclerView.VERTICAL, dimensionPixelOffset, dimensionPixelOffset));

        // mPresenter is only assigned in initData, which onCreateView calls right after initView,
        // so it is set before the footer can be pulled.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                mPresenter.loadMore();
            }
        });
        ImageView view_iv_user_head = view.findViewById(R.id.view_iv_user_head);
        TextView view_iv_user_nickName = view.findViewById(R.id.view_iv_user_nickName);
        mView_withdraw_apply = view.findViewById(R.id.view_withdraw_apply);
        // Both branches show the amount from the arguments; only the withdraw button's visibility
        // depends on mType. In mode 1 the amount is later replaced by onGetAgentMoney.
        if(mType ==1){
            if (mViewAmount != null)
            {
                mViewAmount.setText(StringUtils.format2(mAreaMoney));
            }
            mView_withdraw_apply.setVisibility(View.VISIBLE);
        }else {
            if (mViewAmount != null)
            {
                mViewAmount.setText(StringUtils.format2(mAreaMoney));
            }
            mView_withdraw_apply.setVisibility(View.GONE);
        }
        // For another user, the withdraw button is hidden whatever mType is, and the avatar and
        // nickname come from the arguments. For the signed-in user they come from the stored
        // UserItem, and nothing is set if it is null.
        if(mUserId !=  AccountUtils.getUserId()){
            mView_withdraw_apply.setVisibility(View.GONE);
            ImageLoaderUtil.loadImage(Glide.with(getActivity()), view_iv_user_head, mUserHeadIcon, R.drawable.ic_avatar_empty_place);
            view_iv_user_nickName.setText(mUserName);
        }else {
            UserItem user = AccountUtils.getUser();
            if(user != null){
                ImageLoaderUtil.loadImage(Glide.with(getActivity()), view_iv_user_head, user.headIcon, R.drawable.ic_avatar_empty_place);
                view_iv_user_nickName.setText(user.nickName);
            }
        }
        mView_withdraw_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -2 means the state query has not succeeded yet, so it runs now with a loading
                // dialog and acts on the answer. 1 or more opens the withdraw screen. Any other
                // value, e.g. 0 or -1, shows the cannot-withdraw toast.
                if(mJumpType <= -2){
                    goToAgentState(true);
                }else if(mJumpType>=1){
                    AgentWithdrawActivity.show(getActivity(),2);
                }else {
                    Utils.showToast(R.string.common_cannot_withdraw_message);
                }
            }
        });
        mView_agent_tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until onGetAgentMoney has delivered an item with agent places.
                if(mCommunityItem != null && mCommunityItem.getAgentPlaces() !=null){
                    AgentMemberIncomeListActivity.show(getActivity(),mUserId,mCommunityItem.getAgentPlaces().getAgentId());
                }
            }
        });
    }

    /**
     * With goWith true the call is user-triggered: it shows a dialog, and on success it opens
     * withdraw or toasts. With false (from initData) it only updates mJumpType and the
     * member-income link.
     */
    private void goToAgentState(boolean goWith){
        if(goWith){
            showCommonLoadingDialog("");
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("uid",String.valueOf(mUserId));
        CommApiWrapper.getInstance().getAgentStateType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in the base fragment's mCompositeDisposable together with the
                        // event-bus subscription from initData.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        if(goWith){
                            dismissCommonLoadingDialog();
                        }
                        // Caching the answer here lets later withdraw taps decide without another
                        // request.
                        mJumpType = integerOptional2.getIncludeNull();
                        // The member-income link needs both withdraw permission and mode 1.
                        if(mJumpType >= 1 && mType == 1){
                            mView_agent_tv_go.setVisibility(View.VISIBLE);
                        }else {
                            mView_agent_tv_go.setVisibility(View.GONE);
                        }
                        if(goWith){
                            if(mJumpType >= 1){
                                AgentWithdrawActivity.show(getActivity(),2);
                            }else {
                                Utils.showToast(R.string.common_cannot_withdraw_message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error mJumpType keeps its old value, so if it was still -2 the next
                        // withdraw tap queries again; no message is shown.
                        if(goWith){
                            dismissCommonLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        // attachView comes first so the presenter has this view to report to when the requests
        // started by its initData return.
        mPresenter = new AgentRebatePresenter();
        mPresenter.attachView(this);
        mPresenter.setType(mType);
        mPresenter.setUserId(mUserId);
        mPresenter.initData();
        // Silent query, so mJumpType is usually known before the first withdraw tap and the link
        // visibility is settled early.
        goToAgentState(false);
        /*监听提现成功*/
        Disposable disposable = RxFlowableBus.getInstance().toFlowable(UserWithdrawalEvent.class).subscribe(new Consumer<UserWithdrawalEvent>() {
            @Override
            public void accept(UserWithdrawalEvent userWithdrawalEvent) throws Exception {
                if(mPresenter != null){
                    // A withdrawal changes the balance, so only the amount is reloaded; the rebate
                    // list is not refreshed here.
                    mPresenter.queryAgentMoney();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onGetAgentMoney(CommunityItem entity) {
        // Assigned before the null check, so a null result also clears the previous item and
        // leaves the member-income link inert.
        this.mCommunityItem = entity;
        if (entity == null)
        {
            return;
        }
        if (mType == 1) {
            if (mViewAmount != null)
            {
                mViewAmount.setText(StringUtils.format2(entity.getMoneyVip()));
            }
        }
    }


    @Override
    public void onGetAgentRebate(Entities.RebateBean entity,int dataState) {
        // Stored before the switch because isRefresh and isLoadMore read mRebateBean.
        this.mRebateBean = entity;
        switch (dataState){
            // First page: a null bean or a total of 0 or less shows the empty view and hides the
            // list. Otherwise the list replaces the adapter contents.
            case 1:
                if(entity == null || entity.total <= 0){
                    view_tv_empty.setVisibility(View.VISIBLE);
                    view_ll_title.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.GONE);
                }else {
                    view_tv_empty.setVisibility(View.GONE);
                    view_ll_title.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    isRefresh(true);
                }
                break;
            // Always shows the empty view, but still resets the footer through isRefresh(true),
            // which also loads items into the hidden list if the bean is not null.
            case 2:
                view_tv_empty.setVisibility(View.VISIBLE);
                view_ll_title.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                isRefresh(true);
                break;
            // A further page arrived; its items are appended after the current ones.
            case 3:
                mRefreshLayout.setVisibility(View.VISIBLE);
                view_ll_title.setVisibility(View.VISIBLE);
                isLoadMore(true);
                break;
            // Load-more failed; the footer finishes unsuccessfully, the list is unchanged and the
            // user can pull again.
            case 4:
                isLoadMore(false);
                break;
        }
    }



    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean success) {
        dismissLoadingDialog(success);
    }



    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }
    /**
     * Appends the current page on success. It then compares the server total with the adapter size
     * to decide whether the footer may load again.
     */
    private void isLoadMore(boolean dataState) {
        if (dataState) {
            if (mRebateBean != null) {
                mMyAdapter.addList(mRebateBean.items, true);
            }
            // Example: total 25 with 20 rows shown finishes normally; after a further page of 5
            // rows, 25 <= 25 and the footer is locked with no more data. A null bean also locks
            // it.
            if (mRebateBean == null || mRebateBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Replaces the list instead of appending. setNoMoreData(false) unlocks a footer left locked by
     * an earlier page before the total is checked again.
     */
    private void isRefresh(boolean dataState) {
        if (dataState) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mRebateBean != null) {
                mMyAdapter.addList(mRebateBean.items, false);
            }
            // Example: total 8 and a first page of 8 rows locks the footer at once, so loadMore is
            // never triggered.
            if (mRebateBean == null || mRebateBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Holds rebate rows for the list. The backing list is created on the first non-null addList,
     * so the count is 0 until then.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private Context mContext;

        private List<RebateItem> mRebateItems = null;
        public MyAdapter(Context context)
        {
            mContext = context;
        }
        public void addList(List<RebateItem> dataList, boolean isLoadMore)
        {
            // A null list is ignored, even on refresh, so the rows already shown stay.
            if (dataList == null)
            {
                return;
            }
            if (mRebateItems == null)
            {
                mRebateItems = new ArrayList<>();
            }

            if (isLoadMore)
            {
                mRebateItems.addAll(dataList);
            }
            else
            {
                // The refresh path clears first so the new page is not added after old rows.
                mRebateItems.clear();
                mRebateItems.addAll(dataList);
            }

            // Rebinds every row; no range notifications are sent for appended pages.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_rebate_list_item, parent, false);
            return new RebateViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            Object entity = null;
            // getItem returns null for an out-of-range position; update then returns early because
            // null fails its instanceof test. The total argument is always 0 here.
            if (holder != null && holder instanceof BaseViewHolder)
            {
                entity = getItem(position);
                ((BaseViewHolder) holder).update(entity, position, 0, false);
            }
        }


        @Override
        public int getItemCount()
        {
            return mRebateItems != null ? mRebateItems.size() : 0;
        }

        private RebateItem getItem(int position)
        {
            RebateItem entity = null;
            if (mRebateItems != null && position >= 0 && position < mRebateItems.size())
            {
                entity = mRebateItems.get(position);
            }
            return entity;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an id names a slot, not a record.
            return position;
        }

        private static class RebateViewHolder extends BaseViewHolder
        {
            private TextView view_date_time, mViewDescription, mView_money,view_tv_rebate_type;
            private RebateItem mRebateItem;

            public RebateViewHolder(View itemView)
            {
                super(itemView);
                onFinishInflate(itemView);
            }

            private void onFinishInflate(View view)
            {

                view_date_time = view.findViewById(R.id.view_date_time);
                mViewDescription = view.findViewById(R.id.viewDescription);
                mView_money = view.findViewById(R.id.view_money);
                view_tv_rebate_type = view.findViewById(R.id.view_tv_rebate_type);
            }

            @Override
            public void update(Object entity, int position, int total, boolean isAnimationNeeded)
            {
                // Anything that is not a RebateItem, null included, leaves the holder showing its
                // previous content.
                if (!(entity instanceof RebateItem))
                {
                    return;
                }
                this.mRebateItem = (RebateItem) entity;
                // A positive type symbol puts a minus sign before the formatted money and uses one
                // text colour; zero or negative puts a plus sign and uses the other colour.
                if (mRebateItem.getTypeSymbol() > 0) {
                    mView_money.setText("-" + StringUtils.format2(mRebateItem.getMoney()));
                    mView_money.setTextColor(0xFF45E645);
                }else {
                    mView_money.setText("+" + StringUtils.format2(mRebateItem.getMoney()));
                    mView_money.setTextColor(0xFFFF0000);
                }
                mViewDescription.setText(mRebateItem.getTypeDes());
                // The creation time is shown as year.month.day, with dots as separators.
                view_date_time.setText(DateUtils.convert2String(mRebateItem.getCreateTime(), "yyyy.MM.dd"));
                // An empty remark clears the text, because recycled holders would otherwise keep a
                // previous row's remark.
                if (!TextUtils.isEmpty(mRebateItem.getRemark())) {
                    view_tv_rebate_type.setText(mContext.getString(R.string.common_remark_number_message,mRebateItem.getRemark()));
                }else {
                    view_tv_rebate_type.setText("");
                }
            }
        }
    }
}
