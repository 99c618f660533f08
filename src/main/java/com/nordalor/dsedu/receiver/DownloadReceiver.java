/*
 * Shows a success toast when DownloadManager reports a finished download that the application
 * registered in its download list, putting that download's title in the message.
 */
package com.nordalor.dsedu.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.DownloadInfo;
import com.nordalor.dsedu.utils.Utils;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * Get the downloadId of the download that has completed
         */
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        /**
         * Find the download info registered for the id
         */
        DownloadInfo downloadInfo = MainApplication.getInstance().getDownloadList().get(downloadId);
        // An id not found in the list shows nothing. This includes the default 0 used when the
        // broadcast lacks EXTRA_DOWNLOAD_ID.
        if (downloadInfo != null) {
            Utils.showToast(context.getString(R.string.download_success, downloadInfo.getTitle()));
        }
    }
}
