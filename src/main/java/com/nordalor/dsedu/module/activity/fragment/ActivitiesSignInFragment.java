/*
 * Shows a sign-in QR code for one activity and lets the user save it to the gallery. initData
 * builds a sign-in link from the activity id in the arguments and the current user id, then
 * encodes it into a QR bitmap on a background thread and posts the bitmap to the image view
 * through the lifecycle handler. The save button goes through an EasyPermissions storage check
 * with request code 5. Once the permissions are granted, the image view is drawn into a new bitmap
 * on the calling thread and written to the gallery on a background thread, with a toast for the
 * result. Bitmaps kept in fields are recycled in onDestroy.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.QRCodeUtil;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.LifecycleHandler;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ActivitiesSignInFragment extends BasicUpgradeFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Written on the background thread in initData and read on the main thread in the posted
     * Runnable.
     */
    private Bitmap mCodeBitmap;
    /**
     * Bundle.getInt gives 0 when the key is absent, so that id goes into the link.
     */
    private int mRid;
    private ImageView mSaveView;
    /**
     * Tied to the fragment's lifecycle; used to bring the encoded QR bitmap back to the main
     * thread.
     */
    private Handler mHandler = new LifecycleHandler(this);
    //保存的二维码
    private Bitmap mContentQRCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRid = bundle.getInt("key_jump_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activities_sign_in;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mSaveView = (ImageView) findView(R.id.view_iv_save_img);
        findView(R.id.view_btn_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The pixel size from dp_150 is used for both width and height of the code.
        int bitmapSize = mContext.getResources().getDimensionPixelSize(R.dimen.dp_150);
        // The first placeholder takes mRid and the second takes the user id.
        final String url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/sign_s/rid/%1$s/uid/%2$s", mRid, AccountUtils.getUserId());
        Logger.d(url);
        // QR encoding runs off the main thread.
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String charset = "UTF-8";
                    // 容错级别
                    String errorCorrectionLevel = "H";
                    // 二维码边距可选值
                    String version = "1";
                    // Any exception leaves mCodeBitmap as it was, null on first load, so the image
                    // view is left empty.
                    mCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, bitmapSize, bitmapSize,
                            charset, errorCorrectionLevel,
                            version, Color.BLACK,
                            Color.WHITE, null, 0.2F, null);
                } catch (Exception e) {
                }
                //显示数据
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successfully encoded bitmap is shown.
                        if (mCodeBitmap != null) {
                            mSaveView.setImageBitmap(mCodeBitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bitmaps held in fields are recycled when the fragment is destroyed. Nulling them keeps a recycled
        // bitmap from being reused.
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
        if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
            mContentQRCode.recycle();
            mContentQRCode = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.view_btn_save:
                // Saving always goes through the permission check first.
                requestExternalStorage();
                break;
        }
    }

    /**
     * EasyPermissions calls this method again after request code 5 is granted, so the save runs
     * without a second tap.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        // Both storage permissions are needed before a snapshot is taken.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Bitmap snapshot = null;
            try {
                // The view is drawn on the calling thread; if drawing fails, snapshot stays null
                // and the background task saves nothing.
                snapshot = saveViewBitmap(mSaveView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap contentQRCode = snapshot;
            // Only the file write runs on the background thread.
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (contentQRCode != null) {
                        try {
                            saveImg(contentQRCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // A per-class preference flag decides the path: while it is false, the explanation
            // dialog from PermissionsUtils comes first, and agreeing stores true before the system
            // request. Disagreeing stores false, so the dialog appears again next time; once the
            // flag is true, the system request is made directly.
            if (!PreferencesUtils.getBoolean(getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(ActivitiesSignInFragment.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(ActivitiesSignInFragment.this,
                                "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(ActivitiesSignInFragment.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(this,
                        "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Draws the background drawable, or a white fill when there is none, and then the view itself
     * into a bitmap of the view's current size in ARGB_8888; a view not yet laid out has zero
     * size, and createBitmap then throws, which the caller catches.
     */
    public Bitmap saveViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    //保存图片
    private void saveImg(Bitmap bitmap) {
        // Returns early without a toast when the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        try {
            // The current millisecond time in the name gives each save a new file.
            String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
            boolean result = BitmapUtil.saveImageToGallery(getActivity(), bitmap, fileName);
            if (result) {
                Utils.showToast(com.nordalor.dsedu.R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(com.nordalor.dsedu.R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(com.nordalor.dsedu.R.string.common_failed_to_save_image);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial of the save request shows the dialog explaining that storage cannot be written.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions run the granted or denied callbacks and the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        // Reports that no rationale is needed for any permission.
        return false;
    }
}
