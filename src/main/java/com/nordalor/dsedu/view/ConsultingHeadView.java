/*
 * Shows a consultant's avatar, name and consultation count from an AdvisoryTeacherItem.
 * onFinishInflate looks up the three child views once, and update fills them. Each view is
 * null-checked, so a layout that lacks one of them only skips that part.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.utils.Utils;

public class ConsultingHeadView extends LinearLayout {

    private ImageView mView_iv_consulting_head;
    private TextView mView_iv_consulting_nickName;
    private TextView mView_iv_consulting_count;

    public ConsultingHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsultingHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConsultingHeadView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mView_iv_consulting_head = (ImageView) findViewById(R.id.view_iv_consulting_head);
        mView_iv_consulting_nickName = (TextView) findViewById(R.id.view_iv_consulting_nickName);
        mView_iv_consulting_count = (TextView) findViewById(R.id.view_iv_consulting_count);
    }

    public void update(AdvisoryTeacherItem teacherItem) {
        // A null item leaves whatever was shown before.
        if (teacherItem == null) {
            return;
        }

        if (mView_iv_consulting_head != null) {
            RequestOptions options = new RequestOptions();
            // The empty-avatar drawable shows while the image loads.
            options.placeholder(R.drawable.ic_avatar_empty_place);
            Glide.with(getContext())
                    .load(teacherItem.getImg())
                    .apply(options)
                    .into(mView_iv_consulting_head);
        }

        if (mView_iv_consulting_nickName != null) {
            mView_iv_consulting_nickName.setText(teacherItem.getName());
        }

        if (mView_iv_consulting_count != null) {
            // The count is formatted by Utils.getFormatedCount and passed as the format argument
            // of the number_of_consultation_teachers string resource.
            String consultationText = getContext().getString(
                    R.string.number_of_consultation_teachers,
                    Utils.getFormatedCount(getContext(), teacherItem.getConsultNumber()));
            mView_iv_consulting_count.setText(consultationText);
        }
    }
}
