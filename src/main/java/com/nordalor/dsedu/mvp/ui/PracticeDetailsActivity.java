/*
 * Shows one practice diary entry in full: its text, images, title line, date, weather, view, like
 * and comment counts, a foldable block of main points, and a profile card for the entry's author
 * with a follow toggle. The entry arrives as a serialized PracticeCommentItem in the launching
 * intent. getDetailesData draws it at once, then getDetailesInfo fetches it again by id; each
 * reply replaces mCommentItem, is redrawn by setInfo, and leads to requests for the points, the
 * author profile and a read count. mCommentItem is the state most handlers read, and stepping to
 * the previous or next entry replaces it. Bus events keep follow state, edits and cleared
 * confusion text in step, and every subscription is added to mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BabyItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.CommentDataItem;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.data.PracticePointsItem;
import com.nordalor.dsedu.data.UserVisitItem;
import com.nordalor.dsedu.entry.IntegralDisplayEntry;
import com.nordalor.dsedu.event.AttentionSuccessEvent;
import com.nordalor.dsedu.event.ClickLastOrNextEvent;
import com.nordalor.dsedu.event.CommentLikeSuccessEvent;
import com.nordalor.dsedu.event.CommentSendSuccessEvent;
import com.nordalor.dsedu.event.CommentUpdateEvent;
import com.nordalor.dsedu.event.ConfusedCommentDeleteEvent;
import com.nordalor.dsedu.event.PracticeDeleteEvent;
import com.nordalor.dsedu.event.PracticeEditSuccessfullyEvent;
import com.nordalor.dsedu.event.PracticeShareSuccessEvent;
import com.nordalor.dsedu.fragment.PracticeDetailesFragment;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.personal.WatchlistActivity;
import com.nordalor.dsedu.module.practice.BottomSheetBar;
import com.nordalor.dsedu.module.practice.ShareDiarySheetBar;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CampSignUpUtils;
import com.nordalor.dsedu.utils.CommonPopupWindow;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.SettingsUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.DiaryImagesView;
import com.nordalor.dsedu.view.NotScrollViewPager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity is the click listener for every tappable view, so onClick is a single switch on
 * view id. The fields are bound once in increasedView and filled by getDetailesData, setInfo,
 * getUserVisitInfo and setMainPoints.
 */
public class PracticeDetailsActivity extends SubjectActivity implements View.OnClickListener {
    /**
     * Argument key under which the entry id is handed to the PracticeDetailesFragment placed in
     * the pager.
     */
    public static final String TYPE_COMMENT_ID = "type_comment_id";
    /**
     * Intent extra key holding the serialized PracticeCommentItem that show() sends and
     * getDetailesData reads.
     */
    public static final String TYPE_COMMENT_ITEM = "type_comment_item";
    private ActionBarView mActionBarView;

    /**
     * Diary body text, set from the entry's content on first draw and on every redraw.
     */
    private TextView view_tv_practice_det_content;
    private LinearLayout mView_ll_practice_det_group;
    private View mView_ll_practice_det_audio;
    //课程名称
    private TextView view_tv_practice_det_title;
    //昵称
    private TextView view_tv_practice_det_nickName;
    //头像
    private CircleImageView view_iv_practice_det_head;
    //点赞
    private ImageView view_iv_practice_det_link_btn;
    private TextView view_tv_practice_det_link_number;
    //评论
    private TextView view_tv_practice_det_comment_number;
    //时间
    private TextView view_tv_practice_det_time;
    //天气
    private TextView view_tv_practice_det_weather;
    //浏览量
    private TextView view_practice_det_tv_browseNum;
    /**
     * Image grid for the entry; both getDetailesData and setInfo call setDatas on it with the
     * entry's image list.
     */
    private DiaryImagesView view_comment_diary_images;

    //更多
    private ImageView view_iv_diary_more;

    /**
     * Box holding the main points text; its height is switched between a fixed collapsed height
     * and wrap-content by setMainPoints.
     */
    private View mView_main_points_rl_parent;

    /**
     * Row with the expand/collapse arrow under the points; it is shown only when the points text
     * is taller than the collapsed height.
     */
    private View mView_main_points_rl_more;

    private TextView mView_main_points_tv_content;
    private ImageView mView_main_points_iv_more;

    private View mView_ll_follow;
    private ImageView mView_iv_add_attention;
    private TextView mView_tv_attention_state;

    //个人简介
    private ImageView mView_home_page_iv_head;
    //关注
    private TextView mView_home_page_tv_attention;
    //粉丝
    private TextView mView_home_page_tv_followers;
    private TextView mView_home_page_tv_nickName;
    //经纪人
    private TextView mView_home_page_tv_agent_state;
    //简介
    private TextView mView_home_page_tv_description;
    //宝宝信息
    private TextView mView_home_page_tv_baby_info;
    /**
     * Points badge on the share button; it is visible while the application's share state is 0, a
     * rule applied by both setInfo and mOnNotifyListener.
     */
    private ImageView mView_iv_diary_integral;

    private TextView mView_tv_diary_instructor2;
    private BottomSheetBar mBottomSheetBar;
    /**
     * Entry being shown. It starts as the intent's copy and is replaced by each non-null server
     * reply; nearly every handler reads it and returns early when it is null.
     */
    private PracticeCommentItem mCommentItem;
    /**
     * Entry that was current just before a previous/next step. getDetailesInfo compares its id
     * with the newly loaded entry to decide whether to post CommentSendSuccessEvent.
     */
    private PracticeCommentItem mOldPracticeCommentItem;
    /**
     * Popup for the overflow icon. It is rebuilt on each tap and kept in this field so its own
     * item listeners can dismiss it.
     */
    private CommonPopupWindow window;
    /**
     * Author profile for the current entry. It stays null until getUserVisit answers, and the
     * profile card's click cases do nothing while it is null.
     */
    private UserVisitItem mUserVisitItem;
    private AppBarLayout mAppBarLayout;
    private NotScrollViewPager mViewPager;

    /**
     * Comment text taken from the bottom sheet when the user commits; onSubmit reads and checks
     * it.
     */
    private String mSuggest;
    private int mCommentCount;
    private ShareDiarySheetBar mShareDiarySheetBar;
    /**
     * Half-size snapshot of the app bar handed to the share sheet. This activity owns it: it is
     * recycled before a new one is made and again in onDestroy.
     */
    private Bitmap mCodeBitmap;
    private LinearLayout view_diary_details_ll_edit;

    /**
     * Fold states of the points block. UNKNOW means not measured yet; NOT_OVERFLOW means the text
     * fits; COLLAPSED and EXPANDED only apply to text taller than the collapsed height.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    /**
     * Fold state per points key (the cid passed to setMainPoints), so returning to an entry
     * restores its fold without measuring again. getDetailesData clears it for each new intent.
     */
    private SparseArray<Integer> mTextStateList = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_details);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                getString(R.string.common_growth_diary_title), R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    /**
     * Entry point for other screens. A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start the screen; if the activity is reused, the new item arrives
     * through onNewIntent.
     */
    public static void show(Context context, PracticeCommentItem commentItem) {
        if (context == null) {
            return;
        }

        Intent it = new Intent(context, PracticeDetailsActivity.class);
        it.putExtra(TYPE_COMMENT_ITEM, commentItem);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void onActionBarClicked(int action, int position, Bundle extra) {
        switch (action) {
            case 1020:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();

        increasedView();
    }

    /**
     * Looks up every view this screen uses and registers this activity as their click listener. It
     * must run before getDetailesData, which writes into these fields without null checks.
     */
    private void increasedView() {
        mAppBarLayout = findViewById(R.id.AppBarLayout);
        mViewPager = findViewById(R.id.view_details_pager);
        // Swiping is turned off; the pager only ever holds the single details fragment.
        mViewPager.setScrollEnabled(false);
        view_tv_practice_det_content = findViewById(R.id.view_tv_practice_det_content);
        mView_ll_practice_det_group = findViewById(R.id.view_ll_practice_det_group);
        view_tv_practice_det_title = findViewById(R.id.view_tv_practice_det_title);
        view_tv_practice_det_nickName = findViewById(R.id.view_tv_practice_det_nickName);
        view_iv_practice_det_head = findViewById(R.id.view_iv_practice_det_head);
        view_tv_practice_det_time = findViewById(R.id.view_tv_practice_det_time);
        view_tv_practice_det_comment_number = findViewById(R.id.view_tv_practice_det_comment_number);
        view_iv_practice_det_link_btn = findViewById(R.id.view_iv_practice_det_link_btn);
        view_tv_practice_det_link_number = findViewById(R.id.view_tv_practice_det_link_number);
        view_tv_practice_det_weather = findViewById(R.id.view_tv_practice_det_weather);
        view_practice_det_tv_browseNum = findViewById(R.id.view_practice_det_tv_browseNum);
        view_comment_diary_images = findViewById(R.id.view_comment_diary_images);

        view_iv_diary_more = findViewById(R.id.view_iv_diary_more);
        findViewById(R.id.view_iv_practice_det_comment_btn).setOnClickListener(this);

        view_iv_diary_more.setOnClickListener(this);
        view_iv_practice_det_link_btn.setOnClickListener(this);

        mView_ll_practice_det_audio = findViewById(R.id.view_ll_practice_det_audio);
        mView_ll_practice_det_audio.setOnClickListener(this);
        view_diary_details_ll_edit = findViewById(R.id.view_diary_details_ll_edit);
        view_diary_details_ll_edit.setOnClickListener(this);

        findViewById(R.id.view_diary_details_tv_more).setOnClickListener(this);
        findViewById(R.id.view_diary_details_tv_next).setOnClickListener(this);
        findViewById(R.id.view_diary_details_tv_last).setOnClickListener(this);

        //要点
        mView_main_points_rl_parent = findViewById(R.id.view_main_points_rl_parent);
        mView_main_points_rl_more = findViewById(R.id.view_main_points_rl_more);

        mView_main_points_tv_content = findViewById(R.id.view_main_points_tv_content);
        mView_main_points_iv_more = findViewById(R.id.view_main_points_iv_more);
        mView_ll_follow = findViewById(R.id.view_ll_follow);
        mView_ll_follow.setOnClickListener(this);
        mView_iv_add_attention = findViewById(R.id.view_iv_add_attention);
        mView_tv_attention_state = findViewById(R.id.view_tv_attention_state);
        findViewById(R.id.view_practice_det_tv_edit_comment).setOnClickListener(this);

        findViewById(R.id.view_home_page_ll_attention).setOnClickListener(this);
        findViewById(R.id.view_home_page_ll_followers).setOnClickListener(this);
        mView_home_page_iv_head = findViewById(R.id.view_home_page_iv_head);
        mView_home_page_tv_followers = findViewById(R.id.view_home_page_tv_followers);
        mView_home_page_tv_attention = findViewById(R.id.view_home_page_tv_attention);
        mView_home_page_tv_nickName = findViewById(R.id.view_home_page_tv_nickName);
        mView_home_page_tv_description = findViewById(R.id.view_home_page_tv_description);
        mView_home_page_tv_baby_info = findViewById(R.id.view_home_page_tv_baby_info);
        mView_home_page_tv_agent_state = findViewById(R.id.view_home_page_tv_agent_state);
        mView_home_page_iv_head.setOnClickListener(this);
        mView_home_page_tv_nickName.setOnClickListener(this);
        mView_home_page_tv_description.setOnClickListener(this);
        mView_home_page_tv_baby_info.setOnClickListener(this);
        mView_home_page_tv_agent_state.setOnClickListener(this);
        //分享
        findViewById(R.id.view_iv_diary_share).setOnClickListener(this);
        mView_iv_diary_integral = findViewById(R.id.view_iv_diary_integral);
        //辅导

        mView_tv_diary_instructor2 = findViewById(R.id.view_tv_diary_instructor2);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getDetailesData(intent);
    }

    /**
     * Reads the entry from the intent and draws what it already holds, then starts the server
     * refresh. A null intent, a missing extra, or an extra of another type closes the screen.
     */
    private void getDetailesData(Intent intent) {

        if (intent == null) {
            finish();
            return;
        }
        Serializable serializable = intent.getSerializableExtra(TYPE_COMMENT_ITEM);

        // Reset before reading, so a bad extra in a later intent cannot leave the previous entry
        // in place and shown.
        mCommentItem = null;

        if (serializable instanceof PracticeCommentItem) {

            mCommentItem = (PracticeCommentItem) serializable;
        }
        if (mCommentItem == null) {
            finish();
            return;
        }

        // These rows are only made visible here when the entry has a cid; this method never hides
        // them.
        if (mCommentItem.getCid() != 0) {
            mView_ll_practice_det_group.setVisibility(View.VISIBLE);
            view_diary_details_ll_edit.setVisibility(View.VISIBLE);
        }
        // A new one-page adapter is built on each call; its fragment receives the entry id through
        // the TYPE_COMMENT_ID argument.
        List<Fragment> fragments = new ArrayList<>();

        //添加Fragment对象
        PracticeDetailesFragment fragment = new PracticeDetailesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_COMMENT_ID, mCommentItem.getId());
        fragment.setArguments(bundle);
        fragments.add(fragment);

        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        view_tv_practice_det_nickName.setText(mCommentItem.getNickName());
        view_tv_practice_det_content.setText(mCommentItem.getContent());
        // Missing titles become empty strings so the format strings below never print "null".
        String bookTitle = mCommentItem.getBookTitle();
        String catalogTitle = mCommentItem.getCatalogTitle();
        if (TextUtils.isEmpty(bookTitle)) {
            bookTitle = "";
        }
        if (TextUtils.isEmpty(catalogTitle)) {
            catalogTitle = "";
        }
        // The title line depends on practice type: type 1 fills the course format with book and
        // catalog titles, while types 2 and 3 use the two camp formats, which also take a period
        // number. Other types leave the title unchanged.
        if (mCommentItem.getCid() != 0) {

            if (mCommentItem.getPracticeType() == 1) {

                //课程
                String catalogContent = String.format(getResources().getString(R.string.common_course_connection_message_three), bookTitle, catalogTitle);
                view_tv_practice_det_title.setText(catalogContent);
            } else if (mCommentItem.getPracticeType() == 2) {
                CommentDataItem data = mCommentItem.getData();

                // The period defaults to 1 when data is missing or not positive. For example, null
                // data gives "1", and periods 0 or -2 also give "1".
                int catalogNumber = 1;
                if (data != null) {
                    catalogNumber = data.getPeriods();
                }
                if (catalogNumber <= 0) {
                    catalogNumber = 1;
                }
                String catalogContent = String.format(getResources().getString(R.string.common_camp_connection_message_four), String.valueOf(catalogNumber), bookTitle, catalogTitle);
                view_tv_practice_det_title.setText(catalogContent);
            } else if (mCommentItem.getPracticeType() == 3) {

                CommentDataItem data = mCommentItem.getData();

                int catalogNumber = 1;
                if (data != null) {
                    catalogNumber = data.getPeriods();
                }
                if (catalogNumber <= 0) {
                    catalogNumber = 1;
                }
                String catalogContent = String.format(getResources().getString(R.string.common_camp_connection_message_free), String.valueOf(catalogNumber), bookTitle, catalogTitle);
                view_tv_practice_det_title.setText(catalogContent);

            }
        }
        // The creation time is shown as a year-month-day date in the pattern given here.
        String formatedDate = DateUtils.convert2String(mCommentItem.getCreateTime(), "yyyy年MM月dd日");
        view_tv_practice_det_time.setText(formatedDate);

        view_comment_diary_images.setDatas(1, mCommentItem.getImgList(), null);

        // Fold states from the previous intent are dropped before the first load.
        mTextStateList.clear();
        // start=true resets the app bar, shows the loading dialog, and after the reply fetches the
        // profile and counts a read.
        getDetailesInfo(true, mCommentItem.getId());

    }

    /**
     * Loads the author's profile. uid is the profile owner and fid is the signed-in user, which
     * lets the reply carry the follow flag. Errors are ignored, so the card keeps whatever it
     * showed before.
     */
    private void getUserVisit(long uid) {

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("fid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getUserVisit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserVisitItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Optional2<UserVisitItem> entry) {
                        // A null result also clears mUserVisitItem, so the profile card's click
                        // cases then do nothing until a later load succeeds.
                        mUserVisitItem = entry.getIncludeNull();
                        getUserVisitInfo(mUserVisitItem);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Fills the author card from a profile: instructor tag, avatar, follow and fan counts, level,
     * signature, name, family line and follow button. A null profile leaves the card as it is.
     */
    private void getUserVisitInfo(UserVisitItem item) {

        if (item == null) {
            return;
        }
        // The instructor label is shown only when ifTch is exactly 1.
        mView_tv_diary_instructor2.setVisibility(item.getIfTch() == 1 ? View.VISIBLE : View.GONE);

        ImageLoaderUtil.loadImage(Glide.with(this),
                mView_home_page_iv_head, item.getHeadIcon(), R.drawable.ic_avatar_empty_place);
        mView_home_page_tv_attention.setText(Utils.getFormatedCount(this, item.getFocusCount()));
        mView_home_page_tv_followers.setText(Utils.getFormatedCount(this, item.getFansCount()));

        // Level line, built by formatting the level into the common_kangaroo_level string.
        String agentState = getString(R.string.common_kangaroo_level, (item.getLevel()));
        if (TextUtils.isEmpty(item.getInviter())) {
            getString(R.string.common_invite_people_no);
        }
        mView_home_page_tv_agent_state.setText(agentState);
        // An empty signature shows the home_page_no_signature placeholder instead of blank space.
        if (TextUtils.isEmpty(item.getSignature())) {
            mView_home_page_tv_description.setText(getString(R.string.home_page_no_signature));
        } else {

            mView_home_page_tv_description.setText(item.getSignature());
        }
        mView_home_page_tv_nickName.setText(getString(R.string.home_page_name_message, item.getNickName()));
        //宝宝信息
        String babyMessage = getString(R.string.info_unknown);
        if (item.getSex() == 1) {
            babyMessage = getString(R.string.home_page_baby_father);
        } else if (item.getSex() == 2) {
            babyMessage = getString(R.string.home_page_baby_mom);
        }
        List<BabyItem> list = item.getChildrenList();
        // With children, the line becomes the parent label plus one segment per child, each
        // preceded by a spaced bar. Example with a boy and a girl: label, bar, boy text and age,
        // bar, girl text and age. A null child still adds its bar but no text.
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();

            sb.append(babyMessage);
            for (int i = 0; i < list.size(); i++) {
                BabyItem babyItem = list.get(i);
                sb.append("    |    ");
                if (babyItem != null) {
                    // The birthday text starts as the plain date string and is replaced by the
                    // computed age; if getAge throws, the plain date is kept.
                    Date date = new Date();
                    date.setTime(babyItem.birthDate);
                    String birthDay = DateUtils.getDateStr2(date);
                    try {
                        birthDay = DateUtils.getAge(date);
                    } catch (Exception e) {
                    }
                    String sexValue = getString(R.string.common_baby_boy);
                    // Only sex 2 selects the girl label; every other value shows the boy label.
                    if (babyItem.sex == 2) {
                        sexValue = getString(R.string.common_baby_girl);
                    }

                    sb.append(sexValue + "   " + birthDay);
                }


            }

            mView_home_page_tv_baby_info.setText(sb.toString());
        } else {

            mView_home_page_tv_baby_info.setText(babyMessage);
        }

        // Follow button state comes from the same profile reply.
        setAttentionStyle(item.getId(), item.getIfFocus());

    }

    /**
     * Shows the follow button for another user's entry and hides it on the user's own entry. A
     * focus flag of 0 or below means not followed: the plus icon is shown and the row is not
     * activated. Any positive flag means followed: the row is activated and the icon is hidden.
     */
    private void setAttentionStyle(long uid, int ifFocus) {
        if (AccountUtils.getUserId() == uid) {
            mView_ll_follow.setVisibility(View.GONE);

        } else {
            mView_ll_follow.setVisibility(View.VISIBLE);
            //对方是否关注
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

    @Override
    public void initData() {
        super.initData();
        getDetailesData(getIntent());
        // Registered here and removed in onDestroy, so the shared entry object does not keep
        // calling into a destroyed activity.
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if (integralDisplayEntry != null) {
            integralDisplayEntry.registerListener(mOnNotifyListener);
        }

        // On commit, the bottom sheet's text is copied into mSuggest before onSubmit checks and
        // sends it.
        mBottomSheetBar = BottomSheetBar.delegation(this);
        mBottomSheetBar.setCommitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSuggest = mBottomSheetBar.getSuggest();
                onSubmit();
            }
        });

        // Follow changes made here or on other screens. When the event's user is the author on
        // this card, the cached flag and button change at once. The profile is then fetched again
        // to refresh the counts.
        Disposable disposable = RxBus.getInstance().toObservable(AttentionSuccessEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionSuccessEvent>() {
                    @Override
                    public void accept(AttentionSuccessEvent event) throws Exception {

                        if (event != null) {

                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (practiceCommentItem != null && mUserVisitItem != null) {
                                if (practiceCommentItem.getFrontUserId() == mUserVisitItem.getId()) {
                                    mUserVisitItem.setIfFocus(practiceCommentItem.getIfFocus());
                                    setAttentionStyle(practiceCommentItem.getFrontUserId(), practiceCommentItem.getIfFocus());
                                }
                            }

                            // This second check does not compare ids, so any follow event with a
                            // non-null item triggers a reload of the current author's profile.
                            if (practiceCommentItem != null && mUserVisitItem != null) {
                                getUserVisit(mUserVisitItem.getId());
                            }


                        }
                    }
                });
        mCompositeDisposable.add(disposable);

        // Previous/next/history requests from elsewhere, most likely the pager fragment. Types 1,
        // 2 and 3 repeat the previous, next and more buttons in onClick, with the same checks and
        // toasts; other types are ignored.
        disposable = RxBus.getInstance().toObservable(ClickLastOrNextEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ClickLastOrNextEvent>() {
                    @Override
                    public void accept(ClickLastOrNextEvent event) throws Exception {

                        if (event != null) {

                            int clickType = event.getClickType();
                            switch (clickType) {
                                case 1:
                                    if (mCommentItem != null) {
                                        int lastId = mCommentItem.getLastId();
                                        // Navigation needs a positive id that differs from the
                                        // current one. The current entry is saved first so
                                        // getDetailesInfo can tell that the entry changed.
                                        if (lastId > 0 && lastId != mCommentItem.getId()) {
                                            mOldPracticeCommentItem = mCommentItem;
                                            getDetailesInfo(true, lastId);
                                        } else {
                                            Utils.showToast(R.string.diary_details_next_message);
                                        }

                                    }
                                    break;

                                case 2:

                                    if (mCommentItem != null) {
                                        int nextId = mCommentItem.getNextId();
                                        if (nextId > 0 && nextId != mCommentItem.getId()) {
                                            mOldPracticeCommentItem = mCommentItem;
                                            getDetailesInfo(true, nextId);
                                        } else {
                                            Utils.showToast(R.string.diary_details_last_message);
                                        }
                                    }
                                    break;

                                // Type 3 leaves for the history tab of the main screen and closes
                                // this one.
                                case 3:
                                    MainActivity.startTabActivity(PracticeDetailsActivity.this, R.id.tab_history);
                                    finish();

                                    break;
                            }


                        }
                    }
                });
        mCompositeDisposable.add(disposable);
        // An edit saved on the submit screen. Only content, weather, images and confusion text are
        // copied into the current entry, and only when the ids match; setInfo then redraws the
        // header from the merged item.
        disposable = RxBus.getInstance().toObservable(PracticeEditSuccessfullyEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PracticeEditSuccessfullyEvent>() {
                    @Override
                    public void accept(PracticeEditSuccessfullyEvent event) throws Exception {

                        if (event != null) {

                            PracticeCommentItem practiceCommentItem = event.getPracticeCommentItem();
                            if (practiceCommentItem != null && mCommentItem != null) {
                                if (practiceCommentItem.getId() == mCommentItem.getId()) {
                                    mCommentItem.setContent(practiceCommentItem.getContent());
                                    mCommentItem.setWeather(practiceCommentItem.getWeather());
                                    mCommentItem.setImgList(practiceCommentItem.getImgList());
                                    mCommentItem.setConfused(practiceCommentItem.getConfused());
                                    setInfo();
                                }
                            }


                        }
                    }
                });
        mCompositeDisposable.add(disposable);
        // Clears the confusion text on the current entry when its confusion comment is deleted
        // elsewhere. Nothing is redrawn, because setInfo does not show that field.
        disposable = RxBus.getInstance().toObservable(ConfusedCommentDeleteEvent.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ConfusedCommentDeleteEvent>() {
                    @Override
                    public void accept(ConfusedCommentDeleteEvent event) throws Exception {

                        if (event != null) {

                            PracticeCommentItem commentItem = event.getCommentItem();
                            if (commentItem != null && mCommentItem != null) {
                                if (commentItem.getId() == mCommentItem.getId()) {
                                    mCommentItem.setConfused("");
                                }
                            }


                        }
                    }
                });
        mCompositeDisposable.add(disposable);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntegralDisplayEntry integralDisplayEntry = IntegralDisplayEntry.getInstance();
        if (integralDisplayEntry != null) {
            integralDisplayEntry.unregisterListener(mOnNotifyListener);
        }

        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
    }

    //积分展示
    private IntegralDisplayEntry.OnNotifyListener mOnNotifyListener = new IntegralDisplayEntry.OnNotifyListener() {


        // Called by IntegralDisplayEntry with a result type; only the share type changes the
        // badge.
        @Override
        public void notifyIntegralResult(int type) {

            // Only a share is handled. The points icon is shown while the app's share state is 0,
            // the same rule setInfo applies.
            if (type == IntegralDisplayEntry.ENTRY_PRACTICE_SHARE) {
                if (mCommentItem == null || mView_iv_diary_integral == null) {
                    return;
                }
                if (MainApplication.getInstance().getShareState() == 0) {
                    mView_iv_diary_integral.setVisibility(View.VISIBLE);

                } else {
                    mView_iv_diary_integral.setVisibility(View.GONE);
                }

                Logger.d("Shared, refresh UI to PracticeDetailsActivity");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every part of the author card opens that author's home page, once the profile has
            // loaded.
            case R.id.view_home_page_tv_description:
            case R.id.view_home_page_tv_nickName:
            case R.id.view_home_page_tv_baby_info:
            case R.id.view_home_page_tv_agent_state:
            case R.id.view_home_page_iv_head:
                if (mUserVisitItem != null) {
                    HomePageActivity.show(this, mUserVisitItem.getId());
                }
                break;
            // The attention row opens the watchlist with mode 2 and the followers row with mode 1,
            // both for the author on the card.
            case R.id.view_home_page_ll_attention:
                if (mUserVisitItem != null) {
                    WatchlistActivity.show(this, mUserVisitItem.getId(), 2);
                }
                break;
            case R.id.view_home_page_ll_followers:
                if (mUserVisitItem != null) {
                    WatchlistActivity.show(this, mUserVisitItem.getId(), 1);
                }
                break;
            case R.id.view_ll_follow://关注
                // Toggles follow based on the cached flag. A minimal item that carries only the
                // author id is sent, because the success callbacks post it in an
                // AttentionSuccessEvent and the subscriber matches on frontUserId.
                if (mUserVisitItem != null) {
                    PracticeCommentItem item = new PracticeCommentItem();
                    item.setFrontUserId(mUserVisitItem.getId());
                    if (mUserVisitItem.getIfFocus() <= 0) {
                        setAttention(item);
                    } else {
                        cancelFocus(item);
                    }
                }
                break;
            case R.id.view_practice_det_tv_edit_comment:
            case R.id.view_iv_practice_det_comment_btn://去评论
                // Both comment buttons open the input sheet empty; sending happens through the
                // commit listener set in initData.
                if (mCommentItem != null) {
                    mBottomSheetBar.show("");
                }
                break;
            case R.id.view_iv_practice_det_link_btn://点赞
                // Likes are only added: an entry already liked (flag above 0) ignores the tap, and
                // there is no unlike path.
                if (mCommentItem != null && mCommentItem.getIfPraise() <= 0) {
                    addPracticePraise(mCommentItem.getId());
                }
                break;
            case R.id.view_iv_diary_more:

                // Popup size comes from two dimension resources. A new popup is made on every tap
                // and replaces the one held in window.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_150);
                int height = getResources().getDimensionPixelSize(R.dimen.dp_30);
                window = new CommonPopupWindow(this, R.layout.view_popup_practice, width, height) {
                    @Override
                    protected void initView() {

                    }

                    @Override
                    protected void initWindow() {
                        super.initWindow();
                        getPopupWindow().setAnimationStyle(R.style.picker_view_scale_anim);
                    }

                    @Override
                    protected void initEvent() {
                        View view = getContentView();

                        if (view != null) {

                            // Delete option: the popup is closed first, then the current entry is
                            // deleted on the server.
                            view.findViewById(R.id.view_popup_content).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (PracticeDetailsActivity.this.window != null) {
                                        PracticeDetailsActivity.this.window.getPopupWindow().dismiss();
                                    }
                                    deletePractice(mCommentItem);

                                }
                            });
                            // Edit option: the popup is closed and the submit screen opens with
                            // the current entry for editing.
                            view.findViewById(R.id.view_popup_edit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PracticeDetailsActivity.this.window != null) {
                                        PracticeDetailsActivity.this.window.getPopupWindow().dismiss();
                                    }
                                    PracticeSubmitActivity.show(PracticeDetailsActivity.this, mCommentItem);

                                }
                            });

                        }

                    }
                };
                // The popup opens to the right of the overflow icon, vertically centered on it,
                // with no extra offset.
                CommonPopupWindow.LayoutGravity layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_RIGHT | CommonPopupWindow.LayoutGravity.CENTER_VERT);
                window.showBashOfAnchor(v, layoutGravity, 0, 0);
                break;

            case R.id.view_ll_practice_det_audio:
                // Returning here leaves onClick entirely rather than breaking out of the switch.
                if (mCommentItem == null) {
                    return;
                }
                // An entry with no positive book id has nowhere to link to, so the tap does
                // nothing.
                if (mCommentItem.getBid() > 0) {

                    // Course entries open the book's audio details with a BookItem whose type is
                    // 3.
                    if (mCommentItem.getPracticeType() == 1) {
                        BookItem bookItem = new BookItem(mCommentItem.getBid());
                        bookItem.type = 3;
                        AudioDetailsActivity.bookShow(this, bookItem);

                    } else if (mCommentItem.getPracticeType() == 2 ||
                            mCommentItem.getPracticeType() == 3) {
                        // Camp entries ask the sign-up helper for a section id while a loading
                        // dialog shows. A positive id opens that section in the course player; any
                        // other value opens the camp's details page using the book id and title.
                        CampSignUpUtils.isCampSignUp(this, mCommentItem, new CampSignUpUtils.CallBack<Integer>() {//返回小节ID
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onStart() {
                                showCommonLoadingDialog("");
                            }

                            @Override
                            public void onComplete(Integer cid) {
                                dismissCommonLoadingDialog();

                                if (cid > 0) {
                                    CoursePlayActivity.show(PracticeDetailsActivity.this, mCommentItem.getBid(), cid);
                                } else {
                                    TrainingCampDetailsActivity.show(PracticeDetailsActivity.this, mCommentItem.getBid(), mCommentItem.getBookTitle());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissCommonLoadingDialog();
                            }
                        });
                    }
                }

                break;
            // Previous button: the same rules as click type 1 of ClickLastOrNextEvent.
            case R.id.view_diary_details_tv_last:
                if (mCommentItem != null) {
                    int lastId = mCommentItem.getLastId();
                    if (lastId > 0 && lastId != mCommentItem.getId()) {
                        mOldPracticeCommentItem = mCommentItem;
                        getDetailesInfo(true, lastId);
                    } else {
                        Utils.showToast(R.string.diary_details_next_message);
                    }

                }
                break;
            // Next button: the same rules as click type 2 of ClickLastOrNextEvent.
            case R.id.view_diary_details_tv_next:

                if (mCommentItem != null) {
                    int nextId = mCommentItem.getNextId();
                    if (nextId > 0 && nextId != mCommentItem.getId()) {
                        mOldPracticeCommentItem = mCommentItem;
                        getDetailesInfo(true, nextId);
                    } else {
                        Utils.showToast(R.string.diary_details_last_message);
                    }
                }
                break;
            case R.id.view_diary_details_tv_more:
                MainActivity.startTabActivity(this, R.id.tab_history);
                finish();
                break;
            // Starts a new practice for the same section: an AudioItem is built from the cid. Camp
            // types (2 and 3) set audio type 3 and pass the book id as the camp id; every other
            // type passes it as the book id.
            case R.id.view_diary_details_ll_edit:

                if (mCommentItem != null) {
                    AudioItem audioItem = new AudioItem(mCommentItem.getCid());
                    if (mCommentItem.getPracticeType() == 2 || mCommentItem.getPracticeType() == 3) {
                        audioItem.mAudioType = 3;
                        audioItem.mCampId = mCommentItem.getBid();
                    } else {
                        audioItem.bookId = mCommentItem.getBid();
                    }
                    PracticeSubmitActivity.show(this, audioItem);
                }
                break;
            case R.id.view_iv_diary_share:
                //分享
                if (mCommentItem != null) {

                    // The share sheet is built once, on the first share. Its flag is taken from
                    // the cid of the entry current at that time, while setData hands it each later
                    // entry.
                    if (mShareDiarySheetBar == null) {
                        mShareDiarySheetBar = ShareDiarySheetBar.delegation(this, 1, (mCommentItem.getCid() != 0) ? true : false);
                        mShareDiarySheetBar.setUmShareListener(mUMShareListener);
                    }
                    mShareDiarySheetBar.setData(mCommentItem);
                    // The app bar is drawn to a bitmap and scaled by one half, for example
                    // 1080x900 to 540x450, with filtering. Any failure, such as a null or
                    // zero-size snapshot, is swallowed and the sheet still opens.
                    try {
                        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
                            mCodeBitmap.recycle();
                            mCodeBitmap = null;
                        }
                        Bitmap bitmap = saveViewBitmap(mAppBarLayout);
                        Matrix m = new Matrix();
                        m.setScale(0.5f, 0.5f);
                        mCodeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        mShareDiarySheetBar.setCodeBitmap(mCodeBitmap);
                    } catch (Exception e) {

                    }
                    mShareDiarySheetBar.show(getString(R.string.web_share_title));
                }


                break;
        }
    }

    /**
     * Only a completed share does anything; start, error and cancel are ignored. A completed share
     * is reported to the server through addPracticeShare.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            addPracticeShare();

        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Draws a view into a new bitmap the view's size. RGB_565 keeps no alpha, so the view's own
     * background is drawn first, or white when it has none, before the view itself. A null view
     * gives null; a view that has not been laid out has zero width, and createBitmap throws for
     * that.
     */
    public Bitmap saveViewBitmap(View sourceView) {

        if (sourceView == null) {

            return null;
        }

        Bitmap viewBitmap = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(viewBitmap);
        Drawable bgDrawable = sourceView.getBackground();

        Logger.d("bgDrawable:" + bgDrawable);
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        sourceView.draw(canvas);

        return viewBitmap;

    }

    /**
     * Tells the server the signed-in user shared an entry. On success it posts
     * PracticeShareSuccessEvent for other screens; errors are ignored.
     */
    private void addPracticeShare() {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        CommApiWrapper.getInstance().addPracticeShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Optional2<Object> entry) {
                        RxFlowableBus.getInstance().post(new PracticeShareSuccessEvent());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {


                    }
                });
    }

    /**
     * Unfollows the author given in item. On success the item's flag is set to 0 and posted, so
     * the AttentionSuccessEvent subscriber updates this card and reloads the profile.
     */
    private void cancelFocus(final PracticeCommentItem item) {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("fid", String.valueOf(item.getFrontUserId()));
        SettingsUtils.cancelFocus(map, new SettingsUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {
                showLoadingDialog("");
            }

            @Override
            public void onComplete(Object response) {
                dismissLoadingDialog(true);

                item.setIfFocus(0);

                //通知关注状态变化
                RxBus.getInstance().post(new AttentionSuccessEvent(item));

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Follows the author given in item. On success the item's flag is set to 1 and posted, so the
     * same subscriber redraws the button as followed.
     */
    private void setAttention(final PracticeCommentItem item) {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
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
            public void onComplete(Object response) {
                dismissLoadingDialog(true);

                item.setIfFocus(1);

                //通知关注状态变化
                RxBus.getInstance().post(new AttentionSuccessEvent(item));

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
            }
        });
    }

    /**
     * Deletes the entry on the server after closing the comment sheet. On success it posts
     * PracticeDeleteEvent with the current entry and closes the screen; on failure it only removes
     * the loading dialog.
     */
    private void deletePractice(PracticeCommentItem item) {

        if (item == null) {
            return;
        }

        hideInputMethod();
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("pid", String.valueOf(item.getId()));

        showLoadingDialog("");
        CommApiWrapper.getInstance().deletePractice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Optional2<Object> entry) {
                        dismissLoadingDialog(true);

                        PracticeDeleteEvent practiceDeleteEvent = new PracticeDeleteEvent(mCommentItem);
                        RxFlowableBus.getInstance().post(practiceDeleteEvent);

                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoadingDialog(true);

                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Fetches an entry by id and makes it current. start is true for the first load and for
     * previous/next steps: the app bar resets, a loading dialog shows, and the profile and read
     * count follow. start is false after a comment is sent, when only CommentUpdateEvent is posted
     * so lists can update counts. Ids of 0 or below are ignored.
     */
    private void getDetailesInfo(final boolean start, int pid) {

        if (pid <= 0) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        if (start) {
            // The app bar is scrolled back to fully expanded so a newly loaded entry is seen from
            // its top. The cast relies on the app bar's parent being a CoordinatorLayout.
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;

                int offset = appBarBehavior.getTopAndBottomOffset();

                if (offset != 0) {

                    appBarBehavior.setTopAndBottomOffset(0);
                }

            }
            // The previous dialog is dismissed before a new one is shown, so quick repeated taps
            // do not stack dialogs.
            dismissLoadingDialog(true);
            showLoadingDialog();
        }
        CommApiWrapper.getInstance().getPracticeDiaryDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<PracticeCommentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeDisposable.add(d);


                    }

                    @Override
                    public void onNext(Optional2<PracticeCommentItem> entry) {

                        PracticeCommentItem practiceCommentItem = entry.getIncludeNull();
                        // A null body keeps the previous entry; after a previous/next step the old
                        // entry is then redrawn and its points and profile fetched again.
                        if (practiceCommentItem != null) {
                            mCommentItem = practiceCommentItem;
                        }

                        if (mCommentItem == null) {
                            return;
                        }
                        setInfo();
                        // Points are requested for every reply, keyed by the entry's cid and
                        // practice type.
                        getPracticePoints(mCommentItem.getCid());
                        if (!start) {
                            //更新评论数变化
                            RxFlowableBus.getInstance().post(new CommentUpdateEvent(mCommentItem));

                        } else {
                            getUserVisit(mCommentItem.getFrontUserId());
                            addReadTimes(mCommentItem.getId());
                            // After a step to a different entry, CommentSendSuccessEvent is posted
                            // with the new entry. The saved old entry is never cleared, so later
                            // start loads compare against it too.
                            if (mOldPracticeCommentItem != null && mCommentItem != null && mOldPracticeCommentItem.getId() != mCommentItem.getId()) {
                                RxFlowableBus.getInstance().post(new CommentSendSuccessEvent(mCommentItem));

                            }
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        if (start) {
                            dismissLoadingDialog(true);
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (start) {
                            dismissLoadingDialog(true);
                        }
                    }
                });

    }


    /**
     * Redraws the header from mCommentItem: overflow and badge visibility, name, content, title,
     * date, views, weather, images, like state and counts. It runs after each reply and after an
     * edit event.
     */
    private void setInfo() {

        if (mCommentItem == null) {
            return;
        }

        if (mCommentItem.getFrontUserId() == AccountUtils.getUserId()) {

            if (mCommentItem.getCid() != 0) {
                view_iv_diary_more.setVisibility(View.VISIBLE);
            } else {
                view_iv_diary_more.setVisibility(View.GONE);
            }

        } else {
            view_iv_diary_more.setVisibility(View.GONE);
        }
        // The same share-state rule as mOnNotifyListener: the badge shows only while the state is
        // 0.
        if (MainApplication.getInstance().getShareState() == 0) {
            mView_iv_diary_integral.setVisibility(View.VISIBLE);

        } else {
            mView_iv_diary_integral.setVisibility(View.GONE);
        }
        view_tv_practice_det_nickName.setText(mCommentItem.getNickName());
        view_tv_practice_det_content.setText(mCommentItem.getContent());
        String bookTitle = mCommentItem.getBookTitle();
        String catalogTitle = mCommentItem.getCatalogTitle();
        if (TextUtils.isEmpty(bookTitle)) {
            bookTitle = "";
        }
        if (TextUtils.isEmpty(catalogTitle)) {
            catalogTitle = "";
        }
        // With a cid, the audio row is shown for types 1 to 3 and hidden for any other type.
        // Without a cid, its visibility is left unchanged.
        if (mCommentItem.getCid() != 0) {
            mView_ll_practice_det_audio.setVisibility(View.VISIBLE);
            if (mCommentItem.getPracticeType() == 1) {

                //课程
                String catalogContent = String.format(getResources().getString(R.string.common_course_connection_message_three), bookTitle, catalogTitle);
                view_tv_practice_det_title.setText(catalogContent);
            } else if (mCommentItem.getPracticeType() == 2) {

                CommentDataItem data = mCommentItem.getData();

                int catalogNumber = 1;
                if (data != null) {
                    catalogNumber = data.getPeriods();
                }
                if (catalogNumber <= 0) {
                    catalogNumber = 1;
                }
                String catalogContent = String.format(getResources().getString(R.string.common_camp_connection_message_four), String.valueOf(catalogNumber), bookTitle, catalogTitle);
                view_tv_practice_det_title.setText(catalogContent);
            } else if (mCommentItem.getPracticeType() == 3) {

                CommentDataItem data = mCommentItem.getData();

                int catalogNumber = 1;
                if (data != null) {
                    catalogNumber = data.getPeriods();
                }
                if (catalogNumber <= 0) {
                    catalogNumber = 1;
                }
                String catalogContent = String.format(getResources().getString(R.string.common_camp_connection_message_free), String.valueOf(catalogNumber), bookTitle, catalogTitle);
                view_tv_practice_det_title.setText(catalogContent);

            } else {//评论
                mView_ll_practice_det_audio.setVisibility(View.GONE);
            }
        }
        // Same date pattern as getDetailesData, so the first draw and later redraws match.
        String formatedDate = DateUtils.convert2String(mCommentItem.getCreateTime(), "yyyy年MM月dd日");
        view_tv_practice_det_time.setText(formatedDate);
        //浏览量
        view_practice_det_tv_browseNum.setText(Utils.getFormatedCount(this, mCommentItem.getBrowseNum()));

        //天气
        if (!TextUtils.isEmpty(mCommentItem.getWeather())) {
            view_tv_practice_det_weather.setText(mCommentItem.getWeather());
        } else {
            view_tv_practice_det_weather.setText(getString(R.string.common_weather_clear));
        }

        view_comment_diary_images.setDatas(1, mCommentItem.getImgList(), null);
        // A like flag of 0 or below shows the normal thumb; any positive flag shows the clicked
        // thumb.
        if (mCommentItem.getIfPraise() <= 0) {
            view_iv_practice_det_link_btn.setImageDrawable(getResources().getDrawable(R.drawable.implement_icon_thumb_mormal));
        } else {
            view_iv_practice_det_link_btn.setImageDrawable(getResources().getDrawable(R.drawable.implement_icon_thumb_click));
        }
        view_tv_practice_det_link_number.setText(Utils.getFormatedCount(this, mCommentItem.getPraiseCount()));

        // The raw count is kept in mCommentCount, and the formatted text goes to the view.
        mCommentCount = mCommentItem.getCommentCount();
        String countValue = Utils.getFormatedCount(this, mCommentCount);
        view_tv_practice_det_comment_number.setText(countValue);

    }

    /**
     * Counts one read of the entry. The reply and any error are ignored, and nothing on screen
     * changes.
     */
    private void addReadTimes(int pid) {

        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));

        CommApiWrapper.getInstance().addReadTimes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeDisposable.add(d);


                    }

                    @Override
                    public void onNext(Optional2<Object> entry) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * Fetches the main points for a section id, adding the practice type when an entry is current.
     * The non-empty strings are joined with no separator, so ["A", "", "B"] becomes "AB". A null
     * reply or a null list leaves the points block as it was.
     */
    private void getPracticePoints(int detailsPracticeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(detailsPracticeId));

        if (mCommentItem != null) {
            map.put("practiceType", String.valueOf(mCommentItem.getPracticeType()));
        }

        CommApiWrapper.getInstance().getPracticePoints(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<PracticePointsItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);


                    }

                    @Override
                    public void onNext(Optional2<PracticePointsItem> entry) {

                        PracticePointsItem pointsItem = entry.getIncludeNull();
                        if (pointsItem != null) {
                            List<String> pointsContentList = pointsItem.getPointsContent();

                            StringBuffer contentSb = new StringBuffer();
                            if (pointsContentList != null) {
                                for (String value : pointsContentList) {
                                    if (!TextUtils.isEmpty(value)) {
                                        contentSb.append(value);
                                    }

                                }


                                // The section id, not the entry id, is passed on as the fold-state
                                // key.
                                setMainPoints(detailsPracticeId, contentSb.toString());


                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Shows the points and folds them when too tall. The block is kept INVISIBLE, still laid out
     * but not drawn, until its fold is known. An unknown key is measured once at wrap-content
     * height. A cached state is restored directly. Empty text shows the no-message placeholder.
     */
    private void setMainPoints(final int pid, String value) {
        mView_main_points_rl_more.setVisibility(View.GONE);
        mView_main_points_rl_parent.setVisibility(View.INVISIBLE);
        int textState = mTextStateList.get(pid, STATE_UNKNOW);

        // Despite its name, this is a pixel height taken from a dimension resource, and it is the
        // height of the collapsed block.
        final int collapsedMaxLines = getResources().getDimensionPixelOffset(R.dimen.dp_49);
        // Bottom margin given to the block when it is expanded.
        final int memberNameMarginTop = getResources().getDimensionPixelOffset(R.dimen.dp_36);

        if (!TextUtils.isEmpty(value)) {
            mView_main_points_tv_content.setText(value);
        } else {
            mView_main_points_tv_content.setText(getString(R.string.common_no_message));
        }

        if (textState == STATE_UNKNOW) {
            // Fires after the wrap-content layout set below, so the block's height is the full
            // text height. Example: 300 px measured against a collapsed height of 147 px folds to
            // 147 px and stores COLLAPSED; 120 px stores NOT_OVERFLOW.
            mView_main_points_rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so that its own layout change does not trigger it again.
                    mView_main_points_rl_parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mView_main_points_rl_parent.getHeight() > collapsedMaxLines) {
                        //是否超过折叠高度
                        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, collapsedMaxLines);
                        mView_main_points_rl_parent.setLayoutParams(params);
                        // Showing is deferred to a later message through mHandler, so the block
                        // appears after the collapsed height has been applied, not at full height.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView_main_points_rl_more.setVisibility(View.VISIBLE);
                                mView_main_points_rl_parent.setVisibility(View.VISIBLE);
                            }
                        });
                        mView_main_points_iv_more.setImageDrawable(getResources().getDrawable(R.drawable.icon_platform_entrance));
                        mTextStateList.put(pid, STATE_COLLAPSED);
                    } else {
                        mView_main_points_rl_more.setVisibility(View.GONE);
                        mTextStateList.put(pid, STATE_NOT_OVERFLOW);
                        mView_main_points_rl_parent.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Wrap-content must be set before the layout pass the listener waits for; a fixed
            // height left over from another entry would distort the measurement.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mView_main_points_rl_parent.setLayoutParams(params);
        } else {
            Logger.d("ssssssssssssssssssssssssssssssssssssssssssss");
            // The state is known, so the block is shown at once. The prepared collapsed params are
            // only used in the COLLAPSED case.
            mView_main_points_rl_parent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, collapsedMaxLines);
            switch (textState) {
                case STATE_NOT_OVERFLOW:
                    mView_main_points_rl_more.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    mView_main_points_rl_parent.setLayoutParams(params);
                    mView_main_points_rl_more.setVisibility(View.VISIBLE);
                    mView_main_points_iv_more.setImageDrawable(getResources().getDrawable(R.drawable.icon_platform_entrance));
                    break;
                // Expanded text wraps its content and gets the bottom margin, and the arrow points
                // up.
                case STATE_EXPANDED:
                    mView_main_points_rl_more.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams paramsTop = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((RelativeLayout.LayoutParams) paramsTop).bottomMargin = memberNameMarginTop;
                    mView_main_points_rl_parent.setLayoutParams(paramsTop);
                    mView_main_points_iv_more.setImageDrawable(getResources().getDrawable(R.drawable.icon_platform_entrance_up));
                    break;
            }
        }

        // The tap toggles between COLLAPSED and EXPANDED and stores the new state for pid.
        // NOT_OVERFLOW and unknown states ignore the tap. The listener is replaced on each call so
        // it always uses the latest pid.
        mView_main_points_rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int textState = mTextStateList.get(pid, STATE_UNKNOW);
                if (textState == STATE_COLLAPSED) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((RelativeLayout.LayoutParams) params).bottomMargin = memberNameMarginTop;
                    mView_main_points_rl_parent.setLayoutParams(params);
                    mTextStateList.put(pid, STATE_EXPANDED);
                    mView_main_points_iv_more.setImageDrawable(getResources().getDrawable(R.drawable.icon_platform_entrance_up));
                } else if (textState == STATE_EXPANDED) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, collapsedMaxLines);
                    mView_main_points_rl_parent.setLayoutParams(params);
                    mTextStateList.put(pid, STATE_COLLAPSED);
                    mView_main_points_iv_more.setImageDrawable(getResources().getDrawable(R.drawable.icon_platform_entrance));
                }
            }
        });
    }

    /**
     * Likes the entry on the server. On success the thumb switches, and the count is raised
     * locally by one (for example 12 to 13) instead of being fetched again; then
     * CommentLikeSuccessEvent is posted. The loading dialog closes on error or completion.
     */
    private void addPracticePraise(int pid) {

        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("pid", String.valueOf(pid));
        showLoadingDialog("");
        CommApiWrapper.getInstance().addPracticePraise(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Optional2<Object> entry) {

                        view_iv_practice_det_link_btn.setImageDrawable(getResources().getDrawable(R.drawable.implement_icon_thumb_click));
                        // The icon above changes even if the entry is null; only the count and
                        // flag need the entry.
                        if (mCommentItem != null) {
                            int praiseCount = mCommentItem.getPraiseCount();
                            praiseCount++;
                            mCommentItem.setIfPraise(1);
                            mCommentItem.setPraiseCount(praiseCount);
                            view_tv_practice_det_link_number.setText(Utils.getFormatedCount(PracticeDetailsActivity.this, praiseCount));

                        }
                        //更新练习历史评论点赞数变化
                        RxFlowableBus.getInstance().post(new CommentLikeSuccessEvent(mCommentItem));
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);

                    }
                });

    }

    private void showSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "Hiding the keyboard" here means closing the comment bottom sheet; any exception from
     * dismissing it is printed and swallowed.
     */
    public void hideInputMethod() {

        try {
            if (mBottomSheetBar != null) {
                mBottomSheetBar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchAction(String query) {
        mSuggest = query;
        if (TextUtils.isEmpty(query)) {

        }

    }

    /**
     * Sends the comment in mSuggest for the current entry. Empty text shows a toast and sends
     * nothing. If no entry is current, projectId is left out of the request.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mSuggest)) {
            Utils.showToast(R.string.sending_content_cannot_be_empty);
            return;
        }

        hideInputMethod();

        HashMap<String, String> map = new HashMap<>();
        if (mCommentItem != null) {
            map.put("projectId", String.valueOf(mCommentItem.getId()));
        }
        map.put("type", "4");//练习
        map.put("content", mSuggest);
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().addPracticeComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Optional2<Object> entry) {
                        // After a successful send, the sheet's text is cleared, other screens are
                        // told, and the entry is reloaded with start=false to refresh its comment
                        // count quietly.
                        if (mBottomSheetBar != null) {
                            mBottomSheetBar.clear();

                        }
                        dismissLoadingDialog(true);
                        Utils.showToast(R.string.common_sent_successfully);
                        RxFlowableBus.getInstance().post(new CommentSendSuccessEvent(mCommentItem));
                        if (mCommentItem != null) {
                            getDetailesInfo(false, mCommentItem.getId());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoadingDialog(true);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Pager adapter that returns fragments from a list it is given; getItem hands back the same
     * instance each time rather than making a new one.
     */
    private static class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<Fragment>();

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // The field's starting list is replaced by the caller's list itself, so the caller
            // must not change that list after the adapter is set.
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
