/*
 * Shows a learner's score details, bound from a CampScoreBean, with links to a help web page and
 * to a progress screen. The project id and user id come from the arguments in onCreate. initData
 * passes the id to the view model and starts the load, and the observer binds each delivered bean
 * into the layout. The progress link sends both ids on to CampProgressActivity.
 */
package com.nordalor.dsedu.module.record.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.CampScoreBean;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.databinding.FragmentUserLearningRecordBinding;
import com.nordalor.dsedu.module.assistant.CampProgressActivity;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.module.record.viewmodel.UserLearningRecordViewModel;

/**
 * 【奖分详情】
 */
public class UserLearningRecordFragment extends BaseMvvmFragment<FragmentUserLearningRecordBinding, UserLearningRecordViewModel> {
    /**
     * From "key_jump_id"; used as the view model's id and as the project id for the progress
     * screen. Both fields stay 0 when there are no arguments.
     */
    private int mCid;
    private long mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCid = arguments.getInt("key_jump_id");
            mUserId = arguments.getLong("key_user_id");
        }
    }

    @Override
    protected void initView() {
        mBinding.viewIntegralMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page in WebActivity, passing the help description string along
                // with the address.
                WebActivity.show(mFragmentActivity, "https://portal.example/yc-portal/applyOffline/?#/credit", mFragmentActivity.getString(R.string.credit_help_description));
            }
        });
    }

    @Override
    protected void initData() {
        //设置背景
        mBinding.getRoot().setBackgroundResource(R.color.item_text54);

        // Set before initData so the load uses the argument id.
        mViewModel.setCid(mCid);
        mViewModel.initData();
        mBinding.viewCdJumpProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new item carries only the project id and the user id to CampProgressActivity.
                ClassDetailsItem item = new ClassDetailsItem();
                item.setProjectId(mCid);
                item.setFrontUserId(mUserId);
                CampProgressActivity.show(mFragmentActivity, item);
            }
        });
    }

    @Override
    protected void initObservable() {
        mViewModel.getScoreBeanMutableLiveData().observe(this, new Observer<CampScoreBean>() {
            @Override
            public void onChanged(CampScoreBean campScoreBean) {
                // executePendingBindings applies the new bean to the views now instead of on the
                // next frame.
                mBinding.setCampScoreBean(campScoreBean);
                mBinding.executePendingBindings();
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Reruns the same load after a network error.
        mViewModel.initData();
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<UserLearningRecordViewModel> onBindViewModel() {
        return UserLearningRecordViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_learning_record;
    }
}
