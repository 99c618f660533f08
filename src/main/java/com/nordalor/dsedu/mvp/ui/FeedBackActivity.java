/*
 * Hosts the feedback flow in one container: initData puts the submit fragment into rootContents,
 * and startFeedbackSuccess replaces it there with the success fragment. The action bar's back
 * button, id 1020, closes the screen through onBackPressed.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.mvp.ui.fragment.FeedbackSubmitFragment;
import com.nordalor.dsedu.mvp.ui.fragment.FeedbackSuccessFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class FeedBackActivity extends SubjectActivity {
    private ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback2);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0, getString(R.string.setting_feedback),
                R.color.navigate_tabitem_text
        );
        initView();
        initData();
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }


    @Override
    public void initData() {
        // Each initData call installs a new submit fragment in rootContents.
        FeedbackSubmitFragment audioFragment = new FeedbackSubmitFragment();
        replaceFragment(R.id.rootContents, audioFragment);
    }

    @Override
    protected void onActionBarClicked(int resId, int style, Bundle data) {
        switch (resId) {
            case 1020:
                FeedBackActivity.this.onBackPressed();
                break;
        }
    }

    /**
     * Public so other code holding this activity can switch to the success screen; it uses the
     * same container, so the success fragment takes the submit fragment's place.
     */
    public void startFeedbackSuccess() {
        replaceFragment(R.id.rootContents, new FeedbackSuccessFragment());
    }
}
