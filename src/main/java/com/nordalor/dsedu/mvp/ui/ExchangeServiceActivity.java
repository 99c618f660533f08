/*
 * Hosts the exchange service screen: onCreate sets a back-enabled action bar titled with the
 * setting_exchange_vip string and places an ExchangeServiceFragment in rootContents. show() starts
 * the screen with a plain intent.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.mvp.ui.fragment.ExchangeServiceFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class ExchangeServiceActivity extends SubjectActivity {
    private ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_service);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                getString(R.string.setting_exchange_vip), R.color.navigate_tabitem_text);
        // A new fragment is placed each time onCreate runs, including when the activity is
        // recreated.
        replaceFragment(R.id.rootContents, new ExchangeServiceFragment());
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, ExchangeServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int viewId, int action, Bundle extra) {
        switch (viewId) {
            // Only view id 1020 is handled, by going back; other ids are ignored.
            case 1020:
                onBackPressed();
                break;
            default:
        }
    }
}
