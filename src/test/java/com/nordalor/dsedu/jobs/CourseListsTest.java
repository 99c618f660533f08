package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MoreListActivity;
import com.nordalor.dsedu.module.home.CategoryCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 5: categories and course lists. The grow tab's age icons open CategoryCourseActivity with
 * a category (GrowFragment: icon 1 -> 10), and the study tab's "all" link opens MoreListActivity
 * with the user's courses (StudyFragment: type 8); both are started here the way those tabs do.
 */
public class CourseListsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/b-courses.json";
    }

    @Test
    public void categoryShowsItsCoursesAndOpensOne() throws Exception {
        signIn(1);
        Activity grow = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryCourseActivity.show(grow, CategoryCourseActivity.TYPE_TAB_1);
        CategoryCourseActivity category = follow(grow, CategoryCourseActivity.class);

        waitForText(category, "Courses for children from one to two years.");
        waitForText(category, "Toddler Talk");
        assertNull(findText(category.getWindow().getDecorView(), "Reading Together"));

        clickText(category, "Toddler Talk");
        AudioDetailsActivity details = follow(category, AudioDetailsActivity.class);
        waitForText(details, "Toddler Talk");
    }

    @Test
    public void myCoursesWithoutAnyShowTheEmptyPage() throws Exception {
        signIn(1);
        Activity study = Robolectric.buildActivity(Activity.class).setup().get();
        MoreListActivity.startMoreListActivity(study, MoreListActivity.TYPE_STUDY);
        MoreListActivity list = follow(study, MoreListActivity.class);
        waitForText(list, "我的课程");
        waitForText(list, "暂无数据");
    }
}
