/*
 * Shows one expert's header above a paged list of their books. onCreate reads the ExpertItem from
 * the arguments the activity set. initData turns off pull-to-refresh and relays every vertical
 * scroll delta to a hosting ExpertDetailActivity for its toolbar fade. It also puts the expert
 * header above the list and passes a tapped book to AudioDetailsActivity.bookShow. When an expert
 * is present, initData sets the view model's type to the expert id, loads a blurred avatar and
 * starts the first load. Refresh results then replace the adapter data and load-more results
 * extend it, and paging stops once the view model's page reaches totalPage.
 */
package com.nordalor.dsedu.module.expert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.databinding.ViewExpertDetailsHeadItemBinding;
import com.nordalor.dsedu.module.expert.ExpertDetailActivity;
import com.nordalor.dsedu.module.expert.viewmodel.ExpertDetailViewModel;
import com.nordalor.dsedu.module.home.adapter.CategoryBookItemAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ExpertDetailFragment extends CommonRefreshFragment<ExpertDetailViewModel, Entities.BookBean, BookItem> {
    /**
     * Stays null when the fragment has no arguments, and then no data is requested.
     */
    private ExpertItem mExpertItem;
    private ViewExpertDetailsHeadItemBinding mViewExpertDetailsHeadItemBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mExpertItem = (ExpertItem) arguments.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
        }
    }

    @Override
    protected void onRefreshSuccess(Entities.BookBean bookBean) {
        // The refresh state ends first, so it finishes even when the result or the adapter is
        // missing.
        onRefreshFinish(true);
        if (bookBean == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        mAdapter.setDatas(bookBean.items);
        // For example, totalPage 3 at page 1 leaves load-more on, while totalPage 1 at page 1 ends
        // it.
        if (bookBean.totalPage <= mViewModel.getPage()) {
            onComplete(true);
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.BookBean bookBean) {
        // Load-more is closed as finished rather than left pending when there is nothing to add.
        if (bookBean == null || mAdapter == null) {
            onLoadMoreFinish(true);
            return;
        }
        mAdapter.addDatas(bookBean.items);
        // More pages remain only while totalPage exceeds the current page; with 3 and 3 the list
        // is marked complete.
        if (bookBean.totalPage > mViewModel.getPage()) {
            onLoadMoreFinish(true);
        } else {
            onComplete(false);
        }
    }

    @Override
    protected void initObservable() {
        super.initObservable();
    }

    @Override
    protected void initData() {
        super.initData();
        // With refresh off, only load-more fetches anything beyond the first page.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any other host gets no toolbar fade, and the fragment still works.
                if (mFragmentActivity instanceof ExpertDetailActivity) {
                    ((ExpertDetailActivity) mFragmentActivity).setonBarScrolled(dy);
                }
            }
        });
        if (mAdapter != null) {
            mViewExpertDetailsHeadItemBinding = ViewExpertDetailsHeadItemBinding.inflate(LayoutInflater.from(mFragmentActivity), null, false);
            mAdapter.setHeaderView(mViewExpertDetailsHeadItemBinding.getRoot());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if (mAdapter == null) {
                        return;
                    }
                    BookItem bookItem = mAdapter.getItem(position);
                    if (bookItem == null) {
                        return;
                    }
                    AudioDetailsActivity.bookShow(getActivity(), bookItem);
                }
            });
        }
        if (mExpertItem != null) {
            // The type is set before initData, so the first request already uses the expert id.
            mViewModel.setType(mExpertItem.id);
            mViewExpertDetailsHeadItemBinding.setExpertItem(mExpertItem);
            RequestOptions options = new RequestOptions();
            // Blur radius 25, applied after CenterCrop in the order given to transforms.
            BlurTransformation BlurTransformation = new BlurTransformation(25);
            options.transforms(new CenterCrop(), BlurTransformation);
            options.placeholder(R.drawable.ic_placeholder);
            // The avatar loads as a bitmap, and the placeholder shows until it arrives.
            Glide.with(mFragmentActivity)
                    .asBitmap()
                    .load(mExpertItem.headIcon)
                    .apply(options)
                    .into(mViewExpertDetailsHeadItemBinding.viewExpertHeadIcon);
            mViewModel.initData();
        }
    }

    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {
        return new CategoryBookItemAdapter(getActivity());
    }

    @Override
    protected Class<ExpertDetailViewModel> onBindViewModel() {
        return ExpertDetailViewModel.class;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            // Repeats the first load with the type set in initData.
            mViewModel.initData();
        }
    }
}
