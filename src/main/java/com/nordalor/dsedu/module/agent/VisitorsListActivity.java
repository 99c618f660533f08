/*
 * Opens a visitors list for a user. show() puts a user id and a jump type into the intent.
 * parsingIntent sets the title and copies both values into the arguments of a
 * VistitorsListFragment, which is placed in the rootContents container of activity_visitors_list.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class VisitorsListActivity extends BaseNavigationActivity {

    public static void show(Context context, long userId, int jumpType) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, VisitorsListActivity.class);
        // NEW_TASK lets this start from a Context that is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_user_id", userId);
        intent.putExtra("KEY_JUMP_TYPE", jumpType);
        context.startActivity(intent);
    }

    @Override
    protected void parsingIntent(Intent intent) {
        super.parsingIntent(intent);
        // A null intent closes the screen before any title or fragment is set up.
        if (intent == null) {
            finish();
            return;
        }

        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK, 0, getString(R.string.visitors_list_title), R.color.navigate_tabitem_text);


        // Missing extras fall back to -1 for the user id and 0 for the jump type, and these
        // defaults reach the fragment unchanged.
        long userId = intent.getLongExtra("key_user_id", -1L);
        int jumpType = intent.getIntExtra("KEY_JUMP_TYPE", 0);


        VistitorsListFragment fragment = new VistitorsListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_user_id", userId);
        // The argument keys match the intent keys, so the fragment reads the same names that
        // show() wrote.
        bundle.putInt("KEY_JUMP_TYPE", jumpType);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }



    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitors_list;
    }
}
