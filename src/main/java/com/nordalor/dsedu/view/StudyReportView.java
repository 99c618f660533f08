/*
 * Shows a user's study counts in five clickable rows, each opening a screen about that user.
 * setUserDetailsItem fills the counts and stores the user, and onClick passes that user's id to
 * the chosen screen; until a non-null user has been given, clicks do nothing. Rows and text views
 * are found in onFinishInflate, so setUserDetailsItem must be called after inflation.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;
import com.nordalor.dsedu.mvp.info.OfflineActivityRecordActivity;
import com.nordalor.dsedu.mvp.info.TipsShareHistoryActivity;
import com.nordalor.dsedu.mvp.ui.MemberHistoryActivity;

public class StudyReportView extends LinearLayout implements View.OnClickListener {

    private TextView mView_tv_questionnaire_evaluation_number;
    private TextView mView_tv_member_history_number;
    private TextView mView_tv_tips_share_number;
    private TextView mView_tv_offline_courses_number;
    private TextView mView_tv_practice_count;
    private View view_line_tab;
    private UserDetailsItem.UserBean mUserBean;

    public StudyReportView(Context context) {
        super(context);
        // The constructor's context is kept because every screen is opened with it.
        mContext = context;
    }

    public StudyReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public StudyReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All five rows share this view as their listener; onClick tells them apart by id.
        findViewById(R.id.view_ll_questionnaire_evaluation).setOnClickListener(this);
        findViewById(R.id.view_ll_member_history).setOnClickListener(this);
        findViewById(R.id.view_ll_tips_share).setOnClickListener(this);
        findViewById(R.id.view_ll_offline_courses).setOnClickListener(this);
        findViewById(R.id.view_ll_practice_count).setOnClickListener(this);

        mView_tv_questionnaire_evaluation_number = (TextView) findViewById(R.id.view_tv_questionnaire_evaluation_number);
        mView_tv_member_history_number = (TextView) findViewById(R.id.view_tv_member_history_number);
        mView_tv_tips_share_number = (TextView) findViewById(R.id.view_tv_tips_share_number);
        mView_tv_offline_courses_number = (TextView) findViewById(R.id.view_tv_offline_courses_number);
        // The tab line keeps the visibility the layout gives it until setShow is called.
        view_line_tab = findViewById(R.id.view_line_tab);
        mView_tv_practice_count = (TextView) findViewById(R.id.view_tv_practice_count);
    }

    public void setShow() {
        // Guarded because findViewById gives null when the layout has no such id; the line is only
        // ever shown here, never hidden again.
        if (view_line_tab != null) {
            view_line_tab.setVisibility(VISIBLE);
        }
    }

    public void setUserDetailsItem(UserDetailsItem userDetailsItem) {
        // A null item changes nothing and keeps the previous user; a null study part still
        // replaces the user but leaves the counts showing their old text.
        if (userDetailsItem != null) {
            this.mUserBean = userDetailsItem.getUser();
            UserDetailsItem.StudyBean bean = userDetailsItem.getStudy();
            if (bean != null) {
                // Question count fills the evaluation row, listen count the member history row,
                // active count the offline courses row, tips count the tips row and practice count
                // the practice row.
                mView_tv_questionnaire_evaluation_number.setText(String.valueOf(bean.getQuestionCount()) );
                mView_tv_member_history_number.setText( String.valueOf(bean.getListenCount()) );
                mView_tv_offline_courses_number.setText( String.valueOf(bean.getActiveCount()) );
                mView_tv_tips_share_number.setText( String.valueOf( bean.getTipsCount()));
                mView_tv_practice_count.setText( String.valueOf( bean.getPracticeCount() ));
            }
        }
    }

    // 上下文
    private Context mContext;

    @Override
    public void onClick(View v) {
        // Every case needs mUserBean, so a click before setUserDetailsItem, or after one whose
        // user was null, starts nothing.
        switch (v.getId()) {
            case R.id.view_ll_questionnaire_evaluation:
                if (mUserBean != null) {
                    EvaluationTopicsActivity.show(mContext,mUserBean.getId(),1);
                }
                break;
            case R.id.view_ll_member_history:
                if (mUserBean != null) {
                    // Besides the id, the member history screen gets its title from a string
                    // resource.
                    MemberHistoryActivity.show(mContext, mUserBean.getId(),mContext.getString(R.string.subordinate_learning_record));
                }
                break;
            case R.id.view_ll_tips_share:
                if (mUserBean != null) {
                    TipsShareHistoryActivity.show(mContext,mUserBean.getId());
                }
                break;
            case R.id.view_ll_offline_courses:
                if (mUserBean != null) {
                    OfflineActivityRecordActivity.show(mContext,mUserBean.getId());
                }
                break;
            case R.id.view_ll_practice_count:
                if (mUserBean != null){
                    HomePageActivity.show(mContext,mUserBean.getId());
                }
                break;
        }
    }
}
