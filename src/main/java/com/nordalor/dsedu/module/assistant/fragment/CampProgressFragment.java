/*
 * Lists the chapter learning progress of one class member, whose item comes serialized in the
 * fragment arguments. initData hands that item to the view model before loading, and with refresh
 * and load-more off, each successful response replaces the adapter's rows. Each row shows a
 * percentage clamped to 0–100 on a progress bar and as text, plus total time in minutes.
 */
package com.nordalor.dsedu.module.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.SchoolChapterItem;
import com.nordalor.dsedu.module.assistant.viewmodel.CampProgressViewModel;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

import java.util.List;

/**
 * 学习进度
 */
public class CampProgressFragment extends CommonRefreshFragment<CampProgressViewModel, List<SchoolChapterItem>, SchoolChapterItem>
{
    private ClassDetailsItem mClassDetailsItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Stays null when there are no arguments; the view model still receives whatever is
            // stored here.
            mClassDetailsItem = (ClassDetailsItem) bundle.getSerializable("key_jump_serializable");
        }
    }

    @Override
    protected BaseRecyclerAdapter<SchoolChapterItem> getRecyclerAdapter()
    {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void onLoadMoreSuccess(List<SchoolChapterItem> response)
    {

    }

    @Override
    protected void onRefreshSuccess(List<SchoolChapterItem> response)
    {
        onRefreshFinish(true);
        // The response replaces the rows as a whole; a null response leaves the current rows
        // untouched.
        if(response != null){
            if(mAdapter != null){
                mAdapter.setDatas(response);
            }
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Data comes only from initData and a network reload.
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setEnableRefresh(false);
        // The item must be set before initData so the request is for this member.
        mViewModel.setClassDetailsItem(mClassDetailsItem);
        mViewModel.initData();
    }

    @Override
    protected void onNetReload(View v)
    {
        super.onNetReload(v);
        if(mViewModel != null){
            mViewModel.initData();
        }
    }

    @Override
    protected Class<CampProgressViewModel> onBindViewModel()
    {
        return CampProgressViewModel.class;
    }

    /**
     * Binds one chapter row: bound variables first, then the progress bar and the text lines.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<SchoolChapterItem>{

        public MyAdapter(Context context)
        {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType)
        {
            View view = mInflater.inflate(R.layout.view_learning_progress_list_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SchoolChapterItem schoolChapterItem, int position)
        {
            if(!(holder instanceof BaseBindingViewHolder)){
                return;
            }
            if(schoolChapterItem == null){
                return;
            }
            BaseBindingViewHolder defaultViewHolder = ((BaseBindingViewHolder) holder);

            ViewDataBinding dataBinding = defaultViewHolder.getBinding();
            if (dataBinding != null)
            {
                dataBinding.setVariable(BR.schoolChapterItem, schoolChapterItem);
                dataBinding.executePendingBindings();
            }

            ProgressBar vInfoProgressBar = defaultViewHolder.getView(R.id.view_info_learning_progress);

            // Clamps the rate to the bar's range; for example, 130 becomes 100 and -5 becomes 0,
            // and the text shows the same clamped value.
            int drate = ((int) schoolChapterItem.getDrate());
            if(drate < 0){
                drate = 0;
            }else if(drate > 100){
                drate = 100;
            }

            vInfoProgressBar.setProgress(drate);
            vInfoProgressBar.setMax(100);

            defaultViewHolder.setText(R.id.view_learning_drace, drate +"%");

            // Integer division by 60 drops the remainder; for example, 125 becomes 2, shown with
            // the minutes string.
            long totalTime = schoolChapterItem.getTotalTime() / 60L;
            defaultViewHolder.setText(R.id.view_learning_listen, mContext.getString(R.string.school_learning_duration_minutes
                    , Utils.getFormatedCount(mContext, totalTime)));
        }
    }
}
