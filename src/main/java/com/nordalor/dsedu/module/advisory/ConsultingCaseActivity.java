/*
 * Opens a screen that shows ConsultingCaseFragment for one id, with the caller's title in a
 * back-only action bar. show packs the id and title into the Intent. initData unpacks them, puts
 * the id into the fragment's arguments under the same key and swaps the fragment into
 * rootContents. Without an Intent the screen closes itself.
 */
package com.nordalor.dsedu.module.advisory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.advisory.fragment.ConsultingCaseFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class ConsultingCaseActivity extends BaseNavigationActivity {

    private static final String KEY_JUMP_ID = "key_jump_id";
    private static final String KEY_ACTION_BAR_TITLE = "key_action_bar_title";

    public static void show(Context context, long bankId, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConsultingCaseActivity.class);
        intent.putExtra(KEY_JUMP_ID, bankId);
        intent.putExtra(KEY_ACTION_BAR_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing id reaches the fragment as -1, so the fragment must handle that value.
        long bankId = intent.getLongExtra(KEY_JUMP_ID, -1);
        String title = intent.getStringExtra(KEY_ACTION_BAR_TITLE);
        // A null title is replaced with an empty string, so the action bar never receives null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, title, R.color.navigate_tabitem_text);

        ConsultingCaseFragment fragment = new ConsultingCaseFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the id under the same key string the Intent used, key_jump_id.
        bundle.putLong(KEY_JUMP_ID, bankId);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }
}
