/*
 * Drives the app through three paths against the backend data in the records file and checks what
 * each screen shows. Each test starts the app through the AppTest helpers with the id 1, taps an
 * entry, then goes screen to screen with follow, which takes the activity the previous one
 * started. Screens fill in after their requests return, so checks use waitForText rather than
 * asserting at once. The assertNull checks with findText confirm that camps, classes or members
 * belonging to others are left out.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.home.ClassPracticeListActivity;
import com.nordalor.dsedu.module.instructor.InstructorListActivity;
import com.nordalor.dsedu.module.record.AdministratorDetailsActivity;
import com.nordalor.dsedu.module.record.CreditDetailsActivity;
import com.nordalor.dsedu.module.record.InstructorStatisticsActivity;
import com.nordalor.dsedu.module.record.MyInstructorActivity;
import com.nordalor.dsedu.module.record.UserLearningRecordActivity;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/**
 * Learning records and instructors, opened from the personal tab's "我的指导师班" entry
 * (listed for users in a camp class) and "学习记录", and from the home banner of type 10.
 */
public class RecordsTest extends AppTest {

    @Override
    protected String dataFile() {
        // The names and figures expected below all come from this file, so editing it means
        // editing the tests.
        return "src/test/resources/data/records.json";
    }

    @Test
    public void instructorClassOpensTheLearningRecord() throws Exception {
        MainActivity main = openPersonalTab(1);
        clickText(main, "我的指导师班");
        MyInstructorActivity camps = follow(main, MyInstructorActivity.class);
        waitForText(camps, "Leader Training Camp");
        // A camp of another user must not be listed; this guards the filtering of camps by user.
        assertNull(findText(camps.getWindow().getDecorView(), "Someone Else's Camp"));

        clickText(camps, "Leader Training Camp");
        UserLearningRecordActivity record = follow(camps, UserLearningRecordActivity.class);
        waitForText(record, "Demo Parent");
        // The credit text is matched whole, with the full-width colon and one decimal place, so
        // any change in formatting fails here.
        waitForText(record, "我的学分：86.5");
        waitForText(record, "91.0");
    }

    @Test
    public void learningRecordShowsTheClassRankingAndTheUsersCredits() throws Exception {
        MainActivity main = openPersonalTab(1);
        clickText(main, "学习记录");
        ClassPracticeListActivity record = follow(main, ClassPracticeListActivity.class);
        clickText(record, "Leader Training Camp");

        // The user's own figures in the class, and the class's members by rank.
        InstructorStatisticsActivity statistics = follow(record, InstructorStatisticsActivity.class);
        waitForText(statistics, "我的学分：42.5");
        waitForText(statistics, "Demo Partner");
        // A member of another class appearing in the ranking means the list is no longer limited
        // to this class.
        assertNull(findText(statistics.getWindow().getDecorView(), "Other Class Member"));

        clickText(statistics, "学分统计");
        CreditDetailsActivity credits = follow(statistics, CreditDetailsActivity.class);
        waitForText(credits, "1.5/30");
        // The figure before the slash can exceed the one after it, as in 18.5/15, and is shown
        // without being capped.
        waitForText(credits, "18.5/15");

        // No entry in the app starts the administrator's page: its own show() from here.
        AdministratorDetailsActivity.show(statistics);
        AdministratorDetailsActivity admin = follow(statistics, AdministratorDetailsActivity.class);
        waitForText(admin, "Demo Parent");
    }

    @Test
    public void homeBannerOpensTheInstructorClasses() throws Exception {
        MainActivity main = startSignedIn(1);
        // The banner loads later; its pager must hold at least one page before getChildAt(0) below
        // can be clicked.
        waitUntil("the banner", () -> {
            View banner = main.findViewById(R.id.viewBanner);
            return banner != null && banner.isShown()
                    && ((ViewGroup) banner.findViewById(R.id.viewPager)).getChildCount() > 0;
        });
        View banner = main.findViewById(R.id.viewBanner);
        ((ViewGroup) banner.findViewById(R.id.viewPager)).getChildAt(0).performClick();
        InstructorListActivity classes = follow(main, InstructorListActivity.class);
        waitForText(classes, "Parent Instructor Class");
        // The price is shown with one decimal place and the 元 suffix.
        waitForText(classes, "199.0元");
    }

}
