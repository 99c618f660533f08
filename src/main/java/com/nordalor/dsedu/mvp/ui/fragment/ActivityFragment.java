/*
 * Shows a paged list of activity items for a jump type passed in the arguments, loaded by a
 * CharitablePresenter, and reacts to its callbacks by filling the adapter or covering the list
 * with an empty or error view. Arguments are read in onCreate, the list and footer are built in
 * onCreateView, and the presenter is created and started only in onActivityCreated.
 * Pull-to-refresh is off, so new pages come only from the load-more footer. The presenter reports
 * each result through ongetRegList with an action code, and the bean it passes is kept in
 * mActivityBean for the list helpers to read. Tapping an item's logo either returns that item to
 * the hosting NewActivityCenterActivity (pay-page mode) or opens its registration details; other
 * taps on an item share it.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ActivityBinder;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.mvp.contract.CharitableContact;
import com.nordalor.dsedu.mvp.presenter.CharitablePresenter;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.ShareActivityUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class ActivityFragment extends BaseMvpFragment<CharitablePresenter> implements CharitableContact.View, ImageLoaderListener, TiOnItemClickListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private EmptyView mEmptyView;
    /**
     * Latest bean from the presenter, replaced on every ongetRegList call, including failed ones.
     */
    private Entities.ActivityBean mActivityBean;
    private BaseBinderAdapter activeCenterAdapter = new BaseBinderAdapter();
    private int mJumpType;
    private boolean isFromPayPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to -1 when the key is missing; the value is later handed to the presenter
            // in initData.
            mJumpType = bundle.getInt("KEY_JUMP_TYPE", -1);
            isFromPayPage = bundle.getBoolean("is_from_pay_page");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_center, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text54));
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // 不开启刷新
        mRefreshLayout.setEnableRefresh(false);
        // The cast requires the layout's footer to be a ClassicsFooter, or it throws
        // ClassCastException.
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // With a finish duration of 0 the footer closes as soon as a page result arrives.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View rootView = view.findViewById(R.id.recyclerView);
        if (rootView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) rootView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            ActivityBinder activityBinder = new ActivityBinder();
            // isFromPayPage is already set because onCreate runs before onCreateView, so the
            // binder gets the right mode.
            activityBinder.setIsFromPayPage(isFromPayPage);
            activeCenterAdapter.addItemBinder(ActivityItem.class, activityBinder);
            activityBinder.setOnItemClickListener(this);
            mRecyclerView.setAdapter(activeCenterAdapter);
        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks the presenter for the next page; the result returns through ongetRegList as
                // action 3 or 4.
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter exists only from here on, so it is still null while views are built; the
        // empty-view retry listener checks for null for this reason.
        mPresenter = new CharitablePresenter();
        mPresenter.attachView(this);
        mPresenter.setJumpType(mJumpType);
        mPresenter.initData();
    }


    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean showMsg) {
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void ongetRegList(Entities.ActivityBean activityBean, int action, Throwable throwable) {
        mActivityBean = activityBean;

        switch (action) {
            // Action 1 is the first-page result: a null bean or a total of 0 or less shows the
            // empty message, otherwise the list is replaced.
            case 1://空数据
                if (activityBean == null || activityBean.total <= 0) {
                    //无消息界面
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                } else {
                    isRefresh(true);
                }
                break;
            // Action 2 marks the refresh failed, then covers the list with the error view.
            case 2:
                isRefresh(false);
                handlingErrorMessages(throwable);
                break;
            // Actions 3 and 4 are a load-more page that succeeded or failed.
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showMsg(String msg) {

    }


    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) throwable;
            // A null code becomes "" because switching on a null String throws
            // NullPointerException; "" falls to the default branch.
            String code = TextUtils.isEmpty(exception.code) ? "" : exception.code;
            switch (code) {
                case "1002":
                case "1003":
                    // Only these two API codes get the no-network view, which also enables
                    // tap-to-retry through showEmptyView.
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                    break;
            }
        } else {
            // Any failure that is not an APIException is shown as no network, with retry enabled.
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * On success, replaces the whole list with the bean's items and clears any earlier no-more
     * flag, then disables further loading once the adapter holds the reported total. For example,
     * total 25 with 10 items leaves load-more on, while total 10 with 10 items turns it off. On
     * failure, only the refresh is ended as unsuccessful.
     */
    private void isRefresh(boolean toLoad) {
        if (toLoad) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mActivityBean != null) {
                activeCenterAdapter.setList(mActivityBean.items);
            }
            if (mActivityBean == null || mActivityBean.total <= activeCenterAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * On success, appends the page and keeps load-more open only while the total exceeds the item
     * count. For example, with total 25, a second page of 10 gives 20 items and loading continues;
     * a third page of 5 gives 25 items and no-more-data is set. A null bean also sets
     * no-more-data.
     */
    private void isLoadMore(boolean toLoad) {
        if (toLoad) {
            if (mActivityBean != null) {
                activeCenterAdapter.addData(mActivityBean.items);
            }
            if (mActivityBean != null && mActivityBean.total > activeCenterAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 设置图片
     */
    @Override
    public void displayImage(ImageView imageView, String url) {
        // Items show a placeholder while loading and are center-cropped; Glide loads them as
        // bitmaps into the view.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        options.centerCrop();
        getImageLoader().asBitmap().load(url).apply(options).into(imageView);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (view == null) return;
        if (view.getId() == R.id.view_iv_logo) {
            if (data instanceof ActivityItem) {
                ActivityItem ActivityItem = (ActivityItem)
                        data;
                // The cast requires this fragment to be hosted by NewActivityCenterActivity;
                // getActivity can be null once detached, which the next check covers.
                NewActivityCenterActivity activityCenterActivity = (NewActivityCenterActivity) getActivity();
                if (activityCenterActivity != null) {
                    if (isFromPayPage) {
                        // In pay-page mode the chosen item is returned to the host instead of
                        // opening its details.
                        activityCenterActivity.setActivityResult(ActivityItem);
                    } else {
                        EventRegistrationDetailsActivity.show(activityCenterActivity, ActivityItem.getId());
                    }
                }
            }
        } else if (data instanceof ActivityItem) {
            // A new sharing helper is built for each tap and bound to the current activity before
            // sharing.
            ShareActivityUtils shareActivityUtils = new ShareActivityUtils();
            shareActivityUtils.init(getActivity());
            shareActivityUtils.share((ActivityItem) data);
        }
    }

    /**
     * 错误view监听
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                // Retry reloads through the presenter; this listener is attached only while the
                // no-network view is shown.
                mPresenter.refreshData();
            }
        }
    };

    /**
     * view 是否显示
     *
     * @param visible 是否显示
     * @param args    [0]：类型错误 [1：N]:文字参数
     */
    public void showEmptyView(boolean visible, Object... args) {
        // Does nothing before initView has found the empty view. Hiding it brings back the refresh
        // layout. Showing it hides the list and expects args[0] to be the String code passed to
        // EmptyView; any further args are copied, in order, into the params array. For example,
        // ("Edu:empty", drawable, message) yields the params [drawable, message], while
        // ("Edu:no-network") yields null params.
        if (mEmptyView == null) return;

        if (!visible) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // Returns before hiding the refresh layout, so a null array leaves the current views
            // as they are.
            if (args == null) return;
            mRefreshLayout.setVisibility(View.GONE);
            int length = args.length;
            String errCode = (String) args[0];
            Object[] params = null;
            if (length > 1) {
                params = new Object[length - 1];
                System.arraycopy(args, 1, params, 0, params.length);
            }
            mEmptyView.setContent(errCode, params);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network code makes the empty view tappable for retry; every other code
            // clears the listener so a stale retry cannot fire.
            switch (errCode) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }
}
