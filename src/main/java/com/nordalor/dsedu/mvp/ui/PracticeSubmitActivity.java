/*
 * Lets the user write or edit a practice entry tied to one course chapter, with body text, an
 * optional confused note, a weather label and up to nine images, then sends it to the server.
 * initData picks the mode: a passed AudioItem starts a new entry, a passed PracticeCommentItem
 * edits an existing one, and with neither the chapter last submitted is restored from preferences.
 * Images live in mImages as (kind, value) pairs that the grid adapter shares and reorders. On
 * submit, local pictures are compressed and uploaded first, then onSubmit posts the form. Typed
 * text is saved as a draft through a delayed handler message and cleared after a successful
 * submit.
 */
package com.nordalor.dsedu.mvp.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.PracticePointsItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.event.PracticeSuccessfullyEvent;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.module.practice.CourseChapterActivity;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.widget.ItemDragHelperCallback;
import com.ruffian.library.widget.RTextView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every RxJava subscription made here is added to mCompositeDisposable in its onSubscribe. Storage
 * permission results are routed through EasyPermissions.
 */
public class PracticeSubmitActivity extends SubjectActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView mViewSubmit;
    private EditText mViewScrollEdit;
    private EditText view_confused_Edit;
    private TextView mViewSummary;
    private AudioItem mAudioItem;
    private ActionBarView mActionBarView;
    private DraftHandle mDraftHandle;
    /**
     * Trimmed body text as last passed to onSearchAction. Submit validation and the content
     * parameter read this field, not the EditText.
     */
    private String mSuggest;
    /**
     * Starts as the clear-weather string set in initView. It may be replaced by the edited entry's
     * weather or by the weather dialog, and onSubmit falls back to the clear string if it is
     * empty.
     */
    private String mWeather;
    private ShareDiarySheetBar mDiarySheetBar;
    /**
     * True only when initData received a PracticeCommentItem. It selects updateUserPractice over
     * addUserPractice, adds the id and empty confused parameters, locks chapter selection and
     * changes the success text.
     */
    private boolean mIsEdit;
    private PracticeCommentItem mPracticeCommentItem;
    private RecyclerView mView_rl_submit_image;
    private ImageAdapter mImageAdapter;
    /**
     * Kept as a field so both buttons inside the prompt dialog can dismiss it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views and into
        // mImageAdapter that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_submit);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.practice_submit_title),
                R.color.navigate_tabitem_text,
                getString(R.string.common_submit_message));
        initView();
        initData();
    }


    /**
     * Starts the screen with no extras, so initData restores the last submitted chapter from
     * preferences.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PracticeSubmitActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts a new entry for the given chapter. FLAG_ACTIVITY_NEW_TASK lets the start work from a
     * non-Activity context as well.
     */
    public static void show(Context context, AudioItem audioItem) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PracticeSubmitActivity.class);
        intent.putExtra("AudioItem", audioItem);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Starts edit mode: initData rebuilds the AudioItem from the item's cid and bid and preloads
     * its text, confused note, weather and image URLs.
     */
    public static void show(Context context, PracticeCommentItem practiceCommentItem) {
        Intent intent = new Intent(context, PracticeSubmitActivity.class);
        intent.putExtra("PracticeCommentItem", practiceCommentItem);
        context.startActivity(intent);
    }


    @Override
    protected void onActionBarClicked(int identify, int valid, Bundle data) {
        // Identify 1020 goes back; identify 1019 validates the form and then submits, with or
        // without an image upload step.
        switch (identify) {
            case 1020: {
                onBackPressed();
                break;
            }
            case 1019: {
                // A chapter with a positive id is required, because onSubmit sends it as cid.
                if (mAudioItem == null || mAudioItem.id <= 0) {
                    Utils.showToast("请选择课程章节");
                    return;
                }
                // The trimmed body must have at least 10 characters; for example "good day" has 8
                // and is rejected with a prompt toast.
                if (TextUtils.isEmpty(mSuggest) || mSuggest.length() < 10) {
                    Utils.showToast(R.string.practice_submit_prompt_message);
                    return;
                }
                // With no images the form is sent directly, and onSubmit(false) shows its own
                // loading dialog.
                if (mImages == null || mImages.size() <= 0 || mImageAdapter == null) {
                    onSubmit(false);
                    return;
                }
                // Adapter items also contain the add tile (a TitleItem), so only the Pair entries
                // are kept, in their current grid order after any dragging.
                List<Object> gatherChannelItems = mImageAdapter.getItems();
                if (gatherChannelItems == null || gatherChannelItems.isEmpty()) {
                    onSubmit(false);
                    return;
                }
                List<Pair<String, String>> mImages1 = new ArrayList<>();
                for (Object object : gatherChannelItems) {
                    if (object instanceof Pair) {
                        mImages1.add((Pair<String, String>) object);
                    }
                }
                if (mImages1.isEmpty()) {
                    onSubmit(false);
                    return;
                }

                // compressionImages shows the loading dialog and ends in onSubmit(true), so the
                // dialog is not shown twice.
                compressionImages(mImages1);
                break;
            }
        }
    }

    /**
     * Holder for the trailing add tile; view type ADD_IMAGE.
     */
    private static class AddViewHolder extends BaseRecyclerViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for server images, whose pair kind is not "uri"; view type NEITHER_URL.
     */
    private static class ImageViewHolder2 extends BaseRecyclerViewHolder {
        public ImageViewHolder2(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for locally picked images with pair kind "uri"; view type NEITHER_IMAGE.
     */
    private static class ImageViewHolder extends BaseRecyclerViewHolder {
        public ImageViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Grid adapter whose items are image Pairs followed by at most one TitleItem add tile. As the
     * drag listener it reorders only local images and writes the new order back into the
     * activity's list.
     */
    private static class ImageAdapter extends BaseRecyclerAdapter<Object>
            implements ItemDragHelperCallback.OnItemMoveListener {

        /**
         * View types: ADD_IMAGE for the TitleItem, NEITHER_IMAGE for "uri" pairs, NEITHER_URL for
         * any other pair.
         */
        private static final int ADD_IMAGE = 1;
        private static final int NEITHER_IMAGE = 2;
        private static final int NEITHER_URL = 3;
        private ItemDragHelperCallback mItemDragHelperCallback;
        /**
         * Set to the very list object held in the activity's mImages, so syncImagePaths rewrites
         * the activity's list in place.
         */
        private List<Pair<String, String>> mImagePaths;

        public ImageAdapter(Context context) {
            super(context, 0);
        }

        public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
            this.mItemDragHelperCallback = itemDragHelperCallback;
        }

        /**
         * Must be called before any drag, otherwise syncImagePaths returns early and the
         * activity's order is left unchanged.
         */
        private void setImagePaths(List<Pair<String, String>> imagePaths) {
            mImagePaths = imagePaths;
        }

        @SuppressWarnings("unchecked")
        private void syncImagePaths() {
            if (mImagePaths == null) {
                return;
            }
            mImagePaths.clear();
            for (int i = 0; i < getItemCount(); i++) {
                Object item = getItem(i);
                if (item instanceof Pair) {
                    mImagePaths.add((Pair<String, String>) item);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object object = getItem(position);
            if (object instanceof com.nordalor.dsedu.data.TitleItem) {
                return ADD_IMAGE;
            }
            if (object instanceof Pair) {
                Pair<String, String> pair = (Pair<String, String>) object;
                if (TextUtils.equals(pair.first, "uri")) {
                    return NEITHER_IMAGE;
                }
                return NEITHER_URL;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_comment_add_image_item, parent, false);
            if (viewType == ADD_IMAGE) {
                AddViewHolder addViewHolder = new AddViewHolder(view);
                handleLongPress(addViewHolder);
                return addViewHolder;
            } else if (viewType == NEITHER_URL) {
                ImageViewHolder2 imageViewHolder2 = new ImageViewHolder2(view);
                handleLongPress(imageViewHolder2);
                return imageViewHolder2;
            } else {
                ImageViewHolder imageViewHolder = new ImageViewHolder(view);
                handleLongPress(imageViewHolder);
                return imageViewHolder;
            }
        }

        // Only locally picked images may be dragged; server images and the add tile stay fixed
        private void handleLongPress(BaseRecyclerViewHolder newsChannelViewHolder) {
            if (mItemDragHelperCallback != null) {
                // The touch listener runs before the drag helper sees the long press, and it
                // returns false so clicks still reach the item. It turns long-press drag on or off
                // for the touched item.
                newsChannelViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        Object item = getItem(newsChannelViewHolder.getLayoutPosition());
                        if (item instanceof Pair) {
                            Pair<String, String> pair = (Pair<String, String>) item;
                            if (TextUtils.equals(pair.first, "url")) {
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
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (holder instanceof AddViewHolder) {
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                addViewHolder.setBackgroundRes(R.id.view_iv_submit_image, R.drawable.ic_practice_add);
                addViewHolder.setGone(R.id.view_iv_submit_delete, false);
            } else if (holder instanceof ImageViewHolder) {
                if (item instanceof Pair) {
                    Pair<String, String> pair = (Pair<String, String>) item;
                    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    imageViewHolder.setGone(R.id.view_iv_submit_delete, true);
                    imageViewHolder.addOnClickListener(R.id.view_iv_submit_delete);
                    ImageView imageView = (ImageView) imageViewHolder.getView(R.id.view_iv_submit_image);
                    ImageLoaderUtil.loadImage(Glide.with(mContext), imageView, pair.second,
                            R.drawable.ic_placeholder, true);
                }
            } else if (holder instanceof ImageViewHolder2) {
                if (item instanceof Pair) {
                    Pair<String, String> pair = (Pair<String, String>) item;
                    ImageViewHolder2 imageViewHolder = (ImageViewHolder2) holder;
                    imageViewHolder.setGone(R.id.view_iv_submit_delete, true);
                    imageViewHolder.addOnClickListener(R.id.view_iv_submit_delete);
                    ImageView imageView = (ImageView) imageViewHolder.getView(R.id.view_iv_submit_image);
                    ImageLoaderUtil.loadImage(Glide.with(mContext), imageView, pair.second,
                            R.drawable.ic_placeholder, true);
                }
            }
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            if (isChannelFixed(fromPosition, toPosition)) {
                return false;
            }
            Logger.d("fromPosition:" + fromPosition + ",toPosition:" + toPosition);
            moveItem(fromPosition, toPosition);
            syncImagePaths();
            return true;
        }

        /**
         * Returns true unless both items are Pairs and neither is a server "url" image. Dragging a
         * local picture onto a server image or onto the add tile is therefore refused.
         */
        private boolean isChannelFixed(int fromPosition, int toPosition) {
            Object fromItem = getItem(fromPosition);
            Object toItem = getItem(toPosition);
            if (fromItem instanceof Pair && toItem instanceof Pair) {
                Pair<String, String> formPair = (Pair<String, String>) fromItem;
                Pair<String, String> toSPair = (Pair<String, String>) toItem;
                if (TextUtils.equals(formPair.first, "url") || TextUtils.equals(toSPair.first, "url")) {
                    return true;
                }
                return false;
            }
            return true;
        }

    }

    private void initItemDragHelper() {
        // The callback is handed to the adapter, which needs it when holders are created to
        // install the touch listener. The callback must be set before the first layout, and
        // initView does that before any data is set.
        ItemDragHelperCallback itemDragHelperCallback = new ItemDragHelperCallback(mImageAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragHelperCallback);
        itemTouchHelper.attachToRecyclerView(mView_rl_submit_image);
        mImageAdapter.setItemDragHelperCallback(itemDragHelperCallback);
    }

    @Override
    public void initView() {
        super.initView();
        // Created before the text watcher is attached, since the watcher posts draft messages to
        // it.
        mDraftHandle = new DraftHandle(this);
        mWeather = getString(R.string.common_weather_clear);
        mViewScrollEdit = findViewById(R.id.viewScrollEdit);
        view_confused_Edit = findViewById(R.id.view_confused_Edit);
        rtvVisible = findViewById(R.id.rtv_visible);
        mViewSummary = findViewById(R.id.view_tv_summary);
        mViewSubmit = findViewById(R.id.viewSubmit);
        view_tv_audio_title = findViewById(R.id.view_tv_audio_title);
        view_tv_audio_subtitle = findViewById(R.id.view_tv_audio_subtitle);
        view_tv_essential = findViewById(R.id.view_tv_essential);
        view_tv_submit_time = findViewById(R.id.view_tv_submit_time);
        view_tv_submit_weather = findViewById(R.id.view_tv_submit_weather);
        view_ll_submit_essential = findViewById(R.id.view_ll_submit_essential);
        findViewById(R.id.view_ll_submit_select).setOnClickListener(this);
        view_tv_submit_weather.setOnClickListener(this);
        // The watcher is attached before initData calls setText, so restoring text also updates
        // the counter and mSuggest.
        mViewScrollEdit.addTextChangedListener(mTextWatcher);
        mViewSubmit.setOnClickListener(this);
        mView_rl_submit_image = findViewById(R.id.view_rl_submit_image);
        // Three image tiles per row; at most nine images plus the add tile.
        mView_rl_submit_image.setLayoutManager(new GridLayoutManager(this, 3));
        mView_rl_submit_image.addItemDecoration(new SpaceGridItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        mImageAdapter = new ImageAdapter(this);
        // Gives the adapter the same list object as mImages, so drag reorders are visible to
        // submission code.
        mImageAdapter.setImagePaths(mImages);
        mView_rl_submit_image.setAdapter(mImageAdapter);

        initItemDragHelper();

        mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                if (mImageAdapter == null || v == null) {
                    return;
                }
                Object object = mImageAdapter.getItem(position);
                switch (v.getId()) {
                    // Deleting removes the pair from mImages and rebuilds the grid. The add tile
                    // comes back once the count drops below nine.
                    case R.id.view_iv_submit_delete: {
                        if (object instanceof Pair) {
                            if (mImages.contains(object)) {
                                mImages.remove(object);
                            }
                            setImageDatas();
                        }
                        break;
                    }
                    default: {
                        // Tapping the add tile goes through the storage permission flow and then
                        // opens the picture picker.
                        if (object instanceof TitleItem) {
                            requestExternalStorage();
                        }
                        break;
                    }
                }
            }
        });

    }

    /**
     * The weak reference lets a pending delayed message be handled without keeping a closed
     * activity alive. Messages that arrive after destroy or finish are ignored. Message what 1
     * carries the draft text to save.
     */
    private static class DraftHandle extends Handler {

        private WeakReference<PracticeSubmitActivity> mWeakReference;

        public DraftHandle(PracticeSubmitActivity practiceSubmitActivity) {
            mWeakReference = new WeakReference<>(practiceSubmitActivity);
        }

        @Override
        public void handleMessage(final Message msg) {
            PracticeSubmitActivity practiceSubmitActivity = mWeakReference.get();
            if (practiceSubmitActivity == null || practiceSubmitActivity.isDestroyed()
                    || practiceSubmitActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    Object object = msg.obj;
                    if (object instanceof String) {
                        Logger.d("suggest:" + object);
                        PreferencesUtils.saveDraftContent((String) object);
                    }
                    break;
                }
            }
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mViewScrollEdit != null) {
                // Trimmed text is compared and stored, so leading and trailing spaces alone never
                // trigger a draft save.
                String suggest = mViewScrollEdit.getText().toString().trim();
                // Debounce saving the draft while the user is typing
                if (!TextUtils.equals(suggest, mSuggest) && mDraftHandle != null) {
                    // Any pending save is dropped, so only the last text within 500 ms is written.
                    // Typing a, b, c 100 ms apart saves only "abc", 500 ms after the last key. The
                    // comparison runs before onSearchAction updates mSuggest.
                    if (PracticeSubmitActivity.this.mDraftHandle.hasMessages(1)) {
                        PracticeSubmitActivity.this.mDraftHandle.removeMessages(1);
                    }
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = suggest;
                    PracticeSubmitActivity.this.mDraftHandle.sendMessageDelayed(message, 500);
                }
                // Updates mSuggest and the character counter on every change, even when the draft
                // save is skipped.
                onSearchAction(suggest);
            }
        }
    };

    private TextView view_tv_audio_title;
    private TextView view_tv_audio_subtitle;
    private TextView view_tv_essential;
    private View view_ll_submit_essential;
    private TextView view_tv_submit_time;
    private TextView view_tv_submit_weather;
    /**
     * Selected state shows the hidden label and corresponds to state 1 on the server; unselected
     * corresponds to state 0.
     */
    private RTextView rtvVisible;

    /**
     * Removes only locally picked "uri" pairs and keeps server images. It walks backwards so
     * removals do not shift indices still to be visited; for example [url1, uri1, uri2] becomes
     * [url1].
     */
    private void clearImgs() {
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
     * Copies mImages and appends the add tile only while there are fewer than nine images. Eight
     * images give nine items, and nine images give nine items with no add tile.
     */
    private void setImageDatas() {
        List<Object> datas = new ArrayList<>();
        List<Pair<String, String>> mImages1 = mImages;
        datas.addAll(mImages1);
        if (datas.size() < 9) {
            TitleItem titleItem = new TitleItem("");
            datas.add(titleItem);
        }
        mImageAdapter.setDatas(datas);
    }


    /**
     * Local paths in order, passed to the picker as its current selection; pairs with an empty
     * path are skipped.
     */
    private List<String> getImgs() {
        if (mImages == null) {
            return null;
        }
        List<String> lists = new ArrayList<>();
        for (Pair<String, String> pair : mImages) {
            if (pair != null && TextUtils.equals(PAIR_URI, pair.first)) {
                if (!TextUtils.isEmpty(pair.second)) {
                    lists.add(pair.second);
                }
            }
        }
        return lists;
    }

    /**
     * Server image URLs; their count is subtracted from nine to get the picker's limit.
     */
    private List<String> getUrls() {
        if (mImages == null) {
            return null;
        }
        List<String> lists = new ArrayList<>();
        for (Pair<String, String> pair : mImages) {
            if (pair != null && TextUtils.equals(PAIR_URL, pair.first)) {
                if (!TextUtils.isEmpty(pair.second)) {
                    lists.add(pair.second);
                }
            }
        }
        return lists;
    }

    /**
     * Final list of image URLs sent as imgs. It is cleared and refilled on each submit: kept
     * server URLs come first, then the URLs returned by the upload.
     */
    private List<String> mImageLists = new ArrayList<>();

    /**
     * Splits the pairs into local paths to compress and upload, and server URLs kept as they are.
     * Compression and upload run off the main thread, and the result goes to onSubmit(true).
     */
    private void compressionImages(final List<Pair<String, String>> mImages1) {
        showLoadingDialog("");
        final List<String> compressionImages = new ArrayList<>();
        mImageLists.clear();
        if (mImages1 != null) {
            for (Pair<String, String> pair : mImages1) {
                if (pair == null) {
                    continue;
                }
                if (TextUtils.equals(pair.first, PAIR_URI)) {
                    if (!TextUtils.isEmpty(pair.second)) {
                        compressionImages.add(pair.second);
                    }
                } else if (TextUtils.equals(pair.first, PAIR_URL)) {
                    if (!TextUtils.isEmpty(pair.second)) {
                        mImageLists.add(pair.second);
                    }
                }
            }
        }
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                // Compression runs on the io scheduler. The result is also kept in mCacheFiles so
                // onDestroy can delete the files; a null result is emitted as an error.
                List<File> file = BitmapUtil.compressImages(compressionImages, "IMG_");
                mCacheFiles = file;
                if (file == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("file not found"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(file);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<File>, ObservableSource<Optional2<List<String>>>>() {
                    @Override
                    public ObservableSource<Optional2<List<String>>> apply(List<File> file) throws Exception {
                        // LinkedHashMap keeps the files in compression order. For a file IMG_1.jpg
                        // the key becomes files"; filename="IMG_1.jpg.
                        LinkedHashMap<String, RequestBody> arrayMap = new LinkedHashMap<>();
                        if (file != null) {
                            for (File cacheFile : file) {
                                if (cacheFile == null) {
                                    continue;
                                }
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), cacheFile);
                                // The part name carries the file name into the multipart header
                                arrayMap.put("files\"; filename=\"" + cacheFile.getName(), requestBody);
                            }
                        }
                        // The upload call's result carries the server URLs of the uploaded files.
                        return CommApiWrapper.getInstance().pictures(arrayMap);
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<String>> listOptional2) {
                        // Uploaded URLs are appended after the server URLs already kept in
                        // mImageLists.
                        if (listOptional2.getIncludeNull() != null) {
                            mImageLists.addAll(listOptional2.getIncludeNull());
                        }
                        // true because the loading dialog from compressionImages is still showing.
                        onSubmit(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression or upload still submits the entry, with only the
                        // server URLs already in mImageLists.
                        onSubmit(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onSubmit(boolean isShowDialog) {
        // Without a chapter nothing is sent; the loading dialog is dismissed and the form stays
        // open.
        if (mAudioItem == null) {
            dismissLoadingDialog(true);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(mAudioItem.id));
        // Audio type 3 sends the camp id as bid, the period id and practiceType 2; any other type
        // sends the book id and practiceType 1. initData maps practiceType back the same way when
        // editing.
        if (mAudioItem.mAudioType == 3) {
            params.put("bid", String.valueOf(mAudioItem.mCampId));
            params.put("periodsId", String.valueOf(mAudioItem.mPid));
            params.put("practiceType", String.valueOf(2));
        } else {
            params.put("bid", String.valueOf(mAudioItem.bookId));
            params.put("practiceType", String.valueOf(1));
        }
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("content", TextUtils.isEmpty(mSuggest) ? "" : mSuggest);
        if (mImageLists != null && mImageLists.size() > 0) {
            // Utils.getParameter turns mImageLists into the imgs value; nothing is sent when the
            // result is empty.
            String value = Utils.getParameter(mImageLists);
            if (!TextUtils.isEmpty(value)) {
                params.put("imgs", value);
            }
        }

        if (!TextUtils.isEmpty(mWeather)) {
            params.put("weather", mWeather);
        } else {
            params.put("weather", getString(R.string.common_weather_clear));
        }
        // The entry id is sent only in edit mode, together with the update endpoint chosen below.
        if (mIsEdit && mPracticeCommentItem != null) {
            params.put("id", String.valueOf(mPracticeCommentItem.getId()));
        }
        String confuse = StringUtils.getContentText(view_confused_Edit);
        // A blank confused note is sent as "" when editing and left out for a new entry.
        if (!TextUtils.isEmpty(confuse)) {
            params.put("confused", confuse);
        } else if (mIsEdit) {
            params.put("confused", "");
        }
        // onSubmit(true) means compressionImages already showed the loading dialog.
        if (!isShowDialog) {
            showLoadingDialog("");
        }
        Observable<Optional2<PracticeCommentItem>> observable;
        if (mIsEdit) {
            observable = CommApiWrapper.getInstance().updateUserPractice(params);
        } else {
            observable = CommApiWrapper.getInstance().addUserPractice(params);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<PracticeCommentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<PracticeCommentItem> practiceCommentItemOptional2) {
                        dismissLoadingDialog(true);
                        PracticeCommentItem commentItem = practiceCommentItemOptional2.getIncludeNull();
                        // In edit mode the passed-in item is updated in place with the server's
                        // image list and the local text, weather and confused note, then posted so
                        // other screens can refresh. Nothing is posted if the server returned no
                        // item.
                        if (mIsEdit) {
                            if (commentItem != null) {
                                mPracticeCommentItem.setImgList(commentItem.getImgList());
                                mPracticeCommentItem.setWeather(mWeather);
                                mPracticeCommentItem.setContent(mSuggest);
                                mPracticeCommentItem.setConfused(TextUtils.isEmpty(confuse) ? "" : confuse);
                                RxBus.getInstance().post(new PracticeEditSuccessfullyEvent(mPracticeCommentItem));
                            }
                        } else {
                            RxBus.getInstance().post(new PracticeSuccessfullyEvent());
                        }
                        // The success dialog finishes the activity when it is dismissed, or at
                        // once when commentItem is null.
                        showSubmitSuccessDialogs(commentItem);
                        if (mAudioItem != null) {
                            // Clear the saved draft after a successful submit
                            if (mDraftHandle != null) {
                                // Dropping a pending save stops a delayed message from writing the
                                // old text back after the draft is cleared.
                                if (mDraftHandle.hasMessages(1)) {
                                    mDraftHandle.removeMessages(1);
                                }
                            }
                            PreferencesUtils.saveDraftContent("");
                            // Remembers the chapter so the next plain show(Context) restores it in
                            // initData; camp entries also store the period id.
                            if (mAudioItem.mAudioType == 3) {
                                PreferencesUtils.saveSubmitIds(mAudioItem.mAudioType, mAudioItem.mCampId, mAudioItem.id, mAudioItem.mPid);
                            } else {
                                PreferencesUtils.saveSubmitIds(mAudioItem.mAudioType, mAudioItem.bookId, mAudioItem.id);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is dismissed; the form and the draft stay, so
                        // the user can retry.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without an intent there is no mode to pick, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }
        // Both extras are read, and a passed AudioItem takes priority over a PracticeCommentItem.
        mAudioItem = (AudioItem) intent.getSerializableExtra("AudioItem");
        Serializable serializable = intent.getSerializableExtra("PracticeCommentItem");
        if (mAudioItem != null) {
            mIsEdit = false;
        } else if (serializable instanceof PracticeCommentItem) {
            mPracticeCommentItem = (PracticeCommentItem) serializable;
            mIsEdit = true;
            mAudioItem = new AudioItem(mPracticeCommentItem.getCid());
            // Practice types 2 and 3 map back to audio type 3 with camp and period ids; any other
            // type is treated as a book chapter.
            if (mPracticeCommentItem.getPracticeType() == 2 || mPracticeCommentItem.getPracticeType() == 3) {
                mAudioItem.mAudioType = 3;
                mAudioItem.mCampId = mPracticeCommentItem.getBid();
                mAudioItem.mPid = mPracticeCommentItem.getPeriodsId();
            } else {
                mAudioItem.bookId = mPracticeCommentItem.getBid();
            }
        } else {
            mIsEdit = false;
            // The stored type is the audio type saved by saveSubmitIds, not the practiceType. For
            // example type 3, cid 12, bid 4 restores a camp chapter 12 in camp 4 with the saved
            // period id.
            int type = PreferencesUtils.getSubmitPracticeType();
            int cId = PreferencesUtils.getSubmitCid();
            int bId = PreferencesUtils.getSubmitBid();
            // With no saved chapter, the points section and subtitle are hidden and the title asks
            // the user to pick one.
            if (bId <= 0 || cId <= 0) {
                view_ll_submit_essential.setVisibility(View.GONE);
                view_tv_audio_subtitle.setVisibility(View.GONE);
                view_tv_audio_title.setText("请选择您要践行的课程章节");
            } else {
                mAudioItem = new AudioItem(cId);
                if (type != 3) {
                    mAudioItem.bookId = bId;
                } else {
                    mAudioItem.mCampId = bId;
                    mAudioItem.mAudioType = 3;
                    mAudioItem.mPid = PreferencesUtils.getSubmitPid();
                }
            }
        }
        // Loads the chapter's practice points; this returns early when no chapter is set.
        getPracticePoints();
        // Sets mSuggest to "" and the counter to zero before any text is restored.
        onSearchAction("");
        if (!mIsEdit) {
            // A new entry restores the saved draft. Since mSuggest is "" here, the watcher
            // schedules the same text to be saved again.
            String suggest = PreferencesUtils.getDraftContent();
            mViewScrollEdit.setText(suggest != null ? suggest : "");
            mViewScrollEdit.setSelection(mViewScrollEdit.length());
        } else if (mPracticeCommentItem != null) {
            // mSuggest is set before setText, so the watcher sees no change and the edited content
            // is never written over the draft.
            mSuggest = mPracticeCommentItem.getContent();
            if (!TextUtils.isEmpty(mPracticeCommentItem.getWeather())) {
                mWeather = mPracticeCommentItem.getWeather();
            }
            mViewScrollEdit.setText(mSuggest != null ? mSuggest : "");
            mViewScrollEdit.setSelection(mViewScrollEdit.length());
            String confused = mPracticeCommentItem.getConfused();
            if (!TextUtils.isEmpty(confused)) {
                view_confused_Edit.setText(confused);
                view_confused_Edit.setSelection(view_confused_Edit.length());
            }

            List<String> stringPair = mPracticeCommentItem.getImgList();
            if (stringPair != null && stringPair.size() > 0) {
                // Server images are added as "url" pairs, which the grid keeps fixed and which
                // always come before later local picks.
                for (String url : stringPair) {
                    mImages.add(new Pair<>(PAIR_URL, url));
                }
            }
        }
        Date date = new Date();
        // Shows today's date as the publication date; it is display only and not sent.
        view_tv_submit_time.setText(String.format(getString(R.string.common_date_of_publication), DateUtils.convert2String(date, "yyyy-MM-dd")));
        // Builds the grid only after mImages holds any server images.
        setImageDatas();
        mDiarySheetBar = ShareDiarySheetBar.delegation(this, 1);
        mDiarySheetBar.setUmShareListener(mUMShareListener);
        if (!TextUtils.isEmpty(mWeather)) {
            view_tv_submit_weather.setText(mWeather);
        }
        // Posted so the soft keyboard is requested after the EditText is laid out.
        mViewScrollEdit.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBar.showSoftKeyboard(mViewScrollEdit);
            }
        });

        rtvVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the label and sends the new visibility; selected means hidden and is
                // sent as state 1.
                rtvVisible.setSelected(!rtvVisible.isSelected());
                rtvVisible.setText(rtvVisible.isSelected() ? "不可见" : "可见");
                updateWatchConfused(!rtvVisible.isSelected());
            }
        });

        getWatchConfused();
    }

    /**
     * Reads the confused visibility setting; values above 0 show the hidden, selected state. A
     * null value or an error leaves the default label.
     */
    private void getWatchConfused() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getWatchConfused(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        Integer value = integerOptional2.getIncludeNull();
                        if (value == null) {
                            return;
                        }
                        rtvVisible.setText(value <= 0 ? "可见" : "不可见");
                        rtvVisible.setSelected(value > 0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateWatchConfused(boolean v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        // visible true is sent as state 0 and false as 1. Results and errors are ignored, so the
        // label stays toggled even if the call fails.
        params.put("state", String.valueOf(v ? 0 : 1));
        CommApiWrapper.getInstance().updateWatchConfused(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> integerOptional2) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private UMShareListener mUMShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a completed share is recorded; start, error and cancel do nothing.
            addPracticeShare();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compressed copies from the last upload are deleted on a background thread after the
        // activity is destroyed.
        if (mCacheFiles != null && mCacheFiles.size() > 0) {
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (mCacheFiles != null) {
                        for (File file : mCacheFiles) {
                            try {
                                if (file != null && file.exists()) {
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
        if (mDraftHandle != null) {
            // Drops any pending draft save so the handler posts no work after destroy.
            mDraftHandle.removeCallbacksAndMessages(null);
        }
    }

    private void getPracticePoints() {
        if (mAudioItem == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(mAudioItem.id));
        // Only the chapter id and practice type are needed to look up the points.
        if (mAudioItem.mAudioType == 3) {
            params.put("practiceType", String.valueOf(2));
        } else {
            params.put("practiceType", String.valueOf(1));
        }
        showLoadingDialog();
        CommApiWrapper.getInstance().getPracticePoints(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<PracticePointsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<PracticePointsItem> pointsItemOptional2) {
                        PracticePointsItem pointsItem = pointsItemOptional2.getIncludeNull();
                        if (pointsItem != null) {
                            view_ll_submit_essential.setVisibility(View.VISIBLE);
                            view_tv_audio_subtitle.setVisibility(View.VISIBLE);
                            view_tv_audio_title.setText(pointsItem.getBookTitle());
                            view_tv_audio_subtitle.setText(pointsItem.getCatalogTitle());
                            List<String> pointsContent = pointsItem.getPointsContent();
                            // Points are joined with no separator and empty entries skipped; ["A",
                            // "", "B"] shows "AB".
                            StringBuffer stringBuffer = new StringBuffer();
                            if (pointsContent != null && pointsContent.size() > 0) {
                                for (int i = 0; i < pointsContent.size(); i++) {
                                    String content = pointsContent.get(i);
                                    if (!TextUtils.isEmpty(content)) {
                                        stringBuffer.append(content);
                                    }
                                }
                            }
                            view_tv_essential.setText(stringBuffer.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on error and on completion, so it closes
                        // even when no points item arrives.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    private void onSearchAction(String suggest) {
        mSuggest = suggest;
        if (!TextUtils.isEmpty(suggest)) {
            // The counter shows the trimmed length; "hello " shows 5.
            suggest.length();
        }
        mViewSummary.setText(getString(R.string.practice_submit_edit_lenght_two, mSuggest != null ? mSuggest.length() : 0));
    }

    private void showPromptDialogs() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_practice_prompt, null, false);
        if (view != null) {
            TextView textView = view.findViewById(R.id.view_btn_know);
            CharSequence charSequence = textView.getText();
            if (!TextUtils.isEmpty(charSequence)) {
                SpannableString spannableString = new SpannableString(charSequence);
                // The whole button text is underlined.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
            View close = view.findViewById(R.id.view_iv_back);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            view.setBackgroundColor(0x00000000);
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(view);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            // The dialog is built but not shown once the activity is closing, which avoids showing
            // a window for a finished activity.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            mDialog.show();
        }
    }

    private void showSubmitSuccessDialogs(final PracticeCommentItem commentItem) {
        // A null server item skips the dialog and closes the screen at once.
        if (commentItem == null) {
            finish();
            return;
        }
        Dialog dialog = new Dialog(this, R.style.custom_dialog2);
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_practice_submit_success, null, false);
        if (view != null) {
            TextView textView = view.findViewById(R.id.view_tv_success_submit);
            if (mIsEdit) {
                textView.setText(getString(R.string.practice_edit_submit_success));
            } else {
                textView.setText(getString(R.string.practice_publish_submit_success));
            }
            View close = view.findViewById(R.id.view_iv_back);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.view_practice_share_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mDiarySheetBar != null) {
                        // The share sheet gets the item returned by the server.
                        mDiarySheetBar.setData(commentItem);
                        mDiarySheetBar.show(getString(R.string.web_share_title));
                    }
                }
            });
            view.setBackgroundColor(0x00000000);
            dialog.setCancelable(true);
            // Back still cancels the dialog, but outside touches do not. Any dismissal finishes
            // the activity through the listener below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            if (isDestroyed() || isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewSubmit: {
                showPromptDialogs();
                break;
            }
            case R.id.view_ll_submit_select: {
                // Changing the chapter is only allowed for new entries. Request code 200 is
                // matched in onActivityResult.
                if (!mIsEdit) {
                    Intent intent = new Intent(this, CourseChapterActivity.class);
                    startActivityForResult(intent, 200);
                }
                break;
            }
            case R.id.view_tv_submit_weather: {
                showEditDialogs();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                if (data == null) {
                    return;
                }
                // The picker returns the chapter under "audioItem", in lower case. The typed text
                // and images are kept, and only the points are reloaded.
                Object object = data.getSerializableExtra("audioItem");
                if (object instanceof AudioItem) {
                    mAudioItem = (AudioItem) object;
                    getPracticePoints();
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial shows the app's dialog about the missing storage permission.
        PermissionsUtils.showNotReadStorageDialog(this);
    }


    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Reports false for every permission.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result to the callbacks above and, on grant, to the
        // method annotated with request code 5.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        // Once both storage permissions are granted, this opens the picker.
        // @AfterPermissionGranted(5) calls it again after a grant, so the picker opens without
        // another tap.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<String> images = getUrls();
            // For example, 3 server images leave room for 6 local picks.
            int pictureCount = 9 - (images != null ? images.size() : 0);
            PictureSelectionActivity.show(this, new PictureOptions.Builder()
                    .setPictureCount(pictureCount)
                    .setSelectedImages(getImgs())
                    .setHasCamera(true)
                    .setCallback(new PictureOptions.Callback() {
                        @Override
                        public void ImageSelected(String[] imageUrls) {
                            // The picker's result replaces all earlier local picks, since it
                            // started with them preselected; server images stay.
                            clearImgs();
                            if (imageUrls != null) {
                                for (String imageUrl : imageUrls) {
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        Pair<String, String> pair = new Pair<>(PAIR_URI, imageUrl);
                                        // Pair equality compares both fields, so a path returned
                                        // twice is added only once.
                                        if (!mImages.contains(pair)) {
                                            mImages.add(pair);
                                        }
                                    }

                                }
                            }
                            setImageDatas();
                        }
                    })
                    .build());
        } else {
            // The flag is keyed by this class's simple name. Until the user agrees once, the app's
            // explanation dialog is shown first; after that the system request is made directly.
            if (!PreferencesUtils.getBoolean(getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        PreferencesUtils.saveBoolean(PracticeSubmitActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(PracticeSubmitActivity.this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        PreferencesUtils.saveBoolean(PracticeSubmitActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    private void showEditDialogs() {
        Dialog dialog = new Dialog(this, R.style.custom_dialog2);
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_practice_edit_weather, null, false);
        if (view != null) {
            view.findViewById(R.id.view_edit_weather_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
            view.findViewById(R.id.view_edit_weather_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            final EditText editText = view.findViewById(R.id.view_edit_weather_text);
            // Prefills the current weather with the cursor at the end.
            if (editText != null && !TextUtils.isEmpty(mWeather)) {
                editText.setText(mWeather);
                editText.setSelection(editText.length());
            }
            view.findViewById(R.id.view_edit_weather_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String weather = StringUtils.getContentText(editText);
                    // An empty entry is ignored and the dialog stays open.
                    if (TextUtils.isEmpty(weather)) {
                        return;
                    }
                    view_tv_submit_weather.setText(weather);
                    mWeather = weather;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            view.setBackgroundColor(0x00000000);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            if (isDestroyed() || isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    private void addPracticeShare() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        // Records a completed share for the user; on success an event is posted on RxFlowableBus,
        // and errors are ignored.
        CommApiWrapper.getInstance().addPracticeShare(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional2) {
                        RxFlowableBus.getInstance().post(new PracticeShareSuccessEvent());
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
     * Kind tag for a locally picked image path that must be compressed and uploaded.
     */
    private static final String PAIR_URI = "uri";
    /**
     * Kind tag for an image already on the server; its URL is sent as it is.
     */
    private static final String PAIR_URL = "url";
    /**
     * Pairs of (kind, path or URL) in display order, shared with the adapter. It is initialised
     * with the field so initView can pass it to the adapter.
     */
    private List<Pair<String, String>> mImages = new ArrayList<>();
    /**
     * Written on the io thread by compressionImages and read in onDestroy for cleanup.
     */
    private List<File> mCacheFiles;

}
