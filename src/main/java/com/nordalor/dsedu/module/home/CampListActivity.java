/*
 * Hosts two camp tabs in a pager: the user's own camps at index 0 and all camps at index 1, each
 * titled by the entry at the same position in a string array. A registration-success event on the
 * RxBus moves the pager to tab 0, and a new intent delivered to a running instance moves it to tab
 * 1. Action 1022 on the bar opens the agent introduction tips dialog.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.event.RegistrarationSuccessEvent;
import com.nordalor.dsedu.module.agent.fragment.AgentIntroductionTipsFragment;
import com.nordalor.dsedu.module.home.fragment.AllCampsFragment;
import com.nordalor.dsedu.module.home.fragment.MyParticipationFragment;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CampListActivity extends BasePagerActivity {
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent=new Intent(context, CampListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void show(Context context, String typePagerEvent) {
        if (context == null) {
            return;
        }
        Intent intent=new Intent(context, CampListActivity.class);
        intent.putExtra("type_pager_event",typePagerEvent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int action, int align, Bundle bundle) {
        super.onActionBarClicked(action, align, bundle);
        if (action==1022){
            AgentIntroductionTipsFragment.newInstance().show(getSupportFragmentManager(),"agentIntroductionTipsFragment");
        }
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0, getString(R.string.home_tab_training_camp_title), R.color.item_text8, R.drawable.icon_kefu);
        //报名成功后跳到第一个标签页
        Disposable disposable = RxBus.getInstance().toObservable(RegistrarationSuccessEvent.class)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Consumer<RegistrarationSuccessEvent>() {
                    @Override
                    public void accept(RegistrarationSuccessEvent registrationSuccessEvent) throws Exception {
                        // The pager may not exist when an event arrives, hence the null check.
                        if (mViewPager!=null){
                            mViewPager.setCurrentItem(0);
                        }
                    }
                });
        // Stored in mCompositeDisposable so the subscription is tracked rather than left
        // unreferenced.
        mCompositeDisposable.add(disposable);
    }


    /**
     * Every re-delivered intent lands on index 1, the all-camps tab in getFragments order,
     * whatever extras it carries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mViewPager!=null){
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.training_camp_data_items);
    }

    /**
     * Order matters. Indexes 0 and 1 are the targets of the event handler and onNewIntent, and
     * each must match the title at the same index.
     */
    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments=new ArrayList<>();

        AllCampsFragment allCampsFragment=new AllCampsFragment();

        fragments.add(new MyParticipationFragment());
        fragments.add(allCampsFragment);
        return fragments;
    }
}
