/*
 * Shows a paged list of comments for one practice item, whose id arrives in the fragment
 * arguments, and lets the user open a commenter's home page, praise, reply to or delete a comment,
 * and jump to the previous, next or more practices. Every list load goes through dataChanged,
 * which fetches a page of 10 and hands the response to isRefresh or isLoadMore; both rebuild the
 * adapter list from mList and put a TitleItem last, which renders the last/next/more footer.
 * Pull-to-refresh resets mPage to 1, while load-more bumps it first and rolls it back on failure.
 * Replies are typed in a BottomSheetBar and go to the comment last stored in mCommentItem by a row
 * click. After a send, a delete or a CommentSendSuccessEvent, the list reloads from page 1; the
 * send and the event also scroll it to the top. Network and bus subscriptions are all added to
 * mCompositeDisposable from BaseFragment.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.PracticeDetailesViewHolder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.ClickLastOrNextEvent;
import com.nordalor.dsedu.event.CommentSendSuccessEvent;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeDetailesFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private RecyclerView mRecyclerView;
    private DynamicAdapter mDynamicAdapter;
    private NestedScrollView mNestedScrollView;
    private View mView;
    /**
     * Page number of the next request: 1 after a refresh, incremented before each load-more
     * request and decremented again if that request fails.
     */
    private int mPage = 1;
    /**
     * Practice id sent as "pid"; read from the arguments in onCreate, stays 0 when there are none,
     * and is replaced by the id carried in a CommentSendSuccessEvent.
     */
    private int mPid;

    /**
     * Comments loaded so far across all pages, without the footer TitleItem or the empty marker;
     * its size is compared with the server's count to decide whether more pages exist.
     */
    private List<PracticeCommentItem> mList = new ArrayList<>();
    /**
     * Last response body from dataChanged, read by isRefresh and isLoadMore right after it is
     * stored.
     */
    private Entities.PracticeBelowCommentBean mDynamicList;

    //底部输入框
    private BottomSheetBar mBottomSheetBar;
    /**
     * Text copied from the bottom sheet when its commit button is pressed; onSubmit refuses to
     * send it when empty.
     */
    private String mSuggest;//评论
    /**
     * Set by both avatar and content clicks; submit uses its id as projectId, so a reply goes to
     * whichever comment row was tapped last, even when only its avatar was tapped.
     */
    private PracticeCommentItem mCommentItem;//评论条目

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPid = bundle.getInt("type_comment_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and returned again on later calls, so initView and
        // initData, with their first request and bus subscription, run only once per fragment
        // instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_detailes_comment, null);
            initView(mView);
            initData();
        }
        return mView;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        mList.clear();
        mRefreshLayout = v.findViewById(R.id.view_srl_refresh);
        mNestedScrollView = v.findViewById(R.id.view_nsl_empty);
        TextView view_tv_detailes_comment_empty = v.findViewById(R.id.view_tv_detailes_comment_empty);
        String dynamic_comment = getString(R.string.pactice_detailes_comment_empty_mesage);
        view_tv_detailes_comment_empty.setText(dynamic_comment);
        // The casts require the layout to configure ClassicsHeader and ClassicsFooter; any other
        // header or footer type throws ClassCastException here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setEnableLastTime(false);
        // A zero finish duration makes the header and footer collapse at once when a refresh or
        // load ends.
        mClassicsHeader.setFinishDuration(0);
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setHeaderHeight(50);

        View view_rl_recycler = v.findViewById(R.id.view_rl_recycler);
        // mRecyclerView and mDynamicAdapter are assigned only in this branch, when the found view
        // really is a RecyclerView.
        if (view_rl_recycler instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view_rl_recycler;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Change animations are turned off so the notifyItemChanged issued when a praise
            // toggles redraws the row in place instead of cross-fading it.
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView = recyclerView;
            mDynamicAdapter = new DynamicAdapter(getActivity());
            // One listener serves both the comment rows and the footer; the clicked view's id
            // picks the action, and footer clicks pass a null object, so only the comment cases
            // test the object's type.
            mDynamicAdapter.setTiOnItemClickListener(new TiOnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, Object object) {
                    if (v == null) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.view_iv_comment_head:  //查看对方主页
                            if (object instanceof PracticeCommentItem) {
                                mCommentItem = (PracticeCommentItem) object;
                                HomePageActivity.show(getActivity(), mCommentItem.getFrontUserId());
                            }
                            break;
                        case R.id.view_tv_diary_content: //自己的评论弹出删除，否则弹出键盘回复
                            if (object instanceof PracticeCommentItem) {
                                mCommentItem = (PracticeCommentItem) object;
                                // Both branches leave mCommentItem set; the reply branch relies on
                                // it, since submit later reads the target comment from it.
                                if (mCommentItem.getFrontUserId() == AccountUtils.getUserId()) {
                                    showDeleteComment(mCommentItem);
                                } else {
                                    mBottomSheetBar.show(getString(R.string.common_reply_message, mCommentItem.getNickName()));
                                }
                            }
                            break;
                        case R.id.view_iv_like_btn://点赞
                            if (object instanceof PracticeCommentItem) {
                                PracticeCommentItem itemBean = (PracticeCommentItem) object;
                                // Only an item not yet praised (ifPraise <= 0) can be praised. The
                                // row is marked praised and its count bumped immediately, without
                                // waiting for the request; a failed request undoes both.
                                if (itemBean.getIfPraise() <= 0) {  //未点过赞才可点赞
                                    addPracticePraise(itemBean.getId(), position);
                                    if (mDynamicAdapter != null) {
                                        mDynamicAdapter.refreshData(position, true);
                                    }
                                }
                            }
                            break;
                        case R.id.view_details_list_tv_last:  //上一条练习
                            // The three footer actions post a ClickLastOrNextEvent on RxBus with
                            // 1, 2 or 3 for last, next and more, but only while no refresh or
                            // load-more is running, so navigation is never requested during an
                            // in-flight list request.
                            if (mRefreshLayout != null && mRefreshLayout.getState() != RefreshState.Loading && mRefreshLayout.getState() != RefreshState.Refreshing) {
                                RxBus.getInstance().post(new ClickLastOrNextEvent(1));
                            }
                            break;
                        case R.id.view_details_list_tv_next:  //下一条练习
                            if (mRefreshLayout != null && mRefreshLayout.getState() != RefreshState.Loading && mRefreshLayout.getState() != RefreshState.Refreshing) {
                                RxBus.getInstance().post(new ClickLastOrNextEvent(2));
                            }
                            break;
                        case R.id.view_details_list_tv_more:  //更多练习
                            if (mRefreshLayout != null && mRefreshLayout.getState() != RefreshState.Loading && mRefreshLayout.getState() != RefreshState.Refreshing) {
                                RxBus.getInstance().post(new ClickLastOrNextEvent(3));
                            }
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(mDynamicAdapter);

        }
    }

    /**
     * 显示删除评论对话框
     */
    private void showDeleteComment(final PracticeCommentItem commentItem) {
        // Returns without a dialog when the activity is missing, finishing or destroyed, since the
        // dialog needs a live activity to attach to.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        String[] s = getResources().getStringArray(R.array.common_delete_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                // Only the first entry of common_delete_items deletes; any other entry, like the
                // cancel button, just closes the dialog.
                if (i == 0) {
                    deleteComment(commentItem);
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    private void deleteComment(PracticeCommentItem commentItem) {
        // Deletes by the current user id and the comment id; on success autoRefresh triggers
        // onRefresh and reloads page 1, while errors are ignored and the row stays as it was.
        CommApiWrapper.getInstance().deleteBookComment(AccountUtils.getUserId(), commentItem.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> result) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.autoRefresh();
                        }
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
     * The caller has already marked the row praised, so a successful response needs no handling
     * and onNext is empty.
     */
    private void addPracticePraise(int commentId, int position) {
        CommApiWrapper.getInstance().addCommentPraise(AccountUtils.getUserId(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> dynamicOptional) {
                    }

                    // The optimistic praise is undone only if the row at position is still this
                    // comment and still marked praised, because a refresh or load-more in between
                    // may have replaced the list and put another item at that position.
                    @Override
                    public void onError(Throwable e) {
                        if (mDynamicAdapter != null) {
                            Object object = mDynamicAdapter.getItem(position);
                            if (object instanceof PracticeCommentItem
                                    && ((PracticeCommentItem) object).getId() == commentId
                                    && ((PracticeCommentItem) object).getIfPraise() > 0) {
                                mDynamicAdapter.refreshData(position, false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        // The bottom sheet is bound to the host activity; its commit button copies the typed text
        // into mSuggest and runs onSubmit.
        mBottomSheetBar = BottomSheetBar.delegation(getActivity());
        mBottomSheetBar.setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSuggest = mBottomSheetBar.getSuggest();
                onSubmit();
            }
        });
        // With auto load-more, SmartRefreshLayout calls onLoadMore by itself when the list is
        // scrolled to its end.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: pages 1 and 2 are loaded so mPage is 2; load-more raises it to 3, and
                // if that request fails onError lowers it back to 2, so the next load-more asks
                // for page 3 again.
                mPage++;
                dataChanged(mPage, true, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // Refreshes are the only calls passing isChanged as true, which is what lets an
                // empty response show the empty marker.
                dataChanged(mPage, false, true);
            }
        });
        mList.clear();
        // Before the first response the adapter holds only the footer TitleItem, so the
        // last/next/more bar shows while the comments load.
        List<Object> list = new ArrayList<>();
        list.add(new TitleItem(""));
        mDynamicAdapter.setData(list);
        dataChanged(mPage, false, true);
        //接收发送评论成功事件
        Disposable disposable = RxFlowableBus.getInstance().toFlowable(CommentSendSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentSendSuccessEvent>() {
                    @Override
                    public void accept(CommentSendSuccessEvent event) throws Exception {
                        // A non-null item in the event replaces mPid with its id, so this reload
                        // and all later ones fetch comments for that id; the list then jumps to
                        // the top and reloads page 1.
                        if (event != null) {
                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (practiceCommentItem != null) {
                                mPid = practiceCommentItem.getId();
                            }
                        }
                        if (mRefreshLayout != null) {
                            mRecyclerView.scrollToPosition(0);
                            mRefreshLayout.autoRefresh();
                        }
                    }
                });
        // The bus subscription joins the request subscriptions in mCompositeDisposable.
        mCompositeDisposable.add(disposable);
    }

    /**
     * @param isNoMore true,加载更多成功,false,加载更多失败
     */
    private void isLoadMore(boolean isNoMore) {
        // Called by dataChanged for a load-more response: true after success, false after failure.
        if (mDynamicAdapter == null) {
            return;
        }
        if (isNoMore) {
            if (mDynamicList != null) {
                // The new page is appended to mList, then a fresh list of all comments plus the
                // footer replaces the adapter's data with a full change notification.
                mList.addAll(mDynamicList.items);
                List<Object> list = new ArrayList<>();
                list.addAll(mList);
                list.add(new TitleItem(""));
                mDynamicAdapter.setData(list);
            }
            //是否还有更多数据
            if (mDynamicList != null && mDynamicList.count > mList.size()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // On failure the load is marked failed and the loaded rows stay unchanged.
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * @param isNoMore true,下拉刷新成功,false,下拉刷新失败
     */
    private void isRefresh(boolean isNoMore) {
        // Called by dataChanged only for page 1 results: true after success, false after failure.
        if (mDynamicAdapter == null) {
            return;
        }
        if (isNoMore) {
            mRefreshLayout.finishRefresh();
            // Clears any no-more-data state left by earlier load-mores so that paging can resume
            // after a refresh.
            mRefreshLayout.setNoMoreData(false);
            if (mDynamicList != null) {
                // A refresh replaces mList instead of appending to it, then adds the footer as
                // isLoadMore does.
                mList.clear();
                mList.addAll(mDynamicList.items);
                List<Object> list = new ArrayList<>();
                list.addAll(mList);
                list.add(new TitleItem(""));
                mDynamicAdapter.setData(list);
            }
            // Example: count 8 with 8 items loaded marks no more data at once, so load-more is not
            // offered after a single short page.
            if (mDynamicList == null || mDynamicList.count <= mList.size()) {
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        } else {

            // On failure the refresh is marked failed and the existing rows remain.
            mRefreshLayout.finishRefresh(false);
        }

    }

    /**
     * Requests one page of 10 comments for mPid as the current user. isLoadMore picks whether the
     * result is appended through isLoadMore or replaces the list through isRefresh; isChanged,
     * true on every refresh, enables the empty state.
     */
    private void dataChanged(int page, boolean isLoadMore, boolean isChanged) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(10));
        map.put("pid", String.valueOf(mPid));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getPracticeCommetList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.PracticeBelowCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.PracticeBelowCommentBean> searchResultBeanOptional) {
                        // The body is stored before any branch runs, so the finishers always read
                        // this response rather than an earlier one.
                        mDynamicList = searchResultBeanOptional.getIncludeNull();
                        if (isChanged) {
                            // A refresh whose body is missing or has count 0 replaces the list
                            // with the String marker "1" and the footer; the marker makes
                            // getItemViewType pick the no-more layout, and the refresh ends with
                            // no more data.
                            if (mDynamicList != null && mDynamicList.count > 0) {
                                if (isLoadMore) {
                                    isLoadMore(true);
                                } else {
                                    isRefresh(true);
                                }
                            } else {//无数据展示
                                mList.clear();
                                List<Object> list = new ArrayList<>();
                                list.add("1");
                                list.add(new TitleItem(""));
                                mDynamicAdapter.setData(list);
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // Load-more responses skip the empty check; an empty later page goes
                            // straight to isLoadMore, whose count test then decides whether paging
                            // ends.
                            if (isLoadMore) {
                                isLoadMore(true);
                            } else {
                                isRefresh(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back the page bump made in onLoadMore; a failed refresh leaves
                        // mPage at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isLoadMore) {
                            isLoadMore(false);
                        } else {
                            isRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Adapter over a mixed list of PracticeCommentItem rows, a String marker for the empty state
     * and a TitleItem footer, each mapped to its own view type and holder. setData replaces the
     * whole list, while refreshData changes a single item in place.
     */
    private static class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Object> mList;
        private Context mContext;
        private TiOnItemClickListener mTiOnItemClickListener;

        private DynamicAdapter(Context context) {
            mContext = context;
        }

        public void setTiOnItemClickListener(TiOnItemClickListener listener) {
            mTiOnItemClickListener = listener;
        }

        /**
         * Keeps the given list itself rather than a copy; the fragment builds a new list for every
         * call.
         */
        public void setData(List<Object> list) {
            mList = list;
            notifyDataSetChanged();
        }

        /**
         * Sets ifPraise to 1 and adds one to the praise count in place (or to 0 and subtracts one
         * when hasPraise is false), then redraws only that row. Positions holding the marker or
         * the footer are ignored.
         */
        public void refreshData(int position, boolean hasPraise) {
            Object object = getItem(position);
            if (!(object instanceof PracticeCommentItem)) {
                return;
            }
            PracticeCommentItem bean = (PracticeCommentItem) object;
            if (bean != null) {
                bean.setIfPraise(hasPraise ? 1 : 0);
                int praiseCount = bean.getPraiseCount();
                bean.setPraiseCount(praiseCount + (hasPraise ? 1 : -1));
                if (getItemCount() > position) {
                    notifyItemChanged(position);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {//当前条目的类型
            Object object = getItem(position);
            if (object instanceof String) {  //没有更多了
                return 1;
            } else if (object instanceof TitleItem) {  //上一条，下一条
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = null;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            switch (viewType) {
                case 1:
                    inflate = inflater.inflate(R.layout.view_practice_detailes_nomore_item, parent, false);
                    return new NoMoreViewHolder(inflate);
                case 2:
                    inflate = inflater.inflate(R.layout.view_practice_detailes_footer_item, parent, false);
                    FooterHolder footerHolder = new FooterHolder(inflate);
                    // Footer and comment holders receive the listener held by the adapter when
                    // they are created, so it has to be set before the first layout, as the
                    // fragment does before setAdapter.
                    footerHolder.setTiOnItemClickListener(mTiOnItemClickListener);
                    return footerHolder;
                default:
                    inflate = inflater.inflate(R.layout.view_practice_detailes_list_item, parent, false);
                    PracticeDetailesViewHolder practiceDetailesViewHolder = new PracticeDetailesViewHolder(inflate);
                    practiceDetailesViewHolder.setTiOnItemClickListener(mTiOnItemClickListener);
                    return practiceDetailesViewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }
            // Binding is left to BaseViewHolder.update with the row's object and position; every
            // row gets id 0 and false.
            Object object = getItem(position);
            ((BaseViewHolder) holder).update(object, position, 0, false);
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        /**
         * Returns null instead of throwing for a missing list or an out-of-range position;
         * refreshData, getItemViewType and the praise rollback depend on this.
         */
        public Object getItem(int position) {
            Object object = null;
            if (mList == null || position < 0 || position >= mList.size()) {
                return object;
            }
            object = mList.get(position);
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //没有更多的holder
        private static class NoMoreViewHolder extends BaseViewHolder {

            public NoMoreViewHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);
            }

            private void onFinishInflate(View view) {
            }
        }

        //尾部上一条、下一条、更多练习的holder
        private static class FooterHolder extends BaseViewHolder {
            /**
             * Position of the footer row as of its last bind, passed along with each button click.
             */
            private int mPosition;

            private TiOnItemClickListener mTiOnItemClickListener;

            public void setTiOnItemClickListener(TiOnItemClickListener listener) {
                mTiOnItemClickListener = listener;
            }

            public FooterHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);
            }

            /**
             * Each button passes its own view as the click target, so the fragment's switch on the
             * view id tells them apart; the object argument is always null.
             */
            private void onFinishInflate(View view) {
                View view_details_list_tv_last = view.findViewById(R.id.view_details_list_tv_last);
                view_details_list_tv_last.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTiOnItemClickListener != null) {
                            mTiOnItemClickListener.onItemClick(view_details_list_tv_last, mPosition, null);
                        }
                    }
                });
                View view_details_list_tv_next = view.findViewById(R.id.view_details_list_tv_next);
                view_details_list_tv_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTiOnItemClickListener != null) {
                            mTiOnItemClickListener.onItemClick(view_details_list_tv_next, mPosition, null);
                        }
                    }
                });
                View view_details_list_tv_more = view.findViewById(R.id.view_details_list_tv_more);
                view_details_list_tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTiOnItemClickListener != null) {
                            mTiOnItemClickListener.onItemClick(view_details_list_tv_more, mPosition, null);
                        }
                    }
                });
            }

            @Override
            public void update(Object bean, int position, int id, boolean selected) {
                // Only a TitleItem updates the stored position; any other object leaves it
                // unchanged.
                if (!(bean instanceof TitleItem)) {
                    return;
                }
                mPosition = position;
            }
        }
    }

    /**
     * Dismisses the bottom sheet when it exists; any exception from dismiss is printed and
     * swallowed so the caller carries on.
     */
    public void hideInputMethod() {
        try {
            if (mBottomSheetBar != null) {
                mBottomSheetBar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送评论
     */
    private void onSubmit() {
        // Empty text shows a toast and sends nothing; with no tapped comment in mCommentItem the
        // send is dropped without a message and the sheet stays open.
        if (TextUtils.isEmpty(mSuggest)) {
            Utils.showToast(R.string.sending_content_cannot_be_empty);
            return;
        }
        if (mCommentItem == null) {
            return;
        }
        hideInputMethod();
        submit();
    }

    /**
     * Posts the reply with type "6", the target comment's id as projectId and the current user as
     * author; the loading dialog shown first is dismissed on both success and failure.
     */
    private void submit() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("projectId", String.valueOf(mCommentItem.getId()));
        paramMap.put("type", "6");
        paramMap.put("content", mSuggest);
        paramMap.put("frontUserId", String.valueOf(AccountUtils.getUserId()));

        showLoadingDialog("");
        CommApiWrapper.getInstance().addBookComment(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> stringOptional2) {
                        // Success clears the input, scrolls to the top and reloads page 1 so the
                        // new reply shows; failure leaves the typed text in the sheet.
                        if (mBottomSheetBar != null) {
                            mBottomSheetBar.clear();
                        }
                        dismissLoadingDialog(true);
                        Utils.showToast(R.string.common_sent_successfully);
                        mRecyclerView.scrollToPosition(0);
                        mRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
