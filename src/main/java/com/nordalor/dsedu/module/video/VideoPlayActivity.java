/*
 * Runs the now-playing screen for the player's current item. It shows a video/audio tab pair when
 * that item has a video URL, or a single AudioPlayFragment when it does not. PlaySwitchEvent posts
 * on RxBus keep mNowPlaying current. The click handlers and the collection request read
 * mNowPlaying, and the collect icon mirrors its ifCollection flag. The integral listener is
 * registered in initData and removed in onDestroy, so those two calls must stay paired.
 */
package com.nordalor.dsedu.module.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.event.BookCollectionSuccessEvent;
import com.nordalor.dsedu.event.PlaySwitchEvent;
import com.nordalor.dsedu.module.vedio.AudioPlayFragment;
import com.nordalor.dsedu.module.vedio.VedioPlayFragment;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;
import com.nordalor.dsedu.play.ExoAudioPlayer;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StatusBarUtil;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private Fragment mFragment;
    private View mView_iv_integral_tab, mView_fl_practice;
    private AudioItem mNowPlaying;
    private ImageView mView_iv_play_collect;
    private boolean isVideoFragment;
    /**
     * Reacts only to practice-punch notifications. The integral tab badge shows while the app's
     * practice state is 0 and hides for any other state; all other notification types leave it
     * unchanged.
     */
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {
        @Override
        public void notifyIntegralResult(int type) {
            if (type == IntegralDisplayEntry.ENTRY_PRACTICE_PUNCH && mView_iv_integral_tab != null) {
                if (MainApplication.getInstance().getPracticeState() == 0) {
                    mView_iv_integral_tab.setVisibility(View.VISIBLE);
                } else {
                    mView_iv_integral_tab.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
     * screen. A null context starts nothing.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vedio_play;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode();
        mTabLayout = findViewById(R.id.tabs);
        mView_iv_integral_tab = findViewById(R.id.view_iv_integral_tab);

        mView_fl_practice = findViewById(R.id.view_fl_practice);
        mView_fl_practice.setOnClickListener(this);
        findViewById(R.id.viewBack).setOnClickListener(this);
        mView_iv_play_collect = findViewById(R.id.view_iv_play_collect);
        mView_iv_play_collect.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if (integralDisplayEntry != null)
            integralDisplayEntry.registerListener(mOnNotifyListener);

        // Each PlaySwitchEvent replaces mNowPlaying, and delivery happens on the main thread,
        // where the icon is updated. An event carrying a null item clears mNowPlaying but leaves
        // the collect icon's visibility and state as they were. Otherwise the icon becomes visible
        // and is selected when ifCollection > 0.
        Disposable subscribe = RxBus.getInstance().toObservable(PlaySwitchEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlaySwitchEvent>() {
                    @Override
                    public void accept(PlaySwitchEvent playSwitch) throws Exception {
                        if (playSwitch != null) {
                            mNowPlaying = playSwitch.getAudioItem();

                            if (mNowPlaying != null) {
                                mView_iv_play_collect.setVisibility(View.VISIBLE);
                                if (mNowPlaying.ifCollection > 0) {
                                    mView_iv_play_collect.setSelected(true);
                                } else {
                                    mView_iv_play_collect.setSelected(false);
                                }
                            }
                        }
                    }
                });
        mCompositeDisposable.add(subscribe);

        // Sets the action bar's top margin to the status bar height plus dp_10, so it sits below
        // the status bar. For example, a 24 px bar and a 30 px dp_10 give a 54 px margin. Any
        // failure is only logged, and the layout's own params stay in place.
        try {
            RelativeLayout view_now_rl_actionbar = findViewById(R.id.view_now_rl_actionbar);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(VideoPlayActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, statusBarHeight + getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
            view_now_rl_actionbar.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player's switch item decides the layout, and with no item the screen closes at once.
        // In the audio-only branch mFragment is never assigned, so back presses fall through to
        // the default handling. The tab strip is made INVISIBLE, not GONE, so it still takes its
        // space.
        AudioItem switchPlay = ExoAudioPlayer.getInstance().getSwitchPlay();
        if (switchPlay != null) {
            if (!TextUtils.isEmpty(switchPlay.videoUrl)) {
                mTabLayout.setVisibility(View.VISIBLE);
                isVideoFragment = true;
                addTab();
            } else {
                replaceFragment(R.id.root_Contents, new AudioPlayFragment());
                mTabLayout.setVisibility(View.INVISIBLE);
            }
            AppletsUtil.showVipDialogs(VideoPlayActivity.this);
        } else {
            finish();//ERROR data
        }
    }

    /**
     * While the video fragment is shown, it is asked first. The activity finishes, with its
     * transition, only when that call returns true. Every other case uses the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if (mFragment instanceof VedioPlayFragment) {
            if (((VedioPlayFragment) mFragment).onBackPressed()) {
                ActivityCompat.finishAfterTransition(this);
            }
        } else {
            super.onBackPressed();
        }
    }

    private List<String> mTabList;
    private List<View> mCustomViewList;

    /**
     * The listener is added before any tab exists, and this order matters. TabLayout selects the
     * first tab added to an empty strip and reports that selection, which is what creates the
     * initial VedioPlayFragment. Adding tabs first would leave the content area empty.
     */
    private void addTab() {
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        isFrist = true;

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 means video and any other position means audio. Every selection
                // builds a fresh fragment instance and replaces the previous one in root_Contents.
                if (tab.getPosition() == 0) {
                    isVideoFragment = true;
                    mFragment = new VedioPlayFragment();
                    replaceFragment(R.id.root_Contents, mFragment);
                } else {
                    isVideoFragment = false;
                    mFragment = new AudioPlayFragment();
                    replaceFragment(R.id.root_Contents, mFragment);
                }

                // Restyles the whole strip after each selection. The selected tab gets the
                // highlight text colour and the indicator drawable; the others turn grey and hide
                // their indicator while keeping its space. The loop stops at the first tab without
                // a custom view.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View customView = mTabLayout.getTabAt(i).getCustomView();
                    if (customView == null) return;
                    TextView tv_name = customView.findViewById(R.id.tab_item_text);
                    View shape_bg = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tv_name.setTextColor(0xFFFEB745);
                        shape_bg.setBackgroundResource(R.drawable.ic_details_tab_item);
                        shape_bg.setVisibility(View.VISIBLE);
                    } else {
                        tv_name.setTextColor(0xFF666666);
                        shape_bg.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        // One tab is made per entry of video_and_audio_items, in array order, so the array's order
        // fixes the video/audio positions. The call to removeAllTabs clears any earlier tabs
        // first.
        String[] videoAndAudioItems = getResources().getStringArray(R.array.video_and_audio_items);
        mTabLayout.removeAllTabs();
        if (videoAndAudioItems != null) {
            for (int i = 0; i < videoAndAudioItems.length; i++) {
                addTab(videoAndAudioItems[i]);
            }
        }
    }

    /**
     * Selecting index 1 runs the tab listener, which swaps in AudioPlayFragment and clears
     * isVideoFragment.
     */
    public void selectAudioPlay() {
        if (mTabLayout != null) {
            mTabLayout.getTabAt(1).select();
        }
    }

    /**
     * Appends the title and its custom view to parallel lists, so list indices match tab
     * positions.
     */
    public void addTab(String title) {
        mTabList.add(title);

        View view = getTabView(this, title);
        mCustomViewList.add(view);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
    }

    private boolean isFrist;

    /**
     * The view is inflated with no parent, so TabLayout supplies the layout params when it
     * attaches the view.
     */
    public View getTabView(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout4, null);

        TextView tv_position = view.findViewById(R.id.tab_item_text);
        tv_position.setText(title);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewBack) {
            onBackPressed();
        }
        else if (id == R.id.view_fl_practice) {
            if (mNowPlaying != null) {
                PracticeSubmitActivity.show(VideoPlayActivity.this, mNowPlaying);
            }
        } else if (id == R.id.view_iv_play_collect) {
            addCollect(v);
        }
    }

    /**
     * Flips the icon before the request is sent. The pre-tap state decides the request: a selected
     * icon sends state "2" to remove the item, and an unselected one sends "1" to add it. Items
     * with mAudioType 1 send catalogId and bookId; every other type sends shortAudioId. The
     * requested variable keeps the item this tap was for, so the error path can check it.
     */
    private void addCollect(View v) {
        if (v == null) return;
        if (mNowPlaying == null) return;

        final boolean selected = v.isSelected();
        final AudioItem requested = mNowPlaying;
        v.setSelected(!selected);
        HashMap<String, String> map = new HashMap<>();
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        map.put("state", selected ? "2" : "1");
        if (mNowPlaying.mAudioType == 1) {
            map.put("catalogId", String.valueOf(mNowPlaying.id));
            map.put("bookId", String.valueOf(mNowPlaying.bookId));
            map.put("type", String.valueOf(1));//类型 1有声书 2.短音频
        } else {
            map.put("type", String.valueOf(2));//类型 1有声书 2.短音频
            map.put("shortAudioId", String.valueOf(mNowPlaying.id));
        }
        CommApiWrapper.getInstance().addCollection(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        // The cached flags change only when the player's current item still
                        // matches mNowPlaying by id and audioUrl. Both objects are written because
                        // they may be separate instances. The success event then carries the
                        // player's copy. The toast is shown even when nothing matched.
                        AudioItem nowPlaying = ExoAudioPlayer.getInstance().getSwitchPlay();
                        if (mNowPlaying != null && nowPlaying != null && mNowPlaying.id == nowPlaying.id && TextUtils.equals(mNowPlaying.audioUrl, nowPlaying.audioUrl)) {
                            mNowPlaying.ifCollection = (selected ? 0 : 1);
                            nowPlaying.ifCollection = (selected ? 0 : 1);
                            RxBus.getInstance().post(new BookCollectionSuccessEvent(nowPlaying));
                            Logger.d("Do you want to wait for the reference address:" + (mNowPlaying == nowPlaying));
                        }
                        Utils.showToast(selected ? R.string.collect_book_cancel : R.string.collect_book_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Puts the icon back if the same item is still shown, and tells the user.
                        Logger.d("addCollection failed: " + e);
                        if (mNowPlaying == requested) {
                            v.setSelected(selected);
                        }
                        Utils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is true after the video tab is selected or the video layout is chosen, and false after
     * the audio tab is picked. It is never set in the audio-only layout, so it keeps its default
     * of false there.
     */
    public boolean isVideoFragment() {
        return isVideoFragment;
    }

    /**
     * Unregistering the listener stops IntegralDisplayEntry from calling a listener that touches
     * this destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if (integralDisplayEntry != null)
            integralDisplayEntry.unregisterListener(mOnNotifyListener);
    }

    /**
     * An IllegalStateException from the platform is only logged, and the orientation request is
     * then dropped instead of crashing the screen.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
