package com.nordalor.dsedu.play;

import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.file.FileNameGenerator;
import com.nordalor.dsedu.utils.MD5;

/**
 * Names cached media files by the address without its query, so a signed link whose token
 * changes still finds the file already cached. The extension of the address is kept.
 */
public class CacheFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        String name = MD5.getMessageDigest(path.getBytes());
        String lastSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment)) {
            int dot = lastSegment.lastIndexOf('.');
            if (dot > 0 && dot < lastSegment.length() - 1 && lastSegment.length() - dot <= 5) {
                return name + lastSegment.substring(dot);
            }
        }
        return name;
    }
}
