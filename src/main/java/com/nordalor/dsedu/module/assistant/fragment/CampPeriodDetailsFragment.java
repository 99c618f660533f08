/*
 * Shows the members of one camp period as a ranked list, with a header of level tabs and a group
 * picker that filter it on the device. The view model loads the period's list. onRefreshSuccess
 * keeps the full response, and getSelects filters it by mLevel and mGroupId before it goes to the
 * adapter. Group options arrive separately through LiveData and feed a picker that is built on
 * first use. Tapping a row opens either the identity info screen or the progress screen, and a
 * group-added event on RxBus makes the view model load again.
 */
package com.nordalor.dsedu.module.assistant.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampGroupItem;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.databinding.ViewCampPeriodDetailsHeadItemBinding;
import com.nordalor.dsedu.event.ClassGroupAddSuccessEvent;
import com.nordalor.dsedu.module.assistant.CampIdentityInfoActivity;
import com.nordalor.dsedu.module.assistant.CampPeriodDetailsActivity;
import com.nordalor.dsedu.module.assistant.CampProgressActivity;
import com.nordalor.dsedu.module.assistant.viewmodel.CampPeriodDetailsViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.CircleProgressView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级 ----》 第X期 ----》 详情
 */
public class CampPeriodDetailsFragment extends CommonRefreshFragment<CampPeriodDetailsViewModel, List<ClassDetailsItem>, ClassDetailsItem>
{

    private int mLevel = 0; // 0:全部，1：优质 2：中级 3：温和 4：四星
    /**
     * Built on the first showGroupDialog call that finds groups, then reused for every later call.
     */
    private OptionsPickerView mPvOptions;
    /**
     * Copied onto a clicked item as its project id before either detail screen opens.
     */
    private int mCampId;
    /**
     * Group filter read by getSelects; 0 keeps every group and is also the id of the all-groups
     * picker entry. It changes only through the group picker.
     */
    private int mGroupId;
    private int mPeriodsId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mCampId = bundle.getInt("key_jump_id");
            mPeriodsId = bundle.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Pull-to-refresh and load-more are both off, so data comes only from initData, a network
        // reload or the group-added event.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        // The period id must reach the view model before initData so its request is for this
        // period.
        mViewModel.setCPid(mPeriodsId);
        mViewModel.initData();
        if (mAdapter != null)
        {
            // The header and the click handling are set up only when the base class has created an
            // adapter.
            mHeadItemBinding = ViewCampPeriodDetailsHeadItemBinding.inflate(LayoutInflater.from(mFragmentActivity));

            // Marks the all tab so the header matches the starting mLevel of 0.
            doSelect(mHeadItemBinding.viewClassServerAll);
            mHeadItemBinding.setListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Each tab sets the level and filters the cached full list again through
                    // getSelects, so switching tabs makes no network request.
                    switch (v.getId())
                    {
                        case R.id.view_class_server_all:
                            mLevel = 0;
                            if (mClassDetailsItems != null)
                            {
                                mAdapter.setState(1, false);
                                mAdapter.setDatas(getSelects(mLevel));
                            }
                            break;
                        case R.id.view_class_server_priority:
                            mLevel = 1;
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                        case R.id.view_class_server_intermediate:
                            mLevel = 2;
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                        case R.id.view_class_server_gently:
                            mLevel = 3;
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                        case R.id.view_class_server_four:
                            mLevel = 4;
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                    }
                    // Runs for any clicked view, so the tapped tab becomes the only selected one.
                    doSelect(v);
                }
            });
            mAdapter.setHeaderView(mHeadItemBinding.getRoot());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position, long itemId)
                {
                    ClassDetailsItem detailsItem = mAdapter.getItem(position);
                    if (detailsItem == null || view == null)
                    {
                        return;
                    }
                    detailsItem.setProjectId(mCampId);
                    // Rows register clicks for the progress circle and the state text in
                    // onBindDefaultViewHolder; only the state text opens the progress screen, and
                    // any other clicked view opens the identity info screen.
                    if (view.getId() != R.id.view_tv_item_state)
                    {
                        CampIdentityInfoActivity.show(mFragmentActivity, detailsItem);
                    }
                    else
                    {
                        CampProgressActivity.show(mFragmentActivity, detailsItem);
                    }
                }
            });
        }
        // A ClassGroupAddSuccessEvent posted elsewhere makes the view model refresh; the shared
        // scheduler transformer is applied before the callback runs.
        Disposable disposable = RxBus.getInstance()
                .toObservable(ClassGroupAddSuccessEvent.class)
                .compose(RxAdapter.<ClassGroupAddSuccessEvent>schedulersTransformer())
                .subscribe(new Consumer<ClassGroupAddSuccessEvent>()
                {
                    @Override
                    public void accept(ClassGroupAddSuccessEvent classChapterAddCustomEvent) throws Exception
                    {
                        if (mViewModel != null)
                        {
                            mViewModel.onViewRefresh();
                        }
                    }
                });
        // Kept with the fragment's other subscriptions in mDisposables.
        mDisposables.add(disposable);
    }

    private View mCurrentView;
    private ViewCampPeriodDetailsHeadItemBinding mHeadItemBinding;
    /**
     * Keeps one selected view among the header tabs by clearing the previous one before selecting
     * the new one.
     */
    private boolean doSelect(View view)
    {
        if (mCurrentView != null)
        {
            if (mCurrentView == view)
            {
                // Tapping the already selected view changes nothing and returns false.
                return false;
            }
            mCurrentView.setSelected(false);
        }
        view.setSelected(true);
        mCurrentView = view;
        return true;
    }

    /**
     * Full, unfiltered list from the last refresh; every filter pass starts from this list, not
     * from what the adapter currently shows.
     */
    private List<ClassDetailsItem> mClassDetailsItems;
    /**
     * Returns null before the first response arrives, otherwise a new list. An item is kept when
     * mGroupId is 0 (all groups) or equals its team id, and level is 0 (all) or equals its level
     * score; level 4 also keeps a score of 0. Null items are dropped.
     */
    private List<ClassDetailsItem> getSelects(int level)
    {
        if (mClassDetailsItems == null)
        {
            return null;
        }
        List<ClassDetailsItem> itemList = new ArrayList<>();

        for (ClassDetailsItem item : mClassDetailsItems)
        {
            if (item == null)
            {
                continue;
            }
            // For example, with mGroupId 5 an item of team 7 is skipped and an item of team 5 goes
            // on to the level check.
            if (mGroupId != 0 && mGroupId != item.getTeamId())
            {
                continue;
            }
            // With level 4, an item scoring 0 fails the last clause and is kept; with level 2, an
            // item scoring 3 passes every clause and is skipped.
            if (level != 0 && level != item.getLevelScore() && !(level == 4 && item.getLevelScore() == 0))
            {
                continue;
            }
            itemList.add(item);
        }
        return itemList;
    }

    @Override
    protected BaseRecyclerAdapter<ClassDetailsItem> getRecyclerAdapter()
    {
        return new MyAdapter(mFragmentActivity);
    }

    /**
     * Left empty because load-more is switched off in initData.
     */
    @Override
    protected void onLoadMoreSuccess(List<ClassDetailsItem> response)
    {

    }

    @Override
    protected void onRefreshSuccess(List<ClassDetailsItem> response)
    {
        // The raw response is stored before filtering so later tab or group changes can filter it
        // again.
        mClassDetailsItems = response;
        onRefreshFinish(true);
        if (response != null)
        {
            if (mAdapter != null)
            {
                mAdapter.setState(1, false);
                // Applies the current level and group again, so a refresh caused by the event
                // keeps the user's filter.
                mAdapter.setDatas(getSelects(mLevel));
            }
        }
    }

    @Override
    protected void onNetReload(View v)
    {
        super.onNetReload(v);
        if (mViewModel != null)
        {
            // Repeats the first load with the period id already set in initData.
            mViewModel.initData();
        }
    }

    @Override
    protected void initObservable()
    {
        super.initObservable();
        // Only caches the groups; the picker reads them when showGroupDialog is called.
        mViewModel.getMutableLiveData().observe(this, new Observer<List<CampGroupItem>>()
        {
            @Override
            public void onChanged(List<CampGroupItem> campGroupItems)
            {
                mCampGroupItems = campGroupItems;
            }
        });
    }

    @Override
    protected Class<CampPeriodDetailsViewModel> onBindViewModel()
    {
        return CampPeriodDetailsViewModel.class;
    }

    private List<CampGroupItem> mCampGroupItems;
    /**
     * Does nothing until the groups have arrived or when the list is empty.
     */
    public void showGroupDialog()
    {
        if (mCampGroupItems == null)
        {
            return;
        }
        if (mCampGroupItems != null && mCampGroupItems.size() > 0)
        {
            // The picker is built on first use and shown again on later calls.
            if (mPvOptions == null)
            {
                showPickerView();
            }
            mPvOptions.show();
        }
    }

    private void showPickerView()
    {
        if (mCampGroupItems != null)
        {
            // Puts an entry with id 0 first; choosing it sets mGroupId to 0, which getSelects
            // treats as all groups. showPickerView runs only while mPvOptions is null, so the
            // entry is added once.
            CampGroupItem item = new CampGroupItem();
            item.setId(0);
            item.setRemark(mFragmentActivity.getString(R.string.camp_all_groups_message));
            mCampGroupItems.add(0, item); // 添加一个全部分组
        }
        //条件选择器
        mPvOptions = new OptionsPickerBuilder(mFragmentActivity, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                //返回的分别是三个级别的选中位置
                if (options1 >= 0 && options1 < mCampGroupItems.size())
                {
                    CampGroupItem campGroupItem = mCampGroupItems.get(options1);
                    if (campGroupItem != null)
                    {
                        // A new group always starts with every level shown: the level goes back to
                        // 0 and the all tab is selected.
                        doSelect(mHeadItemBinding.viewClassServerAll);
                        mGroupId = campGroupItem.getId();
                        mLevel = 0;
                        if (mFragmentActivity instanceof CampPeriodDetailsActivity)
                        {
                            CampPeriodDetailsActivity campPeriodDetailsActivity = (CampPeriodDetailsActivity) mFragmentActivity;
                            // The bar title shows the chosen group's remark when the host is the
                            // period details activity.
                            campPeriodDetailsActivity.setBarTitle(campGroupItem.getRemark());
                        }
                        // If the first response has not arrived yet, nothing is filtered;
                        // onRefreshSuccess applies the new group when it does.
                        if (mClassDetailsItems != null)
                        {
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                        }
                    }
                }
            }

        }).setSubmitColor(0xFFFEB745)//确定按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setDividerColor(0xFFE6E6E6)
                .setTextColorCenter(0xFF333333)
                .setContentTextSize(21)
                .setDecorView((ViewGroup) mFragmentActivity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        mPvOptions.setPicker(mCampGroupItems);
    }

    /**
     * Row adapter that also serves the header view from initData through the loading-header
     * callback.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ClassDetailsItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack
    {

        private int identityType;

        public MyAdapter(Context context)
        {
            super(context, 3);
            setOnLoadingHeaderCallBack(this);
        }

        /**
         * Stores the type and redraws every row.
         */
        public void setIdentityType(int type)
        {
            this.identityType = type;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent)
        {
            // Wraps the header view passed to setHeaderView in initData.
            return new HeaderViewHolder(mHeaderView);
        }

        /**
         * Nothing to bind here: the header binding already carries its click listener.
         */
        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position)
        {
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType)
        {
            View view = mInflater.inflate(R.layout.view_school_class_details_list_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ClassDetailsItem detailsItem, int position)
        {
            if (!(holder instanceof BaseBindingViewHolder))
            {
                return;
            }
            if (detailsItem == null)
            {
                return;
            }
            BaseBindingViewHolder defaultViewHolder = ((BaseBindingViewHolder) holder);
            ViewDataBinding dataBinding = defaultViewHolder.getBinding();
            if (dataBinding != null)
            {
                // executePendingBindings applies the item at once, before the manual setters below
                // run.
                dataBinding.setVariable(BR.classDetailsItem, detailsItem);
                dataBinding.executePendingBindings();
            }

            TextView vRankingTextView = defaultViewHolder.getView(R.id.view_tv_item_ranking);
            TextView vCreditTextView = defaultViewHolder.getView(R.id.view_tv_item_credit);
            TextView vStateTextView = defaultViewHolder.getView(R.id.view_tv_item_state);
            TextView vClockTextView = defaultViewHolder.getView(R.id.view_tv_item_clock);

            TextView vVipStatusTextView = defaultViewHolder.getView(R.id.view_tv_class_status);
            TextView vNameTextView = defaultViewHolder.getView(R.id.view_tv_item_name);

            TextView vIdentityTextView = defaultViewHolder.getView(R.id.view_tv_item_identity);

            TextView vRemarkNumTextView = defaultViewHolder.getView(R.id.view_tv_item_remarkNum);

            ImageView vRankingImageView = defaultViewHolder.getView(R.id.view_iv_item_ranking);

            // The position passed in is shown as the rank, so the order of the filtered list
            // decides the ranking.
            vRankingTextView.setText(String.valueOf(position));

            // Start and end use the same grey, so most ranks show flat text.
            int startColor = Color.parseColor("#999999");
            int endColor = Color.parseColor("#999999");
            // Positions 1, 2 and 3 each get their own two-colour gradient and crown image.
            switch (position)
            {
                case 1:
                    startColor = Color.parseColor("#fedb51");
                    endColor = Color.parseColor("#ffc82c");
                    vRankingImageView.setVisibility(View.VISIBLE);
                    vRankingImageView.setBackgroundResource(R.drawable.crown_yellow);
                    break;
                case 2:
                    startColor = Color.parseColor("#cac9ca");
                    endColor = Color.parseColor("#afafaf");
                    vRankingImageView.setVisibility(View.VISIBLE);
                    vRankingImageView.setBackgroundResource(R.drawable.crown_silver);
                    break;
                case 3:
                    startColor = Color.parseColor("#f8d3b3");
                    endColor = Color.parseColor("#e2b692");
                    vRankingImageView.setVisibility(View.VISIBLE);
                    vRankingImageView.setBackgroundResource(R.drawable.crown_copper);
                    break;
                default:
                    // INVISIBLE keeps the crown's space so rows stay aligned; every branch sets
                    // visibility because holders are reused.
                    vRankingImageView.setVisibility(View.INVISIBLE);
                    break;
            }
            TextPaint paint = vRankingTextView.getPaint();
            // The gradient runs vertically from the top of the text down to one text size, with
            // CLAMP holding the end colours beyond that.
            paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize(), startColor, endColor, Shader.TileMode.CLAMP));
            // Integer division by 60 drops any remainder; for example, 150 becomes 2, shown with
            // the minutes string.
            long totalListenTimes = detailsItem.getTotalListenTimes() / 60L;
            vStateTextView.setText(mContext.getString(R.string.vip_duration_minutes, Utils.getFormatedCount(mContext, totalListenTimes)));
            // Redraws the rank text so the new shader is used.
            vRankingTextView.invalidate();
            vClockTextView.setText(String.valueOf(detailsItem.getTotalPracticeTimes()));


            String[] identitys = mContext.getResources().getStringArray(R.array.school_class_det_rating);
            if (identitys != null)
            {
                int rating = detailsItem.getRating();
                // The rating is used as an index only when it is between 0 and the array length
                // minus one; otherwise the credit text is not set.
                if (rating >= 0)
                {
                    if (rating < identitys.length)
                    {
                        vCreditTextView.setText(identitys[rating]);
                    }
                }
            }

            identitys = mContext.getResources().getStringArray(R.array.school_class_det_identity);
            // The identity type is shifted down by one, so type 1 picks the first entry of the
            // identity array.
            int status = (detailsItem.getIdentityType() - 1);
            if (identitys != null && status >= 0 && status < identitys.length)
            {
                vVipStatusTextView.setText(identitys[status]);
                vVipStatusTextView.setVisibility(View.GONE);
            }
            else
            {
                vVipStatusTextView.setVisibility(View.GONE);
            }
            // Same truncation as above; for example, 3599 becomes 59.
            long allListenTime = (detailsItem.getAllListenTime() / 60L);
            vIdentityTextView.setText(mContext.getString(R.string.time_total_duration_minutes, Utils.getFormatedCount(mContext, allListenTime)));
            if (!TextUtils.isEmpty(detailsItem.getTeamName()))
            {
                defaultViewHolder.setText(R.id.view_tv_class_group, detailsItem.getTeamName());
                defaultViewHolder.setGone(R.id.view_tv_class_group, true);
            }
            else
            {
                defaultViewHolder.setGone(R.id.view_tv_class_group, false);
            }

            ImageView vIdentityImageView = defaultViewHolder.getView(R.id.view_iv_school_identity);
            // The icon is made visible first because a reused holder may have been hidden by the
            // default branch.
            vIdentityImageView.setVisibility(View.VISIBLE);
            switch (detailsItem.getClassIDType())
            {
                case 1: // 1 校长，2 家长，3 导师，4 顾问
                    vIdentityImageView.setImageResource(R.drawable.list_headmaster);
                    break;
                case 2:
                    vIdentityImageView.setImageResource(R.drawable.list_family);
                    break;
                case 3:
                    vIdentityImageView.setImageResource(R.drawable.list_tutor);
                    break;
                case 4:
                    vIdentityImageView.setImageResource(R.drawable.list_guwen);
                    break;
                default:
                    vIdentityImageView.setVisibility(View.GONE);
                    break;
            }

            CircleProgressView vCircleProgressView = defaultViewHolder.getView(R.id.view_circle_view);
            // The cast to int drops any fractional part of the rate.
            vCircleProgressView.setCurrentProgress(((int) detailsItem.getDrate()));

            // These two ids are the ones the fragment's item click listener tells apart.
            defaultViewHolder.addOnClickListener(R.id.view_circle_view, R.id.view_tv_item_state);

            vRemarkNumTextView.setVisibility(View.GONE);
            vRemarkNumTextView.setText(mContext.getString(R.string.common_remark_number_message
                    , Utils.getFormatedCount(mContext, detailsItem.getRemarkNum()))
            );
            // The name is set last, after the data binding, so this value is the one shown.
            vNameTextView.setText(detailsItem.getCname());
        }
    }

}
