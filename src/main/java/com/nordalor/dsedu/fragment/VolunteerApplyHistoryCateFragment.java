/*
 * Hosts a five-tab volunteer application history screen, each tab paging to a list fragment, and
 * marks tabs with a red dot when their record count has grown. Tabs and ViewPager pages share the
 * same index order and are kept in step by the two listener callbacks, so selecting either one
 * moves the other. When the fragment is shown again, it fetches up to 100 records and counts them
 * per state. It compares each count with the count saved in preferences, shows a dot on the
 * matching tab if it grew, and then saves the new counts. All RxJava subscriptions go into one
 * CompositeDisposable that is released in onDestroy.
 */
package com.nordalor.dsedu.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.databinding.FragmentVounteerApplyHistoryCateBinding;
import com.nordalor.dsedu.event.VolunteerEvent;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.ruffian.library.widget.RTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolunteerApplyHistoryCateFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * View binding set in onCreateView; every callback below reads views through it, so they must
     * only run after the view exists.
     */
    private FragmentVounteerApplyHistoryCateBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVounteerApplyHistoryCateBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Holds the RxBus event subscription and every history request so they are all cancelled
     * together in onDestroy.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title_bar).init();
        List<String> stringList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        stringList.add("全部");
        stringList.add("待服务");
        stringList.add("申请中");
        stringList.add("未入选");
        stringList.add("已结束");

        // Each tab gets a custom layout, and its red-dot view is kept as the tab's tag so
        // setTabDotVisible can reach it later by tab index alone.
        for (int i = 0; i < stringList.size(); i++) {
            TabLayout.Tab tab = binding.tabs.newTab();
            tab.setCustomView(R.layout.layout_tab_item);
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView textView = tabView.findViewById(R.id.tv_tab_title);
                textView.setText(stringList.get(i));
                tab.setTag((RTextView) tabView.findViewById(R.id.iv_tab_red));
            }
            binding.tabs.addTab(tab);
        }
        // Page order fixes the tab-to-type mapping used throughout: tab 0 is type -1, tab 1 is
        // type 1, tab 2 is type 0, tab 3 is type 2 and tab 4 is type 3. The dot logic and the
        // event handler rely on these positions.
        fragments.add(VolunteerApplyHistoryFragment.getInstance(-1));
        fragments.add(VolunteerApplyHistoryFragment.getInstance(1));
        fragments.add(VolunteerApplyHistoryFragment.getInstance(0));
        fragments.add(VolunteerApplyHistoryFragment.getInstance(2));
        fragments.add(VolunteerApplyHistoryFragment.getInstance(3));

        binding.tabs.addOnTabSelectedListener(this);
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(getChildFragmentManager(), stringList, fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(this);

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Any VolunteerEvent posted on the bus jumps to tab 2, which is the type 0 page; selecting
        // it also scrolls the pager and hides that tab's dot.
        disposable.add(RxBus.getInstance().toObservable(VolunteerEvent.class)
                .subscribe(new Consumer<VolunteerEvent>() {
                    @Override
                    public void accept(VolunteerEvent volunteerEvent) throws Exception {
                        binding.tabs.getTabAt(2).select();
                    }
                }));
    }

    /**
     * Shows or hides the dot stored as the tab's tag. An index with no tab, or a tab without a dot
     * tag, is ignored.
     */
    public void setTabDotVisible(int index, boolean visible) {
        TabLayout.Tab tab = binding.tabs.getTabAt(index);
        if(tab!=null){
            Object object = tab.getTag();
            if(object instanceof RTextView){
                ((RTextView)object).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Only fires when this fragment is hidden or shown through a fragment transaction, not on
     * first display, so dot counts are refreshed each time the screen is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getRegistrationApplyHistoryList(-1);
        }
    }

    /**
     * Requests page 1 with 100 rows for the current user and counts items per sign-up state. Items
     * with no sign-up object, or with a state outside 0 to 3, are not counted. Errors are silently
     * dropped, leaving dots and saved counts unchanged.
     */
    private void getRegistrationApplyHistoryList(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("rows", "100");
        map.put("type", String.valueOf(type));
        map.put("frontUserId", "" + AccountUtils.getUserId());
        disposable.add(CommApiWrapper.getInstance().getRegistrationApplyHistoryList(map)
                .subscribe(new Consumer<Optional2<List<VolunteerItem>>>() {
                    @Override
                    public void accept(Optional2<List<VolunteerItem>> listOptional2) throws Exception {
                        if (listOptional2 != null) {
                            List<VolunteerItem> list = listOptional2.get();
                            // An empty or missing list skips the whole update, so saved counts
                            // stay as they were rather than being reset to zero.
                            if (list != null && list.size() > 0) {
                                int state_1 = 0, state0 = 0, state2 = 0, state3 = 0;
                                for (VolunteerItem item : list) {
                                    VolunteerItem.VolunteerSignUpDTO dto = item.getVolunteerSignUp();
                                    if (dto != null) {
                                        int state = dto.getState();
                                        if (state == 0) {
                                            state0++;
                                        } else if (state == 1) {
                                            state_1++;
                                        } else if (state == 2) {
                                            state2++;
                                        } else if (state == 3) {
                                            state3++;
                                        }
                                    }
                                }

                                // Saved counts from the previous fetch; a missing key reads as 0,
                                // so any state present on the very first fetch shows a dot.
                                int volunteer_state_0 = PreferencesUtils.getInt("volunteer_state_0", 0);
                                int volunteer_state_1 = PreferencesUtils.getInt("volunteer_state_1", 0);
                                int volunteer_state_2 = PreferencesUtils.getInt("volunteer_state_2", 0);
                                int volunteer_state_3 = PreferencesUtils.getInt("volunteer_state_3", 0);

                                // Show a red dot on each tab whose count grew since the last saved counts
                                if (volunteer_state_0 < state0) {
                                    setTabDotVisible(2, true);
                                }
                                if (volunteer_state_1 < state_1) {
                                    setTabDotVisible(1, true);
                                }
                                if (volunteer_state_2 < state2) {
                                    setTabDotVisible(3, true);
                                }
                                if (volunteer_state_3 < state3) {
                                    setTabDotVisible(4, true);
                                }

                                // The new counts are always saved, even when they went down, so a
                                // later rise above the lower figure shows the dot again.
                                PreferencesUtils.saveInt("volunteer_state_0", state0);
                                PreferencesUtils.saveInt("volunteer_state_1", state_1);
                                PreferencesUtils.saveInt("volunteer_state_2", state2);
                                PreferencesUtils.saveInt("volunteer_state_3", state3);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Emphasises the selected title (bold, 16sp), moves the pager to the same index, and clears
     * that tab's dot as the visit acknowledges the new records.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }
        // When this was triggered by a swipe, the pager is already on this page, so the call does
        // not start another round of page and tab callbacks.
        binding.viewPager.setCurrentItem(tab.getPosition());
        setTabDotVisible(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Restores the unselected title style (normal weight, 15sp) so only one tab appears
        // emphasised.
        if (tab.getCustomView() != null) {
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).getPaint().setTypeface(Typeface.DEFAULT);
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping the pager selects the matching tab, which runs onTabSelected and clears that tab's
     * dot.
     */
    @Override
    public void onPageSelected(int position) {
        binding.tabs.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Ends the event-bus subscription and any request still in flight, so no callback touches the
     * binding after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
