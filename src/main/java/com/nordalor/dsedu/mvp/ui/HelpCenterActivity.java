/*
 * Help and feedback screen that shows a HelpCenterFragment under a title bar with a back button.
 * One row opens FeedBackActivity and another row dials a support number through PhoneUtils.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordalor.dsedu.FeedBackActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.mvp.ui.fragment.HelpCenterFragment;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * desc   : 帮助与反馈
 */
public class HelpCenterActivity extends BackActivity implements View.OnClickListener {

    public static void show(Context context) {
        // A null context is ignored instead of throwing.
        if (context == null) return;
        Intent intent = new Intent(context, HelpCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.view_ll_help_feedback).setOnClickListener(this);
        findViewById(R.id.view_ll_help_phone).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // mActionBarView is inherited from BackActivity.
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.help_and_feedback_title), R.color.navigate_tabitem_text);
        replaceFragment(R.id.rootContents, new HelpCenterFragment());
    }

    @Override
    public void onClick(View v) {
        // Both rows share this listener from initView, so clicks are told apart by view id.
        switch (v.getId()) {
            case R.id.view_ll_help_feedback:
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.view_ll_help_phone:
                PhoneUtils.call(this, "075500000000");
                break;
        }
    }
}
