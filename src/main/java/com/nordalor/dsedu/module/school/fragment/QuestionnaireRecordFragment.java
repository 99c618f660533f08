/*
 * Lists a user's questionnaire records with paging, and opens or shares a record when a row is
 * tapped. The user id comes from the fragment arguments and is set on the view model before its
 * first load. Each page result replaces or extends the adapter's items, and the result's page
 * count is compared with the view model's current page to end further loading. One item click
 * listener routes by the tapped view's id: the share icon builds a share link for the signed-in
 * account, the trajectory view opens a web page, and any other view opens the record in a web
 * screen chosen by the item type.
 */
package com.nordalor.dsedu.module.school.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.EvaluationTopicsItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.school.adapter.QuestionnaireRecordAdapter;
import com.nordalor.dsedu.module.school.viewmodel.QuestionnaireRecordViewModel;
import com.nordalor.dsedu.module.web.QuestionnaireWebActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ShareUtils;

//问卷调查记录
public class QuestionnaireRecordFragment extends CommonRefreshFragment<QuestionnaireRecordViewModel,
        Entities.EvaluationTopicsBean, EvaluationTopicsItem> {

    /**
     * Stays 0 when no argument is given, since Bundle.getLong returns 0 for a missing key; it is
     * put into the web page addresses and compared with the signed-in account's id.
     */
    private long mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mUserId = bundle.getLong("key_user_id");
        }
    }


    @Override
    protected Class<QuestionnaireRecordViewModel> onBindViewModel() {
        return QuestionnaireRecordViewModel.class;
    }

    @Override
    protected BaseRecyclerAdapter<EvaluationTopicsItem> getRecyclerAdapter() {
        return new QuestionnaireRecordAdapter(mFragmentActivity);
    }


    @Override
    protected void onRefreshSuccess(Entities.EvaluationTopicsBean data) {
        // Clears the refresh state even when data is null, then replaces all rows with the first
        // page.
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data.items);
            // With totalPage 1 at page 1 onComplete(true) is called; with totalPage 3 at page 1 it
            // is not.
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void onLoadMoreSuccess(Entities.EvaluationTopicsBean data) {
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            // Appends rather than replaces, and uses the same totalPage check, so the call to
            // onComplete comes after the page whose number reaches totalPage.
            mAdapter.addDatas(data.items);
            if (data.totalPage <= mViewModel.getPage()) {
                onComplete(true);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Only pull-to-refresh is turned off; load more stays on for paging.
        mBinding.refreshLayout.setEnableRefresh(false);
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long itemId) {

                    if (mAdapter != null && view != null) {
                        // A null item for the position ends the click with no action.
                        EvaluationTopicsItem item = mAdapter.getItem(position);
                        if (null == item) {
                            return;
                        }
                        int viewId = view.getId();
                        // The share description names the signed-in user when there is one and
                        // stays empty otherwise, and the link carries the account's own id rather
                        // than mUserId.
                        if (viewId == R.id.view_iv_share) {

                            if (null != item) {
                                UserItem user = AccountUtils.getUser();
                                String description = "";
                                if (user != null) {
                                    String userName = user.nickName;
                                    description = MainApplication.getInstance().getString(R.string.join_the_questionnaire, userName);
                                }
                                String url = String.format("https://edu-portal.example/yc-portal/WXH5/authorize2?returnUrl=https://edu-portal.example/yc-portal/applyOffline/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), AccountUtils.getUserId());
                                // Type 1 items get a link with id 0 in place of the item's id.
                                if (item.getType() == 1) {
                                    url = String.format("https://edu-portal.example/yc-portal/WXH5/authorize2?returnUrl=https://edu-portal.example/yc-portal/applyOffline/nw_user_m2/id/0/type/1/uid/%1$s", AccountUtils.getUserId());
                                }
                                // The item image goes in as sendShare's intro argument, which
                                // decides whether a picture is downloaded for the share card.
                                sendShare(url, item.getImage(), item.getTitle(),
                                        description, "", false, 0);
                            }

                        } else if (viewId == R.id.view_tv_evaluation_topics_trajectory) {
                            // The trajectory page is built on HttpRetrofitClient.BASE_URL_DEFAULT
                            // with the item id, its type and the viewed user's id.
                            WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT +
                                    "applyOffline/?#/trajectory/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId), item.getTitle());
                        } else {
                            if (null != item) {
                                if (item.getToDo() == 1) {
                                    // Type 1 opens a page with id 0 for mUserId, type 5 opens
                                    // QuestionnaireWebActivity titled with the item title, and any
                                    // other type opens WebActivity with the generic details title.
                                    if (item.getType() == 1) {
                                        // When the viewed user is the signed-in account,
                                        // WebActivity.show gets an extra argument of 1; another
                                        // user's record opens without it.
                                        if (mUserId == AccountUtils.getUserId()) {
                                            WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId) ,getString(R.string.questionnaire_details_title), 1);
                                        } else {
                                            WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId) ,getString(R.string.questionnaire_details_title));
                                        }
                                    } else if (item.getType() == 5) {
                                        QuestionnaireWebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId) ,item.getTitle());
                                    } else {
                                        WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId) ,getString(R.string.questionnaire_details_title));

                                    }
                                } else {
                                    if (item.getType() == 1) {
                                        if (mUserId == AccountUtils.getUserId()) {
                                            WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId), getString(R.string.questionnaire_details_title), 1);
                                        } else {
                                            WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/0/type/1/uid/%s", mUserId), getString(R.string.questionnaire_details_title));
                                        }

                                    } else if (item.getType() == 5) {
                                        QuestionnaireWebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_m2/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId), item.getTitle());
                                    } else {
                                        WebActivity.show(mFragmentActivity, String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_user_wj/id/%1$s/type/%2$s/uid/%3$s", item.getId(), item.getType(), mUserId), getString(R.string.questionnaire_details_title));
                                    }
                                }
                            }
                        }

                    }
                }
            });
        }
        // The user id must be set before initData so the first request is made for that user.
        mViewModel.setUserId(mUserId);
        mViewModel.initData();
    }

    //发送链接分享
    private void sendShare(String url, String intro, String title, String description, String iconUrl, boolean isOpenPoster, int posterType) {
        // Shows the share dialog for a link, with a picture from the intro address or the bundled
        // logo. With an empty intro the logo is used at once, and isOpenPoster, iconUrl and
        // posterType are ignored. Otherwise Glide loads the image, and the dialog appears only
        // when that load finishes or fails.
        final ShareUtils shareInterface = ShareUtils.getInstance();
        // init binds the singleton to this activity once here; the Glide callback fetches the same
        // instance again without calling init.
        shareInterface.init(mFragmentActivity);
        if (TextUtils.isEmpty(intro)) {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.isOpenPoster = false;
            shareBean.icon = ((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();
            shareBean.url = url;
            // An empty description leaves the ShareBean's own default in place.
            if (!TextUtils.isEmpty(description)) {
                shareBean.description = description;
            }
            shareInterface.setShareBean(shareBean);
            shareInterface.showSharedDialog();
        } else {
            Glide.with(mFragmentActivity)
                    .asBitmap()
                    .load(intro)
                    .into(new SimpleTarget<Bitmap>(150, 150) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ShareUtils shareInterface = ShareUtils.getInstance();
                            ShareBean shareBean = new ShareBean();
                            shareBean.isOpenPoster = isOpenPoster;
                            shareBean.setTitle(title);
                            shareBean.icon = resource;
                            shareBean.url = url;
                            shareBean.iconUrl = iconUrl;
                            shareBean.posterType = posterType;
                            if (!TextUtils.isEmpty(description)) {
                                shareBean.description = description;
                            }
                            shareInterface.setShareBean(shareBean);
                            shareInterface.showSharedDialog();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // On failure the logo is fed through the success path with a null
                            // transition, so a share dialog still appears with the logo as icon
                            // and every other field unchanged.
                            onResourceReady(((BitmapDrawable) MainApplication.getInstance().getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
                        }
                    });

        }

    }
}
