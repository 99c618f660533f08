package com.nordalor.dsedu.utils;

import java.io.File;
import java.util.Locale;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Total size in bytes of the files in the folder and its subfolders; 0 when it is missing.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * A byte count for display, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.ROOT, "%.2fKB", size / 1024d);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fMB", size / (1024d * 1024));
        }
        return String.format(Locale.ROOT, "%.2fGB", size / (1024d * 1024 * 1024));
    }
}
