/*
 * Lists the user's purchased audio books page by page. initData runs from onActivityCreated,
 * creates the presenter and asks it for the first page; further pages are requested through the
 * footer's load-more. The presenter reports back through onbuyBooks with a type code (1 first page
 * ok, 2 first page failed, 3 next page ok, 4 next page failed). The result is kept in mBuyBookBean
 * and read by isRefresh or isLoadMore, which fill MyAdapter and compare total with the item count
 * to decide whether more pages remain. An EmptyView replaces the list for loading, empty and
 * network-error states.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.BuyBooKViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.BuyBookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.contract.AudioBookContact;
import com.nordalor.dsedu.mvp.presenter.AudioBookPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买的音频书列表
 */
public class AudioBookFragment extends BaseMvpFragment<AudioBookPresenter> implements AudioBookContact.View {

    private EmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private MyAdapter mMyAdapter;

    /**
     * Latest page result from onbuyBooks, overwritten on every callback including failures, so
     * isRefresh and isLoadMore must run right after it is set.
     */
    private Entities.BuyBookBean mBuyBookBean;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_book, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mEmptyView = (EmptyView) view.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text27));
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; the layout is used only for its load-more footer.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50f);
        View recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter is created only when the found view is a RecyclerView.
        if (recyclerView instanceof RecyclerView) {
            ((RecyclerView) recyclerView).setLayoutManager(new LinearLayoutManager(getActivity()));
            ((RecyclerView) recyclerView).setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = (RecyclerView) recyclerView;
            mMyAdapter = new MyAdapter(getActivity());
            mRecyclerView.setAdapter(mMyAdapter);
        }
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reaching the footer asks the presenter for the next page, whose result comes
                // back as type 3 or 4.
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new AudioBookPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }



    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {
        // Loading is shown through the empty view rather than a dialog; hideLoading brings the
        // list back.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_screen);
    }

    @Override
    public void hideLoading(boolean prepare) {
        showEmptyView(false);
    }


    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onbuyBooks(Entities.BuyBookBean data, int type, Throwable e) {
        mBuyBookBean = data;
        switch (type) {
            case 2:
                isRefresh(false);
                handlingErrorMessages(e);
                break;
            case 1:
                // A first page with total 0 or a null body shows the empty-courses state instead
                // of the list; both branches break, so case 3 is never reached from here.
                if(data!= null && data.total > 0){
                    isRefresh(true);
                    break;
                }else{
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_screen, getString(R.string.courses_empty_title), getString(R.string.courese_empty_summary));
                    break;
                }
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
            default:
                break;
        }
    }
    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            // A null or empty code becomes an empty string, because switching on a null String
            // throws NullPointerException; the empty string then falls to the default branch.
            String errorCode = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            switch (errorCode) {
                // Codes 1002 and 1003 count as a lost connection and get the retryable no-network
                // view; any other API code shows the empty state.
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:

                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_screen, getString(R.string.courses_empty_title), getString(R.string.courese_empty_summary));
                    break;
            }
        } else {
            // Errors that are not an APIException are also shown as no network.
            showEmptyView(true, "Edu:no-network");
        }
    }
    /**
     * On a first-page success the list is replaced and the no-more flag is reset. With total 25
     * and 10 items, load-more stays open; with total 8 and 8 items, it is closed at once.
     */
    private void isRefresh(boolean isCompleted) {
        if (isCompleted) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mBuyBookBean != null) {
                mMyAdapter.addList(mBuyBookBean.items, false);
            }
            if (mBuyBookBean != null && mBuyBookBean.total > mMyAdapter.getItemCount()) {

            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Appends the next page: with total 25, reaching 20 items keeps load-more open, and the page
     * that brings the count to 25 ends it with no more data.
     */
    private void isLoadMore(boolean isCompleted) {
        if (isCompleted) {
            if (mBuyBookBean != null) {
                mMyAdapter.addList(mBuyBookBean.items, true);
            }
            if (mBuyBookBean != null && mBuyBookBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * The first extra argument must be the state type String; any further ones are copied into a
     * new array for EmptyView.setContent. So ("Edu:empty", icon, title, summary) gives type
     * "Edu:empty" and three content values, while a lone type passes null. Hiding ignores the
     * arguments.
     */
    public void showEmptyView(boolean show, Object... params) {
        if (mEmptyView == null) return;

        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if(params == null) return;

            // The list and the empty view are never visible together: one is hidden whenever the
            // other is shown.
            mRefreshLayout.setVisibility(View.GONE);

            int len = params.length;
            String type = (String) params[0];
            Object[] arr = null;

            if(len > 1) {
                arr = new Object[len - 1];
                System.arraycopy(params, 1, arr, 0, arr.length);
            }

            mEmptyView.setContent(type, arr);
            mEmptyView.setVisibility(View.VISIBLE);

            // Only the no-network state gets a tap listener; every other state clears it, so an
            // earlier retry listener does not linger.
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


    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            // A tap on the no-network view asks the presenter to reload.
            if (mPresenter != null){
                mPresenter.refreshData();
            }
        }
    };


    /**
     * Static, so it holds no reference to the fragment; it keeps the activity only to inflate rows
     * and hand it to each holder.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private FragmentActivity mContext;
        public MyAdapter(FragmentActivity context) {
            this.mContext = context;
        }
        /**
         * Stays null until the first non-null addList, and getItemCount reports 0 in the meantime.
         */
        private List<BuyBookItem> mBuyBookItems = null;

        /**
         * A null list is ignored and the current rows are kept; otherwise load-more appends and a
         * first page replaces all rows.
         */
        public void addList(List<BuyBookItem> list, boolean isLoadMore) {
            if (list == null) {
                return;
            }
            if (mBuyBookItems == null) {
                mBuyBookItems = new ArrayList<>();
            }
            if (isLoadMore) {
                mBuyBookItems.addAll(list);
            } else {
                mBuyBookItems.clear();
                mBuyBookItems.addAll(list);
            }
            notifyDataSetChanged();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_buybook_item,
                    parent, false);
            BuyBooKViewHolder viewHolder = new BuyBooKViewHolder(view);
            viewHolder.setActivity(mContext);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof BaseViewHolder) {
                ((BaseViewHolder)holder).update(getItem(position), position,0, false);
            }

        }

        @Override
        public int getItemCount() {
            return mBuyBookItems != null? mBuyBookItems.size(): 0;
        }
        private BuyBookItem getItem(int position){
            // Out-of-range positions yield null instead of throwing.
            if(mBuyBookItems != null && position >= 0 && position < mBuyBookItems.size()){
                return mBuyBookItems.get(position);
            }
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
