/*
 * Shows a paged list of invited users who have paid, grouped under date rows, below a header that
 * shows the total invited count. initialization sets up sharing, the header and row clicks, then
 * creates the presenter with record type 2 and starts loading. Results come back through the
 * contract callbacks: a refresh replaces the list, and a load-more appends to it. MyAdapter
 * flattens each page into date title rows and user rows. The fragment passes itself to the adapter
 * as the ImageLoaderListener, so avatar loading in the rows goes through displayImage.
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
import com.nordalor.dsedu.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class InvitationUserPayedFragment extends BaseRecyclerViewFragment<Object, InvitationRecordPresenter> implements InvitationRecordContact.View, ImageLoaderListener {
    /**
     * Share helper, set in initialization; the empty-view action only shares once this is
     * non-null.
     */
    private ShareUtils mInstance;
    /**
     * Lives inside mHeadView and shows the invited total after each successful refresh.
     */
    private TextView mView_tv_invitation_count;
    private View mHeadView;
    @Override
    protected EmptyView.IListener getEmptyListener() {
        // Action for the empty view's button: builds a share card from the invitation description
        // and the app logo, plus a link that embeds the current user id.
        return new EmptyView.IListener() {
            @Override
            public void onClicked() {
                ShareBean mShareBean = new ShareBean();
                mShareBean.title = getString(R.string.invitation_share_description);
                // The cast requires ic_agent_logo to resolve to a bitmap drawable.
                mShareBean.icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();
                mShareBean.url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/payJune/extend/jx/uid/%1$s", AccountUtils.getUserId());
                if(mInstance != null){
                    mInstance.setShareBean(mShareBean);
                    mInstance.showSharedDialog();
                }
            }
        };
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true,"Edu:empty",R.drawable.ic_empty_audio,getString(R.string.invitation_empty_title),
                getString(R.string.invitation_empty_description),getString(R.string.invitation_to_study));
    }

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        // The fragment itself is handed over as the image loader, so rows can call back into
        // displayImage.
        return new MyAdapter(getActivity(),this);
    }

    @Override
    protected void onRefreshing() {
        if(mPresenter != null){
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if(mPresenter != null){
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initialization() {
        // The share helper is bound to the hosting activity before any share can be triggered.
        mInstance = ShareUtils.getInstance();
        mInstance.init(getActivity());
        // The header is inflated without a parent and handed to the adapter as its header row.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.invitation_registration_head,null);
        mView_tv_invitation_count = mHeadView.findViewById(R.id.view_tv_invitation_count);
        // If the adapter does not exist yet, neither the header nor the row click handler is
        // attached.
        if (mAdapter != null) {
            mAdapter.setHeaderView(mHeadView);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if(mAdapter == null){
                        return;
                    }
                    // Positions can land on date title rows as well as user rows, so only
                    // BindUserItem entries open a user's home page.
                    Object item = mAdapter.getItem(position);
                    if(item instanceof BindUserItem){
                        HomePageActivity.show(getActivity(), ((BindUserItem)item).getUid());
                    }
                }
            });
        }
        if(mEmptyView != null){
            mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text36));
        }
        // The presenter is created last, so the header and adapter already exist when the first
        // results arrive.
        mPresenter = new InvitationRecordPresenter();
        mPresenter.attachView(this);
        // record type for users who have paid
        mPresenter.setType(2);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        showEmptyView(true,"Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isNirvana) {
        // The isNirvana flag is ignored here; any hide simply removes the empty or loading view.
        showEmptyView(false);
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
    public void onRefreshSuccess(Entities.BindUserBean data) {
        if(mAdapter == null){
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // An empty result (null data or total of 0) switches to the invite prompt instead of the
        // list. For example, a total of 3 formats the header string with 3.
        if(data != null && data.total > 0){
            if(mView_tv_invitation_count != null){
                mView_tv_invitation_count.setText(getString(R.string.people_have_been_invited,data.total));
            }
            if(mAdapter instanceof MyAdapter){
                ((MyAdapter) mAdapter).addItems(data.items,false);
            }
            // When the current page already reaches totalPage, paging ends. For example, totalPage
            // 1 after the first page triggers onComplete(true).
            if(mPresenter != null && data.totalPage <= mPresenter.getPage()){
                onComplete(true);
            }
        }else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.BindUserBean data) {
        if(mAdapter == null){
            return;
        }
        // A null page is silently dropped and leaves the load-more state untouched.
        if(data != null){
            if(mAdapter instanceof MyAdapter){
                ((MyAdapter) mAdapter).addItems(data.items,true);
            }
            if(mPresenter != null ){
                // With totalPage 3, page 2 still allows more loading, while page 3 ends paging
                // with onComplete(false).
                if(data.totalPage > mPresenter.getPage()){
                    onLoadMoreFinish(true);
                }else {
                    onComplete(false);
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        // Unlike a failed load-more, a failed refresh also reports the error to the user.
        onRefreshFinish(false);
        handlingErrorMessages(throwable);
    }

    @Override
    public void displayImage(ImageView view, String url) {
        // The placeholder shows while an avatar loads; the image is loaded as a bitmap into the
        // row's ImageView.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_avatar_empty_place);
        getImageLoader().asBitmap().load(url).apply(options).into(view);
    }

    /**
     * Interleaves date title rows with user rows. mData holds the date string of the last title
     * emitted, carried across pages, so a page that continues the same day adds no duplicate
     * title.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{
        private String mData;
        private ImageLoaderListener mLoaderListener;

        public MyAdapter( Context context,ImageLoaderListener loaderListener) {
            super(context, 1);
            mLoaderListener = loaderListener;
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        public int getItemViewType(int position) {
            Object object = getItem(position);
            // 1: date title row, 2: invited user row
            if(object instanceof TitleItem){
                return 1;
            }else if(object instanceof BindUserItem){
                return 2;
            }else {
                // Anything that is neither a title nor a user falls back to the base adapter's
                // view type.
                return super.getItemViewType(position);
            }
        }

        public void addItems(List<BindUserItem>  items,boolean isLoadMore){
            if(items == null) return;
            if(!isLoadMore){
                // Clearing the last date on refresh makes sure the first item of a fresh list
                // always gets a title.
                mData = null;
            }
            List<Object> tmp = new ArrayList<>();
            for (BindUserItem item : items){
                if(item != null){
                    // Items are grouped by bind day in list order. For example, A and B on one day
                    // and C on the next give Title, A, B, Title, C; a later page starting with C's
                    // day continues without a new title.
                    String data = DateUtils.convert2String(item.getBingdingTime(),"yyyy.MM.dd");
                    if(TextUtils.equals(mData,data)){
                        tmp.add(item);
                    }else {
                        tmp.add(new TitleItem(data));
                        tmp.add(item);
                        mData = data;
                    }
                }
            }
            if(isLoadMore){
                // A load-more appends the rows, while a refresh replaces the whole list.
                mItems.addAll(tmp);
            }else {
                mItems.clear();
                mItems.addAll(tmp);
            }
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Type 1 gets the title layout; every other type, including 2, uses the user row
            // layout.
            if(viewType == 1){
                view = mInflater.inflate(R.layout.view_invitation_registration_title_item,parent,false);
                return new TitleViewHolder(view);
            }
            view = mInflater.inflate(R.layout.invitation_egistration_list_item,parent, false);
            return new IViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object object, int position) {
            // Holders outside BaseRecyclerViewHolder are left unbound.
            if(!(holder instanceof BaseRecyclerViewHolder)){
                return;
            }
            if(holder instanceof IViewHolder) {
                if(object instanceof BindUserItem){
                    ImageView headIcon = ((IViewHolder) holder).getView(R.id.view_iv_invitation_head);
                    if(mLoaderListener != null){
                        mLoaderListener.displayImage(headIcon,((BindUserItem)object).getHeadIcon());
                    }
                    String tel = ((BindUserItem)object).getTel();
                    ((IViewHolder) holder).setText(R.id.view_tv_invitation_tel,tel);
                    ((IViewHolder) holder).setText(R.id.view_tv_invitation_name,((BindUserItem)object).getNickName());
                    ((IViewHolder) holder).setGone(R.id.view_iv_copy2,!TextUtils.isEmpty(tel));
                    ((IViewHolder) holder).addOnClickListener(R.id.view_cl_invitation_name,R.id.view_cl_invitation_tel);
                }
            }else if(holder instanceof TitleViewHolder){
                if(object instanceof TitleItem){
                    ((TitleViewHolder) holder).setText(R.id.view_tv_title_title,((TitleItem) object).getTitle());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // Wraps the adapter's mHeaderView, which is the header the fragment registered in
            // initialization.
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Adds nothing to the base holder. The distinct class lets onBindDefaultViewHolder tell
         * title rows from user rows by instanceof.
         */
        private static class TitleViewHolder extends BaseRecyclerViewHolder  {
            public TitleViewHolder(View itemView) {
                super(itemView);

            }
        }

        /**
         * The holder for user rows, told apart from title rows by its type.
         */
        private static class IViewHolder extends BaseRecyclerViewHolder  {
            public IViewHolder(View itemView) {
                super(itemView);

            }
        }
    }
}
