/*
 * Binds a StudentStoryItem into a story card showing the author's head icon, name, creation date,
 * title and summary. Tapping the card logs a "study_story" event and, only when the item has a
 * non-empty URL, opens the article browser for the item's id.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.data.StudentStoryItem;
import com.nordalor.dsedu.databinding.ItemStudentStoryBinding;
import com.nordalor.dsedu.module.home.ArticleBrowserActivity;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.UmengUtils;

public class StudentStoryBinder extends QuickViewBindingItemBinder<StudentStoryItem, ItemStudentStoryBinding> {

    @Override
    public void convert(BinderVBHolder<ItemStudentStoryBinding> binderVBHolder, StudentStoryItem bean) {
        ItemStudentStoryBinding viewBinding = binderVBHolder.getViewBinding();
        Context context = viewBinding.getRoot().getContext();
        ImageLoaderUtil.loadImage(Glide.with(context), viewBinding.ivHeadIcon, bean.getHeadIcon());
        viewBinding.tvName.setText(bean.getName());
        // The creation time is shown as year-month-day with no time part.
        viewBinding.tvTime.setText(DateUtils.convert2String(bean.getCreateTime(), "yyyy-MM-dd"));
        viewBinding.tvTitle.setText(bean.getTitle());
        viewBinding.tvContent.setText(bean.getSummary());

        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.onEvent(view.getContext(), "study_story");
                // The URL only decides whether to navigate; the browser is opened with the id, not
                // the URL. The event above is logged even when the URL is empty.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    ArticleBrowserActivity.show(context, bean.getId());
                }
            }
        });
    }

    @Override
    public ItemStudentStoryBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemStudentStoryBinding.inflate(layoutInflater, viewGroup, false);
    }
}
