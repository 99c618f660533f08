/*
 * Shows a title and content pair in two child text views that are looked up only after XML
 * inflation finishes, so those children must come from the XML that declares this view. If it is
 * built in code without them, the fields stay null and update changes nothing.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;

/**
 * 介绍的标签 View
 */
public class IntroductionTagView extends LinearLayout {
    private TextView mView_tv_introduction_tag_title;
    private TextView mView_tv_introduction_tag_content;


    public IntroductionTagView(Context context) {
        super(context);
    }

    public IntroductionTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroductionTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once the children are inflated; before this point both fields are null.
        mView_tv_introduction_tag_title = findViewById(R.id.view_tv_introduction_tag_title);
        mView_tv_introduction_tag_content = findViewById(R.id.view_tv_introduction_tag_content);
    }

    /**
     * first goes to the title and second to the content; a null pair is ignored.
     */
    public void update(Pair<String, String> data) {
        if (data == null) {
            return;
        }


        if (null != mView_tv_introduction_tag_title) {
            mView_tv_introduction_tag_title.setText(data.first);
        }

        if (null != mView_tv_introduction_tag_content) {
            mView_tv_introduction_tag_content.setText(data.second);
        }
    }
}
