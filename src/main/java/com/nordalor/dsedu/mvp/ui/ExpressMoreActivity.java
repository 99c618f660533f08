/*
 * Shows a paged list of news items that can carry a banner row at the top, and opens the detail
 * screen for a tapped item. initData starts an ExpressMorePresenter, and while it loads, the empty
 * view shows a loading state in place of the list. Results arrive through setNewsList with a
 * handler code: 1 is a first page, 2 a failed first page, 3 an added page and 4 a failed added
 * page. After a non-empty first page, setNewsCover puts the banner in front and turns load-more
 * back on. Failures and empty results replace the list with the empty view, whose no-network form
 * offers a retry.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.BannerViewHolder;
import com.nordalor.dsedu.adapter.ExpressMoreViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.NewsItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.mvp.contract.ExpressMoreContact;
import com.nordalor.dsedu.mvp.presenter.ExpressMorePresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ExpressMoreActivity extends SubjectMvpActivity<ExpressMorePresenter> implements ExpressMoreContact.View, TiOnItemClickListener<NewsItem>, ImageLoaderListener {
    private EmptyView mEmptyView;                            //空布局
    private SmartRefreshLayout mRefreshLayout;               //SmartRefresh
    private ClassicsFooter mClassicsFooter;         //加载动画
    private RecyclerView mRecyclerView;                    //列表
    private MyAdapter mMyAdapter;

    private ActionBarView mActionBarView;
    /**
     * The page most recently delivered; isRefresh and isLoadMore read its items, total and
     * totalPage.
     */
    private Entities.NewsBean mAudioBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_more);
        mActionBarView = getActionBarView();
        //设置主标题
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0, getString(R.string.express_more_title),
                R.color.navigate_tabitem_text
        );
        // initView must come before initData, because the presenter's callbacks use the views and
        // adapter that initView creates.
        initView();
        initData();
    }

    /**
     * Starts the list screen; it needs no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ExpressMoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int resId, int style, Bundle data) {
        switch (resId) {
            // Action bar id 1020 goes back.
            case 1020:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mEmptyView = (EmptyView) findViewById(R.id.viewEmpty);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; load-more keeps its default and is switched by setNewsList and
        // setNewsCover.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);

        View mRecyclerViewT = findViewById(R.id.recyclerView);
        if (mRecyclerViewT instanceof RecyclerView) {
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewT;
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.mRecyclerView = mRecyclerView;

            // The activity is passed as the adapter's image loader, so list rows load their
            // pictures through displayImage.
            mMyAdapter = new MyAdapter(this, this);
            // The click listener must be set before the adapter builds any holder, because each
            // holder receives it only when created in onCreateViewHolder.
            mMyAdapter.setOnItemClickListener(this);
            this.mRecyclerView.setAdapter(mMyAdapter);

        }
        // Pulling up past the end asks the presenter for the next page.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new ExpressMorePresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }


    @Override
    public void showLoading() {
        // Loading is shown in the empty view, which hides the list until hideLoading brings it
        // back.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean cancelled) {
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setNewsList(Entities.NewsBean audioBean, int handler, Throwable throwable) {
        mAudioBean = audioBean;
        switch (handler) {
            case 1:
                // A first page counts as content only when total is above 0; a null bean or a
                // total of 0 shows the empty message instead of the list.
                if (audioBean != null && audioBean.total > 0) {
                    isRefresh(true);
                    // Load-more stays off while the cover is requested; setNewsCover turns it back
                    // on once the banner has been handled.
                    mRefreshLayout.setEnableLoadMore(false);
                    mPresenter.getNewsCover();
                } else {
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.express_empty_title), "");
                }
                break;
            case 2:
                isRefresh(false);
                // On a failed first page, the error decides which empty view replaces the list.
                handlingErrorMessages(throwable);
                break;
            case 3:
                // An added page is appended, and the footer is told whether more pages remain.
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;

        }
    }

    @Override
    public void setNewsCover(Entities.BannerBean audioBean) {
        // A null banner or one with total 0 adds no row, but load-more is enabled in either case.
        mMyAdapter.setBanner(audioBean);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * With show false, the empty view hides and the list returns. With show true, the first extra
     * argument must be the type string, so at least one is required; the remaining arguments are
     * copied into a new array for setContent. For example, ("Edu:empty", icon, title, "") gives
     * type "Edu:empty" and a three-element array, while ("Edu:no-network") alone gives a null
     * array.
     */
    public void showEmptyView(boolean show, Object... obj) {
        if (mEmptyView == null) return;
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // obj is null only when a caller passes an explicit null array in place of the
            // varargs.
            if (obj == null) return;

            mRefreshLayout.setVisibility(View.GONE);
            int len = obj.length;
            String type = (String) obj[0];
            Object[] atObj = null;
            if (len > 1) {
                atObj = new Object[len - 1];
                System.arraycopy(obj, 1, atObj, 0, atObj.length);
            }
            mEmptyView.setContent(type, atObj);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network view gets the retry listener; any other type clears it, so an
            // earlier listener no longer fires.
            switch (type) {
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
     * On success, the page's items are appended. The footer then closes normally while totalPage
     * is greater than the presenter's page number, and otherwise shows no more data: with
     * totalPage 3, page 2 leaves load-more open and page 3 ends it. On failure, the load-more
     * finishes as failed.
     */
    private void isLoadMore(boolean loadMore) {
        if (loadMore) {
            if (mAudioBean != null) {
                mMyAdapter.addList(mAudioBean.items, true);
            }
            if (mAudioBean != null && mAudioBean.totalPage > mPresenter.getPage()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * A first page replaces all rows and clears any earlier no-more-data state. If total is not
     * above the row count, further loading stops: total 8 with 10 rows ends it, while total 25
     * with 10 rows leaves it open. The replace clears any banner, so the count here covers items
     * only.
     */
    private void isRefresh(boolean refresh) {
        if (refresh) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mAudioBean != null) {
                mMyAdapter.addList(mAudioBean.items, false);
            }
            if (mAudioBean == null || mAudioBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Retry action for the no-network view; it asks the presenter to refreshData.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };

    /**
     * API errors with code 1002 or 1003, and any throwable that is not an APIException, including
     * null, show the no-network view with retry; other API codes show the empty message.
     */
    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) throwable;
            String errCode = "";
            // A null or empty code becomes "", because a switch on a null String throws
            // NullPointerException.
            if (!TextUtils.isEmpty(apiException.code)) errCode = apiException.code;
            Logger.d("apiException.code:" + errCode);
            switch (errCode) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.express_empty_title), "");
                    break;
            }

        } else {
            showEmptyView(true, "Edu:no-network");
        }

    }

    // 打开快讯详情
    @Override
    public void onItemClick(View view, int position, NewsItem item) {
        // Opens the detail screen for the tapped news by its id; a null item is ignored.
        if (item != null) {
            ExpressDetailsActivity.show(this, item.getId());
        }
    }

    @Override
    public void displayImage(ImageView imageView, String uri) {
        // The placeholder shows until the bitmap for uri arrives.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        getImageLoader()
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * Rows are NewsItem entries with an optional banner object at index 0; the banner uses its own
     * layout, and every other row uses an item layout with image loading and click handling.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int HEADER_VIEW = 1;
        public static final int LOADING_VIEW = 2;

        private Activity mContext;
        private ImageLoaderListener mLoaderListener;
        /**
         * Passed to each item holder when it is created; holders made before a later
         * setOnItemClickListener call keep the value they got.
         */
        private TiOnItemClickListener<Entities.NewsBean> mOnItemClickListener;
        private List<Object> mKindList = null;

        public MyAdapter(Activity context, ImageLoaderListener listener) {
            this.mContext = context;
            mLoaderListener = listener;
            mKindList = new ArrayList<>();
        }

        public void setOnItemClickListener(TiOnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * Replace mode clears every row, including a banner, so after a refresh the banner comes
         * back only if setBanner is called again.
         */
        public void addList(List<NewsItem> visibleList, boolean append) {
            if (visibleList == null) {
                return;
            }
            if (append) {
                this.mKindList.addAll(visibleList);
            } else {
                this.mKindList.clear();
                this.mKindList.addAll(visibleList);
            }
            notifyDataSetChanged();
        }

        /**
         * Inserting at index 0 shifts every item row down by one position.
         */
        public void setBanner(Entities.BannerBean bannerBean) {
            if (bannerBean == null || bannerBean.total <= 0) return;
            mKindList.add(0, bannerBean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // An out-of-range position yields null, which gets the item layout.
            Object item = getItem(position);
            if (item instanceof Entities.BannerBean) {
                return HEADER_VIEW;
            } else {
                return LOADING_VIEW;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_VIEW) {
                View view = View.inflate(mContext, R.layout.view_banner_news, null);
                return new BannerViewHolder(view);
            } else {
                View view = View.inflate(mContext, R.layout.view_express_more_list_item, null);
                ExpressMoreViewHolder holder = new ExpressMoreViewHolder(view, mLoaderListener);
                holder.setOnItemClickListener(mOnItemClickListener);
                return holder;
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof BaseViewHolder)) return;
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.update(getItem(position), position, 0, false);
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so they shift when the banner is inserted.
            return position;
        }

        /**
         * Returns null instead of throwing for a position outside the list.
         */
        private Object getItem(int position) {
            if (mKindList == null) return null;
            if (position < 0 || position >= mKindList.size()) return null;
            return mKindList.get(position);
        }
    }
}
