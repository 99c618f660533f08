package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.module.advisory.AdvisoryTypeListActivity;
import com.nordalor.dsedu.module.advisory.ConsultingCaseActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.ui.AnswerServiceApplyActivity;
import com.nordalor.dsedu.mvp.ui.AppointmentListActivity;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingCaseDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingCaseListActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderDetailsActivity;
import com.nordalor.dsedu.mvp.ui.ConsultingPayActivity;
import com.nordalor.dsedu.mvp.ui.EditAdvisoryInfoActivity;
import com.nordalor.dsedu.mvp.ui.ReservationPayActivity;
import com.nordalor.dsedu.mvp.ui.SubmitReviewActivity;
import com.nordalor.dsedu.mvp.ui.UnderstandingConsultingActivity;
import com.nordalor.dsedu.mvp.ui.UserEvaluationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Consulting, from the advice tab of the main screen.
 */
public class ConsultingTest extends TabAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/consulting.json";
    }

    /**
     * The advice tab lists the counsellors; one opens its details; a family counsellor booked from
     * the category list for three sessions makes a consulting order that stays unpaid (no WeChat,
     * no payment): the user's orders under way list it under the counsellor's name, with its
     * sessions, price, total and 待支付, and a tap on it asks to pay that order.
     */
    @Test
    public void adviceTabShowsCounsellorsAndBookingMakesAnUnpaidOrder() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_dynamic);
        clickText(main, "Demo Counsellor");
        ConsultantDetailsActivity details = follow(main, ConsultantDetailsActivity.class);
        waitForText(details, "剩余可服务名额：2人");
        waitForText(details, "从业8年");

        ConsultingPayActivity pay = bookFromCategoryList(main);
        waitForText(pay, "￥100.00");
        clickText(pay, "+");
        clickText(pay, "+");
        waitForText(pay, "￥300.00");
        pay.findViewById(R.id.view_btn_reservation).performClick();

        String noWeChat = RuntimeEnvironment.getApplication().getString(R.string.login_install_wechat);
        waitUntil("the no-WeChat toast", () -> ShadowToast.showedToast(noWeChat));
        View booking = waitForRow(orderTab(customerOrders(main), 0), "x3");
        waitForText(booking, "Demo Counsellor");
        waitForText(booking, "100.00元");
        waitForText(booking, "300.00元");
        waitForText(booking, "待支付");
        int toasts = ShadowToast.shownToastCount();
        booking.performClick();
        waitUntil("the pay request's no-WeChat toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(noWeChat, ShadowToast.getTextOfLatestToast());
        JsonObject order = backendGet("consult/getOrderList?identity=1&uid=1", "demo-token-1").getAsJsonObject("result").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(3, order.get("times").getAsInt());
        assertEquals(0, order.get("payStatue").getAsInt());
        assertEquals(order.get("id"), backendGet("WXpay/notPayOrder?oid=" + order.get("id") + "&type=1", "demo-token-1").get("id"));

        // The ranking window (kept hidden by the tab) opens the consulting introduction.
        main.findViewById(R.id.view_ranking_window).performClick();
        UnderstandingConsultingActivity about = follow(main, UnderstandingConsultingActivity.class);
        waitForText(about, about.getString(R.string.understanding_consulting_title));
    }

    /** A free consultation (公益咨询, the counsellor has free places) is paid at once and awaits its materials. */
    @Test
    public void freeConsultationIsPaidAtOnce() throws Exception {
        ConsultingPayActivity pay = bookFromCategoryList(startOnTab(1, R.id.tab_dynamic));
        clickText(pay, pay.getString(R.string.public_welfare_consulting_title));
        waitForText(pay, "￥0.00");
        pay.findViewById(R.id.view_btn_reservation).performClick();
        View order = waitForRow(orderTab(follow(pay, ConsultingOrderActivity.class), 0), pay.getString(R.string.consulting_edit_info));
        waitForText(order, "Demo Counsellor");
    }

    /** The family counsellors' list (from the advice tab) books its first counsellor. */
    private ConsultingPayActivity bookFromCategoryList(MainActivity main) {
        main.findViewById(R.id.view_iv_jia_ting).performClick();
        AdvisoryTypeListActivity list = follow(main, AdvisoryTypeListActivity.class);
        waitForText(list, "Demo Counsellor");
        list.findViewById(R.id.view_public_consultation).performClick();
        return follow(list, ConsultingPayActivity.class);
    }

    /**
     * The VIP page's answer service opens the application form (its fields named by their types);
     * an incomplete application is refused with the form's message; a complete one is stored and
     * the success page takes the form's place.
     */
    @Test
    public void answerServiceApplicationChecksItsFields() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        main.findViewById(R.id.tv_buy_vip).performClick();
        VipRechargeActivity vip = follow(main, VipRechargeActivity.class);
        // The row opens the form only once the user's question count has come back.
        waitUntil("the answer service to open", () -> {
            vip.findViewById(R.id.view_ll_vip_answer).performClick();
            return shadowOf(vip).peekNextStartedActivity() != null;
        });
        AnswerServiceApplyActivity apply = follow(vip, AnswerServiceApplyActivity.class);
        waitForText(apply, apply.getString(R.string.answer_service_info_applicant));
        waitForText(apply, apply.getString(R.string.anwser_service_info_confused));
        clickText(apply, "提交申请");
        assertEquals(apply.getString(R.string.common_complete_your_required_information), ShadowToast.getTextOfLatestToast());

        answer(apply, R.id.view_answer_edit_applicant, R.id.view_answer_edit_single_line, "Wang Li");
        answer(apply, R.id.view_answer_edit_applicant_age, R.id.view_answer_edit_single_line, "35");
        pickFirst(apply.findViewById(R.id.view_answer_edit_applicant_gender).findViewById(R.id.view_answer_edit_single_line));
        answer(apply, R.id.view_answer_edit_applicant_phone, R.id.view_answer_edit_single_line, "13800000001");
        fillProblem(apply, "Wang Xiao", "Zhang Wei");
        clickText(apply, "提交申请");

        waitForText(apply, apply.getString(R.string.common_save));
        assertFalse(apply.findViewById(R.id.view_answer_applicant_apply).isShown());
        assertFalse(apply.findViewById(R.id.view_answer_edit_applicant).isShown());
    }

    /** A counsellor whom no user has reviewed yet: the details still load, and their loading ends. */
    @Test
    public void counsellorWithoutReviewsFinishesLoading() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_dynamic);
        clickText(main, "Demo Counsellor");
        ConsultantDetailsActivity details = follow(main, ConsultantDetailsActivity.class);
        waitForText(details, "从业8年");
        waitUntil("the loading dialog to close", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.viewTitle2) != null
                        && ((ContextWrapper) dialog.getContext()).getBaseContext() == details));
    }

    /**
     * A counsellor's details open the counsellor's reviews; the cases (no entry in the app: the
     * advice tab hides them) open by their own show() from there, with the counsellor joined; the
     * cases' header 预约咨询 opens the counsellors to book, each with its fee.
     */
    @Test
    public void counsellorReviewsAndCasesShow() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_dynamic);
        clickText(main, "Demo Counsellor");
        ConsultantDetailsActivity details = follow(main, ConsultantDetailsActivity.class);
        waitForText(details, "从业8年");
        details.findViewById(R.id.view_tv_consultant_det_total_evaluate).performClick();
        UserEvaluationActivity reviews = follow(details, UserEvaluationActivity.class);
        waitForText(reviews, "Calm and practical advice");
        waitForText(reviews, "Wang Fang");

        ConsultingCaseListActivity.show(details);
        ConsultingCaseListActivity cases = follow(details, ConsultingCaseListActivity.class);
        clickText(cases, "Bedtime battles");
        ConsultingCaseActivity oneCase = follow(cases, ConsultingCaseActivity.class);
        waitForText(oneCase, "Demo Counsellor");
        ConsultingCaseDetailsActivity.show(cases, 1, "Bedtime battles");
        ConsultingCaseDetailsActivity caseDetails = follow(cases, ConsultingCaseDetailsActivity.class);
        waitForText(caseDetails, "Demo Counsellor");
        waitForText(caseDetails, "Bedtime battles");

        // The list's header leads to the counsellors to book.
        clickText(cases, cases.getString(R.string.consulting_appointment_title));
        AppointmentListActivity book = follow(cases, AppointmentListActivity.class);
        waitForText(waitForRow(book, "Demo Counsellor"), "100.00元/小时");
    }

    /**
     * A paid order still waiting for the client's materials: the advice tab prompts for them and
     * opens the consulting orders; that order opens the materials form (prefilled, and refused
     * while incomplete), once they are in its details show them, another paid order its details. The tab 进行中 lists the orders under
     * way, the tab 已完成 those that ended (done or cancelled).
     */
    @Test
    public void paidOrdersOpenTheMaterialsFormAndTheDetails() throws Exception {
        ConsultingOrderActivity orders = customerOrders(startOnTab(1, R.id.tab_dynamic));
        View underWay = orderTab(orders, 0);
        waitForText(underWay, "200.00元");
        assertNull(findText(underWay, "300.00元"));
        clickText(orders, "编辑咨询信息");
        EditAdvisoryInfoActivity form = follow(orders, EditAdvisoryInfoActivity.class);
        waitForText(form, "Xiao Ming");
        waitForText(form, "13800000001");
        form.findViewById(R.id.view_edit_advisory_info_submit).performClick();
        assertEquals(form.getString(R.string.login_verify_no), ShadowToast.getTextOfLatestToast());

        // Complete, it is stored as the signed-in user's (the request names no user) and closes.
        ((EditText) form.findViewById(R.id.view_edit_advisory_info_name)).setText("Xiao Hong");
        ((EditText) form.findViewById(R.id.view_edit_advisory_info_code)).setText("123456");
        fillProblem(form, "Xiao Hong", "Li Na");
        waitForText(form, "已输入29字"); // the counter of the problem's description tells what is typed
        form.findViewById(R.id.view_edit_advisory_info_submit).performClick();
        waitUntil("the materials to be stored", form::isFinishing);
        JsonObject question = backendGet("consult/getConsultQuestion?uid=1", "demo-token-1").getAsJsonObject("result");
        assertEquals("Xiao Hong", question.get("name").getAsString());
        assertEquals(1, question.get("orderId").getAsInt());
        // The order (a free one) now waits for the counsellor, and its details show the materials.
        clickText(waitForRow(orderTab(orders, 0), orders.getString(R.string.consulting_order_text_pending)), "100.00元");
        ConsultingOrderDetailsActivity materials = follow(orders, ConsultingOrderDetailsActivity.class);
        waitForText(materials, "Xiao Hong");
        waitForText(materials, "Calm evenings");

        clickText(orders, "200.00元");
        ConsultingOrderDetailsActivity order = follow(orders, ConsultingOrderDetailsActivity.class);
        waitForText(order, "Demo Counsellor");
        waitForText(order, "Sleep and routines");
        waitForText(order, "C0002");
        // Its menu's complaint is sent for the order.
        ((Toolbar) order.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_setting, 0);
        waitUntil("the complaint form", () -> order.getSupportFragmentManager().findFragmentByTag("complaintSubmitFragment") != null);
        View complaint = order.getSupportFragmentManager().findFragmentByTag("complaintSubmitFragment").getView();
        ((EditText) complaint.findViewById(R.id.view_edit_advisory_info_multiline)).setText("Late to the session");
        int toasts = ShadowToast.shownToastCount();
        clickText(complaint, order.getString(R.string.comme_submit));
        waitUntil("the complaint's toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(order.getString(R.string.receiving_submint_success), ShadowToast.getTextOfLatestToast());

        clickText(orders.findViewById(R.id.tabs), "已完成");
        View ended = orderTab(orders, 1);
        waitForText(ended, "300.00元");
        waitForText(ended, "已取消");
        assertNull(findText(ended, "200.00元"));
    }

    /**
     * A counsellor (the user whom a consultant record names) opens 咨询订单 from the personal
     * tab's 咨询师: the orders booked with them, under the customers' names, under way and ended.
     * 完成 on a paid order under way moves it on, and the customer's orders show it to complete;
     * the customer completes and reviews it, which ends it and adds the counsellor's review.
     */
    @Test
    public void counsellorSeesTheOrdersBookedWithThemAndCompletesOne() throws Exception {
        MainActivity personal = openPersonalTab(2);
        clickText(personal, "咨询师");
        ConsultingOrderActivity orders = follow(personal, ConsultingOrderActivity.class);
        waitForText(orders, orders.getString(R.string.consultant_order_title));
        View consulting = waitForRow(orderTab(orders, 0), "200.00元");
        waitForText(consulting, "Demo Parent");
        clickText(consulting, orders.getString(R.string.consulting_order_btn_competed));
        waitForDialogText(orders.getString(R.string.consulting_order_complete_message)).findViewById(R.id.view_dialogs_tv_ok).performClick();
        waitForText(waitForRow(orderTab(orders, 0), "200.00元"), orders.getString(R.string.consulting_order_text_wait));
        clickText(orders.findViewById(R.id.tabs), "已完成");
        waitForText(waitForRow(orderTab(orders, 1), "300.00元"), "已完成");
        waitForText(waitForRow(orderTab(orders, 1), "400.00元"), "已取消");

        ConsultingOrderActivity customer = customerOrders(startOnTab(1, R.id.tab_dynamic));
        View completing = waitForRow(orderTab(customer, 0), "200.00元");
        waitForText(completing, customer.getString(R.string.consulting_order_btn_competed));
        assertNull(findText(completing, customer.getString(R.string.consulting_order_text_consulting)));

        // The customer completes it and reviews it: the order has ended, the review is the counsellor's.
        clickText(completing, customer.getString(R.string.consulting_order_btn_competed));
        waitForDialogText(customer.getString(R.string.consulting_order_complete_message)).findViewById(R.id.view_dialogs_tv_ok).performClick();
        clickText(waitForRow(orderTab(customer, 0), "200.00元"), customer.getString(R.string.consulting_order_btn_evaluation));
        SubmitReviewActivity review = follow(customer, SubmitReviewActivity.class);
        ((RatingBar) review.findViewById(R.id.view_tv_evaluation_total_rating_bar)).setRating(4);
        ((EditText) review.findViewById(R.id.view_edit_advisory_info_multiline)).setText("Helpful sessions");
        review.findViewById(R.id.view_edit_advisory_info_submit).performClick();
        waitUntil("the review to be stored", review::isFinishing);
        clickText(customer.findViewById(R.id.tabs), "已完成");
        waitForText(waitForRow(orderTab(customer, 1), "200.00元"), "已完成");
        JsonObject voice = backendGet("consult/getVoiceList?tid=1", "demo-token-1").getAsJsonObject("result").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("Helpful sessions", voice.get("content").getAsString());
        assertEquals("Demo Parent", voice.get("name").getAsString());
    }

    /** The user's own consulting orders, opened by the advice tab's prompt for a paid order's materials. */
    private ConsultingOrderActivity customerOrders(MainActivity main) {
        View prompt = waitForDialogText(main.getString(R.string.common_go_to_submit)).getWindow().getDecorView();
        clickText(prompt, main.getString(R.string.common_go_to_submit));
        return follow(main, ConsultingOrderActivity.class);
    }

    /** The page of the orders' tab at the position, once it is the one shown. */
    private View orderTab(ConsultingOrderActivity orders, int position) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        waitUntil("the order tab " + position, () -> pager.getCurrentItem() == position);
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** Fills the answer field's box (its one-line or multi-line box). */
    private void answer(Activity form, int field, int box, String text) {
        ((EditText) form.findViewById(field).findViewById(box)).setText(text);
    }

    /** Opens the picker that the view opens and confirms its first choice. */
    private void pickFirst(View opener) {
        opener.performClick();
        View picker = waitForDialogText("确定").getWindow().getDecorView();
        clickText(picker, "确定");
    }

    /**
     * Chooses the first problem direction (both pickers' first choice: two related people), names
     * the two people and describes the problem, as both consulting forms ask.
     */
    private void fillProblem(Activity form, String first, String second) {
        View direction = form.findViewById(R.id.view_answer_edit_select_directiont);
        pickFirst(direction.findViewById(R.id.view_answer_edit_horizontal_one_single_line));
        pickFirst(direction.findViewById(R.id.view_answer_edit_horizontal_two_single_line));
        answer(form, R.id.view_answer_edit_applicant_confused, R.id.view_answer_edit_multiline, "Homework fights every evening");
        answer(form, R.id.view_answer_edit_applicant_method, R.id.view_answer_edit_multiline, "Rewards and a timetable");
        answer(form, R.id.view_answer_edit_applicant_effect, R.id.view_answer_edit_multiline, "Calm evenings");
        answer(form, R.id.view_answer_one_problem_tv_name, R.id.view_answer_edit_single_line, first);
        answer(form, R.id.view_answer_one_problem_tv_age, R.id.view_answer_edit_single_line, "8");
        answer(form, R.id.view_answer_two_problem_tv_name, R.id.view_answer_edit_single_line, second);
        answer(form, R.id.view_answer_two_problem_tv_age, R.id.view_answer_edit_single_line, "36");
    }

    /**
     * A reservation of three counsellors (the appointment list never selects any, so it opens by
     * its own show() from the advice tab) prices them and makes one unpaid order for all three.
     */
    @Test
    public void reservationOfThreeCounsellorsMakesAnUnpaidOrder() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_dynamic);
        List<AdvisoryTeacherItem> counsellors = new ArrayList<>();
        for (JsonElement record : records("consultants")) {
            counsellors.add(new Gson().fromJson(record, AdvisoryTeacherItem.class));
        }
        ReservationPayActivity.show(main, counsellors);
        ReservationPayActivity pay = follow(main, ReservationPayActivity.class);
        waitForText(pay, "Third Counsellor");
        waitForText(pay, "￥99.00");
        clickText(pay, "立即预约");
        waitUntil("the reservation order", () -> backendGet("consult/getOrderByRoo?payStatue=0", "demo-token-1").getAsJsonArray("result").size() == 1);
        JsonObject order = backendGet("consult/getOrderByRoo?payStatue=0", "demo-token-1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("1,2,3", order.get("teacherId").getAsString());
        assertEquals(1, order.get("frontUserId").getAsInt());
    }
}
