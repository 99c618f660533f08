/*
 * Declares the roles for a paged Entities.GiveVipBean list; after a refresh or a load of more
 * items, the view gets each result through onInvitePayList with its page number and any Throwable.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface InvitationSendContact {
    interface View extends BaseView {
        void onInvitePayList(Entities.GiveVipBean invitation, int page, Throwable t);
    }

    interface Presenter {

        void refreshData();

        void loadMore();
    }

    interface Model {
        void getInvitePayList(RequestCallBack<Entities.GiveVipBean> callBack, Map<String,String> params);
    }
}
