/*
 * Shows an invite panel and lets the user save a snapshot of one of its views to the gallery. The
 * save button goes through a storage-permission check first. Once both storage permissions are
 * held, the view is drawn into a bitmap on the calling thread and written out as a JPEG on a
 * background thread. That bitmap is shared between the background thread and onDestroy, and both
 * lock on the fragment so it is not recycled while it is being saved.
 */
package com.nordalor.dsedu.module.agent;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类描述 ： 邀请代理
 */
public class InviteAgentFragment extends BaseCommonFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * The drawn content of this view becomes the saved image. It is set in initView, so saving
     * needs the view to have been built.
     */
    private View mSaveView;//保存区域

    /**
     * Holds the latest snapshot. Each successful capture replaces it, and onDestroy recycles and
     * clears it.
     */
    private Bitmap mContentQRCode;//二维码

    public static InviteAgentFragment newInstance() {
        return new InviteAgentFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_agent;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.view_btn_know).setOnClickListener(this);
        view.findViewById(R.id.view_btn_go_save_one).setOnClickListener(this);
        mSaveView = view.findViewById(R.id.view_vi_qc_share_contact);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same lock as the background save, so recycling waits until a save in progress
        // has finished.
        synchronized (this) {
            if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                mContentQRCode.recycle();
                mContentQRCode = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_go_save_one:
                requestExternalStorage();
                break;
            case R.id.view_btn_know:
                dismissAllowingStateLoss();
                break;
        }
    }


    private void showImageDialogs(View view) {
        if (getActivity() == null) {
            return;
        }
        String[] popShare = getResources().getStringArray(R.array.picture_save);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(popShare, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (which == 0) {//保存图片
                    requestExternalStorage();
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            builder.show();
        }
    }


    /**
     * EasyPermissions calls this method again once request code 5 is granted, so the save resumes
     * without another tap; this is why onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {

            try {
                // A view with zero width or height makes createBitmap throw. The exception is
                // caught here, and the field keeps its earlier value.
                mContentQRCode = saveViewBitmap(mSaveView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // The bitmap is checked again under the lock because onDestroy may have
                    // recycled it between scheduling and running.
                    synchronized (InviteAgentFragment.this) {
                        if (mContentQRCode != null && !mContentQRCode.isRecycled())
                            try {
                                saveImg(mContentQRCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }
            });
        } else if (!PreferencesUtils.getBoolean(getClass().getSimpleName(), false)) {
            PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                @Override
                public void onAgree() {
                    // Storing true makes later taps skip the explanation and go straight to the
                    // system request in the last branch.
                    PreferencesUtils.saveBoolean(InviteAgentFragment.this.getClass().getSimpleName(), true);
                    EasyPermissions.requestPermissions(InviteAgentFragment.this, "", 5, "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE");
                }

                @Override
                public void onDisagree() {
                    // Declining keeps the flag false, so the explanation appears again on the next
                    // tap.
                    PreferencesUtils.saveBoolean(InviteAgentFragment.this.getClass().getSimpleName(), false);

                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            EasyPermissions.requestPermissions(this, "", 5, "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE");
        }
    }


    public Bitmap saveViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // The white fill gives the image an opaque base wherever the view has no background.
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the save request code 5 leads to the dialog saying storage cannot be written.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated method when the request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }


    private void saveImg(Bitmap bitmap) {
        if (getActivity() == null) {
            return;
        }
        try {
            // The millisecond timestamp gives each save a new file name: "qr_", then the current
            // time in milliseconds, then ".jpg".
            String imageName = "qr_" + System.currentTimeMillis() + ".jpg";
            if (BitmapUtil.saveImageToGallery(getActivity(), bitmap, imageName)) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }


}
