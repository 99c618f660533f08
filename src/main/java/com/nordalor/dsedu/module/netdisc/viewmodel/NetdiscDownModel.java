/*
 * Builds the current user's download list from the download records held by OkGo/OkServer, not
 * from the network. Refresh and load-more both rebuild the whole list. The view then gets either
 * an empty event, or a success event followed by a finish-refresh event that carries the list.
 */
package com.nordalor.dsedu.module.netdisc.viewmodel;

import android.app.Application;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.netdisc.model.NetdiscListModel;
import com.nordalor.dsedu.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class NetdiscDownModel extends BaseRefreshViewModel<NetdiscListModel, List<DownloadTask>> {

    private int mId;
    private String mSuggest;

    public NetdiscDownModel(Application application, NetdiscListModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();

        // Posts the loading event before the first load.
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setId(int id) {
        mId = id;
    }

    public void setSuggest(String suggest) {
        mSuggest = suggest;
    }

    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    private void loadData(final boolean isUp) {
        // Rebuilds DownloadTask objects from every stored download record; records of all users
        // come back here, so the loop below filters them.
        List<DownloadTask> downList = OkDownload.restore(DownloadManager.getInstance().getAll());
        if(downList != null) {
            List<DownloadTask> downUserList = new ArrayList<>();
            // Walking from the last index down stores the tasks in downUserList in reverse of
            // their stored order.
            for (int i=downList.size()-1; i>=0; i--) {
                DownloadTask item = downList.get(i);
                Progress progress = item.progress;
                // A task is kept only if its progress holds a Long in extra2 that equals the
                // signed-in user's id; a record with a missing progress or any other extra2 is
                // skipped.
                if(progress != null && progress.extra2 instanceof Long) {
                    Long id = (Long) progress.extra2;
                    if(id == AccountUtils.getUserId()) {
                        downUserList.add(item);
                    }
                }
            }
            if(downUserList.isEmpty()) {
                getEmptyEvent().setValue(null);
            } else {
                getSuccessEvent().setValue(null);
                getFinishRefreshEvent().setValue(downUserList);
            }
        } else {
            getEmptyEvent().setValue(null);
        }
    }
}
