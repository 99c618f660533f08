/*
 * Lists books that can be bought with points in a load-more list whose pull-to-refresh is
 * disabled. Each row's exchange button is activated when the host activity's score covers the
 * book's price and stock is nonzero; an activated tap opens ExchangeBookActivity. The user's saved
 * delivery address is fetched at start, on network reload and after each successful exchange.
 * mCallBack keeps that address and sends the exchange request behind a progress dialog. The
 * observer from getObserver2 then replaces that dialog with a success or failure dialog; on
 * success it also tells the host to reload the score and posts UserInfoUpdateEvent.
 * IntegralExchangeSuccessEvent redraws the rows so buttons recheck the score.
 */
package com.nordalor.dsedu.module.integral.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EntityBookItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.event.IntegralExchangeSuccessEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.exchange.ExchangeBookActivity;
import com.nordalor.dsedu.module.integral.CallBack;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.module.integral.viewmodel.BookExchangeViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分兑换-图书
 */
public class BookExchangeFragment extends CommonRefreshFragment<BookExchangeViewModel, Entities.EntityBookBean, EntityBookItem> {
    
    /**
     * One dialog field serves for both progress and result. Each new dialog dismisses the showing
     * one first, so this fragment has at most one on screen.
     */
    private Dialog mLoadingDialog;
    /**
     * Set by queryAddress; it becomes null when the response carries no address.
     */
    private AddressItem mAddressItem;
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
    
    /**
     * 图书兑换回调，持有收货地址并提交兑换请求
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
        public void exchangeBook(int bookId, AddressItem addressItem) {
            // Without an address, no request is sent and no dialog is shown.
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
            // Request body combines the stored user id, the chosen book id and every address
            // field, each turned into text with String.valueOf.
            Map<String, String> map = new HashMap<>();
            map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            map.put("realBookId", String.valueOf(bookId));
            map.put("phone", String.valueOf(addressItem.getPhone()));
            map.put("nickName", String.valueOf(addressItem.getNickName()));
            map.put("province", String.valueOf(addressItem.getProvince()));
            map.put("city", String.valueOf(addressItem.getCity()));
            map.put("area", String.valueOf(addressItem.getArea()));
            map.put("address", String.valueOf(addressItem.getAddress()));
    
            // The result, success or error, is handled by the observer from getObserver2, which
            // also swaps the progress dialog for a result dialog.
            CommApiWrapper.getInstance()
                    .exchangeBook(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver2());
        }
        
        @Override
        public void exchangeVip(int day) {
        
        }
        
        @Override
        public int getType() {
            return 1;
        }
        
        @Override
        public void setType(int type) {
        
        }
    };
    
    @Override
    public void initData() {
        super.initData();
        // Only load-more is enabled; the list is reloaded from page 1 through
        // mViewModel.onViewRefresh after ExchangeBookActivity returns.
        mBinding.refreshLayout.setEnableRefresh(false);
        // The same background is set on the LoadSir layout so the loading and error states match
        // the list.
        mBinding.refreshLayout.setBackgroundResource(R.color.item_text6);
        if (mLoadService != null && mLoadService.getLoadLayout() != null) {
            mLoadService.getLoadLayout().setBackgroundResource(R.color.item_text6);
        }
        queryAddress();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // Taps that arrive while the host activity is finishing or destroyed are dropped.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                EntityBookItem item = mAdapter.getItem(position);
                if (view == null || item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.viewExchange:
                        // Activated is set by MyAdapter only when the score covers the price and
                        // stock is nonzero. Otherwise zero stock gives a toast, and any other case
                        // shows ExchangeErrorFragment.
                        if (view.isActivated()) {
                            ExchangeBookActivity.show(BookExchangeFragment.this, item);
                        } else {
                            if (item.getQuantity() == 0) {
                                ToastUtil toastUtil = new ToastUtil(getActivity());
                                toastUtil.showToast("库存不足");
                            } else {
                                ExchangeErrorFragment errorFragment = new ExchangeErrorFragment();
                                errorFragment.show(getActivity().getSupportFragmentManager(), "ExchangeErrorFragment");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        
        mViewModel.initData();
        // On IntegralExchangeSuccessEvent every row is rebound, so button states use the host's
        // updated score; the disposable is released with mDisposables.
        Disposable disposables = RxBus.getInstance().toObservable(IntegralExchangeSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<IntegralExchangeSuccessEvent>() {
                    @Override
                    public void accept(IntegralExchangeSuccessEvent integralExchangeEvent) throws Exception {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        mDisposables.add(disposables);
    }
    
    /**
     * Loads the user's saved address into mAddressItem. Errors are ignored and keep the previous
     * value.
     */
    private void queryAddress() {
        CommApiWrapper.getInstance().queryAddress(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<AddressItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                    
                    @Override
                    public void onNext(Optional2<AddressItem> addressItemOptional) {
                        try {
                            // getIncludeNull can yield null, which clears any earlier address; an
                            // exception here is only printed and leaves the field as it was.
                            mAddressItem = addressItemOptional.getIncludeNull();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                    
                    }
                });
    }
    
    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Reload retries both the book list and the address, since either may have failed.
        mViewModel.initData();
        queryAddress();
    }
    
    @Override
    protected Class<BookExchangeViewModel> onBindViewModel() {
        return BookExchangeViewModel.class;
    }
    
    @Override
    protected void onRefreshSuccess(Entities.EntityBookBean entities) {
        // Ends the refresh state first, so a null body still stops the spinner. onComplete(true)
        // then marks the end when the last page is reached, e.g. totalPage 1 at page 1.
        onRefreshFinish(true);
        if (entities == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(entities.items);
        if (entities.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }
    
    @Override
    protected void onLoadMoreSuccess(Entities.EntityBookBean entities) {
        if (entities == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(entities.items);
        // With totalPage 3, page 2 just ends this load and allows another; page 3 marks the list
        // complete.
        if (entities.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
        
    }
    
    @Override
    protected BaseRecyclerAdapter<EntityBookItem> getRecyclerAdapter() {
        return new MyAdapter(getActivity());
    }
    
    private static class MyAdapter extends BaseRecyclerAdapter<EntityBookItem> {
        
        public MyAdapter(Context context) {
            super(context, 0);
        }
        
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Rows share one layout; the click on viewExchange is routed to the item click
            // listener set in initData.
            return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_intgral_ex_book_item, parent, false));
        }
        
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, EntityBookItem entity, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (entity == null) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;
            TextView viewTitle = (TextView) holder.getView(R.id.viewTitle);
            TextView viewSummary = (TextView) holder.getView(R.id.viewSummary);
            TextView viewQty = (TextView) holder.getView(R.id.tv_qty);
            ImageView viewBookIcon = (ImageView) holder.getView(R.id.viewBookIcon);
            TextView viewExchange = (TextView) holder.getView(R.id.viewExchange);
            
            Glide.with(mContext).load(entity.getLogo()).into(viewBookIcon);
            viewTitle.setText(entity.getName() != null ? entity.getName() : "");
            viewSummary.setText(entity.getDescription() != null ? entity.getDescription() : "");
            viewQty.setText("剩余：" + entity.getQuantity());
            //立即兑换按钮
            holder.addOnClickListener(R.id.viewExchange);
            
            // mContext comes from getActivity(), so price and activation are only set when hosted
            // by IntegralInfoActivity.
            if (mContext instanceof IntegralInfoActivity) {
                viewExchange.setText(String.format(mContext.getString(R.string.integral_experience_immediately), String.valueOf(entity.getScore())));
                MoneyItem moneyItem = ((IntegralInfoActivity) mContext).getMoneyItem();
                if (moneyItem != null) {
                    // Example: a score of 500 against a price of 300 with 2 in stock activates the
                    // button. A score of 200, or a stock of 0, deactivates it.
                    if ((moneyItem.getScore() >= entity.getScore()) && entity.getQuantity() != 0) {
                        //activated属性表示积分足够且有库存，可直接兑换
                        viewExchange.setActivated(true);
                    } else {
                        viewExchange.setActivated(false);
                    }
                }
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 with RESULT_OK reloads the list from page 1, so stock counts reflect the
        // exchange.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            mViewModel.onViewRefresh();
        }
    }
    
    /**
     * Observer for the exchange request. It drops results once the host activity is finishing and
     * otherwise replaces the progress dialog with a success or failure dialog.
     */
    private Observer<Object> getObserver2() {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }
            
            @Override
            public void onNext(Object entitiesOptional) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_end_of_loading", getString(R.string.exchange_success));
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                // Success reloads the host's score directly, refetches the address, and posts
                // UserInfoUpdateEvent, which the host also handles by reloading the score.
                if (activity instanceof IntegralInfoActivity) {
                    ((IntegralInfoActivity) activity).dataChanged();
                }
                queryAddress();
                RxBus.getInstance().post(new UserInfoUpdateEvent());
            }
            
            @Override
            public void onError(Throwable e) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // A failure only swaps in a failure dialog; the address, score and list are left
                // unchanged.
                mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_end_of_loading", getString(R.string.exchange_failed));
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
            
            @Override
            public void onComplete() {
            
            }
        };
    }
}
