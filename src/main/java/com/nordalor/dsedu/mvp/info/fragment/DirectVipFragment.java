/*
 * Shows one page of a user's team members, filtered by a type from the fragment arguments, in a
 * paged list fed by ImmediateMemberPresenter. onCreate reads the type and user id. initHeader adds
 * a header with a spinner for a selection type and two sort toggles. initialization wires row
 * clicks and gives the presenter its type, user id, selection and rank before the first load. A
 * spinner choice or a sort tap changes the presenter's state and then reloads. The refresh and
 * load-more callbacks fill the adapter and compare totalPage with the presenter's page to stop
 * paging. The sort toggles share mIsTime, mIsDown and mIsDown2; queryData repaints the header from
 * them.
 */
package com.nordalor.dsedu.mvp.info.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BindUserItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.ImmediateMemberContact;
import com.nordalor.dsedu.mvp.info.SubordinateInfoActivity;
import com.nordalor.dsedu.mvp.info.presenter.ImmediateMemberPresenter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.EmptyView;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 直接Vip、间接Vip...
 */
public class DirectVipFragment extends BaseRecyclerViewFragment<BindUserItem, ImmediateMemberPresenter> implements ImmediateMemberContact.View {

    /**
     * Comes from KEY_JUMP_TYPE and is -1 when the arguments lack it; it is handed to the presenter
     * as its type.
     */
    private int mType;
    /**
     * The spinner position, 0 until the user picks one.
     */
    private int mSelectType;
    /**
     * The team owner's id, -1 when the arguments lack it.
     */
    private long mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields keep Java's default of 0 instead of the -1 fallbacks.
        if (bundle != null) {
            mType = bundle.getInt("KEY_JUMP_TYPE", -1);
            mUserId = bundle.getLong("key_user_id", -1);
        }
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<BindUserItem> getRecyclerAdapter() {
        return new MyAdapter(getActivity());
    }

    @Override
    protected void onRefreshing() {
        if (mPresenter != null)
            mPresenter.refreshData();
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) mPresenter.loadMore();
    }

    private View mHeadView;

    @Override
    protected void initHeader() {
        super.initHeader();
        // The header is inflated without a parent and then added to the base class's header
        // container, which is made visible.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.view_member_info_head_item, null);
        mView_base_head_recycle.addView(mHeadView);
        mView_base_head_recycle.setVisibility(View.VISIBLE);
        mView_nice_spinner = mHeadView.findViewById(R.id.view_nice_spinner);
        mView_nice_spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                Logger.d("spinner position:" + position);

                // The position is stored even when no presenter exists yet, so initialization can
                // still pass it on later.
                mSelectType = position;
                if (mPresenter != null) {
                    // The presenter's filter is updated first, then the loading view is hidden and
                    // the list jumps to the top. autoRefresh on the refresh layout then starts the
                    // reload with the new filter.
                    mPresenter.setSelectType(mSelectType);
                    hideLoading(true);
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.autoRefresh();
                }
            }
        });

        // 时间、级别 排序
        mView_rl_time = mHeadView.findViewById(R.id.view_rl_time);
        // Both sort headers use the fragment as their click listener, so taps land in onClick
        // below.
        mView_rl_time.setOnClickListener(this);
        mView_rl_time2 = mHeadView.findViewById(R.id.view_rl_time2);
        mView_rl_time2.setOnClickListener(this);

        mView_iv_state = (ImageView) mHeadView.findViewById(R.id.view_iv_state);
        mView_iv_state2 = (ImageView) mHeadView.findViewById(R.id.view_iv_state2);
    }

    /**
     * mIsTime marks which sort header is active (true for view_rl_time); mIsDown and mIsDown2 hold
     * each header's direction flag.
     */
    private boolean mIsTime = false;
    private boolean mIsDown = false;
    private boolean mIsDown2 = false;

    /**
     * 更新排序选中状态和图标
     */
    private void queryData() {
        // Updates the header selected state that onClick reads back through isSelected on the next
        // tap. The active header is selected and shows its direction icon, while the other is
        // deselected and shows ic_time_pressed.
        if (mIsTime) {
            mView_iv_state2.setImageResource(R.drawable.ic_time_pressed);
            mView_rl_time.setSelected(true);
            mView_rl_time2.setSelected(false);
            // A true flag shows ic_pressed_2 and a false flag shows ic_pressed_1; the second
            // header follows the same rule with mIsDown2.
            mView_iv_state.setImageDrawable(mIsDown ? getResources().getDrawable(R.drawable.ic_pressed_2) : getResources().getDrawable(R.drawable.ic_pressed_1));
        } else {
            mView_rl_time.setSelected(false);
            mView_rl_time2.setSelected(true);
            mView_iv_state.setImageResource(R.drawable.ic_time_pressed);
            mView_iv_state2.setImageDrawable(mIsDown2 ? getResources().getDrawable(R.drawable.ic_pressed_2) : getResources().getDrawable(R.drawable.ic_pressed_1));
        }
    }

    private NiceSpinner mView_nice_spinner;

    private ImageView mView_iv_state;

    private ImageView mView_iv_state2;

    // 排序
    private View mView_rl_time;
    private View mView_rl_time2;

    /**
     * 切换排序方式
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.view_rl_time:
                // Tapping the unselected header makes it active, sets its flag true and sets rank
                // 1. Tapping it again flips the flag, so taps give ranks 1, 2, 1 and so on.
                if (!v.isSelected()) {
                    mIsDown = true;
                    mIsTime = true;
                    mPresenter.setRankType(1);
                } else {
                    mIsDown = !mIsDown;
                    mPresenter.setRankType(mIsDown ? 1 : 2);
                }
                // The repaint comes before the reload, so the selected state is already correct
                // when the next tap checks it.
                queryData();
                mPresenter.refreshData();
                break;
            case R.id.view_rl_time2:
                // The second header works the same way with ranks 3 and 4; for example, tap, tap
                // gives 3 and then 4.
                if (!v.isSelected()) {
                    mIsDown2 = true;
                    mIsTime = false;
                    mPresenter.setRankType(3);
                } else {
                    mIsDown2 = !mIsDown2;
                    mPresenter.setRankType(mIsDown2 ? 3 : 4);
                }
                queryData();
                mPresenter.refreshData();
                break;
        }
    }


    @Override
    protected void initialization() {
        // The empty view gets a transparent background and a custom top offset equal to the dp_36
        // dimension in pixels.
        if (mEmptyView != null) {
            mEmptyView.setCustomBackground(Color.TRANSPARENT);
            int top = getResources().getDimensionPixelOffset(R.dimen.dp_36);
            mEmptyView.setCustomTop(top);
        }

        if (mAdapter != null)
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i, long l) {
                    // Dispatches on the tapped view's id. view_cl_copy copies the nickname and
                    // view_ll_rj opens HomePageActivity. Any other view, such as the row itself,
                    // opens SubordinateInfoActivity. Those two child ids reach here because the
                    // adapter registers them with addOnClickListener.
                    if (mAdapter == null || view == null) return;
                    BindUserItem item = mAdapter.getItem(i);
                    if (item != null) {
                        int id = view.getId();
                        switch (id) {
                            case (R.id.view_cl_copy):
                                StringUtils.copyTextToBoard(item.getNickName());
                                break;
                            case (R.id.view_ll_rj):
                                HomePageActivity.show(getActivity(), item.getId());
                                break;
                            default:
                                SubordinateInfoActivity.show(getActivity(), item.getId());
                                break;
                        }
                    }
                }
            });

        // All filter state is set before initData, so the first load uses the spinner position
        // held so far. Rank 0 is the starting order, used until a sort header is tapped.
        mPresenter = new ImmediateMemberPresenter();
        mPresenter.attachView(this);
        mPresenter.setType(mType);
        mPresenter.setUserId(mUserId);
        mPresenter.setSelectType(mSelectType);
        mPresenter.setRankType(0);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isRefreshing) {
        showEmptyView(false);
    }

    @Override
    public void onRefreshSuccess(Entities.BindUserBean bindUserBean) {
        if (mAdapter == null) return;

        // The refresh indicator is stopped before the result is checked, so an empty reply also
        // ends it.
        onRefreshFinish(true);

        showEmptyView(false);

        // A null bean or a total of 0 shows the empty message, and the previous rows are left in
        // the adapter.
        if (bindUserBean != null && bindUserBean.total > 0) {
            mAdapter.setDatas(bindUserBean.items);

            // For example, totalPage 2 while the presenter is on page 2 ends paging at once
            // through onComplete(true).
            if (mPresenter != null && bindUserBean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }

            return;
        }
        showEmptyContent();
    }

    @Override
    public void onLoadMoreSuccess(Entities.BindUserBean bindUserBean) {
        // A null bean returns before touching the footer.
        if (mAdapter == null || bindUserBean == null) return;

        mAdapter.addDatas(bindUserBean.items);
        if (mPresenter != null) {
            // For example, with totalPage 4, page 3 keeps load-more available, while page 4 ends
            // paging through onComplete(false).
            if (bindUserBean.totalPage > mPresenter.getPage()) {
                // 加载更多完成
                onLoadMoreFinish(true);
            } else {
                // 完成
                onComplete(false);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        // The indicator is stopped first, and then the error goes to the base class's handler.
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void showMsg(String s) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        // Returns no listener for the empty view.
        return null;
    }

    /**
     * Binds one BindUserItem per row, using layout view_member_info_item.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<BindUserItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int i) {
            View itemView = mInflater.inflate(R.layout.view_member_info_item, viewGroup, false);
            return new BaseRecyclerViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, BindUserItem item, int i) {
            // Foreign holder types and null items leave the row as it was.
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) return;
            if (item == null) {
                return;
            }
            BaseRecyclerViewHolder mHolder = (BaseRecyclerViewHolder) viewHolder;
            mHolder.setText(R.id.view_tv_my_team_nickName, item.getNickName());
            mHolder.setText(R.id.view_tv_my_team_phone, item.getTel());
            // Shows the join date down to the minute, in the yyyy/MM/dd HH:mm pattern.
            mHolder.setText(R.id.view_tv_my_team_time, DateUtils.convert2String(item.getDate(), "yyyy/MM/dd HH:mm"));

            ImageView imageView = mHolder.getView(R.id.view_iv_my_team_head);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_avatar_empty_place);
            // The avatar placeholder stays visible while Glide loads the head icon, or when there
            // is none.
            Glide.with(mContext).load(item.getHeadIcon()).apply(options).into(imageView);

            // Levels other than 1 to 3 hide the tag and write an empty string, so a recycled row
            // never keeps an earlier member's level text.
            String levelText = "";
            mHolder.setVisible(R.id.view_tv_my_team_level, true);
            int level = item.getLevelScore();
            // Each known level gets its own background drawable and a label built from
            // common_service_level_two plus a state string. For example, level 2 uses
            // bk_team_level_two_style with direct_vip_state_noon.
            switch (level) {
                case 1:
                    mHolder.setBackgroundRes(R.id.view_tv_my_team_level, R.drawable.bk_team_level_one_style);
                    levelText = mContext.getString(R.string.common_service_level_two, mContext.getString(R.string.direct_vip_state_priority));
                    break;
                case 2:
                    mHolder.setBackgroundRes(R.id.view_tv_my_team_level, R.drawable.bk_team_level_two_style);
                    levelText = mContext.getString(R.string.common_service_level_two, mContext.getString(R.string.direct_vip_state_noon));
                    break;
                case 3:
                    mHolder.setBackgroundRes(R.id.view_tv_my_team_level, R.drawable.bk_team_level_three_style);
                    levelText = mContext.getString(R.string.common_service_level_two, mContext.getString(R.string.direct_vip_state_gentle));
                    break;
                default:
                    mHolder.setVisible(R.id.view_tv_my_team_level, false);
                    break;
            }
            mHolder.setText(R.id.view_tv_my_team_level, levelText);

            mHolder.setText(R.id.view_direct_vip_tt, DateUtils.getFormatTime2(item.getTtNum()));
            // Both counters are formatted by Utils.getFormatedCount before being placed into their
            // string templates.
            mHolder.setText(R.id.view_direct_vip_ts, mContext.getString(R.string.vip_share_count, Utils.getFormatedCount(mContext, item.getTsNum())));
            mHolder.setText(R.id.view_direct_vip_rj, mContext.getString(R.string.vip_share_diary, Utils.getFormatedCount(mContext, item.getPracticeCount())));

            // TextUtils.isEmpty covers both a null and an empty identity; the text is only set
            // when one is present.
            if (TextUtils.isEmpty(item.getAgentIdentity())) {
                mHolder.setGone(R.id.view_tv_info_agent_type, false);
            } else {
                mHolder.setGone(R.id.view_tv_info_agent_type, true);
                mHolder.setText(R.id.view_tv_info_agent_type, item.getAgentIdentity());
            }

            // Registers these two child views so their taps reach the item click listener, which
            // switches on their ids.
            mHolder.addOnClickListener(R.id.view_cl_copy, R.id.view_ll_rj);
        }
    }
}
