package com.nordalor.dsedu.module.dialog;

import android.app.Dialog;
import android.content.Context;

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
}
