/*
 * Shows a paged list of books from one of several server requests, picked by the intent's "type"
 * extra, inside a SmartRefreshLayout whose footer loads the next page when pulled up. initView
 * reads the extras and builds the list, and initData sets the title, shows a loading placeholder
 * and asks for page 1. Each request sends the current mPage with 10 rows, runs on the io scheduler
 * and reports on the main thread. Responses are stored in mBookBean, and onSuccess and isLoadMore
 * append its items to MyAdapter and tell the footer whether more remain. Failures show a retry
 * view on the first load or roll the page back on later loads.
 */
package com.nordalor.dsedu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.adapter.ChapterViewHolder;
import com.nordalor.dsedu.adapter.PaternityViewHolder;
import com.nordalor.dsedu.adapter.RecommendViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RecmmendBean;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前类注释:加载更多
 */
public class LoadMoreActivity extends SubjectActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private ActionBarView mActionBarView;
    private MyAdapter mMyAdapter;
    private EmptyView mEmptyView;
    /**
     * Search key from the "suggest" extra; types 1 to 3 send it as "key", and the adapter hands it
     * to every view holder it creates.
     */
    private String mSuggest;
    /**
     * From the "type" extra, -1 when the extra is absent; it picks the title, the request and the
     * row layout, and only 1 to 6 and 8 are handled.
     */
    private int mType;
    /**
     * Latest page response, replaced on every onNext; its total and items decide what isLoadMore
     * appends and whether the footer reports no more data.
     */
    private Entities.BookBean mBookBean;
    /**
     * Topic id from the KEY_TOPIC_ID extra, -1 when absent; only type 8 sends it, as "tid".
     */
    private long mTopicId;
    /**
     * One-based page number: raised before each load-more request, lowered again when that request
     * fails, and reset to 1 on retry.
     */
    private int mPage = 1;
    /**
     * Holds wrapped search responses for types 1 to 3; it is cleared before each search request.
     */
    private List<RecmmendBean> mRecommendBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadmore);

        mActionBarView = getActionBarView();
        // Starts with the search title; initData replaces it for each handled type.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.search_title),
                R.color.navigate_tabitem_text);

        // initView must run first, since initData needs mType, mEmptyView and mRefreshLayout; with
        // a null intent those views stay null, so showEmptyView returns early and no request
        // matches the default type 0.
        initView();

        initData();

    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getIntExtra("type", -1);
        mSuggest = intent.getStringExtra("suggest");
        mTopicId = intent.getLongExtra(KEY_TOPIC_ID, -1L);
        mEmptyView = findViewById(R.id.viewEmpty);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is off, so the footer's load-more is the only gesture that fetches
        // data.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A finish duration of 0 hides the footer as soon as a load ends.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) recyclerView;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mMyAdapter = new MyAdapter(this, mType);
            if (!TextUtils.isEmpty(mSuggest)) {
                mMyAdapter.setSuggest(mSuggest);
            }
            mRecyclerView.setAdapter(mMyAdapter);
        }
        // The page is raised before the request, so pulling after page 1 asks for page 2; if that
        // fails, onError sets mPage back to 1 and the next pull asks for page 2 again.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPage += 1;
                dataChanged(false);
            }
        });
    }

    @Override
    public void initData() {
        // Type 7 and unhandled values keep the search title set in onCreate.
        switch (mType) {
            case 1:
                mActionBarView.setTitleText(getResources().getString(R.string.search_recommend_sound_m));
                break;
            case 2:
                mActionBarView.setTitleText(getResources().getString(R.string.search_recommend_expert_m));
                break;
            case 3:
                mActionBarView.setTitleText(getResources().getString(R.string.search_recommend_paternity_m));
                break;
            case 4:
                mActionBarView.setTitleText(getResources().getString(R.string.grow_recommend_must));
                break;
            case 5:
                mActionBarView.setTitleText(getResources().getString(R.string.grow_recommend_listen));
                break;
            case 6:
                mActionBarView.setTitleText(getResources().getString(R.string.grow_recommend_news));
                break;

            case 8:
                mActionBarView.setTitleText(getResources().getString(R.string.evaluation_recommended_course_title));
                break;
        }

        // The loading placeholder hides the refresh layout until the first response or error
        // replaces it.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);

        dataChanged(true);
    }

    @SuppressLint("CheckResult")
    private void dataChanged(boolean firstCome) {
        // Types 1 to 3 share one search request; 4, 5, 6 and 8 each call their own endpoint, and
        // other values send nothing.
        switch (mType) {
            case 1:
                dataChanged(firstCome, 1, mSuggest);
                break;
            case 2:
                dataChanged(firstCome, 2, mSuggest);
                break;
            case 3:
                dataChanged(firstCome, 3, mSuggest);
                break;
            case 4:
                mustDataChanged(firstCome);
                break;
            case 5:
                listenDataChanged(firstCome);
                break;
            case 6:
                newDataChanged(firstCome);
                break;

            case 8:
                topicIdDataChanged(firstCome,mTopicId);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void topicIdDataChanged(boolean firstCome, long topicId) {
        // Same paging fields as the other requests, plus the topic id as "tid".
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("tid",String.valueOf(topicId));

        CommApiWrapper.getInstance()
                .getRecommend(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(firstCome));
    }

    @Override
    protected void onActionBarClicked(int actionId, int tag, Bundle bundle) {
        // Only action 1020 is handled, and it acts as back.
        if (actionId == 1020) {
            onBackPressed();
        }
    }

    /**
     * values[0] is the title and the rest go to EmptyView.setContent as extra arguments; for
     * ("Edu:loading", R.drawable.ic_empty_audio) the title is "Edu:loading" and objects holds only
     * the drawable id, while a lone title leaves objects null.
     */
    public void showEmptyView(boolean show, Object... values) {
        if (mEmptyView == null) {
            return;
        }

        // Hiding swaps the views back: the placeholder goes and the refresh layout with the list
        // returns.
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (values == null) {
            return;
        }

        mRefreshLayout.setVisibility(View.GONE);
        String title = (String) values[0];
        final int numOfValue = values.length;
        Object[] objects = null;
        if (numOfValue > 1) {
            objects = new Object[numOfValue - 1];
            System.arraycopy(values, 1, objects, 0, numOfValue - 1);
        }
        mEmptyView.setContent(title, objects);
        mEmptyView.setVisibility(View.VISIBLE);
        // Only the no-network state is clickable; any other title clears the listener so an old
        // retry is not kept.
        switch (title) {
            case "Edu:no-network":
                mEmptyView.setListener(mEmptyListener);
                break;
            default:
                mEmptyView.setListener(null);
                break;

        }
    }

    /**
     * Retry starts over from page 1 and takes the first-load path, so a second failure shows this
     * view again.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPage = 1;
            dataChanged(true);
        }
    };

    @SuppressLint("CheckResult")
    private void mustDataChanged(boolean firstCome) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        // Unlike the other requests, this one also sends the current user's id.
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance()
                .getCategoryBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(firstCome));

    }

    /**
     * Shared observer for types 4, 5, 6 and 8; the Disposable is added to mCompositeDisposable
     * from SubjectActivity, and onNext stores the value from getIncludeNull, which may be null,
     * before onSuccess reads it.
     */
    private Observer<Optional2<Entities.BookBean>> getObserver(boolean firstCome) {
        return new Observer<Optional2<Entities.BookBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.BookBean> optional) {

                mBookBean = optional.getIncludeNull();
                onSuccess(firstCome);
            }

            @Override
            public void onError(Throwable e) {
                LoadMoreActivity.this.onError(firstCome);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Search observer: a non-null response is wrapped in RecmmendBean(2), appended to
     * mRecommendBeans and passed to setCategoryList instead of being stored directly.
     */
    private Observer<Optional2<Entities.BookBean>> getObserver2(boolean firstCome) {
        return new Observer<Optional2<Entities.BookBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.BookBean> optional) {
                if (optional != null) {
                    RecmmendBean success = new RecmmendBean(2);
                    success.setBean(optional.getIncludeNull());
                    mRecommendBeans.add(success);
                    setCategoryList(mRecommendBeans, firstCome);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadMoreActivity.this.onError(firstCome);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Needs at least three entries; positions 0, 1 and 2 set mBookBean for types 2, 1 and 3 in
     * that order, and a shorter list returns without calling onSuccess.
     */
    private void setCategoryList(List<RecmmendBean> categoryList, boolean firstCome) {
        if (categoryList == null || categoryList.size() < 3) {
            return;
        }
        RecmmendBean recommendBean1 = categoryList.get(0);
        if (recommendBean1 != null && mType == 2) {
            mBookBean = recommendBean1.getBean();
        }
        RecmmendBean recommendBean2 = categoryList.get(1);
        if (recommendBean2 != null && mType == 1) {
            mBookBean = recommendBean2.getBean();
        }
        RecmmendBean recommendBean3 = categoryList.get(2);
        if (recommendBean3 != null && mType == 3) {
            mBookBean = recommendBean3.getBean();
        }
        onSuccess(firstCome);
    }

    /**
     * 加载更多 成功了
     */
    private void onSuccess(boolean firstCome) {
        // On the first load the placeholder is hidden, then items are appended only when total is
        // above 0; a null bean or a total of 0 shows the no-network view, which offers a retry.
        // Later pages always go to isLoadMore.
        if (firstCome) {
            showEmptyView(false);
            if (mBookBean != null && mBookBean.total > 0) {
                isLoadMore(true);
            } else {
                showEmptyView(true, "Edu:no-network");
            }
        } else {
            isLoadMore(true);
        }
    }

    @SuppressLint("CheckResult")
    private void listenDataChanged(boolean firstCome) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        CommApiWrapper.getInstance()
                .getRecommendBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(firstCome));
    }

    @SuppressLint("CheckResult")
    private void newDataChanged(boolean firstCome) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        CommApiWrapper.getInstance()
                .getBook(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(firstCome));
    }

    @SuppressLint("CheckResult")
    private void dataChanged(boolean firstCome, int type, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }
        // Clearing first keeps only this response in the list that setCategoryList indexes.
        mRecommendBeans.clear();
        CommApiWrapper.getInstance()
                .getSearchByKeyMore(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver2(firstCome));
    }

    /**
     * First-load failures show the retry view; later failures step mPage back, never below 1, and
     * end the footer as failed.
     */
    private void onError(boolean firstCome) {
        if (firstCome) {
            showEmptyView(true, "Edu:no-network");
        } else {
            if (mPage > 1) {
                mPage -= 1;
            }

            isLoadMore(false);
        }

    }

    /**
     * Appends the page's items, then compares total with the adapter's count: with total 25, after
     * page 2 the count is 20, so the footer can load again; after page 3 it is 25, so no more data
     * is shown. A null bean also ends with no more data.
     */
    private void isLoadMore(boolean result) {
        if (result) {
            if (mBookBean != null) {
                mMyAdapter.addKindList(mBookBean.items);
            }

            if (mBookBean != null && mBookBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Every row in one adapter uses the same view type, chosen from the activity's type at
     * construction.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<BookItem> mKindList = null;
        private int mType;
        private String mSuggest;

        public MyAdapter(Context context, int type) {
            mContext = context;
            mType = type;
        }

        public void addKindList(List<BookItem> kindList) {
            if (kindList == null) {
                return;
            }

            // The first non-null list becomes the backing list itself, and later pages are added
            // into it; a null page changes nothing.
            if (mKindList == null) {
                mKindList = kindList;
            } else {
                mKindList.addAll(kindList);
            }

            // Rebinds the whole list, since appended positions are not reported one by one.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 maps to view type 3 (ChapterViewHolder), types 2, 4, 5, 6 and 8 to 2
            // (RecommendViewHolder), type 3 to 1 (PaternityViewHolder), and any other type to 0.
            switch (mType) {
                case 1:

                    return 3;
                case 2:

                case 4:
                case 5:
                case 6:
                case 8:
                    return 2;

                case 3:

                    return 1;

                default: {
                }

            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // View types 1 and 3 inflate the same layout but use different holders; each holder
            // gets the search key before it is returned.
            switch (viewType) {
                case 1:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item2, parent, false);
                    PaternityViewHolder viewHolder = new PaternityViewHolder(itemView);
                    viewHolder.setSuggest(mSuggest);
                    return viewHolder;
                case 2:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item, parent, false);
                    RecommendViewHolder viewHolder2 = new RecommendViewHolder(itemView);
                    viewHolder2.setSuggest(mSuggest);
                    return viewHolder2;
                case 3:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item2, parent, false);
                    ChapterViewHolder viewHolder3 = new ChapterViewHolder(itemView);
                    viewHolder3.setSuggest(mSuggest);
                    return viewHolder3;
                default:
                    break;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only BaseViewHolder rows are bound, with the item at this position, or null when out
            // of range, plus fixed arguments 0 and false.
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }

            ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when rows shift.
            return position;
        }

        private BookItem getItem(int position) {
            if (mKindList == null || position < 0 || position >= mKindList.size()) {
                return null;
            }
            return mKindList.get(position);
        }

        public void setSuggest(String suggest) {
            this.mSuggest = suggest;
        }
    }

    /**
     * Intent extra key for the topic id that type 8 sends as "tid".
     */
    public static final String KEY_TOPIC_ID = "key_topic_id";
}
