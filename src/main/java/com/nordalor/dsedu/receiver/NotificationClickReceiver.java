/*
 * Reopens the app from a tapped notification. The serialized Umeng message in the "UMessage" extra
 * is rebuilt and passed to ThirdPartyUtils.getIntent, and the returned Intent is started after the
 * application's clearStack call.
 */
package com.nordalor.dsedu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.utils.ThirdPartyUtils;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String message = intent.getStringExtra("UMessage");
                if (message != null) {
                    // Runs before parsing, so a malformed message still triggers clearStack even
                    // though the JSON exception below stops the launch.
                    MainApplication.getInstance().clearStack();

                    UMessage um = new UMessage(new JSONObject(message));
                    context.startActivity(ThirdPartyUtils.getIntent(context, um));
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

}
