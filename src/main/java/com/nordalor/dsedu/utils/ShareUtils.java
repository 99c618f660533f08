/*
 * Shows a share dialog on the activity passed to init. Its first rows share the current ShareBean
 * as a UMWeb link to the WEIXIN or WEIXIN_CIRCLE platform through umeng's ShareAction. When
 * isOpenPoster is set, one last row opens a poster fragment. A single process-wide instance keeps
 * the bean, a weak activity reference and the platform list, so init must run before
 * showSharedDialog, and setShareBean must run before a tap or a default bean is used. Two listener
 * classes route dialog taps to shareWebContent or AppletsContent and then dismiss the dialog.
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

public class ShareUtils {

    public static ShareUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Row i gives the icon and title of the first-row button whose tap index picks
     * mSharePlatforms.get(i) in shareWebContent, so both must stay in the same order.
     */
    private static final int[][] SHARE_METHODS = {
            {R.drawable.ic_share_weixin, R.string.web_share_weixin},
            {R.drawable.ic_share_circle_friends, R.string.web_share_circle_friends},
    };

    /**
     * Class loading creates the instance once, lazily and thread-safely, on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static ShareUtils instance = new ShareUtils();
    }

    private ShareBean mShareBean;
    /**
     * Weak so this singleton does not keep the activity alive; get() may return null after
     * collection.
     */
    private WeakReference<FragmentActivity> mWeakReference;
    public ArrayList<SnsPlatform> mSharePlatforms = new ArrayList<>();

    /**
     * A null bean hides the poster row and makes shareWebContent fall back to a default bean.
     */
    public void setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    /**
     * Stores the activity weakly and adds the WEIXIN and WEIXIN_CIRCLE platforms in the order
     * SHARE_METHODS expects.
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
        // Returns without a dialog if the activity is gone or destroyed.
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
        // A single last row, index 0, which AppletsContent treats as the poster request.
        int[] icons = new int[]{R.drawable.ic_share_pic};
        final String[] titles = new String[]{activity.getString(R.string.common_generate_poster)};
        builder.setNegativeButton(R.string.web_share_cancel_btn, shareSelectedListener);
        builder.setFirstItems(shareTitles, shareIcons, shareSelectedListener);

        // The poster row is added only when a bean exists and its isOpenPoster flag is true.
        if (mShareBean!=null&&mShareBean.isOpenPoster) {
            builder.setLastItems(titles, icons, appletsListener);
        }
        ShareDialog shareDialog = builder.create();
        // Touching outside does not cancel the dialog; the listeners dismiss it after a tap.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    private void initSharePlatform(final Context context) {
        context.getString(R.string.web_share_copy_link);


        mSharePlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());

        mSharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());

    }


    /**
     * Only index 0, the poster row, does anything. It shows a toast and stops when the network is
     * unavailable.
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
                // Delays 200 ms and switches to the main thread. The activity may finish or save
                // its state in that time, and a DialogFragment shown after state is saved throws,
                // so every condition is checked again before showing.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                                        && !activity.getSupportFragmentManager().isStateSaved() && mShareBean!=null) {
                                    PosterItem item = new PosterItem(mShareBean.url, mShareBean.iconUrl);
                                    // posterType 1 or 3 selects CreateFosterFragment2 and any
                                    // other value selects CreateFosterFragment; both receive the
                                    // bean's url and iconUrl.
                                    if (mShareBean.posterType==1||mShareBean.posterType==3) {
                                        CreateFosterFragment2.newInstance(item).show(activity.getSupportFragmentManager(), "createFosterFragment2");
                                    }else{//海报生成
                                        CreateFosterFragment.newInstance(item).show(activity.getSupportFragmentManager(), "createFosterFragment");
                                    }
                                }
                            }
                        });
            }
        }

    }


    /**
     * Releases umeng share state for the held activity, doing nothing if init never ran or the
     * activity was collected.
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
     * Sends the bean to the platform at the tapped index. It copies the url when the platform's
     * display word is the copy-link string. Otherwise it checks that the app is installed and
     * shares a UMWeb link.
     */
    private void shareWebContent(int which) {
        if (mWeakReference == null) {
            return;
        }
        final Activity activity = mWeakReference.get();

        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // The default bean built here stays set, so later calls reuse it.
        if (mShareBean == null) {
            mShareBean = new ShareBean();
            mShareBean.setDefault(activity, "https://www.share-site.example/yc-pc/");
        }
        String copyLink = activity.getString(R.string.web_share_copy_link);
        SnsPlatform snsPlatform = mSharePlatforms.get(which);

        // Compares display words, so the clipboard path depends on the platform's word matching
        // the localized copy-link string.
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
                // Stops with a toast naming the platform when its app is not installed.
                Utils.showToast(activity.getString(R.string.web_share_install_error, snsPlatform.mPlatform.toSnsPlatform().mShowWord));
                return;
            }
            // Title, description and thumbnail come from the bean; any exception while building or
            // sending is printed and the tap is otherwise ignored.
            try {
                UMWeb web = new UMWeb(mShareBean.url);
                    web.setTitle(mShareBean.title);//标题
                    web.setDescription(mShareBean.description);//描述
                    web.setThumb(new UMImage(activity, mShareBean.icon));//缩略图
                    new ShareAction(activity)
                            .withMedia(web)
                            .setPlatform(snsPlatform.mPlatform)
                            .setCallback(new CustomShareListener())
                            .share();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Cancel only dismisses the dialog. Any other which is passed to shareWebContent first and the
     * dialog is dismissed afterwards.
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
     * Routes last-row taps to AppletsContent, then dismisses the dialog.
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
         * Each callback logs the platform under the Share tag. Being static, the listener holds no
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
