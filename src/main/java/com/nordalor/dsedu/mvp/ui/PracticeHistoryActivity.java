/*
 * Shows a list of BuyBookItem entries that grows with the load-more footer, and opens
 * PracticeListActivity for a tapped entry. onCreate sets up the action bar, initView wires the
 * SmartRefreshLayout and the RecyclerView adapter, and initData attaches a
 * PracticeHistoryPresenter and asks it for data. Presenter results arrive in onPracticeMyBookList
 * and are stored in mBookBean. isRefresh and isLoadMore then read that field to replace or extend
 * the adapter list. showEmptyView switches between the list and the EmptyView for the loading,
 * empty and error states.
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
import com.nordalor.dsedu.adapter.PracticeHistoryViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BuyBookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.mvp.contract.PracticeHistoryContact;
import com.nordalor.dsedu.mvp.presenter.PracticeHistoryPresenter;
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

/**
 * The activity serves as the presenter's view, as the image loader given to each row holder, and
 * as the row click listener.
 */
public class PracticeHistoryActivity extends
        SubjectMvpActivity<PracticeHistoryPresenter> implements PracticeHistoryContact.View,
        ImageLoaderListener, TiOnItemClickListener {

    private ActionBarView mActionBarView;
    private EmptyView mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    /**
     * Holds the last presenter result; isRefresh and isLoadMore read its items and total, so it
     * must be assigned before either runs.
     */
    private Entities.BuyBookBean mBookBean;
    private RecyclerView mRecyclerView;
    /**
     * Created only when the recyclerView id resolves to a RecyclerView; the result handlers use it
     * without a null check.
     */
    private MyAdapter mMyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对应的布局到Activity中
        setContentView(R.layout.activity_practice_history);
        mActionBarView = getActionBarView();

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string
                .setting_my_practice), R.color.navigate_tabitem_text);
        // initView runs before initData so the views and adapter exist before the presenter is
        // asked for data, because its callbacks use them.
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int which, int position, Bundle extra) {
        // Only action bar event 1020 is handled, by going back; any other value is ignored.
        if (which == 1020) {
            onBackPressed();
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, PracticeHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mEmptyView = findViewById(R.id.viewEmpty);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off, but isRefresh still finishes the refresh state in code.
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
            // Passing the activity as the ImageLoaderListener sends every row's image loading
            // through displayImage.
            mMyAdapter = new MyAdapter(this, this);
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    public void initData() {
        // mEmptyListener's retry calls mPresenter, which is non-null once this has run.
        mPresenter = new PracticeHistoryPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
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
     * With isShow true, the first vararg must be the String tag and the remaining ones go to
     * EmptyView.setContent. For example, ("Edu:empty", ic_empty_screen, title, "") gives tag
     * "Edu:empty" and a three-element array. With only a tag, emptyObjects stays null. With isShow
     * false, the varargs are ignored.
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
            // Only the no-network state gets the retry listener; every other state clears it, so
            // an earlier listener cannot fire later.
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

    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPresenter.refreshData();
        }
    };

    @Override
    public void displayImage(ImageView imageView, String uri) {
        // The placeholder shows until the bitmap for uri loads into the ImageView.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder);
        getImageLoader().asBitmap().load(uri).apply(requestOptions).into(imageView);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onItemClick(View v, int position, Object obj) {
        // Entries that are not a BuyBookItem are ignored, including the null that getItem returns
        // for an out-of-range position.
        if (obj instanceof BuyBookItem) {
            BuyBookItem bookItem = (BuyBookItem) obj;
            Logger.d("bookid" + bookItem.getBookId());
            // The item's getId value is passed as the bookId argument; getBookId is only logged.
            PracticeListActivity.show(PracticeHistoryActivity.this
                    , bookItem.getId(), bookItem.getBookName());
        }
    }

    /**
     * Status 1 with a positive total replaces the list, 3 appends to it, and 4 ends load-more as
     * failed. Status 2 applies the stored bean as a refresh and then shows the error state. Any
     * other status only updates mBookBean.
     */
    @Override
    public void onPracticeMyBookList(Entities.BuyBookBean buyBookBean, int status, Throwable throwable) {
        mBookBean = buyBookBean;
        switch (status) {
            case 1:
                // A null bean or a total of 0 shows the empty state without touching the adapter,
                // so earlier rows remain in it, hidden.
                if (buyBookBean == null || buyBookBean.total <= 0) {
                    showEmptyView(true, "Edu:empty", R
                                    .drawable.ic_empty_screen
                            , getString(R.string.practice_history_empty_title)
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
     * API codes "1002" and "1003" show the retryable no-network state. So does any throwable that
     * is not an APIException, including null. Every other API code shows the plain empty message.
     */
    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) throwable;
            // A null or empty code becomes "", so the String switch cannot throw and the default
            // branch handles it.
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R
                                    .drawable.ic_empty_screen
                            , getString(R.string.practice_history_empty_title)
                            , "");
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * On success the stored items are appended, and the footer stays open only while total exceeds
     * the row count. With total 25 and 20 rows it finishes normally; at 25 rows, or with a null
     * bean, it reports no more data.
     */
    private void isLoadMore(boolean isSuccess) {
        if (isSuccess){
            if (mBookBean != null){
                mMyAdapter.addList(mBookBean.items, true);
            }
            if (mBookBean != null && mBookBean.total > mMyAdapter.getItemCount()){
                mRefreshLayout.finishLoadMore();
            }else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Finishes any refresh, clears the no-more flag and replaces the rows with the stored items.
     * It then closes load-more when everything is shown; for example, total 8 with 8 rows, or a
     * null bean, marks no more data.
     */
    private void isRefresh(boolean isSuccess) {
        if (isSuccess){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mBookBean != null){
                mMyAdapter.addList(mBookBean.items, false);
            }
            if (mBookBean == null || mBookBean.total <= mMyAdapter.getItemCount()){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onError(Throwable throwable) {


    }

    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<BuyBookItem> mKindList = null;
        private Activity mContext;
        private TiOnItemClickListener<Object> mOnItemClickListener;
        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Activity activity, ImageLoaderListener listener) {
            mContext = activity;
            this.mLoaderListener = listener;
        }

        public void setOnItemClickListener(TiOnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * When isMore is true the items are appended; otherwise the whole list is replaced. A null
         * list changes nothing and skips the notify.
         */
        public void addList(List<BuyBookItem> kindBeans, boolean isMore) {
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
            View view = View.inflate(mContext, R.layout.view_practice_history_item, null);
            PracticeHistoryViewHolder viewHolder = new PracticeHistoryViewHolder(view, mLoaderListener);
            // Each holder keeps the listener that was set when it was created, so
            // setOnItemClickListener must be called before the adapter is attached, as initView
            // does.
            viewHolder.setOnItemClickListener(mOnItemClickListener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
            return position;
        }

        private BuyBookItem getItem(int position) {
            if (mKindList == null || position < 0 || position >= mKindList.size()) {
                return null;
            }
            return mKindList.get(position);
        }
    }
}
