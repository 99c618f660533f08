package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.record.MyInstructorActivity;
import com.nordalor.dsedu.module.record.UserLearningRecordActivity;

import org.junit.Test;

/**
 * Job 19: learning records and instructors, opened from the personal tab's "我的指导师班" entry
 * (listed for users in a camp class).
 */
public class RecordsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/f-records.json";
    }

    @Test
    public void instructorClassOpensTheLearningRecord() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.tab_settings).isSelected();
        });
        clickText(main, "我的指导师班");
        MyInstructorActivity camps = follow(main, MyInstructorActivity.class);
        waitForText(camps, "Leader Training Camp");
        assertNull(findText(camps.getWindow().getDecorView(), "Someone Else's Camp"));

        clickText(camps, "Leader Training Camp");
        UserLearningRecordActivity record = follow(camps, UserLearningRecordActivity.class);
        waitForText(record, "Demo Parent");
        waitForText(record, "我的学分：86.5");
        waitForText(record, "91.0");
    }
}
