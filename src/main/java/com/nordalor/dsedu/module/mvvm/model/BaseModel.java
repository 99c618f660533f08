/*
 * Base for MVVM models that gives every subclass the shared CommApiWrapper instance through
 * mCommApiWrapper.
 */
package com.nordalor.dsedu.module.mvvm.model;

import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

public class BaseModel {

    protected CommApiWrapper mCommApiWrapper;

    public BaseModel() {
        mCommApiWrapper = CommApiWrapper.getInstance();
    }
}
