/*
 * Shows a full-screen, bottom-anchored poster card and lets the user share or save it as an image.
 * initData loads the poster icon into the top image with Glide. It also builds a QR code for the
 * poster URL on a worker thread, then posts back to fill in the user's name and avatar and reveal
 * the card. mCodeBitmap being non-null is the signal that the card is ready: sharing, long-press
 * saving and snapshotting all wait for it. The first share or save renders rootContent into
 * mContentQRCode, which is then reused; that bitmap is guarded by the fragment's monitor because a
 * background save reads it while onDestroyView may recycle it.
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
import com.nordalor.dsedu.utils.ImageLoaderUtil;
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

public class CreateFosterFragment2 extends DialogFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * QR code bitmap produced on a worker thread in initData; recycled and set back to null in
     * onDestroyView.
     */
    private Bitmap mCodeBitmap;
    /**
     * Snapshot of rootContent created lazily by the first share or save and reused after that, so
     * later actions send the same pixels.
     */
    private Bitmap mContentQRCode;
    /**
     * Bound to the Looper of the thread that constructs the fragment; the QR worker posts its view
     * updates through it.
     */
    private Handler mHandler = new Handler();
    private TextView view_tv_title;
    private TextView view_tv_prompt;
    private ImageView view_iv_qccode;
    private View rootContent;
    private ImageView mView_iv_share;
    private ImageView mView_iv_practice_det_head;
    /**
     * Read from the arguments in onCreate; stays null when none was passed, and initData then
     * returns before loading anything.
     */
    private PosterItem mPosterItem;

    /**
     * Only logs start, result and cancel events under the "Share" tag; errors are ignored.
     */
    private static class CustomShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

            Logger.i(MainApplication.TAG("Share"), "onStart: platform= " + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.i(MainApplication.TAG("Share"), "onResult : platform = " + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.i(MainApplication.TAG("Share"), "onCancel::platform = " + share_media);
        }
    }

    /**
     * Skips the call when a fragment with this tag is already added, so repeated taps do not stack
     * dialogs. Exceptions from super.show are printed and swallowed instead of reaching the
     * caller.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Fragment fragmentByTag = manager.findFragmentByTag(tag);
            if (null == fragmentByTag || !fragmentByTag.isAdded()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null poster leaves the bundle without the "PosterItem" key, so onCreate leaves mPosterItem
     * null.
     */
    public static CreateFosterFragment2 newInstance(PosterItem posterItem) {
        CreateFosterFragment2 createFosterFragment = new CreateFosterFragment2();
        Bundle args = new Bundle();
        if (posterItem != null) {
            args.putSerializable("PosterItem", posterItem);
        }
        createFosterFragment.setArguments(args);
        return createFosterFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The instanceof check covers both a missing key (null) and a value of another type,
            // leaving mPosterItem null in either case.
            Serializable posterItem = args.getSerializable("PosterItem");
            if (posterItem instanceof PosterItem) {
                mPosterItem = (PosterItem) posterItem;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Bottom gravity, zero decor padding, a transparent background and MATCH_PARENT in both
        // directions make the layout fill the screen. requestWindowFeature must run before the
        // dialog's content is set, and DialogFragment only sets it after onCreateView returns.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }
        // Inflated with no parent, so the root's own layout params are dropped and the window
        // attributes above decide the size.
        View root = inflater.inflate(R.layout.fragment_create_foster2, null);
        mView_iv_share = root.findViewById(R.id.view_iv_share);
        view_tv_prompt = root.findViewById(R.id.view_tv_prompt);
        view_tv_title = root.findViewById(R.id.view_tv_title);
        view_iv_qccode = root.findViewById(R.id.view_iv_qccode);
        rootContent = root.findViewById(R.id.rootContent);
        mView_iv_practice_det_head = root.findViewById(R.id.view_iv_practice_det_head);
        View click_wechat = root.findViewById(R.id.view_ll_wechat);
        click_wechat.setOnClickListener(this);
        View click_cancel = root.findViewById(R.id.view_iv_cancel);
        click_cancel.setOnClickListener(this);
        View view_ll_wechat_friends = root.findViewById(R.id.view_ll_wechat_friends);
        view_ll_wechat_friends.setOnClickListener(this);
        // Must follow the findViewById calls because initData sets listeners and visibility on
        // these views.
        initData();
        return root;
    }

    private void initData() {
        Logger.d("mPosterItem:" + mPosterItem);
        if (mPosterItem == null) {
            return;
        }
        // SIZE_ORIGINAL keeps the image at full resolution instead of scaling it to the target
        // view.
        final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,//代表原始图片大小
                Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    Logger.d("resource Width:" + resource.getWidth());
                    Logger.d("resource Height:" + resource.getHeight());
                    mView_iv_share.setImageBitmap(resource);
                }
            }
        };
        // A long press opens the save menu only once the QR code exists. Returning false leaves
        // the event unconsumed.
        rootContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCodeBitmap != null) {
                    showImageDialogs();
                }
                return false;
            }
        });
        // Kept hidden until the worker's posted runnable fills in the name and code and makes it
        // visible.
        rootContent.setVisibility(View.GONE);
        // Resolved on the calling thread and captured by the worker. The cast assumes the resource
        // decodes to a BitmapDrawable.
        final BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_qc_code_logo);
        // These two sizes are only logged.
        final float dimension = getResources().getDimension(R.dimen.dp_280);
        final float dimension2 = getResources().getDimension(R.dimen.dp_420);
        Logger.d("width dimension:" + dimension);
        Logger.d("height dimension2:" + dimension2);
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap logo = null;
                    if (drawable != null) {
                        logo = drawable.getBitmap();
                    }
                    String content;
                    if (mPosterItem != null) {
                        content = mPosterItem.getUrl();
                    } else {
                        content = "https://www.edu-poster.example/yc-pc/";
                    }
                    // Encodes the poster URL (or the fallback) as a 600x600 black-on-white code.
                    // The logo and the other arguments are passed through to QRCodeUtil.
                    final Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(content, 600,
                            600, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, logo, 0.2F, null);
                    // Written on the worker and read later on the handler thread inside the posted
                    // runnable.
                    mCodeBitmap = bitmap;
                } catch (Exception e) {
                    // On failure mCodeBitmap stays null, so the posted runnable does nothing and
                    // the card stays hidden.
                    e.printStackTrace();
                }
                // The post happens even after a failure; the null check inside the runnable
                // decides whether anything changes.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCodeBitmap != null) {
                                try {
                                    // Without a logged-in user, the title falls back to the app
                                    // name and no avatar is loaded. The avatar also needs an
                                    // attached activity for Glide.
                                    UserItem user = AccountUtils.getUser();
                                    String name = getString(R.string.app_name);
                                    if (user != null) {
                                        name = user.getNickName();
                                        if (getActivity() != null) {
                                            ImageLoaderUtil.loadImage(Glide.with(getActivity()),
                                                    mView_iv_practice_det_head,
                                                    user.headIcon, R.drawable.ic_avatar_empty_place);
                                        }
                                    }
                                    view_tv_title.setText(String.format(getString(R.string.common_my_account_name), name));
                                    // The card becomes visible only here, after the title is set,
                                    // and the prompt is revealed with it.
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
        // INVISIBLE keeps the prompt's space in the layout. When mHandler is on this same main
        // looper, the posted runnable cannot run until this method returns, so this always comes
        // before the VISIBLE call.
        view_tv_prompt.setVisibility(View.INVISIBLE);
        final String iconUrl;
        // Falls back to a fixed icon URL when the poster has no icon or an empty one.
        if (mPosterItem == null || TextUtils.isEmpty(mPosterItem.getIconUrl())) {
            iconUrl = "https://cdn.edu-poster.example/img/39BC362283D94CA99A4F71691D360E3D.PNG";
        } else {
            iconUrl = mPosterItem.getIconUrl();
        }
        // Glide.with(activity) ties the request to the activity's lifecycle; nothing loads if the
        // fragment is detached.
        if (getActivity() != null) {
            Glide.with(getActivity())
                    .asBitmap()
                    .load(iconUrl)
                    .into(target);
        }
    }

    /**
     * Builds a list dialog from the picture_save array. Only index 0 starts the save flow; any
     * other item just dismisses the dialog.
     */
    private void showImageDialogs() {
        if (getActivity() == null) {
            return;
        }
        final String[] strings = getResources().getStringArray(R.array.picture_save);
        AlertDialog.Builder customStyleDialog = new AlertDialog.Builder(getActivity());
        customStyleDialog.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (which == 0) {
                    requestExternalStorage();
                }
            }
        });
        customStyleDialog.setNegativeButton(R.string.web_share_cancel_btn, null);
        // Checked right before show, so no window is attached to an activity that is finishing or
        // already destroyed.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        customStyleDialog.show();
    }

    /**
     * Captures mView_iv_share through its drawing cache and saves the result. On API 11 and up it
     * re-measures and re-lays the view at its current size and position before copying; otherwise
     * it uses unspecified specs at origin 0,0.
     */
    private void drawingCache() {
        View view = mView_iv_share;
        if (view == null) {
            return;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(),
                            View.MeasureSpec.EXACTLY));
            view.layout((int) view.getX(), (int) view.getY(),
                    (int) view.getX() + view.getMeasuredWidth(),
                    (int) view.getY() + view.getMeasuredHeight());
        } else {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight());
        }
        // Copies the cached pixels into a new bitmap, because the cache is destroyed two lines
        // later.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
                0, 0,
                view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        if (null != bitmap) {
            saveImg(bitmap);
        }
    }

    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap, drawing the background
     * first. A view that is GONE or not yet laid out has width or height 0, so createBitmap throws
     * IllegalArgumentException. Every caller in this fragment catches that exception and treats a
     * null snapshot as still loading.
     */
    public static Bitmap SaveViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        Logger.d("bgDrawable:" + bgDrawable);
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.TRANSPARENT);
        }
        v.draw(c);
        return b;
    }

    /**
     * Produces file names such as "qr_<currentTimeMillis>.jpg", so repeated saves do not reuse a
     * name. Both a false return and an exception show the failure toast.
     */
    private void saveImg(@NonNull Bitmap bitmap) {
        if (getActivity() == null) {
            return;
        }
        try {
            String fileNames = "qr_" + System.currentTimeMillis() + ".jpg";
            if (BitmapUtil.saveImageToGallery(getActivity(), bitmap, fileNames)) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }

    /**
     * Once request code 5 is granted, EasyPermissions calls this method again, and that second
     * call takes the save branch.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(
                getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                // Renders the snapshot on the calling thread only when the QR code exists and no
                // snapshot is cached yet.
                if (mCodeBitmap != null && mContentQRCode == null) {
                    mContentQRCode = SaveViewBitmap(rootContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mContentQRCode != null) {
                // Saves on a worker thread. Locking the fragment's monitor matches onDestroyView,
                // so the bitmap cannot be recycled in the middle of a save. The isRecycled check
                // covers a recycle that happened before the worker started.
                AppOperator.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CreateFosterFragment2.this) {
                            Bitmap contentQRCode1 = mContentQRCode;
                            if (contentQRCode1 != null && !contentQRCode1.isRecycled()) {
                                saveImg(contentQRCode1);
                            }
                        }
                    }
                });
            }
        } else {
            // A boolean preference keyed by the class's simple name records whether the user
            // accepted the explanation prompt. On the first request the prompt is shown and the
            // storage permissions are requested only after the user agrees. Once the flag is true,
            // later calls request directly.
            if (!PreferencesUtils.getBoolean(this.getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(CreateFosterFragment2.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(CreateFosterFragment2.this, "", 5,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(CreateFosterFragment2.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(this, "", 5,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 5 is the same request code used by @AfterPermissionGranted and requestPermissions above.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied and re-invokes the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Returns false for every permission.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }

    /**
     * Both share buttons follow the same steps: require the QR code, snapshot lazily, require the
     * snapshot, check that the target app is installed, then send. The last argument to sendShare
     * is 0 for WEIXIN and 1 for WEIXIN_CIRCLE.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.view_ll_wechat:
                if (mCodeBitmap == null) {
                    Utils.showToast(R.string.common_image_is_loading);
                    return;
                }
                try {
                    // A snapshot failure is printed and swallowed, and the null check that follows
                    // turns it into the loading toast.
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

                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    Utils.showToast(getString(R.string.web_share_install_error,
                            getString(R.string.web_share_weixin)));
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
                // The install-error toast names the same web_share_weixin string as the chat
                // button.
                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    Utils.showToast(getString(R.string.web_share_install_error,
                            getString(R.string.web_share_weixin)));
                } else {
                    try {
                        ThirdPartyUtils.sendShare(getActivity(), mContentQRCode, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.view_iv_cancel:
                // The state-loss variant dismisses without throwing even if the activity has
                // already saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycling frees the pixel memory early. Setting the field to null makes later clicks and
        // long presses treat the code as not ready.
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
        // Holds the same monitor as the background save, so recycling waits until any save in
        // progress has finished.
        synchronized (this) {
            if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                mContentQRCode.recycle();
                mContentQRCode = null;
            }
        }
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
