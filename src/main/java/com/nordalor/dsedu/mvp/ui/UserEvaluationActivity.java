/*
 * Lists the reviews for one consulting teacher, whose item comes in the launching intent. A header
 * shows that teacher's average grade as text and as stars. A UserEvaluationPresenter bound to the
 * teacher id fetches the reviews in pages. Its refresh and load-more results come back through the
 * view callbacks, which fill MyAdapter and tell the base list when no pages remain.
 * Pull-to-refresh is off, so later reloads come from an EditAdvisoryInfoEvent on RxBus. A button
 * sends the teacher's id, image and name to SubmitReviewActivity.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.AdvisoryVoiceItem;
import com.nordalor.dsedu.data.ConsultingOrderItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.event.EditAdvisoryInfoEvent;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.UserEvaluationContact;
import com.nordalor.dsedu.mvp.presenter.UserEvaluationPresenter;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class UserEvaluationActivity extends BaseRecyclerViewActivity<AdvisoryVoiceItem, UserEvaluationPresenter> implements UserEvaluationContact.View {
    public static final String KEY_ADVISORY_RATING = "key_advisory_rating";
    public static final String KEY_ADVISORY_ID = "key_advisory_id";
    private AdvisoryTeacherItem mAdvisoryTeacherItem;

    private TextView mView_tv_evaluation_total;
    private AppCompatRatingBar mView_tv_evaluation_total_rating_bar;

    /**
     * The item travels under the literal key "KEY_ACTIVITY_SERIALIZABLE", which initialization
     * reads back, so both places must use the same key. A null context is ignored.
     */
    public static void show(Context context, AdvisoryTeacherItem advisoryTeacherItem) {
        if (context == null)
            return;
        Intent intent = new Intent(context, UserEvaluationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", advisoryTeacherItem);
        context.startActivity(intent);
    }

    @Override
    protected boolean isSetContentView() {
        // This screen's own layout is inflated here, and false is returned to the base class.
        setContentView(R.layout.activity_user_evaluation);
        return false;
    }

    @Override
    protected void showEmptyContent() {
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<AdvisoryVoiceItem> getRecyclerAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected void onRefreshing() {
        // mPresenter is only created in initialization, so these gestures do nothing before that
        // point.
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
        // A missing intent, or an extra that is not an AdvisoryTeacherItem, finishes the activity
        // before any view or presenter is set up. From here on, the method can rely on
        // mAdvisoryTeacherItem being non-null.
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        Serializable serializable = intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
        mAdvisoryTeacherItem = null;
        if(serializable instanceof AdvisoryTeacherItem){
            mAdvisoryTeacherItem = (AdvisoryTeacherItem) serializable;
        }
        if(mAdvisoryTeacherItem == null) {
            finish();
            return;
        }
        findViewById(R.id.view_go_ev).setOnClickListener(v -> {
            // Each click builds a new order item, and only the teacher id, image and name are set
            // on it.
            ConsultingOrderItem item = new ConsultingOrderItem();
            item.setTeacherId(mAdvisoryTeacherItem.getId());
            item.setImg(mAdvisoryTeacherItem.getImg());
            item.setName(mAdvisoryTeacherItem.getName());
            SubmitReviewActivity.show(this, item);
        });
        if(mView_base_root != null) {
            mView_base_root.setBackgroundResource(R.color.item_text36);
        }
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.consulting_user_evalutation_title),
                R.color.navigate_tabitem_text
        );


        mPresenter = new UserEvaluationPresenter();
        mPresenter.attachView(this);
        // The teacher id is set before initData, so the first load asks for this teacher's
        // reviews.
        mPresenter.setTid(mAdvisoryTeacherItem.getId());
        mPresenter.initData();
        if(mAdapter != null) {
            // The header is inflated without a parent, so it has no layout params until
            // MyAdapter.onCreateHeaderHolder adds them. Its text and stars are filled once here
            // from the average grade that was passed in.
            View evaluation = View.inflate(this, R.layout.view_user_evaluation_head_item, null);
            mView_tv_evaluation_total = evaluation.findViewById(R.id.view_tv_evaluation_total);
            mView_tv_evaluation_total.setText(getString(R.string.consulting_user_evalutation_score, StringUtils.format3(mAdvisoryTeacherItem.getAverageGrade())));
            mView_tv_evaluation_total_rating_bar = evaluation.findViewById(R.id.view_tv_evaluation_total_rating_bar);
            mView_tv_evaluation_total_rating_bar.setRating(mAdvisoryTeacherItem.getAverageGrade());
            mAdapter.setHeaderView(evaluation);
        }
        if(mRefreshLayout != null) {
            // With the refresh gesture disabled, new data comes only from the presenter's first
            // load or from the RxBus event below.
            mRefreshLayout.setEnableRefresh(false);
        }
        // Every EditAdvisoryInfoEvent triggers a full refresh, whatever it carries. The
        // subscription is added to mCompositeDisposable when it is made, so it can be disposed
        // with the activity's other subscriptions.
        RxBus.getInstance().toObservable(EditAdvisoryInfoEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .doOnSubscribe(disposable -> mCompositeDisposable.add(disposable))
                .subscribe(new Consumer<EditAdvisoryInfoEvent>() {
                    @Override
                    public void accept(EditAdvisoryInfoEvent editAdvisoryInfoEvent) throws Exception {
                        if (mPresenter != null) {
                            mPresenter.refreshData();
                        }
                    }
                });
    }


    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean emptyView) {
        // The emptyView flag is ignored, and the empty view is hidden in every case.
        showEmptyView(false);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onRefreshSuccess(Entities.AdvisoryVoiceBean entities) {
        if (mAdapter == null) {
            return;
        }
        onRefreshFinish(true);
        showEmptyView(false);
        if (entities != null && entities.total > 0) {
            mAdapter.setDatas(entities.items);
            //未能获取更多的数据，将是不能上拉加载，完善上拉加载的体验
            if(mPresenter != null) {
                if(entities.totalPage <= mPresenter.getPage())
                   onComplete(true);
            }
        } else {
            showEmptyContent();
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.AdvisoryVoiceBean entities) {
        if(mAdapter == null)
            return;
        if(entities == null)
            return;
        mAdapter.addDatas(entities.items);
        if(mPresenter != null) {
            if(entities.totalPage > mPresenter.getPage())
                onLoadMoreFinish(true);
            else
                onComplete(false);
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        onRefreshFinish(false);
        handlingErrorMessages(e);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    private static class MyAdapter extends BaseRecyclerAdapter<AdvisoryVoiceItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
        /**
         * The adapter registers itself as the header callback, so the header holder comes from
         * onCreateHeaderHolder below.
         */
        public MyAdapter(Context context) {
            super(context, 1);
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View root = mInflater.inflate(R.layout.view_user_evaluation_list_item, parent, false);
            return new BaseRecyclerViewHolder(root);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AdvisoryVoiceItem advisoryVoiceItem, int position) {
            // A row whose holder is not a BaseRecyclerViewHolder is left unbound.
            if(!(holder instanceof BaseRecyclerViewHolder))
                return;
            BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
            baseRecyclerViewHolder.setText(R.id.view_iv_evaluation_time, DateUtils.convert2String(advisoryVoiceItem.getCreateTime(), "yyyy-MM-dd"));
            String content = advisoryVoiceItem.getContent();
            // Null or empty review text falls back to a default string resource.
            baseRecyclerViewHolder.setText(R.id.view_tv_evaluation_content,  TextUtils.isEmpty(content) ? mContext.getString(R.string.review_recommended_text_mesage) : content);
            ImageView imageView = (ImageView)baseRecyclerViewHolder.getView(R.id.view_iv_evaluation_head);

            // Any flag other than 0 takes the anonymous branch.
            if(advisoryVoiceItem.getAnonymousFlag() == 0){//0表示实名 1表示匿名
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_avatar_empty_place);
                Glide.with(mContext).load(advisoryVoiceItem.getImg()).apply(requestOptions).into(imageView);
                baseRecyclerViewHolder.setText(R.id.view_iv_evaluation_nickName, advisoryVoiceItem.getName());
            } else {
                // Clearing Glide first matters for recycled rows. A load still pending from an
                // earlier real-name row would otherwise replace the placeholder with that user's
                // avatar.
                Glide.with(mContext).clear(imageView);
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_avatar_empty_place));
                baseRecyclerViewHolder.setText(R.id.view_iv_evaluation_nickName, mContext.getString(R.string.advisory_anonymous_user_title));
            }
            AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar)baseRecyclerViewHolder.getView(R.id.view_tv_evaluation_rating_bar);
            appCompatRatingBar.setRating(advisoryVoiceItem.getGrade());

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            // The header gets full width and wrapping height as RecyclerView.LayoutParams, which
            // RecyclerView expects on its children.
            if (mHeaderView != null)
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerAdapter.HeaderViewHolder(mHeaderView);
        }

        /**
         * There is nothing to bind here, because initialization already filled in the header's
         * text and rating.
         */
        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

}
