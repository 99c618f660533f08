package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.module.school.SchoolChoiceActivity;
import com.nordalor.dsedu.module.school.SchoolClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 18: school and classes. MainActivity does not start yet (its home layouts are another
 * helper's), so SchoolChoiceActivity.show, which the personal tab's "学校管理" entry calls, is
 * called from a plain host activity.
 */
public class SchoolTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/f-school.json";
    }

    @Test
    public void schoolListOpensTheSchoolsClasses() throws Exception {
        signIn(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolChoiceActivity.show(host);
        SchoolChoiceActivity schools = follow(host, SchoolChoiceActivity.class);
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
