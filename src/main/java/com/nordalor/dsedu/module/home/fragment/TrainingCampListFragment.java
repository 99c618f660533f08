/*
 * Lists books as a paged, refreshable list from TrainingCampListViewModel, with the list type
 * taken from the KEY_JUMP_TYPE argument. A refresh replaces the adapter's items and load-more
 * appends to them. Paging stops once the view model's page reaches totalPage. Tapping a row opens
 * AudioDetailsActivity for that book.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.home.adapter.BookItemAdapter;
import com.nordalor.dsedu.module.home.viewmodel.TrainingCampListViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Logger;

public class TrainingCampListFragment extends CommonRefreshFragment<TrainingCampListViewModel, Entities
        .BookBean, BookItem> {
    /**
     * Stays 0 when no argument is given, and is passed to the view model as its type before
     * initData is called.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("KEY_JUMP_TYPE", 0);
        }
    }

    @Override
    protected void onRefreshSuccess(Entities.BookBean data) {
        onRefreshFinish(true);
        if (data != null && null != mAdapter) {
            mAdapter.setDatas(data.items);
            // For example, totalPage 2 with page 2 ends paging here, while page 1 leaves load-more
            // open.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.BookBean data) {
        if (data != null && null != mAdapter) {
            mAdapter.addDatas(data.items);
            if (data.totalPage > mViewModel.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
        } else {

            // A null response finishes load-more with the same call as the branch where more pages
            // remain.
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mViewModel.setType(mType);
        mViewModel.initData();
        if (mAdapter != null) {

            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {

                    if (mAdapter == null) {
                        return;
                    }
                    Logger.d("itemId:" + itemId);
                    BookItem item = mAdapter.getItem(position);
                    // Null items from getItem are skipped; otherwise the whole BookItem is handed
                    // to the details screen.
                    if (item != null) {
                        AudioDetailsActivity.bookShow(getActivity(), item);
                    }
                }
            });
        }
    }


    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {
        return new BookItemAdapter(getActivity());
    }

    @Override
    protected Class<TrainingCampListViewModel> onBindViewModel() {
        return TrainingCampListViewModel.class;
    }


}
