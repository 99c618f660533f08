/*
 * Lets a user ask to change their senior by looking someone up by phone number, giving a reason,
 * attaching up to nine images, and sending the request. The lookup button calls queryUserByTel,
 * which stores the match in mUserItem. The submit button checks the phone, the reason and
 * mUserItem. With images attached it compresses them, uploads them and then calls onSubmit;
 * without images it calls onSubmit directly. mImages holds the local paths and is shared by the
 * picker callback, delete clicks, drag reordering in ImageAdapter and the compression step.
 * mImageLists holds the URLs returned by the upload, and the compressed cache files are deleted in
 * onDestroy.
 */
package com.nordalor.dsedu.module.agent;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ApplyStateItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.databinding.ActivityApplyChangeSeniorBinding;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.module.agent.viewmodel.ApplyChangeSeniorViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.widget.ItemDragHelperCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 填写申请信息
 */
public class ApplyChangeSeniorActivity extends BaseMvvmActivity<ActivityApplyChangeSeniorBinding, ApplyChangeSeniorViewModel>
        implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Shows each mImages path as a tile, followed by a TitleItem add tile while there are fewer
     * than nine images.
     */
    private ImageAdapter mImageAdapter;
    /**
     * A new dialog is created on each showPromptDialogs call; this field lets the dialog's confirm
     * button dismiss the current one.
     */
    private Dialog mDialog;
    /**
     * Local paths of the chosen images, in grid order, because syncImagePaths rewrites this list
     * after each drag. Used to compute how many picker slots remain and as the input for
     * compression.
     */
    private List<String> mImages = new ArrayList<>();
    /**
     * Image URLs returned by the upload. Cleared at the start of compressionImages and sent as the
     * url parameter by onSubmit.
     */
    private List<String> mImageLists = new ArrayList<>();
    /**
     * Result of the last phone lookup. It is null until a lookup returns a user and is reset to
     * null on a lookup error; both onClick and onSubmit refuse to submit while it is null.
     */
    private UserItem mUserItem;

    /**
     * A null context returns without starting anything.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, ApplyChangeSeniorActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_change_senior;
    }

    @Override
    public void initView() {
        super.initView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "填写申请信息",R.color.navigate_tabitem_text);
        // Both buttons route to onClick, which tells them apart by view id: one does the lookup,
        // the other submits.
        mBinding.viewMbtSubmit.setOnClickListener(this);
        mBinding.viewMbtSubmitContent.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mImageAdapter = new ImageAdapter(this);
        // Three columns, so nine images fill exactly three rows.
        mBinding.viewRlListImage.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.viewRlListImage.addItemDecoration(new SpaceGridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        mBinding.viewRlListImage.setAdapter(mImageAdapter);
        // Runs before any data is set so the adapter already holds the drag callback when view
        // holders are created; handleLongPress installs its touch listener only if that callback
        // is non-null.
        initItemDragHelper();
        // With mImages still empty, this shows only the add tile.
        setImageDatas();
        mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // The item is either a String image path or the TitleItem add tile.
                Object item = mImageAdapter.getItem(position);
                if (item == null || view == null) {
                    return;
                }
                int i = view.getId();
                // This id reaches here only from image tiles, which register the delete icon as a
                // click target. remove(Object) drops the first equal path, and the rebuild brings
                // back the add tile if the count falls below nine.
                if (i == R.id.view_iv_submit_delete) {
                    if (item instanceof String) {
                        if (mImages.contains(item)) {
                            mImages.remove(item);
                        }
                        setImageDatas();
                    }
                } else {
                    // Other clicks open the picker only for the add tile; clicks on the body of an
                    // image tile do nothing.
                    if (item instanceof TitleItem) {
                        requestExternalStorage();
                    }
                }
            }
        });
        mBinding.viewAgentVipHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialogs();
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<ApplyChangeSeniorViewModel> onBindViewModel() {
        return ApplyChangeSeniorViewModel.class;
    }

    /**
     * Nothing is observed here; every network result is handled inside the Rx observers below.
     */
    @Override
    protected void initObservable() {

    }

    /**
     * The same callback goes to the touch helper and the adapter, so the adapter can switch
     * long-press dragging on or off for each touched item.
     */
    private void initItemDragHelper() {
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mImageAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mBinding.viewRlListImage);
        mImageAdapter.setItemDragHelperCallback(callback);
    }


    /**
     * Rebuilds the adapter list from mImages each time. For example, 8 images give 9 items with
     * the add tile last, while 9 images give 9 items and no add tile.
     */
    private void setImageDatas() {
        List<Object> items = new ArrayList<>();
        items.addAll(mImages);
        if (items.size() < 9) {
            items.add(new TitleItem(""));
        }
        mImageAdapter.setDatas(items);
    }

    /**
     * EasyPermissions calls this method again when request code 5 is granted, so the picker opens
     * without another tap.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Remaining slots: with 3 images already chosen, count is 6.
            int size = 0;
            if (mImages != null) {
                size = mImages.size();
            }
            int count = 9 - size;
            PictureSelectionActivity.show(ApplyChangeSeniorActivity.this, new PictureOptions.Builder()
                    .setPictureCount(count).setSelectedImages(mImages).setHasCamera(true)
                    .setCallback(new PictureOptions.Callback() {
                        @Override
                        public void ImageSelected(String[] selectImgs) {
                            // The returned array replaces the whole list: mImages is cleared and
                            // only non-empty paths are kept.
                            mImages.clear();
                            if (selectImgs != null) {
                                for (String image : selectImgs) {
                                    if (TextUtils.isEmpty(image)) {
                                        continue;
                                    }
                                    mImages.add(image);
                                }
                            }
                            setImageDatas();
                        }
                    }).build());
        } else {
            // A preference keyed by the class's simple name records whether the user agreed to the
            // app's own permission prompt. If not, PermissionsUtils shows that prompt first; once
            // agreed, later taps go straight to the system request.
            boolean boolKey = PreferencesUtils.getBoolean(getClass().getSimpleName(), false);
            if (!boolKey) {
                PermissionsUtils.hasPermissions(ApplyChangeSeniorActivity.this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(ApplyChangeSeniorActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(ApplyChangeSeniorActivity.this, "",
                                5, perms);
                    }

                    @Override
                    public void onDisagree() {
                        // Storing false means the app's prompt appears again on the next tap.
                        PreferencesUtils.saveBoolean(ApplyChangeSeniorActivity.this.getClass().getSimpleName(), false);
                    }
                }, perms);
                return;
            }
            EasyPermissions.requestPermissions(ApplyChangeSeniorActivity.this, "",
                    5, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Reports false for every permission whenever anything consults this activity about
        // showing a rationale.
        return false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial under any request code shows the storage-permission dialog.
        PermissionsUtils.showNotReadStorageDialog(ApplyChangeSeniorActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions dispatch to the granted and denied callbacks
        // and to the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Holds a mixed list of String paths and at most one TitleItem add tile, and serves as the
     * move listener for drags.
     */
    private static class ImageAdapter extends BaseRecyclerAdapter<Object> implements ItemDragHelperCallback.OnItemMoveListener {
        /**
         * TitleItem maps to ADD_IMAGE and String maps to NEITHER_URL; any other item falls back to
         * the base view type.
         */
        private static final int ADD_IMAGE = 1;
        private static final int NEITHER_URL = 3;
        private ItemDragHelperCallback mItemDragHelperCallback;

        public ImageAdapter(Context context) {
            super(context, 0);
        }

        public void setItemDragHelperCallback(ItemDragHelperCallback helperCallback) {
            mItemDragHelperCallback = helperCallback;
        }


        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof TitleItem) {
                return ADD_IMAGE;
            }
            if (item instanceof String) {
                return NEITHER_URL;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Both view types inflate the same layout and differ only in holder class and binding.
            View view = mInflater.inflate(R.layout.view_comment_add_image_item, parent, false);
            final BaseRecyclerViewHolder holder;
            if (viewType == ADD_IMAGE) {
                holder = new AddViewHolder(view);
                handleLongPress(holder);
                return holder;
            } else {
                holder = new ImageViewHolder(view);
                handleLongPress(holder);
            }
            return holder;
        }

        /**
         * The touch listener fires before a long press is detected, so dragging is enabled only
         * when the touched item is an image path and the add tile cannot be lifted. Returning
         * false leaves the event unconsumed, so clicks still work.
         */
        private void handleLongPress(BaseRecyclerViewHolder holder) {
            if (mItemDragHelperCallback != null) {
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The layout position is read at touch time, so it stays correct after
                        // items have moved.
                        Object data = getItem(holder.getLayoutPosition());
                        if (data instanceof String) {
                            mItemDragHelperCallback.setLongPressEnabled(true);
                        } else {
                            mItemDragHelperCallback.setLongPressEnabled(false);
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder baseHolder, Object item, int position) {
            if (baseHolder instanceof BaseRecyclerViewHolder) {
                if (baseHolder instanceof AddViewHolder) {
                    AddViewHolder addHolder = (AddViewHolder) baseHolder;
                    // The add tile shows the plus drawable and registers no delete click.
                    addHolder.setBackgroundRes(R.id.view_iv_submit_image, R.drawable.ic_practice_add);
                    addHolder.setGone(R.id.view_iv_submit_delete, false);
                } else if (baseHolder instanceof ImageViewHolder) {
                    if (item instanceof String) {
                        ImageViewHolder imgHolder = (ImageViewHolder) baseHolder;
                        imgHolder.setGone(R.id.view_iv_submit_delete, true);
                        // Registers the delete icon as a click target, so the activity's item
                        // listener receives view_iv_submit_delete.
                        imgHolder.addOnClickListener(R.id.view_iv_submit_delete);
                        ImageView img = (ImageView) imgHolder.getView(R.id.view_iv_submit_image);
                        ImageLoaderUtil.loadImage(Glide.with(mContext), img, (String) item, R.drawable.ic_placeholder, true);
                    }
                }
            }
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Moves that involve the add tile are rejected, so the add tile stays in place.
            if (isChannelFixed(fromPosition, toPosition)) {
                return false;
            }
            moveItem(fromPosition, toPosition);
            // Copies the new order back into mImages, so compression and upload follow the order
            // shown in the grid.
            syncImagePaths();
            return true;
        }

        private void syncImagePaths() {
            // The activity's list can be reached only through mContext; any other context skips
            // the sync.
            if (!(mContext instanceof ApplyChangeSeniorActivity)) {
                return;
            }
            List<String> images = ((ApplyChangeSeniorActivity) mContext).mImages;
            images.clear();
            for (int i = 0; i < getItemCount(); i++) {
                Object item = getItem(i);
                if (item instanceof String) {
                    images.add((String) item);
                }
            }
        }

        /**
         * 判断这两个Item是否能够交换
         *
         * @param fromPosition Item的position
         * @param toPosition   需要交换至position
         * @return true 固定
         */
        private boolean isChannelFixed(int fromPosition, int toPosition) {
            Object fromItem = getItem(fromPosition);
            Object toItem = getItem(toPosition);
            // A swap is allowed only between two images. For example, dragging the image at
            // position 2 onto the add tile at position 3 yields true (fixed), so onItemMove
            // returns false.
            if (fromItem instanceof String && toItem instanceof String) {
                return false;
            }
            return true;
        }

        private static class ImageViewHolder extends BaseRecyclerViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class AddViewHolder extends BaseRecyclerViewHolder {
            public AddViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private void showPromptDialogs() {
        // The layout is inflated fresh on each call, and its title and message are filled from
        // string resources.
        ViewGroup rootPrompt = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_give_prompt, null, false);
        if (rootPrompt != null) {
            View btnKnow = rootPrompt.findViewById(R.id.view_btn_know);
            TextView tvMessage = rootPrompt.findViewById(R.id.view_tv_message);
            ((TextView) rootPrompt.findViewById(R.id.view_tv_vip_maturity_title)).setText(R.string.change_senior_description);
            tvMessage.setText(getString(R.string.change_senior_prompt));
            btnKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips dismissing once the activity is finishing or destroyed.
                    if (isDestroyed() || isFinishing()) return;
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            rootPrompt.setBackgroundColor(Color.TRANSPARENT);
            // Each call builds a new dialog and overwrites the field, so the confirm button
            // dismisses the latest one.
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(rootPrompt);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                // Centered, full width and content height; the decor padding is zeroed so the
                // layout reaches the window edges.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(lp);
            }
            // Skips showing the dialog if the activity is already finishing or destroyed.
            if (isDestroyed() || isFinishing()) return;
            mDialog.show();
        }
    }

    /**
     * Compressed copies from the last compression, deleted in onDestroy.
     */
    private List<File> mCacheFiles;

    /**
     * Compresses mImages on an io thread, uploads the files, then calls onSubmit(false) on the
     * main thread whether or not the upload worked. The loading dialog is shown here, so onSubmit
     * does not show a second one.
     */
    private void compressionImages() {
        showLoadingDialog("");
        mImageLists.clear();
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                List<File> images = BitmapUtil.compressImages(mImages, "IMG_");
                // Stored before the null check so onDestroy can delete whatever was produced; a
                // null result becomes an error.
                mCacheFiles = images;
                if (images == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("file not found"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(images);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function<List<File>, ObservableSource<Optional2<List<String>>>>() {
            @Override
            public ObservableSource<Optional2<List<String>>> apply(List<File> files) throws Exception {
                // A LinkedHashMap keeps the parts in the same order as the images.
                LinkedHashMap<String, RequestBody> requestBodyMap = new LinkedHashMap<>();
                if (files != null) {
                    for (File file : files) {
                        if (file == null) {
                            continue;
                        }
                        RequestBody requestPhoto = RequestBody.create(MediaType.parse("image/*"), file);
                        // The key closes the quoted part name and appends a filename attribute, so
                        // a multipart header built from it names the part files and carries the
                        // file name, such as IMG_ followed by the rest of the name.
                        requestBodyMap.put("files\"; filename=\"" + file.getName(), requestPhoto);
                    }
                }
                return CommApiWrapper.getInstance().pictures(requestBodyMap);
            }
        }).observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<String>> optionalImage) {
                        // A null list means no URLs are added, but submission still goes ahead.
                        List<String> images = optionalImage.getIncludeNull();
                        if (images != null) {
                            mImageLists.addAll(images);
                        }
                        onSubmit(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression or upload still submits, without image URLs.
                        onSubmit(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletion runs off the main thread, and any exception from a file is swallowed so the
        // remaining files are still tried.
        if (mCacheFiles != null && mCacheFiles.size() > 0) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (mCacheFiles != null) {
                        for (File file : mCacheFiles) {
                            if (file == null) {
                                continue;
                            }
                            try {
                                if (file.exists()) {
                                    file.delete();
                                    Logger.d("Delete backup picture.");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * isShow is false when called after compression, because that path already shows the loading
     * dialog.
     */
    private void onSubmit(boolean isShow) {
        String tel = StringUtils.getContentText(mBinding.viewEditTel);
        String remark = StringUtils.getContentText(mBinding.viewEditContent);
        // Re-checks the phone and the looked-up user because this is also reached from the upload
        // path. The remark is optional here and is sent only when non-empty.
        if (TextUtils.isEmpty(tel) || !CommonUtil.isMobile(tel)) {
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }
        if (mUserItem == null) {
            Utils.showToast("未查询到要绑定的学长");
            return;
        }
        HashMap<String, String> maps = new HashMap<>();
        // frontUserId is the current account and id is the senior found by the phone lookup.
        maps.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        maps.put("id", String.valueOf(mUserItem.id));
        if (!TextUtils.isEmpty(remark)) {
            maps.put("remark", String.valueOf(remark));
        }
        if (mImageLists != null && mImageLists.size() > 0) {
            // Utils.getParameter combines all uploaded URLs into the single url value.
            String image = Utils.getParameter(mImageLists);
            if (!TextUtils.isEmpty(image)) {
                maps.put("url", image);
            }
        }
        if (isShow) {
            showLoadingDialog("");
        }
        CommApiWrapper.getInstance().addRecommenderApply(maps).compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // On success, opens the state screen with state 1 and type 1 and finishes,
                        // so Back does not return to this form.
                        dismissLoadingDialog(true);
                        ApplyStateItem item = new ApplyStateItem();
                        item.setState(1);
                        item.setType(1);
                        ChangeSeniorStateActivity.show(ApplyChangeSeniorActivity.this, item);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, only the loading dialog is dismissed and the form stays
                        // filled in for another try.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 重新确认手机号
     */
    private void queryUserByTel() {
        // This lookup must succeed before submission, because it is the only place mUserItem is
        // set.
        String tel = StringUtils.getContentText(mBinding.viewEditTel);
        if (TextUtils.isEmpty(tel) || !CommonUtil.isMobile(tel)) {
            Utils.showToast(R.string.login_edit_correct_tel);
            return;
        }
        showCommonLoadingDialog("");
        // The button label changes to reconfirm when a lookup starts.
        mBinding.viewMbtSubmit.setText(R.string.common_reconfirm);
        CommApiWrapper.getInstance().getUserInfoTel(tel).compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> userItemOptional2) {
                        // If getIncludeNull yields null, the panel shows the no-message
                        // placeholder name and the empty avatar, and submission stays blocked.
                        mUserItem = userItemOptional2.getIncludeNull();
                        dismissCommonLoadingDialog();
                        mBinding.viewLlUserContent.setVisibility(View.VISIBLE);
                        String nickName = getString(R.string.common_no_message);
                        String headIcon = null;
                        if (mUserItem != null) {
                            headIcon = mUserItem.headIcon;
                            nickName = mUserItem.nickName;
                        }
                        ImageLoaderUtil.loadImage(Glide.with(ApplyChangeSeniorActivity.this), mBinding.viewIvUserHead,
                                headIcon, R.drawable.ic_avatar_empty_place);

                        // The nickname is inserted into the message, and setSearchTextColor colors
                        // that part of the text.
                        String text = getString(R.string.apply_change_senior_message, nickName);

                        SpannableString ss = new SpannableString(text);
                        Utils.setSearchTextColor(ss, text, nickName, ContextCompat.getColor(ApplyChangeSeniorActivity.this, R.color.item_text8));

                        mBinding.viewTvUserNickName.setText(ss);

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                        // Clears any earlier match so a stale user cannot be submitted; the user
                        // panel is left unchanged.
                        mUserItem = null;
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_mbt_submit) {
            queryUserByTel();
        } else if (i == R.id.view_mbt_submit_content) {
            String tel = StringUtils.getContentText(mBinding.viewEditTel);
            if (TextUtils.isEmpty(tel) || !CommonUtil.isMobile(tel)) {
                Utils.showToast(R.string.login_edit_correct_tel);
                return;
            }
            String remark = StringUtils.getContentText(mBinding.viewEditContent);
            if (TextUtils.isEmpty(remark)) {
                Utils.showToast("请输入更换的原因");
                return;
            }
            if (mUserItem == null) {
                Utils.showToast("未查询到要绑定的学长");
                return;
            }
            if (mImages != null && mImages.size() > 0) {
                compressionImages();
                return;
            }
            onSubmit(true);
        }

    }
}
