/*
 * Starts the system camera to capture a photo into a chosen destination, from an Activity or a
 * Fragment. The toOpenCamera methods build a File in app storage and pass it as EXTRA_OUTPUT. From
 * Android 7.0 on they use Utils.getFileUri, and before that a plain file Uri. The result comes
 * back to the caller's onActivityResult under the same request code. The toOpenCameraQ variants
 * instead create a media-store image Uri and return it, so the caller must keep that Uri to locate
 * the photo.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.image.Util;

import java.io.File;

public class ImageUtil {

    /**
     * 调用摄像头
     *
     * @param mActivity
     * @param requestCode
     *            请求码
     */
    public static void toOpenCamera(Activity mActivity, int requestCode, String destFileName) {
        // A null activity or a blank file name makes the call a no-op, without a toast.
        if(mActivity == null || TextUtils.isEmpty(destFileName)){
            return;
        }
        // savePath stays empty when Util.hasSDCard() is false, which leads to the toast below and
        // no camera launch.
        String savePath = "";
        if (Util.hasSDCard()) {
            // This variant writes into the app-specific external Pictures directory and creates it
            // if missing. The Fragment variant uses Util.getCameraPath() instead, so the two may
            // place photos in different folders.
            File destDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            savePath = destDir.getAbsolutePath();
        }
        Logger.d("savePath:" + savePath);
        if (TextUtils.isEmpty(savePath)) {
            Utils.showToast("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        // destFileName is used as given, so the caller must rebuild the same path to read the
        // captured photo afterwards.
        File portraitFile = new File(savePath, destFileName);// 创建照片文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 适配Android7.0文件权限
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getFileUri(portraitFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(portraitFile));
        }
        mActivity.startActivityForResult(intent, requestCode); // 启动系统相机
    }

    /**
     * 调用摄像头
     *
     * @param fragment
     * @param requestCode
     *            请求码
     */
    public static void toOpenCamera(Fragment fragment, int requestCode, String destFileName) {
        if (fragment == null || TextUtils.isEmpty(destFileName)) {
            return;
        }
        String savePath = "";
        if (Util.hasSDCard()) {
            savePath = Util.getCameraPath();
            File downloadFile = new File(savePath);
            if (!downloadFile.exists()) {
                downloadFile.mkdirs();
            }
        }
        Logger.d("savePath:" + savePath);
        if (TextUtils.isEmpty(savePath)) {
            Utils.showToast("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        File portraitFile = new File(savePath, destFileName);// 创建照片文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 适配Android7.0文件权限
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getFileUri(portraitFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(portraitFile));
        }
        fragment.startActivityForResult(intent, requestCode);// 启动系统相机
    }

    /**
     * Returns null without launching anything when fragment is null or
     * SdkVersionUtils.checkedAndroid_Q() is false. A null result means the camera was not started.
     */
    public static Uri toOpenCameraQ(Fragment fragment, int requestCode){
        Uri appUri = null;
        if(fragment != null && SdkVersionUtils.checkedAndroid_Q()){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机Intent
            appUri = MediaUtils.createImageUri(MainApplication.getInstance(), null, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, appUri);
            fragment.startActivityForResult(intent, requestCode);// 启动系统相机
        }
        return appUri;
    }
    
    /**
     * Same as the Fragment version, but the result is delivered to the activity.
     */
    public static Uri toOpenCameraQ(Activity mActivity, int requestCode){
        Uri appUri = null;
        if(mActivity != null && SdkVersionUtils.checkedAndroid_Q()){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机Intent
            appUri = MediaUtils.createImageUri(MainApplication.getInstance(), null, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, appUri);
            mActivity.startActivityForResult(intent, requestCode);// 启动系统相机
        }
        return appUri;
    }
}
