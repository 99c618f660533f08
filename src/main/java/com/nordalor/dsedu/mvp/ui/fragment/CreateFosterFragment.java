/*
 * Shows a bottom-anchored, full-screen dialog with a poster card: Glide loads the poster image
 * into mView_iv_share, while a worker thread builds a QR bitmap from the PosterItem URL and posts
 * back to the main thread, which fills in the title and reveals rootContent. mCodeBitmap being
 * non-null is the readiness signal that every share and save path checks first. Sharing and saving
 * both lazily snapshot rootContent into mContentQRCode and reuse that snapshot. Saving goes
 * through EasyPermissions with request code 5, and onDestroyView recycles both bitmaps, locking on
 * the fragment to coordinate with the save thread.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PosterItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.QRCodeUtil;
import com.nordalor.dsedu.utils.ThirdPartyUtils;
import com.nordalor.dsedu.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述---生成二维码、分享
 */
public class CreateFosterFragment extends DialogFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private ImageView mView_iv_share;
    private TextView view_tv_prompt;
    private TextView view_tv_title;
    private ImageView view_iv_qccode;

    /**
     * Written by the QR worker thread in initData and stays null if generation fails, so every
     * share and save path uses it as the "card is ready" flag.
     */
    private Bitmap mCodeBitmap;//二维码

    /**
     * Snapshot of rootContent, built once on first share or save and reused afterwards. The save
     * thread and onDestroyView touch it only while holding the fragment's monitor.
     */
    private Bitmap mContentQRCode;

    private View rootContent;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * its posted runnable touches views, so the fragment must be created on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Builds a name such as "qr_1700000000000.jpg" from the current time. Any exception shows
     * the failure toast.
     */
    private void saveImg(Bitmap bitmap) {
        // BitmapUtil needs a Context, so without an attached activity nothing is written and no
        // toast is shown.
        if (getActivity() == null) {
            return;
        }
        try {
            long millis = System.currentTimeMillis();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("qr");
            stringBuilder.append("_");
            stringBuilder.append(millis);
            stringBuilder.append(".jpg");
            String fileName = stringBuilder.toString();
            // The boolean result alone decides which toast the user sees.
            boolean b = BitmapUtil.saveImageToGallery(getActivity(), bitmap, fileName);
            if (b) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }

    /**
     * Once every permission for request code 5 is granted, EasyPermissions calls this method
     * again, so the save proceeds without a second tap.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            try {
                // A snapshot is taken only after the QR code exists, because an earlier capture
                // would record the card without its code. An existing snapshot is reused.
                if (mCodeBitmap != null && mContentQRCode == null) {
                    mContentQRCode = SaveViewBitmap(rootContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mContentQRCode != null) {
                // The gallery write runs off the main thread. The lock and the isRecycled recheck
                // stop onDestroyView from recycling the bitmap while it is being written.
                AppOperator.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CreateFosterFragment.this) {
                            if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                                saveImg(mContentQRCode);
                            }
                        }

                    }
                });
            }

        } else {
            // The preference is keyed by the class's simple name and records whether the user
            // accepted the explanatory prompt. Until they accept, each attempt shows that prompt
            // first. After acceptance, later attempts go straight to the system request.
            if (!PreferencesUtils.getBoolean(this.getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(CreateFosterFragment.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(CreateFosterFragment.this, "", 5, perms);
                    }

                    @Override
                    public void onDisagree() {
                        // Storing false means the explanatory prompt appears again on the next
                        // attempt.
                        PreferencesUtils.saveBoolean(CreateFosterFragment.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
            EasyPermissions.requestPermissions(this, "", 5, perms);
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {

            case R.id.view_ll_wechat:
                // Without the QR bitmap the card is still hidden, so sharing waits and the user is
                // told the image is loading.
                if (mCodeBitmap == null) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }

                try {
                    // SaveViewBitmap throws if rootContent has no size yet. The exception is
                    // swallowed here, and the null check below then turns it into the loading
                    // toast.
                    if (mContentQRCode == null) {
                        mContentQRCode = SaveViewBitmap(rootContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mContentQRCode == null) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }
                // The installed-app check uses WEIXIN, and the final argument 0 selects this
                // target in ThirdPartyUtils.sendShare. The friends branch below pairs
                // WEIXIN_CIRCLE with 1.
                boolean flag = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (!flag) {
                    Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
                } else {
                    try {
                        ThirdPartyUtils.sendShare(getActivity(), mContentQRCode, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.view_ll_wechat_friends:
                if (mCodeBitmap == null) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }

                try {
                    if (mContentQRCode == null) {
                        mContentQRCode = SaveViewBitmap(rootContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mContentQRCode == null) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }
                flag = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!flag) {
                    Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
                } else {
                    try {
                        ThirdPartyUtils.sendShare(getActivity(), mContentQRCode, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.view_iv_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycling frees the pixel memory once the views are gone. Nulling the fields makes a
        // recreated view regenerate the QR code and take a fresh snapshot instead of using a
        // recycled bitmap.
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
        // Locked because the save thread in requestExternalStorage may be writing this bitmap at
        // the same moment.
        synchronized (this) {
            if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                mContentQRCode.recycle();
                mContentQRCode = null;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            com.nordalor.dsedu.utils.Logger.i(MainApplication.TAG("Share"), "onStart: platform= " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.nordalor.dsedu.utils.Logger.i(MainApplication.TAG("Share"), "onResult : platform = " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            com.nordalor.dsedu.utils.Logger.i(MainApplication.TAG("Share"), "onCancel::platform = " + platform);

        }
    }

    private PosterItem mPosterItem;

    /**
     * A null posterItem leaves the arguments empty, so mPosterItem stays null and initData returns
     * before loading any image or building a QR code.
     */
    public static CreateFosterFragment newInstance(PosterItem posterItem) {
        Bundle args = new Bundle();
        CreateFosterFragment fragment = new CreateFosterFragment();
        if (posterItem != null) {
            args.putSerializable("PosterItem", posterItem);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("PosterItem");
            // The instanceof check also leaves mPosterItem null if the key is missing or holds
            // another type.
            if (serializable instanceof PosterItem) {
                mPosterItem = (PosterItem) serializable;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The no-title feature must be requested before the dialog gets its content view, which
        // DialogFragment sets only after this method returns. The window is stretched to full size
        // with a transparent background, so only the inflated layout is visible.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
        }

        // Inflating with a null parent drops the root's layout params, which is harmless here
        // because the window itself is already full size.
        View mView = inflater.inflate(R.layout.fragment_create_foster, null);
        mView_iv_share = mView.findViewById(R.id.view_iv_share);
        view_tv_prompt = mView.findViewById(R.id.view_tv_prompt);
        view_tv_title = mView.findViewById(R.id.view_tv_title);
        view_iv_qccode = mView.findViewById(R.id.view_iv_qccode);
        rootContent = mView.findViewById(R.id.rootContent);

        mView.findViewById(R.id.view_ll_wechat).setOnClickListener(this);
        mView.findViewById(R.id.view_iv_cancel).setOnClickListener(this);
        mView.findViewById(R.id.view_ll_wechat_friends).setOnClickListener(this);
        // Must run after the findViewById calls above, because initData dereferences those fields
        // immediately.
        initData();
        return mView;
    }


    private void initData() {
        Logger.d("mPosterItem:" + mPosterItem);
        if (mPosterItem == null) {
            return;
        }
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                if (resource != null) {
                    Logger.d("resource Width:" + resource.getWidth());
                    Logger.d("resource Height:" + resource.getHeight());
                    mView_iv_share.setImageBitmap(resource);
                }
            }
        };
        // Long-press offers saving only once the QR code exists. Returning false leaves the event
        // unconsumed.
        rootContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mCodeBitmap != null) {
                    showImageDialogs();
                }
                return false;
            }
        });
        // The card stays hidden until the QR runnable below reveals it. The prompt is made
        // INVISIBLE rather than GONE further down, so it keeps its space in the layout.
        rootContent.setVisibility(View.GONE);

        // The drawable is resolved on the main thread; only its bitmap is read on the worker
        // thread.
        BitmapDrawable logoBitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_qc_code_logo);

        float dimension1 = getResources().getDimension(R.dimen.dp_280);
        float dimension2 = getResources().getDimension(R.dimen.dp_420);
        Logger.d("width dimension:" + dimension1);
        Logger.d("height dimension2:" + dimension2);

        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap logoBitmap = null;
                    if (logoBitmapDrawable != null) {
                        logoBitmap = logoBitmapDrawable.getBitmap();
                    }
                    String url = "https://www.edu-portal.example/yc-pc/";
                    // The item's own URL replaces the fixed default address whenever an item is
                    // present.
                    if (mPosterItem != null) {
                        url = mPosterItem.getUrl();
                    }
                    mCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, 600, 600, "UTF-8",
                            "H", "1", Color.BLACK, Color.WHITE, logoBitmap, 0.2f, null);
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // After generation, whether it succeeded or not, the UI update is posted to the
                // main thread, because views may only be changed there.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCodeBitmap != null) {
                                try {
                                    UserItem userItem = AccountUtils.getUser();
                                    String appName = getString(R.string.app_name);
                                    String nickname;
                                    // Without a logged-in user, the app name stands in for the
                                    // nickname in the title format.
                                    if (userItem != null) {
                                        nickname = userItem.getNickName();
                                    } else {
                                        nickname = appName;
                                    }
                                    view_tv_title.setText(String.format(getString(R.string.common_my_account_name), nickname));
                                    rootContent.setVisibility(View.VISIBLE);
                                    view_iv_qccode.setImageBitmap(mCodeBitmap);
                                    view_tv_prompt.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                }
            }
        });
        view_tv_prompt.setVisibility(View.INVISIBLE);
        String url;
        // An empty icon URL falls back to a fixed default image. SIZE_ORIGINAL makes Glide deliver
        // the bitmap unscaled.
        if (mPosterItem != null && !TextUtils.isEmpty(mPosterItem.getIconUrl())) {
            url = mPosterItem.getIconUrl();
        } else {
            url = "https://media.edu-portal.example/img/39BC362283D94CA99A4F71691D360E3D.PNG";
        }
        if (getActivity() != null) {
            Glide.with(getActivity()).asBitmap().load(url)
                    .into(simpleTarget);
        }
    }

    private void showImageDialogs() {
        if (getActivity() == null) {
            return;
        }
        String[] array = getResources().getStringArray(R.array.picture_save);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only the first entry of R.array.picture_save starts a save. Any other choice
                // just closes the list.
                switch (which) {
                    case 0:
                        requestExternalStorage();
                        break;
                }
            }
        });

        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        // Showing a dialog on a destroyed or finishing activity would fail, so the list is simply
        // not shown then.
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            builder.show();
        }

    }

    /**
     * 调用此方法绘制mView中的组件
     */
    private void drawingCache() {
        if (mView_iv_share == null) {
            return;
        }
        mView_iv_share.setDrawingCacheEnabled(true);
        mView_iv_share.buildDrawingCache();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mView_iv_share.measure(View.MeasureSpec.makeMeasureSpec(mView_iv_share.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mView_iv_share.getHeight(), View.MeasureSpec.EXACTLY));
            mView_iv_share.layout((int) mView_iv_share.getX(), (int) mView_iv_share.getY(), (int) mView_iv_share.getX() + mView_iv_share.getMeasuredWidth(), (int) mView_iv_share.getY() + mView_iv_share.getMeasuredHeight());
        } else {
            mView_iv_share.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mView_iv_share.layout(0, 0, mView_iv_share.getMeasuredWidth(), mView_iv_share.getMeasuredHeight());
        }
        Bitmap saveImg = Bitmap.createBitmap(mView_iv_share.getDrawingCache(), 0, 0, mView_iv_share.getMeasuredWidth(), mView_iv_share.getMeasuredHeight());
        mView_iv_share.setDrawingCacheEnabled(false);
        mView_iv_share.destroyDrawingCache();
        if (saveImg != null) {
            saveImg(saveImg);
        }
    }

    public static Bitmap SaveViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        // The bitmap uses the view's current laid-out size. A view that has not been laid out has
        // width or height 0, and createBitmap then throws IllegalArgumentException, which the
        // callers catch.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        Logger.d("bgDrawable:" + bgDrawable);
        if (bgDrawable != null) {
            // The background is painted first and the view is drawn on top, so the snapshot
            // matches what is on screen.
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Fragment fragment = manager.findFragmentByTag(tag);
            // Skips showing when a fragment with this tag is already added, which prevents a
            // second copy from repeated taps. Exceptions such as showing after state is saved are
            // swallowed.
            if (fragment == null || !fragment.isAdded()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 5 belongs to the storage save, so only that denial shows the storage
        // explanation dialog.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to the callbacks above and re-invoke the
        // @AfterPermissionGranted(5) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Always false, so EasyPermissions treats no rationale as needed and asks the system
        // directly, which matches the empty rationale strings passed with request code 5.
        return false;
    }
}
