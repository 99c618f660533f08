/*
 * Shows a paged list of consulting cases with a tappable header that opens the appointment list,
 * and rows that open the detail screen for their case. initialization creates and attaches the
 * presenter, asks it for the first data, then wires the header view and the item click onto the
 * adapter built by getRecyclerAdapter. The presenter answers through the view callbacks:
 * onRefreshSuccess replaces the adapter's data and onLoadMoreSuccess appends to it. Both compare
 * the bean's totalPage with the presenter's current page to decide whether another page may be
 * loaded. The pull-to-refresh gesture is switched off on the refresh layout.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.advisory.ConsultingCaseActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.ConsultingCaseListContact;
import com.nordalor.dsedu.mvp.presenter.ConsultingCaseListPresenter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * @description:
 * 咨询案例列表
 */

public class ConsultingCaseListActivity extends BaseRecyclerViewActivity<ConsultingCaseItem,ConsultingCaseListPresenter> implements ConsultingCaseListContact.View{

    /**
     * A null context is ignored, and FLAG_ACTIVITY_NEW_TASK lets the screen be started from a
     * context that is not an activity, such as the application context.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConsultingCaseListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void showEmptyContent() {
        // Reuses the shared empty view with the common empty message; onRefreshSuccess falls
        // through to this when the first page has no items.
        showEmptyView(true,"Edu:empty", R.drawable.ic_empty_audio,getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<ConsultingCaseItem> getRecyclerAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected void onRefreshing() {
        // mPresenter is null until initialization creates it, so a callback arriving earlier does
        // nothing.
        if(mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onLoadMoreing() {
        if(mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initialization() {
        if (mView_base_root != null) {
            mView_base_root.setBackgroundResource(R.color.item_text36);
        }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,ActionBarView.FLAG_BACK,0,
                getString(R.string.consulting_case_title), R.color.navigate_tabitem_text);
        mPresenter = new ConsultingCaseListPresenter();
        mPresenter.attachView(this);

        // The first data is requested straight after attaching, so the success and failure
        // callbacks below may arrive any time after this point.
        mPresenter.initData();

        if (mAdapter != null) {
            View headView = View.inflate(this,R.layout.view_consulting_case_head_item,null);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppointmentListActivity.show(ConsultingCaseListActivity.this,0,1);
                }
            });
            mAdapter.setHeaderView(headView);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if (mAdapter != null) {
                        // The item is checked for null, and only a found item opens the detail
                        // screen with its id and title.
                        ConsultingCaseItem item = mAdapter.getItem(position);
                        if (item != null) {
                            ConsultingCaseActivity.show(ConsultingCaseListActivity.this,item.getId(),item.getTitle());
                        }
                    }
                }
            });
        }

        if (mRefreshLayout != null) {
            // With the refresh gesture off, the list is filled by initData and then by load-more.
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void showLoading() {
        // The loading state borrows the empty view; hideLoading hides it whatever the error flag
        // says.
        showEmptyView(true,"Edu:loading",R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean error) {
        showEmptyView(false);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void showMsg(String paramString) {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void onError(Throwable paramThrowable) {

    }

    @Override
    public void onRefreshSuccess(Entities.ConsultingCaseBean consultingCaseBean) {
        if (mAdapter == null) {
            return;
        }
        // The refresh indicator is ended and the loading view hidden before the result is checked,
        // so an empty result still leaves no spinner.
        onRefreshFinish(true);
        showEmptyView(false);
        // For example, total 25, totalPage 3 and page 1 sets the data and leaves loading open.
        // With totalPage 1 and page 1, onComplete(true) marks the list finished. A null bean or a
        // total of 0 shows the empty content instead.
        if (consultingCaseBean != null && consultingCaseBean.total > 0) {
            mAdapter.setDatas(consultingCaseBean.items);
            if (mPresenter != null && consultingCaseBean.totalPage <= mPresenter.getPage()) {
                onComplete(true);
            }
            return;
        }
        showEmptyContent();
    }

    @Override
    public void onLoadMoreSuccess(Entities.ConsultingCaseBean consultingCaseBean) {
        // A null bean leaves the list and the load-more state untouched.
        if(mAdapter != null && consultingCaseBean != null) {
            mAdapter.addDatas(consultingCaseBean.items);
            if(mPresenter != null) {
                // For example, totalPage 3 at page 2 ends this load normally so another page can
                // follow; at page 3 the list is marked complete with onComplete(false).
                if (consultingCaseBean.totalPage > mPresenter.getPage()) {
                    onLoadMoreFinish(true);
                } else {
                    onComplete(false);
                }

            }

        }
    }

    @Override
    public void onLoadMoreFailed(Throwable paramThrowable) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        onRefreshFinish(false);
        // The refresh indicator is stopped first, then the error goes to the shared handler for
        // display.
        handlingErrorMessages(throwable);
    }

    /**
     * Declared static so it keeps no reference to the activity. It registers itself as the header
     * callback, so the base adapter asks it to create and bind the header row.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<ConsultingCaseItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{

        public MyAdapter(Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.view_consulting_case_list_item, viewGroup,  false);
            return new  BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ConsultingCaseItem model, int position) {
            // Holders of any other type are left unbound.
            if (!(holder instanceof BaseRecyclerViewHolder)) {
                return;
            }

            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder)holder;
            if(model != null) {
                AdvisoryTeacherItem teacherItem = model.getConsultTeacherImg();
                // When the case has no teacher, the name and the image url both fall back to an
                // empty string instead of failing on null.
                String name = teacherItem != null ? teacherItem.getName():"";
                viewHolder.setText(R.id.view_iv_evaluation_nickName,name);
                viewHolder.setText(R.id.view_tv_case_title,model.getTitle());
                // The creation time is shown as a year-month-day date.
                viewHolder.setText(R.id.view_iv_evaluation_time, DateUtils.convert2String(model.getCreateTime(),"yyyy-MM-dd"));
                viewHolder.setText(R.id.view_tv_evaluation_content,model.getSummer());
                ImageView  imageView = (ImageView) viewHolder.getView(R.id.view_iv_evaluation_head);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_avatar_empty_place);
                String url = teacherItem != null ? teacherItem.getImg():"";
                // The placeholder avatar is set on the request options, so it is displayed while
                // the teacher image loads.
                Glide.with(mContext).load(url).apply(options).into(imageView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup viewGroup) {
            if (mHeaderView != null) {
                // The header set in initialization is given full width and its own height so it
                // spans the list like the rows.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                mHeaderView.setLayoutParams(lp);
            }
            return new  HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }
    }
}
