/*
 * Opens a statistics screen whose title comes from the caller, and shows a statistics fragment for
 * a given jump id. show packs the id, the title and a cover URL into the intent. initData reads
 * the id and title back, sets up a share-style action bar, and hands the id to the fragment as an
 * argument.
 */
package com.nordalor.dsedu.module.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.record.fragment.InstructorStatisticsFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class InstructorStatisticsActivity extends BaseNavigationActivity{
    /**
     * 打开统计界面
     */
    public static void show(Context context, int jumpId, String mCampTitle, String coverUrl){
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, InstructorStatisticsActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra("key_jump_title", mCampTitle);
        intent.putExtra("key_jump_cover", coverUrl);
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
        if (intent == null){
            finish();
            return;
        }

        String title = intent.getStringExtra("key_jump_title");
        // A null title and an empty title both become an empty string, so the action bar always
        // gets a non-null title.
        if (TextUtils.isEmpty(title)){
            title = "";
        }

        mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0,title, R.color.navigate_tabitem_text);
        InstructorStatisticsFragment frg = new InstructorStatisticsFragment();
        Bundle bundle = new Bundle();
        // -1 is passed on when the caller supplied no id.
        bundle.putInt("key_jump_id", intent.getIntExtra("key_jump_id", -1));
        frg.setArguments(bundle);
        replaceFragment(R.id.rootContents, frg);
    }
}
