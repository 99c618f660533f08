/*
 * Shows a promotion QR code for the current user and lets the user share it to two WEIXIN targets
 * or save it to the gallery. On start it requests a code string for AccountUtils.getUserId() on an
 * io thread, hands the result to Glide to load into the image view, and sets isQRCodeSuccess once
 * a bitmap arrives. Each action button first checks that flag and, when no request is running,
 * fetches the code again. Once the image is ready, the whole card view is rendered into
 * mContentQRCode and cached for later actions. Saving needs the storage permissions and writes a
 * copy of that bitmap on a worker thread, and onDestroy recycles the cached bitmap.
 */
package com.nordalor.dsedu.mvp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.ThirdPartyUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AgentShareActivity extends SubjectActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ActionBarView mActionBarView;
    private ImageView view_ll_agent_qc_code;
    /**
     * True only after Glide has delivered a non-null bitmap for the current code. It is reset to
     * false whenever a fetch or load starts, and onClick reads it to choose between acting and
     * refetching.
     */
    private boolean isQRCodeSuccess;
    /**
     * Snapshot of mCardView, rendered on the first share or save after the code has loaded. Later
     * actions reuse it, and onDestroy recycles it.
     */
    private Bitmap mContentQRCode;
    private CardView mCardView;
    /**
     * True while the code request is in flight. onClick skips starting a new request while it is
     * set, so repeated taps do not start parallel fetches.
     */
    private boolean isLoading;

    /**
     * initView binds the views before initData starts the request whose callbacks write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agent_share);

        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.agent_promote_qr_code_title),
                R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    /**
     * Starts this screen with no extras. A null context is ignored.
     */
    public static void show(Context context){
        if (context == null){
            return;
        }

        Intent intent = new Intent(context, AgentShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int viewId, int clickPosition, Bundle menuBundle) {
        // Only action bar clicks with view id 1020 are handled, and they act as back.
        if (viewId == 1020) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        super.initView();

        mCardView = findViewById(R.id.view_cv_content);
        view_ll_agent_qc_code = findViewById(R.id.view_ll_agent_qc_code);
        findViewById(R.id.view_ll_wechat).setOnClickListener(this);
        findViewById(R.id.view_ll_wechat_friends).setOnClickListener(this);
        findViewById(R.id.view_ll_storage).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // A missing intent closes the screen before any request is made. Otherwise a loading
        // dialog is shown, and the request callbacks dismiss it.
        if (intent == null){
            finish();
            return;
        }

        showLoadingDialog();

        getShareContent();
    }

    /**
     * Clears isQRCodeSuccess and sets isLoading before subscribing, so onClick sees the request as
     * running at once. The result is observed on the main thread, so onCreateQcCode can start
     * Glide and touch views.
     */
    private void getShareContent(){
        isQRCodeSuccess = false;
        isLoading = true;
        CommApiWrapper.getInstance().getExtensionCode(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to mCompositeDisposable, which is inherited
                        // from the base class.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<String> optional) {
                        // A null value here is ignored by onCreateQcCode. isQRCodeSuccess then
                        // stays false, so the next button tap retries.
                        onCreateQcCode(optional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure and completion both clear the dialog and isLoading. After a
                        // failure isQRCodeSuccess stays false, so the next tap starts a fresh
                        // request.
                        dismissLoadingDialog(true);
                        isLoading = false;
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        dismissLoadingDialog(true);
                    }
                });
    }

    /**
     * Passes the string to Glide as the load source and decodes it to a bitmap. The flag is set
     * only inside onResourceReady, so it stays false until Glide delivers a non-null resource.
     */
    private void onCreateQcCode(String qcCode){
        if (qcCode == null){
            return;
        }

        isQRCodeSuccess = false;
        Glide.with(this).asBitmap().load(qcCode).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource == null){
                    return;
                }

                isQRCodeSuccess = true;

                if (view_ll_agent_qc_code != null) {
                    view_ll_agent_qc_code.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap stringToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 本方法实现将自定义view转换为bitmap.
     *
     * @param view
     */
    public static Bitmap saveViewBitmap(View view,int height) {
        Bitmap bitmap = null;
        if (view == null||height<=0)
            return bitmap;
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(view.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            // has background draw it
            bgDrawable.draw(canvas);
        } else {
            // no background, fill with white
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas); //其实就是调用OnDraw

        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // The three buttons share one gate: until the QR bitmap has loaded they show a loading
        // toast and, if no request is running, refetch. The action itself is not queued, so the
        // user must tap again.
        int id = v.getId();
        if (id == R.id.view_ll_wechat_friends){
            if (!isQRCodeSuccess){
                Utils.showToast(R.string.common_image_is_loading);
                if (!isLoading) {
                    getShareContent();
                }
                return;
            }

            // Renders the card once and caches it. An exception while drawing is printed and
            // leaves the field null, which the next check turns into the loading toast.
            try {
                if (mContentQRCode == null) {
                    mContentQRCode = saveViewBitmap(mCardView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mContentQRCode == null){
                Utils.showToast(R.string.common_image_is_loading);
                return;
            }

            // 未安装微信时给出提示
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                // Reached only when UMShareAPI reports the WEIXIN_CIRCLE target installed.
                // sendShare receives 1 here, while the view_ll_wechat branch checks WEIXIN and
                // passes 0. Exceptions from the share are printed, not shown to the user.
                try{
                    ThirdPartyUtils.sendShare(this, mContentQRCode, 1);
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else {
                // When the target is not installed, web_share_install_error is formatted with the
                // web_share_weixin name.
                Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
            }
        } else if (id == R.id.view_ll_wechat){
            // Same gate and cached snapshot as the branch above, for the WEIXIN target.
            if (!isQRCodeSuccess){
                Utils.showToast(R.string.common_image_is_loading);
                if (!isLoading) {
                    getShareContent();
                }
                return;
            }

            try {
                if (mContentQRCode == null) {
                    mContentQRCode = saveViewBitmap(mCardView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mContentQRCode == null){
                Utils.showToast(R.string.common_image_is_loading);
                return;
            }

            // 未安装微信时给出提示
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                try{
                    ThirdPartyUtils.sendShare(this,mContentQRCode,0);
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else {
                Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
            }
        } else if (id == R.id.view_ll_storage){

            // Saving uses the same gate. Once the code has loaded, the work moves to
            // requestExternalStorage, which also handles the permission flow.
            if (!isQRCodeSuccess){
                Utils.showToast(R.string.common_image_is_loading);

                if (!isLoading) {
                    getShareContent();
                }
                return;
            }

            requestExternalStorage();
        }
    }

    /**
     * Returns a listener whose four callbacks do nothing.
     */
    private UMShareListener getCustomShareListener() {
        return new UMShareListener() {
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
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycles the cached card snapshot after the base teardown and clears the field. A null
        // or already recycled bitmap is left alone.
        if (mContentQRCode != null && !mContentQRCode.isRecycled()){
            mContentQRCode.recycle();
            mContentQRCode = null;
        }
    }

    /**
     * Annotated with request code 5, so EasyPermissions calls this method again once both storage
     * permissions are granted for that request. The save then continues without another tap. With
     * the permissions held, it renders or reuses the snapshot and saves a copy off the main
     * thread.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage(){
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)){
            try {
                if (mContentQRCode == null) {
                    mContentQRCode = saveViewBitmap(mCardView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mContentQRCode == null){
                Utils.showToast(R.string.common_image_is_loading);
                return;
            }

            // Writing to the gallery runs off the main thread. The task works on its own copy,
            // taken when it is posted, and recycles that copy when done.
            final Bitmap saveBitmap = mContentQRCode.copy(Bitmap.Config.ARGB_8888, false);
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // Bitmap.copy returns null when the copy fails, and in that case nothing is
                    // saved.
                    if (saveBitmap != null){
                        saveImg(saveBitmap);
                        saveBitmap.recycle();
                    }
                }
            });
        } else {
            // The preference is keyed by this class's simple name. Until it holds true,
            // PermissionsUtils shows its own prompt first, and the system request is made only
            // after onAgree stores true. Later attempts request directly.
            if (!PreferencesUtils.getBoolean(AgentShareActivity.this.getClass().getSimpleName(), false)){
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(AgentShareActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(AgentShareActivity.this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        // Disagreeing stores false, so the prompt is shown again on the next
                        // attempt.
                        PreferencesUtils.saveBoolean(AgentShareActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else{
                EasyPermissions.requestPermissions(this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * The file is named qr_ followed by the current milliseconds and .jpg, so repeated saves get
     * distinct names unless two fall in the same millisecond. A false result and an exception both
     * end in the failure toast.
     */
    private void saveImg(Bitmap bitmap) {
        try {
            String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
            if (BitmapUtil.saveImageToGallery(this, bitmap,  fileName)) {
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
        // A denial for request 5 opens the storage dialog from PermissionsUtils. Other request
        // codes are ignored.
        if (requestCode == 5){
            PermissionsUtils.showNotWriteStorageDialog(AgentShareActivity.this);

        }
    }

    /**
     * Overrides the Activity method to return false for every permission.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }

    /**
     * The forwarding is what lets EasyPermissions dispatch onPermissionsGranted or
     * onPermissionsDenied and rerun the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Variant used by the share and save paths: it takes the view's own laid-out size. It returns
     * null if either side is zero or less, for example before the card has been laid out. With no
     * background it clears to transparent, unlike the white fill of the two-argument form.
     */
    public static Bitmap saveViewBitmap(View view) {
        Bitmap bitmap = null;
        if (view == null||view.getWidth()<=0||view.getHeight()<=0)
            return bitmap;
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            // has background draw it
            bgDrawable.draw(canvas);
        } else {
            // no background, fill with transparent
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas); //其实就是调用OnDraw

        return bitmap;
    }
}
