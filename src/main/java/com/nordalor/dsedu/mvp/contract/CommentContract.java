/*
 * Declares the view, presenter and model roles for comments on an item. The presenter takes user
 * actions, the model runs each request with a RequestCallBack, and the view receives one success
 * callback per action.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import java.util.Map;

public interface CommentContract {

    interface View extends BaseView {
        void onAddCommentSuccess(Object o);

        /**
         * The view receives the comment page together with a separate int lastId.
         */
        void onGetCommentSuccess(Entities.CommentBean data, int lastId);

        void onAddPraiseSuccess(Object o);

        void onReplyCommentSuccess(Object o);

        void onDeleteCommentSuccess(Object o);

        @Override
        void onSubmitLoading();

        @Override
        void onHideSubmitLoading();
    }

    interface Presenter {

        void replyComment(String reply,int id);

        void setparameters( int itemType,  int itemId);

        void addComment(String coment);

        void loadMore();

        void addPraise(int id);

        void deleteComment(int id);

        void refreshData();
    }

    interface Model {

        void addBookComment(RequestCallBack<Object> callBack, Map<String, String> params);

        void getCommentPage(RequestCallBack<Entities.CommentBean> callBack, Map<String, String> params);

        /**
         * Takes the comment id as a long, while the presenter's addPraise and deleteComment take
         * int ids, so a caller passes a widened value.
         */
        void addCommentPraise(RequestCallBack<Object> callBack,  long commentId, int i);

        void deleteComment(RequestCallBack<Object> callBack, long commentId, int id);
    }
}
