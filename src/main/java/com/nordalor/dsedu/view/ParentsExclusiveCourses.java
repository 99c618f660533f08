/*
 * Builds a vertical card in code: a heading, a 150dp-high cropped cover image and a title of up to
 * two lines. updateCourses fills the title, but the cover loads through Glide only once
 * setFragmentActivity has supplied a live activity. Clicking anywhere on the card opens
 * LearningCustomizationActivity, using the stored activity if there is one and the view's own
 * context otherwise.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserCourseItem;
import com.nordalor.dsedu.mvp.ui.LearningCustomizationActivity;

/**
 * The growth page's card of the parent's exclusive course: the course's cover and title under a
 * heading. A tap opens the courses customized for the user.
 */
public class ParentsExclusiveCourses extends LinearLayout {

    /**
     * Stays null until setFragmentActivity is called. While it is null, updateCourses sets only
     * the title and leaves the cover as it was.
     */
    private FragmentActivity mActivity;
    private ImageView mCoverView;
    private TextView mTitleView;

    public ParentsExclusiveCourses(Context context) {
        this(context, null);
    }

    public ParentsExclusiveCourses(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp values multiplied by screen density and truncated to pixels. For example,
        // at density 3 the 12dp padding becomes 36 px and the cover becomes 450 px high.
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);

        TextView heading = new TextView(context);
        heading.setText(R.string.views_parents_exclusive_courses);
        heading.setTextColor(0xff222222);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(heading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams coverParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (150 * density));
        coverParams.topMargin = (int) (10 * density);
        addView(mCoverView, coverParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xff333333);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setMaxLines(2);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (6 * density);
        addView(mTitleView, titleParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LearningCustomizationActivity.show(mActivity != null ? mActivity : getContext());
            }
        });
    }

    public void setFragmentActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * A null course is ignored.
     */
    public void updateCourses(UserCourseItem course) {
        if (course == null) {
            return;
        }
        mTitleView.setText(course.getTitle());
        // Glide rejects a destroyed activity, so in that case the cover is left unchanged rather
        // than loaded.
        if (mActivity != null && !mActivity.isDestroyed()) {
            Glide.with(mActivity).load(course.getCoverImage()).into(mCoverView);
        }
    }
}
