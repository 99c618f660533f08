/*
 * Builds an episode panel entirely in code: a vertical list of 48dp rows inside a scroll view,
 * 260dp wide and full height, on a translucent dark background. Each row shows the episode's name
 * or, when that is null or empty, its number counted from 1. mPlayNum is the shared state. Both
 * setPlayNum and a row tap change it and recolor every row, so only the row whose number equals
 * it, if any, is highlighted.
 */
package com.nordalor.dsedu.module.video.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordalor.dsedu.module.video.utils.AGEpsodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fullscreen player's side panel of episodes. The playing one (set by number, from 1) is
 * marked; choosing one tells the listener with its index and closes the panel.
 */
public class VideoEpisodePopup extends PopupWindow {

    public interface EpisodeClickListener {
        void onEpisodeClickListener(AGEpsodeEntity entity, int position);
    }

    /**
     * The highlight color for the playing row; all other rows are white.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#F4254F");

    /**
     * The rows in episode order, so index i holds episode number i + 1.
     */
    private final List<TextView> mItems = new ArrayList<>();
    private EpisodeClickListener mEpisodeClickListener;
    /**
     * Starts at 1, so the first row is highlighted before any setPlayNum call; a number outside
     * 1..size highlights no row.
     */
    private int mPlayNum = 1;

    public VideoEpisodePopup(Context context, final List<AGEpsodeEntity> episodes) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp of horizontal padding converted to pixels; at density 3 this is 48 px.
        int padding = (int) (16 * density);
        // A null list gives an empty panel with no rows.
        if (episodes != null) {
            for (int i = 0; i < episodes.size(); i++) {
                final int position = i;
                final AGEpsodeEntity entity = episodes.get(i);
                TextView item = new TextView(context);
                // A null entry still gets a numbered row, and a tap on it passes null as the
                // entity.
                String name = entity != null ? entity.getVideoName() : null;
                item.setText(TextUtils.isEmpty(name) ? String.valueOf(i + 1) : name);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setSingleLine(true);
                item.setEllipsize(TextUtils.TruncateAt.END);
                item.setPadding(padding, 0, padding, 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The highlight moves before the listener runs, and the popup closes after
                        // it. position counts from 0 and setPlayNum from 1, so tapping the third
                        // row passes 2 to the listener and marks number 3.
                        setPlayNum(position + 1);
                        if (mEpisodeClickListener != null) {
                            mEpisodeClickListener.onEpisodeClickListener(entity, position);
                        }
                        dismiss();
                    }
                });
                mItems.add(item);
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            }
        }
        ScrollView root = new ScrollView(context);
        root.setBackgroundColor(0xcc000000);
        root.addView(list);
        setContentView(root);
        setWidth((int) (260 * density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable with a background drawable set lets a touch
        // outside the panel or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applies the initial highlight, which is row 1.
        updateItems();
    }

    public void setEpisodeClickListener(EpisodeClickListener listener) {
        mEpisodeClickListener = listener;
    }

    /**
     * Marks the playing episode, counted from 1.
     */
    public void setPlayNum(int playNum) {
        mPlayNum = playNum;
        updateItems();
    }

    private void updateItems() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setTextColor(i + 1 == mPlayNum ? SELECTED_COLOR : Color.WHITE);
        }
    }
}
