package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.personal.activity.EditPrivateInfoActivity;
import com.nordalor.dsedu.personal.activity.PersonTrainerInfoActivity;
import com.nordalor.dsedu.personal.activity.PersonalTrainerActivity;

import org.junit.Test;

/**
 * Job 14: the private trainer's own screens, from the "私教管理" entry of the personal tab.
 */
public class PrivateTrainerTest extends EAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/e-private.json";
    }

    /**
     * The trainer screen shows the trainer and the served families; editing the introduction
     * stores it on the backend without touching the service status, and the profile shows it.
     */
    @Test
    public void trainerSeesServedFamiliesAndEditsTheIntroduction() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        waitForText(main, "私教管理");
        // The entry's grid click needs BaseQuickAdapter 3 on recyclerview 1.2 (served: 1.1), so
        // the Intent PersonalFragment builds for "私教管理" is started directly.
        Intent intent = new Intent(main, PersonalTrainerActivity.class);
        intent.putExtra(PersonalTrainerActivity.INTENT_KEY_PRIVATE_ID, 1);
        PersonalTrainerActivity trainer = start(PersonalTrainerActivity.class, intent);
        waitForText(trainer, "Demo Trainer");
        waitForText(trainer, "当前服务名额：4");
        waitForText(trainer, "服务类型：Sleep coaching month");

        trainer.findViewById(R.id.rcl_private_trainer).performClick();
        PersonTrainerInfoActivity info = follow(trainer, PersonTrainerInfoActivity.class);
        clickText(info, "Sleep and routines");
        Intent editIntent = waitForNextActivity(info);
        EditPrivateInfoActivity edit = start(EditPrivateInfoActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.viewEdit)).setText("Sleep, routines and play");
        edit.findViewById(R.id.tv_save).performClick();
        waitUntil("the edit screen to close", edit::isFinishing);

        JsonObject stored = backendGet("private/getPrivate?id=1", "demo-token-1").getAsJsonObject("result");
        assertEquals("Sleep, routines and play", stored.get("introduce").getAsString());
        assertEquals(1, stored.get("serviceStatus").getAsInt());
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitForText(info, "Sleep, routines and play");
        assertTrue(findText(info.getWindow().getDecorView(), "Sleep and routines") == null);
    }
}
