/*
 * Base fragment that shows a SwipeRecyclerView inside a SmartRefreshLayout, with pull-to-refresh,
 * auto load-more and an empty or error view. onCreateView inflates the layout once, then runs
 * initView, which finds the views and sets the layout manager, decoration and adapter from
 * subclass hooks. It then runs initData, which sends refresh and load-more gestures to
 * onRefreshing and onLoadMoreing and ends by calling initialization. Subclasses end each request
 * through onRefreshFinish, onLoadMoreFinish or onComplete, and report failures through
 * handlingErrorMessages, which chooses between the no-network view and showEmptyContent.
 */
package com.nordalor.dsedu.mvp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.module.base.BaseSwipeAdapter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Date;

/**
 * 带下拉刷新，上拉加载的Fragment基类
 */
public abstract class BaseSwipeRecyclerViewFragment<D,T extends BaseLoadListPresenter> extends BaseFragment implements BaseView {

    /**
     * Holds both the refresh header and footer; initView reads them back from it and configures
     * them.
     */
    protected SmartRefreshLayout mRefreshLayout;
    protected EmptyView mEmptyView;
    protected LinearLayout mView_base_head_recycle;
    protected SwipeRecyclerView mRecyclerView;
    protected ClassicsHeader mClassicsHeader;
    protected ClassicsFooter mClassicsFooter;
    /**
     * Kept across calls to initView, so a later initView reuses this adapter instead of asking
     * getRecyclerAdapter again.
     */
    protected BaseSwipeAdapter<D> mAdapter;
    protected ActionBarView mActionBarView;
    /**
     * Cached root view; once it is set, onCreateView returns it instead of inflating again, so the
     * list and its data survive the fragment's view being recreated.
     */
    protected View mRoot;
    /**
     * Not assigned here; subclasses set it, and onDestroy detaches it when it is non-null.
     */
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A cached root may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is removed first.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup)mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            // First creation only. initView must run before initData, because initData uses
            // mRefreshLayout, which initView looks up.
            mRoot = inflater.inflate(R.layout.fragment_base_swipe_recycler, container, false);
            mInflater = inflater;
            initView(mRoot);
            initData();
        }
        return mRoot;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        mView_base_head_recycle = view.findViewById(R.id.view_base_head_recycle);
        // The casts require the layout to declare a ClassicsHeader and a ClassicsFooter; any other
        // header or footer type throws ClassCastException here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        // A finish duration of zero closes the header and footer as soon as a refresh or load
        // ends.
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);
        View recyclerView = view.findViewById(R.id.recyclerView);

        // Only a SwipeRecyclerView gets a layout manager, animator, decoration and adapter;
        // otherwise mRecyclerView stays null, and setSwipeListener receives null.
        if (recyclerView instanceof SwipeRecyclerView) {
            mRecyclerView = (SwipeRecyclerView) recyclerView;
            mRecyclerView.setLayoutManager(getLayoutManager());
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            if(createItemDecoration() != null){
                mRecyclerView.addItemDecoration(createItemDecoration());
            }
            // 不需要动画
            if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
               ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        // initHeader and setSwipeListener both run before the adapter is attached.
        initHeader();
        setSwipeListener(mRecyclerView);
        // An adapter left from an earlier initView takes priority; getRecyclerAdapter is called
        // only when none exists, and a null result leaves the list with no adapter.
        BaseSwipeAdapter<D> adapter = mAdapter!=null?mAdapter:getRecyclerAdapter();
        mAdapter = adapter;
        if (mRecyclerView != null && adapter!=null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {
        super.initData();

        //设置支持加载更多
        mRefreshLayout.setEnableAutoLoadMore(true);
        // A pull-down calls onRefreshing, and reaching the bottom calls onLoadMoreing.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                BaseSwipeRecyclerViewFragment.this.onLoadMoreing();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                BaseSwipeRecyclerViewFragment.this.onRefreshing();
            }
        });
        // This subclass hook runs last, after the listener is installed, so it can start the first
        // load.
        initialization();

    }

    /**
     * Receives the configured list, or null when the layout's recyclerView is not a
     * SwipeRecyclerView.
     */
    protected abstract void setSwipeListener(SwipeRecyclerView mRecyclerView);

    //初始化头部
    protected void initHeader(){

    }

    /**
     *  创建ItemDecoration
     */
    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * 下拉刷新数据刷新获取数据
     */
    protected abstract void onRefreshing();

    /**
     *  initData 结束时调用
     */
    protected abstract void initialization();

    /**
     *  上拉加载数据
     */
    protected abstract void onLoadMoreing();

    //LayoutManager
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The default is a vertical list bound to mContext; override it for grids or other
        // layouts.
        return new LinearLayoutManager(mContext);
    }

    /**
     * 获取适配器
     */
    protected abstract BaseSwipeAdapter<D> getRecyclerAdapter();

    @Override
    public void onDestroy() {
        if(mPresenter != null)
            mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Switches between the list and mEmptyView. When empty is true, args[0] is the content string
     * and any further args are format arguments. For example, showEmptyView(true, "x", 5) passes
     * content "x" with format {5}, while a single argument passes a null format.
     */
    protected void showEmptyView(boolean empty, Object... args) {
        if (mEmptyView == null) return;
        if (!empty) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (args == null) return;
            mRefreshLayout.setVisibility(View.GONE);
            int len = args.length;
            String content = (String) args[0];
            Object[] format = null;
            if (len > 1) {
                format = new Object[len - 1];
                System.arraycopy(args, 1, format, 0, len - 1);
            }
            mEmptyView.setContent(content, format);
            mEmptyView.setVisibility(View.VISIBLE);
            // The no-network content gets the built-in listener, which retries through
            // onRefreshing; every other content uses the subclass's getEmptyListener.
            switch (content) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(getEmptyListener());
                    break;
            }
        }
    }

    /**
     * Retry action for the no-network empty view: a click starts a refresh.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            onRefreshing();
        }
    };

    protected abstract EmptyView.IListener getEmptyListener();

    /**
     * 处理返回异常
     */
    protected void handlingErrorMessages(Throwable throwable){
        // An APIException with code 1002 or 1003 shows the no-network view; every other code goes
        // to showEmptyContent.
        if(throwable instanceof HttpRetrofitClient.APIException){
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) throwable;
            String code;
            // TextUtils.isEmpty treats null as empty, so a null code becomes the empty string, and
            // the string switch below never receives null.
            if(TextUtils.isEmpty(exception.code)){
                code = "";
            }else {
                code = exception.code;
            }

            switch (code){
                case "1002":
                case "1003":
                    showEmptyView(true,"Edu:no-network");
                    break;
                default:
                    showEmptyContent();
            }
        }else {
            // Any throwable that is not an APIException is shown as the no-network view.
            showEmptyView(true,"Edu:no-network");
        }
    }

    //显示空界面
   protected abstract void showEmptyContent();

    /**
     * On success the no-more-data flag is cleared, so load-more works again after an earlier
     * onComplete marked the end; on failure the header finishes in its failed state.
     */
    protected void onRefreshFinish(boolean success){
        if(success){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
        }else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Ends a load-more, showing the footer as succeeded or failed.
     */
    protected void onLoadMoreFinish(boolean success) {
        if(success){
            mRefreshLayout.finishLoadMore();
        }else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Finishes the pending refresh or load-more and sets no-more-data, which stops further
     * load-more until a successful onRefreshFinish clears the flag.
     */
    protected void onComplete(boolean isRefresh){
        if(isRefresh){
            mRefreshLayout.finishRefreshWithNoMoreData();
        }else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

}
