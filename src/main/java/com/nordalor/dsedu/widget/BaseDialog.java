/*
 * Base for bottom-anchored dialogs whose layout and view binding come from subclasses. Both
 * constructors assign mContext, set the content view from getLayoutId, then call initView. Because
 * this happens during construction, it runs before any subclass field initialiser or constructor
 * body. onStart then sizes the window to the screen width and getHeight, anchors it at the bottom,
 * and applies the getWindowAnim animation, a transparent background and a half dim.
 */
package com.nordalor.dsedu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.nordalor.dsedu.R;

public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(getLayoutId());
        initView();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window mWindow = getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.windowAnimations = getWindowAnim();

        // 将Alert_dialog背景置空
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        // Window 宽 高设置
        mLayoutParams = mWindow.getAttributes();
        // Width is the full screen width in pixels; height is wrap content unless a subclass
        // overrides getHeight.
        mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = getHeight();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.dimAmount = 0.5f;
        mWindow.setAttributes(mLayoutParams);
    }

    protected int getWindowAnim() {
        return R.style.dialog_style_bottom_in;
    }

    protected int getHeight(){
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
