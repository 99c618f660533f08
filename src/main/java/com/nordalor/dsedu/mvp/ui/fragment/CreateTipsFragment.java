/*
 * Renders a tip poster as a full-window dialog and lets the user share it to two share targets,
 * save it to the gallery, copy its share sentence or open the past-tips screen. newInstance packs
 * a TipsItem and an is-open flag into arguments, onCreate unpacks them, and onCreateView sizes the
 * window, binds the views and calls initData, which starts three Glide loads of the tip image and
 * then getCode to fetch or build the QR code. Two flags, isFosterBgSuccess and isQRCodeSuccess,
 * are set by those async loads and must both be true before share or save is allowed. The first
 * share or save captures the scroll content into mContentQRCode and later actions reuse it, while
 * onDestroyView recycles it under the fragment's monitor, which the background save also holds.
 * Share and save paths then call onSubmit, which reports the share and refreshes the cached user
 * through infoDataChanged.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TipsItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.UserQuestionnaireBean;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.mvp.ui.PastTipsActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.QRCodeUtil;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.ThirdPartyUtils;
import com.nordalor.dsedu.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that results forwarded from onRequestPermissionsResult come
 * back to onPermissionsGranted and onPermissionsDenied here.
 */
public class CreateTipsFragment extends DialogFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Bound to the looper of the thread that constructs the fragment; worker threads in getCode
     * and onCreateQcCode post through it so ImageView updates run on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns without showing when a fragment with the same tag is already added, so repeated
        // calls do not stack duplicate dialogs; any exception from super.show, such as a commit
        // after state has been saved, is printed rather than thrown.
        try {
            Fragment mFragment = manager.findFragmentByTag(tag);
            if (mFragment != null && mFragment.isAdded()) {
                return;
            }

            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every Rx subscription in this class is added here in onSubscribe, so one clear in
     * onDestroyView stops all pending network callbacks.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private TipsItem mTipsItem;
    private UserItem mUserItem;
    private ImageView mView_iv_tips_head, mView_iv_tips_head2, mView_iv_tips_bk_img;
    private TextView mView_tv_tips_title2, mView_tv_tips_title, mView_tv_tips_content2, mView_tv_tips_content,
            mView_tv_tips_concept, mView_tv_tips_time, mView_tv_tips_week, mView_tv_tips_day,
            mView_tv_user_tips_nickName, mView_tv_user_tips_time, mView_tv_share_content;

    private ImageView view_iv_qccode;
    private View mView_tv_tips_more, mView_ll_share_a;
    /**
     * Read from the "is_open_more" argument; initData uses it to show or hide the entry that opens
     * the past-tips screen.
     */
    private boolean isOpen;

    /**
     * A null item leaves the "PosterItem" key out, so onCreate keeps mTipsItem null and both
     * initData and getCode return early, leaving the poster unfilled and both readiness flags
     * false.
     */
    public static CreateTipsFragment newInstance(TipsItem mItem, boolean isOpen) {
        CreateTipsFragment mFragment = new CreateTipsFragment();
        Bundle bundle = new Bundle();
        if (mItem != null) {
            bundle.putSerializable("PosterItem", mItem);
        }
        bundle.putBoolean("is_open_more", isOpen);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable mSerializable = bundle.getSerializable("PosterItem");
            // The instanceof test turns a missing or differently typed argument into a null
            // mTipsItem instead of a ClassCastException.
            if (mSerializable instanceof TipsItem) {
                mTipsItem = (TipsItem) mSerializable;
            }

            isOpen = bundle.getBoolean("is_open_more");
        }
    }

    private CircleImageView mView_iv_user_tips_head;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, in which case the window
        // setup is skipped and only the layout is built.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Requesting no title must happen before the dialog's content is attached, which
            // DialogFragment does after onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.getDecorView().setPadding(0, 0, 0, 0);
                //去除默认属性
                window.setBackgroundDrawable(new ColorDrawable(0));
                // 获取和原始属性
                WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
                windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Height follows the host activity's visible frame; getVisibleFrameHeight returns
                // 0 when there is no activity, and then the screen height is used, so a frame of
                // 2200 px gives a 2200 px window and 0 gives ConvertUtils.getScreenHeight().
                int visibleFrameHeight = getVisibleFrameHeight(getActivity());
                Logger.d("contextRect:" + visibleFrameHeight);
                windowLayoutParams.height = visibleFrameHeight <= 0 ? ConvertUtils.getScreenHeight() : visibleFrameHeight;
                // 设置生效.
                window.setAttributes(windowLayoutParams);
            }
        }

        // Inflated with no parent, so the root's XML layout params are not applied; the window
        // attributes set above decide the dialog size.
        View mView = inflater.inflate(R.layout.fragment_create_tips, null);
        mView_iv_tips_head = mView.findViewById(R.id.view_iv_tips_head);
        mView_iv_tips_head2 = mView.findViewById(R.id.view_iv_tips_head2);
        mView_iv_tips_bk_img = mView.findViewById(R.id.view_iv_tips_bk_img);
        mView_tv_tips_title2 = mView.findViewById(R.id.view_tv_tips_title2);
        mView_tv_tips_title = mView.findViewById(R.id.view_tv_tips_title);
        mView_tv_tips_content2 = mView.findViewById(R.id.view_tv_tips_content2);
        mView_tv_tips_content = mView.findViewById(R.id.view_tv_tips_content);
        mView_tv_tips_concept = mView.findViewById(R.id.view_tv_tips_concept);
        mView_tv_tips_time = mView.findViewById(R.id.view_tv_tips_time);
        mView_tv_tips_week = mView.findViewById(R.id.view_tv_tips_week);
        mView_tv_tips_day = mView.findViewById(R.id.view_tv_tips_day);
        mView_tv_share_content = mView.findViewById(R.id.view_tv_share_content);


        view_iv_qccode = mView.findViewById(R.id.view_iv_qccode);

        mScrollView = mView.findViewById(R.id.root_tips_Content);
        mView_tv_tips_more = mView.findViewById(R.id.view_tv_tips_more);
        // The more entry and the five action views all route to onClick, which dispatches on the
        // view id.
        mView_tv_tips_more.setOnClickListener(this);
        mView_iv_user_tips_head = mView.findViewById(R.id.view_iv_user_tips_head);
        mView_tv_user_tips_nickName = mView.findViewById(R.id.view_tv_user_tips_nickName);
        mView_tv_user_tips_time = mView.findViewById(R.id.view_tv_user_tips_time);
        mView_ll_share_a = mView.findViewById(R.id.view_ll_share_a);

        mView.findViewById(R.id.view_ll_wechat).setOnClickListener(this);
        mView.findViewById(R.id.view_ll_wechat_friends).setOnClickListener(this);
        mView.findViewById(R.id.view_ll_wechat_down).setOnClickListener(this);
        mView.findViewById(R.id.view_iv_tips_close).setOnClickListener(this);
        mView.findViewById(R.id.view_ll_wechat_copy).setOnClickListener(this);

        // initData needs only mTipsItem and the views bound above; the user section below is
        // filled separately from the account cache.
        initData();

        // Taken from the account cache here and replaced by infoDataChanged after each successful
        // submission.
        mUserItem = AccountUtils.getUser();

        // Without a cached user or an attached activity the nickname, count and avatar views keep
        // their layout defaults.
        if (mUserItem != null && getActivity() != null) {
            String nickName = getString(R.string.app_name);
            if (mUserItem != null) {
                nickName = mUserItem.getNickName();
            }

            UserQuestionnaireBean mBean = mUserItem.getData();
            mView_tv_user_tips_nickName.setText(String.format(getString(R.string.common_my_account_name), nickName));

            // Falls back to 0 when the user has no questionnaire data, so the count text always
            // receives a number.
            int count = 0;
            if (mBean != null) {
                count = mBean.getTipsShareCount();
            }

            mView_tv_user_tips_time.setText(getString(R.string.keep_punching_number, count));

            ImageLoaderUtil.loadImage(Glide.with(getActivity()), mView_iv_user_tips_head, mUserItem.headIcon, R.drawable.ic_avatar_empty_place);
        }

        return mView;
    }

    /**
     * Set true only when the plain center-cropped tip bitmap reaches mView_iv_tips_head2; together
     * with isQRCodeSuccess it gates both shares and the save.
     */
    private boolean isFosterBgSuccess;

    /**
     * Measures the part of the activity window not covered by system decorations; 0 signals no
     * activity and makes onCreateView fall back to the screen height.
     */
    private int getVisibleFrameHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    private void initData() {
        if (mTipsItem == null) {
            return;
        }

        // Only the visibility of the more entry depends on isOpen; its click handler is registered
        // in every case.
        if (isOpen) {
            mView_tv_tips_more.setVisibility(View.VISIBLE);
        } else {
            mView_tv_tips_more.setVisibility(View.GONE);
        }

        // Three option sets for the same image: options3 center-crops at high priority for the
        // visible header, options1 center-crops for the target below, and options2 center-crops
        // then blurs with radius 25 for the background, the crop running before the blur.
        RequestOptions options1 = new RequestOptions();
        RequestOptions options2 = new RequestOptions();
        RequestOptions options3 = new RequestOptions();

        options1.centerCrop();
        options3.centerCrop().priority(Priority.HIGH);
        BlurTransformation mBlurTransformation = new BlurTransformation(25);
        options2.transforms(new CenterCrop(), mBlurTransformation);
        Glide.with(getActivity())
                .asBitmap()
                .load(mTipsItem.getImg())
                .apply(options3)
                .into(mView_iv_tips_head);

        // Reset before the load so only a bitmap delivered by this request marks the background
        // ready.
        isFosterBgSuccess = false;
        Glide.with(getActivity())
                .asBitmap()
                .load(mTipsItem.getImg())
                .apply(options1)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // A null bitmap is treated like a failed load and leaves the flag false.
                        if (bitmap == null) {
                            return;
                        }
                        isFosterBgSuccess = true;
                        if (mView_iv_tips_head2 != null) {
                            mView_iv_tips_head2.setImageBitmap(bitmap);
                        }
                    }
                });

        Glide.with(getActivity())
                .asBitmap()
                .load(mTipsItem.getImg())
                .apply(options2)
                .into(mView_iv_tips_bk_img);

        mView_tv_tips_content.setText(mTipsItem.getContent());
        mView_tv_tips_content2.setText(mTipsItem.getContent());

        mView_tv_tips_title.setText(mTipsItem.getTitle());
        mView_tv_tips_title2.setText(mTipsItem.getTitle());
        // An empty or null share sentence hides the whole share block; the copy action in onClick
        // still reads getShareSentence regardless.
        if (TextUtils.isEmpty(mTipsItem.getShareSentence())) {
            mView_ll_share_a.setVisibility(View.GONE);
        } else {
            mView_ll_share_a.setVisibility(View.VISIBLE);
            mView_tv_share_content.setText(mTipsItem.getShareSentence());
        }

        // The concept line is one string with two of its phrases colored item_text8;
        // setSearchTextColor is called once per phrase on the same span before it is set.
        String mTotal = getString(R.string.tip_edu_idea);
        String btn1 = getString(R.string.tips_million_families);
        String btn2 = getString(R.string.common_correct);
        SpannableString span;
        span = new SpannableString(mTotal);
        Utils.setSearchTextColor(span, mTotal, btn1, getResources().getColor(R.color.item_text8));
        Utils.setSearchTextColor(span, mTotal, btn2, getResources().getColor(R.color.item_text8));
        mView_tv_tips_concept.setText(span);

        // One timestamp feeds the month, day and weekday fields so they agree even if the clock
        // passes midnight during these calls.
        long currentTimeMillis = System.currentTimeMillis();
        mView_tv_tips_time.setText(DateUtils.convert2String(currentTimeMillis, "yyyy.MM"));
        mView_tv_tips_day.setText(DateUtils.getDate(currentTimeMillis));
        mView_tv_tips_week.setText(DateUtils.getWeek1(currentTimeMillis));

        // Runs last, after the image loads are started; it resets isQRCodeSuccess, so sharing
        // stays blocked until a QR bitmap is displayed.
        getCode();
    }

    private boolean isQRCodeSuccess;
    /**
     * mCodeBitmap holds a locally generated or decoded QR code; mContentQRCode caches the captured
     * poster and is read by the save thread and recycled in onDestroyView, both under the
     * fragment's monitor.
     */
    private Bitmap mCodeBitmap, mContentQRCode;
    private ScrollView mScrollView;
    /**
     * Bounds automatic refetches in the type 3 and 4 branch: onError retries only while
     * currentRetryCount is below 3, and onNext resets it to 0.
     */
    private int maxConnectCount = 3;
    private int currentRetryCount = 0;

    /**
     * Picks the QR source by tip type: 2 builds the code on a worker thread, 3 and 4 fetch a
     * Base64 image from the server, and any other type fetches an image URL; each path sets
     * isQRCodeSuccess only after the bitmap reaches view_iv_qccode.
     */
    private void getCode() {
        isQRCodeSuccess = false;
        if (mTipsItem == null) {
            return;
        }

        int type = mTipsItem.getType();
        switch (type) {
            case 2:
                // The logo drawable is read before handing off, so the worker thread only touches
                // the extracted bitmap.
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_qc_code_logo);
                AppOperator.runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap logoBitmap = null;
                        try {
                            logoBitmap = drawable != null ? drawable.getBitmap() : null;
                            // The item's own path wins when non-empty; otherwise a fixed address
                            // is formatted with the current user id in place of %1$s.
                            String url = !TextUtils.isEmpty(mTipsItem.getPath()) ? mTipsItem.getPath() : String.format("https://app.example/yc-portal/WXH5/authorize2?returnUrl=https://app.example/yc-portal/payJune/extend/jx/uid/%1$s", AccountUtils.getUserId());
                            mCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, 600, 600, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, logoBitmap, 0.2F, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // View updates must run on the handler's thread, so the result is posted
                        // rather than set from the worker.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCodeBitmap != null) {
                                        try {
                                            view_iv_qccode.setImageBitmap(mCodeBitmap);
                                            isQRCodeSuccess = true;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case 3:
            case 4:
                // uid is always sent; type 3 sends type "2" with the category id as bid, while
                // type 4 sends type "1" with the book id as bid and the category id as cid.
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("uid", String.valueOf(AccountUtils.getUserId()));

                if (mTipsItem.getType() == 3) {
                    stringHashMap.put("type", String.valueOf(2));
                    stringHashMap.put("bid", String.valueOf(mTipsItem.getCategoryId()));
                } else {
                    stringHashMap.put("type", String.valueOf(1));
                    stringHashMap.put("bid", String.valueOf(mTipsItem.getBookId()));
                    stringHashMap.put("cid", String.valueOf(mTipsItem.getCategoryId()));
                }

                // The request runs on the io scheduler and its callbacks arrive on the main
                // thread, where onCreateQcCode starts its own decoding thread.
                CommApiWrapper.getInstance()
                        .getUserJumpCodeV2(stringHashMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Optional2<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Optional2<String> value) {
                                currentRetryCount = 0;
                                // The possibly null string is passed through; onCreateQcCode
                                // returns early on null or empty, leaving the QR flag false.
                                onCreateQcCode(value.getIncludeNull());
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The count rises after each handled error, so after three
                                // consecutive errors further failures are ignored;
                                // handlingErrorMessages only refetches for one specific error
                                // code.
                                if (currentRetryCount < maxConnectCount) {
                                    handlingErrorMessages(throwable);
                                    currentRetryCount++;
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            default:
                // Default branch: the server returns an image address for the user, which
                // onCreateQcCode2 loads with Glide.
                CommApiWrapper.getInstance()
                        .getUserCode(AccountUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Optional2<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(Optional2<String> value) {
                                onCreateQcCode2(value.getIncludeNull());
                            }

                            // A failure here leaves isQRCodeSuccess false, so the share and save
                            // actions keep showing the still-loading toast.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    /**
     * Decodes the Base64 string into mCodeBitmap on a worker thread and posts the display back;
     * the flag is cleared first so actions stay blocked until the decoded bitmap is shown.
     */
    private void onCreateQcCode(String aBase64) {
        // Also returns when the fragment is detached, since a later call would need the activity
        // and views.
        if (TextUtils.isEmpty(aBase64) || getActivity() == null) {
            Logger.d("The obtained Base64 is empty");
            return;
        }

        isQRCodeSuccess = false;
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mCodeBitmap = BitmapUtil.stringToBitmap(aBase64);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCodeBitmap != null) {
                                try {
                                    view_iv_qccode.setImageBitmap(mCodeBitmap);
                                    isQRCodeSuccess = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the returned address with Glide into a target that shows the bitmap and sets
     * isQRCodeSuccess; a failed load leaves the flag false.
     */
    private void onCreateQcCode2(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl) || getActivity() == null) {
            return;
        }

        isQRCodeSuccess = false;
        Glide.with(getActivity())
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmap == null) {
                            return;
                        }
                        isQRCodeSuccess = true;
                        if (view_iv_qccode != null) {
                            view_iv_qccode.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Only an APIException whose code equals "10001" triggers a fresh getCode; any other error or
     * exception type ends the attempt.
     */
    private void handlingErrorMessages(Throwable throwable) {
        if (throwable instanceof HttpRetrofitClient.APIException) {
            HttpRetrofitClient.APIException error = (HttpRetrofitClient.APIException) throwable;
            // A null code is mapped to "" because switching on a null String throws a
            // NullPointerException.
            switch (error.code == null ? "" : error.code) {
                case "10001":
                    getCode();
                    break;
            }
        }
    }

    /**
     * 保存图片
     */
    public static Bitmap SaveViewBitmap(View mView) {
        // Captures the view at its current laid-out size; a view that has not been laid out has
        // width or height 0, and Bitmap.createBitmap rejects that with an
        // IllegalArgumentException.
        if (mView == null) {
            return null;
        }

        int width = mView.getWidth();
        int height = mView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  //创建一个相同大小的bitmap
        Canvas canvas = new Canvas(bitmap);  //创建一个canvas
        Drawable bgDrawable = mView.getBackground();//判断要截屏的view的背景是否为null
        Logger.d("bgDrawable:" + bgDrawable);
        if (bgDrawable != null) {
            bgDrawable.draw(canvas); //把背景画布上
        } else {//否则把这个背景色画在这个bitmap上
            canvas.drawColor(Color.TRANSPARENT);
        }

        mView.draw(canvas);//将UI画到上面这个bitmap上
        return bitmap;
    }

    /**
     * Takes the bitmap height from the caller instead of the view, so a ScrollView whose viewport
     * is 1600 px but whose child is 3000 px yields a 3000 px bitmap holding the whole poster; a
     * height of 0 or less returns null.
     */
    public static Bitmap saveViewBitmap(View view, int contentHeight) {
        if (view == null || contentHeight <= 0) {
            return null;
        }

        int viewWidth = view.getWidth();

        //重点为Bitmap的height
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {//画背景色
            bgDrawable.draw(canvas);
        } else {
            // Without a background the canvas is filled white, so areas the view leaves undrawn
            // are white rather than transparent in the saved file.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);//将UI画到上面这个bitmap上
        return bitmap;
    }

    /**
     * Called from the worker thread in onSaveImage; the timestamped name gives each save its own
     * file, and both a false result and any exception show the failure toast.
     */
    private void saveImg(final Bitmap bitmap) {
        if (getActivity() == null) {
            return;
        }

        try {
            String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
            boolean isSuccess = BitmapUtil.saveImageToGallery(getActivity(), bitmap, fileName);
            if (isSuccess) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }

    /**
     * EasyPermissions calls this method again after request code 5 is granted, so onSaveImage runs
     * both on an immediate check and after the system prompt.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            onSaveImage();
        } else {
            // A preference keyed by this class's simple name records whether the user accepted the
            // PermissionsUtils explanation; when it is true the system request is made directly.
            boolean requestPermission = PreferencesUtils.getBoolean(CreateTipsFragment.this.getClass().getSimpleName(), false);

            if (requestPermission) {
                EasyPermissions.requestPermissions(this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // First time, or after a refusal, the explanation is shown; agreeing stores true
                // and requests, and disagreeing stores false so the explanation appears again next
                // time.
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(CreateTipsFragment.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(CreateTipsFragment.this, "", 5, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(CreateTipsFragment.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Captures the poster once into mContentQRCode, records the share through onSubmit, then
     * writes the bitmap to the gallery on a worker thread.
     */
    private void onSaveImage() {
        try {
            if (mContentQRCode == null) {
                int contentHeight = 0;
                // The children's heights are summed because the ScrollView's own height covers
                // only the visible viewport; each child is set to a white background so the
                // capture has no transparent areas.
                for (int i = 0; i < mScrollView.getChildCount(); i++) {
                    contentHeight += mScrollView.getChildAt(i).getHeight();
                    mScrollView.getChildAt(i).setBackgroundResource(android.R.color.white);
                }

                mContentQRCode = saveViewBitmap(mScrollView, contentHeight);
            }

            onSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try block, so a bitmap cached by an earlier capture is still saved even if
        // this attempt threw.
        if (mContentQRCode != null) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // Holds the same monitor as onDestroyView, so the bitmap cannot be recycled
                    // while saveImg is writing it.
                    synchronized (CreateTipsFragment.this) {
                        if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                            saveImg(mContentQRCode);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }

        // Share and save cases refresh the count text first and require both readiness flags;
        // copy, close and more act without them.
        switch (v.getId()) {
            case R.id.view_ll_wechat:
                userInfoData();
                if (isQRCodeSuccess && isFosterBgSuccess) {
                    try {
                        // Same capture-and-cache step as onSaveImage. All three actions therefore
                        // share one bitmap.
                        if (mContentQRCode == null) {
                            int contentHeight = 0;
                            for (int i = 0; i < mScrollView.getChildCount(); i++) {
                                contentHeight += mScrollView.getChildAt(i).getHeight();
                                mScrollView.getChildAt(i).setBackgroundResource(android.R.color.white);
                            }
                            mContentQRCode = saveViewBitmap(mScrollView, contentHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The capture returns null when the children report a total height of 0, which
                    // is treated as still loading.
                    if (mContentQRCode == null) {
                        Utils.showToast(R.string.common_image_is_loading);
                        return;
                    }

                    // The install check uses WEIXIN here, and the friends branch below checks
                    // WEIXIN_CIRCLE and passes 1 instead of 0 to sendShare.
                    if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                        Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
                        return;
                    }

                    try {
                        ThirdPartyUtils.sendShare(getActivity(), mContentQRCode, 0);
                        // Runs only when sendShare returns without throwing, so a failed share is
                        // not reported.
                        onSubmit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showToast(R.string.common_image_is_loading);
                }
                break;
            case R.id.view_ll_wechat_friends:
                userInfoData();
                // Same capture, install check and submission as the case above, sharing the cached
                // mContentQRCode.
                if (isQRCodeSuccess && isFosterBgSuccess) {
                    try {
                        if (mContentQRCode == null) {
                            int contentHeight = 0;
                            for (int i = 0; i < mScrollView.getChildCount(); i++) {
                                contentHeight += mScrollView.getChildAt(i).getHeight();
                                mScrollView.getChildAt(i).setBackgroundResource(android.R.color.white);
                            }
                            mContentQRCode = saveViewBitmap(mScrollView, contentHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mContentQRCode == null) {
                        Utils.showToast(R.string.common_image_is_loading);
                        return;
                    }

                    if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        Utils.showToast(getString(R.string.web_share_install_error, getString(R.string.web_share_weixin)));
                        return;
                    }

                    try {
                        ThirdPartyUtils.sendShare(getActivity(), mContentQRCode, 1);
                        onSubmit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showToast(R.string.common_image_is_loading);
                }
                break;
            case R.id.view_iv_tips_close:
                dismissAllowingStateLoss();
                break;
            case R.id.view_ll_wechat_down:
                userInfoData();
                // Saving needs the same two readiness flags as sharing; requestExternalStorage
                // then handles permissions before onSaveImage.
                if (isQRCodeSuccess && isFosterBgSuccess) {
                    requestExternalStorage();
                } else {
                    Utils.showToast(R.string.common_image_is_loading);
                }
                break;
            case R.id.view_tv_tips_more:
                // The past-tips screen is opened from the activity before this dialog is
                // dismissed.
                PastTipsActivity.show(getActivity());
                dismissAllowingStateLoss();
                break;
            case R.id.view_ll_wechat_copy:
                if (mTipsItem != null) {
                    // Copies even when the sentence is empty, in which case the share block above
                    // was hidden.
                    StringUtils.copyTextToBoard(mTipsItem.getShareSentence());
                }
                break;
        }
    }

    /**
     * Rewrites the share count from mUserItem, which infoDataChanged may have replaced after an
     * earlier submission; without user data the text is left unchanged.
     */
    private void userInfoData() {
        if (mUserItem != null) {
            UserQuestionnaireBean data = mUserItem.getData();
            if (data != null) {
                mView_tv_user_tips_time.setText(getString(R.string.keep_punching_number, data.getTipsShareCount()));
            }
        }
    }

    /**
     * Builds a share listener whose four callbacks do nothing.
     */
    private UMShareListener getCustomShareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

    /**
     * Reports the share with the tip id and user id; a response triggers infoDataChanged, and
     * errors leave the cached user unchanged.
     */
    private void onSubmit() {
        if (mTipsItem == null) {
            return;
        }

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("tid", String.valueOf(mTipsItem.getId()));
        mHashMap.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance()
                .addShareTips(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> value) {
                        infoDataChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Refetches the user, writes it to the account cache on a new thread through doOnNext, then
     * switches to the main thread to replace mUserItem, so the next userInfoData shows the updated
     * count.
     */
    private void infoDataChanged() {
        CommApiWrapper.getInstance().getUserInfo(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> itemOptional) throws Exception {
                        AccountUtils.updateUserCache(itemOptional.getIncludeNull());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> value) {
                        // May set mUserItem to null when the response carries no user, after which
                        // userInfoData leaves the count text unchanged.
                        mUserItem = value.getIncludeNull();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Recycles both bitmaps when the view goes away; mContentQRCode is released under the monitor
     * the save thread holds.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
        synchronized (this) {
            if (mContentQRCode != null && !mContentQRCode.isRecycled()) {
                mContentQRCode.recycle();
                mContentQRCode = null;
            }
        }
        // clear disposes every pending request but keeps the container usable, so subscriptions
        // made after a recreated view still work.
        mCompositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty because the AfterPermissionGranted method already reruns the save once code 5 is
     * granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Skips the dialog when the fragment is detached, since showing it needs the activity.
        if (getActivity() == null) {
            return;
        }

        switch (requestCode) {
            case 5:
                PermissionsUtils.showNotWriteStorageDialog(getActivity());
                break;
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which calls the callbacks above and invokes
     * requestExternalStorage when every requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reports that no rationale is needed for any permission to every caller that asks this
     * fragment.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }
}
