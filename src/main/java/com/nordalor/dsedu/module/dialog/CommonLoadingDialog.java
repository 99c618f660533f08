package com.nordalor.dsedu.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;

/**
 * Dialog on a transparent window showing the given layout; its views can be looked up right
 * after construction.
 */
public class CommonLoadingDialog extends Dialog {

    public CommonLoadingDialog(Context context, int layoutId) {
        super(context, R.style.BaseCommonLoadingDialog);
        setContentView(layoutId);
    }

    /**
     * Shows the common loading dialog with the tips (none when empty), made on first use.
     *
     * @param dialog the dialog shown before, or null
     * @return the dialog, to pass in next time
     */
    public static CommonLoadingDialog show(CommonLoadingDialog dialog, Context context, String tips) {
        if (dialog == null) {
            dialog = new CommonLoadingDialog(context, R.layout.view_common_loading);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        TextView contentTV = dialog.findViewById(R.id.view_tv_common_loading_content);
        if (contentTV != null) {
            contentTV.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
            contentTV.setText(tips);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
