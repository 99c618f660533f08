/*
 * Shows who signed up for one camp. The id from the arguments goes to CampSignUpViewModel, which
 * loads pages of CampOrderInfoItem into a six-column grid under an inflated header that shows the
 * participant total. Pull-to-refresh is turned off, so the first page arrives through
 * onRefreshSuccess and later pages through onLoadMoreSuccess. Each of these compares the
 * response's totalPage with the view model's current page to decide whether more can be loaded.
 * onCreate must run before initData, because initData passes mId to the view model.
 */
package com.nordalor.dsedu.module.camp.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampOrderInfoItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.module.camp.adapter.CampSignUpAdapter;
import com.nordalor.dsedu.module.camp.viewmodel.CampSignUpViewModel;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

/**
 * 报名详情列表
 */
public class CampSignUpFragment extends CommonRefreshFragment<CampSignUpViewModel, Entities.CampOrderInfoBean, CampOrderInfoItem> {

    private int mId;

    private TextView mView_head_tv_number;

    private View mHeadView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the key is absent, the id stays 0.
            mId = arguments.getInt("key_jump_id");
        }
    }

    @Override
    protected BaseRecyclerAdapter<CampOrderInfoItem> getRecyclerAdapter() {
        return new CampSignUpAdapter(mFragmentActivity);
    }

    @Override
    protected void initData() {
        super.initData();

        // The header stub gets its layout and is inflated here. The number view must be found
        // before onRefreshSuccess writes to it.
        ViewStub viewStub = mBinding.viewHeadContent.getViewStub();
        viewStub.setLayoutResource(R.layout.view_camp_sign_up_head_item);

        mHeadView = viewStub.inflate();
        mView_head_tv_number = mHeadView.findViewById(R.id.view_head_tv_number);
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.recyclerView.addItemDecoration(new SpaceGridItemDecoration(MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        // The camp id is set before initData so the first request carries it.
        mViewModel.setCid(mId);
        mViewModel.initData();
    }

    @Override
    protected void onRefreshSuccess(Entities.CampOrderInfoBean data) {
        onRefreshFinish(true);

        if (data != null && mAdapter != null) {
            // The formatted count is located inside the full sentence and recolored with
            // item_text8, so only the number stands out.
            String format = Utils.getFormatedCount(mFragmentActivity, data.total);
            String text = getString(R.string.training_camp_participate_learn, format);
            SpannableString spanText = new SpannableString(text);
            Utils.setSearchTextColor(spanText, text, format, ContextCompat.getColor(mFragmentActivity, R.color.item_text8));
            mView_head_tv_number.setText(spanText);
            mAdapter.setDatas(data.items);
            // Example: totalPage 1 with page 1 ends paging right after the first load, while
            // totalPage 3 with page 1 leaves load-more enabled.
            if (data.totalPage <= mViewModel.getPage()) {
                //没有更多数据
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.CampOrderInfoBean data) {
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
            // A null response or a missing adapter still finishes the load-more state instead of
            // leaving it pending.
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected Class<CampSignUpViewModel> onBindViewModel() {
        return CampSignUpViewModel.class;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mFragmentActivity, 6);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }
}
