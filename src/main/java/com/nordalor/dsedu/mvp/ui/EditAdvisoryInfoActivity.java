/*
 * Android screen that edits the consultation details of one order, identified by an id passed in
 * the launching Intent. onCreate binds the views in initView and then calls initData, which
 * fetches the user's saved name, age and phone and fills them in. The picker callbacks
 * onOptionsSelect and onSingleOptionSelect set mFamily, mEmotional and mRelationship, and these
 * three fields decide which sections are visible, which fields are required and which requests are
 * sent. A submit validates the form, sends addQuestionInfoV2, and then may send submitQuestionInfo
 * with state 0 and again with state 1. A successful chain ends in showPrompt, which shows a toast
 * and goes back.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ConsultQuestionItem;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.CountTimer;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.AnswerServiceEditView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改咨询信息
 */
public class EditAdvisoryInfoActivity extends BackActivity implements View.OnClickListener, AnswerServiceEditView.ProblemSelectListener {
    /**
     * Intent extra keys. show writes them and initView reads them back.
     */
    public static final String KEY_ORDERID = "key_orderid";
    public static final String KEY_JUMP_ORDER = "key_jump_order";

    private EditText mView_edit_advisory_info_name;
    private EditText mView_edit_advisory_info_age;
    private EditText mView_edit_advisory_info_phone;
    private EditText mView_edit_advisory_info_code;
    private TextView mView_edit_advisory_info_limit;
    private TextView mView_edit_advisory_info_verify;
    private TextView mView_edit_advisory_info_remaining;

    private EditText mView_edit_advisory_info_multiline;

    private AnswerServiceEditView mView_answer_edit_select_relationship;
    private AnswerServiceEditView mView_answer_edit_select_directiont;

    private AnswerServiceEditView mView_answer_edit_applicant_confused;
    private AnswerServiceEditView mView_answer_edit_applicant_method;
    private AnswerServiceEditView mView_answer_edit_applicant_effect;

    private AnswerServiceEditView mView_answer_applicant_tv_career;
    private AnswerServiceEditView mView_answer_applicant_tv_hobby;

    private View mView_ll_answer_one_problem;
    private TextView mView_answer_one_problem_tv_prompt;
    private AnswerServiceEditView mView_answer_one_problem_tv_name;
    private AnswerServiceEditView mView_answer_one_problem_tv_age;
    private AnswerServiceEditView mView_answer_one_problem_tv_career;
    private AnswerServiceEditView mView_answer_one_problem_tv_hobby;

    private View mView_ll_answer_two_problem;
    private TextView mView_answer_two_problem_tv_prompt;
    private AnswerServiceEditView mView_answer_two_problem_tv_name;
    private AnswerServiceEditView mView_answer_two_problem_tv_age;
    private AnswerServiceEditView mView_answer_two_problem_tv_career;
    private AnswerServiceEditView mView_answer_two_problem_tv_hobby;

    /**
     * The countdown for the verification-code button. It is kept in a field so that onDestroy can
     * cancel it and stop ticks from updating a destroyed view.
     */
    private CountTimer mTimer;
    private String mSuggest;

    /**
     * Category index plus one from the picker's second column when that column is 1. Zero means
     * not chosen. It is cleared together with mEmotional, so at most one of the two is positive.
     */
    private int mFamily;
    /**
     * Sub-option index plus one, giving 1 to 5, when the picker's second column is 0. It drives
     * isShowError, isRelationship and the follow-up submit requests.
     */
    private int mEmotional;
    /**
     * Relationship picker index plus one. It is sent only when isRelationship holds and the value
     * is positive.
     */
    private int mRelationship;
    private int mGender;
    /**
     * Defaults to -1 when the extra is missing, and the server then receives "-1" as orderId.
     */
    private long mOrderId;

    /**
     * When true, going back also opens ConsultingOrderActivity. This includes the automatic back
     * after a successful submit.
     */
    private boolean mIsJumpOrder;

    /**
     * A null context returns without doing anything. This overload sets no jump flag, so initView
     * reads false.
     */
    public static void show(Context context, long orderId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditAdvisoryInfoActivity.class);
        intent.putExtra(KEY_ORDERID, orderId);
        context.startActivity(intent);
    }

    /**
     * Same as the other show, but it also stores whether going back should open the order list
     * first.
     */
    public static void show(Context context, long orderId,boolean isJumpOrder) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditAdvisoryInfoActivity.class);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_JUMP_ORDER, isJumpOrder);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_advisory_info);

        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.consulting_edit_info), R.color.navigate_tabitem_text);

        // initView must run before initData, because the fetch callback in queryData writes into
        // the EditText fields bound there.
        initView();
        initData();
    }

    /**
     * Reads the launch extras first, then binds every view. If there is no Intent it returns
     * before any field is assigned.
     */
    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        mOrderId = intent.getLongExtra(KEY_ORDERID, -1);
        mIsJumpOrder = intent.getBooleanExtra(KEY_JUMP_ORDER,false);

        mView_edit_advisory_info_name = findViewById(R.id.view_edit_advisory_info_name);
        mView_edit_advisory_info_age = findViewById(R.id.view_edit_advisory_info_age);
        mView_edit_advisory_info_phone = findViewById(R.id.view_edit_advisory_info_phone);
        mView_edit_advisory_info_code = findViewById(R.id.view_edit_advisory_info_code);
        mView_edit_advisory_info_limit = findViewById(R.id.view_edit_advisory_info_limit);
        mView_edit_advisory_info_verify = findViewById(R.id.view_edit_advisory_info_verify);
        mView_edit_advisory_info_remaining = findViewById(R.id.view_edit_advisory_info_remaining);
        mView_edit_advisory_info_multiline = findViewById(R.id.view_edit_advisory_info_multiline);

        // Starts the character counter at zero before the watcher is attached.
        suggestChanged("");
        mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, 0));
        // Only afterTextChanged does work. It sends the trimmed text to suggestChanged, so spaces
        // at either end are not counted.
        mView_edit_advisory_info_multiline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    suggestChanged(s.toString().trim());
                }
            }
        });

        // Both the verify and the submit buttons route to onClick, which tells them apart by view
        // id.
        mView_edit_advisory_info_verify.setOnClickListener(this);
        findViewById(R.id.view_edit_advisory_info_submit).setOnClickListener(this);

        mView_answer_edit_select_relationship = findViewById(R.id.view_answer_edit_select_relationship);
        mView_answer_edit_select_relationship.setProblemSelectListener(this);
        // The relationship picker stays hidden until the third emotional sub-option is chosen in
        // onOptionsSelect.
        mView_answer_edit_select_relationship.setVisibility(View.GONE);

        mView_answer_edit_select_directiont = findViewById(R.id.view_answer_edit_select_directiont);
        mView_answer_edit_select_directiont.setProblemSelectListener(this);

        mView_answer_applicant_tv_career = findViewById(R.id.view_answer_applicant_tv_career);
        // The applicant career and hobby fields are shown only for the fifth emotional sub-option.
        mView_answer_applicant_tv_career.setVisibility(View.GONE);
        mView_answer_applicant_tv_hobby = findViewById(R.id.view_answer_applicant_tv_hobby);
        mView_answer_applicant_tv_hobby.setVisibility(View.GONE);

        mView_answer_edit_applicant_confused = findViewById(R.id.view_answer_edit_applicant_confused);
        mView_answer_edit_applicant_method = findViewById(R.id.view_answer_edit_applicant_method);
        mView_answer_edit_applicant_effect = findViewById(R.id.view_answer_edit_applicant_effect);

        mView_ll_answer_one_problem = findViewById(R.id.view_ll_answer_one_problem);
        mView_answer_one_problem_tv_prompt = findViewById(R.id.view_answer_one_problem_tv_prompt);
        mView_answer_one_problem_tv_name = findViewById(R.id.view_answer_one_problem_tv_name);
        mView_answer_one_problem_tv_age = findViewById(R.id.view_answer_one_problem_tv_age);
        mView_answer_one_problem_tv_career = findViewById(R.id.view_answer_one_problem_tv_career);
        mView_answer_one_problem_tv_hobby = findViewById(R.id.view_answer_one_problem_tv_hobby);

        mView_ll_answer_two_problem = findViewById(R.id.view_ll_answer_two_problem);
        mView_answer_two_problem_tv_prompt = findViewById(R.id.view_answer_two_problem_tv_prompt);
        mView_answer_two_problem_tv_name = findViewById(R.id.view_answer_two_problem_tv_name);
        mView_answer_two_problem_tv_age = findViewById(R.id.view_answer_two_problem_tv_age);
        mView_answer_two_problem_tv_career = findViewById(R.id.view_answer_two_problem_tv_career);
        mView_answer_two_problem_tv_hobby = findViewById(R.id.view_answer_two_problem_tv_hobby);
    }

    /**
     * The order-list launch is wrapped in try/catch so that a failure there still lets
     * super.onBackPressed finish this screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsJumpOrder) {
            try {
                ConsultingOrderActivity.show(this, 1);
            }catch (Exception e) { }
        }
        super.onBackPressed();
    }



    /**
     * Formats the counter string with the text length, or with 0 when the text is null or empty.
     * For example, "hello" gives 5.
     */
    private void suggestChanged(String suggestProblem) {
        if (!TextUtils.isEmpty(suggestProblem)) {
            mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, suggestProblem.length()));
        } else {
            mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, 0));
        }
    }

    @Override
    public void initData() {
        super.initData();

        queryData();
    }

    /**
     * Asks the server for the consultant info saved under the current user id and pre-fills the
     * form. The loading dialog is closed on both success and error.
     */
    private void queryData() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));

        // 获取已有的咨询人信息并回填
        showLoadingDialog();
        CommApiWrapper.getInstance().getConsultQuestion(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Optional2<ConsultQuestionItem>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Optional2<ConsultQuestionItem> response) {
                        // The getIncludeNull name suggests a null result is possible, so a null
                        // item is handled by skipping the fill-in.
                        ConsultQuestionItem consultingItem = response.getIncludeNull();

                        dismissLoadingDialog(true);

                        if (consultingItem == null) {
                        } else {
                            // Each field is filled only when the server value is present. Empty
                            // strings and ages of 0 or less leave the input untouched.
                            if (!TextUtils.isEmpty(consultingItem.getName())) {
                                mView_edit_advisory_info_name.setText(consultingItem.getName());
                                // Moves the cursor to the end of the filled text, so typing
                                // appends to it.
                                mView_edit_advisory_info_name.setSelection(mView_edit_advisory_info_name.length());
                            }
                            if (consultingItem.getAge() > 0) {
                                mView_edit_advisory_info_age.setText(String.valueOf(consultingItem.getAge()));
                                mView_edit_advisory_info_age.setSelection(mView_edit_advisory_info_age.length());
                            }
                            if (!TextUtils.isEmpty(consultingItem.getTel())) {
                                mView_edit_advisory_info_phone.setText(consultingItem.getTel());
                                mView_edit_advisory_info_phone.setSelection(mView_edit_advisory_info_phone.length());
                            }
                        }
                    }

                    // A failed fetch only closes the dialog and leaves the form empty for manual
                    // entry.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancelling here stops a running countdown from calling updateButton after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Handles submit and the request for a verification code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_edit_advisory_info_submit:
                onSubmit();
                break;
            case R.id.view_edit_advisory_info_verify:
                String phone = StringUtils.getContentText(mView_edit_advisory_info_phone);
                // The phone number must be non-empty and pass CommonUtil.isMobile before a code is
                // requested. Otherwise a toast is shown and no timer starts.
                if (TextUtils.isEmpty(phone) || !CommonUtil.isMobile(phone)) {
                    Utils.showToast(R.string.login_edit_correct_tel);
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("tel", phone);

                // The SMS request's result is ignored. The countdown below starts right away and
                // does not wait for the response or for an error.
                CommApiWrapper.getInstance().smsForLogin(params).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Object response) {
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // 61 seconds with 1-second ticks. createCountTimer also disables the button, which
                // stops repeat requests until onFinish enables it again.
                mTimer = createCountTimer(v, 61 * 1000, 1000);
                mTimer.start();
                break;
        }
    }

    /**
     * Validates in two stages, builds up to three parameter maps, and starts the submit chain. The
     * chain continues through submitQuestionInfo1 and submitQuestionInfo2.
     */
    private void onSubmit() {
        // The first four checks (name, phone, age, code) stop at the first failure with a toast.
        // The remaining checks do not return early.
        String name = StringUtils.getContentText(mView_edit_advisory_info_name);
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }

        String phone = StringUtils.getContentText(mView_edit_advisory_info_phone);
        if (TextUtils.isEmpty(phone) || !CommonUtil.isMobile(phone)) {
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }
        String age = StringUtils.getContentText(mView_edit_advisory_info_age);
        if (TextUtils.isEmpty(age)) {
            Utils.showToast(R.string.edit_please_fill_the_age);
            return;
        }

        String code = StringUtils.getContentText(mView_edit_advisory_info_code);
        if (TextUtils.isEmpty(code)) {
            Utils.showToast(R.string.login_verify_no);
            return;
        }

        // These calls mark every missing field with showError, so the user sees all the gaps at
        // once. A single combined check then blocks the submit.
        String select_directiont = mView_answer_edit_select_directiont.getAnswerInputContent();
        if (TextUtils.isEmpty(select_directiont) || (mFamily <= 0 && mEmotional <= 0)) {
            mView_answer_edit_select_directiont.showError();
        }
        String applicant_confused = mView_answer_edit_applicant_confused.getAnswerInputContent();
        if (TextUtils.isEmpty(applicant_confused)) {
            mView_answer_edit_applicant_confused.showError();
        }
        String applicant_method = mView_answer_edit_applicant_method.getAnswerInputContent();
        if (TextUtils.isEmpty(applicant_method)) {
            mView_answer_edit_applicant_method.showError();
        }
        String applicant_effect = mView_answer_edit_applicant_effect.getAnswerInputContent();
        if (TextUtils.isEmpty(applicant_effect)) {
            mView_answer_edit_applicant_effect.showError();
        }

        // Person name and age are required only when isShowError holds, meaning mEmotional is 1 to
        // 4. For the fifth sub-option they are hidden and ignored.
        String one_problem_name = mView_answer_one_problem_tv_name.getAnswerInputContent();
        if (TextUtils.isEmpty(one_problem_name) && isShowError()) {
            mView_answer_one_problem_tv_name.showError();
        }
        String one_problem_age = mView_answer_one_problem_tv_age.getAnswerInputContent();
        if (TextUtils.isEmpty(one_problem_age) && isShowError()) {
            mView_answer_one_problem_tv_age.showError();
        }

        String two_problem_name = mView_answer_two_problem_tv_name.getAnswerInputContent();
        if (TextUtils.isEmpty(two_problem_name) && isShowError()) {
            mView_answer_two_problem_tv_name.showError();
        }
        String two_problem_age = mView_answer_two_problem_tv_age.getAnswerInputContent();
        if (TextUtils.isEmpty(two_problem_age) && isShowError()) {
            mView_answer_two_problem_tv_age.showError();
        }

        // The relationship is required only for mEmotional equal to 3, which is the only value
        // whose section shows the relationship picker.
        String relationship = mView_answer_edit_select_relationship.getAnswerInputContent();
        if (TextUtils.isEmpty(relationship) && isRelationship()) {
            mView_answer_edit_select_relationship.showError();
        }

        // Repeats the conditions of every showError call above and adds the rule that a category
        // is chosen. For example, with mEmotional 3 and no relationship picked, this shows the
        // toast and nothing is sent.
        if (TextUtils.isEmpty(applicant_effect) || TextUtils.isEmpty(applicant_method) || TextUtils.isEmpty(applicant_confused) || TextUtils.isEmpty(select_directiont) ||
                (mFamily <= 0 && mEmotional <= 0) ||
                (isShowError() && TextUtils.isEmpty(one_problem_name)) ||
                (isShowError() && TextUtils.isEmpty(one_problem_age)) ||
                (isShowError() && TextUtils.isEmpty(two_problem_name)) ||
                (isShowError() && TextUtils.isEmpty(two_problem_age)) ||
                (isRelationship() && TextUtils.isEmpty(relationship))) {
            Logger.d("Missing required option");
            Utils.showToast(R.string.common_complete_your_required_information);
            return;
        }

        // The main request. Only a positive family or emotional value is sent, and the
        // relationship is added only in the mEmotional 3 case.
        Map<String, String> params0 = new HashMap<>();
        params0.put("orderId", String.valueOf(mOrderId));
        params0.put("name", name);
        params0.put("age", age);
        params0.put("tel", phone);
        params0.put("code", code);
        if (mFamily > 0) {
            params0.put("family", String.valueOf(mFamily));
        }
        if (mEmotional > 0) {
            params0.put("emotional", String.valueOf(mEmotional));
        }
        if (isRelationship() && mRelationship > 0) {
            params0.put("relationship", String.valueOf(mRelationship));
        }
        params0.put("confused", String.valueOf(applicant_confused));
        params0.put("methods", String.valueOf(applicant_method));
        params0.put("expected", String.valueOf(applicant_effect));
        //First person
        Map<String, String> params_map1 = new HashMap<>();
        // Map for the first person, sent by submitQuestionInfo1. For mEmotional 5 it carries the
        // applicant's career and hobby. For 1 to 4 it carries the first person section's name,
        // age, career and hobby.
        params_map1.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        // Career and hobby are put in the map only when they are non-empty, so blank optional
        // fields are left out of the request.
        if (!isShowError()) {
            if (!TextUtils.isEmpty(mView_answer_applicant_tv_career.getAnswerInputContent())) {
                params_map1.put("profession", String.valueOf(mView_answer_applicant_tv_career.getAnswerInputContent()));
            }
            if (!TextUtils.isEmpty(mView_answer_applicant_tv_hobby.getAnswerInputContent())) {
                params_map1.put("hobby", String.valueOf(mView_answer_applicant_tv_hobby.getAnswerInputContent()));
            }
        } else {
            params_map1.put("name", String.valueOf(one_problem_name));
            params_map1.put("age", String.valueOf(one_problem_age));
            if (!TextUtils.isEmpty(mView_answer_one_problem_tv_career.getAnswerInputContent())) {
                params_map1.put("profession", String.valueOf(mView_answer_one_problem_tv_career.getAnswerInputContent()));
            }
            if (!TextUtils.isEmpty(mView_answer_one_problem_tv_hobby.getAnswerInputContent())) {
                params_map1.put("hobby", String.valueOf(mView_answer_one_problem_tv_hobby.getAnswerInputContent()));
            }
        }
        //Second person
        Map<String, String> params_map2 = new HashMap<>();
        // Map for the second person. It is built on every submit but used only when
        // submitQuestionInfo2 runs, which is for mEmotional 1 to 4.
        params_map2.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params_map2.put("name", String.valueOf(two_problem_name));
        params_map2.put("age", String.valueOf(two_problem_age));
        if (!TextUtils.isEmpty(mView_answer_two_problem_tv_career.getAnswerInputContent())) {
            params_map2.put("profession", String.valueOf(mView_answer_two_problem_tv_career.getAnswerInputContent()));
        }
        if (!TextUtils.isEmpty(mView_answer_two_problem_tv_hobby.getAnswerInputContent())) {
            params_map2.put("hobby", String.valueOf(mView_answer_two_problem_tv_hobby.getAnswerInputContent()));
        }
        // The dialog stays open across the chained requests. Each end point of the chain closes
        // it, whether that is success, error or an early return.
        showLoadingDialog("");
        CommApiWrapper.getInstance().addQuestionInfoV2(params0).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Optional2<Integer> response) {
                        // The event is posted as soon as the main request succeeds, before any
                        // follow-up request. Listeners therefore hear of the change even if a
                        // later step fails.
                        RxBus.getInstance().post(new EditAdvisoryInfoEvent());
                        Integer pidValue = response.getIncludeNull();
                        // A null id becomes 0. submitQuestionInfo1 then returns early and closes
                        // the dialog without a toast.
                        int pid = pidValue == null ? 0 : pidValue.intValue();
                        // A family choice needs no per-person data, so the flow ends here. Only an
                        // emotional choice continues to submitQuestionInfo1.
                        if (mFamily > 0) {
                            dismissLoadingDialog(true);
                            showPrompt();
                        } else if (mEmotional > 0) {
                            submitQuestionInfo1(pid, mEmotional, params_map1, params_map2);
                        } else {
                            dismissLoadingDialog(true);
                            showPrompt();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the first person's map, tagged with the question id from the main request, the
     * emotional type and state 0. It then decides whether a second request is needed.
     */
    private void submitQuestionInfo1(int pid, int type, Map<String, String> params, Map<String, String> params2) {
        // Any invalid input closes the dialog and stops without showPrompt, so the screen stays
        // open.
        if (pid <= 0 || type <= 0 || params == null) {
            dismissLoadingDialog(true);
            return;
        }
        params.put("qid", String.valueOf(pid));
        params.put("type", String.valueOf(type));
        // The state value tells the two person submissions apart: 0 here, 1 in
        // submitQuestionInfo2.
        params.put("state", String.valueOf(0));
        CommApiWrapper.getInstance().submitQuestionInfo(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Optional2<Object> response) {
                        // mEmotional 5 has a single applicant and finishes here. Values 1 to 4
                        // carry a second person and continue.
                        if (!isShowError()) {
                            dismissLoadingDialog(true);
                            showPrompt();
                        } else {
                            // Passes mEmotional as read when this callback runs, not the value the
                            // type parameter held.
                            submitQuestionInfo2(pid, mEmotional, params2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Last link of the chain. It sends the second person's map with state 1 and finishes on
     * success.
     */
    private void submitQuestionInfo2(int pid, int type, Map<String, String> params) {
        if (pid <= 0 || type <= 0 || params == null) {
            dismissLoadingDialog(true);
            return;
        }
        params.put("qid", String.valueOf(pid));
        params.put("type", String.valueOf(type));
        params.put("state", String.valueOf(1));
        CommApiWrapper.getInstance().submitQuestionInfo(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Optional2<Object> response) {
                        dismissLoadingDialog(true);
                        showPrompt();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Success path. Because onBackPressed is called, a set mIsJumpOrder also opens the order list.
     */
    private void showPrompt() {
        Utils.showToast(R.string.receiving_submint_success);
        onBackPressed();
    }

    //是否展开某些输入框
    private boolean isShowError() {
        // True for emotional sub-options 1 to 4, the ones that show the two person sections. The
        // value 5 and no choice (0) give false.
        return mEmotional == 1 || mEmotional == 2 || mEmotional == 3 || mEmotional == 4;
    }

    //是否展开关系选项
    private boolean isRelationship() {
        // Matches the third emotional sub-option, picker index 2, which is the case that makes the
        // relationship picker visible.
        return mEmotional == 3;
    }

    /**
     * Builds a countdown bound to the target view and disables that view at once. The listener
     * turns each tick into a label update.
     */
    private CountTimer createCountTimer(View targetView, long millisInFuture, long countDownInterval) {
        CountTimer timer = new CountTimer(true, millisInFuture, countDownInterval);
        timer.setTargetView(targetView);
        targetView.setEnabled(false);
        timer.setListener(new CountTimer.IListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                // The instanceof check is false for null, so it alone skips non-TextView and null
                // targets.
                if (view != null && view instanceof TextView) {
                    updateButton((TextView) view, millisUntilFinished);
                }
            }

            @Override
            public void onFinish(View view) {
                if (view != null && view instanceof TextView) {
                    // Passing -1 signals that the countdown has finished, so updateButton enables
                    // the button and restores its label.
                    updateButton((TextView) view, -1);
                }
            }
        });
        return timer;
    }

    /**
     * A negative value means finished: the button is enabled and the original label is restored.
     * Otherwise the whole seconds left are shown, for example 45300 ms gives 45.
     */
    private void updateButton(TextView view, long millisUntilFinished) {
        if (view != null) {
            if (millisUntilFinished < 0) {
                view.setEnabled(true);
                view.setText(getString(R.string.login_get_erify));
            } else {
                view.setText(String.format(getString(R.string.login_reset_erify), millisUntilFinished / 1000));
            }
        }
    }

    /**
     * Picker callback. Only the first-column value 6 is handled. It resets both categories, then
     * sets one of them from the second and third columns and adjusts which sections are visible.
     */
    @Override
    public void onOptionsSelect(int options0, int options1, int options2) {
        Logger.d("onOptionsSelect:" + options2);
        switch (options0) {
            case 6:
                // Both are cleared first, so a new choice never leaves the previous category
                // positive. If neither is set again, the "choose a category" check in onSubmit
                // fails.
                mFamily = 0;
                mEmotional = 0;

                switch (options1) {
                    case 0:
                        // Index 0 to 4 maps to mEmotional 1 to 5. For example, options2 = 2 gives
                        // 3, which makes isRelationship true.
                        mEmotional = options2 + 1;
                        mView_ll_answer_one_problem.setVisibility(View.VISIBLE);
                        mView_ll_answer_two_problem.setVisibility(View.VISIBLE);
                        mView_answer_one_problem_tv_name.hideError();
                        mView_answer_one_problem_tv_age.hideError();
                        mView_answer_two_problem_tv_name.hideError();
                        mView_answer_two_problem_tv_age.hideError();
                        mView_answer_applicant_tv_career.setVisibility(View.GONE);
                        mView_answer_applicant_tv_hobby.setVisibility(View.GONE);
                        mView_answer_edit_select_relationship.setVisibility(View.GONE);
                        // Each case sets the prompt text of the two person sections. The first
                        // three cases leave them visible, and case 4 hides them.
                        switch (options2) {
                            case 0:
                                String title1 = getString(R.string.answer_service_fill_po_information);
                                String name1 = getString(R.string.answer_service_fill_wife_information);
                                SpannableString span = new SpannableString(title1);
                                // Colors the given keyword inside the prompt with item_text40
                                // before the span is set on the view.
                                Utils.setSearchTextColor(span, title1, getString(R.string.answer_service_info_po), getResources().getColor(R.color.item_text40));
                                mView_answer_one_problem_tv_prompt.setText(span);
                                SpannableString span2 = new SpannableString(name1);
                                Utils.setSearchTextColor(span2, name1, getString(R.string.answer_service_info_wife), getResources().getColor(R.color.item_text40));
                                mView_answer_two_problem_tv_prompt.setText(span2);
                                break;
                            case 1:
                                String title2 = getString(R.string.answer_service_fill_husband_information);
                                String name2 = getString(R.string.answer_service_fill_love_information);
                                SpannableString span3 = new SpannableString(title2);
                                Utils.setSearchTextColor(span3, title2, getString(R.string.answer_service_info_husband), getResources().getColor(R.color.item_text40));
                                mView_answer_one_problem_tv_prompt.setText(span3);
                                SpannableString span4 = new SpannableString(name2);
                                Utils.setSearchTextColor(span4, name2, getString(R.string.answer_service_info_love), getResources().getColor(R.color.item_text40));
                                mView_answer_two_problem_tv_prompt.setText(span4);
                                break;
                            case 2:
                                // The only sub-option that shows the relationship picker, which
                                // matches isRelationship.
                                mView_answer_edit_select_relationship.setVisibility(View.VISIBLE);
                                String title3 = getString(R.string.answer_service_fill_panents_information);
                                String name3 = getString(R.string.answer_service_fill_child_information);
                                SpannableString span5 = new SpannableString(title3);
                                Utils.setSearchTextColor(span5, title3, getString(R.string.answer_service_info_panents), getResources().getColor(R.color.item_text40));
                                mView_answer_one_problem_tv_prompt.setText(span5);
                                SpannableString span6 = new SpannableString(name3);
                                Utils.setSearchTextColor(span6, name3, getString(R.string.answer_service_info_child), getResources().getColor(R.color.item_text40));
                                mView_answer_two_problem_tv_prompt.setText(span6);
                                break;
                            case 3:
                                String title4 = getString(R.string.answer_service_fill_man_information);
                                String name4 = getString(R.string.answer_service_fill_woman_information);
                                SpannableString span7 = new SpannableString(title4);
                                Utils.setSearchTextColor(span7, title4, getString(R.string.answer_service_info_man), getResources().getColor(R.color.item_text40));
                                mView_answer_one_problem_tv_prompt.setText(span7);
                                SpannableString span8 = new SpannableString(name4);
                                Utils.setSearchTextColor(span8, name4, getString(R.string.answer_service_info_woman), getResources().getColor(R.color.item_text40));
                                mView_answer_two_problem_tv_prompt.setText(span8);
                                break;
                            // The single-applicant case. The two person sections are replaced by
                            // the applicant career and hobby fields, which become the content of
                            // params_map1.
                            case 4:
                                mView_ll_answer_one_problem.setVisibility(View.GONE);
                                mView_ll_answer_two_problem.setVisibility(View.GONE);
                                mView_answer_applicant_tv_career.setVisibility(View.VISIBLE);
                                mView_answer_applicant_tv_hobby.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case 1:
                        // Family categories need no extra sections, so every optional section is
                        // hidden.
                        mFamily = options2 + 1;
                        mView_answer_edit_select_relationship.setVisibility(View.GONE);
                        mView_ll_answer_one_problem.setVisibility(View.GONE);
                        mView_ll_answer_two_problem.setVisibility(View.GONE);
                        mView_answer_applicant_tv_career.setVisibility(View.GONE);
                        mView_answer_applicant_tv_hobby.setVisibility(View.GONE);
                        break;
                    // Any other second-column value leaves both categories at 0 and hides every
                    // section.
                    default:
                        mView_ll_answer_one_problem.setVisibility(View.GONE);
                        mView_ll_answer_two_problem.setVisibility(View.GONE);
                        mView_answer_applicant_tv_career.setVisibility(View.GONE);
                        mView_answer_applicant_tv_hobby.setVisibility(View.GONE);
                        mView_answer_edit_select_relationship.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    /**
     * Single-column picker callback. Only a first value of 13 is handled, and it sets the
     * relationship.
     */
    @Override
    public void onSingleOptionSelect(int options0, int options1) {
        Logger.d("onSingleOptionSelect:" + options1);
        switch (options0) {
            case 13:
                // Index plus one, so the first item gives 1. This passes the mRelationship > 0
                // check in onSubmit.
                mRelationship = options1 + 1;
                break;
        }
    }
}
