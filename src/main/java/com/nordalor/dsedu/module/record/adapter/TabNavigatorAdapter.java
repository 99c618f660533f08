/*
 * Supplies the title views and the underline indicator for a MagicIndicator common navigator, one
 * tab per string in the title list. Sizes and colours are read from app resources in the
 * constructor, and the setters can override them. Both factory methods read these fields only when
 * they create views, so the setters must run before the navigator builds its tabs. Tapping a title
 * moves the linked pager to that page.
 */
package com.nordalor.dsedu.module.record.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> mList;
    private float mTextSize;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private int mPadding;
    private int mSelectedColor;
    private int mNormalColor;
    /**
     * Held as Object so that either a ViewPager or a ViewPager2 can be linked. Any other type, or
     * null, makes tab taps do nothing.
     */
    private Object mViewPager;

    /**
     * Resources are read through the application instance, so it must exist before this runs.
     * Dimensions come back in pixels.
     */
    public TabNavigatorAdapter(List<String> titleList, Object viewPager) {
        mList = titleList;
        this.mViewPager = viewPager;
        mTextSize = MainApplication.getInstance().getResources().getDimension(R.dimen.dp_16);
        mLineWidth = MainApplication.getInstance().getResources().getDimension(R.dimen.dp_25);
        mLineHeight = MainApplication.getInstance().getResources().getDimension(R.dimen.dp_3);
        mRoundRadius = MainApplication.getInstance().getResources().getDimension(R.dimen.dp_2);
        // Padding uses the int pixel offset, which truncates, while the other sizes keep
        // fractional pixels.
        mPadding = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        mSelectedColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.item_text22);
        mNormalColor = ContextCompat.getColor(MainApplication.getInstance(), R.color.item_text2);
    }

    public void setTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
    }

    public void setLineWidth(float mLineWidth) {
        this.mLineWidth = mLineWidth;
    }

    public void setLineHeight(float mLineHeight) {
        this.mLineHeight = mLineHeight;
    }

    public void setRoundRadius(float mRoundRadius) {
        this.mRoundRadius = mRoundRadius;
    }

    public void setPadding(int mPadding) {
        this.mPadding = mPadding;
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public void setNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }

    @Override
    public int getCount() {
        // A null title list reports zero tabs rather than throwing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // This relies on index being below getCount(), which a null list keeps at zero.
        titleView.setText(mList.get(index));
        titleView.setCustomizePadding(mPadding);
        // The pixel unit is used because mTextSize is already in pixels; the default unit would
        // scale it again as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        titleView.setNormalColor(mNormalColor);
        titleView.setSelectedColor(mSelectedColor);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof checks pick the matching pager API, and both calls scroll
                // smoothly.
                if (mViewPager instanceof ViewPager2) {
                    ((ViewPager2) mViewPager).setCurrentItem(index, true);
                } else if (mViewPager instanceof ViewPager) {
                    ((ViewPager) mViewPager).setCurrentItem(index, true);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at mLineWidth whatever the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(mLineHeight);
        indicator.setLineWidth(mLineWidth);
        indicator.setRoundRadius(mRoundRadius);
        // The start and end edges of the line use different interpolators, so the line stretches
        // and shrinks as it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Only one colour is given, so the line uses the selected text colour under every tab.
        indicator.setColors(mSelectedColor);
        return indicator;
    }

}
