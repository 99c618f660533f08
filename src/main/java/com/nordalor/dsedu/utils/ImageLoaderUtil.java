/*
 * Loads images into ImageView widgets with Glide, from either a URL string or a local File. Each
 * short overload fills in defaults and delegates to one of the two seven-argument methods. Those
 * methods pick request options by widget type and corner size. A CircleImageView is loaded as a
 * bitmap with placeholder, error image and optional center crop. Other views get either center
 * crop plus rounded corners, or the placeholder, error and center-crop setup. An empty URL or a
 * missing file skips Glide and only shows the placeholder.
 */
package com.nordalor.dsedu.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ImageLoaderUtil {

    /**
     * Only static helpers are offered, so instances are not allowed.
     */
    private ImageLoaderUtil() {
    }

    public static void loadImage(RequestManager requestManager, ImageView imageView, String url) {
        // The default placeholder R.drawable.ic_placeholder also becomes the error image through
        // the next overload.
        loadImage(requestManager, imageView, url, R.drawable.ic_placeholder);
    }

    public static void loadImage(RequestManager requestManager, ImageView imageView, String url, int placeholderId) {
        loadImage(requestManager, imageView, url, placeholderId, placeholderId);
    }

    public static void loadImage(RequestManager requestManager, ImageView imageView, String url, int placeholderId, int errorId) {
        // Center crop is switched on only when the target is a CircleImageView, and corner size 0
        // means no rounding.
        loadImage(requestManager, imageView, url, placeholderId, errorId, imageView instanceof CircleImageView, 0);
    }

    public static void loadImage(RequestManager requestManager, ImageView imageView, String url, int placeholderId, boolean centerCrop) {
        loadImage(requestManager, imageView, url, placeholderId, placeholderId, centerCrop, 0);
    }

    public static void loadRoundedImage(RequestManager requestManager, ImageView imageView, String url, int cornerSize) {
        // Placeholder and error ids are 0 here, so an empty url leaves whatever the view already
        // shows.
        loadImage(requestManager, imageView, url, 0, 0, true, cornerSize);
    }

    public static void loadImage(RequestManager requestManager, ImageView imageView, String url, int placeholderId, int errorId, boolean centerCrop, int cornerSize) {
        // A null or empty url returns early without calling Glide. A placeholderId of 0 means none
        // was given, so the view is only changed when a real resource id exists.
        if (TextUtils.isEmpty(url)) {
            if (placeholderId != 0) {
                imageView.setImageResource(placeholderId);
            }
            return;
        }
        if (imageView instanceof CircleImageView) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(placeholderId).error(errorId);
            if (centerCrop) {
                requestOptions.centerCrop();
            }
            requestManager.asBitmap().load(url).apply(requestOptions).into(imageView);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            // When cornerSize is above zero, only the transforms are set: no placeholder or error
            // image is applied, and center crop is applied before rounding whatever centerCrop
            // says. For example, loadRoundedImage(rm, view, url, 12) crops the image to fill the
            // view and then rounds its corners with a 12-pixel radius.
            if (cornerSize > 0) {
                RoundedCorners roundedCorners = new RoundedCorners(cornerSize);
                requestOptions.transforms(new CenterCrop(), roundedCorners);
            }else {
                requestOptions.placeholder(placeholderId).error(errorId);
                if (centerCrop) {
                    requestOptions.centerCrop();
                }
            }
            requestManager.load(url).apply(requestOptions).into(imageView);
        }
    }

    /**
     * The File overloads mirror the URL ones, with the same defaults and the same branch rules.
     */
    public static void loadFileImage(RequestManager requestManager, ImageView imageView, File file, int placeholderId) {
        loadFileImage(requestManager, imageView, file, placeholderId, placeholderId);
    }

    public static void loadFileImage(RequestManager requestManager, ImageView imageView, File file, int placeholderId, int errorId) {
        loadFileImage(requestManager, imageView, file, placeholderId, errorId, imageView instanceof CircleImageView, 0);
    }

    public static void loadFileImage(RequestManager requestManager, ImageView imageView, File file, int placeholderId, boolean centerCrop) {
        loadFileImage(requestManager, imageView, file, placeholderId, placeholderId, centerCrop, 0);
    }


    public static void loadFileImage(RequestManager requestManager, ImageView imageView, File file, int placeholderId, int errorId, boolean centerCrop, int cornerSize) {
        // A null file or a path that does not exist is handled like an empty url: the placeholder
        // is shown if one was given, and Glide is not called.
        if (file == null || !file.exists()) {
            if (placeholderId != 0) {
                imageView.setImageResource(placeholderId);
            }
            return;
        }
        if (imageView instanceof CircleImageView) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(placeholderId).error(errorId);
            if (centerCrop) {
                requestOptions.centerCrop();
            }
            requestManager.asBitmap().load(file).apply(requestOptions).into(imageView);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            if (cornerSize > 0) {
                RoundedCorners roundedCorners = new RoundedCorners(cornerSize);
                requestOptions.transforms(new CenterCrop(), roundedCorners);
            }else {
                requestOptions.placeholder(placeholderId).error(errorId);
                if (centerCrop) {
                    requestOptions.centerCrop();
                }
            }
            requestManager.load(file).apply(requestOptions).into(imageView);
        }
    }
}
