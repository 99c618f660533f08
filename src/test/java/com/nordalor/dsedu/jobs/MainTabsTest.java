package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen and its five tabs, each showing what it loads from the backend; the
 * startup popup and version check; the unread-message count.
 */
public class MainTabsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/start.json";
    }

    @Test
    public void eachTabShowsItsBackendData() throws Exception {
        MainActivity main = startSignedIn(1);

        // Home: the week's recommended book and the tip of the day.
        waitForText(main, "Reading Together");
        waitForText(main, "10次播放");
        waitForText(main, "Tip of the day");

        clickTab(main, R.id.tab_dynamic);
        waitForText(main, "Weekend reading club");

        clickTab(main, R.id.tab_study);
        waitForText(main, "How I learned to love reading");

        clickTab(main, R.id.tab_history);
        waitForText(main, "Day 1: we read chapter 1 together.");

        clickTab(main, R.id.tab_settings);
        waitForText(main, "Demo Parent");
        waitForText(main, "35.5");
        waitForText(main, "账号ID：10001");
    }

    /** The diary tab requests its cover banners and shows them above the diaries. */
    @Test
    public void theDiaryTabShowsItsCoverBanner() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_history);
        waitForText(main, "Day 1: we read chapter 1 together.");
        waitUntil("the cover banner", () -> main.findViewById(R.id.view_banner_diary).isShown());
    }

    @Test
    public void theVersionCheckOffersOnlyANewerVersion() throws Exception {
        MainActivity main = startSignedIn(1);
        // The first launch of the day shows the backend's popup instead of the version check.
        waitUntil("the popup", () -> main.getSupportFragmentManager()
                .findFragmentByTag("GeneralActivityFragment") != null);
        main.finish();

        // A later launch checks the version: the backend's 1.0.0 is older than this build, so
        // no update is offered and the start goes on to the tip of the day.
        MainActivity second = follow(launch(), MainActivity.class);
        waitForDialogText("Ask one open question after reading.");
        assertNull(findDialogText("Demo version"));
        second.finish();

        // An installed build older than the backend's version is offered the update.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "0.9.0";
        follow(launch(), MainActivity.class);
        Dialog update = waitForDialogText("Demo version");
        waitForText(update.getWindow().getDecorView(), "1.0.0");
    }

    @Test
    public void unreadMessagesShowAsTheCount() throws Exception {
        MainActivity main = startSignedIn(1);
        long unread = 0;
        for (JsonElement message : records("messages")) {
            JsonObject m = message.getAsJsonObject();
            if (m.get("frontUserId").getAsLong() == 1 && m.get("state").getAsInt() == 0) {
                unread++;
            }
        }
        assertTrue(unread > 0);
        waitForText(main.findViewById(R.id.dot_history), String.valueOf(unread));

        clickTab(main, R.id.tab_settings);
        waitForText(main, "Demo Parent");
        waitUntil("the message dot", () -> main.findViewById(R.id.view_msg_dot).isShown());
    }

    @Test
    public void thePersonalTabListsTheEntriesTheUsersRecordsGive() throws Exception {
        // User 2 has a consultant record and a school.
        MainActivity consultant = openPersonalTab(2);
        waitForText(consultant, "咨询师");
        waitForText(consultant, "学校管理");
        consultant.finish();

        // User 1 has none of them.
        MainActivity parent = openPersonalTab(1);
        waitForText(parent, "Demo Parent");
        waitForRequests();
        for (String entry : new String[]{"咨询师", "学校管理"}) {
            assertNull(entry, findText(parent.getWindow().getDecorView(), entry));
        }
    }

    private static TextView findDialogText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                TextView found = findText(dialog.getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
