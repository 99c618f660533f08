/*
 * Shows the signed-in user's profile and their list of children, and lets the user edit each
 * profile field and the avatar. initData fills the views from the cached account, creates and
 * attaches the presenter, then loads the real-name status and the children list; it also
 * subscribes to bus events that repeat those two loads. Every subscription goes into
 * mCompositeDisposable. Text edits go through the presenter's editUser. onEditSuccess and
 * onGetImage then re-read the cached user to refresh the labels and avatar. The avatar is changed
 * either by the camera followed by the crop screen, or by the picker with cropping, and both paths
 * end in pictureImage. Each path is gated by a permission flow that shows an in-app prompt the
 * first time.
 */
package com.nordalor.dsedu.mvp.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.event.BabyListChangeEvent;
import com.nordalor.dsedu.event.RealNameCertificationEvent;
import com.nordalor.dsedu.image.ImageCutActivity;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.Util;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.config.InfoOptions;
import com.nordalor.dsedu.mvp.contract.IndividualContact;
import com.nordalor.dsedu.mvp.info.CompleteMaterialActivity;
import com.nordalor.dsedu.mvp.info.EditBabyInfoActivity;
import com.nordalor.dsedu.mvp.presenter.IndividualPresenter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.GenderCheckLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class IndividualActivity extends SubjectMvpActivity<IndividualPresenter>
        implements IndividualContact.View, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Serves both as the EasyPermissions request code for the camera and as the activity request
     * code passed to the camera launch, so onActivityResult matches the photo result on this same
     * value.
     */
    private static final int RC_CAMERA_PERM = 0x3;
    private CircleImageView viewUser;
    private TextView viewUserId;
    private TextView view_info_name;
    private TextView view_info_gender;
    private TextView view_info_email;
    private TextView view_info_signature;
    private TextView mView_tv_completion;
    private View mView_layout_real_ame;
    private TextView mView_tv_info_realName;
    private RecyclerView mViewBabyList;
    private MyAdapter mMyAdapter;
    private View mViewAddBaby;
    /**
     * Holds the gender dialog built by the latest createDialog call; the gender selection callback
     * dismisses it through this field.
     */
    private Dialog mDialog = null;
    private ActionBarView mActionBarView;
    /**
     * On Android Q and above this holds the camera output Uri as a string, or "" if no Uri came
     * back. Below Q it holds a file name that onActivityResult resolves against the app's external
     * Pictures directory. null means no camera launch is pending.
     */
    private String mCamImageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual);
        mActionBarView = getActionBarView();
        // Sets up the title bar with a back button. Its clicks arrive in onActivityBarClicked
        // below.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.edit_info_title), R.color.navigate_tabitem_text);
        initView();
        // initView must run first, because initData writes into the views it looks up and uses the
        // adapter it creates.
        initData();
    }

    @Override
    protected void onActionBarClicked(int actionBarId, int buttonId, Bundle params) {
        // Only action bar id 1020 is handled, by going back; every other id is ignored.
        switch (actionBarId) {
            case 1020:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for other screens; it starts this activity with a plain Intent that carries no
     * extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, IndividualActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.view_layout_address).setOnClickListener(this);
        findViewById(R.id.view_layout_bind).setOnClickListener(this);
        findViewById(R.id.view_layout_email).setOnClickListener(this);
        findViewById(R.id.view_layout_gender).setOnClickListener(this);
        findViewById(R.id.view_layout_name).setOnClickListener(this);
        findViewById(R.id.view_rl_info_data).setOnClickListener(this);
        findViewById(R.id.view_layout_signature).setOnClickListener(this);
        mView_tv_completion = findViewById(R.id.view_tv_completion);
        mView_layout_real_ame = findViewById(R.id.view_layout_real_ame);
        mView_layout_real_ame.setOnClickListener(this);
        mView_tv_info_realName = findViewById(R.id.view_tv_info_RealName);

        viewUser = findViewById(R.id.viewUser);
        viewUserId = findViewById(R.id.viewUserId);
        view_info_name = findViewById(R.id.view_info_name);
        view_info_gender = findViewById(R.id.view_info_gender);
        view_info_email = findViewById(R.id.view_info_email);
        view_info_signature = findViewById(R.id.view_info_signature);
        viewUser.setOnClickListener(this);
        mViewBabyList = findViewById(R.id.view_rl_baby_info);
        mViewBabyList.setLayoutManager(new LinearLayoutManager(this));
        mViewBabyList.setItemAnimator(new DefaultItemAnimator());
        mViewAddBaby = findViewById(R.id.viewAddBaby);
        mViewAddBaby.setOnClickListener(this);
        mMyAdapter = new MyAdapter(this);
        // A tap on a child row opens the edit screen with that child; the add button instead
        // passes null to the same screen.
        mMyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long id) {
                // Guards against a missing adapter or a position that yields no item, so a tap
                // during a list refresh does nothing.
                if (null == mMyAdapter) return;
                BabyItem item = mMyAdapter.getItem(position);
                if (null == item) return;
                EditBabyInfoActivity.show(IndividualActivity.this, item);
            }
        });
        mViewBabyList.setAdapter(mMyAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the locally cached account; if it is null, every label keeps its layout default,
        // but the presenter and both remote loads still run below.
        UserItem user = AccountUtils.getUser();
        if (null != user) {
            viewUserId.setText(String.format(getString(R.string.setting_account_id), user.getAccount()));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_avatar_empty_place);
            getImageLoader().load(user.headIcon)
                    .apply(options).into(viewUser);
            if (!TextUtils.isEmpty(user.getEmail()))
                view_info_email.setText(user.getEmail());
            // Sex "1" shows male, "2" shows girl, and any other non-empty value shows unknown; an
            // empty value leaves the label untouched.
            if (!TextUtils.isEmpty(user.getSex())) {
                if (TextUtils.equals("1", user.getSex()))
                    view_info_gender.setText(getString(R.string.info_male));
                else if (TextUtils.equals("2", user.getSex()))
                    view_info_gender.setText(getString(R.string.info_girl));
                else view_info_gender.setText(getString(R.string.info_unknown));
            }
            if (!TextUtils.isEmpty(user.getNickName()))
                view_info_name.setText(user.getNickName());
            if (!TextUtils.isEmpty(user.getSignature()))
                view_info_signature.setText(user.getSignature());
        }
        // The presenter is created and attached only here, so mPresenter stays null until initData
        // runs; the edit callbacks check for null before using it.
        mPresenter = new com.nordalor.dsedu.mvp.presenter.IndividualPresenter();
        mPresenter.attachView(IndividualActivity.this);
        mPresenter.initData();

        // Loads the real-name status once now, then again each time a RealNameCertificationEvent
        // is posted on the flowable bus, on the main thread.
        testRealName();
        Disposable disposable = RxFlowableBus.getInstance().toFlowable(RealNameCertificationEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealNameCertificationEvent>() {
                    @Override
                    public void accept(RealNameCertificationEvent realNameCertificationEvent) throws Exception {
                        testRealName();
                    }
                });
        mCompositeDisposable.add(disposable);

        // The first load shows the loading dialog. Reloads triggered by BabyListChangeEvent pass
        // false, so they refresh the list without a dialog.
        getBabyList(true);

        Disposable disposable1 = RxBus.getInstance().toObservable(BabyListChangeEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BabyListChangeEvent>() {
                    @Override
                    public void accept(BabyListChangeEvent babyListChangeEvent) throws Exception {
                        getBabyList(false);
                    }
                });
        mCompositeDisposable.add(disposable1);
    }

    /**
     * Fetches the children of the current user id on an io thread and applies the result on the
     * main thread. The subscription joins mCompositeDisposable like the bus subscriptions.
     */
    public void getBabyList(boolean isShowLoading) {
        if (isShowLoading)
            showLoadingDialog("");
        CommApiWrapper.getInstance().getChildren(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<BabyItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<BabyItem>> optional2) {
                        // getIncludeNull may yield a null list; the adapter receives it as is, and
                        // the visibility check below treats null as no children.
                        List<BabyItem> list = optional2.getIncludeNull();

                        if (null != mMyAdapter) mMyAdapter.setDatas(list);


                        // The add button stays visible while there are fewer than three children.
                        // For example, two children show it and three hide it.
                        if (null == list || list.size() < 3) {
                            if (null != mViewAddBaby) mViewAddBaby.setVisibility(View.VISIBLE);
                        } else {
                            if (null != mViewAddBaby) mViewAddBaby.setVisibility(View.GONE);
                        }
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading dialog closes and the add button is hidden, so no
                        // child can be added while the current count is unknown.
                        dismissLoadingDialog(true);
                        if (null != mViewAddBaby) mViewAddBaby.setVisibility(View.GONE);

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Static nested adapter, so it reaches the activity only through the context handed to its
     * constructor; each row shows a child's name and age.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<BabyItem> {
        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Each row is a view_baby_list_item wrapped in a BaseRecyclerViewHolder; binding below
            // looks up its views by id through that holder.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_baby_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BabyItem babyItem, final int position) {
            // Skips binding for foreign holder types or a null item, leaving that row's views as
            // they were.
            if (!(holder instanceof BaseRecyclerViewHolder)) return;
            if (null == babyItem) return;
            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
            TextView textView = (TextView) viewHolder.getView(R.id.viewNickName);
            TextView textView1 = (TextView) viewHolder.getView(R.id.viewTime);
            // Without a nickname the row shows the baby_list_baby string plus the 1-based
            // position. For example, the third row with no nickname ends in "3".
            if (TextUtils.isEmpty(babyItem.nickName))
                textView.setText(mContext.getString(R.string.baby_list_baby) + (position + 1));
            else textView.setText(babyItem.nickName);


            // birthDate is fed to Date.setTime, so it is taken as epoch milliseconds.
            Date date = new Date();
            date.setTime(babyItem.birthDate);
            // If DateUtils.getAge throws for this date, the row falls back to showing the
            // formatted birth date instead of an age.
            try {
                textView1.setText(DateUtils.getAge(date));
            } catch (Exception e) {
                textView1.setText(DateUtils.getDateStr2(date));
            }
        }
    }

    /**
     * Reloads the avatar from the cached user's headIcon rather than from the path argument, so it
     * shows the new image only once the cached user has been updated.
     */
    @Override
    public void onGetImage(String path) {
        UserItem user = AccountUtils.getUser();
        if (null != user) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_avatar_empty_place);
            getImageLoader().load(user.headIcon)
                    .apply(options).into(viewUser);
        }
    }

    /**
     * Refreshes the same labels as initData from the cached user; the argument is not read. As in
     * initData, an empty value leaves the previous text in place.
     */
    @Override
    public void onEditSuccess(Object object) {
        UserItem user = AccountUtils.getUser();
        if (null != user) {
            if (!TextUtils.isEmpty(user.getEmail()))
                view_info_email.setText(user.getEmail());
            if (!TextUtils.isEmpty(user.getSex())) {
                if (TextUtils.equals("1", user.getSex()))
                    view_info_gender.setText(getString(R.string.info_male));
                else if (TextUtils.equals("2", user.getSex()))
                    view_info_gender.setText(getString(R.string.info_girl));
                else view_info_gender.setText(getString(R.string.info_unknown));
            }
            if (!TextUtils.isEmpty(user.getNickName()))
                view_info_name.setText(user.getNickName());
            if (!TextUtils.isEmpty(user.getSignature()))
                view_info_signature.setText(user.getSignature());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showMsg(String msg) {
    }

    /**
     * Presenter hook around a submit request; it shows and hides the same loading dialog the
     * children fetch uses.
     */
    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    /**
     * Routes every clickable row registered in initView; ids not listed here fall through without
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewAddBaby:
                EditBabyInfoActivity.show(IndividualActivity.this, null);
                break;
            case R.id.viewUser:
                showImageDialogs();
                break;
            case R.id.view_layout_address:
                EditAddressActivity.show(IndividualActivity.this);
                break;
            case R.id.view_layout_bind:
                AccountSettingActivity.show(IndividualActivity.this);
                break;
            case R.id.view_layout_email:
                // Opens the text edit screen for email; the callback runs when the user confirms a
                // value.
                InfoOptions infoOptions = new InfoOptions.Builder()
                        .setType(InfoOptions.TYPE_EMAIL).setCallback(new com.nordalor.dsedu.mvp.config.InfoOptions.Callback() {
                            @Override
                            public void InfoSelected(String info) {
                                UserItem user = AccountUtils.getUser();
                                // An unchanged value sends no request. If the cached user is null,
                                // the comparison is skipped and the request is sent anyway.
                                if (null != user && TextUtils.equals(user.getEmail(), info))
                                    return;
                                if (mPresenter != null) {
                                    Map<String, String> param = new HashMap<>();
                                    param.put("id", String.valueOf(AccountUtils.getUserId()));
                                    param.put("email", info);
                                    // The second argument to editUser differs per field: 5 here, 3
                                    // for nickname, 11 for signature and 1 for sex.
                                    mPresenter.editUser(param, 5, info);
                                }
                            }
                        }).build();
                EditInfoActivity.show(IndividualActivity.this, infoOptions);
                break;
            case R.id.view_layout_gender:
                createDialog();
                break;
            case R.id.view_layout_name:
                InfoOptions infoOptions1 = new InfoOptions.Builder()
                        .setType(InfoOptions.TYPE_NICKNAME).setCallback(new com.nordalor.dsedu.mvp.config.InfoOptions.Callback() {
                            @Override
                            public void InfoSelected(String info) {
                                UserItem user = AccountUtils.getUser();
                                // Same unchanged-value check as email, applied to the nickname.
                                if (null != user && TextUtils.equals(user.getNickName(), info))
                                    return;
                                if (mPresenter != null) {
                                    Map<String, String> param = new HashMap<>();
                                    param.put("id", String.valueOf(AccountUtils.getUserId()));
                                    param.put("nickName", info);
                                    mPresenter.editUser(param, 3, info);
                                }
                            }
                        }).build();
                EditInfoActivity.show(IndividualActivity.this, infoOptions1);
                break;
            case R.id.view_layout_real_ame:
                NameAuthenticationActivity.show(IndividualActivity.this);
                break;
            case R.id.view_layout_signature:
                InfoOptions infoOptions2 = new InfoOptions.Builder()
                        .setType(InfoOptions.TYPE_SIGNATURE)
                        .setCallback(new com.nordalor.dsedu.mvp.config.InfoOptions.Callback() {
                            @Override
                            public void InfoSelected(String info) {
                                UserItem user = AccountUtils.getUser();
                                // Same unchanged-value check as email, applied to the signature.
                                if (null != user && TextUtils.equals(user.getSignature(), info))
                                    return;
                                if (mPresenter != null) {
                                    Map<String, String> param = new HashMap<>();
                                    param.put("id", String.valueOf(AccountUtils.getUserId()));
                                    param.put("signature", info);
                                    mPresenter.editUser(param, 11, info);
                                }
                            }
                        }).build();
                EditInfoActivity.show(IndividualActivity.this, infoOptions2);
                break;
            case R.id.view_rl_info_data:
                CompleteMaterialActivity.show(IndividualActivity.this);
                break;
        }
    }

    /**
     * Builds a new gender picker dialog on every call: full width, wrap-content height, centred,
     * with a transparent background and no decor padding.
     */
    public void createDialog() {
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.view_check_gender2, null, false);
        if (null != inflate) {
            GenderCheckLayout viewGenderCheck = inflate.findViewById(R.id.view_gender_check);
            viewGenderCheck.setCallBack(new GenderCheckLayout.CallBack() {
                @Override
                public void selectGender(String gender) {
                    // Unlike the text fields, a gender choice is sent even when it equals the
                    // current value. The dialog is dismissed whether or not the presenter exists.
                    if (mPresenter != null) {
                        Map<String, String> param = new HashMap<>();
                        param.put("id", String.valueOf(AccountUtils.getUserId()));
                        param.put("sex", gender);
                        mPresenter.editUser(param, 1, gender);
                    }
                    if (mDialog != null)
                        mDialog.dismiss();
                }
            });
            // Alpha 0 makes the inflated root fully transparent, so only the picker's own
            // backgrounds show over the custom_dialog2 style.
            inflate.setBackgroundColor(Color.argb(0, 0, 0, 0));
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(inflate);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;// 显示的位置居中
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);// 去除padding
                window.setAttributes(params);
            }
        }
        // Shows the dialog only while the activity is alive; showing a dialog on a finishing or
        // destroyed activity fails with a window token error.
        if (!isFinishing() && !isDestroyed())
            mDialog.show();
    }

    // 选择图片

    private void showImageDialogs() {
        Resources resources = getResources();
        String[] pictureSelectionArr = resources.getStringArray(R.array.picture_selection);
        AlertDialog.Builder builder = new AlertDialog.Builder(IndividualActivity.this);
        // Item index 0 starts the camera flow and index 1 the gallery flow; the picture_selection
        // array must keep that order. The dialog is dismissed before either flow starts.
        builder.setItems(pictureSelectionArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:// 拍照
                        requestCamera();
                        break;
                    case 1:// 相册
                        requestExternalStorage2();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    /**
     * EasyPermissions calls this method again once every permission requested with code 3 is
     * granted. That is how a grant leads on to toOpenCamera, with onPermissionsGranted left empty.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void requestCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            toOpenCamera();
        } else {
            // The preference key is the activity's simple class name. While it is false, the
            // in-app explanation from PermissionsUtils is shown before the system request.
            boolean asked = PreferencesUtils.getBoolean(
                    IndividualActivity.this.getClass().getSimpleName(), false);
            if (!asked) {
                PermissionsUtils.hasPermissions(IndividualActivity.this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        // Agreeing records the prompt as seen, so later taps go straight to the
                        // system request. Declining stores false, so the explanation shows again
                        // on the next tap.
                        PreferencesUtils.saveBoolean(IndividualActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(IndividualActivity.this, "", RC_CAMERA_PERM, Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(IndividualActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.CAMERA);
            } else {
                EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM, Manifest.permission.CAMERA);
            }
        }
    }

    private void toOpenCamera() {
        // Clearing first means a failed launch cannot leave an earlier name for onActivityResult
        // to pick up.
        mCamImageName = null;
        if (SdkVersionUtils.checkedAndroid_Q()) {
            // On Q and above the camera writes to a Uri from ImageUtil, whose string form is kept.
            // Below Q a generated file name is passed to the camera and kept.
            Uri outUri = ImageUtil.toOpenCameraQ(this, RC_CAMERA_PERM);
            mCamImageName = outUri != null ? outUri.toString() : "";
        } else {
            mCamImageName = Util.getSaveImageFullName();
            ImageUtil.toOpenCamera(this, RC_CAMERA_PERM, mCamImageName);
        }
    }

    /**
     * Storage flow under request code 5; as with the camera, the library re-invokes this method
     * once both storage permissions are granted.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage2() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The picker allows one image, offers a camera tile and crops to 700 by 700. The first
            // returned path is handed to the presenter as the new avatar.
            PictureOptions options = new PictureOptions.Builder()
                    .setPictureCount(1)
                    .setHasCamera(true)
                    .setCut(700,700)
                    .setCallback(new PictureOptions.Callback() {
                        @Override
                        public void ImageSelected(String[] images) {
                            final String avatarUrl = images[0];
                            if (mPresenter != null) mPresenter.pictureImage(avatarUrl);
                        }
                    }).build();
            PictureSelectionActivity.show(IndividualActivity.this, options);
        } else {
            boolean asked = PreferencesUtils.getBoolean(
                    IndividualActivity.this.getClass().getSimpleName() + "_read", false);
            if (!asked) {
                PermissionsUtils.hasPermissions(IndividualActivity.this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(IndividualActivity.this.getClass().getSimpleName() + "_read", true);
                        EasyPermissions.requestPermissions(IndividualActivity.this, "", 5,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(IndividualActivity.this.getClass().getSimpleName() + "_read", false);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(this, "", 5,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial shows the explanation dialog that matches the request code: 3 for the camera, 5
        // for storage.
        if (requestCode == RC_CAMERA_PERM) {
            PermissionsUtils.showNotCameraDialog(IndividualActivity.this);
        } else if (requestCode == 5) {
            PermissionsUtils.showNotReadStorageDialog(IndividualActivity.this);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String rationale) {
        // Always returns false for every rationale string.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls the annotated method on
        // a full grant or onPermissionsDenied otherwise.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is dropped for both request codes, so a cancelled camera
        // leaves mCamImageName set until the next launch resets it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera result. The photo is sent to the crop screen at 700 by 700 rather than
            // uploaded directly.
            case RC_CAMERA_PERM:
                if (mCamImageName == null) {
                    return;
                }
                String cropAvatar = null;
                // On Q and above the stored Uri string is passed to the crop screen as is. Below Q
                // the name is resolved under getExternalFilesDir(Pictures) and used only if that
                // file exists.
                if (SdkVersionUtils.checkedAndroid_Q()) {
                    cropAvatar = mCamImageName;
                } else {
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), mCamImageName);
                    if (file.exists()) {
                        cropAvatar = file.getPath();
                    }
                }
                PictureOptions options = new PictureOptions.Builder()
                        .setCut(700, 700)
                        .setSelectedImages(new String[]{cropAvatar})
                        .build();
                ImageCutActivity.show(this, options);
                break;
            // Request code 4 returns the cropped image path in the "crop_path" extra, which goes
            // to the presenter just like a picker selection.
            case 4:
                String avatarPath = data.getStringExtra("crop_path");
                if (null != mPresenter) mPresenter.pictureImage(avatarPath);
                break;
        }
    }

    private void testRealName() {
        // The lookup's subscription is added to mCompositeDisposable in onSubscribe. Errors are
        // ignored, so the label keeps its previous text.
        RealNameUtils.getRealNameInfo(IndividualActivity.this, new RealNameUtils.CallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(VerifiedItem item) {
                // A VerifiedItem whose flag is true is handled like a missing item: the row shows
                // not certified and stays enabled, so verification can be started.
                if (null != item && item.isFlag()) {
                    mView_tv_info_realName.setText(getString(R.string.real_name_not_certified));
                    mView_layout_real_ame.setEnabled(true);
                    return;
                }
                if (null == item) {
                    mView_tv_info_realName.setText(getString(R.string.real_name_not_certified));
                    mView_layout_real_ame.setEnabled(true);
                    return;
                }
                VerifiedItem.EntityBean entity = item.getEntity();
                if (null != entity) {
                    // State 1 shows verified and state 2 shows failed, both leaving the row
                    // enabled. Any other state shows in review and disables the row, so the
                    // verification screen cannot be opened again while it is pending.
                    int verificationState = entity.getVerificationState();
                    switch (verificationState) {
                        case 1:
                            mView_tv_info_realName.setText(getString(R.string.real_name_verified));
                            mView_layout_real_ame.setEnabled(true);
                            break;
                        case 2:
                            mView_tv_info_realName.setText(getString(R.string.real_name_verified_faild));
                            mView_layout_real_ame.setEnabled(true);
                            break;
                        default: // 审核中
                            mView_tv_info_realName.setText(getString(R.string.real_name_verifing));
                            mView_layout_real_ame.setEnabled(false);
                            break;
                    }
                } else {
                    // A response without an entity also counts as not certified.
                    mView_tv_info_realName.setText(getString(R.string.real_name_not_certified));
                    mView_layout_real_ame.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }
        });
    }

    @Override
    public void hideLoading(boolean b) {

    }
}
