/*
 * Lists activity items page by page, backed by InstructorRecordViewModel, and opens
 * InstructorStatisticsActivity when an item is tapped. onRefreshSuccess replaces the rows with the
 * first page, and onLoadMoreSuccess appends later pages. Both compare the response's totalPage
 * with the view model's page to decide whether to call onComplete. Each row is bound to its
 * ActivityItem through data binding, after which its date-range text is built in code from the
 * begin and end times.
 */
package com.nordalor.dsedu.module.record.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.record.InstructorStatisticsActivity;
import com.nordalor.dsedu.module.record.viewmodel.InstructorRecordViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;

public class InstructorRecordFragment extends CommonRefreshFragment<InstructorRecordViewModel, Entities.ActivityBean, ActivityItem> {

    @Override
    protected void onRefreshSuccess(Entities.ActivityBean data) {
        // Called before the null check, so it runs even when data is null.
        onRefreshFinish(true);
        if (data == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.setDatas(data.items);
            // Example: with totalPage 1 at page 1, onComplete(true) is called straight after the
            // first page.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.ActivityBean data) {

        if (data == null) {
            onLoadMoreFinish(true);
            return;
        }
        if (mAdapter != null) {
            mAdapter.addDatas(data.items);
            // Example: with totalPage 4 at page 2 the load-more finishes normally; at page 4,
            // onComplete(false) is called instead.
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the first load; the click listener below is attached only if the base setup
        // produced an adapter.
        mViewModel.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    // Checked again at click time, since the field is read when the click happens,
                    // not when the listener was attached.
                    if (mAdapter == null) {
                        return;
                    }
                    String tag = "itemId";
                    Logger.d(tag + ": " + itemId);
                    // The position goes straight to getItem; when it returns null, or when the
                    // fragment has no activity, nothing is opened.
                    ActivityItem activityItem = mAdapter.getItem(position);
                    if (activityItem != null && getActivity() != null) {
                        // The id, title and cover of the tapped item are all passed on to the
                        // statistics screen.
                        InstructorStatisticsActivity.show(getActivity(), activityItem.getId(), activityItem.getTitle(), activityItem.getCover());
                    }

                }
            });
        }
    }



    @Override
    protected BaseRecyclerAdapter<ActivityItem> getRecyclerAdapter() {
        return new CampsAdapter(getActivity());
    }

    @Override
    protected Class<InstructorRecordViewModel> onBindViewModel() {
        return InstructorRecordViewModel.class;
    }

    private static class CampsAdapter extends BaseRecyclerAdapter<ActivityItem> {

        public CampsAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            final View itemView = mInflater.inflate(R.layout.view_instructor_record_item, parent, false);
            return new BaseBindingViewHolder(itemView);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ActivityItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            // A null item returns early, so a recycled row keeps the content of whatever it showed
            // before.
            if (item == null) {
                return;
            }
            BaseBindingViewHolder bindingHolder = (BaseBindingViewHolder) holder;

            ViewDataBinding binding = bindingHolder.getBinding();
            if (binding != null) {
                binding.setVariable(BR.activityItem, item);
                binding.executePendingBindings();
            }

            // This text is set after executePendingBindings, so if the layout also binds this
            // view, the text set here is what stays.
            TextView viewTvCampTime = bindingHolder.getView(R.id.view_tv_live_time);
            // Both ends of the range use the yyyy-MM-dd pattern and are inserted, begin first,
            // into the activity_tv_time template.
            String beginTime = DateUtils.convert2String(item.getBeginTime(), "yyyy-MM-dd");
            String endTime = DateUtils.convert2String(item.getEndTime(), "yyyy-MM-dd");
            String LiveTime = mContext.getString(R.string.activity_tv_time, beginTime, endTime);
            viewTvCampTime.setText(LiveTime);

            TextView viewTvCampState = bindingHolder.getView(R.id.view_tv_camp_state);
            // Enabled on every bind, so the state view of each bound row is always left enabled.
            viewTvCampState.setEnabled(true);
        }
    }
}
