/*
 * Shows a paged list of books for one category, with a header view above the list that displays
 * description text. It runs in one of two modes, chosen by whether the arguments carry a BookItem.
 * Without one, the view model is keyed by the type id and loaded through initData, and the header
 * text arrives later through the course LiveData observer. With one, the book's categoryId and
 * description are used, and loading goes through onViewRefresh. Page results return through the
 * base class's onRefreshSuccess and onLoadMoreSuccess, and onNetReload repeats whichever load path
 * was chosen.
 */
package com.nordalor.dsedu.module.category.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.VideoCourseBean;
import com.nordalor.dsedu.module.home.adapter.CategoryBookItemAdapter;
import com.nordalor.dsedu.module.home.viewmodel.CategoryCourseViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.view.DetailesContentView;

import java.io.Serializable;

/**
 * 功能：课程链接
 *
 **/
public class CourseWebFragment extends CommonRefreshFragment<CategoryCourseViewModel, Entities.BookBean, BookItem> {

    /**
     * Column id from the arguments, defaulting to 0; it is used only when no BookItem was passed.
     */
    private int mType;//栏目id
    /**
     * Optional book from the arguments; when it is non-null, it switches the fragment into the
     * book-driven loading mode.
     */
    private BookItem mBookItem;
    /**
     * Header content view, built in initData only when an adapter exists.
     */
    private DetailesContentView mDetailesContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be read here, before initData runs, because initData chooses its
        // loading path from mType and mBookItem.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("KEY_JUMP_TYPE", 0);
            Serializable serializable = bundle.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            // The instanceof check leaves mBookItem null for a missing value or any other
            // Serializable type.
            if (serializable instanceof BookItem) {
                mBookItem = (BookItem) serializable;
            }
        }
    }

    @Override
    protected void onRefreshSuccess(Entities.BookBean bookBean) {
        onRefreshFinish(true);

        if (bookBean != null && mAdapter != null) {
            mAdapter.setDatas(bookBean.items);
            // When the last page has been reached, the list is marked complete; for example,
            // totalPage 3 with current page 3 completes, while totalPage 3 with page 2 does not.
            if (bookBean.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.BookBean bookBean) {
        // A null page or missing adapter still ends the load-more state as successful, so the
        // footer does not stay spinning.
        if (bookBean != null && mAdapter != null) {
            mAdapter.addDatas(bookBean.items);
            if (bookBean.totalPage <= mViewModel.getPage()) {
                onComplete(false);
            } else {
                onLoadMoreFinish(true);
            }
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void initObservable() {
        super.initObservable();

        // The header is updated only when the course's category text is non-empty; otherwise it
        // keeps whatever it showed before.
        mViewModel.getCourseBeanMutableLiveData().observe(this, new Observer<VideoCourseBean>() {
            @Override
            public void onChanged(VideoCourseBean videoCourseBean) {

                if (videoCourseBean != null && !TextUtils.isEmpty(videoCourseBean.getCategory())) {
                    mDetailesContentView.setContent(videoCourseBean.getCategory());//设置详情内容
                    mDetailesContentView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh is turned off; content arrives from the initial load and from load-more
        // only.
        mBinding.refreshLayout.setEnableRefresh(false);
        if (mAdapter != null) {

            // The header is inflated without a parent and handed to the adapter, which places it
            // above the book rows.
            View headerView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.view_details_content_item2, null, false);

            mDetailesContentView = headerView.findViewById(R.id.viewDetailes_Content);
            mDetailesContentView.setHintLoad(true);
            mAdapter.setHeaderView(headerView);

            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if (mAdapter == null) return;

                    Logger.d("itemId:" + itemId);
                    // getItem may return null for the header position, so such clicks are ignored.
                    BookItem bookItem = mAdapter.getItem(position);
                    if (bookItem == null) {
                        return;
                    }
                    AudioDetailsActivity.bookShow(getActivity(), bookItem);
                }
            });
        }
        // Without a book, the fragment is keyed by the column id from the arguments.
        if (mBookItem == null) {
            mViewModel.setType(mType);
            mViewModel.initData();
        } else {
            // A categoryId of 0 or less leaves the view model's type unchanged.
            if (mBookItem.categoryId > 0)
                mViewModel.setType(mBookItem.categoryId);
            mViewModel.onViewRefresh();

            // The header shows the passed book's description at once instead of waiting for the
            // LiveData observer.
            mDetailesContentView.setContent(mBookItem.bookDescription);//设置详情内容
            mDetailesContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseRecyclerAdapter<BookItem> getRecyclerAdapter() {
        return new CategoryBookItemAdapter(getActivity());
    }

    @Override
    protected Class<CategoryCourseViewModel> onBindViewModel() {
        return CategoryCourseViewModel.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers the case where initData never built the header.
        if (mDetailesContentView != null) mDetailesContentView.onBackPressed();
    }

    @Override
    protected void onNetReload(View v) {
        // Reload repeats the same load path that initData chose, so both modes recover the same
        // way.
        if (mBookItem == null) {
            if (mViewModel != null) mViewModel.initData();
        } else {
            if (mViewModel != null) mViewModel.onViewRefresh();
        }
    }
}
