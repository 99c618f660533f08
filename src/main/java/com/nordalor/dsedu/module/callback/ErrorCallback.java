package com.nordalor.dsedu.module.callback;

import com.kingja.loadsir.callback.Callback;
import com.nordalor.dsedu.R;

/**
 * LoadSir page shown when loading failed. A tap reloads.
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_callback_error;
    }
}
