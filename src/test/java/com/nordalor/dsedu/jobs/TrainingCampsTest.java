package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.CampListActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.camp.CampSignUpActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Job 10: training camps, from the study tab of the main screen.
 */
public class TrainingCampsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/d-camps.json";
    }

    @Test
    public void signUpMakesAnUnpaidOrderThatStaysOutOfTheSignUpList() throws Exception {
        TrainingCampDetailsActivity details = openCamp("21-Day Reading Camp");
        waitForText(details, "Read every day for three weeks.");
        waitForText(details, "99.0元");

        details.findViewById(R.id.view_btn_camp_submit).performClick();
        View bar = waitForDialogText("Period 1 (March)").getWindow().getDecorView();
        waitForText(bar, "Online class");
        ((EditText) bar.findViewById(R.id.view_edit_camp_name)).setText("Demo Parent");
        bar.findViewById(R.id.view_btn_camp_bar_submit).performClick();

        waitUntil("the camp order", () -> campOrders().size() == 1);
        JsonObject order = campOrders().get(0).getAsJsonObject();
        assertEquals(0, order.get("state").getAsInt());
        assertEquals("Demo Parent", order.get("realName").getAsString());
        assertEquals(1, order.get("campPeriodsId").getAsInt());
        assertEquals(1, order.get("campTypeId").getAsInt());
        // The WeChat pay request goes nowhere: no WeChat app, no payment.
        waitUntil("the install-WeChat toast", () -> ShadowToast.showedToast(details.getString(R.string.login_install_wechat)));

        details.findViewById(R.id.view_camp_pay_more).performClick();
        CampSignUpActivity signUps = follow(details, CampSignUpActivity.class);
        waitForText(signUps, "Demo Partner");
        waitForText(signUps, "1人在学");
        assertNull(findText(signUps.getWindow().getDecorView(), "Demo Parent"));
    }

    @Test
    public void signUpWithoutANameSendsNoOrder() throws Exception {
        TrainingCampDetailsActivity details = openCamp("21-Day Reading Camp");
        waitForText(details, "Read every day for three weeks.");
        details.findViewById(R.id.view_btn_camp_submit).performClick();
        View bar = waitForDialogText("Period 1 (March)").getWindow().getDecorView();
        bar.findViewById(R.id.view_btn_camp_bar_submit).performClick();

        assertEquals(details.getString(R.string.common_setting_edit_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, campOrders().size());
    }

    @Test
    public void aClosedCampDoesNotOpen() throws Exception {
        CampListActivity list = openCampList();
        clickText(list, "Closed Spring Camp");
        assertEquals(list.getString(R.string.camps_state_ovel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** The study tab's camp entry. */
    private CampListActivity openCampList() throws IOException {
        MainActivity main = startSignedIn(1);
        main.findViewById(R.id.tab_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_training_camp).performClick();
        return follow(main, CampListActivity.class);
    }

    private TrainingCampDetailsActivity openCamp(String title) throws IOException {
        CampListActivity list = openCampList();
        clickText(list, title);
        return follow(list, TrainingCampDetailsActivity.class);
    }

    /** The camp orders of user 1, as the backend holds them. */
    private JsonArray campOrders() {
        return backendGet("daily/getPayOrders?uid=1&kind=camp", null).getAsJsonArray("result");
    }
}
