/*
 * A BottomSheetDialog themed with CommonSheetStyle that expands fully on show and collapses its
 * sheet again when it is hidden or dismissed. setContentView(View) looks up the sheet's
 * BottomSheetBehavior and wires the callbacks. show depends on that lookup, so content must go
 * through this overload first. The status bar is made transparent from API 21.
 */
package com.nordalor.dsedu.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nordalor.dsedu.R;

public class CommonBottomDialog extends BottomSheetDialog {
    private BottomSheetBehavior behavior;

    public CommonBottomDialog(Context context, boolean tapBlank) {
        super(context, R.style.CommonSheetStyle);
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Runs after super.setContentView, because only then is the view inside the container
        // whose layout params hold the behavior.
        initialize(view);
        // This replaces any dismiss listener set earlier, and a listener set later by a caller
        // would replace it in turn.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initialize(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // The sheet container is a CoordinatorLayout child, so its params carry the behavior; a
        // null behavior leaves the sheet without the hide callback.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        behavior = (BottomSheetBehavior) params.getBehavior();
        if (behavior == null) {
            return;
        }
        // addBottomSheetCallback appends, so each setContentView call registers one more callback.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // A swipe down to STATE_HIDDEN dismisses the dialog, and the collapse
                    // afterwards keeps the hidden state from carrying into the next show.
                    dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // unused
            }
        });
    }
}
