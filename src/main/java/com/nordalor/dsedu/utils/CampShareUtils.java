/*
 * Shows a share dialog for a camp page and carries out the chosen action. The action is one of
 * three: sharing the current ShareBean as a web link to WEIXIN or WEIXIN_CIRCLE through the social
 * share SDK, copying its url, or opening a poster dialog fragment. One shared instance holds a
 * weak reference to the host activity, the platform list, the share bean and a share id, and these
 * persist between dialogs. Callers call init before showSharedDialog, set the bean before showing
 * to get the poster item, and call release when done. Dialog clicks reach shareWebContent and
 * AppletsContent through two listener classes.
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
import com.nordalor.dsedu.event.CampShareEvent;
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

/**
 * 营期分享工具类
 */

public class CampShareUtils {
    /**
     * Each row is an icon resource and a label string resource. The row order must match the order
     * platforms are added to mSharePlatforms, because the index the dialog reports is also used to
     * pick the platform in shareWebContent.
     */
    private static final int[][] SHARE_METHODS = {{R.drawable.ic_share_weixin, R.string.web_share_weixin},
            {R.drawable.ic_share_circle_friends, R.string.web_share_circle_friends}};
    /**
     * Filled by initSharePlatform on each init call. Every call appends two entries, but indices 0
     * and 1 stay WEIXIN and WEIXIN_CIRCLE.
     */
    public ArrayList<SnsPlatform> mSharePlatforms = new ArrayList<>();
    /**
     * Weak so the long-lived singleton does not hold the activity alive; each method checks it
     * before using the activity.
     */
    private WeakReference<FragmentActivity> mWeakReference;
    /**
     * Id reported in a CampShareEvent after a web share. It is kept until the next
     * showSharedDialog or release, and 0 means no event is posted.
     */
    private int mShareId;

    private ShareBean mShareBean;

    public void setShareBean(ShareBean bean) {
        this.mShareBean = bean;
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded on the first
     * call, and JVM class initialization makes that creation happen once.
     */
    public static CampShareUtils getInstance() {
        return CampShareUtils.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static CampShareUtils instance = new CampShareUtils();
    }


    /**
     * Must run before showSharedDialog. Calling it again replaces the held activity.
     */
    public void init(FragmentActivity activity) {
        mWeakReference = new WeakReference<>(activity);
        initSharePlatform(activity);
    }

    /**
     * Does nothing unless init has run and the activity is alive. For example, shareId 12 is
     * stored here so that a later web share posts CampShareEvent(12).
     */
    public void showSharedDialog(int shareId) {
        if (mWeakReference == null) {
            return;
        }

        final Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        mShareId = shareId;
        // Splits SHARE_METHODS into parallel icon and label arrays, with labels resolved against
        // the activity.
        int[] shareIcons = new int[SHARE_METHODS.length];
        String[] shareTexts = new String[SHARE_METHODS.length];
        for (int i = 0; i < SHARE_METHODS.length; i++) {
            shareIcons[i] = SHARE_METHODS[i][0];
            shareTexts[i] = activity.getString(SHARE_METHODS[i][1]);
        }


        ShareDialog.Builder builder = new ShareDialog.Builder(activity);
        ShareSelectedListener listener = new ShareSelectedListener();
        AppletsSelectedListener appletsSelectedListener = new AppletsSelectedListener();
        int[] appletsShareIcons = new int[]{R.drawable.ic_share_pic};
        String[] appletsShareTexts = new String[]{activity.getString(R.string.common_generate_poster)};
        builder.setTitle(R.string.web_share_title);
        builder.setNegativeButton(R.string.web_share_cancel_btn, listener);
        builder.setFirstItems(shareTexts, shareIcons, listener);
        // The poster row is added only when a bean has been set with isOpenPoster true. It has its
        // own listener, so its index is separate from the platform indices.
        if (mShareBean != null && mShareBean.isOpenPoster) {
            builder.setLastItems(appletsShareTexts, appletsShareIcons, appletsSelectedListener);
        }
        ShareDialog dialog = builder.create();
        // Outside taps do not close the dialog; it closes through the cancel button or a
        // selection, which the listeners dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initSharePlatform(Context context) {

        context.getString(R.string.web_share_copy_link);//复制链接

        mSharePlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        mSharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
    }

    /**
     * 生成海报
     */
    private void AppletsContent(int index) {
        // Only index 0, the single poster row, does anything. The network is checked first, so no
        // poster dialog opens while offline.
        if (mWeakReference == null) {
            return;
        }
        final FragmentActivity activity = mWeakReference.get();
        if (index == 0) {
            if (!PhoneUtils.isNetAvailable()) {
                Utils.showToast(R.string.loading_network_anomaly);

                return;
            }
            // Waits 200 ms, then runs on the main thread. The activity, saved-state flag and bean
            // are checked at that moment, because showing a DialogFragment after state is saved
            // throws IllegalStateException.
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {

                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                                    && !activity.getSupportFragmentManager().isStateSaved() && mShareBean != null) {
                                PosterItem item = new PosterItem(mShareBean.url, mShareBean.iconUrl);
                               // posterType 1 opens CreateFosterFragment2; any other value, such
                               // as 0, opens CreateFosterFragment. Both get the bean's url and
                               // iconUrl.
                               if(mShareBean.posterType==1){
                                   CreateFosterFragment2.newInstance(item).show(activity.getSupportFragmentManager(), "createFosterFragment2");
                               }else {
                                   CreateFosterFragment.newInstance(item).show(activity.getSupportFragmentManager(), "createFosterFragment");
                               }

                            }
                        }
                    });

        }
    }


    /**
     * Releases the share SDK's resources for the held activity and resets the share id so no later
     * share posts a stale id. The weak reference and share bean are kept.
     */
    public void release() {
        if (mWeakReference == null) {
            return;
        }
        Activity activity = mWeakReference.get();
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }
        mShareId = 0;
    }

    /**
     * 开始分享网页
     */
    private void shareWebContent(int index) {
        if (mWeakReference == null) {
            return;
        }
        Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Without a bean, a default one is built with setDefault and stored in the singleton, so
        // later calls reuse it.
        if (mShareBean == null) {
            mShareBean = new ShareBean();
            mShareBean.setDefault(activity, "https://www.edu-portal.example/");
        }
        String copy = activity.getString(R.string.web_share_copy_link);//复制链接
        SnsPlatform share = mSharePlatforms.get(index);
        // The copy branch runs when the chosen platform's show word equals the copy-link label. It
        // copies only a non-empty url and shows a toast either way.
        if (copy.equals(share.mShowWord)) {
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

            // Stops with a toast naming the platform when its app is not installed.
            if (!UMShareAPI.get(activity).isInstall(activity, share.mPlatform)) {
                Utils.showToast(activity.getString(R.string.web_share_install_error, share.mPlatform.toSnsPlatform().mShowWord));
                return;
            }
            try {
                UMWeb web = new UMWeb(mShareBean.url);
                web.setTitle(mShareBean.title);
                web.setDescription(mShareBean.description);
                web.setThumb(new UMImage(activity, mShareBean.icon));
                new ShareAction(activity).withMedia(web)
                        .setPlatform(share.mPlatform)
                        .setCallback(new CustomShareListener())
                        .share();
                // Posted once share() returns, independent of CustomShareListener's callbacks.
                if (mShareId > 0) {
                    RxBus.getInstance().post(new CampShareEvent(mShareId));
                }

            } catch (Exception e) {
                // Exceptions from building the media or starting the share are printed. When
                // share() throws, the event step is skipped.
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles the platform rows. The cancel button only dismisses; any other value is passed as a
     * platform index and the dialog is then dismissed.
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
     * Same pattern for the poster row, passing the index to AppletsContent.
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
     * Logs start, result and cancel events under the Share tag.
     */
    private static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.i(MainApplication.TAG("Share"), "onStart: platform= " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.i(MainApplication.TAG("Share"), "onResult : platform = " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.i(MainApplication.TAG("Share"), "onCancel::platform = " + platform);
        }
    }
}
