package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for LoadSir's SuccessCallback: the state in which the registered target view itself
 * shows.
 */
public class SuccessCallback extends Callback {

    private final View mTarget;

    public SuccessCallback(View target) {
        mTarget = target;
    }

    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        return mTarget;
    }
}
