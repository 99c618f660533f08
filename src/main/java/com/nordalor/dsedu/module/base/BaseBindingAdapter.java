/*
 * Static helpers that write image URLs, formatted dates, counts and a text shadow into Android
 * views. Image loading goes through ImageLoaderUtil with a Glide request bound to the view's
 * context. The text helpers delegate formatting to DateUtils and Utils.
 */
package com.nordalor.dsedu.module.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Utils;

public class BaseBindingAdapter {

    public static void bindImageFromUrl(ImageView imageView, String url) {
        ImageLoaderUtil.loadImage(Glide.with(imageView.getContext()), imageView, url);
    }

    public static void imageUserFromUrl(ImageView imageView, String url) {
        // Same as bindImageFromUrl, but with the empty avatar drawable passed to the loader.
        ImageLoaderUtil.loadImage(Glide.with(imageView.getContext()), imageView, url, R.drawable.ic_avatar_empty_place);
    }


    /**
     * type selects the pattern: 6 gives seconds, 11 gives minutes with dashes, 5 gives minutes
     * with dots; any other value, such as 3, prints only yyyy-MM-dd.
     */
    public static void convert2String(TextView textView, long milliseconds, int type){
        String timeformat;
        switch (type) {
            case 6:
                timeformat = "yyyy-MM-dd HH:mm:ss";
                break;
            case 11:
                timeformat = "yyyy-MM-dd HH:mm";
                break;
            case 5:
                timeformat = "yyyy.MM.dd HH:mm";
                break;
            default:
                timeformat = "yyyy-MM-dd";
                break;
        }
        textView.setText(DateUtils.convert2String(milliseconds, timeformat));
    }

    public static void bindCommonAnalysis(TextView textView, long count){
        // Formatting of the count is left to Utils.getFormatedCount using the view's context.
        textView.setText(Utils.getFormatedCount(textView.getContext(), count));
    }

    public static void bindElevationChange(TextView textView, int shadowcolor){
        //文字阴影
        textView.setShadowLayer(0.1f, 0, 1, 0xFF140E05);
    }
}
