/*
 * Lets the user pick a lesson from a camp. SelectCampChapterViewModel, given the jump type from
 * the arguments, loads pages of CampItem. The private SelectCampAdapter renders each camp as a
 * card with a title, an optional type label and a nested lesson list driven by
 * SelectCampItemAdapter. Only lessons whose clockCamp is 1 appear in that nested list, and tapping
 * one returns it to the host activity through the nested adapter. onCreate reads the jump type
 * before initData forwards it, and the paging callbacks use totalPage and the current page to
 * decide whether more can be loaded.
 */
package com.nordalor.dsedu.module.camp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.camp.adapter.SelectCampItemAdapter;
import com.nordalor.dsedu.module.camp.viewmodel.SelectCampChapterViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.play.PlayUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCampChapterFragment extends CommonRefreshFragment<SelectCampChapterViewModel, Entities.CampBean, CampItem> {
    /**
     * Stays 1 when there are no arguments or no KEY_JUMP_TYPE entry.
     */
    private int mJumpType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mJumpType = arguments.getInt("KEY_JUMP_TYPE", 1);
        }
    }

    @Override
    protected BaseRecyclerAdapter<CampItem> getRecyclerAdapter() {
        return new SelectCampAdapter(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // The jump type must reach the view model before its first load.
        mViewModel.setJumpType(mJumpType);
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(Entities.CampBean data) {
        onRefreshFinish(true);

        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data.items);
            // Paging stops here when the response reports no pages beyond the current one, for
            // example totalPage 1 with page 1.
            if (data.totalPage <= mViewModel.getPage()) {
                //没有更多数据
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CampBean data) {
        if (data != null && mAdapter != null) {
            mAdapter.addDatas(data.items);
            if (data.totalPage > mViewModel.getPage()) {
                //加载更多数据结束
                onLoadMoreFinish(true);
            } else {
                //没有更多数据
                onComplete(false);
            }
        } else {
            // With null data or no adapter, the load-more state is closed without adding rows.
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected Class<SelectCampChapterViewModel> onBindViewModel() {
        return SelectCampChapterViewModel.class;
    }

    /**
     * Outer adapter: one card per camp, each holding its own nested RecyclerView filled with that
     * camp's visible lessons.
     */
    private static class SelectCampAdapter extends BaseRecyclerAdapter<CampItem> {

        public SelectCampAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") View view = mInflater.inflate(R.layout.view_select_camp_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }

            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding itemBinding = viewHolder.getBinding();
            if (itemBinding != null) {
                itemBinding.setVariable(BR.campItem, item);
                itemBinding.executePendingBindings();
            }

            RecyclerView viewById = viewHolder.getView(R.id.view_camp_content);
            viewById.setLayoutManager(new LinearLayoutManager(mContext));
            // The inner adapter receives this CampItem so its rows and taps can check the camp's
            // start-day flag.
            SelectCampItemAdapter itemAdapter = new SelectCampItemAdapter(mContext, item);
            int dimensionPixelOffset = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_12);
            // recycled holders already carry the divider
            if (viewById.getItemDecorationCount() == 0) {
                viewById.addItemDecoration(new ListDividerItemDecoration(mContext, 1, dimensionPixelOffset, dimensionPixelOffset));
            }
            CampPayBean.PeriodsListBean campPeriods = item.getCampPeriods();
            CampPayBean.TypeListBean campType = item.getCampType();
            List<AudioItem> lessons = item.getCatalogList();

            // The nested adapter is always attached; the title is set only when the camp has a period
            // and cleared otherwise. The period id goes to PlayUtil.changeCampData together with the
            // full, unfiltered lesson list.
            viewById.setAdapter(itemAdapter);
            if (campPeriods != null) {

                PlayUtil.changeCampData(lessons, item, campPeriods.getId());

                // The title is filled from the period number and the camp title through
                // camp_select_participation_title.
                viewHolder.setText(R.id.view_tv_select_camp_title, mContext.getString(R.string.camp_select_participation_title, campPeriods.getPeriods(), item.getTitle()));
            } else {
                // Clearing the text matters because the holder may be recycled from a camp that
                // had a period.
                viewHolder.setText(R.id.view_tv_select_camp_title, "");
            }

            // The flag is set on every bind, in both branches, so a recycled card never keeps the
            // previous camp's type-label state.
            if (campType != null) {
                viewHolder.setGone(R.id.view_tv_camp_type_title, true);
                viewHolder.setText(R.id.view_tv_camp_type_title, campType.getTitle());
            } else {
                viewHolder.setGone(R.id.view_tv_camp_type_title, false);
            }

            // A new list holds the filtered lessons, so filtering does not change the list
            // getCatalogList returned. A null catalog gives an empty list, and null lessons or
            // lessons with clockCamp other than 1 are dropped. Example: clockCamp values 1, 0, 1
            // show two rows.
            List<AudioItem> showLesson = new ArrayList<>();
            if (lessons != null) {
                for (AudioItem lesson : lessons) {
                    if (lesson != null && lesson.clockCamp == 1) {
                        showLesson.add(lesson);
                    }
                }
            }

            itemAdapter.setDatas(showLesson);
        }
    }
}
