/*
 * Declares the roles for a paged list of notes about one user and for adding a note: setUserId
 * selects the user, addUserNotes sends the text, and the view hears back through
 * onAddUserNotesSuccess.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;

/**
 * 用户备注列表 契约
 */
public interface ServiceNotesListContact {

    interface View extends BaseLoadListView<Entities.NotesBean> {

        void onAddUserNotesSuccess(Object object);
    }

    interface Presenter {

        void setUserId(long userId);
        void addUserNotes(String notes);
    }

    interface Model {

        void loadData(RequestCallBack<Entities.NotesBean> callBack, HashMap<String, String> map);
        void addUserNotes(RequestCallBack<Object> callBack, HashMap<String, String> map);
    }
}
