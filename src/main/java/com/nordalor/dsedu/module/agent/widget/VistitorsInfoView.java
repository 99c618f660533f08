/*
 * Panel that shows two visitor counts and opens VisitorsListActivity for the current user when
 * either of two areas is tapped. The jump type passed to that activity is kept in one field, which
 * both setJumpType and setVisitorsInfo overwrite, so whichever was called last decides which list
 * opens. Child views are bound in onFinishInflate, so the panel must come from an inflated layout
 * before setVisitorsInfo is used.
 */
package com.nordalor.dsedu.module.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.VisitorsInfoItem;
import com.nordalor.dsedu.module.agent.VisitorsListActivity;
import com.nordalor.dsedu.utils.AccountUtils;

/**
 * class describe： 代理 -- 专属服务 -- 到访信息
 */
public class VistitorsInfoView extends LinearLayout implements View.OnClickListener {

    private TextView mView_tv_visitors_agent_number;
    private TextView mView_tv_visitors_vip_number;

    /**
     * This is 0 until it is set, and it is passed unchanged to VisitorsListActivity.show on each
     * click.
     */
    private int mJumpType;

    public VistitorsInfoView(Context context) {
        super(context);
    }

    public VistitorsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VistitorsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.view_ll_visitors_details_all).setOnClickListener(this);
        findViewById(R.id.view_visitors_total).setOnClickListener(this);
        mView_tv_visitors_agent_number = findViewById(R.id.view_tv_visitors_agent_number);
        mView_tv_visitors_vip_number = findViewById(R.id.view_tv_visitors_vip_number);
    }

    public void setJumpType(int type) {
        mJumpType = type;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_ll_visitors_details_all || id == R.id.view_visitors_total) {
            VisitorsListActivity.show(getContext(), AccountUtils.getUserId(), mJumpType);
        }
    }

    /**
     * The type is stored even when visitorsInfo is null, and in that case both counts keep their
     * previous text. count1 fills the agent-number text and count7 fills the vip-number text.
     */
    public void setVisitorsInfo(VisitorsInfoItem visitorsInfo, int type) {
        mJumpType = type;
        if (visitorsInfo != null) {
            mView_tv_visitors_agent_number.setText(String.valueOf(visitorsInfo.getCount1()));
            mView_tv_visitors_vip_number.setText(String.valueOf(visitorsInfo.getCount7()));
        }
    }
}
