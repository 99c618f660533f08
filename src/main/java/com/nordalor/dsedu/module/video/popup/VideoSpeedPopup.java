/*
 * Builds a speed panel in code: five 48dp rows from 0.75X to 2.0X, centered in a 180dp-wide,
 * full-height panel on a translucent dark background. mSpeed holds the selected speed. A tap
 * stores the new speed, recolors the rows, tells the listener and then dismisses, in that order.
 * The selection starts at 1.0 and stays with this instance between showings.
 */
package com.nordalor.dsedu.module.video.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The fullscreen player's side panel of playback speeds. Choosing one tells the listener and
 * closes the panel.
 */
public class VideoSpeedPopup extends PopupWindow {

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }

    /**
     * The rows follow this order. Each label is the float's string form plus X, so 1.0f shows as
     * 1.0X.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final int SELECTED_COLOR = Color.parseColor("#F4254F");

    private final TextView[] mItems = new TextView[SPEEDS.length];
    private SpeedChangeListener mSpeedChangeListener;
    /**
     * A row is highlighted only when mSpeed equals one of SPEEDS exactly; 1.0f matches the second
     * entry.
     */
    private float mSpeed = 1.0f;

    public VideoSpeedPopup(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xcc000000);
        for (int i = 0; i < SPEEDS.length; i++) {
            final float speed = SPEEDS[i];
            TextView item = new TextView(context);
            item.setText(speed + "X");
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpeed = speed;
                    updateItems();
                    if (mSpeedChangeListener != null) {
                        mSpeedChangeListener.speedChange(speed);
                    }
                    dismiss();
                }
            });
            mItems[i] = item;
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        // Runs after the loop because updateItems reads every slot of mItems.
        updateItems();
        setContentView(root);
        setWidth((int) (180 * density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void updateItems() {
        for (int i = 0; i < SPEEDS.length; i++) {
            // Exact float comparison holds here because mSpeed is only ever assigned its initial
            // 1.0f or a value taken from SPEEDS.
            mItems[i].setTextColor(SPEEDS[i] == mSpeed ? SELECTED_COLOR : Color.WHITE);
        }
    }

    public void setSpeedChangeListener(SpeedChangeListener speedChangeListener) {
        mSpeedChangeListener = speedChangeListener;
    }
}
