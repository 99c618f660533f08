package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.ArchivesManagerActivity;
import com.nordalor.dsedu.CampCourseListActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.archives.CreateArchiveActivity;
import com.nordalor.dsedu.module.archives.ServiceQuestionnaireActivity;
import com.nordalor.dsedu.mvp.info.AssessmentTestActivity;
import com.nordalor.dsedu.mvp.info.EvaluationReportActivity;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;

import org.junit.Test;

/**
 * Archives and questionnaires, opened from the personal tab's 测评问卷 entry.
 */
public class ArchivesTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/archives.json";
    }

    private EvaluationTopicsActivity openTopics() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_settings);
        clickText(main, "测评问卷");
        EvaluationTopicsActivity topics = follow(main, EvaluationTopicsActivity.class);
        waitForText(topics, topics.getString(R.string.evaluation_topics_title));
        return topics;
    }

    /**
     * An assessment is answered question by question; its total score is stored and the report
     * shows it.
     */
    @Test
    public void anAssessmentIsAnsweredAndItsReportShowsTheScore() throws Exception {
        EvaluationTopicsActivity topics = openTopics();
        waitForText(topics, "Emotion Coaching Quiz");
        clickText(topics, "Family Habits Check");
        AssessmentTestActivity test = follow(topics, AssessmentTestActivity.class);

        waitForText(test, "1.Do you read with your child every day?");
        clickText(test, "Yes");
        clickText(test, test.getString(R.string.common_next_question));
        waitForText(test, "2.How long is bedtime reading?");
        clickText(test, "Half an hour");
        clickText(test, test.getString(R.string.common_submit_message));

        EvaluationReportActivity report = follow(test, EvaluationReportActivity.class);
        waitForText(report, "9");
        JsonObject answer = backendGet("Question/getQResult?uid=1&tid=1", "demo-token-1").getAsJsonObject("result");
        assertEquals(9, answer.get("score").getAsInt());

        // Back in the list the answered topic reads done and opens its report.
        report.finish();
        View done = (View) waitForText(topics, "Family Habits Check").getParent();
        waitUntil("the done label", () -> done.findViewById(R.id.view_tv_evaluation_topics_state).isShown());
        assertEquals(topics.getString(R.string.evaluation_topics_done),
                ((TextView) done.findViewById(R.id.view_tv_evaluation_topics_state)).getText().toString());
        clickText(topics, "Family Habits Check");
        follow(topics, EvaluationReportActivity.class);
    }

    /**
     * The service questionnaire (a topic of type 1) sends its answers and opens the archive page,
     * which names the customer service when the user has no bound agent; the survey then reads done.
     */
    @Test
    public void theServiceQuestionnaireCreatesTheArchive() throws Exception {
        EvaluationTopicsActivity topics = openTopics();
        clickText(topics, "Family Service Survey");
        ServiceQuestionnaireActivity survey = follow(topics, ServiceQuestionnaireActivity.class);
        waitForText(survey, "What would you like help with?");
        clickText(survey, "Sleep routines");
        clickText(survey, survey.getString(R.string.common_submit_message));

        CreateArchiveActivity archive = follow(survey, CreateArchiveActivity.class);
        waitForText(archive, archive.getString(R.string.create_archive_done));
        waitForText(archive, archive.getString(R.string.common_customer_name));
        JsonObject answer = backendGet("Question/getQResult?uid=1&type=1", "demo-token-1").getAsJsonObject("result");
        assertEquals(3, answer.get("score").getAsInt());

        // Back in the list the survey (answered by its type, not a topic id) reads done.
        View done = (View) waitForText(topics, "Family Service Survey").getParent();
        waitUntil("the done label", () -> done.findViewById(R.id.view_tv_evaluation_topics_state).isShown());
    }

    /**
     * A counsellor camp of the study tab opens its course list, whose 档案 opens the archives; a
     * search by a part of a name narrows them.
     */
    @Test
    public void archivesOpenFromTheCounsellorCampAndAreSearchedByPartOfAName() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_study);
        clickText(main, "Counsellor Camp");
        CampCourseListActivity camp = follow(main, CampCourseListActivity.class);
        clickText(camp, "档案");
        ArchivesManagerActivity archives = follow(camp, ArchivesManagerActivity.class);
        waitForText(archives, "Li Ming");
        waitForText(archives, "Zhao Lei");
        // The list is asked for twice as the screen opens (onCreate, onResume); the search comes
        // after both answers, or a late one shows the whole list again.
        waitForRequests();

        ((EditText) archives.findViewById(R.id.et_name)).setText("Zhao");
        clickText(archives, archives.getString(R.string.search_title));
        waitUntil("the search result", () -> findText(archives.getWindow().getDecorView(), "Li Ming") == null);
        waitForText(archives, "Zhao Lei");
        waitForText(archives, "已结束");
    }
}
