/*
 * Builds a shareable card for the practice comment passed in the launch intent and lets the user
 * share the rendered card to WeChat or save it to the gallery. Start-up runs two independent
 * requests. One fills the title, date, content, weather and picture. The other fetches a Base64 QR
 * code, which is decoded off the main thread and then sets isQRCodeSuccess, the flag that gates
 * every share and save click. Sharing or saving captures the scroll view once into mContentQRCode
 * and reuses that capture until the shown picture changes. Tapping the picture lets the user pick
 * and upload a replacement, whose URL is persisted on share, and a reset control restores the
 * server picture.
 */
package com.nordalor.dsedu.mvp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.CommentDataItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.PracticeShareItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.ThirdPartyUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 晨练分享
 */
public class SharePracticeActivity extends SubjectActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Page content that is captured for sharing; the heights of its children are summed to size
     * the capture.
     */
    private ScrollView mScrollView;

    private ActionBarView mActionBarView;
    private TextView view_tv_title;
    private TextView view_tv_share_title;
    private TextView view_tv_share_content;
    private TextView view_tv_share_subtitle;
    private TextView view_tv_practice_det_weather;
    private ImageView view_iv_share;
    private ImageView view_iv_qccode;

    private View view_rl_image;
    /**
     * QR code decoded from the server's Base64 string on a worker thread; recycled in onDestroy.
     */
    private Bitmap mCodeBitmap;
    /**
     * Cached capture of the whole scroll view, shared by the save path and both WeChat paths. It
     * is rebuilt only while null, and it is set to null whenever the shown picture changes.
     */
    private Bitmap mContentQRCode;
    /**
     * Request code for the storage request of the save flow; onPermissionsDenied uses the same
     * value to pick the write-storage dialog.
     */
    private static final int RC_EXTERNAL_STORAGE = 4; // 存储权限
    /**
     * Stays false until the decoded QR bitmap is set on its ImageView. Each share and save click
     * shows a loading toast and returns while it is false.
     */
    private boolean isQRCodeSuccess;
    /**
     * Comment item read from the intent; the page finishes when it is missing.
     */
    private PracticeCommentItem mCommentItem;
    private TextView view_share_course_title;
    /**
     * Server response for the card, kept so that the reset control can reload the server's own
     * shareImg.
     */
    private PracticeShareItem mShareItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_practice);


        mActionBarView = getActionBarView();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,    // Back image button
                0,
                getString(R.string.practice_share_title),                       // Title
                R.color.navigate_tabitem_text);
        // initView must run before initData, because initData and the requests it starts write
        // into the views that initView looks up.
        initView();
        initData();
    }

    /**
     * 晨练分享页面
     *
     * @param context
     * @param commentItem
     */
    public static void show(Context context, PracticeCommentItem commentItem) {
        Intent intent = new Intent(context, SharePracticeActivity.class);
        // The extra key must match the one initData reads back.
        intent.putExtra("type_comment_item", commentItem);
        // FLAG_ACTIVITY_NEW_TASK allows callers to start this page from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int item, int id, Bundle data) {
        switch (item) {
            case 1020:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mScrollView = findViewById(R.id.scrollView);
        view_tv_title = findViewById(R.id.view_tv_title);
        view_iv_share = findViewById(R.id.view_iv_share_practice);
        view_tv_share_title = findViewById(R.id.view_tv_share_title);
        view_tv_share_subtitle = findViewById(R.id.view_tv_share_subtitle);
        view_tv_share_content = findViewById(R.id.view_tv_share_content);
        view_share_course_title = findViewById(R.id.view_share_course_title);
        view_tv_practice_det_weather = findViewById(R.id.view_tv_practice_det_weather);

        view_rl_image = findViewById(R.id.view_rl_image);
        view_iv_qccode = findViewById(R.id.view_iv_qccode);
        // The three share and save rows and the picture itself all route to onClick.
        findViewById(R.id.view_ll_wechat).setOnClickListener(this);
        findViewById(R.id.view_ll_wechat_friends).setOnClickListener(this);
        findViewById(R.id.view_ll_storage).setOnClickListener(this);
        view_iv_share.setOnClickListener(this);

        // The replace and reset controls are declared further down; their visibility follows
        // whether a custom picture is in use.
        mView_replace_btn = findViewById(R.id.view_replace_btn);
        mView_tv_share_default_img = findViewById(R.id.view_tv_share_default_img);
        mView_tv_share_default_img.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Serializable serializable = intent.getSerializableExtra("type_comment_item");
        // instanceof also rejects a missing extra, so a null or wrongly typed extra leaves
        // mCommentItem null and the page closes.
        mCommentItem = null;
        if (serializable instanceof PracticeCommentItem) {
            mCommentItem = (PracticeCommentItem) serializable;
        }
        if (null == mCommentItem) {
            finish();
            return;
        }
        UserItem user = AccountUtils.getUser();
        // Falls back to the app name when no user is logged in.
        String userName = getString(R.string.app_name);
        if (user != null) {
            userName = user.getNickName();
        }
        view_tv_title.setText(String.format(getString(R.string.common_my_account_name), userName));

        // The two requests run concurrently and may finish in either order; neither reads the
        // other's result.
        getShareContent();

        getUserCode();
    }

    /**
     * Retry limit for the QR request. currentRetryCount counts failed attempts and is reset to 0
     * by any success.
     */
    private int maxConnectCount = 3;
    private int currentRetryCount = 0;

    /**
     * Requests the QR code with uid, type 3 and bid set to the comment id. It clears
     * isQRCodeSuccess first, so actions stay blocked until the new code is shown. An error is
     * passed to handlingErrorMessages only while currentRetryCount is below maxConnectCount, and
     * that call happens before the increment. Errors at counts 0, 1 and 2 can therefore trigger a
     * retry, and an error at count 3 is dropped, for at most four requests.
     */
    private void getUserCode() {
        if (mCommentItem == null) {
            return;
        }
        isQRCodeSuccess = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("type", String.valueOf(3));
        map.put("bid", String.valueOf(mCommentItem.getId()));
        CommApiWrapper.getInstance().getUserJumpCodeV2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in mCompositeDisposable together with the other requests of this
                        // page.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<String> stringOptional) {
                        currentRetryCount = 0;
                        // A null payload reaches onCreateQcCode, whose empty check stops it.
                        onCreateQcCode(stringOptional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (currentRetryCount < maxConnectCount) {
                            handlingErrorMessages(e);
                            currentRetryCount++;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only an APIException with code "10001" issues the request again. A null or empty code is
     * mapped to "" and, like every other code or exception type, ends the attempt without any
     * message to the user.
     */
    private void handlingErrorMessages(Throwable e) {
        if (e instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException exception = (HttpRetrofitClient.APIException) e;
            String code = TextUtils.isEmpty(exception.code) ? "" : exception.code;
            switch (code) {
                case "10001":
                    getUserCode();
                    break;
                case "":
                default:
                    break;
            }
        }
    }

    /**
     * qccode turn to Bitmap
     */
    private void onCreateQcCode(final String base64) {
        // An empty or null payload leaves isQRCodeSuccess false, so sharing stays blocked behind
        // the loading toast.
        if (TextUtils.isEmpty(base64)) {
            Logger.d("The obtained Base64 is empty");
            return;
        }
        isQRCodeSuccess = false;
        // Decoding runs on a worker thread, and the result is posted through mHandler so that the
        // view is touched only on the main thread.
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A decode failure is only printed, which leaves mCodeBitmap unchanged.
                    mCodeBitmap = BitmapUtil.stringToBitmap(base64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a handler nothing is shown, and the flag stays false.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCodeBitmap != null) {
                                try {
                                    view_iv_qccode.setImageBitmap(mCodeBitmap);
                                    // Set only after setImageBitmap completes without throwing.
                                    isQRCodeSuccess = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * share content
     */
    private void getShareContent() {
        // Loads the card content. For practice type 2, the picture area is first resized to full
        // width, dp_156 high, with dp_16 side margins and a dp_12 top margin. This check uses the
        // type of the item from the intent, not of the item in the server response.
        if (mCommentItem == null) {
            return;
        }
        if (mCommentItem.getPracticeType() == 2) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_156));
            layoutParams.leftMargin = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_16);
            layoutParams.rightMargin = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_16);
            layoutParams.topMargin = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_12);
            view_rl_image.setLayoutParams(layoutParams);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(mCommentItem.getId()));


        // The dialog is dismissed in onError or onComplete, so it also closes when the response
        // carries no item.
        showLoadingDialog();
        CommApiWrapper.getInstance().gePracticetSharePic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<PracticeShareItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<PracticeShareItem> practiceShareItemOptional) {
                        mShareItem = practiceShareItemOptional.getIncludeNull();
                        if (mShareItem != null) {
                            // A custom picture URL saved earlier takes precedence over the
                            // server's shareImg. When one is in use, the reset control is shown so
                            // the user can return to the server picture.
                            String shareBase64 = PreferencesUtils.getShareUrl();
                            if (TextUtils.isEmpty(shareBase64)) {
                                shareBase64 = mShareItem.getShareImg();
                                mView_tv_share_default_img.setVisibility(View.GONE);
                            } else {
                                mView_tv_share_default_img.setVisibility(View.VISIBLE);
                            }
                            ImageLoaderUtil.loadRoundedImage(Glide.with(SharePracticeActivity.this), view_iv_share, shareBase64, getResources().getDimensionPixelSize(R.dimen.dp_6));
                            // The text fields are filled from the comment item nested in the
                            // response, not from the one passed in the intent.
                            PracticeCommentItem commentItem = mShareItem.getPracticeComment();
                            if (commentItem != null) {
                                String tittle = commentItem.getBookTitle();
                                String period = commentItem.getCatalogTitle();
                                // Null or empty titles become "", so String.format never prints
                                // "null" for them.
                                tittle = TextUtils.isEmpty(tittle) ? "" : tittle;
                                period = TextUtils.isEmpty(period) ? "" : period;
                                view_share_course_title.setVisibility(View.VISIBLE);
                                if (commentItem.getPracticeType() == 1) {
                                    view_share_course_title.setText(String.format(getString(R.string.common_course_connection_message_three), tittle, period));
                                } else if (commentItem.getPracticeType() == 2) {
                                    CommentDataItem data = commentItem.getData();
                                    // The period count defaults to 1 and is clamped to at least 1.
                                    // For example, getPeriods returning 0 or -2 shows "1", and 5
                                    // shows "5".
                                    int max = 1;
                                    if (data != null) {
                                        max = data.getPeriods();
                                    }
                                    max = max > 0 ? max : 1;
                                    view_share_course_title.setText(String.format(getString(R.string.common_camp_connection_message_four), String.valueOf(max), tittle, period));
                                } else if (commentItem.getPracticeType() == 3) {
                                    // Same clamping as type 2, formatted with the free-camp
                                    // string.
                                    CommentDataItem data = commentItem.getData();
                                    int max = 1;
                                    if (data != null) {
                                        max = data.getPeriods();
                                    }
                                    max = max > 0 ? max : 1;
                                    view_share_course_title.setText(String.format(getResources().getString(R.string.common_camp_connection_message_free), String.valueOf(max), tittle, period));
                                } else {
                                    // Any other practice type hides the course line.
                                    view_share_course_title.setVisibility(View.GONE);
                                }
                                view_tv_share_title.setText(getString(R.string.common_share_practice_name_title, commentItem.getNickName()));
                                view_tv_share_subtitle.setText(DateUtils.convert2String(commentItem.getCreateTime(), "yyyy年MM月dd日"));
                                view_tv_share_content.setText(commentItem.getContent());
                                // An empty weather value shows the common_weather_clear text
                                // instead.
                                if (!TextUtils.isEmpty(commentItem.getWeather())) {
                                    view_tv_practice_det_weather.setText(commentItem.getWeather());
                                } else {
                                    view_tv_practice_det_weather.setText(getString(R.string.common_weather_clear));
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * 分享成功
     * 晨练反馈分享成功
     */
    private void onSubmit() {
        // Reports a completed share to the server with only the user id. Any response posts
        // PracticeShareSuccessEvent on RxFlowableBus, and errors are ignored.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().addPracticeShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> stringOptional) {
                        RxFlowableBus.getInstance().post(new PracticeShareSuccessEvent());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Draws v into a new ARGB_8888 bitmap that is v.getWidth() wide and scrollerHeight high,
     * painting the background drawable first, or white when there is none. The height comes from
     * the caller rather than from v. A null view or a height of zero or less returns null. A 1080
     * by 2400 result takes 1080 × 2400 × 4 = 10,368,000 bytes.
     */
    public static Bitmap saveViewBitmap(View v, int scrollerHeight) {
        if (v == null || scrollerHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), scrollerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Replace and reset controls. setIcon shows both, the reset handler shows replace and hides
     * reset, and each share or save click hides both.
     */
    private View mView_replace_btn;
    private View mView_tv_share_default_img;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_iv_share_practice:
                // Tapping the picture starts the replacement flow, gated by the storage
                // permissions.
                requestExternalStorage2();

                break;

            case R.id.view_ll_storage:
                if (!isQRCodeSuccess) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }
                // Both controls are hidden before requestExternalStorage captures the page.
                mView_replace_btn.setVisibility(View.GONE);
                mView_tv_share_default_img.setVisibility(View.GONE);
                // Persisting the uploaded URL makes getShareContent prefer this picture the next
                // time the page opens.
                if (!TextUtils.isEmpty(mShareUrl)) {
                    PreferencesUtils.saveShareUrl(mShareUrl);
                }

                requestExternalStorage();
                break;

            case R.id.view_ll_wechat:
                if (!isQRCodeSuccess) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }

                if (!TextUtils.isEmpty(mShareUrl)) {
                    PreferencesUtils.saveShareUrl(mShareUrl);
                }
                mView_replace_btn.setVisibility(View.GONE);
                mView_tv_share_default_img.setVisibility(View.GONE);

                try {
                    // The capture is cached in mContentQRCode and cleared when the picture changes,
                    // so the page is rendered again after a new picture is chosen.
                    if (mContentQRCode == null) {
                        // The capture height is the sum of the scroll view's children, and each
                        // child is given a white background before drawing, so the children render
                        // over white.
                        int h = 0;
                        for (int i = 0; i < mScrollView.getChildCount(); i++) {
                            h += mScrollView.getChildAt(i).getHeight();
                            mScrollView.getChildAt(i).setBackgroundResource(android.R.color.white);
                        }
                        mContentQRCode = saveViewBitmap(mScrollView, h);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed capture stops here with the loading toast; for example, a summed height
                // of zero makes saveViewBitmap return null.
                if (mContentQRCode == null) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }


                // The install check runs after the capture, so the capture is cached even when
                // WeChat is missing.
                boolean isWxInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
                if (!isWxInstall) {
                    Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
                    return;
                }
                try {
                    // onSubmit runs as soon as sendShare returns without throwing, before the
                    // share's outcome is known.
                    ThirdPartyUtils.sendShare(this, mContentQRCode, 0);
                    onSubmit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.view_ll_wechat_friends:
                if (!isQRCodeSuccess) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }

                if (!TextUtils.isEmpty(mShareUrl)) {
                    PreferencesUtils.saveShareUrl(mShareUrl);
                }
                mView_replace_btn.setVisibility(View.GONE);
                mView_tv_share_default_img.setVisibility(View.GONE);
                try {
                    // Same steps as the WEIXIN branch, but checked against WEIXIN_CIRCLE and sent
                    // with target 1 instead of 0.
                    if (mContentQRCode == null) {
                        int h = 0;
                        for (int i = 0; i < mScrollView.getChildCount(); i++) {
                            h += mScrollView.getChildAt(i).getHeight();
                            mScrollView.getChildAt(i).setBackgroundResource(android.R.color.white);
                        }
                        mContentQRCode = saveViewBitmap(mScrollView, h);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mContentQRCode == null) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }
                boolean isWxInstallCircle = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!isWxInstallCircle) {
                    Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
                    return;
                }
                try {
                    ThirdPartyUtils.sendShare(this, mContentQRCode, 1);
                    onSubmit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.view_tv_share_default_img:
                // Reset returns to the server picture. The custom URL is dropped from memory and
                // from preferences, and the capture cache is cleared so the next share redraws the
                // page. Without a loaded mShareItem, nothing happens.
                if (mShareItem != null) {
                    mView_replace_btn.setVisibility(View.VISIBLE);
                    mView_tv_share_default_img.setVisibility(View.GONE);
                    mShareUrl = "";
                    mContentQRCode = null;
                    PreferencesUtils.saveShareUrl("");
                    ImageLoaderUtil.loadRoundedImage(getImageLoader(), view_iv_share, mShareItem.getShareImg(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                }
                break;
        }
    }

    /**
     * Compresses the picked file on an io thread and uploads it as the multipart part "file" with
     * an octet-stream body. A non-empty returned URL is shown, stored in mShareUrl, and the
     * capture cache is cleared. Both controls are shown before the upload starts, and the loading
     * dialog is dismissed on success or error.
     */
    private void setIcon(final String path) {
        showLoadingDialog("");
        mView_replace_btn.setVisibility(View.VISIBLE);
        mView_tv_share_default_img.setVisibility(View.VISIBLE);

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File file;
                try {
                    // Only a compressed copy is recorded in mCacheFile. If compression throws, the
                    // original picked file is uploaded and never assigned there, so
                    // deleteCacheImage does not remove it.
                    file = BitmapUtil.compressImage(path, "IMG_" + System.currentTimeMillis());
                    mCacheFile = file;
                } catch (Exception e) {
                    file = new File(path);
                }
                // A null result from compression reaches onError as "file not found".
                if (null == file) {
                    // The isDisposed checks keep events from being emitted into a subscription
                    // that has already been disposed.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("file not found"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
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
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        return CommApiWrapper.getInstance().picture(body);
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
                    public void onNext(Optional2<String> stringOptional) {
                        dismissLoadingDialog(true);
                        // An empty URL keeps the old picture and mShareUrl, but the compressed
                        // copy is still deleted.
                        if (!TextUtils.isEmpty(stringOptional.getIncludeNull())) {
                            mShareUrl = stringOptional.getIncludeNull();
                            mContentQRCode = null;
                            ImageLoaderUtil.loadRoundedImage(Glide.with(SharePracticeActivity.this), view_iv_share, stringOptional.getIncludeNull(), getResources().getDimensionPixelSize(R.dimen.dp_6));
                        }
                        // The compressed copy is removed after a successful response. An upload
                        // error removes it as well.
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
     * 压缩后待上传的缓存图片
     */
    private File mCacheFile;

    /**
     * Deletes the compressed upload copy if it still exists; any exception during deletion is
     * swallowed, so cleanup never reaches the upload callbacks.
     */
    private void deleteCacheImage() {
        try {
            if (mCacheFile != null) {
                if (mCacheFile.exists()) {
                    mCacheFile.delete();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 自定义监听器监听第三方分享状态
     */
    private UMShareListener getCustomShareListener() {
        // On a result callback the share is reported through onSubmit; the start, error and cancel
        // callbacks do nothing.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                onSubmit();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {


            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
        // The capture is recycled under the same activity lock that the background save holds, so
        // it cannot be recycled partway through saveImg. The saver also checks isRecycled before
        // using it.
        synchronized (this) {
            if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                mContentQRCode.recycle();
                mContentQRCode = null;
            }
        }

    }

    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalStorage() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            boolean shouldShowRationale = PreferencesUtils.getBoolean(this.getClass().getSimpleName(), false);
            if (shouldShowRationale) {
                EasyPermissions.requestPermissions(this, "", RC_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(SharePracticeActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(SharePracticeActivity.this, "", RC_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(SharePracticeActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            try {
                // Reuses the cached capture, or builds it the same way the WeChat paths do.
                if (mContentQRCode == null) {
                    int h = 0;
                    for (int i = 0; i < mScrollView.getChildCount(); i++) {
                        h += mScrollView.getChildAt(i).getHeight();
                        mScrollView.getChildAt(i).setBackgroundResource(android.R.color.white);
                    }
                    mContentQRCode = saveViewBitmap(mScrollView, h);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Already have permission, do the thing
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (SharePracticeActivity.this) {
                        if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                            saveImg(mContentQRCode);
                        }
                    }
                }
            });
        }
    }


    /**
     * selection
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage2() {
        // Opens the single-picture picker once read and write storage are granted, and passes the
        // chosen path to setIcon. Its consent flag is the class name plus "_read", kept separate
        // from the save flow's flag. Request code 5 brings the grant back here and selects the
        // read-storage dialog in onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureOptions pictureOptions = new PictureOptions.Builder()
                    .setPictureCount(1)
                    .setCallback(new PictureOptions.Callback() {
                        @Override
                        public void ImageSelected(String[] result) {
                            // The picker is limited to one picture, so only result[0] is read.
                            String path = result[0];
                            setIcon(path);
                        }
                    })
                    .build();
            PictureSelectionActivity.show(SharePracticeActivity.this, pictureOptions);

        } else {
            boolean shouldShowRationale = PreferencesUtils.getBoolean(getClass().getSimpleName() + "_read", false);
            if (shouldShowRationale) {
                EasyPermissions.requestPermissions(this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(SharePracticeActivity.this.getClass().getSimpleName() + "_read", true);
                        EasyPermissions.requestPermissions(SharePracticeActivity.this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(SharePracticeActivity.this.getClass().getSimpleName() + "_read", false);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * qr code save to disk
     */
    private void saveImg(Bitmap bitmap) {
        try {
            // The name includes the current time in milliseconds, so each save gets a different
            // name unless two saves happen within the same millisecond.
            if (BitmapUtil.saveImageToGallery(this, bitmap, "qr_" + System.currentTimeMillis() + ".jpg")) {
                Utils.showToast(R.string.common_image_saved_to_album);
                // A successful save to the gallery is reported to the server as a share, just
                // like the WeChat paths.
                onSubmit();
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            // Any exception shows the same failure toast as a false result.
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The request code selects the dialog: RC_EXTERNAL_STORAGE for the save flow and 5 for the
        // picker.
        if (requestCode == RC_EXTERNAL_STORAGE) {
            PermissionsUtils.showNotWriteStorageDialog(this);
        } else if (requestCode == 5) {
            PermissionsUtils.showNotReadStorageDialog(this);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions routes results to onPermissionsDenied and to the
        // @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * URL of the picture uploaded in this session. It is null until an upload succeeds, "" after a
     * reset, and written to preferences only when a share or save row is tapped.
     */
    private String mShareUrl;
}
