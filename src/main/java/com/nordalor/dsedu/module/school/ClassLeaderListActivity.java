/*
 * Lists the leaders of one class in ClassLeaderListFragment and offers a floating button that
 * builds a share poster for the class's school. The intent supplies the class id, which is passed
 * to the fragment, plus a school id, title and share image kept here for the poster. The button
 * starts hidden when there is no share image and is shown again by onChangeClassSerItem once a
 * non-null class detail arrives. onClick builds the poster only when a share image is present.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.PosterItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.school.fragment.ClassLeaderListFragment;
import com.nordalor.dsedu.mvp.ui.fragment.CreateFosterFragment2;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class ClassLeaderListActivity extends BaseNavigationActivity implements View.OnClickListener {

    private String mTitle, mShareImg;

    private int mCid, mSchoolId;

    private FloatingActionButton mView_fab_diary;

    public static void show(Context mContext, int jumpId, int schoolId, String title, String shareImg) {
        if(mContext == null) { return; }
        Intent intent = new Intent(mContext, ClassLeaderListActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("key_jump_title", title);
        intent.putExtra("shareImg", shareImg);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_class;
    }

    @Override
    public void initView() {
        super.initView();
        // initData changes this button's visibility, and this is where the field is assigned.
        mView_fab_diary = (FloatingActionButton) findViewById(R.id.view_fab_diary);
        mView_fab_diary.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the screen closes.
        if(intent == null) { finish(); return; }
        mTitle = intent.getStringExtra("key_jump_title");
        mShareImg = intent.getStringExtra("shareImg");
        if(TextUtils.isEmpty(mTitle)) { mTitle = ""; }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, mTitle, R.color.navigate_tabitem_text);
        ClassLeaderListFragment mFragment = new ClassLeaderListFragment();
        Bundle mBundle = new Bundle();
        mCid = intent.getIntExtra("key_jump_id", 0);
        mSchoolId = intent.getIntExtra("schoolId", 0);
        mBundle.putInt("key_jump_id", mCid);
        // Only the class id reaches the fragment; the school id stays here for the poster link.
        mFragment.setArguments(mBundle);
        replaceFragment(R.id.rootContents, mFragment);

        if(TextUtils.isEmpty(mShareImg)) {
            mView_fab_diary.setVisibility(View.GONE);
        }

    }

    public String getBarTitle() {
        return mTitle;
    }

    private ClassSerItem mClassSerItem;
    /** 班级的详情 */
    public void onChangeClassSerItem(final ClassSerItem mItem) {
        mClassSerItem = mItem;
        // Brings the button back even after initData hid it for a missing share image; onClick
        // then still does nothing until a share image exists.
        if(mClassSerItem != null && mView_fab_diary != null && mView_fab_diary.getVisibility() != View.VISIBLE) {
            mView_fab_diary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.view_fab_diary :
                if(!TextUtils.isEmpty(mShareImg)) {
                    // The whole concatenation is the format string, with %1$s taking the school id
                    // and %2$s the user id. For school 12 and user 34, the returnUrl ends in
                    // applyOffline/nw_class/b/12/uid/34.
                    String content = String.format(HttpRetrofitClient.BASE_URL_DEFAULT +
                                    "WXH5/authorize2?returnUrl=" + HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/nw_class/b/%1$s/uid/%2$s"
                            , mSchoolId, AccountUtils.getUserId());
                    // The poster item pairs that link with the share image, and
                    // CreateFosterFragment2 shows it as a dialog under the given tag.
                    PosterItem mItem = new PosterItem(content, mShareImg);
                    CreateFosterFragment2.newInstance(mItem)
                            .show(getSupportFragmentManager(), "createFosterFragment2");
                }
                break;
        }
    }
}
