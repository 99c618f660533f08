/*
 * Shows one course-list fragment whose title and content depend on a jump type passed from show().
 * initData maps the type to a title, saves the window's system UI flags on JZUtils, and places a
 * CategoryCourseFragment with the same type into rootContents. Back presses go to the video player
 * first.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.home.fragment.CategoryCourseFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class CategoryCourseActivity extends BaseNavigationActivity {
    /**
     * Jump-type codes sent to the fragment under "KEY_JUMP_TYPE"; TYPE_TAB_6 gets no title.
     */
    public static final int TYPE_TAB_1=10;
    public static final int TYPE_TAB_2=11;
    public static final int TYPE_TAB_3=12;
    public static final int TYPE_TAB_4=83;
    public static final int TYPE_TAB_5=84;
    public static final int TYPE_TAB_6=-99;
    public static void show(Context context, int jump_type) {
        if (context == null) {
            return;
        }
        Intent intent=new Intent(context, CategoryCourseActivity.class);
        intent.putExtra("KEY_JUMP_TYPE", jump_type);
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

        // The bar is set with an empty title before the intent check, so it exists even when the
        // method returns early without a fragment.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "",R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        if (intent==null){
            return;
        }
        // A missing extra yields 0, which matches no case, so the title stays empty. The same
        // happens for TYPE_TAB_6 and any unknown code. For example, 12 gives tab_3_5_title.
        int jump_type = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        String title="";
        switch (jump_type){
            case TYPE_TAB_1:
                title= getString(R.string.tab_2_child_title);
                break;
            case TYPE_TAB_2:
                title= getString(R.string.tab_0_2_title);
                break;
            case TYPE_TAB_3:
                title= getString(R.string.tab_3_5_title);
                break;
            case TYPE_TAB_4:
                title= getString(R.string.tab_6_8_title);
                break;
            case TYPE_TAB_5:
                title= getString(R.string.tab_all_child_title);
                break;
            case TYPE_TAB_6:
                break;
        }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, title,R.color.navigate_tabitem_text);

        // Saved before the fragment, which may host a player, is attached.
        JZUtils.SYSTEM_UI = getWindow().getDecorView().getSystemUiVisibility();

        CategoryCourseFragment fragment=new CategoryCourseFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("KEY_JUMP_TYPE",jump_type);
        fragment.setArguments(bundle);

        replaceFragment(R.id.rootContents,fragment);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() reports it took the press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
