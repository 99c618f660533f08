package com.nordalor.dsedu.jobs;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;

import org.junit.Test;

/**
 * Job 3: the main screen and its five tabs, each showing what it loads from the backend.
 */
public class MainTabsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/a-app.json";
    }

    @Test
    public void eachTabShowsItsBackendData() throws Exception {
        MainActivity main = startSignedIn(1);

        // Home: the week's recommended book and the tip of the day.
        waitForText(main, "Reading Together");
        waitForText(main, "Tip of the day");

        clickTab(main, R.id.tab_dynamic);
        waitForText(main, "Weekend reading club");

        clickTab(main, R.id.tab_study);
        waitForText(main, "How I learned to love reading");

        clickTab(main, R.id.tab_history);
        waitForText(main, "Day 1: we read chapter 1 together.");

        clickTab(main, R.id.tab_settings);
        waitForText(main, "Demo Parent");
        waitForText(main, "35.5");
    }

    /** Tabs take a click only 300 ms after the last one. */
    private void clickTab(MainActivity main, int tab) {
        waitUntil("the tab to take clicks", () -> {
            main.findViewById(tab).performClick();
            return main.findViewById(tab).isSelected();
        });
    }
}
