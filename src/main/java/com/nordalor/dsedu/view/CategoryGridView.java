/*
 * A RecyclerView that, when its layout height is wrap_content, measures with a very large AT_MOST
 * height so it grows to show every item instead of scrolling inside a limited height.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 栏目GridView
 */

public class CategoryGridView extends RecyclerView {
    public CategoryGridView(@NonNull Context context) {
        super(context);
    }

    public CategoryGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, whose top two bits carry the mode; a
     * larger value would corrupt the mode.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度为wrap_content时展开全部内容
        int hs = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ?
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, hs);
    }
}
