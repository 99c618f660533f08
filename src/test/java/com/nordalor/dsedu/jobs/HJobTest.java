package com.nordalor.dsedu.jobs;

import android.app.Activity;
import android.content.Intent;

import com.nordalor.dsedu.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of helper H's job tests (jobs 25 to 28).
 */
public abstract class HJobTest extends AppTest {

    /**
     * Signs the user in and starts the screen with the intent its entry in the app builds. The
     * main screen does not start yet under Robolectric (its own layouts are another part's), so
     * the screen is started from the application instead of from MainActivity.
     */
    protected <T extends Activity> T openSignedIn(long userId, Intent intent, Class<T> screen) throws Exception {
        signIn(userId);
        return open(intent, screen);
    }

    protected <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
