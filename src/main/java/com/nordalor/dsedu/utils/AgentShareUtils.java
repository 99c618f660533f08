/*
 * A single shared instance shows a share dialog for one piece of web content and sends it to the
 * chosen platform through the social share SDK. init must come first: it holds the activity
 * weakly, so a missing or destroyed activity makes later calls return silently. It also fills a
 * platform list whose positions match the rows of SHARE_METHODS. The dialog's listener passes the
 * clicked index to shareWebContent. That method copies the link when the platform label equals the
 * copy-link text; otherwise it checks the app is installed and shares a web card built from the
 * current ShareBean.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.dialogs.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AgentShareUtils {

    /**
     * Content for the next share; if still null when sharing, default content is built from the
     * activity and kept here for later shares.
     */
    private ShareBean mShareBean;

    public void setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    /**
     * Weak so the long-lived singleton does not keep a finished activity alive.
     */
    private WeakReference<Activity> mWeakReference;

    public static AgentShareUtils getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static AgentShareUtils instance = new AgentShareUtils();
    }

    /**
     * Entry i must match row i of SHARE_METHODS, because the dialog item index is used to look up
     * the platform.
     */
    public ArrayList<SnsPlatform> mSharePlatforms = new ArrayList<>();

    public void init(Activity activity) {
        mWeakReference = new WeakReference<>(activity);
        initSharePlatform(activity);
    }

    public void showSharedDialog() {
        if (mWeakReference == null) return;
        Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed())
            return;
        // Builds parallel icon and label arrays from each row: column 0 is a drawable id, column 1
        // a string id.
        int[][] methods = SHARE_METHODS;
        final int[] shareDrawable = new int[methods.length];
        final String[] shareStr = new String[methods.length];
        for (int i = 0; i < SHARE_METHODS.length; i++) {
            shareDrawable[i] = SHARE_METHODS[i][0];
            shareStr[i] = activity.getString(SHARE_METHODS[i][1]);
        }
        ShareDialog.Builder builder = new ShareDialog.Builder(activity);
        ShareSelectedListener listener = new ShareSelectedListener();
        builder.setTitle(R.string.web_share_title);
        builder.setNegativeButton(R.string.web_share_cancel_btn, listener);
        builder.setFirstItems(shareStr, shareDrawable, listener);
        ShareDialog dialog = builder.create();
        // The dialog closes only through its cancel button or an item click.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void release() {
        if (mWeakReference == null) return;
        Activity activity = mWeakReference.get();
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }
    }

    private void initSharePlatform(Context context) {
        // Exactly one platform is added, matching the single row of SHARE_METHODS.
        mSharePlatforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
    }

    private void shareWebContent(int index) {
        if (mWeakReference == null) return;
        Activity activity = mWeakReference.get();
        if (activity == null || activity.isDestroyed()) return;

        if (mShareBean == null) {
            mShareBean = new ShareBean();
            mShareBean.setDefault(activity, "https://www.share-site.example/yc-pc/");
        }

        String tip = activity.getString(R.string.web_share_copy_link);
        SnsPlatform platform = mSharePlatforms.get(index);
        // The copy-link case is chosen by comparing the platform's display label with the
        // localized copy-link text, not by platform type. An empty URL shows a toast and leaves
        // the clipboard unchanged.
        if (tip.equals(platform.mShowWord)) {
            if (!TextUtils.isEmpty(mShareBean.url)) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    Utils.showToast(R.string.web_share_copy_link_success);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mShareBean.url));
                }
            } else {
                Utils.showToast(R.string.web_share_copy_link_none);
            }
            return;
        }
        UMShareAPI share = UMShareAPI.get(activity);
        // If the target app is not installed, a toast names the platform and nothing is sent.
        if (!share.isInstall(activity, platform.mPlatform)) {
            String errorTip = activity.getString(R.string.web_share_install_error, platform.mPlatform.toSnsPlatform().mShowWord);
            Utils.showToast(errorTip);
            return;
        }
        // Errors while building the card or starting the share are only printed; the user sees no
        // message.
        try {
            UMWeb web = new UMWeb(mShareBean.url);
            web.setTitle(mShareBean.title);
            web.setDescription(mShareBean.description);
            web.setThumb(new UMImage(activity, mShareBean.icon));
            new ShareAction(activity).withMedia(web).setPlatform(platform.mPlatform).setCallback(new CustomShareListener()).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs callbacks; onError does nothing. It is static, so it holds no reference to the
     * share instance.
     */
    private static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            Logger.i(MainApplication.TAG("Share"), "onStart: platform= " + shareMedia);
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Logger.i(MainApplication.TAG("Share"), "onResult : platform = " + shareMedia);
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Logger.i(MainApplication.TAG("Share"), "onCancel::platform = " + shareMedia);
        }
    }


    private class ShareSelectedListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The negative button only dismisses. Any other value is treated as an item index, and
            // the dialog closes after the share starts.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (dialog != null) dialog.dismiss();
                return;
            }
            shareWebContent(which);
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Each row is {drawable, label}; row order sets the order of the dialog items.
     */
    private static final int[][] SHARE_METHODS = {
            {R.drawable.ic_share_weixin, R.string.web_share_weixin_friends},
    };

}
