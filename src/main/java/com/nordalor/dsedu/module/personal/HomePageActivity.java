/*
 * Shows one user's home page: the user id comes from the launching intent, a profile request fills
 * the header views, and four tabs page through fragments built for that same id. `initView` must
 * run before `initData`, because `initData` writes into the action bar and the views that
 * `initView` looks up. A follow button, and three RxBus subscriptions (follow changes, baby list
 * changes, user info updates), re-request the profile without a dialog. When the page belongs to
 * the logged-in user, the action bar becomes a message bar whose count tracks `MessageCountEntry`
 * through `onChanged`, from registration in `initView` until `onDestroy`.
 */
package com.nordalor.dsedu.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.IFragmentPagerAdapter;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.data.MessageItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.UserVisitItem;
import com.nordalor.dsedu.entry.MessageCountEntry;
import com.nordalor.dsedu.entry.OnMessageCountListener;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.event.BabyListChangeEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.message.MessageNotificationListActivity;
import com.nordalor.dsedu.module.personal.fragment.PracticeConfusedFragment;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.mvp.ui.IndividualActivity;
import com.nordalor.dsedu.mvp.ui.fragment.MemberHistoryFragment;
import com.nordalor.dsedu.mvp.ui.fragment.PracticeDiaryFragment;
import com.nordalor.dsedu.mvp.ui.fragment.PracticeListFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.SettingsUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心
 */
public class HomePageActivity extends BackActivity implements View.OnClickListener, OnMessageCountListener {
    private ViewPager mViewPager;
    private TabLayout mTabs;
    /**
     * Order must match `mChannelNames` index by index, because the adapter pairs fragment i with
     * title i.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mChannelNames;
    /**
     * Tab title passed as the "type_event" extra; it picks the first page only if it equals one of
     * the titles exactly.
     */
    private String mCurrentViewPagerName;
    /**
     * Last profile received; it stays null until the first response, so every click handler and
     * event subscriber checks it before use.
     */
    private UserVisitItem mUserVisitItem;
    private TextView view_home_page_tv_account_id;


    private TextView mView_tv_diary_instructor2;
    private View mView_ll_follow;
    private ImageView mView_iv_add_attention;
    private TextView mView_tv_attention_state;
    private ImageView mView_home_page_iv_head;
    private TextView mView_home_page_tv_followers;
    private TextView mView_home_page_tv_attention;
    private TextView mView_home_page_tv_nickName;
    private TextView mView_home_page_tv_description;
    private TextView mView_home_page_tv_baby_info;
    private TextView mView_home_page_tv_agent_state;
    private View mView_home_page_iv_edit_description;
    private View mView_home_page_iv_edit_description2;
    /**
     * Profile owner from the intent, 0 when the extra is absent; comparing it with
     * `AccountUtils.getUserId()` decides whether this is the viewer's own page.
     */
    private long mUserId;

    public static void show(Context context, long userId) {
        // Null contexts and ids of 0 or below are dropped silently, so `show` never opens a page
        // for a non-positive id.
        if (context == null || userId <= 0) {
            return;
        }
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("key_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Starts as a plain title bar; `initData` may re-initialize it as a message bar once the
        // user id is known.
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.common_home_page_title), R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int id, int type, Bundle param) {
        super.onActionBarClicked(id, type, param);
        // Only id 1022 opens the notification list; the base class call above still sees every
        // click.
        if (id == 1022) {
            MessageNotificationListActivity.show(this);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(R.id.view_details_pager);
        mTabs = (TabLayout) this.findViewById(R.id.tabs);
        mView_tv_diary_instructor2 = (TextView) findViewById(R.id.view_tv_diary_instructor2);
        mView_ll_follow = findViewById(R.id.view_ll_follow);
        mView_ll_follow.setOnClickListener(this);
        mView_iv_add_attention = (ImageView) findViewById(R.id.view_iv_add_attention);
        mView_tv_attention_state = (TextView) findViewById(R.id.view_tv_attention_state);
        // Following and followers rows open the watch list for the loaded profile in `onClick`.
        findViewById(R.id.view_home_page_ll_attention).setOnClickListener(this);
        findViewById(R.id.view_home_page_ll_followers).setOnClickListener(this);
        mView_home_page_iv_head = (ImageView) findViewById(R.id.view_home_page_iv_head);
        mView_home_page_tv_followers = (TextView) findViewById(R.id.view_home_page_tv_followers);
        mView_home_page_tv_attention = (TextView) findViewById(R.id.view_home_page_tv_attention);
        mView_home_page_tv_nickName = (TextView) findViewById(R.id.view_home_page_tv_nickName);
        mView_home_page_tv_description = (TextView) findViewById(R.id.view_home_page_tv_description);
        mView_home_page_tv_baby_info = (TextView) findViewById(R.id.view_home_page_tv_baby_info);
        mView_home_page_tv_agent_state = (TextView) findViewById(R.id.view_home_page_tv_agent_state);
        view_home_page_tv_account_id = (TextView) findViewById(R.id.view_home_page_tv_account_id);


        // These header views all reach the same branch in `onClick`, which acts only on the
        // viewer's own page.
        findViewById(R.id.view_home_page_ll_description).setOnClickListener(this);
        mView_home_page_iv_head.setOnClickListener(this);
        mView_home_page_tv_nickName.setOnClickListener(this);
        mView_home_page_tv_baby_info.setOnClickListener(this);
        mView_home_page_tv_agent_state.setOnClickListener(this);


        mView_home_page_iv_edit_description = findViewById(R.id.view_home_page_iv_edit_description);
        mView_home_page_iv_edit_description2 = findViewById(R.id.view_home_page_iv_edit_description2);
        mView_home_page_iv_edit_description2.setOnClickListener(this);
        mView_home_page_iv_edit_description.setOnClickListener(this);
        // Registration lets `onChanged` fire at any time until `onDestroy` unregisters this
        // activity.
        MessageCountEntry.getInstance().registerObserver(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();


        // Without an intent there is no user id to load, so the page closes before any request or
        // subscription starts.
        if (intent == null) {
            finish();
            return;
        }

        // A missing extra yields 0, and the profile request below is then sent with uid "0".
        mUserId = intent.getLongExtra("key_user_id", 0);

        // Own page: shows the message bar with the current unread count, or 0 when no
        // `MessageItem` exists yet.
        if (mUserId == AccountUtils.getUserId()) {
            int count = 0;
            MessageItem item = MessageCountEntry.getInstance().getMessageItem();
            if (item != null) {
                count = item.getCount();
            }
            mActionBarView.initialize(ActionBarView.TYPE_MESSAGE, ActionBarView.FLAG_BACK, 0, getString(R.string.common_home_page_title), R.color.navigate_tabitem_text, count);
        }
        mCurrentViewPagerName = intent.getStringExtra("type_event");


        // Titles in tab order: diary, confused, practice list, history; `mFragments` below is
        // filled in the same order.
        mChannelNames = new ArrayList<>();
        mChannelNames.add(getString(R.string.common_growth_diary_title));
        mChannelNames.add(getString(R.string.common_growth_confused_title));
        mChannelNames.add(getString(R.string.common_practice_list_title));
        mChannelNames.add(getString(R.string.home_page_tab_title_three));

        PracticeListFragment fragment = new PracticeListFragment();
        PracticeDiaryFragment fragment2 = new PracticeDiaryFragment();
        PracticeConfusedFragment fragment3 = new PracticeConfusedFragment();

        // One `Bundle` serves all three practice fragments, so each reads the same id under
        // "type_comment_id"; the history fragment builds its own bundle with different keys.
        Bundle bundle = new Bundle();
        bundle.putLong("type_comment_id", mUserId);
        fragment.setArguments(bundle);
        fragment2.setArguments(bundle);
        fragment3.setArguments(bundle);

        // Insertion order, not creation order, sets the tabs: fragment2 (diary) is tab 0 and
        // fragment3 (confused) is tab 1.
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        mFragments.add(fragment);
        mFragments.add(getHistoryFragment());
        setViewPager(mChannelNames);

        // Only this first load shows a loading dialog; the reloads triggered by events pass false.
        getUserVisit(mUserId, true);

        //关注提醒
        Disposable disposable = RxBus.getInstance().toObservable(AttentionSuccessEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionSuccessEvent>() {
                    @Override
                    public void accept(AttentionSuccessEvent event) throws Exception {
                        // The follow state is updated in place only when the event is about the
                        // displayed user, giving instant feedback.
                        if (event != null) {
                            PracticeCommentItem item = event.getPracticeCommentItem();
                            if (item != null && mUserVisitItem != null) {
                                if (item.getFrontUserId() == mUserVisitItem.getId()) {
                                    mUserVisitItem.setIfFocus(item.getIfFocus());
                                    setAttentionStyle(item.getFrontUserId(), item.getIfFocus());
                                }
                            }
                            // Reloads the displayed profile whichever user the event names, so
                            // follower and following counts refresh too.
                            if (item != null && mUserVisitItem != null) {
                                getUserVisit(mUserVisitItem.getId(), false);
                            }
                        }
                    }
                });
        // Kept with the other subscriptions in `mCompositeDisposable`.
        mCompositeDisposable.add(disposable);

        Disposable disposable2 = RxBus.getInstance().toObservable(BabyListChangeEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BabyListChangeEvent>() {
                    @Override
                    public void accept(BabyListChangeEvent event) throws Exception {

                        // A baby list change triggers a silent reload; before the first profile
                        // arrives there is no id to reload.
                        if (mUserVisitItem != null) {
                            getUserVisit(mUserVisitItem.getId(), false);
                        }
                    }
                });
        mCompositeDisposable.add(disposable2);

        Disposable disposable3 = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent event) {
                        // Same silent reload after the user's info is updated, for example after
                        // editing on the own-profile screen.
                        if (mUserVisitItem != null) {
                            getUserVisit(mUserVisitItem.getId(), false);
                        }
                    }
                });
        mCompositeDisposable.add(disposable3);


    }

    /**
     * 我的历史记录
     */
    private MemberHistoryFragment getHistoryFragment() {
        // Reads `mUserId`, so it has to be called after `initData` has set it from the intent.
        MemberHistoryFragment fragment = new MemberHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_userid", mUserId);
        bundle.putInt("KEY_JUMP_TYPE", 1);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with `registerObserver` in `initView`, so the entry stops calling `onChanged` on a
        // destroyed activity.
        MessageCountEntry.getInstance().unregisterObserver(this);
    }

    /**
     * 获取个人其他中心
     */
    private void getUserVisit(long id, boolean showdialog) {
        // uid is the profile being viewed and fid is the logged-in viewer.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(id));
        map.put("fid",
                String.valueOf(AccountUtils.getUserId()));

        if (showdialog) {
            showLoadingDialog();
        }
        CommApiWrapper.getInstance().getUserVisit(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<UserVisitItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the request to the composite lets it be disposed along with the bus
                // subscriptions.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<UserVisitItem> optional) {
                // Called whether or not `showdialog` put a dialog up.
                dismissLoadingDialog(true);
                // Overwritten by each response; if the response holds no item, `getUserVisitInfo`
                // returns early and the views keep their previous values.
                mUserVisitItem = optional.getIncludeNull();
                getUserVisitInfo(mUserVisitItem);
            }

            @Override
            public void onError(Throwable e) {
                // On failure, `mUserVisitItem` and every view stay as they were.
                dismissLoadingDialog(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取个人其他信息
     */
    private void getUserVisitInfo(UserVisitItem item) {
        // A null profile leaves the header untouched.
        if (item == null) {
            return;
        }
        //认证标识
        mView_tv_diary_instructor2.setVisibility(item.getIfTch() == 1 ? View.VISIBLE : View.GONE);

        //头像
        ImageLoaderUtil.loadImage(Glide.with(this), mView_home_page_iv_head, item.getHeadIcon(), R.drawable.ic_avatar_empty_place);
        //关注数目
        mView_home_page_tv_attention.setText(Utils.getFormatedCount(this, item.getFocusCount()));

        //粉丝数目
        mView_home_page_tv_followers.setText(Utils.getFormatedCount(this, item.getFansCount()));
         //ID
        String accountId = getString(R.string.setting_account_id, item.getAccount() +"");
        view_home_page_tv_account_id.setText(accountId);

        //等级 邀请人
        String levelValue = getString(R.string.common_kangaroo_level, item.getLevel());
        String inviter = item.getInviter();

        // An empty or null inviter is replaced by the "no inviter" text before it is formatted.
        if (TextUtils.isEmpty(inviter)) {
            inviter = getString(R.string.common_invite_people_no);
        }
        String invite = getString(R.string.common_invite_people, inviter);
        // Level and inviter share one `TextView`, separated by eight spaces.
        mView_home_page_tv_agent_state.setText(levelValue + "        " + invite);


        //签名
        if (TextUtils.isEmpty(item.getSignature())) {
            // Empty signature: the owner gets an edit prompt and the pencil; other viewers get the
            // "no signature" text and no pencil. With a non-empty signature this pencil's
            // visibility is not changed here.
            if (AccountUtils.getUserId() == item.getId()) {
                mView_home_page_tv_description.setText(getString(R.string.home_page_edit_signature));
                mView_home_page_iv_edit_description.setVisibility(View.VISIBLE);
            } else {
                mView_home_page_iv_edit_description.setVisibility(View.GONE);
                mView_home_page_tv_description.setText(getString(R.string.home_page_no_signature));
            }
        } else {
            mView_home_page_tv_description.setText(item.getSignature());
        }


        // The second edit icon depends only on ownership, not on whether a signature exists.
        if (AccountUtils.getUserId() == item.getId()) {
            mView_home_page_iv_edit_description2.setVisibility(View.VISIBLE);
        } else {
            mView_home_page_iv_edit_description2.setVisibility(View.GONE);


        }

        //名字
        mView_home_page_tv_nickName.setText(getString(R.string.home_page_name_message, item.getNickName()));

        //宝宝信息  1 爸爸 2 妈妈
        String parent = getString(R.string.info_unknown);
        // The label follows the item's sex: 1 is father, 2 is mother, and any other value keeps
        // the "unknown" text.
        if (item.getSex() == 1) {
            parent = getString(R.string.home_page_baby_father);
        } else if (item.getSex() == 2) {
            parent = getString(R.string.home_page_baby_mom);
        }

        List<BabyItem> babyList = item.getChildrenList();
        // Builds "parent    |    sex   age" for each child. For example, two children give the
        // parent label followed by two "    |    " segments; a null entry still adds its
        // separator, but no text after it.
        if (babyList != null && babyList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(parent);
            for (int i = 0; i < babyList.size(); i++) {
                BabyItem babyItem = babyList.get(i);
                stringBuffer.append("    |    ");
                if (babyItem != null) {
                    Date date = new Date();
                    // `birthDate` is used as epoch milliseconds, since `Date.setTime` takes
                    // milliseconds.
                    date.setTime(babyItem.birthDate);
                    String ageValue = null;
                    try {
                        ageValue = DateUtils.getAge(date);

                    } catch (Exception e) {
                        // If the age cannot be computed, the formatted birth date is shown
                        // instead.
                        ageValue = DateUtils.getDateStr2(date);

                    }

                    String sex = getString(R.string.common_baby_boy);
                    // Only 2 maps to girl; any other value, 0 included, shows boy.
                    if (babyItem.sex == 2) {
                        sex = getString(R.string.common_baby_girl);
                    }

                    stringBuffer.append(sex + "   " + ageValue);
                }
            }
            mView_home_page_tv_baby_info.setText(stringBuffer.toString());
        } else {
            // With no children, or a null list, only the parent label is shown.
            mView_home_page_tv_baby_info.setText(parent);
        }


        //关注提醒
        setAttentionStyle(item.getId(), item.getIfFocus());
    }


    private void setAttentionStyle(long userId, int ifFocus) {
        // The follow button is hidden on the viewer's own page.
        if (AccountUtils.getUserId() == userId) {
            mView_ll_follow.setVisibility(View.GONE);
        } else {
            mView_ll_follow.setVisibility(View.VISIBLE);
            // 0 or below means not following: the plus icon shows and the button is not activated.
            // Any positive value shows "followed" with the button activated.
            if (ifFocus <= 0) {
                mView_tv_attention_state.setText(getString(R.string.common_not_following_title));
                mView_iv_add_attention.setVisibility(View.VISIBLE);
                mView_ll_follow.setActivated(false);
            } else {
                mView_ll_follow.setActivated(true);
                mView_tv_attention_state.setText(getString(R.string.common_followed_title));
                mView_iv_add_attention.setVisibility(View.GONE);
            }
        }
    }

    private void setViewPager(List<String> mChannelNames) {


        // The adapter receives `mFragments` and the titles as given, so their indexes must stay
        // aligned.
        IFragmentPagerAdapter mAdapter = new IFragmentPagerAdapter(getSupportFragmentManager(), mChannelNames, mFragments);
        mViewPager.setAdapter(mAdapter);

        // The tabs take their titles from the adapter's pages.
        mTabs.setupWithViewPager(mViewPager);

        // The field is reassigned because `getCurrentViewPagerPosition` reads the field, not the
        // argument.
        this.mChannelNames = mChannelNames;
        // The initial tab is selected without animation.
        int position = getCurrentViewPagerPosition();
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * 根据tab名称获取当前位置
     */
    private int getCurrentViewPagerPosition() {
        // Falls back to tab 0 when no name was passed or none matches. The loop does not break, so
        // with duplicate titles the last match wins; a name equal to the practice list title gives
        // 2.
        int result = 0;
        if (mCurrentViewPagerName != null) {
            for (int j = 0; j < mChannelNames.size(); j++) {
                if (mCurrentViewPagerName.equals(mChannelNames.get(j))) {
                    result = j;
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.view_home_page_ll_followers:
                //粉丝
                if (mUserVisitItem != null) {
                    // Type 1 lists this user's followers and type 2 lists the users they follow,
                    // matching the two rows' own comments.
                    WatchlistActivity.show(HomePageActivity.this, mUserVisitItem.getId(), 1);
                }
                break;
            case R.id.view_home_page_ll_attention:
                //关注
                if (mUserVisitItem != null) {
                    WatchlistActivity.show(HomePageActivity.this, mUserVisitItem.getId(), 2);
                }
                break;
            case R.id.view_ll_follow:
                //关注
                if (mUserVisitItem != null) {

                    // The item carries only the target id. On success, `setAttention` or
                    // `cancelFocus` posts it through RxBus, and the subscriber in `initData`
                    // updates the button and reloads the counts.
                    PracticeCommentItem item = new PracticeCommentItem();
                    item.setFrontUserId(mUserVisitItem.getId());
                    // The current state chooses the action: 0 or below follows, anything positive
                    // unfollows.
                    if (mUserVisitItem.getIfFocus() <= 0) {
                        //关注
                        setAttention(item);
                    } else {
                        //取消关注
                        cancelFocus(item);
                    }
                }
                break;
            // Every case below falls through to one check, so all these views open the profile
            // editor only on the viewer's own page and do nothing on other pages.
            case R.id.view_home_page_ll_description:
                //跳转到个人资料
            case R.id.view_home_page_iv_head:
                //跳转到个人资料
            case R.id.view_home_page_tv_nickName:
                //跳转到个人资料
            case R.id.view_home_page_tv_baby_info:
                //跳转到个人资料
            case R.id.view_home_page_tv_agent_state:
                //跳转到个人资料
            case R.id.view_home_page_iv_edit_description:
                //编辑描述
            case R.id.view_home_page_iv_edit_description2:
                //编辑描述
                if (mUserVisitItem != null && mUserVisitItem.getId() == AccountUtils.getUserId()) {
                    IndividualActivity.show(this);
                }
                break;
        }
    }

    /**
     * 取消关注
     */
    private void cancelFocus(PracticeCommentItem item) {
        // uid is the viewer and fid is the target here, the opposite of the roles in
        // `getUserVisit`.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid",
                String.valueOf(AccountUtils.getUserId()));
        map.put("fid", String.valueOf(item.getFrontUserId()));

        SettingsUtils.cancelFocus(map, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added so the request can be disposed with the activity's other work.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object o) {
                dismissLoadingDialog(true);
                // Set to 0 before posting, so subscribers render the unfollowed state.
                item.setIfFocus(0);
                RxBus.getInstance().post(new AttentionSuccessEvent(item));
            }

            @Override
            public void onError(Throwable e) {
                // On failure nothing is posted, so the button keeps its previous state.
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * 建立关注
     */
    private void setAttention(PracticeCommentItem item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid",
                String.valueOf(AccountUtils.getUserId()));
        map.put("fid", String.valueOf(item.getFrontUserId()));
        SettingsUtils.setAttention(map, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object o) {
                dismissLoadingDialog(true);
                // Set to 1 so the `AttentionSuccessEvent` subscriber shows "followed" and hides
                // the plus icon.
                item.setIfFocus(1);
                RxBus.getInstance().post(new AttentionSuccessEvent(item));

            }

            @Override
            public void onError(Throwable e) {
                // On failure no event is posted, and the page keeps showing "not following".
                dismissLoadingDialog(true);
            }
        });
    }


    @Override
    public void onChanged(MessageItem item) {
        // Count changes are ignored on other users' pages, and a null item keeps the current
        // badge; otherwise the bar is re-initialized with the new count.
        if (item != null && mUserId == AccountUtils.getUserId()) {
            mActionBarView.initialize(ActionBarView.TYPE_MESSAGE, ActionBarView.FLAG_BACK, 0, getString(R.string.common_home_page_title), R.color.navigate_tabitem_text, item.getCount());
        }
    }
}
