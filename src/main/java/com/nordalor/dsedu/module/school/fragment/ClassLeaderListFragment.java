/*
 * Lists the leaders of one class under a fixed header, with data from ClassLeaderViewModel loaded
 * for the id passed as key_jump_id. Pull-to-refresh and paging are off, so the list is loaded once
 * in initData and handed to the adapter in onRefreshSuccess. The fragment also forwards the view
 * model's ClassSerItem live data to the hosting ClassLeaderListActivity. The nested adapter labels
 * each teacher row with an identity name taken from a string array.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.SchoolTeacherItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.ClassLeaderListActivity;
import com.nordalor.dsedu.module.school.viewmodel.ClassLeaderViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Logger;

import java.util.List;

/**
 * description ：classLeader list
 */
public class ClassLeaderListFragment extends CommonRefreshFragment<ClassLeaderViewModel, List<SchoolTeacherItem>, SchoolTeacherItem> {

    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, and mId stays 0 when there are no
            // arguments.
            mId = arguments.getInt("key_jump_id");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);

        // The header is set only when the adapter exists. The id is passed as sid before the first
        // load.
        if (mAdapter != null) {
            View headView  = LayoutInflater.from(mFragmentActivity).inflate(R.layout.view_class_leader_head_item, null, false);
            mAdapter.setHeaderView(headView);
        }

        mViewModel.setSid(mId);
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(List<SchoolTeacherItem> datas) {
        // The refresh state ends even for a null list, and a null list leaves the rows unchanged.
        onRefreshFinish(true);

        if (datas != null && mAdapter != null) {
            mAdapter.setState(1, false);
            mAdapter.setDatas(datas);
            Logger.d("no more");
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<SchoolTeacherItem> datas) {

    }

    @Override
    protected void initObservable() {
        super.initObservable();
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // active. A non-null item reaches the activity only when the host is
        // ClassLeaderListActivity.
        mViewModel.getMutableLiveData().observe(this, new Observer<ClassSerItem>() {
            @Override
            public void onChanged(ClassSerItem item) {
                if (item != null && mFragmentActivity instanceof ClassLeaderListActivity) {
                    ((ClassLeaderListActivity) mFragmentActivity).onChangeClassSerItem(item);
                }
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter<SchoolTeacherItem> getRecyclerAdapter() {
        return new MyAdapter(mFragmentActivity);
    }

    @Override
    protected Class<ClassLeaderViewModel> onBindViewModel() {
        return ClassLeaderViewModel.class;
    }

    /**
     * Static adapter that binds SchoolTeacherItem rows to view_class_leader_list_item, below the
     * fragment's header view.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<SchoolTeacherItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

        public MyAdapter(Context context) {
            super(context, 3);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_class_leader_list_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, SchoolTeacherItem data, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }

            if (data == null) {
                return;
            }

            // Identity types start at 1, so type 1 picks entry 0 of the head-identity array and
            // type 3 picks entry 2.
            int identityIndex = data.getIdentityType() - 1;
            BaseBindingViewHolder bindingViewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding binding = bindingViewHolder.getBinding();
            if (binding != null) {
                binding.setVariable(BR.schoolTeacherItem, data);
                binding.executePendingBindings();
            }

            String[] arrays = mContext.getResources().getStringArray(R.array.school_class_det_head_identity);
            // Fallback label used when the index is below 0 or past the end of the array, for
            // example identity type 0. Because a label is always set, a reused row never keeps an
            // old one.
            String identityLabel = mContext.getString(R.string.advisory_tab_title_six);
            if (arrays != null && identityIndex >= 0 && identityIndex < arrays.length) {
                identityLabel = arrays[identityIndex];
            }

            bindingViewHolder.setText(R.id.view_tv_item_credit, identityLabel);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // Returns the header view the fragment set in initData. Binding it needs nothing.
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
