package com.nordalor.dsedu.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.SplashActivity;

import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * Helpers for the tests that open the main screen on a given tab (consulting, the private trainer, agents, the team).
 */
public abstract class TabAppTest extends AppTest {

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

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
