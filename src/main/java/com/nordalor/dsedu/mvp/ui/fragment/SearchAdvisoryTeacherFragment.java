/*
 * Lists tutor and advisory teachers matching the search keyword given in the suggest argument,
 * with SearchAdvisoryPresenter doing the paging. initialization builds the presenter, hands it the
 * keyword and starts its data loading. The presenter reports back through onRefreshSuccess,
 * onLoadMoreSuccess and the failure methods. These fill the adapter and decide when paging ends by
 * comparing bean.totalPage with the presenter's current page. Pull-to-refresh is switched off, so
 * further pages come only through load-more.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewFragment;
import com.nordalor.dsedu.mvp.contract.SearchAdvisoryContact;
import com.nordalor.dsedu.mvp.presenter.SearchAdvisoryPresenter;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingPayActivity;
import com.nordalor.dsedu.personal.adapter.PrivateTearcherAdapter;
import com.nordalor.dsedu.view.EmptyView;

/**
 * 搜索-一对一老师,咨询老师
 */
public class SearchAdvisoryTeacherFragment
        extends BaseRecyclerViewFragment<AdvisoryTeacherItem, SearchAdvisoryPresenter> implements SearchAdvisoryContact.View {
    private String mSuggest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Stored for initialization, which passes it to the presenter as the search key; with
            // no arguments it stays null.
            mSuggest = args.getString("suggest");
        }
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio,getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<AdvisoryTeacherItem> getRecyclerAdapter() {
        return new PrivateTearcherAdapter(getActivity());
    }

    @Override
    protected void onRefreshing() {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected EmptyView.IListener getEmptyListener() {
        return null;
    }

    @Override
    protected void initialization() {
        // Attach and setKey come before initData, so the presenter already has both its view and
        // its keyword when initData runs.
        mPresenter = new SearchAdvisoryPresenter();
        mPresenter.attachView(this);
        mPresenter.setKey(mSuggest);
        mPresenter.initData();

        if (mRefreshLayout != null) {
            // Refresh gestures are disabled; onRefreshing still forwards to the presenter if the
            // base class calls it.
            mRefreshLayout.setEnableRefresh(false);
        }

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View viewHolder, int position, long type) {
                    if (viewHolder == null) {
                        return;
                    }
                    if (mAdapter != null) {
                        AdvisoryTeacherItem item = mAdapter.getItem(position);
                        if (item != null) {
                            // The clicked child view decides the target. The public-consultation
                            // button opens ConsultingPayActivity, and any other view in the row
                            // opens ConsultantDetailsActivity, both with the item's id.
                            if (viewHolder.getId() == R.id.view_public_consultation) {
                                //公开咨询
                                ConsultingPayActivity.show(getActivity(), item.getId());
                            } else {
                                //咨询
                                ConsultantDetailsActivity.show(getActivity(), item.getId());
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isContinue) {
        showEmptyView(false);
    }

    @Override
    public void onRefreshSuccess(Entities.AdvisoryTeacherBean bean) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        // A null bean or a total of 0 shows the empty message and leaves the adapter's data alone.
        // Paging ends at once when totalPage is not above the presenter's page, e.g. totalPage 1
        // with page 1.
        if (bean != null && bean.total > 0) {
            mAdapter.setDatas(bean.items);
            if (mPresenter != null) {
                if (bean.totalPage <= mPresenter.getPage()) {
                    onComplete(true);
                }
            }
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.AdvisoryTeacherBean bean) {
        if (mAdapter == null) {
            return;
        }
        // Appends the new page. With totalPage 3, page 2 reports load-more success and leaves
        // paging open, while page 3 calls onComplete(false). A null bean changes nothing, so the
        // load-more state stays as it was.
        if (bean != null) {
            mAdapter.addDatas(bean.items);
            if (mPresenter != null) {
                if (bean.totalPage > mPresenter.getPage()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        onRefreshFinish(false);
        // Only refresh failures go to handlingErrorMessages; a failed load-more just ends the
        // load-more state.
        handlingErrorMessages(throwable);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String stringId) {

    }
}
