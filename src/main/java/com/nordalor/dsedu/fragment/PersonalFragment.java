/*
 * Builds the personal-center screen: a profile header, two four-column tile grids and a horizontal
 * banner list. On creation and on pull-to-refresh it fires five independent requests: user status,
 * agent state type, profile, balance and banners. The status and agent-state results fill the flag
 * fields, and setLeaderInfos and setLeaderToolsInfos read those flags to rebuild the tile lists.
 * Clicks on header views go to onClick, and clicks on tiles go to onItemClick, which dispatches on
 * the tile title. The fragment listens to MessageCountEntry between onActivityCreated and
 * onDestroy to keep the unread-message dot current.
 */
package com.nordalor.dsedu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.LearningHomeActivity;
import com.nordalor.dsedu.MyRebateActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SettingActivity;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.adapter.BannerBinder;
import com.nordalor.dsedu.adapter.PersonalBinder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.FrontUserStatusRes;
import com.nordalor.dsedu.data.MessageItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.UserQuestionnaireBean;
import com.nordalor.dsedu.databinding.FragmentPersonalBinding;
import com.nordalor.dsedu.entry.MessageCountEntry;
import com.nordalor.dsedu.entry.OnMessageCountListener;
import com.nordalor.dsedu.entry.PersonalItem;
import com.nordalor.dsedu.module.activity.MyActivitiesActivity;
import com.nordalor.dsedu.module.agent.AgentTrainingTagActivity;
import com.nordalor.dsedu.module.archives.ServiceQuestionnaireActivity;
import com.nordalor.dsedu.module.assistant.CampAssistantActivity;
import com.nordalor.dsedu.module.collect.CollectListActivity;
import com.nordalor.dsedu.module.dialog.ConfirmDialog;
import com.nordalor.dsedu.module.home.ClassPracticeListActivity;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.module.message.MessageNotificationListActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.netdisc.NetdiscTagListActivity;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.record.MyInstructorActivity;
import com.nordalor.dsedu.module.school.SchoolChoiceActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.mvp.ui.AgentShareActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderActivity;
import com.nordalor.dsedu.mvp.ui.CurriculumActivity;
import com.nordalor.dsedu.mvp.ui.HelpCenterActivity;
import com.nordalor.dsedu.mvp.ui.IndividualActivity;
import com.nordalor.dsedu.mvp.ui.InviteAgentActivity;
import com.nordalor.dsedu.mvp.ui.InviteOthersActivity;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;
import com.nordalor.dsedu.mvp.ui.RecordInvitationActivity;
import com.nordalor.dsedu.mvp.ui.RedeemCardActivity;
import com.nordalor.dsedu.personal.activity.PersonalTrainerActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.DateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends BaseFragment implements OnItemClickListener, OnMessageCountListener {

    /**
     * Assigned in onCreateView; every view read or write in this class goes through it, so
     * callbacks must not run before onCreateView.
     */
    FragmentPersonalBinding binding;
    /**
     * Tiles for the leader panel (clLeader); this list stays empty until setLeaderInfos runs after
     * a non-negative agent state type arrives.
     */
    private final BaseBinderAdapter leaderAdapter = new BaseBinderAdapter();
    /**
     * Tiles for the general tools grid, first filled in initView with the default flags.
     */
    private final BaseBinderAdapter actionToolAdapter = new BaseBinderAdapter();
    private final BaseBinderAdapter bannerAdapter = new BaseBinderAdapter();

    private boolean mIsConsulterShow; //是否获取到了咨询师身份
    private boolean mIsShowAgentManager;  //业绩统计
    private boolean mIsShowPrivateTrainer; //私教
    /**
     * Copied from the user in setUserInfo only when non-zero, and sent as the "private_id" extra
     * when the 私教管理 tile is opened.
     */
    private int privateId;
    private boolean mIsShowAssistantManger; //陪伴师管理
    private boolean mIsShowViewMyInstructor; //我的指导师班
    private boolean mIsShowSchoolManager; //学校管理

    /**
     * 用户当前身份
     */
    private int mUserAgentState = -1;
    /**
     * Stays at -1 until getAgentStateType receives a non-null value; a value of 0 or more reveals
     * the leader panel, and 8 or 15 adds the 活动管理 tile.
     */
    private int mAgentStateType = -1;
    /**
     * Any non-zero value adds the 学习之家 tile; a null status result resets it to 0.
     */
    private int mFamilyUserState = 0; //家庭用户身份，0 表示不是

    /**
     * Inflates through the binding and runs initView before returning, so adapters and listeners
     * exist before any response can write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPersonalBinding.inflate(inflater);
        View rootView = binding.getRoot();
        initView(rootView);
        return rootView;
    }

    /**
     * Requests start here rather than in onCreateView, after the view and binding exist, because
     * every response callback writes to the binding.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives a transparent status bar with dark icons and pushes cl_top below it; the same call
        // is repeated in onHiddenChanged.
        ImmersionBar.with(this).titleBarMarginTop(R.id.cl_top).statusBarColorInt(Color.TRANSPARENT).statusBarDarkFont(true).init();
        initData();
        // Registered after initData; onChanged keeps the dot current from then on, and onDestroy
        // removes the registration.
        MessageCountEntry.getInstance().registerObserver(this);
    }

    /**
     * Shows the cached user at once, then fires the requests without ordering between them; each
     * response writes only its own fields and redraws what depends on them. Only this path passes
     * true to getUserInfo, so the questionnaire prompt can appear only on first load, not on
     * refresh.
     */
    @Override
    public void initData() {
        UserItem user = AccountUtils.getUser();
        if (user != null) {
            setUserInfo(user);
        }
        getFrontUserStatus();
        getAgentStateType();
        getUserInfo(true);
        getMoneyVIP();
        getAppVolunteerRegistrationCover();
    }

    @Override
    public void initView(View view) {
        // Both grids share the PersonalBinder layout and the four-column grid, so a tile looks the
        // same in either panel.
        leaderAdapter.addItemBinder(PersonalItem.class, new PersonalBinder());
        binding.rvLeader.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rvLeader.setAdapter(leaderAdapter);

        actionToolAdapter.addItemBinder(PersonalItem.class, new PersonalBinder());
        binding.rvActionTools.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rvActionTools.setAdapter(actionToolAdapter);

        // The header hides its last-update time and finishes with no delay once any response calls
        // finishRefresh.
        binding.refreshHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        binding.refreshHeader.setEnableLastTime(false);
        binding.refreshHeader.setFinishDuration(0);
        binding.refreshLayout.setHeaderHeight(50f);
        // Reruns the same five requests but passes false to getUserInfo, so a refresh never shows
        // the questionnaire dialog. The spinner is stopped by whichever status, profile or balance
        // response (or error) arrives first; the agent-state and banner requests never stop it.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFrontUserStatus();
                getAgentStateType();
                getUserInfo(false);
                getMoneyVIP();
                getAppVolunteerRegistrationCover();
            }
        });

        // All of these clicks arrive in onClick, keyed by view id.
        binding.ivMsg.setOnClickListener(this);
        binding.ivSetting.setOnClickListener(this);
        binding.viewEditInfo.setOnClickListener(this);
        binding.tvBuyVip.setOnClickListener(this);
        binding.llAccount.setOnClickListener(this);
        binding.llIntegral.setOnClickListener(this);
        binding.llCollect.setOnClickListener(this);

        // The banner list stays in its layout visibility until getAppVolunteerRegistrationCover
        // gets a non-empty page.
        binding.rvBanner.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bannerAdapter.addItemBinder(Entities.Banner.class, new BannerBinder());
        binding.rvBanner.setAdapter(bannerAdapter);

        // Fills the tools grid with the default flags so its fixed tiles show before any response
        // arrives.
        setLeaderToolsInfos();
        leaderAdapter.setOnItemClickListener(this);
        actionToolAdapter.setOnItemClickListener(this);
    }

    /**
     * Maps each header view id to the screen it opens; ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msg:
                MessageNotificationListActivity.show(mContext);
                break;
            case R.id.iv_setting:
                SettingActivity.show(mContext);
                break;
            case R.id.view_edit_info:
                IndividualActivity.show(mContext);
                break;
            case R.id.tv_buy_vip:
                VipRechargeActivity.show(mContext);
                break;
            case R.id.ll_account:
                // The rebate screen gets the current user id read at click time, not a value
                // cached in this fragment.
                MyRebateActivity.show(mContext, AccountUtils.getUserId());
                break;
            case R.id.ll_integral:
                IntegralInfoActivity.show(mContext);
                break;
            case R.id.ll_collect:
                CollectListActivity.show(mContext);
                break;
        }
    }

    /**
     * Serves both grids. The clicked item is looked up by position in the adapter's current list
     * and dispatched on its title, so every title here must match the strings in setLeaderInfos
     * and setLeaderToolsInfos exactly. A title with no case does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof PersonalItem) {
            String title = ((PersonalItem) object).getTitle();
            switch (title) {
                case "分享中心":
                    startActivity(new Intent(mContext, AgencyIncomeActivity.class));
                    break;
                case "邀请成为领袖":
                    InviteAgentActivity.show(mContext);
                    break;
                case "邀请加入VIP":
                    InviteOthersActivity.show(mContext);
                    break;
                case "推广二维码":
                    AgentShareActivity.show(mContext);
                    break;
                case "邀请记录":
                    RecordInvitationActivity.show(mContext);
                    break;
                case "活动中心":
                    startActivity(new Intent(getActivity(), NewActivityCenterActivity.class));
                    break;
                case "活动管理":
                    MyActivitiesActivity.show(mContext);
                    break;
                case "领袖培训":
                    AgentTrainingTagActivity.show(mContext);
                    break;
                case "测评问卷":
                    EvaluationTopicsActivity.show(mContext, AccountUtils.getUserId(), 0);
                    break;
                case "学习记录":
                    ClassPracticeListActivity.show(mContext);
                    break;
                case "我的已购":
                    CurriculumActivity.show(mContext);
                    break;
                case "我的卡券":
                    RedeemCardActivity.show(mContext);
                    break;
                case "袋鼠网盘":
                    NetdiscTagListActivity.show(mContext);
                    break;
                case "学习之家":
                    startActivity(new Intent(mContext, LearningHomeActivity.class));
                    break;
                case "个人中心":
                    HomePageActivity.show(mContext, AccountUtils.getUserId());
                    break;
                case "业绩统计":
                    // The current user id replaces %1$s in the performance page address, which
                    // opens in WebActivity with the tile title as its heading.
                    WebActivity.show(mContext,
                            String.format("https://portal.example/yc-portal/applyOffline/?#/performance_management/uid/%1$s", AccountUtils.getUserId()),
                            "业绩统计");
                    break;
                case "咨询师":
                    ConsultingOrderActivity.show(mContext, 0);
                    break;
                case "陪伴师管理":
                    CampAssistantActivity.show(mContext);
                    break;
                case "帮助与反馈":
                    HelpCenterActivity.show(mContext);
                    break;
                case "学校管理":
                    SchoolChoiceActivity.show(mContext);
                    break;
                case "我的指导师班":
                    MyInstructorActivity.show(mContext);
                    break;
                case "私教管理":
                    // privateId is non-zero here, because this tile is added only after
                    // setUserInfo has seen a non-zero private id.
                    Intent intent = new Intent(getActivity(), PersonalTrainerActivity.class);
                    intent.putExtra("private_id", privateId);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Builds a new list on every call and replaces the adapter data with it, so tiles never pile
     * up across refreshes. Example: with agent state 4, type 8 and no performance flag, the tiles
     * are 分享中心, 活动管理, 领袖培训, the three invite tiles and 袋鼠网盘, which makes seven tiles in two rows.
     */
    private void setLeaderInfos() {
        List<PersonalItem> items = new ArrayList<>();
        //领袖的下一步行动
        if (mUserAgentState == 4) {
            PersonalItem item = new PersonalItem("分享中心", R.drawable.ic_personal_share_normal);
            items.add(item);
        }
        if (mIsShowAgentManager)
            items.add(new PersonalItem("业绩统计", R.drawable.ic_personal_results_normal));
        // Both callers run this method only when the type is at least 0.
        if (mAgentStateType >= 0) {
            if (mAgentStateType == 15 || mAgentStateType == 8)
                items.add(new PersonalItem("活动管理", R.drawable.ic_personal_activity_normal));
            items.add(new PersonalItem("领袖培训", R.drawable.ic_personal_leader_normal_visit));
        }

        // These three invite tiles appear whenever the leader panel is shown, whatever the flags
        // are.
        items.add(new PersonalItem("邀请加入VIP", R.drawable.ic_personal_vip_normal));
        items.add(new PersonalItem("邀请成为领袖", R.drawable.ic_personal_leader_normal));
        items.add(new PersonalItem("推广二维码", R.drawable.ic_personal_spread_normal));
        if (mUserAgentState == 4) {
            items.add(new PersonalItem("袋鼠网盘", R.drawable.ic_personal_dropbox_normal));
        }
        leaderAdapter.setList(items);
    }

    /**
     * Has eight fixed tiles and up to six conditional ones, so it shows between 8 and 14 tiles. It
     * is rebuilt from initView, from setUserInfo and from the status response, so the order of the
     * add calls below is the grid order.
     */
    private void setLeaderToolsInfos() {
        List<PersonalItem> items = new ArrayList<>();
        items.add(new PersonalItem("个人中心", R.drawable.ic_personal_personal_normal));
        items.add(new PersonalItem("我的已购", R.drawable.ic_personal_buy_normal));
        items.add(new PersonalItem("我的卡券", R.drawable.ic_personal_card_normal));

        if (mFamilyUserState != 0) {//是家庭用户则显示学习之家
            items.add(new PersonalItem("学习之家", R.drawable.ic_personal_study_normal));
        }
        items.add(new PersonalItem("学习记录", R.drawable.ic_personal_record_normal));
        items.add(new PersonalItem("邀请记录", R.drawable.ic_personal_invite_normal));
        items.add(new PersonalItem("活动中心", R.drawable.ic_personal_activity_normal2));
        items.add(new PersonalItem("测评问卷", R.drawable.ic_personal_questionnaire_normal));

        if (mIsShowPrivateTrainer) { //私教管理
            items.add(new PersonalItem("私教管理", R.drawable.ic_personal_consultant_normal5));
        }
        if (mIsShowViewMyInstructor) //我的指导师班
            items.add(new PersonalItem("我的指导师班", R.drawable.ic_personal_guidance_normal));

        if (mIsShowAssistantManger) //陪伴师管理
            items.add(new PersonalItem("陪伴师管理", R.drawable.ic_personal_accompany_normal));

        items.add(new PersonalItem("帮助与反馈", R.drawable.ic_personal_feedback_normal));
        if (mIsShowSchoolManager) //学校管理
            items.add(new PersonalItem("学校管理", R.drawable.ic_personal_school_normal));
        if (mIsConsulterShow) //咨询师
            items.add(new PersonalItem("咨询师", R.drawable.ic_personal_consultant_normal));
        actionToolAdapter.setList(items);
    }

    /**
     * Used both for the cached user in initData and for the refreshed cache entry in getUserInfo,
     * so it must tolerate being called twice with the same data.
     */
    private void setUserInfo(UserItem userItem) {
        if (userItem.getPrivateId() != 0) {
            mIsShowPrivateTrainer = true;
            // The rebuild does not read privateId, so it is safe to assign the id after the list
            // is rebuilt.
            setLeaderToolsInfos();
            privateId = userItem.getPrivateId();
        }
        // Uses the same zero-or-null rule as onChanged, so the dot is right even if no count event
        // has fired since registration.
        MessageItem messageItem = MessageCountEntry.getInstance().getMessageItem();
        int count = messageItem != null ? messageItem.getCount() : 0;
        binding.viewMsgDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        // Shows the empty-avatar drawable until the image loads.
        Glide.with(mContext).load(userItem.headIcon).apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_empty_place)).into(binding.ivHeadIcon);
        binding.tvNickname.setText(userItem.nickName);
        binding.tvId.setText(String.format(getString(R.string.setting_account_id), userItem.getAccount()));
        binding.tvTel.setText(String.format("手机: %1$s", userItem.getTel()));
        // Any vipType above 0 counts as a member: the button becomes a renewal, and the end time
        // is formatted as yyyy-MM-dd.
        if (userItem.getVipType() > 0) {
            binding.tvBuyVip.setText("立即续费");
            binding.ivVip.setImageResource(R.drawable.ic_personal_members_press);
            binding.tvVipDesc.setText(String.format(getString(R.string.vip_maturity_time), DateUtils.convert2String(userItem.getVipEndTime(), "yyyy-MM-dd")));
        } else {
            binding.tvBuyVip.setText("立即开通");
            binding.ivVip.setImageResource(R.drawable.vip_no);
            binding.tvVipDesc.setText("精品臻选课程免费畅听");
        }
        // Treats createTime as epoch milliseconds, like currentTimeMillis. Integer division
        // truncates: an account created 36 hours ago gives 129,600,000 / 86,400,000 = 1, so the
        // text is "1天".
        long timeGap = System.currentTimeMillis() - userItem.getCreateTime();
        long days = timeGap / (1000L * 60 * 60 * 24);
        binding.tvDays.setText(MessageFormat.format("{0}天", days));
    }


    //获取用户的一些状态信息
    private void getFrontUserStatus() {
        // One combined request returns every identity flag; the work runs on the io scheduler and
        // the callback runs on the main thread, so the binding can be touched here. The Disposable
        // is added to mCompositeDisposable like the others.
        Disposable d = CommApiWrapper.getInstance()
                .getFrontUserState(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Optional2<FrontUserStatusRes>>() {
                    @Override
                    public void accept(Optional2<FrontUserStatusRes> frontUserStatusResOptional2) throws Exception {
                        // Stops the spinner before parsing, so it ends even if the response is
                        // partial.
                        binding.refreshLayout.finishRefresh();
                        FrontUserStatusRes frontUserStatus = frontUserStatusResOptional2.getIncludeNull();
                        Integer userAgentState = frontUserStatus.getQueryUserAgentState().getResult();
                        Integer familyUserState = frontUserStatus.getQueryFamilyUser().getResult();
                        // A null state falls back to the field defaults, -1 and 0, which hide the
                        // tiles that depend on them.
                        mUserAgentState = userAgentState != null ? userAgentState : -1;
                        mFamilyUserState = familyUserState != null ? familyUserState : 0;
                        // Boolean.TRUE.equals turns a null result into false.
                        mIsConsulterShow = Boolean.TRUE.equals(frontUserStatus.getGetConsulterIdentity().getResult());
                        // Each of these three flags is true only when its wrapper and its list are
                        // non-null and the list has at least one entry.
                        mIsShowSchoolManager = frontUserStatus.getGetSchoolListByUidV2() != null && frontUserStatus.getGetSchoolListByUidV2().getResult() != null
                                && frontUserStatus.getGetSchoolListByUidV2().getResult().size() > 0;
                        mIsShowAssistantManger = frontUserStatus.getGetTeamCampByGrouper() != null && frontUserStatus.getGetTeamCampByGrouper().getResult() != null
                                && frontUserStatus.getGetTeamCampByGrouper().getResult().size() > 0;
                        mIsShowViewMyInstructor = frontUserStatus.getGetUserCampClass() != null && frontUserStatus.getGetUserCampClass().getResult() != null
                                && frontUserStatus.getGetUserCampClass().getResult().size() > 0;
                        int user = frontUserStatus.getUser().getResult().getUser();
                        // Only user values 1 and 2 add the 业绩统计 tile.
                        mIsShowAgentManager = user == 1 || user == 2;
                        // Rebuilds the leader panel only if the agent state type has already
                        // arrived. If that response comes later, its own onNext rebuilds the panel
                        // with the flags set here, so both arrival orders end with the same tiles.
                        if (mAgentStateType >= 0) {
                            binding.clLeader.setVisibility(View.VISIBLE);
                            setLeaderInfos();
                        }
                        setLeaderToolsInfos();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.refreshLayout.finishRefresh();
                    }
                });
        mCompositeDisposable.add(d);
    }

    //获取用户Agent状态
    private void getAgentStateType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        CommApiWrapper.getInstance().getAgentStateType(params)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> integerOptional2) {
                        // The leader panel depends on this value. A null payload is ignored and
                        // leaves the previous value in place.
                        Integer agentStateType = integerOptional2.getIncludeNull();
                        if (agentStateType == null) {
                            return;
                        }
                        mAgentStateType = agentStateType;
                        // A negative type leaves the panel's visibility and tiles as they were.
                        if (mAgentStateType >= 0) {
                            binding.clLeader.setVisibility(View.VISIBLE);
                            setLeaderInfos();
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

    //获取用户信息
    private void getUserInfo(boolean checkState) {
        CommApiWrapper
                .getInstance()
                .getUserInfo(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> userItemOptional2) {
                        UserItem train = userItemOptional2.getIncludeNull();
                        AccountUtils.updateUserCache(train);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<UserItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<UserItem> optional) {
                        binding.refreshLayout.finishRefresh();
                        // A null wrapper skips all UI work, but the spinner has already been
                        // stopped above.
                        if (null != optional) {
                            UserItem userItem = AccountUtils.getUser();
                            if (null != userItem) {
                                setUserInfo(userItem);
                                showQuestionnaire(userItem, checkState);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        binding.refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the level badge whenever questionnaire data exists, and decides the prompt only when
     * checkState is true. Example: vipType 1 with hasFile 0 opens the confirm dialog, while
     * vipType 0, a positive hasFile or no questionnaire leads to AppletsUtil.showGuideComments
     * instead.
     */
    private void showQuestionnaire(UserItem user, boolean checkState) {
        if (user != null) {
            UserQuestionnaireBean questionnaire = user.getData();
            if (questionnaire != null) {
                // 职级
                String level = questionnaire.getLevel();
                // An empty or null level hides the badge, so a level left over from an earlier
                // load is not shown.
                if (TextUtils.isEmpty(level)) {
                    binding.viewTvInfoAgentType.setVisibility(View.GONE);
                } else {
                    binding.viewTvInfoAgentType.setVisibility(View.VISIBLE);
                    binding.viewTvInfoAgentType.setText(level);
                }
                // 邀请人
                String inviter = questionnaire.getInviter();
                if (TextUtils.isEmpty(inviter)) {
                    mContext.getString(R.string.common_invite_people_no);
                }
            }
            // 是否填写问卷
            if (checkState) {
                if (user.getVipType() > 0 && questionnaire != null && !(questionnaire.getHasFile() > 0)) {
                    // Skips the dialog when the host activity is gone or closing, because Android
                    // cannot show a dialog on a window that is being torn down.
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
                                    // 跳转填写页面
                                    ServiceQuestionnaireActivity.show(mContext);
                                }
                            })
                            .show();
                } else {
                    AppletsUtil.showGuideComments(getActivity());
                }
            }
        }
    }


    /*获取用户账户信息*/
    public void getMoneyVIP() {
        CommApiWrapper.getInstance().getMoneyVIP(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<MoneyItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<MoneyItem> moneyItemOptional2) {
                        binding.refreshLayout.finishRefresh();
                        MoneyItem moneyItem = moneyItemOptional2.getIncludeNull();
                        if (null != moneyItem) {
                            // The sign is passed again as its own argument so the helper can style
                            // it apart from the amount.
                            CommonUtil.setDiffHighLight(binding.tvAccount, "\uffe5" + moneyItem.getMoney(), "\uffe5", Color.BLACK, 9);
                            binding.tvIntegral.setText(String.valueOf(moneyItem.getScore()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /*获取个人中心的banner*/
    private void getAppVolunteerRegistrationCover() {
        // Requests page 1 with 10 rows; only a response with total above 0 replaces the banner
        // items and makes the list visible, so an empty or null response leaves it as it was.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(10));
        CommApiWrapper.getInstance().getAppVolunteerRegistrationCover(params).subscribe(new Observer<Optional2<Entities.BannerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<Entities.BannerBean> bannerBeanOptional2) {
                Entities.BannerBean bannerBean = bannerBeanOptional2.getIncludeNull();
                if (bannerBean != null && bannerBean.total > 0) {
                    List<Entities.Banner> items = bannerBean.items;
                    bannerAdapter.setList(items);
                    binding.rvBanner.setVisibility(View.VISIBLE);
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this).titleBarMarginTop(R.id.cl_top).statusBarColorInt(Color.TRANSPARENT).statusBarDarkFont(true).init();
        }
    }

    /**
     * MessageCountEntry calls this whenever the count changes; a null item counts as zero and
     * hides the dot.
     */
    @Override
    public void onChanged(@Nullable MessageItem messageItem) {
        int count = messageItem != null ? messageItem.getCount() : 0;
        binding.viewMsgDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes the registration made in onActivityCreated so the MessageCountEntry singleton no
     * longer holds this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCountEntry.getInstance().unregisterObserver(this);
    }
}
