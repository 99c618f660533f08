/*
 * Fragment version of the list base: it inflates a fixed layout once and caches it in mRoot. Later
 * onCreateView calls return that same view and skip initView and initData, so the list, adapter
 * and listeners survive view recreation. Unlike the activity variant, the refresh listener and
 * initialization() are set in initData. The empty state also toggles a NestedScrollView wrapper,
 * and non-network empty codes use the subclass's getEmptyListener. Results and errors flow back
 * through the same finish and error helpers, and onDestroy detaches mPresenter when it is
 * non-null.
 */
package com.nordalor.dsedu.mvp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.view.ActionBarView;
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
public abstract class BaseRecyclerViewFragment<D, T extends BaseLoadListPresenter> extends BaseFragment implements BaseView {

    protected ActionBarView mActionBarView;

    protected SmartRefreshLayout mRefreshLayout;
    protected ClassicsHeader mClassicsHeader;
    protected ClassicsFooter mClassicsFooter;
    protected RecyclerView mRecyclerView;
    protected EmptyView mEmptyView;
    protected NestedScrollView mView_empty_nested_scroll;
    protected LinearLayout mView_base_head_recycle;
    protected BaseRecyclerAdapter<D> mAdapter;

    protected T mPresenter;
    protected View mRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRoot != null) {
            // A View can have only one parent, so the cached root is removed from its old parent
            // first; returning it still attached would make the container's addView throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            //==============页面布局文件
            mRoot = mInflater.inflate(R.layout.fragment_base_recycler, container, false);
            this.mInflater = mInflater;
            // initView and initData run only on this first inflation, and always in this order,
            // since initData needs mRefreshLayout from initView.
            this.initView(mRoot);
            this.initData();

        }

        return mRoot;
    }

    @Override
    public void initView(View root) {
        super.initView(root);

        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mEmptyView = root.findViewById(R.id.viewEmpty);
        mView_empty_nested_scroll = root.findViewById(R.id.view_empty_nested_scroll);
        mView_base_head_recycle = root.findViewById(R.id.view_base_head_recycle);
        // The casts require ClassicsHeader and ClassicsFooter in the layout, or they throw
        // ClassCastException.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setFinishDuration(0);
        // A finish duration of 0 closes the header and footer with no pause after a finish call.
        mClassicsFooter.setFinishDuration(0);
        //下拉高度
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);

        //得到RecyclerView
        View view_recycler = root.findViewById(R.id.recyclerView);
        // If the view is missing or not a RecyclerView, mRecyclerView stays null and no adapter is
        // attached.
        if (view_recycler instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view_recycler;
            recyclerView.setLayoutManager(getLayoutManager());
            //条目动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Disabling change animations stops notifyItemChanged from cross-fading and flickering
            // the updated item.
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView = recyclerView;
        }

        this.initHeader();
        //==============视图Adapter
        BaseRecyclerAdapter adapter = mAdapter;
        // A preset mAdapter is kept, and getRecyclerAdapter is called only when it is null.
        if (adapter == null) {
            adapter = this.getRecyclerAdapter();
        }
        mAdapter = adapter;
        if (mRecyclerView != null && adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Auto load-more starts loading when the list scrolls to its end, without the footer being
        // pulled.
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

        // Called last, after the listeners are set, so subclass setup can trigger a refresh.
        this.initialization();
    }

    protected void initHeader() {
    }

    protected abstract void initialization(); //数据初始化

    protected abstract void onRefreshing(); //刷新事件

    protected abstract void onLoadMoreing(); //加载更多事件 [当前页加载更多事件]

    @Override
    public void onDestroy() {

        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    //空页面显示
    protected void showEmptyView(boolean show, Object... s) {
        // Toggles the list against the empty view and its NestedScrollView wrapper; the wrapper is
        // used without a null check, so the layout must contain it.
        if (mEmptyView == null) {
            return;
        }
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mView_empty_nested_scroll.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (s == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            mView_empty_nested_scroll.setVisibility(View.VISIBLE);

            String code = (String) s[0];
            // For example, ("code", a, b) gives params {a, b}, while a single code gives null;
            // with show true, an empty array fails on s[0].
            final Object[] params = s.length > 1 ? Arrays.copyOfRange(s, 1, s.length) : null;
            //---------
            mEmptyView.setContent(code, params);
            mEmptyView.setVisibility(View.VISIBLE);
            switch (code) {
                case "Edu:no-network": //自定义错误 无网络
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    // Every code other than no-network takes the subclass's listener, which may be
                    // null to make the empty view inert.
                    mEmptyView.setListener(getEmptyListener());
            }

        }
    }

    /**
     * 显示空数据
     */
    protected abstract void showEmptyContent();


    /**
     * Supplies the tap handler for empty states other than no-network.
     */
    protected abstract EmptyView.IListener getEmptyListener();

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
            String code = "";
            // A null or empty code is kept as "" so the switch below cannot throw on null.
            if (!TextUtils.isEmpty(((HttpRetrofitClient.APIException) e).code)) {
                code = ((HttpRetrofitClient.APIException) e).code;
            }
            // Codes 1002 and 1003 show the no-network retry view; other codes go to
            // showEmptyContent, and a non-APIException is treated as no network.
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
            // Clears any no-more-data state left by onComplete, so paging can resume after a
            // successful refresh.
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
            // Passing false closes the footer as a failed load without changing the no-more-data
            // state.
            mRefreshLayout.finishLoadMore(false);
        }
    }


    /**
     * 更新结束 [刷新 或 上拉 或 下拉] 完成  同时显示无更多数据
     */
    protected void onComplete(boolean isRefresh) {
        if (isRefresh) {
            // Ends the running gesture and sets no-more-data, which blocks further load-more until
            // a successful onRefreshFinish.
            mRefreshLayout.finishRefreshWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 得到LayoutManager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Default vertical list built with the fragment's mContext; override this to change the
        // layout.
        return new LinearLayoutManager(mContext);
    }


    /**
     * 页面的Adapter
     */
    protected abstract BaseRecyclerAdapter<D> getRecyclerAdapter();
}
