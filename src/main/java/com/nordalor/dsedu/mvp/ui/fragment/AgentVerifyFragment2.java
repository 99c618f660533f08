/*
 * Shows a read-only summary of an agent application handed in by the host. The ApplyAgentItem
 * comes from the fragment arguments in onCreate. initView fills disabled text fields and loads the
 * ID card and license images from it. initData, run from onActivityCreated, picks the personal or
 * enterprise layout and the agent type label. Taps preview the images, open the agreement for the
 * item's type, or hand submission to AgencyIncomeActivity.applyAgent.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.UserAgreementActivity;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.image.ImagePreviewActivity;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;

public class AgentVerifyFragment2 extends BaseFragment {

    /**
     * Null unless hosted by AgencyIncomeActivity; while null, every tap is ignored.
     */
    private AgencyIncomeActivity mAgencyIncomeActivity;
    /**
     * Must be supplied under the "applyAgentItem" argument key, since initView and initData
     * dereference it without a null check.
     */
    private ApplyAgentItem mApplyAgentItem;
    private EditText mEdit_agent_name;
    private EditText mEdit_agent_id_card;
    private EditText mEdit_agent_phone;
    private EditText mEdit_agent_company_name;
    private EditText mEdit_agent_tax_code;
    private LinearLayout mView_agent_enterprise;
    private ImageView mView_agent_business_license;
    private ImageView mView_agent_id_card_back;
    private ImageView mView_agent_id_card_front;
    private TextView mView_agent_personal_tips;
    private TextView mView_agent_type;
    private TextView mView_accont_protocol;
    private TextView mView_agent_submit;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast requires the caller to have stored an ApplyAgentItem under this key.
            mApplyAgentItem = (ApplyAgentItem) arguments.getSerializable("applyAgentItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_verify2, null);
        // Only the views are bound here; initData waits until onActivityCreated, by which point
        // every field it touches exists.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        FragmentActivity activity = getActivity();
        if (activity instanceof AgencyIncomeActivity) {
            mAgencyIncomeActivity = (AgencyIncomeActivity) activity;
        }

        mView_agent_personal_tips = (TextView) rootView.findViewById(R.id.view_agent_personal_tips);
        mView_accont_protocol = (TextView) rootView.findViewById(R.id.view_agent_protocol);
        mView_agent_type = (TextView) rootView.findViewById(R.id.view_agent_type);
        mView_agent_submit = (TextView) rootView.findViewById(R.id.view_agent_submit);

        mEdit_agent_name = (EditText) rootView.findViewById(R.id.edit_agent_name);
        // Every text field is disabled, so the screen only displays values already entered
        // elsewhere.
        mEdit_agent_name.setEnabled(false);
        mEdit_agent_name.setText(mApplyAgentItem.getRealName());
        mEdit_agent_id_card = (EditText) rootView.findViewById(R.id.edit_agent_id_card);
        mEdit_agent_id_card.setEnabled(false);
        mEdit_agent_id_card.setText(mApplyAgentItem.getIdCardNo());

        mEdit_agent_phone = (EditText) rootView.findViewById(R.id.edit_agent_phone);
        mEdit_agent_phone.setEnabled(false);
        mEdit_agent_phone.setText(mApplyAgentItem.getTel());
        mEdit_agent_company_name = (EditText) rootView.findViewById(R.id.edit_agent_company_name);
        mEdit_agent_company_name.setEnabled(false);
        // Company name and license number are optional; when empty, the field keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(mApplyAgentItem.getCompanyName())) {
            mEdit_agent_company_name.setText(mApplyAgentItem.getCompanyName());
        }
        mEdit_agent_tax_code = (EditText) rootView.findViewById(R.id.edit_agent_tax_code);
        mEdit_agent_tax_code.setEnabled(false);
        if (!TextUtils.isEmpty(mApplyAgentItem.getLicenseNo())) {
            mEdit_agent_tax_code.setText(mApplyAgentItem.getLicenseNo());
        }
        mView_agent_business_license = (ImageView) rootView.findViewById(R.id.view_agent_business_license);
        mView_agent_id_card_back = (ImageView) rootView.findViewById(R.id.view_agent_id_card_back);
        mView_agent_id_card_front = (ImageView) rootView.findViewById(R.id.view_agent_id_card_front);

        mView_agent_enterprise = (LinearLayout) rootView.findViewById(R.id.view_agent_enterprise);
        // The front view shows the emblem image and the back view the head image; onClick previews
        // the same URLs for the same views.
        getImageLoader().load(mApplyAgentItem.getIdentityEmblemImage()).into(mView_agent_id_card_front);
        getImageLoader().load(mApplyAgentItem.getIdentityHeadImage()).into(mView_agent_id_card_back);

        // Loaded only when a license image URL is present; otherwise the view keeps its layout
        // image.
        if (!TextUtils.isEmpty(mApplyAgentItem.getLicenseImage())) {
            getImageLoader().load(mApplyAgentItem.getLicenseImage()).into(mView_agent_business_license);
        }

        mView_agent_submit.setOnClickListener(this);
        mView_agent_business_license.setOnClickListener(this);
        mView_agent_id_card_back.setOnClickListener(this);
        mView_agent_id_card_front.setOnClickListener(this);
        mView_accont_protocol.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // identityType 1 hides the enterprise block and 2 shows it; any other value leaves both
        // the block's visibility and the tips text as set in the layout.
        int identityType = mApplyAgentItem.getIdentityType();
        switch (identityType) {
            case 1://个人
                mView_agent_enterprise.setVisibility(View.GONE);
                mView_agent_personal_tips.setText(getString(R.string.agent_personal_information));
                break;
            case 2://企业
                mView_agent_personal_tips.setText(getString(R.string.agent_corporate_information));
                mView_agent_enterprise.setVisibility(View.VISIBLE);
                break;
        }

        // Types 1 to 5 each select a label string; any other value leaves the layout's text.
        int type = mApplyAgentItem.getType();
        switch (type) {
            case 1://掌门人
                mView_agent_type.setText(getString(R.string.agent_patriarch_type));
                break;
            case 2://帮主
                mView_agent_type.setText(getString(R.string.agent_gang_type));
                break;
            case 3://联盟主
                mView_agent_type.setText(getString(R.string.agent_alliance_type));
                break;
            case 4:
                mView_agent_type.setText(getString(R.string.agent_parent_type));
                break;
            case 5:
                mView_agent_type.setText(getString(R.string.agent_senior_type));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Checked first so every branch below can call the activity.
        if (mAgencyIncomeActivity == null) return;
        switch (v.getId()) {
            case R.id.view_agent_submit:
                // Submission is delegated to the activity; this fragment sends nothing itself.
                mAgencyIncomeActivity.applyAgent();
                break;
            case R.id.view_agent_business_license:
                ImagePreviewActivity.show(mContext, mApplyAgentItem.getLicenseImage(), false);
                break;
            case R.id.view_agent_id_card_back:
                ImagePreviewActivity.show(mContext, mApplyAgentItem.getIdentityHeadImage(), false);
                break;
            case R.id.view_agent_id_card_front:
                ImagePreviewActivity.show(mContext, mApplyAgentItem.getIdentityEmblemImage(), false);
                break;
            case R.id.view_agent_protocol:
                // The agreement shown depends on the item's type, the same value initData uses for
                // the label.
                UserAgreementActivity.show(mAgencyIncomeActivity, mApplyAgentItem.getType());
                break;
        }
    }
}
