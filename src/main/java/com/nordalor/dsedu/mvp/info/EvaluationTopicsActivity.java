package com.nordalor.dsedu.mvp.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EvaluationTopicsItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.event.AssessmentTestSuccessEvent;
import com.nordalor.dsedu.module.archives.ServiceQuestionnaireActivity;
import com.nordalor.dsedu.module.school.adapter.QuestionnaireRecordAdapter;
import com.nordalor.dsedu.module.web.QuestionnaireWebActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewActivity;
import com.nordalor.dsedu.mvp.contract.EvaluationTopicsContact;
import com.nordalor.dsedu.mvp.info.presenter.EvaluationTopicsPresenter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Des 测评专题
 */
public class EvaluationTopicsActivity extends BaseRecyclerViewActivity<EvaluationTopicsItem, EvaluationTopicsPresenter> implements EvaluationTopicsContact.View {
    public static final String KEY_TOPICS_ID = "key_topics_id";
    public static final String KEY_TOPICS_TITLE = "key_topics_title";
    private int mType;
    /**
     * User whose items are listed, -1 when the extra is missing; compared with the signed-in
     * account's id to choose between owner and viewer pages.
     */
    private long mUserId;
    /**
     * The extra keys written here must match the ones initialization() reads;
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen, and a null
     * context does nothing.
     */
    public static void show(Context context, long userId,int jumpType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EvaluationTopicsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_user_id",userId);
        intent.putExtra("KEY_JUMP_TYPE",jumpType);
        context.startActivity(intent);

    }

    @Override
    protected void showEmptyContent() {
        // Empty state used when a refresh returns no result or a total of zero.
        showEmptyView(true, "Edu:empty", R.drawable.ic_empty_audio, getString(R.string.common_empty_message));
    }

    @Override
    protected BaseRecyclerAdapter<EvaluationTopicsItem> getRecyclerAdapter() {
        // The adapter's rows expose the trajectory and share views whose ids onItemClick switches
        // on.
        return new QuestionnaireRecordAdapter(this);
    }

    @Override
    protected void onRefreshing() {
        // The presenter is only created in initialization(), so refresh requests before that are
        // dropped.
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
    protected void initialization() {
        Intent intent = getIntent();
        // Without an intent there is no user id or jump type, so the screen closes instead of
        // loading.
        if (intent == null) {
            finish();
            return;
        }
        mType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        if (mActionBarView != null) {
            if (mType == 1) {
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.questionnaire_evaluation_record), R.color.navigate_tabitem_text);
            } else {
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.evaluation_topics_title), R.color.navigate_tabitem_text);
            }
        }
        // The user id and type must reach the presenter before initData(), because the first load
        // uses them; results come back through onRefreshSuccess or onRefreshFailed.
        mPresenter = new EvaluationTopicsPresenter();
        mPresenter.attachView(this);
        // -1 stands for a missing user id; it never matches a real account id in the owner checks
        // below.
        mUserId = intent.getLongExtra("key_user_id",-1);
        mPresenter.setUserId(mUserId);
        mPresenter.setType(mType);
        mPresenter.initData();

        if(mAdapter != null){
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {
                    if(mAdapter == null || view == null)
                        return;
                        EvaluationTopicsItem item = mAdapter.getItem(position);
                        if(item == null)return;
                        // Taps on the trajectory or share child view are handled and return; a tap
                        // on any other view falls through to the row routing further down.
                        switch (view.getId()){
                            case R.id.view_tv_evaluation_topics_trajectory://测评轨迹
                                // The three placeholders take item id, item type and listed user
                                // id in that order, so id 12, type 3, user 7 gives a path ending
                                // in id/12/type/3/uid/7.
                                WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/?#/trajectory/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId),item.getTitle());
                                return;
                            case R.id.view_iv_share://分享
                                if(item != null){
                                    // The description names the signed-in user's nickname; with no
                                    // user it stays empty, and sendShare then leaves the bean's
                                    // description unset.
                                    UserItem userItem = AccountUtils.getUser();
                                    String desc = "",shareUrl = "";
                                    if(userItem != null) {
                                        desc = MainApplication.getInstance().getString(R.string.join_the_questionnaire, userItem.nickName);
                                    }

                                    // The shared link carries the signed-in account's id rather
                                    // than mUserId, so the page is tied to whoever shares it; type
                                    // 1 items switch to a fixed link with id 0 and type 1.
                                    String url = String.format("https://share-host.example/yc-portal/WXH5/authorize2?returnUrl=" +
                                             "https://share-host.example/yc-portal/applyOffline/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), AccountUtils.getUserId());
                                    shareUrl = url;
                                    if(item.getType() == 1){
                                        shareUrl =  String.format("https://share-host.example/yc-portal/WXH5/authorize2?returnUrl=https://share-host.example/yc-portal/applyOffline/nw_user_m2/id/0/type/1/uid/%1$s", AccountUtils.getUserId());
                                    }

                                    // The first argument becomes the bean's url; the empty string
                                    // goes to iconUrl, and no poster is opened.
                                    sendShare(shareUrl,item.getImage(), item.getTitle(), desc,"",false,0);
                                    return;
                                }
                                break;
                        }

                        if(item != null){
                            // Record mode: type 1 items open one fixed questionnaire page with id
                            // 0, and the extra argument 1 is passed to WebActivity only when the
                            // user is viewing their own records. For other types the owner gets
                            // the questionnaire web screen for type 5 and the details page
                            // otherwise, while other viewers always get the details page.
                            if(mType == 1){
                                if(item.getType() == 1){
                                    if(mUserId == AccountUtils.getUserId()){
                                        WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId), getString(R.string.questionnaire_details_title),1);
                                    }else{
                                        WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId), getString(R.string.questionnaire_details_title));
                                    }
                                }else{
                                    if(mUserId == AccountUtils.getUserId()){
                                        if(item.getType() == 5){
                                            QuestionnaireWebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId),item.getTitle());
                                        }else{
                                            WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_wj/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId),getString(R.string.questionnaire_details_title));
                                        }
                                    }else{
                                        WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_wj/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId),getString(R.string.questionnaire_details_title));
                                    }
                                }
                            }else {
                                if(item.getToDo() == 1){
                                    if(item.getType() == 1){
                                        if(mUserId == AccountUtils.getUserId()){
                                            WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId), getString(R.string.questionnaire_details_title),1);
                                        }else{
                                            WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId), getString(R.string.questionnaire_details_title));
                                        }
                                    }else{
                                        if(mUserId == AccountUtils.getUserId()){
                                            if(item.getType() == 5){
                                                QuestionnaireWebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId),item.getTitle());
                                            }else{
                                                EvaluationReportActivity.show(EvaluationTopicsActivity.this,item.getId(),item.getTitle(),mUserId,mType,item.getType());
                                            }


                                        }else{
                                            WebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_wj/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId),getString(R.string.questionnaire_details_title));
                                        }
                                    }
                                }else{
                                    if(item.getType() == 1){
                                        ServiceQuestionnaireActivity.show(EvaluationTopicsActivity.this);
                                    }else{
                                        if(item.getType() == 5){
                                            QuestionnaireWebActivity.show(EvaluationTopicsActivity.this, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +"applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId),item.getTitle());
                                        }else{
                                            // Types other than 1 and 5 open AssessmentTestActivity
                                            // with a fixed 1 as its third argument.
                                            AssessmentTestActivity.show(EvaluationTopicsActivity.this,item.getId(),item.getTitle(),1,item.getType());
                                        }
                                    }

                                }
                            }
                        }
                }
            });
        }

        // Each AssessmentTestSuccessEvent triggers a refresh on the main thread, so a finished
        // test shows up in the list without manual pull-to-refresh.
        Disposable disposable = RxBus.getInstance().toObservable(AssessmentTestSuccessEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AssessmentTestSuccessEvent>() {
            @Override
            public void accept(AssessmentTestSuccessEvent assessmentTestSuccessEvent) throws Exception {
                if(mPresenter != null){
                    mPresenter.refreshData();
                }
            }
        });

        // Collected with the screen's other subscriptions so it can be disposed together with
        // them.
        mCompositeDisposable.add(disposable);
    }
    /**
     * With no image URL the share dialog opens at once, using the app logo. Otherwise the dialog
     * opens after the image loads. If the load fails, it opens with the app logo.
     */
    private void sendShare(final String url,final String imageUrl,final String title,final String desc,final String shareUrl, final boolean isOpenPoster,final int posterType){
        // The ShareUtils singleton is bound to this activity before either branch fills its bean
        // and shows the dialog.
        final ShareUtils instance = ShareUtils.getInstance();
        instance.init(this);

        if(TextUtils.isEmpty(imageUrl)){
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            // The logo fallback branch always sets isOpenPoster to false and leaves iconUrl and
            // posterType unset, unlike the image branch.
            shareBean.icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();
            shareBean.url = url;
            shareBean.isOpenPoster = false;
            if(!TextUtils.isEmpty(desc)) {
                shareBean.description = desc;
            }
            instance.setShareBean(shareBean);

            instance.showSharedDialog();
            return;
        }

        // Glide decodes the image as a bitmap at a 150 by 150 target size, and the dialog opens
        // from the callback once it is ready.
        getImageLoader().asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(150,150) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ShareUtils instance = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.isOpenPoster = isOpenPoster;
                shareBean.setTitle(title);
                shareBean.icon = resource;
                shareBean.url = url;
                shareBean.iconUrl = shareUrl;
                shareBean.posterType = posterType;
                if(!TextUtils.isEmpty(desc)) {
                    shareBean.description = desc;
                }
                instance.setShareBean(shareBean);

                instance.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Failure reuses onResourceReady with the logo bitmap, so both outcomes build the
                // same bean; the null transition is never read there.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });

    }
    @Override
    public void showLoading() {
        showEmptyView(true, "Edu:loading", R.drawable.ic_empty_audio);
    }

    @Override
    public void hideLoading(boolean isSuccess) {
        // The overlay is hidden whether the load succeeded or not; failures are reported
        // separately through the failure callbacks.
        showEmptyView(false);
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

    @Override
    public void onRefreshSuccess(Entities.EvaluationTopicsBean result) {
        if(mAdapter == null)
            return;
        // Refresh state is ended and the overlay cleared before choosing between the empty state
        // and the data, so neither is left on screen.
        onRefreshFinish(true);
        showEmptyView(false);
        if(result == null || result.total <= 0){
            showEmptyContent();
            return;
        }
        mAdapter.setDatas(result.items);
        // No more pages once totalPage is at most the current page: totalPage 3 on page 1 keeps
        // load-more on, while totalPage 1 on page 1 calls onComplete(true).
        if(mPresenter != null && result.totalPage <= mPresenter.getPage()){
            onComplete(true);
        }

    }

    @Override
    public void onLoadMoreSuccess(Entities.EvaluationTopicsBean result) {
        if(mAdapter == null || result == null)
            return;
        // New items are appended to the rows already shown rather than replacing them.
        mAdapter.addDatas(result.items);
        if(mPresenter != null){
            // With totalPage 3, page 2 still allows loading more, while page 3 calls
            // onComplete(false) to stop further loads.
            if(result.totalPage > mPresenter.getPage()){
                onLoadMoreFinish(true);
            }else{
                onComplete(false);
            }
        }

    }

    @Override
    public void onLoadMoreFailed(Throwable throwable) {
        // A load-more failure only ends the load-more state; rows already shown stay, and no error
        // is reported.
        onLoadMoreFinish(false);
    }

    @Override
    public void onRefreshFailed(Throwable throwable) {
        // A refresh failure ends the refresh and passes the error to the base screen's handler for
        // display.
        onRefreshFinish(false);
        handlingErrorMessages(throwable);

    }

    @Override
    public void onError(Throwable throwable) {
    }
}
