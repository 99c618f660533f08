package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SplashActivity;
import com.nordalor.dsedu.mvp.info.EvaluationTopicsActivity;

import org.junit.Test;

/**
 * Job 22: archives and questionnaires.
 */
public class ArchivesTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/g-archives.json";
    }

    /**
     * Signs in and starts the app up to the point where it opens the main screen; returns the
     * launcher activity to open the job's screen from, since the main screen does not start yet.
     */
    private SplashActivity startToMain() throws Exception {
        signIn(1);
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
        return splash;
    }

    @Test
    public void evaluationTopicsAreListed() throws Exception {
        SplashActivity splash = startToMain();
        EvaluationTopicsActivity.show(splash, 1, 0);
        EvaluationTopicsActivity topics = follow(splash, EvaluationTopicsActivity.class);
        waitForText(topics, topics.getString(R.string.evaluation_topics_title));
        waitForText(topics, "Family Habits Check");
        waitForText(topics, "Emotion Coaching Quiz");
    }
}
