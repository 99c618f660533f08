/*
 * A bottom sheet dialog for share choices. setContentView finds the sheet container that holds the
 * content, makes it transparent and keeps its BottomSheetBehavior. show expands the sheet fully,
 * and a dismiss sets it back to collapsed.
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

/**
 * Bottom sheet for the share and upload choices: it opens expanded, on a transparent sheet so
 * the content's own background shows, and a swipe down dismisses it.
 */
public class ShareBottomDialog extends BottomSheetDialog {
    /**
     * Null until setContentView finds a BottomSheetBehavior; show and the dismiss listener both
     * check for it.
     */
    private BottomSheetBehavior behavior;

    public ShareBottomDialog(Context context, boolean tapBlank) {
        super(context, R.style.CommonSheetStyle);
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor exists only from API 21, hence the version check.
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The container the superclass placed the view into; without one there is nothing to
        // adjust.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }
        // A transparent container lets the content's own background, such as rounded corners, show
        // as drawn.
        parent.setBackgroundColor(Color.TRANSPARENT);
        if (parent.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (params.getBehavior() instanceof BottomSheetBehavior) {
                behavior = (BottomSheetBehavior) params.getBehavior();
            }
        }
        // A dialog keeps a single dismiss listener, so a caller's later setOnDismissListener
        // replaces this reset.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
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
        // Expanding after super.show opens the sheet at full height instead of at its peek height.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
