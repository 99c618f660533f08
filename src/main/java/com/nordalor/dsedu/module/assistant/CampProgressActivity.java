/*
 * Shows learning progress for one class. show() stores a ClassDetailsItem in the intent as a
 * Serializable extra. initData reads it back and passes it unchanged in the arguments of a
 * CampProgressFragment, which fills the navigation layout under a fixed bar title.
 */
package com.nordalor.dsedu.module.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.assistant.fragment.CampProgressFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

public class CampProgressActivity extends BaseNavigationActivity {
    public static void show(Context context, ClassDetailsItem detailsItem) {
        if (context == null) return;
        Intent intent = new Intent(context, CampProgressActivity.class);
        // The extra key must match the one initData reads and passes on to the fragment.
        intent.putExtra("key_jump_serializable", (Serializable) detailsItem);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity finishes before the bar or
        // fragment is set up.
        if (null == intent) {
            finish();
            return;
        }

        Serializable mSerializable = intent.getSerializableExtra("key_jump_serializable");

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.school_learning_progress_bar_title), R.color.navigate_tabitem_text);
        CampProgressFragment fragment = new CampProgressFragment();
        Bundle bundle = new Bundle();
        // The extra is passed on as it is, even when it is null or not a ClassDetailsItem; the
        // fragment handles that case.
        bundle.putSerializable("key_jump_serializable", mSerializable);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }
}
