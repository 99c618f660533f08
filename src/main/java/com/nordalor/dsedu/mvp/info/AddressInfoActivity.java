/*
 * Shows the user's addresses in a list loaded by AddressInfoPresenter, and lets the user edit a
 * non-permanent address or mark one as permanent. Presenter results fill MyAdapter, and
 * onRefreshSuccess recomputes mIsSettingPermanent, which stays true only while no item has
 * ifSelect 1. That flag is copied into the adapter to show or hide each row's permanent button,
 * and it also decides whether back is allowed when the screen was opened with a positive jump
 * type. Marking an address permanent goes through a confirm dialog and then onSubmit's
 * dailyEditAddress request. A success, or an EditMyAddressSuccessEvent on RxBus, reloads the list.
 */
package com.nordalor.dsedu.mvp.info;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.event.EditMyAddressSuccessEvent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.AddressInfoContact;
import com.nordalor.dsedu.mvp.info.presenter.AddressInfoPresenter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 设置地址 主界面
 */
public class AddressInfoActivity extends BaseRecyclerViewActivity<MyAddressItem, AddressInfoPresenter> implements AddressInfoContact.View {

    /**
     * Intent extra key written by show and read back in initialization.
     */
    private static final String KEY_JUMP_TYPE = "KEY_JUMP_TYPE";
    /**
     * Returns without doing anything for a null context. FLAG_ACTIVITY_NEW_TASK lets the screen be
     * started from a context that is not an Activity.
     */
    public static void show(Context context, int jumpType) {
        if(null==context) {
            return;
        }

        Intent intent = new Intent(context, AddressInfoActivity.class);
        intent.putExtra(KEY_JUMP_TYPE, jumpType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**跳转类型 默认为0 可以通过系统返回 型*/
    private int mJumpType;
    /**是否设置地址信息都为永久 false为否 true为是*/
    private boolean mIsSettingPermanent  = true;
    
    /***********************************************************************************************
     ******************************     BaseRecyclerViewActivity     ******************************
     **********************************************************************************************/

    @Override
    protected void showEmptyContent() {
        // Used by onRefreshSuccess when the presenter delivers a null or empty list.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    /**
     * The instanceof checks in onRefreshSuccess and onSubmit rely on this being a MyAdapter,
     * because only MyAdapter has setSettingPermanent.
     */
    @Override
    protected BaseRecyclerAdapter<MyAddressItem> getRecyclerAdapter() {
        return new MyAdapter(this);
    }

    /**
     * Forwards to the presenter; the null check covers calls made before initialization creates
     * it.
     */
    @Override
    protected void onRefreshing() {
        if(null!=mPresenter) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if(null!=mPresenter) {
            mPresenter.loadMore();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is refused while the screen was opened with a positive jump type and no permanent
        // address exists yet. For example, jumpType 1 with items whose ifSelect values are 0 and 0
        // shows the toast and stays. jumpType 0 always leaves. Because the flag starts true, back
        // is also blocked before the first list arrives.
        if(mJumpType>0&&mIsSettingPermanent) {
            Utils.showToast(R.string.address_info_toast_message);
            return;
        }
        super.onBackPressed();
    }

    /***********************************************************************************************
     **************************************     BaseActivity     ***********************************
     **********************************************************************************************/

    @Override
    protected void initialization() {

        // A missing extra gives jumpType 0, which never blocks back.
        Intent intent = getIntent();
        if(null!=intent) {
            mJumpType = intent.getIntExtra(KEY_JUMP_TYPE, 0);
        }

        if(null!=mActionBarView) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                    ActionBarView.FLAG_BACK, 0, getString(R.string.common_setting_adress_title),
                    R.color.navigate_tabitem_text);
        }

        // Pull-to-refresh and load-more are switched off. Reloads come from presenter.refreshData,
        // called by the RxBus event and after a successful submit.
        if(null!=mRefreshLayout) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        }

        // attachView comes before initData so that the presenter has a view to report the first
        // load to.
        mPresenter = new AddressInfoPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();

        if(null!=mAdapter) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if(null==mAdapter || null==view) {
                        return;
                    }
                    // getItem may give null, so each branch below checks the item before using it.
                    MyAddressItem myAddressItem = mAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.view_ll_adress_edit:// 编辑
                        {
                            if (null!=myAddressItem && 0 == myAddressItem.getIfSelect()) {// 只能编辑非永久的地址
                                // The current mIsSettingPermanent value is handed to the edit
                                // screen together with the item.
                                EditAddressInfoActivity.show(AddressInfoActivity.this, myAddressItem, mIsSettingPermanent);
                            }
                        }
                        break;
                        // The adapter shows this button only while a permanent address can still
                        // be set and the row's province, city and area are filled.
                        case R.id.view_setting_perm:// 永久
                        {
                            if(null != myAddressItem) {
                                goToCertification(myAddressItem);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
        }

        // Edits saved on another screen post this event, and the list is then reloaded on the main
        // thread. The subscription is kept in mCompositeDisposable, the same container the submit
        // request uses.
        Disposable disposable = RxBus.getInstance().toObservable(EditMyAddressSuccessEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EditMyAddressSuccessEvent>() {
                    @Override
                    public void accept(EditMyAddressSuccessEvent editMyAddressSuccessEvent) throws Exception {
                        if(null!=mPresenter) {
                            mPresenter.refreshData();
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void showLoading() {
        // The empty view doubles as the loading indicator, marked by its own tag.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isRefresh) {
        // Hides the view the same way whether the load was a refresh or a load-more.
        showEmptyView(false);
    }

    @Override
    public void onRefreshSuccess(List<MyAddressItem> myAddressItemList) {
        if(null==mAdapter) {
            return;
        }

        // When the adapter is null, the early return above skips this finish call.
        onRefreshFinish(true);
        showEmptyView(false);
        if(null!=myAddressItemList &&!myAddressItemList.isEmpty()) {

            // The flag is reset before the scan so that removing a permanent address on the server
            // makes it settable again. For example, ifSelect values 0 and 1 give false, and 0 and
            // 0 give true.
            mIsSettingPermanent = true;
            for (MyAddressItem addressItem : myAddressItemList) {// 如果已有永久地址-无法再设置永久地址
                if (null != addressItem && 1 == addressItem.getIfSelect()) {
                    mIsSettingPermanent = false;
                }
            }
            Object object = mAdapter;
            if(object instanceof MyAdapter) {
                ((MyAdapter)object).setSettingPermanent(mIsSettingPermanent);
            }

            // The flag is pushed to the adapter before setDatas, so the new rows bind with the
            // current value.
            mAdapter.setDatas(myAddressItemList);
            if (null!=mPresenter) {
                onComplete(true);
            }
        } else {
            // An empty result leaves mIsSettingPermanent at its previous value.
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(List<MyAddressItem> myAddressItemList) {
        // A null page is ignored without calling onComplete. Appended items are not scanned for
        // permanent addresses; only onRefreshSuccess updates mIsSettingPermanent.
        if(null!=mAdapter && null!=myAddressItemList) {
            mAdapter.addDatas(myAddressItemList);

            if (null!=mPresenter) {
                onComplete(false);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        // Unlike onRefreshFailed, a load-more failure shows no error message.
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        onRefreshFinish(false);
        handlingErrorMessages(throwable);
    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    /***********************************************************************************************
     **********************************************    自定义    *************************************
     **********************************************************************************************/

    public void goToCertification(final MyAddressItem myAddressItem) {

        // OK runs onSubmit with the chosen item; cancel only closes the dialog.
        Dialog dialog = DialogHelpers.getConfirmDialog(this, getResources().getString(R.string.common_dialog_tips_title), getResources().getString(R.string.edit_address_setting_message),getResources().getString(R.string.common_ok) , getResources().getString(R.string.common_cancle),true,false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSubmit(myAddressItem);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 不认证
            }
        });
        // Avoids showing a window for an activity that is finishing or destroyed, which Android
        // rejects.
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
        }
    }

    private void onSubmit(MyAddressItem myAddressItem) {

        // Province, city and area are required, and a toast stops the submit if any is empty. The
        // detail address is optional: for example, a null address with the other three filled is
        // sent as an empty string.
        if(null==myAddressItem) {
            return;
        }

        String provision = myAddressItem.getProvince();
        String city = myAddressItem.getCity();
        String district = myAddressItem.getArea();
        String detailsAddress = myAddressItem.getAddress();

        if(TextUtils.isEmpty(provision) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            Utils.showToast(R.string.info_edit_province_city_district);
            return;
        }
        if (TextUtils.isEmpty(detailsAddress)) {
            detailsAddress = "";
        }

        HashMap<String, String> request = new HashMap<>();

        // The user id comes from AccountUtils rather than from the item.
        request.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        request.put("province", provision);
        request.put("city", city);
        request.put("area", district);
        request.put("address", detailsAddress);
        // The item's type is sent back unchanged, so only the permanent mark changes.
        int type = myAddressItem.getType();
        request.put("type", String.valueOf(type));
        // Value 1 matches the ifSelect check used by onRefreshSuccess and the adapter.
        request.put("ifSelect", String.valueOf(1));// 设为永久地址

        // The loading dialog is closed in onNext and in onError; onComplete leaves it alone.
        showCommonLoadingDialog("");

        CommApiWrapper.getInstance().dailyEditAddress(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Holding the request in the composite lets it be disposed along with the
                        // RxBus subscription.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> result) {
                        dismissCommonLoadingDialog();

                        if(mAdapter instanceof MyAdapter) {
                            MyAdapter adapter = (MyAdapter) mAdapter;
                            // The flag is cleared and the rows are redrawn at once, so the
                            // permanent buttons disappear before the refresh returns. The refresh
                            // then recomputes the flag from server data.
                            mIsSettingPermanent = false;
                            adapter.setSettingPermanent(mIsSettingPermanent);
                            adapter.notifyDataSetChanged();
                        }

                        if(null!=mPresenter) {
                            mPresenter.refreshData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed submit closes the dialog and shows a message; the list is not
                        // reloaded.
                        dismissCommonLoadingDialog();
                        Utils.showToast(R.string.common_server_error_description);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 静态类 - 和静态内部类 - 避免外部类持有非静态内部类 - 导致内存泄露
     * 适配器
     */
    private static class MyAdapter extends BaseRecyclerAdapter<MyAddressItem> {

        /**
         * This is the adapter's own copy of the activity flag. It starts true, so rows bound
         * before the first push can show the permanent button.
         */
        private boolean mIsSettingPermanent  = true;
        public void setSettingPermanent(boolean isSettingPermanent) {
            mIsSettingPermanent = isSettingPermanent;
        }

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the parent supplies layout params while RecyclerView does
            // the attaching itself.
            View view = mInflater.inflate(R.layout.view_address_info_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MyAddressItem myAddressItem, int position) {
            // Holders of another type, and null items, skip binding.
            if(!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            if(null!=myAddressItem) {
                BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder)holder;

                if(myAddressItem.getIfSelect() == 1) {// 永久地址不能被编辑
                    viewHolder.setGone(R.id.view_tv_address_permanent_state, true);
                    viewHolder.setGone(R.id.view_ll_adress_edit, false);
                } else {
                    viewHolder.setGone(R.id.view_ll_adress_edit, true);
                    viewHolder.setGone(R.id.view_tv_address_permanent_state, false);
                }
                // The edit click is registered on every row; the activity's listener only opens
                // the editor for items with ifSelect 0.
                viewHolder.addOnClickListener(R.id.view_ll_adress_edit);

                // Only the area is tested to decide whether the address counts as unedited.
                if (TextUtils.isEmpty(myAddressItem.getArea())) {// 未开始编辑 - 地址信息
                    viewHolder.setText(R.id.view_tv_address_content, R.string.common_not_edited);
                    viewHolder.setTextColor(R.id.view_tv_address_content, mContext.getResources().getColor(R.color.item_text3));//字体颜色
                } else {// 正常显示
                    viewHolder.setTextColor(R.id.view_tv_address_content, mContext.getResources().getColor(R.color.item_text35));//字体颜色

                    // The detail address is appended only when present. For example, the text is
                    // "P C A D " with a detail address and "P C A " without one, each ending in a
                    // space.
                    if (!TextUtils.isEmpty(myAddressItem.getAddress())) {
                        viewHolder.setText(R.id.view_tv_address_content, String.format("%1$s %2$s %3$s %4$s ",
                                myAddressItem.getProvince(),
                                myAddressItem.getCity(),
                                myAddressItem.getArea(),
                                myAddressItem.getAddress()));
                    } else {
                        viewHolder.setText(R.id.view_tv_address_content, String.format("%1$s %2$s %3$s ",
                                myAddressItem.getProvince(),
                                myAddressItem.getCity(),
                                myAddressItem.getArea()));
                    }
                }

                //根据type 切换位置图片
                if (myAddressItem.getType()==1) {// 类型（1：家庭；2：工作；）
                    viewHolder.setBackgroundRes(R.id.view_iv_address_type, R.drawable.add_icon_fanliy);
                    viewHolder.setText(R.id.view_tv_address_type, R.string.common_family_address);
                } else if (myAddressItem.getType()==2) {
                    viewHolder.setText(R.id.view_tv_address_type, R.string.common_working_address);
                    viewHolder.setBackgroundRes(R.id.view_iv_address_type, R.drawable.add_icon_work);
                }

                TextView tvAddressPerm = (TextView)viewHolder.getView(R.id.view_setting_perm);
                viewHolder.addOnClickListener(R.id.view_setting_perm);
                // The button needs both the flag and a filled province, city and area. For
                // example, with the flag true but an empty area, it stays hidden.
                if(mIsSettingPermanent && !TextUtils.isEmpty(myAddressItem.getArea()) &&
                        !TextUtils.isEmpty(myAddressItem.getCity()) && !TextUtils.isEmpty(myAddressItem.getProvince())) {
                    tvAddressPerm.setVisibility(View.VISIBLE);
                } else {
                    tvAddressPerm.setVisibility(View.GONE);
                }
            }
        }
    }
}
