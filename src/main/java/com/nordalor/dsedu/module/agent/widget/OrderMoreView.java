/*
 * Container that inflates view_order_more_item into itself when constructed and gives the
 * CategoryGridView inside it a vertical LinearLayoutManager. The one- and two-argument
 * constructors chain to the three-argument one, so init runs exactly once whichever constructor is
 * used.
 */
package com.nordalor.dsedu.module.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.view.CategoryGridView;

/**
 * class describe： 代理 -- 排行 -- 订单
 */
public class OrderMoreView extends LinearLayout {

    private Context mContext;
    private CategoryGridView mCategoryGridView;

    public OrderMoreView(Context context) {
        this(context, null);
    }

    public OrderMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookup below searches the new children.
        View view = View.inflate(mContext, R.layout.view_order_more_item, this);
        mCategoryGridView = view.findViewById(R.id.view_order_list);
        mCategoryGridView.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
