/*
 * Lists the users who registered through the current user's invitation, grouped under date title
 * rows, with a header showing how many were invited. initialization wires the header, the item
 * click handler and the presenter, then starts loading with type 1. The presenter answers through
 * onRefreshSuccess and onLoadMoreSuccess, which pass items to MyAdapter.addItems. addItems inserts
 * a TitleItem whenever the formatted binding date changes. Avatar loads go from the adapter back
 * to this fragment through ImageLoaderListener. When the list is empty, the empty view's button
 * opens a share dialog whose URL carries the current user id.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BindUserItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.InvitationRecordContact;
import com.nordalor.dsedu.mvp.presenter.InvitationRecordPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请注册
 */
public class InvitationRegistrationFragment extends BaseRecyclerViewFragment<Object, InvitationRecordPresenter>
        implements InvitationRecordContact.View, ImageLoaderListener {

    /**
     * Count text inside the list header; it is only updated when a refresh returns a positive
     * total.
     */
    private TextView mView_tv_invitation_count;
    private View mHeadView;

    /**
     * Share helper obtained and initialised in initialization; until then the empty-view button
     * does nothing.
     */
    private ShareUtils mInstance;

    /**
     * Builds the share payload only at click time, so the user id read from AccountUtils is the
     * current one.
     */
    @Override
    protected EmptyView.IListener getEmptyListener() {
        return new EmptyView.IListener() {
            @Override
            public void onClicked() {

                ShareBean shareBean = new ShareBean();
                shareBean.title = getString(R.string.invitation_share_description);
                // The cast requires ic_agent_logo to resolve to a BitmapDrawable; any other
                // drawable type throws ClassCastException here.
                shareBean.icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();

                String url = "https://share.example/yc-portal/WXH5/authorize2?returnUrl=https://share.example/yc-portal/payJune/extend/jx/uid/%1$s";
                // %1$s is replaced by the user id, so a user id of 42 ends the URL with /uid/42.
                url = String.format(url, AccountUtils.getUserId());
                shareBean.url = url;

                if (mInstance != null) {
                    mInstance.setShareBean(shareBean);
                    mInstance.showSharedDialog();
                }
            }
        };
    }


    @Override
    protected void showEmptyContent() {
        // Passes the empty-state key, an icon and three strings to the base showEmptyView;
        // getEmptyListener supplies the click handling for this state.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio
                , getString(R.string.invitation_empty_title), getString(R.string.invitation_empty_description)
                , getString(R.string.invitation_to_study));
    }

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        // The fragment is passed as the ImageLoaderListener, so every avatar bound by the adapter
        // is loaded through displayImage below.
        return new MyAdapter(getActivity(), this);
    }

    @Override
    protected void onRefreshing() {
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

    /**
     * The order matters: ShareUtils is ready before any empty-view click, and the adapter's header
     * and click listener are set before the presenter can deliver the first page.
     */
    @Override
    protected void initialization() {

        mInstance = ShareUtils.getInstance();
        mInstance.init(getActivity());

        // Inflated with no parent, so the header root gets no layout params from a container.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.invitation_registration_head, null);
        mView_tv_invitation_count = mHeadView.findViewById(R.id.view_tv_invitation_count);
        if (mAdapter != null) {
            mAdapter.setHeaderView(mHeadView);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long id) {
                    if (mAdapter == null) return;
                    Object itemData = mAdapter.getItem(position);
                    // Date title rows are TitleItem instances and are skipped here, so tapping a
                    // title does nothing.
                    if (itemData instanceof BindUserItem) {
                        // The name and tel ids are the child clicks registered in
                        // onBindDefaultViewHolder; any other id, including a tap on the row
                        // itself, opens that user's home page.
                        switch (v.getId()) {
                            case R.id.view_cl_invitation_name:
                                String name = ((BindUserItem) itemData).getNickName();
                                if (!TextUtils.isEmpty(name)) {
                                    StringUtils.copyTextToBoard(name);
                                }
                                break;
                            case R.id.view_cl_invitation_tel:
                                String tel = ((BindUserItem) itemData).getTel();
                                if (!TextUtils.isEmpty(tel)) {
                                    StringUtils.copyTextToBoard(tel);
                                }
                                break;
                            default:
                                HomePageActivity.show(getActivity(), ((BindUserItem) itemData).getUid());
                                break;
                        }
                    }
                }
            });
        }
        if (mEmptyView != null){
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));
        }
        // The presenter is created last, after the adapter is configured, and type 1 is set before
        // initData so the first request uses it.
        mPresenter = new InvitationRecordPresenter();
        mPresenter.attachView(this);
        mPresenter.setType(1);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean last) {
        showEmptyView(false);
    }

    /**
     * Finishes the refresh and hides the loading view before deciding between list and empty
     * content; a null bean or a total of 0 shows the empty state instead.
     */
    @Override
    public void onRefreshSuccess(Entities.BindUserBean bindUserBean) {

        if (mAdapter == null) return;

        onRefreshFinish(true);
        showEmptyView(false);
        if (bindUserBean != null && bindUserBean.total > 0) {
            if (mView_tv_invitation_count != null) {
                // The total is passed as the format argument of people_have_been_invited.
                mView_tv_invitation_count.setText(getString(R.string.people_have_been_invited, bindUserBean.total));
            }
            if (mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).addItems(bindUserBean.items, false);
            }
            // Stops paging once the presenter's page has reached totalPage, e.g. totalPage 1 after
            // the first page gives onComplete(true).
            if (mPresenter != null && bindUserBean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
        } else {
            showEmptyContent();
        }
    }

    /**
     * Called by MyAdapter for each user row; shows ic_avatar_empty_place until the bitmap arrives.
     */
    @Override
    public void displayImage(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_avatar_empty_place);
        getImageLoader()
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Appends the page, then compares totalPage with the presenter's current page: totalPage 3 at
     * page 2 leaves load-more open, while at page 3 onComplete(false) ends it.
     */
    @Override
    public void onLoadMoreSuccess(Entities.BindUserBean bindUserBean) {

        if (mAdapter == null || bindUserBean == null) return;

        if (mAdapter instanceof MyAdapter) {
            ((MyAdapter) mAdapter).addItems(bindUserBean.items, true);
        }
        if (mPresenter != null) {

            if (bindUserBean.totalPage > mPresenter.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        onLoadMoreFinish(false);
    }

    /**
     * Ends the refresh as failed, then lets the base error handling choose the view to show.
     */
    @Override
    public void onRefreshFailed(Throwable throwable) {
        onRefreshFinish(false);
        handlingErrorMessages(throwable);
    }

    /**
     * Holds a mixed list of TitleItem and BindUserItem objects and supplies the header holder
     * through OnLoadingHeaderCallBack.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object>
            implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        private ImageLoaderListener mLoaderListener;
        /**
         * Last date title emitted; it survives between addItems calls so a loaded page that
         * continues the same day does not repeat the title.
         */
        private String mData;

        public MyAdapter(Context context, ImageLoaderListener loaderListener) {
            super(context, 1);
            mLoaderListener = loaderListener;
            setOnLoadingHeaderCallBack(this);
        }

        /**
         * Items A and B on day D1 followed by C on day D2 become Title D1, A, B, Title D2, C; a
         * null list leaves the adapter untouched.
         */
        public void addItems(List<BindUserItem> lists, boolean loadMore) {
            if (lists == null) return;

            // A refresh clears the remembered title so the new list always starts with a title
            // row.
            if (!loadMore) {
                mData = null;
            }

            String title;
            List<Object> list = new ArrayList<>();
            for (BindUserItem item : lists) {
                // Null entries are dropped and add no title.
                if (item != null) {
                    // Grouping compares the formatted "yyyy.MM.dd" strings, so two items on the
                    // same calendar day share one title.
                    title = DateUtils.convert2String(item.getBingdingTime(), "yyyy.MM.dd");
                    if (TextUtils.equals(mData, title)) {
                        list.add(item);
                    } else {
                        list.add(new TitleItem(title));
                        list.add(item);
                        mData = title;
                    }
                }
            }
            // Load-more appends after the existing rows; a refresh replaces them all before
            // notifying the view.
            if (loadMore) {
                mItems.addAll(list);
            } else {
                mItems.clear();
                mItems.addAll(list);
            }
            notifyDataSetChanged();
        }

        private static final int TITLE_TYPE = 1;
        private static final int I_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof TitleItem) {
                return TITLE_TYPE;
            } else if (item instanceof BindUserItem) {
                return I_TYPE;
            }
            // Anything that is neither a title nor a user keeps the base adapter's view type.
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Every view type other than TITLE_TYPE gets the user row layout.
            if (viewType == TITLE_TYPE) {
                View itemView = mInflater.inflate(R.layout.view_invitation_registration_title_item, parent, false);
                return new TitleViewHolder(itemView);
            } else {
                View itemView = mInflater.inflate(R.layout.invitation_egistration_list_item, parent, false);
                return new IViewHolder(itemView);
            }

        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object itemData, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) return;

            if (holder instanceof IViewHolder) {
                if (itemData instanceof BindUserItem) {

                    ImageView imageView = ((IViewHolder) holder).getView(R.id.view_iv_invitation_head);
                    BindUserItem item = (BindUserItem) itemData;
                    if (mLoaderListener != null) {
                        mLoaderListener.displayImage(imageView, item.getHeadIcon());
                    }
                    String tel = item.getTel();
                    ((IViewHolder) holder).setText(R.id.view_tv_invitation_tel, tel);
                    ((IViewHolder) holder).setText(R.id.view_tv_invitation_name, item.getNickName());
                    ((IViewHolder) holder).setGone(R.id.view_iv_copy2, !TextUtils.isEmpty(tel));
                    ((IViewHolder) holder).addOnClickListener(R.id.view_cl_invitation_name, R.id.view_cl_invitation_tel);
                }
            } else if (holder instanceof TitleViewHolder) {
                if (itemData instanceof TitleItem) {
                    ((TitleViewHolder) holder).setText(R.id.view_tv_title_title, ((TitleItem) itemData).getTitle());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // Wraps the view given to setHeaderView in initialization.
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * No own logic; views are read and set through BaseRecyclerViewHolder helpers.
         */
        private static class TitleViewHolder extends BaseRecyclerViewHolder {

            public TitleViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class IViewHolder extends BaseRecyclerViewHolder {
            public IViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * These contract callbacks have no effect on this screen.
     */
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
    public void onError(Throwable throwable) {

    }
}
