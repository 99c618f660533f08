/*
 * Team summary panel whose child views come from XML: onFinishInflate looks them up and registers
 * this view as the click handler for the rows and the help button. setTeamInfoItem stores the data
 * and writes its counts into the text views. onClick then opens the subordinate member list for
 * the stored user, with a title that depends on the row tapped, or forwards help taps to an
 * outside listener. setTeamTitle and setTeamTitle2 set the title and hide or show the tab line and
 * help button, and showGuide overlays a highlight guide on the member total area.
 */
package com.nordalor.dsedu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.module.guide.AgentCenterTwoComponent;
import com.nordalor.dsedu.mvp.info.SubordinateMemberActivity;

public class MemberSummaryView extends LinearLayout implements View.OnClickListener {

    private TextView mView_tv_team_title;
    private TextView mView_tv_team_total_number;
    private TextView mView_tv_team_agent_number;
    private TextView mView_tv_team_vip_number;
    private TextView mView_tv_team_agent_member;
    private TextView mView_tv_team_promote_number;
    private View mView_line_tab;

    private View mView_agent_team_help;

    /**
     * Receives help-button taps; it stays null until setOnClickHelpListener is called.
     */
    private View.OnClickListener mOnClickHelpListener;

    /**
     * Kept for starting activities and reading strings in onClick.
     */
    private Context mContext;

    public MemberSummaryView(Context context) {
        super(context);
        mContext = context;
    }

    public MemberSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MemberSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Runs after the XML children are inflated, so the lookups must happen here and not in the
     * constructors; the setters and showGuide rely on these fields being set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mView_tv_team_title = findViewById(R.id.view_tv_team_title);
        mView_tv_team_total_number = findViewById(R.id.view_tv_team_total_number);
        mView_tv_team_agent_number = findViewById(R.id.view_tv_team_agent_number);
        mView_tv_team_vip_number = findViewById(R.id.view_tv_team_vip_number);
        mView_tv_team_agent_member = findViewById(R.id.view_tv_team_agent_member);
        mView_tv_team_promote_number = findViewById(R.id.view_tv_team_promote_number);
        mView_line_tab = findViewById(R.id.view_line_tab);

        // The five rows and the help button all route to this view's onClick, which tells them
        // apart by id.
        findViewById(R.id.view_ll_team_details_all).setOnClickListener(this);
        findViewById(R.id.view_ll_agent_team).setOnClickListener(this);
        findViewById(R.id.view_ll_agent_vip).setOnClickListener(this);
        findViewById(R.id.view_ll_agent_promote).setOnClickListener(this);
        findViewById(R.id.view_ll_agent_agent).setOnClickListener(this);

        mView_agent_team_help = findViewById(R.id.view_agent_team_help);
        mView_agent_team_help.setOnClickListener(this);

        mView_team_member_total = findViewById(R.id.view_team_member_total);
    }

    private View mView_team_member_total;
    private TeamInfoItem mTeamInfoItem;

    /**
     * A null item clears the stored data, which disables navigation in onClick, but the counts
     * already on screen stay as they are.
     */
    public void setTeamInfoItem(TeamInfoItem teamInfoItem) {
        this.mTeamInfoItem = teamInfoItem;
        if (teamInfoItem != null) {
            mView_tv_team_total_number.setText(String.valueOf(teamInfoItem.getBindingCount()));
            mView_tv_team_agent_number.setText(String.valueOf(mTeamInfoItem.getBindingAgentCount()));
            mView_tv_team_vip_number.setText(String.valueOf(mTeamInfoItem.getBindingVIPCount()));
            mView_tv_team_agent_member.setText(String.valueOf(mTeamInfoItem.getMemeberNum()));
            mView_tv_team_promote_number.setText(String.valueOf(mTeamInfoItem.getDailiNum()));
        }
    }

    /**
     * Plain title variant that hides the tab line and help button, while setTeamTitle2 shows them;
     * the last two views are used directly, so call this only after onFinishInflate.
     */
    public void setTeamTitle(String text) {
        if (mView_tv_team_title != null) {
            mView_tv_team_title.setText(text);
        }
        mView_line_tab.setVisibility(View.GONE);
        mView_agent_team_help.setVisibility(View.GONE);
    }

    public void setTeamTitle2(String text) {
        if (mView_tv_team_title != null) {
            mView_tv_team_title.setText(text);
        }
        mView_line_tab.setVisibility(View.VISIBLE);
        mView_agent_team_help.setVisibility(View.VISIBLE);
    }

    public void setOnClickHelpListener(OnClickListener onClickHelpListener) {
        this.mOnClickHelpListener = onClickHelpListener;
    }

    @Override
    public void onClick(View v) {
        // The total and agent-team rows share one case and open the list without a title, while
        // the other rows pass a localized title. A missing item or a user id of 0 or less makes
        // the tap do nothing.
        switch (v.getId()) {
            case R.id.view_ll_team_details_all:
            case R.id.view_ll_agent_team:
                if (mTeamInfoItem != null && mTeamInfoItem.getUserId() > 0) {
                    SubordinateMemberActivity.show(mContext, mTeamInfoItem.getUserId());
                }
                break;
            case R.id.view_ll_agent_vip:
                if (mTeamInfoItem != null && mTeamInfoItem.getUserId() > 0) {
                    SubordinateMemberActivity.show(mContext, mTeamInfoItem.getUserId(), mContext.getString(R.string.agent_directly_under_vip));
                }
                break;
            case R.id.view_ll_agent_promote:
                if (mTeamInfoItem != null && mTeamInfoItem.getUserId() > 0) {
                    SubordinateMemberActivity.show(mContext, mTeamInfoItem.getUserId(), mContext.getString(R.string.agent_promotion_member));
                }
                break;
            case R.id.view_ll_agent_agent:
                if (mTeamInfoItem != null && mTeamInfoItem.getUserId() > 0) {
                    SubordinateMemberActivity.show(mContext, mTeamInfoItem.getUserId(), mContext.getString(R.string.agent_proxy_member));
                }
                break;
            // The help view itself is passed on as the argument; with no listener set the tap is
            // ignored.
            case R.id.view_agent_team_help:
                if (mOnClickHelpListener != null) {
                    mOnClickHelpListener.onClick(v);
                }
                break;
        }
    }

    public void showGuide(Activity activity) {
        // Returns early without an activity or when the member total view was not found in the
        // layout.
        if (activity == null || mView_team_member_total == null) {
            return;
        }
        // Corner radius of the highlight, read from the dp_10 dimension as whole pixels.
        int radius = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10);

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mView_team_member_total)
                .setAlpha(155)
                .setHighTargetCorner(radius);
        // Both callbacks are empty, so showing and dismissing the guide trigger nothing here.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        // Any exception while adding the component, building or showing the guide is printed and
        // swallowed, so the guide simply does not appear.
        try {
            builder.addComponent(new AgentCenterTwoComponent());
            Guide guide = builder.createGuide();
            guide.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
