/*
 * Shows the screen that follows a successful opening and loads its data through the view model in
 * initData and again in onNetReload. Both buttons share one click handler. The real-name button is
 * switched to visible only when the observed VerifiedItem is present and its flag is true. The
 * agent-center button asks the host AgencyIncomeActivity to show its rebate view.
 */
package com.nordalor.dsedu.module.agent.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.databinding.FragmentSuccessfullyOpenedBinding;
import com.nordalor.dsedu.module.agent.viewmodel.SuccessfullyOpenedViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.mvp.ui.NameAuthenticationActivity;

public class SuccessfullyOpenedFragment extends BaseMvvmFragment<FragmentSuccessfullyOpenedBinding, SuccessfullyOpenedViewModel> implements View.OnClickListener {


    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        // Both clicks go to onClick below, which branches on the view id.
        mBinding.viewTvGoRealName.setOnClickListener(this);
        mBinding.viewTvGoAgentCenter.setOnClickListener(this);
        mViewModel.initData();
    }

    @Override
    protected void initObservable() {
        // The fragment itself is the lifecycle owner of this observer.
        mViewModel.getVerifiedItemLiveData().observe(this, new Observer<VerifiedItem>() {
            @Override
            public void onChanged(VerifiedItem item) {
                // A null item or a false flag leaves visibility as it is. Nothing here ever hides
                // the button again, so once it is shown it stays visible.
                if (item != null && item.isFlag()) {
                    mBinding.viewTvGoRealName.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_successfully_opened;
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // The factory comes from ViewModelFactory.getInstance with the application object rather
        // than from this fragment.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<SuccessfullyOpenedViewModel> onBindViewModel() {
        return SuccessfullyOpenedViewModel.class;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_tv_go_real_name:
                NameAuthenticationActivity.show(getActivity());
                break;
            case R.id.view_tv_go_agent_center:
                // With any other host activity, or with no activity (getActivity is null, so
                // instanceof is false), the tap does nothing.
                if (getActivity() instanceof AgencyIncomeActivity) {
                    ((AgencyIncomeActivity) getActivity()).showAgentRebate();
                }
                break;
        }
    }


    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // A reload repeats the same fetch that initData starts.
        mViewModel.initData();
    }
}
