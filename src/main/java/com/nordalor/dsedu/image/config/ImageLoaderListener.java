package com.nordalor.dsedu.image.config;

import android.widget.ImageView;

/**
 * Lets an adapter have its images loaded by the screen that owns it.
 */
public interface ImageLoaderListener {
    void displayImage(ImageView imageView, String url);
}
