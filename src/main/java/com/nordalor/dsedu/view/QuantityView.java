/*
 * A plus/minus counter that steps an integer by one within minQuantity and maxQuantity, which
 * default to 1 and 99, starting at 1. A button press is checked against the limit, records the old
 * value, changes the count and then goes through setQuantity, which notifies the listener and
 * refreshes the middle text. A refused step only calls onLimitReached. The three child views are
 * looked up in onFinishInflate, so the layout must contain their ids, and setQuantity and
 * setNotClickable check for null to allow calls made before that.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;

/**
 * 文字加减控件
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {

    /**
     * 最新数量
     */
    private int quantity = 1;

    /**
     * 改变之前数量
     */
    private int oldQuantity;

    /**
     * 最大数量
     */
    private int maxQuantity = 99;

    /**
     * 最小数量
     */
    private int minQuantity = 1;

    private TextView mView_btn_quantity_remove;
    private TextView mView_btn_quantity_number;
    private TextView mView_btn_quantity_add;

    private OnQuantityChangeListener mOnQuantityChangeListener;

    public QuantityView(Context context) {
        super(context);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mView_btn_quantity_remove = (TextView) findViewById(R.id.view_btn_quantity_remove);
        mView_btn_quantity_add = (TextView) findViewById(R.id.view_btn_quantity_add);
        mView_btn_quantity_number = (TextView) findViewById(R.id.view_btn_quantity_number);

        // Shows the starting value of 1, or a value set through setQuantity before inflation
        // finished.
        mView_btn_quantity_number.setText(String.valueOf(quantity));
        mView_btn_quantity_remove.setOnClickListener(this);
        mView_btn_quantity_add.setOnClickListener(this);
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener onQuantityChangeListener) {
        this.mOnQuantityChangeListener = onQuantityChangeListener;
    }

    /**
     * Neither the min nor the max limit is checked here, and oldQuantity is left unchanged. When
     * called directly, the listener gets the value saved by the last button press, or 0 before any
     * press. Example: after pressing add to go from 1 to 2, setQuantity(5) reports (1, 5).
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        if (mOnQuantityChangeListener != null) {
            mOnQuantityChangeListener.onQuantityChanged(oldQuantity, quantity);
        }
        if (mView_btn_quantity_number != null) {
            mView_btn_quantity_number.setText(String.valueOf(quantity));
        }
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    /**
     * The flag goes straight to setEnabled, so true enables both buttons and false disables them.
     */
    public void setNotClickable(boolean isClickable) {
        if (mView_btn_quantity_add != null) {
            mView_btn_quantity_add.setEnabled(isClickable);
        }
        if (mView_btn_quantity_remove != null) {
            mView_btn_quantity_remove.setEnabled(isClickable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_quantity_add:
                // Example: with quantity 99 and max 99, 100 > 99, so onLimitReached(true) fires
                // and the value stays 99.
                if (quantity + 1 > maxQuantity) {
                    if (mOnQuantityChangeListener != null) {
                        mOnQuantityChangeListener.onLimitReached(true);
                    }
                    return;
                }
                // The old value must be saved before the increment so that setQuantity can report
                // the pair. The pre-increment already changes the field, and setQuantity then
                // assigns the same value again.
                oldQuantity = quantity;
                setQuantity(++quantity);
                break;

            case R.id.view_btn_quantity_remove:
                // Example: at quantity 1 with min 1, 0 < 1, so onLimitReached(false) fires and
                // nothing changes.
                if (quantity - 1 < minQuantity) {
                    if (mOnQuantityChangeListener != null) {
                        mOnQuantityChangeListener.onLimitReached(false);
                    }
                    return;
                }
                oldQuantity = quantity;

                setQuantity(--quantity);
                break;
        }
    }

    public interface OnQuantityChangeListener {

        /**
         * 数量有变化情况调用方法
         *
         * @param oldQuantity 改变之前数量
         * @param newQuantity 改变之后数量
         */
        void onQuantityChanged(int oldQuantity, int newQuantity);

        /**
         * 当无法加减时调用方法
         *
         * @param isMax 到达最大
         */
        void onLimitReached(boolean isMax);
    }

    public int getQuantity() {
        return quantity;
    }
}
