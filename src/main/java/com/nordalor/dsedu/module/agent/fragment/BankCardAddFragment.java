/*
 * Collects a bank card number and the phone number tied to that card, shows the bank name and the
 * user's masked real name, and submits the card. Each edit rewrites a separate preview view with
 * the digits grouped in fours. Each edit also cancels and re-posts a delayed message on a
 * lifecycle-bound handler, so the view model's bank-name lookup runs only after typing pauses for
 * 200 ms. The looked-up name comes back through an observed event. A successful submit puts the
 * returned card in the result intent and finishes the host activity with RESULT_OK. isSubmit
 * blocks a second submit while a request is pending.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BankCardItem;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.databinding.FragmentBankCardAddBinding;
import com.nordalor.dsedu.module.agent.viewmodel.BankCardAddViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.LifecycleHandler;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BankCardAddFragment extends BaseMvvmFragment<FragmentBankCardAddBinding, BankCardAddViewModel> {
    // Delayed lookup of the bank name after the card number changes
    private static final int MESSAGE_WHAT_10 = 10;
    /**
     * Separator that format inserts after each group of four characters.
     */
    private final String space = " ";
    /**
     * True from the moment a valid submit starts until onNext or onError resets it.
     */
    private boolean isSubmit;
    /**
     * Buffer reused by format; created on first use and emptied on each call.
     */
    private StringBuffer stringBuffer;

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_add;
    }

    @Override
    protected Class<BankCardAddViewModel> onBindViewModel() {
        return BankCardAddViewModel.class;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        showContent();
        mBinding.viewTvCardSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        mBinding.editBankCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
                if (mHandler != null) {
                    // Removing the pending message before posting a new one debounces the lookup.
                    // Typing four digits quickly triggers one lookup 200 ms after the last
                    // keystroke, not four.
                    mHandler.removeMessages(MESSAGE_WHAT_10);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_10, 200L);
                }
            }

        });
        // Loads the real-name verification under a loading dialog, and the subscription is kept in
        // mDisposables. The holder line is only shown and filled when the response carries an
        // entity.
        RealNameUtils.getRealNameInfo(mFragmentActivity, new RealNameUtils.CallBack() {
            @Override
            public void onSubscribe(final Disposable disposable) {
                mDisposables.add(disposable);
            }

            @Override
            public void onStart() {
                showCommonLoadingDialog("");
            }

            @Override
            public void onComplete(VerifiedItem verifiedItem) {
                dismissCommonLoadingDialog();
                if (verifiedItem != null && verifiedItem.getEntity() != null) {
                    VerifiedItem.EntityBean entityBean = verifiedItem.getEntity();
                    mBinding.viewTvRealName.setVisibility(View.VISIBLE);
                    // The name passes through StringUtils.getMaskedRealName before it is shown.
                    mBinding.viewTvRealName.setText(mFragmentActivity.getString(R.string.bank_card_holder_message, StringUtils.getMaskedRealName(entityBean.getRealName())));

                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissCommonLoadingDialog();
            }
        });
        // Observing with the fragment as owner limits bank-name updates to the fragment's active
        // lifecycle.
        mViewModel.getBankNameEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mBinding.viewTvBankName.setText(s);
            }
        });
    }

    @Override
    protected void initObservable() {

    }

    private void onSubmit() {

        // Checks run in order: card number present, phone present, then CommonUtil.isMobile. The
        // first failure shows a toast and stops. The card number is the raw edit text; the spaced
        // form lives only in the preview view.
        String bankCardNumber = StringUtils.getContentText(mBinding.editBankCard);
        if (TextUtils.isEmpty(bankCardNumber)) {
            Utils.showToast("请输入您的银行卡号");
            return;
        }

        String bankTel = StringUtils.getContentText(mBinding.editBankTel);
        if (TextUtils.isEmpty(bankTel)) {
            Utils.showToast("请输入预留手机号");
            return;
        }
        if (!CommonUtil.isMobile(bankTel)) {
            Utils.showToast("请输入正确的手机号");
            return;
        }
        // Tested after validation, so invalid input never sets the flag.
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        HashMap<String, String> map = new HashMap<>();
        // The request carries the user id, the card number as typed and the phone number.
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("bankNo", bankCardNumber);
        map.put("phoneNumber", bankTel);
        showCommonLoadingDialog("");
        CommApiWrapper.getInstance().addBankCard(map).compose(RxAdapter.schedulersTransformer())
                .subscribe(new io.reactivex.Observer<Optional2<BankCardItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onNext(Optional2<BankCardItem> bankCardItemOptional) {
                        dismissCommonLoadingDialog();
                        isSubmit = false;
                        // getIncludeNull may give null. The intent then has no extra, but the
                        // activity still finishes with RESULT_OK.
                        BankCardItem bankCardItem = bankCardItemOptional.getIncludeNull();
                        Intent intent = new Intent();
                        if (bankCardItem != null) {
                            intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", bankCardItem);
                        }
                        if (mFragmentActivity != null) {
                            mFragmentActivity.setResult(Activity.RESULT_OK, intent);
                            mFragmentActivity.finish();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure only the dialog and the flag are reset; the screen stays open
                        // for another attempt.
                        dismissCommonLoadingDialog();
                        isSubmit = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Bound to the fragment's lifecycle through LifecycleHandler. The card number is read when the
     * message fires, so the lookup always uses the latest text. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    private Handler mHandler = new LifecycleHandler(this, new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT_10) {
                if (mBinding != null) {
                    String bankCardNumber = StringUtils.getContentText(mBinding.editBankCard);
                    if (mViewModel != null) mViewModel.getBankName(bankCardNumber);
                }
            }
            return false;
        }
    });

    /**
     * 银行账号每四个数字加一个空格
     */
    private void format(Editable s) {
        if (null == s) return;
        // trim removes only surrounding whitespace; spaces inside the text are kept and counted as
        // characters.
        String str = s.toString().trim();
        if (null == stringBuffer) stringBuffer = new StringBuffer();
        try {
            if (stringBuffer.length() > 0) {
                stringBuffer.setLength(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stringBuffer = new StringBuffer();
        }
        int integer = str.length();
        for (int i = 0; i < integer; i++) {
            //超过四位增加空格
            stringBuffer.append(str.charAt(i));
            // A space follows 0-based positions 3, 7, 11 and 15 unless that character is the last
            // one. "12345678" becomes "1234 5678" with no trailing space. A 19-character number
            // becomes "1234 5678 9012 3456 789", with no spaces after the sixteenth character.
            if (i == 3 || i == 7 || i == 11 || i == 15) {
                if (i != integer - 1) {
                    stringBuffer.append(space);
                }
            }
        }
        // Only the preview view is written; the editable itself is left alone, so this does not
        // fire afterTextChanged again.
        mBinding.viewTvBankCardFormat.setText(stringBuffer.toString());
    }
}
