/*
 * Shows a non-refreshable list of chapter progress rows for one class. The class details arrive as
 * a serializable fragment argument in onCreate and are handed to the view model in initData before
 * its load starts. The loaded list then replaces the adapter's data in onRefreshSuccess. Each row
 * binds its chapter to a data-binding layout, then fills in a clamped percentage bar and a
 * listening duration.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.SchoolChapterItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.viewmodel.LearningProgressViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

//学习进度
public class LearningProgressFragment extends
        CommonRefreshFragment<LearningProgressViewModel, List<SchoolChapterItem>, SchoolChapterItem> {

    /**
     * Null when the fragment was created without arguments or without a value under that key; it
     * is still passed to the view model as is.
     */
    private ClassDetailsItem mClassDetailsItem; //班级详情

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mClassDetailsItem = (ClassDetailsItem) bundle.getSerializable("key_jump_serializable");
        }
    }


    @Override
    protected Class<LearningProgressViewModel> onBindViewModel() {
        return LearningProgressViewModel.class;
    }

    @Override
    protected BaseRecyclerAdapter<SchoolChapterItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(List<SchoolChapterItem> data) {
        // Ends the refresh state before the null check, so a null result still clears the
        // indicator and leaves the current rows in place.
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data);
        }
    }


    @Override
    protected void onLoadMoreSuccess(List<SchoolChapterItem> data) {

    }

    @Override
    protected void initData() {
        super.initData();
        // Both pull gestures are off, so the list loads only here and through onNetReload, which
        // is why onLoadMoreSuccess has nothing to do.
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setEnableRefresh(false);
        // Must come before initData so the view model already holds the class when it starts
        // loading.
        mViewModel.setClassDetailsItem(mClassDetailsItem);
        mViewModel.initData();

    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    private static class MyAdapter extends BaseRecyclerAdapter<SchoolChapterItem> {
        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_learning_progress_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SchoolChapterItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            if (item == null) {
                return;
            }

            BaseBindingViewHolder baseBindingViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = baseBindingViewHolder.getBinding();
            if (binding != null) {
                // executePendingBindings applies the variable at once, so a recycled row does not
                // keep showing the previous item's data until the next frame.
                binding.setVariable(BR.schoolChapterItem, item);
                binding.executePendingBindings();
            }
            ProgressBar progressBar = (ProgressBar) baseBindingViewHolder.getView(R.id.view_info_learning_progress);

            // The cast drops any fraction and the value is then clamped to 0..100: 42.9 gives 42%,
            // 130 gives 100%, -5 gives 0%, matching the bar's max of 100.
            int progressInteger = (int) item.getDrate();
            if (progressInteger < 0) {
                progressInteger = 0;
            } else if (progressInteger > 100) {
                progressInteger = 100;
            }

            progressBar.setProgress(progressInteger);
            progressBar.setMax(100);

            baseBindingViewHolder.setText(R.id.view_learning_drace, progressInteger + "%");

            // Integer division by 60 rounds down, so 150 becomes 2 and 59 becomes 0 before
            // formatting.
            long time = item.getTotalTime() / 60L;
            baseBindingViewHolder.setText(R.id.view_learning_listen, mContext.getString(R.string.school_learning_duration_minutes, Utils.getFormatedCount(mContext, time)));


        }
    }
}
