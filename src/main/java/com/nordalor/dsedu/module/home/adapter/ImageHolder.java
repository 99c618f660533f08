/*
 * Holds a banner page whose root view is itself the ImageView built by BannerImageAdapter.
 */
package com.nordalor.dsedu.module.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        // The cast requires the given view to be an ImageView; any other view throws
        // ClassCastException.
        this.imageView = (ImageView) view;
    }
}
