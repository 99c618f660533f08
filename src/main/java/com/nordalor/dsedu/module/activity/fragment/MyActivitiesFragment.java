/*
 * Shows a pull-to-refresh list of activity items under a header that holds running totals and a
 * state filter spinner, all fed by MyActivitiesViewModel. initData inflates the header, hides it,
 * attaches it to the adapter and wires the spinner, whose choice sets the view model's state and
 * triggers a refresh. The totals LiveData fills and reveals the header, while each refresh result
 * is handed to the adapter. Row clicks are routed by view id to the edit applet page, the share
 * dialog or the activity management screen. Sharing builds a ShareBean, loading the icon through
 * Glide first when one is present.
 */
package com.nordalor.dsedu.module.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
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
import com.nordalor.dsedu.databinding.ViewMyActivitesHeadItemBinding;
import com.nordalor.dsedu.module.activity.ActivitiesManageActivity;
import com.nordalor.dsedu.module.activity.viewmodel.MyActivitiesViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * [活动管理-我的活动]
 */
public class MyActivitiesFragment extends
        CommonRefreshFragment<MyActivitiesViewModel, List<ActivityItem>, ActivityItem>
        implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Stays null until initData inflates it, which happens only when an adapter exists, so the
     * totals observer checks it before touching any view.
     */
    private ViewMyActivitesHeadItemBinding mHeadItemBinding;

    @Override
    protected BaseRecyclerAdapter<ActivityItem> getRecyclerAdapter() {
        return new ActivityManagerAdapter(mFragmentActivity);
    }

    @Override
    protected void initObservable() {
        super.initObservable();
        // The header is inflated hidden and becomes visible only here, on the first non-null
        // totals; counts go through Utils.getFormatedCount and the money value through
        // StringUtils.format2.
        mViewModel.getTotalItemMutableLiveData().observe(this, new Observer<ActivitiesTotalItem>() {
            @Override
            public void onChanged(ActivitiesTotalItem totalItem) {
                if (mHeadItemBinding == null || totalItem == null) {
                    return;
                }
                mHeadItemBinding.getRoot().setVisibility(View.VISIBLE);
                mHeadItemBinding.viewTvPeopleNum.setText(Utils.getFormatedCount(mFragmentActivity, totalItem.getActivitiesNum()));
                mHeadItemBinding.viewTvSignNum.setText(Utils.getFormatedCount(mFragmentActivity, totalItem.getPeopleNum()));
                mHeadItemBinding.viewTvSignMoney.setText(StringUtils.format2(totalItem.getMoney()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.getRoot().setBackgroundResource(R.color.item_text54);
        // Load-more is switched off, so every list arrives through onRefreshSuccess and
        // onLoadMoreSuccess is left empty.
        mBinding.refreshLayout.setEnableLoadMore(false);
        if (mAdapter != null) {
            // Inflated with a null parent, so the view carries no layout params yet; the adapter's
            // onCreateHeaderHolder supplies them.
            mHeadItemBinding = ViewMyActivitesHeadItemBinding
                    .inflate(LayoutInflater.from(mFragmentActivity), null, false);
            mHeadItemBinding.getRoot().setVisibility(View.GONE);
            // The header view must be set before the RecyclerView asks for a header holder,
            // because onCreateHeaderHolder wraps mHeaderView.
            mAdapter.setHeaderView(mHeadItemBinding.getRoot());
            mAdapter.setOnItemClickListener(this);
            mHeadItemBinding.viewNiceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    // The spinner position indexes an int array resource, so position 2 sends the
                    // array's third value to setState; a position outside the array changes
                    // nothing and starts no refresh.
                    int[] states = mFragmentActivity.getResources().getIntArray(R.array.activities_state_index_item);
                    if (states != null && position >= 0 && position < states.length) {
                        // The state is stored before onViewRefresh so the refresh already uses the
                        // new filter.
                        mViewModel.setState(states[position]);
                        mViewModel.onViewRefresh();
                    }
                }
            });
        }
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(List<ActivityItem> response) {
        // The refresh indicator is finished even when the response is null; the adapter is updated
        // only for a non-null list.
        onRefreshFinish(true);
        if (response != null && mAdapter != null) {
            mAdapter.setState(1, false);
            mAdapter.setDatas(response);
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<ActivityItem> response) {
    }

    @Override
    protected Class<MyActivitiesViewModel> onBindViewModel() {
        return MyActivitiesViewModel.class;
    }

    @Override
    public void onItemClick(View view, int adapterPosition, long viewType) {
        if (mAdapter == null || view == null) {
            return;
        }
        // A null item for this position ends the click with no action.
        ActivityItem item = mAdapter.getItem(adapterPosition);
        if (item == null) {
            return;
        }
        int id = view.getId();
        // The edit and share ids are the two child views the adapter registers for clicks; any
        // other view, such as the row itself, falls to the management screen.
        if (id == R.id.view_btn_act_edit) {
            AppletsUtil.jumpAppletActivity(mFragmentActivity, "pages/activityManagement/index");
        } else if (id == R.id.view_iv_share) {
            // The share link embeds the item id and the current user id.
            String url = "https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/rid/"
                    + item.getId() + "/uid/" + AccountUtils.getUserId();
            // Icon falls back from the share picture to the cover; the title prefers the
            // first-level title when it is non-empty.
            String icon = item.getSharePic();
            if (TextUtils.isEmpty(icon)) {
                icon = item.getCover();
            }
            String title = item.getTitle();
            if (!TextUtils.isEmpty(item.getFirstLevelTitle())) {
                title = item.getFirstLevelTitle();
            }
            // The prefix title becomes the description, and the poster is enabled only when a
            // share poster URL exists.
            sendShare(url, icon,
                    title,
                    item.getPrefixTitle(), item.getSharePoster(),
                    !TextUtils.isEmpty(item.getSharePoster()), item.getPosterType()
            );
        } else {
            ActivitiesManageActivity.show(mFragmentActivity, item);
        }
    }

    /**
     * With an icon URL the dialog opens asynchronously once Glide answers; without one it opens at
     * once with the bundled icon, poster off, and neither shareUrl nor posterType set.
     */
    private void sendShare(String url, String icon, String title, String description, String shareUrl, boolean poster, int posterType) {
        ShareUtils shareUtils = ShareUtils.getInstance();
        shareUtils.init(mFragmentActivity);
        if (!TextUtils.isEmpty(icon)) {
            // The share dialog opens after Glide has loaded the icon as a 150x150 bitmap. If the
            // load fails, it opens with the bundled share icon.
            Glide.with(mFragmentActivity).asBitmap()
                    .load(icon)
                    .into(new SimpleTarget<Bitmap>(150, 150) {
                        @Override
                        public void onResourceReady(Bitmap icon, Transition<? super Bitmap> transition) {
                            ShareUtils shareUtils = ShareUtils.getInstance();
                            ShareBean shareBean = new ShareBean();
                            shareBean.isOpenPoster = poster;
                            shareBean.setTitle(title);
                            shareBean.icon = icon;
                            shareBean.url = url;
                            shareBean.iconUrl = shareUrl;
                            shareBean.posterType = posterType;
                            if (!TextUtils.isEmpty(description)) {
                                shareBean.description = description;
                            }
                            shareUtils.setShareBean(shareBean);
                            shareUtils.showSharedDialog();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Decodes the bundled share icon from application resources and reuses
                            // onResourceReady with a null transition, so both outcomes fill the
                            // bean the same way.
                            onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_share)).getBitmap(), null);
                        }
                    });
        } else {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.icon = ((BitmapDrawable) mFragmentActivity.getResources().getDrawable(R.drawable.ic_share)).getBitmap();
            shareBean.url = url;
            shareBean.isOpenPoster = false;
            if (!TextUtils.isEmpty(description)) {
                shareBean.description = description;
            }
            shareUtils.setShareBean(shareBean);
            shareUtils.showSharedDialog();
        }
    }

    /**
     * Rows bind through BaseBindingViewHolder and the data-binding variable activityItem; the
     * adapter acts as its own header callback so the fragment's header view becomes the header
     * holder.
     */
    private static class ActivityManagerAdapter extends BaseRecyclerAdapter<ActivityItem>
            implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        public ActivityManagerAdapter(Context context) {
            super(context, 3);
            // Registers this adapter as the header callback, which is how onCreateHeaderHolder and
            // onBindHeaderHolder get called.
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_my_activites_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ActivityItem item, int position) {
            if (!(viewHolder instanceof BaseBindingViewHolder)) {
                return;
            }
            BaseBindingViewHolder holder = (BaseBindingViewHolder) viewHolder;
            // Routes taps on the share icon and the edit button to the fragment's onItemClick with
            // those views, which is how it tells them apart.
            holder.addOnClickListener(R.id.view_iv_share, R.id.view_btn_act_edit);
            ViewDataBinding binding = holder.getBinding();
            if (binding != null) {
                binding.setVariable(BR.activityItem, item);
                // executePendingBindings applies the bound item now rather than on the next frame,
                // so the manual setText calls that follow act on current views.
                binding.executePendingBindings();
            }
            // Begin and end times become yyyy-MM-dd strings filling the two placeholders of
            // activity_tv_time.
            String startTime = DateUtils.convert2String(item.getBeginTime(), "yyyy-MM-dd");
            String endTime = DateUtils.convert2String(item.getEndTime(), "yyyy-MM-dd");
            holder.setText(R.id.view_tv_time, String.format(mContext.getString(R.string.activity_tv_time), startTime, endTime));

            final TextView stateTv = (TextView) holder.getView(R.id.view_tv_state);

            // Share-icon visibility is reset on every bind because holders are recycled; states 1
            // and 0 then call setGone again with true.
            holder.setGone(R.id.view_iv_share, false);

            // States 2, 1 and 3 enable the label, 0 and 4 disable it, and only state 3 uses the
            // audit background; a state outside 0 to 4 matches no case, so the label keeps
            // whatever the recycled holder showed.
            switch (item.getState()) {
                case 2:
                    stateTv.setEnabled(true);
                    stateTv.setBackgroundResource(R.drawable.bk_activity_state);
                    stateTv.setText(mContext.getString(R.string.real_name_verifing));
                    break;
                case 1:
                    stateTv.setBackgroundResource(R.drawable.bk_activity_state);
                    stateTv.setText(mContext.getString(R.string.activity_processing));
                    stateTv.setEnabled(true);
                    holder.setGone(R.id.view_iv_share, true);
                    break;
                case 0:
                    stateTv.setBackgroundResource(R.drawable.bk_activity_state);
                    stateTv.setText(mContext.getString(R.string.activity_over));
                    stateTv.setEnabled(false);
                    holder.setGone(R.id.view_iv_share, true);
                    break;
                case 4:
                    stateTv.setEnabled(false);
                    stateTv.setBackgroundResource(R.drawable.bk_activity_state);
                    stateTv.setText("草稿");
                    break;
                case 3:
                    stateTv.setEnabled(true);
                    stateTv.setBackgroundResource(R.drawable.bk_activity_audit_state);
                    stateTv.setText("已驳回");
                    break;
            }

            // The creation time, formatted to the minute, fills activities_release_time_message.
            String templateTime = DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.setText(R.id.view_tv_release_time, mContext.getString(R.string.activities_release_time_message, templateTime));
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // Gives the header full width and wrapped height, since it was inflated without a
            // parent and a RecyclerView child needs RecyclerView.LayoutParams.
            if (mHeaderView != null)
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderViewHolder(mHeaderView);
        }

        /**
         * Nothing is bound here because the totals observer writes straight into the header
         * binding.
         */
        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }
    }
}
