/*
 * Shows one user's assessment report for a topic: a header with an animated score, a growing bar
 * and an HTML analysis, then a list below it. The list holds either recommended books under a
 * synthetic title row, or answer content entries. initHeader reads the intent extras, and
 * initialization wires the presenter, action bar, header view, clicks and an RxBus subscription.
 * Presenter callbacks then fill or extend the adapter. mType is read by both the activity and
 * MyAdapter. When it is 1, the retake menu is hidden and onQResultSuccess replaces the list with
 * content entries. An AssessmentTestSuccessEvent makes the presenter reload the report.
 */
package com.nordalor.dsedu.mvp.info;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.LoadMoreActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TestResultsItem;
import com.nordalor.dsedu.event.AssessmentTestSuccessEvent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.EvaluationReportContact;
import com.nordalor.dsedu.mvp.info.presenter.EvaluationReportPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评报告-话题
 */
public class EvaluationReportActivity extends BaseRecyclerViewActivity<Object, EvaluationReportPresenter> implements EvaluationReportContact.View {
    /**
     * 话题id
     */
    private long mId;
    /**
     * 用户id
     */
    private long mUserId;
    /**
     * 话题的标题
     */
    private String mTitle;
    /**
     * 一进入界面跳转到哪一个界面类型
     */
    private int mType;
    /**
     * 话题类型
     */
    private int mTopicsType;
    /**
     * 头部分数布局
     */
    private TextView mView_tv_evaluation_report_fraction;
    /**
     * Score bar under the fraction text. onQResultSuccess makes it visible and resizes it on every
     * animation frame.
     */
    private View mView_iv_evaluation_report_line;
    /**
     * 头部结果布局
     */
    private TextView mView_tv_evaluation_report_analysis;
    /**
     * Inflated with no parent in initialization and handed to the adapter as its header. MyAdapter
     * later gives it explicit RecyclerView layout params.
     */
    private View mHeadView;
    /**
     * @param context
     * @param id      话题id
     * @param title   话题名字
     * @param type    跳转类型
     */
    public static void show(Context context, long id, String title, long userId, int type, int topicsType) {
        // A null context returns silently without starting anything.
        if (context == null) return;
        Intent intent = new Intent(context, EvaluationReportActivity.class);
        intent.putExtra("key_topics_id", id);
        intent.putExtra("key_user_id", userId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("key_topics_title", title);
        }
        intent.putExtra("topicsType", topicsType);
        intent.putExtra("KEY_JUMP_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Loading is shown through the empty view, with a loading text and the audio placeholder
        // image.
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isLoading) {
        showEmptyView(false);
    }

    @Override
    protected void onActionBarClicked(int menuId, int layoutDirection, Bundle args) {
        super.onActionBarClicked(menuId, layoutDirection, args);

        // 右侧菜单：重新测评
        if (menuId == 1019){
            AssessmentTestActivity.show(this, mId, mTitle,0,mTopicsType);
        }
    }

    @Override
    public void onRefreshSuccess(Entities.BookBean bookBean) {
        // With no adapter it returns before onRefreshFinish, so the refresh state is left
        // untouched.
        if (mAdapter == null) return;
        onRefreshFinish(true);
        showEmptyView(false);
        if (bookBean == null || bookBean.total <= 0) {
            showEmptyContent();
            return;
        }
        List<Object> datas = new ArrayList<>();
        TestResultsItem.ContentBean contentBean = new TestResultsItem.ContentBean();
        contentBean.setTitle(getString(R.string.evaluation_recommended_course_title));
        contentBean.setFrontUserId(mUserId);
        datas.add(contentBean);
        if (bookBean.items != null) {
            datas.addAll(bookBean.items);
        }
        mAdapter.setDatas(datas);
        // Marks the list complete once the presenter's page has reached the last page. For
        // example, totalPage 1 and page 1 gives onComplete(true).
        if (mPresenter != null && bookBean.totalPage <= mPresenter.getPage()) {
            onComplete(true);
        }
    }

    @Override
    public void onLoadMoreSuccess(Entities.BookBean bookBean) {
        if (mAdapter == null || bookBean == null) return;
        List<Object> datas = new ArrayList<>();
        if (bookBean.items != null) {
            datas.addAll(bookBean.items);
        }
        mAdapter.addDatas(datas);
        if (mPresenter != null) {
            if (bookBean.totalPage > mPresenter.getPage()) {
                onLoadMoreFinish(true);
            } else {
                onComplete(false);
            }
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
    public void onQResultSuccess(TestResultsItem questionsResultBean) {
        if (questionsResultBean == null) return;
        float scores = questionsResultBean.getScore();
        // dp_68 is the bar's full width, reached when the animation value equals the score. dp_9
        // is its fixed height.
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_68);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_9);
        mView_iv_evaluation_report_line.setVisibility(View.VISIBLE);
        mView_tv_evaluation_report_analysis.setText(Html.fromHtml(questionsResultBean.getDescription()));
        //分数动画
        if (scores <= 0) {
            mView_tv_evaluation_report_fraction.setText(String.valueOf(0));
        } else {
            // The animation counts from 0 up to the score over 500 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, scores);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // The text is truncated to an int, so 40.7 shows "40".
                    mView_tv_evaluation_report_fraction.setText(String.valueOf((int)value));
                    // Bar width is proportional to progress. With score 80 and value 40, w = 40 /
                    // 80 * 68dp, which is half the full width.
                    int w = (int) (value / scores * width);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, height);
                    mView_iv_evaluation_report_line.requestLayout();
                    mView_iv_evaluation_report_line.setLayoutParams(params);
                }
            });
            //判断是否正在执行动画
            if (valueAnimator.isRunning()){
                valueAnimator.cancel();
            }
            valueAnimator.start();
        }
        List<TestResultsItem.ContentBean> contentBeans = questionsResultBean.getContent();
        // Only type 1 shows content entries. The adapter then binds each one as a title row
        // showing its answer content.
        if (mType == 1 && contentBeans != null && mAdapter != null){
            List<Object> datas = new ArrayList<>();
            datas.addAll(contentBeans);
            mAdapter.setDatas(datas);
        }
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    protected void showEmptyContent() {
        onComplete(true);
    }

    @Override
    protected BaseRecyclerAdapter<Object> getRecyclerAdapter() {
        // MyAdapter keeps its own copy of mType, fixed when it is constructed.
        return new MyAdapter(this, mType);
    }

    @Override
    protected void onRefreshing() {
        onComplete(true);
    }

    @Override
    protected void onLoadMoreing() {
       onComplete(false);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mId = intent.getLongExtra("key_topics_id", -1L);
        mUserId = intent.getLongExtra("key_user_id", -1L);
        mTitle = intent.getStringExtra("key_topics_title");
        mType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        mTopicsType = intent.getIntExtra("topicsType", 0);
    }

    @Override
    protected void initialization() {
        if (TextUtils.isEmpty(mTitle)) {
            // Keeps a missing title from becoming the text "null" when it is joined into
            // reportMessage below.
            mTitle = "";
        }
        if (mRefreshLayout != null) {
            // Both gestures are off, so data arrives only from initData and refreshData.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }
        mPresenter = new EvaluationReportPresenter();
        mPresenter.attachView(this);
        mPresenter.setTid(mId);
        mPresenter.setUserId(mUserId);
        // 标题
        String reportMessage = mTitle + getString(R.string.evaluation_report_title_message);
        if (mActionBarView != null) {
            // The save-type bar adds a right-side button labelled with the learning customization
            // string. It is used only for the logged-in user's own report outside type 1; anyone
            // else gets a plain title bar.
            if (mUserId == AccountUtils.getUserId() && mType != 1) {
                mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, reportMessage, R.color.navigate_tabitem_text,getString(R.string.learning_customization_option_title));
            } else {
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, reportMessage, R.color.navigate_tabitem_text);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null root drops the layout's own root params. That is why
        // onCreateHeaderHolder sets MATCH_PARENT by WRAP_CONTENT params.
        mHeadView = inflater.inflate(R.layout.view_evaluation_report_head_item, null);
        mView_tv_evaluation_report_analysis = mHeadView.findViewById(R.id.view_tv_evaluation_report_analysis);// 评测结果以及建议
        mView_tv_evaluation_report_fraction = mHeadView.findViewById(R.id.view_tv_evaluation_report_fraction);//分数
        mView_iv_evaluation_report_line = mHeadView.findViewById(R.id.view_iv_evaluation_report_line);

        mPresenter.setType(mType);
        mPresenter.initData();
        if (mAdapter != null) {
            mAdapter.setHeaderView(mHeadView);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if (mAdapter == null || view == null) return;
                    Object item = mAdapter.getItem(position);
                    // A tap on the more button of a title row opens LoadMoreActivity with type 8
                    // and this topic id. Only the non-1 branch of MyAdapter registers that
                    // button's click.
                    if (view.getId() == R.id.view_main_more) {
                        if (item instanceof TestResultsItem.ContentBean) {
                            Intent intent = new Intent(EvaluationReportActivity.this, LoadMoreActivity.class);
                            intent.putExtra("type", 8);
                            intent.putExtra("key_topic_id", mId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }else {
                        // Any other tap on a book row opens its details.
                        if (item instanceof BookItem){
                            AudioDetailsActivity.bookShow(EvaluationReportActivity.this, (BookItem) item);
                        }
                    }
                }
            });
        }
       // 测评完成通知跟新数据
        Disposable disposable = RxBus.getInstance()
                .toObservable(AssessmentTestSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AssessmentTestSuccessEvent>() {
                    @Override
                    public void accept(AssessmentTestSuccessEvent assessmentTestSuccessEvent) throws Exception {
                        // Each assessment-success event asks the presenter to reload the data on
                        // the main thread.
                        if (mPresenter != null) {
                            mPresenter.refreshData();
                        }
                    }
                });
        // Held in mCompositeDisposable with the activity's other subscriptions.
        mCompositeDisposable.add(disposable);
        if (mView_base_root != null){
            mView_base_root.setBackgroundResource(R.color.item_text4);
        }
    }

    /**
     * Maps ContentBean entries to title rows and BookItem entries to book rows. It also acts as
     * its own header callback, so mHeaderView is shown above the list.
     */
    private static class MyAdapter extends BaseRecyclerAdapter<Object> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
        private int mType;
        private static final int VIEW_TYPE_TITLE = 1;
        private static final int VIEW_TYPE_ITEM = 2;
        public MyAdapter(Context context, int type) {
            super(context, 1);
            mType = type;
            setOnLoadingHeaderCallBack(this);
        }

        @Override
        public int getItemViewType(int position) {
            Object entity = getItem(position);
            if (entity instanceof TestResultsItem.ContentBean){
               return VIEW_TYPE_TITLE;
            }else if (entity instanceof BookItem){
                return VIEW_TYPE_ITEM;
            }
            // Anything that is neither a ContentBean nor a BookItem, such as the header position,
            // uses the base class's view type.
            return super.getItemViewType(position);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_TITLE){
                View view = mInflater.inflate(R.layout.view_evaluation_report_title_item,parent,false);
                return new TitleViewHolder(view);
            }
            View view = mInflater.inflate(R.layout.view_recommend_list_item, parent, false);
            return new BookItemViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Object entity, int position) {
            if (!(holder instanceof BaseRecyclerViewHolder)){
                return;
            }
            if (holder instanceof TitleViewHolder){
                if (entity instanceof TestResultsItem.ContentBean){
                    TestResultsItem.ContentBean contentBean = (TestResultsItem.ContentBean) entity;
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.setText(R.id.view_tv_title,contentBean.getTitle());
                    // The two branches set opposite gone flags on the more button and the content
                    // text. Only the second branch clears the content and makes the more button
                    // clickable.
                    if (mType == 1){
                        titleViewHolder.setText(R.id.view_tv_evaluation_report_content,contentBean.getAnswerContent());
                        titleViewHolder.setGone(R.id.view_main_more, false);
                        titleViewHolder.setGone(R.id.view_tv_evaluation_report_content,true);
                    }else {
                        titleViewHolder.setText(R.id.view_tv_evaluation_report_content,"");
                        titleViewHolder.setGone(R.id.view_main_more, true);
                        titleViewHolder.setGone(R.id.view_tv_evaluation_report_content,false);
                        titleViewHolder.addOnClickListener(R.id.view_main_more);
                    }
                }
            }else {
                if (holder instanceof BookItemViewHolder){
                    BookItemViewHolder bookItemViewHolder = (BookItemViewHolder) holder;
                    ImageView imageView_Head = (ImageView) bookItemViewHolder.getView(R.id.viewHead);
                    TextView textView_Title = (TextView) bookItemViewHolder.getView(R.id.viewTitle);
                    TextView textView_Crowd = (TextView) bookItemViewHolder.getView(R.id.viewCrowd);
                    TextView textView_NickName = (TextView) bookItemViewHolder.getView(R.id.viewNickName);
                    TextView textView_VipInfo = (TextView) bookItemViewHolder.getView(R.id.viewVipInfo);
                    TextView textVolume = (TextView) bookItemViewHolder.getView(R.id.viewVolume);
                    ImageView iv_is_Practice = (ImageView)bookItemViewHolder.getView(R.id.view_iv_is_practice);

                    if (entity instanceof BookItem) {
                        BookItem item = (BookItem) entity;
                        //专辑封面
                        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                        RoundedCorners roundedCorners = new RoundedCorners(radius);
                        RequestOptions options = new RequestOptions();
                        // Center crop runs before the rounded corners, so the corners are cut on
                        // the already cropped cover.
                        options.transforms(new CenterCrop(), roundedCorners);
                        Glide.with(mContext).load(item.bookCover).apply(options).into(imageView_Head);

                        //专辑名称
                        textView_Title.setText(item.bookName);

                        //适合人群
                        if (!TextUtils.isEmpty(item.authorDescription)) {
                            textView_Crowd.setText(item.authorDescription);
                        } else {
                            textView_Crowd.setText(mContext.getString(R.string.common_no_message));
                        }

                        // Type 3 items show the practice label; every other type hides it.
                        if (iv_is_Practice != null && item.type == 3){
                            iv_is_Practice.setVisibility(View.VISIBLE);
                            iv_is_Practice.setBackgroundResource(R.drawable.implement_lanel_default);
                        }else {
                            iv_is_Practice.setVisibility(View.GONE);
                        }

                        //付费信息(免费/价格)
                        try {
                            // Free items show only the catalog count. Priced items show the count
                            // together with the price as text.
                            if (item.price <= 0) {
                                textView_VipInfo.setText(mContext.getString(R.string.grow_free_listening, item.catalogCount));
                            }else {
                                final String priceString = String.valueOf(item.price);
                                textView_VipInfo.setText(mContext.getString(R.string.grow_toll_info_two, item.catalogCount,priceString));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //专辑播放总数
                        String playCount = Utils.getFormatedCount(mContext, item.virtualPlayTimes);
                        textVolume.setText(mContext.getString(R.string.grow_play_volume, playCount));

                        // The boutique tab's gone flag is driven by whether classTypes equals 2.
                        bookItemViewHolder.setGone(R.id.view_tv_boutique_tab,item.classTypes == 2);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
            if (mHeaderView != null) {
                RecyclerView.LayoutParams params;
                params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                mHeaderView.setLayoutParams(params);
            }
            return new HeaderViewHolder(mHeaderView);
        }

        @Override
        public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Empty subclasses that exist so instanceof can tell title rows from book rows during
         * binding.
         */
        private static class BookItemViewHolder extends BaseRecyclerViewHolder{

            public BookItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class TitleViewHolder extends BaseRecyclerViewHolder{

            public TitleViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
