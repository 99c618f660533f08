package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.module.assistant.CampAssistantActivity;
import com.nordalor.dsedu.module.assistant.CampPeriodDetailsActivity;
import com.nordalor.dsedu.module.assistant.SelectionCampPeriodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 11: the camp assistant. The personal tab opens CampAssistantActivity through its show(),
 * whose Intent the test builds, since MainActivity does not start yet.
 */
public class CampAssistantTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/d-assistant.json";
    }

    @Test
    public void assistantSeesTheCampsAndPeriodsTheyLeadAndTheirMembers() throws Exception {
        signIn(1);
        CampAssistantActivity camps = Robolectric.buildActivity(CampAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampAssistantActivity.class)).setup().get();
        waitForText(camps, "21-Day Reading Camp");
        waitForText(camps, "12");
        assertNull(findText(camps.getWindow().getDecorView(), "Spring Writing Camp"));

        clickText(camps, "21-Day Reading Camp");
        SelectionCampPeriodActivity periods = follow(camps, SelectionCampPeriodActivity.class);
        waitForText(periods, "Period 1 (March)");
        assertNull(findText(periods.getWindow().getDecorView(), "Period 2 (May)"));

        clickText(periods, "Period 1 (March)");
        CampPeriodDetailsActivity details = follow(periods, CampPeriodDetailsActivity.class);
        waitForText(details, "Demo Partner");
        waitForText(details, "Group A");
        assertNull(findText(details.getWindow().getDecorView(), "Other Student"));
    }
}
