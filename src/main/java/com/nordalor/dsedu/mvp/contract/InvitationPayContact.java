/*
 * Declares the roles for a paged Entities.InvitationBean list: the presenter refreshes or loads
 * more, and the view gets each result with its page number and any Throwable in one callback.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface InvitationPayContact {
    interface View extends BaseView {
        void onInvitePayList(Entities.InvitationBean invitation, int page, Throwable t);
    }

    interface Presenter {

        void refreshData();

        void loadMore();
    }

    interface Model {
        void getInvitePayList(RequestCallBack<Entities.InvitationBean> callBack, Map<String,String> params);
    }
}
