/*
 * Shows the about screen: the app version, plus rows that check for an update, dial a fixed number
 * and open the user agreement screen. onCreate sets the layout and action bar, then initView wires
 * the click listeners and initData fills in the version and creates the AboutPresenter. A tap on
 * the update row asks the presenter for the version. The presenter's answer comes back through
 * onGetVersion, which hands it to CheckUpdateManager.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.manager.CheckUpdateManager;
import com.nordalor.dsedu.module.login.UsersAndPrivacyActivity;
import com.nordalor.dsedu.mvp.contract.AboutContract;
import com.nordalor.dsedu.mvp.presenter.AboutPresenter;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

public class AboutActivity extends SubjectMvpActivity<AboutPresenter> implements AboutContract.View, View.OnClickListener {


    private ActionBarView mActionBarView;
    private TextView mView_version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.setting_title), R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int id, int mode, Bundle data) {
        // Only action bar id 1020 is handled, by going back; every other id is ignored.
        if (id == 1020) {
            onBackPressed();
        }
    }


    /**
     * Starts this screen from any Context with no extras, so nothing is read from the intent
     * later.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }




    @Override
    public void initView() {
        super.initView();
        mView_version_name = findViewById(R.id.view_version_name);
        findViewById(R.id.view_update_version).setOnClickListener(this);
        findViewById(R.id.view_about_tel).setOnClickListener(this);
        findViewById(R.id.view_registration_agreement).setOnClickListener(this);
        findViewById(R.id.view_license_information).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Puts a "v" before the version name, so a version name of 2.3.1 shows as v2.3.1; %1$s is
        // the first format argument.
        mView_version_name.setText(String.format("v%1$s", Utils.getVersionName(this)));

        // The presenter is created and attached here, not by the base class. onClick uses
        // mPresenter without a null check, so this must run before the update row can be tapped.
        mPresenter = new AboutPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean quiet) {
        dismissLoadingDialog(quiet);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_update_version:
                // The result comes back later through onGetVersion, not as a return value.
                mPresenter.queryVersion();
                break;
            case R.id.view_about_tel:
                PhoneUtils.call(this, "075500000000");
                break;
            case R.id.view_registration_agreement:
                UsersAndPrivacyActivity.show(this);
                break;
            case R.id.view_license_information:
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetVersion(VersionItem item) {
        // Passes this activity and the fetched item to the shared CheckUpdateManager instance,
        // with false as the third argument.
        CheckUpdateManager.getInstance().checkUpdate(this, item, false);
    }
}
