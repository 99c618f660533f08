/*
 * A page view with no behaviour of its own; it only passes context and attributes to BasePageView.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nordalor.dsedu.base.BasePageView;

public class DetailesOrganizationView extends BasePageView{

    public DetailesOrganizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
