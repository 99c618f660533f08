/*
 * Shows the details of a registration for an activity: a header with the activity, sign-in and
 * share buttons and a group QR area, a list of participant info rows, and a footer with the
 * organizer's phone. onCreate reads the registration id from the arguments. initData builds the
 * footer and header, wires their clicks, hands the id to the view model and starts loading. The
 * view model's activity LiveData then fills the header and footer, and onRefreshSuccess fills the
 * list with the info items followed by the activity. Long-pressing the QR image opens a save
 * dialog that checks storage permission, snapshots the image view and writes it to the gallery on
 * a background thread.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SignInActivity;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.RegInfoItem;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.databinding.ViewRegistrationDetailsHeadBinding;
import com.nordalor.dsedu.dialogs.AlertDialog;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.module.activity.viewmodel.RegistrationDetailsViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.BitmapUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.MapUtils;
import com.nordalor.dsedu.utils.PermissionsUtils;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.ShareActivityUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The generics name the view model, the refresh result type (a list of RegInfoItem) and the
 * adapter's item type (Object, because info rows and the activity share one list). The long-click
 * listener serves only the QR image, and the permission callbacks serve the storage request that
 * uses code 5.
 */
public class RegistrationDetailsFragment extends CommonRefreshFragment<RegistrationDetailsViewModel, List<RegInfoItem>, Object> implements View.OnLongClickListener , EasyPermissions.PermissionCallbacks {

    /**
     * Both values come from the arguments and stay 0 when there are none; mRid is handed to the
     * view model before loading.
     */
    private int mRid, mType;
    /**
     * Holds the latest activity from the view model's LiveData and is null until the first
     * emission, so click handlers check it before use.
     */
    private ActivityItem mActivityItem;
    /**
     * Created in initData only when the adapter exists; the observer does nothing to the views
     * while this is null.
     */
    private ViewRegistrationDetailsHeadBinding mDetailsHeadBinding;
    /**
     * Inflated once from the ViewStub in initData; it holds the organizer phone text and the call
     * button.
     */
    private View mViewFooter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRid = bundle.getInt("key_jump_id");
            mType = bundle.getInt("KEY_JUMP_TYPE");

        }
    }

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(List<RegInfoItem> itemList) {
        onRefreshFinish(true);
        if (itemList != null && mAdapter != null) {
            // The registration type is pushed to the adapter before the new list is set, so the
            // rows are bound with it.
            if (mActivityItem != null && mAdapter instanceof MyAdapter) {
                ((MyAdapter) mAdapter).setRegType(mActivityItem.getRegType());
            }
            // Order matters: info rows come first and the activity comes last, where
            // getItemViewType maps it to the footer layout. For example, two info items give three
            // entries with the activity at index 2.
            List<Object> objectList = new ArrayList<>();
            objectList.addAll(itemList);
            // If the activity has not arrived yet, the list has no footer row until the next
            // refresh.
            if (mActivityItem != null) objectList.add(mActivityItem);
            mAdapter.setDatas(objectList);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<RegInfoItem> itemList) {

    }

    @Override
    protected void initObservable() {
        super.initObservable();
        // The observer is tied to this fragment's lifecycle, so updates stop when the fragment is
        // destroyed.
        mViewModel.getActivityItemMutableLiveData().observe(this, new Observer<ActivityItem>() {
            @Override
            public void onChanged(ActivityItem activityItem) {
                mActivityItem = activityItem;
                if (mActivityItem != null) {
                    if (mDetailsHeadBinding != null) {
                        try {
                            int regType = activityItem.getRegType();
                            // The patterns fix the clock part, so the sign-in window runs from
                            // 00:01 on the begin day to 23:59 on the end day.
                            String beginTime = DateUtils.convert2String(activityItem.getBeginTime(), "yyyy-MM-dd 00:01");
                            String endTime = DateUtils.convert2String(activityItem.getEndTime(), "yyyy-MM-dd 23:59");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // A parse failure throws into the catch below, which leaves the
                            // sign-in button with whatever visibility it already had.
                            long beginTime1 = sdf.parse(beginTime).getTime();
                            long endTime1 = sdf.parse(endTime).getTime();

                            boolean isSign = true;
                            // Both ends are inclusive: a time exactly equal to the begin or end
                            // instant still counts as inside the window.
                            if (!(System.currentTimeMillis() >= beginTime1 && System.currentTimeMillis() <= endTime1)) {
                                isSign = false;
                            }
                            // Sign-in is offered only for registration type 0, only inside the
                            // window, and only when both coordinates exist, because SignInActivity
                            // is started with them.
                            if (regType == 0 && isSign && !TextUtils.isEmpty(activityItem.getLatitude()) && !TextUtils.isEmpty(activityItem.getLongitude())) {
                                mDetailsHeadBinding.viewBtnSignin.setVisibility(View.VISIBLE);
                            } else {
                                mDetailsHeadBinding.viewBtnSignin.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The binding is set after the visibility decision, and
                        // executePendingBindings applies it at once rather than on the next frame.
                        mDetailsHeadBinding.setActivityItem(activityItem);
                        mDetailsHeadBinding.executePendingBindings();
                        if (mViewFooter != null) {
                            // The shown number is masked, but the call button reads the unmasked
                            // number from mActivityItem.
                            if (!TextUtils.isEmpty(mActivityItem.getTelephoneNumber())) {
                                TextView textView = mViewFooter.findViewById(R.id.view_tv_organizer_tel);
                                String showTel = activityItem.getTelephoneNumber();
                                showTel = StringUtils.getMaskedNumber(showTel);
                                textView.setText(showTel);
                                mViewFooter.setVisibility(View.VISIBLE);
                            } else {
                                mViewFooter.setVisibility(View.GONE);
                            }
                        }
                        try {
                            String groupQr = mActivityItem.getGroupQr();
                            // A non-empty value replaces the success icon with QR content. A value
                            // such as "img,Join us" splits into the image URL "img" and the
                            // message "Join us".
                            if (!TextUtils.isEmpty(groupQr)) {
                                mDetailsHeadBinding.viewIvSuccess.setVisibility(View.GONE);
                                String[] arrays = groupQr.split(",");
                                // split drops trailing empty strings, so "img," gives one element
                                // and falls through to the single-value branch.
                                if (arrays != null && arrays.length > 1) {
                                    mDetailsHeadBinding.viewCvSaveImg.setVisibility(View.VISIBLE);
                                    String imgUrl  = arrays[0];
                                    mDetailsHeadBinding.viewTvSaveMsg.setText(String.valueOf(arrays[1]));
                                    ImageLoaderUtil.loadImage(Glide.with(mFragmentActivity), mDetailsHeadBinding.viewIvSaveImg, imgUrl);
                                } else {
                                    if (groupQr.startsWith("https://")) {
                                        ImageLoaderUtil.loadImage(Glide.with(mFragmentActivity), mDetailsHeadBinding.viewIvSaveImg, groupQr);
                                    } else {
                                        mDetailsHeadBinding.viewTvSaveMsg.setText(mActivityItem.getGroupQr());
                                    }
                                }
                            } else {
                                // With no group QR, the image card is hidden and a fixed
                                // congratulation message replaces it.
                                mDetailsHeadBinding.viewCvSaveImg.setVisibility(View.GONE);
                                mDetailsHeadBinding.viewIvSuccess.setVisibility(View.VISIBLE);
                                mDetailsHeadBinding.viewTvSaveMsg.setText("恭喜您报名成功\n请您准时出席活动哦");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Refresh and load-more are both disabled, so the data comes only from the one load
        // started at the end of this method.
        mBinding.getRoot().setBackgroundResource(R.color.item_text54);
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        // A ViewStub can be inflated only once, so this method must run only once per view.
        ViewStub viewStub = mBinding.viewFooterContent.getViewStub();
        viewStub.setLayoutResource(R.layout.view_registration_details_call);
        mViewFooter = viewStub.inflate();
        View viewBtnCallTel = mViewFooter.findViewById(R.id.view_btn_go_call_tel);
        viewBtnCallTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivityItem != null) {
                    // Dials the full number, not the masked one shown in the footer.
                    PhoneUtils.call(mFragmentActivity, mActivityItem.getTelephoneNumber());
                }
            }
        });
        if (mAdapter != null) {
            // Inflated with a null parent, so the header has no layout params until
            // onCreateHeaderHolder assigns them.
            mDetailsHeadBinding = ViewRegistrationDetailsHeadBinding.inflate(LayoutInflater.from(mFragmentActivity), null, false);
            mAdapter.setHeaderView(mDetailsHeadBinding.getRoot());
            // Long clicks on the QR image go to onLongClick, which opens the save dialog.
            mDetailsHeadBinding.viewIvSaveImg.setOnLongClickListener(this);
            mDetailsHeadBinding.viewBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivityItem != null) {
                        ActivityItem item = mActivityItem;
                        ShareActivityUtils shareActivityUtils = new ShareActivityUtils();
                        shareActivityUtils.init(getActivity());
                        shareActivityUtils.share(item);
                        if (mActivityItem != null) {
                            // After the share sheet is launched, the share is reported to the view
                            // model by activity id.
                            mViewModel.addShare(mActivityItem.getId());
                        }
                    }
                }
            });
            mDetailsHeadBinding.viewBtnSignin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the activity id, coordinates and sign range that the visibility check
                    // in the observer required.
                    SignInActivity.start(getActivity(), mActivityItem.getId(),mActivityItem.getLatitude(), mActivityItem.getLongitude(), mActivityItem.getSignRange());

                }
            });
            // Receives clicks only from child views registered with addOnClickListener in the
            // footer holder; only the map icon is handled.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    int viewId = view.getId();
                    if (viewId == R.id.view_iv_go_map) {
                        // 地址跳转
                        ActivityItem item = mActivityItem;
                        // The map opens only when both coordinates are present; a missing address
                        // name becomes an empty string.
                        if (item != null &&!TextUtils.isEmpty(item.getLongitude()) && !TextUtils.isEmpty(item.getLatitude())) {
                            String addressName = item.getAddress();
                            if (TextUtils.isEmpty(addressName)) {
                                addressName = "";
                            }

                            MapUtils.showMap(mFragmentActivity, addressName, item.getLatitude(), item.getLongitude());
                        }
                    }
                }
            });
        }
        // The id must be set before initData so the view model loads the right registration.
        mViewModel.setRid(mRid);
        mViewModel.initData();

        List<Object> objectList = new ArrayList<>();
        // This placeholder gives the list one entry before the load. It is not an ActivityItem, so
        // it takes the default view type, and it is bound to nothing because it is not a
        // RegInfoItem.
        objectList.add(new TitleItem(""));
        mAdapter.setDatas(objectList);
    }

    @Override
    protected Class<RegistrationDetailsViewModel> onBindViewModel() {
        return RegistrationDetailsViewModel.class;
    }


    @Override
    public boolean onLongClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.view_iv_save_img) {
            showImageDialogs(view);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void showImageDialogs(View view) {
        if (getActivity() == null) return;
        // Only the first entry of the picture_save array saves the image; any other choice just
        // dismisses the dialog.
        final String[] items = getResources().getStringArray(R.array.picture_save);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (which == 0) {
                    requestExternalStorage();
                }
            }
        });
        builder.setNegativeButton(R.string.web_share_cancel_btn, null);
        // The dialog is shown only while the host activity is neither finishing nor destroyed.
        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
            builder.show();
        }
    }

    /**
     * Rows carrying an ActivityItem use the footer layout, and every other row uses the
     * participant info layout. The header view set by the fragment is wrapped by
     * onCreateHeaderHolder.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        private int regType;

        public MyAdapter(Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
        }

        public void setRegType(int regType) {
            this.regType = regType;
        }

        @Override
        public int getItemViewType(int position) {
            // An ActivityItem maps to type 1, which onCreateDefaultViewHolder turns into the
            // footer layout; everything else keeps the base adapter's type.
            Object object = getItem(position);
            if (object instanceof ActivityItem) {
                return 1;
            }

            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new TitleViewHolder(mInflater.inflate(R.layout.view_registration_details_footer, parent, false));
                default:
                    return new ContentViewHolder(mInflater.inflate(R.layout.view_registration_details_content_item, parent, false));
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object object, int position) {
            if (holder == null || object == null) return;
            if (holder instanceof ContentViewHolder) {
                ContentViewHolder vh = (ContentViewHolder) holder;
                ViewDataBinding dataBinding = vh.getBinding();
                if (dataBinding != null && object instanceof RegInfoItem) {
                    RegInfoItem regInfoItem = (RegInfoItem) object;
                    dataBinding.setVariable(BR.regInfoItem, regInfoItem);
                    dataBinding.executePendingBindings();
                    // The adapter position is formatted into the participant label string.
                    vh.setText(R.id.view_tv_info_inf, mContext.getString(R.string.participant_information_message, position));
                }
            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder vh = (TitleViewHolder) holder;
                ViewDataBinding dataBinding = vh.getBinding();
                if (dataBinding != null && object instanceof ActivityItem) {
                    ActivityItem activityItem = (ActivityItem) object;
                    dataBinding.setVariable(BR.activityItem, activityItem);
                    dataBinding.executePendingBindings();

                    // Registering the map icon here is what lets the fragment's
                    // OnItemClickListener receive its clicks.
                    vh.addOnClickListener(R.id.view_iv_go_map);

                    // The flag passed is true exactly when both latitude and longitude are
                    // non-empty.
                    vh.setGone(R.id.view_iv_go_map, !(TextUtils.isEmpty(activityItem.getLatitude()) || TextUtils.isEmpty(activityItem.getLongitude())));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            if (mHeaderView != null) {
                // Gives the header full width and content height, since it was inflated without a
                // parent.
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }

        private static class ContentViewHolder extends BaseBindingViewHolder {

            public ContentViewHolder(View view) {
                super(view);
            }
        }

         private static class TitleViewHolder extends BaseBindingViewHolder {

            public TitleViewHolder(View view) {
                super(view);
            }
        }

    }

    /**
     * EasyPermissions calls this method again once request code 5 is granted, so every request in
     * this flow uses code 5.
     */
    @AfterPermissionGranted(5)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                if (mDetailsHeadBinding != null) {
                    // The snapshot is drawn from the view on the calling thread; only writing to
                    // the gallery is moved to a background thread.
                    mContentQRCode = saveViewBitmap(mDetailsHeadBinding.viewIvSaveImg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppOperator.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // Skips saving when no snapshot exists, for example when drawing the view
                    // threw.
                    if (mContentQRCode != null) {
                        try {
                            saveImg(mContentQRCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // A flag keyed by the class's simple name records whether the user agreed to the
            // explanation dialog. When it is true, the system request is made directly; otherwise
            // PermissionsUtils shows its own dialog first.
            if (PreferencesUtils.getBoolean(getClass().getSimpleName(), false)) {
                EasyPermissions.requestPermissions(this,
                        "", 5,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                );
            }else{
                PermissionsUtils.hasPermissions(getActivity(), new PermissionsUtils.CallBack() {
                    @Override
                    public void onAgree() {
                        // Agreeing stores true, so later attempts skip the explanation dialog and
                        // request right away.
                        PreferencesUtils.saveBoolean(RegistrationDetailsFragment.this.getClass().getSimpleName(),true);
                        EasyPermissions.requestPermissions(RegistrationDetailsFragment.this,
                                "", 5,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        );
                    }
                    @Override
                    public void onDisagree() {
                        // Disagreeing stores false and requests nothing, so the explanation dialog
                        // appears again next time.
                        PreferencesUtils.saveBoolean(RegistrationDetailsFragment.this.getClass().getSimpleName(),false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        }
    }

    // 获取截屏图像,生成Bitmap
    public Bitmap saveViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        // createBitmap throws when the view has zero width or height, for example before layout.
        // requestExternalStorage catches this.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        Drawable drawable = v.getBackground();

        // With no background drawable, the bitmap is first filled white, so transparent areas of
        // the view come out white.
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return screenshot;
    }

    /**
     * Written by requestExternalStorage on the calling thread and read by the background save
     * task.
     */
    private Bitmap mContentQRCode;

    private void saveImg(Bitmap bmp) {
        if (getActivity() == null) return;
        try {
            // A millisecond timestamp in the name keeps successive saves from sharing a file name.
            String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
            // Called from the background task; a false result and an exception both end in the
            // same failure toast.
            if (BitmapUtil.saveImageToGallery(getActivity(), bmp, fileName)) {
                Utils.showToast(R.string.common_image_saved_to_album);
            } else {
                Utils.showToast(R.string.common_failed_to_save_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(R.string.common_failed_to_save_image);
        }
    }

    /**
     * Left empty because the annotated requestExternalStorage is re-run on grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial of the storage request shows the dialog explaining that images cannot be saved.
        if (requestCode == 5) {
            PermissionsUtils.showNotWriteStorageDialog(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which dispatches them to the callbacks below
        // and to the method annotated with code 5.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Always false, so anything that asks this fragment whether to show a permission rationale
        // is told no.
        return false;
    }

}
