package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.module.assistant.CampAssistantActivity;
import com.nordalor.dsedu.module.assistant.CampPeriodDetailsActivity;
import com.nordalor.dsedu.module.assistant.SelectionCampPeriodActivity;

import org.junit.Test;

/**
 * Job 11: the camp assistant. The personal tab's entry (listed for users who lead a camp group)
 * opens CampAssistantActivity through its show(); the test calls that from the main screen.
 */
public class CampAssistantTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/d-assistant.json";
    }

    @Test
    public void assistantSeesTheCampsAndPeriodsTheyLeadAndTheirMembers() throws Exception {
        MainActivity main = startSignedIn(1);
        CampAssistantActivity.show(main);
        CampAssistantActivity camps = follow(main, CampAssistantActivity.class);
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
