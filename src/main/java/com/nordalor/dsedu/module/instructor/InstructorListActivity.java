/*
 * Hosts a two-page pager whose first page lists the user's participations and whose second lists
 * all camps, both built with the same argument bundle. The static launchers start it in a new
 * task. A registration-success event from the RxBus moves the pager back to the first page, and a
 * new intent delivered to a running instance moves it to the second. The action bar gets a back
 * button and a share-type layout, and shape code 1022 opens a tips dialog.
 */
package com.nordalor.dsedu.module.instructor;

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

/**
 * 导师计划页面
 */
public class InstructorListActivity extends BasePagerActivity {

    public static void show(Context context) {
        // A null context makes the call do nothing. FLAG_ACTIVITY_NEW_TASK lets callers start the
        // activity from a non-activity context.
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, InstructorListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void show(Context context, String action) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, InstructorListActivity.class);
        // The action string travels as the "type_pager_event" extra, and nothing in this class
        // reads it.
        intent.putExtra("type_pager_event", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int shape, int resId, final Bundle data) {
        // Base handling runs first, and only shape code 1022 adds the tips dialog on top of it.
        super.onActionBarClicked(shape, resId, data);
        //点击查看代理权益说明
        if (shape == 1022) {
            AgentIntroductionTipsFragment.newInstance().show(getSupportFragmentManager(), "agentIntroductionTipsFragment");
        }
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0, getString(R.string.home_tab_instructor_class_title),
                R.color.item_text8, R.drawable.icon_kefu);
        // After a registration succeeds, the pager goes to index 0, the participation page in
        // getFragments. The subscription goes into mCompositeDisposable so that container can
        // dispose of it.
        Disposable disposable = RxBus.getInstance().toObservable(RegistrarationSuccessEvent.class).compose(RxAdapter.<RegistrarationSuccessEvent>schedulersTransformer())
                .subscribe(new Consumer<RegistrarationSuccessEvent>() {
                    @Override
                    public void accept(RegistrarationSuccessEvent paySuccessEvent) throws Exception {
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(0);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an already running instance is relaunched. The intent's contents are ignored,
        // and the pager always moves to index 1, the all-camps page.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> mViews = new ArrayList<Fragment>();
        AllCampsFragment allCampsFragment = new AllCampsFragment();
        MyParticipationFragment myParticipationFragment = new MyParticipationFragment();
        // Both fragments share one bundle, so each gets KEY_JUMP_TYPE 2. The add order below fixes
        // the page indexes that the event handler and onNewIntent rely on.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", 2);
        allCampsFragment.setArguments(bundle);
        myParticipationFragment.setArguments(bundle);
        mViews.add(myParticipationFragment);
        mViews.add(allCampsFragment);

        return mViews;
    }

    @Override
    protected String[] getTitles() {
        // Titles are matched to pages by position, so this array's order must follow getFragments.
        return getResources().getStringArray(R.array.instructor_data_items);
    }
}
