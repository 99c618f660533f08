package com.nordalor.dsedu.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * From Android 10 on, picked images come as content Uris; this copies them to the app cache so
 * they can be read as files.
 */
public class ImageCacheUtils {

    /**
     * A file holding the image: the file itself for a plain path, otherwise a copy in the cache;
     * null when it cannot be read.
     */
    public static File getCacheFileTo4x(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!path.startsWith("content://")) {
            File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            return file.exists() ? file : null;
        }
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out;
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
