package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.CategoryActivity;
import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.LearningHomeActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MoreListActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.module.category.CourseWebActivity;
import com.nordalor.dsedu.module.home.CategoryCourseActivity;
import com.nordalor.dsedu.module.home.FineClassListActivity;
import com.nordalor.dsedu.module.practice.CourseChapterActivity;
import com.nordalor.dsedu.mvp.ui.CurriculumActivity;
import com.nordalor.dsedu.mvp.ui.LearningCustomizationActivity;
import com.nordalor.dsedu.mvp.ui.PracticeSubmitActivity;

import org.junit.Test;

/**
 * Categories and course lists. The home page's age icons open CategoryCourseActivity with
 * a category (GrowFragment: icon 1 -> 10), and the study tab's "all" link opens MoreListActivity
 * with the user's courses (StudyFragment: type 8).
 */
public class CourseListsTest extends TabAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/course-lists.json";
    }

    @Test
    public void categoryShowsItsCoursesAndOpensOne() throws Exception {
        MainActivity main = startSignedIn(1);
        clickText(main, "1-2岁");
        CategoryCourseActivity category = follow(main, CategoryCourseActivity.class);

        waitForText(category, "Courses for children from one to two years.");
        waitForText(category, "Toddler Talk");
        assertNull(findText(category.getWindow().getDecorView(), "Reading Together"));
        // The description is cut at six lines; its link opens the whole text.
        clickText(category, "查看更多");
        follow(category, CourseWebActivity.class);

        clickText(category, "Toddler Talk");
        AudioDetailsActivity details = follow(category, AudioDetailsActivity.class);
        waitForText(details, "Toddler Talk");
    }

    /**
     * The age-tab category page (no screen of the first commit starts it: opened as a caller
     * would, on the 0-2 tab) lists the courses of its tab in a list that takes the page's height.
     */
    @Test
    public void categoryPageListsTheCoursesOfItsAgeTab() throws Exception {
        MainActivity main = startSignedIn(1);
        main.startActivity(new Intent(main, CategoryActivity.class).putExtra("type", CategoryActivity.TYPE_TAB_1));
        CategoryActivity category = follow(main, CategoryActivity.class);
        View row = waitForText(category, "Toddler Talk");
        assertNull(findText(category.getWindow().getDecorView(), "Reading Together"));
        waitUntil("the course list laid out", () -> row.getHeight() > 0);
        assertTrue(category.findViewById(R.id.recyclerView).getHeight() > category.findViewById(R.id.tabs).getHeight());
    }

    /** Opened without a type, the category page lists the courses of its first tab (0-2). */
    @Test
    public void categoryPageWithoutATypeListsTheFirstTab() throws Exception {
        MainActivity main = startSignedIn(1);
        main.startActivity(new Intent(main, CategoryActivity.class));
        CategoryActivity category = follow(main, CategoryActivity.class);
        waitForText(category, "Toddler Talk");
    }

    @Test
    public void myCoursesWithoutAnyShowTheEmptyPage() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_study);
        waitUntil("the study page", () -> main.findViewById(R.id.tv_study_all) != null);
        main.findViewById(R.id.tv_study_all).performClick();
        MoreListActivity list = follow(main, MoreListActivity.class);
        waitForText(list, "我的课程");
        waitForText(list, "暂无数据");
    }

    /**
     * The fine-class list, opened by its own show() from the home page: the home page's preview
     * that links to it is hidden in the first commit (GrowFragment never calls qualityBookList).
     */
    @Test
    public void fineClassListShowsTheFineClasses() throws Exception {
        MainActivity main = startSignedIn(1);
        FineClassListActivity.show(main);
        FineClassListActivity list = follow(main, FineClassListActivity.class);
        waitForText(list, "Reading Together");
        waitForText(list, "Calm Parenting");
    }

    /**
     * The personal page's "我的已购" opens the user's camps, and its "学习之家" (shown to a family
     * user) the family's members (the head's family has two); the head may add more.
     */
    @Test
    public void personalPageOpensTheUsersCampsAndFamily() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        clickText(main, "我的已购");
        CurriculumActivity curriculum = follow(main, CurriculumActivity.class);
        waitForText(curriculum, "Read every day for three weeks.");

        clickText(main, "学习之家");
        LearningHomeActivity home = follow(main, LearningHomeActivity.class);
        waitForText(home, "Demo Parent");
        waitForText(home, "Demo Partner");
        waitForText(home, home.getString(R.string.family_add_member));
    }

    /**
     * The home card's customization walks the child's gender and the three questions; the last
     * "next" stores the user's categories and opens the courses of those categories (the child's
     * age group 10 and 夫妻关系, 37).
     */
    @Test
    public void customizationQuestionsStoreTheChoiceAndOpenTheCourses() throws Exception {
        MainActivity main = startSignedIn(1);
        clickText(main, main.getString(R.string.start_customizing));
        ExclusiveChoiceActivity choice = follow(main, ExclusiveChoiceActivity.class);
        String next = choice.getString(R.string.exclusive_next);
        clickText(choice, choice.getString(R.string.info_female));
        clickText(choice, next);
        clickText(choice, "夫妻关系");
        clickText(choice, next);
        clickText(choice, "厌学");
        clickText(choice, next);
        waitForText(choice, "看视频课");
        clickText(choice, next);

        LearningCustomizationActivity courses = follow(choice, LearningCustomizationActivity.class);
        waitForText(courses, "Calm Parenting");
        waitForText(courses, "Toddler Talk");
        assertNull(findText(courses.getWindow().getDecorView(), "Reading Together"));
        assertEquals(1, backendGet("category/getUserCustom?uid=1", "demo-token-1").get("result").getAsInt());
    }

    /**
     * A diary's "select chapter" row opens the chapter picker; the chapter picked from a book goes
     * back to the diary, which shows its points.
     */
    @Test
    public void chapterPickedForADiaryShowsItsPoints() throws Exception {
        MainActivity main = startSignedIn(1);
        PracticeSubmitActivity.show(main, new AudioItem(1));
        PracticeSubmitActivity submit = follow(main, PracticeSubmitActivity.class);
        submit.findViewById(R.id.view_ll_submit_select).performClick();
        CourseChapterActivity chapters = follow(submit, CourseChapterActivity.class);
        clickText(chapters, "书籍");
        clickText(chapters, "Chapter 2: Colours");

        shadowOf(submit).receiveResult(chapters.getIntent(), shadowOf(chapters).getResultCode(),
                shadowOf(chapters).getResultIntent());
        waitForText(submit, "Name three colours you see.");
    }
}
