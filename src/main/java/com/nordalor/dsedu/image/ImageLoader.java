package com.nordalor.dsedu.image;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

/**
 * Image loading for the image screens; the work is done by ImageLoaderUtil.
 */
public class ImageLoader {

    public static void loadImage(RequestManager requestManager, ImageView imageView, String url, int placeholderId) {
        ImageLoaderUtil.loadImage(requestManager, imageView, url, placeholderId);
    }
}
