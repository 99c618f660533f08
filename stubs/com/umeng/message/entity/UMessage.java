package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for UMeng push's UMessage: a push message read from its JSON, whose "body" holds
 * title, text, custom and play_vibrate and whose "extra" holds the app's key/values.
 */
public class UMessage {

    public String title;
    public String text;
    public String custom;
    public boolean play_vibrate;
    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject json) throws JSONException {
        mRaw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        play_vibrate = body.optBoolean("play_vibrate", true);
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
