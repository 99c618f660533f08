/*
 * Images travel as a string array in the intent. onCreate clamps the start position and fills a
 * ViewPager whose adapter builds one ImageView per page and loads it with Glide; a page listener
 * keeps the index label in step. Saving fetches the current page's image as a file through Glide
 * on AppOperator's pool and reports the outcome with a toast on the main thread.
 */
package com.nordalor.dsedu.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.Utils;

import java.io.File;

/**
 * Full-screen images to swipe through, with "index/total" on top. When saving is allowed, the
 * save button copies the shown image into the gallery. A tap on an image closes the screen.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_SAVABLE = "savable";

    /**
     * Set once in onCreate; the adapter, the index label and the save button all read it.
     */
    private String[] mImages;
    private ViewPager mViewPager;
    private TextView mIndexView;

    /**
     * Wraps a single image as a one-item array that starts at page 0.
     */
    public static void show(Context context, String image, boolean savable) {
        show(context, new String[]{image}, 0, savable);
    }

    public static void show(Context context, String[] images, int position) {
        show(context, images, position, false);
    }

    /**
     * @param savable true shows the save button
     */
    public static void show(Context context, String[] images, int position, boolean savable) {
        // Nothing opens for a null context or a null or empty array.
        if (context == null || images == null || images.length == 0) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SAVABLE, savable);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_image_preview);
        mImages = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        // An intent without images closes the screen at once.
        if (mImages == null || mImages.length == 0) {
            finish();
            return;
        }
        // Clamps the start page into the array; with 3 images, -2 gives 0 and 7 gives 2.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), mImages.length - 1));

        mIndexView = findViewById(R.id.base_preview_index);
        mViewPager = findViewById(R.id.base_preview_pager);
        mViewPager.setAdapter(new ImageAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false skips the scroll animation. The label is also set directly on the next line, so it
        // is correct even when the listener is not called for the starting page.
        mViewPager.setCurrentItem(position, false);
        showIndex(position);

        View saveView = findViewById(R.id.base_preview_save);
        // The click listener is attached even when the button is hidden; GONE alone keeps it from
        // being tapped.
        saveView.setVisibility(getIntent().getBooleanExtra(EXTRA_SAVABLE, false) ? View.VISIBLE : View.GONE);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page shown at the moment of the tap, not the start position.
                saveImage(mImages[mViewPager.getCurrentItem()]);
            }
        });
    }

    private void showIndex(int position) {
        // A single image hides the label; with 5 images on page index 2, the string gets the
        // numbers 3 and 5.
        mIndexView.setVisibility(mImages.length > 1 ? View.VISIBLE : View.GONE);
        mIndexView.setText(getString(R.string.base_preview_index, position + 1, mImages.length));
    }

    /**
     * Fetches the image (from Glide's cache when it is there) off the main thread and adds it to
     * the gallery.
     */
    private void saveImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The background job holds the application context rather than this screen.
        final Context appContext = getApplicationContext();
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // submit().get() blocks until Glide has the file, which is why this runs on
                    // AppOperator's pool and not the main thread.
                    File file = Glide.with(appContext).asFile().load(url).submit().get();
                    // insertImage returns the new entry's Uri string, or null on failure, and that
                    // decides which toast is shown.
                    saved = MediaStore.Images.Media.insertImage(appContext.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null) != null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int message = success ? R.string.base_preview_saved : R.string.base_preview_save_failed;
                        Utils.showToast(message);
                    }
                });
            }
        });
    }

    /**
     * Each page is built fresh for its position and removed when destroyed, so page views are not
     * reused.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide is tied to this activity, so loads stop when the activity is destroyed.
            Glide.with(ImagePreviewActivity.this).load(mImages[position]).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
