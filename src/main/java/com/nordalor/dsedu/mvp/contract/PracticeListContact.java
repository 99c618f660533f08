/*
 * Declares the roles for a paged practice catalog of one book. setParameters is the presenter's
 * only way to receive the book id that the model's pageNum and pageSize query needs, so call it
 * before refreshData or loadMore.
 */
package com.nordalor.dsedu.mvp.contract;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseView;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

/**
 * 用户练习列表界面契约
 */
public interface PracticeListContact {

    interface View extends BaseView {

        void onPracticeCatalog(Entities.AudioBean audioBean, int offset, Throwable throwable);
    }

    interface Presenter {

        void refreshData();
        void loadMore();
        void setParameters(long mBookId);
    }

    interface Model {

        void getPracticeCatalog(RequestCallBack<Entities.AudioBean> callBack, int pageNum, int pageSize, long mBookId);
    }
}
