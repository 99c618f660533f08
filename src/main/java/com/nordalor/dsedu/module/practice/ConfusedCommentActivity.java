/*
 * Screen for a single practice-confusion comment. show() packs a PracticeCommentItem into the
 * intent under "key_jump_serializable". parsingIntent reads it back and passes the same item to
 * ConfusedCommentFragment under the same key. The activity finishes without showing anything if
 * the intent or the item is missing.
 */
package com.nordalor.dsedu.module.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.practice.fragment.ConfusedCommentFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

/**
 * 实践困惑评论详情
 */
public class ConfusedCommentActivity extends BaseNavigationActivity {
    private PracticeCommentItem mCommentItem;

    public static void show(Context context, PracticeCommentItem commentItem) {
        if (context == null)
            return;
        Intent intent = new Intent(context, ConfusedCommentActivity.class);
        intent.putExtra("key_jump_serializable", commentItem);
        // NEW_TASK allows the screen to be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The action bar shows a back button and the confusion title.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0
                , getString(R.string.common_growth_confused_title), R.color.navigate_tabitem_text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    protected void parsingIntent(Intent data) {
        super.parsingIntent(data);
        if (data == null) {
            finish();
        } else {
            // The field is reset on each parse, so an earlier item is not kept when the new intent
            // has none.
            mCommentItem = null;
            Serializable serializable = data.getSerializableExtra("key_jump_serializable");
            // The instanceof check also fails on null, so a missing extra leaves mCommentItem null
            // and leads to finish().
            if (serializable instanceof PracticeCommentItem)
                mCommentItem = (PracticeCommentItem) serializable;
            if (mCommentItem == null) {
                finish();
            } else {
                ConfusedCommentFragment fragment = new ConfusedCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_jump_serializable", mCommentItem);
                fragment.setArguments(bundle);
                // The fragment is placed in rootContents, which comes from the
                // activity_base_navigation layout.
                replaceFragment(R.id.rootContents, fragment);
            }
        }
    }
}
