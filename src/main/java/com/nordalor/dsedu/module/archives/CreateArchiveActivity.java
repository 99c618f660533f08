/*
 * Screen that loads the user's team info once and shows whom to contact. It shows the bound
 * superior's name and phone, or a customer-service name and a fixed number when there is no
 * superior, when the superior is the user, or when the request fails. A button opens the main
 * screen on its grow tab and closes this screen. The request's Disposable is registered in the
 * inherited mCompositeDisposable.
 */
package com.nordalor.dsedu.module.archives;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BindUserItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CreateArchiveActivity extends BaseNavigationActivity implements View.OnClickListener {

    /**
     * A null context makes this return without doing anything, and the intent carries no extras.
     */
    public static void show(Context context) {
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, CreateArchiveActivity.class);
        context.startActivity(intent);
    }

    /**
     * The superior block is made visible only inside the team request's onNext and onError
     * callbacks.
     */
    private View mView_ll_superior;
    private TextView mView_tv_superior_name;
    private TextView mView_tv_superior_tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_archive;
    }

    @Override
    public void initView() {
        super.initView();

        // The title reuses the questionnaire title string.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.service_questionnaire_title), R.color.item_text8);
        mView_ll_superior = findViewById(R.id.view_ll_superior);
        mView_tv_superior_name = findViewById(R.id.view_tv_superior_name);
        mView_tv_superior_tel = findViewById(R.id.view_tv_superior_tel);
        View viewById = findViewById(R.id.view_btn_go_learn);
        viewById.setOnClickListener(this);
    }

    /**
     * Sends the current user id as frontUserId, runs the request on the io scheduler and handles
     * the reply on the main thread. The loading dialog stays up until onNext or onError dismisses
     * it.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog();
        CommApiWrapper.getInstance()
                .getMyTeam(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<TeamInfoItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<TeamInfoItem> optional) {
                        dismissLoadingDialog(true);
                        TeamInfoItem teamInfo = optional.getIncludeNull();

                        // A null team leaves the superior block and its texts untouched.
                        if (teamInfo != null) {
                            BindUserItem bindUser = teamInfo.getBindingAgent();
                            mView_ll_superior.setVisibility(View.VISIBLE);
                            // The customer-service fallback covers both an unbound user and a user
                            // whose bound agent id equals their own id, so users are not shown
                            // themselves as superior.
                            if(bindUser == null || bindUser.getId() == AccountUtils.getUserId()) {
                                //无上级显示客服信息
                                mView_tv_superior_name.setText(getString(R.string.common_your_service_chief2, getString(R.string.common_customer_name)));
                                mView_tv_superior_tel.setText(getString(R.string.common_contact_details,  "10000000000"));
                            } else {
                                //有上级显示上级信息
                                mView_tv_superior_name.setText(getString(R.string.common_your_service_chief, bindUser.getNickName()));
                                mView_tv_superior_tel.setText(getString(R.string.common_contact_details,  bindUser.getTel()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        mView_ll_superior.setVisibility(View.VISIBLE);
                        mView_tv_superior_name.setText(getString(R.string.common_your_service_chief2, getString(R.string.common_customer_name)));
                        mView_tv_superior_tel.setText(getString(R.string.common_contact_details,  "10000000000"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.view_btn_go_learn) {
            MainActivity.startTabActivity(this, R.id.tab_grow);
            finish();
        }
    }
}
