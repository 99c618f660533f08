/*
 * Shows a user's practice books in one pinned-header list with two expandable groups, in-progress
 * and completed, and pages each group in from a presenter. The fragment builds the list and the
 * presenter, and opening a group or scrolling to a group's end asks the presenter for the next
 * page of that group. Results come back through onDataList, which stores the response in mBookBean
 * and then lets isRefresh or isLoadMore merge it into GroupAdapter and set the footer state. The
 * footer shows "no more" only when both groups' last responses report that their final page is
 * loaded. Failed first loads replace the list with an empty view; the network-error view retries
 * through the presenter.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.LableViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment2;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.expand.ExpandGroupIndexEntity;
import com.nordalor.dsedu.expand.ExpandGroupItemEntity;
import com.nordalor.dsedu.expand.RecyclerExpandBaseAdapter;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.mvp.contract.ListPracticeContact;
import com.nordalor.dsedu.mvp.presenter.ListPracticePresenter;
import com.nordalor.dsedu.pinnedheader.PinnedHeaderItemDecoration;
import com.nordalor.dsedu.pinnedheader.PinnedHeaderRecyclerView;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Practice List
 */
public class PracticeListFragment extends BaseMvpFragment2<ListPracticePresenter> implements ListPracticeContact.View, ImageLoaderListener, TiOnItemClickListener {

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and initialized only
     * once per fragment instance.
     */
    private View mView;
    private PinnedHeaderRecyclerView mRecycleView;
    private EmptyView mEmptyView;
    private GroupAdapter mMyAdapter;
    /**
     * Read from the arguments in onCreate and passed to the presenter; it stays 0 when no
     * arguments are given.
     */
    private long mUserId;
    /**
     * Created in initView and used to read the last visible position and to scroll a toggled group
     * to the top.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * Response from the most recent onDataList call, read by isRefresh and isLoadMore right after
     * it is set.
     */
    private Entities.BookBean mBookBean; // temporary
    /**
     * in progressing
     */
    private Entities.BookBean mProcessingBean;
    /**
     * practice has been completed
     */
    private Entities.BookBean mCompletedBean;
    /**
     * Used by updateFooterState to post adapter footer changes as later messages instead of
     * running them inside the caller.
     */
    private Handler mHandler = new Handler();
    /**
     * 0: in progress, 1: completed
     */
    private int mType = 0;

    /**
     * Returns the cached view when one exists. initView must run before initData because initData
     * attaches the load-more listener to the RecyclerView that initView finds.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_practice_list, null);
            initView(mView);
            initData();
        }
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the key is missing, getLong returns 0, so mUserId then stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getLong("type_comment_id");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text27));

        // The found view is cast to PinnedHeaderRecyclerView. The layout manager is kept in a
        // field so scroll positions can be checked later.
        View recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView instanceof RecyclerView) {
            PinnedHeaderRecyclerView recyclerView1 = (PinnedHeaderRecyclerView) recyclerView;
            recyclerView1.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
            recyclerView1.setItemAnimator(new DefaultItemAnimator());
            recyclerView1.addItemDecoration(new PinnedHeaderItemDecoration());
            mRecycleView = recyclerView1;

            // The fragment acts as both the image loader and the item click listener. The listener
            // is set before setAdapter, and the adapter hands it to child holders when it creates
            // them.
            mMyAdapter = new GroupAdapter(getActivity(), this);
            mMyAdapter.setOnItemClickListener(this);
            mRecycleView.setAdapter(mMyAdapter);

            // set pinned header click listener
            mRecycleView.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
                @Override
                public void onPinnedHeaderClick(int groupPosition) {
                    if (mMyAdapter != null) {
                        // Toggles the group under the pinned header and scrolls that header to the
                        // top. The toggled entity then goes to loadDatas, which fetches only when
                        // the group is now expanded.
                        ExpandGroupItemEntity<String, BookItem> entity = mMyAdapter.switchExpand(groupPosition);
                        mLayoutManager.scrollToPositionWithOffset(groupPosition, 0);
                        loadDatas(entity);
                    }
                    if (mRecycleView != null) {
                        mRecycleView.isLoading();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();

        // create presenter
        mPresenter = new ListPracticePresenter();
        mPresenter.attachView(this);
        mPresenter.setUserId(mUserId);
        mPresenter.setType(mType);
        mPresenter.initData();

        // setup SuperRefreshLayout
        if (mRecycleView != null) {
            mRecycleView.setSuperRefreshLayoutListener(new PinnedHeaderRecyclerView.SuperRefreshLayoutListener() {
                @Override
                public void onRefreshing() {
                }

                @Override
                public void onLoadMore() {
                    // The load-more branches below fire only when the last visible row is the end
                    // of the active group. With the in-progress group expanded, position 0 is its
                    // header and its children fill positions 1..n, so last == processings.size()
                    // means the last in-progress child is visible. For example, with 10 items the
                    // check is last == 10. For the completed group, the row checked is the
                    // adapter's final position.
                    List<BookItem> processings = mMyAdapter.getProcessings();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    // Skips the request while one is still running. The scroll callback may fire
                    // again, and the check then repeats.
                    if (mRecycleView.isLoading()) {
                        // The data is loading and will be retried later
                        return;
                    }
                    // isNoMore is false while a group has no response yet, so a group that has
                    // never loaded still counts as having more pages.
                    if (!isNoMore(mProcessingBean, mPresenter.getProcessingPage()) && mType == ListPracticePresenter.TYPE_PROCESSING && last == processings.size()) {
                        Logger.d("mProcessingBean onLoadMore");
                        updateFooterState(RecyclerExpandBaseAdapter.STATE_LOADING);
                        // Sets the loading flag that loadDatas and this listener check, and
                        // isLoadMore calls onComplete when the result comes back.
                        mRecycleView.setOnLoading(true);
                        if (mPresenter != null) {
                            mPresenter.setType(mType);
                            mPresenter.loadMore();
                        }
                    } else if (!isNoMore(mCompletedBean, mPresenter.getCompletedPage()) && mType == ListPracticePresenter.TYPE_COMPLETED && last == (mMyAdapter.getItemCount() - 1)) {
                        Logger.d("mCompletedBean onLoadMore");
                        updateFooterState(RecyclerExpandBaseAdapter.STATE_LOADING);
                        mRecycleView.setOnLoading(true);
                        if (mPresenter != null) {
                            mPresenter.setType(mType);
                            mPresenter.loadMore();
                        }
                    }
                }

                @Override
                public void onScrollToBottom() {
                    Logger.d("onScrollToBottom");
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // The loading state uses the shared empty view, with a message key and an icon resource as
        // extra arguments.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean nomore) {
        showEmptyView(false);
    }

    /**
     * display empty view
     */
    public void showEmptyView(boolean show, Object... args) {
        if (mEmptyView == null) {
            return;
        }
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            if (args == null) {
                return;
            }
            int length = args.length;
            String emptyMsg = (String) args[0];

            Object[] values = null;
            if (length > 1) {
                values = new Object[length - 1];
                System.arraycopy(args, 1, values, 0, length - 1);
            }
            mEmptyView.setContent(emptyMsg, values);
            mEmptyView.setVisibility(View.VISIBLE);
            // set listener for empty view
            switch (emptyMsg) {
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
     * the listener for empty view
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {

        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };

    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) throwable;
            // A null or empty code becomes "" so the String switch never gets null, which would
            // throw a NullPointerException.
            String code = TextUtils.isEmpty(exception.code) ? "" : exception.code;
            switch (code) {
                case "1002":
                case "1003":
                    // no network
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    // data request failed
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                    break;
            }

        } else {
            // Any throwable other than an API exception, including null, is shown as the
            // no-network state with retry.
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * hand load more information
     *
     * @param type Refer to definition type
     */
    private void isLoadMore(boolean success, int type) {
        if (mPresenter == null) {
            return;
        }
        if (success) {
            if (mBookBean != null) {
                mMyAdapter.addList(mBookBean.items, true, type);
            }
            // not more
            if (type == ListPracticePresenter.TYPE_PROCESSING) {
                mProcessingBean = mBookBean;
            } else {
                mCompletedBean = mBookBean;
            }
            if (isNoMore(mProcessingBean, mPresenter.getProcessingPage()) && isNoMore(mCompletedBean, mPresenter.getCompletedPage())) {
                updateFooterState(RecyclerExpandBaseAdapter.STATE_NO_MORE);
            } else {
                updateFooterState(RecyclerExpandBaseAdapter.STATE_HIDE);
            }
        } else {
            updateFooterState(RecyclerExpandBaseAdapter.STATE_LOAD_ERROR);
        }
        mRecycleView.onComplete();
    }

    /**
     * update state
     *
     * @param state status of footView
     */
    private void updateFooterState(final int state) {
        if (mHandler == null) {
            return;
        }
        // The footer change runs as a posted message, after the current callback returns, and is
        // skipped if the adapter is gone by then.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMyAdapter != null) {
                    mMyAdapter.setState(state, true);
                }
            }
        });
    }

    /**
     * Like isLoadMore, but addList is called with isMore false, so both groups' lists and the
     * index map are cleared before the new items go in. On failure, only onComplete runs here, and
     * onDataList then shows the error view.
     */
    private void isRefresh(boolean success, int type) {
        if (mPresenter == null) {
            return;
        }
        if (success) {
            mRecycleView.setCanLoadMore(true);
            if (mBookBean != null) {
                mMyAdapter.addList(mBookBean.items, false, type);
            }
            // not more
            if (type == ListPracticePresenter.TYPE_PROCESSING) {
                mProcessingBean = mBookBean;
            } else {
                mCompletedBean = mBookBean;
            }
            if (isNoMore(mProcessingBean, mPresenter.getProcessingPage()) && isNoMore(mCompletedBean, mPresenter.getCompletedPage())) {
                updateFooterState(RecyclerExpandBaseAdapter.STATE_NO_MORE);
            } else {
                updateFooterState(RecyclerExpandBaseAdapter.STATE_HIDE);
            }
        }
        mRecycleView.onComplete();
    }

    /**
     * A group is exhausted when its last response's totalPage is at or below the presenter's
     * current page. With totalPage 3, page 3 gives true and page 2 gives false. A null bean gives
     * false, so a group with no response yet is never treated as done.
     */
    private boolean isNoMore(Entities.BookBean bookBean, int page) {
        if (bookBean == null) {
            return false;
        }
        return bookBean.totalPage <= page;
    }

    @Override
    public void onDataList(Entities.BookBean data, int results, Throwable throwable, int type) {
        // Stored first, because the helpers below read mBookBean rather than a parameter. Codes 1
        // and 2 are refresh success and failure, and 3 and 4 are load-more success and failure.
        // Any other code changes only mBookBean.
        mBookBean = data;
        switch (results) {
            case 3:
                // load moreing
                isLoadMore(true, type);
                break;
            case 4:
                // load more failed
                isLoadMore(false, type);
                break;
            case 1:
                //  success
                isRefresh(true, type);
                break;
            case 2:
                //  failed
                isRefresh(false, type);
                handlingErrorMessages(throwable);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void displayImage(ImageView view, String url) {
        // The corner radius comes from the dp_6 dimension in pixels. Glide applies the transforms
        // in order, so the image is center-cropped first and then rounded to the cropped bounds.
        int pixel = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(pixel);

        RequestOptions options = new RequestOptions();
        options.transforms(new CenterCrop(), roundedCorners);


        getImageLoader().asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    @Override
    public void onItemClick(View itemView, int position, Object item) {
        if (itemView == null) {
            return;
        }
        // A book row opens the details screen with a new BookItem that carries only the id and
        // type 3. A group header goes to loadDatas, and the header click handler has already
        // flipped its expand flag by then.
        if (item instanceof BookItem) {
            BookItem bookItem = (BookItem) item;
            BookItem bookD = new BookItem(bookItem.id);
            bookD.type = 3;
            AudioDetailsActivity.bookShow(getActivity(), bookD);
        } else if (item instanceof ExpandGroupItemEntity) {
            loadDatas((ExpandGroupItemEntity<String, BookItem>) item);
        }
    }

    /**
     * Fetches the next page of a group that has just been expanded; collapsing never fetches. A
     * group with no response yet has its presenter page reset to 0 first, so its first load starts
     * from the beginning. Setting mType sends later scroll load-more calls to the group that was
     * opened most recently. Nothing is requested while a load is running or once the group is
     * exhausted.
     */
    private void loadDatas(ExpandGroupItemEntity<String, BookItem> entity) {
        if (entity == null) {
            return;
        }
        if (mRecycleView.isLoading()) {
            // The data is loading and will be retried later
            Logger.d("The data is loading and will be retried later");
            return;
        }
        if (entity.isExpand() && entity.getType() == 0) {
            if (mPresenter != null && !this.isNoMore(this.mProcessingBean, mPresenter.getProcessingPage())) {
                updateFooterState(RecyclerExpandBaseAdapter.STATE_LOADING);
                if (mProcessingBean == null) {
                    mPresenter.setProcessingPage(0);
                }
                mType = ListPracticePresenter.TYPE_PROCESSING;
                mPresenter.setType(mType);
                mPresenter.loadMore();
            }
        } else if (entity.isExpand() && entity.getType() == 1) {
            Logger.d(entity.getParent());
            if (mPresenter != null && !this.isNoMore(this.mCompletedBean, mPresenter.getCompletedPage())) {
                updateFooterState(RecyclerExpandBaseAdapter.STATE_LOADING);
                if (mCompletedBean == null) {
                    mPresenter.setCompletedPage(0);
                }
                mType = ListPracticePresenter.TYPE_COMPLETED;
                mPresenter.setType(mType);
                mPresenter.loadMore();
            }
        }
    }

    /**
     * Expandable adapter with an in-progress group and a completed group
     */
    private static class GroupAdapter extends RecyclerExpandBaseAdapter<String, BookItem> {

        private List<BookItem> mProcessings = new ArrayList<>();
        private List<BookItem> mCompleteds = new ArrayList<>();
        private TiOnItemClickListener<Object> mOnItemClickListener;
        private ImageLoaderListener mLoaderListener;

        public GroupAdapter(Context context, ImageLoaderListener listener) {
            super(context, 2);
            mLoaderListener = listener;
            List<ExpandGroupItemEntity<String, BookItem>> dataList = new ArrayList<>();

            ExpandGroupItemEntity<String, BookItem> entity = new ExpandGroupItemEntity<>();
            // The group holds mProcessings itself, so items later added to that list appear in the
            // group without rebuilding it.
            entity.setChildList(mProcessings);
            entity.setExpand(true);
            entity.setParent(context.getString(R.string.practicing_in_progress_data));
            entity.setType(0);
            dataList.add(entity);

            entity = new ExpandGroupItemEntity<>();
            entity.setChildList(mCompleteds);
            entity.setExpand(false);
            entity.setParent(context.getString(R.string.practice_has_been_completed_data));
            entity.setType(1);
            dataList.add(entity);

            mDataList = dataList;
        }

        /**
         * Must be called before the adapter creates holders. Child holders copy the listener when
         * they are created, and header clicks read the field when they run.
         */
        public void setOnItemClickListener(TiOnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        /**
         * Looks up the group for an adapter position through mIndexMap, flips its expand flag and
         * redraws. It returns the entity so the caller can decide whether to load. It returns null
         * when the position has no index entry.
         */
        public ExpandGroupItemEntity<String, BookItem> switchExpand(int position) {
            ExpandGroupIndexEntity indexEntity = mIndexMap.get(position);
            if (indexEntity != null) {
                ExpandGroupItemEntity entity = getItem(indexEntity.getGroupIndex());
                if (entity != null) {
                    boolean expand = !entity.isExpand();
                    entity.setExpand(expand);
                    notifyDataSetChanged();
                }
                return entity;
            }
            return null;
        }

        public List<BookItem> getProcessings() {
            return mProcessings;
        }

        public List<BookItem> getCompleteds() {
            return mCompleteds;
        }

        /**
         * A null list is ignored, even on a refresh, and nothing is cleared. When isMore is false,
         * both groups and the index map are emptied before the items are added, so a refresh of
         * one group also empties the other. Type 0 adds to the in-progress group, and any other
         * type adds to the completed group. Each group then gets its list set again and the whole
         * adapter is redrawn.
         */
        public void addList(List<BookItem> bookItems, boolean isMore, int type) {
            if (bookItems == null) {
                return;
            }
            if (!isMore) {
                mProcessings.clear();
                mCompleteds.clear();
                mIndexMap.clear();
            }
            if (type == 0) {
                mProcessings.addAll(bookItems);
            } else {
                mCompleteds.addAll(bookItems);
            }
            if (mDataList != null) {
                for (ExpandGroupItemEntity<String, BookItem> entity : mDataList) {
                    if (entity != null) {
                        if (entity.getType() == 0) {
                            entity.setChildList(mProcessings);
                        } else {
                            entity.setChildList(mCompleteds);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int defaultType) {
            // View type 0 is a group header; any other type is a book row. The header reads its
            // group from the view tag set in onBindDefaultViewHolder. It flips the group's expand
            // flag before calling the listener, so the listener sees the new state, and then
            // redraws.
            if (defaultType == 0) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_label_title_item, parent, false);
                TitleViewHolder2 holder = new TitleViewHolder2(view);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExpandGroupItemEntity<String, BookItem> entity = (ExpandGroupItemEntity<String, BookItem>) view.getTag();
                        if (entity != null) {
                            boolean expand = !entity.isExpand();
                            entity.setExpand(expand);
                            // process callback
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(view, 0, entity);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
                return holder;
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item, parent, false);
                LableViewHolder holder = new LableViewHolder(view, mLoaderListener);
                holder.setOnItemClickListener(mOnItemClickListener);
                return holder;
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Headers are tagged with their group entity and rows with their BookItem, which are
            // the values the click handlers read back. A row's child index must lie within its
            // group's current list, so mIndexMap has to match the lists when binding.
            if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                if (getItemViewType(position) == 0) {
                    ExpandGroupIndexEntity indexEntity = getItemEntity(position);
                    if (indexEntity != null) {
                        ExpandGroupItemEntity<String, ?> entity = getItem(indexEntity.getGroupIndex());
                        holder.itemView.setTag(entity);
                        holder.update(entity, position, 0, false);
                    }
                } else {
                    ExpandGroupIndexEntity indexEntity = getItemEntity(position);
                    if (indexEntity != null) {
                        int groupIndex = indexEntity.getGroupIndex();
                        int childIndex = indexEntity.getChildIndex();
                        ExpandGroupItemEntity<String, BookItem> entity = getItem(groupIndex);
                        if (entity != null) {
                            List<BookItem> items = entity.getChildList();
                            if (items != null) {
                                BookItem data = items.get(childIndex);
                                holder.itemView.setTag(data);
                                holder.update(data, position, 0, false);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns null for an index outside the group list rather than throwing.
         */
        private ExpandGroupItemEntity getItem(int index) {
            if (mDataList != null && index >= 0 && index < mDataList.size()) {
                return mDataList.get(index);
            }
            return null;
        }

        /**
         * Returns null for any position outside 0 to the index map's size minus 1.
         */
        private ExpandGroupIndexEntity getItemEntity(int position) {
            if (mIndexMap != null && position >= 0 && position < mIndexMap.size()) {
                return mIndexMap.get(position);
            }
            return null;
        }

        /**
         * Header row that shows the group title, with an icon showing whether the group is
         * expanded or collapsed.
         */
        private static class TitleViewHolder2 extends BaseViewHolder {
            private TextView mTitleView;
            private TiOnItemClickListener<Object> mOnItemClickListener;
            private int mPosition;
            private ExpandGroupItemEntity<String, BookItem> mTitleItem;
            private ImageView view_iv_expand;
            private View mView;

            public TitleViewHolder2(View view) {
                super(view);
                mView = view;
                mTitleView = view.findViewById(R.id.view_tv_title);
                view_iv_expand = view.findViewById(R.id.view_iv_expand);
            }

            public void setOnItemClickListener(TiOnItemClickListener listener) {
                mOnItemClickListener = listener;
            }

            @Override
            public void update(Object data, int position, int defaultStatus, boolean isLast) {
                if (!(data instanceof ExpandGroupItemEntity))
                    return;
                mPosition = position;
                mTitleItem = (ExpandGroupItemEntity<String, BookItem>) data;
                mTitleView.setText(mTitleItem.getParent());
                if (mTitleItem.isExpand()) {
                    view_iv_expand.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_above));
                } else {
                    view_iv_expand.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_develop));
                }
            }
        }
    }

}
