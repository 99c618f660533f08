/*
 * A screen that lists message notifications by hosting a MessageNotificationListFragment and sets
 * up an action bar with a back button, a title and a subtitle. When the action bar reports mode
 * 1019, it asks for confirmation and then tells the fragment to clear its list.
 */
package com.nordalor.dsedu.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.message.fragment.MessageNotificationListFragment;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 消息通知列表
 */
public class MessageNotificationListActivity extends BaseNavigationActivity {
    private MessageNotificationListFragment mMessageNotificationListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_details;
    }

    /**
     * A null context is ignored rather than starting the activity.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MessageNotificationListActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(
                ActionBarView.TYPE_SAVE
                , ActionBarView.FLAG_BACK
                , 0
                , getString(R.string.notification_message_title)
                , R.color.navigate_tabitem_text
                , getString(R.string.notification_message_subtitle));
        // The fragment is kept in a field so that the confirm dialog can later reach it to clear
        // the list.
        mMessageNotificationListFragment = new MessageNotificationListFragment();
        replaceFragment(R.id.root_Contents, mMessageNotificationListFragment);
    }

    @Override
    protected void onActionBarClicked(int mode, int index, Bundle condition) {
        super.onActionBarClicked(mode, index, condition);
        if (mode == 1019) {
            // The dialog is skipped once the activity is finishing or destroyed, since a dialog
            // needs a live window to attach to.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            new ConfirmDialog.Builder(this).setTitleText(getString(R.string.common_prompt))
                    .setMessageText(getString(R.string.common_clear_message_list)).setTextCenter(true)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The null check covers a confirm that arrives before initData has
                            // created the fragment.
                            if (mMessageNotificationListFragment != null) {
                                mMessageNotificationListFragment.clearList();
                            }
                        }
                    }).show();
        }
    }

    @Override
    protected void parsingIntent(Intent intent) {
        super.parsingIntent(intent);
        // A null intent closes the screen, because there is nothing to read from it.
        if (intent == null) {
            finish();
        }
    }
}
