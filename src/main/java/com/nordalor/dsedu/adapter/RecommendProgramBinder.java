/*
 * Binds a CampItem into a recommended-program card showing the cover image, summary, join count,
 * title and original price, and attaches a click handler that logs a "study_recommend" event and
 * opens a detail screen. Types 1 and 3 go to the training-camp details screen unless the item's
 * state is 2, in which case only a toast is shown. Every other type goes to the grow-self details
 * screen with its type and id. The list framework inflates the binding through onCreateViewBinding
 * and calls convert for each item.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.databinding.ItemRecommendProgramBinding;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;

public class RecommendProgramBinder extends QuickViewBindingItemBinder<CampItem, ItemRecommendProgramBinding> {

    @Override
    public void convert(BinderVBHolder<ItemRecommendProgramBinding> binderVBHolder, CampItem bean) {
        ItemRecommendProgramBinding viewBinding = binderVBHolder.getViewBinding();
        Context context = viewBinding.getRoot().getContext();
        ImageLoaderUtil.loadImage(Glide.with(context), viewBinding.ivImg, bean.getCover());
        viewBinding.tvAuthor.setText(bean.getSummary());
        // The suffix is built in code rather than taken from a string resource, so a count of 12
        // shows as "12人报名".
        viewBinding.tvJoinCount.setText(bean.getJoinCount() + "人报名");
        viewBinding.tvTitle.setText(bean.getTitle());
        viewBinding.tvPrice.setText("￥" + bean.getOriginalPrice());
        // A new listener is set on each bind and captures this bean, so a recycled card opens the
        // item it was most recently bound to.
        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.onEvent(view.getContext(), "study_recommend");
                // For example, type 1 with state 0 opens the camp details, type 3 with state 2
                // only shows a toast, and type 2 opens the grow-self details whatever its state.
                if (bean.getType() == 1 || bean.getType() == 3) {
                    if (bean.getState() != 2) {
                        TrainingCampDetailsActivity.show(context, bean.getId(), bean.getTitle());
                    } else {
                        Utils.showToast(MainApplication.getInstance().getString(R.string.camps_state_ovel));
                    }
                } else {
                    GrowSelfDetailsActivity.start(context, bean.getType(), bean.getId());
                }
            }
        });
    }

    @Override
    public ItemRecommendProgramBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemRecommendProgramBinding.inflate(layoutInflater, viewGroup, false);
    }
}
