/*
 * Opens a screen that shows a back-button title bar and places a CollectListFragment into its
 * content container.
 */
package com.nordalor.dsedu.module.collect;

import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class CollectListActivity extends BaseNavigationActivity {

    public static void show(Context context) {
        // A null context starts nothing.
        if (context == null) return;

        context.startActivity(new Intent(context, CollectListActivity.class));
    }

    @Override
    public void initView() {
        super.initView();

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK
                , 0, getString(R.string.collect_book_title), R.color.navigate_tabitem_text);

        // The list fragment is attached only after the action bar is set up in this view setup
        // step.
        replaceFragment(R.id.root_Contents, new CollectListFragment());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_list;
    }
}
