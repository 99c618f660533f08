package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.school.ClassAddGroupActivity;
import com.nordalor.dsedu.module.school.ClassGroupActivity;
import com.nordalor.dsedu.module.school.ClassLeaderListActivity;
import com.nordalor.dsedu.module.school.IdentityInfoActivity;
import com.nordalor.dsedu.module.school.LearningProgressActivity;
import com.nordalor.dsedu.module.school.SchoolChoiceActivity;
import com.nordalor.dsedu.module.school.SchoolClassActivity;
import com.nordalor.dsedu.module.school.SchoolClassDetailsActivity;
import com.nordalor.dsedu.module.school.SelectionPeriodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * School and classes, opened from the personal tab's "学校管理" entry (listed for users
 * with schools).
 */
public class SchoolTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/school.json";
    }

    @Test
    public void schoolListOpensTheSchoolsClasses() throws Exception {
        SchoolClassActivity classes = openSchool();
        // The school's classes (practice totals) and its teachers' page; a class of another
        // school is not listed.
        waitForText(classes, "Spring Class One");
        waitForText(classes, "练习：40");
        waitForText(classes, "班主任：Teacher Lin");
        assertNull(findText(classes.getWindow().getDecorView(), "Autumn Class Two"));

        // The teachers' page lists the class's leaders.
        clickText(classes, "查看详情");
        ClassLeaderListActivity leaders = follow(classes, ClassLeaderListActivity.class);
        waitForText(leaders, "Parent Rep Zhao");
        assertNull(findText(leaders.getWindow().getDecorView(), "Teacher Wu"));
    }

    @Test
    public void studentsProgressAndPunchRateInTheClassPeriod() throws Exception {
        SchoolClassDetailsActivity details = openClassPeriod();

        // A student's learning progress: the listen record of that student in this school.
        View row = waitForRow(details, "Demo Partner");
        row.findViewById(R.id.view_tv_item_state).performClick();
        LearningProgressActivity progress = follow(details, LearningProgressActivity.class);
        waitForText(progress, "85%");
        waitForText(progress, "25分钟");
        assertNull(findText(progress.getWindow().getDecorView(), "20%"));

        // The student's page shows the punch rate of the class's project.
        row.performClick();
        IdentityInfoActivity student = follow(details, IdentityInfoActivity.class);
        waitForText(student, "75%");
        // A like on the student's practice is stored and counted on the row.
        View practice = waitForRow(student, "Day 2: he read alone.");
        practice.findViewById(R.id.view_iv_like_btn).performClick();
        TextView likes = practice.findViewById(R.id.view_tv_like_number);
        waitUntil("the like on the row", () -> "1".equals(likes.getText().toString()));
        waitForRequests();
        assertEquals(1, backendGet("practice/getUserChapterPracticeList?uid=2&mid=1", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items").get(0).getAsJsonObject().get("praiseCount").getAsInt());

        // The growth-confusion tab lists this student's confusions only.
        clickText(student, "成长困惑");
        waitForText(student, "How do I keep him reading?");
        assertNull(findText(student.getWindow().getDecorView(), "When should we read?"));

        // The head teacher writes a remark on the student: it is listed under the remarks tab.
        clickText(student, "备注记录");
        clickText(student, "添加备注");
        View sheet = dialogWith(R.id.view_remark_edit).getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.view_remark_edit)).setText("Reads aloud well.");
        sheet.findViewById(R.id.view_ff_remark_confirm).performClick();
        waitForText(student, "Reads aloud well.");
    }

    @Test
    public void chosenStudentIsAddedToANewGroup() throws Exception {
        SchoolClassDetailsActivity details = openClassPeriod();
        waitForText(details, "Demo Partner");

        // A new group, named in the dialog, then the chosen student is added to it.
        details.findViewById(R.id.view_edit_info).performClick();
        Dialog name = dialogWith(R.id.view_edit_dialog_text);
        ((EditText) name.findViewById(R.id.view_edit_dialog_text)).setText("Group A");
        name.findViewById(R.id.view_dialogs_tv_ok).performClick();
        ClassGroupActivity group = follow(details, ClassGroupActivity.class);
        waitForText(group, "Group A");
        // The new group has no members yet: its empty page leads to adding them.
        waitForText(group, group.getString(R.string.my_class_group_empty_message));
        View addLink = group.findViewById(R.id.view_empty_tv_setting);
        assertEquals(group.getString(R.string.my_class_group_add_message), ((TextView) addLink).getText().toString());
        addLink.performClick();
        ClassAddGroupActivity add = follow(group, ClassAddGroupActivity.class);
        clickText(add, "Demo Partner");
        add.findViewById(R.id.view_tv_add_btn).performClick();
        waitUntil("the added member", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitForText(group, "Demo Partner");
        JsonElement team = backendGet("school/getTeamList?cid=1&tid=1", "demo-token-1").get("result");
        assertEquals(1, team.getAsJsonArray().size());
    }

    private SchoolClassActivity openSchool() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_settings);
        clickText(main, "学校管理");
        SchoolChoiceActivity schools = follow(main, SchoolChoiceActivity.class);
        // The school's row counts its classes and its pupils.
        waitForText(schools, "班级 2");
        waitForText(schools, "学员 30");
        clickText(schools, "Sunrise Parent School");
        return follow(schools, SchoolClassActivity.class);
    }

    /** A class of the school, then its period: the class's students in that period. */
    private SchoolClassDetailsActivity openClassPeriod() throws Exception {
        SchoolClassActivity classes = openSchool();
        clickText(classes, "选择训练营期数");
        SelectionPeriodActivity period = follow(classes, SelectionPeriodActivity.class);
        clickText(period, "Reading Together Term 1");
        return follow(period, SchoolClassDetailsActivity.class);
    }
}
