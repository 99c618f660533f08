/*
 * Shows a training-camp preview made of a cover image and a title. The layout is inflated into the
 * view itself while it is being built. updateCampItem stores the item and fills both parts. A tap
 * on the cover either opens course playback for the camp's period or shows a not-yet-open message.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.databinding.ViewTrainingCampPreviewBinding;
import com.nordalor.dsedu.module.video.CoursePlayActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Utils;

public class TrainingCampPreviewView extends LinearLayout implements View.OnClickListener {

    private ViewTrainingCampPreviewBinding mPreviewBinding;
    /**
     * Stays null until updateCampItem gets a non-null item; until then a tap on the cover does
     * nothing.
     */
    private CampItem mCampItem;

    public TrainingCampPreviewView(Context context) {
        this(context, null);
    }

    public TrainingCampPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingCampPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Inflating with attach set to true makes the layout's views children of this view.
        mPreviewBinding = ViewTrainingCampPreviewBinding.inflate(LayoutInflater.from(context), this, true);
        mPreviewBinding.viewIvPreviewCover.setOnClickListener(this);
    }

    public void updateCampItem(CampItem item) {
        final Context context = getContext();
        if (context == null)
            return;

        // A null item keeps the previously shown item and its cover and title.
        if (item != null) {
            mCampItem = item;
            ImageLoaderUtil.loadImage(Glide.with(context), mPreviewBinding.viewIvPreviewCover,
                    mCampItem.getCover(), 0, true);

            mPreviewBinding.viewTvPreviewTitle.setText(mCampItem.getTitle());
            mPreviewBinding.viewTvPreviewTitle.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mCampItem != null) {
            // A value of 0 only shows the unopened message; any other value tries to start
            // playback.
            if (mCampItem.getIfStartDay() == 0) {
                Utils.showToast(R.string.camp_unopened_mssage);
            } else {
                final CampPayBean.PeriodsListBean item = mCampItem.getCampPeriods();
                // With no period there is nothing to play, so the tap does nothing.
                if (item != null) {
                    CoursePlayActivity.show(getContext(),  mCampItem.getId(), item.getId());
                }
            }
        }
    }
}
