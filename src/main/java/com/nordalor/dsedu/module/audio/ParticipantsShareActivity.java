/*
 * Opens a ShareCommentFragment for the id given to show(), under a back-button title bar titled
 * "学员分享".
 */
package com.nordalor.dsedu.module.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.audio.fragment.ShareCommentFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 学员分享
 */
public class ParticipantsShareActivity extends BaseNavigationActivity {

    public static void show(Context context, int jump_id) {
        if (context == null) return;
        Intent intent = new Intent(context, ParticipantsShareActivity.class);
        intent.putExtra("key_jump_id", jump_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "学员分享", R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        if (null == intent) return;
        // Defaults to 0 when the extra is missing.
        int jump_id = intent.getIntExtra("key_jump_id", 0);
        ShareCommentFragment fragment = new ShareCommentFragment();
        Bundle bundle = new Bundle();
        // The practice type is fixed at 1, and the jump id is passed to the fragment under the key
        // "audio_id", not "key_jump_id".
        bundle.putInt("practiceType", 1);
        bundle.putInt("audio_id", jump_id);
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }
}
