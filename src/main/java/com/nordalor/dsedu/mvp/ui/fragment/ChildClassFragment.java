/*
 * Shows a paged list of audio classes in which only load-more is enabled, and pull-down refresh is
 * switched off. Views are built in onCreateView, and the presenter is created and attached in
 * initData, which runs from onActivityCreated. The presenter reports every outcome through
 * onMyShortAudio with a state code. That method stores the result in mBuyBookBean and then either
 * fills the adapter through isRefresh or isLoadMore, or swaps the list for an EmptyView. The
 * nested adapter zeroes createTime on each AudioItem whose day string matches that of the last
 * item whose date was kept.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.DayClassViewHolder;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.contract.AudioClassContact;
import com.nordalor.dsedu.mvp.presenter.AudioClassPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 子类列表
 */
public class ChildClassFragment extends BaseMvpFragment<AudioClassPresenter>
        implements AudioClassContact.View {

    /**
     * Latest page delivered by the presenter; isRefresh and isLoadMore read its items and its
     * total to decide whether more pages remain.
     */
    private Entities.AudioBean mBuyBookBean;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private EmptyView mEmptyView;
    private DayClassAdapter mMyAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not applied
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_child_class, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mEmptyView = rootView.findViewById(R.id.viewEmpty);
        mEmptyView.setCustomBackground(getResources().getColor(R.color.item_text27));
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The pull gesture is disabled; a new first page is requested only through refreshData,
        // from the retry click on the no-network view.
        mRefreshLayout.setEnableRefresh(false);
        // The cast requires the footer configured in the layout to be a ClassicsFooter, or a
        // ClassCastException is thrown here.
        mClassicsFooter = (ClassicsFooter)mRefreshLayout.getRefreshFooter();
        mClassicsFooter.setFinishDuration(0);//设置加载数据完成后的最少显示的时间
        mRefreshLayout.setFooterHeight(50f);

        View view = rootView.findViewById(R.id.recyclerView);
        if (view instanceof  RecyclerView) {
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Type 1 is handed to each DayClassViewHolder through setType in onCreateViewHolder.
            mMyAdapter = new DayClassAdapter(getActivity(), 1);
            mRecyclerView.setAdapter(mMyAdapter);

        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPresenter is assigned later, in initData; it is only read here when the footer
                // gesture fires.
                mPresenter.loadMore();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Created only after initView has run, so any callback that reaches onMyShortAudio finds
        // the views and the adapter already in place.
        mPresenter = new AudioClassPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    /**
     * 网络请求状态回调
     */
    @Override
    public void onMyShortAudio(Entities.AudioBean result, int state, Throwable error) {
        // Stored before the switch for every state, including the failure states, because
        // isRefresh and isLoadMore read the field rather than a parameter.
        mBuyBookBean = result;
        switch (state) {
            case 1:
                // A first page counts as content only when total is above 0; for a total of 0 the
                // adapter is left untouched and only the empty view changes.
                if (mBuyBookBean != null && mBuyBookBean.total > 0) {
                    showEmptyView(false);
                    isRefresh(true);
                } else {
                    //空数据
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.class_empty_title), getString(R.string.class_empty_summay));
                }
                break;
            case 3:
                isLoadMore(true);
                break;
            // A failed first page finishes the refresh as failed, then the error view replaces the
            // list.
            case 2:
                // State 2 is handled as a failed first page.
                isRefresh(false);
                handlingErrorMessages(error);
                break;
            // State 4 is handled as a failed load-more; the list and the empty view are left as
            // they are.
            case 4:
                isLoadMore(false);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the failure view: API codes 1002 and 1003 give the retryable no-network view, any
     * other API code gives the plain empty view, and any other throwable, including null, gives
     * no-network.
     */
    private void handlingErrorMessages(Throwable error) {
        if (error instanceof HttpRetrofitClient.APIException) {
            String code;
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException)error;
            // A null code is mapped to "" because a switch on a null String throws a
            // NullPointerException.
            if (TextUtils.isEmpty(exception.code)) {
                code = "";
            } else {
                code = exception.code;
            }
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.class_empty_title), getString(R.string.class_empty_summay));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * On success this replaces the list with the first page and clears the no-more flag, then sets
     * it again if the rows already cover total. For example, total 20 with 10 rows keeps load-more
     * open, while total 8 with 8 rows closes it.
     */
    private void isRefresh(boolean isSuccess) {
        if (isSuccess) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
            if (mBuyBookBean != null) {
                mMyAdapter.setData(mBuyBookBean.items, false);
            }
            //完成底部加载并标记没有更多数据
            if (mBuyBookBean == null ||
                    mBuyBookBean.total <= mMyAdapter.getItemCount()) {
                //已经全部加载完毕
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * On success this appends the page, and keeps load-more open only while total exceeds the row
     * count. For example, total 25 with 20 rows stays open, while total 25 with 25 rows is marked
     * as having no more data.
     */
    private void isLoadMore(boolean isSuccess) {
        if (isSuccess) {
            if (mBuyBookBean != null) {
                mMyAdapter.setData(mBuyBookBean.items, true);
            }
            if (mBuyBookBean != null &&
                    mBuyBookBean.total > mMyAdapter.getItemCount()) {
                mRefreshLayout.finishLoadMore();
            } else
                mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**********
     * 网络请求
     *******/
    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean flag) {

    }

    /**
     * 网络异常视图
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    };

    /**
     * The first vararg is the state string and the rest are passed to setContent as its arguments.
     * For example, ("Edu:empty", icon, title, summary) gives a 3-element arg, while a lone state
     * leaves arg null. Exactly one of the empty view and the refresh layout is visible afterwards.
     */
    public void showEmptyView(boolean visible, @Nullable Object... msgId) {
        if (mEmptyView == null) return;
        if (!visible) {
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // This check catches only an explicit null array, not an empty one.
            if (msgId == null) return;
            mRefreshLayout.setVisibility(View.GONE);
            Object[] arg = null;
            int number = msgId.length;
            String state = (String) msgId[0];
            if (number > 1) {
                int count = number - 1;
                arg = new Object[count];
                System.arraycopy(msgId, 1, arg, 0, count);
            }
            mEmptyView.setContent(state, arg);

            mEmptyView.setVisibility(View.VISIBLE);
            // Any other state clears the listener, so a retry set by an earlier no-network view
            // does not stay active on an empty view.
            switch (state) {
                case "Edu:no-network":
                    mEmptyView.setListener(mEmptyListener);
                    break;
                default:
                    //其他状态不需要响应事件
                    mEmptyView.setListener(null);
                    break;
            }
        }

    }

    private static class DayClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<Object> mList;

        /**
         * 是否显示日期
         */
        private String mDate = "";

        /**
         * 列表项类型
         */
        private int mType;

        private DayClassAdapter(Context context, int type) {
            this.mContext = context;
            // The field has no initializer, so the list is always created here.
            if (mList == null) {
                mList = new ArrayList();
            }
            mType = type;
        }

        /**
         * The items are copied in order into a new list. An AudioItem whose day string equals
         * mDate has createTime set to 0 on the caller's own object; otherwise mDate moves to its
         * day. For example, two items from one day followed by one from the next leave the second
         * item at 0 and the first and third unchanged.
         */
        public void setData(List list, boolean isLoadMore) {
            List newList = new ArrayList();
            if (list != null) {
                for (Object o : list) {
                    if (o instanceof AudioItem) {
                        String date = DateUtils.getDayString(new Date(((AudioItem) o).createTime));
                        if (TextUtils.equals(mDate, date)) {
                            ((AudioItem) o).createTime = 0;
                        } else {
                            mDate = date;
                        }
                    }
                    newList.add(o);
                }
            }

            // Load-more appends after the existing rows; otherwise the rows are replaced.
            if (isLoadMore) {
                mList.addAll(newList);
            } else {
                mList.clear();
                mList.addAll(newList);
            }

            // Every row is rebound, with no per-item change events.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_day_class_list_item, parent, false);
            DayClassViewHolder holder = new DayClassViewHolder(view);
            holder.setType(mType);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are bound only when the holder is a BaseViewHolder; the holders created above
            // are DayClassViewHolder instances.
            if (holder != null &&holder instanceof BaseViewHolder) {
                Object object = getItem(position);
                ((BaseViewHolder)holder).update(object, position, 0,false);
            }
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Object getItem(int position) {
            // An out-of-range position yields null rather than throwing.
            return (mList != null && position >= 0 && position < mList.size()) ? mList.get(position) : null;
        }

    }
}
