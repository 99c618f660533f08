package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for LoadSir's Transport: changes a status page's view, given to
 * LoadService.setCallBack.
 */
public interface Transport {
    void order(Context context, View view);
}
