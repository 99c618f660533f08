/*
 * Shows an agent application as a read-only form and lets the user preview its images or go on to
 * the next step. An ApplyAgentItem from the fragment arguments is the starting data, and it is
 * replaced when the onGetUserAgentInfo callback delivers a non-null item. Views are found in
 * onCreateView before onActivityCreated builds and attaches the AgentPlayPresenter, so the fields
 * exist by the time that callback fills them. Clicks are forwarded to the host only when the host
 * is an AgencyIncomeActivity, and they always use whichever item is current at that moment.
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

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.UserAgreementActivity;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.image.ImagePreviewActivity;
import com.nordalor.dsedu.mvp.contract.AgentPlayContact;
import com.nordalor.dsedu.mvp.presenter.AgentPlayPresenter;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;

public class AgentVerifyFragment3 extends BaseMvpFragment<AgentPlayPresenter> implements AgentPlayContact.View{

    /**
     * Set only when the host activity is an AgencyIncomeActivity; while it stays null, onClick
     * ignores every click.
     */
    private AgencyIncomeActivity    mAgencyIncomeActivity;
    private EditText mEdit_agent_name;
    private TextView mView_agent_personal_tips;
    private EditText mEdit_agent_id_card;
    private EditText mEdit_agent_phone;
    private EditText mEdit_agent_company_name;
    private EditText mEdit_agent_tax_code;
    private ImageView mView_agent_id_card_front;
    private ImageView mView_agent_business_license;
    private ImageView mView_agent_id_card_back;
    private LinearLayout mView_agent_enterprise;
    private TextView mView_accont_protocol;
    private TextView mView_agent_type;
    private TextView mView_agent_submit;
    /**
     * Current item: the argument copy first, then the latest non-null item from
     * onGetUserAgentInfo. Submit, the protocol link and the image previews all read it.
     */
    private ApplyAgentItem mApplyAgentItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The item passed in under "applyAgentItem" is only a starting value.
            // onGetUserAgentInfo replaces it when the response is not null.
            mApplyAgentItem = (ApplyAgentItem) bundle.getSerializable("applyAgentItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        View convertView = inflater.inflate(R.layout.fragment_agent_verify3, null);
        initView(convertView);
        return convertView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        FragmentActivity activity = getActivity();
        if (activity instanceof AgencyIncomeActivity) {
            mAgencyIncomeActivity = (AgencyIncomeActivity) activity;
        }

        mView_agent_personal_tips = (TextView) v.findViewById(R.id.view_agent_personal_tips);
        mView_accont_protocol = (TextView) v.findViewById(R.id.view_agent_protocol);
        mView_agent_type = (TextView) v.findViewById(R.id.view_agent_type);
        mView_agent_submit = (TextView) v.findViewById(R.id.view_agent_submit);

        mEdit_agent_name = (EditText) v.findViewById(R.id.edit_agent_name);
        mEdit_agent_id_card = (EditText) v.findViewById(R.id.edit_agent_id_card);
        mEdit_agent_phone = (EditText) v.findViewById(R.id.edit_agent_phone);
        mEdit_agent_company_name = (EditText) v.findViewById(R.id.edit_agent_company_name);
        mEdit_agent_tax_code = (EditText) v.findViewById(R.id.edit_agent_tax_code);
        // Every text field is disabled, so the data can only be shown here, not edited.
        mEdit_agent_name.setEnabled(false);
        mEdit_agent_id_card.setEnabled(false);
        mEdit_agent_phone.setEnabled(false);
        mEdit_agent_company_name.setEnabled(false);
        mEdit_agent_tax_code.setEnabled(false);

        mView_agent_business_license = (ImageView) v.findViewById(R.id.view_agent_business_license);
        mView_agent_id_card_back = (ImageView) v.findViewById(R.id.view_agent_id_card_back);
        mView_agent_id_card_front = (ImageView) v.findViewById(R.id.view_agent_id_card_front);
        mView_agent_enterprise = (LinearLayout) v.findViewById(R.id.view_agent_enterprise);

        // The fragment is the single listener for all five clickable views; onClick separates them
        // by view id.
        mView_agent_submit.setOnClickListener(this);
        mView_agent_business_license.setOnClickListener(this);
        mView_agent_id_card_back.setOnClickListener(this);
        mView_agent_id_card_front.setOnClickListener(this);
        mView_accont_protocol.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is attached before its initData runs, so results from that call can reach
        // this view.
        mPresenter = new AgentPlayPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void onClick(View v) {
        if (mAgencyIncomeActivity == null) return;
        switch (v.getId()) {
            case R.id.view_agent_submit:
                // Hands the current item to the host's showPlay, so the next step gets the fetched
                // data once it has arrived.
                mAgencyIncomeActivity.showPlay(mApplyAgentItem);
                break;
            case R.id.view_agent_protocol:
                UserAgreementActivity.show(mAgencyIncomeActivity, mApplyAgentItem.getType());
                break;
            case R.id.view_agent_business_license:
                // Each image view previews the same URL string that onGetUserAgentInfo loaded into
                // it.
                ImagePreviewActivity.show(mContext, mApplyAgentItem.getLicenseImage(), false);
                break;
            case R.id.view_agent_id_card_back:
                ImagePreviewActivity.show(mContext, mApplyAgentItem.getIdentityHeadImage(), false);
                break;
            case R.id.view_agent_id_card_front:
                ImagePreviewActivity.show(mContext, mApplyAgentItem.getIdentityEmblemImage(), false);
                break;
        }
    }

    @Override
    public void onGetUserAgentInfo(ApplyAgentItem applyAgentItem) {
        // A null response keeps the item that came from the arguments.
        if (applyAgentItem == null) {
            return;
        }
        this.mApplyAgentItem = applyAgentItem;

        // Identity type 1 hides the enterprise block and shows the personal heading; 2 shows the
        // block with the corporate heading. Any other value leaves both as the layout defined
        // them.
        int identityType = mApplyAgentItem.getIdentityType();
        switch (identityType) {
            case 1:
                mView_agent_enterprise.setVisibility(View.GONE);
                mView_agent_personal_tips.setText(getString(R.string.agent_personal_information));
                break;
            case 2:
                mView_agent_personal_tips.setText(getString(R.string.agent_corporate_information));
                mView_agent_enterprise.setVisibility(View.VISIBLE);
                break;
        }

        // Maps type codes 1 to 5 to their label strings; an unlisted code leaves the label text
        // unchanged.
        int type = this.mApplyAgentItem.getType();
        switch (type) {
            case 1:
                mView_agent_type.setText(getString(R.string.agent_patriarch_type));
                break;
            case 4:
                mView_agent_type.setText(getString(R.string.agent_parent_type));
                break;
            case 2:
                mView_agent_type.setText(getString(R.string.agent_gang_type));
                break;
            case 3:
                mView_agent_type.setText(getString(R.string.agent_alliance_type));
                break;
            case 5:
                mView_agent_type.setText(getString(R.string.agent_senior_type));
                break;
        }

        mEdit_agent_name.setText(this.mApplyAgentItem.getRealName());
        mEdit_agent_id_card.setText(this.mApplyAgentItem.getIdCardNo());
        mEdit_agent_phone.setText(this.mApplyAgentItem.getTel());
        // The tax code and company name are written only when non-empty, so an empty value keeps
        // the field's existing text.
        if (!TextUtils.isEmpty(this.mApplyAgentItem.getLicenseNo())) {
            mEdit_agent_tax_code.setText(this.mApplyAgentItem.getLicenseNo());
        }
        if (!TextUtils.isEmpty(this.mApplyAgentItem.getCompanyName())) {
            mEdit_agent_company_name.setText(this.mApplyAgentItem.getCompanyName());
        }


        // The front view gets the emblem image and the back view gets the head image, the same
        // pairing onClick uses for previews.
        getImageLoader().load(this.mApplyAgentItem.getIdentityEmblemImage()).into(mView_agent_id_card_front);
        getImageLoader().load(this.mApplyAgentItem.getIdentityHeadImage()).into(mView_agent_id_card_back);

        // The license image is loaded only when its URL is non-empty; otherwise the view keeps its
        // layout image.
        if (!TextUtils.isEmpty(this.mApplyAgentItem.getLicenseImage())) {
            getImageLoader().load(this.mApplyAgentItem.getLicenseImage()).into(mView_agent_business_license);
        }
    }

    /**
     * This screen does nothing with order, remit-image, error, message or submit-loading
     * callbacks; they are empty so the contract is met.
     */
    @Override
    public void onGetAgentOrder(WeChatItem weChatItem) {

    }

    @Override
    public void onGetRemitImage(Object object) {

    }

    @Override
    public void showLoading() {
        // Loading state is delegated to the base fragment's dialog helpers.
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean isToastForegroundOnly) {
        dismissLoadingDialog(isToastForegroundOnly);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onSubmitLoading() {

    }
}
