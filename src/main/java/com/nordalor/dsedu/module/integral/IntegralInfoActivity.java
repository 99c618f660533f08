/*
 * Hosts the points page: the user's score, a details link, a help page, and four exchange tabs in
 * a ViewPager2 bound to a TabLayout. The score arrives through the ViewModel's MoneyItem LiveData
 * and is cached in mMoneyItem. Tab fragments read that cache through getMoneyItem to decide
 * whether an item is affordable. dataChanged runs after an exchange and on every
 * UserInfoUpdateEvent; it posts UserInfoRefreshEvent and asks the ViewModel for the score again. A
 * MoneyItem flagged as refresh then posts IntegralExchangeSuccessEvent so the tabs redraw.
 */
package com.nordalor.dsedu.module.integral;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.nordalor.dsedu.IntegralActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.databinding.ActivityIntegralInfoBinding;
import com.nordalor.dsedu.event.IntegralExchangeSuccessEvent;
import com.nordalor.dsedu.event.UserInfoRefreshEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.integral.fragment.BookExchangeFragment;
import com.nordalor.dsedu.module.integral.fragment.CouponExchangeFragment;
import com.nordalor.dsedu.module.integral.fragment.CourseExchangeFragment;
import com.nordalor.dsedu.module.integral.fragment.VipExchangeFragment;
import com.nordalor.dsedu.module.integral.viewmodel.IntegralInfoViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.disposables.Disposable;

public class IntegralInfoActivity extends BaseMvvmActivity<ActivityIntegralInfoBinding, IntegralInfoViewModel> implements View.OnClickListener {
    
    /**
     * Holds the latest score from the ViewModel, or one built by getMoneyItem from the stored
     * user; a null LiveData value clears it.
     */
    private MoneyItem mMoneyItem;
    
    /**
     * A null context is ignored. NEW_TASK lets callers start this page from a non-Activity
     * context.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, IntegralInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    @Override
    protected void initObservable() {
        mViewModel.getMoneyItemMutableLiveData().observe(this, new Observer<MoneyItem>() {
            @Override
            public void onChanged(MoneyItem moneyItem) {
                // Caches even a null value, so the next getMoneyItem call rebuilds the score from
                // the stored user.
                mMoneyItem = moneyItem;
                if (mMoneyItem == null) {
                    return;
                }
                mBinding.viewTvMoney.setText(String.valueOf(moneyItem.getScore()));
                // The refresh flag turns a score update into IntegralExchangeSuccessEvent.
                // BookExchangeFragment redraws its rows on that event, so each exchange button
                // rechecks the new score.
                if (moneyItem.isRefresh()) {
                    RxBus.getInstance().post(new IntegralExchangeSuccessEvent());
                }
            }
        });
        
        // Any UserInfoUpdateEvent, including the one BookExchangeFragment posts after a successful
        // exchange, reloads the score. The disposable is added to mCompositeDisposable, which the
        // base class holds.
        RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new io.reactivex.Observer<UserInfoUpdateEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                    
                    @Override
                    public void onNext(UserInfoUpdateEvent userInfoUpdateEvent) {
                        dataChanged();
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                    
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                });
    }
    
    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.my_setting_integral), R.color.item_text22);
        // LoadSir wraps the coordinator layout before the ViewModel starts loading, so its loading
        // and error states have a target. onNetReload reruns the ViewModel's initData from that
        // error state.
        setLoadSir(mBinding.viewCoordinatorLayout);
        mViewModel.initData();
        
        mBinding.viewTvAgentDetail.setOnClickListener(this);
        mBinding.viewIntegralHelp.setOnClickListener(this);
        
        // A limit of 4 keeps every tab's fragment alive while switching tabs.
        mBinding.viewPager.setOffscreenPageLimit(4);
        mBinding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    //优惠券
                    case 0:
                        return new CouponExchangeFragment();
        
                    //vip会员
                    case 1:
                        return new VipExchangeFragment();
                        
                    //图书兑换
                    case 2:
                        return new BookExchangeFragment();
                        
                    // 精品课程兑换
                    case 3:
                        return new CourseExchangeFragment();
        
                    // Cannot be reached while getItemCount returns 4; it only keeps the switch
                    // total.
                    default:
                        return new BookExchangeFragment();
                }
            }
            
            @Override
            public int getItemCount() {
                return 4;
            }
        });
    
        //执行TabLayout和ViewPager绑定操作
        new TabLayoutMediator(mBinding.viewTabLayout, mBinding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Titles come from a string array by tab position; a missing entry leaves that tab
                // untitled instead of throwing.
                String[] items = getResources().getStringArray(R.array.integral_details_selection);
                if (items == null || items.length <= position) {
                    return;
                }
                tab.setText(items[position]);
            }
        }).attach();
        
        ConvertUtils.dynamicSetTabLayoutMode(mBinding.viewTabLayout);
    }
    
    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        mViewModel.initData();
    }
    
    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }
    
    @Override
    protected Class<IntegralInfoViewModel> onBindViewModel() {
        return IntegralInfoViewModel.class;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_info;
    }
    
    /**
     * Returns the cached score. Before the first LiveData value, it builds one from the stored
     * user's score, leaving the score unset if no user is stored. It never returns null, so
     * adapters can compare prices without a null check.
     */
    public MoneyItem getMoneyItem() {
        if (mMoneyItem == null) {
            mMoneyItem = new MoneyItem();
            UserItem userItem = AccountUtils.getUser();
            if (userItem != null) {
                mMoneyItem.setScore(userItem.getScore());
            }
        }
        return mMoneyItem;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_tv_agent_detail:
                IntegralActivity.show(this);
                break;
            case R.id.view_integral_help:
                // The help page path is appended directly to the default base URL.
                String url = HttpRetrofitClient.BASE_URL_DEFAULT+"applyOffline/#/nw_jfsm";
                WebActivity.show(this, url, getString(R.string.integral_help_description));
                break;
            default:
                break;
        }
    }
    
    /**
     * Posts UserInfoRefreshEvent for other listeners, then asks the ViewModel for the score again
     * with false passed to getMoney.
     */
    public void dataChanged() {
        RxBus.getInstance().post(new UserInfoRefreshEvent());
        mViewModel.getMoney(false);
    }
}
