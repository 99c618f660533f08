/*
 * Withdrawal request screen that shows the user's balance and submits an amount and an account
 * string. onCreate sets the title bar, then initView binds the fields, the submit click and a
 * confirm dialog, and initData fetches the balance through dataChanged2. onSubmit checks that both
 * fields are non-empty and posts them with the user id through applyReflect. A result of 1
 * refreshes the balance and shows the dialog, whose confirm button closes the screen.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WithdrawApplyActivity extends SubjectActivity {

    private TextView mViewAmount;
    private EditText mEdit_money;
    private EditText mEdit_zhifubao;
    private Dialog mDialog;
    private ActionBarView mActionBarView;
    /**
     * Latest balance record from dataChanged2; only its money value is shown.
     */
    private MoneyItem mMoneyItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.withdraw_apply),
                R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    /**
     * Unlike WebActivity.show, no FLAG_ACTIVITY_NEW_TASK is added, so the caller's context starts
     * the activity as is.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, WithdrawApplyActivity.class));
    }

    @Override
    protected void onActionBarClicked(int actionId, int index, Bundle extras) {
        if (actionId == 1020) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        mViewAmount = findViewById(R.id.viewAmount);
        mEdit_money = findViewById(R.id.edit_money);
        mEdit_zhifubao = findViewById(R.id.edit_zhifubao);
        findViewById(R.id.viewApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        // Built once and shown only after a successful submit; its confirm button finishes the
        // activity.
        mDialog = DialogHelpers.getConfirmDialog(this, getString(R.string.common_prompt),
                getString(R.string.withdraw_apply_accept),
                getString(R.string.common_confirm),
                null,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                },
                null
        );
    }

    /**
     * Only emptiness is checked; the raw text of both fields goes to the server unchanged, e.g. an
     * amount of "abc" is sent as is.
     */
    private void onSubmit() {
        String money = mEdit_money.getText().toString();
        String zhifubao = mEdit_zhifubao.getText().toString();
        if (TextUtils.isEmpty(money)) {
            Utils.showToast(R.string.withdraw_apply_edit_money);
            return;
        }
        if (TextUtils.isEmpty(zhifubao)) {
            Utils.showToast(R.string.withdraw_apply_edit_zhifubao);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("money", String.valueOf(money));
        params.put("zhifubao", String.valueOf(zhifubao));
        // The loading dialog is dismissed in both onNext and onError, so it closes whatever the
        // outcome.
        showLoadingDialog("");
        CommApiWrapper.getInstance().applyReflect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> optional) {
                        // Only a result of exactly 1 counts as success; null or any other value
                        // just closes the loading dialog with no message.
                        Integer res = optional.getIncludeNull();
                        dismissLoadingDialog(true);
                        if (res != null && res == 1) {
                            dataChanged2(false);
                            // The isDestroyed check keeps the dialog from being shown on an
                            // activity that has already been torn down.
                            if (mDialog != null && !isDestroyed()) {
                                mDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {
        dataChanged2(true);
    }

    /**
     * Fetches the balance for the current user and writes it to mViewAmount. A null item or an
     * error leaves the previously shown amount unchanged.
     */
    public void dataChanged2(boolean isStatic) {
        CommApiWrapper.getInstance().getMoneyVIP(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<MoneyItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<MoneyItem> optional) {
                        mMoneyItem = optional.getIncludeNull();
                        if (mMoneyItem != null) {
                            mViewAmount.setText(String.valueOf(mMoneyItem.getMoney()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
