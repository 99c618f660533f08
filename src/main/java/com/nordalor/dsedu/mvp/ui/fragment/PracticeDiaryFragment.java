/*
 * Shows one user's practice diary entries as a paged list, using the user id and display options
 * taken from the fragment arguments. The presenter loads pages and reports each result through
 * onDataList with a request type, and the fragment passes the items to the inner adapter. The
 * adapter flags each item that falls on the same day or in the same year as the item before it.
 * Event-bus subscriptions keep the rows in step with deletes, likes, comment counts, edits and
 * cleared confused text made anywhere in the app. A success event reloads the whole list. Taps
 * open the detail screen, a delete/edit popup or the share sheet, send an optimistic like, or
 * navigate to the linked book or camp.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DiaryViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment2;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.CommentUpdateEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.mvp.contract.PracticeDiaryContact;
import com.nordalor.dsedu.mvp.presenter.PracticeDiaryPresenter;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CampSignUpUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

/**
 * 实践日记
 *
 * @description:  实践日记资料页面
 */
public class PracticeDiaryFragment extends BaseMvpFragment2<PracticeDiaryPresenter>
                                implements PracticeDiaryContact.View, TiOnItemClickListener {
    /**
     * Cached root view: onCreateView returns the same instance on later calls, so initView and
     * initData run once per fragment instance and do not register listeners or subscriptions
     * twice.
     */
    private View mView;
    /**
     * Read from the "type_comment_id" argument and passed to the presenter in initData; it stays 0
     * when no arguments were supplied.
     */
    private long mUserId;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * every adapter update posted below runs on that thread.
     */
    private Handler mHandler = new Handler();

    private EmptyView mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ClassicsFooter mClassicsFooter;
    private MyAdapter mMyAdapter;
    private int mId;
    /**
     * Any value above 0 switches the empty view to the alternate background colour in initView.
     */
    private int mJumpType;
    /**
     * Last page response from the presenter. isLoadMore and isRefresh read its items and compare
     * its total with the adapter count, so it must be stored before either helper runs.
     */
    private Entities.PracticeCommentBean mBookBean;
    private NestedScrollView mNestedScrollView;
    /**
     * Created on the first share tap and reused after that; the tapped item is set on it again
     * before each show.
     */
    private ShareDiarySheetBar mShareDiarySheetBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mUserId, mJumpType and mId keep their default value of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getLong("type_comment_id");
            mJumpType = bundle.getInt("KEY_JUMP_TYPE");
            mId = bundle.getInt("key_jump_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView == null){
            // With a null parent, the root element's XML layout params are not applied here.
            mView = inflater.inflate(R.layout.fragment_practice_diary, null);
            initView(mView);
            initData();
        }
        return mView;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mEmptyView = rootView.findViewById(R.id.viewEmpty);
        int moreMarginTop = getResources().getDimensionPixelOffset(R.dimen.dp_36);
        int drawablePaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp_220);
        int contentPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp_176);
        // Pixel sizes come from dimension resources, so they scale with screen density.
        mEmptyView.setCustomSize(moreMarginTop, drawablePaddingTop, contentPaddingTop);
        mNestedScrollView = (NestedScrollView)rootView.findViewById(R.id.view_scroll_nested);
        if(mJumpType > 0){
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));
        }else{
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text27));
        }
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only the load-more footer reacts to gestures. Full reloads
        // come from the presenter, either on the first load, the retry tap or a
        // PracticeSuccessfullyEvent.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter)mRefreshLayout.getRefreshFooter();
        // A finish duration of 0 makes the footer return to its idle state at once after each
        // page.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50F);
        View recyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter is created only inside this branch. The event handlers and the share-refresh
        // listener check mMyAdapter for null before they use it.
        if (recyclerView instanceof RecyclerView) {
            RecyclerView recyclerViewTemp = (RecyclerView) recyclerView;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTemp.setLayoutManager(linearLayoutManager);
            recyclerViewTemp.setItemAnimator(new DefaultItemAnimator());
            // With change animations off, notifyItemChanged from a like or a comment update
            // rebinds the row in place without a crossfade.
            if (recyclerViewTemp.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerViewTemp.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView = recyclerViewTemp;
            // 设置适配器
            mMyAdapter = new MyAdapter(getActivity());
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }

        // Asks the presenter for the next page. The outcome comes back through onDataList as
        // request type 3 on success or 4 on failure.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Logger.d("================");
                if(mPresenter != null){
                    mPresenter.loadMore();
                }
            }
        });

        // Registered once, because initView runs only while mView is still null, and removed in
        // onDestroy.
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if(integralDisplayEntry != null){
            integralDisplayEntry.registerListener(mOnNotifyListener);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView so the singleton stops calling back into a
        // destroyed fragment.
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if(integralDisplayEntry != null){
            integralDisplayEntry.unregisterListener(mOnNotifyListener);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created and attached, and the user id is set, before initData is called
        // on it.
        mPresenter = new PracticeDiaryPresenter();
        mPresenter.attachView(this);
        mPresenter.setUserId(mUserId);
        mPresenter.initData();

        // Delete events, including those posted by deletePractice in this fragment, remove every
        // row with the same id. When the list becomes empty, the empty state with its message is
        // shown. Like the other subscriptions here, it is kept in mCompositeDisposable.
        Disposable rxBusSubscribe = RxFlowableBus.getInstance().toFlowable(PracticeDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeDeleteEvent>() {
                    @Override
                    public void accept(PracticeDeleteEvent listDataBean) throws Exception {
                        if (listDataBean != null) {
                            PracticeCommentItem practiceCommentItem = listDataBean.getPracticeCommentItem();
                            if(mHandler != null){
                                // The consumer already runs on the main thread because of
                                // observeOn. Posting defers the adapter change to a later pass of
                                // the handler's loop.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null) {
                                            if(practiceCommentItem != null){
                                                mMyAdapter.deleteData(practiceCommentItem);
                                                if(mMyAdapter.getItemCount() <= 0){
                                                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(rxBusSubscribe);
        // Like events copy only the praise flag and count into the matching row (second argument
        // true). They arrive both from the optimistic like in onItemClick and from the rollback in
        // addPracticePraise, so the row shows the like and also its undo.
        Disposable subscribe = RxFlowableBus.getInstance().toFlowable(CommentLikeSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentLikeSuccessEvent>() {
                    @Override
                    public void accept(CommentLikeSuccessEvent listDataBean) throws Exception {
                        if (listDataBean != null) {
                            PracticeCommentItem practiceCommentItem = listDataBean.getPracticeCommentItem();
                            if(mHandler != null){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null) {
                                            if(practiceCommentItem != null){
                                                mMyAdapter.refreshData(practiceCommentItem, true);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(subscribe);
        // Comment updates copy only the comment count into the matching row (second argument
        // false).
        Disposable disposable = RxFlowableBus.getInstance().toFlowable(CommentUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentUpdateEvent>() {
                    @Override
                    public void accept(CommentUpdateEvent listDataBean) throws Exception {
                        if (listDataBean != null) {
                            PracticeCommentItem practiceCommentItem = listDataBean.getPracticeCommentItem();
                            if(mHandler != null){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null) {
                                            if(practiceCommentItem != null){
                                                mMyAdapter.refreshData(practiceCommentItem, false);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
        // A successful new practice is announced on RxBus, not RxFlowableBus, and triggers a full
        // reload through the presenter instead of a single-row patch.
        Disposable rxSubscribe = RxBus.getInstance().toObservable(PracticeSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeSuccessfullyEvent practiceSuccessfullyEvent) throws Exception {
                        if(mPresenter != null){
                            mPresenter.refreshData();
                        }
                    }
                });
        mCompositeDisposable.add(rxSubscribe);
        // An edit copies praise state, content, weather, images and confused text into the
        // matching row, using the one-argument refreshData overload.
        Disposable rxEditSubscribe = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {

                    @Override
                    public void accept(PracticeEditSuccessfullyEvent event) throws Exception {
                        if(event != null){
                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if(mHandler != null){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null) {
                                            if(practiceCommentItem != null){
                                                mMyAdapter.refreshData(practiceCommentItem);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(rxEditSubscribe);
        // Clears the confused text of the row whose id matches the deleted confused comment.
        Disposable rxConfusedSubscribe = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {

                    @Override
                    public void accept(ConfusedCommentDeleteEvent event) throws Exception {
                        if(event != null){
                            PracticeCommentItem practiceCommentItem = event.getCommentItem();
                            if(mHandler != null){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyAdapter != null) {
                                            if(practiceCommentItem != null){
                                                mMyAdapter.refreshConfusedData(practiceCommentItem);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
        mCompositeDisposable.add(rxConfusedSubscribe);


    }

    @Override
    public void showLoading() {
        // The loading state reuses the empty view overlay, with the audio drawable passed as its
        // only tip.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean success) {
        showEmptyView(false);
    }

    /**
     * args[0] is the state string, and any further arguments are copied into tips for
     * EmptyView.setContent. For example, ("Edu:empty", drawable, message) gives netState
     * "Edu:empty" and tips [drawable, message]. With only the state, tips stays null. Showing the
     * overlay makes the refresh layout INVISIBLE; hiding it makes the overlay views GONE and the
     * list VISIBLE.
     */
    public void showEmptyView(boolean show, Object... args) {
        if(mEmptyView == null){
            return;
        }
        if (show) {
            if(args == null){
                return;
            }
            mNestedScrollView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);
            int length = args.length;
            String netState = (String)args[0];
            Object[] tips = null;
            if (length > 1) {
                tips = new Object[length - 1];
                System.arraycopy(args, 1, tips, 0, tips.length);
            }
            mEmptyView.setContent(netState, tips);
            mEmptyView.setVisibility(View.VISIBLE);
            // 仅无网络状态支持点击重试
            if ("Edu:no-network".equals(netState)) {
                mEmptyView.setListener(mEmptyListener);
            } else {
                mEmptyView.setListener(null);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retry for the no-network state: it runs a full presenter refresh, whose result comes back
     * through onDataList.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {

        @Override
        public void onClicked() {
            if(mPresenter != null){
                mPresenter.refreshData();
            }
        }
    };

    @Override
    public void onError(Throwable e) {
    }

    /**
     * API exceptions with code "1002" or "1003" show the no-network state with tap-to-retry. Any
     * other API code shows the empty message. Errors that are not APIException, such as transport
     * failures, also show the no-network state.
     */
    private void handlingErrorMessages(Throwable t){
        if (t instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) t;
            String code = exception.code;
            if (TextUtils.isEmpty(code)) {
                // A switch on a null String throws NullPointerException, so a missing code is
                // turned into "" and falls into the default branch.
                code = "";
            }
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                    break;
            }
        }else{
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * On success, appends the page and keeps load-more enabled only while the server total exceeds
     * the rows held. Example: total 25, a first page of 20 and then 5 more; after the append count
     * is 20, so finishLoadMore; next time count is 25, so finishLoadMoreWithNoMoreData. A null
     * bean also ends loading with no more data. On failure the footer finishes in a failed state.
     */
    private void isLoadMore(boolean isSuccess){
        if(isSuccess){
            if(mBookBean != null){
                mMyAdapter.addList(mBookBean.items, true);
            }
            if(mBookBean != null && mBookBean.total > mMyAdapter.getItemCount()){
                mRefreshLayout.finishLoadMore();
            }else{
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * On success, clears the no-more-data flag and then replaces the list. It sets the flag again
     * when the first page already holds everything. Example: total 8 with 8 items returned gives
     * count 8, and 8 ≤ 8, so no more data. A null bean also marks no more data.
     */
    private void isRefresh(boolean isSuccess){
        if(isSuccess){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if(mBookBean != null){
                mMyAdapter.addList(mBookBean.items, false);
            }
            if(mBookBean == null || mBookBean.total <= mMyAdapter.getItemCount()){
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        }else{
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * The bean is stored before the switch, so the helpers see this response. A failure response
     * can also set it to null. Types 3 and 4 end a load-more with success or failure. Type 2 ends
     * a refresh with failure and shows an error state. Type 1 fills the list.
     */
    @Override
    public void onDataList(Entities.PracticeCommentBean bean, int requestType, Throwable t) {
        mBookBean = bean;
        switch (requestType) {
            case 4:
                isLoadMore(false);
                break;
            case 2:
                isRefresh(false);
                handlingErrorMessages(t);
                break;
            case 3:
                isLoadMore(true);
                break;
            case 1:
                // Only a positive total fills the list. A null bean or a total of 0 goes straight
                // to the empty message.
                if(bean != null && bean.total > 0){
                    isRefresh(true);
                    // The loading overlay is shown and then hidden on a later pass of the
                    // handler's loop, so the list becomes visible only after this call has
                    // returned.
                    showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading(true);
                        }
                    });

                }else{
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                }

                break;
            default:
                break;
        }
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

    /**
     * 点击事件
     * @param view 点击视图
     * @param position 点击位置
     * @param object  数据项
     */
    @Override
    public void onItemClick(View view, int position, Object object) {
        // Clicks without a view, or ones that arrive after the fragment has left its activity, are
        // ignored, because every branch below needs an Activity.
        if(view == null){
            return;
        }
        if(getActivity() == null){
            return;
        }
        if (object instanceof PracticeCommentItem) {
            final PracticeCommentItem item = (PracticeCommentItem) object;
            switch (view.getId()) {
                // The content text and the comment button both open the detail screen for the
                // tapped item.
                case R.id.view_tv_diary_content: // 跳转详情页面
                case R.id.view_iv_diary_comment_btn: // 跳转详情页面
                    PracticeDetailsActivity.show(getActivity(), item);
                    break;
                case R.id.view_iv_diary_more:
                    int contentWidth = getResources().getDimensionPixelSize(R.dimen.dp_150);
                    int contentHeight = getResources().getDimensionPixelSize(R.dimen.dp_30);
                    // A new popup is built on each tap and stored in the window field. Its two
                    // buttons dismiss it through that field, then either delete the practice or
                    // open the submit screen with the item for editing.
                    window = new CommonPopupWindow(getActivity(), R.layout.view_popup_practice,
                            contentWidth, contentHeight) {
                        @Override
                        protected void initView() {
                        }

                        @Override
                        protected void initWindow() {
                            super.initWindow();
                            getPopupWindow().setAnimationStyle(R.style.picker_view_scale_anim);
                        }

                        @Override
                        protected void initEvent() {
                            View contentView = getContentView();
                            if (contentView != null) {
                                contentView.findViewById(R.id.view_popup_content).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(window != null){
                                            window.getPopupWindow().dismiss();
                                        }
                                        deletePractice(item, position);
                                    }
                                });
                                contentView.findViewById(R.id.view_popup_edit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(window != null){
                                            window.getPopupWindow().dismiss();
                                        }
                                        PracticeSubmitActivity.show(getActivity(), item);
                                    }
                                });
                            }
                        }
                    };
                    // The popup is placed to the right of the tapped "more" icon and centred on it
                    // vertically, with no extra offset.
                    CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_RIGHT | CommonPopupWindow.LayoutGravity.CENTER_VERT);
                    window.showBashOfAnchor(view, layoutGravity,0, 0);
                    break;
                case R.id.view_iv_diary_share:
                    // The share result reaches mUMShareListener, which reports the share to the
                    // server.
                    if (mShareDiarySheetBar == null) {
                        mShareDiarySheetBar = ShareDiarySheetBar.delegation(getActivity(), 1);
                        mShareDiarySheetBar.setUmShareListener(mUMShareListener);
                    }
                    mShareDiarySheetBar.setData(item);
                    mShareDiarySheetBar.show(getString(R.string.web_share_title));
                    break;
                case R.id.view_iv_like_btn:
                    // A like is sent only when the item is not liked yet. The request starts
                    // first, but its callbacks come through observeOn on the main thread, so they
                    // run after this handler has set the flag and the count. The rollback's
                    // getIfPraise() > 0 check depends on that order. Example: count 5 becomes 6 at
                    // once, and goes back to 5 if the request fails.
                    if (item.getIfPraise() <= 0) {
                        addPracticePraise(item, position);
                        item.setIfPraise(1);
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        // Posting the event, instead of notifying the adapter directly, also
                        // updates copies of this item that other subscribed screens hold.
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                    }
                    break;
                case R.id.view_tv_diary_title:
                    // Practice type 1 opens the audio book details for the item's bid, with
                    // BookItem type 3. Types 2 and 3 first ask CampSignUpUtils, which decides
                    // between course playback and the camp detail page. Other types do nothing.
                    if(item.getPracticeType() == 1){
                        BookItem bookItem = new BookItem(item.getBid());
                        bookItem.type = 3;
                        AudioDetailsActivity.bookShow(getActivity(), bookItem);
                    }else if(item.getPracticeType() == 2 || item.getPracticeType() == 3){
                        // The loading dialog opens in onStart and closes on both completion and
                        // error. A positive result opens course playback with that value; 0 or
                        // less opens the camp details with the item's title. The subscription is
                        // tracked with the fragment's other disposables.
                        CampSignUpUtils.CallBack<Integer> callBack = new CampSignUpUtils.CallBack<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onStart() {
                                showCommonLoadingDialog("");
                            }

                            @Override
                            public void onComplete(Integer data) {
                                dismissCommonLoadingDialog();
                                if(data.intValue() > 0){
                                    CoursePlayActivity.show(getActivity(), item.getBid(), data);
                                }else{
                                    TrainingCampDetailsActivity.show(getActivity(), item.getBid(), item.getBookTitle());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissCommonLoadingDialog();
                            }
                        };
                        CampSignUpUtils.isCampSignUp(getActivity(), item, callBack);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Only a successful share (onResult) reports to the server; start, error and cancel are
     * ignored.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            addPracticeShare();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
    /**
     * Holds the most recently built popup; each tap on the "more" icon replaces it.
     */
    private CommonPopupWindow window;

    /**
     * Static nested class, so it keeps no implicit reference to the fragment; clicks reach the
     * fragment only through the listener it is given. mDate and mYear carry the day and year of
     * the last item processed, so grouping flags continue across page boundaries.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<PracticeCommentItem> mKindList = null;
        private Context mContext;
        private TiOnItemClickListener<PracticeCommentItem> mOnItemClickListener;
        /**
         * One SparseArray instance is created here and handed to every DiaryViewHolder this
         * adapter creates, so all holders share it.
         */
        private SparseArray<Integer> mTextStateList;
        private String mDate;
        private String mYear;

        public MyAdapter(Context context) {
            mKindList = null;
            mContext = context;
            mDate = "";
            mYear = "";
            mTextStateList = new SparseArray<>();
        }

        public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * Flags each item against the one before it. Example: days A, A, B in one year give
         * nowadays false, true, false, and thisYear false, true, true. A refresh first clears
         * mDate and mYear, so the first item of a new list always starts a group. A load-more
         * keeps them, so a same-day item at the top of a new page continues the group. A null list
         * changes nothing.
         */
        public void addList(List<PracticeCommentItem> list, boolean isLoadMore) {
            if (list == null) {
                return;
            }
            if (mKindList == null) {
                mKindList = new ArrayList<>();
            }
            if(!isLoadMore){
                mYear = "";
                mDate = "";
            }
            List<PracticeCommentItem> kindList = new ArrayList<>();
            for (PracticeCommentItem item : list) {
                // Null entries are dropped and do not affect grouping.
                if (item == null) {
                    continue;
                }
                Date date = new Date(item.getCreateTime());
                String nowadays = DateUtils.getDayString(date);
                if (TextUtils.equals(mDate, nowadays)) {
                    item.setNowadays(true);
                } else {
                    item.setNowadays(false);
                    mDate = nowadays;
                }

                String year = DateUtils.convert2String(date, "yyyy");
                if (TextUtils.equals(mYear, year)) {
                    item.setThisYear(true);
                } else {
                    item.setThisYear(false);
                    mYear = year;
                }
                kindList.add(item);
            }
            // A refresh replaces the existing rows, while a load-more appends. Both end with a
            // full notifyDataSetChanged.
            if(isLoadMore){
                mKindList.addAll(kindList);
            }else{
                mKindList.clear();
                mKindList.addAll(kindList);
            }
            notifyDataSetChanged();
        }

        /**
         * Matches by id and does not stop at the first hit, so every row sharing that id is
         * updated and notified. The flag chooses between copying the praise state and copying the
         * comment count.
         */
        public void refreshData(PracticeCommentItem item, boolean isIfPraise) {
            if(item != null && mKindList != null){
                for (int i = 0; i < mKindList.size(); i++) {
                    PracticeCommentItem commentItem = mKindList.get(i);
                    if(commentItem != null && commentItem.getId() == item.getId()){
                        if(isIfPraise){
                            commentItem.setIfPraise(item.getIfPraise());
                            commentItem.setPraiseCount(item.getPraiseCount());
                        }else{
                            commentItem.setCommentCount(item.getCommentCount());
                        }

                        if(getItemCount() > i){
                            notifyItemChanged(i);
                        }
                    }
                }

            }
        }

        /**
         * Edit version: copies praise, content, weather, images and confused text, and leaves the
         * comment count and the date flags as they are.
         */
        public void refreshData(PracticeCommentItem item) {
            if(item != null && mKindList != null){
                for (int i = 0; i < mKindList.size(); i++) {
                    PracticeCommentItem commentItem = mKindList.get(i);
                    if(commentItem != null && commentItem.getId() == item.getId()){
                        commentItem.setIfPraise(item.getIfPraise());
                        commentItem.setPraiseCount(item.getPraiseCount());
                        commentItem.setContent(item.getContent());
                        commentItem.setWeather(item.getWeather());
                        commentItem.setImgList(item.getImgList());
                        commentItem.setConfused(item.getConfused());
                        if(getItemCount() > i){
                            notifyItemChanged(i);
                        }
                    }
                }

            }
        }


        /**
         * Sets confused text to "" on every row matching the id and rebinds only those rows.
         */
        public void refreshConfusedData(PracticeCommentItem item) {
            if(item != null && mKindList != null){
                for (int i = 0; i < mKindList.size(); i++) {
                    PracticeCommentItem commentItem = mKindList.get(i);
                    if(commentItem != null && commentItem.getId() == item.getId()) {
                        commentItem.setConfused("");

                        if (getItemCount() > i) {
                            notifyItemChanged(i);
                        }
                    }
                }

            }
        }

        public void deleteData(PracticeCommentItem item) {
            if(item != null && mKindList != null){
                // The loop walks backwards, so removing an entry does not shift the indices still
                // to be visited.
                for (int i = mKindList.size() - 1; i >= 0; i--) {
                    PracticeCommentItem commentItem = mKindList.get(i);
                    if(commentItem != null && commentItem.getId() == item.getId()){
                        mKindList.remove(commentItem);
                    }
                }

                // Grouping is recomputed from scratch, because removing the first item of a day or
                // year group would otherwise leave the next item flagged as a continuation.
                // Example: A(false), A(true); after the first is deleted, the remaining A is
                // recomputed to false. Afterwards mDate and mYear hold the last row's values,
                // ready for the next load-more.
                mYear = "";
                mDate = "";
                for (PracticeCommentItem commentItem : mKindList) {
                    if (commentItem == null) {
                        continue;
                    }
                    Date date = new Date(commentItem.getCreateTime());
                    String nowadays = DateUtils.getDayString(date);
                    if (TextUtils.equals(mDate, nowadays)) {
                        commentItem.setNowadays(true);
                    } else {
                        commentItem.setNowadays(false);
                        mDate = nowadays;
                    }

                    String year = DateUtils.convert2String(date, "yyyy");
                    if (TextUtils.equals(mYear, year)) {
                        commentItem.setThisYear(true);
                    } else {
                        commentItem.setThisYear(false);
                        mYear = year;
                    }
                }

                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false gives the row RecyclerView layout params without
            // attaching it yet, which onBindViewHolder needs in order to set topMargin.
            View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.view_diary_list_item, parent, false);
            // Every holder receives the shared state array and the fragment's click listener, so
            // clicks reach onItemClick with the bound item.
            DiaryViewHolder holder = new DiaryViewHolder(itemLayout, mTextStateList);
            holder.setOnItemClickListener(mOnItemClickListener);
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof BaseViewHolder) {
                BaseViewHolder baseViewHold = (BaseViewHolder) holder;
                if(baseViewHold.itemView != null){
                    ViewGroup.LayoutParams layoutParams = baseViewHold.itemView.getLayoutParams();
                    if(layoutParams instanceof RecyclerView.LayoutParams){
                        // Only the first row gets a 10dp top margin. Other rows are set back to 0
                        // because recycled holders can still carry the margin from an earlier
                        // first-row bind.
                        if(position == 0){
                            ((RecyclerView.LayoutParams)layoutParams).topMargin = mContext.getResources()
                                    .getDimensionPixelOffset(R.dimen.dp_10);
                        }else{
                            ((RecyclerView.LayoutParams)layoutParams).topMargin = 0;
                        }
                    }
                }
                // getItem returns null for a position outside the list, so update may receive a
                // null item.
                baseViewHold.update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        /**
         * Bounds-checked lookup: a position outside the list returns null instead of throwing.
         */
        private PracticeCommentItem getItem(int position) {
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids follow the position, not the item's id, so they change when rows are removed or
            // inserted above.
            return position;
        }
    }

    /**
     * A practice-share points result rebinds all rows. Posting to the handler moves that refresh
     * onto the handler's thread, whatever thread the callback arrives on. Other result types are
     * ignored.
     */
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {
            if(type == IntegralDisplayEntry.ENTRY_PRACTICE_SHARE){
                Logger.d("Shared, refresh list to PracticeDiaryFragment");
                if(mHandler != null){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mMyAdapter != null){
                                mMyAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

        }
    };

    /**
     * Reports a completed share with the signed-in user's id. A response leads to a
     * PracticeShareSuccessEvent, and failures are ignored without any UI change.
     */
    private void addPracticeShare(){
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().addPracticeShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        RxFlowableBus.getInstance().post(new PracticeShareSuccessEvent());
                    }
                });
    }

    /**
     * A null item returns before the loading dialog is shown. The dialog closes on both error and
     * completion. The row is not removed here: a successful response posts PracticeDeleteEvent,
     * and the subscription in initData removes it, as it does for deletes made on other screens.
     */
    private void deletePractice(PracticeCommentItem item, int position){
        if(item == null){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(item.getId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().deletePractice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);

                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        PracticeDeleteEvent event = new PracticeDeleteEvent(item);
                        RxFlowableBus.getInstance().post(event);
                    }
                });
    }

    /**
     * The caller has already updated the item before this request; a failure takes the like back.
     */
    private void addPracticePraise(final PracticeCommentItem item, final int position){
        // The request carries the signed-in user id and the practice id. onNext does nothing
        // because the caller has already applied the like to the item.
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(item.getId()));
        CommApiWrapper.getInstance().addPracticePraise(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Optional2<Object>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onError(Throwable t) {
                    // The check means the count is decremented only while the item is still marked
                    // liked; after a rollback has cleared the flag, a further error changes
                    // nothing.
                    if (item.getIfPraise() > 0) {
                        item.setIfPraise(0);
                        item.setPraiseCount(item.getPraiseCount() - 1);
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(item));
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Optional2<Object> objectOptional2) {

                }
            });

    }


}
