package com.nordalor.dsedu.module.callback;

import com.kingja.loadsir.callback.Callback;
import com.nordalor.dsedu.R;

/**
 * LoadSir page shown when there is no data; R.id.view_empty_tv_title holds the message. A tap reloads.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_callback_empty;
    }
}
