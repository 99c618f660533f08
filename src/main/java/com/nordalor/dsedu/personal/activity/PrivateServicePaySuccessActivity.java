/*
 * Shows a success screen after a private service booking, then fetches data to set up a
 * questionnaire link and lets the user save the QR code image. onCreate fills the message from the
 * "activity_item" extra and starts a two-step request chain: the user's list of services is
 * fetched, one entry is chosen, and its details are fetched, which reveals and wires the
 * questionnaire button. A long press on the QR image opens a dialog, and choosing save stores the
 * pressed view in mSaveView before calling requestExternalStorage. That method either asks for
 * storage permission under request code 5 or draws the view into a bitmap on the main thread and
 * writes it to the gallery on a background thread. Both network subscriptions are kept in a
 * CompositeDisposable that onDestroy clears.
 */
package com.nordalor.dsedu.personal.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.databinding.ActivityPrivateServicePaySuccessBinding;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.personal.bean.PrivateServiceBean;
import com.nordalor.dsedu.personal.bean.PrivateServiceDetailsBean;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions, fed from onRequestPermissionsResult, can
 * report denials back here.
 */
public class PrivateServicePaySuccessActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Holds both request subscriptions so onDestroy can stop their callbacks from touching binding
     * after the screen is gone.
     */
    private final CompositeDisposable dispose = new CompositeDisposable();
    private ActivityPrivateServicePaySuccessBinding binding;
    private ActivityItem mActivityItem;
    /**
     * Written on the main thread in requestExternalStorage and read by the background runnable it
     * starts.
     */
    private Bitmap mContentQRCode;
    /**
     * Kept in a field because requestExternalStorage takes no argument and may be run again by
     * EasyPermissions after the user grants access.
     */
    private View mSaveView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateServicePaySuccessBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Pads the title bar below the status bar and makes the status bar white.
        ImmersionBar.with(this).titleBarMarginTop(binding.rlTitleBar).statusBarColorInt(Color.WHITE).init();

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImageDialogs(v);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        // Null when the screen is opened without this extra, and then the text view keeps its
        // layout text.
        mActivityItem = getIntent().getParcelableExtra("activity_item");
        if (mActivityItem != null) {
            binding.tvText.setText(
                    MessageFormat.format("恭喜您已成功预约\n{0}\n请填写问卷并添加客服微信开始服务吧~", mActivityItem.getTitle()));
        }
        // Runs whether or not an activity item was passed.
        getUserListByUser();
    }

    /**
     * The extra keys here must match the ones read in onCreate and in the first request's
     * callback.
     */
    public static void start(Context context, ActivityItem activityItem, String privateServiceId) {
        Intent intent = new Intent(context, PrivateServicePaySuccessActivity.class);
        intent.putExtra("activity_item", activityItem);
        intent.putExtra("private_service_id", privateServiceId);
        context.startActivity(intent);
    }

    private void getUserListByUser() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the current user's id, not the service id; the service id is only used to pick
        // from the reply.
        params.put("id", String.valueOf(AccountUtils.getUserId()));
        dispose.add(CommApiWrapper.getInstance()
                .getUserListByUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<List<PrivateServiceBean>>>() {
                    @Override
                    public void accept(Optional2<List<PrivateServiceBean>> listOptional2) throws Exception {
                        List<PrivateServiceBean> userList = listOptional2.get();
                        // The entry of the passed trainer id is used, else the first; an
                        // empty or null list stops the chain here.
                        if (userList != null && userList.size()>0) {
                            String privateServiceId = getIntent().getStringExtra("private_service_id");
                            PrivateServiceBean selected = userList.get(0);
                            for (PrivateServiceBean item : userList) {
                                // If the "private_service_id" extra is missing, equals never
                                // matches and the first entry stays selected.
                                if (item != null && String.valueOf(item.getPrivateId()).equals(privateServiceId)) {
                                    selected = item;
                                    break;
                                }
                            }
                            // Passes the entry's own id, which differs from the private id used
                            // for matching above.
                            getPrivateServiceDetails(selected.getId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so on failure the questionnaire button is never shown
                    // or wired.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    private void getPrivateServiceDetails(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        dispose.add(CommApiWrapper.getInstance()
                .getPrivateServiceDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<PrivateServiceDetailsBean>>() {
                    @Override
                    public void accept(Optional2<PrivateServiceDetailsBean> userList) throws Exception {
                        PrivateServiceDetailsBean bean = userList.get();
                        // The button is made visible only once details arrive, so it cannot be
                        // tapped before a bean exists.
                        binding.rtvInputQuestion.setVisibility(View.VISIBLE);
                        binding.rtvInputQuestion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The ids are turned into Strings first because MessageFormat
                                // groups a number's digits, e.g. 12345 would become "12,345". With
                                // questionnaire 7, detail id 9 and user 42 the path ends
                                // "/id/7/type/8/sid/9/ptype/1/uid/42".
                                String url = MessageFormat.format("{0}applyOffline/?#/nw_user_m2/id/{1}/type/8/sid/{2}/ptype/1/uid/{3}",
                                        HttpRetrofitClient.BASE_URL_DEFAULT, String.valueOf(bean.getQuestionnaireId()), String.valueOf(bean.getId()), AccountUtils.getUserId()+"");
                                // The root view's context is this activity, so the web page opens
                                // on top of it.
                                WebActivity.show(binding.getRoot().getContext(), url, "调查问卷");
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    /**
     * 显示下载弹框
     */
    private void showImageDialogs(View view) {
        // Index 0 of this array is the save option; picking any other item only dismisses the
        // dialog.
        String[] saveStr = getResources().getStringArray(R.array.picture_save);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(saveStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (which == 0) { // 保存图片
                    // Stored before the request because the permission path may finish later and
                    // call requestExternalStorage again with no argument.
                    mSaveView = view;
                    requestExternalStorage();
                }
            }
        });

        builder.setNegativeButton(R.string.web_share_cancel_btn, null);

        // Showing a dialog on a destroyed or finishing activity can fail with a window token
        // error, so the dialog is skipped then.
        if (!this.isDestroyed() && !this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * 读写sd卡权限申请
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        // Request code 5 links this check to @AfterPermissionGranted(5), so once both permissions
        // are granted EasyPermissions calls this method again and the save continues without a
        // second tap.
        if(EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)){
            // 已获得授权
            try {
                // Drawing a view must happen on the main thread; only the file write is moved to
                // the background.
                mContentQRCode = saveViewBitmap(mSaveView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // Null when no view was stored, since saveViewBitmap then returns null.
                    if (mContentQRCode != null) {
                        try {
                            saveImg(mContentQRCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }else{
            // A preference keyed by this class's simple name records whether the user accepted the
            // app's own explanation. While it is false, that explanation is shown first; once
            // accepted, later attempts go straight to the system request.
            if (!PreferencesUtils.getBoolean(this.getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(PrivateServicePaySuccessActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(PrivateServicePaySuccessActivity.this, "",
                                5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        // Refusing keeps the flag false, so the explanation is shown again on the
                        // next attempt.
                        PreferencesUtils.saveBoolean(PrivateServicePaySuccessActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else{
                EasyPermissions.requestPermissions(this, "",
                        5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

        }
    }

    /**
     * 截屏View的内容
     */
    public Bitmap saveViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        // A view that has not been laid out has zero width or height, and createBitmap then throws
        // IllegalArgumentException, which the caller catches and prints.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();

        // The background is painted first; with none, white is used so empty areas are not left
        // transparent in the saved image.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    private void saveImg(Bitmap imgBitmap) {
        try {
            if (BitmapUtil.saveImageToGallery(PrivateServicePaySuccessActivity.this, imgBitmap,
                    "qr_" + System.currentTimeMillis() + ".jpg")) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the save are shown as the same failure message as a false result.
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }

    /**
     * Left empty because the annotated requestExternalStorage is rerun by EasyPermissions on
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 5 is used in this class, so only storage denials show the explanatory
        // dialog.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so EasyPermissions can call onPermissionsDenied and run the method
        // annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Reports that no rationale is needed for any permission.
        return false;
    }

    @Override
    protected void onDestroy() {
        // clear disposes both request subscriptions; the background image save is not tracked here
        // and can still finish.
        dispose.clear();
        super.onDestroy();
    }
}
