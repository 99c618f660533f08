/*
 * Opens a class's identity details in IdentityDetailsFragment, titled with the class name. show
 * puts the ClassDetailsItem into the intent as a Serializable, and initData passes that same extra
 * on to the fragment.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.school.fragment.IdentityDetailsFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

public class IdentityInfoActivity extends BaseNavigationActivity {

    public static void show(Context mContext, ClassDetailsItem item) {
        if(mContext == null) { return; }
        Intent intent = new Intent(mContext, IdentityInfoActivity.class);
        intent.putExtra("key_jump_serializable", item);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent == null) { finish();return; }
        Serializable mItem = intent.getSerializableExtra("key_jump_serializable");
        String title = "";
        // Any extra that is not a ClassDetailsItem, including null, leaves the title empty.
        if(mItem instanceof ClassDetailsItem) {
            title = ((ClassDetailsItem)mItem).getClassName();
        }
        // Also covers a ClassDetailsItem whose class name is null, so the bar never gets a null
        // title.
        if(TextUtils.isEmpty(title)) { title = ""; }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, title, R.color.navigate_tabitem_text);
        IdentityDetailsFragment mFragment = new IdentityDetailsFragment();
        Bundle bundle = new Bundle();
        // The extra is forwarded without a type check, so the fragment may receive null or another
        // Serializable.
        bundle.putSerializable("key_jump_serializable", mItem);
        mFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, mFragment);
    }
}
