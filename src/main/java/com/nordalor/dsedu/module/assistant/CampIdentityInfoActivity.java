/*
 * Shows identity details for one class. show() stores a ClassDetailsItem in the intent as a
 * Serializable extra, and initData reads it back under the same key. The same object then goes
 * unchanged into the arguments of a CampIdentityDetailsFragment, which fills the navigation layout
 * under a fixed bar title.
 */
package com.nordalor.dsedu.module.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.assistant.fragment.CampIdentityDetailsFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

public class CampIdentityInfoActivity extends BaseNavigationActivity {
    public static void show(Context context, ClassDetailsItem detailsItem) {
        if (context == null) return;
        Intent intent = new Intent(context, CampIdentityInfoActivity.class);
        // The extra key must match the one initData reads and the fragment receives.
        intent.putExtra("key_jump_serializable", (Serializable) detailsItem);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity closes itself before
        // touching the action bar or adding the fragment.
        if (null == intent) {
            finish();
            return;
        }

        Serializable mSerializable = intent.getSerializableExtra("key_jump_serializable");
        String title = "";
        if (mSerializable instanceof ClassDetailsItem) {
            ClassDetailsItem classDetailsItem = (ClassDetailsItem) mSerializable;
            title = classDetailsItem.getClassName();
        }
        if (TextUtils.isEmpty(title)) title = "";

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.camp_identity_bar_title), R.color.navigate_tabitem_text);
        CampIdentityDetailsFragment fragment = new CampIdentityDetailsFragment();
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
