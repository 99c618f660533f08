/*
 * Collects an agent application's personal details, address and ID-card and business-license
 * photos, then hands the validated form to the hosting activity. Arguments read in onCreate seed
 * an ApplyAgentItem. initView binds the views, and initData, run from onActivityCreated, fills
 * them and sets the type label and, for some types, an embedded web page. Image slots share one
 * flow: onClick records the slot in mSelectImageType, the dialog leads to the camera or the album,
 * setIcon compresses and uploads the file, and showImage stores the returned URL in the item and
 * in the activity. A click only acts when the host is an AgencyIncomeActivity.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.UserAgreementActivity;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.AdressInitializeEvent;
import com.nordalor.dsedu.image.ImagePreviewActivity;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.Util;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.ImageUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles the form's clicks itself, receives the EasyPermissions callbacks for the camera request,
 * and listens to the two address checkboxes to keep them mutually exclusive.
 */
public class AgentVerifyFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, CompoundButton.OnCheckedChangeListener {
    /**
     * Serves as both the permission request code and the camera activity request code, so
     * onPermissionsDenied and onActivityResult both match on it.
     */
    private static final int RC_CAMERA_PERM = 3;
    private EditText mEdit_agent_name;
    private EditText mEdit_agent_id_card;
    private EditText mEdit_agent_phone;
    private EditText mEdit_agent_company_name;
    private EditText mEdit_agent_tax_code;
    private ImageView mView_agent_business_license;
    private ImageView mView_agent_id_card_back;
    private ImageView mView_agent_id_card_front;
    private LinearLayout mView_agent_enterprise;
    private TextView mView_agent_personal_tips;
    private TextView mView_agent_submit;
    private TextView mView_agent_type;
    private TextView mView_tv_submit_remarks;
    /**
     * Application being edited. It is taken from the arguments or created empty in initData, and
     * each uploaded image URL is written into it.
     */
    private ApplyAgentItem mApplyAgentItem;
    /**
     * Set only when the fragment sits in an AgencyIncomeActivity; while it is null, onClick and
     * showImageDialogs return at once.
     */
    private AgencyIncomeActivity mAgencyIncomeActivity;
    /**
     * Slot that the next uploaded image fills: 1 for the ID front, 2 for the ID back, 3 for the
     * business license. It is read when the upload finishes, so the slot chosen most recently at
     * that moment receives the URL.
     */
    private int mSelectImageType;
    /**
     * Camera target. On Android Q and later it holds the capture URI as a string, or empty if no
     * URI was made; before Q it holds a file name relative to Util.getCameraPath(). Null means no
     * capture is pending.
     */
    private String mCamImageName;
    /**
     * Compressed copy made by setIcon, deleted once the upload ends either way.
     */
    private File mCacheFile;
    /**
     * Passed unchanged to the next step on submit; false when the argument is absent.
     */
    private boolean mApplication_payment;

    //Start a customer address
    private EditText view_edit_address;//Custom address
    private TextView view_edit_area;//Regions where the user is located
    private CheckBox view_rb_without;
    private CheckBox view_rb_with;
    /**
     * True while the 'with' checkbox is selected; sent with the form on submit.
     */
    private boolean mIsHave = true;
    private String mProvince;//province
    private String mCity;//city
    private String mArea;//zone
    private WebView mView_web_browse;
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the item stays null here, and initData creates an empty one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null here, which initData then replaces.
            mApplyAgentItem = (ApplyAgentItem) bundle.getSerializable("applyAgentItem");
            mApplication_payment = bundle.getBoolean("application_payment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_verify, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views through initView, so initData can fill them.
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        FragmentActivity activity = getActivity();
        // Any other host leaves mAgencyIncomeActivity null, which makes every click a no-op.
        if (activity instanceof AgencyIncomeActivity) {
            mAgencyIncomeActivity = (AgencyIncomeActivity) activity;
        }
        mView_agent_personal_tips = view.findViewById(R.id.view_agent_personal_tips);
        mView_agent_submit = view.findViewById(R.id.view_agent_submit);

        mEdit_agent_name = view.findViewById(R.id.edit_agent_name);
        mEdit_agent_id_card = view.findViewById(R.id.edit_agent_id_card);
        mEdit_agent_phone = view.findViewById(R.id.edit_agent_phone);
        mEdit_agent_company_name = view.findViewById(R.id.edit_agent_company_name);
        mEdit_agent_tax_code = view.findViewById(R.id.edit_agent_tax_code);

        mView_agent_business_license = view.findViewById(R.id.view_agent_business_license);
        mView_agent_id_card_back = view.findViewById(R.id.view_agent_id_card_back);
        mView_agent_id_card_front = view.findViewById(R.id.view_agent_id_card_front);

        mView_agent_enterprise = view.findViewById(R.id.view_agent_enterprise);
        mView_agent_type = view.findViewById(R.id.view_agent_type);
        mView_tv_submit_remarks = view.findViewById(R.id.view_tv_submit_remarks);

        // All of these clicks are routed to this fragment's onClick.
        mView_agent_submit.setOnClickListener(this);
        mView_agent_business_license.setOnClickListener(this);
        mView_agent_id_card_back.setOnClickListener(this);
        mView_agent_id_card_front.setOnClickListener(this);
        view.findViewById(R.id.view_agent_protocol).setOnClickListener(this);

        //The customer address starts
        view_edit_address = view.findViewById(R.id.view_edit_address);
        view_edit_area = view.findViewById(R.id.view_edit_area);

        view.findViewById(R.id.view_layout_area).setOnClickListener(this);
        view.findViewById(R.id.view_ll_with).setOnClickListener(this);
        view.findViewById(R.id.view_ll_without).setOnClickListener(this);
        view_rb_without = view.findViewById(R.id.view_rb_without);
        view_rb_with = view.findViewById(R.id.view_rb_with);
        //Listen for changes in check
        view_rb_without.setOnCheckedChangeListener(this);
        view_rb_with.setOnCheckedChangeListener(this);

        //Show h5 content
        mView_web_browse = view.findViewById(R.id.view_web_browse);
        WebSettings webSettings = mView_web_browse.getSettings();
        //support javascript
        webSettings.setJavaScriptEnabled(true);
        // Other Settings
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Mixed-content mode only exists from Lollipop on, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // These clients drive the progress bar and cancel any page that reports an SSL error.
        mView_web_browse.setWebViewClient(mWebViewClient);
        mView_web_browse.setWebChromeClient(mWebChromeClient);

        mProgressBar = view.findViewById(R.id.view_progress);
    }

    @Override
    public void initData() {
        super.initData();
        // Each field below is applied only when it is non-empty, so blank values keep the layout's
        // own text and images.
        if (mApplyAgentItem == null) {
            mApplyAgentItem = new ApplyAgentItem();
        }
        // The enterprise section is hidden here for every identity type.
        mView_agent_enterprise.setVisibility(View.GONE);
        mView_agent_personal_tips.setText(getString(R.string.agent_edit_personal_information));
        if (!TextUtils.isEmpty(mApplyAgentItem.getRealName())) {
            mEdit_agent_name.setText(mApplyAgentItem.getRealName());
            // The cursor is moved to the end so that typing continues after the prefilled text.
            mEdit_agent_name.setSelection(mEdit_agent_name.length());
        }
        if (!TextUtils.isEmpty(mApplyAgentItem.getIdCardNo())) {
            mEdit_agent_id_card.setText(mApplyAgentItem.getIdCardNo());
            mEdit_agent_id_card.setSelection(mEdit_agent_id_card.length());
        }
        if (!TextUtils.isEmpty(mApplyAgentItem.getTel())) {
            mEdit_agent_phone.setText(mApplyAgentItem.getTel());
            mEdit_agent_phone.setSelection(mEdit_agent_phone.length());
        }

        if (!TextUtils.isEmpty(mApplyAgentItem.getCompanyName())) {
            mEdit_agent_company_name.setText(mApplyAgentItem.getCompanyName());
            mEdit_agent_company_name.setSelection(mEdit_agent_company_name.length());
        }
        if (!TextUtils.isEmpty(mApplyAgentItem.getLicenseNo())) {
            mEdit_agent_tax_code.setText(mApplyAgentItem.getLicenseNo());
            mEdit_agent_tax_code.setSelection(mEdit_agent_tax_code.length());
        }

        if (!TextUtils.isEmpty(mApplyAgentItem.getIdentityEmblemImage())) {
            // The emblem image goes to the front view and the head image to the back view,
            // matching slots 1 and 2 in showImage.
            getImageLoader().load(mApplyAgentItem.getIdentityEmblemImage()).into(mView_agent_id_card_front);
        }
        if (!TextUtils.isEmpty(mApplyAgentItem.getIdentityHeadImage())) {
            getImageLoader().load(mApplyAgentItem.getIdentityHeadImage()).into(mView_agent_id_card_back);
        }
        if (!TextUtils.isEmpty(mApplyAgentItem.getLicenseImage())) {
            getImageLoader().load(mApplyAgentItem.getLicenseImage()).into(mView_agent_business_license);
        }

        if (!TextUtils.isEmpty(mApplyAgentItem.getAddress())) {
            view_edit_address.setText(mApplyAgentItem.getAddress());
            view_edit_address.setSelection(view_edit_address.length());
        }
        // These are copied even when some are empty; commit later requires only province and city.
        mProvince = mApplyAgentItem.getProvince();
        mCity = mApplyAgentItem.getCity();
        mArea = mApplyAgentItem.getArea();
        // The label is filled and recolored only when province, city and area all exist.
        if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)) {
            view_edit_area.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.item_text1));
            view_edit_area.setText(String.format("%1$s-%2$s-%3$s", mProvince, mCity, mArea));
        }

        // Hidden by default; only the four types that load a page make it visible.
        mView_web_browse.setVisibility(View.GONE);
        // Types not listed leave the type label as the layout has it. Type 33 also replaces the
        // submit remarks text.
        switch (mApplyAgentItem.getType()) {
            case 33:
                mView_agent_type.setText(getString(R.string.agent_shizhang_type));
                mView_tv_submit_remarks.setText(getString(R.string.applying_for_an_agent_message_two));
                break;
            case 3:
                //Alliance dealer
                mView_agent_type.setText(getString(R.string.agent_alliance_type));
                break;
            case 1:
                //Patriarch dealer
                mView_agent_type.setText(getString(R.string.agent_patriarch_type));
                break;
            case 2:
                //primary dealer
                mView_agent_type.setText(getString(R.string.agent_gang_type));
                break;
            case 4:
                //Parent agent
                mView_agent_type.setText(getString(R.string.agent_parent_type));
                break;
            case 5:
                //Senior dealer
                mView_agent_type.setText(getString(R.string.agent_senior_type));
                break;
            // Types 12 to 15 show the embedded page, each loading its own route on the same
            // portal.
            case 14://Happiness leader
                mView_agent_type.setText(mContext.getString(R.string.agent_happiness_leader_type));
                mView_web_browse.setVisibility(View.VISIBLE);
                mView_web_browse.loadUrl("https://apply.example/yc-portal/applyOffline/?#/xflx");
                break;
            case 12://Happy teacher
                mView_agent_type.setText(mContext.getString(R.string.agent_happy_teacher_type));
                mView_web_browse.setVisibility(View.VISIBLE);
                mView_web_browse.loadUrl("https://apply.example/yc-portal/applyOffline/?#/klsz");
                break;
            case 15://Intelligent leader
                mView_agent_type.setText(mContext.getString(R.string.agent_intelligent_leader_type));
                mView_web_browse.setVisibility(View.VISIBLE);
                mView_web_browse.loadUrl("https://apply.example/yc-portal/applyOffline/?#/zhlx");
                break;
            case 13://Job leader
                mView_agent_type.setText(mContext.getString(R.string.agent_job_leader_type));
                mView_web_browse.setVisibility(View.VISIBLE);
                mView_web_browse.loadUrl("https://apply.example/yc-portal/applyOffline/?#/xylx");
                break;
        }

        // An address type of 2 or above selects 'without', and anything lower selects 'with'. The
        // setChecked calls also fire onCheckedChanged; mIsHave is set again here to match.
        if (mApplyAgentItem.getAddressType() >= 2) {
            view_rb_with.setChecked(false);
            view_rb_without.setChecked(true);
            mIsHave = false;
        } else {
            view_rb_with.setChecked(true);
            view_rb_without.setChecked(false);
            mIsHave = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Submit, the dialogs and the agreement screen all rely on the host activity, so nothing
        // runs without it.
        if (mAgencyIncomeActivity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.view_agent_submit:
                commit();
                break;
            case R.id.view_agent_business_license:
                // The slot must be recorded before the dialog opens, because showImageDialogs and
                // the later upload callback both read it.
                mSelectImageType = 3;
                showImageDialogs();
                break;
            case R.id.view_agent_id_card_back:
                mSelectImageType = 2;
                showImageDialogs();
                break;
            case R.id.view_agent_id_card_front:
                mSelectImageType = 1;
                showImageDialogs();
                break;
            case R.id.view_agent_protocol:
                // The agreement shown depends on the application type.
                UserAgreementActivity.show(mAgencyIncomeActivity, mApplyAgentItem.getType());
                break;
            case R.id.view_layout_area:
                showPickerView();
                break;
            case R.id.view_ll_with:
                // A tap on a row only checks its box; onCheckedChanged then clears the other box
                // and sets mIsHave.
                view_rb_with.setChecked(true);
                break;
            case R.id.view_ll_without:
                view_rb_without.setChecked(true);
                break;
        }
    }

    //click commit
    private void commit() {
        // Only name, phone, province, city and address can block submission; the ID card, area and
        // company fields pass through as typed. The first failing check shows its toast and stops.
        String name = StringUtils.getContentText(mEdit_agent_name);
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }
        String idCard = mEdit_agent_id_card.getText().toString();
        String phone = StringUtils.getContentText(mEdit_agent_phone);
        // The phone number must be non-empty and pass CommonUtil.isMobile.
        if (TextUtils.isEmpty(phone) || !CommonUtil.isMobile(phone)) {
            Utils.showToast(R.string.info_edit_tel2);
            return;
        }

        // Area is not required, so a pick with no third level, shown as 'P-C-', still passes.
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity)) {
            Utils.showToast(R.string.info_edit_province_city_district);
            return;
        }

        String address = view_edit_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Utils.showToast(R.string.info_edit_address);
            return;
        }
        // Identity type 2 also sends the company name and tax code; every other identity type uses
        // the shorter overload.
        if (mApplyAgentItem.getIdentityType() == 2) {
            String companyName = mEdit_agent_company_name.getText().toString();
            String licenseNo = mEdit_agent_tax_code.getText().toString();
            mAgencyIncomeActivity.showAgentVerifyFragment2(name, idCard, phone, companyName, licenseNo, mApplication_payment, mProvince, mCity, mArea, address, mIsHave);
        } else {
            mAgencyIncomeActivity.showAgentVerifyFragment2(name, idCard, phone, mApplication_payment, mProvince, mCity, mArea, address, mIsHave);
        }
    }

    /**
     * Take photos and select the pictures in the photo album
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void requestCamera() {
        // @AfterPermissionGranted makes EasyPermissions call this method again once both
        // permissions are granted for RC_CAMERA_PERM, so the camera opens without a second tap.
        if (EasyPermissions.hasPermissions(getActivity(),
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toOpenCamera();
        } else {
            EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Shows a list built from a string array. In the click handler, index 0 opens the camera,
     * index 1 the album and index 2 the preview.
     */
    private void showImageDialogs() {
        if (mAgencyIncomeActivity == null) {
            return;
        }
        String[] items = getResources().getStringArray(R.array.picture_selection);
        // The preview array is used only for the license slot, and only when a license URL already
        // exists.
        if (mSelectImageType == 3 && mApplyAgentItem != null && !TextUtils.isEmpty(mApplyAgentItem.getLicenseImage())) {
            items = getResources().getStringArray(R.array.picture_preview_selection);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mAgencyIncomeActivity);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        requestCamera();
                        break;
                    case 1:
                        //Select from photo album
                        PictureSelectionActivity.show(getContext(),
                                new PictureOptions.Builder()
                                        .setPictureCount(1)
                                        .setCallback(new PictureOptions.Callback() {
                                            @Override
                                            public void ImageSelected(String[] strings) {
                                                String path = strings[0];
                                                setIcon(path);
                                            }
                                        })
                                        .build());
                        break;
                    case 2:
                        //preview
                        if (mSelectImageType == 3 && mApplyAgentItem != null && !TextUtils.isEmpty(mApplyAgentItem.getLicenseImage())) {
                            ImagePreviewActivity.show(mAgencyIncomeActivity, mApplyAgentItem.getLicenseImage(), false);
                        }
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    /**
     * Compresses the image on an io thread, uploads it, and on the main thread routes the returned
     * URL to the slot in mSelectImageType. The loading dialog stays up until the upload succeeds
     * or fails.
     */
    private void setIcon(final String path) {
        showLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File file;
                try {
                    // If compression throws, the original file is uploaded instead and mCacheFile
                    // is not updated.
                    file = BitmapUtil.compressImage(path, "IMG_" + System.currentTimeMillis());
                    mCacheFile = file;
                } catch (Exception e) {
                    file = new File(path);
                }
                // A null result ends the chain with an error, which closes the loading dialog and
                // leaves every image unchanged.
                if (file == null) {
                    if (!emitter.isDisposed())
                        emitter.onError(new Exception("file not found"));
                } else {
                    if (!emitter.isDisposed()) {
                        // The emitter is checked first, so nothing is emitted once the
                        // subscription has been disposed.
                        emitter.onNext(file);
                        emitter.onComplete();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<File, ObservableSource<Optional2<String>>>() {
                    @Override
                    public ObservableSource<Optional2<String>> apply(File file) throws Exception {
                        // The file is sent as the multipart form field 'file' with a generic
                        // binary type; the wrapper's picture call returns the stored URL.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        return CommApiWrapper.getInstance().picture(body);
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the fragment's composite disposable ties it
                        // to the fragment's own cleanup.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<String> stringOptional2) {
                        dismissLoadingDialog(true);
                        // The URL may be null; showImage stores it exactly as given.
                        String url = stringOptional2.getIncludeNull();
                        showImage(url);
                        // The compressed copy is deleted after the upload, whether it succeeds or
                        // fails.
                        deleteCacheImage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the slot keeps its previous image, and the error is only
                        // printed.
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
     * turn on the camera
     */
    private void toOpenCamera() {
        mCamImageName = null;
        // Android Q and later capture through a content URI that is kept as a string; older
        // versions write to a named file in the camera folder.
        if (SdkVersionUtils.checkedAndroid_Q()) {
            Uri uri = ImageUtil.toOpenCameraQ(this, RC_CAMERA_PERM);
            mCamImageName = uri != null ? uri.toString() : "";
        } else {
            mCamImageName = Util.getSaveImageFullName();
            ImageUtil.toOpenCamera(this, RC_CAMERA_PERM, mCamImageName);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the camera request is handled. The dialog is skipped when the activity is missing,
        // finishing or destroyed.
        if (requestCode == RC_CAMERA_PERM) {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                return;
            new ConfirmDialog.Builder(getActivity())
                    .setMessageText(getString(R.string.camera_permissions_are_not_turned_on))
                    .setCancelText(getString(R.string.common_cancle))
                    .setConfirmText(getString(R.string.go_setting))
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's details page in the system settings, where the
                            // camera permission can be granted.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", v.getContext().getPackageName(), null)));
                        }
                    })
                    .create()
                    .show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Returns false for every permission.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the camera request is used; cancelled captures and other
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_CAMERA_PERM) {
            // Null means toOpenCamera never started a capture.
            if (mCamImageName == null)
                return;
            String path;
            if (SdkVersionUtils.checkedAndroid_Q()) {
                path = mCamImageName;
            } else {
                // Before Q the stored name is relative, so it is joined to the camera folder; a
                // folder '/x/' and a name 'a.jpg' give '/x/a.jpg'.
                String imagePath = Util.getCameraPath() + mCamImageName;
                File f = new File(imagePath);
                if (f.exists()) {
                    imagePath = f.getPath();
                }
                path = imagePath;
            }
            // On Q the URI string itself is passed to setIcon as the path.
            setIcon(path);
        }
    }

    /**
     * Writes the URL into both the local item and the host activity so they hold the same value,
     * then shows the image. Any slot other than 1, 2 or 3 is ignored.
     */
    private void showImage(String url) {
        switch (mSelectImageType) {
            case 1:
                //forward
                mApplyAgentItem.setIdentityEmblemImage(url);
                mAgencyIncomeActivity.setIdentityEmblemImage(url);
                getImageLoader().load(url).into(mView_agent_id_card_front);
                break;
            case 2:
                //back
                mApplyAgentItem.setIdentityHeadImage(url);
                mAgencyIncomeActivity.setidentityHeadImage(url);
                getImageLoader().load(url).into(mView_agent_id_card_back);
                break;
            case 3:
                //business license
                mApplyAgentItem.setLicenseImage(url);
                mAgencyIncomeActivity.setlicenseImage(url);
                getImageLoader().load(url).into(mView_agent_business_license);
                break;
        }
    }

    /**
     * Removes only the file held in mCacheFile; any failure to delete is ignored.
     */
    private void deleteCacheImage() {
        try {
            if (mCacheFile != null && mCacheFile.exists()) {
                mCacheFile.delete();
            }
        } catch (Exception e) {
        }
    }

    //Start a customer address
    private int mOptions1;
    private int mOptions2;
    private int mOptions3;

    //Select the shipping address
    private void showPickerView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The keyboard is hidden first. When no view has focus this throws, and the exception is
        // ignored.
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                    );
        } catch (Exception e) {
        }

        //Address data not loaded yet: request initialization and stop here
        AddressManager addressManager = AddressManager.getInstance();
        // While the address data is not ready, an initialization event is posted and the method
        // returns, so the user must tap again once loading finishes.
        if (!addressManager.isInitialized()) {
            RxBus.getInstance().post(new AdressInitializeEvent());
            return;
        }
        final List<ProvinceBean> options1Items = addressManager.getProvinceItems();
        final ArrayList<ArrayList<String>> options2Items = addressManager.getOptions2Items();
        final ArrayList<ArrayList<ArrayList<String>>> options3Items = addressManager.getOptions3Items();
        // The three lists are parallel: options2Items[p] holds the cities of province p, and
        // options3Items[p][c] holds the areas of city c.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //Return data, can support linkage on three, or set up single, double, etc
                mOptions1 = options1;
                mOptions2 = options2;
                mOptions3 = options3;
                String province = "";
                String city = "";
                String area = "";
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3);
                }
                // The pick replaces the values loaded in initData and is what commit reads.
                mProvince = province;
                mCity = city;
                mArea = area;
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", province, city, area));
                view_edit_area.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.item_text1));
            }
        })
                .setSubmitColor(0xFFFEB745)//The text color of the confirm button
                .setTitleBgColor(0xFFFFFFFF)//The header background color
                .setCancelColor(0xFF999999)//The text color of the cancel button
                .setDividerColor(0xFFE6E6E6)//The split-line color
                .setTextColorCenter(0xFF333333)//The color of the center text
                .setContentTextSize(16)//Text size
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//Three-level linkage
        pvOptions.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The web view is detached from its parent before it is destroyed; without a ViewGroup
        // parent it is left untouched.
        if (mView_web_browse != null) {
            //Resolve the memory leak
            ViewParent parent = mView_web_browse.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mView_web_browse);
                mView_web_browse.removeAllViews();
                mView_web_browse.destroy();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps exactly one box checked: checking one unchecks the other, and unchecking the
        // checked box directly checks it again. Trace: 'with' is checked and the user taps
        // 'without', which fires true and sets mIsHave false; 'with' is then unchecked, and its
        // callback sees 'without' checked and stops.
        if (buttonView == view_rb_with) {
            if (isChecked) {
                mIsHave = true;
                view_rb_without.setChecked(!isChecked);
            } else if (!view_rb_without.isChecked()) {
                view_rb_with.setChecked(true);
            }
        } else if (buttonView == view_rb_without) {
            if (isChecked) {
                mIsHave = false;
                view_rb_with.setChecked(!isChecked);
            } else if (!view_rb_with.isChecked()) {
                view_rb_without.setChecked(true);
            }
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        // Any SSL error cancels the load, so such pages are not displayed.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 40 shows the bar at 40; progress 100 hides it until a later load reports
            // less than 100.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);//Load completed progress bar disappears
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);//Set the value
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            return true;
        }
    };
}
