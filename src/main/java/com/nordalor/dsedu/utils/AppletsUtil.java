/*
 * Opens pages of a WeChat mini program, shares content through UMeng, and decides when to show the
 * membership-expiry and rating-guide dialogs. The three jump methods all follow the same steps:
 * build an IWXAPI, check that WeChat is installed, fill a WXLaunchMiniProgram.Req and send it. The
 * two share methods also match each other: they pick a thumbnail, set the title and description,
 * then hand the media to a ShareAction. The dialog methods keep their state in preference flags,
 * so each prompt appears only once until its flag is reset.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.module.practice.fragment.GuideCommentsFragment;
import com.nordalor.dsedu.module.vip.MembershipExpiresFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.net.URLEncoder;

public class AppletsUtil {
    public static final String KEY_TEACHER_URL = "https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/szAdd";

    /**
     * 跳转小程序
     */
    public static void jumpApplet(Context context, String extraData) {
        // A null context ends the call without a toast or any other feedback.
        if (context == null) {
            return;
        }
        try {
            // A new IWXAPI is built on every call. Any exception from here to sendReq, including
            // one from URL encoding, is swallowed, so the caller gets no signal when a launch
            // fails.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) {
                Utils.showToast(R.string.login_install_wechat);
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 填小程序原始id
            // A null or empty extraData leaves the path unset, so the mini program opens on its
            // default page. Otherwise the value is URL-encoded as UTF-8 so that & and = inside it
            // stay within the url parameter; a=1&b=2 becomes a%3D1%26b%3D2.
            if (!TextUtils.isEmpty(extraData)) {
                req.path = "pages/send/send?url=" + URLEncoder.encode(extraData, "UTF-8");//可带参数
            }
            req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
            api.sendReq(req);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转小程序字段抓拍日记
     */
    public static void jumpAppletDiary(Context context, PracticeCommentItem item) {
        if (context == null) {
            return;
        }
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) {
                Utils.showToast(R.string.login_install_wechat);
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 填小程序原始id
            // A null item leaves the path unset. Otherwise the id is appended as it is, so id 42
            // gives pages/prac/detail?id=42.
            if (item != null) {
                req.path = "pages/prac/detail?id=" + item.getId();//可带参数
            }
            req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
            api.sendReq(req);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转小程序其他活动
     */
    public static void jumpAppletActivity(Context context, String jumpPage) {
        if (context == null) {
            return;
        }
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            if (!api.isWXAppInstalled()) {
                Utils.showToast(R.string.login_install_wechat);
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 填小程序原始id
            // jumpPage becomes the whole page path with no encoding. Only null is checked here, so
            // an empty string is still assigned.
            if (jumpPage != null) {
                req.path = jumpPage;//可带参数
            }
            req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
            api.sendReq(req);
        } catch (Exception e) {
        }
    }

    /*分享小程序到微信*/
    public static void practiceShare(Activity activity, ShareBean data, UMShareListener listener) {
        // If any of the three arguments is null, nothing is shared and the listener is never
        // called. Exceptions while building or sending are swallowed as well.
        if (data != null && activity != null && listener != null) {
            try {
                // data.url is used twice: as the UMMin constructor argument and, below, as the
                // mini program page path. The remote iconUrl is used as the thumbnail when
                // present; data.icon is used only when iconUrl is null or empty.
                UMMin min = new UMMin(data.url);

                //分享小程序的缩略图
                if (TextUtils.isEmpty(data.iconUrl)) {
                    min.setThumb(new UMImage(activity, data.icon));
                } else {
                    min.setThumb(new UMImage(activity, data.iconUrl));
                }
                //分享显示标题
                min.setTitle(data.title);
                //分享内容
                min.setDescription(data.description);
                //小程序页面路径
                min.setPath(data.url);
                //小程序原始id
                min.setUserName("YOUR_MINIPROGRAM_ORIGINAL_ID");
                // The card is sent to the WeChat chat platform, and the share result goes to the
                // listener.
                new ShareAction(activity)
                        .withMedia(min)
                        .setPlatform(SHARE_MEDIA.WEIXIN) //传入平台
                        .setCallback(listener)//回调监听器
                        .share();
            } catch (Exception e) {
            }
        }
    }

    /*分享网页到朋友圈*/
    public static void practiceShareCircle(Activity activity, ShareBean data, UMShareListener listener) {
        if (data != null && activity != null && listener != null) {
            try {
                // Uses the same thumbnail rule as practiceShare, but the link is shared as a plain
                // web page to WeChat Moments, so no mini program path or id is set.
                UMWeb web = new UMWeb(data.url);
                if (TextUtils.isEmpty(data.iconUrl)) {
                    web.setThumb(new UMImage(activity, data.icon));
                } else {
                    web.setThumb(new UMImage(activity, data.iconUrl));
                }

                web.setTitle(data.title);
                web.setDescription(data.description);
                new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE) //传入平台
                        .setCallback(listener)//回调监听器
                        .share();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows at most one membership dialog per state for each user. The state is tracked with two
     * preference flags keyed by user id: the _2_ flag for the near-expiry notice and the _3_ flag
     * for the expired notice. Both read as true when they have never been written.
     */
    public static void showVipDialogs(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        UserItem user = AccountUtils.getUser();
        if (user == null) {
            return;
        }
        /*判断会员状态*/
        long yearStart = 1546358400000L;//2019年
        long vipTime = user.getVipEndTime();
        long nowTime = System.currentTimeMillis();
        // An end time at or below yearStart counts as never having had a membership, so no dialog
        // is shown.
        if (vipTime <= yearStart) {
            return;
        }
        //vipType > 0 表示会员
        if (user.getVipType() > 0) {
            //会员结束时间前3天显示
            if (nowTime + 3 * 24 * 60 * 60 * 1000 >= vipTime) {
                //是否提示三天前要过期
                boolean isPrompted = PreferencesUtils.getBoolean("key_last_vip_time_prompted_2_" + user.getId(), true);

                // This branch runs when vipType > 0 and the end time is within 3 days.
                // 3*24*60*60*1000 = 259,200,000 ms fits in an int, so with vipTime two days ahead
                // the check holds. The flag is cleared before the type-1 dialog is shown, so the
                // dialog stays hidden until the else branch below, reached when more than 3 days
                // remain, sets both flags back to true.
                if (isPrompted) {
                    PreferencesUtils.saveBoolean("key_last_vip_time_prompted_2_" + user.getId(), false);

                    MembershipExpiresFragment fragment = MembershipExpiresFragment.newInstance(1);
                    if (activity != null) {
                        fragment.show(activity.getSupportFragmentManager(), "MembershipExpiresFragment");
                    }
                }
            } else {
                //重置会员过期的提示
                PreferencesUtils.saveBoolean("key_last_vip_time_prompted_3_" + user.getId(), true);
                //重置三天前要过期的提示
                PreferencesUtils.saveBoolean("key_last_vip_time_prompted_2_" + user.getId(), true);
            }
        } else {
            //会员已过期，只提示一次
            if (vipTime <= nowTime) {
                // This branch runs only when vipType is 0 or less and the end time has passed. The
                // type-2 dialog is shown once, and its flag stays false until a membership with
                // more than 3 days left resets it in the branch above.
                boolean first = PreferencesUtils.getBoolean("key_last_vip_time_prompted_3_" + user.getId(), true);
                if (first) {
                    PreferencesUtils.saveBoolean("key_last_vip_time_prompted_3_" + user.getId(), false);
                    MembershipExpiresFragment fragment = MembershipExpiresFragment.newInstance(2);
                    if (activity != null) {
                        fragment.show(activity.getSupportFragmentManager(), "MembershipExpiresFragment");
                    }
                }
            }
        }
    }

    /**
     * A destroyed or finishing activity is skipped, so no dialog is attached to an activity that
     * is going away.
     */
    public static void showGuideComments(FragmentActivity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        long maxNumber = PreferencesUtils.getEvaluationBulletin();
        Logger.d("evaluationBulletin:" + maxNumber);
        // The last test repeats the 9 check, so the early return happens for every count outside
        // 1, 3, 6 and 9. For example, 2, 4 or 10 return here, while 6 goes on to the praise check.
        if ((maxNumber != 1 &&
                maxNumber != 3 && maxNumber != 6 && maxNumber != 9) &&
                maxNumber - 9 != 0) {
            return;
        }
        if (PreferencesUtils.isClickPraise()) {
            return;
        } else {
            GuideCommentsFragment fragment = new GuideCommentsFragment();
            // Because it is not cancelable, a back press or an outside tap does not dismiss the
            // dialog.
            fragment.setCancelable(false);
            fragment.setmConfirmText(activity.getString(R.string.common_ok));
            fragment.show(activity.getSupportFragmentManager(), "GuideCommentsFragment");
        }

    }
}
