package com.nordalor.dsedu.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.SplashActivity;

import org.robolectric.Robolectric;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Helpers shared by the tests of helper E's jobs (13, 14, 15, 23).
 */
public abstract class EAppTest extends AppTest {

    /**
     * Signs the user in, starts the app from its launcher and opens the main screen on the given
     * tab with the Intent MainActivity.startTabActivity builds (the launcher's own MainActivity
     * start is consumed first).
     */
    protected MainActivity startOnTab(long userId, int tabId) throws IOException {
        signIn(userId);
        SplashActivity splash = launch();
        waitForNextActivity(splash);
        MainActivity.startTabActivity(splash, tabId);
        return follow(splash, MainActivity.class);
    }

    /**
     * Runs the app's own start call (a static show/start method) from the given activity and starts
     * the activity it asks for.
     */
    protected <T extends Activity> T open(Activity from, Class<T> expected, Runnable starter) {
        starter.run();
        return follow(from, expected);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View byId(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected Intent nextIntent(Activity from) {
        return waitForNextActivity(from);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads from the backend the way the app does (GET with query parameters, the user's token),
     * and returns the answer's envelope.
     */
    protected JsonObject backendGet(String pathAndQuery, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            c.disconnect();
        }
    }
}
