/*
 * Shows one news item as a vertical list: the item itself at the top, then, when it has related
 * entries, a heading row followed by those entries. onCreate sets up an action bar with back and
 * share buttons. initView then builds the list, and initData hands the "news_id" extra to an
 * ExpressDetailsPresenter and starts its load. The presenter answers through setNewsList, which
 * keeps the result and lets isRefresh rebuild every adapter row at once. Sharing reads mNewsItem,
 * which exists only after a result has been shown.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ChapterViewHolder2;
import com.nordalor.dsedu.adapter.TitleViewHolder;
import com.nordalor.dsedu.adapter.WebViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.NewsDetailsItem;
import com.nordalor.dsedu.data.NewsItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.mvp.contract.ExpressDetailsContact;
import com.nordalor.dsedu.mvp.presenter.ExpressDetailsPresenter;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailsActivity extends SubjectMvpActivity<ExpressDetailsPresenter> implements ExpressDetailsContact.View {
    private ActionBarView mActionBarView;
    /**
     * Latest result from the presenter; isRefresh reads it to build the rows, and it may be null
     * if the presenter delivered none.
     */
    private NewsDetailsItem mAudioBean;
    /**
     * The news shown in the top row, taken from mAudioBean in isRefresh; it also supplies the
     * share title and image.
     */
    private NewsItem mNewsItem;

    private SmartRefreshLayout mRefreshLayout;               //SmartRefresh
    private ClassicsFooter mClassicsFooter;         //加载动画
    private RecyclerView mRecyclerView;                    //列表
    private MyAdapter mMyAdapter;
    /*****************************  ^^^     分享     ^^^     *****************************/
    private static final int THUMB_SIZE = 150;
    /*****************************  vvv     分享     vvv     *****************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_details);
        mActionBarView = getActionBarView();
        //设置主标题
        mActionBarView.initialize(
                ActionBarView.TYPE_SHARE,
                ActionBarView.FLAG_BACK,
                0, getString(R.string.express_more_title),
                R.color.navigate_tabitem_text,
                R.drawable.ic_fx
        );
        // initView must run before initData, because the presenter's callbacks use mRefreshLayout
        // and mMyAdapter, which initView creates.
        initView();
        initData();
    }

    /**
     * Opens the detail screen for the news with the given id; the id travels as the int extra
     * "news_id" that initData reads back.
     */
    public static void show(Context context, int id) {
        Intent intent = new Intent(context, ExpressDetailsActivity.class);
        intent.putExtra("news_id", id);
        // FLAG_ACTIVITY_NEW_TASK lets a caller start this screen from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int resId, int style, Bundle data) {
        // The action bar reports taps by id: 1020 goes back and 1022 starts sharing.
        switch (resId) {
            case 1020:
                this.onBackPressed();
                break;
            /*****************************  ^^^     分享     ^^^     *****************************/
            case 1022:
                // Until the first result has been shown, mNewsItem is null, so a share tap is
                // ignored.
                if (mNewsItem == null) return;
                // The shared ShareUtils instance is bound to this activity before sendShare fills
                // in its content and shows the dialog.
                ShareUtils.getInstance().init(this);
                sendShare(mNewsItem.getCoverImage(), mNewsItem.getCoverImage(),
                        mNewsItem.getTitle(), "");
                break;

            /*****************************  vvv     分享     vvv     *****************************/
        }
    }

    /**
     * 加载分享图标后弹出分享框
     */
    private void sendShare(final String url, String imgUrl, final String title, final String desc) {
        // The dialog opens after the image is decoded at THUMB_SIZE x THUMB_SIZE (150 x 150). If
        // the load fails, onResourceReady gets the app logo instead.
        getImageLoader()
                .asBitmap()
                .load(imgUrl).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Runs with the loaded bitmap or, through onLoadFailed, with the logo; the bean
                // gets the title, icon and link before the dialog opens.
                ShareUtils instance = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = resource;
                shareBean.url = url;
                instance.setShareBean(shareBean);
                instance.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The logo resource is cast to BitmapDrawable, so it must be a bitmap image; the
                // transition is passed as null because no animation applies.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }
    /*****************************  ^^^     分享     ^^^     *****************************/

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both switched off, so rows change only when the
        // presenter calls setNewsList.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The cast requires the layout's footer to be a ClassicsFooter; a finish duration of 0
        // makes it close without delay.
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);

        View mRecyclerViewT = findViewById(R.id.recyclerView);
        // The list and its adapter are set up only when the view with id recyclerView is a
        // RecyclerView.
        if (mRecyclerViewT instanceof RecyclerView) {
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewT;
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.mRecyclerView = mRecyclerView;
            mMyAdapter = new MyAdapter(this);
            this.mRecyclerView.setAdapter(mMyAdapter);

        }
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
        // The presenter is created for this screen and attached to this activity, which receives
        // its results through setNewsList.
        mPresenter = new ExpressDetailsPresenter();
        mPresenter.attachView(this);
        // A missing extra reads as 0, and that 0 is then passed to the presenter as the news id.
        int newsId = getIntent().getIntExtra("news_id", 0);
        mPresenter.setParameters(newsId);
        mPresenter.initData();


    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean cancelled) {
        dismissLoadingDialog(cancelled);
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
    public void setNewsList(NewsDetailsItem audioBean, int handler, Throwable throwable) {
        // Handler codes 1 and 2 both rebuild the rows from audioBean; any other code only stores
        // it, and the throwable is not read.
        mAudioBean = audioBean;
        switch (handler) {
            case 1:
                isRefresh(true);
                break;
            case 2:
                isRefresh(true);
                break;
        }
    }


    @Override
    public void onError(Throwable throwable) {

    }


    /**
     * With refresh true it closes the refresh indicator and, if a result is held, replaces every
     * row; with false it marks the refresh as failed and leaves the rows alone.
     */
    private void isRefresh(boolean refresh) {
        if (refresh) {
            mRefreshLayout.finishRefresh();
            if (mAudioBean != null) {
                // Rows are built in order: the news first, then a heading and the related entries,
                // but only when the related list is non-empty. A result with three related entries
                // gives [news, heading, r1, r2, r3], five rows; with none it gives the single news
                // row.
                List<Object> items = new ArrayList<>();
                mNewsItem = mAudioBean.getNews();
                items.add(mNewsItem);
                if (mAudioBean.getList() != null && mAudioBean.getList().size() > 0) {
                    items.add(new TitleItem(getString(R.string.news_related_class)));
                    items.addAll(mAudioBean.getList());
                }
                // append false clears the adapter first, so a later result replaces the rows
                // instead of adding to them.
                mMyAdapter.addList(items, false);
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Adapter over a mixed list of rows whose view type follows each row's class; a row is bound
     * through BaseViewHolder.update when its holder is one.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int HEADER_VIEW = 1;
        public static final int TITLE_VIEW = 2;
        public static final int LOADING_VIEW = 3;

        private Activity mContext;
        private TiOnItemClickListener<Entities.NewsBean> mOnItemClickListener;
        /**
         * Rows in display order, each a NewsItem, a TitleItem or a related entry; created empty in
         * the constructor and never reassigned.
         */
        private List<Object> mKindList = null;

        public MyAdapter(Activity context) {
            this.mContext = context;
            mKindList = new ArrayList<>();
        }

        /**
         * A null list is ignored and leaves the rows as they are; otherwise the rows are replaced
         * or appended, and the whole list is redrawn.
         */
        public void addList(List<Object> visibleList, boolean append) {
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

        @Override
        public int getItemViewType(int position) {
            // NewsItem rows use the header layout, TitleItem rows the heading layout, and anything
            // else, including the null returned for an out-of-range position, the related-entry
            // layout.
            Object item = getItem(position);
            if (item instanceof NewsItem) {
                return HEADER_VIEW;
            } else if (item instanceof TitleItem) {
                return TITLE_VIEW;
            } else {
                return LOADING_VIEW;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_VIEW) {
                View view = View.inflate(mContext, R.layout.view_news_details_item, null);
                // The view is inflated with no parent, so it gets explicit layout params to fill
                // the list's width and wrap its content height.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                return new WebViewHolder(view);
            } else if (viewType == TITLE_VIEW) {
                View view = View.inflate(mContext, R.layout.view_list_title_item, null);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                return new TitleViewHolder(view);
            } else {
                View view = View.inflate(mContext, R.layout.view_recommend_list_item2, null);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                return new ChapterViewHolder2(view);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders that are not a BaseViewHolder are left unbound; the others get their row
            // object and position.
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
            // Ids are simply row positions, so they change whenever rows are inserted or replaced.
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
