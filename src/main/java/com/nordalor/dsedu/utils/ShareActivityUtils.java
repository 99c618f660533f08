/*
 * Shares an ActivityItem or StudyItem through ShareAppletsUtils and reports the share through
 * CommApiWrapper. An instance keeps a weak reference to the host FragmentActivity set by init,
 * which must run before share. Each share builds a page address from the item id and current user
 * id, picks an icon and title, loads the icon with Glide, fills a ShareBean and opens the share
 * dialog, while addShare counts the share at once. release frees UMShareAPI and cancels pending
 * count requests.
 */
package com.nordalor.dsedu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.StudyItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 分享活动工具类
 */

public class ShareActivityUtils {


    /**
     * Weak so this helper does not keep a destroyed activity alive; sendShare stops silently once
     * it is cleared.
     */
    private WeakReference<FragmentActivity> mWeakReference;
    /**
     * Holds the count requests so release can cancel them; once disposed, any request added later
     * is cancelled at once, so the helper does not work again after release.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void init(FragmentActivity mActivity) {
        this.mWeakReference = new WeakReference<>(mActivity);
    }

    //activity销毁时调用该方法
    public void release() {
        // Before init there is nothing to release; UMShareAPI is released only while the activity
        // still exists, but pending requests are cancelled either way.
        if (mWeakReference == null) {
            return;
        }
        Activity mActivity = mWeakReference.get();
        if (mActivity != null) {
            UMShareAPI.get(mActivity).release();
        }
        mCompositeDisposable.dispose();
    }

    //分享活动
    public void share(ActivityItem mActivityItem) {
        String REQUEST_URL = "https://share.example/yc-portal/WXH5/authorize2?"+
                "returnUrl="+"https://share.example/yc-portal/"+"applyOffline"+
                "/rid/"+mActivityItem.getId()+
                "/uid/"+AccountUtils.getUserId();
        // Uses the share picture if present, else the cover; a non-empty first-level title
        // replaces the title.
        String iconUrl = TextUtils.isEmpty(mActivityItem.getSharePic()) ? mActivityItem.getCover() : mActivityItem.getSharePic();
        String title = mActivityItem.getTitle();
        if (!TextUtils.isEmpty(mActivityItem.getFirstLevelTitle())) {
            title = mActivityItem.getFirstLevelTitle();
        }
        // The poster option is on only when a share poster exists, and the prefix title becomes
        // the description. addShare runs right away, so a share counts when the dialog is
        // requested, not when the user finishes sharing.
        sendShare(mActivityItem.getId(), REQUEST_URL, iconUrl, title,mActivityItem.getPrefixTitle(), mActivityItem.getSharePoster(),
                !TextUtils.isEmpty(mActivityItem.getSharePoster()),mActivityItem.getPosterType());
        addShare(mActivityItem.getId());
    }

    //分享学习圈
    public void share(StudyItem mStudyItem) {
        String REQUEST_URL = "https://share.example/yc-portal/WXH5/authorize2?"+
                "returnUrl="+"https://share.example/yc-portal/"+"applyOffline"+
                "/rid/"+mStudyItem.getId()+
                "/uid/"+AccountUtils.getUserId();
        String iconUrl = TextUtils.isEmpty(mStudyItem.getSharePic()) ? mStudyItem.getCover() : mStudyItem.getSharePic();
        String title = mStudyItem.getTitle();
        // Study items pass no description and always use poster type 1.
        sendShare(mStudyItem.getId(), REQUEST_URL, iconUrl, title, null, mStudyItem.getSharePoster(),
                !TextUtils.isEmpty(mStudyItem.getSharePoster()),1);
        addShare(mStudyItem.getId());
    }

    //发送分享
    private void sendShare(final int activityId, final String url, final String iconUrl, final String title,String mDescription, String shareUrl, final boolean isOpenPoster, final int posterType ) {
        // Returns with no feedback if the activity has already been collected.
        if (mWeakReference.get() == null)
            return;
        FragmentActivity mActivity = mWeakReference.get();
        // The singleton is bound to this activity before the icon loads, so its dialog opens on
        // this activity.
        ShareAppletsUtils.getInstance().init(mActivity);
        // Glide bound to the activity requests a 150 x 150 px bitmap and stops delivering once the
        // activity is destroyed.
        Glide.with(mActivity)
                .asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap mBitmap, Transition<? super Bitmap> transition) {
                        ShareAppletsUtils shareAppletsUtils = ShareAppletsUtils.getInstance();
                        ShareBean mShareBean = new ShareBean();
                        mShareBean.isOpenPoster = isOpenPoster;
                        mShareBean.setTitle(title);
                        mShareBean.icon = mBitmap;
                        mShareBean.url = url;
                        mShareBean.activityId = activityId;
                        mShareBean.iconUrl = iconUrl;
                        mShareBean.posterUrl = shareUrl;
                        mShareBean.posterType = posterType;
                        // An empty description leaves the ShareBean's default in place.
                        if (!TextUtils.isEmpty(mDescription)){
                            mShareBean.description = mDescription;
                        }
                        shareAppletsUtils.setShareBean(mShareBean);
                        shareAppletsUtils.showSharedDialog();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load falls back to the bundled share icon and reuses
                        // onResourceReady with a null transition, so the dialog still opens.
                        onResourceReady(((BitmapDrawable) mActivity.getResources().getDrawable(R.drawable.ic_share)).getBitmap(), null);
                    }
                });
    }

    private void addShare(int activityId) {
        // Nothing is read from the response and errors are ignored; the disposable is kept only so
        // release can cancel the call.
        CommApiWrapper.getInstance()
                .addActivityShareTimes(activityId)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable mDisposable) {
                        mCompositeDisposable.add(mDisposable);
                    }

                    @Override
                    public void onNext(Optional2<Object> datum) {

                    }

                    @Override
                    public void onError(Throwable mThrowable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
