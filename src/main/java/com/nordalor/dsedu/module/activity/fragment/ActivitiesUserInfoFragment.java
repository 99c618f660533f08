/*
 * Shows one user's sign-up for an activity as a list that cannot be refreshed. onCreate takes a
 * UserActivityItem from the arguments, and initData builds a header plus six label/value rows from
 * it. The header is inflated through data binding and handed to the adapter as its header view. It
 * also gets a sign-in badge whose text and color depend on the item's state. The rows are
 * TitleItem pairs drawn by the nested adapter, and the refresh and load-more callbacks do nothing,
 * so the argument is the only source of content.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.data.UserActivityItem;
import com.nordalor.dsedu.databinding.ViewActivitiesInfoHeadItemBinding;
import com.nordalor.dsedu.module.activity.viewmodel.ActivitiesUserInfoViewModel;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动用户详细信息[包括签到信息]
 */
public class ActivitiesUserInfoFragment extends CommonRefreshFragment<ActivitiesUserInfoViewModel, List<TitleItem>, TitleItem> {

    /**
     * Set only in onCreate, and only when the argument is a UserActivityItem; while it stays null,
     * initData adds neither rows nor header data.
     */
    private UserActivityItem mUserActivityItem;
    /**
     * Created in initData only when the adapter exists; its root becomes the adapter's header
     * view, and the badge below is styled through it.
     */
    private ViewActivitiesInfoHeadItemBinding mInfoHeadItemBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // A missing argument or one of another type fails the instanceof check and leaves the
            // item null.
            Serializable object = arguments.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            if (object instanceof UserActivityItem) {
                mUserActivityItem = (UserActivityItem) object;
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter<TitleItem> getRecyclerAdapter() {
        return new UserInfoItemAdapter(mFragmentActivity);
    }

    @Override
    protected void initData() {
        super.initData();

        //设置可不刷新
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);

        // The same pixel value is passed for both padding arguments of the divider decoration.
        int padding = mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_16);
        mBinding.recyclerView.addItemDecoration(
                new ListDividerItemDecoration(mFragmentActivity,
                        RecyclerView.VERTICAL,
                        padding, padding));
        // The header view must be registered before setDatas below; with no adapter the binding
        // stays null, and the later branch then sets no rows.
        if (null != mAdapter) {
            mInfoHeadItemBinding =
                    ViewActivitiesInfoHeadItemBinding.inflate(LayoutInflater.from(mFragmentActivity), null, false);
            mAdapter.setHeaderView(mInfoHeadItemBinding.getRoot());
        }

        if (null != mUserActivityItem) {
            showContent();
            List<TitleItem> userItems = new ArrayList<>();
            userItems.add(new TitleItem(
                    "姓名：", mUserActivityItem.getName()));
            userItems.add(new TitleItem(
                    "用户昵称：", mUserActivityItem.getRealName()));
            userItems.add(new TitleItem(
                    "电话：", mUserActivityItem.getTel()));
            userItems.add(new TitleItem(
                    "代理身份：", mUserActivityItem.getType()));
            userItems.add(new TitleItem(
                    "报名时间：", mUserActivityItem.getSignUpTime()));

            // The price defaults to the formatted amount in the withdraw_yuan template; a money
            // value of zero or less replaces it with the free label. For example, 0 shows the free
            // label and any positive amount is formatted.
            String tickets = mFragmentActivity.getString(R.string.withdraw_yuan,
                    StringUtils.format2(mUserActivityItem.getMoney()));
            if (mUserActivityItem.getMoney() <= 0) {
                tickets = mFragmentActivity.getString(R.string.common_pay_free);
            }
            userItems.add(new TitleItem(
                    "票价：", tickets));
            if (null != mInfoHeadItemBinding) {
                mInfoHeadItemBinding.setUserActivityItem(mUserActivityItem);
                // Runs the pending bindings now, so the header shows the item's values before the
                // badge is set by hand.
                mInfoHeadItemBinding.executePendingBindings();

                // Only state 1 counts as signed in; every other value, including 0 or a negative
                // one, gets the not-signed-in text and color.
                if (mUserActivityItem.getState() != 1) {
                    mInfoHeadItemBinding.viewActivitiesSign.setText("未签到");
                    mInfoHeadItemBinding.viewActivitiesSign.setBackgroundColor(0xFFF02525);
                } else {
                    mInfoHeadItemBinding.viewActivitiesSign.setText("已签到");
                    mInfoHeadItemBinding.viewActivitiesSign.setBackgroundColor(0xFF4CA23C);
                }

                // The rows reach the adapter only inside this branch, so they depend on the header
                // binding having been created.
                mAdapter.setDatas(userItems);
            }
        }
    }

    @Override
    protected Class<ActivitiesUserInfoViewModel> onBindViewModel() {
        return ActivitiesUserInfoViewModel.class;
    }

    @Override
    protected void onRefreshSuccess(List<TitleItem> data) { }

    @Override
    protected void onLoadMoreSuccess(List<TitleItem> data) { }


    /**
     * Registers itself as the header callback, so the base adapter asks this class for the header
     * holder and its binding.
     */
    private static class UserInfoItemAdapter extends BaseRecyclerAdapter<TitleItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
        public UserInfoItemAdapter(Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_activities_info_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, TitleItem data, int position) {
            // A holder of another type or a null row is skipped, so the row's views keep whatever
            // they showed before.
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            if (null == data) return;

            BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
            baseRecyclerViewHolder.setText(R.id.view_info_title, data.getTitle());
            baseRecyclerViewHolder.setText(R.id.view_info_description, data.getDescription());
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(@NonNull ViewGroup parent) {
            // The header was inflated with no parent, so it gets list params here: full width and
            // a height that wraps its content.
            if (null != mHeaderView) {
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
        }

        /**
         * The header's content is bound once in initData, so nothing is done on each bind.
         */
        @Override
        public void onBindHeaderHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }
    }
}
