/*
 * Lists one user's service notes in a paged list with pull-to-refresh and load-more. `show` passes
 * the user id as an extra. `initialization` builds the presenter, gives it the id and starts the
 * first load. The presenter reports back through `onRefreshSuccess` and `onLoadMoreSuccess`, and
 * each compares the response's `totalPage` with the presenter's current page to decide whether
 * more pages remain. A successful add reaches `onAddUserNotesSuccess`, which posts
 * `AddUserNotesSuccessEvent` on RxBus; the subscription made in `initialization` catches that
 * event and refreshes the list.
 */
package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.NotesItem;
import com.nordalor.dsedu.event.AddUserNotesSuccessEvent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.ServiceNotesListContact;
import com.nordalor.dsedu.mvp.info.fragment.RemarkSubmitFragment;
import com.nordalor.dsedu.mvp.info.presenter.ServiceNotesListPresenter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ServiceNotesListActivity extends BaseRecyclerViewActivity<NotesItem, ServiceNotesListPresenter> implements ServiceNotesListContact.View {


    /**
     * A null context returns without starting anything; `FLAG_ACTIVITY_NEW_TASK` lets a context
     * that is not an Activity start this screen.
     */
    public static void show(Context context, long userId) {
        if (context == null) return;
        Intent intent = new Intent(context, ServiceNotesListActivity.class);
        intent.putExtra("key_user_id", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int leftImage, int title, Bundle data) {
        super.onActionBarClicked(leftImage, title, data);
        // The superclass handles every click; only a click reported with `leftImage` 1019 also
        // opens the remark dialog.
        if (leftImage == 1019) {
            RemarkSubmitFragment.newInstance().show(getSupportFragmentManager(), "RemarkSubmitFragment2");
        }
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<NotesItem> getRecyclerAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected void onRefreshing() {
        if (mPresenter != null) mPresenter.refreshData();
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) mPresenter.loadMore();
    }

    @Override
    protected void initialization() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        if (mActionBarView != null)
            mActionBarView.initialize(ActionBarView.TYPE_SAVE
                    , ActionBarView.FLAG_BACK, 0, getString(R.string.subordinate_service_notes), R.color.navigate_tabitem_text, getString(R.string.common_add_message));
        // Falls back to -1 when the extra is absent, and that value is still handed to the
        // presenter.
        long userId = intent.getLongExtra("key_user_id", -1L);
        // The presenter gets its view and user id before `initData` is called, so the first load
        // runs with both in place.
        mPresenter = new ServiceNotesListPresenter();
        mPresenter.attachView(this);
        mPresenter.setUserId(userId);
        mPresenter.initData();

        // Each `AddUserNotesSuccessEvent`, whether posted from this screen or another, triggers a
        // refresh; the disposable goes into `mCompositeDisposable` with the activity's other
        // subscriptions.
        Disposable disposable = RxBus.getInstance().toObservable(AddUserNotesSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddUserNotesSuccessEvent>() {
                    @Override
                    public void accept(AddUserNotesSuccessEvent event) throws Exception {
                        if (mPresenter != null) mPresenter.refreshData();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean animation) {
        showEmptyView(false);
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void onRefreshSuccess(Entities.NotesBean bean) {
        // Without an adapter the response is dropped entirely.
        if (mAdapter == null) return;
        onRefreshFinish(true);
        showEmptyView(false);
        // Example: if `total` is 25, `totalPage` is 3 and the presenter is on page 1, the list is
        // replaced and load-more stays open; if the presenter is on page 3, `onComplete(true)`
        // ends paging. A null bean or a `total` of 0 shows the empty view instead.
        if (bean != null && bean.total > 0) {
            mAdapter.setDatas(bean.items);
            if (mPresenter != null && bean.totalPage <= mPresenter.getPage())
                onComplete(true);
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.NotesBean bean) {
        // New items are appended. With `totalPage` 3, being on page 2 re-arms load-more, while
        // being on page 3 calls `onComplete(false)`.
        if (mAdapter != null && bean != null) {
            mAdapter.addDatas(bean.items);
            if (mPresenter != null) {
                if (bean.totalPage > mPresenter.getPage()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        // Unlike a load-more failure, a refresh failure also passes the error to
        // `handlingErrorMessages`.
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    public void addNotes(String notes) {
        // `TextUtils.isEmpty` is true for both null and "", so neither reaches the presenter.
        if (TextUtils.isEmpty(notes)) return;
        if (mPresenter != null) mPresenter.addUserNotes(notes);
    }

    @Override
    public void onAddUserNotesSuccess(Object o) {
        // The list is not refreshed here directly; the RxBus subscription set up in
        // `initialization` does that when this event arrives.
        RxBus.getInstance().post(new AddUserNotesSuccessEvent());
    }

    @Override
    public void onSubmitLoading() {
    }

    @Override
    public void onHideSubmitLoading() {
    }

    /**
     * Has one row type: an avatar with a placeholder while Glide loads, the nickname, the creation
     * time and the remark text.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<NotesItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_subordinate_info_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NotesItem item, int position) {
            // Holders of any other type are left unbound.
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            BaseRecyclerViewHolder baseRecyclerViewHolder = ((BaseRecyclerViewHolder) holder);
            ImageView iv_comment_head = (ImageView) baseRecyclerViewHolder.getView(R.id.view_iv_comment_head);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_avatar_empty_place);
            Glide.with(mContext).load(item.getHeadIcon()).apply(options).into(iv_comment_head);
            baseRecyclerViewHolder.setText(R.id.view_iv_comment_nickName, item.getNickName());
            // `createTime` is shown down to the minute through `DateUtils`.
            baseRecyclerViewHolder.setText(R.id.view_iv_comment_time, DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            baseRecyclerViewHolder.setText(R.id.view_tv_diary_content, item.getRemark());
        }
    }
}
