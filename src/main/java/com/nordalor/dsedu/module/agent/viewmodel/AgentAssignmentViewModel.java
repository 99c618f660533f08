/*
 * Holds an AgentAssignmentModel for the agent assignment screen through BaseViewModel; initData
 * can be called but starts no request and changes no state.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.module.agent.model.AgentAssignmentModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;

/**
 *代理作业viewModel
 */
public class AgentAssignmentViewModel extends BaseViewModel<AgentAssignmentModel> {
    public AgentAssignmentViewModel(@NonNull Application application, AgentAssignmentModel model) {
        super(application, model);
    }

    public void initData() {

    }
}
