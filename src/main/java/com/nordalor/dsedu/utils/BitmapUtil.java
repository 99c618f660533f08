/*
 * Shrinks local images for upload. The chain picks a decode sample size from the file size and
 * pixel count, decodes the image, re-encodes it as JPEG at falling quality until it is near 1 MB,
 * and writes the bytes into an image folder in the app's external cache. compressImage and
 * compressImages drive this chain through getBitmapOption, compressQuality and bitmapToFile, and
 * bitmapToFile stores its output in the shared static myCaptureFile. Other helpers save a bitmap
 * to the public Pictures gallery (through MediaStore on Android Q and later, or as a direct file
 * plus a media-scan broadcast before that), read EXIF rotation, rotate bitmaps, decode Base64
 * images and format byte counts for logging.
 */
package com.nordalor.dsedu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ValueOf;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.image.ImageCacheUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BitmapUtil {
    /**
     * 10 MB (10,485,760 bytes). Files larger than this get a sample size based on how many times
     * they exceed it.
     */
    private static final long IMAGE_UPLOAD_MAX_SIZE = 1024 * 1024 * 10;
    /**
     * 600 KB (614,400 bytes). Files smaller than this are decoded at full size.
     */
    private static final long IMAGE_COMPRESSIBILITY_SIZE = 1024 * 600;
    /**
     * Set by each bitmapToFile call and returned from it, so it points at the most recent file
     * written by any caller.
     */
    public static File myCaptureFile;

    /*
        * 图像压缩
        */
    public static File compressImage(String imagePath, String imageName) {
        // On Android Q and later the path is replaced by the file that
        // ImageCacheUtils.getCacheFileTo4x returns. If that is null the path becomes empty and
        // decoding gives no bitmap. Because this method has no catch, the resulting exception in
        // compressQuality reaches the caller, unlike compressImages, which catches per item.
        if (SdkVersionUtils.checkedAndroid_Q()) {
            File file = ImageCacheUtils.getCacheFileTo4x(MainApplication.getInstance(), imagePath);
            if (file != null) {
                imagePath = file.getAbsolutePath();
            } else {
                imagePath = "";
            }
        }
        Logger.d("压缩之前的大小" + formatFileSize(getFileSizes(new File(imagePath))));

        // Decoding with the chosen inSampleSize loads a reduced image; a size of 4 gives a quarter
        // of the width and height.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, getBitmapOption(imagePath));
        File file = null;
        // The output is named imageName + .png, so a repeated imageName replaces the earlier file
        // in the cache folder.
        file = bitmapToFile(compressQuality(bitmap), imageName + ".png");
        Logger.d("压缩之后的大小" + formatFileSize(file == null ? 0 : getFileSizes(file)));
        return file;
    }

    /*
    * 压缩多张图片 (传本地图片地址)
    * */
    public static List<File> compressImages(List<String> imageList, String imageName) {
        List<File> fileList = new ArrayList<>();
        if (imageList != null) {
            // Each path is handled in its own try, so a failing image is logged and skipped while
            // the rest carry on.
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    String imagePath = imageList.get(i);

                    if (SdkVersionUtils.checkedAndroid_Q()) {
                        File file = ImageCacheUtils.getCacheFileTo4x(MainApplication.getInstance(), imagePath);
                        if (file != null) {
                            imagePath = file.getAbsolutePath();
                        } else {
                            imagePath = "";
                        }
                    }
                    Bitmap bit = BitmapFactory.decodeFile(imagePath, getBitmapOption(imagePath));
                    // The current millisecond is added to the name to separate files in one batch.
                    // Two images finished in the same millisecond would get the same name, and the
                    // later one replaces the earlier.
                    File file = bitmapToFile(compressQuality(bit), imageName + System.currentTimeMillis() + ".png");
                    if (file != null) {
                        fileList.add(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null rather than an empty list when the input is null or no image succeeded, so
        // callers must check for null.
        return fileList.isEmpty() ? null : fileList;
    }

    /**
     * 图像质量压缩
     * Returns the JPEG bytes at the reduced quality, for bitmapToFile to write as they are.
     */
    public static byte[] compressQuality(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 100. While the result is over the limit, the loop retries at
        // 90, 80 and so on, resetting the buffer so only the latest attempt remains. Integer
        // division means anything up to 1,049,599 bytes passes; a 3 MB first pass triggers a retry
        // at 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 1024) {
            Logger.d("图片循环压缩--->" + baos.toByteArray().length / 1024);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }


    public static File bitmapToFile(byte[] output, String name) {
        try {
            // Both branches write the bytes to externalCacheDir/image/name, creating the folder if
            // it is missing and replacing any file with the same name.
            if (Utils.isVersion(Build.VERSION_CODES.P)) {

                File fileDir = new File(MainApplication.getInstance().getExternalCacheDir(), "image");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                myCaptureFile = new File(fileDir, name);

                // The stream is also closed in finally through PictureFileUtils.close, so it is
                // released even when write throws.
                BufferedOutputStream bos = new BufferedOutputStream(new
                        FileOutputStream(myCaptureFile));
                try {
                    bos.write(output);
                    bos.flush();
                    bos.close();
                } finally {
                    PictureFileUtils.close(bos);
                }
            } else {


                File fileDir = new File(MainApplication.getInstance().getExternalCacheDir(), "image");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                myCaptureFile = new File(fileDir, name);

                BufferedOutputStream bos = new BufferedOutputStream(new
                        FileOutputStream(myCaptureFile));
                try {
                    bos.write(output);
                    bos.flush();
                    bos.close();
                } finally {
                    PictureFileUtils.close(bos);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Any write failure returns null instead of the file, and compressImage and
            // compressImages treat that as no output.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return myCaptureFile;
    }

    public static BitmapFactory.Options getBitmapOption(String imageUri) {
        try {

            int inSampleSize = 1;
            // The sample size is chosen from the file's byte length first; only mid-size files
            // need their pixel dimensions read.
            long fileSize = new File(imageUri).length();
            if (fileSize < IMAGE_COMPRESSIBILITY_SIZE) {//600k
                inSampleSize = 1;
            } else if (fileSize > IMAGE_UPLOAD_MAX_SIZE) {
                float exceed = fileSize / (float) IMAGE_UPLOAD_MAX_SIZE;
                if (exceed <= 4) {
                    inSampleSize = 2;
                } else {
                    // The cast happens before the division. A 50 MB file has exceed 5.0 and gets 5
                    // / 2 + 1 = 3, while a 30 MB file (exceed 3.0) falls in the branch above and
                    // gets 2.
                    inSampleSize = (int) exceed / 2 + 1;
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Between 600 KB and 10 MB, a bounds-only decode reads the width and height
                // without allocating pixels. The sample size then targets about 1920*1080 =
                // 2,073,600 pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageUri, options);
                inSampleSize = computeSampleSize(options, -1, 1920 * 1080);
                Logger.d("图片压缩-inSampleSize-->" + inSampleSize);
            }

            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = inSampleSize;
            // inPurgeable and inInputShareable are deprecated flags that newer Android versions
            // ignore.
            option.inPreferredConfig = Bitmap.Config.ARGB_8888;
            option.inPurgeable = true;
            option.inInputShareable = true;
            return option;
        } catch (Exception e) {
            e.printStackTrace();
            // If measuring fails, the fallback halves both dimensions with inSampleSize 2.
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inPurgeable = true;
            option.inSampleSize = 2;
            return option;
        }

    }

    /**
     * 取得文件的长度（B）。
     *
     * @return 返回文件大小。
     */
    public static long getFileSizes(File f) {
        long s = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // available() on a fresh stream is taken as the byte count. A missing file or a
                // read error leaves the result at 0.
                s = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                PictureFileUtils.close(fis);
            }
        } else {
            System.out.println("文件不存在");
        }
        return s;
    }

    /**
     * 把字节B转化成G,M,KB,B的形式。
     *
     * @param size 文件多长（B）。
     */
    public static String formatFileSize(long size) {
        // The pattern #.00 keeps two decimals: 1536 bytes gives 1.50KB, and 5,242,880 gives
        // 5.00MB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        Logger.d("图片压缩-initialSize-->" + initialSize);
        int roundedSize;
        // Sizes up to 8 round up to the next power of two (3 to 4, 5 to 8). Larger sizes round up
        // to a multiple of 8 (10 to 16).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * With minSideLength -1 the upper bound is fixed at 128, so the result is lowerBound =
     * ceil(sqrt(w*h / maxNumOfPixels)). For 4000x3000 that is ceil(sqrt(12,000,000 / 2,073,600)) =
     * ceil(2.41) = 3, which computeSampleSize rounds up to 4.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        Logger.d("图片压缩-lowerBound-->" + lowerBound);
        Logger.d("图片压缩-options.outWidth-->" + options.outWidth);
        Logger.d("图片压缩-options.outHeight-->" + options.outHeight);
        // When the side limit would allow less reduction than the pixel limit needs, the pixel
        // limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * On Q and later the image goes into a new MediaStore row under Pictures, and fileName is not
     * used because that row is named by createOutImageUri. On earlier versions the image is
     * written to fileName in the public Pictures folder, followed by a media-scan broadcast so the
     * gallery picks it up.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        OutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        Uri outImageUri = null;
        File file = null;

        try {
            if (SdkVersionUtils.checkedAndroid_Q()) {
                outImageUri = createOutImageUri(context);
            } else {
                String imageDir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + File.separator
                        + Environment.DIRECTORY_PICTURES;
                File appDir = new File(imageDir);
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                file = new File(appDir, fileName);
                fileOutputStream = new FileOutputStream(file);
            }
            if (outImageUri != null) {
                outputStream = context.getContentResolver().openOutputStream(outImageUri);
                Objects.requireNonNull(outputStream);
            } else if (SdkVersionUtils.checkedAndroid_Q()) {
                // 无法创建媒体库条目
                return false;
            }
            // The image is always encoded as JPEG at quality 100, whatever extension fileName
            // carries.
            boolean isSuccessful = bmp.compress(Bitmap.CompressFormat.JPEG, 100, SdkVersionUtils.checkedAndroid_Q() ? outputStream : fileOutputStream);
            if (SdkVersionUtils.checkedAndroid_Q()) {
                outputStream.flush();
            } else {
                fileOutputStream.flush();
                // 最后通知图库更新
                Uri uri = Uri.fromFile(file);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            if (isSuccessful) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If a failure happens after the MediaStore row was created, that row is deleted so no
            // empty gallery entry is left.
            if (outImageUri != null && SdkVersionUtils.checkedAndroid_Q()) {
                context.getContentResolver().delete(outImageUri, null, null);
            }
        } finally {
            // Both streams are closed here whichever path ran, including the early false return.
            PictureFileUtils.close(outputStream);
            PictureFileUtils.close(fileOutputStream);
        }
        return false;
    }

    public static Uri createOutImageUri(Context context) {
        // The display name comes from DateUtils.getCreateFileName with the IMG_ prefix.
        // RELATIVE_PATH places the entry under Pictures; this method is only reached on the
        // Q-and-later path.
        String IMAGE_DISPLAY_NAME = com.luck.picture.lib.tools.DateUtils.getCreateFileName("IMG_");
        String CAMERA_PATH = Environment.DIRECTORY_PICTURES;
        String IMAGE_MIME_TYPE = "image/jpeg";
        ContentValues imageContentValues = new ContentValues();
        imageContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, IMAGE_DISPLAY_NAME);
        imageContentValues.put(MediaStore.MediaColumns.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()));
        imageContentValues.put(MediaStore.MediaColumns.MIME_TYPE, IMAGE_MIME_TYPE);
        imageContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, CAMERA_PATH);
        // insert can return null, in which case saveImageToGallery returns false.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageContentValues);
    }

    /**
     * 获取图片属性的信息
     *
     * @return degree  旋转的角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to an angle. Normal, mirrored or unreadable
            // orientation gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            Logger.d("readPictureDegree: " + Utils.getStackTrace(e));
        }
        return degree;
    }

    public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
        Bitmap returnBm = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // With filter set to true the resampled pixels are smoothed. The result is a new
            // bitmap, and the input is not recycled here.
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Logger.d(Utils.getStackTrace(e));
            return bitmap;
        } catch (Exception e) {
            Logger.d(Utils.getStackTrace(e));
            return bitmap;
        }
        return returnBm;
    }

    /**
     * Base64转Bitmap
     */

    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // A malformed Base64 string throws IllegalArgumentException, which is caught so the
            // method returns null. It also returns null when the decoded bytes are not an image
            // BitmapFactory can read.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
