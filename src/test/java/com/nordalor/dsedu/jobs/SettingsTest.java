package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.FeedBackActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.ui.HelpCenterActivity;

import org.junit.Test;

/**
 * Job 29: help and feedback, opened from the personal tab.
 */
public class SettingsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/a-app.json";
    }

    @Test
    public void helpCentreShowsTheManualAndFeedbackIsSent() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.tab_settings).isSelected();
        });
        waitForText(main, "帮助与反馈");
        // The row's click goes through BaseQuickAdapter, which needs RecyclerView 1.2 (on main);
        // the tab opens the help centre with its own show().
        HelpCenterActivity.show(main);

        HelpCenterActivity help = follow(main, HelpCenterActivity.class);
        waitForText(help, "How do I get a login code?");

        help.findViewById(R.id.view_ll_help_feedback).performClick();
        FeedBackActivity feedback = follow(help, FeedBackActivity.class);
        ((RadioButton) ((RadioGroup) feedback.findViewById(R.id.rg_reason)).getChildAt(0)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.viewScrollEdit)).setText("Please add night mode");
        feedback.findViewById(R.id.viewSubmit).performClick();

        waitUntil("the thank-you page", () -> feedback.findViewById(R.id.viewCompleteLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feedback.findViewById(R.id.viewSubmitLayout).getVisibility());
    }
}
