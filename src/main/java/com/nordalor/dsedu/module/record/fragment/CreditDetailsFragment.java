/*
 * Shows one person's credit summary above a two-tab pager. onCreate reads the id from the
 * "key_jump_id" argument and hands it to CreditDetailsViewModel and to both tab fragments:
 * CreditListFragment first, JobRecordListFragment second. The view model's InstructorBean LiveData
 * fills the name, avatar, listen time, ranking, homework count and formatted points. Tab titles
 * come from two string resources and reach the ViewPager2 through a MagicIndicator
 * CommonNavigator. Tapping the help row opens a web page; tapping the avatar or the job row opens
 * the logged-in account's home page, not the page for mId.
 */
package com.nordalor.dsedu.module.record.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.InstructorBean;
import com.nordalor.dsedu.databinding.FragmentCreditDetailsBinding;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.record.adapter.TabNavigatorAdapter;
import com.nordalor.dsedu.module.record.viewmodel.CreditDetailsViewModel;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.MagicIndicatorUtils;
import com.nordalor.dsedu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CreditDetailsFragment extends BaseMvvmFragment<FragmentCreditDetailsBinding, CreditDetailsViewModel> implements View.OnClickListener {


    /**
     * Target id from the arguments; it stays 0 when no arguments were given, and that 0 is then
     * forwarded to the view model and to both tabs.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is absent from the bundle.
            mId = bundle.getInt("key_jump_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_details;
    }

    @Override
    protected void onNetReload(View v) {
        // A network retry here reloads only the header data through the view model; this call does
        // not touch the tab fragments.
        super.onNetReload(v);
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

        mBinding.viewLlStatisticsJump.setOnClickListener(this);
        mBinding.viewIvStatisticsAvatar.setOnClickListener(this);
        mBinding.viewMyLlJob.setOnClickListener(this);

        // Because the adapter is built from this fragment, the tab fragments are kept in its child
        // fragment manager and follow its lifecycle.
        mBinding.viewViewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 yields the job record tab; with getItemCount fixed at
                // 2, that is only position 1.
                if (position == 0) {
                    CreditListFragment creditListFragment = new CreditListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_jump_id", mId);
                    creditListFragment.setArguments(bundle);
                    return creditListFragment;
                } else {
                    JobRecordListFragment jobRecordListFragment = new JobRecordListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_jump_id", mId);
                    // Only the job record tab also receives KEY_JUMP_TYPE, written in upper case,
                    // unlike key_jump_id.
                    bundle.putInt("KEY_JUMP_TYPE", 1);
                    jobRecordListFragment.setArguments(bundle);
                    return jobRecordListFragment;
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        // The order of these titles must match the createFragment positions: the first title
        // belongs to the credit list, the second to the job records.
        List<String> tabs = new ArrayList<>();
        tabs.add(MainApplication.getInstance().getString(R.string.credit_details_statisitcs_tab));
        tabs.add(MainApplication.getInstance().getString(R.string.credit_details_recoud_tab));

        CommonNavigator commonNavigator = new CommonNavigator(mFragmentActivity);
        TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(tabs, mBinding.viewViewPager2);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        mBinding.viewMagicIndicator.setNavigator(commonNavigator);
        MagicIndicatorUtils.bind(mBinding.viewMagicIndicator, mBinding.viewViewPager2);

        // The id is set before initData, so the view model already holds it when loading starts.
        mViewModel.setId(mId);
        mViewModel.initData();
    }

    @Override
    protected void initObservable() {
        mViewModel.getMutableLiveData().observe(this, new Observer<InstructorBean>() {
            @Override
            public void onChanged(InstructorBean instructorBean) {
            // A null value returns early and leaves whatever the header showed before.
            if (instructorBean==null) {
                return;
            }
                mBinding.viewTvStatisticsName.setText(instructorBean.getNickName());

                ImageLoaderUtil.loadImage(Glide.with(mFragmentActivity), mBinding.viewIvStatisticsAvatar,
                        instructorBean.getHeadIcon(), R.drawable.ic_avatar_empty_place);

                // Values of zero or less show "-" instead of a number: a listen time of 0 shows
                // "-", while 12 shows "12". Ranking and homework below follow the same rule.
                String listen = instructorBean.getListenTime() > 0 ? String.valueOf(instructorBean.getListenTime()) : "-";
                mBinding.viewTvStatisticsListen.setText(listen);

                String rank = instructorBean.getRanking() > 0 ? String.valueOf(instructorBean.getRanking()) : "-";
                mBinding.viewTvStatisticsRank.setText(rank);

                String jobCount=instructorBean.getHomework()>0?String.valueOf(instructorBean.getHomework()):"-";
                mBinding.viewTvStatisticsOperation.setText(jobCount);

                // Points are always shown, even when zero. They are formatted by
                // StringUtils.format3 and then inserted into the my_credit_count_message template.
                String stat = StringUtils.format3(instructorBean.getPoints());
                mBinding.viewTvStatisticsState.setText(MainApplication.getInstance().getString(R.string.my_credit_count_message,stat));
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Uses the shared factory instance built from the application object.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<CreditDetailsViewModel> onBindViewModel() {
        return CreditDetailsViewModel.class;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.view_ll_statistics_jump:
                // The help page address is the default base URL with a fixed path appended, shown
                // with the credit_help_description string as its title.
                WebActivity.show(mFragmentActivity, HttpRetrofitClient.BASE_URL_DEFAULT+"applyOffline/#/nw_xfsm",
                        getString(R.string.credit_help_description));
                break;
            case R.id.view_iv_statistics_avatar:
            case R.id.view_my_ll_job:
                // Both views open the home page for AccountUtils.getUserId(), whatever id this
                // fragment was given.
                HomePageActivity.show(mFragmentActivity, AccountUtils.getUserId());
                break;
        }
    }
}
