/*
 * Shows a share dialog on the activity passed to init and routes each tapped row. The two first
 * rows share the current ShareBean to the WEIXIN or WEIXIN_CIRCLE platform. When isOpenPoster is
 * set, two last rows either open a poster fragment or copy the url to the clipboard. One
 * process-wide instance holds the bean, a weak activity reference and the platform list, so init
 * must run before showSharedDialog, and setShareBean must run before a tap or a default bean is
 * used. The WEIXIN row goes through AppletsUtil.practiceShare with a rewritten path, the other row
 * builds a UMWeb link for umeng's ShareAction, and both are handed a logging CustomShareListener.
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShareAppletsUtils {

    public static ShareAppletsUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each row pairs a drawable with a string resource for one first-row button. Row i must
     * describe the platform at index i of mSharePlatforms, because shareWebContent uses the tapped
     * index to pick the platform.
     */
    private static final int[][] SHARE_METHODS = {
            {R.drawable.ic_share_weixin, R.string.web_share_weixin},
            {R.drawable.ic_share_circle_friends, R.string.web_share_circle_friends},
    };

    /**
     * The instance is created when this holder class is first loaded, and JVM class initialisation
     * makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static ShareAppletsUtils instance = new ShareAppletsUtils();
    }

    private ShareBean mShareBean;
    /**
     * Weak so the long-lived singleton does not keep a finished activity alive; get() can return
     * null once the activity is collected, so callers check before use.
     */
    private WeakReference<FragmentActivity> mWeakReference;
    /**
     * initSharePlatform fills this in the order WEIXIN then WEIXIN_CIRCLE, which is the order
     * SHARE_METHODS rows follow.
     */
    public ArrayList<SnsPlatform> mSharePlatforms = new ArrayList<>();

    /**
     * Replaces the content used by later share, poster and copy actions. A null bean makes
     * shareWebContent build a default one and hides the poster rows.
     */
    public void setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    /**
     * Must run before showSharedDialog, which returns silently while no activity is held.
     */
    public void init(FragmentActivity activity) {
        mWeakReference = new WeakReference<>(activity);
        initSharePlatform(activity);
    }

    public void showSharedDialog() {
        // 第三方分享必须在 init 后执行
        // 1. 计算出按钮数
        // 2. 第三方生成按钮Title和显示图片 支持多语言
        // 3. 打开Dialog
        if (mWeakReference == null) {
            return;
        }
        // The activity may have been collected or destroyed since init, and a dialog cannot be
        // shown on it then.
        final Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        int[] shareIcons = new int[SHARE_METHODS.length];
        String[] shareTitles = new String[SHARE_METHODS.length];


        for (int i = 0; i < SHARE_METHODS.length; i++) {
            shareIcons[i] = SHARE_METHODS[i][0];
            shareTitles[i] = activity.getString(SHARE_METHODS[i][1]);
        }

        ShareDialog.Builder builder = new ShareDialog.Builder(activity);
        ShareSelectedListener shareSelectedListener = new ShareSelectedListener();
        AppletsSelectedListener appletsListener = new AppletsSelectedListener();
        builder.setTitle(R.string.web_share_title);
        // Index 0 is the poster row and index 1 the copy-link row, matching the two which values
        // AppletsContent branches on.
        int[] icons = new int[]{R.drawable.ic_share_pic, R.drawable.ic_share_copy};//分享类型图标
        final String[] titles = new String[]{activity.getString(R.string.common_generate_poster), "复制链接"};
        builder.setNegativeButton(R.string.web_share_cancel_btn, shareSelectedListener);
        builder.setFirstItems(shareTitles, shareIcons, shareSelectedListener);

        // The last rows appear only when a bean is set and its isOpenPoster flag is true.
        if (mShareBean != null && mShareBean.isOpenPoster) {
            builder.setLastItems(titles, icons, appletsListener);
        }
        ShareDialog shareDialog = builder.create();
        // Touching outside does not cancel the dialog; it closes through the listeners' dismiss
        // calls.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    private void initSharePlatform(final Context context) {
        context.getString(R.string.web_share_copy_link);


        mSharePlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());

        mSharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());

    }


    /**
     * Handles the last rows: 0 opens a poster fragment after a short delay, 1 copies the bean's
     * url, and other values do nothing.
     */
    private void AppletsContent(final int which) {
        if (mWeakReference == null) {
            return;
        }
        final FragmentActivity activity = mWeakReference.get();
        if (which == 0) {
            //生成海报
            if (!PhoneUtils.isNetAvailable()) {
                Utils.showToast(R.string.loading_network_anomaly);
                return;
            } else {
                // Waits 200 ms and then runs on the main thread. By then the activity may be
                // finishing or may have saved its state, and showing a DialogFragment after state
                // is saved throws, so the consumer checks all of that again first.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                                        && !activity.getSupportFragmentManager().isStateSaved() && mShareBean != null) {
                                    PosterItem item = new PosterItem(mShareBean.url, mShareBean.posterUrl);
                                    // posterType 1 selects CreateFosterFragment2 and any other
                                    // value selects CreateFosterFragment; both get the bean's url
                                    // and posterUrl.
                                    if (mShareBean.posterType == 1) {
                                        CreateFosterFragment2.newInstance(item).show(activity.getSupportFragmentManager(), "createFosterFragment2");
                                    } else {//海报生成
                                        CreateFosterFragment.newInstance(item).show(activity.getSupportFragmentManager(), "createFosterFragment");
                                    }
                                }
                            }
                        });
            }
        } else if (which == 1) {
            //复制链接
            if (!TextUtils.isEmpty(mShareBean.url)) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    Utils.showToast("复制成功,快去分享吧~");
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mShareBean.url));
                }
            } else {
                Utils.showToast(R.string.web_share_copy_link_none);
            }
        }

    }


    /**
     * Releases umeng share state bound to the held activity. Nothing happens if init never ran or
     * the activity was already collected.
     */
    public void release() {
        if (mWeakReference == null) {
            return;
        }
        final Activity activity = mWeakReference.get();
        if (activity != null)
            UMShareAPI.get(activity).release();
    }

    /**
     * The platform's app must be installed first. Index 0 then hands a rewritten path to
     * AppletsUtil.practiceShare, and other indices send a UMWeb link through ShareAction.
     * Exceptions from either path are printed and swallowed.
     */
    private void shareWebContent(int which) {
        if (mWeakReference == null) {
            return;
        }
        final Activity activity = mWeakReference.get();

        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Without a bean, setDefault fills one from the activity and a fixed site url. It stays
        // set for later calls.
        if (mShareBean == null) {
            mShareBean = new ShareBean();
            mShareBean.setDefault(activity, "https://www.share-site.example/yc-pc/");
        }
        String copyLink = activity.getString(R.string.web_share_copy_link);
        SnsPlatform snsPlatform = mSharePlatforms.get(which);

        // Only a platform whose display word equals the copy-link string takes the clipboard path;
        // all others go to the share apps.
        if (copyLink.equals(snsPlatform.mShowWord)) {

            if (!TextUtils.isEmpty(mShareBean.url)) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    Utils.showToast(R.string.web_share_copy_link_success);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mShareBean.url));
                }
            } else {
                Utils.showToast(R.string.web_share_copy_link_none);
            }
        } else {
            if (!UMShareAPI.get(activity).isInstall(activity, snsPlatform.mPlatform)) {
                // The toast names the missing platform by its display word.
                Utils.showToast(activity.getString(R.string.web_share_install_error, snsPlatform.mPlatform.toSnsPlatform().mShowWord));
                return;
            }

            try {
                if (which == 0) {
                    //是否是分享活动
                    String originalUrl = mShareBean.url;
                    try {
                    // With activity id 42 and user 7, the path becomes
                    // pages/activity/index?rid=42&suid=7. Otherwise the whole url is encoded as
                    // one query value, so "a b&c" becomes pages/send/send?url=a+b%26c.
                    if (mShareBean.activityId != -1) {
                        // url holds this path only for this share and is restored afterwards,
                        // so later poster, copy or share actions see the original url.
                        mShareBean.url = "pages/activity/index?rid=" + mShareBean.activityId + "&suid=" + AccountUtils.getUserId();
                    } else {
                        mShareBean.url = "pages/send/send?url=" + URLEncoder.encode(mShareBean.url, "UTF-8");
                    }
                    AppletsUtil.practiceShare(activity, mShareBean, new CustomShareListener());
                    } finally {
                        // Also runs when practiceShare throws, so the rewritten path never
                        // outlives this call.
                        mShareBean.url = originalUrl;
                    }
                } else {
                    UMWeb web = new UMWeb(mShareBean.url);
                    web.setTitle(mShareBean.title);//标题
                    web.setDescription(mShareBean.description);//描述
                    web.setThumb(new UMImage(activity, mShareBean.icon));//缩略图
                    new ShareAction(activity)
                            .withMedia(web)
                            .setPlatform(snsPlatform.mPlatform)
                            .setCallback(new CustomShareListener())
                            .share();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles cancel and the first rows. Any which other than BUTTON_NEGATIVE goes to
     * shareWebContent, and the dialog is dismissed afterwards.
     */
    private class ShareSelectedListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                shareWebContent(which);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Same shape as ShareSelectedListener, but item taps go to AppletsContent.
     */
    private class AppletsSelectedListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                AppletsContent(which);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

    }

    /**
     * 分享监听
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * Each callback logs the platform under the Share tag. Being static, the listener keeps no
         * reference to the outer instance.
         */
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

}
