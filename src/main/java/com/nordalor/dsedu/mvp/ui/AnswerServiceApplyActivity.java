/*
 * Collects an application for the answer service: the applicant's details, a problem direction
 * and, for some directions, details of up to two related parties, then submits them through a
 * chain of network calls. Picker callbacks from the form views record the chosen direction,
 * relationship and gender in int fields and show or hide the matching sections. onSubmit reads
 * those fields to decide which inputs are required and which keys go into each request map. It
 * first posts the question; for an emotional direction it then posts party one and possibly party
 * two under the returned question id, each call running on the io scheduler and continuing on the
 * main thread. On success the form is replaced by a confirmation fragment and an event is posted
 * on the app bus.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.event.AnswerServiceApplyEvent;
import com.nordalor.dsedu.module.vip.AnswerServiceFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.AnswerServiceEditView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 幸福释答服务--申请释疑
 */
public class AnswerServiceApplyActivity extends SubjectMvpActivity implements View.OnClickListener, AnswerServiceEditView.ProblemSelectListener {
    /**
     * Kept as a field because showPrompt re-initializes the same action bar with the success title
     * after submission.
     */
    private ActionBarView mActionBarView;
    private AnswerServiceEditView mView_answer_edit_applicant;
    private AnswerServiceEditView mView_answer_edit_applicant_age;
    private AnswerServiceEditView mView_answer_edit_applicant_gender;
    private AnswerServiceEditView mView_answer_edit_applicant_phone;
    private AnswerServiceEditView mView_answer_edit_applicant_weChat;
    /**
     * Direction picker; its selections arrive in onOptionsSelect, which sets mFamily or mEmotional
     * (index + 1, with 0 meaning nothing chosen) and toggles the party sections.
     */
    private AnswerServiceEditView mView_answer_edit_select_directiont;
    private AnswerServiceEditView mView_answer_edit_select_relationship;
    /**
     * Applicant-level career and hobby inputs, visible only for the fifth emotional option; their
     * values go into one_map, not askInfo_map, when the party forms are hidden.
     */
    private AnswerServiceEditView mView_answer_applicant_tv_career;
    private AnswerServiceEditView mView_answer_applicant_tv_hobby;
    private AnswerServiceEditView mView_answer_edit_applicant_confused;
    private AnswerServiceEditView mView_answer_edit_applicant_method;
    private AnswerServiceEditView mView_answer_edit_applicant_effect;
    /**
     * Container for related party one; shown for emotional options one to four and hidden for the
     * fifth option, for family directions and for the default case.
     */
    private View mView_ll_answer_one_problem;
    /**
     * Heading above party one's fields, rewritten with a coloured highlight each time an emotional
     * option is picked.
     */
    private TextView mView_answer_one_problem_tv_prompt;
    private AnswerServiceEditView mView_answer_one_problem_tv_name;
    private AnswerServiceEditView mView_answer_one_problem_tv_age;
    private AnswerServiceEditView mView_answer_one_problem_tv_career;
    private AnswerServiceEditView mView_answer_one_problem_tv_hobby;
    /**
     * Container for related party two, shown and hidden together with the party one container.
     */
    private View mView_ll_answer_two_problem;
    private TextView mView_answer_two_problem_tv_prompt;
    private AnswerServiceEditView mView_answer_two_problem_tv_name;
    private AnswerServiceEditView mView_answer_two_problem_tv_age;
    private AnswerServiceEditView mView_answer_two_problem_tv_career;
    private AnswerServiceEditView mView_answer_two_problem_tv_hobby;
    // 所选方向的下标+1，0为未选择
    private int mFamily, mEmotional;
    /**
     * Relationship choice as index + 1 from option group 13 (0 means none). It is not cleared when
     * the direction changes, so submission only sends it while isRelationship holds.
     */
    private int mRelationship;
    /**
     * Gender code sent to the server: 1 when the first gender option is picked, 0 for any other
     * option and before any pick.
     */
    private int mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_service);
        mActionBarView = getActionBarView();
        // Sets the action bar to a title with a back button; showPrompt later calls initialize
        // again with a success title.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.answer_service_bar_title), R.color.navigate_tabitem_text);
        // initView must run before anything touches the form fields, because it is where every
        // view reference and picker listener is bound.
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int viewId, int index, Bundle args) {
        // View id 1020 reported by the action bar is handled as back navigation; other ids are
        // ignored.
        switch (viewId) {
            case 1020: {
                this.onBackPressed();
                break;
            }
        }
    }

    /**
     * 跳转到幸福释答服务申请页面
     *
     * @param context 上下文对象
     */
    public static void show(Context context) {
        // A null context makes the call a no-op instead of failing while building the Intent.
        if (context == null) {
            return;
        }
        // No extras are passed, so each launch starts with an empty form and all selection fields
        // at 0.
        Intent intent = new Intent(context, AnswerServiceApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The base initView runs first, before this class binds its own views.
        super.initView();

        //申请人基本信息
        //申请人(*)
        mView_answer_edit_applicant = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant);
        //年龄
        mView_answer_edit_applicant_age = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant_age);
        //性别
        mView_answer_edit_applicant_gender = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant_gender);
        // Gender selections come back through onSingleOptionSelect with option group 3, which sets
        // mGender.
        mView_answer_edit_applicant_gender.setProblemSelectListener(this);
        //关系
        mView_answer_edit_select_relationship = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_select_relationship);
        mView_answer_edit_select_relationship.setProblemSelectListener(this);
        // Hidden at start; onOptionsSelect shows it only for the third emotional option, matching
        // isRelationship.
        mView_answer_edit_select_relationship.setVisibility(View.GONE);
        //联系电话(*)
        mView_answer_edit_applicant_phone = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant_phone);
        //微信号(选填)
        mView_answer_edit_applicant_weChat = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant_weChat);
        //方向(*)
        mView_answer_edit_select_directiont = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_select_directiont);
        // The direction picker is the only view whose callback reaches onOptionsSelect, so all
        // section visibility follows from it.
        mView_answer_edit_select_directiont.setProblemSelectListener(this);
        //职业(选填)
        mView_answer_applicant_tv_career = (AnswerServiceEditView) findViewById(R.id.view_answer_applicant_tv_career);
        // Hidden at start; shown only when the fifth emotional option is picked, in place of the
        // two party sections.
        mView_answer_applicant_tv_career.setVisibility(View.GONE);
        //爱好(选填)
        mView_answer_applicant_tv_hobby = (AnswerServiceEditView) findViewById(R.id.view_answer_applicant_tv_hobby);
        mView_answer_applicant_tv_hobby.setVisibility(View.GONE);
        //希望得到的帮助
        mView_answer_edit_applicant_confused = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant_confused);
        //尝试过的方法
        mView_answer_edit_applicant_method = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant_method);
        //期望的效果
        mView_answer_edit_applicant_effect = (AnswerServiceEditView) findViewById(R.id.view_answer_edit_applicant_effect);

        //关系方1信息
        mView_ll_answer_one_problem = findViewById(R.id.view_ll_answer_one_problem);
        //姓名(*)
        mView_answer_one_problem_tv_prompt = (TextView) findViewById(R.id.view_answer_one_problem_tv_prompt);
        mView_answer_one_problem_tv_name = (AnswerServiceEditView) findViewById(R.id.view_answer_one_problem_tv_name);
        //年龄
        mView_answer_one_problem_tv_age = (AnswerServiceEditView) findViewById(R.id.view_answer_one_problem_tv_age);
        //职业(选填)
        mView_answer_one_problem_tv_career = (AnswerServiceEditView) findViewById(R.id.view_answer_one_problem_tv_career);
        //爱好(选填)
        mView_answer_one_problem_tv_hobby = (AnswerServiceEditView) findViewById(R.id.view_answer_one_problem_tv_hobby);

        //关系方2信息
        mView_ll_answer_two_problem = findViewById(R.id.view_ll_answer_two_problem);
        //姓名(*)
        mView_answer_two_problem_tv_prompt = (TextView) findViewById(R.id.view_answer_two_problem_tv_prompt);
        mView_answer_two_problem_tv_name = (AnswerServiceEditView) findViewById(R.id.view_answer_two_problem_tv_name);
        //年龄
        mView_answer_two_problem_tv_age = (AnswerServiceEditView) findViewById(R.id.view_answer_two_problem_tv_age);
        //职业(选填)
        mView_answer_two_problem_tv_career = (AnswerServiceEditView) findViewById(R.id.view_answer_two_problem_tv_career);
        //爱好(选填)
        mView_answer_two_problem_tv_hobby = (AnswerServiceEditView) findViewById(R.id.view_answer_two_problem_tv_hobby);

        //提交申请
        findViewById(R.id.view_answer_applicant_apply).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Adds nothing beyond the base class; all form state starts from field defaults and the
        // picker callbacks.
        super.initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The submit button is the only view registered with this click listener, so all other ids
        // are ignored.
        if (id == R.id.view_answer_applicant_apply) {
            Logger.d("Start verification");
            onSubmit();
            Logger.d("end verification");
        }
    }

    /**
     * 提交
     */
    private void onSubmit() {
        //申请人
        String name = mView_answer_edit_applicant.getAnswerInputContent();
        // Each required field is checked and flagged separately, without returning early, so one
        // tap marks every missing field instead of only the first.
        if (TextUtils.isEmpty(name)) {
            mView_answer_edit_applicant.showError();
        }
        //年龄
        String age = mView_answer_edit_applicant_age.getAnswerInputContent();
        if (TextUtils.isEmpty(age)) {
            mView_answer_edit_applicant_age.showError();
        }
        //性别
        String gender = mView_answer_edit_applicant_gender.getAnswerInputContent();
        if (TextUtils.isEmpty(gender)) {
            mView_answer_edit_applicant_gender.showError();
        }
        //联系电话
        String tel = mView_answer_edit_applicant_phone.getAnswerInputContent();
        if (TextUtils.isEmpty(tel)) {
            mView_answer_edit_applicant_phone.showError();
        }
        //方向
        String direction = mView_answer_edit_select_directiont.getAnswerInputContent();
        // A direction counts as chosen only when the picker shows text and at least one of mFamily
        // or mEmotional is positive.
        if (TextUtils.isEmpty(direction) || (mFamily <= 0 && mEmotional <= 0)) {
            mView_answer_edit_select_directiont.showError();
        }

        // confused-希望得到的帮助
        String confused = mView_answer_edit_applicant_confused.getAnswerInputContent();
        if (TextUtils.isEmpty(confused)) {
            mView_answer_edit_applicant_confused.showError();
        }
        // methods-您尝试过哪些方法来改善现在的关系
        String methods = mView_answer_edit_applicant_method.getAnswerInputContent();
        if (TextUtils.isEmpty(methods)) {
            mView_answer_edit_applicant_method.showError();
        }
        // expected-您期望的效果
        String expected = mView_answer_edit_applicant_effect.getAnswerInputContent();
        if (TextUtils.isEmpty(expected)) {
            mView_answer_edit_applicant_effect.showError();
        }

        //姓名(*)
        String tv_1name = mView_answer_one_problem_tv_name.getAnswerInputContent();
        // Party fields are only required while isShowError holds (mEmotional 1 to 4); for the
        // fifth option or a family direction an empty name is accepted.
        if (TextUtils.isEmpty(tv_1name) && isShowError()) {
            mView_answer_one_problem_tv_name.showError();
        }
        //年龄
        String tv_1age = mView_answer_one_problem_tv_age.getAnswerInputContent();
        if (TextUtils.isEmpty(tv_1age) && isShowError()) {
            mView_answer_one_problem_tv_age.showError();
        }
        //姓名(*)
        String tv_2name = mView_answer_two_problem_tv_name.getAnswerInputContent();
        if (TextUtils.isEmpty(tv_2name) && isShowError()) {
            mView_answer_two_problem_tv_name.showError();
        }
        //年龄
        String tv_2age = mView_answer_two_problem_tv_age.getAnswerInputContent();
        if (TextUtils.isEmpty(tv_2age) && isShowError()) {
            mView_answer_two_problem_tv_age.showError();
        }
        String relationship = mView_answer_edit_select_relationship.getAnswerInputContent();
        // Relationship is required only when isRelationship holds, that is mEmotional == 3.
        if (TextUtils.isEmpty(relationship) && isRelationship()) {
            mView_answer_edit_select_relationship.showError();
        }

        // Repeats the same conditions used above to flag fields; if any holds, a single toast is
        // shown and nothing is sent. The two party clauses and the relationship clause follow the
        // same isShowError and isRelationship rules.
        if (//申请人信息
                TextUtils.isEmpty(expected) || ((mFamily <= 0 && mEmotional <= 0)) || //期望
                        TextUtils.isEmpty(methods) || //改善现在的关系
                        TextUtils.isEmpty(confused) || //遇到的困惑
                        TextUtils.isEmpty(direction) || //方向
                        TextUtils.isEmpty(tel) || //电话
                        TextUtils.isEmpty(gender) || //性别
                        TextUtils.isEmpty(age) || //年龄
                        TextUtils.isEmpty(name) || //姓名
                        //关系方1
                        (isShowError() && TextUtils.isEmpty(tv_1name)) || //姓名
                        (isShowError() && TextUtils.isEmpty(tv_1age)) || //年龄
                        //关系方2
                        (isShowError() && TextUtils.isEmpty(tv_2name)) || //姓名
                        (isShowError() && TextUtils.isEmpty(tv_2age)) || //年龄
                        (isRelationship() && TextUtils.isEmpty(relationship))) {
            Logger.d("Missing required option");
            Utils.showToast(R.string.common_complete_your_required_information);
        } else {
            // The phone format is checked only after all required fields are present; a bad number
            // shows its own toast and stops before any map is built.
            if (!CommonUtil.isMobile(tel)) {
                Utils.showToast(R.string.login_edit_correct_tel);
                return;
            }
            //申请人信息
            Map<String, String> askInfo_map = new HashMap<>();
            // frontUserId-用户标识对应
            askInfo_map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            // name-名字
            // age-年龄
            // tel-电话
            askInfo_map.put("name", String.valueOf(name));
            // The numeric mGender code is sent, not the picker's text; for example, picking the
            // first gender option sends "1".
            askInfo_map.put("gender", String.valueOf(mGender));
            askInfo_map.put("tel", String.valueOf(tel));
            askInfo_map.put("age", String.valueOf(age));
            // wechat-微信号(选填)
            if (!TextUtils.isEmpty(mView_answer_edit_applicant_weChat.getAnswerInputContent())) {
                // WeChat is optional and the key is left out entirely when the field is empty.
                askInfo_map.put("wechat", String.valueOf(mView_answer_edit_applicant_weChat.getAnswerInputContent()));
            }
            // family-问题方向参数(选填)。
            if (mFamily > 0) {
                // onOptionsSelect zeroes both direction fields before setting one, so the request
                // carries either family or emotional, never both.
                askInfo_map.put("family", String.valueOf(mFamily));
            }
            // emotional-情感
            // confused-咨询的问题
            // methods-采取的方法
            // expected-期望付出的行动
            if (mEmotional > 0) {
                askInfo_map.put("emotional", String.valueOf(mEmotional));
            }
            // relationship-关系(选填)
            if (isRelationship() && mRelationship > 0) {
                // The isRelationship guard keeps a relationship picked under an earlier direction
                // out of the request once the direction has changed.
                askInfo_map.put("relationship", String.valueOf(mRelationship));
            }
            // These three free-text answers are always present here, since the combined check
            // above rejects empty ones.
            askInfo_map.put("confused", String.valueOf(confused));
            askInfo_map.put("methods", String.valueOf(methods));
            askInfo_map.put("expected", String.valueOf(expected));

            //关系方1信息
            Map one_map = new HashMap();
            // Party one's map is tagged with the same user id as the main request; qid, type and
            // state are added later in submitQuestionInfo1.
            one_map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            // Without party forms (fifth emotional option), party one's record carries the
            // applicant-level career and hobby; otherwise it takes party one's name, age and
            // optional fields. On a family direction this map is built but never sent.
            if (!isShowError()) {
                if (!TextUtils.isEmpty(mView_answer_applicant_tv_career.getAnswerInputContent())) {
                    // profession-客户职业(选填)
                    one_map.put("profession", String.valueOf(mView_answer_applicant_tv_career.getAnswerInputContent()));
                }
                if (!TextUtils.isEmpty(mView_answer_applicant_tv_hobby.getAnswerInputContent())) {
                    // hobby-客户爱好(选填)
                    one_map.put("hobby", String.valueOf(mView_answer_applicant_tv_hobby.getAnswerInputContent()));
                }
            } else {
                // name-客户名字
                // age-客户年龄
                one_map.put("name", String.valueOf(tv_1name));
                one_map.put("age", String.valueOf(tv_1age));
                if (!TextUtils.isEmpty(mView_answer_one_problem_tv_career.getAnswerInputContent())) {
                    one_map.put("profession", String.valueOf(mView_answer_one_problem_tv_career.getAnswerInputContent()));
                }
                if (!TextUtils.isEmpty(mView_answer_one_problem_tv_hobby.getAnswerInputContent())) {
                    one_map.put("hobby", String.valueOf(mView_answer_one_problem_tv_hobby.getAnswerInputContent()));
                }
            }


            // Party two's map is always built, but it is only submitted when isShowError holds
            // after party one succeeds.
            Map two_map = new HashMap();
            two_map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            // name-客户名字
            // age-客户年龄
            two_map.put("name", String.valueOf(tv_2name));
            two_map.put("age", String.valueOf(tv_2age));
            if (!TextUtils.isEmpty(mView_answer_two_problem_tv_career.getAnswerInputContent())) {
                // profession-客户职业(选填)
                two_map.put("profession", String.valueOf(mView_answer_two_problem_tv_career.getAnswerInputContent()));
            }
            if (!TextUtils.isEmpty(mView_answer_two_problem_tv_hobby.getAnswerInputContent())) {
                // hobby-客户爱好(选填)
                two_map.put("hobby", String.valueOf(mView_answer_two_problem_tv_hobby.getAnswerInputContent()));
            }

            // The loading dialog is shown before the first request; each onNext and onError path
            // in the chain ends by dismissing it.
            showLoadingDialog();
            CommApiWrapper.getInstance().submitQuestion(askInfo_map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Optional2<Integer>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is handed to the inherited mCompositeDisposable so
                            // it is tracked with the activity's other subscriptions.
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Optional2<Integer> pid) {
                            // The question id from the server becomes pid2, with a null value
                            // mapped to 0; submitQuestionInfo1 treats 0 as invalid and stops
                            // there.
                            Integer pidValue = pid.getIncludeNull();
                            int pid2 = pidValue == null ? 0 : pidValue.intValue();
                            // A family direction finishes after the question itself; an emotional
                            // direction goes on to submit party data under the returned id.
                            if (mFamily > 0) {
                                dismissLoadingDialog(true);
                                showPrompt();
                            } else if (mEmotional > 0) {
                                submitQuestionInfo1(pid2, mEmotional, one_map, two_map);
                            } else {
                                dismissLoadingDialog(true);
                                showPrompt();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure only dismisses the dialog; the form stays filled in, so
                            // the user can tap submit again.
                            dismissLoadingDialog(true);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 提交人员基本信息1
     *
     * @param pid     问题id
     * @param one_map 基本信息提交参数1
     * @param two_map 基本信息提交参数2
     */
    private void submitQuestionInfo1(int pid, int type, Map<String, String> one_map, Map<String, String> two_map) {
        // Guards against a missing question id or direction; for example, a null id from
        // submitQuestion becomes pid 0 here, so the dialog is dismissed and the success page is
        // not shown.
        if (pid <= 0 || type <= 0 || one_map == null) {
            dismissLoadingDialog(true);
            return;
        }
        // qid links this record to the question just created; state 0 marks party one, while
        // submitQuestionInfo2 uses state 1 for party two.
        one_map.put("qid", String.valueOf(pid));
        one_map.put("type", String.valueOf(type));
        one_map.put("state", String.valueOf(0));
        CommApiWrapper.getInstance().submitQuestionInfo(one_map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // With no party forms (mEmotional 5), the chain ends after this record;
                        // for options 1 to 4 party two is submitted next.
                        if (!isShowError()) {
                            dismissLoadingDialog(true);
                            showPrompt();
                        } else {
                            // mEmotional is read when the callback runs, so it reflects the
                            // direction at that moment rather than the value used for party one.
                            submitQuestionInfo2(pid, mEmotional, two_map);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 是否显示后续的关系方表单
     *
     * @return true- 显示
     */
    private boolean isShowError() {
        // True for emotional options one to four (mEmotional 1 to 4); false for 0 (no emotional
        // pick, including every family direction) and for 5, the option that shows applicant
        // career and hobby instead.
        return (mEmotional == 1 || mEmotional == 2 || mEmotional == 3 || mEmotional == 4);
    }

    /**
     * 是否显示关系选择项
     *
     * @return true-显示
     */
    private boolean isRelationship() {
        // Only the third emotional option (mEmotional 3, picker index 2) brings in the
        // relationship picker and makes it required.
        return mEmotional == 3;
    }

    /**
     * 提交人员基本信息2
     *
     * @param pid     问题id
     * @param two_map 基本信息提交参数2
     */
    private void submitQuestionInfo2(int pid, int type, Map<String, String> two_map) {
        // Same guards as submitQuestionInfo1; a missing map or a non-positive id or type ends the
        // chain with the dialog dismissed.
        if (pid <= 0 || type <= 0 || two_map == null) {
            dismissLoadingDialog(true);
            return;
        }
        // Party two uses the same question id and type as party one, told apart only by state 1.
        two_map.put("qid", String.valueOf(pid));
        two_map.put("type", String.valueOf(type));
        two_map.put("state", String.valueOf(1));
        CommApiWrapper.getInstance().submitQuestionInfo(two_map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // Party two is the last step of the longest chain, so success here shows
                        // the confirmation page.
                        dismissLoadingDialog(true);
                        showPrompt();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 显示提交成功提示页
     */
    private void showPrompt() {
        // The action bar keeps its back button but its title changes to the success text.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.receiving_submint_success), R.color.navigate_tabitem_text);
        //发送提交消息
        RxFlowableBus.getInstance().post(new AnswerServiceApplyEvent());
        // The success container is made visible and the edit form hidden before the fragment is
        // placed into that container.
        findViewById(R.id.view_fl_submit_success).setVisibility(View.VISIBLE);
        findViewById(R.id.view_ll_edit_content).setVisibility(View.GONE);
        replaceFragment(R.id.view_fl_submit_success, new AnswerServiceFragment());
    }

    @Override
    public void onOptionsSelect(int optionsType, int type, int index) {
        // optionsType selects which picker fired, type selects its category and index is the
        // position within it.
        Logger.d("onOptionsSelect:" + index);
        // 方向选择
        if (optionsType == 6) {
            // Both direction fields are cleared first, so switching between categories never
            // leaves a stale value in the other field.
            mFamily = 0;//初始化
            mEmotional = 0;
            switch (type) {
                case 0:
                    // Emotional picker positions 0 to 4 map to mEmotional 1 to 5; for example,
                    // index 2 gives 3, which enables the relationship picker.
                    mEmotional = (index + 1);
                    mView_ll_answer_one_problem.setVisibility(View.VISIBLE);
                    mView_ll_answer_two_problem.setVisibility(View.VISIBLE);

                    // Errors left on the party name and age fields by an earlier submit are
                    // cleared, since the requirements may change with the new choice.
                    mView_answer_one_problem_tv_name.hideError();
                    mView_answer_one_problem_tv_age.hideError();

                    mView_answer_two_problem_tv_name.hideError();
                    mView_answer_two_problem_tv_age.hideError();

                    mView_answer_applicant_tv_career.setVisibility(View.GONE);
                    mView_answer_applicant_tv_hobby.setVisibility(View.GONE);

                    // Relationship is hidden by default on every emotional pick and shown again
                    // only in case 2 below.
                    mView_answer_edit_select_relationship.setVisibility(View.GONE);
                    switch (index) {
                        case 0:
                            String title_spouse1 = getString(R.string.answer_service_fill_po_information);
                            String tip_spouse1 = getString(R.string.answer_service_info_po);
                            String title_spouse2 = getString(R.string.answer_service_fill_wife_information);
                            String tip_spouse2 = getString(R.string.answer_service_info_wife);
                            SpannableString ss_spouse1 = new SpannableString(title_spouse1);
                            //查找并设置颜色
                            Utils.setSearchTextColor(ss_spouse1, title_spouse1, tip_spouse1, getResources().getColor(R.color.item_text40));
                            mView_answer_one_problem_tv_prompt.setText(ss_spouse1);
                            SpannableString ss_spouse2 = new SpannableString(title_spouse2);
                            Utils.setSearchTextColor(ss_spouse2, title_spouse2, tip_spouse2, getResources().getColor(R.color.item_text40));
                            mView_answer_two_problem_tv_prompt.setText(ss_spouse2);
                            break;
                        case 1:
                            String title_cohabit1 = getString(R.string.answer_service_fill_husband_information);
                            String tip_cohabit1 = getString(R.string.answer_service_info_husband);
                            String title_cohabit2 = getString(R.string.answer_service_fill_love_information);
                            String tip_cohabit2 = getString(R.string.answer_service_info_love);
                            SpannableString ss_cohabit1 = new SpannableString(title_cohabit1);
                            Utils.setSearchTextColor(ss_cohabit1, title_cohabit1, tip_cohabit1, getResources().getColor(R.color.item_text40));
                            mView_answer_one_problem_tv_prompt.setText(ss_cohabit1);
                            SpannableString ss_cohabit2 = new SpannableString(title_cohabit2);
                            Utils.setSearchTextColor(ss_cohabit2, title_cohabit2, tip_cohabit2, getResources().getColor(R.color.item_text40));
                            mView_answer_two_problem_tv_prompt.setText(ss_cohabit2);
                            break;
                        case 2:
                            // Matches isRelationship: index 2 gives mEmotional 3, the only value
                            // for which relationship is shown and required.
                            mView_answer_edit_select_relationship.setVisibility(View.VISIBLE);

                            String title_family1 = getString(R.string.answer_service_fill_panents_information);
                            String tip_family1 = getString(R.string.answer_service_info_panents);
                            String title_family2 = getString(R.string.answer_service_fill_child_information);
                            String tip_family2 = getString(R.string.answer_service_info_child);
                            SpannableString ss_family1 = new SpannableString(title_family1);
                            Utils.setSearchTextColor(ss_family1, title_family1, tip_family1, getResources().getColor(R.color.item_text40));
                            mView_answer_one_problem_tv_prompt.setText(ss_family1);
                            SpannableString ss_family2 = new SpannableString(title_family2);
                            Utils.setSearchTextColor(ss_family2, title_family2, tip_family2, getResources().getColor(R.color.item_text40));
                            mView_answer_two_problem_tv_prompt.setText(ss_family2);
                            break;
                        case 3:
                            String title_other1 = getString(R.string.answer_service_fill_man_information);
                            String tip_other1 = getString(R.string.answer_service_info_man);
                            String title_other2 = getString(R.string.answer_service_fill_woman_information);
                            String tip_other2 = getString(R.string.answer_service_info_woman);
                            SpannableString ss_other1 = new SpannableString(title_other1);
                            Utils.setSearchTextColor(ss_other1, title_other1, tip_other1, getResources().getColor(R.color.item_text40));
                            mView_answer_one_problem_tv_prompt.setText(ss_other1);
                            SpannableString ss_other2 = new SpannableString(title_other2);
                            Utils.setSearchTextColor(ss_other2, title_other2, tip_other2, getResources().getColor(R.color.item_text40));
                            mView_answer_two_problem_tv_prompt.setText(ss_other2);
                            break;
                        case 4:
                            // The fifth option drops both party sections and shows the applicant's
                            // own career and hobby fields, which onSubmit then sends as party
                            // one's record.
                            mView_ll_answer_one_problem.setVisibility(View.GONE);
                            mView_ll_answer_two_problem.setVisibility(View.GONE);

                            mView_answer_applicant_tv_career.setVisibility(View.VISIBLE);
                            mView_answer_applicant_tv_hobby.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 1:
                    // Family picker positions map to mFamily as index + 1; mEmotional stays 0, so
                    // isShowError is false and no party data is required or sent.
                    mFamily = (index + 1);

                    mView_answer_edit_select_relationship.setVisibility(View.GONE);
                    mView_ll_answer_one_problem.setVisibility(View.GONE);
                    mView_ll_answer_two_problem.setVisibility(View.GONE);

                    mView_answer_applicant_tv_career.setVisibility(View.GONE);
                    mView_answer_applicant_tv_hobby.setVisibility(View.GONE);
                    break;
                default:
                    // Any other category leaves both direction fields at 0 and hides every
                    // optional section, so the direction check in onSubmit fails until a valid
                    // pick is made.
                    mView_ll_answer_one_problem.setVisibility(View.GONE);
                    mView_ll_answer_two_problem.setVisibility(View.GONE);

                    mView_answer_applicant_tv_career.setVisibility(View.GONE);
                    mView_answer_applicant_tv_hobby.setVisibility(View.GONE);

                    mView_answer_edit_select_relationship.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onSingleOptionSelect(int optionsType, int index) {
        Logger.d("onSingleOptionSelect:" + index);
        // The relationship picker stores index + 1, so 0 still means nothing chosen; for example,
        // the first entry gives 1.
        if (optionsType == 13) {//关系问题
            mRelationship = index + 1;
        } else if (optionsType == 3) {//性别
            // The gender picker stores 1 for index 0 and 0 for any other index.
            mGender = index == 0 ? 1 : 0;
        }
    }

    /**
     * This and the callbacks below are left empty; the submit flow shows and dismisses its own
     * loading dialog directly.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean refresh) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }
}
