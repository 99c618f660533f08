/*
 * Shows a paged list of the history items (books, short audio, camps) of the user whose id arrives
 * in the fragment arguments, fetched from the server ten rows at a time. onCreate reads the
 * arguments, onCreateView runs initView to wire the views and adapter, then initData to register
 * listeners and request page 1. dataChanged sends the query, and getObserver routes the reply to
 * isRefresh or isLoadMore, which feed MyAdapter.addList and finish the refresh layout. mPage and
 * mHistoryBean are shared between these steps. Tapping a camp item either plays it directly or
 * first asks the server about the viewer's camp order.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.HistoryViewHolder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.HistoryItem;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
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

/**
 * 用户足迹
 */
public class MemberHistoryFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;

    /**
     * Latest page reply only, replaced on every onNext and read right afterwards by isLoadMore or
     * isRefresh; it is not the accumulated list.
     */
    private Entities.HistoryBean mHistoryBean;

    /**
     * 1-based page number sent as "page"; load-more raises it before the request and a failed
     * non-initial request lowers it again so the same page is asked for next time.
     */
    private int mPage = 1;

    private MyAdapter mMyAdapter;
    /**
     * Stays 0 when no argument is given, and dataChanged sends nothing for ids <= 0, so the
     * loading empty view set in initData then stays on screen.
     */
    private long mUserId;
    /**
     * Any value >= 1 makes initView give the empty view custom margins and background.
     */
    private int mJumpType;
    private EmptyView mEmptyView;
    private NestedScrollView mNestedScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUserId = arguments.getLong("key_userid");
            mJumpType = arguments.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not resolved
        // against the container.
        View inflate = inflater.inflate(R.layout.fragment_member_history, null);
        // initView must come first: initData uses mRefreshLayout, which initView assigns.
        initView(inflate);
        initData();
        return inflate;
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
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        if (mJumpType >= 1) {
            int itemMarginTop1 = getResources().getDimensionPixelOffset(R.dimen.dp_36);
            int itemMarginTop2 = getResources().getDimensionPixelOffset(R.dimen.dp_220);
            int emptyViewMarginLeft = getResources().getDimensionPixelOffset(R.dimen.dp_176);
            mEmptyView.setCustomSize(itemMarginTop1, itemMarginTop2, emptyViewMarginLeft);
            int color = getResources().getColor(R.color.item_text27);
            mEmptyView.setCustomBackground(color);
        }
        mNestedScrollView = view.findViewById(R.id.view_scroll_nested);
        // Both casts assume the layout declares ClassicsHeader and ClassicsFooter; any other
        // header or footer type throws ClassCastException.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // The pull-down gesture is turned off, so with the shown code new pages arrive through
        // load-more and the empty-view retry.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);

        View recyclerView_ = view.findViewById(R.id.recyclerView);
        if (recyclerView_ instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) recyclerView_;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            mMyAdapter = new MyAdapter(getActivity());
            // The listener is set before setAdapter because MyAdapter hands it to each holder at
            // creation time.
            mMyAdapter.setHistoryItemTiOnItemClickListener(new TiOnItemClickListener<HistoryItem>() {
                @Override
                public void onItemClick(View v, int pos, HistoryItem item) {
                    // Only camp items react to taps; for the viewer's own history the stored
                    // bookId is cast to int and played directly, otherwise isCampSignUp decides
                    // the target.
                    if (item != null && item.camp != null) {
                        if (mUserId == AccountUtils.getUserId()) {
                            CoursePlayActivity.show(mContext, item.camp.getId(), (int) item.bookId);
                        } else {
                            isCampSignUp(item);
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(mMyAdapter);
        }
    }

    /**
     * Asks whether the logged-in account, not mUserId, has an order for the camp; the loading
     * dialog shown here is closed in both onNext and onError, and onError takes no other action.
     */
    private void isCampSignUp(final HistoryItem historyItem) {
        if (historyItem == null || historyItem.camp == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("cid", String.valueOf(historyItem.camp.getId()));
        showCommonLoadingDialog("");
        // Threading here comes from RxAdapter's transformer, unlike dataChanged, which sets its
        // schedulers itself.
        CommApiWrapper.getInstance().getUserCampOrder(map).compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        dismissCommonLoadingDialog();
                        Integer includeNull = integerOptional2.getIncludeNull();
                        // A null payload counts as 0, so it opens the camp details page; a reply
                        // of 57 opens playback of book 57.
                        int bookId = includeNull != null ? includeNull : 0;
                        if (bookId > 0) {
                            CoursePlayActivity.show(getActivity(), historyItem.camp.getId(), bookId);
                        } else {
                            TrainingCampDetailsActivity.show(getActivity(), historyItem.camp.getId(), historyItem.camp.getTitle());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void initData() {
        // Load-more fires when the list is scrolled to its end, without a pull.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; getObserver's onError rolls it back on
                // failure.
                mPage++;
                dataChanged(false, true);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                dataChanged(false, false);
            }
        });
        // Hides the refresh layout and shows the loading state until the first reply arrives.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_footprint);
        // initData true routes the reply through the first-load path, which can show the empty or
        // no-network views.
        dataChanged(true, false);
    }

    /**
     * initData marks a first load or retry; isLoadMore chooses append versus replace. For page 2
     * and user 42 the query is page=2, rows=10, uid=42.
     */
    private void dataChanged(boolean initData, boolean isLoadMore) {
        if (mUserId <= 0) {
            return;
        }
        Map<String, String> VideoMap = new HashMap<>();
        VideoMap.put("page", String.valueOf(mPage));
        VideoMap.put("rows", String.valueOf(10));
        VideoMap.put("uid", String.valueOf(mUserId));

        CommApiWrapper.getInstance().getBookHistoryByPage(VideoMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(initData, isLoadMore));
    }

    /**
     * isInt is the initData flag: on first load a reply with total > 0 replaces the list and
     * anything else shows the empty message, while later replies go straight to isLoadMore or
     * isRefresh even when empty.
     */
    private Observer<Optional2<Entities.HistoryBean>> getObserver(boolean isInt, boolean isLoadMore) {
        return new Observer<Optional2<Entities.HistoryBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.HistoryBean> historyBeanOptional2) {
                mHistoryBean = historyBeanOptional2.getIncludeNull();
                if (isInt) {
                    // The empty view is hidden before total is checked; the else branch shows it
                    // again for an empty reply.
                    showEmptyView(false);
                    if (mHistoryBean != null && mHistoryBean.total > 0) {
                        if (isLoadMore) {
                            isLoadMore(true);
                        } else {
                            isRefresh(true);
                        }
                    } else {
                        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_footprint, getString(R.string.common_empty_message));
                    }
                } else {
                    if (isLoadMore) {
                        isLoadMore(true);
                    } else {
                        isRefresh(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // First-load failures become an empty or no-network page; later failures keep the
                // list and only end the gesture. Example: page 3 fails, mPage returns to 2, so the
                // next load-more asks for 3 again.
                if (isInt) {
                    handlingErrorMessages(e);
                } else {
                    if (mPage > 1) {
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

    /**
     * API codes "1002" and "1003" and any non-API error show the no-network view, which gets the
     * retry listener; other API codes show the empty message.
     */
    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            String code = apiException.code;
            if (TextUtils.isEmpty(code)) {
                // A null code is replaced because a switch on a null String throws
                // NullPointerException.
                code = "";
            }
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_footprint, getString(R.string.common_empty_message));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * The first parameter is the EmptyView key and the rest are passed on to setContent:
     * ("Edu:empty", icon, message) gives key "Edu:empty" and objects [icon, message], while
     * ("Edu:no-network") gives objects null. Hiding shows the refresh layout again; showing hides
     * it.
     */
    public void showEmptyView(boolean show, Object... parameters) {
        if (mEmptyView == null) return;
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNestedScrollView.setVisibility(View.GONE);
        } else {
            if (parameters == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.VISIBLE);
            int length = parameters.length;
            String key = (String) parameters[0];
            Object[] objects = null;
            if (length > 1) {
                objects = new Object[length - 1];
                System.arraycopy(parameters, 1, objects, 0, length - 1);
            }
            mEmptyView.setContent(key, objects);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network key gets the retry click; every other key clears any earlier
            // listener.
            switch (key) {
                case "Edu:no-network":
                    mEmptyView.setListener(mNoTListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }

    /**
     * Retry restarts from page 1 with initData true, so the reply again decides between list,
     * empty view and error view.
     */
    private EmptyView.IListener mNoTListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPage = 1;
            dataChanged(true, false);
        }
    };

    /**
     * On success the page is appended, and the footer goes to no-more-data once mPage reaches
     * totalPage: with totalPage 3, page 2 finishes normally and page 3 shows no more data. A
     * failure ends load-more as failed.
     */
    private void isLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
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
     * On success the list is replaced and the no-more-data flag reset, then set again at once when
     * one page covers everything, for example totalPage 1 with mPage 1, or when the reply is null.
     */
    private void isRefresh(boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mHistoryBean != null) {
                mMyAdapter.addList(mHistoryBean.items, false);
            }
            if (mHistoryBean == null || mHistoryBean.totalPage <= mPage) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Static, so it keeps no reference to the fragment; the context comes through the constructor.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private TiOnItemClickListener<HistoryItem> mHistoryItemTiOnItemClickListener;
        /**
         * Null until the first addList, and getItemCount reports 0 meanwhile.
         */
        private List<HistoryItem> mHistoryItems = null;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        public void setHistoryItemTiOnItemClickListener(TiOnItemClickListener<HistoryItem> listener) {
            mHistoryItemTiOnItemClickListener = listener;
        }

        /**
         * A null itemList leaves the current rows as they are, even on a refresh. Null items and
         * items with none of book, shortAudio or camp are dropped: [A with a book, null, B with
         * nothing] becomes [A]. The whole list is then redrawn.
         */
        public void addList(List<HistoryItem> itemList, boolean isLoadMore) {
            if (itemList == null) {
                return;
            }
            if (mHistoryItems == null) {
                mHistoryItems = new ArrayList<>();
            }
            List<HistoryItem> list = new ArrayList<>();
            if (itemList != null) {
                for (HistoryItem item : itemList) {
                    if ((item != null && item.book == null && item.shortAudio == null && item.camp == null) || item == null) {
                        continue;
                    }
                    list.add(item);
                }
            }
            if (isLoadMore) {
                mHistoryItems.addAll(list);
            } else {
                mHistoryItems.clear();
                mHistoryItems.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder receives whichever click listener is set at that moment.
            View v = View.inflate(mContext, R.layout.view_recommend_list_item2, null);
            HistoryViewHolder holder = new HistoryViewHolder(v);
            holder.setHistoryItemTiOnItemClickListener(mHistoryItemTiOnItemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only BaseViewHolder instances are updated; getItem returns null for positions
            // outside the list instead of throwing.
            if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                holder.update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mHistoryItems != null ? mHistoryItems.size() : 0;
        }

        private HistoryItem getItem(int position) {
            if (mHistoryItems == null) {
                return null;
            }
            if (position >= 0 && position < mHistoryItems.size()) {
                return mHistoryItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so an item's id changes whenever rows before it are added or
            // removed.
            return position;
        }
    }
}
