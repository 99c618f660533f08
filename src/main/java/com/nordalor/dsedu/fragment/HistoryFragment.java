/*
 * Shows the signed-in user's reading history as a paged list that supports pull-to-refresh and
 * load-more, with a full-screen empty or error view when there is nothing to show. Each request
 * goes through dataChanged, which builds the page query and subscribes an observer from
 * getObserver. That observer hands the response to isRefresh or isLoadMore, or to the empty view,
 * and both of those feed MyAdapter. mPage and mHistoryBean are shared between the refresh and
 * load-more callbacks. The initial load reports failure through handlingErrorMessages, while swipe
 * gestures only finish the refresh layout.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.HistoryViewHolder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.HistoryItem;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFragment extends BaseFragment {
    private ActionBarView mActionBarView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private EmptyView mEmptyView;
    /**
     * Latest server response. isRefresh and isLoadMore read its items and totalPage after onNext
     * stores it, and it may be null when the response was empty.
     */
    private Entities.HistoryBean mHistoryBean;
    /**
     * Page number of the rows last requested by load-more. It starts at 1, is raised before each
     * load-more request, is lowered again on failure and is reset to 1 by a successful refresh.
     */
    private int mPage = 1;
    private MainActivity mMainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, null);
        initView(view);
        // initData uses the views that initView looks up, so the two calls must stay in this
        // order.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 重新设置状态栏的颜色
            setstatusBarColor();
        }
    }

    /**
     * 设置状态栏的颜色
     */
    private void setstatusBarColor() {
        // getActivity can be null while the fragment is detached; any exception here, including
        // that one, is caught and printed so that a status bar change never breaks showing the
        // fragment.
        try {
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();//取出整个window的systemUiVisibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 清除浅色状态栏标志，状态栏字体为白色(API 23 Only)
            }
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view) {
        setstatusBarColor();
        mActionBarView = (ActionBarView) view.findViewById(R.id.view_ActionView);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mActionBarView = (ActionBarView) view.findViewById(R.id.view_ActionView);
        mEmptyView = (EmptyView) view.findViewById(R.id.viewEmpty);
        // The layout must declare a ClassicsHeader and a ClassicsFooter inside the refresh layout,
        // otherwise these casts fail.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();

        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        // A finish duration of 0 lets the header and footer close immediately once a request ends.
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);

        View recyclerView = view.findViewById(R.id.recyclerView);
        // The list is only set up when the view with this id is a RecyclerView, but the scroll
        // listener below uses mRecyclerView without a check, so the layout must provide one.
        if (recyclerView instanceof RecyclerView) {
            RecyclerView temp = (RecyclerView) recyclerView;
            temp.setLayoutManager(new LinearLayoutManager(getActivity()));
            temp.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = temp;
            mMyAdapter = new MyAdapter(getActivity());
            mRecyclerView.setAdapter(mMyAdapter);
        }
        FragmentActivity activity = getActivity();
        // mMainActivity stays null under any other host activity, and the scroll callbacks then do
        // nothing.
        if (activity instanceof MainActivity) {
            this.mMainActivity = (MainActivity) activity;
        }
        // 滑动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved up as the user scrolled further down the
                // list; dy of 0 notifies neither callback.
                if (dy > 0) { // 表示开始下滑
                    if (mMainActivity != null) {
                        mMainActivity.onScrolledDown();
                    }
                } else if (dy < 0) { // 表示开始上划
                    if (mMainActivity != null) {
                        mMainActivity.onScrolledUp();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                0, 0, getString(R.string.history_bar_title),
                R.color.navigate_tabitem_text);

        // With auto load-more enabled, the footer starts a request when the list is scrolled to
        // its end.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent, so dataChanged asks for the next
                // page; onError lowers it again if the request fails.
                mPage++;
                dataChanged(false, true);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 1, and isRefresh resets mPage only after it
                // succeeds.
                dataChanged(false, false);
            }
        });

        // The loading placeholder covers the list until the first response arrives.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_footprint);

        // showLoading true sends this first result through the empty-view branch of the observer
        // instead of the refresh header.
        dataChanged(true, false);
    }



    private MyAdapter mMyAdapter;

    /**
     * Tapping the "Edu:empty" view switches the host MainActivity to the R.id.tab_grow tab; under
     * any other host it does nothing.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity home = (MainActivity) activity;
                home.setFragment(R.id.tab_grow);
            }
        }
    };
    /**
     * Tapping the "Edu:no-network" view retries from page 1 with the loading flow, as on first
     * entry.
     */
    private EmptyView.IListener mNoTListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPage = 1;
            dataChanged(true, false);
        }
    };
    private void dataChanged(boolean showLoading, boolean isLoadMore) {
        Map<String, String> map = new HashMap<String, String>();
        // For example, after two load-mores mPage is 3, so a load-more asks for page 3, while a
        // refresh asks for page 1 and leaves mPage unchanged until it succeeds.
        map.put("page", String.valueOf(isLoadMore ? mPage : 1));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance()
                .getBookHistoryByPage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(showLoading, isLoadMore));
    }

    /**
     * Both flags are captured by the returned observer, so each response is routed by the mode of
     * the request that caused it, not by the fragment's state when it arrives.
     */
    private Observer<Optional2<Entities.HistoryBean>> getObserver(boolean showLoading, boolean isLoadMore) {
        return new Observer<Optional2<Entities.HistoryBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription is added to the fragment's mCompositeDisposable so that it is
                // held together with the fragment's other requests.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.HistoryBean> optional) {
                // Overwrites the previous response even when the new one is null, so the following
                // calls see only this response.
                mHistoryBean = optional.getIncludeNull();
                if (showLoading) {
                    // The loading view is hidden first; when the result has no rows it is replaced
                    // straight away by the empty view.
                    showEmptyView(false);
                    if (mHistoryBean != null && mHistoryBean.total > 0) {
                        if (isLoadMore) {
                            isLoadMore(true);
                        } else {
                            isRefresh(true);
                        }
                    } else {
                        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_footprint, getString(R.string.history_empty_title), getString(R.string.history_empty_summny), getString(R.string.history_look));
                    }
                } else {
                    // Swipe-driven results skip the total check, and a null response still
                    // finishes the gesture through isRefresh or isLoadMore.
                    if (isLoadMore) {
                        isLoadMore(true);
                    } else {
                        isRefresh(true);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the initial or retry load replaces the list with an error page; a failed
                // swipe just ends the header or footer with a failure state and keeps the rows
                // already shown.
                if (showLoading) {
                    handlingErrorMessages(e);
                } else {
                    // Keeps the page at 1 or more. A failed load-more of page 2 returns to 1, and
                    // a failed refresh keeps the page of the rows still shown.
                    if (isLoadMore && mPage > 1) {
                        mPage--;
                    }
                    if (isLoadMore) {
                        isLoadMore(false);
                    } else {
                        isRefresh(false);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    // runtime handling error messages according to error code.
    private void handlingErrorMessages(Throwable throwable) {
        // The error code of an API exception is read as a string, and a missing or empty code
        // falls to the default branch.
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) throwable;
            String code = "";
            if (TextUtils.isEmpty(exception.code)) {
                code = "";
            } else {
                code = exception.code;
            }
            // Codes "1002" and "1003" get the retry view, while any other API code is shown as an
            // empty history with the button that opens the grow tab.
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_footprint, getString(R.string.history_empty_title), getString(R.string.history_empty_summny), getString(R.string.history_look));
                    break;
            }
        } else {
            // Any throwable that is not an API exception also gets the retry view.
            showEmptyView(true, "Edu:no-network");
        }
    }
    /**
     * 显示空页面
     *
     * @param show 是否显示
     * @param args 第一个必须为标签，其余为传给空页面的参数
     */
    public void showEmptyView(boolean show, Object... args) {

        // Nothing happens before initView has looked up the empty view.
        if (mEmptyView == null) {

            return;
        }

        if (!show) {
            // 当调用非显示EmptyView方法。隐藏EmptyView.

            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);

        } else {
            // 是否是无效参数
            if (args == null) {

                return;
            }

            mRefreshLayout.setVisibility(View.GONE);

            //显示EmptyView
            int length = args.length;
            // For example, args ("Edu:empty", icon, title, summary, button) give key "Edu:empty"
            // and a params array of 4 elements, while a lone "Edu:no-network" leaves params null.
            String key = (String) args[0];
            Object[] params = null;

            // 分离参数，第一个是标签(tag), 其它位参数。
            if (length > 1) {
                int newLength = length - 1;
                params = new Object[newLength];
                System.arraycopy(args, 1, params, 0, newLength);
            }

            mEmptyView.setContent(key, params);
            mEmptyView.setVisibility(View.VISIBLE);

            // 根据标签设置空页面的点击监听
            switch (key) {
                case "Edu:no-network":
                    mEmptyView.setListener(mNoTListener);
                    break;

                case "Edu:empty":
                    mEmptyView.setListener(mEmptyListener);
                    break;

                default:
                    // 其它标签不响应点击
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }

    /**
     * Appends the stored response to the list and closes the footer. For example, with totalPage 3
     * and mPage 3, the footer is marked as having no more data and auto load-more stops.
     */
    private void isLoadMore(boolean success) {
        if (success) {
            if (mHistoryBean != null) {
                mMyAdapter.addList(mHistoryBean.items, true);
            }
            if (mHistoryBean != null && mHistoryBean.totalPage > mPage) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * A successful refresh replaces the list with page 1 and clears any earlier no-more-data state
     * before checking it again.
     */
    private void isRefresh(boolean success) {
        if (success) {
            // Resetting the page here keeps the next load-more asking for page 2.
            mPage = 1;
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mHistoryBean != null) {
                mMyAdapter.addList(mHistoryBean.items, false);
            }
            // A response with a single page, or none, disables load-more straight away.
            if (mHistoryBean == null || mHistoryBean.totalPage <= mPage) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }
    /**
     * Holds the history rows for the RecyclerView; every row is bound through HistoryViewHolder
     * with the view_recommend_list_item2 layout.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<HistoryItem> mHistoryItems = null;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * next true appends the rows, and false replaces the whole list. A null list returns
         * before any change, so a refresh whose response has no items keeps the old rows.
         */
        public void addList(List<HistoryItem> messages, boolean next) {
            if (messages == null) {
                return;
            }

            if (mHistoryItems == null) {
                mHistoryItems = new ArrayList<>();
            }
            // 过滤掉空记录和没有内容的记录
            List<HistoryItem> tempList = new ArrayList<>();
            if (messages != null) {
                for (HistoryItem historyItem : messages) {
                    // Null entries, and entries with neither a book nor a shortAudio, are dropped;
                    // for example, 10 rows with 2 such entries add 8.
                    if (historyItem != null && historyItem.book == null && historyItem.shortAudio == null) {
                        continue;
                    }
                    if (historyItem != null){
                        tempList.add(historyItem);
                    }
                }

            }
            // The whole list is redrawn through notifyDataSetChanged in both modes.
            if (next) {
                mHistoryItems.addAll(tempList);
            } else {
                mHistoryItems.clear();
                mHistoryItems.addAll(tempList);
            }

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item2, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders that are not a BaseViewHolder are left unbound.
            if (null != holder && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            if (mHistoryItems != null) {
                return mHistoryItems.size();
            }
            return 0;
        }

        /**
         * Returns null for an out-of-range position or before any list is set, instead of
         * throwing.
         */
        private HistoryItem getItem(int position) {
            if (mHistoryItems != null && position >= 0 && position < mHistoryItems.size()) {
                return mHistoryItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }
}
