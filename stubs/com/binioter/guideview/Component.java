package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for GuideView's Component (com.binioter.guideview): a view shown next to the
 * highlighted target. getAnchor says on which side of the target, getFitPosition how it lines
 * up with the target along that side, and the offsets (dp) move it further.
 */
public interface Component {

    int FIT_START = 32;
    int FIT_END = 16;
    int FIT_CENTER = 48;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
