/*
 * LinearLayout subclass whose three constructors pass straight to the platform ones and whose
 * onFinishInflate only calls the parent, so its children come entirely from the layout that
 * inflates it.
 */
package com.nordalor.dsedu.module.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * class describe： 代理 -- 专属服务 -- 代理管理
 */
public class AgentManageView extends LinearLayout {

    public AgentManageView(Context context) {
        super(context);
    }

    public AgentManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgentManageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
