/*
 * Shows a trainer's profile passed in through the launching intent and lets the user change each
 * field. Name, phone and introduction edits go to EditPrivateInfoActivity and come back through
 * onActivityResult; service status is picked in a wheel picker. A new photo comes from the camera
 * (then cropped) or from the picture selector, and is uploaded through the presenter, which hands
 * back a URL in onGetImage. Each change is saved by saveInfo as a partial request whose
 * subscription lives in a CompositeDisposable that onDestroy clears.
 */
package com.nordalor.dsedu.personal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.FrontUser;
import com.nordalor.dsedu.data.PrivateInfo;
import com.nordalor.dsedu.databinding.ActivityPrivateTrainerUserinfoBinding;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.ImageCutActivity;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.Util;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.mvp.contract.IndividualContact;
import com.nordalor.dsedu.mvp.presenter.IndividualPresenter;
import com.nordalor.dsedu.personal.bean.EditPrivateInfo;
import com.nordalor.dsedu.personal.bean.ServiceStatusBean;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.ImageUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the MVP view for IndividualPresenter, the click listener for the editable rows, and the
 * EasyPermissions callback for the camera and storage requests.
 */
public class PersonTrainerInfoActivity extends AppCompatActivity implements View.OnClickListener, IndividualContact.View, EasyPermissions.PermissionCallbacks {

    private ActivityPrivateTrainerUserinfoBinding binding;
    private IndividualPresenter mPresenter;
    private PrivateInfo mPrivateInfo;
    /**
     * Copied from the passed PrivateInfo in onCreate and sent as the record id in every edit
     * request; it stays 0 if no info was passed.
     */
    private int id;
    /**
     * Also used as the camera request code in toOpenCamera, so onActivityResult handles the camera
     * result under this same constant.
     */
    private static final int RC_CAMERA_PERM = 1;
    private static final int RC_EDIT_INFO = 2;
    private OptionsPickerView mPvOptions;
    /**
     * Holds a content URI string on Android Q and above, or a bare file name under the app's
     * external pictures directory below Q; null means no capture was started.
     */
    private String mCamImageName;
    protected Dialog mLoadDialog;
    private final CompositeDisposable dispose = new CompositeDisposable();
    /**
     * Backing list for the status picker; it must be filled before showPickerView hands it to
     * setPicker, and getItem maps the picked index back through it.
     */
    private final ArrayList<ServiceStatusBean> serviceStatusBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateTrainerUserinfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is attached before anything else so its callbacks can reach this view as
        // soon as it starts loading.
        mPresenter = new IndividualPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
        ImmersionBar.with(this).titleBarMarginTop(binding.rlTitleBar).statusBarColorInt(Color.WHITE).init();
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read under the same key that start writes; if it is missing, only the back button is
        // wired and every row stays inert.
        mPrivateInfo = getIntent().getParcelableExtra("private_info");
        if (mPrivateInfo != null) {
            id = mPrivateInfo.getId();
            FrontUser frontUser = mPrivateInfo.getFrontUser();
            Glide.with(this).load(mPrivateInfo.getImagePhoto()).into(binding.ivCoverImg);
            if (frontUser != null) {
                binding.tvNickname.setText(frontUser.getNickName());
                binding.tvTrainerId.setText(String.valueOf(frontUser.getId()));
                binding.tvPhone.setText(frontUser.getTel());
            }
            binding.tvUserName.setText(mPrivateInfo.getName());
            String level;
            // Grades 1, 2 and 3 get their own labels; any other value, including 0 or negative,
            // falls through to the last label.
            if (mPrivateInfo.getGrade() == 1) {
                level = "实习";
            } else if (mPrivateInfo.getGrade() == 2) {
                level = "初级";
            } else if (mPrivateInfo.getGrade() == 3) {
                level = "高级";
            } else {
                level = "特级";
            }
            binding.tvLevel.setText(level);
            binding.tvServiceStatus.setText(mPrivateInfo.getServiceStatus() == 1 ? "可服务" : "休息中");
            binding.tvRemainsServiceCount.setText(String.valueOf(mPrivateInfo.getRemainingQuota()));
            StringBuilder sb = new StringBuilder();
            String tag = mPrivateInfo.getServiceTag();
            // Each check is a substring test on the raw tag text, so labels appear in fixed order
            // 1 to 6 whatever the separator; for example "3,1" yields the label for 1 then the
            // label for 3.
            if (tag != null && tag.trim().length() > 0) {
                if (tag.contains("1")) {
                    sb.append("亲子关系，");
                }
                if (tag.contains("2")) {
                    sb.append("孩子网瘾，");
                }
                if (tag.contains("3")) {
                    sb.append("孩子厌学，");
                }
                if (tag.contains("4")) {
                    sb.append("抑郁症，");
                }
                if (tag.contains("5")) {
                    sb.append("婚姻家庭，");
                }
                if (tag.contains("6")) {
                    sb.append("其他，");
                }
            }
            String content = sb.toString();
            // Every label ends with a full-width comma, so dropping the last character removes
            // only the trailing one; with "1,3" the two-label text loses its final comma.
            if (content.length() > 0) {
                binding.tvServiceLabel.setText(content.substring(0, content.length() - 1));
            }
            binding.tvRemark.setText(mPrivateInfo.getIntroduce());
            binding.ivCoverImg.setOnClickListener(this);
            binding.tvUserNameText.setOnClickListener(this);
            binding.tvPhoneText.setOnClickListener(this);
            binding.tvServiceStatusText.setOnClickListener(this);
            binding.tvServiceLabelTexts.setOnClickListener(this);
            binding.tvRemark.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Guards against clicks when no info was passed, because the branches below read
        // mPrivateInfo directly.
        if (mPrivateInfo == null) {
            return;
        }
        if (v.getId() == R.id.iv_cover_img) {
            showImageDialogs();
        } else if (v.getId() == R.id.tv_user_name_text) {
            EditPrivateInfo info = new EditPrivateInfo();
            info.setTitle("编辑姓名");
            info.setId(id);
            // The name is taken from the view rather than the model, so a name already changed
            // through onActivityResult is what the editor opens with.
            info.setName(binding.tvUserName.getText().toString());
            EditPrivateInfoActivity.start(this, info, RC_EDIT_INFO);
        } else if (v.getId() == R.id.tv_phone_text) {
            EditPrivateInfo info = new EditPrivateInfo();
            info.setTitle("编辑手机");
            info.setId(id);
            info.setTel(mPrivateInfo.getTel());
            EditPrivateInfoActivity.start(this, info, RC_EDIT_INFO);
        } else if (v.getId() == R.id.tv_service_status_text) {
            // The picker is built only once; the two options are filled first because
            // showPickerView binds the list, and index 0 means rest and index 1 means available.
            if (mPvOptions == null) {
                serviceStatusBeans.clear();
                serviceStatusBeans.add(new ServiceStatusBean(0, "休息"));
                serviceStatusBeans.add(new ServiceStatusBean(1, "可服务"));
                showPickerView();
            }
            mPvOptions.show();
        } else if (v.getId() == R.id.tv_remark) {
            EditPrivateInfo info = new EditPrivateInfo();
            info.setTitle("编辑个人简介");
            info.setId(id);
            info.setIntroduce(mPrivateInfo.getIntroduce());
            EditPrivateInfoActivity.start(this, info, RC_EDIT_INFO);
        }
    }

    /**
     * Builds a partial update: id is always sent, and each other field only when set, with a
     * service status of -1 treated as unchanged, so one request can change a single field without
     * clearing the rest.
     */
    private void saveInfo(EditPrivateInfo info) {
        HashMap<String, String> body = new HashMap<>();
        body.put("id", String.valueOf(info.getId()));
        if (info.getTel() != null) {
            body.put("tel", info.getTel());
        }
        if (info.getName() != null) {
            body.put("name", info.getName());
        }
        if (info.getImagePhoto() != null) {
            body.put("imagePhoto", info.getImagePhoto());
        }
        if (info.getIntroduce() != null) {
            body.put("introduce", info.getIntroduce());
        }
        if (info.getServiceStatus() != -1) {
            body.put("serviceStatus", String.valueOf(info.getServiceStatus()));
        }

        // The request runs on the io scheduler and its result is delivered on the main thread;
        // keeping the subscription in dispose lets onDestroy cancel it before callbacks touch the
        // views.
        dispose.add(CommApiWrapper.getInstance()
                .editPrivateInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only photo and status changes are reflected here; name, phone and
                        // introduction edits are shown from the editor's result in
                        // onActivityResult instead.
                        if (info.getImagePhoto() != null) {
                            Glide.with(PersonTrainerInfoActivity.this).load(info.getImagePhoto()).into(binding.ivCoverImg);
                        } else if (info.getServiceStatus() != -1) {
                            binding.tvServiceStatus.setText(info.getServiceStatus() == 1 ? "可服务" : "休息中");
                        }
                        Toast.makeText(PersonTrainerInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(PersonTrainerInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Entry point for other screens; the info goes under the key onCreate reads.
     */
    public static void start(Context context, PrivateInfo privateInfo) {
        Intent intent = new Intent(context, PersonTrainerInfoActivity.class);
        intent.putExtra("private_info", privateInfo);
        context.startActivity(intent);
    }

    private void showImageDialogs() {
        String[] strs = getResources().getStringArray(R.array.picture_selection);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(strs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Item 0 takes a photo with the camera and item 1 opens the gallery selector; any
                // other index does nothing.
                switch (which) {
                    case 0:
                        requestCamera();
                        break;
                    case 1:
                        requestExternalStorage2();
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    /**
     * EasyPermissions calls this method again once the camera request with this code is granted,
     * so the capture starts without a second tap.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void requestCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            toOpenCamera();
        } else {
            // Ask for one permission

            boolean haveHasPermissions = PreferencesUtils.getBoolean(getClass().getSimpleName(), false);
            // A stored true means the user already accepted the app's own explanation dialog, so
            // the system request is made directly; otherwise PermissionsUtils shows that dialog
            // first and stores the answer under the class's simple name.
            if (haveHasPermissions) {
                EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM, Manifest.permission.CAMERA);
            } else {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(PersonTrainerInfoActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(PersonTrainerInfoActivity.this, "", RC_CAMERA_PERM, Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(PersonTrainerInfoActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.CAMERA);
            }

        }
    }

    private void toOpenCamera() {
        // Reset first so a failed launch leaves null, which makes onActivityResult ignore the
        // result.
        mCamImageName = null;
        if (SdkVersionUtils.checkedAndroid_Q()) {
            Uri uri = ImageUtil.toOpenCameraQ(this, 1);
            // An empty string is stored when no URI is returned, which is not null, so
            // onActivityResult still goes on to the crop step.
            mCamImageName = uri != null ? uri.toString() : "";
        } else {
            mCamImageName = Util.getSaveImageFullName();
            ImageUtil.toOpenCamera(this, 1, mCamImageName);
        }
    }

    /**
     * Request code 5 ties this method to the storage request, and the stored flag below uses the
     * class name plus "_read" so it does not collide with the camera flag.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage2() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            PictureOptions options = new PictureOptions.Builder()
                    .setPictureCount(1)
                    .setHasCamera(true)
                    .setCut(700, 700)
                    .setCallback(new PictureOptions.Callback() {
                        @Override
                        public void ImageSelected(String[] images) {
                            // The selector is set to one picture and a 700 by 700 crop, so only
                            // the first path is used and sent straight to upload.
                            String imagePathActualPath = images[0];
                            if (mPresenter != null) {
                                mPresenter.pictureImage(imagePathActualPath);
                            }
                        }
                    })
                    .build();
            PictureSelectionActivity.show(this, options);
        } else {
            boolean haveHas = PreferencesUtils.getBoolean(getClass().getSimpleName() + "_read", false);
            if (haveHas) {
                EasyPermissions.requestPermissions(this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {

                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(PersonTrainerInfoActivity.this.getClass().getSimpleName() + "_read", true);
                        EasyPermissions.requestPermissions(PersonTrainerInfoActivity.this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(PersonTrainerInfoActivity.this.getClass().getSimpleName() + "_read", false);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            }
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Reporting false for every permission means no rationale is considered needed for any of
        // them.
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull  List<String> perms) {
        // Codes 1 and 5 match the camera and storage requests above, and each shows its own
        // explanation dialog; other codes are ignored.
        if (requestCode == RC_CAMERA_PERM) {
            PermissionsUtils.showNotCameraDialog(PersonTrainerInfoActivity.this);
        } else if (requestCode == 5) {
            PermissionsUtils.showNotReadStorageDialog(PersonTrainerInfoActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull  String[] permissions, @NonNull int[] grantResults) {
        // Results must be passed on to EasyPermissions, or neither the granted callbacks, the
        // AfterPermissionGranted reruns nor the denied dialogs would run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits, captures and crops all stop here, so nothing is saved or uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RC_EDIT_INFO:
                if (data != null) {
                    EditPrivateInfo result = data.getParcelableExtra("edit_private_info");
                    if (result != null) {
                        // Only the first non-null field among name, introduction and phone is
                        // applied, in that order, because each editor sets just the field it
                        // edits.
                        if (result.getName() != null) {
                            binding.tvUserName.setText(result.getName());
                        } else if (result.getIntroduce() != null) {
                            binding.tvRemark.setText(result.getIntroduce());
                        } else if (result.getTel() != null) {
                            binding.tvPhone.setText(result.getTel());
                        }
                    }
                }
                break;
            case RC_CAMERA_PERM:
                // Null means no capture was started by toOpenCamera, so there is nothing to crop.
                if (mCamImageName == null) {
                    return;
                }
                String imagePathActualPath = null;
                if (SdkVersionUtils.checkedAndroid_Q()) {
                    imagePathActualPath = mCamImageName;
                } else {
                    // Below Q the stored name is resolved under the app's external pictures
                    // directory; if that file does not exist, a null path is passed to the
                    // cropper.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), mCamImageName);
                    if (file.exists()) {
                        imagePathActualPath = file.getPath();
                    }
                }
                PictureOptions options = new PictureOptions.Builder()
                        .setCut(700, 700)
                        .setSelectedImages(new String[]{imagePathActualPath})
                        .build();
                ImageCutActivity.show(this, options);
                break;
            // Code 4 carries the cropped image path, which is uploaded through the presenter.
            case 4:// 裁剪后的图片地址
                String cropImagePath = data.getStringExtra("crop_path");
                // 上传图片
                if (mPresenter != null) {
                    mPresenter.pictureImage(cropImagePath);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any pending save so its callbacks do not run against a destroyed
        // activity.
        dispose.clear();
    }

    @Override
    public void onSubmitLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void hideLoading(boolean b) {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Receives the uploaded image URL from the presenter and saves it as the new photo; the
     * success callback of saveInfo then loads it into the cover view.
     */
    @Override
    public void onGetImage(String cameraImageUrl) {
        EditPrivateInfo info = new EditPrivateInfo();
        info.setId(this.id);
        info.setImagePhoto(cameraImageUrl);
        saveInfo(info);
    }

    @Override
    public void onEditSuccess(Object o) {

    }

    protected void showLoadingDialog() {
        // A new dialog is created on every call and replaces the field, so dismissLoadingDialog
        // reaches only the latest one.
        mLoadDialog = DialogHelpers.getLoadingDialog(this, "is_loading_ui", getString(R.string.common_loading_more));
        // Showing a dialog on a finishing or destroyed activity is skipped, since its window is no
        // longer valid.
        if (!isDestroyed() && !isFinishing()) {
            if (mLoadDialog != null) {
                mLoadDialog.show();
            }
        }
    }

    protected void dismissLoadingDialog() {
        if (!isDestroyed() && !isFinishing()) {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
    }

    private void showPickerView() {// 创建选择器
        // The first-column index is mapped back through getItem to the stored status value, which
        // is saved on its own.
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ServiceStatusBean result = getItem(options1);
                EditPrivateInfo info = new EditPrivateInfo();
                info.setId(id);
                info.setServiceStatus(result.getStatus());
                saveInfo(info);
            }
        })
                .setSubmitColor(0xfffeb745)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(20)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Binds the current list to the picker, so the options added in onClick before this call
        // are what the picker shows.
        mPvOptions.setPicker(serviceStatusBeans);
    }

    /**
     * Returns the status entry at the picked position, or null when the index is outside the list,
     * for example -1 or 2 with the two entries.
     */
    private ServiceStatusBean getItem(int index) {
        if (serviceStatusBeans != null) {
            if (index >= 0 && index < serviceStatusBeans.size()) {
                return serviceStatusBeans.get(index);
            }
        }
        return null;
    }

}
