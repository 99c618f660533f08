/*
 * Opens the credit details screen and carries one integer jump id from the caller, through the
 * activity, into the fragment. show stores the id as an intent extra. initData reads it back,
 * wraps it in a Bundle under the same key and attaches the fragment to the root container.
 */
package com.nordalor.dsedu.module.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.record.fragment.CreditDetailsFragment;
import com.nordalor.dsedu.view.ActionBarView;

public class CreditDetailsActivity extends BaseNavigationActivity {

    /**
     * 打开该界面
     */
    public static void show(Context context, int jumpId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CreditDetailsActivity.class);
        intent.putExtra("key_jump_id", jumpId);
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
        // Without an intent there is no id to forward, so the screen closes before any UI is
        // built.
        if (intent == null) {
            finish();
            return;
        }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.credit_details_statisitcs_tab), R.color.navigate_tabitem_text);
        CreditDetailsFragment creditFrg = new CreditDetailsFragment();
        Bundle args = new Bundle();
        // A missing extra yields -1, which the fragment then receives in place of a real id.
        args.putInt("key_jump_id", intent.getIntExtra("key_jump_id", -1));
        creditFrg.setArguments(args);
        replaceFragment(R.id.rootContents, creditFrg);
    }
}
