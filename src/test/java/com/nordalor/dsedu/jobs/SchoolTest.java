package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.school.SchoolChoiceActivity;
import com.nordalor.dsedu.module.school.SchoolClassActivity;

import org.junit.Test;

/**
 * Job 18: school and classes, opened from the personal tab's "学校管理" entry (listed for users
 * with schools).
 */
public class SchoolTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/f-school.json";
    }

    @Test
    public void schoolListOpensTheSchoolsClasses() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.tab_settings).isSelected();
        });
        clickText(main, "学校管理");
        SchoolChoiceActivity schools = follow(main, SchoolChoiceActivity.class);
        clickText(schools, "Sunrise Parent School");

        SchoolClassActivity classes = follow(schools, SchoolClassActivity.class);
        // The school's classes (practice totals) and its teachers' page; a class of another
        // school is not listed.
        waitForText(classes, "Spring Class One");
        waitForText(classes, "练习：40");
        waitForText(classes, "班主任：Teacher Lin");
        assertNull(findText(classes.getWindow().getDecorView(), "Autumn Class Two"));
    }
}
