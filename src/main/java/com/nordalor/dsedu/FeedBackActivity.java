/*
 * Feedback form with a reason radio group, a text field and a submit control. Typing in the field
 * and changing the reason both go through onSearchAction. That method caches the trimmed text in
 * mSuggest, updates the character counter, and enables submit only when the text is non-empty and
 * a reason is checked. Submitting sends the user id with the reason and text joined by a slash. On
 * success the form layout is hidden and the completion layout is shown. initView must run before
 * initData, because the listeners are attached to the views it looks up.
 */
package com.nordalor.dsedu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedBackActivity extends SubjectActivity {

    private ActionBarView mActionBarView;
    private EditText mViewScrollEdit;
    private TextView mViewSummary;
    private TextView mViewSubmit;
    /**
     * The last trimmed text, refreshed on every edit or reason change. It stays null until the
     * first one.
     */
    private String mSuggest;
    private LinearLayout mViewSubmitLayout;
    private LinearLayout mViewCompleteLayout;
    private RadioGroup mRgReason;
    /**
     * Set only as a side effect of hasCheckedReason, to the label of the checked radio button.
     */
    private String mReason;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(
            ActionBarView.TYPE_TITLE,
            ActionBarView.FLAG_BACK,
            0,
            getString(R.string.setting_feedback),
            R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override public void initData() {
        mViewScrollEdit.addTextChangedListener(mTextWatcher);
        mViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onSubmitEvent(mSuggest);
            }
        });
        mRgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-checks the enabled state with the current text when the reason changes,
                // because text edits alone would not catch this.
                onSearchAction(mViewScrollEdit.getText().toString().trim());
            }
        });
    }

    @Override protected void onActionBarClicked(int action, int id, Bundle extras) {
        if (action == 1020) {
            onBackPressed();
        }
    }

    private void onSubmitEvent(String suggest) {
        // Returns without a request when there is no text, even if the click gets through.
        if (TextUtils.isEmpty(suggest))return;

        showLoadingDialog("");
        // The body joins reason and text, so reason "Slow" with text "lags" is sent as
        // "Slow/lags".
        CommApiWrapper.getInstance()
            .addFeedback(AccountUtils.getUserId(), mReason+"/"+suggest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Object>() {
                @Override public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                }

                // Any emission counts as success and swaps the form for the completion view.
                @Override public void onNext(Object o) {
                    dismissLoadingDialog(true);
                    mViewSubmitLayout.setVisibility(View.GONE);
                    mViewCompleteLayout.setVisibility(View.VISIBLE);
                }

                @Override public void onError(Throwable e) {
                    dismissLoadingDialog(true);
                    // The throwable's message is shown as a toast, and the form stays as it was.
                    Utils.showToast(e.getMessage());
                }

                @Override public void onComplete() {

                }
            });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable editable) {
            // The null check covers a text change that arrives before initView has set the field.
            if (mViewScrollEdit!=null){
                onSearchAction(mViewScrollEdit.getText().toString().trim());
            }
        }
    };

    @Override public void initView() {
        mViewScrollEdit = (EditText)findViewById(R.id.viewScrollEdit);
        mViewSummary = (TextView)findViewById(R.id.viewSummary);
        mViewSubmit = (TextView)findViewById(R.id.viewSubmit);
        mViewSubmitLayout = (LinearLayout)findViewById(R.id.viewSubmitLayout);
        mViewCompleteLayout = (LinearLayout)findViewById(R.id.viewCompleteLayout);
        mRgReason = findViewById(R.id.rg_reason);
    }

    private void onSearchAction(String sign) {
        mSuggest = sign;
        // Because of short-circuit evaluation, hasCheckedReason, and with it mReason, is only
        // refreshed when the text is non-empty.
        boolean enabled = !TextUtils.isEmpty(sign) && hasCheckedReason();
        mViewSubmit.setEnabled(enabled);
        // The counter shows the trimmed length, so "  hi " counts as 2.
        mViewSummary.setText(getString(R.string.feedback_edit_lenght,mSuggest!=null ? mSuggest.length() :0));
    }

    /**
     * Scans the children in order and stops at the first checked one, storing its label in
     * mReason. Every child is cast to RadioButton, so the group must hold only radio buttons. If
     * nothing is checked, mReason keeps its earlier value.
     */
    private boolean hasCheckedReason() {
        boolean hasChecked = false;
        for (int i = 0; i < mRgReason.getChildCount(); i++) {
            RadioButton childAt = (RadioButton)mRgReason.getChildAt(i);
            boolean checked = childAt.isChecked();
            if (checked){
                mReason = childAt.getText().toString();
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }
}
