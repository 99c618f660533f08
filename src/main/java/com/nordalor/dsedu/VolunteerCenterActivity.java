/*
 * Hosts two tabbed fragments, the volunteer center and the application history, and switches
 * between them when a VolunteerEvent arrives on RxBus. The title, selected-icon and
 * unselected-icon arrays are parallel and indexed together, so each must hold one entry per tab in
 * the same order as the fragments list. The bus subscription lives in a CompositeDisposable that
 * onDestroy disposes.
 */
package com.nordalor.dsedu;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.databinding.ActivityVolunteerCenterBinding;
import com.nordalor.dsedu.event.VolunteerEvent;
import com.nordalor.dsedu.fragment.VolunteerApplyHistoryCateFragment;
import com.nordalor.dsedu.fragment.VolunteerCenterFragment;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.widget.tab.CustomTabEntity;
import com.nordalor.dsedu.widget.tab.TabEntity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 义工中心
 */
public class VolunteerCenterActivity extends AppCompatActivity {
    private ActivityVolunteerCenterBinding binding;
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Index 0 is the volunteer center and index 1 the application history; event types posted
     * elsewhere rely on this order.
     */
    private String[] mTabTitles = {"义工中心", "申请记录"};
    private int[] mIconUnselectIds = {
            R.drawable.tar_home_volunteer_normal,
            R.drawable.tar_home_apply_normal};
    private int[] mIconSelectIds = {
            R.drawable.tar_home_volunteer_selected,
            R.drawable.tar_home_apply_selected};


    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVolunteerCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this).init();
        for (int i = 0; i < mTabTitles.length; i++) {
            // Pairs each title with its selected and unselected icon by index; the icon arrays
            // must be at least as long as mTabTitles.
            mTabEntities.add(new TabEntity(mTabTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        fragments.add(new VolunteerCenterFragment());
        fragments.add(new VolunteerApplyHistoryCateFragment());
        // Fragments are added in the same order as the titles, so tab i shows fragments.get(i)
        // inside the container view.
        binding.tablayout.setTabData(mTabEntities, this, R.id.container, fragments);

        disposable.add(RxBus.getInstance().toObservable(VolunteerEvent.class).subscribe(new Consumer<VolunteerEvent>() {
            @Override
            public void accept(VolunteerEvent volunteerEvent) throws Exception {
                // The event type is used directly as the tab index, so with two tabs only 0 and 1
                // select a valid tab.
                binding.tablayout.setCurrentTab(volunteerEvent.getType());
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops events from reaching a destroyed activity's binding.
        disposable.dispose();
    }
}
