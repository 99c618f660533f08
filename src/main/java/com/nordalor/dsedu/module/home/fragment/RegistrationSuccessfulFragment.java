/*
 * Confirms a finished registration by showing a contact name, a phone number and a QR image loaded
 * from the passed code, all read from the fragment arguments in onCreate. A long press on the QR
 * image stores that view and asks for storage access. Once access is held, the view is drawn into
 * a bitmap and handed to a background thread, which saves it to the gallery and shows a toast with
 * the outcome. The save button posts a registration event and closes the details screen and the
 * earlier list screen. It then reopens the camp list, or the instructor list when
 * registration_type is 2, and finishes the host activity.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.databinding.FragmentCampSuccessfulBinding;
import com.nordalor.dsedu.event.RegistrarationSuccessEvent;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.module.home.CampListActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.home.viewmodel.CampSuccessfulViewModel;
import com.nordalor.dsedu.module.instructor.InstructorListActivity;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RegistrationSuccessfulFragment extends
        BaseMvvmFragment<FragmentCampSuccessfulBinding, CampSuccessfulViewModel> implements EasyPermissions
        .PermissionCallbacks {

    /**
     * These values are read once from the arguments. mCode is the source ImageLoaderUtil loads
     * into the QR view, and mName and mTel fill the two contact strings.
     */
    private String mCode, mName, mTel;
    private int mJumpType = 1;
    /**
     * Set by the long-press listener and read by requestExternalStorage, including when
     * EasyPermissions calls that method again after a grant.
     */
    private View mShareView;
    /**
     * Carries the rendered bitmap from the calling thread to the background save.
     */
    private Bitmap mContentQRCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCode = bundle.getString("registration_code");
            mName = bundle.getString("registration_name");
            mTel = bundle.getString("registration_tel");
            // getInt has no default here, so an absent registration_type gives 0. That behaves
            // like 1, because only the value 2 is checked.
            mJumpType = bundle.getInt("registration_type");
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camp_successful;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initObservable() {

    }

    @Override
    protected void initData() {
        showContent();
        mBinding.viewTvCustomerName.setText(MainApplication.getInstance().getString(R.string
                .customer_service_nickname, mName));
        mBinding.viewTvCustomerTel.setText(MainApplication.getInstance().getString(R.string
                .customer_service_tel, mTel));
        if (mJumpType == 2) {
            mBinding.viewTvSave.setText("查看我的指导师班");
        }
        ImageLoaderUtil.loadImage(Glide.with(getActivity()), mBinding.viewViQcShareContact, mCode);
        mBinding.viewViQcShareContact.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UmengUtils.onEvent(getActivity(), "baocun_erweima");
                mShareView = v;
                requestExternalStorage();
                return false;
            }
        });
        mBinding.viewTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看我的训练营
                RxBus.getInstance().post(new RegistrarationSuccessEvent());
                MainApplication.getInstance().removeActivity(TrainingCampDetailsActivity.class);

                if (mJumpType == 2) {
                    MainApplication.getInstance().removeActivity(InstructorListActivity.class);
                    InstructorListActivity.show(mFragmentActivity);
                } else {
                    MainApplication.getInstance().removeActivity(CampListActivity.class);
                    CampListActivity.show(mFragmentActivity);
                }

                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<CampSuccessfulViewModel> onBindViewModel() {
        return CampSuccessfulViewModel.class;
    }

    /**
     * 请求外部存储卡读写权限
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        // Request code 5 ties this method to @AfterPermissionGranted, so EasyPermissions calls it
        // again once both storage permissions are granted. onPermissionsDenied uses the same code
        // to show the storage dialog.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest
                        .permission.READ_EXTERNAL_STORAGE)) {
            try {
                // If drawing throws, for instance because a zero-width view makes createBitmap
                // reject the size, mContentQRCode keeps its earlier value, which is null on the
                // first attempt.
                mContentQRCode = saveViewBitmap(mShareView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mContentQRCode) {
                        try {
                            saveImg(mContentQRCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // A flag stored under this class's simple name records whether the user agreed in the
            // PermissionsUtils prompt. When it is true, the system request is made directly.
            // Otherwise the prompt is shown first and the flag is set from the answer, and only
            // agreement goes on to request the permissions.
            if (PreferencesUtils.getBoolean(getClass().getSimpleName(), false)) {
                EasyPermissions.requestPermissions(this, "", 5, Manifest.permission
                                .WRITE_EXTERNAL_STORAGE,
                        Manifest
                                .permission.READ_EXTERNAL_STORAGE);
            } else {
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {

                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(RegistrationSuccessfulFragment.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(RegistrationSuccessfulFragment.this, "",
                                5, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest
                                        .permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(RegistrationSuccessfulFragment.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            // A denial of the storage request (code 5) opens the storage dialog; other codes are
            // ignored.
            case 5:
                PermissionsUtils.showNotWriteStorageDialog(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted, onPermissionsDenied
        // and the method annotated with @AfterPermissionGranted(5).
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 保存view生成bitmap
     *
     * @param v 需要保存的View
     */
    public Bitmap saveViewBitmap(View v) {
        // A null view, as when no long press has happened yet, yields null, and the background
        // save then skips.
        if (v == null) {
            return null;
        }
        // The bitmap matches the view's current pixel size in ARGB_8888, which uses four bytes per
        // pixel, so a 300 by 300 view takes 360,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap
                .Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        // The background is painted first, or solid white when there is none, so that transparent
        // parts of the view get a fill before the view draws on top.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bitmap;
    }

    private void saveImg(Bitmap bitmap) {
        // The activity is the context for the gallery save, so the save is dropped if the fragment
        // has no activity by the time the background task runs.
        if (getActivity() == null) {
            return;
        }
        try {
            // The file name is qr_ followed by the current milliseconds and .jpg, which keeps
            // saves made at different moments from sharing a name.
            String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
            // The boolean from saveImageToGallery picks the success or failure toast, and an
            // exception also ends in the failure toast.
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
}
