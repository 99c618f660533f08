/*
 * Shows the management screen for one activity: a header of totals and state, and a list of
 * registered users that can be filtered by a state chosen in a spinner and by phone text typed in
 * a search box. The activity comes from the fragment arguments, and its id is handed to the view
 * model as the rid before initData loads. The view model's total-item LiveData fills the header,
 * and refresh results are passed to InfoAdapter through onRefreshSuccess. The search, clear and
 * spinner controls set a filter on the view model and then call onViewRefresh. sendShareInfo turns
 * the activity into a link, title, description and picture for sendShare, which opens the share
 * dialog once the picture is ready.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivitiesTotalItem;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserActivityItem;
import com.nordalor.dsedu.databinding.FragmentActivitiesManageBinding;
import com.nordalor.dsedu.module.activity.ActivitiesUserInfoActivity;
import com.nordalor.dsedu.module.activity.utils.ActivitiesShareUtils;
import com.nordalor.dsedu.module.activity.viewmodel.ActivitiesManageViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseRefreshMvvmFragment;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.LifecycleHandler;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class ActivitiesManageFragment extends BaseRefreshMvvmFragment<FragmentActivitiesManageBinding,
        ActivitiesManageViewModel, List<UserActivityItem>> implements View.OnClickListener {
    /**
     * Created in initData, so it is null before then; onRefreshSuccess returns early if a result
     * arrives while it is still null.
     */
    private InfoAdapter mInfoAdapter;
    /**
     * Stays null when the arguments are missing or hold another Parcelable type; in that case no
     * rid is set and sendShareInfo does nothing.
     */
    private ActivityItem mActivityItem;

    /**
     * Handles message 11, which afterTextChanged schedules 600 ms after the latest edit; when it
     * fires it reads the current input and logs it.
     */
    private Handler mHandler = new LifecycleHandler(this, new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // The delayed message can arrive after the binding is gone, so it is dropped
                    // when mBinding is null.
                    if (mBinding == null) {
                        return false;
                    }
                    String name = StringUtils.getContentText(mBinding.viewEditText);
                    Logger.d(name);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable serializable = bundle.getParcelable("KEY_ACTIVITY_SERIALIZABLE");
            // The instanceof test also rejects a null value, so a wrong or absent argument simply
            // leaves mActivityItem unset.
            if (serializable instanceof ActivityItem) {
                mActivityItem = (ActivityItem) serializable;
            }
        }
    }

    @Override
    protected RefreshWrapper onBindRefreshWrapper() {
        return new RefreshWrapper(mBinding.refreshLayout, mBinding.recyclerView);
    }

    @Override
    protected void onRefreshSuccess(List<UserActivityItem> items) {
        if (mInfoAdapter == null) {
            return;
        }
        // Turns the adapter state that initData set with true to false now that a result has
        // arrived, before the rows are replaced.
        mInfoAdapter.setState(1, false);
        // A null result becomes an empty list, so setDatas clears the old rows instead of
        // receiving null.
        if (items == null) {
            items = new ArrayList<>();
        }
        mInfoAdapter.setDatas(items);
    }

    @Override
    protected void onLoadMoreSuccess(List<UserActivityItem> obj) {

    }

    @Override
    protected void initObservable() {
        // The fragment is the lifecycle owner, so header updates stop with the fragment's
        // lifecycle.
        mViewModel.getTotalItemMutableLiveData().observe(this, new Observer<ActivitiesTotalItem>() {

            @Override
            public void onChanged(ActivitiesTotalItem totalItem) {
                if (totalItem == null) {
                    return;
                }
                // The pending bindings are applied at once, before the text views below are set by
                // hand from the same item.
                mBinding.setActivitiesTotalItem(totalItem);
                mBinding.executePendingBindings();
                // Both times use a month-day and 24-hour hour:minute pattern and fill the two
                // slots of activity_tv_time_two, start first and end second.
                String start = DateUtils.convert2String(totalItem.getStartTime(), "MM-dd HH:mm");
                String end = DateUtils.convert2String(totalItem.getEndTime(), "MM-dd HH:mm");

                mBinding.viewTvRegistrationTime.setText(String.format(mFragmentActivity.getString
                        (R.string.activity_tv_time_two), start, end));
                mBinding.viewTvActivitiesView.setText(Utils.getFormatedCount(mFragmentActivity,
                        totalItem.getView()));
                mBinding.viewTvActivitiesRig.setText(Utils.getFormatedCount(mFragmentActivity,
                        totalItem.getSignUpNum()));
                mBinding.viewTvActivitiesMoney.setText(StringUtils.format2(totalItem.getMoney()));
                mBinding.viewTvActivitiesSign.setText(Utils.getFormatedCount(mFragmentActivity, totalItem.getSignInNum()));
                // State codes map to labels: 0 ended, 1 in progress, 2 under review, 3 rejected, 4
                // draft; any other code leaves the label's previous text and background unchanged.
                int status = totalItem.getState();
                switch (status) {
                    case 0:
                        mBinding.viewTvActivitiesState.setBackgroundColor(0xFF999999);
                        mBinding.viewTvActivitiesState.setText(mFragmentActivity.getString(R.string.activity_over));
                        break;
                    case 4:
                        //草稿
                        mBinding.viewTvActivitiesState.setBackgroundColor(0xFF999999);
                        mBinding.viewTvActivitiesState.setText("草稿");
                        break;
                    case 3:
                        //审核驳回
                        mBinding.viewTvActivitiesState.setBackgroundColor(0xFFF02525);
                        mBinding.viewTvActivitiesState.setText("已驳回");
                        break;
                    case 2:
                        mBinding.viewTvActivitiesState.setBackgroundColor(0XFFFFBE30);
                        mBinding.viewTvActivitiesState.setText(mFragmentActivity.getString(R.string.real_name_verifing));
                        break;
                    case 1:
                        mBinding.viewTvActivitiesState.setBackgroundColor(0XFFFFBE30);
                        mBinding.viewTvActivitiesState.setText(mFragmentActivity.getString(R.string.activity_processing));
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Both controls are handled in onClick by view id.
        mBinding.viewIvClearInput.setOnClickListener(this);
        mBinding.viewTvSearch.setOnClickListener(this);

        mBinding.viewEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending message 11 and schedules a new one, so it fires
                // only once typing pauses; for example, three keystrokes 200 ms apart produce one
                // message 600 ms after the third.
                if (mHandler != null) {
                    mHandler.removeMessages(11);
                    mHandler.sendEmptyMessageDelayed(11, 600);
                }

                String name = StringUtils.getContentText(mBinding.viewEditText);
                // The clear button is shown only while the input has text.
                if (TextUtils.isEmpty(name)) {
                    mBinding.viewIvClearInput.setVisibility(View.GONE);
                } else {
                    mBinding.viewIvClearInput.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.getRoot().setBackgroundResource(R.color.item_text27);

        // Pull-to-refresh and load-more are both disabled, so the list changes only through
        // initData, the network reload, search, clear or the spinner.
        mRefreshWrapper.bindToRecyclerView(getLayoutManager());
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);

        mInfoAdapter = new InfoAdapter(mFragmentActivity);
        // The adapter is set to state 1 with true and attached before any data exists;
        // onRefreshSuccess later sets it to false.
        mInfoAdapter.setState(1, true);
        mRefreshWrapper.getRecyclerView().setAdapter(mInfoAdapter);
        // initData runs even without an activity, in which case the view model keeps whatever rid
        // it already had.
        if (mActivityItem != null) {
            mViewModel.setRid(mActivityItem.getId());
        }
        mViewModel.initData();
        //设置点击事件
        mInfoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                UserActivityItem item = mInfoAdapter.getItem(position);
                // A position with no data item is ignored rather than opening the user page.
                if (item == null) {
                    return;
                }
                ActivitiesUserInfoActivity.show(mFragmentActivity, item);
            }
        });

        mBinding.viewNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The spinner position indexes the activities_user_index_item int array; for
                // example, position 2 sends items[2] as the filter state, and a position outside
                // the array is ignored.
                int[] items = mFragmentActivity.getResources().getIntArray(R.array.activities_user_index_item);
                if (items == null) {
                    return;
                }
                if (position < 0 || position >= items.length) {
                    return;
                }
                mViewModel.setState(items[position]);
                mViewModel.onViewRefresh();
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Reload repeats the same initData call made on first load, using the rid and filters
        // already set on the view model.
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    /**
     * 分享
     *
     * @param url
     * @param picUrl
     * @param title
     * @param description
     */
    private void sendShare(String url, String picUrl, String title, String description, String iconUrl, boolean isOpenPoster, int posterType) {
        // The share helper is a shared instance; it is initialised with the host activity and
        // given the activity item before either branch shows the dialog.
        ActivitiesShareUtils instance = ActivitiesShareUtils.getInstance();
        instance.init(mFragmentActivity);
        instance.setActivityItem(mActivityItem);
        // With no picture URL the share uses the bundled icon at once, with poster sharing off and
        // no iconUrl or posterType set.
        if (TextUtils.isEmpty(picUrl)) {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.icon = ((BitmapDrawable) mFragmentActivity.getResources().getDrawable(R.drawable.ic_share)).getBitmap();
            shareBean.url = url;
            shareBean.isOpenPoster = false;
            if (!TextUtils.isEmpty(description)) {
                shareBean.description = description;
            }
            instance.setShareBean(shareBean);
            instance.showSharedDialog();
        } else {
            // The picture is decoded at 150x150 asynchronously. A failed load shares the
            // bundled share icon instead.
            Glide.with(mFragmentActivity)
                    .asBitmap()
                    .load(picUrl)
                    .into(new SimpleTarget<Bitmap>(150, 150) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The callback looks up the shared helper again and builds a bean
                            // carrying the poster flag, iconUrl and posterType, which the branch
                            // without a picture leaves unset.
                            ActivitiesShareUtils instance = ActivitiesShareUtils.getInstance();
                            ShareBean shareBean = new ShareBean();
                            shareBean.isOpenPoster = isOpenPoster;
                            shareBean.setTitle(title);
                            shareBean.icon = resource;
                            shareBean.url = url;
                            shareBean.iconUrl = iconUrl;
                            shareBean.posterType = posterType;
                            if (!TextUtils.isEmpty(description)) {
                                shareBean.description = description;
                            }
                            instance.setShareBean(shareBean);
                            instance.showSharedDialog();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load still goes through onResourceReady with the bundled
                            // icon and a null transition, so the poster settings and iconUrl are
                            // kept.
                            onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_share)).getBitmap(), null);
                        }
                    });
        }
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<ActivitiesManageViewModel> onBindViewModel() {
        return ActivitiesManageViewModel.class;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.view_iv_clear_input:
                //清除手机号
                mBinding.viewEditText.setText("");
                mViewModel.setTel("");
                mViewModel.onViewRefresh();
                break;
            case R.id.view_tv_search:
                //搜索
                String name = StringUtils.getContentText(mBinding.viewEditText);
                BottomSheetBar.closeKeyboard(mBinding.viewEditText);
                mViewModel.setTel(name);
                mViewModel.onViewRefresh();
                break;
        }
    }

    public void sendShareInfo() {
        // Nothing can be shared until an activity has arrived in the arguments.
        if (mActivityItem == null) {
            return;
        }
        //分享的链接
        String url = "https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/rid/" +
                mActivityItem.getId() + "/uid/" + AccountUtils.getUserId();
        //分享的icon
        String iconUrl = mActivityItem.getSharePic();
        // The share picture is sharePic, or the cover when sharePic is empty.
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = mActivityItem.getCover();
        }
        //分享的title
        String title = mActivityItem.getTitle();
        // firstLevelTitle replaces the title whenever it is non-empty.
        if (!TextUtils.isEmpty(mActivityItem.getFirstLevelTitle())) {
            title = mActivityItem.getFirstLevelTitle();
        }
        //分享的描述
        String description = mActivityItem.getPrefixTitle();

        // The chosen picture becomes picUrl, while sharePoster becomes the bean's iconUrl; poster
        // sharing is on only when sharePoster is non-empty.
        sendShare(url, iconUrl, title, description, mActivityItem.getSharePoster(),
                !TextUtils.isEmpty(mActivityItem.getSharePoster()),
                mActivityItem.getPosterType());
    }

    /**
     * Static, so it holds no reference to the fragment; each row binds one UserActivityItem
     * through data binding, then sets the sign-in and money labels by hand.
     */
    private static class InfoAdapter extends BaseRecyclerAdapter<UserActivityItem> {

        public InfoAdapter(Context context) {
            super(context, 2);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_activities_manage_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, UserActivityItem userActivityItem, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            BaseBindingViewHolder baseHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = baseHolder.getBinding();
            if (binding != null) {
                // 36: data binding variable id of the user activity item
                binding.setVariable(BR.userActivityItem, userActivityItem);
                binding.executePendingBindings();
            }
            TextView signView = (TextView) baseHolder.getView(R.id.view_activities_sign);
            TextView moneyView = (TextView) baseHolder.getView(R.id.view_activities_money);
            // Only state 1 counts as signed in and shows in green; every other value shows "not
            // signed in" in red.
            if (userActivityItem.getState() != 1) {
                baseHolder.setText(R.id.view_activities_sign, "未签到");
                signView.setTextColor(0XFFF02525);
            } else {
                baseHolder.setText(R.id.view_activities_sign, "已签到");
                signView.setTextColor(0XFF4CA23C);
            }
            // An amount of zero or less shows the free label; for example, 0 shows
            // common_pay_free, while a positive amount shows its format2 text inside
            // withdraw_yuan.
            String money = mContext.getString(R.string.withdraw_yuan, StringUtils.format2(userActivityItem.getMoney()));
            if (userActivityItem.getMoney() <= 0) {
                moneyView.setText(mContext.getString(R.string.common_pay_free));
            } else {
                moneyView.setText(money);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activities_manage;
    }
}
