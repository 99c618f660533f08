/*
 * Shows the review state of an application that is passed in as an ApplyStateItem. show() packs
 * the item into the intent as a Serializable extra. initData reads it back, picks an action-bar
 * title from the item's state, and hands the same item to a ChangeSeniorStateFragment through its
 * arguments under the same key.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ApplyStateItem;
import com.nordalor.dsedu.module.advisory.fragment.ChangeSeniorStateFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

public class ChangeSeniorStateActivity extends BaseNavigationActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    public static void show(Context context, ApplyStateItem item) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChangeSeniorStateActivity.class);
        // This key string must match the one read in initData and the one put into the fragment's
        // arguments below.
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", item);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String titleL = getString(R.string.app_name2);

        Serializable oItem = intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
        // If the extra is absent or of another type, no title is set and no fragment is added, so
        // the content area stays empty.
        if (oItem instanceof ApplyStateItem) {
            ApplyStateItem applyStateItem = (ApplyStateItem) oItem;
            int state = applyStateItem.getState();
            // State 3 gives the "application failed" title and 2 gives "approved". Any other
            // value, such as 0 or 1, falls to "under review".
            switch (state) {
                case 3:
                    titleL = "申请失败";
                    break;
                case 2:
                    titleL = "审核通过";
                    break;
                default:
                    titleL = "审核中";
            }

            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, titleL,
                    R.color.navigate_tabitem_text);
            ChangeSeniorStateFragment fragment = new ChangeSeniorStateFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_ACTIVITY_SERIALIZABLE", oItem);
            fragment.setArguments(bundle);

            replaceFragment(R.id.rootContents, fragment);
        }


    }
}
