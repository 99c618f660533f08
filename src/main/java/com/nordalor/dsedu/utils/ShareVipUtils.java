/*
 * Holds one process-wide share helper that shows a share sheet for the current ShareBean and
 * carries out the item the user picks. A picked item either becomes a web-link share to the WEIXIN
 * or WEIXIN_CIRCLE platform through the Umeng social SDK, or opens a poster fragment. init must be
 * called with a FragmentActivity first; that activity is held weakly, and each entry point quietly
 * returns if it is gone. The callback, listener and bean given to the setters are read only when
 * an item is clicked, and release drops the callback and listener and releases the Umeng API.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PosterItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.dialogs.ShareDialog;
import com.nordalor.dsedu.mvp.ui.fragment.CreateFosterFragment;
import com.nordalor.dsedu.mvp.ui.fragment.CreateFosterFragment2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShareVipUtils {
    /**
     * Each row is {icon drawable, title string}. Row order must match mSharePlatforms, because the
     * clicked index picks both the shown item and the platform.
     */
    private static final int[][] SHARE_METHODS = new int[][]{
            {R.drawable.ic_share_weixin, R.string.web_share_weixin},
            {R.drawable.ic_share_circle_friends, R.string.web_share_circle_friends},
    };
    /**
     * Weak because the singleton lives as long as the process and must not keep a finished
     * activity alive; every use checks for null first.
     */
    private WeakReference<FragmentActivity> mWeakReference;
    /**
     * Index i is the platform behind dialog item i; filled by initSharePlatform on each init.
     */
    public ArrayList<SnsPlatform> mSharePlatforms = new ArrayList<>();
    private ICallBack mCallBack;
    private ShareBean mShareBean;
    private UMShareListener mUMShareListener;

    /**
     * The holder idiom makes the JVM create the instance lazily and thread-safely the first time
     * getInstance touches this class.
     */
    private static class SingletonHolder {
        private static ShareVipUtils instance = new ShareVipUtils();
    }

    public static ShareVipUtils getInstance() {
        return ShareVipUtils.SingletonHolder.instance;
    }

    /**
     * Must come before showSharedDialog. Each call appends both platforms again, and lookups read
     * only positions 0 and 1.
     */
    public void init(FragmentActivity activity) {
        mWeakReference = new WeakReference<>(activity);
        initSharePlatform(activity);
    }

    public void setCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setUMShareListener(UMShareListener UMShareListener) {
        this.mUMShareListener = UMShareListener;
    }

    /**
     * May stay null; a share then builds a default bean, and the poster row is left out of the
     * dialog.
     */
    public void setShareBean(ShareBean mShareBean) {
        this.mShareBean = mShareBean;
    }

    /**
     * 注销
     */
    public void release() {
        // Only the callback and listener are cleared; the bean, activity reference and platform
        // list stay set.
        mCallBack = null;
        mUMShareListener = null;
        if (mWeakReference == null) {
            return;
        }
        Activity activity = mWeakReference.get();
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }

    }

    private class ShareSelectedListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The cancel button only closes the dialog; any other which value is used as a
            // position into mSharePlatforms.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            shareWebContent(which);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same flow for the poster row; which is the index within that row, where only 0 exists.
     */
    private class AppletsSelectedListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            AppletsContent(which);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 展示分享弹窗
     */
    public void showSharedDialog() {
        if (mWeakReference == null) {
            return;
        }
        Activity activity = mWeakReference.get();
        // A dialog must not be built on a destroyed activity, so the sheet is skipped then.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        int length = SHARE_METHODS.length;

        int[] shareIcon = new int[length];
        String[] shareTitle = new String[length];
        // Builds parallel arrays, e.g. i = 1 gives ic_share_circle_friends and the resolved
        // circle-friends title.
        for (int i = 0; i < length; i++) {
            shareIcon[i] = SHARE_METHODS[i][0];
            shareTitle[i] = activity.getString(SHARE_METHODS[i][1]);
        }

        ShareDialog.Builder builder = new ShareDialog.Builder(activity);
        ShareSelectedListener shareSelectedListener = new ShareSelectedListener();
        AppletsSelectedListener appletsSelectedListener = new AppletsSelectedListener();

        int[] posterIcon = new int[]{R.drawable.ic_share_pic};
        String[] posterTitle = new String[]{activity.getString(R.string.common_generate_poster)};
        //其他分享
        builder.setTitle(R.string.web_share_title);
        builder.setNegativeButton(R.string.web_share_cancel_btn, shareSelectedListener);
        builder.setFirstItems(shareTitle, shareIcon, shareSelectedListener);

        //海报分享
        if (mShareBean != null && mShareBean.isOpenPoster) {
            builder.setLastItems(posterTitle, posterIcon, appletsSelectedListener);
        }
        ShareDialog shareDialog = builder.create();
        // The user has to pick an item or press cancel; touching outside does not close the sheet.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    /**
     * 初始化分享平台
     */
    private void initSharePlatform(Context context) {
        // The returned string is discarded and has no effect on the list.
        context.getString(R.string.web_share_copy_link);
        mSharePlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        mSharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
    }

    /**
     * 分享链接内容
     */
    private void shareWebContent(int position) {
        if (mWeakReference == null) {
            return;
        }
        Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // A missing bean is replaced by a default one and kept in the field, so later shares reuse
        // it.
        if (mShareBean == null) {
            mShareBean = new ShareBean();
            mShareBean.setDefault(activity, "https://www.sample-school.example/yc-pc/");
        }
        String copyLink = activity.getString(R.string.web_share_copy_link);
        SnsPlatform snsPlatform = mSharePlatforms.get(position);
        // Only a platform whose display word equals the copy-link text takes the clipboard path;
        // every other platform goes to the SDK share.
        if (copyLink.equals(snsPlatform.mShowWord)) {
            if (!TextUtils.isEmpty(mShareBean.url)) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    Utils.showToast(R.string.web_share_copy_link_success);
                    ClipData clipData = ClipData.newPlainText(null, mShareBean.url);
                    cmb.setPrimaryClip(clipData);
                }
            } else {
                Utils.showToast(R.string.web_share_copy_link_none);
            }
        } else {
            // Stops with a toast naming the platform when its app is not installed on the device.
            if (!UMShareAPI.get(activity).isInstall(activity, snsPlatform.mPlatform)) {
                Utils.showToast(activity.getString(R.string.web_share_install_error, snsPlatform.mPlatform.toSnsPlatform().mShowWord));
                return;
            }
            // An exception while building the media or starting the share is printed and
            // swallowed, so mCallBack is not told.
            try {
                UMWeb web = new UMWeb(mShareBean.url);
                web.setTitle(mShareBean.title);//标题
                web.setDescription(mShareBean.description);//描述
                web.setThumb(new UMImage(activity, mShareBean.icon));
                new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(snsPlatform.mPlatform)
                        .setCallback(mUMShareListener == null ? new CustomShareListener() : mUMShareListener)
                        .share();
                if (mCallBack != null) {
                    // Reports 1 for WEIXIN and 2 for any other platform, e.g. WEIXIN_CIRCLE
                    // reports 2.
                    mCallBack.onClick(snsPlatform.mPlatform != SHARE_MEDIA.WEIXIN ? 2 : 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成海报
     */
    private void AppletsContent(int position) {
        if (mWeakReference == null) {
            return;
        }
        // Not null-checked here; the deferred check below covers a collected activity.
        FragmentActivity activity = mWeakReference.get();
        if (position == 0) { //海报
            // The network is checked at click time, before the delay starts.
            if (!PhoneUtils.isNetAvailable()){
                Utils.showToast(R.string.loading_network_anomaly);
                return;
            }
            // The fragment is shown 200 ms later on the main thread. The activity and mShareBean
            // are checked only at that point, and mShareBean is read then, not when the
            // item was clicked.
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                            && !activity.getSupportFragmentManager().isStateSaved() && mShareBean != null) {
                        PosterItem posterItem = new PosterItem(mShareBean.url, mShareBean.iconUrl);
                        // posterType 1 selects CreateFosterFragment2; any other value selects
                        // CreateFosterFragment.
                        if (mShareBean.posterType == 1) {
                            CreateFosterFragment2.newInstance(posterItem).show(activity.getSupportFragmentManager(), "createFosterFragment2");
                        } else {
                            CreateFosterFragment.newInstance(posterItem).show(activity.getSupportFragmentManager(), "createFosterFragment");
                        }
                    }
                }
            });
        }
    }

    /**
     * 自定义分享监听器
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
     * Told 1 or 2 after a share has been started, as set in shareWebContent.
     */
    public interface ICallBack {
        void onClick(int type);
    }
}
