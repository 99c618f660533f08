package com.nordalor.dsedu.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.mvp.ui.PracticeRecordActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Waits until a shown dialog holds the text. */
    private void waitForDialogText(String text) {
        waitUntil("a dialog with \"" + text + "\"", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A diary written for a chapter reaches the backend and its details page shows it. */
    @Test
    public void submittedDiaryShowsInItsDetails() throws Exception {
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
}
