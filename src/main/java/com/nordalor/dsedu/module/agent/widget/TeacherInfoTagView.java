/*
 * Row that shows a title, a result text and a progress bar for one CommunityItem.DataBean. Child
 * views are looked up once inflation finishes, and update fills them or hides the whole row when
 * given null. update must only be called after onFinishInflate, because until then the three view
 * fields are still null.
 */
package com.nordalor.dsedu.module.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CommunityItem;

public class TeacherInfoTagView extends LinearLayout {

    private Context mContext;

    private TextView mView_tv_info_agent_label;
    private TextView mView_tv_info_agent_progress;
    private ProgressBar mView_info_agent_progress;


    public TeacherInfoTagView(Context context) {
        this(context, null);
    }

    public TeacherInfoTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherInfoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mView_tv_info_agent_label = findViewById(R.id.view_tv_info_agent_label);
        mView_tv_info_agent_progress = findViewById(R.id.view_tv_info_agent_progress);
        mView_info_agent_progress = findViewById(R.id.view_info_agent_progress);
    }

    /**
     * Null hides the row with GONE, so it takes no space in the parent. Otherwise the row is
     * shown, and the bar's max and progress come from total and count narrowed to int. For
     * example, total 10 and count 3 draw the bar 30 percent full.
     */
    public void update(CommunityItem.DataBean data) {
        if (data == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            mView_tv_info_agent_label.setText(data.getTitle());
            mView_tv_info_agent_progress.setText(data.getResult());
            mView_info_agent_progress.setMax((int) data.getTotal());
            mView_info_agent_progress.setProgress((int) data.getCount());
        }
    }
}
