/*
 * Shows a registration result page. show() packs code, name, tel and type as extras, and initData
 * copies them into a RegistrationSuccessfulFragment's arguments under the same keys before placing
 * it in rootContents. UmengUtils is notified on each resume and pause.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.module.home.fragment.RegistrationSuccessfulFragment;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class RegistrationSuccessfulActivity extends BaseNavigationActivity {
    /**
     * Used both as intent extra keys and as fragment argument keys, so the fragment reads values
     * under the same names show() wrote.
     */
    public static final String REGISTRATION_CODE = "registration_code";
    public static final String REGISTRATION_NAME = "registration_name";
    public static final String REGISTRATION_TEL = "registration_tel";
    public static final String REGISTRATION_TYPE = "registration_type";
    public static void show(Context context, String code, String name, String tel, int type) {
        if (context==null){
            return;
        }
        Intent intent=new Intent(context, RegistrationSuccessfulActivity.class);
        intent.putExtra(REGISTRATION_CODE,code);
        intent.putExtra(REGISTRATION_NAME,name);
        intent.putExtra(REGISTRATION_TEL,tel);
        intent.putExtra(REGISTRATION_TYPE,type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after the base hook and paired with the onPause call below, so each resume has a
        // matching pause.
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.home_tab_training_camp_title), R.color.navigate_tabitem_text);
        RegistrationSuccessfulFragment registrationSuccessfulFragment=new RegistrationSuccessfulFragment();

        Intent intent = getIntent();
        // A null intent leaves the title set but attaches no fragment.
        if(intent==null){
            return;
        }

        Bundle bundle=new Bundle();
        bundle.putString(REGISTRATION_CODE,intent.getStringExtra(REGISTRATION_CODE));
        bundle.putString(REGISTRATION_NAME,intent.getStringExtra(REGISTRATION_NAME));
        bundle.putString(REGISTRATION_TEL,intent.getStringExtra(REGISTRATION_TEL));
        // A missing type defaults to 1; missing strings are passed on as null by getStringExtra.
        bundle.putInt(REGISTRATION_TYPE,intent.getIntExtra(REGISTRATION_TYPE,1));
        registrationSuccessfulFragment.setArguments(bundle);

        replaceFragment(R.id.rootContents,registrationSuccessfulFragment);
    }

}
