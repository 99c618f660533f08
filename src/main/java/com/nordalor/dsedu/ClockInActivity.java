/*
 * Lets the user write a practice check-in with a title, content, a visibility toggle and a grid of
 * images, then uploads any local images and submits the record. onCreate fills the fields from
 * intent extras and builds the image grid. Tapping the trailing add tile runs the
 * storage-permission flow and then the picture picker. The submit button runs pictureImage, whose
 * completion calls addUserCoursePractice, which sends the map built by getParams_2. imgItems backs
 * the grid, imgUrls collects the final image URLs between upload and submit, and every
 * subscription goes into one CompositeDisposable that is released in onDestroy.
 */
package com.nordalor.dsedu;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.data.CampCourseItem;
import com.nordalor.dsedu.data.ClockInPracticeItem;
import com.nordalor.dsedu.databinding.ActivityClockInBinding;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ClockInActivity extends AppCompatActivity {

    private ActivityClockInBinding binding;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Backs the adapter directly, so changes here show after notifyDataSetChanged. Existing images
     * come first and the single TYPE_ADD tile, when present, is last.
     */
    private List<ImgItem> imgItems = new ArrayList<>();
    private ImgAdapter adapter;
    /**
     * One grid cell: path is a local file path or a remote URL for normal images, and null for the
     * add tile.
     */
    class ImgItem {

        /**
         * TYPE_NOMAL marks a real image and TYPE_ADD marks the tile that opens the picker.
         */
        public static final int TYPE_NOMAL = 1;
        public static final int TYPE_ADD = 2;

        private String path;
        private int type;

        public ImgItem(String path, int type) {
            this.path = path;
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }
    }

    class ImgAdapter extends BaseQuickAdapter<ImgItem, ImgAdapter.ViewHolder>{

        public ImgAdapter( List<ImgItem> datas) {
            super(R.layout.item_clock_in_img, datas);
        }

        @Override
        protected void convert(@NonNull ImgAdapter.ViewHolder helper, @NonNull ImgItem item) {
            if (item.getType() == ImgItem.TYPE_ADD) {
                helper.ivImg.setImageResource(R.drawable.ic_clock_picture_normal);
            } else {
                ImageLoaderUtil.loadImage(Glide.with(helper.ivImg.getContext()),
                        helper.ivImg, item.getPath());
            }
        }

        public class ViewHolder extends BaseViewHolder {
            private ImageView ivImg;
            public ViewHolder(View itemView) {
                super(itemView);
                ivImg = itemView.findViewById(R.id.iv_img);
            }
        }
    }
    /**
     * Non-null only when an existing record is opened for editing; this switches the submit to the
     * update endpoint and adds "id" to the request.
     */
    private ClockInPracticeItem clockInPracticeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityClockInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();

        // The course extra only fills the read-only header and the content hint; it is not sent on
        // submit.
        CampCourseItem campCourseItem = getIntent().getParcelableExtra("CampCourseItem");
        if (campCourseItem != null) {
            binding.tvName.setText(campCourseItem.getTitle());
            String dateStr = DateUtils.convert2String(campCourseItem.getBeginTime(), "yyyy年MM月dd日");
            binding.tvPeriodTime.setText(MessageFormat.format("课期：{0}", dateStr));
            CampCourseItem.Registration registration = campCourseItem.getRegistration();
            if (registration != null) {
                binding.etContent.setHint(registration.getTemplate());
            }

        }
        clockInPracticeItem = getIntent().getParcelableExtra("ClockInPracticeItem");
        if (clockInPracticeItem != null) {
            binding.etTitle.setText(clockInPracticeItem.getTitle());
            binding.etContent.setText(clockInPracticeItem.getContent());
            // A deleteFlag of 1 maps to the selected state, which getParams_2 turns back into
            // deleteFlag 1 on submit.
            binding.rtvVisible.setSelected(clockInPracticeItem.getDeleteFlag() == 1);
            binding.rtvVisible.setText(binding.rtvVisible.isSelected() ? "不可见" : "可见");
            String dateStr = DateUtils.convert2String(clockInPracticeItem.getCreateTime(), "yyyy年MM月dd日");
            binding.tvPostTime.setText("发表时间：" + dateStr);
            String imgs = clockInPracticeItem.getImgs();
            if (imgs != null) {
                String[] imgArray = imgs.split(",");
                if (imgArray != null && imgArray.length > 0) {
                    for (String url : imgArray) {
                        if (url.startsWith("http")) {
                            imgItems.add(new ImgItem(url, ImgItem.TYPE_NOMAL));
                        }
                    }
                }
            }
        }

        binding.rtvVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the only place the visibility choice is kept, and the
                // label follows it.
                binding.rtvVisible.setSelected(!binding.rtvVisible.isSelected());
                binding.rtvVisible.setText(binding.rtvVisible.isSelected() ? "不可见" : "可见");
            }
        });
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content shorter than 10 characters stops the submit before any upload starts.
                if (binding.etContent.getText().toString().length() < 10) {
                    Utils.showToast("请至少填写10个字符以上的内容");
                    return;
                }
                pictureImage(imgItems);
            }
        });
        // Appended after any existing images so that the add tile is the last item, which
        // ImageSelected relies on when it removes the last entry.
        imgItems.add(new ImgItem(null, ImgItem.TYPE_ADD));
        adapter = new ImgAdapter(imgItems);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                // Only the add tile reacts; tapping an image does nothing.
                if (imgItems.get(pos).getType() == ImgItem.TYPE_ADD) {
                    requestExternalStorage();
                }
            }
        });
        binding.rvImgs.setLayoutManager(new GridLayoutManager(this,4));
        binding.rvImgs.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed so EasyPermissions can call the method annotated with request code
        // 5 once the grant arrives.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending uploads and submit callbacks from reaching this activity after
        // it is gone.
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * Runs from the add tile and again through EasyPermissions when request code 5 is granted, so
     * the picker opens right after the user allows access.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                .permission.WRITE_EXTERNAL_STORAGE)) {
            PictureOptions pictureOptions = new PictureOptions.Builder()
                    .setPictureCount(10 - imgItems.size())
                    .setHasCamera(true)
                    .setCallback(new PictureOptions.Callback() {
                        @Override
                        public void ImageSelected(String[] mImagePaths) {
                            // Removes the add tile, which is the last item because the picker only
                            // opens from that tile.
                            imgItems.remove(imgItems.size() -1 );
                            for (String path : mImagePaths) {
                                imgItems.add(new ImgItem(path, ImgItem.TYPE_NOMAL));
                            }
                            // The tile comes back only below 9 items: 8 images get a 9th entry as
                            // the tile, while 9 images leave the grid with no tile.
                            if (imgItems.size() < 9) {
                                imgItems.add(new ImgItem(null, ImgItem.TYPE_ADD));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    })
                    .build();
            PictureSelectionActivity.show(this, pictureOptions);
        } else {
            // The preference key is per activity class and records whether the user agreed to the
            // explanatory prompt.
            String read = getClass().getSimpleName() + "_read";
            boolean has_read = PreferencesUtils.getBoolean(read, false);
            if (!has_read) {
                // The first time, the explanatory prompt is shown before the system request;
                // agreeing stores true and asks for both permissions.
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(read, true);
                        EasyPermissions.requestPermissions(ClockInActivity.this, "", 5,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                        .permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(read, false);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                        .permission.WRITE_EXTERNAL_STORAGE);
            } else {
                // Once the prompt has been agreed to, later taps go straight to the system
                // request.
                EasyPermissions.requestPermissions(this, "", 5,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Filled afresh on every submit: existing remote URLs first, then uploaded URLs in upload
     * order. getParams_2 joins it into the "imgs" field.
     */
    private List<String> imgUrls = new ArrayList<>();
    public void pictureImage(List<ImgItem> imgItems) {
        showLoadingDialog("上传图片中...");
        // Clearing means a retry after a failed upload starts from an empty list instead of adding
        // duplicates.
        imgUrls.clear();
        Observable.create(new ObservableOnSubscribe<List<Observable<Optional2<String>>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Observable<Optional2<String>>>> emitter) throws Exception {
                List<Observable<Optional2<String>>> observableList = new ArrayList<>();
                for (ImgItem imgItem : imgItems) {
                    if (imgItem.getType() == ImgItem.TYPE_NOMAL) {
                        String filePath = imgItem.getPath();
                        // Images that are already remote are kept as they are and are not uploaded
                        // again.
                        if (filePath.startsWith("http")) {
                            imgUrls.add(filePath);
                        } else {
                            // The blocking Glide get() is safe to call here only because the whole
                            // chain is subscribed on the io scheduler below.
                            File file = Glide.with(ClockInActivity.this)
                                    .load(filePath).downloadOnly(500, 500).get();
                            final RequestBody requestBody = RequestBody.create(MediaType.parse
                                    ("application/octet-stream"), file);
                            //最后创建一个MultipartBody
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                                    String.valueOf(System.currentTimeMillis()) + ".jpg", requestBody);
                            // Only builds the upload call; nothing is sent until concatDelayError
                            // subscribes to it.
                            Observable<Optional2<String>> observable =
                                    CommApiWrapper.getInstance().picture(part);
                            observableList.add(observable);
                        }
                    }
                }
                emitter.onNext(observableList);
                emitter.onComplete();
            }
        }).flatMap(new Function<List<Observable<Optional2<String>>>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(List<Observable<Optional2<String>>> observableList) throws Exception {
                // Runs the uploads one after another in list order and holds back any error until
                // all of them have run. An empty list completes at once, so a post with no new
                // local images goes straight to onComplete and submits.
                return Observable.concatDelayError(observableList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Object response) {
                        // Each successful upload yields one Optional2, whose value is the URL
                        // appended to imgUrls.
                        if (response instanceof Optional2) {
                            Optional2<String> userAck = (Optional2<String>) response;
                            imgUrls.add(userAck.getIncludeNull());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failed upload ends here instead of onComplete, so nothing is
                        // submitted; the URLs gathered so far are discarded on the next try.
                        dismissLoadingDialog(true);
                        Utils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The upload dialog is closed before addUserCoursePractice opens its own
                        // dialog for the submit request.
                        dismissLoadingDialog(true);
                        addUserCoursePractice();
                        Log.i("pictureImage", "" + imgUrls.size());
                    }
                });
    }

    /**
     * Sends the same map built by getParams_2 either to the update endpoint or to the add
     * endpoint. Both branches close the dialog, and on success they return RESULT_OK and finish;
     * on failure they show the error and stay open.
     */
    private void addUserCoursePractice() {
        showLoadingDialog("发送请求中...");
        Disposable subscribe = null;
        if (clockInPracticeItem != null) {
            subscribe = CommApiWrapper.getInstance().updateUserRegistrationPractice(
                    getParams_2()).subscribe(
                    new Consumer<Optional2<Object>>() {
                        @Override
                        public void accept(Optional2<Object> apiResponse) throws Exception {
                            dismissLoadingDialog(true);
                            Utils.showToast("打卡成功");
                            // RESULT_OK is what makes ClockInPracticeListActivity reload its list.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoadingDialog(true);
                            Utils.showToast(throwable.getMessage());
                        }
                    });
        } else {
            subscribe = CommApiWrapper.getInstance().addUserCoursePractice(getParams_2()).subscribe(
                    new Consumer<Optional2<Object>>() {
                        @Override
                        public void accept(Optional2<Object> apiResponse) throws Exception {
                            dismissLoadingDialog(true);
                            Utils.showToast("打卡成功");
                            setResult(RESULT_OK);
                            finish();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoadingDialog(true);
                            Utils.showToast(throwable.getMessage());
                        }
                    });
        }

        // Tracked so that onDestroy can cancel a request still in flight.
        disposable.add(subscribe);
    }
    /**
     * Builds the form for both endpoints; "id" is present only when editing an existing record.
     */
    private HashMap<String, String> getParams_2() {
        HashMap<String, String> params = new HashMap<>();
        if (clockInPracticeItem != null) {
            params.put("id", String.valueOf(clockInPracticeItem.getId()));
        }
        params.put("practiceType", "3");
        // The registration id comes from the launching intent and becomes "0" when the extra is
        // missing.
        params.put("registrationId", "" + getIntent().getIntExtra("registrationId", 0));
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("content", binding.etContent.getText().toString());
        if (imgUrls != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the URLs with commas and no trailing comma, so ["a","b"] becomes "a,b" and an
            // empty list becomes "".
            for (int i = 0; i < imgUrls.size(); i++) {
                stringBuilder.append(imgUrls.get(i));
                if (i != imgUrls.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            params.put("imgs", stringBuilder.toString());
        }
        params.put("title", binding.etTitle.getText().toString());
        // A selected toggle is sent as deleteFlag 1 and an unselected one as 0.
        params.put("deleteFlag", String.valueOf(binding.rtvVisible.isSelected()? 1 : 0));
        return params;
    }

    /**
     * Holds whichever loading dialog was shown last, and each showLoadingDialog call replaces it.
     */
    protected Dialog mLoadDialog;
    protected void showLoadingDialog(String title) {
        mLoadDialog = DialogHelpers.getLoadingDialog(this, "is_loading_ui",
                title);
        if (mLoadDialog != null) {
            // Dismissing the dialog any other way, for example with the back key, finishes the
            // activity; dismissLoadingDialog clears this listener first so that closing it from
            // code does not.
            mLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        // The dialog is still created and stored even when the activity is closing, but it is only
        // shown while the activity is alive.
        if(isDestroyed() || isFinishing()){
            return;
        }
        if (mLoadDialog != null) {
            mLoadDialog.show();
        }
    }

    protected void dismissLoadingDialog(boolean cancelOnDismiss) {
        if(isDestroyed() || isFinishing()){
            return;
        }
        // All calls in this class pass true; false makes the method do nothing.
        if (!cancelOnDismiss) {
            return;
        }
        if (mLoadDialog != null) {
            if (mLoadDialog.isShowing()) {
                // Removing the listener first keeps the dismiss that follows from finishing the
                // activity.
                mLoadDialog.setOnDismissListener(null);
                mLoadDialog.dismiss();
            }
        }
    }
}
