/*
 * Shows a remote image in an ImageView and, when the save button is tapped, writes a picture of
 * that view to the gallery. requestExternalStorage is the single entry point. With both storage
 * permissions held, it draws the view into a bitmap on the calling thread and hands it to a
 * background task that saves and then recycles it. Otherwise a preference-gated PermissionsUtils
 * prompt leads to an EasyPermissions request with code 5, and @AfterPermissionGranted(5) makes
 * EasyPermissions call the method again once the permissions are granted.
 */
package com.nordalor.dsedu.module.vip;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AnswerServiceFragment extends BasicUpgradeFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Holds a capture only between drawing it and handing it off. requestExternalStorage clears it
     * before starting the background task, so onDestroy cannot recycle a bitmap that is still
     * being written.
     */
    private Bitmap mContentQRCode;

    /**
     * This is both the Glide target and the view that gets captured, so a save records whatever
     * image Glide has drawn into it at that moment.
     */
    private ImageView mShareView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_success;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
        findView(R.id.view_tv_save).setOnClickListener(this);
        mShareView=findView(R.id.view_vi_qc_share_contact);
        Glide.with(this).load("https://assets.example/static/cloud.png")
                .into(mShareView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A capture still held in the field is freed here; a capture handed to a save is freed
        // once that save ends.
        if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
            mContentQRCode.recycle();
            mContentQRCode = null;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.view_tv_save) {
            requestExternalStorage();
        }
    }


    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                // Throws if the view has no size yet, because a bitmap of zero width or height
                // cannot be created; the save then stops with a failure message.
                mContentQRCode = saveViewBitmap(mShareView);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(R.string.common_failed_to_save_image);
                return;
            }
            final Bitmap capture = mContentQRCode;
            // From here the background task owns the bitmap, and its finally block recycles it
            // whether saveImg succeeds or throws.
            mContentQRCode = null;
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // The capture is null only when mShareView is null; then nothing is saved and
                    // no message is shown.
                    if (capture != null) {
                        try {
                            saveImg(capture);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            capture.recycle();
                        }
                    }
                }
            });
        } else {
            // The flag is keyed by this class's simple name and defaults to false, so the prompt
            // appears until the user agrees once. After that, taps go straight to the system
            // request, while disagreeing brings the prompt back next time.
            boolean agreed = PreferencesUtils.getBoolean(getClass().getSimpleName(), false);
            if (!agreed) {
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(AnswerServiceFragment.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(AnswerServiceFragment.this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(AnswerServiceFragment.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(AnswerServiceFragment.this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

    }


    /**
     * Returns a bitmap the size of the view, so a 300 by 300 view takes 360,000 bytes at four
     * bytes per ARGB_8888 pixel. The background or plain white is painted first and the view is
     * drawn over it; a null view gives null.
     */
    public Bitmap saveViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // Filling white gives any area the view leaves transparent a fixed colour in the saved
            // image.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Names the file qr_ followed by the current time in milliseconds, so repeated saves get
     * distinct names. A false result and an exception both end in the failure message, and a
     * detached fragment returns without saving.
     */
    private void saveImg(Bitmap bitmap) {
        if (getActivity() == null) {
            return;
        }
        try {
            String ImagePath = "qr_"+System.currentTimeMillis()+".jpg";
            if (BitmapUtil.saveImageToGallery(getActivity(), bitmap, ImagePath)) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 5, the one requestExternalStorage uses, leads to
        // PermissionsUtils.showNotWriteStorageDialog.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the callbacks below and rerun the method
        // annotated with code 5.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }
}
