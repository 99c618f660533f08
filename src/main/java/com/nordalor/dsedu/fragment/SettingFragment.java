/*
 * Builds the account tab: a profile header, a set of entries that each open another screen, and
 * several entries whose visibility depends on server queries. onCreateView binds the views and
 * click listeners, then initData paints the cached user and starts the queries. Each query's
 * callback shows or hides one entry, and most of them also end the pull-to-refresh. Pulling down
 * repeats most of the queries, and RxBus events for profile edits, questionnaire completion and
 * teacher applications re-run the matching ones. Every subscription goes into the inherited
 * composite disposable. One-time guide overlays are gated by stored preference flags and by the
 * isShowTraining field.
 */
package com.nordalor.dsedu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.LearningHomeActivity;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.MyRebateActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SettingActivity;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.AchievementItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.UserQuestionnaireBean;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.event.ApplyTeacherSuccessfullyEvent;
import com.nordalor.dsedu.event.ServiceQuestionnaireSuccessEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.activity.MyActivitiesActivity;
import com.nordalor.dsedu.module.agent.AgentTrainingTagActivity;
import com.nordalor.dsedu.module.archives.ServiceQuestionnaireActivity;
import com.nordalor.dsedu.module.assistant.CampAssistantActivity;
import com.nordalor.dsedu.module.collect.CollectListActivity;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.guide.AgentTrainingOneComponent;
import com.nordalor.dsedu.module.guide.HomeSettingOneComponent;
import com.nordalor.dsedu.module.guide.HomeSettingTwoComponent;
import com.nordalor.dsedu.module.home.ClassPracticeListActivity;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.netdisc.NetdiscTagListActivity;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.record.MyInstructorActivity;
import com.nordalor.dsedu.module.school.SchoolChoiceActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;
import com.nordalor.dsedu.mvp.ui.ActivityCenterActivity;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderActivity;
import com.nordalor.dsedu.mvp.ui.CurriculumActivity;
import com.nordalor.dsedu.mvp.ui.ExchangeServiceActivity;
import com.nordalor.dsedu.mvp.ui.HelpCenterActivity;
import com.nordalor.dsedu.mvp.ui.IndividualActivity;
import com.nordalor.dsedu.mvp.ui.RecordInvitationActivity;
import com.nordalor.dsedu.mvp.ui.RedeemCardActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.widget.LifecycleHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 设置页面——主页
 *
 */

public class SettingFragment extends BaseFragment {


    /**
     * Avatar that getUserInfo loads through Glide, showing a placeholder drawable until the image
     * arrives.
     */
    private CircleImageView mUserIcon;

    private TextView viewName;

    private TextView viewUserId;

    /**
     * Visible only when queryUserAgentState receives the value 4; a null or any other value hides
     * it.
     */
    private View mViewMyNetdisc;

    /**
     * Also the target of the second guide overlay in showGuideView2, so it must already be laid
     * out when that overlay is built.
     */
    private View mViewEdit;

    /**
     * Last value passed to onHiddenChanged. isShowQuestionnaire skips the first-time guide while
     * this is true. It starts false, so a fragment that was never hidden counts as visible.
     */
    private boolean mHidden;

    /**
     * 老师数据
     */
    private RelativeLayout mViewAgency_income;

    /**
     * 学习首页
     */
    private RelativeLayout mViewLearningHome;

    /**
     * Made visible by queryCampS only when the user has at least one camp class.
     */
    private View mViewMyInstructor;

    /**
     * Visibility follows getConsulterIdentity: visible only for a TRUE result, hidden for false or
     * null.
     */
    private View mView_rl_consulting_order;

    private ActionBarView mActionBarView;

    private ImageView viewVipIcon;

    private TextView viewVipMaturity;

    /**
     * Shown for every agent state except 4 and hidden for 4. It gets no click listener in this
     * fragment.
     */
    private View mView_tv_apply_teacher;

    /**
     * 推荐人
     */
    private TextView view_tv_invitation_level;


    /**
     * Target of the first guide overlay. isShowQuestionnaire posts the guide to this view so that
     * the overlay is built after layout.
     */
    private View mView_ll_edit_info;

    private TextView view_setting_agent;

    private TextView view_tv_info_agent_type;

    /**
     * Pull-to-refresh container. Several query callbacks call finishRefresh, so the spinner stops
     * when the first of them returns, not when all of them are done.
     */
    private SmartRefreshLayout mView_setting_refresh;

    private View mView_rl_school_management;

    private View mView_rl_assistant_manger;

    /**
     * Made visible by getAchievement only when the returned user field is 1 or 2.
     */
    private View mView_rl_agent_manager;
    /**
     * Visible only for agent type 15 or 8 in getAgentStateType.
     */
    private View mView_agent_launch_event;
    /**
     * Visible for any agent type of zero or more, and the target of the one-time agent-training
     * guide.
     */
    private View mView_agent_training;

    /**
     * Set when the first-time settings guide starts in this fragment instance. While it is true,
     * showAgentTrainingGuideView shows nothing, so the two guide chains never run in the same
     * instance.
     */
    private boolean isShowTraining;

    /**
     * Last school list from querySchool. onClick re-checks it so that the school entry opens
     * SchoolChoiceActivity only when the list is non-empty.
     */
    private List<SchoolInfoBean> mSchoolInfoBean;
    /**
     * Runs the delayed agent-training guide in getAgentStateType; it is constructed with this
     * fragment.
     */
    private LifecycleHandler mLifecycleHandler = new LifecycleHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent. initView must run before initData, because initData and the
        // query callbacks write into the view fields that initView fills.
        View view = View.inflate(getActivity(), R.layout.fragment_setting, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Profile edits post this event. No schedulers are set here, so infoDataChanged is called
        // on the posting thread and its own chain moves the request to the io scheduler. Passing
        // false skips the first-load prompt.
        Disposable disposable = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class).subscribe(new Consumer<UserInfoUpdateEvent>() {
            @Override
            public void accept(UserInfoUpdateEvent infoUpdateEvent) throws Exception {
                infoDataChanged(false);
            }
        });
        // Each event subscription joins the same composite disposable as the network calls, so all
        // of them can be disposed together.
        mCompositeDisposable.add(disposable);

        // Finishing the service questionnaire reloads the profile with false, so the VIP prompt in
        // isShowQuestionnaire does not appear again.
        Disposable disposable2 = RxBus.getInstance().toObservable(ServiceQuestionnaireSuccessEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ServiceQuestionnaireSuccessEvent>() {
                    @Override
                    public void accept(ServiceQuestionnaireSuccessEvent serviceQuestionnaireSuccessEvent) throws Exception {
                        if (serviceQuestionnaireSuccessEvent != null) {
                            infoDataChanged(false);
                        }
                    }
                });
        mCompositeDisposable.add(disposable2);

        // After a teacher application succeeds, the agent state is read again. That call also
        // re-reads the agent type through getAgentStateType.
        Disposable disposable3 = RxBus.getInstance().toObservable(ApplyTeacherSuccessfullyEvent.class).compose(RxAdapter.schedulersTransformer()).subscribe(new Consumer<ApplyTeacherSuccessfullyEvent>() {
            @Override
            public void accept(ApplyTeacherSuccessfullyEvent applyTeacherSuccessfullyEvent) throws Exception {
                queryUserAgentState();
            }
        });
        mCompositeDisposable.add(disposable3);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for isShowQuestionnaire, which does not start the first-time guide while the
        // fragment is hidden.
        mHidden = hidden;
        Logger.d("setting fragment ishidden:" + hidden);
        // Each time the fragment becomes visible again, the transparent status bar with light
        // icons is reapplied with the same settings as in initView.
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarColorInt(Color.TRANSPARENT)
                    .statusBarDarkFont(false).init();
        }
    }

    @Override
    public void initView(View view) {

        // Transparent status bar with light icons, matching the header drawn under it.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.TRANSPARENT)
                .statusBarDarkFont(false).init();
        mActionBarView = view.findViewById(R.id.view_ActionView);

        view_tv_info_agent_type = view.findViewById(R.id.view_tv_info_agent_type);

        view_tv_invitation_level = view.findViewById(R.id.view_tv_invitation_level);

        mViewMyNetdisc = view.findViewById(R.id.viewMyNetdisc);
        mViewMyNetdisc.setOnClickListener(this);

        view.findViewById(R.id.viewBaby).setOnClickListener(this);

        view.findViewById(R.id.viewIntegral).setOnClickListener(this);

        view.findViewById(R.id.viewEvalute).setOnClickListener(this);

        view.findViewById(R.id.viewMyRebate).setOnClickListener(this);


        view.findViewById(R.id.viewMyPractice).setOnClickListener(this);
        view.findViewById(R.id.view_rl_my_exchange_card).setOnClickListener(this);

        view.findViewById(R.id.view_rl_exchange).setOnClickListener(this);
        view.findViewById(R.id.view_rl_activity).setOnClickListener(this);
        view.findViewById(R.id.view_rl_record_invitation).setOnClickListener(this);

        mViewMyInstructor = view.findViewById(R.id.viewMyInstructor);
        mViewMyInstructor.setOnClickListener(this);

        mView_rl_consulting_order = view.findViewById(R.id.view_rl_consulting_order);
        mView_rl_consulting_order.setOnClickListener(this);

        mViewAgency_income = view.findViewById(R.id.viewAgency_income);
        // Hidden until queryUserAgentState reports the value 4.
        mViewAgency_income.setVisibility(View.GONE);
        mViewAgency_income.setOnClickListener(this);

        mViewLearningHome = view.findViewById(R.id.viewLearningHome);
        mViewLearningHome.setOnClickListener(this);

        view.findViewById(R.id.viewListeningService).setOnClickListener(this);

        view.findViewById(R.id.viewMyClass).setOnClickListener(this);

        view.findViewById(R.id.viewRecommendFriends).setOnClickListener(this);

        view.findViewById(R.id.viewFeedback).setOnClickListener(this);

        mViewEdit = view.findViewById(R.id.viewEdit);
        mViewEdit.setOnClickListener(this);

        view.findViewById(R.id.view_setting).setOnClickListener(this);


        mUserIcon = view.findViewById(R.id.viewUser);
        viewName = view.findViewById(R.id.viewName);
        viewUserId = view.findViewById(R.id.viewUserId);
        view_setting_agent = view.findViewById(R.id.view_setting_agent);

        viewVipMaturity = view.findViewById(R.id.viewVipMaturity);
        viewVipIcon = view.findViewById(R.id.viewVipIcon);

        view.findViewById(R.id.view_fl_edit_info).setOnClickListener(this);
        view.findViewById(R.id.viewViplayout).setOnClickListener(this);
        // The account id text opens the same profile-edit screen as the info block and the VIP
        // row.
        viewUserId.setOnClickListener(this);

        mView_ll_edit_info = view.findViewById(R.id.view_ll_edit_info);


        mView_tv_apply_teacher = view.findViewById(R.id.view_tv_apply_teacher);

        mView_rl_school_management = view.findViewById(R.id.view_rl_school_management);
        mView_rl_school_management.setOnClickListener(this);
        // Hidden until querySchool returns a non-empty list.
        mView_rl_school_management.setVisibility(View.GONE);

        mView_setting_refresh = view.findViewById(R.id.view_setting_refresh);
        // Casts the layout's header to ClassicsHeader. If the layout declared a different header
        // type, this would throw ClassCastException.
        ClassicsHeader mClassicsHeader = (ClassicsHeader) mView_setting_refresh.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // The last-update time is switched off, so the time set on the line above is not
        // displayed.
        mClassicsHeader.setEnableLastTime(false);
        // A zero finish duration closes the header as soon as finishRefresh is called.
        mClassicsHeader.setFinishDuration(0);
        mView_setting_refresh.setHeaderHeight(50);
        // A pull re-runs the agent state, family user, consulter identity, school and profile
        // queries. The camp assistant and achievement queries run only from initData, so a pull
        // does not update those two entries.
        mView_setting_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryUserAgentState();
                queryFamilyUser();
                getConsulterIdentity();
                querySchool();
                infoDataChanged(false);
            }
        });
        mView_rl_assistant_manger = view.findViewById(R.id.view_rl_assistant_manger);
        // Hidden until queryCampAssistant receives a non-empty camp list.
        mView_rl_assistant_manger.setVisibility(View.GONE);
        mView_rl_assistant_manger.setOnClickListener(this);

        mView_rl_agent_manager = view.findViewById(R.id.view_rl_agent_manager);
        mView_rl_agent_manager.setOnClickListener(this);

        mView_agent_launch_event = view.findViewById(R.id.view_agent_launch_event);
        mView_agent_launch_event.setOnClickListener(this);

        mView_agent_training = view.findViewById(R.id.view_agent_training);
        mView_agent_training.setOnClickListener(this);


    }

    @Override
    public void initData() {

        // Title-only action bar with the settings title and the tab text color.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE
                , 0
                , 0
                , getString(R.string.setting_bar_title), R.color.navigate_tabitem_text);


        // Paints the cached user first, so the header is filled before the network profile
        // arrives. With no cached user, the header keeps its layout defaults until infoDataChanged
        // returns.
        UserItem cacheUser = AccountUtils.getUser();
        if (cacheUser != null) {
            getUserInfo(cacheUser);
        }

        queryUserAgentState();

        queryFamilyUser();

        getConsulterIdentity();

        // true marks the first load, the only path on which isShowQuestionnaire may show the
        // service prompt or the comments guide.
        infoDataChanged(true);

        // Hidden here even though queryFamilyUser has already started. That query delivers through
        // the main-thread scheduler, so its result is handled after this method returns and can
        // still make the entry visible.
        mViewLearningHome.setVisibility(View.GONE);

        querySchool();

        queryCampAssistant();

        getAchievement();

    }

    /**
     * 判断是否显示代理管理入口
     */

    private void getAchievement() {
        // The user id is sent under the key frountUserId.
        String userId = String.valueOf(AccountUtils.getUserId());
        HashMap<String, String> map = new HashMap<>();
        map.put("frountUserId", userId);
        CommApiWrapper.getInstance().getAchievement(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<AchievementItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<AchievementItem> achievementItemOptional2) {
                        AchievementItem item = achievementItemOptional2.getIncludeNull();
                        // Example: a user field of 2 or 1 shows the agent manager entry; 0, any
                        // other value, or a null item hides it.
                        if (item != null && (item.getUser() ==2 ||item.getUser() ==1)) {
                            mView_rl_agent_manager.setVisibility(View.VISIBLE);
                        } else {
                            mView_rl_agent_manager.setVisibility(View.GONE);
                        }


                    }

                    // Errors change nothing, so the entry keeps its current visibility.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 判断是否是辅导助教
     */

    private void queryCampAssistant() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        // Asks for camps of type 1 for this user. Any non-empty result shows the assistant entry,
        // and null or empty hides it.
        map.put("type", String.valueOf(1));
        CommApiWrapper.getInstance().getTeamCampByGrouper(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<List<CampItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<CampItem>> listOptional2) {
                        List<CampItem> campItems = listOptional2.getIncludeNull();
                        if (campItems != null && campItems.size() > 0) {
                            mView_rl_assistant_manger.setVisibility(View.VISIBLE);
                        } else {
                            mView_rl_assistant_manger.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void querySchool() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getSchoolListByUid(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<List<SchoolInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<SchoolInfoBean>> listOptional2) {
                        // Stored before the check so that onClick later sees the same list. A null
                        // or empty list hides the school entry.
                        mSchoolInfoBean = listOptional2.getIncludeNull();
                        if (!(mSchoolInfoBean == null || mSchoolInfoBean.size() <= 0)) {
                            mView_rl_school_management.setVisibility(View.VISIBLE);
                        } else {
                            mView_rl_school_management.setVisibility(View.GONE);

                        }
                        // Ends the pull-to-refresh on both success and error, alongside the other
                        // queries that do the same.
                        mView_setting_refresh.finishRefresh();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView_setting_refresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Second guide step: highlights the homepage entry with dp_13 corners and dp_5 padding over a
     * mask of alpha 155. Any exception while building or showing it is printed and ignored.
     */
    private void showGuideView2() {
        int padding = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_13);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mViewEdit)
                .setAlpha(155)
                .setHighTargetCorner(padding)
                .setHighTargetPadding(MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_5));

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        try {
            builder.addComponent(new HomeSettingTwoComponent());
            Guide guide = builder.createGuide();
            guide.show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First guide step, on the profile block. Dismissing it starts showGuideView2, so the two
     * steps always run in that order. isShowTraining is set before anything else so that the
     * agent-training guide stays away for this instance.
     */
    private void showGuideView() {
        isShowTraining = true;
        int padding = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mView_ll_edit_info)
                .setAlpha(155)
                .setHighTargetCorner(padding)
                .setHighTargetPadding(MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_3));

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        try {

            builder.addComponent(new HomeSettingOneComponent());
            Guide guide = builder.createGuide();

            guide.show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAgentTrainingGuideView() {
        // Runs only after the settings guide is marked done in preferences and was not started by
        // this instance. Example: on first launch the settings flag is still true, so nothing
        // shows. That launch then clears the flag and sets isShowTraining, so again nothing shows.
        // A later fragment instance sees both false and shows the guide once.
        if (!PreferencesUtils.getBoolean("key_guide_home_setting_page", true) && !isShowTraining) {
            if (!PreferencesUtils.getBoolean("key_guide_agent_training_one", true)) {
                return;
            } else {
                // The flag is cleared before the guide is built, so a failure while creating or
                // showing it still counts as shown.
                PreferencesUtils.saveBoolean("key_guide_agent_training_one", false);
                final GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(mView_agent_training)
                        .setAlpha(155);

                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                try {

                    builder.addComponent(new AgentTrainingOneComponent());
                    Guide guide = builder.createGuide();

                    guide.show(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the header from the given user: avatar with placeholder, nickname, formatted account
     * id, and the VIP badge and expiry text.
     */
    private void getUserInfo(UserItem cacheUser) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_avatar_empty_place);
        Glide.with(mContext).load(cacheUser.headIcon).apply(options).into(mUserIcon);
        viewName.setText(cacheUser.nickName);
        viewUserId.setText(String.format(getString(R.string.setting_account_id), cacheUser.getAccount()));

        if (cacheUser.getVipType() > 0) {
            viewVipIcon.setVisibility(View.VISIBLE);
            viewVipMaturity.setVisibility(View.VISIBLE);
            // Example: a VIP type of 1 shows the badge and the end time formatted as yyyy-MM-dd; a
            // type of 0 or below hides both views.
            String vipTime = DateUtils.convert2String(cacheUser.getVipEndTime(), "yyyy-MM-dd");
            viewVipMaturity.setText(String.format(getString(R.string.vip_maturity_time), vipTime));
        } else {
            viewVipIcon.setVisibility(View.GONE);
            viewVipMaturity.setVisibility(View.GONE);
        }
    }

    /**
     * 填写准备资料
     */
    private void isShowQuestionnaire(UserItem userItem, boolean isFirst) {
        // A null user shows nothing, and also skips the guide and the prompt.
        if (userItem == null) {
            return;
        }
        UserQuestionnaireBean questionnaireBean = userItem.getData();
        if (questionnaireBean != null) {
            String agent = questionnaireBean.getLevel();
            // An empty or null level hides the agent type label; otherwise the label shows the
            // level text.
            if (TextUtils.isEmpty(agent)) {
                view_tv_info_agent_type.setVisibility(View.GONE);
            } else {
                view_tv_info_agent_type.setVisibility(View.VISIBLE);
                view_tv_info_agent_type.setText(agent);
            }

            String invitation = questionnaireBean.getInviter();
            // A missing inviter falls back to the localized no-inviter text before it is placed
            // into the invitation string.
            if (TextUtils.isEmpty(invitation)) {
                invitation = mContext.getString(R.string.common_invite_people_no);
            }

            view_tv_invitation_level.setText(mContext.getString(R.string.common_invite_people, invitation));
        }
        // The first-time guide needs a visible fragment. While the fragment is hidden, the flag
        // stays true, so a later profile load can still start the guide.
        if (!mHidden) {
            if (PreferencesUtils.getBoolean("key_guide_home_setting_page", true)) {
                // The flag is saved as false before posting, so repeated profile loads cannot
                // queue the guide twice.
                PreferencesUtils.saveBoolean("key_guide_home_setting_page", false);
                // Posting to the target view delays the guide until after the current layout pass,
                // so the view has its position when the overlay is built.
                mView_ll_edit_info.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView();
                    }
                });

            }
        }
        // Loads triggered by events or pulls stop here; only the first load can reach the prompt
        // below.
        if (!isFirst) {
            return;
        }

        // Example: VIP type 1 with hasFile 0 shows the prompt. VIP type 0, a null questionnaire,
        // or hasFile 1 goes to showGuideComments instead.
        if (userItem.getVipType() > 0 && questionnaireBean != null && questionnaireBean.getHasFile() <= 0) {
            // The dialog needs a live activity, because the response can arrive after the activity
            // has started finishing.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            new ConfirmDialog.Builder(getActivity())
                    .setTitleText(getString(R.string.service_prompt_title))
                    .setMessageText(getString(R.string.service_prompt_message))
                    .setCancelText(getString(R.string.common_next_time_text))
                    .setConfirmText(getString(R.string.common_perfect_now_text))
                    .setTextCenter(true)
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ServiceQuestionnaireActivity.show(mContext);

                        }
                    })
                    .show();
        } else {


            AppletsUtil.showGuideComments(getActivity());
        }
    }

    private void getConsulterIdentity() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getConsulterIdentity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Boolean> optional2) {
                        // Boolean.TRUE.equals treats a null result as false, so the consulting
                        // order entry is hidden unless the server returns true.
                        if (Boolean.TRUE.equals(optional2.getIncludeNull())) {
                            mView_rl_consulting_order.setVisibility(View.VISIBLE);
                        } else {
                            mView_rl_consulting_order.setVisibility(View.GONE);
                        }
                        mView_setting_refresh.finishRefresh();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView_setting_refresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询实名认证信息，需要认证时跳转到认证页面
     */
    private void testRealName() {
        // Opens certification only when the result has its flag set and role type 1. A null
        // result, any other role type, or an error does nothing.
        RealNameUtils.getRealNameInfo(getActivity(), new RealNameUtils.CallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onComplete(VerifiedItem verifiedItem) {
                if (verifiedItem != null) {
                    if (verifiedItem.isFlag()) {
                        int roleType = verifiedItem.getRoleType();
                        if (roleType == 1) {
                            RealNameUtils.goToCertification(getActivity());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void queryFamilyUser() {
        CommApiWrapper.getInstance().queryFamilyUser(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> optional2) {
                        // A null or 0 result hides the learning home entry; any other number shows
                        // it.
                        if (optional2.getIncludeNull() == null || optional2.getIncludeNull() == 0) {
                            mViewLearningHome.setVisibility(View.GONE);
                        } else {
                            mViewLearningHome.setVisibility(View.VISIBLE);
                        }
                        mView_setting_refresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView_setting_refresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void queryUserAgentState() {
        CommApiWrapper.getInstance().queryUserAgentState(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> optional2) {
                        Integer type = optional2.getIncludeNull();
                        // The label is reset to the agency income text on every result, whatever
                        // the state.
                        view_setting_agent.setText(MainApplication.getInstance().getString(R.string.setting_agency_income));
                        mView_setting_refresh.finishRefresh();
                        // Example: a state of 4 hides the apply entry and shows the netdisc and
                        // income entries. A state of null, 0 or any other value does the reverse.
                        if (type == null || type != 4) {

                            mView_tv_apply_teacher.setVisibility(View.VISIBLE);
                            mViewMyNetdisc.setVisibility(View.GONE);
                            mViewAgency_income.setVisibility(View.GONE);

                        } else {
                            mView_tv_apply_teacher.setVisibility(View.GONE);
                            //老师的空间管理
                            mViewMyNetdisc.setVisibility(View.VISIBLE);
                            mViewAgency_income.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView_setting_refresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Started right after the request above without waiting for it, so the two results can
        // arrive in either order.
        getAgentStateType();
    }

    private void getAgentStateType() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getAgentStateType(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> optional2) {
                        Integer type = optional2.getIncludeNull();
                        // A null type returns without touching either entry, so both keep their
                        // current visibility.
                        if (type == null) {
                            return;
                        }
                        if (type == 15 || type == 8) {
                            mView_agent_launch_event.setVisibility(View.VISIBLE);
                        } else {
                            mView_agent_launch_event.setVisibility(View.GONE);

                        }
                        // Example: type 8 shows both the launch-event and training entries, type 3
                        // shows only training, and type -1 hides both.
                        if (type >= 0) {
                            mView_agent_training.setVisibility(View.VISIBLE);
                            // The guide starts 200 ms after the training entry was made visible,
                            // through the fragment's lifecycle handler. It can run on every
                            // result, but its preference flags stop it from showing more than
                            // once.
                            mLifecycleHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgentTrainingGuideView();
                                }
                            }, 200);
                        } else {
                            mView_agent_training.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //当edit页面修改了资料，这里接受通知更新信息和状态
    //isFirst 为 true（首次加载）时才触发服务资料提示，收到通知刷新时传 false
    private void infoDataChanged(final boolean isFirst) {
        // Fetches on the io scheduler, writes the response into the account cache on a new thread,
        // then switches to the main thread. The cache write must come first, because onNext reads
        // the user back from AccountUtils rather than from the response.
        CommApiWrapper.getInstance().getUserInfo(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> optional2) {
                        AccountUtils.updateUserCache(optional2.getIncludeNull());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> optional2) {
                        if (optional2 != null) {
                            // Reads the just-cached user. If the cache holds no user, the header,
                            // the instructor entry and the guides are left as they were.
                            UserItem userItem = AccountUtils.getUser();
                            if (userItem != null) {
                                getUserInfo(userItem);
                                // Each profile load also re-checks camp classes for the instructor
                                // entry.
                                queryCampS();
                                isShowQuestionnaire(userItem, isFirst);
                                // Refresh is turned back on after a profile load with a user, and
                                // in onError.
                                mView_setting_refresh.setEnableRefresh(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView_setting_refresh.setEnableRefresh(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 判断用户是否有训练营班级，有则显示我的导师入口
     */
    private void queryCampS() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getUserCampClass(map)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<List<CampItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<List<CampItem>> listOptional2) {
                        List<CampItem> campItems = listOptional2.getIncludeNull();
                        // A null or empty list hides the instructor entry.
                        if (campItems != null && campItems.size() > 0) {
                            mViewMyInstructor.setVisibility(View.VISIBLE);
                        } else {
                            mViewMyInstructor.setVisibility(View.GONE);
                        }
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
    public void onClick(View v) {
        // Each entry opens its own screen, mostly through the target screen's static show helper
        // with mContext. Entries with no case here do nothing.
        switch (v.getId()) {
            case R.id.viewIntegral://积分
                IntegralInfoActivity.show(mContext);
                break;

            case R.id.viewBaby://育儿测试
                EvaluationTopicsActivity.show(mContext, AccountUtils.getUserId(), 0);
                break;

            case R.id.view_rl_my_exchange_card://兑换卡券
                RedeemCardActivity.show(mContext);
                break;

            case R.id.view_rl_activity://活动
                ActivityCenterActivity.show(mContext);
                break;
            case R.id.viewLearningHome:
                Intent intentLH = new Intent(mContext, LearningHomeActivity.class);
                mContext.startActivity(intentLH);
                break;

            case R.id.viewMyPractice://课堂练习
                ClassPracticeListActivity.show(mContext);
                break;

            case R.id.viewEvalute://收藏
                CollectListActivity.show(mContext);
                break;

            case R.id.viewMyRebate://我的返利
                MyRebateActivity.show(mContext, AccountUtils.getUserId());
                break;

            case R.id.view_rl_assistant_manger://助教管理
                CampAssistantActivity.show(mContext);
                break;

            case R.id.view_rl_consulting_order://咨询单
                ConsultingOrderActivity.show(mContext, 0);
                break;

            case R.id.viewMyInstructor://我的导师
                MyInstructorActivity.show(mContext);
                break;

            case R.id.view_rl_record_invitation://推荐记录
                RecordInvitationActivity.show(mContext);
                break;

            case R.id.viewMyNetdisc://网盘
                NetdiscTagListActivity.show(mContext);
                break;

            case R.id.viewAgency_income:
                Intent intent = new Intent(mContext, AgencyIncomeActivity.class);
                mContext.startActivity(intent);

                break;

            case R.id.viewListeningService://会员购买
                VipRechargeActivity.show(mContext);
                break;

            case R.id.viewMyClass://我的课程
                CurriculumActivity.show(mContext);
                break;

            case R.id.viewRecommendFriends:
                // 分享
                ShareUtils.getInstance().init(getActivity());
                ShareUtils.getInstance().showSharedDialog();
                break;

            case R.id.viewFeedback:
                HelpCenterActivity.show(mContext);
                break;

            case R.id.view_setting:
                SettingActivity.show(mContext);
                break;

            // The account id, the VIP row and the info block all open the same profile-edit
            // screen.
            case R.id.viewUserId:
            case R.id.viewViplayout:
            case R.id.view_fl_edit_info:
                IndividualActivity.show(mContext);
                break;

            case R.id.viewEdit:
                HomePageActivity.show(mContext, AccountUtils.getUserId());
                break;

            case R.id.view_rl_exchange:
                ExchangeServiceActivity.show(mContext);
                break;

            case R.id.view_rl_school_management:
                // Checks the stored list again, so a tap while the list is null or empty does
                // nothing.
                if (!(mSchoolInfoBean == null || mSchoolInfoBean.size() <= 0)) {
                    SchoolChoiceActivity.show(mContext);
                }
                break;
            case R.id.view_agent_launch_event:
                MyActivitiesActivity.show(mContext);
                break;
            case R.id.view_rl_agent_manager:
                // Inserts the user id into the portal page path and opens that page in WebActivity
                // under the agent manager title.
                String url = String.format("https://portal.example/yc-portal/applyOffline/?#/performance_management/uid/%1$s", AccountUtils.getUserId());
                WebActivity.show(mContext, url, mContext.getString(R.string.common_agent_manager));
                break;
            case R.id.view_agent_training:
                AgentTrainingTagActivity.show(mContext);
                break;
            default:
                break;
        }
    }
}
