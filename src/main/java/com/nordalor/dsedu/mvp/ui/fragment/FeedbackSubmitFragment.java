/*
 * Collects a feedback text, one chosen category and up to three pictures, then submits them
 * through FeedbackPresenter. onCreateView runs initView to bind views, the category adapter and a
 * text watcher. onActivityCreated then runs initData, which wires click listeners, fills the
 * categories and creates the presenter, so that order must hold. Pictures come from the camera or
 * a one-picture picker and are passed to the presenter along with the tapped slot number kept in
 * mType. onGetImage takes a path and slot number back and fills that slot. On submit, uid,
 * category with text and the picture paths go into one map for addFeedback, and onFeedbackSuccess
 * asks a FeedBackActivity host to show its success screen.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.PictureSelectionActivity;
import com.nordalor.dsedu.image.Util;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.mvp.contract.FeedbackContact;
import com.nordalor.dsedu.mvp.presenter.FeedbackPresenter;
import com.nordalor.dsedu.mvp.ui.FeedBackActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * desc   :问题反馈
 */
public class FeedbackSubmitFragment extends BaseMvpFragment<FeedbackPresenter> implements FeedbackContact.View, EasyPermissions.PermissionCallbacks{

    /**
     * Submit button; onSearchAction enables it only while the trimmed text is non-empty.
     */
    private TextView mViewSubmit;
    /**
     * Shows the length of the trimmed text through the feedback_edit_lenght format string.
     */
    private TextView mViewSummary;
    private EditText mViewScrollEdit;

    private RecyclerView mRecyclerView;
    /**
     * Category list adapter; its selected item supplies the category prefix of the submitted
     * content.
     */
    private MyAdatpter mMyAdapter;

    private LinearLayout mLinearLayout;

    //第一张，第二张，第三章
    private String path1,path2,path3;

    /**
     * Slot number (1 to 3) of the last tapped picture, so a picture chosen afterwards is stored
     * back into that slot.
     */
    private int mType;
    //反馈内容
    private String mSuggest;

    /**
     * Picture slots 1 to 3 and their delete buttons; a delete button is made visible when its slot
     * is filled and hidden when the slot is emptied.
     */
    private ImageView view_feed_image_1,view_feed_image_2,
            view_feed_image_3,view_image_delete1,view_image_delete2,view_image_delete3;

    /**
     * Frames for slots 2 and 3 are shown once the slot before them is filled, and hidden again
     * when a deletion shifts pictures down past them.
     */
    private FrameLayout view_image_parant1,view_image_parant2,view_image_parant3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback_submit, null);
        // Views are bound here, before onActivityCreated, because initData uses them.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run after initView: it sets listeners on the bound views and fills the adapter
        // created there.
        initData();

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        mViewScrollEdit = (EditText) rootView.findViewById(R.id.viewScrollEdit);
        mViewSummary = (TextView) rootView.findViewById(R.id.viewSummary);
        mViewSubmit = (TextView) rootView.findViewById(R.id.viewSubmit);

        view_feed_image_1 = rootView.findViewById(R.id.view_feed_image_1);
        view_feed_image_2 = rootView.findViewById(R.id.view_feed_image_2);
        view_feed_image_3 = rootView.findViewById(R.id.view_feed_image_3);

        view_image_delete1 = rootView.findViewById(R.id.view_image_delete1);
        view_image_delete2 = rootView.findViewById(R.id.view_image_delete2);
        view_image_delete3 = rootView.findViewById(R.id.view_image_delete3);

        view_image_parant1 = rootView.findViewById(R.id.view_image_parant1);
        view_image_parant2 = rootView.findViewById(R.id.view_image_parant2);
        view_image_parant3 = rootView.findViewById(R.id.view_image_parant3);

        // The adapter exists only if this view really is a RecyclerView, while initData calls
        // mMyAdapter.addData without a check, so the layout must keep a RecyclerView here.
        View view = rootView.findViewById(R.id.recyclerView);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView = recyclerView;
            mMyAdapter = new MyAdatpter(getActivity());
            mRecyclerView.setAdapter(mMyAdapter);
        }

        mViewScrollEdit.addTextChangedListener(mTextWatcher);
    }

    /**
     * Recomputes the submit state and the counter after every edit; the other two callbacks are
     * left empty.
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
            if (mViewScrollEdit != null) {
                // Trimmed, so input made only of whitespace counts as empty.
                final String edit = mViewScrollEdit.getText().toString().trim();
                onSearchAction(edit);
            }
        }
    };

    /**
     * Example: typing "  hi " gives "hi", so submit is enabled and the summary is formatted with
     * 2; clearing the field disables submit and formats 0.
     */
    private void onSearchAction (String suggest) {
        mSuggest = suggest;
        boolean disable = TextUtils.isEmpty(mSuggest) ? true : false;
        mViewSubmit.setEnabled(!disable);
        mViewSummary.setText(getString(R.string.feedback_edit_lenght, mSuggest != null ? mSuggest.length() : 0));
    }

    @Override
    public void initData() {
        super.initData();

        // The fragment is the click listener for submit and all six picture views; onClick tells
        // them apart by view id.
        mViewSubmit.setOnClickListener(this);
        view_feed_image_1.setOnClickListener(this);
        view_feed_image_2.setOnClickListener(this);
        view_feed_image_3.setOnClickListener(this);

        view_image_delete1.setOnClickListener(this);
        view_image_delete2.setOnClickListener(this);
        view_image_delete3.setOnClickListener(this);

        // Each category's id is its index in feedback_selection, which the submit code relies on
        // to look the label up again.
        List<ExpertItem> mExpertItems = new ArrayList<>();
        String[] strings = getResources().getStringArray(R.array.feedback_selection);
        if (strings != null) {
            for (int i = 0; i < strings.length; i ++) {
                mExpertItems.add(new ExpertItem(i, strings[i]));
            }
            // Replaces the adapter's list; the adapter's default selection has id 0, so the first
            // category starts checked.
            mMyAdapter.addData(mExpertItems);
        }

        // The presenter exists only from here on; setIcon checks for null in case a picture
        // arrives earlier.
        mPresenter = new FeedbackPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean success) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFeedbackSuccess(Object bData) {
        // Only a FeedBackActivity host is told about success; with any other host nothing visible
        // happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof FeedBackActivity) {
            ((FeedBackActivity) activity).startFeedbackSuccess();
        }
    }

    /**
     * Stores the path for the given slot, reveals a following frame and this slot's delete button,
     * then loads the picture; a type other than 1, 2 or 3 is ignored.
     */
    @Override
    public void onGetImage(String path, int type) {
        switch (type) {
            //图片1
            case 1:
                path1 = path;
                view_image_parant2.setVisibility(View.VISIBLE);
                view_image_delete1.setVisibility(View.VISIBLE);
                getImageLoader().load(path1).into(view_feed_image_1);
                break;
            //图片2
            case 2:
                path2 = path;
                view_image_parant3.setVisibility(View.VISIBLE);
                view_image_delete2.setVisibility(View.VISIBLE);
                getImageLoader().load(path2).into(view_feed_image_2);
                break;
            //图片3
            case 3:
                path3 = path;
                view_image_parant1.setVisibility(View.VISIBLE);
                view_image_delete3.setVisibility(View.VISIBLE);
                getImageLoader().load(path3).into(view_feed_image_3);
                break;
        }
    }

    @Override
    public void onSubmitLoading() {
        // Empty message, so the loading dialog appears without text.
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.viewSubmit:

                // Sends uid, the picked category before the trimmed text ("category/text", as the
                // other feedback screen sends it) and the uploaded pictures. The button is enabled
                // only while mSuggest is non-empty after a text change.
                HashMap<String,String> options = new HashMap<>();

                options.put("uid", String.valueOf(AccountUtils.getUserId()));
                // The selected item's id is its index in feedback_selection (see initData).
                String[] categories = getResources().getStringArray(R.array.feedback_selection);
                // Example: with no row tapped the selection id is 0, so text "hi" is sent as the
                // first category's label followed by "/hi".
                options.put("content", categories[mMyAdapter.getSelectItem().id] + "/" + mSuggest);
                List<String> images = new ArrayList<>();
                // Empty slots are skipped, so the list keeps slot order without gaps.
                for (String path : new String[]{path1, path2, path3}) {
                    if (!TextUtils.isEmpty(path)) images.add(path);
                }
                // The imgs key is left out entirely when no picture was chosen.
                if (!images.isEmpty()) options.put("imgs", Utils.getParameter(images));

                mPresenter.addFeedback(options);
                break;
            //第一张
            case R.id.view_feed_image_1:
                // Remembers the tapped slot so the chosen picture returns into it.
                mType = 1;
                showImageDialogs();
                break;
            // Deleting slot 1 shifts the rest down: paths [A, B, C] become [B, C, empty], while
            // [A, empty, empty] becomes all empty with the frames of slots 2 and 3 hidden.
            case R.id.view_image_delete1:

                path1 = null;

                getImageLoader().clear(view_feed_image_1);
                view_image_delete1.setVisibility(View.GONE);

                //后面的图片依次前移
                path1 = path2;
                path2 = null;

                // Picture 2 has moved into slot 1, so slot 2 is cleared before it takes picture 3
                // below.
                if (!TextUtils.isEmpty(path1)) {
                    view_image_delete2.setVisibility(View.GONE);
                    getImageLoader().clear(view_feed_image_2);

                    getImageLoader().load(path1).into(view_feed_image_1);
                    view_image_delete1.setVisibility(View.VISIBLE);
                } else {
                    // Nothing to shift into slot 1, so slot 2's frame is hidden.
                    view_image_parant2.setVisibility(View.GONE);
                    getImageLoader().clear(view_feed_image_2);
                }

                // Second shift: picture 3 moves into slot 2.
                path2 = path3;
                path3 = null;

                if (!TextUtils.isEmpty(path2)) {
                    view_image_delete3.setVisibility(View.GONE);
                    getImageLoader().clear(view_feed_image_3);

                    getImageLoader().load(path2).into(view_feed_image_2);
                    view_image_delete2.setVisibility(View.VISIBLE);
                    // Shows slot 2's frame again, because the branch above hides it when the old
                    // picture 2 was missing.
                    view_image_parant2.setVisibility(View.VISIBLE);
                } else {
                    // No picture left for slot 3, so its frame is hidden.
                    view_image_parant3.setVisibility(View.GONE);
                    getImageLoader().clear(view_feed_image_3);
                }

                break;
            //第二张
            case R.id.view_feed_image_2:
                mType = 2;
                showImageDialogs();
                break;
            // Paths [A, B, C] become [A, C, empty]; with [A, B, empty] slot 2 is left empty but
            // visible and slot 3's frame is hidden.
            case R.id.view_image_delete2:
                //第二张删除了 第三章要替换第二章
                path2 = null;

                getImageLoader().clear(view_feed_image_2);
                view_image_delete2.setVisibility(View.GONE);

                path2 = path3;
                path3 = null;

                if (!TextUtils.isEmpty(path2)) {
                    view_image_delete3.setVisibility(View.GONE);
                    getImageLoader().clear(view_feed_image_3);

                    getImageLoader().load(path2).into(view_feed_image_2);
                    view_image_delete2.setVisibility(View.VISIBLE);
                }else {
                    view_image_parant3.setVisibility(View.GONE);
                }

                break;
            //第三张
            case R.id.view_feed_image_3:
                mType = 3;
                showImageDialogs();
                break;
            // Slot 3 has nothing after it, so only its picture and delete button are cleared and
            // the frame stays visible for refilling.
            case R.id.view_image_delete3:
                path3 = null;

                getImageLoader().clear(view_feed_image_3);
                view_image_delete3.setVisibility(View.GONE);
                break;
        }
    }

    private void showImageDialogs() {
        // Item 0 opens the camera and item 1 the picture picker; any other index does nothing.
        final String[] strings = getResources().getStringArray(R.array.picture_selection);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        requestCamera();
                        break;
                    case 1:
                        // The picker is limited to one picture, so only paths[0] is used.
                        PictureSelectionActivity.show(getContext(), new PictureOptions.Builder()
                                .setPictureCount(1)
                                .setCallback(new PictureOptions.Callback() {
                                    @Override
                                    public void ImageSelected(String[] paths) {
                                        final String path = paths[0];
                                        setIcon(path);
                                    }
                                })
                                .build());
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        builder.show();
    }

    private void setIcon(String path) {
        // Before initData has run there is no presenter, and the picture is dropped.
        if (mPresenter != null) {
            mPresenter.pictureImage(path, mType);
        }
    }

    /**
     * Serves both as the permission request code and as the camera activity's request code checked
     * in onActivityResult.
     */
    private static final int RC_CAMERA_PERM = 3;
    /**
     * 请求打开相机权限
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void requestCamera() {

        // Storage writing is requested along with the camera because the photo is saved to a file;
        // once both are granted, the annotation lets EasyPermissions call this method again so the
        // camera opens.
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            toOpenCamera();
        } else {
            EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM, perms);
        }
    }


    /**
     * File name of the pending camera photo; null means no capture was started, which
     * onActivityResult checks.
     */
    private String mCamImageName;

    private void toOpenCamera() {
        // Cleared first so a failed start cannot leave an older name to be picked up later.
        mCamImageName = null;
        String openCameraDir = "";
        // Without an SD card the directory stays empty, and a toast is shown instead of opening
        // the camera.
        if(Util.hasSDCard()) {
            openCameraDir = Util.getCameraPath();
            File outDir = new File(openCameraDir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
        }

        if (!TextUtils.isEmpty(openCameraDir)) {
            mCamImageName = Util.getSaveImageFullName();
            File out = new File(openCameraDir, mCamImageName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = Utils.getFileUri(out);
            } else {
                uri = Uri.fromFile(out);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RC_CAMERA_PERM);
        } else {
            Utils.showToast(R.string.unable_to_save_photo);
        }

    }

    /**
     * Left empty because requestCamera is re-run through its annotation after the grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Reacts only to the camera request, and only while the activity can still show a dialog.
        if (requestCode == RC_CAMERA_PERM && getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()) {
            new ConfirmDialog.Builder(getActivity())
                    .setMessageText(getString(R.string.camera_permissions_are_not_turned_on))
                    .setCancelText(getString(R.string.common_cancle))
                    .setConfirmText(getString(R.string.go_setting))
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's details page in the system settings.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", v.getContext().getPackageName(), null)));
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Always false, so no rationale is offered for any permission.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled captures return another result code and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RC_CAMERA_PERM:
                    if (mCamImageName == null) {
                        return;
                    }
                    // Rebuilt from the same camera directory and file name used when the capture
                    // was started.
                    String path = Util.getCameraPath() + mCamImageName;
                    setIcon(path);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Single-choice list of categories: tapping a row makes its item the selection and redraws all
     * rows, so only rows whose id matches the selection show the checked icon.
     */
    private static class MyAdatpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ExpertItem> mExpertItems;

        private Context mContext;

        /**
         * Starts as an id-0 placeholder with an empty name, so submitting without a tap uses the
         * first category.
         */
        private ExpertItem mSelectItem;

        public MyAdatpter(Context context) {
            mContext = context;
            mSelectItem = new ExpertItem(0,"");
        }

        /**
         * Replaces the current list rather than appending to it.
         */
        public void addData(List<ExpertItem> expertItems) {

            mExpertItems = expertItems;

            notifyDataSetChanged();
        }

        public ExpertItem getSelectItem() {
            return mSelectItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.view_feedback_item, null);
            ExpertViewHolder expertViewHolder = new ExpertViewHolder(view);
            expertViewHolder.setICallBack(mICallback);
            return expertViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null || !(holder instanceof BaseViewHolder)) {
                return;
            }
            final ExpertItem expertItem = getItem(position);
            // Matched by id, not by object, so the id-0 placeholder marks the first row as
            // selected.
            final boolean isSelect = expertItem != null && mSelectItem != null && expertItem.id == mSelectItem.id;
            ((BaseViewHolder) holder).update(expertItem, position, 0, isSelect);
        }

        /**
         * Shared by every holder; a full redraw is needed because the previously selected row must
         * lose its check.
         */
        private ExpertViewHolder.ICallback mICallback = new ExpertViewHolder.ICallback() {
            @Override
            public void onSelectChanged(ExpertItem expertItem, boolean isSelect) {
                mSelectItem = expertItem;
                notifyDataSetChanged();
            }
        };

        @Override
        public int getItemCount() {
            return mExpertItems != null ? mExpertItems.size() : 0;
        }

        /**
         * Returns null outside the list; update then ignores it and the row keeps its old content.
         */
        private ExpertItem getItem(int position) {
            if (mExpertItems != null && position >= 0 && position < mExpertItems.size()) {
                return mExpertItems.get(position);
            }
            return null;
        }

        private static class ExpertViewHolder extends BaseViewHolder {
            /**
             * Item last bound to this holder; a click reports it, so a click before any bind
             * reports null.
             */
            private ExpertItem mExpertItem;
            private ImageView mImageView;
            private TextView mTextView;

            public interface ICallback {
                void onSelectChanged(ExpertItem expertItem, boolean isSelect);
            }

            private ICallback mICallBack;

            public void setICallBack(ICallback ICallBack) {
                mICallBack = ICallBack;
            }

            public ExpertViewHolder(View itemView) {
                super(itemView);
                onFinishInflate(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mICallBack != null) {
                            mICallBack.onSelectChanged(mExpertItem, true);
                        }
                    }
                });
            }

            private void onFinishInflate(View rootView) {
                mImageView = rootView.findViewById(R.id.view_feed_image);
                mTextView = rootView.findViewById(R.id.view_feed_title);
            }

            @Override
            public void update(Object data, int position, int dataViewType, boolean isSelect) {
                if (!(data instanceof ExpertItem)) {
                    return;
                }

                mExpertItem = (ExpertItem) data;

                // The selection is shown only through the icon's background.
                if (isSelect) {
                    mImageView.setBackgroundResource(R.drawable.my_agent_payment_icon_check);
                }else {
                    mImageView.setBackgroundResource(R.drawable.my_agent_payment_icon_uncheck);
                }

                mTextView.setText(mExpertItem.nickName);
            }
        }
    }

}
