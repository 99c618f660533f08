/*
 * Shows a paged list of activity items in a RecyclerView inside a SmartRefreshLayout, with
 * pull-to-refresh turned off and load-more turned on. initData builds the presenter with the jump
 * arguments. The presenter reports each page through ongetRegList with a flag: 1 and 2 for the
 * first page succeeding or failing, 3 and 4 for load-more. The latest page is kept in
 * mActivityBean, then either replaces or is appended to the adapter's list, and its total decides
 * whether more pages remain. EmptyView replaces the list for loading, empty and error states. Only
 * in the no-network state does tapping it ask the presenter to refresh. Tapping an item's logo
 * opens its details, and any other tapped view shares the item and records a share.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ActivtiyCenterViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.contract.CharitableContact;
import com.nordalor.dsedu.mvp.presenter.CharitablePresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.ShareActivityUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CharitableFragment extends BaseMvpFragment<CharitablePresenter> implements CharitableContact.View,
        ImageLoaderListener,TiOnItemClickListener {

    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private EmptyView mEmptyView;
    /**
     * -1 when the "KEY_JUMP_TYPE" argument is absent. It is passed to the presenter unchanged.
     */
    private int mJumpType;
    /**
     * The page most recently delivered by ongetRegList. isRefresh and isLoadMore read its items
     * and total.
     */
    private Entities.ActivityBean mActivityBean;
    /**
     * -1 when "key_jump_reg_type" is absent. It is passed to the presenter unchanged.
     */
    private int mJumpRegType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mJumpType = bundle.getInt("KEY_JUMP_TYPE",-1);
            mJumpRegType = bundle.getInt("key_jump_reg_type",-1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_center, null);
        initView(view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
    @Override
    public void initView(View view) {
        super.initView(view);
        mEmptyView = view.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text54));
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Reloading happens only through the empty view's retry.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View viewById = view.findViewById(R.id.recyclerView);
        // If the view is not a RecyclerView, no adapter is created, and mMyAdapter stays null.
        if (viewById instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) viewById;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mMyAdapter = new MyAdapter(getActivity(),this);
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPresenter is only assigned in initData, which onActivityCreated runs after this
                // listener is installed.
                mPresenter.loadMore();
            }
        });
    }
    @Override
    public void initData() {
        super.initData();
        mPresenter = new CharitablePresenter();
        mPresenter.attachView(this);
        mPresenter.setJumpType(mJumpType);
        mPresenter.setJumpRegType(mJumpRegType);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        // Loading is shown through the empty view, which hides the refresh layout and the list
        // inside it.
        showEmptyView(true,"Edu:loading",R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean b) {
        showEmptyView(false);
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void showMsg(String s) {
    }

    @Override
    public void ongetRegList(Entities.ActivityBean activityBean, int flag, Throwable ex) {
        this.mActivityBean = activityBean;
        switch (flag){
            case 1:
                // A null page or a total of 0 shows the empty message and leaves the adapter and
                // footer untouched.
                if (activityBean == null || activityBean.total <= 0) {
                    showEmptyView(true,"Edu:empty",R.drawable.ic_empty_audio,getString(R.string.common_empty_message));
                    break;
                }
                isRefresh(true);
                break;
            case 2:
                isRefresh(false);
                // The failure flag also carries the throwable, and handlingErrorMessages maps it
                // to an empty-view state.
                handlingErrorMessages(ex);
                break;
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
        }
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }
    private void handlingErrorMessages(Throwable ex){

        if (ex instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) ex;
            // A null code becomes "", because a switch on a null String throws
            // NullPointerException.
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            switch (code) {
                // API codes "1002" and "1003" show the no-network view, which has a retry
                // listener. Any other API code shows the plain empty message.
                case "1002":
                case "1003":{
                    showEmptyView(true, "Edu:no-network");
                    break;
                }
                default:{
                    showEmptyView(true, "Edu:empty",R.drawable.ic_empty_audio,getString(R.string.common_empty_message));
                    break;
                }
            }
        } else {
            // Throwables that are not an APIException are treated as a network failure.
            showEmptyView(true, "Edu:no-network");
        }
    }
    private void isRefresh(boolean b){
        if (b){
            mRefreshLayout.finishRefresh();
            // Resets the footer's no-more state left by an earlier list, before the new total is
            // checked.
            mRefreshLayout.setNoMoreData(false);
            if (mActivityBean != null) {
                mMyAdapter.addList(mActivityBean.items, false);
            }
            // Example: total 25 with a first page of 10 leaves load-more on, while total 8 with 8
            // loaded stops it. A null page also stops it.
            if (mActivityBean ==null || mActivityBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            mRefreshLayout.finishRefresh(false); //传入false表示刷新失败
        }
    }

    private void isLoadMore(boolean isLoadMore) {

        if (isLoadMore) {
            if (mActivityBean != null) {
                mMyAdapter.addList(mActivityBean.items, true);
            }
            // Example: total 25 with 20 loaded keeps load-more on. The next page brings the count
            // to 25, so the footer is marked no more data.
            if (mActivityBean != null && mActivityBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }
    @Override
    public void displayImage(ImageView iv_book_logo, String url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        options.centerCrop();
        // Loads the URL as a bitmap, showing ic_placeholder until it arrives and cropping it to
        // fill the view.
        getImageLoader().asBitmap().load(url).apply(options).into(iv_book_logo);
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        if (view == null) return;
        // The clicked view's id chooses the action. Payloads that are not an ActivityItem are
        // ignored on both paths.
        if (view.getId()==R.id.view_iv_logo) {
            if (o instanceof ActivityItem) {
                ActivityItem activityItem = (ActivityItem) o;
                EventRegistrationDetailsActivity.show(getActivity(), activityItem.getId());
            }
        }else {
            if (o instanceof ActivityItem) {
                ActivityItem activityItem = (ActivityItem) o;
                ShareActivityUtils activityUtils = new ShareActivityUtils();
                activityUtils.init(getActivity());
                activityUtils.share(activityItem);
                // The share count is reported right after the share is started. Its result does
                // not wait on, or depend on, how the share ends.
                addShare(activityItem.getId());
            }
        }
    }

    private void addShare(int id) {

        // The request's result and errors are ignored. Its Disposable goes into
        // mCompositeDisposable so it can be disposed along with the fragment's other
        // subscriptions.
        CommApiWrapper.getInstance().addActivityShareTimes(id)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> registrationOptional) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Created lazily by the first non-null addList. Until then getItemCount reports 0.
         */
        private List<ActivityItem> mBuyBookItems = null;
        private Activity mContext;

        private TiOnItemClickListener<ActivityItem> mOnItemClickListener;
        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Activity context, ImageLoaderListener loaderListener) {
            this.mContext = context;
            mLoaderListener = loaderListener;
        }

        public void setOnItemClickListener(TiOnItemClickListener<ActivityItem> onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public void addList(List<ActivityItem> bookShopItems, boolean isLoadMore) {
            // A null list changes nothing and triggers no redraw.
            if (bookShopItems == null) return;

            if (mBuyBookItems == null) {
                mBuyBookItems = new ArrayList<>();
            }

            // Load-more appends to the list. Otherwise the list is cleared and replaced, and every
            // change redraws the whole list.
            if (isLoadMore) {
                mBuyBookItems.addAll(bookShopItems);
            } else {
                mBuyBookItems.clear();
                mBuyBookItems.addAll(bookShopItems);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_activity_center_item, viewGroup, false);
            viewHolder = new ActivtiyCenterViewHolder(view, mLoaderListener);
            ((ActivtiyCenterViewHolder)viewHolder).setOnItemClickListener(mOnItemClickListener);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders that are not a BaseViewHolder are left unbound.
            if (holder == null || !(holder instanceof BaseViewHolder)) return;

            ((BaseViewHolder) holder).update(getItem(position), position, getItemViewType(position), false);
        }

        @Override
        public int getItemCount() {
            return (mBuyBookItems == null) ? 0 : mBuyBookItems.size();
        }

        private ActivityItem getItem(int position) {
            // Out-of-range positions and a missing list give null instead of throwing.
            return ((mBuyBookItems == null || (position < 0 || position >= mBuyBookItems.size())) ? null : mBuyBookItems.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Attached only in the "Edu:no-network" state. It asks the presenter for a fresh first page.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if(mPresenter!=null){
                mPresenter.refreshData();
            }
        }
    };

    /**
     * The first element of content must be the String key, and the rest is forwarded to
     * EmptyView.setContent. Example: (true, "Edu:empty", icon, message) gives key "Edu:empty" and
     * newContent [icon, message]. With only a key, newContent is null.
     */
    public void showEmptyView(boolean isShow, Object... content) {
        if (mEmptyView == null) {
            return;
        }

        if (!isShow) {
            // Hiding the empty view always shows the refresh layout again, so the list comes back.
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            if (content == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            int arrayContentLen = content.length;
            String key = (String)content[0];
            Object[] newContent = null;
            if (arrayContentLen > 1) {
                int newContentLen = arrayContentLen - 1;
                newContent = new Object[newContentLen];
                System.arraycopy(content, 1, newContent, 0, newContentLen);
            }
            mEmptyView.setContent(key, newContent);
            mEmptyView.setVisibility(View.VISIBLE);

            switch (key) {
                case "Edu:no-network": {
                    mEmptyView.setListener(mEmptyListener);
                    break;
                }
                // Every other key passes null, so the previous retry listener is dropped.
                default: {
                    mEmptyView.setListener(null);
                    break;
                }
            }
        }
    }

}
