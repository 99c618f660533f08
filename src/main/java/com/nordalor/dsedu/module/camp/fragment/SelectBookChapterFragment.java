/*
 * Lets the user pick a lesson from a book. SelectBookChapterViewModel loads pages of BookItem, and
 * the private SelectCampAdapter shows each book as a card that embeds a vertical list of its
 * catalog lessons. That inner list uses SelectBookItemAdapter, whose click handler returns the
 * chosen lesson to the host activity, so the result comes from the nested adapter, not from this
 * fragment. Paging calls onComplete once totalPage is no greater than the view model's page.
 */
package com.nordalor.dsedu.module.camp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.base.ListDividerItemDecoration;
import com.nordalor.dsedu.module.camp.adapter.SelectBookItemAdapter;
import com.nordalor.dsedu.module.camp.viewmodel.SelectBookChapterViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.play.PlayUtil;

import java.util.List;

public class SelectBookChapterFragment extends CommonRefreshFragment<SelectBookChapterViewModel, Entities.BookBean, BookItem> {


    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {
        // The activity becomes the adapter context; nested adapters built from it can return a
        // result only when it is an Activity.
        return new SelectCampAdapter(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(Entities.BookBean data) {
        onRefreshFinish(true);

        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data.items);
            if (data.totalPage <= mViewModel.getPage()) {
                //没有更多数据
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.BookBean data) {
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
            // A null response still closes the load-more state.
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected Class<SelectBookChapterViewModel> onBindViewModel() {
        return SelectBookChapterViewModel.class;
    }

    /**
     * Outer adapter: one card per book, each holding its own nested RecyclerView.
     */
    private static class SelectCampAdapter extends BaseRecyclerAdapter<BookItem> {

        public SelectCampAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") View view = mInflater.inflate(R.layout.view_select_book_item, parent, false);
            return new BaseBindingViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BookItem item, int position) {
            if (!(holder instanceof BaseBindingViewHolder)) {
                return;
            }
            if (item == null) {
                return;
            }

            BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
            ViewDataBinding itemBinding = viewHolder.getBinding();
            if (itemBinding != null) {
                itemBinding.setVariable(BR.bookItem, item);
                itemBinding.executePendingBindings();
            }

            RecyclerView viewById = viewHolder.getView(R.id.view_camp_content);
            // A new layout manager and a new inner adapter are created on every bind, so a
            // recycled card never keeps the lessons of the book it showed before.
            viewById.setLayoutManager(new LinearLayoutManager(mContext));
            SelectBookItemAdapter itemAdapter = new SelectBookItemAdapter(mContext, item);
            int dimensionPixelOffset = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_12);
            // recycled holders already carry the divider
            if (viewById.getItemDecorationCount() == 0) {
                viewById.addItemDecoration(new ListDividerItemDecoration(mContext, 1, dimensionPixelOffset, dimensionPixelOffset));
            }
            List<AudioItem> lessons = item.catalogs;
            // PlayUtil.changeBookData is called on the lesson list before the list is handed to
            // the inner adapter, so anything it does to the list or its items happens before the
            // rows are bound.
            PlayUtil.changeBookData(lessons, item);
            itemAdapter.setDatas(lessons);
            viewById.setAdapter(itemAdapter);
        }
    }
}
