/*
 * Shows the signed-in user's withdrawal records as a paged list. initView sets up a load-more-only
 * refresh layout and the adapter, then calls dataChanged(true) to fetch page 1. Each request sends
 * page, rows and uid to getReflectList on an io thread and handles the result on the main thread.
 * The first load either fills the list or shows the empty view, while later pages are appended.
 * isLoadMore hands the items to MyAdapter and closes the footer, marking no more data once mPage
 * reaches totalPage. mPage is the shared cursor: the load-more listener increments it before each
 * request, and a failed page request steps it back.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.WithdrwaItem;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.EmptyView;
import com.nordalor.dsedu.view.RotateTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawListActivity extends SubjectActivity {
    private ActionBarView mActionBarView;
    private EmptyView mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private RecyclerView mRecyclerView;
    private MyAdapter mMyAdapter;
    /**
     * Number of the last requested page, starting at 1. It is sent as the page parameter and
     * compared with totalPage to decide whether more pages exist.
     */
    private int mPage = 1;
    /**
     * Latest response body, replaced by every onNext even when it is null, and read by isLoadMore.
     */
    private Entities.WithdrawBean mWithdrawBean;
    /**
     * Retry hook for the empty view. showEmptyView attaches it only for the no-network type, and a
     * click reruns the first-load path, which shows the loading state again.
     */
    private EmptyView.IListener mEmptyListener = new EmptyView.IListener() {
        @Override
        public void onClicked() {
            dataChanged(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK, 0,
                getString(R.string.withdraw_list), R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, WithdrawListActivity.class));
    }

    @Override
    protected void onActionBarClicked(int id, int gravity, Bundle args) {
        // Only action-bar id 1020 navigates back; other ids are ignored.
        if (id == 1020) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        mEmptyView = findViewById(R.id.viewEmpty);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the footer's load-more is the only way to request further
        // pages.
        mRefreshLayout.setEnableRefresh(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A zero finish duration closes the footer as soon as a finishLoadMore variant is called.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50F);
        View recyclerView = findViewById(R.id.recyclerView);
        // The layout manager, animator and adapter are attached only when the found view is a
        // RecyclerView.
        if (recyclerView instanceof RecyclerView) {
            ((RecyclerView) recyclerView).setLayoutManager(new LinearLayoutManager(this));
            ((RecyclerView) recyclerView).setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = (RecyclerView) recyclerView;
            mMyAdapter = new MyAdapter(this);
            mRecyclerView.setAdapter(mMyAdapter);
        }
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so that dataChanged sends the next page
                // number; onError steps it back if the request fails.
                mPage++;
                dataChanged(false);
            }
        });
        // The first load starts here, during onCreate; initData does no loading.
        dataChanged(true);
    }

    /**
     * isFirst chooses between two paths. The first load shows the loading and empty states and
     * replaces the list. A load-more request only appends rows and updates the footer.
     */
    private void dataChanged(final boolean isFirst) {
        if (isFirst) {
            showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        // Ten rows are requested per page.
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getReflectList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<Entities.WithdrawBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.WithdrawBean> withdrawBeanOptional2) {
                // getIncludeNull may yield null, and the checks below treat that like an empty
                // result.
                mWithdrawBean = withdrawBeanOptional2.getIncludeNull();
                if (isFirst) {
                    showEmptyView(false);
                    // On a first load, a null body or a total of 0 shows the empty view with the
                    // withdraw_empty_title text instead of a list.
                    if (mWithdrawBean != null && mWithdrawBean.total > 0) {
                        isLoadMore(true, isFirst);
                    } else {
                        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                                getString(R.string.withdraw_empty_title));
                    }
                } else {
                    // Later pages skip the total check and always go through isLoadMore, where a
                    // null body simply ends paging.
                    isLoadMore(true, isFirst);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed first load replaces the screen with an empty or no-network state. A
                // failed page request only rolls back the page and reports the failure to the
                // footer.
                if (isFirst) {
                    handlingErrorMessages(e);
                } else {
                    // Rolling back lets the next load-more ask for the same page again. If page 3
                    // fails, mPage returns to 2 and the next pull requests 3 again. The guard
                    // keeps mPage at 1 or above.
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
     * Maps a first-load error to an empty-view state. API errors with code 1002 or 1003, and any
     * non-API throwable, show the no-network view with its retry listener. Any other API code
     * shows the empty-list message.
     */
    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            String code = ((HttpRetrofitClient.APIException) e).code;
            // A null or empty code becomes an empty string, so the switch never receives null and
            // falls to the default branch.
            if (TextUtils.isEmpty(code)) {
                code = "";
            }
            switch (code) {
                case "1002":
                case "1003":
                    showEmptyView(true, "Edu:no-network");
                    break;
                default:
                    showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,
                            getString(R.string.withdraw_empty_title));
                    break;
            }
        } else {
            showEmptyView(true, "Edu:no-network");
        }
    }

    /**
     * Applies a page result. On success it passes the items to the adapter, replacing the list
     * when isFirst is true and appending otherwise, and then closes the footer.
     */
    private void isLoadMore(boolean isSuccess, boolean isFirst) {
        if (isSuccess) {
            if (mWithdrawBean != null) mMyAdapter.addKindList(mWithdrawBean.items, isFirst);
            // More pages remain only while totalPage exceeds the current page. With totalPage 3,
            // page 2 finishes normally and page 3 marks no more data, which stops further
            // load-more. A null body also ends paging.
            if (mWithdrawBean != null && mWithdrawBean.totalPage > mPage) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A failure closes the footer as unsuccessful and leaves the list untouched.
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void initData() {

    }


    /**
     * args[0] is the view type string, and any further arguments are copied out as content data.
     * For example, ("Edu:empty", icon, title) gives type "Edu:empty" and data {icon, title}, while
     * a single argument passes null data.
     */
    public void showEmptyView(boolean visible, Object... args) {
        // Calls made before initView has found the view do nothing.
        if (mEmptyView == null) return;
        if (!visible) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            if (args == null)
                return;
            int length = args.length;
            String type = (String) args[0];
            Object[] data = null;
            if (length > 1) {
                data = new Object[length - 1];
                System.arraycopy(args, 1, data, 0, data.length);
            }
            mEmptyView.setContent(type, data);
            mEmptyView.setVisibility(View.VISIBLE);
            // Only the no-network type gets the retry listener; every other type clears it, so
            // clicking the view does nothing.
            switch (type) {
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
     * Backs the RecyclerView with one list of withdrawal items that addKindList replaces or
     * extends. Each row is bound through WithdrawViewHolder.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<WithdrwaItem> mKindList = null;
        private Context mContext;

        public MyAdapter(Context Context) {
            mContext = Context;
        }


        /**
         * A null list is ignored and the current rows stay. The list object passed in is kept
         * itself, not copied, so later appends add to that same object.
         */
        public void addKindList(List<WithdrwaItem> list, boolean isReplace) {
            if (list == null) return;
            if (isReplace) {
                mKindList = list;
            } else {
                if (mKindList == null) mKindList = list;
                else mKindList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_withdraw_list_item, parent, false);
            return new WithdrawViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof BaseViewHolder) {
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                WithdrwaItem kindItem = getItem(position);
                viewHolder.update(kindItem, position, 0, false);
            }
        }

        @Override
        public int getItemCount() {
            return mKindList != null ? mKindList.size() : 0;
        }

        private WithdrwaItem getItem(int position) {
            // An unset list or an out-of-range position yields null, which update rejects through
            // its type check.
            if (mKindList != null && position >= 0 && position < mKindList.size()) {
                return mKindList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so it changes whenever rows move.
            return position;
        }

        private static class WithdrawViewHolder extends BaseViewHolder {

            private TextView mView_date_time;
            private TextView mViewDescription;
            private TextView mView_money;
            private TextView mView_withdraw_account;
            private RotateTextView mView_rotate;
            private WithdrwaItem mWithdrwaItem;

            public WithdrawViewHolder(View view) {
                super(view);
                onFinishInflate(view);
            }


            private void onFinishInflate(View view) {
                mView_date_time = view.findViewById(R.id.view_date_time);
                mViewDescription = view.findViewById(R.id.viewDescription);
                mView_money = view.findViewById(R.id.view_withdraw_money);
                mView_withdraw_account = view.findViewById(R.id.view_withdraw_account);
                mView_rotate = view.findViewById(R.id.view_rotate);
            }

            /**
             * Fills the row from a WithdrawItem through format string resources: the creation time
             * as yyyy.MM.dd HH:mm:ss, the order number, the amount and the account. Data of any
             * other type is ignored. The state label and color are set only for states 1 to 3, so
             * any other state keeps what the reused holder showed before.
             */
            @Override
            public void update(Object data, int postion, int extra, boolean loadingOrFailed) {
                if (!(data instanceof WithdrwaItem)) {
                    return;
                }
                mWithdrwaItem = (WithdrwaItem) data;
                String time = DateUtils.convert2String(mWithdrwaItem.getCreateTime(), "yyyy.MM.dd HH:mm:ss");
                mView_date_time.setText(
                        String.format(mContext.getString(R.string.withdraw_submission_time), time)
                );
                mViewDescription.setText(
                        String.format(mContext.getString(R.string.withdraw_order_number), mWithdrwaItem.getRooOrderNum())
                );
                mView_money.setText(
                        String.format(mContext.getString(R.string.withdraw_yuan), String.valueOf(mWithdrwaItem.getMoney()))
                );
                mView_withdraw_account.setText(
                        String.format(mContext.getString(R.string.withdraw_account), mWithdrwaItem.getZhifubao())
                );

                //1待支付 2已支付 3驳回
                switch (mWithdrwaItem.getState()) {
                    case 1:
                        mView_rotate.setText(mContext.getString(R.string.withdraw_to_be_paid));
                        mView_rotate.setTextColor(0xFFFF0000);
                        break;
                    case 2:
                        mView_rotate.setText(mContext.getString(R.string.withdraw_paid));
                        mView_rotate.setTextColor(0xFFCCCCCC);
                        break;
                    case 3:
                        mView_rotate.setText(mContext.getString(R.string.withdraw_dismissed));
                        mView_rotate.setTextColor(0xFFFEB745);
                        break;
                }
            }
        }
    }
}
