package com.nordalor.dsedu.image.config;

import java.util.List;

/**
 * What PictureSelectionActivity and ImageCutActivity should do: how many images may be picked,
 * whether the camera is offered, the crop size, the images already chosen, and who hears the
 * result.
 */
public class PictureOptions {

    /**
     * Receives the local paths of the chosen (and, with a crop size, cropped) images.
     */
    public interface Callback {
        void ImageSelected(String[] images);
    }

    private int mPictureCount = 1;
    private boolean mHasCamera;
    private int mCutWidth;
    private int mCutHeight;
    private String[] mSelectedImages;
    private Callback mCallback;

    private PictureOptions() {
    }

    public int getPictureCount() {
        return mPictureCount;
    }

    public boolean isHasCamera() {
        return mHasCamera;
    }

    /**
     * true when a crop size was given with setCut.
     */
    public boolean isCut() {
        return mCutWidth > 0 && mCutHeight > 0;
    }

    public int getCutWidth() {
        return mCutWidth;
    }

    public int getCutHeight() {
        return mCutHeight;
    }

    public String[] getSelectedImages() {
        return mSelectedImages;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public static class Builder {

        private final PictureOptions mOptions = new PictureOptions();

        /**
         * At most this many images, and at least one.
         */
        public Builder setPictureCount(int count) {
            mOptions.mPictureCount = Math.max(1, count);
            return this;
        }

        public Builder setHasCamera(boolean hasCamera) {
            mOptions.mHasCamera = hasCamera;
            return this;
        }

        /**
         * Crops the chosen image to this size in pixels, keeping the aspect ratio.
         */
        public Builder setCut(int width, int height) {
            mOptions.mCutWidth = width;
            mOptions.mCutHeight = height;
            return this;
        }

        public Builder setSelectedImages(String[] images) {
            mOptions.mSelectedImages = images;
            return this;
        }

        public Builder setSelectedImages(List<String> images) {
            mOptions.mSelectedImages = images == null ? null : images.toArray(new String[0]);
            return this;
        }

        public Builder setCallback(Callback callback) {
            mOptions.mCallback = callback;
            return this;
        }

        public PictureOptions build() {
            return mOptions;
        }
    }
}
