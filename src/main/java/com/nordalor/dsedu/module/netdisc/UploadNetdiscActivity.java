/*
 * A screen for composing a titled post with body text and up to nine images under a selectable
 * tag, and sending it to the server. Tags arrive through the view model's LiveData: the first one
 * becomes the default, and a picker lets the user change it. Images live in mImages as (kind,
 * value) pairs that mark each one as a local path or a remote address. Each change copies them
 * into the grid adapter, followed by an add tile. On submit, local images are compressed on a
 * background thread and uploaded. The returned addresses are merged with the remote ones, and
 * onSubmit then posts the material, broadcasts a success event and closes. Compressed copies are
 * deleted in onDestroy.
 */
package com.nordalor.dsedu.module.netdisc;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.databinding.ActivityUploadNetdiscBinding;
import com.nordalor.dsedu.event.UploadNetdiscSuccessEvent;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.module.netdisc.viewmodel.UploadNetdiscViewModel;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.widget.ItemDragHelperCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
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

public class UploadNetdiscActivity extends BaseMvvmActivity<ActivityUploadNetdiscBinding, UploadNetdiscViewModel>
        implements View.OnClickListener {

    /**
     * Compressed copies made for upload. Each compression run appends to this list, and onDestroy
     * deletes every file in it.
     */
    private List<File> mCacheFiles;
    private ImageAdapter mImageAdapter;
    /**
     * Images in the order they were added. The first element of each pair is PAIR_URI for a
     * locally picked path or PAIR_URL for an address already on the server. The second element is
     * that path or address.
     */
    private List<Pair<String, String>> mImages = new ArrayList<>();
    private static final String PAIR_URI = "uri";
    private static final String PAIR_URL = "url";
    private OptionsPickerView mPvOptions;
    /**
     * Remote image addresses sent as the imgs parameter. compressionImages refills it from URL
     * pairs plus upload results, and onSubmit(false) clears it.
     */
    private List<String> mImageLists = new ArrayList<>();
    private List<NetdiscTagItem> mNetdiscTagItems;
    /**
     * The selected tag. Its id becomes tagId in the request, or 0 while this is still null.
     */
    private NetdiscTagItem mNetdiscTagItem;


    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not
     * an Activity, such as the application.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UploadNetdiscActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initObservable() {
        // Each new tag list replaces the cached one and resets the selection to its first item. A
        // null or empty list keeps the previous selection and label.
        mViewModel.getNetdiscTagItemsLive().observe(this, new Observer<List<NetdiscTagItem>>() {
            @Override
            public void onChanged(List<NetdiscTagItem> netdiscTagItems) {
                mNetdiscTagItems = netdiscTagItems;
                if (mNetdiscTagItems != null && mNetdiscTagItems.size() > 0) {
                    mNetdiscTagItem = mNetdiscTagItems.get(0);
                    if (mNetdiscTagItem != null) {
                        mBinding.viewSelectUpload.setText(mNetdiscTagItem.getName());
                    }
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
        super.onNetReload(v);
        // A retry after a network error reloads the tag list through the view model.
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        setLoadSir(mBinding.viewContentBoyd);
        // Shows how many of 20 characters remain, counting the trimmed title. For example, "  abc
        // " trims to 3 characters and shows 17.
        mBinding.viewUploadTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                int leng = 0;
                if (content != null) {
                    leng = content.length();
                }
                mBinding.viewUploadTitleLength.setText(String.valueOf(20 - leng));
            }
        });
        mBinding.viewUploadSubmit.setOnClickListener(this);
        mBinding.viewCardUploadSelect.setOnClickListener(this);
        // The action bar gets a back button and this title.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "创建图文", R.color.navigate_tabitem_text);
        // Three-column grid for the image thumbnails and the add tile.
        mBinding.viewRlSubmitImage.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.viewRlSubmitImage.addItemDecoration(new SpaceGridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        mImageAdapter = new ImageAdapter(this);
        mBinding.viewRlSubmitImage.setAdapter(mImageAdapter);
        // Must run before setImageDatas creates any view holders. handleLongPress only installs
        // its touch listener once the drag callback is set.
        initItemDragHelper();
        mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                if (mImageAdapter == null || view == null) return;

                Object object = mImageAdapter.getItem(position);
                // A tap on a thumbnail's delete icon removes that pair and rebuilds the grid. A
                // tap elsewhere only acts when it lands on the add tile (TitleItem).
                if (view.getId() == R.id.view_iv_submit_delete) {
                    if (object instanceof Pair) {
                        if (mImages.contains(object)) {
                            mImages.remove(object);
                        }
                        setImageDatas();
                    }
                } else {
                    if (object instanceof TitleItem) {
                        List<String> urls = getUrls();
                        int urlSize = 0;
                        if (urls != null) {
                            urlSize = urls.size();
                        }
                        // The picker may select up to nine images minus the remote ones, because
                        // remote images cannot be re-picked. For example, 2 URL pairs allow 7
                        // picks. The current local paths are passed in as preselected.
                        int current = 9 - urlSize;
                        PictureSelectionActivity.show(UploadNetdiscActivity.this,
                                new PictureOptions.Builder()
                                        .setPictureCount(current)
                                        .setSelectedImages(getImgs())
                                        .setHasCamera(true)
                                        .setCallback(new PictureOptions.Callback() {
                                            @Override
                                            public void ImageSelected(String[] images) {
                                                // The picker returns the full new selection. So all
                                                // local pairs are dropped first, and then the result
                                                // is re-added after the remote ones. Empty paths and
                                                // duplicate pairs are skipped.
                                                clearLocalImgs();
                                                if (images != null) {
                                                    for (String imgUrl : images) {
                                                        if (!TextUtils.isEmpty(imgUrl)) {
                                                            Pair<String, String> pair = new Pair<>(PAIR_URI, imgUrl);
                                                            if (!mImages.contains(pair)) {
                                                                mImages.add(pair);
                                                            }
                                                        }
                                                    }
                                                }
                                                setImageDatas();
                                            }
                                        }).build());
                    }
                }
            }
        });
        // Shows the initial grid, which holds only the add tile, before the tag request starts.
        setImageDatas();
        mViewModel.initData();
    }

    private void showPickerView() {
        // Without loaded tags no picker is built. onClick then finds mPvOptions still null and
        // shows nothing.
        if (mNetdiscTagItems == null) {
            return;
        }
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index into mNetdiscTagItems. An index out of range keeps the
                // previous tag, but its name is still written back to the label.
                if (mNetdiscTagItems == null) return;
                if (options1 >= 0 && options1 < mNetdiscTagItems.size()) {
                    mNetdiscTagItem = mNetdiscTagItems.get(options1);
                }
                if (mNetdiscTagItem != null) {
                    mBinding.viewSelectUpload.setText(mNetdiscTagItem.getName());
                }
            }
        })
                .setSubmitColor(0xfffeb745)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(20)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        mPvOptions.setPicker(mNetdiscTagItems);//条件选择器
    }

    private void initItemDragHelper() {
        // The same callback drives the ItemTouchHelper and receives the adapter's long-press
        // switches. That lets the adapter allow dragging only for certain items.
        ItemDragHelperCallback helperCallback = new ItemDragHelperCallback(mImageAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(helperCallback);
        touchHelper.attachToRecyclerView(mBinding.viewRlSubmitImage);
        mImageAdapter.setItemDragHelperCallback(helperCallback);
    }

    /**
     * Removes only local pairs, walking backwards so removals do not shift indexes still to be
     * visited. Remote pairs keep their places.
     */
    private void clearLocalImgs() {
        if (mImages == null || mImages.size() <= 0) {
            return;
        }
        for (int i = mImages.size() - 1; i >= 0; i--) {
            Pair<String, String> pair = mImages.get(i);
            if (pair != null && TextUtils.equals(PAIR_URI, pair.first)) {
                mImages.remove(i);
            }
        }
    }


    /**
     * Builds the adapter list from the current pairs. A TitleItem add tile is appended while there
     * are fewer than nine, so with nine images the add tile disappears.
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
     * Local paths only, used as the picker's preselection. This returns an empty list, not null,
     * when there are none.
     */
    private List<String> getImgs() {
        if (mImages == null) {
            return null;
        }
        List<String> imgUrls = new ArrayList<>();
        for (Pair<String, String> pair : mImages) {
            if (pair != null && TextUtils.equals(PAIR_URI, pair.first)) {
                if (!TextUtils.isEmpty(pair.second)) {
                    imgUrls.add(pair.second);
                }
            }
        }
        return imgUrls;
    }

    /**
     * Remote addresses only. The count of this list limits how many images the picker may add.
     */
    private List<String> getUrls() {
        if (mImages == null) {
            return null;
        }
        List<String> imgUrls = new ArrayList<>();
        for (Pair<String, String> pair : mImages) {
            if (pair != null && TextUtils.equals(PAIR_URL, pair.first)) {
                if (!TextUtils.isEmpty(pair.second)) {
                    imgUrls.add(pair.second);
                }
            }
        }
        return imgUrls;
    }

    /**
     * Grid adapter whose items are either image pairs or one trailing TitleItem add tile. It also
     * receives drag moves from ItemDragHelperCallback.
     */
    private static class ImageAdapter extends BaseRecyclerAdapter<Object> implements ItemDragHelperCallback.OnItemMoveListener {

        private ItemDragHelperCallback mItemDragHelperCallback;

        public ImageAdapter(Context context) {
            super(context, 0);
        }

        public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
            mItemDragHelperCallback = itemDragHelperCallback;
        }

        /**
         * A TitleItem maps to ADD_IMAGE. A pair maps to NEITHER_IMAGE when it is local and to
         * NEITHER_URL otherwise. Any other object falls back to the base adapter's type.
         */
        @Override
        public int getItemViewType(int position) {
            Object viewType = getItem(position);
            if (viewType instanceof TitleItem) {
                return ADD_IMAGE;
            } else if (viewType instanceof Pair) {
                if (TextUtils.equals(PAIR_URI, (String) ((Pair) viewType).first)) {
                    return NEITHER_IMAGE;
                }
                return NEITHER_URL;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // All three types share one item layout and differ only in how they are bound and
            // whether dragging is allowed.
            View view = mInflater.inflate(R.layout.view_comment_add_image_item, parent, false);
            if (viewType == ADD_IMAGE) {
                AddViewHolder holder = new AddViewHolder(view);
                handleLongPress(holder);
                return holder;
            } else if (viewType == NEITHER_URL) {
                ImageViewHolder2 holder = new ImageViewHolder2(view);
                handleLongPress(holder);
                return holder;
            } else {
                ImageViewHolder holder = new ImageViewHolder(view);
                handleLongPress(holder);
                return holder;
            }
        }

        /**
         * On each touch the callback is switched so that a long press may start a drag only on a
         * local image. Remote images and the add tile cannot be dragged. Returning false leaves
         * the touch to the view's normal click and long-press handling.
         */
        private void handleLongPress(BaseRecyclerViewHolder newsChannelViewHolder) {
            if (mItemDragHelperCallback != null) {
                newsChannelViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // The item is looked up from the holder's current layout position, so it
                        // stays correct after moves.
                        Object object = getItem(newsChannelViewHolder.getLayoutPosition());
                        if (object instanceof Pair) {
                            if (TextUtils.equals(PAIR_URL, (String) ((Pair) object).first)) {
                                mItemDragHelperCallback.setLongPressEnabled(false);
                            } else {
                                mItemDragHelperCallback.setLongPressEnabled(true);
                            }
                        } else {
                            mItemDragHelperCallback.setLongPressEnabled(false);
                        }
                        return false;
                    }
                });
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object object, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder))
                return;

            // The add tile shows the plus drawable and hides the delete icon. Both image holder
            // types show the delete icon, register it for item clicks and load the image from the
            // pair's second element.
            if (holder instanceof AddViewHolder) {
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                addViewHolder.setBackgroundRes(R.id.view_iv_submit_image, R.drawable.ic_practice_add);
                addViewHolder.setGone(R.id.view_iv_submit_delete, false);
            } else if (holder instanceof ImageViewHolder) {
                if (object instanceof Pair) {
                    Pair<String, String> pair = (Pair<String, String>) object;
                    ImageViewHolder viewHolder = (ImageViewHolder) holder;
                    viewHolder.setGone(R.id.view_iv_submit_delete, true);
                    viewHolder.addOnClickListener(R.id.view_iv_submit_delete);
                    ImageView imageView = (ImageView) viewHolder.getView(R.id.view_iv_submit_image);
                    ImageLoaderUtil.loadImage(Glide.with(mContext), imageView, pair.second, R.drawable.ic_placeholder, true);
                }
            } else if (holder instanceof ImageViewHolder2) {
                if (object instanceof Pair) {
                    Pair<String, String> pair = (Pair<String, String>) object;
                    ImageViewHolder2 viewHolder = (ImageViewHolder2) holder;
                    viewHolder.setGone(R.id.view_iv_submit_delete, true);
                    viewHolder.addOnClickListener(R.id.view_iv_submit_delete);
                    ImageView imageView = (ImageView) viewHolder.getView(R.id.view_iv_submit_image);
                    ImageLoaderUtil.loadImage(Glide.with(mContext), imageView, pair.second, R.drawable.ic_placeholder, true);
                }
            }
        }

        private static final int ADD_IMAGE = 1;
        private static final int NEITHER_IMAGE = 2;
        private static final int NEITHER_URL = 3;

        /**
         * Called while dragging. A move refused by isChannelFixed returns false, so the item stays
         * in place.
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            if (isChannelFixed(fromPosition, toPosition)) return false;
            Logger.d("fromPosition:" + fromPosition + ",toPosition:" + toPosition);
            moveItem(fromPosition, toPosition);
            return true;
        }

        /**
         * Returns true (blocked) unless both positions hold pairs and neither is a remote image.
         * Only local images can trade places, and the add tile cannot be moved or displaced.
         */
        private boolean isChannelFixed(int fromPosition, int toPosition) {
            Object fromItem = getItem(fromPosition);
            Object toItem = getItem(toPosition);

            if (fromItem instanceof Pair && toItem instanceof Pair) {
                Pair<String, String> fromKey = (Pair<String, String>) fromItem;
                Pair<String, String> toKey = (Pair<String, String>) toItem;

                String type1 = fromKey.first;
                String type2 = toKey.first;

                return TextUtils.equals(PAIR_URL, type1) || TextUtils.equals(PAIR_URL, type2);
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

        private static class ImageViewHolder2 extends BaseRecyclerViewHolder {

            public ImageViewHolder2(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Runs once the user submits with images. The loading dialog stays up through compression,
     * upload and onSubmit(true), and each failure path dismisses it.
     */
    private void compressionImages(List<Pair<String, String>> images) {
        showLoadingDialog("");
        List<String> paths = new ArrayList<>();
        mImageLists.clear();
        // Splits the pairs in display order. Local paths go to compression, while remote addresses
        // go straight into mImageLists, ahead of the addresses the upload will return.
        if (images != null) {
            for (Pair<String, String> pair : images) {
                if (pair != null) {
                    if (TextUtils.equals(pair.first, PAIR_URI)) {
                        if (!TextUtils.isEmpty(pair.second)) {
                            paths.add(pair.second);
                        }
                    } else if (TextUtils.equals(pair.first, PAIR_URL)) {
                        if (!TextUtils.isEmpty(pair.second)) {
                            mImageLists.add(pair.second);
                        }
                    }
                }
            }
        }

        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> e) throws Exception {
                // Runs on the io scheduler. Every file returned is recorded for deletion before
                // anything is emitted, even if the later upload fails. A null result is reported
                // as an error.
                List<File> files = BitmapUtil.compressImages(paths, "IMG_");
                if (files != null) {
                    if (mCacheFiles == null) {
                        mCacheFiles = new ArrayList<>();
                    }
                    mCacheFiles.addAll(files);
                }
                if (files == null) {
                    // Emitting after disposal is skipped, because the screen may already be gone.
                    if (!e.isDisposed()) {
                        e.onError(new Exception("file not found"));
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onNext(files);
                        e.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<File>, ObservableSource<Optional2<List<String>>>>() {
                    @Override
                    public ObservableSource<Optional2<List<String>>> apply(List<File> files) throws Exception {
                        LinkedHashMap<String, RequestBody> files2 = new LinkedHashMap<>();
                        if (files != null) {
                            for (File f : files) {
                                if (f != null) {
                                    // The key closes the part name and adds a filename attribute,
                                    // so a part built from this key carries the file's name. The
                                    // LinkedHashMap keeps file order, and a second file with the
                                    // same name would replace the first entry.
                                    String key = "files\"; filename=\"" + f.getName();
                                    RequestBody requestBody =
                                            RequestBody.create(MediaType.parse("image/*"), f);
                                    files2.put(key, requestBody);
                                }
                            }
                        }
                        return CommApiWrapper.getInstance().pictures(files2);
                    }
                }).observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Optional2<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<String>> tOptional2) {
                        // The addresses returned by the upload are appended after the existing
                        // remote ones. onSubmit(true) then keeps mImageLists instead of clearing
                        // it.
                        if (tOptional2.getIncludeNull() != null) {
                            mImageLists.addAll(tOptional2.getIncludeNull());
                        }
                        onSubmit(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression or upload does not submit, so the picked images are
                        // not lost. The screen stays open and the user can submit again.
                        dismissLoadingDialog(true);
                        // Toast shown when compression or the upload fails.
                        Utils.showToast("图片上传失败，请重试~");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the compressed copies on a background thread. A failure on one file is swallowed
        // so the loop continues to the rest.
        if (mCacheFiles != null && mCacheFiles.size() > 0) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (mCacheFiles != null) {
                        for (File file : mCacheFiles) {
                            try {
                                if (file != null) {
                                    if (file.exists()) {
                                        file.delete();
                                        Logger.d("Delete backup picture.");
                                    }
                                }
                            } catch (Exception e) {
                                //ignore
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * finished is true when called after an upload, with mImageLists filled and the loading dialog
     * already showing. When it is false, no upload happened: stale addresses are cleared and the
     * dialog is shown here.
     */
    private void onSubmit(boolean finished) {
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        long tagId = mNetdiscTagItem != null ? mNetdiscTagItem.getId() : 0;
        params.put("tagId", String.valueOf(tagId));
        if (!finished) {
            mImageLists.clear();
        }
        String content = StringUtils.getContentText(mBinding.viewScrollEdit);
        String title = StringUtils.getContentText(mBinding.viewUploadTitle);
        // Validation repeats onClick's checks because this path is also entered after an upload.
        // An early return must dismiss the dialog that compressionImages opened.
        if (TextUtils.isEmpty(title)) {
            Utils.showToast("请填写标题～");
            if (finished) dismissLoadingDialog(true);
            return;
        }
        // Empty text is allowed only when at least one image address exists.
        if (TextUtils.isEmpty(content)) {
            if (mImageLists == null || mImageLists.size() <= 0) {
                Utils.showToast("请上传点内容吧~");
                if (finished) dismissLoadingDialog(true);
                return;
            }
        }

        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (mImageLists != null && mImageLists.size() > 0) {
            // Only the non-empty results of Utils.getParameter over the address list are sent as
            // imgs.
            String imgs = Utils.getParameter(mImageLists);
            if (!TextUtils.isEmpty(imgs)) {
                params.put("imgs", imgs);
            }
        }

        if (!finished) {
            showLoadingDialog("");
        }
        CommApiWrapper.getInstance().addMaterial(params).compose(RxAdapter.schedulersTransformer())
                .subscribe(new io.reactivex.Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        // On success, listeners on RxBus are told a new item exists, and then the
                        // screen closes. On error the dialog is only dismissed and the form stays
                        // as it was.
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
        // The keyboard is hidden for both inputs before handling either button.
        BottomSheetBar.closeKeyboard(mBinding.viewScrollEdit);
        BottomSheetBar.closeKeyboard(mBinding.viewUploadTitle);
        int id = v.getId();
        if (id == R.id.view_card_upload_select) {
            // The picker is built lazily on first use and then reused. It stays null while no tag
            // list has arrived.
            if (mPvOptions == null) {
                showPickerView();
            }
            if (mPvOptions != null) {
                mPvOptions.show();
            }
        } else if (id == R.id.view_upload_submit) {
            String content = StringUtils.getContentText(mBinding.viewScrollEdit);
            String title = StringUtils.getContentText(mBinding.viewUploadTitle);
            // Checks title and content before any image work, so nothing is compressed for a form
            // that would be rejected.
            if (TextUtils.isEmpty(title)) {
                Utils.showToast("请填写标题～");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                if (mImages == null || mImages.size() <= 0) {
                    Utils.showToast("请上传点内容吧~");
                    return;
                }
            }

            if (mImages != null && mImages.size() > 0) {
                if (mImageAdapter != null) {
                    // Reads the pairs from the adapter's item list, which drags reorder, rather
                    // than from mImages. The add tile is dropped because it is not a Pair.
                    List<Object> datas = mImageAdapter.getItems();
                    if (datas != null && !datas.isEmpty()) {
                        List<Pair<String, String>> result = new ArrayList<>();
                        for (Object object : datas) {
                            if (object instanceof Pair) {
                                result.add((Pair<String, String>) object);
                            }
                        }

                        if (result.isEmpty()) {
                            onSubmit(false);
                            return;
                        }

                        // Images are present, so the post is sent only after compression and
                        // upload succeed through compressionImages.
                        compressionImages(result);
                    } else {
                        onSubmit(false);
                    }

                } else {
                    onSubmit(false);
                }
            } else {
                onSubmit(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_netdisc;
    }
}
