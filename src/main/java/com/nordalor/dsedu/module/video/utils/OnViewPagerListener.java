/*
 * Callbacks for a paged vertical video list: first layout done, a page released, and a page
 * selected.
 */
package com.nordalor.dsedu.module.video.utils;

import android.view.View;

public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放
     */
    void onPageRelease(boolean isNext, int position, View rootView);

    /**
     * 选中
     */
    void onPageSelected(int position, boolean isBottom, View rootView);
}
