/*
 * Hosts the expert detail screen. It is started with an ExpertItem in a serializable extra, copies
 * that extra unchanged into a new ExpertDetailFragment's arguments, and places the fragment in the
 * root container. The toolbar starts transparent with a hidden title. The fragment reports each
 * scroll delta to setonBarScrolled, which adds them up and fades in the title and a white
 * background over the first toolbar-height pixels of scrolling. initView sets up the toolbar
 * fields and base colour, so it must run before any scroll arrives.
 */
package com.nordalor.dsedu.module.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.module.expert.fragment.ExpertDetailFragment;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.StatusBarUtil;

import java.io.Serializable;

public class ExpertDetailActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mToolbar_title;

    private int lastScrollY = 0;

    /**
     * Running sum of all scroll deltas, which is the list's vertical offset from its top.
     */
    private int mScrollY = 0;
    /**
     * RGB of the toolbar background with a zero alpha byte; the alpha is ORed in while scrolling.
     */
    private int mBarColor;

    /**
     * Does nothing when context is null; initData reads the expert back under the same key.
     */
    public static void show(Context context, ExpertItem expertItem) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", expertItem);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar = findViewById(R.id.toolbar);
        mToolbar_title = findViewById(R.id.toolbar_title);

        StatusBarUtil.setPaddingSmart(this, mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar_title.setAlpha(0);
        mBarColor = 0x00ffffff;
    }

    @Override
    public void initData() {
        super.initData();
        setStatusBarMode();
        Intent intent = getIntent();
        // With no intent, no fragment is added and the screen stays empty.
        if (intent == null) {
            return;
        }
        ExpertDetailFragment expertDetailFragment = new ExpertDetailFragment();
        Bundle bundle = new Bundle();
        Serializable serializableExtra = intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
        bundle.putSerializable("KEY_ACTIVITY_SERIALIZABLE", serializableExtra);
        expertDetailFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, expertDetailFragment);
    }

    public void setonBarScrolled(int scrollY) {
        mScrollY += scrollY;
        Logger.d("scrollY:" + scrollY);
        int height = mToolbar.getHeight();
        // Height is zero before layout, and returning avoids a division by zero; the delta has
        // already been added to the running total.
        if (height <= 0) {
            return;
        }
        // Clamps the offset so the fade stops at full opacity, e.g. height 200 and offset 350 give
        // y = 200.
        int y = mScrollY > height ? height : mScrollY;
        mToolbar_title.setAlpha((y * 1.0f) / height);
        // fade the toolbar background in as the list scrolls
        int alpha = (y * 255 / height) << 24;
        // With height 200 and y 100, alpha is 127 << 24, so the colour becomes 0x7fffffff, and the
        // title alpha is 0.5.
        mToolbar.setBackgroundColor(mBarColor | alpha);
        this.lastScrollY = scrollY;
    }
}
