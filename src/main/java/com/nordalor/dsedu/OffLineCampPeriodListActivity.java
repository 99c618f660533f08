/*
 * Shows the class periods of one offline camp course and lets the user share the course's
 * registration. start() packs a CampCourseItem as a parcelable extra, and onCreate reads it back,
 * fills the header texts, registers a binder for OffLineCampPeriodItem rows and calls loadData.
 * loadData's RxJava subscription fills the adapter on the main thread and is disposed in
 * onDestroy. The share button builds a link from the registration and the current user; sendShare
 * then gets an icon bitmap through Glide and share() hands a ShareBean to the ShareAppletsUtils
 * singleton, which shows its dialog. Without the extra nothing is loaded, and only the back button
 * does anything.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.adapter.OffLineCampPeriodBinder;
import com.nordalor.dsedu.data.CampCourseItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.OffLineCampPeriodItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.databinding.ActivityOfflineCampPeriodlistBinding;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ShareAppletsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 训练营班次信息
 *
 */
public class OffLineCampPeriodListActivity extends AppCompatActivity {
    /**
     * Same key for putExtra in start() and getParcelableExtra in onCreate; if they differed,
     * onCreate would read null and show an empty screen.
     */
    private final static String INTENT_KEY_ITEM = "CampCourseItem";
    /**
     * Built with the activity; rows are only drawn for list elements whose class has a binder, so
     * the addItemBinder call must come before setList feeds OffLineCampPeriodItem objects in.
     */
    private BaseBinderAdapter adapter = new BaseBinderAdapter();
    private ActivityOfflineCampPeriodlistBinding binding;
    public static void start(Context context, CampCourseItem campCourseItem) {
        Intent intent = new Intent(context, OffLineCampPeriodListActivity.class);
        intent.putExtra(INTENT_KEY_ITEM, campCourseItem);
        context.startActivity(intent);
    }

    /**
     * Null when the activity is opened without the extra; the click handler checks it, and
     * loadData is only reached after the check in onCreate.
     */
    private CampCourseItem mCampCourseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOfflineCampPeriodlistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // White status bar with dark icons, with the title bar given a top margin so it sits below
        // the status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(0xFFFFFFFF)
                .statusBarDarkFont(true)
                .init();
        mCampCourseItem = getIntent().getParcelableExtra(INTENT_KEY_ITEM);
        if (mCampCourseItem != null) {
            binding.tvTitle.setText("课程内容和收获");
            binding.tvDesc.setText(mCampCourseItem.getDescription());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            final OffLineCampPeriodBinder binder = new OffLineCampPeriodBinder(mCampCourseItem);
            adapter.addItemBinder(OffLineCampPeriodItem.class, binder);
            binding.recyclerView.setAdapter(adapter);
            binding.viewTitle.setText(mCampCourseItem.getTitle());
            binding.tvLocation.setText(mCampCourseItem.getAddress());
            // showLoading after starting the request still comes first, because
            // observeOn(mainThread) posts the result callbacks, so showContent cannot run before
            // onCreate returns.
            loadData();
            binding.loadingview.showLoading();
        }

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing course item or registration makes the share click do nothing.
                if (mCampCourseItem != null) {
                    final CampCourseItem.Registration registration = mCampCourseItem.getRegistration();
                    if (registration != null) {
                        // The registration id and current user id are appended as path segments
                        // inside the returnUrl value, unescaped.
                        final String activityUrl = "https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/rid/" + registration.getId()+"/uid/"+ AccountUtils.getUserId();
                        final String title = registration.getTitle();
                        // The registration title travels as the action argument, which share()
                        // turns into the ShareBean title; the poster flag is true only when
                        // getSharePoster is non-empty, and posterType is fixed at 1.
                        sendShare(registration.getId(), activityUrl, registration.getSharePic(), title, registration.getDescription(), registration.getSharePoster(), !TextUtils.isEmpty(registration.getSharePoster()), 1);
                    }
                }
            }
        });
    }

    /**
     * Kept so onDestroy can cancel the request still in flight.
     */
    private Disposable subscribe;

    private void loadData() {
        HashMap<String,String> hashMap = new HashMap<>();
        // Both ids go out as strings: the course item id as campRegistrationId, the logged-in user
        // as frontUserId.
        hashMap.put("campRegistrationId",String.valueOf(mCampCourseItem.getId()));
        hashMap.put("frontUserId",String.valueOf(AccountUtils.getUserId()));
        subscribe = CommApiWrapper.getInstance().getCampClassPeriodsList(hashMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Optional2<Entities.OffLineCampPeriodItemBean>>() {
                    @Override
                    public void accept(Optional2<Entities.OffLineCampPeriodItemBean> optional) throws Exception {
                        // Switched to content on success and on error alike, so the loading state
                        // never stays up.
                        binding.loadingview.showContent();
                        Entities.OffLineCampPeriodItemBean info = optional.getIncludeNull();
                        if (info != null) {
                            List<OffLineCampPeriodItem> offLineCampPeriodItemList = info.items;
                            // A null or empty list leaves the adapter untouched, so the screen
                            // shows the course header with no rows.
                            if (offLineCampPeriodItemList != null && offLineCampPeriodItemList.size() > 0) {
                                adapter.setList(offLineCampPeriodItemList);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is dropped without a message; the list stays as it was.
                        binding.loadingview.showContent();
                    }
                });
    }

    /**
     * Uses the share image loaded at 150x150, or the app logo when the URL is null or empty or the
     * load fails; the dialog opens only once a bitmap is ready.
     */
    private void sendShare(int id, String url, String imageName, String action, String description,String sharePoster, boolean isOpenPoster, int posterType) {
        final ShareAppletsUtils util = ShareAppletsUtils.getInstance();
        // init gets this activity before the Glide load starts, so the singleton is prepared by
        // the time share() calls showSharedDialog on it.
        util.init(this);
        if (imageName != null && !imageName.equals("")) {
            Glide.with(this).asBitmap()
                    .load(imageName)
                    .into(new SimpleTarget<Bitmap>(150, 150) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            share(resource, isOpenPoster, action, url, id, imageName, sharePoster, posterType, description);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Failure reuses the success path with the logo bitmap and a null
                            // transition; the cast requires ic_logo to be a bitmap resource.
                            onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_logo)).getBitmap(), null);
                        }
                    });
        } else {
            BitmapDrawable icon_draw = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_logo);
            Bitmap icon = icon_draw.getBitmap();
            // imageName is passed on as iconUrl even when it is null or empty.
            share(icon, isOpenPoster, action, url, id, imageName, sharePoster, posterType,description);
        }
    }

    private void share(Bitmap icon, boolean isOpenPoster, String action, String url, int id, String iconUrl, String sharePoster, int posterType, String description) {
        final ShareAppletsUtils util = ShareAppletsUtils.getInstance();
        final ShareBean shareBean = new ShareBean();
        shareBean.isOpenPoster = isOpenPoster;//是否海报。
        shareBean.setTitle(action);
        shareBean.icon = icon;
        shareBean.url = url;
        shareBean.activityId = id;
        shareBean.iconUrl = iconUrl;
        shareBean.posterUrl = sharePoster;
        shareBean.posterType = posterType;
        // A null or empty description leaves whatever description the new ShareBean already holds.
        if (!TextUtils.isEmpty(description)) {
            shareBean.description = description;
        }
        util.setShareBean(shareBean);
        util.showSharedDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            // Disposing stops the callbacks from touching binding after the activity is gone.
            subscribe.dispose();
        }
    }
}
