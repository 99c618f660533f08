/*
 * Lists schools once and opens a school's class screen when one is tapped. Refresh and load more
 * are both off, so data comes only from the view model's initData, called in initData and again in
 * onNetReload. The result replaces the adapter's rows in onRefreshSuccess. Each row binds its
 * school through data binding and registers its details view for clicks, which the fragment's item
 * listener turns into a SchoolClassActivity launch with the school's id and name.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.SchoolClassActivity;
import com.nordalor.dsedu.module.school.viewmodel.SchoolChoiceViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import java.util.List;

//学校
public class SchoolChoiceFragment extends CommonRefreshFragment<SchoolChoiceViewModel, List<SchoolInfoBean>,
        SchoolInfoBean> {

    @Override
    protected Class<SchoolChoiceViewModel> onBindViewModel() {
        return SchoolChoiceViewModel.class;
    }

    @Override
    protected BaseRecyclerAdapter<SchoolInfoBean> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        mViewModel.initData();

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    // The handler does not check which view was reported, so every item click
                    // opens the same class screen for that school.
                    SchoolInfoBean item = mAdapter.getItem(position);

                    if (item == null || view == null) {
                        return;
                    }
                    SchoolClassActivity.show(mFragmentActivity, item.getId(), item.getName());


                }
            });

        }
    }

    @Override
    protected void onRefreshSuccess(List<SchoolInfoBean> data) {
        // Clears the refresh state even when data is null, leaving the current rows in place.
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<SchoolInfoBean> data) {
        if (data != null && mAdapter != null) {
            return;
        }
        onLoadMoreFinish(true);
    }

    private static class MyAdapter extends BaseRecyclerAdapter<SchoolInfoBean> {
        public MyAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_school_info_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SchoolInfoBean item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            if (item == null) {
                return;
            }

            BaseBindingViewHolder baseBindingViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = baseBindingViewHolder.getBinding();
            if (binding != null) {
                // executePendingBindings applies the school at once, so a recycled row does not
                // briefly show the previous school.
                binding.setVariable(BR.schoolInfoBean, item);
                binding.executePendingBindings();
            }
            // Registers the details view for clicks, which reach the item click listener set in
            // initData.
            baseBindingViewHolder.addOnClickListener(R.id.view_to_details);
        }
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // The null check skips the reload when no view model is bound.
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

}
