package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.ActivitiesCenterActivity;
import com.nordalor.dsedu.module.activity.ActivitiesManageActivity;
import com.nordalor.dsedu.module.activity.ActivitiesSignInActivity;
import com.nordalor.dsedu.module.activity.ActivitiesUserInfoActivity;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.module.activity.GrowCenterActivity;
import com.nordalor.dsedu.module.activity.MyActivitiesActivity;
import com.nordalor.dsedu.module.activity.RegistrationDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ActivityCenterActivity;
import com.nordalor.dsedu.module.activity.RegistrationApplyActivity;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Events, from the study tab of the main screen.
 */
public class EventsTest extends TabAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/events.json";
    }

    @Test
    public void registrationMakesAnUnpaidOrder() throws Exception {
        RegistrationApplyActivity apply = openApplyForm("Weekend reading club", "Adult ticket", "City Library", "￥30.00");
        View form = apply.getWindow().getDecorView();
        waitForText(form, "13800000001");
        ((EditText) form.findViewById(R.id.view_edit_apply_name)).setText("Demo Parent");
        clickText(form, apply.getString(R.string.confirm_submit));

        waitUntil("the registration order", () -> registrationOrders().size() == 1);
        JsonObject order = registrationOrders().get(0).getAsJsonObject();
        assertEquals(0, order.get("state").getAsInt());
        assertEquals(1, order.get("registrationId").getAsInt());
        assertEquals(1, order.get("registrationPayId").getAsInt());
        assertEquals("Demo Parent", order.get("realNames").getAsString());
        assertEquals("13800000001", order.get("tels").getAsString());
        // Unpaid: the pay request carries no signature, so no payment starts and the
        // registration details do not open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    /** A free ticket needs no payment: the registration is paid at once and its details open. */
    @Test
    public void aFreeTicketRegistersAtOnce() throws Exception {
        RegistrationApplyActivity apply = openApplyForm("Community picnic", "Child ticket");
        View form = apply.getWindow().getDecorView();
        waitForText(form, "13800000001");
        ((EditText) form.findViewById(R.id.view_edit_apply_name)).setText("Demo Parent");
        form.findViewById(R.id.viewDetermine).performClick();

        RegistrationDetailsActivity details = follow(apply, RegistrationDetailsActivity.class);
        waitForText(details, "恭喜您报名成功");
        assertEquals(1, registrationOrders().get(0).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void aParticipantWithoutANameIsRefused() throws Exception {
        RegistrationApplyActivity apply = openApplyForm("Weekend reading club", "Adult ticket");
        View form = apply.getWindow().getDecorView();
        waitForText(form, "13800000001");
        form.findViewById(R.id.viewDetermine).performClick();

        assertEquals("请核对参加人信息是否填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals(0, registrationOrders().size());
    }

    /** A refused name stays editable after the form redraws, e.g. when a participant is added. */
    @Test
    public void aRefusedNameCanStillBeFilledIn() throws Exception {
        RegistrationApplyActivity apply = openApplyForm("Weekend reading club", "Adult ticket");
        View form = apply.getWindow().getDecorView();
        waitForText(form, "13800000001");
        form.findViewById(R.id.viewDetermine).performClick();
        form.findViewById(R.id.view_btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText name = form.findViewById(R.id.view_edit_apply_name);
        assertTrue(name.isEnabled());
        assertNotNull(name.getKeyListener());
    }

    /**
     * An agent's event management: the profile's 活动管理 lists the agent's events, a row opens its
     * sign-ups, and the share dialog's 签到码 opens the event's sign-in code.
     */
    @Test
    public void agentManagesHisEventAndOpensItsSignInCode() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        clickText(main, "活动管理");
        MyActivitiesActivity mine = follow(main, MyActivitiesActivity.class);
        waitForText(mine, "60.00");
        clickText(mine, "Weekend reading club");
        ActivitiesManageActivity manage = follow(mine, ActivitiesManageActivity.class);
        waitForText(manage, "13800000002");
        waitForText(manage, "Demo Partner");
        clickText(manage, "Demo Partner");
        ActivitiesUserInfoActivity participant = follow(manage, ActivitiesUserInfoActivity.class);
        waitForText(participant, "K1002");
        waitForText(participant, "Lin Mei");
        manage.findViewById(R.id.view_iv_share).performClick();
        clickText(waitForDialogText("签到码").getWindow().getDecorView(), "签到码");
        ActivitiesSignInActivity signIn = follow(manage, ActivitiesSignInActivity.class);
        waitForText(signIn, "保存到相册");
        ImageView code = signIn.findViewById(R.id.view_iv_save_img);
        waitUntil("the sign-in QR code", () -> code.getDrawable() != null);

        // The state filters: the partner has signed in, the event is in progress.
        pickState(manage, "未签到");
        waitUntil("the signed-in partner left out", () -> findText(manage.getWindow().getDecorView(), "13800000002") == null);
        pickState(mine, "已结束");
        waitUntil("the event in progress left out", () -> findText(mine.getWindow().getDecorView(), "Weekend reading club") == null);
    }

    /** Picks a state from the screen's drop-down filter. */
    private void pickState(android.app.Activity screen, String state) {
        screen.findViewById(R.id.view_nice_spinner).performClick();
        ListView items = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < items.getCount(); i++) {
            if (state.equals(String.valueOf(items.getItemAtPosition(i)))) items.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The home screen's icons: 社区活动 lists the user's community events, whose logo opens the
     * registration details with the user's paid registration (its pay id a 13-digit number);
     * 成长中心 opens the growth centre.
     */
    @Test
    public void homeIconsOpenTheCommunityEventsAndTheGrowthCentre() throws Exception {
        MainActivity main = startSignedIn(1);
        clickText(main, "社区活动");
        ActivityCenterActivity center = follow(main, ActivityCenterActivity.class);
        waitForText(center, "Community picnic");
        center.findViewById(R.id.view_iv_logo).performClick();
        RegistrationDetailsActivity registration = follow(center, RegistrationDetailsActivity.class);
        waitForText(registration, "Lin Hua");
        waitForText(registration, "恭喜您报名成功");

        // The events centre with its bottom bar has no entry in the app: opened by its show().
        ActivitiesCenterActivity.show(center);
        ActivitiesCenterActivity events = follow(center, ActivitiesCenterActivity.class);
        waitForText(events, "Weekend reading club");
        clickText(events, "我的活动");
        waitForText(events, "Community picnic");

        clickText(main, "成长中心");
        GrowCenterActivity grow = follow(main, GrowCenterActivity.class);
        waitForText(grow, "指导师班");
        waitForText(grow, "Community picnic");
    }

    /**
     * From the study tab's event entry through the event's details (showing the texts given) and
     * the ticket choice to the form.
     */
    private RegistrationApplyActivity openApplyForm(String event, String ticket, String... shown) throws IOException {
        MainActivity main = startSignedIn(1);
        main.findViewById(R.id.tab_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_action_center).performClick();
        NewActivityCenterActivity center = follow(main, NewActivityCenterActivity.class);
        clickText(center, event);
        EventRegistrationDetailsActivity details = follow(center, EventRegistrationDetailsActivity.class);
        for (String text : shown) waitForText(details, text);
        waitForRequests();

        details.findViewById(R.id.view_tv_registration).performClick();
        View dialog = waitForDialogText(ticket).getWindow().getDecorView();
        clickText(dialog, ticket);
        dialog.findViewById(R.id.view_tv_dialog_next).performClick();
        return follow(details, RegistrationApplyActivity.class);
    }

    /** The event orders of user 1, as the backend holds them. */
    private JsonArray registrationOrders() {
        return backendGet("daily/getPayOrders?uid=1&kind=registration", null).getAsJsonArray("result");
    }
}
