/*
 * Income panel that stays hidden until user details are bound. It then shows the user's own income
 * and, for agents only, team income with a divider line. Children are looked up in
 * onFinishInflate, so the panel has to come from XML inflation before setUserDetailsItem or a tap
 * reaches it. The bound item is the state shared between binding and clicks: both rows open a
 * detail screen using the user id, nickname and head icon taken from it.
 */
package com.nordalor.dsedu.mvp.info.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalor.dsedu.MyRebateActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.mvp.ui.IncomeBreakdownActivity;
import com.nordalor.dsedu.utils.StringUtils;

/**
 * 学习收入控件
 */
public class StudyIncomeView extends LinearLayout implements View.OnClickListener {
    private View mView_ll_income_team;
    private View mView_ll_income_piece;
    private TextView mView_tv_income_team_number;
    private View mView_ll_income_line;
    private TextView mView_tv_income_piece_number;
    /**
     * Last bound details; when this or its user is null, taps on either row do nothing.
     */
    private UserDetailsItem mUserDetailsItem;
    private Context mContext;

    public StudyIncomeView(Context context) {
        super(context);
        mContext = context;
    }

    public StudyIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public StudyIncomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Wires the rows and texts once the XML children exist, then hides the whole panel so nothing
     * shows before setUserDetailsItem makes it visible.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mView_ll_income_team= findViewById(R.id.view_ll_income_team);
        mView_ll_income_team.setOnClickListener(this);

        mView_ll_income_piece= findViewById(R.id.view_ll_income_piece);
        mView_ll_income_piece.setOnClickListener(this);

        mView_tv_income_team_number=findViewById(R.id.view_tv_income_team_number);

        mView_ll_income_line=findViewById(R.id.view_ll_income_line);

        mView_tv_income_piece_number=findViewById(R.id.view_tv_income_piece_number);
        setVisibility(GONE);

    }

    @Override
    public void onClick(View view) {
        // Both branches pass the same three user fields and differ only in the screen they open:
        // team income goes to IncomeBreakdownActivity, personal income to MyRebateActivity.
        switch (view.getId()) {
            case R.id.view_ll_income_team:// 团队收益
                if (mUserDetailsItem != null &&mUserDetailsItem.getUser()!=null) {
                    UserDetailsItem.UserBean bean= mUserDetailsItem.getUser();
                    IncomeBreakdownActivity.show(mContext, bean.getId(), bean.getNickName(), bean.getHeadIcon());
                }
                break;
            case R.id.view_ll_income_piece:

                if (mUserDetailsItem != null && mUserDetailsItem.getUser() != null) {
                    UserDetailsItem.UserBean bean= mUserDetailsItem.getUser();
                    MyRebateActivity.show(mContext, bean.getId(), bean.getNickName(), bean.getHeadIcon());
                }
                break;
            default:
                break;
        }

    }


    /**
     * 绑定UserDetailsItem
     */
    public void setUserDetailsItem(UserDetailsItem userDetailsItem) {
        // Each call first hides the team row and divider, so binding a non-agent after an agent
        // hides them again. Example: agentType 0 shows only the personal amount; agentType 1 also
        // shows the team row with format2 of the team money. A null item still makes the panel
        // visible but leaves both amounts as they were.
        this.mUserDetailsItem = userDetailsItem;
        setVisibility(VISIBLE);
        mView_ll_income_team.setVisibility(GONE);
        mView_ll_income_line.setVisibility(GONE);
        if ( this.mUserDetailsItem != null) {
            if (this.mUserDetailsItem.getAgentType() > 0) {//是否是代理
              mView_ll_income_team.setVisibility(VISIBLE);
              mView_ll_income_line.setVisibility(VISIBLE);
              mView_tv_income_team_number.setText(StringUtils.format2(userDetailsItem.getTeamMoney()));
            }
            mView_tv_income_piece_number.setText(StringUtils.format2(userDetailsItem.getUserMoney()));
        }
    }



}
