/*
 * A process-wide singleton shows a two-group share dialog for an activity page and carries out the
 * choice. A caller binds it with init, may set a ShareBean and an ActivityItem, then calls
 * showSharedDialog; release frees the Umeng share API. The first group shares the bean as a web
 * link through the Umeng SDK on the platform at the chosen index of mSharePlatforms. The second
 * group opens the sign-in screen or a poster fragment. Because the instance is shared, the bean,
 * the item and the activity reference persist until they are set again.
 */
package com.nordalor.dsedu.module.activity.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.PosterItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.dialogs.ShareDialog;
import com.nordalor.dsedu.module.activity.ActivitiesSignInActivity;
import com.nordalor.dsedu.mvp.ui.fragment.CreateFosterFragment;
import com.nordalor.dsedu.mvp.ui.fragment.CreateFosterFragment2;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.Utils;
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
 * 分享
 *
 */

public class ActivitiesShareUtils {

    /**
     * The holder class is initialised on the first call, and class initialisation runs once, so
     * every caller gets the same object and shares its fields.
     */
    public static ActivitiesShareUtils getInstance() {
        return ActivitiesShareUtils.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static ActivitiesShareUtils instance = new ActivitiesShareUtils();
    }


    /**
     * Each row is {icon drawable, label string} for the first dialog group. Row order must match
     * mSharePlatforms, because shareWebContent indexes that list with the same which value.
     */
    private static final int[][] SHARE_METHODS = new int[][]{
            {R.drawable.ic_share_weixin, R.string.web_share_weixin},
            {R.drawable.ic_share_circle_friends, R.string.web_share_circle_friends},
    };

    /**
     * Filled by init, so index 0 is WEIXIN and index 1 is WEIXIN_CIRCLE. Each init call appends
     * two more entries, which leaves those first indexes unchanged.
     */
    public ArrayList<SnsPlatform> mSharePlatforms = new ArrayList<>();

    /**
     * Held weakly so the long-lived singleton does not keep a finished activity alive; it stays
     * null until init runs.
     */
    private WeakReference<FragmentActivity> mWeakReference;
    /**
     * While this is null the dialog omits the second group, and shareWebContent builds a default
     * bean on the first share.
     */
    private ShareBean mShareBean;

    // 签到信息，需要外部设置
    private ActivityItem mActivityItem;

    public void setShareBean(ShareBean shareBean){
        this.mShareBean = shareBean;
    }

    // 活动信息，需要外部设置
    public void setActivityItem(ActivityItem activityItem){
        this.mActivityItem = activityItem;
    }

    /**
     * Must run before showSharedDialog. Without it, the dialog call and both click paths return
     * without doing anything.
     */
    public void init(FragmentActivity activity) {
        mWeakReference = new WeakReference<>(activity);
        initSharePlatform(activity);
    }

    public void showSharedDialog(){
        if(mWeakReference == null){
            return;
        }
        Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        int[] sharePlatforms = new int[SHARE_METHODS.length];
        String[] sharePlatformsName = new String[SHARE_METHODS.length];
        for(int i=0; i<SHARE_METHODS.length; i++){
            sharePlatforms[i] = SHARE_METHODS[i][0];
            sharePlatformsName[i] = activity.getString(SHARE_METHODS[i][1]);
        }
        ShareDialog.Builder builder = new ShareDialog.Builder(activity);
        ShareSelectedListener listener = new ShareSelectedListener();
        AppletsSelectedListener listenerApplets = new AppletsSelectedListener();
        // 小程序
        int[] sharePlatformsApplets = new int[]{
                R.drawable.activity_center_icon_sign_in,
                R.drawable.ic_share_pic
        };
        // 签到码和生成海报，未开启海报时只展示签到码
        String[] sharePlatformsNameApplets = new String[]{
                "签到码",
                activity.getString(R.string.common_generate_poster)
        };
        // When a bean has isOpenPoster set to false, only the sign-in entry remains, so index 0
        // still means the sign-in code.
        if (mShareBean != null && !mShareBean.isOpenPoster){
            sharePlatformsApplets = new int[]{
                    R.drawable.activity_center_icon_sign_in
            };
            sharePlatformsNameApplets = new String[]{
                    "签到码"
            };
        }
        builder.setTitle(R.string.web_share_title);
        builder.setNegativeButton(R.string.web_share_cancel_btn, listener);
        builder.setFirstItems(sharePlatformsName, sharePlatforms, listener);
        // The second group is added only when a bean is set; the first group and the cancel button
        // are always added.
        if(mShareBean != null){
            builder.setLastItems(sharePlatformsNameApplets, sharePlatformsApplets, listenerApplets);
        }
        ShareDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initSharePlatform(Context context) {
        context.getString(R.string.web_share_copy_link);
        mSharePlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        mSharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
    }

    private void AppletsContent(int which){
        if(mWeakReference == null){
            return;
        }
        FragmentActivity finalActivity = mWeakReference.get();

        // which is the position in the second group: 0 opens the sign-in screen and 1 builds a
        // poster.
        switch (which){
            case 0:
                if(mActivityItem != null) {
                    ActivitiesSignInActivity.show(finalActivity, mActivityItem.getId());
                }
                break;
            case 1:
                if(!PhoneUtils.isNetAvailable()){
                    Utils.showToast(R.string.loading_network_anomaly);
                    return;
                }
                // The 200 ms timer fires after AppletsSelectedListener has dismissed the dialog,
                // and the body runs on the main thread, where fragments can be shown.
                Observable.timer(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long time) throws Exception {
                                // Rechecks state when the timer fires. Once state is saved,
                                // showing a DialogFragment throws IllegalStateException, and the
                                // poster data needs a bean.
                                if(finalActivity == null || finalActivity.isFinishing() || finalActivity.isDestroyed()
                                        || finalActivity.getSupportFragmentManager().isStateSaved() || mShareBean == null){
                                    return;
                                }
                                PosterItem item = new PosterItem(mShareBean.url,
                                        mShareBean.iconUrl);
                                // posterType 1 selects CreateFosterFragment2; any other value,
                                // including 0, falls back to CreateFosterFragment.
                                if(mShareBean.posterType == 1){
                                    CreateFosterFragment2.newInstance(item)
                                            .show(finalActivity.getSupportFragmentManager(),"createFosterFragment2");

                                }else {
                                    CreateFosterFragment.newInstance(item).show(finalActivity.getSupportFragmentManager(),"createFosterFragment");
                                }

                            }
                        });


                break;
            default:
                break;
        }
    }

    private void shareWebContent(int which) {
        if(mWeakReference == null){
            return;
        }
        Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The default bean built here stays in the singleton, so later dialogs also show the
        // second group.
        if(mShareBean == null){
            mShareBean = new ShareBean();
            mShareBean.setDefault(activity, "https://www.sample-site.example/yc-pc/");
        }
        String copyLink = activity.getString(R.string.web_share_copy_link);
        // which comes from the first dialog group and must be a valid index into mSharePlatforms;
        // with two rows that means 0 or 1.
        SnsPlatform snsPlatform = mSharePlatforms.get(which);
        // Copy-link entries are recognised by their display word. Such an entry copies the bean
        // URL to the clipboard, or shows a toast when the URL is empty, and never reaches the SDK.
        if(copyLink.equals(snsPlatform.mShowWord)) {
            if (!TextUtils.isEmpty(mShareBean.url)) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    Utils.showToast(R.string.web_share_copy_link_success);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mShareBean.url));
                }
            } else {
                Utils.showToast(R.string.web_share_copy_link_none);
            }
            return;
        }
        // If the target app is not installed, a toast naming the platform is shown instead of
        // launching the share.
        if(!UMShareAPI.get(activity).isInstall(activity, snsPlatform.mPlatform)){
            String platformName = snsPlatform.mPlatform.toSnsPlatform().mShowWord;
            Utils.showToast(activity.getString(R.string.web_share_install_error, platformName));
            return;
        }

        // Builds a web link card from the bean's url, title, description and icon. Any exception
        // is printed and swallowed, so the listener still dismisses the dialog.
        try {
            UMWeb web = new UMWeb(mShareBean.url);
            web.setTitle(mShareBean.title);//标题
            web.setDescription(mShareBean.description);//描述
            UMImage image = new UMImage(activity, mShareBean.icon);
            web.setThumb(image);  //缩略图
            new ShareAction(activity)
                    .withMedia(web)
                    .setPlatform(snsPlatform.mPlatform)
                    .setCallback(new CustomShareListener())
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the Umeng share API for the bound activity if it is still alive; the singleton's
     * fields are left untouched.
     */
    public void release() {
        if(mWeakReference == null){
            return;
        }
        Activity activity = mWeakReference.get();
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }
    }

    /**
     * Static, so it holds no reference to the singleton; it logs the start, result and cancel
     * events.
     */
    private static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.i(MainApplication.TAG("Share"), "onStart: platform= " + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.i(MainApplication.TAG("Share"), "onResult : platform = " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.i(MainApplication.TAG("Share"), "onCancel::platform = " + share_media);
        }
    }

    private class ShareSelectedListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // BUTTON_NEGATIVE is negative, which keeps it apart from the zero-based item indexes
            // passed to shareWebContent.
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

    private class AppletsSelectedListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same split as ShareSelectedListener, but item taps go to AppletsContent.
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
}
