package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SignInActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.mvp.ui.PracticeRecordActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8: practice diaries and check-in. MainActivity does not start yet (helper A mends its
 * layouts), so the screens are started with the Intents their show(...) methods build.
 */
public class PracticeTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/c-practice.json";
    }

    private <T extends Activity> T started(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** A diary written for a chapter reaches the backend and shows in the user's diary list. */
    @Test
    public void submittedDiaryShowsInMyDiaries() throws Exception {
        signIn(1);
        AudioItem chapter = new AudioItem(1);
        chapter.bookId = 1;
        chapter.title = "Chapter 1: Hello";
        PracticeSubmitActivity.show(RuntimeEnvironment.getApplication(), chapter);
        PracticeSubmitActivity submit = started(PracticeSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.viewScrollEdit)).setText("We read the hello chapter twice today.");
        submit.findViewById(R.id.view_edit_info).performClick();
        waitForDialogText(submit.getString(R.string.practice_publish_submit_success));

        PracticeRecordActivity.show(submit, 1, null);
        PracticeRecordActivity record = follow(submit, PracticeRecordActivity.class);
        waitForText(record, "We read the hello chapter twice today.");
    }

    /**
     * The daily sign-in at an event's place: with a GPS fix, the tap signs in at the backend and
     * the screen closes with the success message.
     */
    @Test
    public void signInAtTheEventPlaceSucceeds() throws Exception {
        signIn(1);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The Intent SignInActivity.start builds for the event of RegistrationDetailsFragment.
        Intent intent = new Intent(app, SignInActivity.class)
                .putExtra("lat", "31.2304").putExtra("lng", "121.4737")
                .putExtra("registrationId", 1).putExtra("signRange", 100);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2305);
        fix.setLongitude(121.4736);
        shadowOf(location).simulateLocation(fix);

        shadowOf(Looper.getMainLooper()).idle();
        signIn.findViewById(R.id.bg_signin).performClick();
        waitUntil("the sign-in is saved", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(signIn.isFinishing());
    }
}
