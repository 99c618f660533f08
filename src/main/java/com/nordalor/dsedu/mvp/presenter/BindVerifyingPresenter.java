/*
 * Validates a phone number and SMS code entered in the view, then asks the model to send a code,
 * check it, or bind the phone to the current user. setPhone and setCode only store the values, and
 * smsForLogin, CheckCode and bindingForTel read them at call time. Each of those three stops with
 * a toast before any request if the phone is empty or fails CommonUtil.isMobile; the last two also
 * stop if the code is empty. initData shows the submit indicator and immediately calls
 * smsForLogin, so the phone must be set before initData for that first code request to go out.
 * Every request hides the submit indicator in both its success and error callbacks.
 */
package com.nordalor.dsedu.mvp.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.BindVerifyingContact;
import com.nordalor.dsedu.mvp.model.BindVerifyingModel;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BindVerifyingPresenter extends BasePresenter<BindVerifyingContact.View> implements BindVerifyingContact.Presenter {

    private BindVerifyingContact.Model mModel;
    /**
     * Last phone number passed to setPhone; it is null until then, which the TextUtils.isEmpty
     * checks treat as empty.
     */
    private String mPhone;
    /**
     * Last code passed to setCode; CheckCode and bindingForTel send nothing while it is null or
     * empty.
     */
    private String mCode;

    public BindVerifyingPresenter() {
        mModel = new BindVerifyingModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.onSubmitLoading();
        smsForLogin();
    }

    @Override
    public void CheckCode() {
        if (!isViewAttached()) return;
        if (TextUtils.isEmpty(mPhone) || !CommonUtil.isMobile(mPhone)) {
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            Utils.showToast(R.string.login_verify_no);
            return;
        }
        mView.onSubmitLoading();
        mModel.checkCode(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object data) {
                mView.onCheckSuccess(data);
                mView.onHideSubmitLoading();
            }

            @Override
            public void onError(Throwable msg) {
                mView.onError(msg);
                mView.onHideSubmitLoading();
            }
        }, mPhone, mCode);
    }

    @Override
    public void smsForLogin() {
        if (!isViewAttached()) return;
        if (TextUtils.isEmpty(mPhone) || !CommonUtil.isMobile(mPhone)) {
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }


        // This method does not show the submit indicator itself; initData shows it before calling
        // here, and both callbacks hide it.
        mModel.smsForLogin(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object data) {
                mView.onHideSubmitLoading();
                mView.onSmsSuccess(data);
            }

            @Override
            public void onError(Throwable msg) {
                mView.onError(msg);
                mView.onHideSubmitLoading();
            }
        }, mPhone);
    }

    @Override
    public void bindingForTel() {
        if (!isViewAttached()) return;
        if (TextUtils.isEmpty(mPhone) || !CommonUtil.isMobile(mPhone)) {
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            Utils.showToast(R.string.login_verify_no);
            return;
        }
        // The bind request sends the phone as tel, the code as vCode and the current user id as
        // uid.
        Map<String,String> params=new HashMap<>();
        params.put("tel",mPhone);
        params.put("vCode",mCode);
        params.put("uid",String.valueOf(AccountUtils.getUserId()));
        mView.onSubmitLoading();
        mModel.bindingForTel(new RequestCallBack<UserItem>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(UserItem data) {
                // The cache is updated from the returned UserItem before onBindingSuccess runs, so
                // the view's handler already sees the updated cache.
                AccountUtils.updateUserCache(data);
                mView.onHideSubmitLoading();
                mView.onBindingSuccess(data);
            }

            @Override
            public void onError(Throwable msg) {
                mView.onHideSubmitLoading();
                mView.onError(msg);
            }
        }, params);
    }

    @Override
    public void setPhone(String phone) {
        mPhone = phone;
    }

    @Override
    public void setCode(String code) {
        mCode = code;
    }
}
