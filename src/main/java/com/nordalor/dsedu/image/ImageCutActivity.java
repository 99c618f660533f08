/*
 * Bridges callers and the uCrop screen. show passes the first selected image and the crop size in
 * extras. onCreate builds a uCrop request that writes into a new cache file. onActivityResult
 * turns uCrop's output Uri into a file path for the caller and then closes.
 */
package com.nordalor.dsedu.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.nordalor.dsedu.image.config.PictureOptions;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Crops the first of the options' images to the options' size and returns the cropped file's
 * path in the "crop_path" extra, under request code REQUEST_CODE.
 */
public class ImageCutActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 4;
    public static final String EXTRA_CROP_PATH = "crop_path";

    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_WIDTH = "width";
    private static final String EXTRA_HEIGHT = "height";

    public static void show(Activity activity, PictureOptions options) {
        // When there is no usable first image, nothing starts, so the caller never gets a result
        // for this request.
        if (activity == null || options == null || options.getSelectedImages() == null
                || options.getSelectedImages().length == 0 || TextUtils.isEmpty(options.getSelectedImages()[0])) {
            return;
        }
        Intent intent = new Intent(activity, ImageCutActivity.class);
        intent.putExtra(EXTRA_SOURCE, options.getSelectedImages()[0]);
        intent.putExtra(EXTRA_WIDTH, options.getCutWidth());
        intent.putExtra(EXTRA_HEIGHT, options.getCutHeight());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The crop screen is already open above this one.
            return;
        }
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        if (TextUtils.isEmpty(source)) {
            finish();
            return;
        }
        Uri sourceUri = source.startsWith("content://") || source.startsWith("file://")
                ? Uri.parse(source) : Uri.fromFile(new File(source));
        // A time-stamped name keeps one crop's output from overwriting an earlier one.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop crop = UCrop.of(sourceUri, Uri.fromFile(out));
        int width = getIntent().getIntExtra(EXTRA_WIDTH, 0);
        int height = getIntent().getIntExtra(EXTRA_HEIGHT, 0);
        // If either size is 0 or missing, the user crops freely at any ratio. For example, 300 by
        // 200 fixes a 3:2 frame and caps the result at 300 by 200 pixels.
        if (width > 0 && height > 0) {
            crop.withAspectRatio(width, height).withMaxResultSize(width, height);
        }
        crop.start(this, UCrop.REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored, and the screen stays open.
        if (requestCode != UCrop.REQUEST_CROP) {
            return;
        }
        // A cancel, missing data or a missing output Uri all end as RESULT_CANCELED.
        Uri output = resultCode == RESULT_OK && data != null ? UCrop.getOutput(data) : null;
        if (output != null && output.getPath() != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CROP_PATH, output.getPath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
