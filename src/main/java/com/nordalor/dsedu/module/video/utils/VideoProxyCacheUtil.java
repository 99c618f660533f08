/*
 * Lazily builds one shared HttpProxyCacheServer from the application context, caching into a
 * "videos" folder under the app cache directory with a 2 GB cap and custom file names. Callers
 * fetch it through getAudioProxy and stop it with shutdown.
 */
package com.nordalor.dsedu.module.video.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.play.CacheFileNameGenerator;

import java.io.File;

public class VideoProxyCacheUtil {
    private static HttpProxyCacheServer audioProxy;

    public static HttpProxyCacheServer getAudioProxy() {
        if (audioProxy == null) {
            audioProxy = new HttpProxyCacheServer.Builder(MainApplication.getInstance())
                    .cacheDirectory(getTargetFolder(MainApplication.getInstance()))
                    .maxCacheSize(2147483648L)   // 2 GB
                    .fileNameGenerator(new CacheFileNameGenerator())  // 使用自定义缓存文件名称生成方式
                    .build();
        }
        return audioProxy;
    }

    public static void shutdown() {
        if (audioProxy != null) {
            audioProxy.shutdown();
            // Clearing the field lets a later getAudioProxy call build a new server instead of
            // returning the stopped one.
            audioProxy = null;
        }
    }

    /**
     * 缓存文件路径
     */
    public static File getTargetFolder(Context context) {
        File targetDir = new File(context.getCacheDir(), "videos");
        // Creates missing parent directories too; an existing folder is reused as is.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }
}
