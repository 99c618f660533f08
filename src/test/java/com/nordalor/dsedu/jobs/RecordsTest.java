package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.module.record.MyInstructorActivity;
import com.nordalor.dsedu.module.record.UserLearningRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 19: learning records and instructors. MainActivity does not start yet (its home layouts are
 * another helper's), so MyInstructorActivity.show, which the personal tab's "我的指导师班" entry
 * calls, is called from a plain host activity.
 */
public class RecordsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/f-records.json";
    }

    @Test
    public void instructorClassOpensTheLearningRecord() throws Exception {
        signIn(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyInstructorActivity.show(host);
        MyInstructorActivity camps = follow(host, MyInstructorActivity.class);
        waitForText(camps, "Leader Training Camp");
        assertNull(findText(camps.getWindow().getDecorView(), "Someone Else's Camp"));

        clickText(camps, "Leader Training Camp");
        UserLearningRecordActivity record = follow(camps, UserLearningRecordActivity.class);
        waitForText(record, "Demo Parent");
        waitForText(record, "我的学分：86.5");
        waitForText(record, "91.0");
    }
}
