/*
 * Shows a paged list of audio items for the current user, picking the endpoint from the integer
 * "type" intent extra: type 1 calls getCategoryAudioForYou and type 2 calls getShortAudio.
 * onCreate runs initView before initData, because initData needs mType, the refresh layout and the
 * action bar set up before it. Each request asks for page mPage with 10 rows. Its observer stores
 * the response in mAudioBean and then either fills DayClassAdapter through isLoadMore or replaces
 * the list with an EmptyView. The first load, the footer's load-more and the empty view's retry
 * all share mPage and mAudioBean.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.adapter.DayClassViewHolder;
import com.nordalor.dsedu.adapter.TitleViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.mvp.ui.CurriculumActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 日课页面
 */

public class DayClassActivity extends SubjectActivity {

    private ActionBarView mActionBarView;
    private RecyclerView mRecyclerView;
    private DayClassAdapter mDayClassAdapter;
    /**
     * Read from the "type" extra; only 1 and 2 start a request, so any other value, including the
     * default -1, loads nothing.
     */
    private int mType;
    private EmptyView mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page of the next request: raised before each load-more, reset to 1 by a retry, and
     * lowered again when a load-more fails.
     */
    private int mPage = 1;
    private ClassicsFooter mClassicsFooter;
    /**
     * Latest decoded response, possibly null; every onNext overwrites it, and onSuccess and
     * isLoadMore read it afterwards.
     */
    private Entities.AudioBean mAudioBean;
    private List<AudioItem> mAudioItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayclass);
        mActionBarView = this.getActionBarView();
        initView();
        initData();
    }

    @Override
    public void initData() {
        String title;
        // Each type fetches its first page and sets its own title; only type 2 passes an extra
        // drawable to the action bar.
        switch (mType) {
            case 1:
                title = getString(R.string.day_class_my_title);
                dayClassLeftDataChanged(true);
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                        0, title, R.color.item_text8);
                break;
            case 2:
                title = getString(R.string.day_class_all_title);
                dayClassRightDataChanged(true);
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                        0, title, R.color.item_text8, R.drawable.ic_wdrk);
                break;
        }
        // The loading placeholder is shown after the request starts, which works because the
        // result is observed on the main thread and so arrives after this call returns.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, onFailed lowers it again, so
                // a failed page 2 puts mPage back to 1.
                mPage++;
                switch (mType) {
                    case 1:
                        dayClassLeftDataChanged(false);
                        break;
                    case 2:
                        dayClassRightDataChanged(false);
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        mType = getIntent().getIntExtra("type", -1);
        mEmptyView = (EmptyView) findViewById(R.id.viewEmpty);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the layout only drives the load-more footer, and the footer
        // is set to finish with no delay.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50.0F);
        View view = findViewById(R.id.recyclerView);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            // The adapter gets mType so it can pass it on to every row holder it creates.
            mDayClassAdapter = new DayClassAdapter(this, mType);
            mRecyclerView.setAdapter(mDayClassAdapter);
        }
    }

    @Override
    protected void onActionBarClicked(int id, int type, Bundle bundle) {
        // Action bar ids: 1020 goes back, and 1022 opens CurriculumActivity with the recommend
        // search string.
        switch (id) {
            case 1020:
                onBackPressed();
                break;
            case 1022:
                CurriculumActivity.show(this, getString(R.string.search_recommend_paternity));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps one flat list of rows fed by setData; TitleItem rows use the title layout, and every
     * other object, AudioItem included, uses the day-class row layout.
     */
    private static class DayClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public static final int HEADER_TYPE = 1;
        public static final int TITLE_VIEW = 2;
        public static final int LOADING_VIEW = 3;
        private Context mContext;
        private List<Object> mList;
        private ArrayList<Object> mAudioItems = new ArrayList<>();
        private int mType;

        private DayClassAdapter(Context context, int type) {
            mContext = context;
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mType = type;
        }

        /**
         * Day string of the last AudioItem seen by setData; it is kept between calls so dates can
         * be compared across pages.
         */
        private String mDate = "";

        /**
         * Copies dataList into a new list, then replaces or appends the rows. Any AudioItem whose
         * day string matches the previous AudioItem's has its createTime zeroed in place, so only
         * the first item of each day keeps its time; for items at 09:00 and 15:00 on the same day,
         * the second one gets 0. Because mDate persists, a new page that starts on the last page's
         * day also loses its first timestamp. A null or empty list still takes effect and clears
         * the rows when isLoadMore is false.
         */
        public void setData(List dataList, boolean isLoadMore) {
            ArrayList arrayList = new ArrayList();
            if (dataList != null && !dataList.isEmpty()) {
                Iterator iterable = dataList.iterator();
                while (iterable.hasNext()) {
                    Object object = iterable.next();
                    if (object instanceof AudioItem) {
                        AudioItem audioItem = (AudioItem) object;
                        long createTime = audioItem.createTime;
                        String strDate = DateUtils.getDayString(new Date(createTime));
                        if (TextUtils.equals(mDate, strDate)) {
                            audioItem.createTime = 0;
                        } else {
                            mDate = strDate;
                        }
                    }
                    arrayList.add(object);
                }
            }
            if (isLoadMore) {
                mList.addAll(arrayList);
            } else {
                mList.clear();
                mList.addAll(arrayList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Any row that is not a TitleItem, including the null returned for an out-of-range
            // position, gets LOADING_VIEW, the type that builds DayClassViewHolder.
            if (getItem(position) instanceof TitleItem) {
                return TITLE_VIEW;
            }
            return LOADING_VIEW;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TITLE_VIEW) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.view_list_title_item, parent, false);
                viewHolder = new TitleViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.view_day_class_list_item, parent, false);
                DayClassViewHolder holder = new DayClassViewHolder(view);
                holder.setType(mType);
                viewHolder = holder;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only BaseViewHolder instances are bound; each gets the row object, which may be
            // null, together with its position, 0 and false.
            if (holder != null && holder instanceof BaseViewHolder) {
                Object object = getItem(position);
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                baseViewHolder.update(object, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        /**
         * Returns null for a negative or out-of-range position instead of throwing.
         */
        public Object getItem(int position) {
            if (mList != null && position >= 0) {
                if (position < mList.size()) {
                    return mList.get(position);
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an item's id changes whenever rows are inserted before it.
            return position;
        }

        private static class HeadViewHolder extends BaseViewHolder {

            public HeadViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Loads page mPage of getShortAudio for the user; isFirst decides whether an error becomes a
     * full-screen empty view or only a failed footer.
     */
    private void dayClassRightDataChanged(boolean isFirst) {
        if (isFirst) {
            showLoading(true);
        }
        CommApiWrapper.getInstance().getShortAudio(mPage, 10, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(isFirst));
    }

    /**
     * Same flow as dayClassRightDataChanged, but with getCategoryAudioForYou, which takes the user
     * id first, then the page and a row count of 10.
     */
    private void dayClassLeftDataChanged(boolean isFirst) {
        if (isFirst) {
            showLoading(true);
        }
        CommApiWrapper.getInstance().getCategoryAudioForYou(AccountUtils.getUserId(), mPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(isFirst));
    }

    private void showLoading(boolean isFirst) {

    }

    /**
     * Builds one observer per request and captures isFirst. The subscription goes into the
     * inherited mCompositeDisposable, and onNext stores the possibly null payload before calling
     * onSuccess. Errors on the first load go to handlingErrorMessages; load-more errors go to
     * onFailed, which rolls mPage back.
     */
    private Observer<Optional2<Entities.AudioBean>> getObserver(boolean isFirst) {
        return new Observer<Optional2<Entities.AudioBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.AudioBean> optionalCategory) {
                mAudioBean = optionalCategory.getIncludeNull();
                onSuccess(isFirst);
            }

            @Override
            public void onError(Throwable e) {
                if (isFirst) {
                    handlingErrorMessages(e);
                } else {
                    onFailed(isFirst);
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Turns a first-load failure into an empty view. API codes 1002 and 1003, and every non-API
     * error, show the no-network view, which gets the retry listener. Any other API code shows the
     * empty-list view with no retry; a missing code is first replaced with an empty string so the
     * switch never sees null.
     */
    private void handlingErrorMessages(final Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            Logger.d("apiException.code:" + code);
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                            getString(R.string.class_empty_title), getString(R.string.class_empty_summay));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * With status false, hides the EmptyView and shows the list. With true, args[0] is the tag and
     * the remaining args go to setContent, or null is passed when only the tag is given; for
     * example (true, "Edu:empty", icon, title, summary) passes [icon, title, summary]. Only the
     * no-network tag installs the retry listener; every other tag clears it. Does nothing until
     * initView has set mEmptyView.
     */
    public void showEmptyView(boolean status, Object... args) {
        if (mEmptyView == null) {
            return;
        } else if (!status) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (args == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            String tag = (String) args[0];
            int len = args.length;
            Object[] array = len > 1 ? new Object[len - 1] : null;
            if (array != null) {
                System.arraycopy(args, 1, array, 0, len - 1);
            }
            mEmptyView.setContent(tag, array);
            mEmptyView.setVisibility(View.VISIBLE);
            switch (tag) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                case "Edu:empty":
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }

    /**
     * Retry from the no-network view: starts again at page 1 and reissues the first-page request
     * for the current type.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPage = 1;
            switch (mType) {
                case 1:
                    dayClassLeftDataChanged(true);
                    break;
                case 2:
                    dayClassRightDataChanged(true);
                    break;
            }
        }
    };

    /**
     * On the first load, hides the empty view, then replaces the list if total is positive, or
     * shows the empty-list view if the response is null or total is 0. Later pages are appended
     * without checking total.
     */
    private void onSuccess(boolean isFirst) {
        if (isFirst) {
            showEmptyView(false);
            if (mAudioBean != null && mAudioBean.total > 0) {
                isLoadMore(true, false);
            } else {
                showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                        getString(R.string.class_empty_title), getString(R.string.class_empty_summay));
            }
        } else {
            isLoadMore(true, true);
        }
    }

    /**
     * Only load-more failures change state: the page step is undone, never going below 1, and the
     * footer reports failure.
     */
    private void onFailed(boolean isFirst) {
        if (!isFirst) {
            if (mPage > 1) {
                mPage--;
            }
            isLoadMore(false, false);
        }
    }

    /**
     * success and loadMore decide how the adapter is fed and how the footer finishes. More pages
     * remain while totalPage is greater than mPage: with totalPage 3, page 2 keeps load-more
     * enabled and page 3 ends it. A null response also ends it.
     */
    private void isLoadMore(boolean success, boolean loadMore) {
        if (success) {
            if (mAudioBean != null) {
                if (mType == 2) {
                    List audioItems = mAudioBean.items;
                    if (loadMore == false) {
                        mDayClassAdapter.setData(audioItems, loadMore);
                    } else {
                        mDayClassAdapter.setData(audioItems, loadMore);
                    }
                } else {
                    mDayClassAdapter.setData(mAudioBean.items, loadMore);
                }
            }
            if (mAudioBean != null && mAudioBean.totalPage > mPage) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

}
