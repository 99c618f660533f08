package com.nordalor.dsedu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app as Android does, with the backend stand-in on this machine: MainApplication from
 * the manifest, then the launcher activity. It agrees to the privacy terms when they are asked
 * for, follows the screens that the app opens by itself, prints the texts of the screen it
 * reaches and writes a screenshot of it. Not part of the test run; see the README.
 * <p>
 * -Dlaunch.data=FILE: the backend's records (default stubs/backend/demo-data.json);
 * -Dlaunch.user=ID: start as that stored, signed-in user of the data file, as on a later launch;
 * -Dlaunch.png=FILE: where the screenshot goes (default target/launch.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Override
    protected String dataFile() {
        return System.getProperty("launch.data", "stubs/backend/demo-data.json");
    }

    @Test
    public void startApp() throws Exception {
        String user = System.getProperty("launch.user");
        if (user != null && !user.isEmpty()) {
            signIn(Long.parseLong(user));
        }
        Activity screen = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.view_tv_privacy_consent).performClick();
        }
        Intent next;
        while ((next = nextActivity(screen)) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        waitUntil("the screen's layout", () -> root.getWidth() > 0);
        System.out.println("[launch] screen: " + screen.getClass().getName());
        for (String text : texts(root)) {
            System.out.println("[launch]   " + text);
        }
        File png = new File(System.getProperty("launch.png", "target/launch.png")).getAbsoluteFile();
        screenshot(root, png);
        System.out.println("[launch] screenshot: " + png);
    }

    /**
     * The activity that the screen starts within a few seconds, or null when it stays.
     */
    private Intent nextActivity(Activity screen) {
        try {
            return waitForNextActivity(screen);
        } catch (AssertionError stays) {
            return null;
        }
    }

    private static void screenshot(View root, File png) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
