/*
 * Runs the payment step of an agent application. On creation it reads the application item from
 * the arguments, has the presenter create an order, and keeps the returned WeChat payment data.
 * The two check boxes act as exclusive choices between WeChat payment and offline bank transfer.
 * Submit either starts WeChat payment or sends the uploaded transfer-receipt URL through the
 * presenter. The receipt comes from the camera or the picture picker, is compressed and uploaded
 * off the main thread, and its URL is kept in mRemitImage for that submit. A successful payment
 * and a submitted receipt both end in a prompt whose confirm button finishes the host activity.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.tools.SdkVersionUtils;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.Util;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.mvp.contract.AgentPlayContact;
import com.nordalor.dsedu.mvp.presenter.AgentPlayPresenter;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.ImageUtil;
import com.nordalor.dsedu.utils.Utils;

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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AgentPayFragment extends BaseMvpFragment<AgentPlayPresenter> implements AgentPlayContact.View,
        CompoundButton.OnCheckedChangeListener, PayEntry.OnPayListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code shared by the camera permission request and by the camera launch, so
     * onActivityResult uses it to recognise a returned photo.
     */
    private static final int RC_CAMERA_PERM = 3;
    /**
     * Compressed copy of the chosen image. It is deleted after the upload succeeds or fails.
     */
    private  File mCacheFile;
    // 拍照图片的文件名
    private String mCamImageName;
    // 代理信息
    private ApplyAgentItem mApplyAgentItem;
    private TextView view_agent_money;
    /**
     * Shown only while the offline-transfer box is ticked.
     */
    private LinearLayout view_agent_upload_information;//汇款信息框
    private CheckBox mView_wechat_cx, view_offline;
    /**
     * Created on each WeChat submit and closed by onPayResult or showMessageDialogs.
     */
    private Dialog mLoadingDialog;//支付中的dialog
    private ImageView view_agent_transfer_bill;//银行转账凭证
    // 微信支付需要的信息
    private WeChatItem mWeChatItem;
    // 收款银行凭证
    private String mRemitImage;
    private AgencyIncomeActivity mAgencyIncomeActivity;
    /**
     * Delays the success prompt after payment; its pending callbacks are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the "applyAgentItem" argument is missing, mApplyAgentItem stays null and initData
        // creates no order.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mApplyAgentItem = (ApplyAgentItem) bundle.getSerializable("applyAgentItem");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_play, null);
        initView(view);
        // initData must follow initView, because it writes the amount into view_agent_money and
        // the order callback later ticks mView_wechat_cx.
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view_agent_money = view.findViewById(R.id.view_agent_money);
        view_agent_upload_information = view.findViewById(R.id.view_agent_upload_information);
        mView_wechat_cx = view.findViewById(R.id.view_wechat_cx);
        view_offline = view.findViewById(R.id.view_offline);
        mView_wechat_cx.setOnCheckedChangeListener(this);
        view_offline.setOnCheckedChangeListener(this);
        view.findViewById(R.id.view_agent_submit).setOnClickListener(this);
        view_agent_transfer_bill = view.findViewById(R.id.view_agent_transfer_bill);
        view_agent_transfer_bill.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without an application item no order is requested and the WeChat pay listener is not
        // registered.
        if (mApplyAgentItem == null) {
            return;
        }
        // For example, a money value of "199" is shown as "¥:199".
        view_agent_money.setText(String.format("¥:%1$s", mApplyAgentItem.getMoney()));
        // 创建订单，结果在onGetAgentOrder中返回
        mPresenter = new AgentPlayPresenter();
        mPresenter.attachView(this);
        mPresenter.createAgentOrder(mApplyAgentItem.getType());

        // Registration routes the WeChat outcome to onPayResult; onDestroy removes it again.
        WeixinPayEntry.getInstance().registerListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
        // Drops the delayed success prompt if the fragment is destroyed within the delay.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGetRemitImage(Object imageUrl) {
        // 已提交
        showMessageDialogs();
    }

    /**
     * Common end point for a paid order and a submitted receipt: it closes the paying dialog and
     * shows a prompt whose confirm button finishes the activity.
     */
    private void showMessageDialogs() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The dismiss and the later show are both skipped once the activity is destroyed, since
        // its window can no longer host a dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !activity.isDestroyed()) {
            mLoadingDialog.dismiss();
        }
        Dialog dialog = DialogHelpers.getConfirmDialog(activity, getString(R.string.common_prompt),
                getString(R.string.withdraw_apply_accept),
                getString(R.string.common_confirm),
                null, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }, null);
        if (!activity.isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public void onGetAgentOrder(WeChatItem item) {
        // Kept for the submit click; until it arrives, submit with WeChat chosen does nothing.
        mWeChatItem = item;
        // 申请代理下单成功，默认使用微信支付
        mView_wechat_cx.setChecked(true);

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onGetUserAgentInfo(ApplyAgentItem item) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean dismiss) {
        dismissLoadingDialog(dismiss);
    }

    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    @Override
    public void showMsg(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the boxes mutually exclusive: ticking one unticks the other, which re-enters here
        // with isChecked false. That pass does nothing for the WeChat box and hides the upload
        // panel for the offline box. The user can still untick both boxes.
        if (buttonView == mView_wechat_cx) {
            if (isChecked) {
                view_offline.setChecked(!isChecked);
            }
        } else if (buttonView == view_offline) {
            if (isChecked) {
                mView_wechat_cx.setChecked(!isChecked);
                view_agent_upload_information.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the panel's space in the layout, so the rows below do not shift.
                view_agent_upload_information.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_agent_submit:
                // WeChat is checked first, so its order data is used whenever that box is ticked.
                if (mView_wechat_cx.isChecked()) {
                    if (mWeChatItem != null) {
                        WeixinPayEntry weixinPayEntry = WeixinPayEntry.getInstance();
                        weixinPayEntry.setModel(mWeChatItem);
                        weixinPayEntry.pay();

                        // The paying dialog opens after pay() is called and stays up until
                        // onPayResult or showMessageDialogs closes it.
                        mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_loading",
                                getString(R.string.pay_paying));
                        if (mLoadingDialog != null) {
                            mLoadingDialog.show();
                        }
                    }
                } else if (view_offline.isChecked()) {
                    // 线下银行转账,提交图片
                    if (mPresenter != null) {
                        // mRemitImage is passed as is, even when it is still null because no
                        // receipt has been uploaded.
                        mPresenter.submitRemitImage(mRemitImage);
                    }
                } else {
                    // Neither payment method is ticked.
                    Utils.showToast(R.string.agent_pay_toast);
                }
                break;
            case R.id.view_agent_transfer_bill:
                showImageDialogs();
                break;
        }
    }

    @Override
    public void onPayResult(int type, int result) {
        // 0 成功，-2 取消，-1 失败
        switch (result) {
            // On success the paying dialog stays up for 2000 ms, and then showMessageDialogs
            // closes it and shows the prompt.
            case 0:
                //支付成功，延时弹出提示
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessageDialogs();
                    }
                }, 2000L);
                break;
            // Cancel and failure close the paying dialog so the user can submit again. Any other
            // result code leaves the dialog as it is.
            case -2:
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Utils.showToast(R.string.pay_cancel);
                break;

            case -1:
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Utils.showToast(R.string.pay_error);
                break;
        }
    }

    private void showImageDialogs() {
        String[] items = getResources().getStringArray(R.array.picture_selection);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Item 0 of the picture_selection array opens the camera, and item 1 opens the
                // album picker.
                switch (which) {
                    case 0:// 相机
                        requestCamera();
                        break;
                    case 1:// 相册
                        PictureOptions options = new PictureOptions.Builder().
                                setPictureCount(1).
                                setCallback(new PictureOptions.Callback() {
                                    @Override
                                    public void ImageSelected(String[] list) {
                                        // The picker is limited to one picture, so only the first
                                        // path is uploaded.
                                        String path = list[0];
                                        setIcon(path);
                                    }
                                }).build();
                        PictureSelectionActivity.show(getContext(), options);
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    /**
     * With this annotation EasyPermissions calls requestCamera again once both permissions are
     * granted, so the camera opens without a second tap.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void requestCamera() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toOpenCamera();
        } else {
            EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void toOpenCamera() {
        // Cleared first, so a launch that sets no name makes onActivityResult return early.
        mCamImageName = null;
        if (SdkVersionUtils.checkedAndroid_Q()) {
            // On Android Q and later the photo goes to a Uri from ImageUtil and its string is
            // stored. A null Uri is stored as "", which is not null, so onActivityResult still
            // goes on with that path.
            Uri uri = ImageUtil.toOpenCameraQ(this, RC_CAMERA_PERM);
            mCamImageName = uri != null ? uri.toString() : "";
        } else {
            // Below Q only the file name is kept, and onActivityResult prefixes it with
            // Util.getCameraPath().
            mCamImageName = Util.getSaveImageFullName();
            ImageUtil.toOpenCamera(this, RC_CAMERA_PERM, mCamImageName);
        }
    }


    /**
     * Left empty because the annotated requestCamera is re-run by EasyPermissions after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera request code is handled; a denial shows a dialog that can open the
        // settings.
        switch (requestCode) {
            case RC_CAMERA_PERM://相机
                Dialog dialog = DialogHelpers.getConfirmDialog(getActivity(), "", getString(R.string.camera_permissions_are_not_turned_on),
                        getString(R.string.common_go_setting),
                        getString(R.string.common_cancle),
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's system details page, where the user can enable
                                // the permissions by hand.
                                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getActivity().getPackageName(), null)));
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                dialog.show();
                break;
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied
        // and to the annotated requestCamera.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, AgentPayFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or any other result code leaves the receipt unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RC_CAMERA_PERM) {
                if (mCamImageName == null) {
                    return;
                }
                String path = null;
                if (SdkVersionUtils.checkedAndroid_Q()) {
                    path = mCamImageName;
                } else {
                    // The existence check only replaces the path with File.getPath(); a missing
                    // file still goes to setIcon with the built path.
                    path = Util.getCameraPath() + mCamImageName;
                    File file = new File(path);
                    if (file.exists()) {
                        path = file.getPath();
                    }
                }
                setIcon(path);
            }
        }
    }

    private void setIcon(final String path) {
        // The loading dialog opens before the background work and is closed in both onNext and
        // onError.
        showLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File file = null;
                try {
                    // Compression runs on the io scheduler, and the compressed file is recorded so
                    // it can be deleted after the upload.
                    file = BitmapUtil.compressImage(path, "IMG_" + System.currentTimeMillis());
                    mCacheFile = file;
                } catch (Exception e) {
                    // If compression throws, the original file is uploaded instead and mCacheFile
                    // is not updated.
                    file = new File(path);
                }
                // A null result from compression becomes an error, so onError closes the loading
                // dialog.
                if (file == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("file not found"));
                    }
                    return;
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(file);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function<File, ObservableSource<Optional2<String>>>() {
            @Override
            public ObservableSource<Optional2<String>> apply(File file) throws Exception {
                // The file is sent as a multipart form part named "file" with its own name and an
                // octet-stream body. The upload Observable is created on the io thread.
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                return CommApiWrapper.getInstance().picture(body);
            }
        }).observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to mCompositeDisposable together with the fragment's other subscriptions.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<String> optional2) {
                dismissLoadingDialog(true);
                // The returned URL becomes the receipt used on submit and is shown in the receipt
                // image view.
                showImage(optional2.getIncludeNull());
                deleteCacheImage();
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload leaves mRemitImage unchanged, so an earlier receipt is still the
                // one submitted.
                dismissLoadingDialog(true);
                deleteCacheImage();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showImage(String url) {
        // Read by the offline-transfer branch of the submit click.
        mRemitImage = url;
        getImageLoader().load(url).into(view_agent_transfer_bill);
    }

    private void deleteCacheImage() {
        try {
            if (mCacheFile != null && mCacheFile.exists()) {
                // The boolean result of delete is ignored, and exceptions are swallowed so cleanup
                // cannot break the upload callbacks.
                mCacheFile.delete();
            }
        } catch (Exception ignore) {
        }
    }

}
