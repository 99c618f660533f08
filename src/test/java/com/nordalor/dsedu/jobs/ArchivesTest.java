package com.nordalor.dsedu.jobs;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;

import org.junit.Test;

/**
 * Job 22: archives and questionnaires, opened from the personal tab.
 */
public class ArchivesTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/g-archives.json";
    }

    @Test
    public void evaluationTopicsAreListed() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.tab_settings).isSelected();
        });
        clickText(main, "测评问卷");
        EvaluationTopicsActivity topics = follow(main, EvaluationTopicsActivity.class);
        waitForText(topics, topics.getString(R.string.evaluation_topics_title));
        waitForText(topics, "Family Habits Check");
        waitForText(topics, "Emotion Coaching Quiz");
    }
}
