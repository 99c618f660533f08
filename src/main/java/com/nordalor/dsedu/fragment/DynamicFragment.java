/*
 * Shows a paged feed from getDynamicList in a RecyclerView inside a SmartRefreshLayout, ten rows
 * per request. Pull-to-refresh reloads page 1 and replaces the rows, while auto load-more asks for
 * the next page and appends it. mPage tracks the last page requested and is stepped back when a
 * load-more fails. The first load, and a retry from the empty view, pass isInitUI, so an empty or
 * failed result shows the "no-network" empty view instead of the list. Scroll direction is
 * forwarded to the host when it is a MainActivity.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DynamicViewHolder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private DynamicAdapter mDynamicAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ActionBarView mActionBarView;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private EmptyView mEmptyView;
    private Entities.DynamicList mDynamicList;
    /**
     * 1-based number of the last page asked for. It is incremented before each load-more and reset
     * to 1 by a successful refresh or a retry.
     */
    private int mPage = 1;
    private MainActivity mMainActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated fresh on each call and wired by initView. Loading waits until onActivityCreated
        // calls initData.
        View view = View.inflate(getActivity(), R.layout.fragment_dynamic, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initView(View rootView) {
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mActionBarView = (ActionBarView) rootView.findViewById(R.id.view_ActionView);
        mEmptyView = (EmptyView) rootView.findViewById(R.id.viewEmpty);
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, 0, 0, getString(R.string.tab_dynamic_title), R.color.item_text8);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter)mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // The last-update line is turned off and both finish durations are 0, so header and footer
        // close as soon as a request ends.
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);


        View pageView = rootView.findViewById(R.id.recyclerView);
        if(pageView instanceof  RecyclerView){
            ((RecyclerView)pageView).setLayoutManager(new LinearLayoutManager(getActivity()));
            ((RecyclerView)pageView).setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = ((RecyclerView)pageView);
            mDynamicAdapter = new DynamicAdapter(getActivity(),this);
            mRecyclerView.setAdapter(mDynamicAdapter);
        }

        FragmentActivity activity = getActivity();
        // Scroll notifications go only to a MainActivity host. With any other activity they are
        // dropped.
        if(activity instanceof MainActivity) {
            mMainActivity = (MainActivity)activity;
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy calls onScrolledDown and a negative one calls onScrolledUp. A zero
                // dy, as from a layout pass, calls neither.
                if(dy > 0){
                    if(null != mMainActivity){
                        mMainActivity.onScrolledDown();
                    }
                }else if(dy<0){
                    if(null != mMainActivity){
                        mMainActivity.onScrolledUp();
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // With auto load-more on, onLoadMore fires when the list reaches its end.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is bumped before the request, and onError steps it back. For example,
                // a failed load of page 3 returns mPage to 2, so the next load-more asks for 3
                // again.
                mPage+=1;
                dataChanged(mPage, true, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 is requested without touching the field. isRefresh sets mPage back to 1
                // only on success.
                dataChanged(1, false, false);
            }
        });
        // Results come back through the main-thread scheduler after this method returns. So the
        // loading view shown next stays until onNext or onError replaces it.
        dataChanged(mPage, false, true);
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    /**
     * Hiding switches back to the refresh layout. Showing treats the first argument as the message
     * string and passes the rest as params. For example, ("Edu:loading",
     * R.drawable.ic_empty_audio) gives msg "Edu:loading" and params holding the drawable id.
     */
    public void showEmptyView(boolean isShow, Object... args) {
        if (mEmptyView == null)
            return;
        if (!isShow) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if(args==null)
                return;
            mRefreshLayout.setVisibility(View.GONE);
            int length = args.length;
            String msg = (String) args[0];
            Object[] params = null;
            // With a single argument, params stays null.
            if (length > 1) {
                params = new Object[length - 1];
                System.arraycopy(args, 1, params, 0, length - 1);
            }
            mEmptyView.setContent(msg, params);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only "Edu:no-network" gets the retry click listener. Every other message clears it.
            switch (msg) {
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
     * A retry restarts from page 1 as an initial load, so a failed or empty result shows the
     * no-network view again.
     */
    private EmptyView.IListener mEmptyListener =  new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPage = 1;
            dataChanged(mPage, false, true);
        }
    };

    /**
     * On success, load-more finishes normally while totalPage exceeds mPage; otherwise it is
     * marked as having no more data, and then the page's items are appended. For example, with
     * totalPage 3, loading page 2 keeps load-more active, while page 3 stops it. false reports a
     * failed load.
     */
    private void isLoadMore(boolean isLoadMore){
        if(isLoadMore){
            if(mDynamicList!=null&&mDynamicList.totalPage>mPage){
                mRefreshLayout.finishLoadMore();

            }else{

                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            if(mDynamicList!=null){
                mDynamicAdapter.setData(mDynamicList.items, true);
            }
        }else{

            mRefreshLayout.finishLoadMore(false);
        }
    }

    private void isRefresh(boolean isRefresh){
        if(isRefresh){
            // The page resets before the comparison below. If totalPage is 1 or less, the footer
            // is set to no-more; otherwise setNoMoreData(false) leaves load-more open.
            mPage = 1;
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if(mDynamicList!=null){
                // Replaces the rows with page 1's items.
                mDynamicAdapter.setData(mDynamicList.items, false);
            }

            if(mDynamicList!=null&&mDynamicList.totalPage>mPage){

            }else{

                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            // Reports a failed refresh. The rows and mPage stay as they were.
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * The mPage parameter hides the field, so the field is reached through DynamicFragment.this.
     * isLoadMore picks append versus replace, and isInitUI marks the first load or a retry from
     * the empty view.
     */
    private void dataChanged(int mPage, final boolean isLoadMore, final boolean isInitUI) {

        Map<String, String> params = new HashMap<>();
        params.put("page",String.valueOf(mPage));
        // Fixed page size of 10 rows.
        params.put("rows",String.valueOf(10));
        CommApiWrapper.getInstance().getDynamicList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.DynamicList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.DynamicList> dynamicListOptional2) {
                        // Replaces the held list even with null. isLoadMore and isRefresh then
                        // skip setting rows but still finish the refresh layout.
                        mDynamicList = dynamicListOptional2.getIncludeNull();

                        if(isInitUI){
                            showEmptyView(false);
                            // An initial result with no items, such as total 0, shows the
                            // no-network view with retry rather than an empty list.
                            if(mDynamicList == null || mDynamicList.total<=0){
                                showEmptyView(true, "Edu:no-network");
                            }else{
                                if (isLoadMore){
                                    isLoadMore(true);
                                }else{
                                    isRefresh(true);
                                }
                            }

                        }else{
                            if (isLoadMore){
                                isLoadMore(true);
                            }else{
                                isRefresh(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An initial failure shows the retry view, and this branch does not finish
                        // the refresh layout, which showEmptyView has hidden.
                        if(isInitUI){
                            showEmptyView(true, "Edu:no-network");
                        }else{
                            // Stepped back only on a load-more failure, and never below 1.
                            if(isLoadMore && DynamicFragment.this.mPage >1){
                                DynamicFragment.this.mPage -=1;
                            }
                            if (isLoadMore){
                                isLoadMore(false);
                            }else{

                                isRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * adapter
     */
    private static class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private DynamicFragment mFragment;
        private List<Object> mList;
        private Context mContext;

        private DynamicAdapter(Context context, DynamicFragment fragment){
            mContext = context;
            mFragment = fragment;
        }

        /**
         * A raw List is accepted and null is ignored. mList is created on the first call, so the
         * count is 0 before any data arrives. With append, items are added at the end; otherwise
         * the rows are replaced, and every change rebinds all rows.
         */
        public void setData(List data, boolean append){
            if(data == null)
                return;
            if(mList==null){
                mList = new ArrayList<>();
            }

            if(append){
                mList.addAll(data);
            }else{
                mList.clear();
                mList.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_dynamic_item, parent, false);
            // Every row uses the same layout and holder type, whatever viewType is.
            return new DynamicViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder==null)
                return;

            // Binds through BaseViewHolder.update with the row object, its position, 0 and false.
            // Other holders are left unbound.
            if(holder instanceof BaseViewHolder){
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                Object data = getItem(position);
                viewHolder.update(data, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mList!=null?mList.size():0;
        }

        public Object getItem(int position){
            // Out-of-range positions yield null instead of throwing.
            if(mList!=null&&position>=0&&position<mList.size()){
                return mList.get(position);
            }
            return null;
        }


        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when rows are added or replaced.
            return position;
        }

    }

}
