/*
 * Collects a name and phone number for each participant of an activity registration, shows the
 * price breakdown for the current number of rows, and places an order that either completes at
 * once or goes through WeChat Pay. onCreate reads the arguments; initView builds the rows and
 * wires the buttons; dataChang recomputes the add button and all price texts whenever the row
 * count changes. The confirm click validates the rows and calls createRegistrationOrder, whose
 * response leads to goToDetails or goWechatPay. The WeixinPayEntry singleton reports the payment
 * outcome to onPayResult; the listener is registered in initView and removed in onDestroy. The row
 * list is handed to the adapter, whose text watchers write edits back into the shared EditItem
 * objects.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.ActivityPayItem;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.databinding.FragmentRegistrationApplyBinding;
import com.nordalor.dsedu.event.ActivityRegistrationSuccessEvent;
import com.nordalor.dsedu.module.activity.RegistrationDetailsActivity;
import com.nordalor.dsedu.module.activity.viewmodel.RegistrationApplyViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnPayListener so that WeixinPayEntry can report payment results to onPayResult.
 */
public class RegistrationApplyFragment extends BaseMvvmFragment<FragmentRegistrationApplyBinding
        , RegistrationApplyViewModel> implements View.OnClickListener, PayEntry.OnPayListener {

    private EditAdapter mEditAdapter;
    /**
     * Comes from the second argument. It gives the initial row count (select number), the cap on
     * rows (sign num), and the total and user counts used for tiered pricing.
     */
    private RegableItem mRegableItem;
    private ActivityItem mActivityItem;
    /**
     * Comes from the first argument. It gives the registration and pay ids, the front and regular
     * per-person prices, and the user type that picks a label.
     */
    private ActivityPayItem mActivityPayItem;
    /**
     * The participant rows. The same list is passed to the adapter after every add or delete, and
     * it gives the count that is sent with the order.
     */
    private List<EditItem> mItems;

    /**
     * Posts the delayed goToDetails after a successful payment. onDestroy clears it so that
     * navigation cannot run after the fragment is gone.
     */
    private Handler mHandler = new Handler();
    /**
     * In retraining mode the first row's name and phone are locked, the add button stays hidden,
     * and the order goes to the camp endpoint with an extra registrationMoney field.
     */
    private boolean mIsRetraining;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registration_apply;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. A missing value or one of the wrong type leaves its field null,
        // and later methods check for null before using it.
        Bundle args = getArguments();
        if (args != null) {
            Serializable serializable = args.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            if (serializable instanceof ActivityPayItem) {
                mActivityPayItem = (ActivityPayItem) serializable;
            }

            Serializable serializable2 = args.getSerializable("KEY_ACTIVITY_SERIALIZABLE2");
            if (serializable2 instanceof RegableItem) {
                mRegableItem = (RegableItem) serializable2;
            }
            // getBoolean returns false when the key is absent, so the normal, non-retraining flow
            // is the default.
            mIsRetraining = args.getBoolean("is_retraining");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerListener in initView, so no result reaches this fragment once it is
        // destroyed.
        WeixinPayEntry.getInstance().unregisterListener(this);
        // A null token removes every pending callback and message, including a 2500 ms goToDetails
        // that is still waiting.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        // The listener is registered before any order can start, so the result of any payment
        // launched from here can reach onPayResult.
        WeixinPayEntry.getInstance().registerListener(this);

        mBinding.viewDetermine.setOnClickListener(this);
        mBinding.viewBtnGoCallTel.setOnClickListener(this);

        mEditAdapter = new EditAdapter(mFragmentActivity);
        mBinding.viewRlListEdit.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        mItems = new ArrayList<>();
        // One empty row is added per selected participant, for example select number 3 gives three
        // rows. Without a RegableItem, or with a count of 0, the list stays empty and confirm does
        // nothing.
        if (mRegableItem != null && mRegableItem.getSelectNumber() > 0) {
            for (int i = 0; i < mRegableItem.getSelectNumber(); i++) {
                // 选中一个参加
                mItems.add(new EditItem());
            }
        }
        // The first row is prefilled with the account's phone number. In retraining mode it also
        // takes the nickname, and both fields are marked not editable.
        if (mItems.size() > 0) {
            EditItem editItem = mItems.get(0);
            editItem.setTel(AccountUtils.getUser().getTel());
            if (mIsRetraining) {
                editItem.setName(AccountUtils.getUser().getNickName());
                editItem.setNameEdit(false);
                editItem.setTelEdit(false);
            }
        }
        mEditAdapter.setDatas(mItems);
        // Only taps on a row's delete icon matter here. A null view is ignored.
        mEditAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (view == null) {
                    return;
                }
                if (view.getId() == R.id.view_iv_edit_delete) {
                    showDeleteDialog(position);
                }
            }
        });
        mBinding.viewRlListEdit.setAdapter(mEditAdapter);
        // A new row is allowed only below 10 rows and below the sign number. For example, with
        // sign num 3 and 3 rows the tap hides the button instead.
        mBinding.viewBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 报名人数未达上限继续添加
                if (mItems != null && mItems.size() < 10 && mRegableItem != null && mRegableItem.getSignNum() > mItems.size()) {
                    mItems.add(new EditItem());
                    mEditAdapter.setDatas(mItems);
                    // Recomputes the add button's visibility and every total for the new row
                    // count.
                    dataChang();
                    return;
                }
                mBinding.viewBtnAdd.setVisibility(View.GONE);
            }
        });
        // Hides the add button at once in retraining mode. dataChang keeps it hidden later because
        // it checks the same flag.
        if (mIsRetraining) {
            mBinding.viewBtnAdd.setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog(final int position) {
        // No dialog is shown while the host activity is finishing or destroyed.
        if (mFragmentActivity == null || mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
            return;
        }
        new ConfirmDialog.Builder(mFragmentActivity)
                .setTitleText(mFragmentActivity.getString(R.string.common_dialog_tips_title))
                .setMessageText("确定删除该参加人吗？")
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least one row always remains: removal happens only when more than one
                        // row exists, and the bounds are checked again against the current list.
                        if (mItems != null && mItems.size() > 1) {
                            if (position >= 0 && position < mItems.size()) {
                                mItems.remove(position);
                                mEditAdapter.setDatas(mItems);
                                dataChang();
                            }
                        }
                    }
                }).create().show();

    }

    @Override
    protected void initData() {
        mBinding.getRoot().setBackgroundResource(R.color.item_text54);
        // Pricing and the view-model load run only with a pay item. dataChang also returns early
        // without a RegableItem.
        if (mActivityPayItem != null) {
            dataChang();
            mViewModel.setRid(mActivityPayItem.getRegistrationId());
            mViewModel.initData();
        }
    }

    /**
     * Rebuilds the add button's state and the price texts from the row count. Equal front and
     * regular prices give one line, front price times rows. Different prices split the rows by
     * userNum: up to userNum rows at the front price and the rest at the regular price.
     */
    private void dataChang() {
        if (mRegableItem == null || mActivityPayItem == null || mItems == null) {
            return;
        }
        // The add button is visible only below 10 rows, below the sign number, and outside
        // retraining mode.
        if (mItems.size() < 10 && mItems.size() < mRegableItem.getSignNum() && !mIsRetraining) {
            mBinding.viewBtnAdd.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewBtnAdd.setVisibility(View.GONE);
        }
        float frontMoney = mActivityPayItem.getFrontMoney();
        float money = mActivityPayItem.getMoney();
        int userType = mActivityPayItem.getUserType();
        // A per-person price of 0 or less shows the free text. Otherwise the formatted yuan string
        // is shown with the yuan sign at 0.8 relative size.
        if (frontMoney <= 0) {
            mBinding.viewTvApplyFontMoney.setText(mFragmentActivity.getString(R.string.common_pay_free));
        } else {
            String yuan = mFragmentActivity.getString(R.string.withdraw_yuan, StringUtils.format2(frontMoney));
            SpannableString spannableString = new SpannableString(yuan);
            StringUtils.setRelativeSize(spannableString, yuan, "¥", 0.8f);
            mBinding.viewTvApplyFontMoney.setText(spannableString);
        }
        if (money <= 0) {
            mBinding.viewTvApplyMoney.setText(mFragmentActivity.getString(R.string.common_pay_free));
        } else {
            String yuan = mFragmentActivity.getString(R.string.withdraw_yuan, StringUtils.format2(money));
            SpannableString spannableString = new SpannableString(yuan);
            StringUtils.setRelativeSize(spannableString, yuan, "¥", 0.8f);
            mBinding.viewTvApplyMoney.setText(spannableString);
        }
        // 一开始都设置为不显示
        mBinding.viewTvApplyFontDes.setVisibility(View.GONE);
        mBinding.viewTvApplyDes.setVisibility(View.GONE);
        // This is an exact float comparison. For example, front and regular both 50.0 with 3 rows
        // show x3 and a total of 150.0.
        if (frontMoney == money) {
            mBinding.viewLlApplyFontDes.setVisibility(View.VISIBLE);
            mBinding.viewLlApplyDes.setVisibility(View.GONE);
            float fontTotalMoney = frontMoney * mItems.size();
            mBinding.viewTvApplyFontNumber.setText("x" + mItems.size());
            if (fontTotalMoney <= 0) {
                mBinding.viewPurchasingPrice.setText(mFragmentActivity.getString(R.string.common_pay_free));
            } else {
                String yuan = mFragmentActivity.getString(R.string.withdraw_yuan, StringUtils.format2(fontTotalMoney));
                SpannableString spannableString = new SpannableString(yuan);
                StringUtils.setRelativeSize(spannableString, yuan, "¥", 0.7f);
                StringUtils.setLastRelativeSize(spannableString, yuan, ".", 0.7f);
                mBinding.viewPurchasingPrice.setText(spannableString);
            }
        } else {
            // Different prices. For example, front 30, regular 50, userNum 2: with 3 rows the
            // total is 2*30 + 1*50 = 110. With 1 row it is 1*30 = 30 and the regular line is
            // hidden.
            int totalNum = mRegableItem.getTotalNum();
            int userNum = mRegableItem.getUserNum();
            if (userNum > 0) {
                mBinding.viewLlApplyDes.setVisibility(View.VISIBLE);
                mBinding.viewLlApplyFontDes.setVisibility(View.VISIBLE);
                float fontTotalMoney;
                if (userNum > mItems.size()) {
                    int fontNumber = mItems.size();
                    fontTotalMoney = frontMoney * fontNumber;
                    mBinding.viewTvApplyFontNumber.setText("x" + fontNumber);
                    mBinding.viewTvApplyNumber.setText("x" + 0);
                    mBinding.viewLlApplyDes.setVisibility(View.GONE);
                } else {
                    // When userNum equals the row count, number is 0 and the regular-price line is
                    // hidden below.
                    int number = mItems.size() - userNum;
                    mBinding.viewTvApplyFontNumber.setText("x" + userNum);
                    mBinding.viewTvApplyNumber.setText("x" + number);
                    fontTotalMoney = userNum * frontMoney + number * money;
                    if (number <= 0) {
                        mBinding.viewLlApplyDes.setVisibility(View.GONE);
                    }
                }
                if (fontTotalMoney <= 0) {
                    mBinding.viewPurchasingPrice.setText(mFragmentActivity.getString(R.string.common_pay_free));
                } else {
                    mBinding.viewPurchasingPrice.setText(mFragmentActivity.getString(R.string.audio_pay_money, StringUtils.format2(fontTotalMoney)));
                }
            } else {
                // With no front-price slots, every row pays the regular price and the front line
                // is hidden. For example, 3 rows at 50 give 150.
                mBinding.viewLlApplyDes.setVisibility(View.VISIBLE);
                mBinding.viewLlApplyFontDes.setVisibility(View.GONE);
                int number = mItems.size();
                mBinding.viewTvApplyNumber.setText("x" + number);
                float totalMoney = number * money;
                if (totalMoney <= 0) {
                    mBinding.viewPurchasingPrice.setText(mFragmentActivity.getString(R.string.common_pay_free));
                } else {
                    mBinding.viewPurchasingPrice.setText(mFragmentActivity.getString(R.string.audio_pay_money, StringUtils.format2(totalMoney)));
                }
            }
            // userType selects the front-price label, and index 0 is used for the regular label.
            // An out-of-range userType leaves both labels hidden and leaves the prompt card as it
            // was.
            String[] namesType = mFragmentActivity.getResources().getStringArray(R.array.activity_apply_types);
            if (namesType != null && userType >= 0 && userType < namesType.length) {
                String fontType = namesType[userType];
                mBinding.viewTvApplyFontDes.setVisibility(View.VISIBLE);
                mBinding.viewTvApplyDes.setVisibility(View.VISIBLE);
                mBinding.viewTvApplyFontDes.setText(mFragmentActivity.getString(R.string.common_apply_price, fontType));
                mBinding.viewTvApplyDes.setText(mFragmentActivity.getString(R.string.common_apply_price, namesType[0]));
                // The prompt appears only when totalNum is positive. The type name and totalNum
                // are colored at their matches, and userNum is colored at its last occurrence in
                // the text.
                if (totalNum > 0) {
                    mBinding.viewCdPrompt.setVisibility(View.VISIBLE);
                    String promptDes = String.format(mFragmentActivity.getString(R.string.registration_apply_prompt_message), fontType, String.valueOf(totalNum), String.valueOf(userNum));
                    SpannableString spannableString = new SpannableString(promptDes);
                    int color = ContextCompat.getColor(mFragmentActivity, R.color.item_text8);
                    Utils.setSearchTextColor(spannableString, promptDes, fontType, color);
                    Utils.setSearchTextColor(spannableString, promptDes, String.valueOf(totalNum), color);
                    StringUtils.setSearchLastTextColor(spannableString, promptDes, String.valueOf(userNum), color);
                    mBinding.viewTvPromptPay.setText(spannableString);
                } else {
                    mBinding.viewCdPrompt.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initObservable() {
        // Stores the loaded activity for the call button. A null activity leaves mActivityItem
        // null, so the call button then does nothing.
        mViewModel.getActivityItemMutableLiveData().observe(this, new Observer<ActivityItem>() {
            @Override
            public void onChanged(@Nullable ActivityItem activityItem) {
                mActivityItem = activityItem;
                if (mActivityItem == null) {
                    return;
                }
                mBinding.setActivityItem(activityItem);
                // Applies the new binding at once, before the visibility and text changes below.
                mBinding.executePendingBindings();
                String telephoneNumber = activityItem.getTelephoneNumber();
                if (TextUtils.isEmpty(telephoneNumber)) {
                    mBinding.viewLlActivityInfo.setVisibility(View.GONE);
                    return;
                }
                mBinding.viewLlActivityInfo.setVisibility(View.VISIBLE);
                // Only the masked number is displayed, while the call button dials the full number
                // from mActivityItem.
                mBinding.viewTvOrganizerTel.setText(StringUtils.getMaskedNumber(telephoneNumber));
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<RegistrationApplyViewModel> onBindViewModel() {
        return RegistrationApplyViewModel.class;
    }

    /**
     * Confirm validates every non-null row, even after one has failed. Only when all names are
     * present and all phone numbers pass isMobile are the
     * joined lists sent. An empty list does nothing and shows no toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewDetermine:
                // Rows are read back from the adapter, whose EditItems hold the text the watchers
                // last wrote.
                List<EditItem> items = mEditAdapter.getItems();
                List<EditItem> availableItems = new ArrayList<>();
                List<String> nameList = new ArrayList<>();
                List<String> tels = new ArrayList<>();
                if (items != null && items.size() > 0) {
                    boolean isDetermine = true;
                    boolean isTelDetermine = true;
                    // Null rows are skipped and neither fail validation nor contribute a name or
                    // phone number.
                    for (EditItem item : items) {
                        if (item == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(item.getName())) {
                            isDetermine = false;
                        }
                        if (TextUtils.isEmpty(item.getTel()) || !CommonUtil.isMobile(item.getTel())) {
                            isTelDetermine = false;
                        }
                        availableItems.add(item);
                        nameList.add(item.getName());
                        tels.add(item.getTel());
                    }
                    if (isDetermine && isTelDetermine) {
                        String names = Utils.getParameter(nameList);
                        String tel = Utils.getParameter(tels);
                        Logger.d(names + " , tels:" + tel);
                        createRegistrationOrder(names, tel);
                        return;
                    }
                    // Shown when any non-null row has an empty name or a phone number that fails
                    // isMobile.
                    Utils.showToast("请核对参加人信息是否填写完整");
                }
                break;
            case R.id.view_btn_go_call_tel:
                // Does nothing until the view model has delivered an activity.
                if (mActivityItem != null) {
                    PhoneUtils.call(mFragmentActivity, mActivityItem.getTelephoneNumber());
                }
                break;
        }
    }

    /**
     * 创建预订信息,订单信息
     */
    private void createRegistrationOrder(String names, String tels) {
        // Returns silently when there is no pay item, when either joined string is empty, or when
        // there are no rows. In those cases no dialog is shown.
        if (mActivityPayItem == null) {
            return;
        }
        if (TextUtils.isEmpty(names) || TextUtils.isEmpty(tels)) {
            return;
        }
        if (mItems == null || mItems.size() <= 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The current user id is sent both as userId and as fid. count is the size of mItems.
        map.put("userId", String.valueOf(AccountUtils.getUserId()));
        map.put("registrationId", String.valueOf(mActivityPayItem.getRegistrationId()));
        map.put("registrationPayId", String.valueOf(mActivityPayItem.getId()));
        map.put("realNames", names);
        map.put("tels", tels);
        map.put("count", String.valueOf(mItems.size()));
        map.put("fid", String.valueOf(AccountUtils.getUserId()));
        // The dialog stays up until goToDetails, a failure branch in goWechatPay, onError, or a
        // failure or cancel code in onPayResult dismisses it.
        showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.common_loading_more));
        Observable<WeChatItem> observable = CommApiWrapper.getInstance().createRegistrationOrder(map);
        // In retraining mode registrationMoney (the front price) is added to the map, and the camp
        // order observable replaces the regular one.
        if (mIsRetraining) {
            map.put("registrationMoney", String.valueOf(mActivityPayItem.getFrontMoney()));
            observable = CommApiWrapper.getInstance().createCampRegistrationOrder(map);
        }
        observable.compose(RxAdapter.schedulersTransformer())
                .subscribe(new io.reactivex.Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the inherited mDisposables collection.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(WeChatItem value) {
                        // Status "2" goes straight to the details screen. Every other status goes
                        // to goWechatPay, which handles failures. A null value leaves the dialog
                        // up.
                        if (value != null) {
                            if (TextUtils.equals(value.getStatus(), "2")) {
                                // 无需支付直接成功
                                goToDetails();
                            } else {
                                goWechatPay(value);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the dialog and shows no message.
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 跳转到订单详情,并且发送消息通知刷新
     */
    private void goToDetails() {
        // Runs for a free order and after a successful payment. Without a pay item only the toast
        // appears. Otherwise a success event is posted on RxBus, the details screen is opened for
        // this registration, and the host activity finishes.
        dismissCommonLoadingDialog();
        Utils.showToast(R.string.common_registration_success);
        if (mActivityPayItem != null) {
            RxBus.getInstance().post(new ActivityRegistrationSuccessEvent());
            RegistrationDetailsActivity.show(mFragmentActivity, mActivityPayItem.getRegistrationId(), 2);
            mFragmentActivity.finish();
        }
    }

    /**
     * 跳转微信支付
     */
    private void goWechatPay(WeChatItem item) {
        if (item == null) {
            return;
        }
        // Status "0" closes the dialog and shows the server message when there is one.
        if (TextUtils.equals(item.getStatus(), "0")) {
            // 表示下单失败
            dismissCommonLoadingDialog();
            if (!TextUtils.isEmpty(item.getMsg())) {
                Utils.showToast(item.getMsg());
            }
            return;
        }
        // 预支付参数不能为空
        if (TextUtils.isEmpty(item.getPaySign())) {
            dismissCommonLoadingDialog();
            Utils.showToast(item.getMsg());
            return;
        }
        // Switches the loading text to paying before the WeChat check. If isAvilible fails, the
        // dialog is closed again and an install hint is shown.
        showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.pay_paying));
        WeixinPayEntry wxPay = WeixinPayEntry.getInstance();
        if (!wxPay.isAvilible()) {
            dismissCommonLoadingDialog();
            Utils.showToast(R.string.login_install_wechat);
            return;
        }
        // The model is set before pay(). The outcome arrives later through onPayResult.
        wxPay.setModel(item);
        wxPay.pay();
    }


    @Override
    public void onPayResult(int payType, int errCode) {
        // 0 keeps the dialog up and waits 2500 ms before goToDetails. -1 and -2 close the dialog
        // with an error or cancel toast. Any other code is ignored and leaves the dialog up.
        switch (errCode) {
            case 0:
                // 支付成功提示
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goToDetails();
                        }
                    }, 2500);
                }
                break;
            case -1:
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_error);
                break;
            case -2:
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_cancel);
                break;
        }
    }

    /**
     * Binds each EditItem to a row with name and phone fields. Each row's watchers write trimmed
     * text back into that row's own EditItem.
     */
    private static class EditAdapter extends BaseRecyclerAdapter<EditItem> {

        public EditAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View convertView = mInflater.inflate(R.layout.view_registration_apply_edit, parent, false);
            EditText viewTel = convertView.findViewById(R.id.view_edit_apply_tel);
            EditText viewName = convertView.findViewById(R.id.view_edit_apply_name);
            // The original KeyListener is stored on each EditText under its own id so that a row
            // can be made editable again after being locked with a null listener. The watcher tags
            // use the same ids but sit on the itemView, so they do not collide.
            viewTel.setTag(R.id.view_edit_apply_tel, viewTel.getKeyListener());
            viewName.setTag(R.id.view_edit_apply_name, viewName.getKeyListener());
            return new BaseBindingViewHolder(convertView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final EditItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            // The delete icon's visibility depends on whether more than one row exists, which
            // matches the one-row minimum kept in showDeleteDialog.
            if (getCount() <= 1) {
                ((BaseBindingViewHolder) holder).setGone(R.id.view_iv_edit_delete, false);
            } else {
                ((BaseBindingViewHolder) holder).setGone(R.id.view_iv_edit_delete, true);
            }
            BaseBindingViewHolder baseBindingViewHolder = (BaseBindingViewHolder) holder;
            // The fragment's item listener reacts to this icon's id by opening the delete dialog.
            baseBindingViewHolder.addOnClickListener(R.id.view_iv_edit_delete);
            // The label uses a 1-based number, so the first row reads as participant 1.
            baseBindingViewHolder.setText(R.id.view_edit_tv_number, mContext.getString(R.string.registration_apply_conacts, position + 1));
            EditText viewTel = baseBindingViewHolder.getView(R.id.view_edit_apply_tel);
            EditText viewName = baseBindingViewHolder.getView(R.id.view_edit_apply_name);
            // A recycled holder still carries the watchers from its previous item. Removing them
            // before setText stops this row's text from being written into the old EditItem and
            // stops watchers from piling up.
            Object oldNameWatcher = holder.itemView.getTag(R.id.view_edit_apply_name);
            if (oldNameWatcher instanceof TextWatcher) {
                viewName.removeTextChangedListener((TextWatcher) oldNameWatcher);
            }
            Object oldTelWatcher = holder.itemView.getTag(R.id.view_edit_apply_tel);
            if (oldTelWatcher instanceof TextWatcher) {
                viewTel.removeTextChangedListener((TextWatcher) oldTelWatcher);
            }
            // An empty or null value clears the field, so text left over from a recycled row does
            // not show. A non-empty value puts the cursor at the end.
            if (!TextUtils.isEmpty(item.getName())) {
                viewName.setText(item.getName());
                viewName.setSelection(viewName.length());
            } else {
                viewName.setText("");
            }
            if (!TextUtils.isEmpty(item.getTel())) {
                viewTel.setText(item.getTel());
                viewTel.setSelection(viewTel.length());
            } else {
                viewTel.setText("");
            }
            // A locked field is disabled, not focusable, and has no key listener. An editable
            // field gets its stored listener and touch focus back, because a recycled view may
            // have been locked before.
            if (!item.isTelEdit()) {
                viewTel.setEnabled(false);
                viewTel.setFocusable(false);
                viewTel.setKeyListener(null);
            } else {
                viewTel.setEnabled(true);
                if (viewTel.getKeyListener() == null) {
                    viewTel.setKeyListener((KeyListener) viewTel.getTag(R.id.view_edit_apply_tel));
                }
                viewTel.setFocusableInTouchMode(true);
            }
            if (!item.isNameEdit()) {
                viewName.setEnabled(false);
                viewName.setFocusable(false);
                viewName.setKeyListener(null);
            } else {
                viewName.setEnabled(true);
                if (viewName.getKeyListener() == null) {
                    viewName.setKeyListener((KeyListener) viewName.getTag(R.id.view_edit_apply_name));
                }
                viewName.setFocusableInTouchMode(true);
            }
            // The watchers are attached after the fields are filled, so binding itself does not
            // write into the item. The trimmed text is saved on every edit.
            TextWatcher nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && item != null) {
                        item.setName(s.toString().trim());
                    }
                }
            };
            viewName.addTextChangedListener(nameWatcher);
            // The watcher is kept on the itemView so that the next bind of this holder can remove
            // it.
            holder.itemView.setTag(R.id.view_edit_apply_name, nameWatcher);
            TextWatcher telWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && item != null) {
                        item.setTel(s.toString().trim());
                    }
                }
            };
            viewTel.addTextChangedListener(telWatcher);
            holder.itemView.setTag(R.id.view_edit_apply_tel, telWatcher);

        }
    }

    /**
     * One participant. Both edit flags start true, meaning editable. The retraining first row sets
     * them to false.
     */
    private static class EditItem {
        /**
         * name and tel stay null until set. TextUtils.isEmpty treats null as empty, so an
         * untouched row fails validation.
         */
        private String name;
        private String tel;
        boolean isNameEdit = true;
        boolean isTelEdit = true;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public boolean isNameEdit() {
            return isNameEdit;
        }

        public void setNameEdit(boolean nameEdit) {
            isNameEdit = nameEdit;
        }

        public boolean isTelEdit() {
            return isTelEdit;
        }

        public void setTelEdit(boolean telEdit) {
            isTelEdit = telEdit;
        }
    }
}
