package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.CampCourseListActivity;
import com.nordalor.dsedu.CampListActivity;
import com.nordalor.dsedu.ClockInActivity;
import com.nordalor.dsedu.ClockInPracticeListActivity;
import com.nordalor.dsedu.OffLineCampPeriodListActivity;
import com.nordalor.dsedu.RetrainingListActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SignInActivity;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.module.activity.RegistrationApplyActivity;
import com.nordalor.dsedu.module.activity.RegistrationDetailsActivity;
import com.nordalor.dsedu.module.camp.CampSignUpActivity;
import com.nordalor.dsedu.module.camp.IncreaseCampActivity;
import com.nordalor.dsedu.module.dialog.CommonLoadingDialog;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/**
 * Training camps, from the study tab of the main screen.
 */
public class TrainingCampsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/camps.json";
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

    /** Without WeChat the order is not paid, and the paying dialog closes with the toast. */
    @Test
    public void signUpWithoutWeChatClosesThePayingDialog() throws Exception {
        TrainingCampDetailsActivity details = openCamp("21-Day Reading Camp");
        waitForText(details, "Read every day for three weeks.");
        details.findViewById(R.id.view_btn_camp_submit).performClick();
        View bar = waitForDialogText("Period 1 (March)").getWindow().getDecorView();
        ((EditText) bar.findViewById(R.id.view_edit_camp_name)).setText("Demo Parent");
        bar.findViewById(R.id.view_btn_camp_bar_submit).performClick();
        waitUntil("the install-WeChat toast", () -> ShadowToast.showedToast(details.getString(R.string.login_install_wechat)));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof CommonLoadingDialog && dialog.isShowing());
        }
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

    /**
     * The camp's comments list the practices of all its periods; the filter opens the camp's
     * periods and picking one shows only that period's practices.
     */
    @Test
    public void campCommentsFilterByPeriod() throws Exception {
        TrainingCampDetailsActivity details = openCamp("21-Day Reading Camp");
        clickText(details, "评论");
        waitForText(details, "March camp: our first week of reading.");

        // The filter opens once the camp's periods have come back.
        waitUntil("the period popup", () -> {
            clickText(details, details.getString(R.string.camp_period_filter_all));
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitForText(popup, "全部");
        clickText(popup, "第2期");

        waitForText(details, "筛选：第2期");
        waitUntil("only the April practice", () -> findText(details.getWindow().getDecorView(), "March camp") == null);
        waitForText(details, "April camp: the story book we read twice.");
    }

    @Test
    public void aClosedCampDoesNotOpen() throws Exception {
        CampListActivity list = openCampList();
        clickText(list, "Closed Spring Camp");
        assertEquals(list.getString(R.string.camps_state_ovel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * A class of the study tab opens its course list; its retraining entry lists the online
     * retrainings. Signing up asks first; a priced one makes an unpaid order and the list stays,
     * a free one is signed up at once and the list closes.
     */
    @Test
    public void aCampClassListsItsCoursesAndSignsUpForARetraining() throws Exception {
        CampCourseListActivity courses = openCampClass();
        waitForText(courses, "Reading Workshop");
        waitForText(courses, "已完成50%");
        View retraining = courses.findViewById(R.id.rl_retraining);
        waitUntil("the retraining entry", retraining::isShown);
        retraining.performClick();
        RetrainingListActivity list = follow(courses, RetrainingListActivity.class);
        waitForText(list, "复训列表");
        waitForText(list, "Reading Camp Period 2");

        signUpFor(list, "Reading Camp Period 4");
        waitUntil("the priced retraining's order", () -> retrainingOrders().size() == 1);
        assertEquals(0, orderState(7));
        assertFalse(list.isFinishing());

        signUpFor(list, "Reading Camp Period 2");
        waitUntil("the sign-up", list::isFinishing);
        assertEquals(1, orderState(5));
        assertEquals(0, orderState(7));
    }

    /**
     * A class of the study tab that comes without its period data takes the tap without closing
     * the app.
     */
    @Test
    public void aCampClassWithoutPeriodDataKeepsTheStudyTab() throws Exception {
        MainActivity main = startSignedIn(1);
        main.findViewById(R.id.tab_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(main, "Self Growth Class");
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * An offline retraining signs up on its event page with the user's own name; a free one needs
     * no payment: the registration is paid at once and its details open.
     */
    @Test
    public void aFreeOfflineRetrainingSignsUpAtOnce() throws Exception {
        RetrainingListActivity list = openOfflineRetrainings();
        waitForRow(list, "Offline Reading Retraining").findViewById(R.id.tv_sign_up).performClick();
        EventRegistrationDetailsActivity event = follow(list, EventRegistrationDetailsActivity.class);
        waitForText(event, "Room 101, Demo Street");
        waitForRequests();
        event.findViewById(R.id.view_tv_registration).performClick();
        View dialog = waitForDialogText("Retraining place").getWindow().getDecorView();
        clickText(dialog, "Retraining place");
        dialog.findViewById(R.id.view_tv_dialog_next).performClick();
        RegistrationApplyActivity apply = follow(event, RegistrationApplyActivity.class);
        waitForText(apply, "13800000001");
        apply.findViewById(R.id.viewDetermine).performClick();

        follow(apply, RegistrationDetailsActivity.class);
        JsonArray orders = backendGet("daily/getPayOrders?uid=1&kind=campRegistration", null).getAsJsonArray("result");
        assertEquals(1, orders.get(0).getAsJsonObject().get("state").getAsInt());
    }

    /** The offline retrainings come ten to a page: pulled up at the end, the list adds the eleventh. */
    @Test
    public void offlineRetrainingsLoadTheirNextPage() throws Exception {
        RetrainingListActivity list = openOfflineRetrainings();
        RecyclerView offline = (RecyclerView) waitForRow(list, "Offline Reading Retraining").getParent();
        offline.scrollToPosition(offline.getAdapter().getItemCount() - 1);
        waitForText(list, "Offline Retraining 10");
        pullUp((View) offline.getParent());
        waitForRequests();
        offline.scrollToPosition(offline.getAdapter().getItemCount() - 1);
        waitForText(list, "Offline Retraining 11");
        assertEquals(11, offline.getAdapter().getItemCount());
    }

    /** The camp class's retraining list, opened from its entry, on the offline tab. */
    private RetrainingListActivity openOfflineRetrainings() throws IOException {
        CampCourseListActivity courses = openCampClass();
        View retraining = courses.findViewById(R.id.rl_retraining);
        waitUntil("the retraining entry", retraining::isShown);
        retraining.performClick();
        RetrainingListActivity list = follow(courses, RetrainingListActivity.class);
        clickText(list, "线下");
        return list;
    }

    /** A finger drawn 400 px up from the middle of the view. */
    private void pullUp(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (float[] at : new float[][] {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 50},
                {MotionEvent.ACTION_MOVE, y - 400}, {MotionEvent.ACTION_UP, y - 400}}) {
            MotionEvent event = MotionEvent.obtain(now, now, (int) at[0], x, at[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 报名 on the retraining's row and answers the confirm with 确定. */
    private void signUpFor(RetrainingListActivity list, String title) {
        waitForRow(list, title).findViewById(R.id.tv_sign_up).performClick();
        Dialog confirm = waitForDialogText("确定报名这期复训吗？");
        assertEquals(Arrays.asList("确定报名这期复训吗？", "取消", "确定", "Demo Parent"), texts(confirm.getWindow().getDecorView()));
        confirm.findViewById(R.id.iv_done).performClick();
    }

    private JsonArray retrainingOrders() {
        return backendGet("daily/getPayOrders?uid=1&kind=campRetraining", null).getAsJsonArray("result");
    }

    /** The state of the user's order for the retraining (0 unpaid, 1 paid). */
    private int orderState(int retrainingId) {
        for (JsonElement order : retrainingOrders()) {
            if (order.getAsJsonObject().get("pid").getAsInt() == retrainingId) {
                return order.getAsJsonObject().get("state").getAsInt();
            }
        }
        throw new AssertionError("no order for retraining " + retrainingId);
    }

    /**
     * An offline course lists its sessions; a session to sign in for opens the sign-in, which names
     * its button; a session to clock in for lists the user's clock-ins, and a new clock-in posted
     * there shows in that list.
     */
    @Test
    public void anOfflineSessionTakesAClockIn() throws Exception {
        CampCourseListActivity courses = openCampClass();
        clickText(courses, "Reading Workshop");
        OffLineCampPeriodListActivity sessions = follow(courses, OffLineCampPeriodListActivity.class);
        waitForText(sessions, "Learn to read aloud with your child.");
        clickText(sessions, "去签到");
        SignInActivity signIn = follow(sessions, SignInActivity.class);
        waitForText(signIn, "签到");
        clickText(sessions, "Teacher Li");
        ClockInPracticeListActivity clockIns = follow(sessions, ClockInPracticeListActivity.class);
        waitForText(clockIns, "Read one picture book aloud.");
        waitForText(clockIns, "We read the story aloud twice.");

        clockIns.findViewById(R.id.view_right).performClick();
        Intent next = shadowOf(clockIns).getNextStartedActivityForResult().intent;
        ClockInActivity clockIn = Robolectric.buildActivity(ClockInActivity.class, next).setup().get();
        waitForText(clockIn, "Reading Workshop");
        ((EditText) clockIn.findViewById(R.id.et_title)).setText("Homework day 2");
        ((EditText) clockIn.findViewById(R.id.et_content)).setText("Today we acted the story out.");
        clockIn.findViewById(R.id.view_right).performClick();
        waitUntil("the clock-in is saved", () -> ShadowToast.showedToast("打卡成功"));
        shadowOf(clockIns).receiveResult(next, Activity.RESULT_OK, null);
        waitForText(clockIns, "Today we acted the story out.");
    }

    /**
     * An approved agent's share centre lists the camp cards they hold; giving one away makes a
     * card, offers its link to share and leaves one fewer.
     */
    @Test
    public void shareCentreGivesAwayACampCard() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> main.findViewById(R.id.tab_settings).performClick()
                && main.findViewById(R.id.tab_settings).isSelected());
        clickText(main, "分享中心");
        AgencyIncomeActivity centre = follow(main, AgencyIncomeActivity.class);
        clickText(centre, centre.getString(R.string.agent_camp_item_title));
        IncreaseCampActivity cards = follow(centre, IncreaseCampActivity.class);
        waitForText(cards, "21-Day Reading Camp");
        waitForText(cards, "剩余2");
        clickText(cards, cards.getString(R.string.common_give_away));
        clickText(waitForDialogText("朋友圈").getWindow().getDecorView(), "微信");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        clickText(centre, centre.getString(R.string.agent_camp_item_title));
        waitForText(follow(centre, IncreaseCampActivity.class), "剩余1");
    }

    /** The study tab's recent class, as the user taps it. */
    private CampCourseListActivity openCampClass() throws IOException {
        MainActivity main = startSignedIn(1);
        main.findViewById(R.id.tab_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(main, "Reading Camp Class");
        return follow(main, CampCourseListActivity.class);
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
