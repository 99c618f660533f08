/*
 * Collects a request to change the user's registered home region: the user picks a new province,
 * city and area, types a detailed address and a reason, and may attach up to nine images. Picked
 * image paths live in mImages, which the grid adapter shares by reference, so deleting, re-picking
 * or dragging images all rewrite that one list. On submit the images, if any, are compressed on an
 * IO thread and uploaded, and the returned URLs go into mImageLists. onSubmit then sends all
 * fields in one request and opens the state screen on success. Compressed files are remembered in
 * mCacheFiles and deleted off the main thread in onDestroy.
 */
package com.nordalor.dsedu.module.agent;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.nordalor.dsedu.data.ApplyStateItem;
import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.databinding.ActivityApplyChangeAttributionBinding;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.module.agent.viewmodel.ApplyChangeAttributionViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.BitmapUtil;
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
 * Screen that gathers and submits the region-change application, also acting as the permission
 * callback target and as the click listener for the address row, the address text and the submit
 * button.
 */
public class ApplyChangeAttributionActivity extends BaseMvvmActivity<ActivityApplyChangeAttributionBinding, ApplyChangeAttributionViewModel> implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    private ImageAdapter mImageAdapter;
    /**
     * Local paths of the picked images, in display order; the adapter holds this same list and
     * rewrites it after a drag.
     */
    private List<String> mImages = new ArrayList<>();
    /**
     * URLs returned by the image upload, cleared before each upload and sent as the "url"
     * parameter.
     */
    private List<String> mImageLists = new ArrayList<>();
    private Dialog mDialog;
    /**
     * Last picked indices for the three picker levels, fed back into setSelectOptions so the
     * picker reopens on the previous choice.
     */
    private int mOptions1;
    private int mOptions2;
    private int mOptions3;
    /**
     * Names taken from the picker; all three must be non-empty before submission is allowed.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    /**
     * Compressed copies made for upload, kept only so onDestroy can delete them.
     */
    private List<File> mCacheFiles;

    /**
     * A null context is ignored rather than failing on Intent creation.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ApplyChangeAttributionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initObservable() {
        // Shows the current region as province, city and area joined with no separator; a null
        // item leaves the text unchanged.
        mViewModel.getAddressItemMutableLiveData().observe(this, new Observer<MyAddressItem>() {
            @Override
            public void onChanged(MyAddressItem item) {
                if (item != null) {
                    mBinding.viewTvOldAddress.setText(item.getProvince() + item.getCity() + item.getArea());
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Sets a titled action bar with a back button.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                "填写申请信息", R.color.navigate_tabitem_text);
        // The address row and the address text both open the same picker, and the submit button
        // runs validation, all through onClick below.
        mBinding.viewLlSelectAddress.setOnClickListener(this);
        mBinding.viewTvAddress.setOnClickListener(this);
        mBinding.viewMbtSubmit.setOnClickListener(this);
        setLoadSir(mBinding.viewRootContent);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter receives mImages itself, not a copy, so syncImagePaths inside it can reorder
        // this activity's list after a drag.
        mImageAdapter = new ImageAdapter(this);
        mImageAdapter.setImagePaths(mImages);
        mBinding.viewRlListImage.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.viewRlListImage.addItemDecoration(new SpaceGridItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_2)));
        mBinding.viewRlListImage.setAdapter(mImageAdapter);
        // The drag helper is built after the adapter exists because its callback wraps the
        // adapter.
        initItemDragHelper();
        // Called once with no images so the grid starts with only the add tile.
        setImageDatas();
        mImageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // Clicks arrive with the tapped child view; the delete icon is registered per
                // image item in onBindDefaultViewHolder, so its id identifies a delete request.
                Object item = mImageAdapter.getItem(position);
                if (item != null && view != null) {
                    int id = view.getId();
                    // Deleting removes the path from mImages and rebuilds the grid, which brings
                    // the add tile back once fewer than nine images remain.
                    if (id == R.id.view_iv_submit_delete) {
                        if (item instanceof String) {
                            if (mImages.contains(item)) {
                                mImages.remove(item);
                            }
                            setImageDatas();
                        }
                    } else {
                        // Only the add tile opens the picker; tapping an image body matches
                        // neither branch and does nothing.
                        if (item instanceof TitleItem) {
                            requestExternalStorage();
                        }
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
        mViewModel.initData();
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<ApplyChangeAttributionViewModel> onBindViewModel() {
        return ApplyChangeAttributionViewModel.class;
    }

    /**
     * ItemTouchHelper drives the drag gestures; the adapter also keeps the callback so its touch
     * listener can switch long-press dragging on or off per item.
     */
    private void initItemDragHelper() {
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mImageAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mBinding.viewRlListImage);
        mImageAdapter.setItemDragHelperCallback(callback);
    }

    /**
     * Builds the grid items as the image paths plus a trailing add tile while there are fewer than
     * nine; for example 4 images give 5 items, 9 images give exactly 9 with no add tile.
     */
    private void setImageDatas() {
        List<Object> datas = new ArrayList<>();
        datas.addAll(mImages);
        if (datas.size() < 9) {
            datas.add(new TitleItem(""));
        }
        mImageAdapter.setDatas(datas);
    }

    /**
     * EasyPermissions calls this method again by itself once every permission asked for under
     * request code 5 is granted, which is why onPermissionsGranted is empty.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            int selectedCount = 0;
            if (mImages != null) {
                selectedCount = mImages.size();
            }
            // The picker may return at most the remaining slots; with 4 already chosen the count
            // is 9 - 4 = 5.
            int pictureCount = 9 - selectedCount;
            PictureSelectionActivity.show(this, new PictureOptions.Builder()
                    .setPictureCount(pictureCount)
                    .setSelectedImages(mImages)
                    .setHasCamera(true)
                    .setCallback(new PictureOptions.Callback() {
                        // The result replaces the whole list: mImages is cleared and refilled with
                        // the non-empty returned paths, then the grid is rebuilt.
                        @Override
                        public void ImageSelected(String[] images) {
                            mImages.clear();
                            if (images != null) {
                                for (String image : images) {
                                    if (!TextUtils.isEmpty(image)) {
                                        mImages.add(image);
                                    }
                                }
                            }
                            setImageDatas();
                        }
                    })
                    .build());
        } else {
            // A boolean stored under this class's simple name records whether the user accepted
            // the explanation step; until it is true, PermissionsUtils is shown first and the
            // system request runs only from onAgree.
            if (!PreferencesUtils.getBoolean(getClass().getSimpleName(), false)) {
                PermissionsUtils.hasPermissions(this, new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        // Saving true makes later attempts go straight to the system request in
                        // the else branch.
                        PreferencesUtils.saveBoolean(ApplyChangeAttributionActivity.this.getClass().getSimpleName(), true);
                        EasyPermissions.requestPermissions(ApplyChangeAttributionActivity.this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onDisagree() {
                        // Saving false keeps the explanation step in front of the next attempt.
                        PreferencesUtils.saveBoolean(ApplyChangeAttributionActivity.this.getClass().getSimpleName(), false);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions(this, "", 5, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_change_attribution;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionsUtils.showNotReadStorageDialog(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reports that no rationale is needed for any permission, whatever the system state.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }

    /**
     * Grid adapter over mixed items: String entries are image paths and a TitleItem is the add
     * tile; it also reacts to drags by reordering items and copying the new order back into the
     * shared path list.
     */
    private static class ImageAdapter extends BaseRecyclerAdapter<Object> implements ItemDragHelperCallback.OnItemMoveListener {
        private static final int ADD_IMAGE = 1;
        private static final int NEITHER_URL = 3;

        private ItemDragHelperCallback mItemDragHelperCallback;
        /**
         * Same list object as the activity's mImages, set through setImagePaths.
         */
        private List<String> mImagePaths;

        public ImageAdapter(Context context) {
            super(context, 0);
        }

        public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
            mItemDragHelperCallback = itemDragHelperCallback;
        }

        private void setImagePaths(List<String> imagePaths) {
            mImagePaths = imagePaths;
        }

        /**
         * Rebuilds the shared path list from the adapter's current items in order, skipping the
         * add tile, so after a drag the activity sees the new order; does nothing before
         * setImagePaths has been called.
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

        /**
         * Add tile maps to ADD_IMAGE and paths to NEITHER_URL; any other item type falls back to
         * the base class view type.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof TitleItem) {
                return ADD_IMAGE;
            } else if (item instanceof String) {
                return NEITHER_URL;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Both item kinds use the same layout; only the holder class differs, and that class
            // is what onBindDefaultViewHolder checks.
            View itemView = mInflater.inflate(R.layout.view_comment_add_image_item, parent, false);
            if (viewType == ADD_IMAGE) {
                AddViewHolder addViewHolder = new AddViewHolder(itemView);
                handleLongPress(addViewHolder);
                return addViewHolder;
            } else {
                ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
                handleLongPress(imageViewHolder);
                return imageViewHolder;
            }
        }

        /**
         * Long-press dragging is enabled on touch-down for image items and disabled for the add
         * tile, so the add tile can never start a drag; the listener returns false so the touch
         * still reaches the normal click and drag handling.
         */
        private void handleLongPress(BaseRecyclerViewHolder holder) {
            if (mItemDragHelperCallback != null) {
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // getLayoutPosition is read at touch time, so the check follows the item
                        // currently in that slot even after moves.
                        Object item = getItem(holder.getLayoutPosition());
                        if (item instanceof String) {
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
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            if (viewHolder instanceof AddViewHolder) {
                AddViewHolder addViewHolder = (AddViewHolder) viewHolder;
                // The add tile shows the add icon and hides the delete icon.
                addViewHolder.setBackgroundRes(R.id.view_iv_submit_image, R.drawable.ic_practice_add);
                addViewHolder.setGone(R.id.view_iv_submit_delete, false);
            } else if (viewHolder instanceof ImageViewHolder) {
                if (item instanceof String) {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                    // Image items show the delete icon and register it for clicks, which is how
                    // the activity's item click listener receives the delete view id.
                    imageViewHolder.setGone(R.id.view_iv_submit_delete, true);
                    imageViewHolder.addOnClickListener(R.id.view_iv_submit_delete);
                    ImageView imageView = imageViewHolder.getView(R.id.view_iv_submit_image);
                    ImageLoaderUtil.loadImage(Glide.with(mContext), imageView, (String) item, R.drawable.ic_placeholder, true);
                }
            }
        }

        /**
         * Refuses any move that starts or ends on a non-path item, which keeps the add tile fixed
         * at the end; accepted moves reorder the items and then sync the shared path list.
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
         * Returns true, meaning the move is blocked, when either end of the move is not an image
         * path.
         */
        private boolean isChannelFixed(int fromPosition, int toPosition) {
            Object fromItem = getItem(fromPosition);
            Object toItem = getItem(toPosition);
            return !(fromItem instanceof String) || !(toItem instanceof String);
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

    /**
     * Builds the help dialog from a fresh inflated layout on each call; mDialog always holds the
     * most recently built one, and that is what the button dismisses.
     */
    private void showPromptDialogs() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.view_give_prompt, null, false);
        if (rootView != null) {
            View viewBtnKnow = rootView.findViewById(R.id.view_btn_know);
            TextView tvMessage = rootView.findViewById(R.id.view_tv_message);
            TextView tvTitle = rootView.findViewById(R.id.view_tv_vip_maturity_title);
            tvTitle.setText(R.string.change_attribution_description);
            tvMessage.setText(getString(R.string.change_attribution_prompt));
            viewBtnKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button click can arrive while the activity is closing, so dismissal is
                    // skipped then.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            // Transparent root plus a dialog window stretched to full width with zero decor
            // padding leaves the layout's own background to shape the dialog.
            rootView.setBackgroundColor(Color.TRANSPARENT);
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(rootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(attributes);
            }
            // Showing a dialog on a destroyed or finishing activity fails, so the show is skipped
            // then.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            mDialog.show();
        }
    }

    private void showPickerView() {
        try {
            // getCurrentFocus returns null when nothing is focused, and the resulting exception is
            // swallowed so the picker still opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        //选项选择器
        AddressManager mAddressManager = AddressManager.getInstance();
        // The picker needs the address tables loaded; until then tapping does nothing.
        if (!mAddressManager.isInitialized()) {
            return;
        }
        List<ProvinceBean> options1Items = mAddressManager.getProvinceItems();
        ArrayList<ArrayList<String>> options2Items = mAddressManager.getOptions2Items();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = mAddressManager.getOptions3Items();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mOptions1 = options1;
                mOptions2 = options2;
                mOptions3 = options3;
                String province = "";
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                String city = "";
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                String area = "";
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3);
                }
                // An empty level leaves its field empty, which the submit checks in onClick and
                // onSubmit then reject.
                mProvince = province;
                mCity = city;
                mArea = area;
                //返回的分别是三个级别的选中位置
                mBinding.viewTvAddress.setText(String.format("%1$s%2$s%3$s", province, city, area));
            }
        }).setSubmitColor(0xFFFEB745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)
                .setDividerColor(0xFFE6E6E6)
                .setTextColorCenter(0xFF333333)
                .setContentTextSize(16)
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .setDecorView((ViewGroup) getWindow().getDecorView()
                        .findViewById(android.R.id.content))
                .build();
        // The three tables are nested by index: a province index selects a city list, and a
        // province plus city index selects an area list.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选中
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_ll_select_address) {
            showPickerView();
        } else if (id == R.id.view_tv_address) {
            showPickerView();
        } else if (id == R.id.view_mbt_submit) {
            // Validation order is region, detailed address, then reason; the first missing field
            // shows a toast and stops submission.
            if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mArea)) {
                Utils.showToast("请选择更换的归属地地区");
                return;
            }
            if (TextUtils.isEmpty(StringUtils.getContentText(mBinding.viewEditAddress))) {
                Utils.showToast("请输入详细地址");
                return;
            }
            if (TextUtils.isEmpty(StringUtils.getContentText(mBinding.viewEditMessage))) {
                Utils.showToast("请输入更换的原因");
                return;
            }
            // With images, compressionImages shows the loading dialog itself and later calls
            // onSubmit(false); without images onSubmit(true) shows it.
            if (mImages != null && mImages.size() > 0) {
                compressionImages();
            } else {
                onSubmit(true);
            }
        }
    }

    /**
     * Compresses every picked image on an IO thread, uploads the results as one multipart request,
     * then submits the form; the loading dialog shown here is dismissed by onSubmit's request
     * callbacks.
     */
    private void compressionImages() {
        showLoadingDialog("");
        mImageLists.clear();
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                // The compressed files are kept in mCacheFiles before the null check so onDestroy
                // can delete them later.
                List<File> files = BitmapUtil.compressImages(mImages, "IMG_");
                mCacheFiles = files;
                // A null result is sent as an error, which skips the upload and goes to onError
                // below.
                if (files == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("file not found"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(files);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<File>, ObservableSource<Optional2<List<String>>>>() {
                    @Override
                    public ObservableSource<Optional2<List<String>>> apply(List<File> files) throws Exception {
                        // LinkedHashMap keeps the parts in the order the files are returned; two
                        // files with the same name share one key, so the later one replaces the
                        // earlier.
                        LinkedHashMap<String, RequestBody> fileMap = new LinkedHashMap<>();
                        if (files != null) {
                            for (File file : files) {
                                if (file == null) {
                                    continue;
                                }
                                RequestBody body =
                                        RequestBody.create(MediaType.parse("image/*"), file);
                                // The key closes the part name after files and appends a filename
                                // attribute holding the file's name, so each part carries its own
                                // file name.
                                fileMap.put("files\"; filename=\"" + file.getName(), body);
                            }
                        }
                        return CommApiWrapper.getInstance().pictures(fileMap);
                    }
                }).observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Optional2<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so the upload chain can be disposed together with the
                        // screen's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<String>> optional) {
                        // Uploaded URLs are added only when the response holds a list; either way
                        // the form is then submitted.
                        if (optional.getIncludeNull() != null) {
                            mImageLists.addAll(optional.getIncludeNull());
                        }
                        onSubmit(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed compression or upload the form is still submitted, with
                        // mImageLists left empty so no "url" parameter is sent.
                        onSubmit(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * isShow tells whether this call must show the loading dialog; it is false when
     * compressionImages has already shown one.
     */
    private void onSubmit(boolean isShow) {
        // Region and address are checked again because this method is also reached from the upload
        // callbacks.
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mArea)) {
            Utils.showToast("请选择归属地地区");
            return;
        }
        String address = StringUtils.getContentText(mBinding.viewEditAddress);
        if (TextUtils.isEmpty(address)) {
            Utils.showToast("请输入详细地址");
            return;
        }
        String message = StringUtils.getContentText(mBinding.viewEditMessage);
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        // The remark is sent only when non-empty.
        if (!TextUtils.isEmpty(message)) {
            params.put("remark", String.valueOf(message));
        }
        // The "url" parameter is added only when uploaded URLs exist and Utils.getParameter turns
        // them into a non-empty string.
        if (mImageLists != null && mImageLists.size() > 0) {
            String parameter = Utils.getParameter(mImageLists);
            if (!TextUtils.isEmpty(parameter)) {
                params.put("url", parameter);
            }
        }
        params.put("province", String.valueOf(mProvince));
        params.put("city", String.valueOf(mCity));
        params.put("area", String.valueOf(mArea));
        params.put("address", String.valueOf(address));
        if (isShow) {
            showLoadingDialog("");
        }
        CommApiWrapper.getInstance().addAddressApply(params)
                .compose(RxAdapter.<Optional2<Object>>schedulersTransformer())
                .subscribe(new io.reactivex.Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        // On success the loading dialog is closed, the state screen opens with
                        // type 2 and state 1, and this screen finishes.
                        dismissLoadingDialog(true);
                        ApplyStateItem applyStateItem = new ApplyStateItem();
                        applyStateItem.setType(2);
                        applyStateItem.setState(1);
                        ChangeSeniorStateActivity.show(ApplyChangeAttributionActivity.this, applyStateItem);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading dialog is closed, so the user stays on the
                        // form with all input kept.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compressed upload copies are deleted on a background thread through AppOperator; files
        // that no longer exist are skipped, and errors are ignored for each file so the rest are
        // still tried.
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
}
