/*
 * Base for activity list screens that show a pull-to-refresh list backed by a subclass-supplied
 * adapter. onCreate sets a fixed layout, then runs initView and then initData. initView wires the
 * refresh container, RecyclerView and empty view, forwards refresh and load-more gestures to the
 * subclass's onRefreshing and onLoadMoreing, and ends by calling initialization. Subclasses report
 * results back through onRefreshFinish, onLoadMoreFinish or onComplete, and send failures to
 * handlingErrorMessages, which swaps the list for the empty view. mPresenter is never assigned
 * here; it is only detached in onDestroy when non-null.
 */
package com.nordalor.dsedu.mvp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.Date;

/**
 * RecycleView 的页面基类
 */
public abstract class BaseRecyclerViewActivity2<D, T extends BaseLoadListPresenter> extends BackActivity implements BaseView  {

    protected SmartRefreshLayout mRefreshLayout;
    protected ClassicsHeader mClassicsHeader;
    protected ClassicsFooter mClassicsFooter;
    protected RecyclerView mRecyclerView;
    protected EmptyView mEmptyView;
    protected BaseRecyclerAdapter<D> mAdapter;

    protected View mView_base_root;

    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, 2);
        //==============页面布局文件
        this.setContentView(R.layout.activity_base_recycler);
        mActionBarView = getActionBarView(); //得到toolbar
        //==============初始化页面
        this.initView();
        this.initData();
    }

    @Override
    public void initView() {
        super.initView();

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mView_base_root = findViewById(R.id.view_base_root);
        mEmptyView = findViewById(R.id.viewEmpty);
        // The casts require the layout's refresh header and footer to be ClassicsHeader and
        // ClassicsFooter; any other type throws ClassCastException here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        // A finish duration of 0 closes the header and footer with no pause after a finish call.
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);

        //得到RecyclerView
        View view_recycler = findViewById(R.id.recyclerView);
        // If the view is missing or not a RecyclerView, mRecyclerView stays null and no adapter is
        // attached, though setup still continues.
        if (view_recycler instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view_recycler;
            recyclerView.setLayoutManager(getLayoutManager());
            //条目动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Turning off change animations makes notifyItemChanged redraw an item in place
            // instead of cross-fading it, which avoids flicker on partial updates.
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView = recyclerView;
        }

        // initHeader runs after the RecyclerView is configured but before the adapter is attached;
        // it does nothing by default.
        this.initHeader();
        //==============视图Adapter
        BaseRecyclerAdapter adapter = mAdapter;
        // An adapter already in mAdapter is kept, and getRecyclerAdapter is asked only when it is
        // null; a null result leaves the list without an adapter.
        if (adapter == null) {
            adapter = this.getRecyclerAdapter();
        }
        mAdapter = adapter;
        if (mRecyclerView != null && adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreing();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshing();
            }
        });

        // Runs last, so subclass setup sees the views, adapter and gesture listener already in
        // place.
        this.initialization();
    }

    protected void initHeader() {
    }

    protected abstract void initialization();


    protected abstract void onRefreshing(); //刷新事件

    protected abstract void onLoadMoreing(); //加载更多事件 [当前页加载更多事件]

    @Override
    protected void onDestroy() {

        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    //空页面显示
    protected void showEmptyView(boolean show, Object... s) {
        // With show false, s is ignored and the list returns. With show true, s must hold at least
        // one element whose first item is a String code; an explicit null array does nothing.
        if (mEmptyView == null) {
            return;
        }
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (s == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);

            String code = (String) s[0];
            // For example, ("Edu:no-network", a, b) gives params {a, b}, while a lone code gives
            // null.
            final Object[] params = s.length > 1 ? Arrays.copyOfRange(s, 1, s.length) : null;
            //---------
            mEmptyView.setContent(code, params);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network code gets a tap handler that retries through onRefreshing; every
            // other code clears the listener so an earlier retry handler does not linger.
            switch (code) {
                case "Edu:no-network": //自定义错误 无网络
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
            }

        }
    }

    /**
     * 显示空数据
     */
    protected abstract void showEmptyContent();

    /**
     * Shared retry handler that the empty view uses for the no-network state.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            onRefreshing();
        }
    };

    /**
     * 错误消息
     *
     * @param e Throwable
     */
    protected void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            // A null or empty code becomes "", because switching on a null String would throw
            // NullPointerException.
            String code = "";
            if (!TextUtils.isEmpty(((HttpRetrofitClient.APIException) e).code)) {
                code = ((HttpRetrofitClient.APIException) e).code;
            }
            // Codes 1002 and 1003 show the no-network view; any other code goes to the subclass's
            // showEmptyContent. A Throwable that is not an APIException is also shown as no
            // network.
            switch (code) {
                case "1002": // 没有网络
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    //显示其他错误
                    showEmptyContent();
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * 刷新结束 [下拉刷新 或 手动 刷新]
     * [设置显示刷新图标 和  可以加载更多]
     */
    protected void onRefreshFinish(boolean success) {
        if (success) {
            mRefreshLayout.finishRefresh();
            // Clears a no-more-data flag set by an earlier onComplete, so load-more works again
            // after a successful refresh.
            mRefreshLayout.setNoMoreData(false);  //恢复上拉状态
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * 加载更多结束
     */
    protected void onLoadMoreFinish(boolean success) {
        if (success) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }


    /**
     * 更新结束 [刷新 或 上拉 或 下拉] 完成  同时显示无更多数据
     */
    protected void onComplete(boolean isRefresh) {
        // Ends whichever gesture is running and sets the no-more-data state, which blocks further
        // load-more until a successful onRefreshFinish resets it.
        if (isRefresh) {
            mRefreshLayout.finishRefreshWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 得到LayoutManager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Default vertical list; override this to use another layout such as a grid.
        return new LinearLayoutManager(this);
    }

    /**
     * 页面的Adapter
     */
    protected abstract BaseRecyclerAdapter<D> getRecyclerAdapter();
}
