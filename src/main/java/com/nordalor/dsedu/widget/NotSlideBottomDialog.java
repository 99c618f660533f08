package com.nordalor.dsedu.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nordalor.dsedu.R;

/**
 * Bottom sheet that opens fully expanded and cannot be dragged or swiped away: it closes only
 * through dismiss (or back). The tapBlank argument is kept for the same constructor shape as
 * {@link BottomDialog}.
 */
public class NotSlideBottomDialog extends BottomSheetDialog {
    private BottomSheetBehavior behavior;

    public NotSlideBottomDialog(Context context, boolean tapBlank) {
        super(context, R.style.BottomSheetStyle);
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
        // The sheet places the view inside a CoordinatorLayout child whose layout params carry
        // the behavior.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (params.getBehavior() instanceof BottomSheetBehavior) {
                behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setHideable(false);
                behavior.setDraggable(false);
            }
        }
        onSheetContainer(parent);
    }

    /**
     * Lets a subclass dress the sheet's container once the content is in place.
     */
    protected void onSheetContainer(ViewGroup container) {
    }

    @Override
    public void show() {
        super.show();
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
