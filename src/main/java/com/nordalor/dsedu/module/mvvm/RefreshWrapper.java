/*
 * Holds a SmartRefreshLayout and the RecyclerView inside it, and configures both in one call to
 * bindToRecyclerView. That call sets header and footer timing and height, auto load-more, the
 * layout manager and item animation. The getters expose the two widgets so callers can attach
 * adapters and listeners.
 */
package com.nordalor.dsedu.module.mvvm;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Date;

public class RefreshWrapper {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    public RefreshWrapper(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.mSmartRefreshLayout = refreshLayout;
        this.mRecyclerView = recyclerView;
    }

    public void bindToRecyclerView(RecyclerView.LayoutManager manager) {

        // Both casts require that the layout already carries a ClassicsHeader and a
        // ClassicsFooter; any other header or footer type throws ClassCastException here.
        ClassicsHeader refreshHeader = (ClassicsHeader)mSmartRefreshLayout.getRefreshHeader();
        ClassicsFooter refreshFooter = (ClassicsFooter)mSmartRefreshLayout.getRefreshFooter();

        //最后更新时间
        refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        //不显示最后更新时间
        refreshHeader.setEnableLastTime(false);
        //结束之后的停留时间
        refreshHeader.setFinishDuration(0);
        refreshFooter.setFinishDuration(0);
        //设置头部和底部view的高度
        mSmartRefreshLayout.setFooterHeight(50f);
        mSmartRefreshLayout.setHeaderHeight(50f);
        //设置自动加载更多，滚动到最后一个Item时就会触发加载
        mSmartRefreshLayout.setEnableAutoLoadMore(true);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // With change animations off, notifyItemChanged no longer cross-fades the updated item, so
        // rows do not flash when their content is refreshed.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
