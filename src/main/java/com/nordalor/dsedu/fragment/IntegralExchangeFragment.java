/*
 * Shows a points-exchange screen as one list: a header row with the user's point balance and two
 * tabs, then either two fixed VIP offers (tab 0) or real books fetched from the server (tab 1),
 * then a last row that opens a help page. Row clicks travel up through CallBack objects: each
 * holder calls the adapter's callback, which forwards to the fragment's callback, and that
 * callback holds the shared address and tab state and starts the exchange requests. Every request
 * runs on the io scheduler, delivers on the main thread and adds its Disposable to the base
 * class's mCompositeDisposable. A successful exchange shows a success dialog, asks the host
 * activity to reload and posts a UserInfoUpdateEvent on RxBus. onCreateView must run initView
 * before initData, because initData fills the adapter that initView creates.
 */
package com.nordalor.dsedu.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.HelpDescriptionActivity;
import com.nordalor.dsedu.IntegralActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EntityBookItem;
import com.nordalor.dsedu.data.ExchangeItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.integral.CallBack;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.view.WaveLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralExchangeFragment extends BaseFragment {
    /**
     * Shipping address shared by the book-exchange flow. The queryAddress request in initData
     * fills it, and each book exchange replaces it through setAddress.
     */
    private AddressItem mAddressItem;
    /**
     * Page passed to getRealBookList. It starts at 1 and is compared with totalPage to decide
     * whether more books exist.
     */
    private int mPage = 1;
    /**
     * Selected tab: 0 shows the VIP offers and any other value shows books. The header tabs only
     * ever set 0 or 1.
     */
    private int mType;
    private IntegralActivity mIntegralActivity;
    /**
     * Last book page received, kept so that isLoadMore can read it after the request answers.
     */
    private Entities.EntityBookBean mEntityBookBean;
    private MyAdapter mMyAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private RecyclerView mRecyclerView;
    private Dialog mLoadingDialog;
    /**
     * The fixed VIP offers, rebuilt by initData and handed to the adapter whole whenever tab 0 is
     * active.
     */
    private List<Object> mExchangeItems = new ArrayList<>();
    /**
     * Hub for all row actions. The adapter wraps it, so every holder reaches fragment state
     * through this one object.
     */
    private CallBack mCallBack = new CallBack() {
        @Override
        public AddressItem getAddress() {
            return mAddressItem;
        }

        @Override
        public void setAddress(AddressItem addressItem) {
            mAddressItem = addressItem;
        }

        @Override
        public int getType() {
            return mType;
        }

        @Override
        public void setType(int type) {
            // A tap on the tab that is already active does nothing here: no list reset and no
            // request. The adapter still redraws after this call.
            if (mType == type) {
                return;
            }
            mType = type;
            checkoutChanged(mType);
        }

        @Override
        public void exchangeVip(int score) {
            // The confirmation dialog needs a live activity; if the activity is gone, the tap is
            // dropped.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only one loading dialog is kept. Any dialog still showing is closed
                        // before a new one replaces the reference.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_loading", getString(R.string.exchange_ing));
                        if (mLoadingDialog != null) {
                            mLoadingDialog.show();
                        }
                        // The result goes to getObserver2, which replaces this loading dialog with
                        // a success or failure dialog.
                        CommApiWrapper.getInstance()
                                .scoreExchange(score, AccountUtils.getUserId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(getObserver2());
                    }
                };
                // Only the OK button gets a listener; the cancel listener is passed as null.
                Dialog dialog = DialogHelpers.getConfirmDialog(getActivity(), getString(R.string.integral_exchange), getString(R.string.confirm_to_redeem_this_item), getString(R.string.common_ok), getString(R.string.common_cancle),
                        true, onClickListener, null);
                dialog.show();
            }
        }

        @Override
        public void exchangeBook(int bookId, AddressItem addressItem) {
            // Book exchange has no confirm step of its own; it starts from the address dialog. A
            // null address stops it before any dialog or request.
            if (addressItem == null) {
                return;
            }
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_loading", getString(R.string.exchange_ing));
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            // Request body for exchangeBook: user id, book id, and the receiver's contact and
            // address fields, each converted with String.valueOf.
            Map<String, String> map = new HashMap<>();
            map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            map.put("realBookId", String.valueOf(bookId));
            map.put("phone", String.valueOf(addressItem.getPhone()));
            map.put("nickName", String.valueOf(addressItem.getNickName()));
            map.put("province", String.valueOf(addressItem.getProvince()));
            map.put("city", String.valueOf(addressItem.getCity()));
            map.put("area", String.valueOf(addressItem.getArea()));
            map.put("address", String.valueOf(addressItem.getAddress()));
            CommApiWrapper.getInstance()
                    .exchangeBook(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver2());
        }
    };

    /**
     * Public reload entry. For tab 0 it rebuilds the VIP rows locally; for any other tab it
     * fetches the books again.
     */
    public void dataChanged() {
        checkoutChanged(mType);
    }

    /**
     * Observer shared by the VIP and book exchange requests.
     */
    private Observer<Object> getObserver2() {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to the base fragment's composite so the request can be disposed together
                // with the others.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Object object) {
                FragmentActivity activity = getActivity();
                // Skips all UI work if the activity went away while the request ran.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_end_of_loading", getString(R.string.exchange_success));
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    // Asks the host to reload its data, then tells other RxBus listeners that user
                    // info changed.
                    if (mIntegralActivity != null) {
                        mIntegralActivity.dataChanged(false);
                    }
                    RxBus.getInstance().post(new UserInfoUpdateEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                FragmentActivity activity = getActivity();
                // Same activity guard as onNext. On failure the host is not asked to reload.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_end_of_loading", getString(R.string.exchange_failed));
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any loading or result dialog still showing, so it does not outlive the view.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be an IntegralActivity, or the cast throws ClassCastException. The
        // reference serves as the adapter context and as the target of showList and dataChanged.
        mIntegralActivity = ((IntegralActivity) getActivity());
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_integral_exchange, null);
        // Each new view starts on the VIP tab.
        mType = 0;
        // initView must come first: initData calls checkoutChanged, which uses the adapter created
        // in initView.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        // 刷新和加载
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both off. The footer changes only through the
        // finishLoadMore calls in isLoadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mClassicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        // A zero finish duration removes the delay after the footer's load finishes.
        mClassicsFooter.setFinishDuration(0);
        mRefreshLayout.setFooterHeight(50);
        // 内容
        View recyclerView = view.findViewById(R.id.recyclerView);
        // mMyAdapter is assigned only inside this branch, so checkoutChanged depends on the layout
        // holding a RecyclerView under this id.
        if (recyclerView instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) recyclerView;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mIntegralActivity));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mMyAdapter = new MyAdapter(mIntegralActivity, this);
            mRecyclerView.setAdapter(mMyAdapter);
        }

        // The back control returns the host to its list view.
        view.findViewById(R.id.viewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIntegralActivity != null) {
                    mIntegralActivity.showList();
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout layout) {

            }
        });
    }

    @Override
    public void initData() {
        // 虚拟vip列表
        mExchangeItems.clear();
        // 200 and 4000 are the points each VIP offer costs. The row holder disables its button
        // when the balance is lower.
        mExchangeItems.add(new ExchangeItem(200, getString(R.string.integral_exchange_item1), getString(R.string.integral_experience1)));
        mExchangeItems.add(new ExchangeItem(4000, getString(R.string.integral_exchange_item2), getString(R.string.integral_experience2)));
        // 收货地址/////////////////////
        CommApiWrapper.getInstance()
                .queryAddress(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AddressItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<AddressItem> addressItemOptional2) {
                        try {
                            // If unwrapping throws, the stack trace is printed and mAddressItem
                            // keeps its previous value.
                            mAddressItem = addressItemOptional2.getIncludeNull();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed lookup leaves mAddressItem unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        checkoutChanged(mType);
    }

    private void checkoutChanged(int type) {
        // Tab 0 is synchronous and gives header, two VIP rows and a placeholder. Every other tab
        // goes through the network.
        if (type == 0) {
            mMyAdapter.addDataList(mExchangeItems, false);
        } else {
            // Reset to the header row before the request, so the old VIP rows vanish at once and
            // the later result yields header, books, placeholder.
            mMyAdapter.addDataList(null, false);
            dataChanged(false);
        }
    }

    private void dataChanged(final boolean isLoadMore) {
        // Fetches page mPage of the real book list; the result is handled in isLoadMore.
        CommApiWrapper.getInstance()
                .getRealBookList(mPage, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.EntityBookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.EntityBookBean> entityBookBeanOptional2) {
                        // The page is stored even if the tab changed while the request ran.
                        mEntityBookBean = entityBookBeanOptional2.getIncludeNull();
                        // If the user went back to the VIP tab while the request ran, the books
                        // are not shown, so a late answer cannot replace the VIP rows.
                        if (mCallBack != null && mCallBack.getType() == 1) {
                            isLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks the footer load as failed. The list keeps only the header row that
                        // checkoutChanged set.
                        isLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With true, shows the fetched books after the header and ends the footer state. With 3 books on a
     * header-only list this gives 5 rows: header, 3 books, placeholder. With false, the load is
     * marked failed.
     */
    private void isLoadMore(final boolean isLoadMore) {
        if (isLoadMore) {
            if (mEntityBookBean != null) {
                List<Object> list = new ArrayList<>();
                // A page with null items still gives header plus placeholder.
                if (mEntityBookBean.items != null) {
                    list.addAll(mEntityBookBean.items);
                }
                mMyAdapter.addDataList(list, false);
            }
            // With mPage 1 and totalPage 3 the footer just finishes; with totalPage 1 it switches
            // to the no-more-data state.
            if (mEntityBookBean != null && mEntityBookBean.totalPage > mPage) {
                mRefreshLayout.finishLoadMore();
            } else {
                // 没有更多数据
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // 加载失败
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Index 0 of the backing list is always a plain header Object. Items follow, and a trailing
     * plain Object stands for the help row.
     */
    private static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type codes. getItemViewType returns 0 for a plain Object that is neither first nor
         * last.
         */
        public static final int HEADER_TYPE = 3;
        public static final int SERVICE_TYPE = 2;
        public static final int BOOK_TYPE = 1;
        public static final int BACK_TYPE = 4;
        private IntegralActivity mContext;
        private IntegralExchangeFragment mExchangeFragment;
        private List<Object> mKindList = null;
        /**
         * Wraps the fragment's callback. Its setType also redraws the list, so the header's tab
         * highlight follows the selection.
         */
        private CallBack mCallBack = new CallBack() {
            @Override
            public AddressItem getAddress() {
                return mExchangeFragment.mCallBack.getAddress();
            }

            @Override
            public void setAddress(AddressItem addressItem) {
                mExchangeFragment.mCallBack.setAddress(addressItem);
            }

            @Override
            public int getType() {
                return mExchangeFragment.mCallBack.getType();
            }

            @Override
            public void setType(int type) {
                mExchangeFragment.mCallBack.setType(type);
                // Runs even when the fragment ignored an unchanged type, so the header is rebound
                // either way.
                notifyDataSetChanged();
            }

            @Override
            public void exchangeVip(int score) {
                mExchangeFragment.mCallBack.exchangeVip(score);
            }

            @Override
            public void exchangeBook(int bookId, AddressItem addressItem) {
                mExchangeFragment.mCallBack.exchangeBook(bookId, addressItem);
            }
        };

        public MyAdapter(IntegralActivity context, IntegralExchangeFragment fragment) {
            mContext = context;
            mExchangeFragment = fragment;
            // mKindList is still null here, so the list always starts as the lone header row.
            if (mKindList == null) {
                mKindList = new ArrayList<>();
                mKindList.add(new Object());
            }
        }

        /**
         * With isInsert true, items and one more placeholder are appended to the current list.
         * With false, the list is replaced by header, items and placeholder; two VIP items give
         * four rows.
         */
        public void addDataList(List<Object> items, boolean isInsert) {
            // null resets the list to the header row alone.
            if (items == null) {
                mKindList.clear();
                mKindList.add(new Object());
                notifyDataSetChanged();
                return;
            }
            if (isInsert) {
                // 加载更多
                mKindList.addAll(items);
                mKindList.add(new Object());
            } else {
                // 刷新
                mKindList.clear();
                mKindList.add(new Object());
                mKindList.addAll(items);
                mKindList.add(new Object());
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is the header whatever object it holds. With header, two ExchangeItems and
            // placeholder, positions 0 to 3 map to types 3, 2, 2 and 4.
            if (position == 0) {
                return HEADER_TYPE;
            }
            Object object = getItem(position);
            if (object instanceof ExchangeItem) {
                return SERVICE_TYPE;
            } else if (object instanceof EntityBookItem) {
                return BOOK_TYPE;
            } else if (position == mKindList.size() - 1) {
                return BACK_TYPE;
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Stays null for a viewType that no branch below handles.
            RecyclerView.ViewHolder viewHolder = null;
            View view;
            // Holders get the activity and the adapter callback once, when they are created, not
            // on every bind.
            if (viewType == HEADER_TYPE) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_intgral_head_item2, parent, false);
                viewHolder = new IViewHolder(view);
                ((IViewHolder) viewHolder).setDatas(mContext);
                ((IViewHolder) viewHolder).setCallBack(mCallBack);
            } else if (viewType == SERVICE_TYPE) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_intgral_ex_ser, parent, false);
                viewHolder = new IVViewHolder(view);
                ((IVViewHolder) viewHolder).setActivity(mContext);
                ((IVViewHolder) viewHolder).setCallBack(mCallBack);
            } else if (viewType == BOOK_TYPE) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_intgral_ex_book_item, parent, false);
                viewHolder = new IVVViewHolder(view);
                ((IVVViewHolder) viewHolder).setActivity(mContext);
                ((IVVViewHolder) viewHolder).setCallBack(mCallBack);
            } else if (viewType == BACK_TYPE) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_intgral_back_item, parent, false);
                viewHolder = new BackViewHolder(view);
                ((BackViewHolder) viewHolder).setActivity(mContext);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only BaseViewHolder rows are bound. Each gets its item and position, with 0 and
            // false for the other two arguments.
            if (holder == null || !(holder instanceof BaseViewHolder))
                return;
            Object item = getItem(position);
            ((BaseViewHolder) holder).update(item, position, 0, false);
        }

        @Override
        public int getItemCount() {
            return (mKindList != null) ? mKindList.size() : 0;
        }

        private Object getItem(int position) {
            // Out-of-range positions give null. The header, VIP and book holders all return early
            // on null.
            if (mKindList != null && position >= 0 && position < mKindList.size())
                return mKindList.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Help row holder: a tap opens WebActivity on the default base URL plus a fixed path, titled
     * with the help description string.
     */
    private static class BackViewHolder extends BaseViewHolder {
        private IntegralActivity mIntegralActivity;

        public BackViewHolder(@NonNull View itemView) {
            super(itemView);
            onFinishInflate(itemView);
        }

        private void onFinishInflate(View view) {
            view.findViewById(R.id.viewBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until setActivity has supplied the activity.
                    if (mIntegralActivity != null) {
                        WebActivity.show(mIntegralActivity, HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_jfsm",
                                mIntegralActivity.getString(R.string.integral_help_description));
                    }
                }
            });
        }

        public void setActivity(IntegralActivity activity) {
            mIntegralActivity = activity;
        }
    }

    /**
     * Row for one VIP offer. Its button passes the offer's score to the callback, which leads to
     * the fragment's confirm dialog.
     */
    private static class IVViewHolder extends BaseViewHolder {
        private TextView viewTitle;
        private TextView viewSummary;
        private TextView viewIntegral;
        private TextView viewExchange;
        private IntegralActivity mIntegralActivity;
        private CallBack mCallBack;
        private ExchangeItem mExchangeItem;

        public IVViewHolder(@NonNull View itemView) {
            super(itemView);
            onFinishInflate(itemView);
        }

        private void onFinishInflate(View view) {
            viewTitle = (TextView) view.findViewById(R.id.viewTitle);
            viewSummary = (TextView) view.findViewById(R.id.viewSummary);
            viewIntegral = (TextView) view.findViewById(R.id.viewIntegral);
            viewExchange = (TextView) view.findViewById(R.id.viewExchange);
            viewExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the first bind is ignored.
                    if (mExchangeItem == null) {
                        return;
                    }
                    if (mCallBack != null) {
                        mCallBack.exchangeVip(mExchangeItem.getScore());
                    }
                }
            });
        }

        @Override
        public void update(Object datas, int position, int maxCount, boolean isLoadMore) {
            if (!(datas instanceof ExchangeItem))
                return;
            mExchangeItem = (ExchangeItem) datas;
            viewTitle.setText(mExchangeItem.getTitle());
            viewSummary.setText(mExchangeItem.getSummary());
            // The instanceof test also acts as a null check on the activity.
            if (mIntegralActivity instanceof IntegralActivity) {
                viewIntegral.setText(String.format(mIntegralActivity.getString(R.string.integral_integral), String.valueOf(mExchangeItem.getScore())));
                MoneyItem moneyItem = mIntegralActivity.getMenuItem();
                if (moneyItem != null) {
                    // The button is enabled only when the balance covers the cost; at 150 points
                    // the 200-point offer is disabled. If the activity has no balance item, the
                    // enabled state is left as it was.
                    if (moneyItem.getScore() < mExchangeItem.getScore()) {
                        viewExchange.setEnabled(false);
                    } else {
                        viewExchange.setEnabled(true);
                    }
                }
            }
        }

        public void setActivity(IntegralActivity activity) {
            mIntegralActivity = activity;
        }

        public void setCallBack(CallBack callBack) {
            mCallBack = callBack;
        }
    }

    /**
     * Row for one real book. The button opens an address dialog, and the exchange request goes out
     * only when that dialog calls back through mBack.
     */
    private static class IVVViewHolder extends BaseViewHolder {
        private ImageView viewBookIcon;
        private TextView viewTitle;
        private TextView viewSummary;
        private TextView tv_qty;
        private TextView viewExchange;
        private IntegralActivity mIntegralActivity;
        private EntityBookItem mEntityBookItem;
        private Dialog mAddressDialog;
        private CallBack mCallBack;
        /**
         * Callback handed to the address dialog. Address reads and writes and the book exchange
         * pass through to the adapter callback; getType answers 0, and setType and exchangeVip
         * have no effect.
         */
        private CallBack mBack = new CallBack() {
            @Override
            public AddressItem getAddress() {
                if (mCallBack != null) {
                    return mCallBack.getAddress();
                }
                return null;
            }

            @Override
            public void setAddress(AddressItem addressItem) {
                if (mCallBack != null) {
                    mCallBack.setAddress(addressItem);
                }
            }

            @Override
            public void exchangeBook(int bookId, AddressItem addressItem) {
                if (mCallBack != null) {
                    // Once the request has started, the chosen address is stored as the shared
                    // address and the dialog is closed.
                    mCallBack.exchangeBook(bookId, addressItem);
                    mCallBack.setAddress(addressItem);
                    if (mAddressDialog != null) {
                        mAddressDialog.dismiss();
                    }
                }
            }

            @Override
            public int getType() {
                return 0;
            }

            @Override
            public void setType(int type) {

            }

            @Override
            public void exchangeVip(int score) {

            }
        };

        public IVVViewHolder(@NonNull View itemView) {
            super(itemView);
            onFinishInflate(itemView);
        }

        private void onFinishInflate(View view) {
            viewTitle = (TextView) view.findViewById(R.id.viewTitle);
            viewSummary = (TextView) view.findViewById(R.id.viewSummary);
            viewBookIcon = (ImageView) view.findViewById(R.id.viewBookIcon);
            viewExchange = (TextView) view.findViewById(R.id.viewExchange);
            tv_qty = (TextView) view.findViewById(R.id.tv_qty);
            viewExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEntityBookItem == null) {
                        return;
                    }
                    if (mCallBack != null) {
                        // The dialog receives the book and mBack. The callback must already be
                        // set, or the tap does nothing.
                        mAddressDialog = DialogHelpers.getAddressDialog(mContext, mEntityBookItem, mBack);
                        if (mAddressDialog != null) {
                            mAddressDialog.show();
                        }
                    }
                }
            });
        }

        @Override
        public void update(Object datas, int position, int maxCount, boolean isLoadMore) {
            if (!(datas instanceof EntityBookItem))
                return;
            mEntityBookItem = (EntityBookItem) datas;
            Glide.with(mContext)
                    .load(mEntityBookItem.getLogo())
                    .into(viewBookIcon);
            // A null name or description shows as empty text.
            viewTitle.setText(mEntityBookItem.getName() != null ? mEntityBookItem.getName() : "");
            viewSummary.setText(mEntityBookItem.getDescription() != null ? mEntityBookItem.getDescription() : "");
            tv_qty.setText("剩余：" + mEntityBookItem.getQuantity());
            if (mIntegralActivity instanceof IntegralActivity) {
                // The button text carries the book's cost. Enabling follows the same balance rule
                // as the VIP row.
                viewExchange.setText(String.format(mIntegralActivity.getString(R.string.integral_experience_immediately), String.valueOf(mEntityBookItem.getScore())));
                MoneyItem moneyItem = mIntegralActivity.getMenuItem();
                if (moneyItem != null) {
                    if (moneyItem.getScore() < mEntityBookItem.getScore()) {
                        viewExchange.setEnabled(false);
                    } else {
                        viewExchange.setEnabled(true);
                    }
                }
            }
        }

        public void setActivity(IntegralActivity activity) {
            mIntegralActivity = activity;
        }

        public void setCallBack(CallBack callBack) {
            mCallBack = callBack;
        }
    }

    /**
     * Header row: shows the point balance with a wave gauge and the two tabs. Its tab clicks reach
     * setType through the adapter callback.
     */
    private static class IViewHolder extends BaseViewHolder {
        private TextView viewIntegral;
        private View mTabDivider1;
        private View mTabDivider2;
        private TextView mTabText1;
        private TextView mTabText2;
        private IntegralActivity mContext;
        private CallBack mCallBack;
        private WaveLoadingView mWaveLoadingView;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            onFinishInflate(itemView);
        }

        private void onFinishInflate(View view) {
            viewIntegral = (TextView) view.findViewById(R.id.viewIntegral);
            mTabDivider1 = view.findViewById(R.id.TabDivider1);
            mTabDivider2 = view.findViewById(R.id.TabDivider2);
            mTabText1 = (TextView) view.findViewById(R.id.TabText1);
            mTabText2 = (TextView) view.findViewById(R.id.TabText2);
            mWaveLoadingView = (WaveLoadingView) view.findViewById(R.id.view_wave_loading);
            // Tapping the gauge returns the host to its list, like the fragment's back control.
            mWaveLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null) {
                        mContext.showList();
                    }
                }
            });
            view.findViewById(R.id.TabLayout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        // The tabs send 0 for VIP and 1 for books. The adapter then redraws, and
                        // update below moves the divider and the selection.
                        mCallBack.setType(0);
                    }
                }
            });
            view.findViewById(R.id.TabLayout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.setType(1);
                    }
                }
            });
            view.findViewById(R.id.viewHelpDescription).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the help description screen with the activity as context.
                    mContext.startActivity(new Intent(mContext, HelpDescriptionActivity.class));
                }
            });
        }

        @Override
        public void update(Object datas, int position, int maxCount, boolean isLoadMore) {
            // Returns only for null data. The header is normally bound to the plain Object at
            // index 0.
            if (!(datas instanceof Object))
                return;
            // The balance defaults to 0 when the activity or its balance item is missing.
            int point = 0;
            MoneyItem moneyItem = null;
            if (mContext != null) {
                moneyItem = mContext.getMenuItem();
            }
            if (moneyItem != null) {
                point = moneyItem.getScore();
            }
            viewIntegral.setText(String.valueOf(point));
            mWaveLoadingView.setScore(point);
            // The gauge percent uses integer math against 18000: 4500 points gives 450000 / 18000
            // = 25, and 100 points gives 0.
            mWaveLoadingView.setPercent(point * 100 / 18000);
            // With no callback set, the VIP tab is shown as selected.
            int type = mCallBack != null ? mCallBack.getType() : 0;
            if (type == 0) {
                mTabDivider1.setVisibility(View.VISIBLE);
                mTabDivider2.setVisibility(View.GONE);
                mTabText1.setSelected(true);
                mTabText2.setSelected(false);
            } else {
                mTabDivider1.setVisibility(View.GONE);
                mTabDivider2.setVisibility(View.VISIBLE);
                mTabText1.setSelected(false);
                mTabText2.setSelected(true);
            }
        }

        public void setDatas(IntegralActivity activity) {
            mContext = activity;
        }

        public void setCallBack(CallBack callBack) {
            mCallBack = callBack;
        }
    }
}
