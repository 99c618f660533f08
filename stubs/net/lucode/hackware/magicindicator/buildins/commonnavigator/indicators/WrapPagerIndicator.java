package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's WrapPagerIndicator: a filled pill behind the selected title's
 * text, sliding with the pages.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mVerticalPadding;
    private final float mHorizontalPadding;
    private List<View> mTitles = new ArrayList<>();

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mVerticalPadding = 6 * density;
        mHorizontalPadding = 10 * density;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }

    private RectF content(View title) {
        float centerX = (title.getLeft() + title.getRight()) / 2f;
        float centerY = (title.getTop() + title.getBottom()) / 2f;
        float halfW = title.getWidth() / 2f;
        float halfH = title.getHeight() / 2f;
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            Paint.FontMetrics metrics = text.getPaint().getFontMetrics();
            halfW = text.getPaint().measureText(text.getText().toString()) / 2f + mHorizontalPadding;
            halfH = (metrics.descent - metrics.ascent) / 2f + mVerticalPadding;
        }
        return new RectF(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitles.isEmpty() || position < 0 || position >= mTitles.size()) {
            return;
        }
        RectF current = content(mTitles.get(position));
        RectF next = position + 1 < mTitles.size() ? content(mTitles.get(position + 1)) : current;
        mRect.set(current.left + (next.left - current.left) * positionOffset,
                current.top + (next.top - current.top) * positionOffset,
                current.right + (next.right - current.right) * positionOffset,
                current.bottom + (next.bottom - current.bottom) * positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        // Receives the title views themselves, whose text bounds content() then measures, whereas
        // the library's indicator is handed precomputed position data instead.
        mTitles = titleViews;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mRect.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
