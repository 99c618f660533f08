/*
 * Builds a bottom-sheet comment bar that switches between a text editor with send and cancel
 * buttons and a hold-to-record audio button. delegation inflates the layout, wires the views and
 * creates the dialog; callers then attach commit, switch and recording listeners and call show.
 * The isAudio flag records the current mode: show, editShow and the dismiss listener reset it to
 * text, audioShow sets it to audio, and cancel acts only in audio mode. The keyboard is requested
 * 50 ms after entering text mode and closed whenever the dialog is dismissed.
 */
package com.nordalor.dsedu.module.school;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.view.ScrollEditText;
import com.nordalor.dsedu.widget.NotSlideBottomDialog;
import com.nordalor.dsedu.widget.audiorecord.AudioRecorderButton;

public class RemarkBottomSheetBar {

    // 底部点评&发送栏
    private View mView_remark_bar;

    // 音频 文本切换按钮
    private ImageView mView_switch_iv_btn;

    // 是否显示语音区域
    private boolean isAudio;

    /**
     * Root of the inflated layout; it becomes the dialog content, and its post queue is used to
     * delay keyboard requests.
     */
    private View mRootView;

    private NotSlideBottomDialog mDialog;

    private ScrollEditText view_comment_edit;

    private View view_comment_send;

    private Context mContext;

    private AudioRecorderButton mAudioRecordButton;

    private RemarkBottomSheetBar(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance with its
     * views and dialog already built.
     */
    public static RemarkBottomSheetBar delegation(final Context context) {
        RemarkBottomSheetBar bar = new RemarkBottomSheetBar(context);

        // Inflated with no parent, because the dialog supplies the window it is shown in.
        bar.mRootView = LayoutInflater.from(context)
                .inflate(R.layout.view_remark_bottom_sheet_comment_bar, null, false);
        bar.initView();
        return bar;
    }

    private void initView() {
        view_comment_edit = mRootView.findViewById(R.id.view_remark_edit);
        view_comment_send = mRootView.findViewById(R.id.view_ff_remark_confirm);
        mAudioRecordButton = mRootView.findViewById(R.id.audioRecordButton);

        mView_remark_bar = mRootView.findViewById(R.id.view_remark_bar);//底部点评&发送栏

        mView_switch_iv_btn = mRootView.findViewById(R.id.view_switch_iv_btn);// 音频 文本切换按钮

        // Cancel only dismisses the dialog; the text in the editor is kept until clear is called.
        mRootView.findViewById(R.id.view_ff_remark_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog = new NotSlideBottomDialog(mContext, false);
        mDialog.setContentView(mRootView);
        // Runs for every dismissal, including ones not made through dismiss, so the keyboard is
        // hidden and the flag is back to text mode.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                closeKeyboard(view_comment_edit);
                isAudio = false;
            }
        });
        view_comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
    }

    public void setCommitListener(final View.OnClickListener listener) {
        // The send view has no behaviour of its own; whatever the caller registers here runs on
        // tap.
        view_comment_send.setOnClickListener(listener);
    }

    // 设置录音完成回调
    public void setAudioFinishRecorderListener(AudioRecorderButton.AudioFinishRecorderListener listener) {
        // A null listener is ignored, so any earlier listener stays registered.
        if (mAudioRecordButton != null && listener != null){
            mAudioRecordButton.setAudioFinishRecorderListener(listener);
        }
    }

    /**
    *@MethodName : setSwitchListener
    *@Param : [listener]
    *@Return : void
    *@Description :  设置切换按钮监听
    */
    public void setSwitchListener(final View.OnClickListener listener){
        if (listener == null) return;
        // Tapping the switch changes no mode on its own; switching happens only when the listener
        // calls audioShow or editShow. A null listener is ignored.
        mView_switch_iv_btn.setOnClickListener(listener);
    }

    // 返回状态 返回为真则为 当前语音形式
    public boolean isAudio() {
        return isAudio;
    }

    // 显示语音 isAudio 设为 true
    public void audioShow(){
        // The null checks below keep this usable if the layout lacks any of these views.
        isAudio = true;
        if (mAudioRecordButton != null){
            mAudioRecordButton.setVisibility(View.VISIBLE);
        }
        if (view_comment_edit != null){
            view_comment_edit.setVisibility(View.GONE);
            // Hides the keyboard as well, since the edit box it was serving is no longer visible.
            closeKeyboard(view_comment_edit);
        }
        if (mView_remark_bar != null){
            mView_remark_bar.setVisibility(View.GONE);
        }
        if (mView_switch_iv_btn != null){
            mView_switch_iv_btn.setImageResource(R.drawable.icon_jianpan);
        }
    }

    // 显示文本 isAudio 设为 false
    public void editShow(){
        isAudio = false;
        if (mView_switch_iv_btn != null){
            mView_switch_iv_btn.setImageResource(R.drawable.icon_yuyin);
        }
        if (mAudioRecordButton != null){
            mAudioRecordButton.setVisibility(View.GONE);
        }
        if (view_comment_edit != null){
            view_comment_edit.setVisibility(View.VISIBLE);
        }
        if (mView_remark_bar != null){
            mView_remark_bar.setVisibility(View.VISIBLE);
        }
        // As in show, the keyboard request is posted 50 ms later instead of at once;
        // editProfile-style switching here only changes mode and does not open the dialog.
        this.mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(view_comment_edit);
            }
        }, 50L);
    }

    public String getSuggest() {
        // Returns the editor's text as read by StringUtils.getContentText. The mode is not
        // checked, so text typed before switching to audio is still returned.
        return StringUtils.getContentText(view_comment_edit);
    }

    public void clear(){
        view_comment_edit.setText("");
    }

    public void show() {
        isAudio = false;
        if (mAudioRecordButton != null){
            mAudioRecordButton.setVisibility(View.GONE);
        }
        if (view_comment_edit != null){
            view_comment_edit.setVisibility(View.VISIBLE);
        }
        if (mView_remark_bar != null){
            mView_remark_bar.setVisibility(View.VISIBLE);
        }
        if (mView_switch_iv_btn != null){
            mView_switch_iv_btn.setImageResource(R.drawable.icon_yuyin);
        }
        // The mode is reset to text before the dialog opens, so each opening starts with the
        // editor, whatever mode the last one ended in.
        mDialog.show();
        // The keyboard is requested 50 ms after the dialog is shown, not in the same step.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(view_comment_edit);
            }
        }, 50L);
    }

    public void dismiss() {
        closeKeyboard(view_comment_edit);
        mDialog.dismiss();
    }

    /**
     * Makes the view focusable, takes focus if it lacks it and asks the input method to show the
     * keyboard. A null view is ignored, and any exception is only printed.
     */
    public static void showSoftKeyboard(final View view) {
        if (view == null) return;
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
     * 关闭键盘
     *
     * @param mEditText
     */
    public static void closeKeyboard(EditText mEditText) {
        // Clears focus and hides the keyboard for the editor's window. A null editor or a failing
        // lookup ends in the caught exception, which is only printed.
        try {
            mEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *@MethodName : cancel
    *@Param : []
    *@Return : void
    *@Description :  取消语音动作
    */
    public void cancel(){
        // In text mode there is no recording to abandon, so the call is ignored.
        if (!isAudio){ return; }
        if (mAudioRecordButton != null){
            mAudioRecordButton.cancel();
        }
    }
}
