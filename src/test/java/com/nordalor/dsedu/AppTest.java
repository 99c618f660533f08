package com.nordalor.dsedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.UploadRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in: each test gets a server with the
 * records of {@link #dataFile()} on this machine, and the app is pointed at it by its base URLs.
 * The helpers start the app from its launcher and follow the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final long TIMEOUT_MS = 20000L;

    /**
     * One port for the whole run: the app's API client keeps the address of its first request.
     */
    private static int sPort;

    protected StubServer server;

    /**
     * The backend's records for this test class.
     */
    protected String dataFile() {
        return "src/test/resources/data/app.json";
    }

    @Before
    public void startBackend() throws IOException {
        if (sPort == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                sPort = socket.getLocalPort();
            }
        }
        server = StubServer.start(Paths.get(dataFile()), sPort);
        HttpRetrofitClient.BASE_URL_DEFAULT = server.baseUrl();
        UploadRetrofitClient.BASE_URL_DEFAULT = server.baseUrl();
    }

    /**
     * The activities the test creates. Robolectric never destroys them, so their listeners on the
     * app's event buses and singletons would answer the next tests (as other users, against their
     * backend): the end of the test destroys them, as the end of a run does.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Before
    public void trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
        });
    }

    @After
    public void stopBackend() {
        for (Activity activity : new ArrayList<>(activities)) {
            ReflectionHelpers.callInstanceMethod(activity, "performDestroy");
        }
        server.stop();
    }

    /**
     * Records the consent and the guide as on an earlier launch, and the user of the data file
     * with the given id as signed in, the way the login screen stores them.
     */
    protected void signIn(long userId) throws IOException {
        PreferencesUtils.setPrivacyTips(true);
        PreferencesUtils.saveGuide(true);
        JsonObject user = record("users", userId);
        AccountUtils.insertUserCache(new Gson().fromJson(user, UserItem.class));
        AccountUtils.saveToken(user.get("token").getAsString());
    }

    /**
     * Starts the launcher activity of the manifest, as Android does when the user taps the icon.
     */
    protected SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Signs the user in and starts the app; returns the main screen it opens.
     */
    protected MainActivity startSignedIn(long userId) throws IOException {
        signIn(userId);
        return follow(launch(), MainActivity.class);
    }

    /**
     * Signs the user in, starts the app and opens the main screen's personal tab.
     */
    protected MainActivity openPersonalTab(long userId) throws IOException {
        MainActivity main = startSignedIn(userId);
        clickTab(main, R.id.tab_settings);
        return main;
    }

    /**
     * Clicks a tab of the main screen until it is chosen: tabs take a click only 300 ms after the
     * last one.
     */
    protected void clickTab(MainActivity main, int tab) {
        waitUntil("the tab to take clicks", () -> {
            main.findViewById(tab).performClick();
            return main.findViewById(tab).isSelected();
        });
    }

    /**
     * Waits until the activity starts another one, checks its class and starts it.
     */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = waitForNextActivity(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected Intent waitForNextActivity(Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil("an activity started by " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Runs the main looper until the condition holds: requests run on Rx threads and post their
     * answers to the main thread. The looper's clock moves on with each round, so delayed posts
     * come due.
     */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /**
     * Waits until the backend has answered the app's requests and no new one has come for a
     * while, as a user reads a page before the next tap: an answer that comes later may still
     * change what the app keeps (the user info that a sign-out has just cleared).
     */
    protected void waitForRequests() {
        waitUntil("the app's requests to be answered", () -> server.quietFor(500));
    }

    /**
     * Waits until a shown view of the activity's window holds the text.
     */
    protected TextView waitForText(Activity activity, String text) {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    /** The row of a shown list that holds the text: the view right under its RecyclerView. */
    protected View waitForRow(Activity activity, String text) {
        return waitForRow(activity.getWindow().getDecorView(), text);
    }

    protected View waitForRow(View root, String text) {
        View row = waitForText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    protected TextView waitForText(View root, String text) {
        final TextView[] found = new TextView[1];
        waitUntil("the text \"" + text + "\" in " + texts(root), () -> {
            found[0] = findText(root, text);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The shown view whose text contains the given text, or null.
     */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown()
                && String.valueOf(((TextView) root).getText()).contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the shown text views, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Clicks the shown view with the text, or the nearest clickable view around it.
     */
    protected void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    protected void clickText(View root, String text) {
        View view = waitForText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until a shown dialog holds the text (it may come after another dialog); returns it.
     */
    protected Dialog waitForDialogText(String text) {
        return waitForDialog("a dialog with the text \"" + text + "\"",
                dialog -> findText(dialog.getWindow().getDecorView(), text) != null);
    }

    /**
     * Waits until a shown dialog holds the view (another dialog may come up beside it); returns it.
     */
    protected Dialog dialogWith(int viewId) {
        return waitForDialog("a dialog with the view " + viewId, dialog -> dialog.findViewById(viewId) != null);
    }

    /** Waits until a shown dialog meets the condition; returns the newest such dialog. */
    private Dialog waitForDialog(String what, Predicate<Dialog> condition) {
        final Dialog[] found = new Dialog[1];
        waitUntil(what, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                if (dialog.isShowing() && condition.test(dialog)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Reads from the backend as the app does (GET, the token in its header when one is given) and
     * returns the answer's envelope.
     */
    protected JsonObject backendGet(String pathAndQuery, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A record of the test's data file, as the backend holds it at the start.
     */
    protected JsonObject record(String collection, long id) throws IOException {
        for (JsonElement element : records(collection)) {
            JsonObject object = element.getAsJsonObject();
            if (object.get("id").getAsLong() == id) {
                return object;
            }
        }
        throw new AssertionError("no " + collection + " record " + id + " in " + dataFile());
    }

    protected JsonArray records(String collection) throws IOException {
        Path path = Paths.get(dataFile());
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class).getAsJsonArray(collection);
        }
    }
}
