/*
 * Drives the agent center screen: views are bound once in initView, then initData creates and
 * attaches an AgentCenterPresenter and asks it to load data. The presenter answers through the
 * AgentCenterContact.View callbacks, and each callback fills one area of the screen. A
 * UserWithdrawalEvent on the shared RxFlowableBus reloads the agent info, VIP money and community
 * data. Both that subscription and the real-name check are added to mCompositeDisposable. A
 * three-column grid of TabItem entries routes taps by item id to other screens, and help views
 * open a prompt dialog whose texts are chosen by an int code. The community result can replace the
 * grid with a nine-entry list that adds a leader application record entry.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.MyRebateActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.BindUserItem;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.TabItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.data.VisitorsInfoItem;
import com.nordalor.dsedu.event.UserWithdrawalEvent;
import com.nordalor.dsedu.module.agent.LeaderApplyRecordActivity;
import com.nordalor.dsedu.module.agent.widget.TeacherInfoTagView;
import com.nordalor.dsedu.module.agent.widget.VistitorsInfoView;
import com.nordalor.dsedu.module.camp.IncreaseCampActivity;
import com.nordalor.dsedu.module.guide.AgentCenterOneComponent;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.mvp.contract.AgentCenterContact;
import com.nordalor.dsedu.mvp.presenter.AgentCenterPresenter;
import com.nordalor.dsedu.mvp.ui.AgentShareActivity;
import com.nordalor.dsedu.mvp.ui.GiveOthersActivity;
import com.nordalor.dsedu.mvp.ui.HelpCenterActivity;
import com.nordalor.dsedu.mvp.ui.IncomeBreakdownActivity;
import com.nordalor.dsedu.mvp.ui.InvitationRecordActivity;
import com.nordalor.dsedu.mvp.ui.InviteAgentActivity;
import com.nordalor.dsedu.mvp.ui.InviteOthersActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.RxFlowableBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.view.FissionInformationView;
import com.nordalor.dsedu.view.MemberSummaryView;
import com.nordalor.dsedu.view.StudyReportView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that is the view of AgentCenterPresenter and also the click listener for its own help
 * and detail views; onClick handles every view registered here with setOnClickListener(this).
 */
public class AgentCenterFragment extends BaseMvpFragment<AgentCenterPresenter> implements AgentCenterContact.View {

    /**
     * Income detail row; tapping it opens the income breakdown in mode 1.
     */
    private View mView_ll_agent_detail;
    private TextView mView_tv_money;
    private TextView mView_tv_vip_number;

    private StudyReportView mStudyReportView;

    /**
     * Grid of shortcut entries; its adapter's list is first set in initData and may be replaced in
     * getCommunityInfo.
     */
    private RecyclerView mView_manage_list;
    private ManageAdapter mManageAdapter;

    private TextView mView_tv_my_team_phone;
    private ImageView mView_iv_my_team_head;
    private TextView mView_tv_my_team_nickName;
    private TextView mView_tv_my_team_time;

    private MemberSummaryView mMemberSummaryView;

    /**
     * Target that the one-time guide highlights from onAgentInfo.
     */
    private View mView_ll_detail;

    /**
     * Bound-agent card, hidden at start and shown by loadDataSuccess only for a bound agent other
     * than the current user.
     */
    private View mView_fl_bind_agent;

    private VistitorsInfoView mVistitorsInfoView;
    private FlexboxLayout mView_fbl_agent_teacher_info;

    /**
     * Filled only by getMoneyVIPInfo.
     */
    private TextView mView_tv_money2;
    /**
     * The three quota views get the same agent places and card count in getCommunityInfo; fission
     * and promote also open prompt codes 3 and 2.
     */
    private FissionInformationView mView_agent_fission;
    private FissionInformationView mView_agent_promote;
    private FissionInformationView mView_agent_cards;

    /**
     * All view lookups happen here, before initData runs, because the presenter callbacks write
     * straight into these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies layout params when the fragment
        // view is attached.
        View view = inflater.inflate(R.layout.fragment_agent_center, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData waits for onActivityCreated so the views found in onCreateView exist before any
        // presenter result arrives, and getActivity has a host for the real-name check.
        initData();
    }

    /**
     * Finds each view once and registers click handlers; the callbacks use these fields without
     * null checks, so the layout must contain every id looked up here.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        mView_ll_agent_detail = view.findViewById(R.id.view_ll_agent_detail);
        mView_ll_agent_detail.setOnClickListener(this);
        mView_ll_detail = view.findViewById(R.id.view_ll_detail);

        mView_tv_money = (TextView) view.findViewById(R.id.view_tv_money);
        mView_tv_vip_number = (TextView) view.findViewById(R.id.view_tv_vip_number);
        mView_tv_agent_next_level = (TextView) view.findViewById(R.id.view_tv_agent_next_level);
        mView_tv_agent_level = (TextView) view.findViewById(R.id.view_tv_agent_level);
        mView_tv_agent_schedule = (TextView) view.findViewById(R.id.view_tv_agent_schedule);

        mStudyReportView = (StudyReportView) view.findViewById(R.id.view_StudyReport);
        mStudyReportView.setShow();

        mView_manage_list = (RecyclerView) view.findViewById(R.id.view_manage_list);

        mView_tv_my_team_phone = (TextView) view.findViewById(R.id.view_tv_my_team_phone);
        mView_iv_my_team_head = (ImageView) view.findViewById(R.id.view_iv_my_team_head);
        mView_tv_my_team_nickName = (TextView) view.findViewById(R.id.view_tv_my_team_nickName);
        mView_tv_my_team_time = (TextView) view.findViewById(R.id.view_tv_my_team_time);

        mMemberSummaryView = (MemberSummaryView) view.findViewById(R.id.view_ll_member_summary);
        mMemberSummaryView.setTeamTitle2(getString(R.string.agent_my_team_title));
        mView_fl_bind_agent = view.findViewById(R.id.view_fl_bind_agent);
        mVistitorsInfoView = view.findViewById(R.id.view_ll_visitors_info);
        mVistitorsInfoView.setJumpType(1);

        // Stays hidden until loadDataSuccess finds a bound agent.
        mView_fl_bind_agent.setVisibility(View.GONE);

        mView_fbl_agent_teacher_info = view.findViewById(R.id.view_fbl_agent_teacher_info);
        mView_agent_fission = view.findViewById(R.id.view_agent_fission);
        mView_agent_promote = view.findViewById(R.id.view_agent_promote);
        mView_agent_cards = view.findViewById(R.id.view_agent_cards);
        mView_tv_money2 = view.findViewById(R.id.view_tv_money2);

        // These help and detail views share the fragment as listener and are told apart by id in
        // onClick.
        View view_agent_vip_help = view.findViewById(R.id.view_agent_vip_help);
        view_agent_vip_help.setOnClickListener(this);
        View view_ll_agent_detail2 = view.findViewById(R.id.view_ll_agent_detail2);
        view_ll_agent_detail2.setOnClickListener(this);

        View view_agent_geren_help = view.findViewById(R.id.view_agent_geren_help);
        view_agent_geren_help.setOnClickListener(this);
        View view_agent_tuan_help = view.findViewById(R.id.view_agent_tuan_help);
        view_agent_tuan_help.setOnClickListener(this);
        View view_agent_tuan_Area_help = view.findViewById(R.id.view_agent_tuan_Area_help);
        view_agent_tuan_Area_help.setOnClickListener(this);

        // Promotion and fission items open prompt codes 2 and 3 of showPromptDialogs.
        mView_agent_promote.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialogs(2);
            }
        });
        mView_agent_fission.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialogs(3);
            }
        });
        // Area income row, shown only when getCommunityInfo reports agent type 8.
        mView_ll_agent_area_detail = view.findViewById(R.id.view_ll_agent_Area_detail);
        mView_ll_agent_area_detail.setOnClickListener(this);
        mView_tv_area_money = (TextView) view.findViewById(R.id.view_tv_Area_money);
        // The member summary help opens prompt code 10.
        mMemberSummaryView.setOnClickHelpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialogs(10);
            }
        });
    }

    /**
     * Must run after initView, since it fills the grid and triggers presenter callbacks that write
     * to the views found there.
     */
    @Override
    public void initData() {
        super.initData();
        // The presenter is attached before its initData is called, so the first results already
        // have a view to reach.
        mPresenter = new AgentCenterPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();

        // Each withdrawal event triggers three reloads: agent info, VIP money and community; the
        // null check skips them when there is no presenter.
        Disposable disposable = RxFlowableBus.getInstance().toFlowable(UserWithdrawalEvent.class).subscribe(new Consumer<UserWithdrawalEvent>() {
            @Override
            public void accept(UserWithdrawalEvent item) throws Exception {
                if (mPresenter != null) {
                    mPresenter.getAgentInfo();
                    mPresenter.getMoneyVIP();
                    mPresenter.getCommunity();
                }
            }
        });
        // Kept in mCompositeDisposable alongside the other subscriptions of this fragment.
        mCompositeDisposable.add(disposable);

        // Only a non-null result with isFlag() true sends the user to certification; start and
        // error callbacks do nothing.
        RealNameUtils.getRealNameInfo(getActivity(), new RealNameUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(VerifiedItem item) {
                if (item != null && item.isFlag()) {
                    RealNameUtils.goToCertification(getActivity());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        // Three columns: the eight default entries fill rows of 3, 3 and 2, and the nine-entry
        // list for agent type 8 fills three full rows.
        mView_manage_list.setLayoutManager(new GridLayoutManager(mContext, 3));
        mManageAdapter = new ManageAdapter(mContext);

        // Each TabItem id is the key the click switch below uses, so ids must match its cases;
        // getCommunityInfo repeats these same first eight entries.
        List<TabItem> list = new ArrayList<>();
        list.add(new TabItem(1, getString(R.string.agent_invite_to_vip), R.drawable.agent_icon_invite_vip, 0, 0));
        list.add(new TabItem(2, getString(R.string.agent_send_friends_vip), R.drawable.agent_icon_give_vip, 0, 0));
        list.add(new TabItem(3, getString(R.string.agent_invite_to_agent), R.drawable.agent_icon_invite_agent, 0, 0));
        list.add(new TabItem(4, getString(R.string.agent_want_to_be_a_vip), R.drawable.agent_icon_become_vip, 0, 0));

        list.add(new TabItem(5, getString(R.string.agent_invitation_record_vip), R.drawable.agent_icon_record, 0, 0));
        list.add(new TabItem(6, getString(R.string.agent_promote_qr_code_title), R.drawable.agent_icon_erweima, 0, 0));

        list.add(new TabItem(7, getString(R.string.agent_help_item_title), R.drawable.agent_icon_help, 0, 0));
        list.add(new TabItem(8, getString(R.string.agent_camp_item_title), R.drawable.ic_xunliany, 0, 0));
        mManageAdapter.setDatas(list);
        mView_manage_list.setAdapter(mManageAdapter);
        mManageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                TabItem item = mManageAdapter.getItem(position);
                // A position with no item is ignored.
                if (item == null) {
                    return;
                }

                // Routes by item id, not by position; case 9 can only be reached once
                // getCommunityInfo has set the nine-entry list.
                switch (item.getId()) {
                    case 1:
                        InviteOthersActivity.show(mContext);
                        break;
                    case 2:
                        GiveOthersActivity.show(mContext);
                        break;
                    case 3:
                        InviteAgentActivity.show(mContext);
                        break;
                    case 4:

                        // Converting to VIP needs the agent info, so until onAgentInfo has stored
                        // it the tap does nothing.
                        if (mAgentInfoItem == null) {
                            return;
                        }
                        FragmentActivity activity = getActivity();
                        Dialog dialog;
                        // With at least one VIP card, e.g. getNumVip() of 2, a confirm/cancel
                        // dialog offers the conversion; with 0 an info dialog with only a confirm
                        // button explains the shortage.
                        if (mAgentInfoItem.getNumVip() > 0) {

                            dialog = DialogHelpers.getConfirmDialog(activity, getString(R.string.agent_determine_vip), getString(R.string.agent_determine_use_message), getString(R.string.common_confirm), getString(R.string.common_cancle), true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mPresenter != null) {
                                        // The presenter reports back through agentConverVip, which
                                        // reloads the agent info and with it the card count.
                                        mPresenter.agentConverVip();
                                    }
                                }
                            }, null);
                        } else {
                            dialog = DialogHelpers.getConfirmDialog(activity, getString(R.string.agent_determine_vip), getString(R.string.agent_insufficient_quantity), getString(R.string.common_confirm), null, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, null);

                        }
                        // Showing a dialog on a finishing or destroyed activity throws a window
                        // token error, so the dialog is dropped then.
                        if (activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.show();
                        }
                        break;
                    case 5:
                        InvitationRecordActivity.show(mContext);
                        break;
                    case 6:
                        AgentShareActivity.show(mContext);
                        break;
                    case 7:
                        HelpCenterActivity.show(mContext);
                        break;
                    case 8:
                        IncreaseCampActivity.show(mContext);
                        break;
                    case 9:
                        LeaderApplyRecordActivity.show(mContext);
                        break;
                }
            }
        });


    }

    /**
     * Most recent prompt dialog; each showPromptDialogs call replaces it, and the know button
     * dismisses whichever dialog this field holds at tap time.
     */
    private Dialog mDialog;

    /**
     * Builds and shows a prompt dialog whose title and message are picked by anInt; codes 1 to 6
     * and 10 each set one string pair, and any other code leaves the texts from the layout.
     */
    private void showPromptDialogs(int anInt) {
        FragmentActivity activity = getActivity();
        // Without a hosting activity no dialog can be created, so nothing is shown.
        if (activity == null) {
            return;
        }
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_give_prompt, null, false);
        if (view != null) {

            View view_btn_know = view.findViewById(R.id.view_btn_know);
            TextView view_tv_message = (TextView) view.findViewById(R.id.view_tv_message);
            TextView view_tv_vip_maturity_title = (TextView) view.findViewById(R.id.view_tv_vip_maturity_title);
            switch (anInt) {
                case 1:
                    view_tv_vip_maturity_title.setText(R.string.agency_rights_description);
                    view_tv_message.setText(getString(R.string.agent_vip_prompt));
                    break;
                case 2:
                    view_tv_vip_maturity_title.setText(R.string.promotion_quota_description);
                    view_tv_message.setText(getString(R.string.agent_share_prompt));
                    break;
                case 3:
                    view_tv_vip_maturity_title.setText(R.string.fission_quota_description);
                    view_tv_message.setText(getString(R.string.agent_fission_prompt));
                    break;
                case 4:
                    view_tv_message.setText(R.string.agent_team_promt);
                    view_tv_vip_maturity_title.setText(R.string.agent_team_title);
                    break;
                case 5:
                    view_tv_message.setText(R.string.agent_personal_promt);
                    view_tv_vip_maturity_title.setText(R.string.agent_personal_title);
                    break;
                case 6:
                    view_tv_message.setText(R.string.agent_area_promt);
                    view_tv_vip_maturity_title.setText(R.string.agent_area_title);
                    break;
                case 10:
                    view_tv_message.setText(R.string.agent_team_help_promt);
                    view_tv_vip_maturity_title.setText(R.string.agent_team_help_title);
                    break;
            }
            view_btn_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check keeps dismiss off a window whose activity is going away.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });
            // With the zero decor padding set below, the content spans the full window width
            // without a visible frame.
            view.setBackgroundColor(Color.TRANSPARENT);
            mDialog = new Dialog(activity, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(view);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                // Centered, full width, and as tall as its content.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(attributes);
            }

            // Same finishing or destroyed guard as in the grid's become-VIP entry.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                mDialog.show();
            }

        }

    }

    /**
     * Shows a one-step overlay that highlights view and dims the rest with alpha 155; it needs
     * mContext to be an Activity, and any exception while building or showing is printed instead
     * of thrown.
     */
    private void showGuideView(View view) {

        if (view == null) {
            return;
        }
        if (mContext == null) {
            return;
        }

        // One dp_10 value serves as both the corner radius and the padding around the highlight.
        int dimensionPixelOffset = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view).setAlpha(155).setHighTargetCorner(dimensionPixelOffset).setHighTargetPadding(dimensionPixelOffset);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });

        Guide guide;

        try {
            builder.addComponent(new AgentCenterOneComponent());
            guide = builder.createGuide();
            // The cast relies on the fragment's context being its host Activity; a
            // ClassCastException lands in the catch below.
            guide.show(((Activity) mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the existing tag views for the given data, removes surplus ones and inflates missing ones.
     */
    private void flbDataChanged(FlexboxLayout layout, List<CommunityItem.DataBean> dataBeans) {
        // A null layout or list leaves the current tags untouched, while an empty list removes
        // every tag.
        if (layout == null || dataBeans == null) {
            return;
        }
        int childCount = layout.getChildCount();
        int size = dataBeans.size();
        // Example: 5 tags and 3 items update tags 0 to 2 and remove 4 then 3; 2 tags and 4 items
        // update 0 and 1 and inflate two new tags.
        int min = Math.min(childCount, size);
        for (int i = 0; i < min; i++) {
            View childAt = layout.getChildAt(i);
            // A child of another type within this range is left as it is, and its item is not
            // shown.
            if (childAt instanceof TeacherInfoTagView) {
                ((TeacherInfoTagView) childAt).update(dataBeans.get(i));
            }
        }
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        if (childCount > size) {
            // Removing from the end keeps the lower indices valid while the loop runs.
            for (int i = childCount - 1; i >= min; i--) {
                layout.removeViewAt(i);
            }
        } else if (childCount < size) {
            for (int i = min; i < size; i++) {
                // The cast assumes the item layout's root is a TeacherInfoTagView; each new tag
                // gets a dp_6 bottom margin to space wrapped rows.
                TeacherInfoTagView tagView = (TeacherInfoTagView) View.inflate(mContext, R.layout.view_teacher_info_tag_item, null);
                tagView.update(dataBeans.get(i));
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = dimensionPixelOffset;
                layout.addView(tagView, params);
            }
        }
    }

    /**
     * Static, so it holds no reference to the fragment; binds each TabItem's icon and text into
     * one grid cell using the inflater and context kept by BaseRecyclerAdapter.
     */
    private static class ManageAdapter extends BaseRecyclerAdapter<TabItem> {

        public ManageAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_agent_manage_list_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, TabItem msg, int position) {
            // Only BaseRecyclerViewHolder offers getView and setText, so any other holder type is
            // left unbound.
            if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;

            ImageView viewIcon = holder.getView(R.id.view_manage_list_iv_head);
            // Only the icon and text of a TabItem are bound; its other fields do not change the
            // cell.
            viewIcon.setImageDrawable(ContextCompat.getDrawable(mContext, msg.getIconResId()));
            holder.setText(R.id.view_manage_list_tv_title, msg.getText());

        }
    }

    /**
     * Last agent info from onAgentInfo; null until it arrives or after a null result, and then the
     * become-VIP entry does nothing.
     */
    private AgentInfoItem mAgentInfoItem;

    /**
     * Handles, by id, the views that initView registered with setOnClickListener(this).
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_ll_agent_detail:
                // Mode 1 passes no amount (0.0F), while mode 2 below passes the area money from
                // the last community result and needs that result to be present.
                IncomeBreakdownActivity.show(mContext, 1, 0.0F);
                break;
            case R.id.view_ll_agent_Area_detail:
                if (mCommunityItem != null) {
                    IncomeBreakdownActivity.show(mContext, 2, mCommunityItem.getMoney());
                }
                break;
            case R.id.view_ll_agent_detail2:
                // Opens the rebate screen for the id from AccountUtils.getUserId().
                MyRebateActivity.show(mContext, AccountUtils.getUserId());
                break;
            case R.id.view_agent_vip_help:
                // Each help view maps to its own prompt code in showPromptDialogs.
                showPromptDialogs(1);
                break;
            case R.id.view_agent_geren_help:
                showPromptDialogs(5);
                break;
            case R.id.view_agent_tuan_help:
                showPromptDialogs(4);
                break;
            case R.id.view_agent_tuan_Area_help:
                showPromptDialogs(6);
                break;
        }
    }

    /**
     * Level views; getCommunityInfo fills the level and hides the next-level and schedule views.
     */
    private TextView mView_tv_agent_next_level;
    private TextView mView_tv_agent_level;
    private TextView mView_tv_agent_schedule;

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean result) {
        dismissLoadingDialog(result);
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Submission loading uses the same dialog with an empty message and is always dismissed with
     * true.
     */
    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    /**
     * Stores the info for the become-VIP check, shows the card count, and shows the guide the
     * first time only.
     */
    @Override
    public void onAgentInfo(AgentInfoItem itemBeans) {
        mAgentInfoItem = itemBeans;
        if (mAgentInfoItem != null) {
            itemBeans.getMoneyVip();
            if (mView_agent_cards != null) {
                mView_agent_cards.setNumVip(mAgentInfoItem.getNumVip());
            }
            // The flag defaults to true and is saved as false before the guide is posted, so the
            // guide appears once while the stored flag stays false, even if showing it fails.
            if (PreferencesUtils.getBoolean("key_guide_agent_content_page", true)) {
                PreferencesUtils.saveBoolean("key_guide_agent_content_page", false);
                // Posting runs the guide after the pending layout, when mView_ll_detail has a size
                // and position to highlight.
                mView_ll_detail.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView(mView_ll_detail);
                    }
                });
            }

        }
    }


    /**
     * Result of the become-VIP conversion; the payload is ignored and the agent info is reloaded,
     * which refreshes the shown card count.
     */
    @Override
    public void agentConverVip(Object itemBeans) {

        if (mPresenter != null) {
            mPresenter.getAgentInfo();
        }

    }

    /**
     * Fills the bound-agent card, member summary and study report from one team result; a null
     * result leaves the screen as it was.
     */
    @Override
    public void loadDataSuccess(TeamInfoItem itemBeans) {

        if (itemBeans == null) {
            return;
        }
        // The current user's id is set on the item before the member summary reads it.
        itemBeans.setUserId(AccountUtils.getUserId());
        BindUserItem bindUserItem = itemBeans.getBindingAgent();

        // The card is hidden when there is no bound agent or when the bound agent is the user,
        // e.g. a binding id of 42 for user 42.
        if (bindUserItem == null || bindUserItem.getId() == AccountUtils.getUserId()) {
            mView_fl_bind_agent.setVisibility(View.GONE);
        } else {

            // The empty-avatar drawable shows while the head icon loads.
            RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.ic_avatar_empty_place);
            Glide.with(this).load(bindUserItem.getHeadIcon()).apply(placeholder).into(mView_iv_my_team_head);
            mView_tv_my_team_phone.setText(bindUserItem.getTel());
            mView_tv_my_team_nickName.setText(bindUserItem.getNickName());
            mView_tv_my_team_time.setText(bindUserItem.getIdentity());
            mView_fl_bind_agent.setVisibility(View.VISIBLE);
        }
        mMemberSummaryView.setTeamInfoItem(itemBeans);


        // The study report receives only the study data and the user's id, wrapped in a fresh
        // UserDetailsItem.
        UserDetailsItem userDetailsItem = new UserDetailsItem();
        UserDetailsItem.UserBean userBean = new UserDetailsItem.UserBean();
        userBean.setId(AccountUtils.getUserId());
        userDetailsItem.setStudy(itemBeans.getStudy());
        userDetailsItem.setUser(userBean);
        mStudyReportView.setUserDetailsItem(userDetailsItem);

    }

    @Override
    public void getVisitorsInfo(VisitorsInfoItem itemBeans) {
        // A null result keeps the previous visitor info.
        if (itemBeans == null) {
            return;
        }
        mVistitorsInfoView.setVisitorsInfo(itemBeans, 1);
    }

    /**
     * Last community result, stored even when null, so after a null result the area breakdown tap
     * does nothing.
     */
    private CommunityItem mCommunityItem;

    @Override
    public void onError(Throwable msg) {

    }

    private TextView mView_tv_area_money;
    private View mView_ll_agent_area_detail;

    /**
     * Agent type 8 reveals area income and the nine-entry menu; for every non-null result the
     * money, tags, VIP count, level and the three quota views are updated.
     */
    @Override
    public void getCommunityInfo(CommunityItem itemBeans) {
        mCommunityItem = itemBeans;
        if (itemBeans == null) {
            return;
        }
        // For any type other than 8 the area row is hidden and the menu keeps whatever list it
        // last had.
        if (itemBeans.getAgentType() == 8) {
            mView_tv_area_money.setText(StringUtils.format2(itemBeans.getMoney()));
            mView_ll_agent_area_detail.setVisibility(View.VISIBLE);
            List<TabItem> list = new ArrayList<>();
            list.add(new TabItem(1, mContext.getString(R.string.agent_invite_to_vip), R.drawable.agent_icon_invite_vip, 0, 0));
            list.add(new TabItem(2, mContext.getString(R.string.agent_send_friends_vip), R.drawable.agent_icon_give_vip, 0, 0));
            list.add(new TabItem(3, mContext.getString(R.string.agent_invite_to_agent), R.drawable.agent_icon_invite_agent, 0, 0));
            list.add(new TabItem(4, mContext.getString(R.string.agent_want_to_be_a_vip), R.drawable.agent_icon_become_vip, 0, 0));

            list.add(new TabItem(5, mContext.getString(R.string.agent_invitation_record_vip), R.drawable.agent_icon_record, 0, 0));
            list.add(new TabItem(6, mContext.getString(R.string.agent_promote_qr_code_title), R.drawable.agent_icon_erweima, 0, 0));

            list.add(new TabItem(7, mContext.getString(R.string.agent_help_item_title), R.drawable.agent_icon_help, 0, 0));
            list.add(new TabItem(8, mContext.getString(R.string.agent_camp_item_title), R.drawable.ic_xunliany, 0, 0));
            list.add(new TabItem(9, mContext.getString(R.string.leader_apply_record_bar_title), R.drawable.ic_leader_application, 0, 0));
            // Replaces the whole list, so entry 9 appears as the ninth grid cell.
            mManageAdapter.setDatas(list);

        } else {
            mView_ll_agent_area_detail.setVisibility(View.GONE);
        }
        mView_tv_money.setText(StringUtils.format2(itemBeans.getMoneyVip()));

        // Tag views are reused, trimmed or added to match the item list.
        flbDataChanged(mView_fbl_agent_teacher_info, itemBeans.getData());

        // String.format puts the card count into the agent_vip_number pattern.
        mView_tv_vip_number.setText(String.format(getString(R.string.agent_vip_number), itemBeans.getCardNum()));

        mView_tv_agent_level.setText(getString(R.string.common_agent_level_message, itemBeans.getNowLevel()));
        // Next level and schedule stay hidden for every agent type.
        mView_tv_agent_next_level.setVisibility(View.GONE);
        mView_tv_agent_schedule.setVisibility(View.GONE);

        // All three quota views receive the same agent places and card count.
        mView_agent_cards.setAgentPlacesBean(itemBeans.getAgentPlaces(), itemBeans.getCardNum());
        mView_agent_promote.setAgentPlacesBean(itemBeans.getAgentPlaces(), itemBeans.getCardNum());
        mView_agent_fission.setAgentPlacesBean(itemBeans.getAgentPlaces(), itemBeans.getCardNum());

    }

    @Override
    public void getMoneyVIPInfo(MoneyItem itemBeans) {
        // A null result keeps the previous amount.
        if (itemBeans == null) {
            return;
        }
        mView_tv_money2.setText(StringUtils.format2(itemBeans.getMoney()));
    }

}
