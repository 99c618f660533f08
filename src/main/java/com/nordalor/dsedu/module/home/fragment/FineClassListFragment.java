/*
 * Shows a pull-to-refresh, paged list of books with two sort tabs, time (toggling between
 * descending and ascending) and heat, backed by a BoutiqueListPresenter. The tabs and the refresh
 * header and footer drive the presenter through setParameters plus refreshData or loadMore. The
 * presenter answers through onDataList with a key, and the fragment then fills MyAdapter, ends the
 * refresh or load-more animation, or swaps the list for an EmptyView. mBookBean holds the latest
 * page so isRefresh and isLoadMore can compare its total with the adapter's count. Tapping a row
 * opens AudioDetailsActivity for its BookItem, and the fragment also acts as the image loader for
 * every row.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.LableViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment2;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.module.home.presenter.BoutiqueListPresenter;
import com.nordalor.dsedu.mvp.contract.LableListContact;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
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

public class FineClassListFragment extends BaseMvpFragment2<BoutiqueListPresenter> implements LableListContact.View, ImageLoaderListener,TiOnItemClickListener {
    private  View mView;
    private SmartRefreshLayout mRefreshLayout;
    /**下拉刷新头*/
    private ClassicsHeader mClassicsHeader;
    /**上拉加载尾*/
    private ClassicsFooter mClassicsFooter;
    /**空布局*/
    private EmptyView mEmptyView;

    /**时间*/
    private RelativeLayout mView_rl_time;
    /**热度*/
    private RelativeLayout mView_rl_heat;
    /**
     * Sort arrow: ic_pressed_2 for descending time, ic_pressed_1 for ascending time,
     * ic_time_pressed while heat is chosen.
     */
    private ImageView mView_iv_state;
    /**
     * mIsTime and mIsHeat are kept opposite to each other; mIsDown only matters for time sort,
     * where it maps to presenter parameter 0 (down) or 1 (up), while heat always sends 2.
     */
    private boolean mIsTime = true;
    private boolean mIsHeat = false;
    private boolean mIsDown = true;
    private LinearLayout mView_ll_tab;
    /**列表*/
    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    /**
     * Last page passed to onDataList, read by isRefresh and isLoadMore for its items and total;
     * may be null.
     */
    private Entities.BookBean mBookBean;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached across calls, so on reuse it must first be detached from its old
        // parent, because a View can have only one parent and adding it again would throw
        // IllegalStateException.
        if (mView != null) {
            Object parent = mView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(mView);
            }
        } else {
            // Setup runs only the first time, so the presenter, adapter and listeners are built
            // once per cached view.
            mView = inflater.inflate(R.layout.fragment_lable_list, null);
            initView(mView);
            initData();
        }
        return mView;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new BoutiqueListPresenter();
        mPresenter.attachView(this);
        // The first request uses whatever sort the flags hold, which by default is time descending
        // (parameter 0).
        if (mIsTime){
            mPresenter.setParameters(mIsDown ? 0 : 1);
        }else {
            mPresenter.setParameters(2);
        }
        // Must come after attachView and setParameters so the first load has a view to report to
        // and the chosen sort.
        mPresenter.initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mView_ll_tab=view.findViewById(R.id.view_ll_tab);
        mView_rl_time=view.findViewById(R.id.view_rl_time);
        mView_rl_heat=view.findViewById(R.id.view_rl_heat);
        mView_iv_state=view.findViewById(R.id.view_iv_state);
        // With heat chosen, the arrow keeps whatever image the layout gives it.
        if (mIsTime){
            mView_iv_state.setImageDrawable(mIsDown ? getResources().getDrawable(R.drawable.ic_pressed_2) : getResources().getDrawable(R.drawable.ic_pressed_1));
        }
        mView_rl_time.setSelected(mIsTime);
        mView_rl_heat.setSelected(mIsHeat);
        mView_rl_time.setOnClickListener(this);
        mView_rl_heat.setOnClickListener(this);

        mEmptyView = view.findViewById(R.id.viewEmpty);
        //上移32dp
        mEmptyView.setCustomTop(getResources().getDimensionPixelSize(R.dimen.dp_32));

        mRefreshLayout=view.findViewById(R.id.refreshLayout);
        // The layout's header and footer must be ClassicsHeader and ClassicsFooter, or these casts
        // throw ClassCastException.
        mClassicsHeader=(ClassicsHeader)mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // Hides the last-update line, and a finish duration of 0 closes the header and footer
        // without a delay.
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setFinishDuration(0);

        mClassicsFooter=(ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50.0F);

        View listView = view.findViewById(R.id.recyclerView);
        if (listView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) listView;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
            rv.setLayoutManager(layoutManager);
            rv.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = rv;
            // The fragment is passed in as the row image loader; the click listener is set before
            // setAdapter because each holder copies it when it is created.
            mMyAdapter = new MyAdapter(getActivity(),this);
            mMyAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (null != mPresenter){
                    mPresenter.loadMore();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (null != mPresenter){
                    mPresenter.refreshData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_rl_time:
                mView_iv_state.setVisibility(View.VISIBLE);
                // Tapping the already selected time tab only flips the direction; for example,
                // descending (0) becomes ascending (1), and the list is refreshed.
                if (mView_rl_time.isSelected()) {
                    mIsDown = !mIsDown;
                } else {
                    // Coming from heat keeps mIsDown, which heat has set to true, so returning to
                    // the time tab always starts at descending.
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
                // Tapping heat again while it is selected sends no request; only the selection
                // states are reapplied.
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
        // Loading reuses the empty view, so the list and tabs are hidden until hideLoading brings
        // them back.
        showEmptyView(true,"Edu:loading",R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isFirstload) {
        showEmptyView(false);
    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void displayImage(ImageView imageView, String url) {
        // CenterCrop runs before RoundedCorners, so the dp_6 corners are cut on the final cropped
        // image.
        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(radius);

        RequestOptions requestOptions=new RequestOptions();
        requestOptions.transforms(new CenterCrop(),roundedCorners);
        getImageLoader().asBitmap().load(url).apply(requestOptions).into(imageView);

    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Taps that carry anything other than a BookItem are ignored.
        if (data instanceof BookItem){
            BookItem bookItem=(BookItem)data;
            AudioDetailsActivity.bookShow(getActivity(), bookItem);
        }
    }

    /**
     * 这里只存处理异常流程,业务流程由上游控制,不作相关处理
     */
    public void showEmptyView(boolean isShow,Object... args){
        // Returns quietly if called before initView has found the empty view.
        if(null == mEmptyView) return;
        if(!isShow){
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mView_ll_tab.setVisibility(View.VISIBLE);
            return;
        }
        // args[0] must be the String tag and the rest is forwarded; for example, (true,
        // "Edu:empty", drawable, message) gives src "Edu:empty" and realArgs [drawable, message].
        if(null == args) return;
        mRefreshLayout.setVisibility(View.GONE);
        mView_ll_tab.setVisibility(View.GONE);
        int length = args.length;
        String src = (String) args[0];
        // 取第一个值之后的值为空布局相关信息
        if (length > 1) {
            Object[] realArgs = new Object[length - 1];
            System.arraycopy(args, 1, realArgs, 0, realArgs.length);
            mEmptyView.setContent(src, realArgs);
        } else {
            mEmptyView.setContent(src, null);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        // Only the no-network screen gets the retry listener; every other tag clears it so an old
        // retry does not stay attached.
        switch (src){
            case "Edu:no-network":
                mEmptyView.setListener(mEmptyListener);
                break;
            default:
                mEmptyView.setListener(null);
                break;
        }
    }

    private EmptyView.IListener mEmptyListener=new EmptyView.IListener(){
        @Override
        public void onClicked() {
            // Retry reruns a refresh with the sort currently set on the presenter.
            mPresenter.refreshData();
        }
    };

    /**
     * 非正常加载失败的情况时 出现空布局 并进行提示
     */
    private void handlingErrorMessages(Throwable e){
        if(e instanceof HttpRetrofitClient.APIException){
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            // Switching on a null String throws NullPointerException, so a null or empty code
            // becomes "" and falls to the default case.
            String code=TextUtils.isEmpty(apiException.code)?"":apiException.code;
            switch (code){
                // Codes 1002 and 1003 get the same no-network screen with retry as any throwable
                // that is not an APIException.
                case "1002":
                case "1003":
                    showEmptyView(true,"Edu:no-network");
                    break;
                default:
                    showEmptyView(true,"Edu:empty",R.drawable.ic_empty_audio,getString(R.string.common_empty_message));
                    break;
            }
        }else {
            showEmptyView(true,"Edu:no-network");
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * 判断是不是 加载更多
     */
    private void isLoadMore(boolean isSuccess){
        // Appends the page, then keeps load-more open only while the server total exceeds the rows
        // held; for example, total 25 with 20 rows continues, and 25 with 25 stops.
        if (isSuccess){
            if (mBookBean!=null) {
                mMyAdapter.addList(mBookBean.items,true);
            }
            if (null!=mBookBean&&mBookBean.total>mMyAdapter.getItemCount()){
                mRefreshLayout.finishLoadMore();
            }else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 判断是不是 刷新
     */
    private void isRefresh(boolean isSuccess){
        if (isSuccess){
            mRefreshLayout.finishRefresh();
            // Clears an earlier "no more data" state so load-more works again after a fresh first
            // page.
            mRefreshLayout.setNoMoreData(false);
            if (mBookBean!=null) {
                mMyAdapter.addList(mBookBean.items,false);
            }
            // Replaces the rows, then closes paging if everything has arrived; for example, total
            // 10 with 10 rows shows no more data.
            if (null==mBookBean||mBookBean.total<=mMyAdapter.getItemCount()){
                mRefreshLayout.finishRefreshWithNoMoreData();
            }
        }else {
            mRefreshLayout.finishRefresh(false);
        }
    }
    @Override
    public void onDataList(Entities.BookBean data, int key, Throwable e) {
        // Stored before the switch so the helpers below read this response.
        mBookBean=data;
        switch (key) {
            // Key 1 is handled as refresh success, 2 as refresh failure, 3 as load-more success
            // and 4 as load-more failure.
            case 1:
                if (null != data&&data.total>0) {
                    isRefresh(true);
                } else {
                    // An empty first page (null or total 0) shows the empty screen and leaves the
                    // old rows in the adapter.
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
                }
                break;
            case 2:
                // The refresh animation is ended first, then the error is turned into the matching
                // empty screen.
                isRefresh(false);
                handlingErrorMessages(e);
                break;
            case 3:
                isLoadMore(true);
                break;
            case 4:
                isLoadMore(false);
                break;
        }
    }

    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Created lazily on the first non-null addList; getItemCount and getItem treat null as an
         * empty list.
         */
        private List<BookItem> mKindList = null;
        private Context mContext;
        private TiOnItemClickListener<BookItem> mOnItemClickListener;
        private ImageLoaderListener mLoaderListener;

        public MyAdapter(Context context, ImageLoaderListener imageLoaderListener) {
            mContext = context;
            mLoaderListener = imageLoaderListener;
        }

        public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public void addList(List<BookItem> itemList, boolean more) {
            // A null page is ignored and does not clear the current rows.
            if (null == itemList) {
                return;
            }
            if (mKindList == null) {
                mKindList = new ArrayList<>();
            }
            // more=true appends a load-more page; false replaces everything with a refreshed first
            // page.
            if (more) {
                mKindList.addAll(itemList);
            } else {
                mKindList.clear();
                mKindList.addAll(itemList);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_recommend_list_item, parent, false);
            LableViewHolder viewHolder = new LableViewHolder(inflate, mLoaderListener);
            // Each holder keeps the listener present at creation, so it must be set before the
            // first bind.
            viewHolder.setOnItemClickListener(mOnItemClickListener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only BaseViewHolder rows are updated; getItem returns null for positions out of
            // range.
            if (null != holder && holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        private BookItem getItem(int position) {
            return mKindList != null && position >= 0 && position < mKindList.size() ? mKindList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position itself is returned as the id.
            return position;
        }
    }
}
