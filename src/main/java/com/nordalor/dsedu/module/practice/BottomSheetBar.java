/*
 * A comment input bar shown as a bottom dialog, with an edit box and a send button. delegation()
 * inflates the layout and then initView builds the dialog and wires its listeners, so every
 * instance is ready when it is returned. show() sets the hint and raises the soft keyboard shortly
 * after the dialog opens. Any dismissal closes the keyboard. Callers attach a send handler, read
 * the typed text with getSuggest, and reset it with clear. The two static keyboard helpers work on
 * any view.
 */
package com.nordalor.dsedu.module.practice;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.view.ScrollEditText;
import com.nordalor.dsedu.widget.BottomDialog;

public class BottomSheetBar {
    private Context mContext;
    private View mRootView;
    private BottomDialog mDialog;
    private TextView view_comment_send;
    private ScrollEditText view_comment_edit;

    /**
     * The constructor is private, so instances are made only by delegation(), which sets mRootView
     * before initView reads from it.
     */
    private BottomSheetBar(Context context) {
        mContext = context;
    }

    public static BottomSheetBar delegation(Context context) {
        BottomSheetBar sheetBar = new BottomSheetBar(context);
        // The view is inflated with no parent, because setContentView on the dialog gives it one.
        sheetBar.mRootView = LayoutInflater.from(context).inflate(R.layout.view_bottom_sheet_comment_bar, null, false);
        sheetBar.initView();
        return sheetBar;
    }

    private void initView() {
        view_comment_edit = mRootView.findViewById(R.id.view_comment_edit);
        view_comment_send = mRootView.findViewById(R.id.view_comment_send);
        mDialog = new BottomDialog(mContext, false);
        mDialog.setContentView(mRootView);
        // This covers dismissals that do not go through dismiss(), so the keyboard never stays
        // open after the sheet is gone.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeKeyboard(view_comment_edit);
            }
        });
        view_comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled while the box holds at least one character. A single
                // space also counts. Its state before the first edit comes from the layout.
                view_comment_send.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * Only one handler is kept: a later call replaces the earlier one.
     */
    public void setCommitListener(View.OnClickListener clickListener) {
        view_comment_send.setOnClickListener(clickListener);
    }

    public String getSuggest() {
        return StringUtils.getContentText(view_comment_edit);
    }

    public void clear() {
        view_comment_edit.setText("");
    }

    public void show(String hintStr) {
        mDialog.show();
        // An empty or null hint falls back to the shared default comment hint.
        if (!TextUtils.isEmpty(hintStr)) {
            view_comment_edit.setHint(hintStr);
        } else {
            view_comment_edit.setHint(R.string.common_comment_message_hint);
        }
        // The keyboard request waits 50 ms after show(), which gives the dialog's window time to
        // appear before the edit box takes focus.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(view_comment_edit);
            }
        }, 50);
    }

    public void dismiss() {
        // The keyboard is hidden while the window token is still valid. The dismiss listener then
        // calls closeKeyboard a second time.
        BottomSheetBar.closeKeyboard(view_comment_edit);
        mDialog.dismiss();
    }

    /**
     * The view is made focusable and focused first, because showSoftInput works on the focused
     * view. A null view returns at once, and other failures are only printed.
     */
    public static void showSoftKeyboard(View view) {
        if (view == null)
            return;
        try {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            if (!view.isFocused()) {
                view.requestFocus();
            }
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focus is cleared and the keyboard is hidden through the edit box's window token. A null
     * argument throws inside the try block, and that exception is only printed.
     */
    public static void closeKeyboard(EditText editText) {
        try {
            editText.clearFocus();
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
