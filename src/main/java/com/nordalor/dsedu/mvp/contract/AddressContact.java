/*
 * Contract for editing and loading one address. The Model takes the edit fields as a string map
 * and looks an address up by a long id. The Presenter's queryAddress takes no id, so the Presenter
 * must provide that id itself.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

/**
 * 地址
 */
public interface AddressContact {

    interface View extends BaseView {
        void onEditSuccess(Object o);

        void onQuerySuccess(AddressItem addressItem);
    }

    interface Model {
        void editAddress(RequestCallBack<Object> requestCallBack, Map<String, String> map);

        void queryAddress(RequestCallBack<AddressItem> requestCallBack, long l);
    }

    interface Presenter {
        void editAddress(Map<String, String> map);

        void queryAddress();
    }
}
