/*
 * Lists the current user's comments in pages of 10, with their total count shown above the list.
 * onCreate sets up the action bar and runs initView to wire the views and the adapter, then
 * initData starts the first page request and a separate count request. Each page response lands in
 * mCommentBean and isLoadMore appends it to MyAdapter. The footer's load-more raises mPage first
 * and lowers it again on failure. A failed first load or an empty first page hides both the list
 * and the count text behind an EmptyView, and the no-network version offers a retry that reruns
 * both requests from page 1.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.adapter.MyCommentViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluteActivity extends SubjectActivity {

    private ActionBarView mActionBarView;
    private TextView mTextView;
    private EmptyView mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    /**
     * One-based page of the next comment request, shared by the first load, load-more and retry.
     */
    private int mPage = 1;
    private ClassicsFooter mClassicsFooter;
    /**
     * Latest page response, possibly null; onNext sets it and isLoadMore reads it.
     */
    private Entities.CommentBean mCommentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute);
        mActionBarView = this.getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                0, getString(R.string.my_setting_evaluate),
                R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // The placeholder covers the list and the count until the first page arrives; the page and
        // count requests run independently and can finish in either order.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_evaluate);
        dataChanged(true);
        getCommentCount();
    }

    @Override
    public void initView() {
        mTextView = (TextView) findViewById(R.id.viewCommentCout);
        mEmptyView = (EmptyView) findViewById(R.id.viewEmpty);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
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
            mMyAdapter = new MyAdapter(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        // Each footer pull asks for the next page; if it fails, the page observer's onError undoes
        // the increment.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                dataChanged(false);
            }
        });
    }

    /**
     * Sends page, rows and userId as string parameters; after two successful load-mores, the next
     * request sends page "4" and rows "10".
     */
    private void dataChanged(boolean isFirst) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("userId", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getCommentMyPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(isFirst));
    }

    /**
     * Fetches the comment total separately from the list. A null count leaves the label's previous
     * text in place, and errors are ignored.
     */
    private void getCommentCount() {
        CommApiWrapper.getInstance().getCommetCount(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> countOptional2) {
                        Integer commentCount = countOptional2.getIncludeNull();
                        if (commentCount == null) {
                            return;
                        }
                        // The count is turned into a string and formatted into the evaluete_count
                        // resource.
                        String title = String.format(getString(R.string.evaluete_count), String.valueOf(commentCount));
                        mTextView.setText(title);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one observer per request and captures isFirst. onNext stores the possibly null
     * payload, then calls onSuccess. A first-load error becomes a full-screen message; a load-more
     * error rolls mPage back, never below 1, and marks the footer as failed.
     */
    private Observer<Optional2<Entities.CommentBean>> getObserver(boolean isFirst) {
        return new Observer<Optional2<Entities.CommentBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.CommentBean> commentBeanList) {
                mCommentBean = commentBeanList.getIncludeNull();
                onSuccess(isFirst);
            }

            @Override
            public void onError(Throwable e) {
                if (isFirst) {
                    handlingErrorMessages(e);
                } else {
                    if (mPage > 1) {
                        mPage--;
                    }
                    isLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * API codes 1002 and 1003, and every non-API error, show the no-network view with retry. Any
     * other API code shows the empty-comments view; a missing code is first replaced with an empty
     * string.
     */
    private void handlingErrorMessages(final Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_evaluate,
                            getString(R.string.evalute_empty_title), getString(R.string.evalute_empty_summay));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * Retry resets to page 1 and reruns both the first-page request and the count request.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPage = 1;
            dataChanged(true);
            getCommentCount();
        }
    };

    /**
     * On the first load, shows the list and the count, then either fills the list or, for a null
     * response or a total of 0, shows the empty-comments view. Later pages are appended without
     * checking total.
     */
    private void onSuccess(boolean isFirst) {
        if (isFirst) {
            showEmptyView(false);
            if (mCommentBean != null && mCommentBean.total > 0) {
                isLoadMore(true);
            } else {
                showEmptyView(true, "Edu:empty", R.drawable.ic_empty_evaluate,
                        getString(R.string.evalute_empty_title), getString(R.string.evalute_empty_summay));
            }
        } else {
            isLoadMore(true);
        }
    }

    /**
     * status false shows the list and the count text. status true hides both and shows the
     * EmptyView, with args[0] as the tag and any further args as setContent's array, or null when
     * only the tag is given. Only the no-network tag attaches the retry listener.
     */
    public void showEmptyView(boolean status, Object... args) {
        if (mEmptyView == null) {
            return;
        } else if (!status) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
        } else {
            if (args == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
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

    @Override
    protected void onActionBarClicked(int id, int type, Bundle bundle) {
        switch (id) {
            case 1020:
                onBackPressed();
                break;
        }
    }

    /**
     * Appends the page, then compares the server total with the rows held. A total of 25 after
     * pages of 10, 10 and 5 gives 25, which is not more than 25, so the footer reports no more
     * data. A failed load only finishes the footer with a failure flag.
     */
    private void isLoadMore(boolean success) {
        if (success) {
            if (mCommentBean != null) {
                mMyAdapter.addKindList(mCommentBean.items);
            }
            if (mCommentBean != null && mCommentBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Append-only comment list that uses one row layout and MyCommentViewHolder for every
     * position.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CommentItem> mKindList = null;
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        /**
         * Ignores null. The first non-null list becomes the backing list itself, not a copy, and
         * later pages are added into that same object; no code here removes rows.
         */
        public void addKindList(List<CommentItem> commentItems) {
            if (commentItems == null) {
                return;
            }
            if (mKindList == null) {
                mKindList = commentItems;
            } else {
                mKindList.addAll(commentItems);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.view_comment_item, parent, false);
            return new MyCommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof BaseViewHolder) {
                CommentItem commentItem = getItem(position);
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                baseViewHolder.update(commentItem, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        /**
         * Returns null for a negative or out-of-range position, and onBindViewHolder passes that
         * null on to update.
         */
        private CommentItem getItem(int position) {
            if (mKindList != null && position >= 0) {
                if (position < mKindList.size()) {
                    return mKindList.get(position);
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
