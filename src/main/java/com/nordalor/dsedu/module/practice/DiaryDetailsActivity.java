/*
 * Screen for one practice diary entry. show() sends a PracticeCommentItem under TYPE_COMMENT_ITEM.
 * parsingIntent checks it and gives DiaryDetailsFragment only the item's id, under
 * TYPE_COMMENT_ID, placed into root_Contents. The activity finishes if the intent or the item is
 * missing.
 */
package com.nordalor.dsedu.module.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.practice.fragment.DiaryDetailsFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

/**
 * 实践日记详情
 */
public class DiaryDetailsActivity extends BaseNavigationActivity {
    /**
     * Intent key for the whole serialized item.
     */
    public final static String TYPE_COMMENT_ITEM = "type_comment_item";
    /**
     * Bundle key for the item id handed to the fragment.
     */
    public final static String TYPE_COMMENT_ID = "type_comment_id";

    private PracticeCommentItem mCommentItem;

    public static void show(Context context, PracticeCommentItem item) {
        if (context == null)
            return;
        Intent intent = new Intent(context, DiaryDetailsActivity.class);
        intent.putExtra(TYPE_COMMENT_ITEM, item);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The action bar is set up in initView here, with a back button and the diary title.
     */
    @Override
    public void initView() {
        super.initView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0
                , getString(R.string.common_growth_diary_title), R.color.navigate_tabitem_text);
    }

    @Override
    public void initData() {
        // Adds nothing beyond the base class setup.
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        // This layout provides the root_Contents container. It is named differently from the
        // rootContents used by the base navigation layout.
        return R.layout.activity_diary_details;
    }

    @Override
    protected void parsingIntent(Intent data) {
        super.parsingIntent(data);
        if (data == null) {
            finish();
        } else {
            // The field is reset on each parse, so an earlier item is not kept.
            mCommentItem = null;
            Serializable serializable = data.getSerializableExtra(TYPE_COMMENT_ITEM);
            // The instanceof check also fails on null, so a missing extra leads to finish().
            if (serializable instanceof PracticeCommentItem)
                mCommentItem = (PracticeCommentItem) serializable;
            if (mCommentItem == null) {
                finish();
            } else {
                DiaryDetailsFragment fragment = new DiaryDetailsFragment();
                Bundle bundle = new Bundle();
                // Only the id reaches the fragment. The rest of the item stays in this activity.
                bundle.putInt(TYPE_COMMENT_ID, mCommentItem.getId());
                fragment.setArguments(bundle);
                replaceFragment(R.id.root_Contents, fragment);
            }
        }
    }
}
