/*
 * Screen for one practice item passed in as an AudioItem. When the item is not marked done, the
 * user fills three text fields and picks yes or no. Submit stays enabled only while every field
 * holds at least 10 trimmed characters. A confirm dialog formats the three answers into one
 * comment for PracticeEditPresenter.addPracticeRecord; on success a score dialog appears, a
 * PracticeSuccessfullyEvent is posted, and dismissing the dialog closes the screen. When the
 * item's color is 1, the fields are swapped for read-only text views and the stored comment is
 * fetched from the presenter and split back into its three parts by their heading strings.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.PracticeEditItem;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.mvp.contract.PracticeEditContact;
import com.nordalor.dsedu.mvp.presenter.PracticeEditPresenter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.ScrollEditText;

import java.util.Date;

/**
 * ClassName：PracticeEditActivity
 * 练习管理
 */
public class PracticeEditActivity extends SubjectMvpActivity<PracticeEditPresenter> implements PracticeEditContact.View,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ActionBarView mActionBarView;

    private TextView mView_tv_time, mViewSubmit;
    private CheckBox mView_cb_yes, mView_cb_no;
    private ScrollEditText mView_edit_help, mView_edit_feeling, mView_edit_suggest;
    private TextView view_tv_help, view_tv_feeling, view_tv_suggest, view_tv_suggest2;
    private ScrollView view_sl_scrol;
    private LinearLayout view_ll_Edit;

    /**
     * Read from the "AudioItem" extra in initData; it stays null if the extra is absent.
     */
    private AudioItem mAudioItem;

    /**
     * The comment most recently built on submit and sent to the presenter.
     */
    private String mComment;

    /**
     * The score dialog; dismissing it finishes this activity.
     */
    private Dialog mDialog;

    /**
     * One flag for each text field, set by its TextWatcher. All start false, and submit is enabled
     * only while all three are true.
     */
    private boolean mIsValid1, mIsValid2, mIsValid3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_edit);

        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE
                , ActionBarView.FLAG_BACK
                , 0
                , getString(R.string.setting_my_practice)
                , R.color.navigate_tabitem_text);

        // initView must run before initData, because initData changes the visibility and text of
        // views that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int id, int position, Bundle args) {
        switch (id) {
            case 1020:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * The extra key must match the key read by getSerializableExtra in initData. Unlike
     * PastTipsActivity.show, there is no null check and no NEW_TASK flag, so callers pass an
     * Activity context.
     */
    public static void show(Context context, AudioItem audioItem) {
        Intent intent = new Intent(context, PracticeEditActivity.class);
        intent.putExtra("AudioItem", audioItem);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Tapping either row area checks its checkbox, and onCheckedChanged keeps the pair
        // exclusive.
        findViewById(R.id.view_ll_yes).setOnClickListener(this);
        findViewById(R.id.view_ll_no).setOnClickListener(this);

        view_sl_scrol = (ScrollView) findViewById(R.id.view_sl_scrol);
        view_ll_Edit = (LinearLayout) findViewById(R.id.view_ll_Edit);

        view_tv_help = (TextView) findViewById(R.id.view_tv_help);
        view_tv_feeling = (TextView) findViewById(R.id.view_tv_feeling);
        view_tv_suggest = (TextView) findViewById(R.id.view_tv_suggest);

        view_tv_suggest2 = (TextView) findViewById(R.id.view_tv_suggest2);

        mView_cb_yes = findViewById(R.id.view_cb_yes);
        mView_cb_no = findViewById(R.id.view_cb_no);
        mView_tv_time = (TextView) findViewById(R.id.view_tv_time);
        mViewSubmit = (TextView) findViewById(R.id.viewSubmit);
        mViewSubmit.setOnClickListener(this);

        mView_edit_help = (ScrollEditText) findViewById(R.id.view_edit_help);
        mView_edit_feeling = (ScrollEditText) findViewById(R.id.view_edit_feeling);
        mView_edit_suggest = (ScrollEditText) findViewById(R.id.view_edit_suggest);

        mView_cb_no.setOnCheckedChangeListener(this);
        mView_cb_yes.setOnCheckedChangeListener(this);

        // Each field has its own watcher so it updates only its own validity flag; all three share
        // one editor-action listener.
        mView_edit_help.addTextChangedListener(mTextWatcher1);
        mView_edit_suggest.addTextChangedListener(mTextWatcher2);
        mView_edit_feeling.addTextChangedListener(mTextWatcher3);

        mView_edit_help.setOnEditorActionListener(mOnEditorActionListener);
        mView_edit_suggest.setOnEditorActionListener(mOnEditorActionListener);
        mView_edit_feeling.setOnEditorActionListener(mOnEditorActionListener);
    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done only hides the keyboard. Returning false leaves the event unconsumed, so the
            // field's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideInputMethod();
            }
            return false;
        }
    };

    public void hideInputMethod() {
        // getCurrentFocus can return null; the resulting exception is caught, so with no focused
        // view nothing happens.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    private TextWatcher mTextWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onSearchAction1(s.toString().trim());
        }
    };

    private TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onSearchAction2(s.toString().trim());
        }
    };

    private TextWatcher mTextWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onSearchAction3(s.toString().trim());
        }
    };

    private void onSearchAction1(String search) {
        Logger.d(search);
        // Valid only after trimming leaves at least 10 characters; for example, "  abc  " trims to
        // 3 and is invalid. The button state is recomputed from all three flags on every edit.
        mIsValid1 = !TextUtils.isEmpty(search) && search.trim().length() >= 10;
        mViewSubmit.setEnabled(mIsValid1 && mIsValid2 && mIsValid3);
    }

    private void onSearchAction2(String search) {
        mIsValid2 = !TextUtils.isEmpty(search) && search.trim().length() >= 10;
        mViewSubmit.setEnabled(mIsValid1 && mIsValid2 && mIsValid3);
    }

    private void onSearchAction3(String search) {
        mIsValid3 = !TextUtils.isEmpty(search) && search.trim().length() >= 10;
        mViewSubmit.setEnabled(mIsValid1 && mIsValid2 && mIsValid3);
    }

    @Override
    public void initData() {
        super.initData();
        // The date label shows today's date with dots; for a completed item it is later replaced
        // with the item's beginTime.
        mAudioItem = (AudioItem) getIntent().getSerializableExtra("AudioItem");

        mView_tv_time.setText(DateUtils.convert2String(new Date(), "yyyy.MM.dd"));

        // The presenter is attached before any request, so practiceUserComment below can report
        // back.
        mPresenter = new PracticeEditPresenter();
        mPresenter.attachView(this);

        if (mAudioItem != null) {
            mActionBarView.setTitleText(mAudioItem.title);

            //已完成
            if (mAudioItem.color == 1) {
                // Hides the editors and submit and shows the read-only text views that
                // onPracticeUserCommentSuccess fills.
                mView_edit_help.setVisibility(View.GONE);
                mView_edit_feeling.setVisibility(View.GONE);
                mView_edit_suggest.setVisibility(View.GONE);
                mViewSubmit.setVisibility(View.GONE); //提交
                view_tv_help.setVisibility(View.VISIBLE);
                view_tv_feeling.setVisibility(View.VISIBLE);
                view_tv_suggest.setVisibility(View.VISIBLE);

                // Replacing the layout params drops any RelativeLayout rules set in the layout, so
                // the scroll view fills its parent with zero margins.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                view_sl_scrol.setLayoutParams(layoutParams);

                // The stored comment arrives later through onPracticeUserCommentSuccess.
                mPresenter.practiceUserComment(mAudioItem.id);
                //练习时间显示
                mView_tv_time.setText(DateUtils.convert2String(mAudioItem.beginTime, "yyyy.MM.dd"));
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean isError) {
        dismissLoadingDialog(isError);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {
        
    }

    @Override
    public void onSubmitLoading() {
        // The submit loading dialog is shown with an empty message.
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交
            case R.id.viewSubmit:
                // The confirm dialog's OK handler checks each field again, here by raw untrimmed
                // length, and shows one shared toast for the first field under 10 characters. Only
                // if all three pass is the comment formatted and sent.
                DialogHelpers.getConfirmDialog(this, getString(R.string.comme_submit), getString(R.string.practice_not_edit),
                        getString(R.string.common_ok), getString(R.string.common_cancle), true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mView_edit_help.getText().toString().length() <  10) {
                                    Utils.showToast(R.string.pactice_edit_message);
                                    return;
                                }
                                if (mView_edit_feeling.getText().toString().length() < 10) {
                                    Utils.showToast(R.string.pactice_edit_message);
                                    return;
                                }
                                if (mView_edit_suggest.getText().toString().length() < 10) {
                                    Utils.showToast(R.string.pactice_edit_message);
                                    return;
                                }
                                if (mPresenter != null) {
                                    // The three answers fill the template in the order help,
                                    // feeling, suggest.
                                    mComment = String.format(getString(R.string.pactice_edit_submit),
                                            mView_edit_help.getText().toString(),
                                            mView_edit_feeling.getText().toString(),
                                            mView_edit_suggest.getText().toString());

                                    mPresenter.addPracticeRecord(mAudioItem, mComment);

                                }
                            }
                        }, null).show();
                break;

            case R.id.view_ll_yes:
                // Checking one box here triggers onCheckedChanged, which unchecks the other.
                mView_cb_yes.setChecked(true);
                break;

            case R.id.view_ll_no:
                mView_cb_no.setChecked(true);
                break;

            default:
                break;
        }
    }

    private void showPracticeDialogs(PracticeEditItem item) {
        // The earned score is shown with a plus sign, for example "5" becomes "+5". An empty score
        // leaves the layout's default text.
        ViewGroup mDialogView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_practice_submit, null, false);
        if (mDialogView != null) {
            TextView mView =  mDialogView.findViewById(R.id.view_tv_score);
            String score =  item.getScore();
            if (!TextUtils.isEmpty(score)) {
                mView.setText("+" + score);
            }

            mDialogView.setBackgroundColor(Color.TRANSPARENT);
            // The window is centered at full width with no decor padding, so the transparent
            // layout alone sets the dialog's look.
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(mDialogView);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams wl = dialogWindow.getAttributes();
                wl.gravity = Gravity.CENTER;
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(wl);
            }

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });

            // The result can arrive after the activity has begun finishing; showing a dialog then
            // would fail, and in that case it is skipped.
            if (!isDestroyed() && !isFinishing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps yes and no exclusive. Checking one unchecks the other; unchecking the only checked
        // box re-checks it. So once either is checked, exactly one stays checked. The nested
        // setChecked(false) calls re-enter this method, but they stop because the other box is
        // already checked.
        if (buttonView == mView_cb_yes) {
            if (isChecked) {
                mView_cb_no.setChecked(false);
            } else {
                if (!mView_cb_no.isChecked()) {
                    mView_cb_yes.setChecked(true);
                }
            }
        } else if (buttonView == mView_cb_no) {
            if (isChecked) {
                mView_cb_yes.setChecked(false);
            } else {
                if (!mView_cb_yes.isChecked()) {
                    mView_cb_no.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onAddPracticeRecordSuccess(PracticeEditItem item) {
        // The dialog is shown first, so the screen stays open until it is dismissed; the event
        // lets other listeners react to the completed practice.
        showPracticeDialogs(item);
        RxBus.getInstance().post(new PracticeSuccessfullyEvent());
    }

    /**
     * 截取点评内容并设值
     */
    @Override
    public void onPracticeUserCommentSuccess(String value) {
        // With no stored comment, the read-only views keep their layout text.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String help = getString(R.string.practice_edit_help);
        String feeling = getString(R.string.practice_edit_feeling);
        String suggest = getString(R.string.practice_edit_suggest);

        // Each part is the text between the end of its heading and the start of the next heading;
        // the suggestion runs to the end of the string. A missing heading gives -1, which makes
        // substring throw.
        int i1 = value.indexOf(help);
        int i2 = value.indexOf(feeling);
        int i3 = value.indexOf(suggest);

        try {
            //判断值是旧的值,还是新的值
            view_tv_help.setText(value.substring(i1 + help.length(), i2));
            view_tv_feeling.setText(value.substring(i2 + feeling.length(), i3));
            view_tv_suggest.setText(value.substring(i3 + suggest.length(), value.length()));
        } catch (Exception e) {
            // Any failure shows the whole stored comment in a single text view and hides the
            // three-part layout, even if some parts were already set.
            view_tv_suggest2.setVisibility(View.VISIBLE);
            view_ll_Edit.setVisibility(View.GONE);
            view_tv_suggest2.setText(value);
        }
    }
}
