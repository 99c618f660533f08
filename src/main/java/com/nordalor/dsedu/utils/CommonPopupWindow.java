package com.nordalor.dsedu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow around a layout. The constructor inflates the layout, runs initView and
 * initEvent on it, then creates the window and runs initWindow, so subclasses can look up views
 * in the first two and style the window in the last.
 */
public abstract class CommonPopupWindow {

    protected Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;

    public CommonPopupWindow(Context context, int layoutId, int width, int height) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        initView();
        initEvent();
        mPopupWindow = new PopupWindow(mContentView, width, height, true);
        initWindow();
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Transparent background; a touch outside closes the window.
     */
    protected void initWindow() {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows the window at a place relative to the anchor given by layoutGravity, moved by
     * xmerge and ymerge.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xmerge, int ymerge) {
        int[] offset = layoutGravity.getOffset(anchor, mPopupWindow);
        mPopupWindow.showAsDropDown(anchor, offset[0] + xmerge, offset[1] + ymerge);
    }

    /**
     * Placement of the window against its anchor: one horizontal and one vertical flag combined,
     * e.g. TO_RIGHT | CENTER_VERT (576) puts it right of the anchor, centred vertically.
     */
    public static class LayoutGravity {
        /** Left edges aligned. */
        public static final int ALIGN_LEFT = 0x1;
        /** Top edges aligned. */
        public static final int ALIGN_ABOVE = 0x2;
        /** Right edges aligned. */
        public static final int ALIGN_RIGHT = 0x4;
        /** Bottom edges aligned. */
        public static final int ALIGN_BOTTOM = 0x8;
        /** Left of the anchor. */
        public static final int TO_LEFT = 0x10;
        /** Above the anchor. */
        public static final int TO_ABOVE = 0x20;
        /** Right of the anchor. */
        public static final int TO_RIGHT = 0x40;
        /** Below the anchor. */
        public static final int TO_BOTTOM = 0x80;
        /** Centred horizontally on the anchor. */
        public static final int CENTER_HORI = 0x100;
        /** Centred vertically on the anchor. */
        public static final int CENTER_VERT = 0x200;

        private final int mGravity;

        public LayoutGravity(int gravity) {
            mGravity = gravity;
        }

        /**
         * Offsets for showAsDropDown, which measures from the anchor's bottom-left corner.
         */
        int[] getOffset(View anchor, PopupWindow window) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int winWidth = window.getWidth();
            int winHeight = window.getHeight();
            View content = window.getContentView();
            if (winWidth <= 0 || winHeight <= 0) {
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                if (winWidth <= 0) winWidth = content.getMeasuredWidth();
                if (winHeight <= 0) winHeight = content.getMeasuredHeight();
            }
            int x = 0;
            int y = 0;
            if ((mGravity & ALIGN_LEFT) != 0) {
                x = 0;
            } else if ((mGravity & ALIGN_RIGHT) != 0) {
                x = anchorWidth - winWidth;
            } else if ((mGravity & TO_LEFT) != 0) {
                x = -winWidth;
            } else if ((mGravity & TO_RIGHT) != 0) {
                x = anchorWidth;
            } else if ((mGravity & CENTER_HORI) != 0) {
                x = (anchorWidth - winWidth) / 2;
            }
            if ((mGravity & ALIGN_ABOVE) != 0) {
                y = -anchorHeight;
            } else if ((mGravity & ALIGN_BOTTOM) != 0) {
                y = -winHeight;
            } else if ((mGravity & TO_ABOVE) != 0) {
                y = -anchorHeight - winHeight;
            } else if ((mGravity & TO_BOTTOM) != 0) {
                y = 0;
            } else if ((mGravity & CENTER_VERT) != 0) {
                y = -(anchorHeight + winHeight) / 2;
            }
            return new int[]{x, y};
        }
    }
}
