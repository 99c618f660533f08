/*
 * Displays the comments under one diary entry as a paged list fed by DiaryDetailsPresenter, with
 * this fragment acting as the presenter's view. onCreate reads the entry id from the
 * "type_comment_id" argument, and initialization passes it to the presenter before initData, so
 * the id is in place before any loading starts. Refresh results replace the held comment list and
 * load-more results extend it. After either, the adapter gets a new list holding every held
 * comment followed by one TitleItem footer. Paging is marked complete once the server-reported
 * count is no longer above the number of comments held.
 */
package com.nordalor.dsedu.module.practice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.image.ImageLoader;
import com.nordalor.dsedu.module.practice.presenter.DiaryDetailsPresenter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.DiaryDetailsContract;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DiaryDetailsFragment extends BaseRecyclerViewFragment<Object, DiaryDetailsPresenter> implements DiaryDetailsContract.View {

    /**
     * Comments received so far. Both success handlers rebuild the adapter list from this plus a
     * trailing footer, so the footer stays last after every refresh or append.
     */
    private List<PracticeCommentItem> mList = new ArrayList<>();
    /**
     * Entry id taken from the fragment arguments; it stays 0 when no arguments are passed or the
     * key is absent.
     */
    private int mPid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPid = arguments.getInt("type_comment_id");
        }
    }

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        return new MyAdapter(getActivity());
    }

    @Override
    protected void onRefreshing() {
        // The null check covers refresh calls that arrive before initialization has created the
        // presenter.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initialization() {
        // The view is attached and the id set before initData, so the presenter has both before it
        // starts.
        mPresenter = new DiaryDetailsPresenter();
        mPresenter.attachView(this);
        mPresenter.setPid(mPid);
        mPresenter.initData();
    }

    @Override
    public void onRefreshSuccess(Entities.PracticeBelowCommentBean item) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // Rows are replaced only when total is positive. Otherwise the held comments are cleared
        // and only the footer is kept.
        if (item != null && item.total > 0) {
            mList.clear();
            mList.addAll(item.items);
            List<Object> list = new ArrayList<>();
            list.addAll(mList);
            list.add(new TitleItem(""));
            mAdapter.setDatas(list);
            if (mPresenter != null) {
                // Example: count 25 with 10 comments held leaves paging open, while count 10 with
                // 10 held marks the list complete right after the refresh.
                if (item.count <= mList.size()) {
                    onComplete(true);
                }
            }
        } else {
            mList.clear();
            List<Object> list = new ArrayList<>();
            list.add(new TitleItem(""));
            mAdapter.setDatas(list);
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.PracticeBelowCommentBean beans) {
        if (mAdapter == null) {
            return;
        }
        // A null result leaves both the rows and the load-more state unchanged.
        if (beans != null) {
            mList.addAll(beans.items);
            List<Object> list = new ArrayList<>();
            list.addAll(mList);
            list.add(new TitleItem(""));
            mAdapter.setDatas(list);
            if (mPresenter != null) {
                // Worked example with count 25: a refresh of 10 plus a page of 10 gives 20 held,
                // so loading stays open. A further page of 5 makes 25 held, and onComplete(false)
                // ends paging.
                if (beans.count > mList.size()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        // A failure keeps the current rows and only ends the pending load-more state.
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        onRefreshFinish(false);
    }

    @Override
    protected void showEmptyContent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean isSwipe) {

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
    public void showMsg(String msg) {

    }


    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    /**
     * @Description: 日记评论列表适配器
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the item's class. String items get 1 (the no-more layout)
            // and TitleItem gets 2 (the footer layout). Anything else, including
            // PracticeCommentItem, falls through to the base type and the comment row layout.
            Object item = getItem(position);
            if (item instanceof String) {
                return 1;
            } else if (item instanceof TitleItem) {
                return 2;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1: {
                    View view = mInflater.inflate(R.layout.view_practice_detailes_nomore_item, parent, false);
                    return new NoMoreViewHolder(view);
                }
                case 2: {
                    View view = mInflater.inflate(R.layout.view_practice_detailes_footer_item, parent, false);
                    return new FooterHolder(view);
                }
                default: {
                    View view = mInflater.inflate(R.layout.view_practice_detailes_list_item, parent, false);
                    return new DetailesViewHolder(view);
                }
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            // Rows that are not a BaseRecyclerViewHolder, or that have no item, are left exactly
            // as inflated.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
                // The footer only registers three of its children as clickable; no text is bound
                // to it here.
                footerHolder.addOnClickListener(R.id.view_details_list_tv_last, R.id.view_details_list_tv_next, R.id.view_details_list_tv_more);
            } else if (holder instanceof DetailesViewHolder) {
                if (item instanceof PracticeCommentItem) {
                    final PracticeCommentItem practice = (PracticeCommentItem) item;
                    DetailesViewHolder detailesViewHolder = (DetailesViewHolder) holder;
                    // The like button and the content text are registered for clicks through the
                    // holder.
                    detailesViewHolder.addOnClickListener(R.id.view_iv_like_btn, R.id.view_tv_diary_content);
                    TextView view_tv_diary_content = (TextView) detailesViewHolder.getView(R.id.view_tv_diary_content);
                    TextView view_iv_comment_nickName = (TextView) detailesViewHolder.getView(R.id.view_iv_comment_nickName);
                    TextView view_iv_comment_time = (TextView) detailesViewHolder.getView(R.id.view_iv_comment_time);
                    CircleImageView view_iv_comment_head = (CircleImageView) detailesViewHolder.getView(R.id.view_iv_comment_head);
                    ImageView view_iv_like_btn = (ImageView) detailesViewHolder.getView(R.id.view_iv_like_btn);
                    TextView view_tv_comment_like_number = (TextView) detailesViewHolder.getView(R.id.view_tv_comment_like_number);
                    ImageLoader.loadImage(Glide.with(mContext), view_iv_comment_head, practice.getHeadIcon(), R.drawable.ic_avatar_empty_place);
                    view_tv_diary_content.setText(practice.getContent());
                    // An ifPraise of 0 or less shows the normal thumb; any positive value shows
                    // the clicked thumb.
                    if (practice.getIfPraise() <= 0) {
                        view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
                    } else {
                        view_iv_like_btn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.implement_icon_thumb_click));
                    }
                    view_iv_comment_nickName.setText(practice.getNickName());
                    // The creation time is shown as a date only, in yyyy-MM-dd form.
                    view_iv_comment_time.setText(DateUtils.convert2String(practice.getCreateTime(), "yyyy-MM-dd"));
                    // The praise count goes through Utils.getFormatedCount rather than being
                    // printed raw.
                    view_tv_comment_like_number.setText(Utils.getFormatedCount(mContext, practice.getPraiseCount()));
                }
            }
        }

        private static class DetailesViewHolder extends BaseRecyclerViewHolder {
            public DetailesViewHolder(View root) {
                super(root);
            }
        }

        private static class FooterHolder extends BaseRecyclerViewHolder {
            public FooterHolder(View root) {
                super(root);
            }
        }

        private static class NoMoreViewHolder extends BaseRecyclerViewHolder {
            public NoMoreViewHolder(View root) {
                super(root);
            }
        }
    }
}
