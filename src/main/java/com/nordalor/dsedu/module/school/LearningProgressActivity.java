/*
 * Shows a class's learning progress in LearningProgressFragment under a fixed title from
 * resources. show stores the ClassDetailsItem as a Serializable extra. initData copies that extra,
 * unchecked and possibly null, into the fragment's arguments under the same key.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.school.fragment.LearningProgressFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

public class LearningProgressActivity extends BaseNavigationActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    public static void show(Context mContext, ClassDetailsItem item) {
        if(mContext == null) { return; }
        Intent intent = new Intent(mContext, LearningProgressActivity.class);
        intent.putExtra("key_jump_serializable", item);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing intent closes the screen before the bar or the fragment is set up.
        if(intent == null) { finish(); return; }
        Serializable mItem = intent.getSerializableExtra("key_jump_serializable");
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0
                , getString(R.string.school_learning_progress_bar_title), R.color.navigate_tabitem_text);
        LearningProgressFragment mFragment = new LearningProgressFragment();
        Bundle bundle = new Bundle();
        // Unlike IdentityInfoActivity, the item is not read here; only the fragment interprets it.
        bundle.putSerializable("key_jump_serializable", mItem);
        mFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, mFragment);
    }

}
