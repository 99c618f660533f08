package com.nordalor.dsedu.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * Base of the screens that build their own content: the subclass calls setContentView, then
 * getActionBarView().initialize(...), initView() and initData() itself. Title bar clicks
 * (message 1004 from ActionBarView) arrive in onActionBarClicked.
 */
public class SubjectActivity extends BaseActivity {

    private static final int MSG_ACTION_BAR = 1004;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_ACTION_BAR) {
                onActionBarClicked(msg.arg1, msg.arg2, msg.getData());
            }
        }
    };

    private ActionBarView mBaseActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, 0);
    }

    /**
     * Creation with the screen's option flags (0 when none are given). The base needs none of
     * them; subclasses override this form when they pass their own.
     */
    protected void onCreate(Bundle savedInstanceState, int flags) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected boolean isImmersiveStatus() {
        return isAudioImmersive();
    }

    /**
     * true draws the screen under a transparent status bar (the title bar pads itself below
     * it). Subclasses that set up the status bar themselves do it here and return false.
     */
    protected boolean isAudioImmersive() {
        return true;
    }

    /**
     * The title bar of the current layout (id view_ActionView), wired to this activity's handler;
     * null when the layout has none.
     */
    public ActionBarView getActionBarView() {
        if (mBaseActionBarView == null) {
            mBaseActionBarView = findViewById(R.id.view_ActionView);
            if (mBaseActionBarView != null) {
                mBaseActionBarView.setHandler(mHandler);
            }
        }
        return mBaseActionBarView;
    }

    /**
     * @param actionId 1019 right button, 1020 back, 1021 search (keyword in "suggest"), 1022 share
     */
    protected void onActionBarClicked(int actionId, int button, Bundle data) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
