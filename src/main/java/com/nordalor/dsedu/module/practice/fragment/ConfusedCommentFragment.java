/*
 * Shows one question, received as a PracticeCommentItem argument, as a list header above its
 * comments, which ConfusedCommentViewModel loads page by page. A bottom sheet sends replies.
 * Tapping the header sets mType 1 with no target comment; tapping someone else's comment sets
 * mType 2 and remembers that comment, and onSubmit reads both. Tapping one's own comment offers
 * deletion. The question's author can delete the whole question from a popup, which posts a
 * ConfusedCommentDeleteEvent and closes the activity. Each refresh writes the new comment total
 * into the header and the shared item, then broadcasts it. Every network subscription is added to
 * the base class's mDisposables.
 */
package com.nordalor.dsedu.module.practice.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ConfusedDetailesViewHolder;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.CommentItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.databinding.ViewConfusedCommentHeadItemBinding;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.ConfusedCommentSuccessEvent;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.module.practice.viewmodel.ConfusedCommentViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 疑问评论列表
 */
public class ConfusedCommentFragment extends CommonRefreshFragment<ConfusedCommentViewModel, Entities.CommentBean, CommentItem>
        implements TiOnItemClickListener {

    /**
     * The question shown in the header. It is set from the arguments and later replaced by each
     * value from the view model's live data.
     */
    private PracticeCommentItem mCommentItem;
    /**
     * The comment being replied to. Null means the reply targets the question itself, so onSubmit
     * sends no commentId.
     */
    private CommentItem mChildCommentItem;
    /**
     * Sent as "type": 1 for a reply to the question, 2 for a reply to a comment.
     */
    private int mType;
    /**
     * Taken from the argument item in onCreate only. Later live-data updates to mCommentItem do
     * not change it.
     */
    private int mProjectId;
    private BottomSheetBar mBottomSheetBar;
    /**
     * Reply text, copied from the bottom sheet when commit is tapped and checked for emptiness in
     * onSubmit.
     */
    private String mSuggest;
    /**
     * Held as a field so the popup's own click handler can dismiss it.
     */
    private CommonPopupWindow window;
    private ViewConfusedCommentHeadItemBinding mHeadItemBinding;

    /**
     * Only a PracticeCommentItem under "key_jump_serializable" is accepted. Otherwise mCommentItem
     * stays null, and initData then adds no header and never starts loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("key_jump_serializable");
            if (serializable instanceof PracticeCommentItem) {
                mCommentItem = (PracticeCommentItem) serializable;
                mProjectId = mCommentItem.getId();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh is off. The list is reloaded only by the view model, at start and after
        // a reply or comment deletion succeeds.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.recyclerView.addItemDecoration(new ListDividerItemDecoration(mFragmentActivity, DividerItemDecoration.VERTICAL));
        mBottomSheetBar = BottomSheetBar.delegation(getActivity());
        mBottomSheetBar.setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSuggest = mBottomSheetBar.getSuggest();
                onSubmit();
            }
        });
        // The header binding is inflated only when an adapter exists, and it is wired and attached
        // only when a question was passed.
        if (mAdapter != null) {
            mHeadItemBinding = ViewConfusedCommentHeadItemBinding.inflate(LayoutInflater.from(mFragmentActivity));
            if (mCommentItem != null) {
                mHeadItemBinding.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more icon opens a delete popup. Any other click routed through the
                        // header listener starts a reply to the question.
                        if (v.getId() == R.id.view_iv_diary_more) {
                            int popupWidth = getResources().getDimensionPixelSize(R.dimen.dp_80);
                            int popupHeight = getResources().getDimensionPixelSize(R.dimen.dp_30);
                            // The popup size comes from the dp_80 and dp_30 dimensions. A new
                            // instance is built on every tap and replaces the one in the field.
                            window = new CommonPopupWindow(mFragmentActivity, R.layout.view_popup_practice2,
                                    popupWidth, popupHeight) {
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
                                                // The popup is closed before the request starts.
                                                // deletePractice reads mCommentItem at click time,
                                                // so it uses the latest live-data value.
                                                if (window != null) {
                                                    window.getPopupWindow().dismiss();
                                                }
                                                deletePractice(mCommentItem);
                                            }
                                        });
                                    }
                                }
                            };
                            // The popup sits to the right of the more icon, centered vertically,
                            // with no extra offset.
                            CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_RIGHT | CommonPopupWindow.LayoutGravity.CENTER_VERT);
                            window.showBashOfAnchor(v, layoutGravity, 0, 0);
                        } else {
                            if (mCommentItem != null) {
                                // Resets to a top-level reply. Clearing mChildCommentItem keeps a
                                // commentId left over from an earlier comment reply out of the
                                // request.
                                mType = 1;
                                mChildCommentItem = null;
                                mBottomSheetBar.show("");
                            }
                        }
                    }
                });
                mAdapter.setHeaderView(mHeadItemBinding.getRoot());
                // The pid must be set before initData so the first load fetches this question's
                // comments.
                mViewModel.setPid(mCommentItem.getId());
                mViewModel.initData();
            }
        }
    }

    /**
     * Sends state "2" and the question id to editorConfused, with a loading dialog shown while the
     * request runs.
     */
    private void deletePractice(PracticeCommentItem item) {
        if (item == null) {
            return;
        }
        // The reply sheet is closed so it does not stay over the loading dialog.
        hideInputMethod();
        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(2));
        params.put("pid", String.valueOf(item.getId()));
        showCommonLoadingDialog("");
        CommApiWrapper
                .getInstance()
                .editorConfused(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> commentBeanOptional2) {
                        dismissCommonLoadingDialog();
                        // The delete event is posted before finishing so other screens can drop
                        // this question. On error the dialog closes, the user is told and the
                        // screen stays open.
                        RxBus.getInstance().post(new ConfusedCommentDeleteEvent(item));
                        mFragmentActivity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                        Utils.showToast("删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Empty text only shows a toast, and a missing question stops silently. The form carries
     * projectId, type, content and the current user id. commentId is added only for comment
     * replies: a reply to comment 42 sends type "2" and commentId "42".
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mSuggest)) {
            Utils.showToast(R.string.sending_content_cannot_be_empty);
            return;
        }
        if (mCommentItem == null) {
            return;
        }
        hideInputMethod();
        HashMap<String, String> map = new HashMap<>();
        map.put("projectId", String.valueOf(mProjectId));
        map.put("type", String.valueOf(mType));
        map.put("content", mSuggest);
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        if (mChildCommentItem != null) {
            map.put("commentId", String.valueOf(mChildCommentItem.getId()));
        }
        showCommonLoadingDialog("");
        CommApiWrapper
                .getInstance()
                .addConfusedComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> commentBeanOptional2) {
                        // On success the sheet is cleared and the list reloaded. onRefreshSuccess
                        // then shows the new comment and the updated total.
                        if (mBottomSheetBar != null) {
                            mBottomSheetBar.clear();
                        }
                        dismissCommonLoadingDialog();
                        Utils.showToast(R.string.common_sent_successfully);
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed, and the sheet keeps its text.
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any exception thrown while dismissing the sheet is caught and printed, so the request that
     * follows still runs.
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

    @Override
    protected BaseRecyclerAdapter<CommentItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity, this);
    }

    /**
     * The refresh state is closed even for a null bean, so the indicator never stays stuck.
     */
    @Override
    protected void onRefreshSuccess(Entities.CommentBean bean) {
        onRefreshFinish(true);
        if (bean == null || mAdapter == null) {
            return;
        }

        if (mHeadItemBinding != null) {
            mHeadItemBinding.viewTvDiaryCommentNumber.setText(Utils.getFormatedCount(mFragmentActivity, bean.total));
        }

        // The new total is stored on the shared question item and broadcast, so other screens
        // holding that item can show the new count.
        if (mCommentItem != null) {
            mCommentItem.setConfusedCommentCount(bean.total);
            RxBus.getInstance().post(new ConfusedCommentSuccessEvent(mCommentItem));
        }
        mAdapter.setDatas(bean.items);
        // With totalPage 2 after loading page 1, load-more stays open; with totalPage 1 the list
        // is marked complete.
        if (bean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CommentBean bean) {
        // A null response or missing adapter still ends load-more as successful, but nothing is
        // appended.
        if (bean == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }

        mAdapter.addDatas(bean.items);
        // More pages remain while totalPage is above the view model's page; otherwise loading is
        // marked complete.
        if (bean.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    @Override
    protected void initObservable() {
        super.initObservable();
        // Each question value from the view model replaces mCommentItem and refills the header.
        // The date is shown in "yyyy年MM月dd日" format, and the more icon is visible only when the
        // question's user id matches the logged-in user.
        mViewModel.getCommentItemMutableLiveData().observe(this, new androidx.lifecycle.Observer<PracticeCommentItem>() {
            @Override
            public void onChanged(PracticeCommentItem item) {
                mCommentItem = item;
                if (mCommentItem != null && mHeadItemBinding != null) {
                    mHeadItemBinding.viewTvConfusedCommentHeadTime.setText(DateUtils.convert2String(mCommentItem.getCreateTime(), "yyyy年MM月dd日"));
                    mHeadItemBinding.viewTvConfusedCommentHeadTitle.setText(mCommentItem.getConfused());
                    mHeadItemBinding.viewTvDiaryCommentNumber.setText(Utils.getFormatedCount(mFragmentActivity, mCommentItem.getConfusedCommentCount()));
                    mHeadItemBinding.viewIvDiaryMore.setVisibility(mCommentItem.getFrontUserId() == AccountUtils.getUserId() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    protected Class<ConfusedCommentViewModel> onBindViewModel() {
        return ConfusedCommentViewModel.class;
    }

    /**
     * Only taps on a comment's content view with a CommentItem payload are handled.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (view == null) {
            return;
        }

        if (view.getId() == R.id.view_tv_diary_content && data instanceof CommentItem) {
            CommentItem item = (CommentItem) data;
            // Authors of a comment get the delete dialog. Anyone else starts a type 2 reply to it,
            // with a hint naming its author's nickname.
            if (item.getFrontUserId() == AccountUtils.getUserId()) {

                showDeleteComment(item);
            } else {
                mType = 2;
                mChildCommentItem = item;
                mBottomSheetBar.show(getString(R.string.common_reply_message, item.getNickName()));
            }
        }
    }

    /**
     * Nothing is shown once the activity is gone or finishing, so the dialog is never attached to
     * a dead window.
     */
    private void showDeleteComment(final CommentItem commentItem) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        String[] items = getResources().getStringArray(R.array.common_delete_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the first entry of common_delete_items deletes. Any other entry, or the
                // negative button, just closes the dialog.
                if (which == 0) {
                    deleteComment(commentItem);
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    /**
     * Deletes by the current user id and the comment id without a loading dialog. On success the
     * list reloads so the count and rows update.
     */
    private void deleteComment(CommentItem item) {
        CommApiWrapper
                .getInstance()
                .deleteConfusedComment(AccountUtils.getUserId(), item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> commentBeanOptional2) {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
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
     * Registers itself as the header callback, so the header row is built from the view attached
     * in initData.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<CommentItem>
            implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        private TiOnItemClickListener mTiOnItemClickListener;

        public MyAdapter(Context context, TiOnItemClickListener listener) {
            super(context, 1);
            mTiOnItemClickListener = listener;
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.view_practice_detailes_list_item, viewGroup, false);
            // Each row holder forwards its clicks to the fragment's onItemClick through the
            // listener passed in.
            ConfusedDetailesViewHolder viewHolder = new ConfusedDetailesViewHolder(view, 1);
            viewHolder.setTiOnItemClickListener(mTiOnItemClickListener);
            return viewHolder;
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CommentItem item, int position) {
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }
            BaseViewHolder holderWrapper = (BaseViewHolder) holder;
            // Binding is delegated to the holder's update method; holders of any other type are
            // skipped.
            holderWrapper.update(item, position, 0, false);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup head) {
            if (mHeaderView != null) {
                // The header binding is inflated with no parent, so its root has no RecyclerView
                // layout params. These make it full width and as tall as its content.
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }

    }
}
