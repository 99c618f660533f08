package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.FeedBackActivity;
import com.nordalor.dsedu.HelpDescriptionActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SettingActivity;
import com.nordalor.dsedu.view.SwitchButton;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.mvp.ui.AgentBrowseActivity;
import com.nordalor.dsedu.mvp.ui.HelpCenterActivity;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Help and feedback, opened from the personal tab.
 */
public class SettingsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/start.json";
    }

    @Test
    public void helpCentreShowsTheManualAndFeedbackIsSent() throws Exception {
        // The app's API client starts anew, as in a new process: the one kept from earlier tests
        // has its HTTP cache in their folders, where the requests cancelled as they ended left the
        // cache's journal failed, so that it stores nothing more.
        ReflectionHelpers.setStaticField(CommApiWrapper.class, "instance", null);
        MainActivity main = openPersonalTab(1);
        clickText(main, "帮助与反馈");

        HelpCenterActivity help = follow(main, HelpCenterActivity.class);
        // A question opens its answer from the backend.
        clickText(help, "How do I get a login code?");
        AgentBrowseActivity answer = follow(help, AgentBrowseActivity.class);
        waitForText(answer, "How do I ge");
        WebView page = answer.findViewById(R.id.view_web_browse);
        waitUntil("the answer", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Tap the code button and read the SMS."));

        help.findViewById(R.id.view_ll_help_feedback).performClick();
        FeedBackActivity feedback = follow(help, FeedBackActivity.class);
        ((RadioButton) ((RadioGroup) feedback.findViewById(R.id.rg_reason)).getChildAt(0)).setChecked(true);
        ((EditText) feedback.findViewById(R.id.viewScrollEdit)).setText("Please add night mode");
        feedback.findViewById(R.id.viewSubmit).performClick();

        waitUntil("the thank-you page", () -> feedback.findViewById(R.id.viewCompleteLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feedback.findViewById(R.id.viewSubmitLayout).getVisibility());

        // Offline, the help centre opens again with the manual it loaded before, from the cache.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickText(main, "帮助与反馈");
        waitForText(follow(main, HelpCenterActivity.class), "How do I get a login code?");
    }

    @Test
    public void pointsHelpShowsThePointsRules() throws Exception {
        // The points page; the first commit creates no IntegralExchangeFragment, whose header's
        // help opens it, so the page starts it as that click does.
        MainActivity main = openPersonalTab(1);
        waitUntil("the personal page", () -> main.findViewById(R.id.ll_integral) != null);
        main.findViewById(R.id.ll_integral).performClick();
        IntegralInfoActivity points = follow(main, IntegralInfoActivity.class);
        points.startActivity(new Intent(points, HelpDescriptionActivity.class));

        HelpDescriptionActivity rules = follow(points, HelpDescriptionActivity.class);
        waitForText(rules, "积分说明");
        waitForText(rules, "每日签到");
    }

    @Test
    public void notificationSwitchTurnedOffStaysOffWhenSettingsReopen() throws Exception {
        MainActivity main = openPersonalTab(1);
        waitUntil("the personal page", () -> main.findViewById(R.id.iv_setting) != null);
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        SwitchButton registered = settings.findViewById(R.id.view_registered);
        waitUntil("the switches from the backend", registered::isToggleOn);
        settings.findViewById(R.id.view_rl_registered).performClick();
        waitForRequests();
        settings.finish();

        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity again = follow(main, SettingActivity.class);
        SwitchButton listen = again.findViewById(R.id.view_listen);
        waitUntil("the switches from the backend", listen::isToggleOn);
        assertFalse(((SwitchButton) again.findViewById(R.id.view_registered)).isToggleOn());
    }

}
