/*
 * Collects a reason for deleting the account and files it as a feedback entry. The submit button
 * is enabled only while the trimmed text is non-empty. Tapping it asks for confirmation, and on
 * confirm onSubmitEvent builds a title from the stored user and posts it through addFeedback. A
 * successful response opens LogoutSuccessActivity and closes this screen; a failure only closes
 * the loading dialog.
 */
package com.nordalor.dsedu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutActivity extends SubjectActivity {

    private EditText mViewScrollEdit;

    private TextView mViewSubmit;

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit. Whitespace-only text counts as empty and disables the submit
        // button.
        @Override
        public void afterTextChanged(Editable s) {
            if (mViewScrollEdit != null) {
                String email = mViewScrollEdit.getText().toString().trim();
                boolean ableSubmit = !TextUtils.isEmpty(email);

                mViewSubmit.setEnabled(ableSubmit);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);

        mViewScrollEdit = (EditText)findViewById(R.id.viewScrollEdit);
        mViewSubmit = (TextView)findViewById(R.id.viewSubmit);
        mViewScrollEdit.addTextChangedListener(mTextWatcher);

        mViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelpers.getConfirmDialog(LogoutActivity.this, getString(R.string.common_prompt), getString(R.string.logout_confirm),
                        getString(R.string.confirm_submit), getString(R.string.common_cancle), true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the trimmed text; onSubmitEvent still checks it for
                                // emptiness itself.
                                onSubmitEvent(mViewScrollEdit.getText().toString().trim());
                            }
                        }, null).show();
            }
        });

        ActionBarView actionBarView = getActionBarView();

        actionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "注销账号", R.color.navigate_tabitem_text);
        actionBarView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The title joins the user id, the tel and the marker （注销）, each followed by a slash, then the
     * reason. For id 42 and the text "no longer needed" it becomes "42/<tel>/（注销）/no longer
     * needed". AccountUtils.getUser must return a user here, since its fields are read directly.
     */
    private void onSubmitEvent(String content) {

        // Empty content returns before the loading dialog is shown, so no dialog is left open.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        showLoadingDialog("");
        UserItem user = AccountUtils.getUser();

        String newTitle = user.id + "/" + user.getTel() + "/（注销）/";

        newTitle += content;

        CommApiWrapper.getInstance().addFeedback(user.id, newTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    // The success screen opens only when a response arrives. onError just closes
                    // the dialog and leaves the reason in place for another try.
                    @Override
                    public void onNext(Object responseBodyResponse) {
                        dismissLoadingDialog(true);
                        startActivity(new Intent(LogoutActivity.this, LogoutSuccessActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }
                });
    }

}
