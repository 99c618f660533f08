/*
 * Shows a paged, sortable list of books for one category id taken from the fragment arguments,
 * with data loaded by a LableListPresenter. onCreate reads the id, and the first onCreateView
 * inflates the layout, wires the sort tabs, the refresh layout and the list in initView, then
 * builds the presenter in initData. The presenter answers through onDataList, whose type 1 to 4
 * branches handle refresh success, refresh failure, load-more success and load-more failure by
 * updating the adapter and the refresh layout. Empty or failed results swap the list for an
 * EmptyView. The last scroll direction is forwarded to MainActivity.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.LableViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment2;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.mvp.contract.LableListContact;
import com.nordalor.dsedu.mvp.presenter.LableListPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 标签列表
 */
public class LabelListFragment extends BaseMvpFragment2<LableListPresenter> implements LableListContact.View, ImageLoaderListener, TiOnItemClickListener {

    //视图
    private View mView;
    //视图
    private LinearLayout mView_ll_tab;
    //视图
    private RelativeLayout mView_rl_time;
    //视图
    private RelativeLayout mView_rl_heat;
    //视图
    private ImageView mView_iv_state;

    //类别id
    private int mCid;
    /**
     * mIsTime and mIsHeat mark the active tab, and onClick keeps exactly one of them true.
     * Together with mIsDown they give the presenter's sort parameter: time and down gives 0, time
     * and up gives 1, heat gives 2.
     */
    private boolean mIsTime = true;
    private boolean mIsHeat = false;
    /**
     * Direction of the time sort; entering the heat tab resets it to true, so the time tab always
     * starts in the mIsDown state.
     */
    private boolean mIsDown = true;

    //刷新布局
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Both are cast from the refresh layout's own header and footer, so the layout must declare
     * these classic types or the casts in initView fail.
     */
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private RecyclerView mRecyclerView;
    /**
     * Holds the whole list: a refresh replaces its contents and a load-more appends to them.
     */
    private MyAdapter mMyAdapter;
    /**
     * Last result passed to onDataList; its total is compared with the adapter's item count to
     * decide whether more pages remain.
     */
    private Entities.BookBean mBookBean;
    /**
     * Set only when the host is a MainActivity; otherwise it stays null and the scroll callbacks
     * do nothing.
     */
    private MainActivity mMainActivity;
    //视图
    private EmptyView mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("LabelListFragment onCreate");
        // Without arguments mCid stays 0 and is still passed to the presenter.
        Bundle arguments = getArguments();
        if (null != arguments) {
            mCid = arguments.getInt("home_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LabelListFragment onCreateView");
        // The view is cached across onCreateView calls. A recreated view is first detached from
        // its old parent, because a view can have only one parent. initView and initData then run
        // only on first creation, so the presenter and list contents survive.
        if (mView != null) {
            ViewParent parent = mView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.fragment_lable_list, null);
            // initView runs before initData so the views that the presenter callbacks touch
            // already exist.
            initView(mView);
            initData();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d("LabelListFragment onCreateView");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("LabelListFragment onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("LabelListFragment onDestroy");
    }

    @Override
    public void initData() {
        super.initData();
        // The view is attached before the category and sort are set and before initData starts
        // loading, so results have a view to report to.
        mPresenter = new LableListPresenter();
        mPresenter.attachView(this);
        mPresenter.setCid(mCid);
        // With the defaults (mIsTime true, mIsDown true) the first load uses parameter 0.
        if (mIsTime) {
            mPresenter.setParameters(mIsDown ? 0 : 1);
        } else {
            mPresenter.setParameters(2);
        }
        mPresenter.initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mView_ll_tab = view.findViewById(R.id.view_ll_tab);
        mView_rl_time = view.findViewById(R.id.view_rl_time);
        mView_rl_heat = view.findViewById(R.id.view_rl_heat);
        mView_iv_state = view.findViewById(R.id.view_iv_state);

        // The arrow icon is set only for the time tab here: ic_pressed_2 while mIsDown is true,
        // ic_pressed_1 otherwise.
        if (mIsTime) {
            mView_iv_state.setImageDrawable(mIsDown ? getResources().getDrawable(R.drawable.ic_pressed_2) : getResources().getDrawable(R.drawable.ic_pressed_1));
        }
        mView_rl_time.setSelected(mIsTime);
        mView_rl_heat.setSelected(mIsHeat);
        // Both tabs route to this fragment's onClick.
        mView_rl_time.setOnClickListener(this);
        mView_rl_heat.setOnClickListener(this);

        mEmptyView = view.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomTop(getResources().getDimensionPixelSize(R.dimen.dp_32));
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // The last-update time is hidden and the finish animation takes 0 ms, so refresh and
        // load-more results show at once.
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setFinishDuration(0);

        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);

        View recyclerCandidate = view.findViewById(R.id.recyclerView);
        if (recyclerCandidate instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) recyclerCandidate;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;

            // The fragment is passed as the image loader for the item holders and is also set as
            // their click listener.
            mMyAdapter = new MyAdapter(getActivity(), this);
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        // Both gestures only ask the presenter. The outcome comes back through onDataList, which
        // ends the refresh or load-more state.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (null != mPresenter)
                    mPresenter.loadMore();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (null != mPresenter)
                    mPresenter.refreshData();
            }
        });

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            mMainActivity = (MainActivity) activity;
        }

        // onScrolled keeps the last dy. When scrolling becomes idle or settling, a positive dy
        // calls onScrolledDown, a negative one calls onScrolledUp, and zero calls neither. For
        // example, a fling whose last step had dy = -12 calls onScrolledUp.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mScrollY;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState
                        || RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    if (mScrollY > 0) {
                        if (null != mMainActivity)
                            mMainActivity.onScrolledDown();
                    } else if (mScrollY < 0) {
                        if (null != mMainActivity)
                            mMainActivity.onScrolledUp();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollY = dy;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_rl_time:
                mView_iv_state.setVisibility(View.VISIBLE);
                // Tapping the already selected time tab flips the direction. Coming from the heat
                // tab switches tabs and keeps mIsDown, which heat left as true. Either way the
                // list is refreshed with parameter 0 or 1.
                if (mView_rl_time.isSelected()) {
                    mIsDown = !mIsDown;
                } else {
                    mIsTime = true;
                    mIsHeat = false;
                }
                mView_iv_state.setImageDrawable(mIsDown ? getResources().getDrawable(R.drawable.ic_pressed_2) : getResources().getDrawable(R.drawable.ic_pressed_1));
                mView_rl_time.setSelected(mIsTime);
                mView_rl_heat.setSelected(mIsHeat);
                if (null != mPresenter) {
                    mPresenter.setParameters(mIsDown ? 0 : 1);
                    mPresenter.refreshData();
                }
                break;
            case R.id.view_rl_heat:
                // Tapping the heat tab while it is already selected changes nothing and does not
                // reload. Only the first tap switches tabs and refreshes with parameter 2.
                if (!mView_rl_heat.isSelected()) {
                    mIsTime = false;
                    mIsHeat = true;
                    mIsDown = true;
                    mView_iv_state.setImageDrawable(getResources().getDrawable(R.drawable.ic_time_pressed));
                    if (null != mPresenter) {
                        mPresenter.setParameters(2);
                        mPresenter.refreshData();
                    }
                }
                mView_rl_time.setSelected(mIsTime);
                mView_rl_heat.setSelected(mIsHeat);
                break;
        }
    }

    @Override
    public void showLoading() {
        // While loading, the list and the tabs are hidden and the EmptyView shows the loading tag
        // with its drawable.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean hideEmpty) {
        // hideEmpty is ignored; the EmptyView is always hidden and the list and tabs are shown
        // again.
        showEmptyView(false);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void displayImage(ImageView imageView, String url) {
        // CenterCrop runs before RoundedCorners, so the dp_6 radius rounds the cropped image that
        // fills the view.
        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transforms(new CenterCrop(), roundedCorners);
        getImageLoader().asBitmap().load(url).apply(requestOptions).into(imageView);
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        // Only BookItem data opens the detail screen; clicks carrying anything else are ignored.
        if (data instanceof BookItem) {
            BookItem item = (BookItem) data;
            AudioDetailsActivity.bookShow(getActivity(), item);
        }
    }

    /**
     * 显示加载布局
     *
     * @param show true显示
     * @param args 参数 String 必选参数，表示Tag
     */
    public void showEmptyView(boolean show, Object... args) {
        // Calls made before initView has found the EmptyView do nothing.
        if (mEmptyView == null) {
            return;
        }
        if (!show) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mView_ll_tab.setVisibility(View.VISIBLE);
        } else {
            // When show is true, args must start with a String tag. An empty array fails on
            // args[0], and a tag that is not a String fails the cast.
            if (args == null) {
                return;
            }
            mRefreshLayout.setVisibility(View.GONE);
            mView_ll_tab.setVisibility(View.GONE);
            int length = args.length;
            String tag = (String) args[0];
            Object[] others = null;
            // Everything after the tag goes to setContent. For example ("Edu:empty", drawable,
            // message) gives tag "Edu:empty" and others [drawable, message], while a tag alone
            // gives others null.
            if (length > 1) {
                others = new Object[length - 1];
                //抽取剩余参数作为content
                System.arraycopy(args, 1, others, 0, others.length);
            }
            mEmptyView.setContent(tag, others);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network tag installs the retry listener. Other tags clear it, so tapping
            // those views does not reload.
            switch (tag) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    mEmptyView.setListener(null);
                    break;
            }
        }
    }

    /**
     * Retry from the no-network view runs a normal refresh, whose result comes back through
     * onDataList.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            mPresenter.refreshData();
        }
    };

    private void handlingErrorMessages(Throwable throwable) {
        String errorCode = "";
        // An APIException with code "1002" or "1003" shows the no-network view with retry. Any
        // other API code, including an empty one, shows the empty-data view. Any other throwable,
        // and null, shows the no-network view.
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException ex = (HttpRetrofitClient.APIException) throwable;
            if (!TextUtils.isEmpty(ex.code)) {
                errorCode = ex.code;
            }
            switch (errorCode) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");//网络异常
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));//数据为空
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");//网络异常
        }
    }

    /**
     * On success the page is appended, then the total is compared with the item count. With total
     * 25 and 20 items, finishLoadMore lets the footer trigger again; with 25 items, no-more-data
     * stops further loads. A null result also ends loading.
     */
    private void isLoadMore(boolean isSuccess) {
        if (isSuccess) {
            if (null != mBookBean)
                mMyAdapter.addList(mBookBean.items, true);
            if (null != mBookBean && mBookBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();//处理成功后调用此方法加载完成
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            }
        } else {
            mRefreshLayout.finishLoadMore(false);//处理失败
        }
    }

    private void isRefresh(boolean isSuccess) {
        if (isSuccess) {
            mRefreshLayout.finishRefresh(); //结束刷新
            // Clears a no-more-data state left by an earlier list before the new page is checked.
            mRefreshLayout.setNoMoreData(false);
            if (null != mBookBean)
                mMyAdapter.addList(mBookBean.items, false);
            // A first page that already holds everything, such as total 8 with 8 items, ends the
            // refresh in the no-more-data state so load-more is not offered.
            if (null == mBookBean || mBookBean.total <= mMyAdapter.getItemCount()) {
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);//传入false表示刷新失败
        }
    }

    @Override
    public void onDataList(Entities.BookBean data, int type, Throwable throwable) {
        // Stored before the switch because isRefresh and isLoadMore read mBookBean rather than
        // their arguments.
        mBookBean = data;
        switch (type) {
            case 1:
                // A null result or a total of 0 counts as empty: the list is cleared and the empty
                // view without retry replaces it.
                if (null != data && data.total > 0)
                    isRefresh(true);
                else {
                    mRefreshLayout.finishRefresh(); //结束刷新
                    mMyAdapter.addList(new ArrayList<BookItem>(), false);
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));//数据为空
                }
                break;

            case 2:
                // The refresh is marked failed first, then the error decides which empty view is
                // shown.
                isRefresh(false);
                handlingErrorMessages(throwable);
                break;

            case 3:
                // Load-more results only update the list and footer; the empty view is not used
                // here.
                isLoadMore(true);
                break;

            case 4:
                isLoadMore(false);
                break;
        }
    }


    /**
     * Static, so it holds no reference to the fragment beyond the listeners passed in. Its list is
     * created on first addList.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // 上下文
        private Context mContext;
        private TiOnItemClickListener<BookItem> mOnItemClickListener;

        private List<BookItem> mKindList = null;

        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Context context, ImageLoaderListener loaderListener) {
            mContext = context;
            this.mLoaderListener = loaderListener;
        }

        public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * A null list is ignored and leaves the current items. Every change redraws the whole list
         * through notifyDataSetChanged.
         */
        public void addList(List<BookItem> list, boolean isLoadMore) {
            if (null == list) {
                return;
            }
            if (null == mKindList) {
                mKindList = new ArrayList<>();
            }
            if (isLoadMore) {
                mKindList.addAll(list);
            } else {
                mKindList.clear();
                mKindList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item, parent, false);
            LableViewHolder itemHolder = new LableViewHolder(itemView, mLoaderListener);
            // The click listener is copied into each holder when it is created, so it must be set
            // before the first holder is built, as initView does right after construction.
            itemHolder.setOnItemClickListener(mOnItemClickListener);
            return itemHolder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders that are not BaseViewHolder are skipped. Others get the item, its position,
            // 0 and false through update.
            if (holder == null || !(holder instanceof BaseViewHolder))
                return;
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

            baseViewHolder.update(getItem(position), position, 0, false);
        }

        @Override
        public int getItemCount() {
            return null != mKindList ? mKindList.size() : 0;
        }

        private BookItem getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (null != mKindList && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes when items shift.
            return position;
        }
    }

}
