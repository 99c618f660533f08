/*
 * Shows the download list for one id. The NetdiscDownModel view model supplies lists of
 * DownloadTask that fill a DownloadAdapter through this CommonRefreshFragment. getInstance puts
 * the id in the arguments, onCreate reads it, and initData hands it to the view model before the
 * first load. A tap on a row starts, pauses or restarts the task, or opens the finished file,
 * depending on its status. An upload-success event on RxBus refreshes the view model, and a detach
 * listener releases the playing video when its row leaves the window. onDestroy unregisters the
 * adapter's progress listeners from every task.
 */
package com.nordalor.dsedu.module.netdisc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.DownloadModel;
import com.nordalor.dsedu.event.UploadNetdiscSuccessEvent;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.view.CommonRefreshFragment;
import com.nordalor.dsedu.module.netdisc.adapter.DownloadAdapter;
import com.nordalor.dsedu.module.netdisc.viewmodel.NetdiscDownModel;
import com.nordalor.dsedu.module.video.LocalVideoActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class NetdiscDownFragment extends CommonRefreshFragment<NetdiscDownModel, List<DownloadTask>, DownloadTask> {

    private int mId;
    private String mSuggest;

    /**
     * A fragment created without this factory has no arguments, so mId stays 0.
     */
    public static NetdiscDownFragment getInstance(int id) {
        NetdiscDownFragment diaryHome1Fragment = new NetdiscDownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_jump_id", id);
        diaryHome1Fragment.setArguments(bundle);
        return diaryHome1Fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mId = getArguments().getInt("key_jump_id");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each upload-success event reloads through the view model. The subscription is kept in
        // mDisposables with the fragment's other subscriptions, and the empty error consumer ends
        // the stream without a report.
        RxBus.getInstance().toObservable(UploadNetdiscSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())             //线程调度
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mDisposables.add(disposable);
                    }
                })
                .subscribe(new Consumer<UploadNetdiscSuccessEvent>() {
                    @Override
                    public void accept(UploadNetdiscSuccessEvent messageEvent) throws Exception {
                        if (mViewModel != null) {
                            mViewModel.onViewRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void initObservable() {
        super.initObservable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners that bound rows registered, so running tasks stop calling back
        // into this list's view holders.
        if (mAdapter instanceof DownloadAdapter) {
            ((DownloadAdapter) mAdapter).unRegister();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh and load-more are off: data arrives from initData, and later refreshes
        // come from the upload event.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases all videos only when the detached row's player holds the URL that is
                // currently playing and that player's screen value is not 1.
                Jzvd jzvd = view.findViewById(R.id.view_video_player);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && Jzvd.CURRENT_JZVD.jzDataSource != null) {
                    if (jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    DownloadTask downloadTask = mAdapter.getItem(position);
                    if (downloadTask == null) {
                        return;
                    }
                    Progress progress = downloadTask.progress;
                    if (progress != null) {
                        // Paused, stopped or failed tasks start, and loading tasks pause. A
                        // finished task opens its file in LocalVideoActivity with the model title,
                        // or restarts when the file is gone. Waiting tasks and an empty file path
                        // do nothing.
                        switch (progress.status) {
                            case Progress.PAUSE:
                            case Progress.NONE:
                            case Progress.ERROR:
                                downloadTask.start();
                                break;
                            case Progress.FINISH:
                                String filePath = progress.filePath;
                                if (!TextUtils.isEmpty(filePath)) {
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        DownloadModel extra1 = (DownloadModel) progress.extra1;
                                        if (extra1 != null) {
                                            LocalVideoActivity.show(mFragmentActivity, progress.filePath, extra1.getTitle());
                                        }
                                    } else {
                                        downloadTask.restart();
                                    }
                                }
                                break;
                            case Progress.LOADING:
                                downloadTask.pause();
                                break;
                            case Progress.WAITING:
                                break;
                        }
                    }
                }
            });
        }
        //设置参数
        mViewModel.setId(mId);
        // setId must come first, or the load would run with the previous id.
        mViewModel.initData();
    }

    @Override
    protected BaseRecyclerAdapter<DownloadTask> getRecyclerAdapter() {
        return new DownloadAdapter(mFragmentActivity);
    }

    @Override
    protected void onRefreshSuccess(List<DownloadTask> data) {
        // A refresh replaces the whole list. Null data only ends the refresh indicator.
        onRefreshFinish(true);
        if (data != null && mAdapter != null) {
            mAdapter.setDatas(data);
        }
    }

    @Override
    protected void onLoadMoreSuccess(List<DownloadTask> data) {
        // Non-null data is appended. A null result ends load-more with the flag set to true.
        if (data != null && mAdapter != null) {
            mAdapter.addDatas(data);
        } else {
            onLoadMoreFinish(true);
        }
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if (mViewModel != null) {
            // The reload button retries the initial load through the view model.
            mViewModel.initData();
        }
    }

    @Override
    protected Class<NetdiscDownModel> onBindViewModel() {
        return NetdiscDownModel.class;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
