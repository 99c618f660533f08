package com.nordalor.dsedu.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nordalor.dsedu.image.config.PictureOptions;
import com.nordalor.dsedu.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen without a face of its own: it opens the picture picker as the options say (count,
 * camera, crop, images already chosen), hands the chosen paths to the options' callback and
 * closes. Nothing is reported when the user backs out.
 */
public class PictureSelectionActivity extends AppCompatActivity {

    /**
     * The options hold a callback, which cannot travel in an Intent, so the pending request is
     * kept here until the screen takes it.
     */
    private static PictureOptions sPendingOptions;

    private PictureOptions mOptions;

    public static void show(Context context, PictureOptions options) {
        if (context == null || options == null) {
            return;
        }
        sPendingOptions = options;
        Intent intent = new Intent(context, PictureSelectionActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOptions = sPendingOptions;
        sPendingOptions = null;
        // After a process restart the callback is gone, so there is nobody to answer.
        if (mOptions == null || savedInstanceState != null) {
            finish();
            return;
        }
        int count = mOptions.getPictureCount();
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(count > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(count)
                .isCamera(mOptions.isHasCamera())
                .isEnableCrop(mOptions.isCut())
                .selectionData(toLocalMedia(mOptions.getSelectedImages()));
        if (mOptions.isCut()) {
            model.withAspectRatio(mOptions.getCutWidth(), mOptions.getCutHeight())
                    .cropImageWideHigh(mOptions.getCutWidth(), mOptions.getCutHeight());
        }
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                String[] paths = toPaths(result);
                PictureOptions.Callback callback = mOptions.getCallback();
                if (callback != null && paths.length > 0) {
                    callback.ImageSelected(paths);
                }
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private static List<LocalMedia> toLocalMedia(String[] paths) {
        List<LocalMedia> list = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    list.add(media);
                }
            }
        }
        return list;
    }

    /**
     * The cropped file when there is one, otherwise the best readable path of the original.
     */
    private static String[] toPaths(List<LocalMedia> result) {
        List<String> paths = new ArrayList<>();
        if (result != null) {
            for (LocalMedia media : result) {
                String path;
                if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
                    path = media.getCutPath();
                } else if (!TextUtils.isEmpty(media.getRealPath())) {
                    path = media.getRealPath();
                } else {
                    path = media.getPath();
                }
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
