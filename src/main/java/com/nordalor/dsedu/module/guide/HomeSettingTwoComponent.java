/*
 * Describes a guide-overlay step for the guideview library, supplying the inflated view and its
 * placement constants: the first settings step's anchor and offset, but a different fit position.
 */
package com.nordalor.dsedu.module.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.nordalor.dsedu.R;

public class HomeSettingTwoComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent view; its root has to be a LinearLayout for this cast.
        return (LinearLayout) inflater.inflate(R.layout.view_home_setting_guide_page2,null);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
