/*
 * Manages the current account's family links for a view. It fetches an Integer result and a member
 * list, adds a family or a member by phone number and verification code, removes a member, and
 * requests SMS messages for adding or removing. Each public method returns early when no view is
 * attached, and builds a string map of request fields where the model needs one. It then hands the
 * model a callback whose subscription goes into the shared mCompositeDisposable. Results and
 * errors come back to the view through matching success and failed methods, mostly after a loading
 * or submit indicator is hidden.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LearningHomeConatact;
import com.nordalor.dsedu.mvp.model.LearningHomeModel;
import com.nordalor.dsedu.retrofit2.HttpsResult;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class LearningHomePresenter extends BasePresenter<LearningHomeConatact.View> implements LearningHomeConatact.Presenter {

    /**
     * Created once in the constructor and never replaced, so every method can call it without a
     * null check.
     */
    private LearningHomeConatact.Model mModel;

    public LearningHomePresenter() {
        mModel = new LearningHomeModel();
    }

    @Override
    public void initData() {
        // The base setup runs before the attach check, so it happens even with no view; the loader
        // shown below is hidden by queryFamilyUser's callbacks.
        super.initData();
        if (!isViewAttached()) {
            return;
        }

        mView.showLoading();
        queryFamilyUser();
    }

    @Override
    public void queryFamilyUser() {
        if (!isViewAttached()) {
            return;
        }

        // Both callbacks hide the submit indicator and the page loader, so whichever one was shown
        // before this query gets cleared.
        mModel.queryFamilyUser(new RequestCallBack<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the subscription to the shared composite lets the base presenter cancel
                // this request together with the others.
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Integer r) {
                mView.onHideSubmitLoading();
                mView.hideLoading(true);
                mView.queryFamilyUserSuccess(r);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.hideLoading(true);
                mView.queryFamilyUserFailed(e);
            }
        });
    }

    @Override
    public void queryFamilyMemberList() {
        if (!isViewAttached())
            return;

        // The view receives the whole HttpsResult, which pairs a list of UserItem with an Integer;
        // failures go to the view's general onError instead of a dedicated failed method.
        mModel.queryFamilyMemberList(new RequestCallBack<HttpsResult<List<UserItem>, Integer>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(HttpsResult<List<UserItem>, Integer> data) {
                mView.hideLoading(true);
                mView.queryFamilyMemberListSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                mView.onError(e);
            }
        });
    }

    @Override
    public void addFamily() {
        if (!isViewAttached())
            return;
        mView.onSubmitLoading();
        // Only the error path hides the submit indicator here; the success path passes the result
        // straight to addFamilySuccess.
        mModel.addFamily(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.addFamilySuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.addFamilyFailed(e);
            }
        });
    }

    @Override
    public void addFamilyMemberByTel(String tel, String vCode) {
        if (!isViewAttached())
            return;
        // All values are strings, with the current account's id as userId; a null tel or vCode is
        // stored in the map as is, since HashMap accepts null values.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(AccountUtils.getUserId()));
        map.put("tel", tel);
        map.put("vCode", vCode);
        mView.onSubmitLoading();
        mModel.addFamilyMemberByTel(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.onHideSubmitLoading();
                mView.addFamilyMemberByTelSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.addFamilyMemberByTelFailed(e);
            }
        }, map);
    }

    @Override
    public void removeFamilyMember(String uid) {
        if (!isViewAttached())
            return;
        // The member to unlink is sent as bindId next to the current account's userId.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(AccountUtils.getUserId()));
        map.put("bindId", uid);
        mView.onSubmitLoading();
        mModel.removeFamilyMember(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.onHideSubmitLoading();
                mView.removeFamilyMemberSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.removeFamilyMemberFailed(e);
            }
        }, map);
    }

    @Override
    public void smsForFamilyMember(String tel) {
        if (!isViewAttached())
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(AccountUtils.getUserId()));
        map.put("tel", tel);
        // No loader is shown before this request, yet both callbacks call hideLoading(true), as in
        // smsForRemoveFamily.
        mModel.smsForFamilyMember(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.hideLoading(true);
                mView.smsForFamilyMemberSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                mView.smsForFamilyMemberFailed(e);
            }
        }, map);
    }

    @Override
    public void smsForRemoveFamily(String uid) {
        if (!isViewAttached())
            return;
        // Here the current account's id is sent under the key uid rather than userId, with the
        // member as bindId.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("bindId", uid);
        mModel.smsForRemoveFamily(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.hideLoading(true);
                mView.smsForRemoveFamilySuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                mView.smsForRemoveFamilyFailed(e);
            }
        }, map);
    }
}
