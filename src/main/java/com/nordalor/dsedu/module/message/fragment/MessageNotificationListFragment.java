/*
 * A paged list of message notifications, driven by MessageNotificationPresenter through the
 * MessageNotifcationContract.View callbacks. A refresh asks the presenter for the first data and
 * also calls readKey; after readKey succeeds, an event is posted on RxFlowableBus. A refresh
 * result replaces the adapter data and a load-more result appends to it. Both compare totalPage
 * with the presenter's page to decide whether more pages remain. Tapping a row opens a comment
 * detail screen chosen by the row's type, and a ConfusedCommentDeleteEvent on RxBus triggers a
 * fresh refresh.
 */
package com.nordalor.dsedu.module.message.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.MessageNotItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.SendMessageNotEvent;
import com.nordalor.dsedu.module.contract.MessageNotifcationContract;
import com.nordalor.dsedu.module.message.presenter.MessageNotificationPresenter;
import com.nordalor.dsedu.module.practice.ConfusedCommentActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.ui.PracticeDetailsActivity;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.view.EmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MessageNotificationListFragment extends BaseRecyclerViewFragment<MessageNotItem, MessageNotificationPresenter> implements MessageNotifcationContract.View {
    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<MessageNotItem> getRecyclerAdapter() {
        return new MessageAdapter(getActivity());
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    /**
     * Each pull to refresh reloads the list and also calls readKey on the presenter.
     */
    @Override
    protected void onRefreshing() {
        if (mPresenter != null) {
            mPresenter.refreshData();
            mPresenter.readKey();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    /**
     * 清空消息
     */
    public void clearList() {
        if (mPresenter != null) {
            mPresenter.clearList();
        }
    }

    @Override
    protected void initialization() {
        if (mRoot != null) {
            mRoot.setBackgroundResource(R.color.item_text4);
        }
        // The presenter is attached to this view before initData, so its results can be delivered
        // back through the callbacks below.
        mPresenter = new MessageNotificationPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
        // The click listener is only set if the base class has already created the adapter at this
        // point.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (mAdapter == null) {
                        return;
                    }
                    if (view == null) {
                        return;
                    }
                    MessageNotItem item = mAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    // Rows without a positive comment id have no detail screen, so taps on them do
                    // nothing.
                    if (item.getPracticeCommentId() <= 0) {
                        return;
                    }
                    PracticeCommentItem practiceCommentItem = new PracticeCommentItem();
                    practiceCommentItem.setId(item.getPracticeCommentId());
                    practiceCommentItem.setBookTitle(item.getTitle());
                    practiceCommentItem.setCatalogTitle(item.getChapterTitle());
                    // Type 4 rows open ConfusedCommentActivity, and every other type opens
                    // PracticeDetailsActivity. Both screens receive the same item, built from the
                    // comment id and the book and chapter titles.
                    if (item.getType() == 4) {
                        ConfusedCommentActivity.show(getActivity(), practiceCommentItem);
                    } else {
                        PracticeDetailsActivity.show(getActivity(), practiceCommentItem);
                    }
                }
            });
        }
        // Delete events are received off the main thread and observed on the main thread, so
        // refreshData is called on the UI thread. The subscription is kept in mCompositeDisposable
        // together with the fragment's other subscriptions.
        Disposable disposable = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override
                    public void accept(ConfusedCommentDeleteEvent event) throws Exception {
                        if (event != null && mPresenter != null) {
                            mPresenter.refreshData();
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isError) {
        showEmptyView(false);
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
    public void onClearListSuccess(Object obj) {

    }

    @Override
    public void onRefreshSuccess(Entities.MessageNotBean item) {
        if (mAdapter == null) {
            return;
        }
        // The refresh indicator is finished first, so it stops even when the result turns out to
        // be empty.
        onRefreshFinish(true);
        showEmptyView(false);
        // A null result, a total of zero or less, or a missing or empty item list all show the
        // empty view instead of rows.
        if (item == null || item.total <= 0 || item.items == null || item.items.isEmpty()) {
            showEmptyContent();
            return;
        }
        mAdapter.setDatas(item.items);
        // If the last page has already been reached, loading more is marked complete. For example,
        // totalPage 1 with presenter page 1 stops further loads.
        if (mPresenter != null && item.totalPage <= mPresenter.getPage()) {
            onComplete(true);
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.MessageNotBean item) {
        if (mAdapter == null) {
            return;
        }
        // A null result returns without calling onLoadMoreFinish or onComplete.
        if (item == null) {
            return;
        }
        mAdapter.addDatas(item.items);
        if (mPresenter != null) {
            // More pages remain only while totalPage exceeds the presenter's page. For example,
            // totalPage 3 at page 2 keeps loading, and at page 3 the list is marked complete.
            if (item.totalPage > mPresenter.getPage()) {
                onLoadMoreFinish(true);
                return;
            }
            onComplete(false);
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        // The refresh indicator is stopped before the error is handed to the base class's error
        // handling.
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    @Override
    public void onReadKeySuccess(Object item) {
        //发送消息通知事件
        RxFlowableBus.getInstance().post(new SendMessageNotEvent());
    }

    private static class MessageAdapter extends BaseRecyclerAdapter<MessageNotItem> {
        public MessageAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // The same row layout is used for every view type.
            View layoutView = mInflater.inflate(R.layout.view_message_not_list_item, parent, false);
            return new BaseRecyclerViewHolder(layoutView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MessageNotItem model, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (model == null) {
                return;
            }
            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
            ImageView mImageView = viewHolder.getView(R.id.view_iv_message_circle_head);
            // The avatar is loaded through Glide, with the empty-avatar drawable as its
            // placeholder.
            ImageLoaderUtil.loadImage(Glide.with(mContext), mImageView, model.getHeadIcon(), R.drawable.ic_avatar_empty_place);
            // Types select the row layout. Type 1 uses the like icon and the liked text. Types 2
            // and 4 use the reply text and the description. Any other type has empty state text,
            // and its description is passed true only when there is content. For example, empty
            // content passes false for the description.
            if (model.getType() == 1) {
                //点赞
                viewHolder.setGone(R.id.view_tv_message_description, false);
                viewHolder.setGone(R.id.view_iv_message_like, true);
                viewHolder.setText(R.id.view_tv_message_state, mContext.getString(R.string.common_liked));
            } else if (model.getType() == 2 || model.getType() == 4) {
                //评论or回复
                viewHolder.setText(R.id.view_tv_message_state, mContext.getString(R.string.common_message_reply_you));
                viewHolder.setGone(R.id.view_iv_message_like, false);
                viewHolder.setGone(R.id.view_tv_message_description, true);
                viewHolder.setText(R.id.view_tv_message_description, model.getContent());
            } else {
                viewHolder.setText(R.id.view_tv_message_state,"");
                viewHolder.setText(R.id.view_tv_message_description, model.getContent());
                viewHolder.setGone(R.id.view_tv_message_description, !TextUtils.isEmpty(model.getContent()));
                viewHolder.setGone(R.id.view_iv_message_like, false);

            }
            viewHolder.setText(R.id.view_tv_message_nickName, model.getNickName());
            // The class label is set only when both titles are present. It is formatted as
            // "#title-chapter#", so "Maths" and "Unit 2" give "#Maths-Unit 2#".
            if (!TextUtils.isEmpty(model.getTitle()) && !TextUtils.isEmpty(model.getChapterTitle())) {
                viewHolder.setText(R.id.view_tv_message_className, String.format("#%1$s-%2$s#", model.getTitle(), model.getChapterTitle()));
                viewHolder.setGone(R.id.view_tv_message_className, true);
            } else {
                viewHolder.setGone(R.id.view_tv_message_className, false);
            }
            // The creation time is shown in the pattern "yyyy/MM/dd HH:mm".
            viewHolder.setText(R.id.view_tv_message_time, DateUtils.convert2String(model.getCreateTime(), "yyyy/MM/dd HH:mm"));
        }
    }
}
