/*
 * Fetches the family member list and passes the whole result wrapper to the view. initData shows
 * the loading indicator before the first query. queryFamilyMemberList hides it in either callback
 * and reports success or failure through the same view method.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.FamilyMemberContact;
import com.nordalor.dsedu.mvp.model.FamilyMemberModel;
import com.nordalor.dsedu.retrofit2.HttpsResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FamilyMemberPresenter
        extends BasePresenter<FamilyMemberContact.View>
        implements FamilyMemberContact.Presenter {
    private FamilyMemberContact.Model mModel = new FamilyMemberModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        queryFamilyMemberList();
    }

    @Override
    public void queryFamilyMemberList() {
        if (!isViewAttached()) {
            return;
        }
        // The model call takes only the callback; no parameters are built here.
        mModel.queryFamilyMemberList(new RequestCallBack<HttpsResult<List<UserItem>, Integer>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(HttpsResult<List<UserItem>, Integer> result) {
                mView.hideLoading(true);
                // The view gets the full result wrapper, not just the list, and so it must read
                // the list from the wrapper itself.
                mView.queryFamilyMemberListSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // On error the view gets null through the success method, so
                // queryFamilyMemberListSuccess must handle a null argument.
                mView.queryFamilyMemberListSuccess(null);
            }
        });
    }
}
