/*
 * Lists the AudioItem practice entries for one book and opens the practice editor for a tapped
 * entry when the entry's state allows it. show passes book_id and bookName as extras. initData
 * reads them, retitles the action bar, gives the id to a PracticeListPresenter and starts loading;
 * the load-more footer calls the presenter's loadMore. Results arrive in onPracticeCatalog and are
 * stored in mAudioBean, which replaces or extends the adapter list and switches between the list
 * and the EmptyView. An RxBus subscription refreshes the presenter on each
 * PracticeSuccessfullyEvent and is disposed in onDestroy. The no-network retry goes through
 * bannerDataChanged instead.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.PracticeListViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.mvp.contract.PracticeListContact;
import com.nordalor.dsedu.mvp.presenter.PracticeListPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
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
import java.util.Map;

/**
 * The activity serves as the presenter's view and as the typed click listener for AudioItem rows.
 */
public class PracticeListActivity extends
        SubjectMvpActivity<PracticeListPresenter> implements
        PracticeListContact.View, TiOnItemClickListener<AudioItem> {

    private ActionBarView mActionBarView;
    private EmptyView mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    /**
     * Holds the last catalog result; isRefresh and isLoadMore read its items and total rather than
     * taking them as arguments.
     */
    private Entities.AudioBean mAudioBean;

    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    /**
     * Holds the RxBus subscription so onDestroy can end it; it is null before initData and after
     * destroy.
     */
    private Disposable mPracticeEventDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对应的布局到Activity中
        setContentView(R.layout.activity_practice_list);
        mActionBarView = getActionBarView();

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string
                .setting_my_practice), R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int which, int position, Bundle extra) {
        // Only action bar event 1020 is handled, by going back.
        if (which == 1020) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops PracticeSuccessfullyEvent deliveries to this
        // activity's presenter. Clearing the field makes a second call do nothing.
        if (mPracticeEventDisposable != null) {
            mPracticeEventDisposable.dispose();
            mPracticeEventDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * The keys "book_id" and "bookName" must match the ones initData reads.
     */
    public static void show(Context context, int bookId, String bookName) {
        Intent intent = new Intent(context, PracticeListActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mEmptyView = findViewById(R.id.viewEmpty);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Reloads come from the RxBus event or the retry path, and
        // isRefresh still finishes the refresh state in code.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50.0F);
        //绑定视图
        View layout =  findViewById(R.id.recyclerView);
        if (layout instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) layout;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            // This adapter takes no image loader, unlike the history list.
            mMyAdapter = new MyAdapter(this);
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        // The load-more footer asks the presenter for the next batch; the answer comes back as
        // status 3 or 4 in onPracticeCatalog.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void initData() {
        // initView has already built the adapter and refresh layout, which the presenter's
        // callbacks use.
        mPresenter = new PracticeListPresenter();
        mPresenter.attachView(this);
        Intent intent = getIntent();
        // A missing extra gives book id 0, which is passed to the presenter unchanged.
        int bookId = intent.getIntExtra("book_id", 0);
        String bookName = intent.getStringExtra("bookName");
        // The generic title from onCreate is replaced only when a non-empty book name was
        // supplied.
        if (!TextUtils.isEmpty(bookName)){
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, bookName, R.color.navigate_tabitem_text);
        }
        // The parameter is set before initData so the first load uses this book.
        mPresenter.setParameters(bookId);
        mPresenter.initData();
        //订阅练习成功的事件
        mPracticeEventDisposable = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    // No observeOn is applied, so this runs on whatever thread the event is posted
                    // on. It asks the presenter to refresh each time a practice succeeds.
                    @Override
                    public void accept(PracticeSuccessfullyEvent event) throws Exception {
                        if (mPresenter!=null){
                            //刷新列表
                            mPresenter.refreshData();
                        }
                    }
                });
    }

    /**
     * Requests banner page 1 with 10 rows on the io scheduler and handles the answer on the main
     * thread. With no banners, the practice empty state is shown. Otherwise the first banner's
     * projectId replaces the intent's book id as the presenter parameter, and loading restarts.
     */
    private void bannerDataChanged() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(10));
        CommApiWrapper.getInstance().getBannerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request's Disposable is added to the inherited mCompositeDisposable
                        // instead of being kept in a field here.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BannerBean> entities) {
                        // getIncludeNull can yield null, which the next check treats as an empty
                        // result.
                        Entities.BannerBean bannerBean = entities.getIncludeNull();
                        Integer resId = R.drawable.ic_empty_screen;
                        // A positive total alone does not guarantee items, so a null or empty
                        // items list also leads to the empty state.
                        if (bannerBean == null || bannerBean.total <= 0) {
                            showEmptyView(true, "Edu:empty"
                                    , resId, getString(R.string.practice_empty_title), "");
                        } else {
                            List<Entities.Banner> list = bannerBean.items;
                            if (list == null || list.size() <= 0) {
                                showEmptyView(true, "Edu:empty"
                                        , resId, getString(R.string.practice_empty_title), "");

                            } else {
                                // Only the first banner is used; any others in the page are
                                // ignored.
                                Entities.Banner banner = list.get(0);
                                mPresenter.setParameters(banner.projectId);
                                mPresenter.initData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed banner request goes through the same mapping as catalog errors,
                        // so a repeated no-network failure keeps the retry available.
                        handlingErrorMessages(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * API codes "1002" and "1003" show the retryable no-network state, and so does any non-API
     * throwable, including null. Any other API code shows the practice empty message. A null or
     * empty code is turned into "" first so the switch cannot throw.
     */
    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) throwable;
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            Logger.d("apiException.code:" + code);
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R
                                    .drawable.ic_empty_screen
                            , getString(R.string.practice_empty_title)
                            , "");
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading",
                R.drawable.ic_empty_screen);
    }

    @Override
    public void hideLoading(boolean success) {
        showEmptyView(false);
    }

    /**
     * With isShow false, the list is shown and the varargs are ignored. Otherwise the first vararg
     * must be the String tag and the rest go to EmptyView.setContent. For example, ("Edu:empty",
     * resId, title, "") forwards three values, and a tag on its own forwards null.
     */
    public void showEmptyView(boolean isShow, Object... objects) {
        if (mEmptyView == null) {
            return;
        }
        if (isShow == false) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (objects == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            int paramsSize = objects.length;
            String tips = (String) objects[0];
            Object[] emptyObjects = null;
            if (paramsSize > 1) {
                emptyObjects = new Object[paramsSize - 1];
                System.arraycopy(objects, 1, emptyObjects, 0, emptyObjects.length);
            }
            mEmptyView.setContent(tips, emptyObjects);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network tag installs the retry listener; every other tag removes it, so
            // a tap cannot retry from an empty or loading screen.
            switch (tips) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }

    }

    /**
     * The retry reloads through bannerDataChanged, so the reloaded list belongs to the first
     * banner's project rather than the intent's book id.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            bannerDataChanged();
        }
    };

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    /**
     * Value 1 of the item's color opens PracticeEditActivity, and 2 shows the mission-failed
     * toast. Value 3 opens the editor only when ifVIP is positive and otherwise shows the
     * after-tomorrow toast. Any other value does nothing, and a null item from an out-of-range
     * getItem is ignored.
     */
    @Override
    public void onItemClick(View v, int position, AudioItem obj) {
        if (obj != null) {
            switch (obj.color) {
                case 1:
                    PracticeEditActivity.show(PracticeListActivity.this, obj);
                    break;
                case 2:
                    Utils.showToast(R.string.practice_mission_failed_message);
                    break;
                case 3:
                    if (obj.ifVIP > 0) {
                        PracticeEditActivity.show(PracticeListActivity.this, obj);
                    } else {
                        Utils.showToast(R.string.practice_after_tomorrow_message);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Status 1 with a positive total replaces the list, 3 appends, and 4 ends load-more as failed.
     * Status 2 applies the stored bean as a refresh and then shows the error state from
     * handlingErrorMessages. Other statuses only update mAudioBean.
     */
    @Override
    public void onPracticeCatalog(Entities.AudioBean audioBean, int status, Throwable throwable) {
        // Assigned before the switch because isRefresh and isLoadMore read the field, not the
        // parameter.
        mAudioBean = audioBean;
        switch (status) {
            case 1:
                // A null bean or a non-positive total shows the empty state without touching the
                // adapter, so older rows stay in it, hidden.
                if (audioBean == null || audioBean.total <= 0) {
                    showEmptyView(true, "Edu:empty", R
                                    .drawable.ic_empty_screen
                            , getString(R.string.practice_empty_title)
                            , "");
                } else {
                    isRefresh(true);
                }
                break;
            case 4:
                isLoadMore(false);
                break;
            case 2:
                isRefresh(true);
                handlingErrorMessages(throwable);
                break;
            case 3:
                isLoadMore(true);
                break;
        }
    }

    /**
     * On success the stored items are appended, and load-more stays open only while total exceeds
     * the row count. With total 12 and 10 rows the footer finishes normally; at 12 rows, or with a
     * null bean, it reports no more data.
     */
    private void isLoadMore(boolean isSuccess) {
        if (isSuccess){
            if (mAudioBean != null){
                mMyAdapter.addList(mAudioBean.items, true);
            }
            if (mAudioBean != null && mAudioBean.total > mMyAdapter.getItemCount()){
                mRefreshLayout.finishLoadMore();
            }else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Finishes any refresh, resets the no-more flag and replaces all rows with the stored items.
     * For example, total 5 with 5 rows, or a null bean, closes load-more. A null items list leaves
     * the previous rows in place.
     */
    private void isRefresh(boolean isSuccess) {
        if (isSuccess){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mAudioBean != null){
                mMyAdapter.addList(mAudioBean.items, false);
            }
            if (mAudioBean == null || mAudioBean.total <= mMyAdapter.getItemCount()){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onError(Throwable throwable) {


    }

    /**
     * Keeps the AudioItem rows and builds PracticeListViewHolder rows that share one click
     * listener.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<AudioItem> mKindList = null;
        private Activity mContext;
        private TiOnItemClickListener<Object> mOnItemClickListener;

        public MyAdapter(Activity activity) {
            mContext = activity;
        }

        public void setOnItemClickListener(TiOnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * When isMore is true the items are appended; otherwise the list is cleared and refilled.
         * A null list changes nothing and skips the notify.
         */
        public void addList(List<AudioItem> kindBeans, boolean isMore) {
            if (kindBeans == null) {
                return;
            }
            if (mKindList == null) {
                mKindList = new ArrayList<>();
            }
            if (isMore) {
                mKindList.addAll(kindBeans);
            } else {
                mKindList.clear();
                mKindList.addAll(kindBeans);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.view_practice_list_item, null);
            PracticeListViewHolder viewHolder = new PracticeListViewHolder(view);
            // Holders keep the listener that was set when they were created, so it must be set
            // before the adapter is attached, as initView does.
            viewHolder.setOnItemClickListener(mOnItemClickListener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getItem returns null for an out-of-range position, so update can receive null.
            if (holder != null && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero until the first addList call with a non-null list creates the backing
            // list.
            return mKindList == null ? 0 : mKindList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an id moves to another item whenever the list is replaced or
            // grows.
            return position;
        }

        private AudioItem getItem(int position) {
            if (mKindList == null || position < 0 || position >= mKindList.size()) {
                return null;
            }
            return mKindList.get(position);
        }
    }
}
