/*
 * Binds VolunteerItem entries into ItemWillServiceBinding cards. convert gives the last card an
 * extra right margin and loads the cover over a grey placeholder. It shows a status badge only on
 * the first card, fills title, start date and job, and opens VolunteerDetailsActivity with the
 * whole item on tap. The badge depends on hasInProgressing, so setHasInProgressing has to run
 * before the adapter binds or is refreshed.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.VolunteerDetailsActivity;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.databinding.ItemWillServiceBinding;
import com.nordalor.dsedu.utils.DateUtils;

public class ItemWillServiceBinder extends QuickViewBindingItemBinder<VolunteerItem, ItemWillServiceBinding> {

    /**
     * Read only when binding the card at position 0; setting it does not rebind existing rows.
     */
    private boolean hasInProgressing;

    @Override
    public void convert(BinderVBHolder<ItemWillServiceBinding> holder, VolunteerItem bean) {
        ItemWillServiceBinding vb = holder.getViewBinding();
        Context context = vb.getRoot().getContext();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vb.getRoot().getLayoutParams();
        // The position is looked up from the bean in the adapter data. With 4 items, index 3 gets
        // a 12dp right margin and indexes 0 to 2 get 0. Both branches assign because recycled
        // holders keep old params.
        int position = getAdapter().getItemPosition(bean);
        if (position == getData().size() - 1) {
            layoutParams.rightMargin = ConvertUtils.dp2px(12);
        } else {
            layoutParams.rightMargin = 0;
        }

        Glide.with(context)
                .load(bean.getCover())
                .apply(RequestOptions.placeholderOf(new ColorDrawable(Color.parseColor("#e1e1e1"))))
                .into(vb.ivImg);

        // Only the first card shows the badge, with one of two fixed labels and background colors
        // picked by hasInProgressing; other cards hide it.
        if (position == 0) {
            if (hasInProgressing) {
                vb.rtvStatus.setVisibility(View.VISIBLE);
                vb.rtvStatus.setText("\u6b63\u5728\u8fdb\u884c");
                vb.rtvStatus.getHelper().setBackgroundColorNormal(Color.parseColor("#F2B441"));
            } else {
                vb.rtvStatus.setVisibility(View.VISIBLE);
                vb.rtvStatus.setText("\u5373\u5c06\u5f00\u59cb");
                vb.rtvStatus.getHelper().setBackgroundColorNormal(Color.parseColor("#F4254F"));
            }
        } else {
            vb.rtvStatus.setVisibility(View.GONE);
        }

        vb.tvTitle.setText(bean.getTitle());
        String dateStr = DateUtils.convert2String(bean.getBeginTime(), "yyyy-MM-dd");
        vb.tvTime.setText("\u5f00\u59cb\u65f6\u95f4: " + dateStr);
        // getVolunteerSignUp must return non-null, since its result is dereferenced directly.
        vb.tvJob.setText("\u5de5\u4f5c\u5c97\u4f4d: " + bean.getVolunteerSignUp().getVolunteer());
        vb.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context captured from the root view starts the details screen with the whole
                // bean.
                VolunteerDetailsActivity.start(context, bean);
            }
        });
    }

    @Override
    public ItemWillServiceBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemWillServiceBinding.inflate(layoutInflater, parent, false);
    }

    public void setHasInProgressing(boolean hasInProgressing) {
        this.hasInProgressing = hasInProgressing;
    }
}
