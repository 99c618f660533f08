package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertNull;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MoreListActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.home.CategoryCourseActivity;

import org.junit.Test;

/**
 * Job 5: categories and course lists. The home page's age icons open CategoryCourseActivity with
 * a category (GrowFragment: icon 1 -> 10), and the study tab's "all" link opens MoreListActivity
 * with the user's courses (StudyFragment: type 8).
 */
public class CourseListsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/b-courses.json";
    }

    @Test
    public void categoryShowsItsCoursesAndOpensOne() throws Exception {
        MainActivity main = startSignedIn(1);
        clickText(main, "1-2岁");
        CategoryCourseActivity category = follow(main, CategoryCourseActivity.class);

        waitForText(category, "Courses for children from one to two years.");
        waitForText(category, "Toddler Talk");
        assertNull(findText(category.getWindow().getDecorView(), "Reading Together"));

        clickText(category, "Toddler Talk");
        AudioDetailsActivity details = follow(category, AudioDetailsActivity.class);
        waitForText(details, "Toddler Talk");
    }

    @Test
    public void myCoursesWithoutAnyShowTheEmptyPage() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the study tab", () -> {
            main.findViewById(R.id.tab_study).performClick();
            return main.findViewById(R.id.tab_study).isSelected();
        });
        waitUntil("the study page", () -> main.findViewById(R.id.tv_study_all) != null);
        main.findViewById(R.id.tv_study_all).performClick();
        MoreListActivity list = follow(main, MoreListActivity.class);
        waitForText(list, "我的课程");
        waitForText(list, "暂无数据");
    }
}
