/*
 * Shows a poster card with a QR code for a link and offers close, share and save actions. On
 * setup, a worker thread builds the QR bitmap from the argument URL, or from a built-in link when
 * that is empty, and posts it to the image view. The title is set by jump type. Share and save
 * both use one snapshot of the card view, cached in mContentQRCode and made only once the QR
 * bitmap exists. Share sends the snapshot through Umeng to WEIXIN. Save first checks storage
 * permissions through EasyPermissions, and a denial offers the app's settings page.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.QRCodeUtil;
import com.nordalor.dsedu.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Describe:学校海报
 */
public class SchoolPosterFragment extends BaseCommonFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final int RC_EXTERNAL_STORAGE = 4;

    /**
     * A Handler built with no argument uses the looper of the thread constructing the fragment; it
     * carries the QR bitmap back to that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Written on the worker thread and read on the UI thread; it stays null until QR generation
     * succeeds.
     */
    private Bitmap mCodeBitmap;
    /**
     * Snapshot of the whole card, built once and reused by both share and save.
     */
    private Bitmap mContentQRCode;

    //二维码跳转的连接
    private String mUrl;

    //跳转类型 1:累计积分 2:家委会组织
    private int mJumpType;

    private TextView mView_tv_vip_maturity_title;
    private ImageView mView_iv_school_qccode;
    private CardView mView_iv_card_content;

    /**
     * The argument keys must match the ones read in onCreate.
     */
    public static SchoolPosterFragment newInstance(int jumpType,String url) {
        SchoolPosterFragment fragment = new SchoolPosterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", jumpType);
        bundle.putString("key_jump_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mUrl = arguments.getString("key_jump_url");
            mJumpType = arguments.getInt("KEY_JUMP_TYPE");
        }

    }

    @Override
    protected void initData() {
        // The cast requires ic_qc_code_logo to resolve to a BitmapDrawable; its bitmap is handed
        // to the QR generator as the logo.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_qc_code_logo);
        // The same pixel size is used for width and height, so the code is square.
        final int size = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_280);
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = null;
                    if (drawable != null) {
                        bitmap = drawable.getBitmap();
                    }
                    // Exceptions from QR generation are only printed, leaving mCodeBitmap null;
                    // the image view then stays empty and both actions report that the image is
                    // still loading.
                    final String urlPath = !TextUtils.isEmpty(mUrl) ? mUrl : "https://www.poster-host.example/yc-pc/";
                    mCodeBitmap = QRCodeUtil.createQRCodeBitmap(urlPath, size, size,
                            "UTF-8", "H", "1",
                            Color.BLACK, Color.WHITE,
                            bitmap, 0.2f, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // View updates are posted to the UI thread because this block runs on
                            // the worker thread.
                            if (mCodeBitmap != null) {

                                try {
                                    mView_iv_school_qccode.setImageBitmap(mCodeBitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });

        // This runs without waiting for the QR bitmap and needs initView to have assigned the
        // title view. Jump types other than 1 and 2 keep the layout's own title.
        if (mJumpType == 1) {
            mView_tv_vip_maturity_title.setText("扫一扫二维码\n直接申请成为班级负责人");
        } else if (mJumpType == 2) {
            mView_tv_vip_maturity_title.setText("扫一扫二维码\n直接申请加入班级");
        }
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.view_iv_vip_maturity_close).setOnClickListener(this);
        view.findViewById(R.id.view_ll_wechat).setOnClickListener(this);
        view.findViewById(R.id.view_ll_wechat_friends).setOnClickListener(this);
        mView_iv_card_content = view.findViewById(R.id.view_iv_card_content);
        mView_iv_school_qccode = view.findViewById(R.id.view_iv_school_qccode);
        mView_tv_vip_maturity_title = view.findViewById(R.id.view_tv_vip_maturity_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_iv_vip_maturity_close:
                dismissAllowingStateLoss();
                break;
            case R.id.view_ll_wechat_friends:
                requestExternalStorage();
                break;
            case R.id.view_ll_wechat:
                // Sharing needs the QR bitmap first, otherwise the snapshot would hold a card
                // without a code.
                if(mCodeBitmap == null){
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }
                try {
                    // Once taken, the snapshot is reused for every later share and save, even if
                    // the card changes.
                    if (mContentQRCode == null) {
                        mContentQRCode = saveViewBitmap(mView_iv_card_content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mContentQRCode == null){
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }
                // Checks that the WEIXIN client is installed before building the share. The image
                // is also used as its own thumbnail.
                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
                } else {
                    try {
                        UMImage umImage = new UMImage(getActivity(), mContentQRCode);
                        umImage.setThumb(umImage);
                        new ShareAction(getActivity())
                                .withMedia(umImage)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(new CustomShareListener())
                                .share();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_poster;
    }

    /**
     * EasyPermissions calls this method again after both permissions are granted, so the save
     * continues without a second tap.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Have permission, save the poster
            try {
                // With no QR bitmap yet, no snapshot is made, and neither a save nor a toast
                // happens.
                if (mCodeBitmap != null && mContentQRCode == null) {
                    mContentQRCode = saveViewBitmap(mView_iv_card_content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mContentQRCode != null) {
                // Writing to the gallery runs on a worker thread to keep file work off the UI
                // thread.
                AppOperator.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mContentQRCode != null) {
                            saveImg(mContentQRCode);
                        }
                    }
                });
            }
        } else {
            // Ask for the storage permissions
            EasyPermissions.requestPermissions(this, "",
                    RC_EXTERNAL_STORAGE, perms);
        }
    }

    /**
     * 把一个view转成bitmap
     */
    public Bitmap saveViewBitmap(View view) {

        if (view == null) {
            return null;
        }

        // Bitmap.createBitmap throws for zero width or height, such as a view not yet laid out;
        // callers catch this and leave the snapshot null.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到到相册
     */
    private void saveImg(Bitmap bitmap) {
        if (getActivity() == null)
            return;
        try {
            // The millisecond timestamp keeps each saved file name distinct.
            String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
            // A false result and an exception both end in the same failure toast.
            if (BitmapUtil.saveImageToGallery(getActivity(), bitmap, fileName)) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(R.string.common_failed_to_save_image);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 取消授权处理
        if (requestCode == RC_EXTERNAL_STORAGE && getActivity() != null && !getActivity().isFinishing() && !
                getActivity().isDestroyed()) {

            new ConfirmDialog.Builder(getActivity())
                    .setMessageText(getString(R.string.no_open_storage_permission))
                    .setCancelText(getString(R.string.common_cancle))
                    .setConfirmText(getString(R.string.go_setting))
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //打开权限设置
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", view.getContext().getPackageName(), null)));
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String s) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the annotated retry.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    /**
     * Every callback is empty, so share start, result, error and cancel produce no feedback.
     */
    private static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }
}
