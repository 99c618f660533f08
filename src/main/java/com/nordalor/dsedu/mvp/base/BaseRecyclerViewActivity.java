/*
 * Base screen for a paged list: it inflates a layout holding a SmartRefreshLayout, an empty-state
 * view and a RecyclerView, attaches the subclass's adapter, and forwards pull-to-refresh and
 * load-more to the abstract onRefreshing and onLoadMoreing. onCreate runs the setup in a fixed
 * order: content view, action bar view, initView, then initData. initView calls initHeader before
 * asking for the adapter and ends with initialization. Subclasses report results through
 * onRefreshFinish, onLoadMoreFinish and onComplete, and turn errors into empty states with
 * handlingErrorMessages and showEmptyView.
 */
package com.nordalor.dsedu.mvp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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

import java.util.Date;

/**
 * RecyclerView基类布局
 *
 */
public abstract class BaseRecyclerViewActivity<D, T extends BaseLoadListPresenter>
        extends BackActivity implements BaseView {
    protected SmartRefreshLayout mRefreshLayout;
    protected ClassicsHeader mClassicsHeader;
    protected ClassicsFooter mClassicsFooter;
    protected EmptyView mEmptyView;
    protected View mView_base_root;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerAdapter<D> mAdapter;
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isSetContentView returns false, initView still looks up the same ids, so a layout
        // containing them must already be in place.
        if (isSetContentView()) {
            setContentView(R.layout.activity_base_recycler);
        }
        mActionBarView = getActionBarView();
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mView_base_root = findViewById(R.id.view_base_root);
        mEmptyView = findViewById(R.id.viewEmpty);
        // These casts require the layout's refresh header and footer to be a ClassicsHeader and a
        // ClassicsFooter; any other type throws ClassCastException.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        // A zero finish duration ends the refresh and load-more animations at once.
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50f);
        mRefreshLayout.setHeaderHeight(50f);
        View view = findViewById(R.id.recyclerView);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // The layout manager is set before the adapter so the adapter's
            // onAttachedToRecyclerView can find a GridLayoutManager returned by getLayoutManager.
            recyclerView.setLayoutManager(getLayoutManager());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // With change animations off, notifyItemChanged calls such as footer-state and
            // selection updates rebind in place without the default cross-fade.
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView = recyclerView;
        }
        initHeader();
        // An adapter assigned earlier, for example in initHeader, is kept; getRecyclerAdapter is
        // called only when none exists.
        if (mAdapter == null) {
            mAdapter = getRecyclerAdapter();
        }
        // If the view with that id is not a RecyclerView, mRecyclerView stays null and no adapter
        // is attached.
        if (mRecyclerView != null && mAdapter != null)
            mRecyclerView.setAdapter(mAdapter);
        // Load-more also starts on its own when the list reaches its end, and then goes to
        // onLoadMoreing just as a pull does.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreing();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshing();
            }
        });
        initialization();
    }

    protected boolean isSetContentView() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter, if one was set, before the rest of the teardown.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected void initHeader() {

    }

    /**
     * 初始化数据及绑定事件
     */
    protected abstract void initialization();

    /**
     * 显示无内容时的空布局，由子类实现
     */
    protected abstract void showEmptyContent();

    /**
     * 显示空布局
     *
     * @param show
     * @param msgInfo 第一项为内容标识，其余为格式化参数
     */
    protected void showEmptyView(boolean show, Object... msgInfo) {
        // Hiding shows the refresh layout again. Showing treats msgInfo[0] as a String key and
        // copies the rest into format arguments for EmptyView.setContent, or passes null when
        // there are none; (true, key, 3) passes key and {3}. Only the no-network key installs the
        // retry listener, and any other key clears it.
        if (mEmptyView == null) {
            return;
        }
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (msgInfo == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            int length = msgInfo.length;
            String msg = (String) msgInfo[0];
            Object[] obj = null;
            if (length > 1) {
                obj = new Object[length - 1];
                System.arraycopy(msgInfo, 1, obj, 0, length - 1);
            }
            mEmptyView.setContent(msg, obj);
            mEmptyView.setVisibility(View.VISIBLE);
            switch (msg) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }

    protected void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) throwable;
            // A null code becomes an empty string because a switch on a null String throws
            // NullPointerException.
            String code = TextUtils.isEmpty(exception.code) ? "" : exception.code;
            // Codes 1002 and 1003 show the no-network view and any other API code shows the
            // subclass's empty content; a throwable that is not an APIException also counts as
            // no-network.
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyContent();
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    protected abstract void onRefreshing();

    protected abstract void onLoadMoreing();

    /**
     * 刷新结束
     */
    protected void onRefreshFinish(boolean isOk) {
        if (isOk) {
            mRefreshLayout.finishRefresh();
            // A successful refresh also clears the no-more-data flag, so loading more works again
            // after a new first page.
            mRefreshLayout.setNoMoreData(false);
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * 加载更多结束
     */
    protected void onLoadMoreFinish(boolean isOk) {
        if (isOk) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 刷新加载更多全部结束
     */
    protected void onComplete(boolean isOk) {
        // isOk chooses which action to end: true ends the refresh and false ends the load-more,
        // and both mark that no more data exists.
        if (isOk) {
            mRefreshLayout.finishRefreshWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    protected abstract BaseRecyclerAdapter<D> getRecyclerAdapter();

    /**
     * Returns a linear list by default; a subclass can return a grid instead, and the adapter then
     * gives its header and footer rows the full width.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Tapping the empty view in its no-network form retries by calling onRefreshing.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            onRefreshing();
        }
    };
}
