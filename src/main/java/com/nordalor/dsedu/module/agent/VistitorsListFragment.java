/*
 * Shows a paged list of visitor or bound-user records and lets the user open a visitor's home
 * page, the linked book or audio, or copy a nickname. onCreate reads the user id and jump type
 * from the arguments; initialization builds and attaches VistitorsListPresenter, hands it both
 * values and starts the first load. The presenter reports back through onRefreshSuccess,
 * onLoadMoreSuccess and the failure callbacks, which fill the adapter and drive the refresh and
 * load-more states. The nested adapter groups rows by day, showing a date label only on the first
 * row of each day. The jump type decides whether creation time or binding time is used for that
 * grouping and for the displayed times.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.VistitorsItem;
import com.nordalor.dsedu.module.agent.presenter.VistitorsListPresenter;
import com.nordalor.dsedu.module.contract.VistitorsListContract;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;

import java.util.Date;
import java.util.List;

public class VistitorsListFragment extends BaseRecyclerViewFragment<VistitorsItem, VistitorsListPresenter>
        implements VistitorsListContract.View {

    /**
     * Owner whose visitors are listed, read from "key_user_id"; stays 0 when no arguments are set.
     */
    private long mUserId;
    /**
     * A value of 1 makes the adapter use each item's creation time; any other value, including the
     * default 0, uses the binding time.
     */
    private int mJumpType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            this.mUserId = bundle.getLong("key_user_id");
            this.mJumpType = bundle.getInt("KEY_JUMP_TYPE");
        }
    }

    /**
     * 显示内容信息为空
     */
    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter<VistitorsItem> getRecyclerAdapter() {
        // The jump type is copied into the adapter only here, so the adapter keeps the value it
        // had when it was built.
        VistitorsAdapter adapter = new VistitorsAdapter(getActivity());
        adapter.setJumpType(mJumpType);
        return adapter;
    }

    @Override
    protected void onRefreshing() {
        if (null != mPresenter) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if (null != mPresenter) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initialization() {
        // The presenter is attached and given the user id and jump type before initData, so the
        // first request already sees both values.
        this.mPresenter = new VistitorsListPresenter();
        this.mPresenter.attachView(this);
        this.mPresenter.setUserId(mUserId);
        this.mPresenter.setJumpType(mJumpType);
        this.mPresenter.initData();

        if (null != mAdapter) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position, long itemId) {
                    // The click position is turned back into an item, and a null item ends the
                    // handler without action.
                    if (null != mAdapter && null != view) {
                        VistitorsItem item = mAdapter.getItem(position);
                        if (null == item) {
                            return;
                        }

                        int id = view.getId();
                        switch (id) {
                            case R.id.view_tv_attention_state:
                                // Tapping the attention-state view passes the visitor's nickname
                                // to StringUtils.copyTextToBoard instead of changing any follow
                                // state.
                                StringUtils.copyTextToBoard(item.getNickName());
                                break;
                            case R.id.view_iv_practice_det_head:
                                // 跳到主页面
                                long frontUserId = item.getFrontUserId();
                                // Only a positive front-user id opens the home page; 0 or negative
                                // ids are ignored.
                                if (frontUserId > 0) {
                                    HomePageActivity.show(mContext, frontUserId);
                                }
                                break;
                            // Class type 1 opens the book details and class type 2 opens the audio
                            // details. Any other type, or a missing book or audio object, does
                            // nothing.
                            case R.id.view_cd_jump_book:
                                // 跳到书籍
                                if (item.getClassType() == 1) {
                                    BookItem bookItem = item.getBook();
                                    if (null != bookItem) {
                                        AudioDetailsActivity.bookShow(mContext, bookItem);
                                    }
                                }
                                // 跳到音频
                                else if (item.getClassType() == 2) {
                                    AudioItem audioItem = item.getShortAudio();
                                    if (null != audioItem) {
                                        AudioDetailsActivity.audioShow(mContext, audioItem);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean success) {
        showEmptyView(false);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onRefreshSuccess(Entities.VistitorsBean bean) {
        if (null == mAdapter) {
            return;
        }
        // The refresh indicator is finished before the data is checked, so it also stops when the
        // result turns out to be empty.
        onRefreshFinish(true);
        showEmptyView(false);

        // A null bean, a null list or an empty list shows the empty view and returns before the
        // adapter is touched.
        if (null == bean || null == bean.items || bean.items.isEmpty()) {
            showEmptyContent();
            return;
        }

        if (mAdapter instanceof VistitorsAdapter) {
            ((VistitorsAdapter) mAdapter).setDatas(bean.items);
        }

        // 判断是否完成
        if (null != mPresenter) {
            // Paging ends once the presenter's page reaches totalPage. For example, with totalPage
            // 3 and page 3, onComplete(true) is called; with page 1, more pages stay loadable.
            if (bean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.VistitorsBean bean) {
        if (null == mAdapter || null == bean) {
            return;
        }
        if (mAdapter instanceof VistitorsAdapter) {
            ((VistitorsAdapter) mAdapter).addDatas(bean.items);
        }

        if (null != mPresenter) {
            // With totalPage 5 and page 2, the load-more is finished normally so the next page can
            // be requested. With page 5, onComplete(false) marks the end.
            if (bean.totalPage > mPresenter.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable t) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable t) {
        // A failed refresh stops the indicator first, then passes the error to
        // handlingErrorMessages for display.
        onRefreshFinish(false);
        // 错误信息提示
        handlingErrorMessages(t);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    /**
     * Adapter that sets each item's showTime flag before handing the list to the base class. The
     * flag is set by comparing the item's day with the previous row's day.
     */
    private static class VistitorsAdapter extends BaseRecyclerAdapter<VistitorsItem> {

        /**
         * Day key of the last row processed, formatted "yyyy.MM.dd". It is kept across setDatas
         * and addDatas so grouping continues over page boundaries.
         */
        private String mData;
        private int mJumpType = 0;

        public VistitorsAdapter(Context context) {
            super(context, 0);
        }

        public void setJumpType(int jumpType) {
            this.mJumpType = jumpType;
        }

        @Override
        public void setDatas(List<VistitorsItem> list) {
            if (null == list) {
                return;
            }
            // Cleared so the first row of a fresh list always shows its date.
            mData = null;
            for (int i = 0; i < list.size(); i++) {
                VistitorsItem item = list.get(i);
                if (null != item) {
                    String time = mJumpType == 1 ? DateUtils.convert2String(item.getCreateTime(), "yyyy.MM.dd") : DateUtils.convert2String(item.getBingdingTime(), "yyyy.MM.dd");
                    // Only the previous row is compared. For rows A (day X), B (day X), C (day Y),
                    // D (day X), the flags become true, false, true, true. TextUtils.equals also
                    // handles the initial null.
                    if (TextUtils.equals(mData, time)) {
                        item.setShowTime(false);
                    } else {
                        item.setShowTime(true);
                        mData = time;
                    }
                }
            }
            super.setDatas(list);
        }

        @Override
        public void addDatas(List<VistitorsItem> list) {
            if (null == list) {
                return;
            }
            // mData is not reset here. When a new page starts on the same day as the previous
            // page's last row, its first row hides its date label.
            for (int i = 0; i < list.size(); i++) {
                VistitorsItem item = list.get(i);
                if (null != item) {
                    String time = mJumpType == 1 ? DateUtils.convert2String(item.getCreateTime(), "yyyy.MM.dd") : DateUtils.convert2String(item.getBingdingTime(), "yyyy.MM.dd");
                    if (TextUtils.equals(mData, time)) {
                        item.setShowTime(false);
                    } else {
                        item.setShowTime(true);
                        mData = time;
                    }
                }
            }
            super.addDatas(list);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_vistitors_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, VistitorsItem itemData, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (null == itemData) {
                return;
            }

            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
            // Registers the three clickable child views so their taps reach the fragment's
            // onItemClick with that view's id.
            viewHolder.addOnClickListener(R.id.view_tv_attention_state, R.id.view_cd_jump_book, R.id.view_iv_practice_det_head);

            // 中间日期
            Date date = new Date();
            // Uses the same time source as the grouping in setDatas and addDatas, so the label
            // matches the day used for the showTime flag.
            long time = mJumpType == 1 ? itemData.getCreateTime() : itemData.getBingdingTime();
            date.setTime(time);
            viewHolder.setText(R.id.view_visitors_tv_days, DateUtils.getDay(date));
            // Visibility of the day label is tied to the showTime flag set during grouping.
            viewHolder.setGone(R.id.view_visitors_tv_days, itemData.isShowTime());

            ImageView viewHead = (ImageView) viewHolder.getView(R.id.view_iv_practice_det_head);
            ImageView viewCover = (ImageView) viewHolder.getView(R.id.viewHead);

            String userImg = itemData.getHeadIcon();
            String coverImg = "";
            String title = "";
            // Starts as a placeholder string. It is replaced by the author description or the
            // audio summary when non-empty, and cleared for class types other than 1 and 2.
            String userName = mContext.getString(R.string.common_no_message);
            String tips = "";
            boolean showCover = false;

            // 听书
            if (itemData.getClassType() == 1) {
                BookItem bookItem = itemData.getBook();
                if (null != bookItem) {
                    coverImg = bookItem.bookCover;
                    title = bookItem.bookName;
                    if (!TextUtils.isEmpty(bookItem.authorDescription)) {
                        userName = bookItem.authorDescription;
                    }
                    showCover = true;
                }
                if (null != itemData.getCatalog()) {
                    tips = itemData.getCatalog().title;
                }
            }
            // 音频
            else if (itemData.getClassType() == 2) {
                AudioItem audioItem = itemData.getShortAudio();
                if (null != audioItem) {
                    coverImg = audioItem.coverImage;
                    title = audioItem.title;
                    if (!TextUtils.isEmpty(audioItem.summary)) {
                        userName = audioItem.summary;
                    }
                    // Builds the tips text from class_crowd_for with the audio's remark, while for
                    // books it is the catalog title.
                    tips = mContext.getString(R.string.class_crowd_for, audioItem.remark);
                    showCover = true;
                }

            } else {
                userName = "";
            }
            // The book/audio card's visibility follows showCover, which is true only when the book
            // or audio object was present.
            viewHolder.setGone(R.id.view_cd_jump_book, showCover);

            int playTime = itemData.getBroadTime();
            viewHolder.setText(R.id.view_tv_practice_det_nickName, itemData.getNickName());
            // The play-duration label is shown only for a positive broadcast time, formatted
            // through DateUtils.getFormatTime.
            if (playTime > 0) {
                viewHolder.setVisible(R.id.viewVolume, true);
                // 播放时长
                viewHolder.setText(R.id.viewVolume, String.format(mContext.getString(R.string.common_play_time_message), DateUtils.getFormatTime(playTime)));
            } else {
                viewHolder.setVisible(R.id.viewVolume, false);
            }

            // 听众人群
            viewHolder.setText(R.id.viewCrowd, tips);

            // An empty cover URL shows the local placeholder drawable; otherwise Glide loads the
            // cover rounded by the dp_6 dimension.
            if (TextUtils.isEmpty(coverImg)) {
                viewCover.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bk_recommend_list_item_image));
            } else {
                ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), viewCover, coverImg, mContext.getResources().
                        getDimensionPixelOffset(R.dimen.dp_6));
            }

            ImageLoaderUtil.loadImage(Glide.with(mContext), viewHead, userImg, R.drawable.ic_avatar_empty_place);
            viewHolder.setText(R.id.viewTitle, title);
            viewHolder.setText(R.id.viewNickName, userName);

            // The bottom line is built as: HH:mm time, four spaces, the promotion-count text, and
            // optionally four more spaces and the inviter text.
            SpannableStringBuilder peopleUserBuilder = new SpannableStringBuilder();
            if (mJumpType == 1) {
                peopleUserBuilder.append(DateUtils.convert2String(itemData.getCreateTime(), "HH:mm"));
            } else {
                peopleUserBuilder.append(DateUtils.convert2String(itemData.getBingdingTime(), "HH:mm"));
            }
            peopleUserBuilder.append("    ");

            // The formatted count is wrapped in a SpannableString, and the count's own digits are
            // passed to Utils.setSearchTextColor with the item_text8 colour.
            String content = mContext.getString(R.string.common_promote_number_message, itemData.getPromotNum());
            //创建一个 SpannableString对象
            SpannableString sp = new SpannableString(content);
            //设置文本颜色
            Utils.setSearchTextColor(sp, content, String.valueOf(itemData.getPromotNum()), mContext.getResources().getColor(R.color.item_text8));
            peopleUserBuilder.append(sp);

            // The inviter text is appended only when the superior name is non-empty, so rows
            // without an inviter end after the count.
            if (!TextUtils.isEmpty(itemData.getSuperiorName())) {
                peopleUserBuilder.append("    ");
                peopleUserBuilder.append(mContext.getString(R.string.common_invite_people, itemData.getSuperiorName()));
            }
            viewHolder.setText(R.id.view_tv_practice_det_time, peopleUserBuilder);
        }
    }
}
