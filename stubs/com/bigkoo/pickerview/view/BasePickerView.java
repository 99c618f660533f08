package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Stand-in for Android-PickerView's BasePickerView: the panel of wheels (framework
 * NumberPickers, built in code) under a cancel/confirm bar, or inside the caller's custom
 * layout. It is shown over the host view (setDecorView, by default the activity's content) on
 * a dimmed background, or in its own dialog.
 */
public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    protected final Context mContext;
    protected final LinearLayout mContentContainer;
    /** Where the wheels go: a row under the bar, or a place in the custom layout. */
    protected final LinearLayout mWheelRow;
    private FrameLayout mRootView;
    private Dialog mDialog;
    private OnDismissListener mOnDismissListener;
    private boolean mKeyBackCancelable = true;
    protected View mClickView;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        mContext = options.context;
        mContentContainer = new LinearLayout(mContext);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.setClickable(true);
        mWheelRow = new LinearLayout(mContext);
        mWheelRow.setOrientation(LinearLayout.HORIZONTAL);
        mWheelRow.setGravity(Gravity.CENTER);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(mContext).inflate(options.layoutRes, mContentContainer, false);
            mContentContainer.addView(custom);
            ViewGroup place = null;
            int id = mContext.getResources().getIdentifier("timepicker", "id", mContext.getPackageName());
            if (id != 0 && custom.findViewById(id) instanceof ViewGroup) {
                place = custom.findViewById(id);
            } else if (custom instanceof ViewGroup) {
                place = (ViewGroup) custom;
            }
            if (place != null) {
                place.addView(mWheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            mContentContainer.addView(createTopBar());
            mContentContainer.addView(mWheelRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        if (options.isDialog) {
            FrameLayout dialogView = new FrameLayout(mContext);
            dialogView.addView(mContentContainer, bottom);
            mDialog = new Dialog(mContext);
            mDialog.setContentView(dialogView);
            if (options.isDialogBottom && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            mDialog.setCancelable(options.cancelable);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    notifyDismiss();
                }
            });
        } else {
            mRootView = new FrameLayout(mContext);
            mRootView.setBackgroundColor(options.outSideColor);
            mRootView.addView(mContentContainer, bottom);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOptions.cancelable) {
                        dismiss();
                    }
                }
            });
            mRootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                            && mKeyBackCancelable && isShowing()) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private View createTopBar() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setBackgroundColor(mOptions.bgColorTitle);
        int padding = dp(15);
        TextView cancel = new TextView(mContext);
        cancel.setText("取消");
        cancel.setTextColor(mOptions.textColorCancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(padding, padding / 2, padding, padding / 2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = new TextView(mContext);
        submit.setText("确定");
        submit.setTextColor(mOptions.textColorSubmit);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setPadding(padding, padding / 2, padding, padding / 2);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        bar.addView(cancel);
        // An empty spacer sits between the buttons; the library puts a title text there.
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    /** Hands the current pick to the select listener. */
    protected abstract void onSubmit();

    protected int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Adds one wheel to the wheel row. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker only has text colour and size setters from API 29, so on older devices
        // these wheels keep the platform look, while the library's own wheels take the options on
        // every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mOptions.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mOptions.textSizeContent, mContext.getResources().getDisplayMetrics()));
        }
        mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows the given texts on a wheel and selects index (kept in range). */
    protected static void setWheelItems(NumberPicker wheel, String[] items, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.length - 1));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        wheel.setValue(Math.max(0, Math.min(index, items.length - 1)));
    }

    public void show() {
        show((View) null);
    }

    /**
     * withAnim is ignored, unlike the library, which skips its slide-in animation when it is
     * false.
     */
    public void show(boolean withAnim) {
        show((View) null);
    }

    /** Shows the picker; v is handed back to the select listener. */
    public void show(View v) {
        mClickView = v;
        if (isShowing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        ViewGroup decor = mOptions.decorView;
        if (decor == null && mContext instanceof Activity) {
            decor = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (decor != null) {
            // The panel is added at once with no slide-in animation, unlike the library.
            decor.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRootView.setFocusable(true);
            mRootView.setFocusableInTouchMode(true);
            mRootView.requestFocus();
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return mRootView.getParent() != null;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        // The panel is removed at once with no slide-out animation, unlike the library, and only a
        // shown panel notifies the dismiss listener.
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            notifyDismiss();
        }
    }

    private void notifyDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        mKeyBackCancelable = isCancelable;
        if (mDialog != null) {
            mDialog.setCancelable(isCancelable);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /** The dialog in dialog mode, otherwise null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel holding the bar and wheels (or the custom layout). */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }
}
