/*
 * Shows the member list of one school class for a chosen period, with a header that summarizes the
 * class's service data. onCreate reads a SelectPeriodItem from the arguments. initData passes its
 * ids to the view model and starts the load. Each successful refresh caches the full list and
 * shows only the rows that match the level picked in the header. Header taps change that level and
 * filter the cached list again without a reload. initObservable binds the header from the view
 * model's LiveData and passes the viewer's identity type to the adapter. A
 * ClassGroupAddSuccessEvent on the bus asks the view model to refresh.
 */
package com.nordalor.dsedu.module.school.fragment;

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

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.SelectPeriodItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.databinding.ViewSchoolClassDetailsHeadItemBinding;
import com.nordalor.dsedu.event.ClassGroupAddSuccessEvent;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.IdentityInfoActivity;
import com.nordalor.dsedu.module.school.LearningProgressActivity;
import com.nordalor.dsedu.module.school.SchoolClassDetailsActivity;
import com.nordalor.dsedu.module.school.viewmodel.SchoolClassViewDetailsModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.CircleProgressView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolClassDeatailsFragment extends CommonRefreshFragment<SchoolClassViewDetailsModel,
        List<ClassDetailsItem>, ClassDetailsItem> {

    /**
     * The filter picked in the header. It survives a refresh because onRefreshSuccess applies
     * getSelects(mLevel) to the new list.
     */
    private int mLevel = 0;//0：全部   1：优秀   2：中     3：良      4：差
    /**
     * The full, unfiltered list from the last successful refresh. Every filter is built from this
     * list, not from the adapter's contents. It is null until the first refresh succeeds.
     */
    private List<ClassDetailsItem> mClassDetailsItems;
    private ViewSchoolClassDetailsHeadItemBinding mHeadItemBinding;
    /**
     * The header button that is currently marked selected. doSelect uses it so that only one
     * button is selected at a time.
     */
    private View mCurrentView;
    /**保存选中时间段*/
    private SelectPeriodItem mSelectPeriodItem;
    /**
     * The class id, copied from the period item in initData only.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read here so that mSelectPeriodItem is set before initData runs. If
        // the key is missing or holds another type, the field stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            if (serializable instanceof SelectPeriodItem) {
                mSelectPeriodItem = (SelectPeriodItem) serializable;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Both pull gestures are off, so a reload only comes from the bus event or from
        // onNetReload.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);

        // Without a period item the view model gets no ids and initData is never called on it, so
        // nothing is loaded.
        if (mSelectPeriodItem != null) {
            mId = mSelectPeriodItem.getSchoolClassId();
            // The ids are set before initData so that the first request uses them.
            mViewModel.setSid(mId);
            mViewModel.setPid(mSelectPeriodItem.getProjectid());
            mViewModel.setCPid(mSelectPeriodItem.getId());
            mViewModel.initData();
        }

        if (mAdapter != null) {
            // The header is built only when an adapter exists. The LiveData observer checks
            // mHeadItemBinding for null because of this.
            mHeadItemBinding = ViewSchoolClassDetailsHeadItemBinding.inflate(LayoutInflater.from(mFragmentActivity));
            // The "all" button starts out selected, which matches the initial mLevel of 0.
            doSelect(mHeadItemBinding.viewClassServerAll);

            mHeadItemBinding.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.view_class_server_all:
                            //全部数据
                            mLevel = 0;
                            // This is the only case that checks the cache. The other cases pass on
                            // whatever getSelects returns, and that is null before the first
                            // refresh.
                            if (mClassDetailsItems != null) {
                                mAdapter.setState(1, false);
                                mAdapter.setDatas(mClassDetailsItems);
                            }
                            break;
                        case R.id.view_class_server_priority:
                            //优秀
                            mLevel = 1;
                            // Example: tapping the priority button sets mLevel to 1 and shows only
                            // the items whose getLevelScore() is 1.
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                        case R.id.view_class_server_intermediate:
                            //中
                            mLevel = 2;
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                        case R.id.view_class_server_gently:
                            //良
                            mLevel = 3;
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                        // Level 4 also collects items with a level score of 0, as getSelects
                        // shows.
                        case R.id.view_class_server_four://差（包含0分的）
                            mLevel = 4;
                            mAdapter.setState(1, false);
                            mAdapter.setDatas(getSelects(mLevel));
                            break;
                    }

                    //改变按钮状态
                    doSelect(v);
                }
            });

            mAdapter.setHeaderView(mHeadItemBinding.getRoot());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    // Clicks are told apart by view id. The state text opens the learning-progress
                    // screen. Any other id, including the circle view registered in
                    // onBindDefaultViewHolder, opens identity info.
                    ClassDetailsItem item = mAdapter.getItem(position);
                    if (item != null && view != null) {
                        switch (view.getId()) {
                            case R.id.view_tv_item_state:
                                if(mSelectPeriodItem != null) {
                                    // The project id is overwritten here in every case. The
                                    // default branch, by contrast, fills it in only when it is not
                                    // already positive.
                                    item.setProjectId(mSelectPeriodItem.getProjectid());
                                }
                                LearningProgressActivity.show(mFragmentActivity, item);
                                break;
                            default:
                                //设置班级名称
                                if (mFragmentActivity instanceof SchoolClassDetailsActivity) {
                                    SchoolClassDetailsActivity activity =
                                            (SchoolClassDetailsActivity) mFragmentActivity;
                                    // The class name comes from the host activity's bar title,
                                    // because the item itself is what gets handed to the next
                                    // screen.
                                    item.setClassName(activity.getBarTitle());
                                }

                                // A positive project id already on the item is kept. Only zero or
                                // negative ids are replaced from the period item.
                                if(mSelectPeriodItem != null && item.getProjectId() <= 0) {
                                    item.setProjectId(mSelectPeriodItem.getProjectid());
                                }
                                IdentityInfoActivity.show(mFragmentActivity, item);
                                break;
                        }
                    }
                }
            });
        }

        // Adding a group elsewhere asks the view model to refresh. The disposable is kept in
        // mDisposables together with the fragment's other subscriptions.
        Disposable disposable = RxBus.getInstance().toObservable(ClassGroupAddSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<ClassGroupAddSuccessEvent>() {
                    @Override
                    public void accept(ClassGroupAddSuccessEvent event) throws Exception {
                        if(mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                });

        mDisposables.add(disposable);
    }

    /**
     * Tapping the already selected view returns false and changes nothing. Otherwise the previous
     * view is deselected, the new one is selected and remembered, and the method returns true.
     */
    private boolean doSelect(View view) {
        if (mCurrentView != null) {
            if (mCurrentView == view) {
                return false;
            }
            mCurrentView.setSelected(false);
        }
        view.setSelected(true);
        mCurrentView = view;
        return true;
    }

    /**
     * Returns null when nothing is cached. Type 0 returns the cached list itself, not a copy. Any
     * other type builds a new list that keeps the original order and skips null items. Example:
     * level scores [4, 0, 2] give [4, 0] for type 4 and [2] for type 2.
     */
    private List<ClassDetailsItem> getSelects(int type) {
        if (mClassDetailsItems == null) {
            return null;
        }
        if (type == 0) {
            return mClassDetailsItems;
        }

        List<ClassDetailsItem> selectItems = new ArrayList<>();
        if (type == 4) {
            for (ClassDetailsItem item : mClassDetailsItems) {
                if (item != null) {
                    //差等级也包含0分的
                    if (item.getLevelScore() == type || item.getLevelScore() == 0) {
                        selectItems.add(item);
                    }
                }
            }
        } else {
            for (ClassDetailsItem item : mClassDetailsItems) {
                if (item != null) {
                    if (item.getLevelScore() == type) {
                        selectItems.add(item);
                    }
                }
            }
        }
        return selectItems;
    }


    @Override
    protected BaseRecyclerAdapter<ClassDetailsItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    /**
     * Load-more is switched off in initData, so there are no further pages to append.
     */
    @Override
    protected void onLoadMoreSuccess(List<ClassDetailsItem> items) {

    }

    @Override
    protected void onRefreshSuccess(List<ClassDetailsItem> items) {
        // The cache is replaced before filtering, so later header taps filter the new data.
        mClassDetailsItems = items;
        onRefreshFinish(true);

        // When items is null the cache becomes null, but the adapter keeps showing its previous
        // rows.
        if (items != null && mAdapter != null) {
            mAdapter.setState(1, false);
            mAdapter.setDatas(getSelects(mLevel));
        }
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);

        // The retry runs the full initial load again, using the ids already set in initData.
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    protected void initObservable() {
        super.initObservable();

        // The observer is bound to this fragment's lifecycle, so it only receives updates while
        // the fragment is active.
        mViewModel.getMutableLiveData().observe(this, new Observer<ClassSerItem>() {
            @Override
            public void onChanged(ClassSerItem classSerItem) {
                // mHeadItemBinding is null when the adapter was missing in initData; in that case
                // the whole header update is skipped.
                if (classSerItem != null && mHeadItemBinding != null) {
                    //绑定数据，刷新界面
                    mHeadItemBinding.setClassSerItem(classSerItem);
                    mHeadItemBinding.executePendingBindings();

                    // The avatar comes from the logged-in user, not from classSerItem.
                    UserItem userItem = AccountUtils.getUser();
                    if (userItem != null) {
                        //加载图片
                        ImageLoaderUtil.loadImage(Glide.with(mFragmentActivity), mHeadItemBinding.viewIvItemHead,
                                userItem.headIcon,
                                R.drawable.ic_avatar_empty_place);
                    }

                    //设置身份
                    int selectedPosition = classSerItem.getIdentityType() - 1;
                    // The identity type is 1-based, so type 1 maps to index 0. Type 0, negative
                    // values, or values past the end of the array fall back to the
                    // advisory_tab_title_six string.
                    String[] identityLevel = mFragmentActivity.getResources().getStringArray(R.array.school_class_det_head_identity);
                    if (identityLevel != null && selectedPosition >= 0 && selectedPosition < identityLevel.length) {
                        mHeadItemBinding.viewSchoolTvIdentity.setText(identityLevel[selectedPosition]);
                    } else {
                        mHeadItemBinding.viewSchoolTvIdentity.setText(mFragmentActivity.getString(R.string.advisory_tab_title_six));
                    }

                    // The host activity gets the same item so it can update its own views.
                    if (mFragmentActivity instanceof SchoolClassDetailsActivity) {
                        ((SchoolClassDetailsActivity) mFragmentActivity).onChangeClassSerItem(classSerItem);
                    }

                    // The adapter redraws every row with the new type, which decides whether
                    // remark counts are shown.
                    if (mAdapter instanceof MyAdapter) {
                        ((MyAdapter) mAdapter).setIdentityType(classSerItem.getIdentityType());
                    }
                }
            }
        });
    }

    @Override
    protected Class<SchoolClassViewDetailsModel> onBindViewModel() {
        return SchoolClassViewDetailsModel.class;
    }

    /**
     * Binds one row per ClassDetailsItem. The header holder wraps the view passed to
     * setHeaderView. identityType is shared by all rows.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ClassDetailsItem>
            implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
        private int identityType;

        public MyAdapter(Context context) {
            super(context, 3);
            setOnLoadingHeaderCallBack(this);
        }

        /**
         * notifyDataSetChanged is needed because every visible row depends on this value.
         */
        public void setIdentityType(int type) {
            identityType = type;
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_school_class_details_list_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ClassDetailsItem mItem, int position) {
            // Other holder types and null items are left unbound.
            if (!(viewHolder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (mItem == null) {
                return;
            }

            BaseBindingViewHolder baseViewHolder = (BaseBindingViewHolder) viewHolder;
            ViewDataBinding binding = baseViewHolder.getBinding();
            if (binding != null) {
                // Data binding fills the fields declared in the layout first; the views below are
                // set by hand.
                binding.setVariable(BR.classDetailsItem, mItem);
                binding.executePendingBindings();
            }

            //前3名显示皇冠   渐变色
            TextView mTvRanking = (TextView) baseViewHolder.getView(R.id.view_tv_item_ranking);
            TextView mTvItemCredit = (TextView) baseViewHolder.getView(R.id.view_tv_item_credit);
            TextView mTvItemState = (TextView) baseViewHolder.getView(R.id.view_tv_item_state);
            TextView mTvItemClock = (TextView) baseViewHolder.getView(R.id.view_tv_item_clock);
            TextView mTvStatus = (TextView) baseViewHolder.getView(R.id.view_tv_class_status);
            TextView mTvItemIdentity = (TextView) baseViewHolder.getView(R.id.view_tv_item_identity);
            TextView mTvRemarkNum = (TextView) baseViewHolder.getView(R.id.view_tv_item_remarkNum);
            ImageView mIvItemStatus = (ImageView) baseViewHolder.getView(R.id.view_iv_item_ranking);

            // The rank shown is the position value passed in. Positions 1 to 3 get a crown and a
            // colored gradient. Every other position gets gray and an INVISIBLE crown, which keeps
            // its space. Every branch sets both values because holders are recycled.
            mTvRanking.setText(String.valueOf(position));
            int startColor = 0;
            int endColor = 0;

            switch (position) {
                case 1:
                    startColor = Color.parseColor("#fedb51");
                    endColor = Color.parseColor("#ffc82c");
                    mIvItemStatus.setVisibility(View.VISIBLE);
                    mIvItemStatus.setBackgroundResource(R.drawable.crown_yellow);
                    break;
                case 2:
                    startColor = Color.parseColor("#cac9ca");
                    endColor = Color.parseColor("#afafaf");
                    mIvItemStatus.setVisibility(View.VISIBLE);
                    mIvItemStatus.setBackgroundResource(R.drawable.crown_silver);
                    break;
                case 3:
                    startColor = Color.parseColor("#f8d3b3");
                    endColor = Color.parseColor("#e2b692");
                    mIvItemStatus.setVisibility(View.VISIBLE);
                    mIvItemStatus.setBackgroundResource(R.drawable.crown_copper);
                    break;
                default:
                    startColor = Color.parseColor("#999999");
                    endColor = Color.parseColor("#999999");
                    mIvItemStatus.setVisibility(View.INVISIBLE);
                    break;
            }

            TextPaint textPaint = mTvRanking.getPaint();
            // A vertical gradient from the top of the text down to one text-size height. CLAMP
            // paints anything beyond that in the end color. The shader is set on each bind because
            // the paint belongs to a recycled view.
            Shader shade = new LinearGradient(0, 0, 0, textPaint.getTextSize(), startColor, endColor, Shader.TileMode.CLAMP);
            textPaint.setShader(shade);
            // Integer division truncates, so 119 seconds becomes 1 minute.
            long mins = mItem.getTotalListenTimes() / 60; //秒 转换成分钟
            mTvItemState.setText(mContext.getString(R.string.vip_duration_minutes, Utils.getFormatedCount(mContext, mins)));

            // The TextView is redrawn so that the newly set shader takes effect.
            mTvRanking.invalidate();

            mTvItemClock.setText(String.valueOf(mItem.getTotalPracticeTimes()));

            //处理评价等级
            String[] parties = mContext.getResources().getStringArray(R.array.school_class_det_rating);
            // The rating is used directly as a 0-based index. Out-of-range values skip the setText
            // call.
            if (parties != null && mItem.getRating() >= 0 && mItem.getRating() < parties.length) {
                mTvItemCredit.setText(parties[mItem.getRating()]);
            }

            String[] identity = mContext.getResources().getStringArray(R.array.school_class_det_identity);
            // The identity type is 1-based. Values that don't fit the array hide the label instead
            // of showing it.
            int status = mItem.getIdentityType() - 1;
            if (identity != null && status >= 0 && status < identity.length) {
                mTvStatus.setText(identity[status]);
                mTvStatus.setVisibility(View.VISIBLE);
            } else {
                mTvStatus.setVisibility(View.GONE);
            }

            //专题包总累积听课时间，单位分钟
            long allTotal = mItem.getAllListenTime() / 60; //秒 转换成分钟
            // Seconds are truncated to minutes the same way, so 3600 seconds shows as 60 minutes.
            mTvItemIdentity.setText(mContext.getString(R.string.time_total_duration_minutes, Utils.getFormatedCount(mContext, allTotal)));

            // The team label is filled in and shown only when the team name is not empty.
            if (!TextUtils.isEmpty(mItem.getTeamName())) {
                baseViewHolder.setText(R.id.view_tv_class_group, mItem.getTeamName());
                baseViewHolder.setGone(R.id.view_tv_class_group, true);
            } else {
                baseViewHolder.setGone(R.id.view_tv_class_group, false);
            }

            ImageView mViewIdentity = (ImageView) baseViewHolder.getView(R.id.view_iv_school_identity);
            // The view is made visible first because the default branch hides it and holders are
            // recycled.
            mViewIdentity.setVisibility(View.VISIBLE);
            //1-校长2-家长3-班主任4-顾问
            switch (mItem.getClassIDType()) {
                case 1:
                    mViewIdentity.setImageResource(R.drawable.list_headmaster);
                    break;
                case 2:
                    mViewIdentity.setImageResource(R.drawable.list_family);
                    break;
                case 3:
                    mViewIdentity.setImageResource(R.drawable.list_tutor);
                    break;
                case 4:
                    mViewIdentity.setImageResource(R.drawable.list_guwen);
                    break;
                default:
                    mViewIdentity.setVisibility(View.GONE);
                    break;
            }

            CircleProgressView mViewCircle = (CircleProgressView) baseViewHolder.getView(R.id.view_circle_view);
            // The double from getDrate() is truncated to an int for the progress view.
            mViewCircle.setCurrentProgress((int) mItem.getDrate());
            // The circle and the minutes text become click targets, and the fragment's item
            // listener tells them apart by view id.
            baseViewHolder.addOnClickListener(R.id.view_circle_view, R.id.view_tv_item_state);

            //判断身份
            if (identityType == 2) {
                // Viewers with identity type 2 don't see remark counts; everyone else does.
                mTvRemarkNum.setVisibility(View.GONE);
            } else {
                mTvRemarkNum.setVisibility(View.VISIBLE);
            }

            mTvRemarkNum.setText(mContext.getString(R.string.common_remark_number_message, Utils.getFormatedCount(mContext, mItem.getRemarkNum())));
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // Wraps the header view that initData supplied through setHeaderView.
            return new HeaderViewHolder(mHeaderView);
        }

        /**
         * The header's content is bound in initObservable through its binding, so there is nothing
         * to bind here.
         */
        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }

    }

}
