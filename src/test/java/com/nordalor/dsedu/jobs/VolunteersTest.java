package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.VolunteerApplyActivity;
import com.nordalor.dsedu.VolunteerApplySuccessActivity;
import com.nordalor.dsedu.VolunteerCenterActivity;
import com.nordalor.dsedu.VolunteerDetailsActivity;

import org.junit.Test;

/**
 * Job 28: volunteers.
 */
public class VolunteersTest extends HJobTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/h-volunteers.json";
    }

    @Test
    public void volunteerAppliesForAnActivityAndFindsItInTheHistory() throws Exception {
        // The home banner of type 17 opens the centre with this intent.
        VolunteerCenterActivity center = openSignedIn(1, intent(VolunteerCenterActivity.class),
                VolunteerCenterActivity.class);
        waitForText(center, "Helping Hand");
        waitForText(center, "Top Helper");
        // The service the user was chosen for, under "will serve".
        waitForText(center, "Story Reader");
        waitForText(center, "Library Story Hour");
        clickText(center, "Park Cleanup Day");

        VolunteerDetailsActivity details = follow(center, VolunteerDetailsActivity.class);
        waitForText(details, "North Park Gate");
        clickText(details, "申请做义工");

        VolunteerApplyActivity apply = follow(details, VolunteerApplyActivity.class);
        waitForText(apply, "Trail Guide");
        // The first job is chosen when the screen opens.
        apply.findViewById(R.id.iv_apply).performClick();
        follow(apply, VolunteerApplySuccessActivity.class);

        // The application history lists it as applied for.
        clickText(center, "申请记录");
        waitForText(center, "Park Cleanup Day");
        waitForText(center, "请耐心等待哦");
    }

    @Test
    public void activityTabsFilterByKind() throws Exception {
        VolunteerCenterActivity center = openSignedIn(1, intent(VolunteerCenterActivity.class),
                VolunteerCenterActivity.class);
        waitForText(center, "Park Cleanup Day");
        // Regular activities only: the public-welfare cleanup leaves the list.
        clickText(center, "常规活动");
        waitUntil("the cleanup to leave the list", () -> findText(
                center.findViewById(R.id.rv_apply_activity), "Park Cleanup Day") == null);
        waitForText(center.findViewById(R.id.rv_apply_activity), "Library Story Hour");
    }
}
