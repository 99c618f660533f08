package com.nordalor.dsedu.module.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.nordalor.dsedu.R;

/**
 * LoadSir page: a blank cover shown while the content is not available yet. Taps do not reload.
 */
public class PlaceholderCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_callback_placeholder;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
