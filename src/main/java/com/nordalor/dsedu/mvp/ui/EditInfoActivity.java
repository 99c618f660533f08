/*
 * Edits one profile text field chosen by an InfoOptions that show() hands over through a static
 * field. initData sets the title and the starting text for the option's type. Nickname, email and
 * signature start from the stored user, while name and occupation start from the option's content.
 * Save trims the text, validates it, hides the keyboard and passes it to the option's callback,
 * then closes. show must be called with options before launch; the activity never clears the
 * static field.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.config.InfoOptions;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

public class EditInfoActivity extends SubjectActivity {
    /**
     * Static, so the callback passed to show is reachable from the new instance; it holds whatever
     * the most recent show call stored.
     */
    private static InfoOptions mOptions;
    private ActionBarView mActionBarView;
    private UserItem mUserItem;
    private EditText view_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // No title is set here; initData sets the action bar for each known type.
        mActionBarView = getActionBarView();
        initView();
        initData();
    }

    public static void show(Context context, InfoOptions options) {
        mOptions = options;
        Intent intent = new Intent(context, EditInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int viewId, int action, Bundle extra) {
        switch (viewId) {

            case 1019:
                if (mOptions != null) {
                    // Trimmed, so input made only of whitespace counts as empty and is rejected.
                    String content = view_edit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Utils.showToast(R.string.save_content_cannot_empty);
                        return;
                    }
                    // For type 5 the text must also pass CommonUtil.isEmail.
                    if (mOptions.getType()==5 &&(TextUtils.isEmpty(content)||!CommonUtil.isEmail(content))){
                        Utils.showToast(R.string.info_email_toast);
                        return;
                    }
                    hideInputMethod();
                    InfoOptions.Callback callback = mOptions.getCallback();
                    // The screen closes only when a callback exists; without one it stays open
                    // after the keyboard is hidden.
                    if (callback != null) {
                        callback.InfoSelected(content);
                        finish();
                    }
                }
                break;
            case 1020:
                onBackPressed();
            default:
        }
    }


    @Override
    public void initView() {
        super.initView();
        view_edit = findViewById(R.id.view_edit);
        // The user is read here and used by initData, so initView must run first.
        mUserItem = AccountUtils.getUser();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        if (mOptions != null) {
            int type = mOptions.getType();
            String defaultInfo = mOptions.getContent();

            // When the starting value is empty, a type-specific hint is shown instead; otherwise
            // the text is filled in with the cursor at its end. An unknown type leaves both the
            // title and the field untouched.
            switch (type) {
                case InfoOptions.TYPE_NICKNAME:
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                            ActionBarView.FLAG_BACK, 0, getString(R.string.edit_info_nickname),
                            R.color.navigate_tabitem_text);
                    if (mUserItem != null) {
                        if (TextUtils.isEmpty(mUserItem.getNickName())) {
                            view_edit.setHint(getString(R.string.info_edit_nick_name));
                        } else {
                            view_edit.setText(mUserItem.getNickName());
                            view_edit.setSelection(view_edit.length());
                        }
                    }
                    break;
                case InfoOptions.TYPE_EMAIL:
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                            ActionBarView.FLAG_BACK, 0, getString(R.string.edit_info_email),
                            R.color.navigate_tabitem_text);
                    if (mUserItem != null) {
                        if (TextUtils.isEmpty(mUserItem.getEmail())) {
                            view_edit.setHint(getString(R.string.info_edit_email));
                        } else {
                            view_edit.setText(mUserItem.getEmail());
                            view_edit.setSelection(view_edit.length());
                        }
                    }
                    break;
                case InfoOptions.TYPE_NAME:
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                            ActionBarView.FLAG_BACK, 0, getString(R.string.edit_info_name),
                            R.color.navigate_tabitem_text);
                    if (TextUtils.isEmpty(defaultInfo)) {
                        view_edit.setHint(getString(R.string.common_setting_edit_name));
                    } else {
                        view_edit.setText(defaultInfo);
                        view_edit.setSelection(view_edit.length());
                    }
                    break;
                case InfoOptions.TYPE_OCCUPATION:
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                            ActionBarView.FLAG_BACK, 0, getString(R.string.edit_info_occupation),
                            R.color.navigate_tabitem_text);
                    if (TextUtils.isEmpty(defaultInfo)) {
                        view_edit.setHint(getString(R.string.common_setting_edit_occupation));
                    } else {
                        view_edit.setText(defaultInfo);
                        view_edit.setSelection(view_edit.length());
                    }
                    break;
                case InfoOptions.TYPE_SIGNATURE:
                    mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                            ActionBarView.FLAG_BACK, 0, getString(R.string.edit_info_signature),
                            R.color.navigate_tabitem_text);
                    if (mUserItem != null) {
                        if (TextUtils.isEmpty(mUserItem.getSignature())) {
                            view_edit.setHint(getString(R.string.info_edit_signature));
                        } else {
                            view_edit.setText(mUserItem.getSignature());
                            view_edit.setSelection(view_edit.length());
                        }
                    }
                    break;
                default:
            }
        }
        // Waits 200 ms, on the base class's handler, before focusing the field and showing the
        // keyboard.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 200);
    }

    /**
     * 弹出输入框并获取焦点
     */
    private void showSoftInput() {
        // Failures are printed and not rethrown, so a missing input service only means no keyboard
        // appears.
        try {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            view_edit.requestFocus();
            imm.showSoftInput(view_edit, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏输入法并清除焦点
     */
    public void hideInputMethod() {
        // Runs before the callback on save; failures are printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(view_edit.getWindowToken(), 0); // hide
            view_edit.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
