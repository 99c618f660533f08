/*
 * Supplies a banner with one full-size image page per URL string and loads each page with Glide.
 * onCreateHolder builds a bare ImageView and wraps it in ImageHolder, and onBindView loads that
 * page's string into it.
 */
package com.nordalor.dsedu.module.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, ImageHolder> {

    public BannerImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The view is built in code with no layout file. Match-parent makes it fill the page, and
        // FIT_XY stretches the image to those bounds without keeping its aspect ratio.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        Glide.with(holder.imageView)
                .load(data)
                .into(holder.imageView);
    }
}
