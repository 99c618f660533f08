/*
 * Keeps one shared, in-memory set of address picker data: a list of JsonBean items, a list of
 * ProvinceBean items, and the second- and third-level option lists built row by row. The most
 * recently constructed instance is published through getInstance, which returns null before any
 * construction. Getters hand out the live internal lists, so callers see later changes and can
 * change them too. setProvinceItems empties the second- and third-level lists, so it has to run
 * before their rows are appended, or the appended rows are lost.
 */
package com.nordalor.dsedu.manager;

import android.content.Context;

import com.nordalor.dsedu.data.JsonBean;
import com.nordalor.dsedu.data.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class AddressManager {
    private static AddressManager sInstance;
    private List<JsonBean> options1Items = new ArrayList<>();
    private List<ProvinceBean> mProvinceBeanList = new ArrayList<ProvinceBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Context mContext;
    /**
     * Plain flag that only setInitialized changes; loading the lists does not set it.
     */
    private boolean mIsInitialized = false;
    
    public static AddressManager getInstance() {
        return sInstance;
    }

    public AddressManager(Context context) {
        sInstance = this;
        mContext = context;
    }
    
    public List<JsonBean> getOptions1Items() {
        return options1Items;
    }

    public void setOptions1Items( List<JsonBean> options1Items) {
        this.options1Items.clear();
        this.options1Items.addAll(options1Items);

    }

    public List<ProvinceBean> getProvinceItems() {
        return mProvinceBeanList;
    }

    /**
     * Replaces the province list and drops every row appended through setOptions2Items and
     * setOptions3Items.
     */
    public void setProvinceItems( List<ProvinceBean> provinceBeanList) {
        this.mProvinceBeanList.clear();
        options2Items.clear();
        options3Items.clear();
        this.mProvinceBeanList.addAll(provinceBeanList);
    }
    
    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }

    /**
     * Appends one row rather than replacing the list, so rows line up with the order of the calls.
     */
    public void setOptions2Items( ArrayList<String> options2Items) {
        this.options2Items.add( options2Items);
    }
    
    public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
        return options3Items;
    }

    public void setOptions3Items( ArrayList<ArrayList<String>> options3Items) {
        this.options3Items.add( options3Items);
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void setInitialized(boolean initialized) {
        mIsInitialized = initialized;
    }
}
