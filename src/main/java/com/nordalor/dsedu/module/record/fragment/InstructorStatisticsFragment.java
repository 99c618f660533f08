/*
 * Shows an instructor's statistics page: a header filled from the view model's InstructorBean and
 * a paged ranking list of StatisticsItem rows. The id from the arguments is read in onCreate,
 * handed to the view model in initData before its first load, and reused when the header row opens
 * credit details. Pull-down refresh is off, so the first page arrives through onRefreshSuccess,
 * which replaces the adapter's rows, and later pages arrive through onLoadMoreSuccess, which
 * appends them. Both callbacks compare the bean's totalPage with the view model's current page to
 * decide when loading stops.
 */
package com.nordalor.dsedu.module.record.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.InstructorBean;
import com.nordalor.dsedu.data.StatisticsItem;
import com.nordalor.dsedu.databinding.FragmentInstructorStatisticsBinding;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseRefreshMvvmFragment;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.record.CreditDetailsActivity;
import com.nordalor.dsedu.module.record.viewmodel.InstructorStatisticsViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.StringUtils;

/**
 * 助教页面  【奖分详情】 - 【数据统计】
 */
public class InstructorStatisticsFragment extends BaseRefreshMvvmFragment<FragmentInstructorStatisticsBinding, InstructorStatisticsViewModel, Entities.StatisticsBean> implements View.OnClickListener{
    /**
     * Created in initData; the success callbacks check it for null and return early when it is not
     * yet set.
     */
    private MyAdapter mAdapter;

    /**
     * Id from the "key_jump_id" argument; it stays 0 when there are no arguments, and
     * Bundle.getInt also returns 0 if the key is missing.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getInt("key_jump_id");
        }
    }

    @Override
    protected Class<InstructorStatisticsViewModel> onBindViewModel() {
        return InstructorStatisticsViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        //设置绑定的RecyclerView
        mRefreshWrapper.bindToRecyclerView(getLayoutManager());
        //关闭下拉刷新，只保留上拉加载
        mBinding.refreshLayout.setEnableRefresh(false);
        // Created before mViewModel.initData below, so the first page has an adapter to fill.
        mAdapter = new MyAdapter(mFragmentActivity);
        mRefreshWrapper.getRecyclerView().setAdapter(mAdapter);

        mBinding.viewLlStatisticsJump.setOnClickListener(this);
        mBinding.viewIvStatisticsAvatar.setOnClickListener(this);
        mBinding.viewMyLlJob.setOnClickListener(this);
        mBinding.viewTvStatisticsJump.setText(MainApplication.getInstance().getString(R.string.credit_details_statisitcs_tab));

        // Must come before initData so the first request uses the argument id.
        mViewModel.setId(mId);

        mViewModel.initData();
    }

    @Override
    protected void initObservable() {
        mViewModel.getMutableLiveData().observe(this, new Observer<InstructorBean>() {
            @Override
            public void onChanged(InstructorBean bean) {
                if (bean == null) {
                    return;
                }

                mBinding.viewTvStatisticsName.setText(bean.getNickName());
                ImageLoaderUtil.loadImage(Glide.with(mFragmentActivity), mBinding.viewIvStatisticsAvatar, bean.getHeadIcon(), R.drawable.ic_avatar_empty_place);
                // Listen time, ranking and homework show "-" when the value is zero or negative,
                // so a 0 never appears as a number.
                mBinding.viewTvStatisticsListen.setText(bean.getListenTime() > 0 ? String.valueOf(bean.getListenTime()) : "-");
                mBinding.viewTvStatisticsRank.setText(bean.getRanking() > 0 ? String.valueOf(bean.getRanking()) : "-");
                mBinding.viewTvStatisticsOperation.setText(bean.getHomework() > 0 ? String.valueOf(bean.getHomework()) : "-");

                // Points are formatted by StringUtils.format3 and inserted into the credit count
                // message.
                mBinding.viewTvStatisticsState.setText(MainApplication.getInstance().getString(R.string.my_credit_count_message, StringUtils.format3(bean.getPoints())));
            }
        });
    }


    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Retries the first load after a network error; the null check skips the reload if the
        // view model is not yet bound.
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected RefreshWrapper onBindRefreshWrapper() {
        return new RefreshWrapper(mBinding.refreshLayout, mBinding.recyclerView);
    }

    //渲染数据
    @Override
    protected void onRefreshSuccess(Entities.StatisticsBean bean) {
        // Called before the null checks so the refresh indicator is finished even when no bean or
        // adapter is there.
        onRefreshFinish(true);
        if (bean == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        // Replaces any earlier rows. When totalPage is at most the view model's page, for example
        // totalPage 1 and page 1, onComplete(true) marks the list as fully loaded so no load-more
        // follows.
        mAdapter.setDatas(bean.items);
        //加载完了
        if (bean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    //渲染数据
    @Override
    protected void onLoadMoreSuccess(Entities.StatisticsBean bean) {
        // Every exit ends the load-more state: onLoadMoreFinish for a missing bean or adapter,
        // onComplete(false) on the last page, and onLoadMoreFinish otherwise.
        if (bean == null) {
            onLoadMoreFinish(true);
            return;
        }
        if (mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        // Appends to the rows already shown; with totalPage 3, the load that leaves the page at 3
        // is the last one.
        mAdapter.addDatas(bean.items);
        //加载完了
        if (bean.totalPage <= mViewModel.getPage()) {
            onComplete(false);
        }else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_ll_statistics_jump:
                // Opens credit details for the same id that came in the arguments.
                CreditDetailsActivity.show(mFragmentActivity, mId);
                break;
            case R.id.view_iv_statistics_avatar:
            case R.id.view_my_ll_job:
                // The avatar and the job row both open the home page for the id from
                // AccountUtils.getUserId(), not for mId.
                HomePageActivity.show(mFragmentActivity, AccountUtils.getUserId());
                break;
        }
    }

    /**
     * Adapter for the ranking rows; each row's rank comes from its position in the list, not from
     * the item.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<StatisticsItem> {

        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_instructor_statistics_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, StatisticsItem item, int position) {
            // Rows not created by onCreateDefaultViewHolder, and null items, are left untouched.
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }
            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = viewHolder.getBinding();
            if (binding != null) {
                // 35: data binding variable id for the statistics item
                binding.setVariable(BR.statisticsItem, item);
                binding.executePendingBindings();
            }
            TextView viewTvItemRanking = (TextView) viewHolder.getView(R.id.view_tv_item_ranking);
            TextView viewTvItemCredit = (TextView) viewHolder.getView(R.id.view_tv_item_credit);
            TextView viewTvItemState = (TextView) viewHolder.getView(R.id.view_tv_item_state);
            ImageView viewTvItemRankingIcon = (ImageView) viewHolder.getView(R.id.view_iv_item_ranking);

            // Rank is position + 1, so the first row shows 1.
            viewTvItemRanking.setText(String.valueOf(position + 1));
            int topColor;
            int bottomColor;
            // Positions 0 to 2 each get their own colour pair and crown drawable. Any later
            // position gets equal top and bottom colours, giving a flat fill, and hides the crown.
            // The default branch must set INVISIBLE because a recycled view may still show a crown
            // from an earlier top-three row; INVISIBLE keeps the icon's layout space.
            switch (position) {
                case 0:
                    topColor = Color.parseColor("#fedb51");
                    bottomColor = Color.parseColor("#ffc82c");
                    viewTvItemRankingIcon.setVisibility(View.VISIBLE);
                    viewTvItemRankingIcon.setBackgroundResource(R.drawable.crown_yellow);
                    break;
                case 1:
                    topColor = Color.parseColor("#cac9ca");
                    bottomColor = Color.parseColor("#afafaf");
                    viewTvItemRankingIcon.setVisibility(View.VISIBLE);
                    viewTvItemRankingIcon.setBackgroundResource(R.drawable.crown_silver);
                    break;
                case 2:
                    topColor = Color.parseColor("#f8d3b3");
                    bottomColor = Color.parseColor("#e2b692");
                    viewTvItemRankingIcon.setVisibility(View.VISIBLE);
                    viewTvItemRankingIcon.setBackgroundResource(R.drawable.crown_copper);
                    break;
                default:
                    topColor = Color.parseColor("#999999");
                    bottomColor = Color.parseColor("#999999");
                    viewTvItemRankingIcon.setVisibility(View.INVISIBLE);
                    break;
            }

            TextPaint paint = viewTvItemRanking.getPaint();
            // Vertical gradient from y 0 to the text size, so the colour runs top to bottom over
            // one line of text; CLAMP holds the end colours outside that range.
            LinearGradient shader = new LinearGradient(0, 0, 0, paint.getTextSize(), topColor, bottomColor, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // The live learning score is multiplied by 60 and cast to int for the minutes label; a
            // score of 2 gives 120.
            int minutes = (int) (item.getLiveLearningScore() * 60);
            viewTvItemState.setText(mContext.getString(R.string.time_duration_minutes, String.valueOf(minutes)));
            //重绘
            viewTvItemRanking.invalidate();

            // The credit label uses the same format3 formatting as the header points.
            viewTvItemCredit.setText(mContext.getString(R.string.common_full_marks_credit, StringUtils.format3(item.getPoints())));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_instructor_statistics;
    }
}
