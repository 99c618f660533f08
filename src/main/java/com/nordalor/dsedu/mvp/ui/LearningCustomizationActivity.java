/*
 * Paged list of book items with an empty-state view. The first page loads in initData. A scroll
 * listener asks the presenter for the next page when the list nears its end, and the presenter
 * reports back through onBookList with a code that says refresh or next page, done or failed.
 * mLoading and mHasMore, which the listener and the callbacks share, keep requests from
 * overlapping and stop paging once every item is shown. A tap on a row opens AudioDetailsActivity
 * for that item.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.LearningCustomizationContact;
import com.nordalor.dsedu.mvp.presenter.LearningCustomizationPresenter;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Utils;

/**
 * The courses customized for the user's learning, ten a page; scrolling to the end loads the
 * next page and a tap opens the course.
 */
public class LearningCustomizationActivity extends SubjectMvpActivity<LearningCustomizationPresenter>
        implements LearningCustomizationContact.View {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LearningCustomizationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets show() start the screen from a non-Activity context, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private MyAdapter mAdapter;
    private View mEmptyView;
    /**
     * True while a page request is in flight. It blocks a second loadMore, and every reply or
     * error clears it.
     */
    private boolean mLoading;
    /**
     * Starts true so the first scroll may ask for more. onBookList recomputes it from each
     * non-null answer.
     */
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_activity_learning_customization);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.views_learning_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = findViewById(R.id.views_learning_empty);
        RecyclerView recyclerView = findViewById(R.id.views_learning_list);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new MyAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                BookItem item = mAdapter.getItem(position);
                if (item != null) {
                    AudioDetailsActivity.bookShow(LearningCustomizationActivity.this, item);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Triggers only on downward scrolls (dy > 0), with no request in flight and more
                // pages left, once the last visible row is within two rows of the end. For
                // example, with 10 rows it fires when position 8 (10 - 2) comes into view.
                if (dy > 0 && !mLoading && mHasMore
                        && manager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 2) {
                    // Set before the call, so the many scroll events of one fling send only one
                    // request.
                    mLoading = true;
                    mPresenter.loadMore();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new LearningCustomizationPresenter();
        mPresenter.attachView(this);
        // Marks the first load as in flight, so an early scroll cannot start loadMore at the same
        // time.
        mLoading = true;
        mPresenter.initData();
    }

    /**
     * @param page 1 refresh done, 2 refresh failed, 3 next page done, 4 next page failed
     */
    @Override
    public void onBookList(Entities.BookBean data, int page, Throwable t) {
        // Any reply ends the request, failed ones included. A failed page (2 or 4) leaves the list
        // as it was.
        mLoading = false;
        if (page == 1) {
            // A successful refresh replaces the list. A refresh with null data empties it.
            mAdapter.setDatas(data != null ? data.items : null);
        } else if (page == 3 && data != null) {
            mAdapter.addDatas(data.items);
        }
        if (data != null) {
            // For example, with total 25 and 10 items a page: after the first page 10 < 25, so
            // there is more; after the third page 25 is not less than 25, so paging stops. A
            // totalPage of 0 also stops paging.
            mHasMore = data.totalPage > 0 && mAdapter.getCount() < data.total;
        }
        // The empty view follows the item count after every reply, so a failed first load with no
        // items shows it.
        mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean isLoad) {
        dismissLoadingDialog(isLoad);
    }

    @Override
    public void showMsg(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void onError(Throwable throwable) {
        // Clearing the flag lets a later scroll try loadMore again after a failed request.
        mLoading = false;
    }

    @Override
    public void onSubmitLoading() {
    }

    @Override
    public void onHideSubmitLoading() {
    }

    private static class MyAdapter extends BaseRecyclerAdapter<BookItem> {

        MyAdapter(Context context) {
            super(context, NEITHER);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.views_learning_customization_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
            // Guards against a foreign holder type and a null item, since the list data comes from
            // the server.
            if (!(holder instanceof BaseRecyclerViewHolder) || item == null) {
                return;
            }
            BaseRecyclerViewHolder h = (BaseRecyclerViewHolder) holder;
            h.setText(R.id.views_learning_title, item.bookName);
            h.setText(R.id.views_learning_summary, item.authorDescription);
            ImageView cover = h.getView(R.id.views_learning_cover);
            // The cover is loaded through Glide with the adapter's context.
            ImageLoaderUtil.loadImage(com.bumptech.glide.Glide.with(mContext), cover, item.bookCover);
        }
    }
}
