/*
 * Shows the outcome of a user's application. The icon, texts and button label come from an
 * ApplyStateItem passed in the arguments, where getType() picks one of two flows (type 2 or any
 * other) and getState() the outcome. The item is read in onCreate, the views are found in
 * initView, and initData fills them, so initView must run before initData. The submit button
 * either opens a new application screen and finishes the host, or in state 1 sends a delete
 * request and finishes the host once it succeeds. Each request shows the common loading dialog,
 * hides it on result or error, and adds its Disposable to mCompositeDisposable.
 */
package com.nordalor.dsedu.module.advisory.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.data.ApplyStateItem;
import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.module.agent.ApplyChangeAttributionActivity;
import com.nordalor.dsedu.module.agent.ApplyChangeSeniorActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;

public class ChangeSeniorStateFragment extends BasicUpgradeFragment {

    private MaterialButton mView_mbt_submit;
    private TextView mView_tv_submit_message;
    private TextView mView_tv_submit_title;
    /**
     * Null when the arguments are missing or hold another type. Then initData changes nothing and
     * the submit click does nothing.
     */
    private ApplyStateItem mApplyStateItem;
    private ImageView mView_iv_head;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chanage_senior_state;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the literal the caller used when it put the item into the
            // arguments.
            Serializable serializable = bundle.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            if (serializable instanceof ApplyStateItem) {
                mApplyStateItem = (ApplyStateItem) serializable;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (mApplyStateItem != null) {
            // Type 2 flow: state 3 shows the failure icon, title and a blank message. State 2
            // shows success and fills the message from a network request. Any other state only
            // relabels the button.
            if (mApplyStateItem.getType() == 2) {
                mView_mbt_submit.setVisibility(View.VISIBLE);
                int state = mApplyStateItem.getState();
                switch (state) {
                    case 3:
                        mView_iv_head.setImageResource(R.drawable.ic_application_failed);
                        mView_mbt_submit.setText("重新申请");
                        mView_tv_submit_title.setText("申请失败了~");
                        mView_tv_submit_message.setText("");
                        break;
                    default:
                        mView_mbt_submit.setText("撤回审核");
                        break;
                    case 2:
                        mView_mbt_submit.setText("申请变更归属地");
                        mView_tv_submit_title.setText("申请已通过！");
                        // The request starts here, and its message text arrives asynchronously
                        // after the rest of this case has run.
                        getAgentAddress();
                        mView_iv_head.setImageResource(R.drawable.ic_successful_application);
                        break;
                }
            } else {
                // Same state mapping as the type 2 branch, but state 2 builds its message locally
                // from the applicant name.
                mView_mbt_submit.setVisibility(View.VISIBLE);
                int state = mApplyStateItem.getState();
                switch (state) {
                    case 3:
                        mView_iv_head.setImageResource(R.drawable.ic_application_failed);
                        mView_mbt_submit.setText("重新申请");
                        mView_tv_submit_title.setText("申请失败了~");
                        mView_tv_submit_message.setText("");
                        break;
                    default:
                        mView_mbt_submit.setText("撤回审核");
                        break;
                    case 2:
                        mView_iv_head.setImageResource(R.drawable.ic_successful_application);
                        mView_mbt_submit.setText("申请变更学长");
                        mView_tv_submit_title.setText("申请已通过！");
                        // Falls back to common_no_message when the item has no name, so the
                        // message always has text to highlight.
                        String userName = getString(R.string.common_no_message);
                        String cName = mApplyStateItem.getName();
                        if (!TextUtils.isEmpty(cName)) {
                            userName = cName;
                        }

                        String messageText = getString(R.string.apply_change_senior_message_two, userName);
                        SpannableString ss = new SpannableString(messageText);
                        // Colours the name inside the formatted message with item_text8.
                        Utils.setSearchTextColor(ss, messageText, userName, ContextCompat.getColor(mContext, R.color.item_text8));
                        mView_tv_submit_message.setText(ss);
                        break;
                }
            }
        }
    }


    private void getAgentAddress() {
        // The dialog is hidden in onNext and in onError, and onComplete does nothing.
        showCommonLoadingDialog("");
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance()
                .getAgentAddress(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<MyAddressItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added so the calls can be disposed through mCompositeDisposable.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<MyAddressItem> response) {
                        dismissCommonLoadingDialog();
                        // getIncludeNull can yield null, and then the message keeps its previous
                        // text.
                        MyAddressItem item = response.getIncludeNull();
                        if (item != null) {
                            // Province, city and area are joined with no separator, and that
                            // combined text is highlighted inside the message.
                            String cityName = item.getProvince() + item.getCity() + item.getArea();
                            String messageText = MainApplication.getInstance().getString(R.string.apply_change_address_message, cityName);
                            SpannableString ss = new SpannableString(messageText);
                            Utils.setSearchTextColor(ss, messageText, cityName, ContextCompat.getColor(mContext, R.color.item_text8));
                            mView_tv_submit_message.setText(ss);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the dialog. Nothing is shown and the message is left
                        // unchanged.
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mView_mbt_submit = findView(R.id.view_mbt_submit);
        mView_tv_submit_message = findView(R.id.view_tv_submit_message);
        mView_tv_submit_title = findView(R.id.view_tv_submit_title);
        // Clicks come back to this fragment's onClick, which calls the base handler first.
        mView_mbt_submit.setOnClickListener(this);
        mView_iv_head = findView(R.id.view_iv_head);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_mbt_submit:
                if (mApplyStateItem != null) {
                    if (mApplyStateItem.getType() == 2) {
                        // Any state other than 1, such as 2 or 3, opens a fresh application screen
                        // and finishes the host. State 1 withdraws the pending application
                        // instead.
                        if (mApplyStateItem.getState() != 1) {
                            if (getActivity() != null) {
                                ApplyChangeAttributionActivity.show(getActivity());
                                // Finishing after show keeps the old result screen off the back
                                // stack.
                                getActivity().finish();
                            }
                        } else {
                            deleteAddressApply();
                        }
                    } else {
                        if (mApplyStateItem.getState() != 1) {
                            if (getActivity() != null) {
                                ApplyChangeSeniorActivity.show(getActivity());
                                getActivity().finish();
                            }
                        } else {
                            deleteRecommenderApply();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void deleteAddressApply() {
        showCommonLoadingDialog("");
        HashMap<String, String> params = new HashMap<>();
        // The parameter key here is frontUserId, not the uid key that getAgentAddress sends.
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance()
                .deleteAddressApply(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> response) {
                        dismissCommonLoadingDialog();
                        // The host closes only after the delete call succeeds. On error the screen
                        // stays open.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Mirrors deleteAddressApply for the flow that is not type 2, using deleteRecommenderApply
     * with the same frontUserId parameter and the same close-on-success handling.
     */
    private void deleteRecommenderApply() {
        showCommonLoadingDialog("");
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance()
                .deleteRecommenderApply(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> response) {
                        dismissCommonLoadingDialog();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



}
