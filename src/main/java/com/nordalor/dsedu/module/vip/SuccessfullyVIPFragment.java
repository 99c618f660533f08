/*
 * Dialog that lets the user save a picture of one of its views to the gallery. Tapping the save
 * button, or choosing the first entry in the list built by showImageDialogs, runs
 * requestExternalStorage. That method uses the same preference-gated prompt and EasyPermissions
 * request with code 5 as AnswerServiceFragment. Once the permissions are held, it draws the view
 * into mContentQRCode and a background task saves and recycles a copy. The original stays in the
 * field until onDestroy recycles it.
 */
package com.nordalor.dsedu.module.vip;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
 * @deCode: 恭喜开通VIP
 */
public class SuccessfullyVIPFragment extends BaseCommonFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private View mSaveView;

    /**
     * Keeps the latest capture after the save starts. Because onDestroy recycles it, the
     * background task works on a copy instead.
     */
    private Bitmap mContentQRCode;

    public static SuccessfullyVIPFragment newInstance() {
        return new SuccessfullyVIPFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_successfully_vip;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // getDialog() is non-null only while this fragment is shown as a dialog; this replaces the
        // window's background with the given colour.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));

        view.findViewById(R.id.view_iv_vip_maturity_close).setOnClickListener(this);
        view.findViewById(R.id.view_btn_go_save_one).setOnClickListener(this);
        mSaveView= view.findViewById(R.id.view_vi_qc_share_contact);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
            mContentQRCode.recycle();
            mContentQRCode = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_iv_vip_maturity_close) {
                dismissAllowingStateLoss();
        } else if (id == R.id.view_btn_go_save_one) {
               requestExternalStorage();
        }
    }


    /**
     * Builds a list dialog from R.array.picture_save in which only index 0 starts a save. Any
     * choice dismisses the dialog first, and the negative button closes it with no further action.
     */
    private void showImageDialogs(View view) {
        if (getActivity() == null) {
            return;
        }

        final String[] stringItems = getResources().getStringArray(R.array.picture_save);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (which == 0) {
                    requestExternalStorage();
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        // Showing a dialog for a finishing or destroyed activity would fail, so in that case
        // nothing is shown.
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            builder.show();
        }
    }


    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                // Fails when the view has not been laid out and has zero size; the save then stops
                // with a failure message.
                mContentQRCode = saveViewBitmap(mSaveView);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(R.string.common_failed_to_save_image);
                return;
            }
            // The background task saves its own copy of the capture, so freeing the field does not
            // affect it.
            final Bitmap toSave = mContentQRCode == null ? null
                    : mContentQRCode.copy(mContentQRCode.getConfig(), false);
            // Until the task's finally block runs, both bitmaps are alive, for example 720,000
            // bytes in total for a 300 by 300 capture.
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // toSave is null when mSaveView is null, and then the task does nothing.
                    if (toSave != null) {
                        try {
                            saveImg(toSave);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Frees only the copy, whether saving succeeds or throws; the original
                            // in mContentQRCode stays until onDestroy.
                            toSave.recycle();
                        }
                    }
                }
            });
        } else {
            // Keyed by this class's simple name, so the answer is kept apart from
            // AnswerServiceFragment's. It is false by default, so the prompt appears until the
            // user agrees once, and disagreeing brings it back.
            boolean agreed = PreferencesUtils.getBoolean(getClass().getSimpleName(), false);
            if (!agreed) {
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(SuccessfullyVIPFragment.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(SuccessfullyVIPFragment.this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(SuccessfullyVIPFragment.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(SuccessfullyVIPFragment.this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }


    /**
     * Paints the background drawable, or white when there is none, before drawing the view. A null
     * view gives null, and a view with zero width or height makes createBitmap throw.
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
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A detached fragment returns without saving. Otherwise the file is named qr_ plus the current
     * milliseconds, and a false result or an exception both lead to the failure message.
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
        // Only request code 5 leads to the storage dialog.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions needs the forwarded result to reach the callbacks and rerun
        // requestExternalStorage through its annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        // Every permission is reported as needing no rationale.
        return false;
    }

}
