/*
 * Hosts MyActivityFragment under a titled back bar and passes it the user id from the launching
 * intent as the "key_user_id" argument, which is -1 when the extra is missing. show() writes that
 * extra, and onCreate() copies it into the fragment's arguments before placing the fragment in the
 * rootContents container.
 */
package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.mvp.ui.fragment.MyActivityFragment;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * @Des 线下活动记录
 */
public class OfflineActivityRecordActivity extends BackActivity {
    /**
     * Starts the screen for one user; a null context does nothing, and FLAG_ACTIVITY_NEW_TASK lets
     * a context that is not an activity launch it.
     */
    public static void show(Context context, long userId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OfflineActivityRecordActivity.class);
        intent.putExtra("key_user_id", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the rootContents container that the fragment is placed into.
        setContentView(R.layout.activity_exchange_service);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.offline_activity_record_title), R.color.navigate_tabitem_text);
        MyActivityFragment offlineActivityRecordActivity = new MyActivityFragment();
        Intent intent = getIntent();
        if (intent == null){
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // The fragment reads the same "key_user_id" key from its arguments, with -1 when the
        // intent had no user id.
        bundle.putLong("key_user_id",intent != null ? intent.getLongExtra("key_user_id",-1) : -1);
        offlineActivityRecordActivity.setArguments(bundle);
        replaceFragment(R.id.rootContents, offlineActivityRecordActivity);
    }
}
