package com.nordalor.dsedu.jobs;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.VolunteerApplyActivity;
import com.nordalor.dsedu.VolunteerApplySuccessActivity;
import com.nordalor.dsedu.VolunteerCenterActivity;
import com.nordalor.dsedu.VolunteerDetailsActivity;
import com.nordalor.dsedu.VolunteerRewardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * Volunteers.
 */
public class VolunteersTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/volunteers.json";
    }

    /** The personal tab's volunteer banner (type 17) opens the volunteer centre. */
    private VolunteerCenterActivity openCenter() throws Exception {
        return follow(tapVolunteerBanner(), VolunteerCenterActivity.class);
    }

    /** Taps the personal tab's volunteer banner; returns the main screen it was tapped on. */
    private MainActivity tapVolunteerBanner() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_settings);
        waitUntil("the volunteer banner", () -> main.findViewById(R.id.rv_banner) != null
                && main.findViewById(R.id.rv_banner).isShown()
                && ((ViewGroup) main.findViewById(R.id.rv_banner)).getChildCount() > 0);
        ((ViewGroup) main.findViewById(R.id.rv_banner)).getChildAt(0).performClick();
        return main;
    }

    @Test
    public void volunteerAppliesForAnActivityAndFindsItInTheHistory() throws Exception {
        VolunteerCenterActivity center = openCenter();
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
        VolunteerApplySuccessActivity success = follow(apply, VolunteerApplySuccessActivity.class);
        waitForText(success, "申请提交成功");

        // Its button shows the application history, which lists it as applied for, with the job.
        clickText(success, "查看申请记录");
        waitForText(center, "Park Cleanup Day");
        waitForText(center, "请耐心等待哦");
        waitForText(center, "工作岗位: Trail Guide");
    }

    @Test
    public void activityTabsFilterByKind() throws Exception {
        VolunteerCenterActivity center = openCenter();
        waitForText(center, "Park Cleanup Day");
        waitForRequests();
        // Regular activities only: the public-welfare cleanup leaves the list.
        clickText(center, "常规活动");
        waitUntil("the cleanup to leave the list", () -> findText(
                center.findViewById(R.id.rv_apply_activity), "Park Cleanup Day") == null);
        waitForText(center.findViewById(R.id.rv_apply_activity), "Library Story Hour");
    }

    /** An ended activity's row in the history shows the reward earned and opens its check-ins. */
    @Test
    public void endedActivityShowsItsRewardInTheHistory() throws Exception {
        VolunteerCenterActivity center = openCenter();
        waitForText(center, "Helping Hand");
        clickText(center, "申请记录");
        waitForText(center, "Course voucherx2");
        clickText(center, "River Walk");
        VolunteerRewardActivity reward = follow(center, VolunteerRewardActivity.class);
        waitForText(reward, "查看奖励");
        waitForText(reward.findViewById(R.id.recyclerview), "River Walk");
    }

    /** Recreated as on a rotation, the centre shows one page of the current tab, not two stacked. */
    @Test
    public void recreatedCentreShowsOnePageOfTheTab() throws Exception {
        MainActivity main = tapVolunteerBanner();
        ActivityController<VolunteerCenterActivity> center =
                Robolectric.buildActivity(VolunteerCenterActivity.class, waitForNextActivity(main)).setup();
        waitForText(center.get(), "Helping Hand");

        center.recreate();
        waitForText(center.get(), "Helping Hand");
        int shown = 0;
        for (Fragment page : center.get().getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.container && !page.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
