/*
 * Binds one volunteer ranking entry to its view-bound row. The avatar comes from the entry's front
 * user and is loaded round by Glide. The name falls back from the entry to the user's nickname,
 * and the check-in count is written into a fixed text. onCreateViewBinding inflates the row
 * without attaching it.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.data.VolunteerFrontUserBean;
import com.nordalor.dsedu.data.VolunteerRankItem;
import com.nordalor.dsedu.databinding.ItemVolunteerRankBinding;

/**
 * One volunteer of the ranking row: avatar, name and number of check-ins.
 */
public class VolunteerRankBinder extends QuickViewBindingItemBinder<VolunteerRankItem, ItemVolunteerRankBinding> {

    @Override
    public void convert(BinderVBHolder<ItemVolunteerRankBinding> holder, VolunteerRankItem bean) {
        ItemVolunteerRankBinding vb = holder.getViewBinding();
        Context context = vb.getRoot().getContext();
        // The front user may be null; every use below checks it before reading it.
        VolunteerFrontUserBean user = bean.getFrontUser();
        // The rank's own name wins; the user's nickname stands in when it is empty.
        String name = bean.getName();
        if (TextUtils.isEmpty(name) && user != null) {
            name = user.getNickName();
        }
        // With no front user Glide is given a null model, so the grey placeholder circle stays in
        // place of an avatar.
        Glide.with(context)
                .load(user != null ? user.getHeadIcon() : null)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(new ColorDrawable(Color.parseColor("#e1e1e1"))))
                .into(vb.ivHeadIcon);
        vb.tvName.setText(name);
        // The count sits between a fixed prefix and a fixed suffix; a count of 5 gives the prefix,
        // 5, and then the suffix.
        vb.tvCount.setText("签到" + bean.getSignCount() + "次");
    }

    @Override
    public ItemVolunteerRankBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row to the list itself.
        return ItemVolunteerRankBinding.inflate(layoutInflater, parent, false);
    }
}
