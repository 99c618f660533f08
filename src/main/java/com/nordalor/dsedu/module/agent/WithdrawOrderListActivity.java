/*
 * Hosts WithdrawOrderListFragment under a back-button title bar. show() starts it with a jump type
 * extra, and parsingIntent copies that value into the fragment's arguments before placing it in
 * rootContents.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.agent.fragment.WithdrawOrderListFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class WithdrawOrderListActivity extends BaseNavigationActivity {

    public static void show(Context context, int jumpType) {
        // A null context returns without starting anything.
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, WithdrawOrderListActivity.class);
        intent.putExtra("KEY_JUMP_TYPE", jumpType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initView() {
        super.initView();

        // 初始化导航栏
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                0, "\u8ba2\u5355\u5217\u8868", R.color.navigate_tabitem_text);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void parsingIntent(Intent intent) {
        super.parsingIntent(intent);
        if (null == intent) {
            return;
        }
        WithdrawOrderListFragment fragment = new WithdrawOrderListFragment();
        Bundle bundle = new Bundle();
        // A missing extra is forwarded as -1, so the fragment always receives a jump type.
        bundle.putInt("KEY_JUMP_TYPE", intent.getIntExtra("KEY_JUMP_TYPE", -1));
        fragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, fragment);
    }
}
