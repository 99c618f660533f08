/*
 * Collects an interview text of at least 20 characters and up to 9 picked images, then submits
 * them with the id passed in the fragment arguments. Typing updates mSuggest, a character counter
 * and the submit button's enabled state. The image grid holds the paths in mImages plus a trailing
 * add tile; tapping the add tile checks storage permission and opens the picker, whose callback
 * replaces mImages. Dragging reorders tiles and writes the new order back into mImages, because
 * the adapter holds that same list. On submit, images are compressed off the main thread and
 * uploaded, the returned values are collected in mImageLists, and the form goes out through
 * addLeaderCommit; success posts an RxBus event and finishes the host activity.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.databinding.FragmentAgentSubmitInterviewBinding;
import com.nordalor.dsedu.event.SubmitInterviewInformationEvent;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.module.agent.viewmodel.AgentSubmitInterviewViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 代理人-提交业务面谈
 */
public class AgentSubmitInterviewFragment extends BaseMvvmFragment<FragmentAgentSubmitInterviewBinding, AgentSubmitInterviewViewModel>
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Latest text of the edit field, set by onSearchAction; onClick checks it against the
     * 20-character minimum and onSubmit sends it as interviewMaterials.
     */
    private String mSuggest;
    /**
     * Compressed copies made by compressionImages on a background thread; onDestroy deletes them.
     */
    private List<File> mCacheFiles;
    /**
     * Record id sent as the "id" field; it stays 0 when no arguments were passed.
     */
    private int mId;

    /**
     * Only afterTextChanged acts; it runs once per edit, after the text has settled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the update while the edit view is not bound.
            if (mBinding.viewScrollEdit == null) {
                return;
            }
            String feedBack = StringUtils.getContentText(mBinding.viewScrollEdit);
            onSearchAction(feedBack);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agent_submit_interview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when "key_jump_id" is absent, so a missing id is sent as "0".
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getInt("key_jump_id");
        }
    }

    /**
     * Nothing is observed here; both network calls in this fragment go through CommApiWrapper
     * directly.
     */
    @Override
    protected void initObservable() {

    }

    /**
     * Refreshes the counter with the text length (null counts as 0) and enables submit only from
     * 20 characters up: 19 characters leaves it disabled, 20 enables it.
     */
    private void onSearchAction(String suggest) {
        mSuggest = suggest;
        mBinding.viewTvSummary.setText(getString(R.string.practice_submit_edit_lenght_two, suggest != null ? suggest.length() : 0));
        if (TextUtils.isEmpty(suggest) || suggest.length() < 20) {
            mBinding.viewBtnSubmit.setEnabled(false);
        } else {
            mBinding.viewBtnSubmit.setEnabled(true);
        }
    }

    @Override
    protected void initView() {
        // The adapter must exist before initItemDragHelper, which wraps it, and before
        // setImageDatas, which fills it with the add tile.
        mBinding.viewScrollEdit.addTextChangedListener(mTextWatcher);
        mBinding.viewRlSubmitImage.setLayoutManager(new GridLayoutManager(mFragmentActivity, spanCount));
        mBinding.viewRlSubmitImage.addItemDecoration(new SpaceGridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        mImageAdapter = new ImageAdapter(mFragmentActivity);
        // Hands over the mImages reference itself, so syncImagePaths after a drag rewrites the
        // fragment's list in the new order.
        mImageAdapter.setImagePaths(mImages);
        mBinding.viewRlSubmitImage.setAdapter(mImageAdapter);
        initItemDragHelper();
        setImageDatas();
        mBinding.viewBtnSubmit.setOnClickListener(this);
    }

    /**
     * Links both ways: the callback reports moves to the adapter through onItemMove, and the
     * adapter keeps the callback to switch long-press dragging per touch. The callback must be set
     * before view holders are created, since handleLongPress installs no touch listener while it
     * is null.
     */
    private void initItemDragHelper() {
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mImageAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mBinding.viewRlSubmitImage);
        mImageAdapter.setItemDragHelperCallback(callback);
    }

    @Override
    protected void initData() {
        showContent();
        // Starts the counter at 0 and leaves submit disabled until the user has typed 20
        // characters.
        onSearchAction("");
        // Shows today's date in yyyy-MM-dd form as the interview date.
        mBinding.viewTvSubmitTime.setText(mFragmentActivity.getString(
                R.string.interview_date_message, DateUtils.convert2String(new Date(), "yyyy-MM-dd")));

        // Routes tile clicks: a click on the delete icon of a path tile removes that path and
        // rebuilds the grid; any other click on the add tile starts the permission check that
        // opens the picker.
        mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (mImageAdapter == null || view == null) {
                    return;
                }
                Object item = mImageAdapter.getItem(position);
                int id1 = view.getId();
                if (id1 == R.id.view_iv_submit_delete) {
                    if (item instanceof String) {
                        // remove(Object) drops only the first equal path; the picker callback
                        // never adds duplicates.
                        if (mImages.contains(item)) {
                            mImages.remove(item);
                        }
                        // Rebuilds from mImages, so the add tile comes back once fewer than 9
                        // images remain.
                        setImageDatas();
                    }
                } else {
                    if (item instanceof TitleItem) {
                        requestExternalStorage();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletion runs through AppOperator.runOnThread, off the main thread. Each file has its
        // own try/catch, so a failure on one file does not stop the others from being deleted.
        if (mCacheFiles != null && mCacheFiles.size() > 0) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (mCacheFiles != null) {
                        for (File file : mCacheFiles) {
                            if (file != null) {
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
                }
            });
        }
    }

    /**
     * Holds a mixed list: String items are local image paths shown as image tiles, and a TitleItem
     * is the add tile. It also acts as the drag listener and keeps the shared path list in display
     * order.
     */
    private static class ImageAdapter extends BaseRecyclerAdapter<Object> implements ItemDragHelperCallback.OnItemMoveListener {

        private ItemDragHelperCallback mItemDragHelperCallback;
        private List<String> mImagePaths;
        /**
         * View types chosen by item class in getItemViewType; any other item type falls back to
         * the base adapter's type.
         */
        private static final int ADD_IMAGE = 0x01;
        private static final int NEITHER_IMAGE = 0x02;

        public ImageAdapter(Context context) {
            super(context, 0);
        }

        public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
            mItemDragHelperCallback = itemDragHelperCallback;
        }

        /**
         * Stores the caller's list reference, which syncImagePaths later clears and refills.
         */
        private void setImagePaths(List<String> imagePaths) {
            mImagePaths = imagePaths;
        }

        /**
         * Rebuilds the shared list from the adapter's current order, skipping the add tile. For
         * example, items [b, a, add] after a drag leave the list as [b, a].
         */
        private void syncImagePaths() {
            if (mImagePaths == null) {
                return;
            }
            mImagePaths.clear();
            for (int i = 0; i < getItemCount(); i++) {
                Object item = getItem(i);
                if (item instanceof String) {
                    mImagePaths.add((String) item);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object t = getItem(position);
            if (t instanceof TitleItem) {
                return ADD_IMAGE;
            } else if (t instanceof String) {
                return NEITHER_IMAGE;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Both tile types inflate the same layout and differ only in how
            // onBindDefaultViewHolder fills it.
            View view = mInflater.inflate(R.layout.view_comment_add_image_item, parent, false);
            BaseRecyclerViewHolder holder;
            if (viewType == ADD_IMAGE) {
                holder = new AddViewHolder(view);
            } else {
                holder = new ImageViewHolder(view);
            }
            handleLongPress(holder);
            return holder;
        }

        /**
         * On every touch, enables long-press dragging only when the touched item is a path, so the
         * add tile can never be picked up. Returning false leaves the touch to the other handlers,
         * so clicks and the drag helper still receive it.
         */
        private void handleLongPress(final BaseRecyclerViewHolder holder) {
            if (mItemDragHelperCallback != null) {
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (getItem(holder.getLayoutPosition()) instanceof String) {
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
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (holder instanceof AddViewHolder) {
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // The add tile and the image tiles pass opposite flags to setGone for the delete
                // icon, and only image tiles register a click on it.
                addViewHolder.setBackgroundRes(R.id.view_iv_submit_image, R.drawable.ic_practice_add);
                addViewHolder.setGone(R.id.view_iv_submit_delete, false);
            } else if (holder instanceof ImageViewHolder) {
                if (item instanceof String) {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    imageViewHolder.setGone(R.id.view_iv_submit_delete, true);
                    imageViewHolder.addOnClickListener(R.id.view_iv_submit_delete);
                    ImageView image = (ImageView) imageViewHolder.getView(R.id.view_iv_submit_image);
                    // Loads the local path through Glide and shows ic_placeholder while the image
                    // loads.
                    ImageLoaderUtil.loadImage(Glide.with(mContext),
                            image, (String) item, R.drawable.ic_placeholder, true);
                }
            }
        }

        /**
         * Rejects any move where either end is not a path, which keeps the add tile in the last
         * cell. An accepted move is then copied into the shared path list.
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            if (isChannelFixed(fromPosition, toPosition)) {
                return false;
            }
            moveItem(fromPosition, toPosition);
            syncImagePaths();
            return true;
        }

        /**
         * Returns true, meaning the move is blocked, when either the source or the target item is
         * not a String.
         */
        private boolean isChannelFixed(int fromPosition, int toPosition) {
            Object srcItem = getItem(fromPosition);
            Object targetItem = getItem(toPosition);
            if (!(srcItem instanceof String) || !(targetItem instanceof String)) {
                return true;
            }
            return false;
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

    private ImageAdapter mImageAdapter;
    /**
     * Number of columns in the image grid.
     */
    private static final int spanCount = 3;
    /**
     * Selected local image paths in display order, shared with ImageAdapter through setImagePaths.
     */
    private List<String> mImages = new ArrayList<>();

    /**
     * Builds the grid list from the paths and appends the add tile while fewer than 9 are chosen:
     * 8 paths give 8 tiles plus the add tile, 9 give no add tile. The limit of 9 matches the
     * pictureCount worked out in requestExternalStorage.
     */
    private void setImageDatas() {
        List<Object> objects = new ArrayList<>();
        objects.addAll(mImages);
        if (objects.size() < 9) {
            objects.add(new TitleItem(""));
        }
        mImageAdapter.setDatas(objects);
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<AgentSubmitInterviewViewModel> onBindViewModel() {
        return AgentSubmitInterviewViewModel.class;
    }

    /**
     * Repeats the 20-character check, then gathers the path items in the order the adapter
     * currently shows them. If there are any, they are compressed and uploaded first; otherwise
     * the form is submitted at once, with false meaning no loading dialog is showing yet.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_btn_submit) {
            if (TextUtils.isEmpty(mSuggest) || mSuggest.length() < 20) {
                Utils.showToast("请至少填写20个字符以上");
                return;
            }
            if (mImages != null && mImages.size() > 0 && mImageAdapter != null) {
                List<String> cacheList = new ArrayList<>();
                List<Object> items = mImageAdapter.getItems();
                if (items != null && !items.isEmpty()) {
                    for (Object item : items) {
                        if (item instanceof String) {
                            cacheList.add((String) item);
                        }
                    }
                    if (cacheList.isEmpty()) {
                        onSubmit(false);
                    } else {
                        compressionImages(cacheList);
                    }
                } else {
                    onSubmit(false);
                }
            } else {
                onSubmit(false);
            }
        }
    }

    /**
     * Values returned by the picture upload, sent as the "img" field; compressionImages clears
     * them before each upload.
     */
    private List<String> mImageLists = new ArrayList<>();

    /**
     * Shows the loading dialog, then compresses the images on the io scheduler and uploads them
     * all in one multipart call. Whether the upload succeeds or fails, onSubmit(true) follows, so
     * the text is still sent and true tells it the dialog is already up. After an upload error,
     * mImageLists stays empty and no "img" field is sent.
     */
    private void compressionImages(List<String> images) {
        mImageLists.clear();
        showCommonLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                List<File> cacheFiles = BitmapUtil.compressImages(images, "IMG_");
                // Recorded before the null check so that onDestroy can delete whatever compression
                // produced.
                mCacheFiles = cacheFiles;
                // A null result from compression fails the stream, which onError turns into a
                // submit without images.
                if (cacheFiles == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("file not found"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(cacheFiles);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<File>, ObservableSource<Optional2<List<String>>>>() {
                    @Override
                    public ObservableSource<Optional2<List<String>>> apply(@NonNull List<File> files) throws Exception {
                        // A LinkedHashMap keeps the parts in the order of the compressed files.
                        Map<String, RequestBody> params = new LinkedHashMap<>();
                        if (files != null) {
                            for (File file : files) {
                                if (file != null) {
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                                    // The key carries the file name into the part's
                                    // Content-Disposition header, so each part arrives as field
                                    // "files" with its own filename.
                                    params.put("files\"; filename=\"" + file.getName(), requestBody);
                                }
                            }
                        }
                        return CommApiWrapper.getInstance().pictures(params);
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to mDisposables alongside the submit call's subscription.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<String>> optional) {
                        // A null list from Optional2 adds nothing, and the form is then submitted
                        // without image values.
                        if (optional.getIncludeNull() != null) {
                            mImageLists.addAll(optional.getIncludeNull());
                        }
                        onSubmit(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSubmit(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * With isComplete false this shows the loading dialog itself; with true the dialog from
     * compressionImages is already visible. It always sends id and interviewMaterials, and adds
     * "img" only when the uploaded values give a non-empty string through Utils.getParameter.
     */
    private void onSubmit(boolean isComplete) {
        if (!isComplete) {
            showCommonLoadingDialog("");
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mId));
        map.put("interviewMaterials", !TextUtils.isEmpty(mSuggest) ? mSuggest : "");

        if (mImageLists != null && mImageLists.size() > 0) {
            String parameter = Utils.getParameter(mImageLists);
            if (!TextUtils.isEmpty(parameter)) {
                map.put("img", parameter);
            }
        }
        // On success this dismisses the dialog, posts SubmitInterviewInformationEvent for RxBus
        // subscribers, shows a toast and finishes the host activity. On error it only dismisses
        // the dialog, so the user stays on the form and can submit again.
        CommApiWrapper.getInstance().addLeaderCommit(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        dismissCommonLoadingDialog();
                        RxBus.getInstance().post(new SubmitInterviewInformationEvent());
                        Utils.showToast(R.string.receiving_submint_success);
                        mFragmentActivity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * EasyPermissions calls this method again once request code 5 is fully granted, so granting
     * leads straight on to the picker.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasWriteExternalStorage = EasyPermissions.hasPermissions(mFragmentActivity, permissions);
        if (hasWriteExternalStorage) {
            // Remaining slots out of 9; for example, 3 chosen images allow 6 more picks.
            int pictureCount = 9 - (mImages != null ? mImages.size() : 0);
            PictureOptions options = new PictureOptions.Builder()
                    .setPictureCount(pictureCount)
                    .setSelectedImages(mImages)
                    .setHasCamera(true)
                    .setCallback(new PictureOptions.Callback() {
                        // Replaces the selection with the picker's result and drops empty and
                        // duplicate paths. The list is cleared rather than reassigned because
                        // ImageAdapter holds the same reference.
                        @Override
                        public void ImageSelected(String[] images) {
                            mImages.clear();
                            if (images != null) {
                                for (String image : images) {
                                    if (!TextUtils.isEmpty(image) && !mImages.contains(image)) {
                                        mImages.add(image);
                                    }
                                }
                            }
                            setImageDatas();
                        }
                    })
                    .build();
            PictureSelectionActivity.show(mFragmentActivity, options);
        } else {
            // A flag stored under this class's simple name decides the route. While it is false,
            // the request goes through PermissionsUtils.hasPermissions with a callback first:
            // agreeing stores true and asks the system, and disagreeing keeps false, so the next
            // tap takes the same route. Once the flag is true, later taps ask the system directly.
            if (!PreferencesUtils.getBoolean(getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(mFragmentActivity,
                        new PermissionsUtils.CallBack() {

                            @Override
                            public void onAgree() {
                                PreferencesUtils.saveBoolean(AgentSubmitInterviewFragment.this.getClass().getSimpleName(), true);
                                EasyPermissions.requestPermissions(AgentSubmitInterviewFragment.this, "",
                                        5, Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onDisagree() {
                                PreferencesUtils.saveBoolean(AgentSubmitInterviewFragment.this.getClass().getSimpleName(), false);
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(this, "",
                        5, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * A denial of either storage permission shows the not-read-storage dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionsUtils.showNotReadStorageDialog(mFragmentActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed on to EasyPermissions, which invokes the granted and denied callbacks
        // and the method annotated with code 5.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Always answers false for every permission, so this fragment never asks for a rationale to be
     * shown before a request.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }
}
