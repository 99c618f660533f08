/*
 * Hosts ExchangeBookFragment in a base navigation screen titled with the shipping-address heading.
 * The book item given to show() travels in the intent extra "KEY_ACTIVITY_SERIALIZABLE" and is
 * copied into the fragment's arguments under the same key in initData. Because show() starts the
 * activity from a fragment with request code 17, the result set when the fragment finishes this
 * activity goes back to that calling fragment.
 */
package com.nordalor.dsedu.module.exchange;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.EntityBookItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.exchange.fragment.ExchangeBookFragment;
import com.nordalor.dsedu.view.ActionBarView;

import java.io.Serializable;

/**
 * 填写收货地址
 */
public class ExchangeBookActivity extends BaseNavigationActivity {

    /**
     * A null fragment returns without starting anything. The result for request code 17 is
     * delivered to the given fragment, not to its host activity.
     */
    public static void show(Fragment fragment, EntityBookItem entityBookItem) {
        if(fragment == null) return;
        Intent intent = new Intent(fragment.getContext(), ExchangeBookActivity.class);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", entityBookItem);
        fragment.startActivityForResult(intent, 17);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK, 0, "填写收货地址", R.color.navigate_tabitem_text);
        Intent intent = getIntent();
        if(intent != null) {
            // The extra may be null or absent; it is forwarded as is, and the fragment ignores any
            // value that is not an EntityBookItem.
            Serializable serializable = intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
            ExchangeBookFragment fragment = new ExchangeBookFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_ACTIVITY_SERIALIZABLE", serializable);
            fragment.setArguments(bundle);
            // The fragment is placed in R.id.rootContents, which must exist in the layout returned
            // by getLayoutId().
            replaceFragment(R.id.rootContents, fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }
}
