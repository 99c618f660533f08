/*
 * Declares the roles for fetching family members: the model takes no params and returns an
 * HttpsResult pairing a UserItem list with an Integer, and the view receives the same type.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.retrofit2.HttpsResult;

import java.util.List;

public interface FamilyMemberContact {

    interface View extends BaseView {
        void queryFamilyMemberListSuccess(HttpsResult<List<UserItem>,Integer> data);
    }

    interface Presenter {
        void queryFamilyMemberList();
    }

    interface Model {
        void queryFamilyMemberList(RequestCallBack<HttpsResult<List<UserItem>,Integer>> callBack);
    }
}
