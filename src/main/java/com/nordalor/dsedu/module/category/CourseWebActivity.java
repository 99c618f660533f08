/*
 * Hosts one CourseWebFragment in the base navigation layout. The two show overloads start it with
 * either an int jump type or a serializable BookItem. initData reads whichever extra is present,
 * sets the action bar title and passes both values to the fragment's arguments under the same
 * keys.
 */
package com.nordalor.dsedu.module.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.category.fragment.CourseWebFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

/**
 * 功能说明: 课程 -- web页面
 */
public class CourseWebActivity extends BaseNavigationActivity {

    public static void show(Context context, int jumpType) {
        // A null context returns without starting anything.
        if (context == null) { return; }
        Intent intent = new Intent(context, CourseWebActivity.class);
        intent.putExtra("KEY_JUMP_TYPE", jumpType);
        context.startActivity(intent);
    }

    public static void show(Context context, BookItem bookItem) {
        if (context == null) { return; }
        Intent intent = new Intent(context, CourseWebActivity.class);
        // The BookItem travels as a Serializable extra, so the fragment receives its own
        // deserialized copy.
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", bookItem);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        super.initData();
        // The default title is set first and replaced below only when a book item was passed.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.course_web_bar_title), R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        // Without an intent no fragment is added, and only the default title shows.
        if (intent == null) { return; }
        // When the activity was started with a BookItem, the jump type falls back to 0; when it
        // was started with a jump type, the serializable is null.
        int jumpType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        Serializable serializable = intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
        // 传入课程时改用课程详情标题
        if (serializable != null) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "课程详情", R.color.navigate_tabitem_text);
        }

        Bundle args = new Bundle();
        CourseWebFragment fragment = new CourseWebFragment();
        args.putInt("KEY_JUMP_TYPE", jumpType);
        // Both values are always forwarded, even when they are 0 or null, so the fragment has to
        // handle either case.
        args.putSerializable("KEY_ACTIVITY_SERIALIZABLE", serializable);
        fragment.setArguments(args);
        // The new fragment replaces whatever sits in the rootContents container.
        replaceFragment(R.id.rootContents, fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }
}
