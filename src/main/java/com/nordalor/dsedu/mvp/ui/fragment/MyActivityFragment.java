/*
 * Shows a paged list of activities for the user id passed in the arguments, inside a
 * load-more-only refresh layout that trades places with an empty/loading view. The presenter,
 * created in initData, loads pages and reports each outcome to ongetRegList with a status code.
 * That method stores the page in mActivityBean, then either fills the adapter through
 * isRefresh/isLoadMore or switches to an empty or error state through showEmptyView. An RxBus
 * registration-success event and the no-network retry button both call refreshData to reload. Row
 * clicks either open the activity's details or share it.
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
import com.nordalor.dsedu.event.ActivityRegistrationSuccessEvent;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.activity.RegistrationDetailsActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.contract.MyActivityContact;
import com.nordalor.dsedu.mvp.presenter.MyActivityPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareActivityUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyActivityFragment extends BaseMvpFragment<MyActivityPresenter> implements MyActivityContact.View, ImageLoaderListener, TiOnItemClickListener {

    private EmptyView mEmptyView;
    /**
     * Retry handler for the empty view; showEmptyView attaches it only for the "Edu:no-network"
     * state, so only that state reloads on tap.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private MyAdapter mMyAdapter;
    /**
     * Compared with AccountUtils.getUserId() to choose between the generic empty message and the
     * current user's own empty message; stays 0 when no arguments are given.
     */
    private long mUserId;
    private boolean mIsCommunityActivity;
    /**
     * Latest page from the presenter; isRefresh and isLoadMore read this field rather than a
     * parameter, so ongetRegList must assign it before calling them.
     */
    private Entities.ActivityBean mActivityBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getLong("key_user_id");
            // Read here in onCreate, which runs before onCreateView, so the adapter built in
            // initView receives the final value.
            mIsCommunityActivity = bundle.getBoolean("key_is_community_activity", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_center, null);
        initView(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created in initData, which runs here after onCreateView/initView, so
        // mPresenter is null while the views are being set up.
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mEmptyView = (EmptyView) view.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text54));
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; reloading the first page happens only through
        // presenter.refreshData (retry button or RxBus event), and the footer drives paging.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A zero finish duration makes the footer disappear as soon as a page finishes loading.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View contentView = view.findViewById(R.id.recyclerView);
        if (contentView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) contentView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            // The adapter is created only when the view is a RecyclerView; the click listener is
            // set before setAdapter because each holder copies it when it is created.
            mMyAdapter = new MyAdapter(getActivity(), this, mIsCommunityActivity);
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new MyActivityPresenter();
        mPresenter.attachView(this);
        mPresenter.setUserId(mUserId);
        mPresenter.initData();
        // The subscription's Disposable is added to mCompositeDisposable as soon as it subscribes;
        // each event triggers a first-page reload. The error consumer does nothing, and after an
        // error RxJava delivers no further events to this subscriber.
        RxBus.getInstance().toObservable(ActivityRegistrationSuccessEvent.class).compose(RxAdapter.<ActivityRegistrationSuccessEvent>schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                MyActivityFragment.this.mCompositeDisposable.add(disposable);
            }
        }).subscribe(new Consumer<ActivityRegistrationSuccessEvent>() {
            @Override
            public void accept(ActivityRegistrationSuccessEvent event) throws Exception {
                if (mPresenter != null) {
                    mPresenter.refreshData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    @Override
    public void showLoading() {
        // Loading is shown by reusing the empty view with the "Edu:loading" state, which also
        // hides the list.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean b) {
        showEmptyView(false);
    }

    @Override
    public void ongetRegList(Entities.ActivityBean activityBean, int status, Throwable throwable) {
        // Status 1 is the first page, 2 a failed first page, 3 the next page and 4 a failed next
        // page; any other value only stores the bean.
        this.mActivityBean = activityBean;
        switch (status) {
            case 1:
                // first page loaded
                if (activityBean != null && activityBean.total > 0) {
                    isRefresh(true);
                } else {
                    String message = getString(R.string.common_empty_message);
                    if (mUserId == AccountUtils.getUserId()) {
                        message = getString(R.string.my_activity_empty_message);
                    }
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, message);
                }
                break;
            case 2:
                // loading failed
                isRefresh(false);
                // The refresh is closed as failed first, then the error is mapped to an empty-view
                // state.
                handlingErrorMessages(throwable);
                break;
            case 3:
                // next page loaded
                isLoadMore(true);
                break;
            case 4:
                // The footer is closed as failed and the rows already shown stay as they are.
                isLoadMore(false);
                break;

        }
    }

    private void handlingErrorMessages(Throwable throwable) {
        // API codes "1002" and "1003" show the no-network state with retry, and any other API code
        // shows the empty message; a throwable that is not an APIException is also treated as no
        // network.
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) throwable;
            String code = apiException.code;
            if (TextUtils.isEmpty(code)) {
                // A null code becomes "" because a switch on a null String throws
                // NullPointerException; "" then falls through to the default case.
                code = "";
            }
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    String message = getString(R.string.common_empty_message);
                    if (mUserId == AccountUtils.getUserId()) {
                        message = getString(R.string.my_activity_empty_message);
                    }
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, message);
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * On success, the rows are replaced and the no-more-data flag is cleared before the count
     * check. Example: total 25 and 10 rows keeps paging active; total 7 and 7 rows marks no more
     * data.
     */
    private void isRefresh(boolean success) {
        if (success) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);

            if (mActivityBean != null) {
                mMyAdapter.addList(mActivityBean.items, false);
            }
            if (mActivityBean == null || mActivityBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }


        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    private void isLoadMore(boolean success) {
        if (success) {
            if (mActivityBean != null) {
                // New rows are appended before comparing, so getItemCount includes this page.
                // Example: total 25 with 20 rows calls finishLoadMore; with 25 rows the footer
                // switches to no more data.
                mMyAdapter.addList(mActivityBean.items, true);
            }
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
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String s) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void displayImage(ImageView imageView, String s) {
        // Each image loads as a bitmap through the base class's getImageLoader, center-cropped,
        // with a placeholder shown until it arrives.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        options.centerCrop();
        getImageLoader().asBitmap()
                .load(s)
                .apply(options)
                .into(imageView);
    }

    /**
     * Static nested adapter, so it holds no reference to the fragment; the fragment reaches it
     * only through the listeners passed in.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity mContext;
        /**
         * Null until the first non-null addList; getItemCount and getItem treat null as an empty
         * list.
         */
        private List<ActivityItem> mBuyBookItems = null;
        private TiOnItemClickListener<ActivityItem> mOnItemClickListener;
        private ImageLoaderListener mLoaderListener;
        private boolean mIsCommunityActivity;

        public MyAdapter(Activity context, ImageLoaderListener imageLoaderListener, boolean isCommunityActivity) {
            this.mContext = context;
            this.mLoaderListener = imageLoaderListener;
            this.mIsCommunityActivity = isCommunityActivity;
        }

        public void setOnItemClickListener(TiOnItemClickListener itemClickListener) {
            this.mOnItemClickListener = itemClickListener;
        }

        /**
         * Null input is ignored without a redraw. isMore appends; otherwise the list is
         * replaced. notifyDataSetChanged rebinds every row.
         */
        public void addList(List<ActivityItem> items, boolean isMore) {
            if (items == null) {
                return;
            }
            if (null == mBuyBookItems) {
                mBuyBookItems = new ArrayList<>();
            }
            // The filtered copy leaves the caller's list unchanged.
            List<ActivityItem> list = new ArrayList<>();

            //过滤出社区的活动列表
            if (mIsCommunityActivity) {
                for (ActivityItem item : items) {
                    // Only items whose getType() returns 2 are kept, so a page with none of them
                    // adds no rows.
                    if (item.getType() == 2) {
                        list.add(item);
                    }
                }
            } else {
                list.addAll(items);
            }

            if (isMore) {
                mBuyBookItems.addAll(list);
            } else {
                // Clearing and refilling keeps the same list instance rather than assigning the
                // caller's list.
                mBuyBookItems.clear();
                mBuyBookItems.addAll(list);
            }
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.view_activity_center_item, parent, false);
            // Each holder receives the image loader and the click listener at creation, so a later
            // setOnItemClickListener call reaches only holders created afterwards.
            ActivtiyCenterViewHolder accountViewHolder = new ActivtiyCenterViewHolder(v, mLoaderListener);
            accountViewHolder.setOnItemClickListener(mOnItemClickListener);
            return accountViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            if (mBuyBookItems != null) {
                return mBuyBookItems.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so it changes whenever rows are inserted or removed
            // before that row.
            return position;
        }

        private ActivityItem getItem(int position) {
            if (mBuyBookItems != null && position >= 0 && position < mBuyBookItems.size()) {
                return mBuyBookItems.get(position);
            }
            return null;
        }
    }

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        if (itemView == null) {
            return;
        }
        // A click on the view with id view_iv_logo opens RegistrationDetailsActivity for the
        // item's id; a click on any other view shares the item. Both paths ignore data that is not
        // an ActivityItem.
        if (itemView.getId() == R.id.view_iv_logo) {
            if (data instanceof ActivityItem) {
                ActivityItem activityItem = (ActivityItem) data;
                RegistrationDetailsActivity.show(getActivity(), activityItem.getId(), 1);
            }
        } else {
            if (data instanceof ActivityItem) {
                ShareActivityUtils utils = new ShareActivityUtils();
                // A new share helper is created and initialised with the host activity on every
                // click, before share is called.
                utils.init(getActivity());
                utils.share((ActivityItem) data);
            }
        }

    }

    /**
     * The first vararg is the state name and the rest are passed to setContent as its arguments.
     * Example: (true, "Edu:empty", icon, message) gives state [icon, message]; (true,
     * "Edu:no-network") gives state null.
     */
    public void showEmptyView(boolean enable, Object... objects) {
        if (mEmptyView == null) {
            return;
        }
        if (enable) {
            if (objects == null) {
                return;
            }
            // The refresh layout is hidden while the empty view shows, so the list and the empty
            // view are never visible together.
            mRefreshLayout.setVisibility(View.GONE);
            int length = objects.length;
            String emptyState = (String) objects[0];
            Object[] state;
            if (length > 1) {
                state = new Object[length - 1];
                System.arraycopy(objects, 1, state, 0, state.length);
            } else {
                state = null;
            }

            mEmptyView.setContent(emptyState, state);
            mEmptyView.setVisibility(View.VISIBLE);
            switch (emptyState) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    // Other states clear the listener, so a retry handler from an earlier
                    // no-network state does not stay attached.
                    mEmptyView.setListener(null);
                    break;
            }
        } else {
            // Hiding reverses the swap and shows the list again without touching the adapter's
            // rows.
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
