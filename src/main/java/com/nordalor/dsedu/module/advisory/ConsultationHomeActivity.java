/*
 * Starts a screen that hosts LookingForAdviceFragment in the rootContents container of the shared
 * navigation layout, reading no extras and setting no title.
 */
package com.nordalor.dsedu.module.advisory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.fragment.LookingForAdviceFragment;

public class ConsultationHomeActivity extends BaseActivity {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConsultationHomeActivity.class);
        // NEW_TASK lets show be called with a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        // The fragment always gets an empty argument Bundle rather than null.
        Bundle args = new Bundle();
        LookingForAdviceFragment fragment = new LookingForAdviceFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.rootContents, fragment);
    }

}
