/*
 * Lists fine courses that can be bought with points, pages them by the server's totalPage and runs
 * an exchange when one is tapped. The click listener passes the whole BookItem to the view model.
 * The submit state drives a single loading or failure dialog. A successful exchange shows a
 * success dialog, tells the host activity its data changed and asks the view model to refresh the
 * list.
 */
package com.nordalor.dsedu.module.integral.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.module.integral.viewmodel.CourseExchangeViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.DialogHelpers;

/**
 * The points tab of fine courses. A tap exchanges points for the course; success refreshes the
 * points and the list.
 */
public class CourseExchangeFragment extends CommonRefreshFragment<CourseExchangeViewModel, Entities.BookBean, BookItem> {

    /**
     * Holds the dialog now shown. The state observer dismisses it before replacing it, the success
     * observer replaces it directly, and onDestroyView dismisses the current one.
     */
    private Dialog mLoadingDialog;

    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {
        return new CourseAdapter(getActivity());
    }

    @Override
    protected Class<CourseExchangeViewModel> onBindViewModel() {
        return CourseExchangeViewModel.class;
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                BookItem item = mAdapter.getItem(position);
                Integer state = mViewModel.getSubmitLiveData().getValue();
                // A second tap while an exchange is running is ignored.
                if (item != null && (state == null || state != 1)) {
                    mViewModel.scoreExchangeCourse(item);
                }
            }
        });
        // The first request is sent only once the click listener is in place.
        mViewModel.initData();
    }

    @Override
    protected void initObservable() {
        super.initObservable();
        mViewModel.getSubmitLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                FragmentActivity activity = getActivity();
                // Skips a null state and a missing or finishing activity, where no dialog can be
                // shown.
                if (activity == null || activity.isFinishing() || state == null) {
                    return;
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // State 1 shows the exchanging dialog and 3 the failure dialog; other values only
                // close the old one and clear the field.
                if (state == 1) {
                    mLoadingDialog = DialogHelpers.getLoadingDialog(activity, "is_loading", getString(R.string.exchange_ing));
                } else if (state == 3) {
                    mLoadingDialog = DialogHelpers.getLoadingDialog(activity, "is_end_of_loading", getString(R.string.exchange_failed));
                } else {
                    mLoadingDialog = null;
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        });
        mViewModel.getSubmitDataLiveData().observe(this, new Observer<BookItem>() {
            @Override
            public void onChanged(BookItem bookItem) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The success dialog uses the same key as the failure dialog; only the message
                // differs.
                mLoadingDialog = DialogHelpers.getLoadingDialog(activity, "is_end_of_loading", getString(R.string.exchange_success));
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                if (activity instanceof IntegralInfoActivity) {
                    ((IntegralInfoActivity) activity).dataChanged();
                }
                // Asks the view model for a fresh list once the exchange has gone through.
                mViewModel.onViewRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing when the view goes away, so it does not outlive
        // the view.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onRefreshSuccess(Entities.BookBean bean) {
        onRefreshFinish(true);
        if (bean == null || mAdapter == null) {
            return;
        }
        mAdapter.setDatas(bean.items);
        // Marks the end when the server has no page past the current one: totalPage 1 at page 1
        // ends the list, while totalPage 3 at page 1 leaves load more on.
        if (bean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.BookBean bean) {
        // A null answer ends this load more without adding rows.
        if (bean == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(bean.items);
        // More pages remain while totalPage exceeds the view model's page. With totalPage 3, page
        // 2 finishes this load and allows another, while page 3 completes the list.
        if (bean.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    /**
     * Binds each course to view_course_exchange_item through the bookItem binding variable;
     * holders of any other type stay unbound.
     */
    private static class CourseAdapter extends BaseRecyclerAdapter<BookItem> {

        CourseAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_course_exchange_item, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            ViewDataBinding binding = ((BaseBindingViewHolder) holder).getBinding();
            if (binding != null) {
                binding.setVariable(BR.bookItem, item);
                // Applies the binding at once so a recycled row does not briefly show the previous
                // course.
                binding.executePendingBindings();
            }
        }
    }
}
