/*
 * Binds CampItem entries into ItemMirrorStudyBinding cards for one of two layouts chosen at
 * construction. With isMoreList true, cards are full-width list rows; otherwise they are
 * fixed-width cards. convert resizes and spaces the root view, toggles the divider, loads the
 * cover, and fills title, summary, learner count and price. On tap, it opens
 * GrowSelfDetailsActivity with code 4 and the item id unless the state is 2.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.databinding.ItemMirrorStudyBinding;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Utils;

public class MirrorStudyBinder extends QuickViewBindingItemBinder<CampItem, ItemMirrorStudyBinding> {

    /**
     * Fixed for the binder's lifetime; every card it binds uses the same layout mode.
     */
    private boolean mIsMoreList;

    public MirrorStudyBinder(boolean isMoreList) {
        mIsMoreList = isMoreList;
    }

    @Override
    public void convert(BinderVBHolder<ItemMirrorStudyBinding> holder,     CampItem bean) {
        ItemMirrorStudyBinding vb = holder.getViewBinding();

        Context context = vb.getRoot().getContext();

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vb.getRoot().getLayoutParams();
        // In list mode, width is the screen width less 32dp, matching the 16dp margins on both
        // sides. A 1080px screen at density 3 gives 1080 - 96 = 984px. Otherwise cards are 240dp
        // wide with a 10dp right gap and no top margin.
        layoutParams.width = mIsMoreList ? context.getResources().getDisplayMetrics().widthPixels - ConvertUtils.dp2px(context, 32) : ConvertUtils.dp2px(context, 240);
        layoutParams.leftMargin = ConvertUtils.dp2px(context, mIsMoreList ? 16 : 0);
        layoutParams.rightMargin = ConvertUtils.dp2px(context, mIsMoreList ? 16 : 10);
        layoutParams.topMargin = ConvertUtils.dp2px(context, mIsMoreList ? 16 : 0);

        vb.viewLine.setVisibility(mIsMoreList ? View.VISIBLE : View.GONE);

        ImageLoaderUtil.loadImage(Glide.with(context),vb.ivImg, bean.getCover());

        vb.tvTitle.setText(bean.getTitle());
        vb.tvDesc.setText(bean.getSummary());
        // The learner count and original price are joined directly to fixed text, with no number
        // formatting.
        vb.tvLearnCount.setText(bean.getJoinCount() + "人学习");
        vb.tvPrice.setText("￥" + bean.getOriginalPrice());
        vb.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 2 blocks navigation and shows the camps_state_ovel toast; any other
                // state opens the details screen.
                if (bean.getState() != 2) {
                    GrowSelfDetailsActivity.start(getContext(), 4, bean.getId());
                } else {
                    Utils.showToast(MainApplication.getInstance().getString(R.string.camps_state_ovel));
                }
            }
        });

    }

    @Override
    public ItemMirrorStudyBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemMirrorStudyBinding.inflate(layoutInflater, parent, false);
    }
}
