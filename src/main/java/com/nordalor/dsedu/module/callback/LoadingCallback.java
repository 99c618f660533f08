package com.nordalor.dsedu.module.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.nordalor.dsedu.R;

/**
 * LoadSir page shown while the page loads; R.id.loadText holds the message. Taps do not reload.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_callback_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
