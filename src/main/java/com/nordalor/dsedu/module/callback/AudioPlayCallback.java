package com.nordalor.dsedu.module.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.nordalor.dsedu.R;

/**
 * LoadSir page that covers the video area while the course plays as audio. Taps do not reload.
 */
public class AudioPlayCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_callback_audio_play;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
