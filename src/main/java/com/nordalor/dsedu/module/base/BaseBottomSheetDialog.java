/*
 * Bottom sheet dialog fragment that opens fully expanded at a height chosen by getHeight, which
 * defaults to the screen height. On each onStart it finds the sheet container in the dialog and
 * resizes it. It then exposes the sheet's BottomSheetBehavior through the public behavior field.
 * Subclasses can override getHeight to choose a different size.
 */
package com.nordalor.dsedu.module.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nordalor.dsedu.R;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Null until onStart finds the sheet view; it is set again on every onStart.
     */
    public BottomSheetBehavior behavior;

    private FrameLayout bottomSheet;

    @Override
    public void onStart() {
        super.onStart();
        // BottomSheetDialogFragment builds a BottomSheetDialog by default, which makes this cast
        // hold.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The same value is used for the container height and the peek height, so a collapsed
            // sheet still shows its full height.
            layoutParams.height =   getHeight();
            bottomSheet.setLayoutParams(layoutParams);
            //初始为展开状态
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getHeight());

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true); //可取消
    }

    /**
     * Returns the display's height in pixels; override to size the sheet differently.
     */
    protected int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @Override
    public int getTheme() {
        // Applies the shared CommonSheetStyle to every sheet dialog built from this class.
        return R.style.CommonSheetStyle;

    }

}
