/*
 * Collects a user's real name, ID card number and photos of both sides of the card, then submits
 * them for real-name verification. On start it fetches any existing record and prefills the name
 * field. Tapping a card side stores that side in mSelectImageType and opens a dialog offering
 * camera, gallery or preview; camera and gallery first go through a permission flow. A taken or
 * picked image is compressed and uploaded, and the returned URL is stored for that side and shown.
 * onSubmit requires both URLs plus the typed fields, posts them, broadcasts a
 * RealNameCertificationEvent and closes the screen.
 */
package com.nordalor.dsedu.mvp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.tools.SdkVersionUtils;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.RealNameCertificationEvent;
import com.nordalor.dsedu.image.ImagePreviewActivity;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.Util;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.ImageUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 实名认证
 */
public class NameAuthenticationActivity extends SubjectActivity implements EasyPermissions.PermissionCallbacks,
        View.OnClickListener {

    private static final String TYPE_SUBMIT_STATE = "type_submit_state";

    private ActionBarView mActionBarView;

    /**
     * Starts the screen without a jump type, so initData reads the default 0 and hides the
     * description view.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NameAuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * A value above 0 makes initData show the description view; 0 or a negative value hides it,
     * the same as the plain overload.
     */
    public static void show(Context context, int p_KEY_JUMP_TYPE) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NameAuthenticationActivity.class);
        intent.putExtra("KEY_JUMP_TYPE", p_KEY_JUMP_TYPE);
        context.startActivity(intent);
    }

    private EditText mEdit_agent_name;

    private EditText mEdit_agent_id_card;

    private ImageView mView_agent_id_card_back;

    private ImageView mView_agent_id_card_front;// 身份证正面

    /**
     * Written by onClick before the dialog opens and read by showImageDialogs and showImage, so an
     * upload result is applied to whichever side was tapped last.
     */
    private int mSelectImageType;// 1.正面 2.反面

    /**
     * Filled by showImage with the URL returned by the upload; while empty, onSubmit refuses to
     * send and showImageDialogs uses the plain selection list for this side.
     */
    private String mEmblemUrl;// 正面

    /**
     * Filled by showImage in the same way for the back side; onSubmit also requires it.
     */
    private String mHeadUrl;// 反面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initData runs after initView
        // so getData can write into the name field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_authentication);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,
                0, getString(R.string.common_real_name_authentication), R.color.navigate_tabitem_text);

        initView();
        initData();
    }


    @Override
    protected void onActionBarClicked(int itemId, int arg, Bundle bundle) {
        // Item id 1020 is handled as back navigation; every other id is ignored.
        switch (itemId) {
            case 1020:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the role type of the last fetched record; only getData writes it.
     */
    private int mState;

    @Override
    public void initView() {
        super.initView();
        mEdit_agent_name = (EditText) findViewById(R.id.edit_agent_name);
        mEdit_agent_id_card = (EditText) findViewById(R.id.edit_agent_id_card);
        mView_agent_id_card_back = (ImageView) findViewById(R.id.view_agent_id_card_back);
        mView_agent_id_card_front = (ImageView) findViewById(R.id.view_agent_id_card_front);
        // Each side's frame and its image view both use this activity as click listener, so
        // onClick routes either tap to the same case.
        findViewById(R.id.view_auth_tv_submit).setOnClickListener(this);
        findViewById(R.id.view_fl_card_front).setOnClickListener(this);
        findViewById(R.id.view_fl_card_back).setOnClickListener(this);

        mView_agent_id_card_back.setOnClickListener(this);
        mView_agent_id_card_front.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent p_Intent = getIntent();
        // Without a launch intent the screen closes at once and no fetch is made.
        if (p_Intent == null) {
            this.finish();
            return;
        }
        int p_KEY_JUMP_TYPE = p_Intent.getIntExtra("KEY_JUMP_TYPE", 0);
        // Example: show(context) leaves no extra, so 0 is read and the view is GONE; show(context,
        // 2) reads 2 and makes it VISIBLE.
        findViewById(R.id.view_tv_win_description).setVisibility(p_KEY_JUMP_TYPE <= 0 ? View.GONE : View.VISIBLE);

        // The dialog stays until the fetch completes or fails; onNext runs before onComplete, so
        // the name is filled while the dialog is still shown.
        showLoadingDialog();

        CommApiWrapper.getInstance().getRealNameInfo(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<VerifiedItem>>() {

                    @Override
                    public void onSubscribe(final Disposable p_Disposable) {
                        mCompositeDisposable.add(p_Disposable);
                    }

                    @Override
                    public void onNext(final Optional2<VerifiedItem> optional) {
                        // The wrapped item may be null here; getData returns early in that case
                        // and leaves the form as it is.
                        VerifiedItem p_AuthenticationDetailBean = optional.getIncludeNull();
                        getData(p_AuthenticationDetailBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * A null record leaves everything untouched; the role type is still stored when the entity is
     * null, but only a non-empty real name is copied into the form.
     */
    private void getData(VerifiedItem p_Bean) {
        if (p_Bean == null) {
            return;
        }
        mState = p_Bean.getRoleType();
        VerifiedItem.EntityBean p_AuthenticationDetailBean = p_Bean.getEntity();
        if (p_AuthenticationDetailBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(p_AuthenticationDetailBean.getRealName())) {
            mEdit_agent_name.setText(p_AuthenticationDetailBean.getRealName());
            // Puts the cursor after the prefilled text instead of at its start.
            mEdit_agent_name.setSelection(mEdit_agent_name.length());
        }
    }

    /**
     * Returns the trimmed text, or "" when the field or its text is null, so a name made only of
     * spaces fails the emptiness checks in onSubmit.
     */
    private String getContent(EditText p_EditText) {
        if (p_EditText == null) {
            return "";
        }
        Editable p_Editable = p_EditText.getText();
        if (p_Editable != null) {
            return p_Editable.toString().trim();
        }
        return "";
    }

    private void onSubmit() {
        // Checks run in a fixed order of name, card number, front photo and back photo; the first
        // missing one shows its toast and stops, so nothing is sent until all four are present.
        String strName = getContent(mEdit_agent_name);
        if (TextUtils.isEmpty(strName)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }
        String strCard = getContent(mEdit_agent_id_card);
        if (TextUtils.isEmpty(strCard)) {
            Utils.showToast(R.string.info_edit_card);
            return;
        }
        if (TextUtils.isEmpty(mEmblemUrl)) {
            Utils.showToast(R.string.upload_card_front_photo);
            return;
        }
        if (TextUtils.isEmpty(mHeadUrl) ) {
            Utils.showToast(R.string.upload_card_reverse_photo);
            return;
        }

        Map<String, String> p_HashMap = new HashMap<String, String>();

        // The request carries the current user id together with the form values under these keys.
        p_HashMap.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        if (!TextUtils.isEmpty(strName)) {
            p_HashMap.put("realName", String.valueOf(strName));
        }
        if (!TextUtils.isEmpty(strCard)) {
            p_HashMap.put("idCardNo", strCard);
        }
        if (!TextUtils.isEmpty(mEmblemUrl)) {
            p_HashMap.put("identityEmblemImage", mEmblemUrl);
        }
        if (!TextUtils.isEmpty(mHeadUrl)) {
            p_HashMap.put("identityHeadImage", mHeadUrl);
        }
        showLoadingDialog("");
        // On success the dialog closes, a RealNameCertificationEvent goes out on RxFlowableBus for
        // other listeners, and the screen finishes; on error only the dialog closes, so the filled
        // form stays for another attempt.
        CommApiWrapper.getInstance().addRealNameInfo(p_HashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {

                    @Override
                    public void onSubscribe(final Disposable p_Disposable) {
                        mCompositeDisposable.add(p_Disposable);
                    }

                    @Override
                    public void onNext(final Optional2<Object> myCommissionsBean) {
                        dismissLoadingDialog(true);
                        RxFlowableBus.getInstance().post(new RealNameCertificationEvent());
                        NameAuthenticationActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the compressed copy made by setIcon so deleteCacheImage can remove it after the upload
     * ends.
     */
    private File mCacheFile;// 缓存图片文件

    /**
     * Used both as the permission request code and as the camera launch code, so onActivityResult
     * matches camera results against this same value.
     */
    private static final int RC_CAMERA_PERM = 0x03;//相机权限

    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void requestCamera() {
        // With permission held the camera opens directly. Otherwise a flag keyed by the class's
        // simple name decides whether PermissionsUtils shows its own prompt first; agreeing stores
        // true and asks the system, declining stores false so the prompt appears again next time.
        // Once the permission is granted, EasyPermissions calls this annotated method again, which
        // now finds the permission and opens the camera.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            toOpenCamera();
        } else {
            if (!PreferencesUtils.getBoolean(this.getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(NameAuthenticationActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(NameAuthenticationActivity.this, "", RC_CAMERA_PERM,
                                Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(NameAuthenticationActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.CAMERA);
            } else {
                EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM,
                        Manifest.permission.CAMERA);
            }
        }
    }

    private static final int RC_READ_EXTERNAL_STORAGE = 0x05;

    @AfterPermissionGranted(RC_READ_EXTERNAL_STORAGE)
    public void requestExternalStorage2() {
        // Same flow as requestCamera for read and write storage, with its flag key suffixed by
        // "_read"; when granted it opens the picker limited to one image and passes the chosen
        // path to setIcon.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureOptions options = new PictureOptions.Builder()
                    .setPictureCount(1)
                    .setCallback(new PictureOptions.Callback() {
                        @Override
                        public void ImageSelected(String[] paths) {
                            // With a count of 1 set above, only the first path is read.
                            String path = paths[0];
                            setIcon(path);
                        }
                    })
                    .build();
            PictureSelectionActivity.show(this,options);
        } else {
            if (!PreferencesUtils.getBoolean(this.getClass().getSimpleName() + "_read", false)) {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(NameAuthenticationActivity.this.getClass().getSimpleName() + "_read", true);
                        EasyPermissions.requestPermissions(NameAuthenticationActivity.this, "", RC_READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(NameAuthenticationActivity.this.getClass().getSimpleName() + "_read", false);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(this, "", RC_READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        // A denial shows a dialog matching the request code; codes other than the two used here
        // are ignored.
        if (requestCode == RC_CAMERA_PERM) {
            PermissionsUtils.showNotCameraDialog(this);
        } else if (requestCode == RC_READ_EXTERNAL_STORAGE) {
            PermissionsUtils.showNotReadStorageDialog(this);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(final String permission) {
        // Answers false for every permission, whatever the system state.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsDenied and the
        // re-run of the @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, NameAuthenticationActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera results are handled here; gallery picks come back through the
        // PictureOptions callback instead.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == RC_CAMERA_PERM) {
            if (mCamImageName == null) {
                return;
            }
            // On Android Q and later mCamImageName already holds the content Uri string and is
            // passed on as is; earlier versions resolve the name under the app's external Pictures
            // directory and take its path only if that file exists.
            if (SdkVersionUtils.checkedAndroid_Q()) {
                path = mCamImageName;
            }else {
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), mCamImageName);
                if (file.exists()) {
                    path = file.getPath();
                }
            }
            setIcon(path);
        }
    }

    /**
     * 压缩并上传图片
     */
    private void setIcon(final String path) {
        // The loading dialog stays up until the upload reports a result or an error. Compression
        // runs on the io scheduler, the resulting file is turned into a multipart upload by
        // flatMap, and the callbacks end on the main thread because showImage changes views.
        showLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                File cacheFile;
                try {
                    // The timestamp suffix gives each compressed copy its own name, for example
                    // IMG_ followed by the current milliseconds.
                    String fileName = "IMG_" + System.currentTimeMillis();
                    cacheFile = BitmapUtil.compressImage(path, fileName);
                    mCacheFile = cacheFile;
                } catch (Exception e2) {
                    // When compression throws, the original image is uploaded instead, and
                    // mCacheFile keeps whatever value it already had.
                    cacheFile = new File(path);
                }
                // A null result from compressImage ends the stream with an error, which onError
                // handles by closing the dialog.
                if (cacheFile == null) {
                    if (!e.isDisposed()) {
                        e.onError(new Exception("file not found"));
                    }
                    return;
                }
                if (!e.isDisposed()) {
                    e.onNext(cacheFile);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function<File, ObservableSource<Optional2<String>>>() {
            @Override
            public ObservableSource<Optional2<String>> apply(File p_File) throws Exception {
                // The file is sent as a multipart form field named "file", under its own file name
                // and a generic binary media type; the reply carries the stored image URL.
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/octet-stream"), p_File);
                MultipartBody.Part uploadImage = MultipartBody.Part.createFormData("file", p_File.getName(), requestBody);
                return CommApiWrapper.getInstance().picture(uploadImage);
            }
        })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<String> t) {
                        dismissLoadingDialog(true);
                        // showImage decides from mSelectImageType which side receives the URL.
                        showImage(t.getIncludeNull());
                        // The temp file is deleted after a successful upload, and on error as
                        // well.
                        deleteCacheImage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        deleteCacheImage();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示
     */
    private void showImage(String p_Url) {

        // Stores the URL in the field onSubmit checks and loads it into the matching image view; a
        // type other than 1 or 2 drops the URL.
        switch (mSelectImageType) {
            case 1:// 显示正面
                mEmblemUrl = p_Url;
                getImageLoader().load(p_Url)
                        .into(mView_agent_id_card_front);
                break;

            case 2:// 显示反面
                mHeadUrl = p_Url;
                getImageLoader().load(p_Url)
                        .into(mView_agent_id_card_back);
                break;

            default:
                break;
        }
    }

    /**
     * 删除缓存图片
     *
     */
    private void deleteCacheImage() {
        // Any failure while deleting is caught and ignored, so cleanup cannot disturb the upload
        // callbacks.
        try {
            if (mCacheFile != null) {
                if (mCacheFile.exists()) {
                    mCacheFile.delete();
                }
            }
        } catch (Exception e) {

        }
    }

    private String mCamImageName;

    /**
     * 打开拍照
     */
    private void toOpenCamera() {
        // The stored value is what onActivityResult uses to find the photo: a Uri string on
        // Android Q and later, a generated file name before; a null Uri leaves an empty string.
        mCamImageName = null;
        if (SdkVersionUtils.checkedAndroid_Q()) {
            Uri uri = ImageUtil.toOpenCameraQ(this, RC_CAMERA_PERM);
            mCamImageName = uri != null ? uri.toString() : "";
        } else {
            mCamImageName = Util.getSaveImageFullName();
            ImageUtil.toOpenCamera(this, RC_CAMERA_PERM, mCamImageName);
        }
    }

    private void showImageDialogs() {
        String[] dialogsArrays = null;

        // A side that already has an uploaded URL gets the preview selection list; a side without
        // one, or an unset type, gets the plain selection list.
        switch (mSelectImageType){
            case 1:
                if (TextUtils.isEmpty(mEmblemUrl)) {
                    dialogsArrays = getResources().getStringArray(R.array.picture_selection);
                }else {
                    dialogsArrays = getResources().getStringArray(R.array.picture_preview_selection);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(mHeadUrl)) {
                    dialogsArrays = getResources().getStringArray(R.array.picture_selection);
                }else {
                    dialogsArrays = getResources().getStringArray(R.array.picture_preview_selection);
                }
                break;
            default:
                dialogsArrays = getResources().getStringArray(R.array.picture_selection);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(dialogsArrays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Index 0 starts the camera flow, 1 the gallery flow, and 2 previews the uploaded
                // URL of the side that was tapped.
                switch (which) {
                    case 0:
                        requestCamera();
                        break;
                    case 1:
                        requestExternalStorage2();
                        break;
                    case 2:
                        switch (mSelectImageType){
                            case 1:
                                ImagePreviewActivity.show(NameAuthenticationActivity.this,mEmblemUrl,false);
                                break;
                            case 2:
                                ImagePreviewActivity.show(NameAuthenticationActivity.this,mHeadUrl,false);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The cancel button only closes the dialog, because no listener is set.
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    @Override
    public void onClick(View p_View) {
        // Submit runs onSubmit between two log lines; each side's frame and image view set
        // mSelectImageType to 1 for the front or 2 for the back before the dialog opens.
        switch (p_View.getId()) {
            case R.id.view_auth_tv_submit:// 提交

                Logger.d("onSubmit start");
                onSubmit();
                Logger.d("onSubmit end");
                break;

            case R.id.view_fl_card_front:
            case R.id.view_agent_id_card_front:// 身份证正面
                mSelectImageType = 1;
                showImageDialogs();
                break;

            case R.id.view_fl_card_back:
            case R.id.view_agent_id_card_back:// 身份证反面
                mSelectImageType = 2;
                showImageDialogs();
                break;

            default:
                break;
        }
    }
}
