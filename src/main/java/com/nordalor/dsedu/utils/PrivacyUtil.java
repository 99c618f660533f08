/*
 * Shows the privacy consent dialog, plus a notice dialog that leads into it, and reports the
 * user's choice through IListener. showKnowDialog displays a notice, and dismissing it in any way
 * opens showPopupTipDialog. If consent is already stored in PreferencesUtils, showPopupTipDialog
 * calls onConsent at once; otherwise it shows a dialog that cannot be cancelled, with its links
 * rerouted through MyURLSpan to WebActivity. Consent saves the flag, initialises the SDK and calls
 * onConsent, while cancel calls onCancel and finishes the activity.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;

public class PrivacyUtil {

    /**
     * 弹出dialog提示声明文件
     */
    public static void showPopupTipDialog(final Activity activity, final IListener listener) {
        // A null listener also stops here without showing anything, which matters when
        // showKnowDialog passes its own listener through.
        if (activity == null || listener == null) {
            return;
        }
        // Consent is remembered device-wide, so later launches skip the dialog and go straight to
        // onConsent.
        if (PreferencesUtils.isPrivacyTips()) {
            listener.onConsent();
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog2);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_privacy_tips, null);
        if (view != null) {
            TextView textView = view.findViewById(R.id.view_privacy_tips_message);
            try {
                //内容部分的点击事件
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                //内容
                CharSequence text = textView.getText();
                // Only styled text carries URLSpans; plain text is left as is and its links stay
                // inert.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) textView.getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    // Removing every span stops the original URLSpans from opening a browser. Only
                    // the link spans are re-added below as MyURLSpan, so any other styling from
                    // the layout text is dropped.
                    style.clearSpans();// should clear old spans
                    for (URLSpan url : urls) {
                        MyURLSpan myURLSpan = new MyURLSpan(activity, url.getURL());
                        // Each replacement span covers exactly the start and end of the URLSpan it
                        // replaces, so the clickable ranges stay the same.
                        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(style);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //取消
            view.findViewById(R.id.view_tv_privacy_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only while the activity is alive avoids touching a window whose
                    // activity has already been torn down.
                    if (dialog != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onCancel();
                    }
                    if (activity != null) {
                        // Declining closes the calling activity after onCancel has run.
                        activity.finish();
                    }
                }
            });
            //同意
            view.findViewById(R.id.view_tv_privacy_consent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    // The flag is saved before the SDK starts, so a failure in initSdk or in the
                    // listener does not bring the dialog back on the next launch.
                    PreferencesUtils.setPrivacyTips(true);
                    MainApplication.getInstance().initSdk();//初始化SDK
                    if (listener != null) {
                        listener.onConsent();
                    }
                }
            });
            view.setBackgroundColor(0);
            // Together with setCanceledOnTouchOutside(false), this means neither the back key nor
            // an outside tap can close the dialog, so the user must press cancel or consent.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(lp);
            }
        }
        // Showing a dialog for a finishing or destroyed activity would fail to attach a window, so
        // it is skipped and neither listener callback fires.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 点击链接跳转页面
     */
    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private Context mContext;

        MyURLSpan(Context context, String url) {
            mUrl = url;
            mContext = context;
        }

        @Override
        public void onClick(View widget) {
            // Any URL containing "privacy.html" opens the privacy policy page; every other URL,
            // including an empty one, opens the user agreement built from
            // HttpRetrofitClient.BASE_URL_DEFAULT.
            if (!TextUtils.isEmpty(mUrl) && mUrl.contains("privacy.html")) {
                WebActivity.show(mContext, CommonUtil.getPrivacyUrl(), MainApplication.getInstance().getString(R.string.privacy_policy_message));
            } else {//用户协议
                WebActivity.show(mContext, HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getRegistered", MainApplication.getInstance().getString(R.string.user_agreement_messgae));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the default link look with a fixed opaque colour and no underline.
            ds.setColor(0xFF3385FF);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 提示dialog，关闭后弹出隐私声明
     */
    public static void showKnowDialog(final Activity activity, final IListener listener) {
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog2);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_privacy_know, null);
        if (view != null) {
            view.findViewById(R.id.view_tv_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
            view.setBackgroundColor(0);
            // Unlike the consent dialog, this one can be closed with the back key, but not by
            // tapping outside.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            // Runs on every dismissal, whether from the button or the back key, so the consent
            // dialog always follows this notice.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showPopupTipDialog(activity, listener);
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(lp);
            }
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * onConsent fires either at once, when consent is already stored, or after the consent button
     * is tapped. onCancel fires just before the activity is finished.
     */
    public interface IListener {
        void onConsent();

        void onCancel();
    }
}
