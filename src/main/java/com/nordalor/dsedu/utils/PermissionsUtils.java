/*
 * Explains a runtime permission to the user before it is requested, and shows "go to settings"
 * dialogs after it is refused. hasPermissions fills a non-cancelable bottom sheet with a title and
 * message chosen by the first permission, then reports the user's choice through CallBack; it does
 * not request the permission itself. PermissionsBottomDialog binds to the sheet's
 * BottomSheetBehavior when content is set and opens fully expanded. Each show...Dialog method
 * shows a ConfirmDialog whose confirm button opens this app's details page in system settings.
 */
package com.nordalor.dsedu.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;

public class PermissionsUtils {
    public static final int RC_EXTERNAL_STORAGE = 5;

    /**
     * One of these is called when the user taps the matching button, and onDisagree is also called
     * at once when there is nothing to show.
     */
    public interface CallBack {

        void onAgree();

        void onDisagree();

    }

    public static void hasPermissions(Context mContext, CallBack callBack, String... permissions) {
        // A null permission array or context skips the dialog and counts as refusal.
        if (permissions == null || mContext == null) {
            if (callBack != null) {
                callBack.onDisagree();
            }
            return;
        }

        final PermissionsBottomDialog bottomDialog = new PermissionsBottomDialog(mContext, false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_permissions_apply, null, false);
        // Each button dismisses the sheet before calling back, so the callback can go on to open
        // another dialog or start the system request.
        view.findViewById(R.id.view_tv_permissions_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if (callBack != null) {
                    callBack.onDisagree();
                }
            }
        });
        view.findViewById(R.id.view_tv_permissions_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                if (callBack != null) {
                    callBack.onAgree();
                }
            }
        });
        String title = "";
        String content = "";
        // Only the first permission selects the text. An empty array, or a permission not listed,
        // leaves the title and message empty, and the sheet is still shown.
        if (permissions.length > 0) {
            switch (permissions[0]) {
                case Manifest.permission.READ_PHONE_STATE:
                    title = mContext.getString(R.string.permissions_phone_state_title);
                    content = mContext.getString(R.string.permissions_phone_state_message);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    title = mContext.getString(R.string.permissions_external_storage_title);
                    content = mContext.getString(R.string.permissions_external_storage_message);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    title = mContext.getString(R.string.permissions_external_storage_title);
                    content = mContext.getString(R.string.permissions_write_external_storage_message);
                    break;
                case Manifest.permission.CAMERA:
                    title = mContext.getString(R.string.permissions_camera_title);
                    content = mContext.getString(R.string.permissions_camera_message);
                    break;
            }

        }
        ((TextView) view.findViewById(R.id.view_tv_permissions_title)).setText(title);
        ((TextView) view.findViewById(R.id.view_tv_permissions_message)).setText(content);
        bottomDialog.setContentView(view);
        // With cancel disabled, the back key and outside taps do not close the sheet, so the user
        // has to pick one of the two buttons.
        bottomDialog.setCancelable(false);
        bottomDialog.show();
    }

    /**
     * A bottom sheet that opens expanded and cannot be swiped away. setContentView must run before
     * show, because show uses the behavior found there.
     */
    private static class PermissionsBottomDialog extends BottomSheetDialog {

        private BottomSheetBehavior behavior;

        public PermissionsBottomDialog(Context context, boolean cancelable) {
            super(context, R.style.BottomCommonShareSheetStyle);
            Window win = getWindow();
            // The status bar colour can only be set from API 21, so older devices keep the theme's
            // colour.
            if (win != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                win.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            initialize(view);
            // Resetting to collapsed on dismiss leaves the behavior in a known state if the dialog
            // is shown again.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (behavior != null)
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });

        }

        @Override
        public void show() {
            super.show();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        private void initialize(View view) {
            // BottomSheetDialog puts the content inside a sheet container that is a child of a
            // CoordinatorLayout, so the parent's layout params carry the BottomSheetBehavior. When
            // there is none, the method returns early and the sheet keeps its default handling.
            behavior = (BottomSheetBehavior<View>) ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
            if (behavior == null) return;
            behavior.setHideable(false);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Hideable is false, so this is a fallback: if the sheet is ever hidden, the
                    // dialog is dismissed and the behavior is reset.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        }
    }

    public static void showNotWriteStorageDialog(FragmentActivity mActivity) {
        // Showing a dialog on a finishing or destroyed activity fails, so the method does nothing
        // then. The read-storage and camera variants below use the same guard and layout, and only
        // their message differs.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mActivity);
        builder.setMessageText(mActivity.getString(R.string.no_write_storage_permission))
                .setCancelText(mActivity.getString(R.string.common_cancle))
                .setConfirmText(mActivity.getString(R.string.go_setting))
                .setConfirmListener((v) -> {
                    //打开应用详情页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI names this app, so settings opens its details page, where
                    // the user can grant the permission.
                    intent.setData(Uri.parse("package:" + MainApplication.getInstance().getPackageName()));
                    mActivity.startActivity(intent);
                }).create().show();
    }

    public static void showNotReadStorageDialog(FragmentActivity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mActivity);
        builder.setMessageText(mActivity.getString(R.string.no_read_storage_permission))
                .setCancelText(mActivity.getString(R.string.common_cancle))
                .setConfirmText(mActivity.getString(R.string.go_setting))
                .setConfirmListener((v) -> {
                    //打开应用详情页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + MainApplication.getInstance().getPackageName()));
                    mActivity.startActivity(intent);
                }).create().show();
    }

    public static void showNotCameraDialog(FragmentActivity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mActivity);
        builder.setMessageText(mActivity.getString(R.string.no_camera_permission))
                .setCancelText(mActivity.getString(R.string.common_cancle))
                .setConfirmText(mActivity.getString(R.string.go_setting))
                .setConfirmListener((v) -> {
                    //打开应用详情页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + MainApplication.getInstance().getPackageName()));
                    mActivity.startActivity(intent);
                }).create().show();
    }

}
