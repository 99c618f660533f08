/*
 * Shows or hides a banner view depending on whether the bound data holds any entries. update
 * ignores data of any other type. For a BannerBean whose total is above zero it makes the view
 * visible and passes the bean on, and otherwise it hides the view entirely.
 */
package com.nordalor.dsedu.adapter;

import android.view.View;

import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.view.NewsBannerView;

public class BannerViewHolder extends BaseViewHolder {
    private NewsBannerView mNewsBannerView;

    /**
     * update relies on the root view being a NewsBannerView, because mNewsBannerView is assigned
     * only in that case.
     */
    public BannerViewHolder(View view) {
        super(view);
        if(view instanceof NewsBannerView)
            mNewsBannerView = (NewsBannerView) view;
    }

    @Override
    public void update(Object data, int currentUser, int stateMode, boolean isPlaying) {
        if (!(data instanceof Entities.BannerBean)) return;

        final Entities.BannerBean mBannerBean = (Entities.BannerBean) data;
        if (mBannerBean != null && mBannerBean.total > 0) {
            mNewsBannerView.setVisibility(View.VISIBLE);
            mNewsBannerView.update(mBannerBean);
        } else {
            mNewsBannerView.setVisibility(View.GONE);
        }
    }
}
