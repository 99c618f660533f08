/*
 * Shows the signed-in user's team: a card for the agent they are bound to and a summary of
 * immediate members. initView() looks up the views, and initData() then creates the presenter and
 * asks it for data. The presenter answers through loadDataSuccess, which fills the card and
 * summary, so the views must already be found by then. Loading is shown as a dialog.
 */
package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BindUserItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.mvp.base.BaseMvpActivity;
import com.nordalor.dsedu.mvp.contract.MyTeamInfoContact;
import com.nordalor.dsedu.mvp.info.presenter.MyTeamInfoPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.MemberSummaryView;

/**
 * @Des 我的团队
 */
public class MyTeamInfoActivity extends BaseMvpActivity<MyTeamInfoPresenter> implements MyTeamInfoContact.View {
    private TextView mView_tv_my_team_phone,mView_tv_my_team_time,mView_tv_my_team_nickName;
    private ImageView mView_iv_my_team_head;
    private View mView_fl_bind_agent;
    private MemberSummaryView mMemberSummaryView;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen; a null
     * context does nothing.
     */
    public static void show(Context context){
        if(context == null)return;
        Intent intent = new Intent(context,MyTeamInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team_info;
    }

    @Override
    public void initView() {
        super.initView();
        if(mActionBarView != null){
            mActionBarView.initialize(ActionBarView.TYPE_TITLE,ActionBarView.FLAG_BACK,0,getString(R.string.agent_my_team_title),R.color.navigate_tabitem_text);

        }
        // loadDataSuccess writes into these views, so they must be looked up before the
        // presenter's first result arrives.
        mView_tv_my_team_phone = (TextView) findViewById(R.id.view_tv_my_team_phone);
        mView_iv_my_team_head = (ImageView) findViewById(R.id.view_iv_my_team_head);
        mView_tv_my_team_nickName = (TextView) findViewById(R.id.view_tv_my_team_nickName);
        mView_tv_my_team_time = (TextView) findViewById(R.id.view_tv_my_team_time);
        mMemberSummaryView = findViewById(R.id.view_ll_member_summary);
        mMemberSummaryView.setTeamTitle(getString(R.string.team_immediate_member_title));
        mView_fl_bind_agent = findViewById(R.id.view_fl_bind_agent);
    }

    @Override
    public void initData() {
        super.initData();
        // initData() starts the request whose result arrives in loadDataSuccess.
        mPresenter = new MyTeamInfoPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean isSuccess) {
        dismissLoadingDialog(isSuccess);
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
    public void loadDataSuccess(TeamInfoItem result) {
        if(result == null)return;
        // The result is stamped with the signed-in user's id before it is handed to the summary
        // view.
        result.setUserId(AccountUtils.getUserId());
        BindUserItem bindingAgent = result.getBindingAgent();
        // The agent card is hidden when no agent is bound, or when the bound agent is the
        // signed-in user.
        if(bindingAgent == null || bindingAgent.getId() == AccountUtils.getUserId()){
            mView_fl_bind_agent.setVisibility(View.GONE);
        }else{
            RequestOptions requestOptions = new RequestOptions();
            // The placeholder avatar shows while the head icon loads.
            requestOptions.placeholder(R.drawable.ic_avatar_empty_place);
            Glide.with(this).load(bindingAgent.getHeadIcon()).apply(requestOptions).into(mView_iv_my_team_head);
            mView_tv_my_team_phone.setText(bindingAgent.getTel());
            mView_tv_my_team_nickName.setText(bindingAgent.getNickName());
            mView_tv_my_team_time.setText(getString(R.string.your_agency_service_mesage));
            mView_fl_bind_agent.setVisibility(View.VISIBLE);
        }
        // The member summary is filled whether or not the agent card is shown.
        mMemberSummaryView.setTeamInfoItem(result);
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
