/*
 * Screen that hosts a MemberHistoryFragment for one user id, under an action bar with a back
 * button. show() puts the id and an optional title into the intent. initData reads them back, sets
 * the bar title and passes the id on to the fragment in a bundle.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.mvp.ui.fragment.MemberHistoryFragment;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * The learning record of a user: the signed-in user's own, a family member's or a subordinate's.
 * The list is {@link MemberHistoryFragment}.
 */
public class MemberHistoryActivity extends BaseNavigationActivity {

    private static final String KEY_USER_ID = "key_userid";
    private static final String KEY_TITLE = "key_title";

    /**
     * A family member's record.
     */
    public static void show(Context context, long userId) {
        // No title is given, so initData falls back to the default history bar title.
        show(context, userId, null);
    }

    public static void show(Context context, long userId, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MemberHistoryActivity.class);
        // The extras use the same keys that initData reads back.
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_TITLE, title);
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
        String title = intent.getStringExtra(KEY_TITLE);
        if (mActionBarView != null) {
            // A null or empty title extra falls back to R.string.history_bar_title.
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                    TextUtils.isEmpty(title) ? getString(R.string.history_bar_title) : title,
                    R.color.navigate_tabitem_text);
        }
        MemberHistoryFragment fragment = new MemberHistoryFragment();
        Bundle bundle = new Bundle();
        // A missing id arrives as 0. The bundle key is the same string as the intent extra key.
        bundle.putLong(KEY_USER_ID, intent.getLongExtra(KEY_USER_ID, 0));
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }
}
