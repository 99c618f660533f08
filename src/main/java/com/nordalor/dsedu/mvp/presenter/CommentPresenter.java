/*
 * Drives a paged comment list for one project plus the actions on it: posting a comment, replying,
 * liking and deleting. setparameters stores the project id and type that loadData and addComment
 * send, so it must run before initData, otherwise both go out as 0. Paging follows the other list
 * presenters, but both results and failures reach the view through onGetCommentSuccess: status 1
 * or 3 with data on success, 2 or 4 with null data on failure. Posting, replying and deleting show
 * the submit indicator and hide it in both callbacks, while liking shows no indicator. Every
 * request method returns early when no view is attached.
 */
package com.nordalor.dsedu.mvp.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.CommentContract;
import com.nordalor.dsedu.mvp.model.CommentModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/*
 * 评论
 * ================================================
 */
public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {

    private CommentContract.Model mModel;
    private int mPage=1;
    private boolean mIsRefresh = true;
    /**
     * Project whose comments are listed and posted to; replies use the parent comment's id
     * instead.
     */
    private int mProjectId;
    /**
     * Comment type sent with listings and new comments; replyComment maps 1 to 7 and 2 to 8 for
     * replies.
     */
    private int mType;

    public CommentPresenter() {
        mModel=new CommentModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) return;
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) return;
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public void setparameters(int bid, int type) {
        mProjectId=bid;
        mType=type;
    }

    @Override
    public void addComment(String content) {
        if (!isViewAttached()) return;
        if(TextUtils.isEmpty(content)){
            // Null or empty content shows the localized message through the view and sends
            // nothing.
            mView.showMsg(MainApplication.getInstance().getString(R.string.sending_content_cannot_be_empty));
            return;
        }
        mView.onSubmitLoading();
        Map<String,String> params=new HashMap<>();
        params.put("content",content);
        // New comments and replies identify the author as frontUserId, while loadData sends the
        // same id under the key userId.
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("projectId",String.valueOf(mProjectId));
        params.put("type",String.valueOf(mType));
        mModel.addBookComment(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object data) {
                mView.onHideSubmitLoading();
                mView.onAddCommentSuccess(data);
            }

            @Override
            public void onError(Throwable msg) {
                mView.onHideSubmitLoading();
                mView.onError(msg);
            }
        },params);
    }

    @Override
    public void addPraise(int id) {
        if (!isViewAttached()) return;
        // The like request takes the current user id and the comment id as separate arguments
        // rather than a parameter map.
        mModel.addCommentPraise(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object data) {
                mView.onAddPraiseSuccess(data);
            }

            @Override
            public void onError(Throwable msg) {
                mView.onError(msg);
            }
        }, AccountUtils.getUserId(),id);
    }

    @Override
    public void replyComment(String content, int parentId) {
        if (!isViewAttached()) return;
        mView.onSubmitLoading();
        Map<String,String> params=new HashMap<>();
        params.put("content",content);
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        // For a reply, projectId carries the id of the parent comment rather than mProjectId.
        params.put("projectId",String.valueOf(parentId));
        // The reply type is derived from mType: 1 gives 7 and 2 gives 8, and any other mType sends
        // no type key at all.
        if(mType==1) {
            params.put("type", String.valueOf(7));
        }else if(mType==2){
            params.put("type", String.valueOf(8));
        }
        mModel.addBookComment(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object data) {
                mView.onHideSubmitLoading();
                mView.onReplyCommentSuccess(data);
            }

            @Override
            public void onError(Throwable msg) {
                mView.onHideSubmitLoading();
                mView.onError(msg);
            }
        },params);
    }

    @Override
    public void deleteComment(int commentId) {
        if (!isViewAttached()) return;
        mView.onSubmitLoading();
        // Delete passes the current user id along with the comment id.
        mModel.deleteComment(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object data) {
                mView.onHideSubmitLoading();
                mView.onDeleteCommentSuccess(data);
            }

            @Override
            public void onError(Throwable msg) {
                mView.onHideSubmitLoading();
                mView.onError(msg);
            }
        },AccountUtils.getUserId(),commentId);
    }

    private void loadData() {
        Map<String,String> params=new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("userId",  String.valueOf(AccountUtils.getUserId()));
        params.put("projectId", String.valueOf(mProjectId));
        params.put("type", String.valueOf(mType));
        mModel.getCommentPage(new RequestCallBack<Entities.CommentBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.CommentBean data) {
                mView.hideLoading(true);
                // Only the data and the status code are passed; unlike the other list presenters,
                // this callback has no error argument.
                mView.onGetCommentSuccess(data, !mIsRefresh ? 3 : 1);
            }

            @Override
            public void onError(Throwable msg) {
                mView.hideLoading(true);
                // a failed page must be requested again on the next load
                if (mPage > 1)
                    mPage--;
                // Failure is reported only as status 2 or 4 with null data; the view's onError is
                // not called from here.
                mView.onGetCommentSuccess(null, mIsRefresh ? 2 : 4);
            }
        }, params);
    }
}
