/*
 * Refreshable view model for the agent assignment list that only passes the application and
 * AgentAssignmentListModel to BaseRefreshViewModel, with Object as its data type, and adds no
 * loading logic.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.module.agent.model.AgentAssignmentListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;

/**
 *代理 作业列表
 */
public class AgentAssignmentListViewModel extends BaseRefreshViewModel<AgentAssignmentListModel, Object> {
    public AgentAssignmentListViewModel(@NonNull Application application, AgentAssignmentListModel model) {
        super(application, model);
    }
}
