/*
 * Turns CustomDialog into a centred input dialog. onPostCreate inflates the dialogs_edit layout,
 * which holds an edit box and an error text, places it in the content area and centres the window
 * without an animation. An error text can be given before creation, where mEditDataBank keeps it,
 * or later through setErrorText, which also updates the view once it exists. The edit box switches
 * between two background tints as it gains or loses focus.
 */
package com.nordalor.dsedu.dialogs;

import com.nordalor.dsedu.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.nordalor.dsedu.dialogs.data.dialogs.Models;

public class EditDialog extends CustomDialog {
    /**
     * Holds the error text until the view exists; updateContentView reads it during onPostCreate.
     */
    private   Models.EditDataBank mEditDataBank = new Models.EditDataBank();

    private TextView mErrorTextView; // 错误文言
    private AppCompatEditText mEditTextView;

    public EditDialog(Context context) {
        super(context);
    }

    /**
     * 获取输入框
     * @return AppCompatEditText
     */
    public AppCompatEditText getEditText() {
        return mEditTextView;
    }

    /**
     * 获取错误文言view
     * @return TextView
     */
    public TextView getErrorText() {
        return mErrorTextView;
    }

    /**
     * 设置错误文言
     * @param text 文言
     */
    public void setErrorText(CharSequence text) {
        // A null text becomes an empty string. Visibility is not changed, so the view, created
        // INVISIBLE, stays hidden until the caller shows it through getErrorText.
        mEditDataBank.setErrorText(text);
        if(mErrorTextView != null){
            mErrorTextView.setText(text == null ? "":text);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final View view = View.inflate(getContext(), R.layout.dialogs_edit, null);
        mEditTextView = (AppCompatEditText)view.findViewById(R.id.viewEditText);

        mErrorTextView = (TextView)view.findViewById(R.id.viewErrorText);

        // 获取焦点
        mErrorTextView.requestFocus();

        // 输入框设置焦点（焦点有样式反馈）
        mEditTextView.setOnFocusChangeListener((view1, hasfous) -> {
            // The edit box's own hasFocus() decides the tint: one value when focused, the other
            // otherwise.
            if(mEditTextView.hasFocus()){
                mEditTextView.setSupportBackgroundTintList(ColorStateList.valueOf(0xFF396ABF));
            }else{
                mEditTextView.setSupportBackgroundTintList(ColorStateList.valueOf(0xFFA1A1A1));
            }
        });
        updateContentView();
        // mContentRoot is already bound at this point, because createDialogView calls onPostCreate
        // after finding it.
        setContentView(view);

        //dialog居中显示
        makePupulateVision(false);

        //不播放进入动画
        setViewCenter(true);
    }

    private void updateContentView(){
        CharSequence errorText = mEditDataBank.getErrorText();
        // INVISIBLE rather than GONE keeps the error line's space, so showing it later does not
        // shift the layout.
        mErrorTextView.setVisibility(View.INVISIBLE);
        mErrorTextView.setText(errorText == null ? "":errorText);
    }

    public static class Builder extends CustomDialog.Builder {
        private CharSequence mErrorText;

        public Builder(Context context) {
            super(context);
        }

        public Builder setErrorText(CharSequence errorText) {
            mErrorText = errorText;
            return this;
        }

        /**
         * initialize runs before show, so the title, buttons and error text are stored when
         * onCreate builds the views.
         */
        public EditDialog create() {
            final EditDialog dialog = new EditDialog(getContext());
            initialize(dialog);
            return dialog;
        }

        public EditDialog show() {
            EditDialog dialog = create();
            dialog.show();
            return dialog;
        }


        @Override
        protected void apply(CustomDialog dialog) {
            super.apply(dialog);

            // The cast only holds for EditDialog instances; create always passes one.
            EditDialog editDialog = ((EditDialog) dialog);

            if (mErrorText != null) {
                editDialog.setErrorText(mErrorText);
            }
        }
    }
}
