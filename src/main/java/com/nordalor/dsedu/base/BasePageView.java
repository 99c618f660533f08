package com.nordalor.dsedu.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of a details screen, inflated from XML. The host passes its intent to initialize and
 * asks onBackPressed before leaving.
 */
public class BasePageView extends FrameLayout {

    public BasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param needResume true when the screen is shown again with a new intent
     */
    public void initialize(Intent intent, boolean needResume) {
    }

    /**
     * @return true when the page consumed the back press
     */
    public boolean onBackPressed() {
        return false;
    }
}
