/*
 * Shows one parenting tip in full and lists further tips beneath it. initHeader takes the TipsItem
 * from the launching intent and inflates a header with its image, title, publish date, content and
 * an optional link row. initialization hands that header to the adapter, sets up the action bar,
 * creates the presenter, gives it the tip id, starts loading and opens a CreateTipsFragment
 * dialog. The presenter's refresh and load-more callbacks feed pages into MyAdapter, and comparing
 * totalPage with the presenter's page decides when loading is complete. Row images go back through
 * displayImage, which the adapter reaches as an ImageLoaderListener.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TipsItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.TipsDetailsContact;
import com.nordalor.dsedu.mvp.presenter.TipsDetailsPresenter;
import com.nordalor.dsedu.mvp.ui.fragment.CreateTipsFragment;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.List;

/**
 * 育儿小贴士详情
 */
public class TipsDetailsActivity extends BaseRecyclerViewActivity<Object, TipsDetailsPresenter>
        implements TipsDetailsContact.View, ImageLoaderListener {

    /**
     * Header built in initHeader and passed as is to the adapter in initialization; it stays null
     * if initHeader finished early.
     */
    private View mHeadView;
    /**
     * The tip being shown, read from the "tipsItem" extra; its id scopes the presenter's list and
     * its fields fill the header.
     */
    private TipsItem mTipsItem;

    /**
     * 显示育儿小贴士详情
     */
    public static void show(Context context, TipsItem item) {
        // With a null context nothing is started.
        if (context == null)
            return;
        Intent intent = new Intent(context, TipsDetailsActivity.class);
        // This key must match the one initHeader reads with getSerializableExtra, or the screen
        // finishes at once.
        intent.putExtra("tipsItem", item);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int menuId, int position, Bundle bundle) {
        super.onActionBarClicked(menuId, position, bundle);
        // For menu id 1022 this opens the same CreateTipsFragment dialog, under the same tag, that
        // initialization opens, but only once a tip has been loaded.
        if (menuId == 1022) {
            if (mTipsItem != null) {
                CreateTipsFragment fragment = CreateTipsFragment.newInstance(mTipsItem, false);
                fragment.show(getSupportFragmentManager(), "createTipsFragment2");
            }
        }
    }

    @Override
    protected void showEmptyContent() {
        // An empty result is reported as loading complete, and the adapter is not touched.
        onComplete(true);
    }

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        // The activity is passed as the ImageLoaderListener, so row images load through
        // displayImage with rounded corners.
        return new MyAdapter(this, this);
    }

    @Override
    protected void onRefreshing() {
        // The presenter is created in initialization, so this guard covers calls made before that.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        Intent intent = getIntent();
        // Without an intent there is no tip to show, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }
        Object tipsItem = intent.getSerializableExtra("tipsItem");
        if (tipsItem instanceof TipsItem) {
            mTipsItem = (TipsItem) tipsItem;
        }
        // The instanceof check also rejects a missing extra, so a null or wrong-typed extra ends
        // here.
        if (mTipsItem == null) {
            finish();
            return;
        }

        // 1、头部
        mHeadView = View.inflate(this, R.layout.view_tips_details_head_item, null);

        // 头图
        ImageView headImage = mHeadView.findViewById(R.id.view_iv_tips_det_head);
        // The head image is center-cropped with a placeholder, while list rows get rounded corners
        // in displayImage instead.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.ic_placeholder);
        getImageLoader().load(mTipsItem.getImg()).apply(options).into(headImage);

        // 标题
        TextView titleTxv = mHeadView.findViewById(R.id.view_iv_tips_det_title);
        titleTxv.setText(mTipsItem.getTitle());

        // 发布时间
        TextView timeTxv = mHeadView.findViewById(R.id.view_iv_tips_det_time);
        // The header date uses "yyyy.MM.dd" inside the publication string, whereas list rows use
        // "yyyy-MM-dd".
        timeTxv.setText(String.format(getString(R.string.common_date_of_publication),
                DateUtils.convert2String(mTipsItem.getCreateTime(), "yyyy.MM.dd")));

        // 描述
        TextView contentTxv = mHeadView.findViewById(R.id.view_iv_tips_det_content);
        contentTxv.setText(mTipsItem.getContent());

        View audioView = mHeadView.findViewById(R.id.view_ll_practice_det_audio);
        // Read once and made final for the click listener; it may be null, and every use checks
        // that.
        final TipsItem.DataBean data = mTipsItem.getData();
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 opens the audio screen for a positive category id. Type 4 opens the book
                // for a positive book id, marked type 3 when ifPractice is above zero. For
                // example, type 4 with bookId 12 and ifPractice 1 opens BookItem(12) with type 3.
                // Other types, or ids of 0 or less, do nothing.
                if (mTipsItem != null) {
                    int categoryId = mTipsItem.getCategoryId();
                    if (mTipsItem.getType() == 3) {
                        if (categoryId > 0) {
                            AudioDetailsActivity.audioShow(TipsDetailsActivity.this,
                                    new AudioItem(categoryId));
                        }
                    } else if (mTipsItem.getType() == 4) {
                        int bookId = mTipsItem.getBookId();
                        if (bookId > 0) {
                            BookItem bookItem = new BookItem(bookId);
                            if (data != null && data.getIfPractice() > 0) {
                                bookItem.type = 3;
                            }
                            // 打开关联书籍详情
                            AudioDetailsActivity.bookShow(TipsDetailsActivity.this, bookItem);
                        }
                    }
                }
            }
        });

        TextView titleView = mHeadView.findViewById(R.id.view_tv_practice_det_title);
        // For types 3 and 4 the row is shown only when data has a non-empty book name, otherwise
        // its visibility stays as the layout sets it. Type 4 text also adds the catalog title. Any
        // other type hides the row.
        int type = mTipsItem.getType();
        if (type == 3) {
            if (data != null && !TextUtils.isEmpty(data.getBookName())) {
                audioView.setVisibility(View.VISIBLE);
                titleView.setText(String.format(getString(R.string.common_course_connection_message_two), data.getBookName()));
            }
        } else if (type == 4) {
            if (data != null && !TextUtils.isEmpty(data.getBookName())) {
                audioView.setVisibility(View.VISIBLE);
                titleView.setText(String.format(getString(R.string.common_course_connection_message),
                        data.getBookName(), data.getCatalogTitle()));
            }
        } else {
            audioView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initialization() {

        // Attaches the header built in initHeader; a null header is handed over as is.
        if (mAdapter != null) {
            mAdapter.setHeaderView(mHeadView);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, long id) {
                    Object item = mAdapter.getItem(pos);
                    // Title rows are not TipsItem, so only tip rows react, and each opens another
                    // detail screen on top of this one.
                    if (item != null && item instanceof TipsItem) {
                        TipsDetailsActivity.show(TipsDetailsActivity.this,
                                (TipsItem) item);
                    }
                }
            });
        }

        // Action bar with a back button, a share-type menu and the share icon.
        mActionBarView.initialize(
                ActionBarView.TYPE_SHARE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.tips_details_parenting_tips),
                R.color.navigate_tabitem_text,
                R.drawable.tip_icon_share);

        mPresenter = new TipsDetailsPresenter();
        mPresenter.attachView(this);

        // The id is set before initData so the first request is scoped to this tip.
        if (mTipsItem != null) {
            // 设置育儿小贴士ID
            mPresenter.setTid(mTipsItem.getId());
        }

        // 初始化数据
        mPresenter.initData();

        // The dialog opens every time initialization runs with a tip present.
        if (mTipsItem != null) {
            CreateTipsFragment fragment = CreateTipsFragment.newInstance(mTipsItem, false);
            fragment.show(getSupportFragmentManager(), "createTipsFragment2");
        }
    }

    /**
     * 显示加载中视图
     */
    @Override
    public void showLoading() {
        // 显示正在加载中
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    /**
     * 隐藏加载中视图
     */
    @Override
    public void hideLoading(boolean success) {
        // 隐藏正在加载背景
        showEmptyView(false);
    }

    /**
     * 刷新成功
     * @param bean 育儿小贴士列表
     */
    @Override
    public void onRefreshSuccess(Entities.TipsBean bean) {

        if (mAdapter == null) {
            return;
        }

        // Refresh is closed and the loading view hidden before the payload is checked, so both
        // happen even for empty results.
        onRefreshFinish(true);
        showEmptyView(false);

        // A null bean or a total of 0 or less leaves the adapter's earlier rows in place.
        if (bean == null || bean.total <= 0) {
            showEmptyContent();
            return;
        }

        // Passing false replaces the list with a title row followed by this page.
        if (mAdapter instanceof MyAdapter) {
            ((MyAdapter) mAdapter).addItems(bean.items, false);
        }

        // 设置是否完成加载
        if (mPresenter != null && bean.totalPage <= mPresenter.getPage()) {
            // Refresh stops paging once the presenter's page reaches totalPage; for example,
            // totalPage 1 and page 1 completes right away.
            onComplete(true);
        }
    }

    /**
     * 加载更多成功
     * @param bean 育儿小贴士列表
     */
    @Override
    public void onLoadMoreSuccess(Entities.TipsBean bean) {
        if (mAdapter == null) {
            return;
        }
        // A null page counts as a failed load-more, and nothing is appended.
        if (bean == null) {
            onLoadMoreFinish(false);
            return;
        }

        if (mAdapter instanceof MyAdapter) {
            ((MyAdapter) mAdapter).addItems(bean.items, true);
        }

        if (mPresenter != null) {
            // For example, with totalPage 3, page 2 leaves load-more open, while page 3 calls
            // onComplete(false).
            if (bean.totalPage > mPresenter.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        // A failed refresh also forwards the error to handlingErrorMessages, while a failed
        // load-more only closes the loader.
        onRefreshFinish(false);
        // 异常错误处理消息
        handlingErrorMessages(throwable);
    }

    /**
     * 显示消息
     * @param message 描述消息
     */
    @Override
    public void showMsg(String message) {
    }

    /**
     * 提交加载
     */
    @Override
    public void onSubmitLoading() {
    }

    /**
     * 加载结束
     */
    @Override
    public void onHideSubmitLoading() {
    }

    /**
     * 异常错误处理消息
     * @param throwable 异常
     */
    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * 加载图片
     * @param imageView 视图
     * @param image 图片
     */
    @Override
    public void displayImage(ImageView imageView, String image) {
        // The radius comes from the dp_6 dimension. CenterCrop is listed first, so the corners are
        // cut from the already cropped bitmap.
        int mRadius = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners mRoundedCorners = new RoundedCorners(mRadius);
        RequestOptions options = new RequestOptions();
        options.transforms(new CenterCrop(), mRoundedCorners);
        // 加载圆角图片
        getImageLoader().asBitmap().load(image).apply(options).into(imageView);
    }

    /**
     * Holds a mixed list of one TitleItem and TipsItem rows, and supplies the header through its
     * own header callback.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object>
            implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Context context, ImageLoaderListener loaderListener) {
            super(context, 1);
            // This listener is the activity, which the adapter calls to load each row image.
            mLoaderListener = loaderListener;
            // 设置头视图回调
            this.setOnLoadingHeaderCallBack(this);
        }

        /**
         * Null items leave the list untouched. A refresh clears the list and puts one title row at
         * index 0 before the tips, and load-more only appends, so the title appears once.
         */
        public void addItems(List<TipsItem> items, boolean isAdd) {
            if (items == null)
                return;

            if (isAdd) {
                this.mItems.addAll(items);
            } else {
                this.mItems.clear();
                this.mItems.add(new TitleItem(mContext.getString(R.string.past_tips_list_title)));
                this.mItems.addAll(items);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof TitleItem) {
                return 1;
            } else if (item instanceof TipsItem) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // View.inflate with a null root leaves the header without RecyclerView layout params,
            // so full-width, wrap-height params are set here.
            if (mHeaderView != null) {
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 1) {
                View itemView = mInflater.inflate(R.layout.view_past_tips_title_item, parent, false);
                return new TitleViewHolder(itemView);
            }

            View itemView = mInflater.inflate(R.layout.view_past_tips_list_item, parent, false);
            return new IViewHolder(itemView);
        }

        /**
         * Nothing to bind, because initHeader already filled the header's views.
         */
        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder,
                                               Object item, int position) {
            // Holders not based on BaseRecyclerViewHolder are skipped.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            if (holder instanceof IViewHolder) {
                if (item instanceof TipsItem) {
                    IViewHolder h = (IViewHolder) holder;
                    // Image loading is handed to the listener rather than done here.
                    ImageView imageView = (ImageView) h.getView(R.id.view_iv_past_tips_head);

                    TipsItem tipsItem = (TipsItem) item;
                    // 加载图片
                    if (mLoaderListener != null) {
                        mLoaderListener.displayImage(imageView, tipsItem.getImg());
                    }
                    // 描述
                    h.setText(R.id.view_tv_past_tips_description, tipsItem.getContent());
                    //标题
                    h.setText(R.id.view_tv_past_tips_title, tipsItem.getTitle());
                    // 时间
                    h.setText(R.id.view_tv_past_tips_time,
                            DateUtils.convert2String(tipsItem.getCreateTime(), "yyyy-MM-dd"));
                }
            } else if (holder instanceof TitleViewHolder && item instanceof TitleItem) {
                TitleViewHolder h = (TitleViewHolder) holder;
                TitleItem titleItem = (TitleItem) item;
                h.setText(R.id.view_tv_title_title, titleItem.getTitle());
            }
        }

        /**
         * Marks title rows by class so onBindDefaultViewHolder can tell them apart.
         */
        private static class TitleViewHolder extends BaseRecyclerViewHolder {
            public TitleViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Marks tip rows by class so onBindDefaultViewHolder fills image, title, description and
         * date.
         */
        private static class IViewHolder extends BaseRecyclerViewHolder {

            public IViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
