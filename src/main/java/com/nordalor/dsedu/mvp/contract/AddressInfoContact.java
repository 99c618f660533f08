/*
 * Contract for the address picker list. Its View is a BaseLoadListView over lists of
 * MyAddressItem, the Model loads a list from string parameters, and the Presenter declares no
 * methods of its own.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.mvp.base.BaseLoadListView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 地址选择
 */
public interface AddressInfoContact {
    interface View extends BaseLoadListView<List<MyAddressItem>> {

    }

    interface Model {
        void loadData(RequestCallBack<List<MyAddressItem>> callBack, HashMap<String,String> param);
    }

    interface Presenter {
    }
}
