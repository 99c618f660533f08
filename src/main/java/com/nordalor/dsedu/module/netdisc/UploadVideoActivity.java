/*
 * Lets a user pick one local video, give it a title, an optional description and a tag, and then
 * publish it. The tag list comes from the view model's LiveData; the first tag is preselected, and
 * the rest can be chosen in a wheel picker. The picked video is kept in mMediaList, and
 * setImageDatas turns that list into grid tiles: the video, or an "add" placeholder when nothing
 * is picked. On submit, the file is sent as a multipart upload. The returned video URL is then
 * passed, together with the form fields, to a second request. Success is announced on RxBus and
 * the screen closes.
 */
package com.nordalor.dsedu.module.netdisc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.data.VoiceItem;
import com.nordalor.dsedu.databinding.ActivityUploadNetdiscBinding;
import com.nordalor.dsedu.event.UploadNetdiscSuccessEvent;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.module.netdisc.viewmodel.UploadNetdiscViewModel;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.retrofit2.apiwarpper.UploadApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.FileUtil;
import com.nordalor.dsedu.utils.GlideEngine;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.widget.ItemDragHelperCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传网盘视频
 */
public class UploadVideoActivity extends BaseMvvmActivity<ActivityUploadNetdiscBinding, UploadNetdiscViewModel> implements View.OnClickListener {

    private static final String PAIR_URL   = "url";
    private static final String PAIR_URI   = "uri";
    private ImageAdapter         mImageAdapter;
    /**
     * Result of the video picker. It holds at most one item because the picker is capped at one
     * selection. Null or empty means nothing is picked, and the grid then shows the add tile.
     */
    private List<LocalMedia>     mMediaList;
    /**
     * Built lazily on the first tap of the tag card and then reused for later taps.
     */
    private OptionsPickerView    mPvOptions;
    /**
     * Tag whose id is sent as tagId on submit. It starts as the first loaded tag and is replaced
     * by the picker selection.
     */
    private NetdiscTagItem       mNetdiscTagItem;
    private List<NetdiscTagItem> mNetdiscTagItems;


    /**
     * Silently does nothing for a null context. FLAG_ACTIVITY_NEW_TASK lets the activity be
     * started from a non-activity Context, such as the application.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, UploadVideoActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    @Override
    protected void initObservable() {
        // The list is stored even when it is null or empty. In that case the early return leaves
        // the previous mNetdiscTagItem and its label unchanged. Otherwise the first tag becomes
        // the default, so a submit without opening the picker still carries a tag id.
        mViewModel.getNetdiscTagItemsLive().observe(this, new Observer<List<NetdiscTagItem>>() {
            @Override
            public void onChanged(List<NetdiscTagItem> netdiscTagItems) {
                mNetdiscTagItems = netdiscTagItems;
                if (mNetdiscTagItems == null || mNetdiscTagItems.size() <= 0) {
                    return;
                }

                mNetdiscTagItem = mNetdiscTagItems.get(0);
                if (mNetdiscTagItem != null) {
                    mBinding.viewSelectUpload.setText(mNetdiscTagItem.getName());
                }
            }
        });
    }


    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }


    @Override
    protected Class<UploadNetdiscViewModel> onBindViewModel() {
        return UploadNetdiscViewModel.class;
    }


    @Override
    protected void onNetReload(View v) {
        // Asks the view model to load the tags again after a network-error reload.
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Lets the base class show loading or error states over the content view.
        setLoadSir(mBinding.viewContentBoyd);
        mBinding.viewUploadTitle.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts the trimmed title against a 20-character budget. For example,
                        // "Hello " trims to 5 characters, so 15 is shown.
                        String text = s.toString().trim();
                        int length = 0;
                        if (text != null) {
                            length = text.length();
                        }
                        // 显示剩余字数
                        mBinding.viewUploadTitleLength.setText(String.valueOf(20 - length));
                    }
                });
        mBinding.viewScrollEdit.setHint("添加视频简介");

        mBinding.viewUploadSubmit.setOnClickListener(this);
        mBinding.viewCardUploadSelect.setOnClickListener(this);

        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.common_create_vedio),
                R.color.navigate_tabitem_text);

        // Three-column grid with 2dp spacing. It holds the single video tile or the add tile.
        mBinding.viewRlSubmitImage.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.viewRlSubmitImage.addItemDecoration(
                new SpaceGridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        // The adapter must exist before initItemDragHelper, because the drag callback wraps it.
        // The callback must also be set before any holder is created, since handleLongPress only
        // installs its touch listener when the callback is already present.
        mImageAdapter = new ImageAdapter(this);
        mBinding.viewRlSubmitImage.setAdapter(mImageAdapter);
        initItemDragHelper();

        mImageAdapter.setOnItemClickListener(
                new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position, long id) {
                        // Clicks on the delete icon and on the tile itself both arrive here and
                        // are told apart by the clicked view id.
                        if (mImageAdapter == null || v == null) {
                            return;
                        }
                        Object item = mImageAdapter.getItem(position);
                        int viewId = v.getId();

                        if (viewId == R.id.view_iv_submit_delete) {
                            if (item instanceof LocalMedia) {
                                // Clearing the list makes setImageDatas show the add tile again.
                                mMediaList = null;
                                setImageDatas();
                            }
                        } else {
                            // The add tile opens the gallery limited to videos, with single
                            // selection returning directly.
                            if (item instanceof TitleItem) {
                                // pick a video
                                PictureSelector.create(UploadVideoActivity.this)
                                        .openGallery(PictureMimeType.ofVideo())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .isWeChatStyle(true)
                                        .maxSelectNum(1)
                                        .synOrAsy(true)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .withAspectRatio(1, 1)
                                        .isPreviewImage(true)
                                        .isPreviewEggs(false)
                                        .isSingleDirectReturn(true)
                                        .isAndroidQTransform(true)
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .forResult(
                                                new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(List<LocalMedia> listResult) {
                                                        if (listResult != null && listResult.size() > 0) {
                                                            LocalMedia localMedia = listResult.get(0);
                                                            if (localMedia != null) {
                                                                long mediaSize = localMedia.getSize();
                                                                Logger.d("localMedia size:" + FileUtil.formatFileSize(mediaSize));
                                                                // Rejects files of 100 * 1024 * 1024 = 104,857,600
                                                                // bytes or more. A file of exactly that size is also
                                                                // refused. The previous selection is then kept,
                                                                // because the return happens before mMediaList is
                                                                // assigned.
                                                                if (mediaSize >= 100 * 1024 * 1024) {
                                                                    Utils.showToast(getString(R.string.video_upload_limit));
                                                                    return;
                                                                }
                                                            }
                                                            mMediaList = listResult;
                                                            setImageDatas();
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                });
                            } else if (item instanceof LocalMedia) {
                                LocalMedia localMedia = (LocalMedia) item;
                                PictureSelector.create(UploadVideoActivity.this).externalPictureVideo(localMedia.getPath());
                            }
                        }
                    }
                });
        // Fills the grid with the add tile before the tags load, so the screen is usable at once.
        setImageDatas();
        mViewModel.initData();
    }


    /**
     * Returns without building when the tags have not arrived, so a tap on the tag card does
     * nothing until then.
     */
    private void showPickerView() {
        if (mNetdiscTagItems == null) {
            return;
        }
        //条件选择器初始化
        mPvOptions = new OptionsPickerBuilder(
                this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置


                        if (mNetdiscTagItems == null) {
                            return;
                        }

                        // Guards against an index outside the current list, for example when the
                        // list has shrunk since the picker was built. The previous tag is then
                        // kept.
                        if (options1 >= 0 && options1 < mNetdiscTagItems.size()) {
                            NetdiscTagItem item = mNetdiscTagItems.get(options1);
                            mNetdiscTagItem = item;
                        }

                        if (mNetdiscTagItem != null) {
                            mBinding.viewSelectUpload.setText(mNetdiscTagItem.getName());
                        }
                    }
                })
                .setSubmitColor(0xfffeb745)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(0xff999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(20)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();


        mPvOptions.setPicker(mNetdiscTagItems);
    }


    /**
     * 初始化编辑模式
     */
    private void initItemDragHelper() {
        final ItemDragHelperCallback callback = new ItemDragHelperCallback(mImageAdapter);
        final ItemTouchHelper        helper   = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mBinding.viewRlSubmitImage);
        mImageAdapter.setItemDragHelperCallback(callback);
    }


    /**
     * Builds the grid model. It contains either every picked LocalMedia, or exactly one TitleItem
     * that the adapter renders as the add tile.
     */
    private void setImageDatas() {
        List<Object> list = new ArrayList<>();
        if (mMediaList != null && mMediaList.size() > 0) {
            list.addAll(mMediaList);
        } else {
            list.add(new TitleItem(""));
        }
        mImageAdapter.setDatas(list);
    }


    /**
     * Despite the validation before it, this step performs the whole upload. It re-checks that a
     * video is picked and that the title is not empty, then uploads, then publishes the material.
     */
    private void compressionImages() {
        if (mMediaList == null || mMediaList.size() <= 0) {
            return;
        }

        String content = StringUtils.getContentText(mBinding.viewScrollEdit);
        String title = StringUtils.getContentText(mBinding.viewUploadTitle);
        if (TextUtils.isEmpty(title)) {
            Utils.showToast("请填写标题～");
            return;
        }

        LocalMedia localMedia = mMediaList.get(0);
        if (localMedia == null) {
            return;
        }

        File file;
        // On Android Q and newer, the file is read from the path returned by getAndroidQToPath
        // instead of getPath. When that path is empty, new File("") does not exist, and the method
        // returns without any message.
        if (SdkVersionUtils.checkedAndroid_Q()) {
            String path = TextUtils.isEmpty(localMedia.getAndroidQToPath()) ? "" : localMedia.getAndroidQToPath();
            file = new File(path);
        } else {
            file = new File(localMedia.getPath());
        }

        if (!file.exists()) {
            return;
        }

        // The loading dialog is shown only once the file is known to exist. Each later outcome,
        // onNext or onError, dismisses it.
        showLoadingDialog("");
        RequestBody           requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file goes up as form field "myfile" with its own name, as raw octet-stream data.
        MultipartBody.Part    body        = MultipartBody.Part.createFormData("myfile", file.getName(), requestFile);
        UploadApiWrapper.getInstance().video(body)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<Optional2<VoiceItem>, ObservableSource<Optional2<Object>>>() {
                            @Override
                            public ObservableSource<Optional2<Object>> apply(Optional2<VoiceItem> voiceItemOptional2) throws Exception {
                                // The second request is made only when the upload answered with a
                                // non-empty video URL. Otherwise an error is emitted, and onError
                                // just closes the dialog.
                                VoiceItem voiceItem = voiceItemOptional2.getIncludeNull();
                                if (voiceItem != null && !TextUtils.isEmpty(voiceItem.getVideoUrl())) {

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
                                    // Sends 0 as tagId when no tag has been chosen or loaded.
                                    map.put("tagId", String.valueOf(mNetdiscTagItem != null ? mNetdiscTagItem.getId() : 0));

                                    // content is optional and is omitted when it is empty. The URL
                                    // from the first request and type "2" are always sent.
                                    if (!TextUtils.isEmpty(content)) {
                                        map.put("content", content);
                                    }

                                    if (!TextUtils.isEmpty(title)) {
                                        map.put("title", title);
                                    }

                                    map.put("fileDownloadUrl", voiceItem.getVideoUrl());
                                    map.put("type", "2");
                                    return CommApiWrapper.getInstance().addFileMaterial(map);
                                }

                                return Observable.error(new Exception("Failed to upload recording"));
                            }
                        })
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<Optional2<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Adds the subscription to the shared mCompositeDisposable.
                                mCompositeDisposable.add(d);
                            }


                            @Override
                            public void onNext(Optional2<Object> objectOptional2) {
                                // Notifies listeners of UploadNetdiscSuccessEvent before the
                                // dialog closes and the activity finishes.
                                RxBus.getInstance().post(new UploadNetdiscSuccessEvent());
                                dismissLoadingDialog(true);
                                finish();
                            }


                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog(true);
                            }


                            @Override
                            public void onComplete() {

                            }
                        });
    }


    @Override
    public void onClick(View v) {
        // Hides the keyboard for both text fields before any action, so the picker or loading
        // dialog is not covered.
        BottomSheetBar.closeKeyboard(mBinding.viewScrollEdit);
        BottomSheetBar.closeKeyboard(mBinding.viewUploadTitle);

        int id = v.getId();
        if (id == R.id.view_card_upload_select) {
            // The first tap builds the picker. If the tags are not loaded yet, it stays null and
            // the tap is ignored.
            if (mPvOptions == null) {
                showPickerView();
            }
            if (mPvOptions != null) {
                mPvOptions.show();
            }

        } else if (id == R.id.view_upload_submit) {

            StringUtils.getContentText(mBinding.viewScrollEdit);
            String title = StringUtils.getContentText(mBinding.viewUploadTitle);

            // Checks the title first and then the video, so a user with neither filled in sees the
            // title message.
            if (TextUtils.isEmpty(title)) {
                Utils.showToast("请填写标题～");
                return;
            }
            if (mMediaList == null || mMediaList.size() <= 0) {
                Utils.showToast("请上传点内容吧~");
                return;
            }

            compressionImages();

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_netdisc;
    }


    /**
     * Renders the add tile and the video tile from one layout. It also acts as the move listener
     * for the ItemTouchHelper.
     */
    private static class ImageAdapter extends BaseRecyclerAdapter<Object> implements ItemDragHelperCallback.OnItemMoveListener {

        /**
         * View type for a picked LocalMedia tile.
         */
        private static final int NEITHER_VEDIO = 2;
        /**
         * View type for the TitleItem placeholder, which opens the picker.
         */
        private static final int ADD_IMAGE     = 1;
        private ItemDragHelperCallback mItemDragHelperCallback;


        public ImageAdapter(Context context) {
            super(context, 0);
        }


        public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
            this.mItemDragHelperCallback = itemDragHelperCallback;
        }


        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof TitleItem) {
                return ADD_IMAGE;
            } else if (item instanceof LocalMedia) {
                return NEITHER_VEDIO;
            }
            // Items of any other class fall back to the base type. onCreateDefaultViewHolder then
            // gives them an ImageViewHolder, because only ADD_IMAGE maps to AddViewHolder.
            return super.getItemViewType(position);
        }


        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_comment_add_video_item, parent, false);
            if (viewType == ADD_IMAGE) {
                AddViewHolder addViewHolder = new AddViewHolder(view);
                handleLongPress(addViewHolder);
                return addViewHolder;
            } else {
                ImageViewHolder addViewHolder = new ImageViewHolder(view);
                handleLongPress(addViewHolder);
                return addViewHolder;
            }
        }


        /**
         * Installs the touch listener only if the callback was set before this holder was created.
         */
        private void handleLongPress(final BaseRecyclerViewHolder holder) {
            if (mItemDragHelperCallback != null
                    ){

                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every touch turns long-press dragging off, whatever the item is.
                        // Returning false leaves the touch to the normal click handling.
                        Object item = getItem(holder.getLayoutPosition());
                        if (item instanceof Pair) {
                            mItemDragHelperCallback.setLongPressEnabled(false);
                        } else {
                            mItemDragHelperCallback.setLongPressEnabled(false);
                        }
                        return false;
                    }
                });
            }
        }


        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object model, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            BaseRecyclerViewHolder baseViewHolder;
            if (holder instanceof AddViewHolder) {
                baseViewHolder = (AddViewHolder) holder;
                // The add tile shows the plus drawable and hides the delete icon.
                baseViewHolder.setBackgroundRes(R.id.view_iv_submit_image, R.drawable.ic_practice_add);
                baseViewHolder.setGone(R.id.view_iv_submit_delete, false);
            } else if (holder instanceof ImageViewHolder) {
                if (model instanceof LocalMedia) {
                    LocalMedia localMedia = (LocalMedia) model;
                    baseViewHolder = (ImageViewHolder) holder;
                    baseViewHolder.setGone(R.id.view_iv_submit_delete, true);
                    // Registers the delete icon so that its clicks reach the activity's item-click
                    // listener with view id view_iv_submit_delete.
                    baseViewHolder.addOnClickListener(R.id.view_iv_submit_delete);

                    View           ivSubmitImage  = baseViewHolder.getView(R.id.view_iv_submit_image);
                    TextView       tvDurationView = (TextView) baseViewHolder.getView(R.id.tv_duration);
                    final String   path;
                    final LocalMedia media          = localMedia;
                    media.getChooseModel();

                    // Picks the image path in order: the cut path when the media was cut but not
                    // compressed, then the compressed path when it was compressed, and otherwise
                    // the original path.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                        Logger.d("path1:" + path);
                    } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                        Logger.d("path2:" + path);
                    } else {
                        // 原图
                        path = media.getPath();
                        Logger.d("path3:" + path);
                        Logger.d("getOriginalPath:" + media.getOriginalPath());
                        Logger.d("getAndroidQToPath:" + media.getAndroidQToPath());
                        Logger.d("media.getMimeType():" + media.getMimeType());
                    }
                    tvDurationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
                    long duration = media.getDuration();
                    // The duration label is visible only for video MIME types. Its text is the
                    // media duration formatted by DateUtils.
                    tvDurationView.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
                    tvDurationView.setText(DateUtils.formatDurationTime(duration));
                    RequestBuilder builder = Glide.with(mContext)
                                                  .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                                                  .centerCrop()
                                                  .placeholder(R.drawable.ic_placeholder);
                    builder.into((ImageView) ivSubmitImage);
                }
            }
        }


        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // A blocked move returns false, and the ItemTouchHelper then does not treat the item
            // as moved. An allowed move reorders the data through moveItem and returns true.
            if (isChannelFixed(fromPosition, toPosition)) {
                return false;
            }
            moveItem(fromPosition, toPosition);
            return true;
        }


        /**
         * Treats a move as fixed unless both ends are Pair items and neither first value equals
         * PAIR_URL. A TitleItem or LocalMedia at either position therefore counts as fixed.
         */
        private boolean isChannelFixed(int fromPosition, int toPosition) {
            Object fromItem = getItem(fromPosition);
            Object toItem   = getItem(toPosition);
            if (fromItem instanceof Pair && toItem instanceof Pair) {
                Pair fromPair = (Pair) fromItem;
                Pair toPair   = (Pair) toItem;
                if (!TextUtils.equals((CharSequence) fromPair.first, PAIR_URL)
                        && !TextUtils.equals((CharSequence) toPair.first, PAIR_URL)) {
                    return false;
                }
            }

            return true;
        }


        private static class AddViewHolder extends BaseRecyclerViewHolder {

            public AddViewHolder(View itemView) {
                super(itemView);
            }
        }


        private static class ImageViewHolder extends BaseRecyclerViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
