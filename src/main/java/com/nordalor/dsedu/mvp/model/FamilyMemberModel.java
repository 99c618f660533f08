/*
 * Queries the family member list for the current user by calling
 * CommApiWrapper.queryFamilyMemberList with AccountUtils.getUserId(). The call runs on an I/O
 * thread, and the response is delivered to the RequestCallBack on the main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.FamilyMemberContact;
import com.nordalor.dsedu.retrofit2.HttpsResult;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FamilyMemberModel implements FamilyMemberContact.Model {
    @Override
    public void queryFamilyMemberList(final RequestCallBack<HttpsResult<List<UserItem>, Integer>> requestCallBack) {
        if (requestCallBack == null) return;
        // The user id is read when the method is called, not stored, so each query uses whatever
        // AccountUtils returns at that moment.
        CommApiWrapper.getInstance().queryFamilyMemberList(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpsResult<List<UserItem>, Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HttpsResult<List<UserItem>, Integer> result) {
                        // The whole HttpsResult is passed to success unchanged; nothing is
                        // unwrapped here, so the caller reads the List<UserItem> and the Integer
                        // part itself.
                        requestCallBack.success(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
