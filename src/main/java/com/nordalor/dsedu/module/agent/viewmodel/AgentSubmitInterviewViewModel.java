/*
 * Binds AgentSubmitInterviewModel to BaseViewModel for the agent interview submission screen and
 * defines no fields, data loading or events beyond the constructor.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.module.agent.model.AgentSubmitInterviewModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;

/**
 *代理提交访谈viewModel
 */
public class AgentSubmitInterviewViewModel extends BaseViewModel<AgentSubmitInterviewModel> {


    public AgentSubmitInterviewViewModel(@NonNull Application application, AgentSubmitInterviewModel model) {
        super(application, model);
    }
}
