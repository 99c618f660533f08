/*
 * Shows a paged list of score records for the current account, loading ten records per request and
 * fetching the next page when the user pulls up the footer. Responses arrive on the main thread.
 * The first page replaces the adapter's list and later pages append to it, while the shared page
 * counter and the last response decide whether the footer allows more loading. A failed first load
 * becomes an empty-state view, and its no-network form offers a retry that restarts from page one.
 * Each row's title and signed score depend on the record's type code.
 */
package com.nordalor.dsedu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.IntegralItem;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegralListFragment extends BaseFragment {

    private FragmentActivity         mIntegralActivity;
    private RecyclerView             mRecyclerView;
    private MyAdapter                mMyAdapter;
    private ClassicsFooter           mClassicsFooter;
    private SmartRefreshLayout       mRefreshLayout;
    private TextView viewExchange;
    private EmptyView                mEmptyView;
    /**
     * One-based page of the current request. It is raised before a load-more request and lowered
     * again if that request fails, so the failed page is asked for again on the next pull.
     */
    private int                      mPage           = 1;
    /**
     * Last response received; isLoadMore reads its items and totalPage, so it must be assigned
     * before that call.
     */
    private Entities.IntegralBean mIntegralBean;
    /**
     * showEmptyView attaches this only to the no-network state; a tap reloads from page one as a
     * first load, which replaces the list rather than appending.
     */
    private EmptyView.IListener      mEmptyListener  = new EmptyView.IListener() {
                                                         @Override
                                                         public void onClicked() {
                                                             mPage = 1;
                                                             dataChanged(true);
                                                         }
                                                     };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before initView because the layout manager and the adapter use it as their
        // context.
        mIntegralActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_integral_list, null);
        initView(view);
        initData();
        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        viewExchange = (TextView) rootView.findViewById(R.id.viewExchange);
        mEmptyView = (EmptyView) rootView.findViewById(R.id.viewEmpty);
        viewExchange.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches data;
        // a full reload comes only from the retry view or the public dataChanged().
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A zero finish duration closes the footer as soon as a load ends.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        View recyclerView = rootView.findViewById(R.id.recyclerView);
        // mRecyclerView and mMyAdapter are assigned only when the found view is a RecyclerView.
        if (recyclerView instanceof RecyclerView) {
            RecyclerView recyclerView1 = (RecyclerView) recyclerView;
            recyclerView1.setLayoutManager(new LinearLayoutManager(mIntegralActivity));
            recyclerView1.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView1;
            mMyAdapter = new MyAdapter(mIntegralActivity);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so dataChanged(false) asks for the next
                // page; onError undoes this if the request fails.
                mPage++;
                dataChanged(false);
            }
        });
        // The loading state stays visible until the first response or error replaces it.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_integral);
        dataChanged(true);
    }
    /**
     * Maps a first-load failure to an empty state. API codes "1002" and "1003", and any error that
     * is not an APIException, show the no-network state with retry. Any other API code shows the
     * empty state with its icon, title and summary. A null code is turned into "" first because
     * switching on a null String throws.
     */
    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException apiException = (HttpRetrofitClient.APIException) e;
            String code = TextUtils.isEmpty(apiException.code) ? "" : apiException.code;
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_integral, getString(R.string.integral_empty_title), getString(R.string.integral_empty_summay));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * With state false the view is hidden and args are ignored. With state true the first argument
     * is the state key and the rest are passed to EmptyView as extra content.
     */
    public void showEmptyView(boolean state, Object ... args) {
        if (mEmptyView == null) {
            return;
        }
        if(!state) {
            mEmptyView.setVisibility(View.GONE);
            return;
        }
        if (args == null) return;
        int length = args.length;
        // The first argument must be a String key, or this cast throws.
        String s = (String) args[0];
        Object ext[] = null;
        // For example, showEmptyView(true, "Edu:empty", icon, title, summary) has length 5, so ext
        // holds the 4 items after the key.
        if (length > 1) {
            ext = new Object[length-1];
            System.arraycopy(args, 1, ext, 0, length-1);
        }
        mEmptyView.setContent(s, ext);
        mEmptyView.setVisibility(View.VISIBLE);
        // Only the no-network state gets the retry listener; every other state clears it so a tap
        // does nothing.
        switch (s) {
            case "Edu:no-network":
                mEmptyView.setListener(mEmptyListener);
                break;
            default:
                mEmptyView.setListener(null);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * A first load resets to page one and replaces the list; a later load fetches mPage and
     * appends. The footer is closed by isLoadMore in every path except a first-load error or an
     * empty first page.
     */
    private void dataChanged(final boolean isFirst) {
        if (isFirst) {
            mPage = 1;
        }
        // Asks for page mPage with a page size of 10 for the current user, runs the call on the io
        // scheduler and delivers results on the main thread so views can be touched.
        CommApiWrapper.getInstance()
                .getScoreList(mPage, 10L, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.IntegralBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the fragment's shared disposable container so the request can be
                        // dropped together with the others.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.IntegralBean> entitiesOptional2) {
                        // A response with no body leaves mIntegralBean null, which isLoadMore
                        // treats as no more data.
                        mIntegralBean = entitiesOptional2.getIncludeNull();
                        if (isFirst) {
                            showEmptyView(false);
                            // An empty first page shows the empty state and leaves the adapter
                            // untouched; otherwise the received items replace the list.
                            if (null == mIntegralBean || mIntegralBean.total <=0){
                                showEmptyView(true, "Edu:empty", R.drawable.ic_empty_integral, getString(R.string.integral_empty_title),getString(R.string.integral_empty_summay));
                            }else {
                                isLoadMore(true, isFirst);
                            }

                        } else {
                            // Later pages append even when the total is zero; a null body just
                            // closes the footer as having no more data.
                            isLoadMore(true, isFirst);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFirst) {
                            handlingErrorMessages(e);
                        } else {
                            // Rolls back the page raised in onLoadMore so a retry asks for the
                            // same page; the check keeps the counter at one or above.
                            if (mPage > 1) {
                                mPage--;
                            }
                            isLoadMore(false, isFirst);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * isHide true means a response arrived: its items go to the adapter, replacing on a first load
     * and appending otherwise, and the footer is closed. isHide false marks the load as failed.
     */
    private void isLoadMore(boolean isHide, boolean isFirst) {
        if (isHide) {
            if (null != mIntegralBean){
                mMyAdapter.addDataList(mIntegralBean.items, !isFirst);
            }
            // More loading stays allowed while the server reports more pages than the current one;
            // for example, totalPage 3 with mPage 2 keeps the footer active, while mPage 3 turns
            // it into the no-more-data state.
            if (null != mIntegralBean && mIntegralBean.totalPage > mPage) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Marks the load as failed without setting no-more-data, so the user can pull again.
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Public entry that restarts from page one and replaces the list.
     */
    public void dataChanged() {
        dataChanged(true);
    }

    /**
     * Holds the rows as plain Objects and binds each through BaseViewHolder.update with view type
     * 0.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<Object> mKindList = null;

        public MyAdapter(Context context) {
            mContext = context;
            mKindList = new ArrayList<>();
        }

        /**
         * A null list is ignored and the current rows stay. isAdd true appends the page and false
         * clears first, then the whole list is redrawn.
         */
        public void addDataList(List<IntegralItem> list, boolean isAdd) {
            if (list == null) {
                return;
            }
            if (isAdd) {
                mKindList.addAll(list);
            } else {
                mKindList.clear();
                mKindList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View view = mInflater.inflate(R.layout.view_intgral_item, parent, false);
            return new IVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only BaseViewHolder instances are bound; IVViewHolder, the only holder created, is
            // one.
            if (holder != null ) {
                 if (holder instanceof BaseViewHolder) {
                     ((BaseViewHolder) holder).update(getItem(position), position, 0, false);
                 }
            }
        }



        @Override
        public int getItemCount() {
            return mKindList!=null?mKindList.size():0;
        }

        /**
         * Returns null for a position outside the list; update ignores anything that is not an
         * IntegralItem.
         */
        private Object getItem(int position) {
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Fills one row from an IntegralItem: a title chosen by type, a signed score and the creation
     * time.
     */
    private static class IVViewHolder extends BaseViewHolder {
        private TextView viewTitle;
        private TextView viewTime;
        private TextView viewIntegral;
        private IntegralItem mIntegralItem;
        public IVViewHolder(View itemView) {
            super(itemView);
            onFinishInflate(itemView);
        }
        /**
         * The title text goes into the view whose id is viewNickName.
         */
        private void onFinishInflate(View view) {
            viewTitle = view.findViewById(R.id.viewNickName);
            viewTime = view.findViewById(R.id.viewTime);
            viewIntegral = view.findViewById(R.id.viewIntegral);
        }
        @Override
        public void update(Object o, int position, int viewType, boolean isCurrentState) {
            if (!(o instanceof IntegralItem)) {
                return;
            }
            mIntegralItem = (IntegralItem) o;
            String title = mIntegralItem.getFrontUsrName();
            // Types 1 and 2 insert the user name into a format string. Other listed types replace
            // the title with a fixed text. For a type not listed, the title stays the raw user
            // name and the score is shown without a sign.
            switch (mIntegralItem.getType()) {
                // Types 1, 2, 6 to 13 and 16 to 19 show the score with a plus sign; types 3, 4, 5,
                // 14, 15 and 20 show it with a minus sign.
                case 1: //分享
                    title = String.format(mContext.getString(R.string.integral_share),title);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 2://  会员
                    title = String.format(mContext.getString(R.string.integral_list_vip),title);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 3://  兑换200元礼券
                    title = mContext.getString(R.string.integral_exchange_200);
                    viewIntegral.setText("-" + mIntegralItem.getScore());
                    break;
                case 4://  兑换4000元礼券
                    title = mContext.getString(R.string.integral_exchange_4000);
                    viewIntegral.setText("-" + mIntegralItem.getScore());
                    break;
                case 5://  兑换书籍
                    title = mContext.getString(R.string.integral_exchange_book);
                    viewIntegral.setText("-" + mIntegralItem.getScore());
                    break;
                case 6://  打卡
                    title = mContext.getString(R.string.common_practicing_punch);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 7://  绑定电话号码
                    title = mContext.getString(R.string.integral_exchange_bindtel);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 8: //分享打卡
                    title = mContext.getString(R.string.common_practice_sharing);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 9://  连续打卡3天获得的积分
                    title = mContext.getString(R.string.continuous_practice_on_the_rd_three);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 10://  连续打卡7天获得的积分
                    title = mContext.getString(R.string.continuous_practice_on_the_th_seven);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 11://  连续打卡14天获得的积分
                    title = mContext.getString(R.string.continuous_practice_on_the_th_fourteen);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 12://  连续打卡21天获得的积分
                    title = mContext.getString(R.string.continuous_practice_on_the_th_twenty_one);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 13://  打卡
                    title = mContext.getString(R.string.common_practicing_punch);
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    break;
                case 14://  兑换课程券
                    title = mContext.getString(R.string.integral_exchange_cousres);
                    viewIntegral.setText("-" + mIntegralItem.getScore());
                    break;
                case 15://  兑换训练营名额
                    title = mContext.getString(R.string.integral_exchange_camp);
                    viewIntegral.setText("-" + mIntegralItem.getScore());
                    break;
                // Types 16 to 20 use fixed Chinese text in code instead of string resources, so
                // they are not translated.
                case 16:
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    title = "义工积分";
                    break;
                case 17:
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    title = "推广VIP";
                    break;
                case 18:
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    title = "推广指导师班";
                    break;
                case 19://  购买vip获得积分
                    viewIntegral.setText("+" + mIntegralItem.getScore());
                    title = "购买VIP";
                    break;
                case 20://兑换课程券
                    viewIntegral.setText("-" + mIntegralItem.getScore());
                    title = "兑换课程券";
                    break;
                default:
                    viewIntegral.setText("" + mIntegralItem.getScore());
                    break;
            }
            // The raw user name can be null for an unlisted type, so null is shown as empty text.
            if (title == null) {
                viewTitle.setText("");
            } else {
                viewTitle.setText(title);
            }

            // The creation time is read as epoch milliseconds and shown to the minute, for example
            // "2020-05-01 14:30" for that moment.
            Date date = new Date();
            date.setTime(mIntegralItem.getCreateTime());
            viewTime.setText(DateUtils.getDateString(date,"yyyy-MM-dd HH:mm"));
        }
    }
}
