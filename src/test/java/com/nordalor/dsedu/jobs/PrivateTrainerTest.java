package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.mvp.ui.ConsultantDetailsActivity;
import com.nordalor.dsedu.personal.activity.AllPrivateActivity;
import com.nordalor.dsedu.personal.activity.EditPrivateInfoActivity;
import com.nordalor.dsedu.personal.activity.MyPrivateServiceActivity;
import com.nordalor.dsedu.personal.activity.MyPrivateServiceDetailsActivity;
import com.nordalor.dsedu.personal.activity.PersonTrainerInfoActivity;
import com.nordalor.dsedu.personal.activity.PersonalTrainerActivity;
import com.nordalor.dsedu.personal.activity.PrivateInComeDetailsActiviy;
import com.nordalor.dsedu.personal.activity.PrivateTeacherPayActivity;
import com.nordalor.dsedu.personal.activity.PrivateUserInfoActivity;

import java.util.Arrays;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The private trainer's own screens, from the "私教管理" entry of the personal tab, and a
 * family's booking and service orders, from the advice tab.
 */
public class PrivateTrainerTest extends TabAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/private-trainer.json";
    }

    /**
     * The trainer screen shows the trainer and the served families; editing the introduction
     * stores it on the backend without touching the service status, and the profile shows it; the
     * income and the services in progress open from it, and a family's service is ended there.
     */
    @Test
    public void trainerSeesServedFamiliesAndEditsTheIntroduction() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        waitForText(main, "私教管理");
        // The entry's grid click needs BaseQuickAdapter 3 on recyclerview 1.2 (served: 1.1), so
        // the Intent PersonalFragment builds for "私教管理" is started directly.
        Intent intent = new Intent(main, PersonalTrainerActivity.class);
        intent.putExtra(PersonalTrainerActivity.INTENT_KEY_PRIVATE_ID, 1);
        PersonalTrainerActivity trainer = start(PersonalTrainerActivity.class, intent);
        waitForText(trainer, "Demo Trainer");
        waitForText(trainer, "当前服务名额：4");
        waitForText(trainer, "服务类型：Sleep coaching month");

        trainer.findViewById(R.id.rcl_private_trainer).performClick();
        PersonTrainerInfoActivity info = follow(trainer, PersonTrainerInfoActivity.class);
        clickText(info, "Sleep and routines");
        Intent editIntent = waitForNextActivity(info);
        EditPrivateInfoActivity edit = start(EditPrivateInfoActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.viewEdit)).setText("Sleep, routines and play");
        clickText(edit, edit.getString(R.string.common_save));
        waitUntil("the edit screen to close", edit::isFinishing);

        JsonObject stored = backendGet("private/getPrivate?id=1", "demo-token-1").getAsJsonObject("result");
        assertEquals("Sleep, routines and play", stored.get("introduce").getAsString());
        assertEquals(1, stored.get("serviceStatus").getAsInt());
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitForText(info, "Sleep, routines and play");
        assertTrue(findText(info.getWindow().getDecorView(), "Sleep and routines") == null);

        // The income: a refund counts against the total; the services in progress list the family.
        trainer.findViewById(R.id.iv_cashout).performClick();
        PrivateInComeDetailsActiviy income = start(PrivateInComeDetailsActiviy.class, waitForNextActivity(trainer));
        waitForText(income, "流水类型：退款");
        assertEquals("100", ((TextView) income.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("-50", ((TextView) income.findViewById(R.id.tv_income_5)).getText().toString());
        trainer.findViewById(R.id.rl_in_service).performClick();
        AllPrivateActivity services = start(AllPrivateActivity.class, waitForNextActivity(trainer));
        waitForText(services, "Partner Family");
        waitForText(services, "服务类型：Sleep coaching month");

        // The family's record: the trainer ends the service with the status picker.
        clickText(services, "Partner Family");
        PrivateUserInfoActivity family = follow(services, PrivateUserInfoActivity.class);
        waitForText(family, "Demo Partner");
        family.findViewById(R.id.tv_service_status_text).performClick();
        NumberPicker wheel = firstWheel(family.getWindow().getDecorView());
        wheel.setValue(3);
        clickText(family, "确定");
        waitForText(family, "已中止");
        assertEquals(3, backendGet("private/getUser?id=1", "demo-token-1")
                .getAsJsonObject("result").get("serviceState").getAsInt());

        // All comments: the filter's entries are the families' answers, so picking one keeps them.
        trainer.findViewById(R.id.tv_all_comment).performClick();
        ActivityController<AllPrivateActivity> commentsScreen =
                Robolectric.buildActivity(AllPrivateActivity.class, waitForNextActivity(trainer)).setup();
        AllPrivateActivity comments = commentsScreen.get();
        waitForText(comments, "Partner Family");
        int expected = Arrays.asList(comments.getResources()
                .getStringArray(R.array.cate_all_private_comment)).indexOf("达到预期");
        assertTrue(expected > 0);
        ((NiceSpinner) comments.findViewById(R.id.view_nice_spinner)).setSelectedIndex(expected);
        comments.findViewById(R.id.tv_search).performClick();
        idle();
        assertTrue(findText(comments.getWindow().getDecorView(), "Partner Family") != null);

        // Another answer hides the family, and the list reloaded when the screen comes back still
        // follows the pick.
        NiceSpinner filter = comments.findViewById(R.id.view_nice_spinner);
        filter.setSelectedIndex(Arrays.asList(comments.getResources()
                .getStringArray(R.array.cate_all_private_comment)).indexOf("超出预期"));
        comments.findViewById(R.id.tv_search).performClick();
        idle();
        assertTrue(findText(comments.getWindow().getDecorView(), "Partner Family") == null);
        commentsScreen.pause().stop().restart().start().resume();
        waitForRequests();
        idle();
        assertEquals("超出预期", filter.getText().toString());
        assertTrue(findText(comments.getWindow().getDecorView(), "Partner Family") == null);
    }

    private static NumberPicker firstWheel(View root) {
        if (root instanceof NumberPicker) return (NumberPicker) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A parent books the trainer from the advice tab: the trainer's details lead to the booking
     * screen; the service event is picked, its ticket chosen; without a name the order is refused,
     * with one the backend gets a private-service order that stays unpaid (no WeChat, no payment).
     * The family's service orders show the service in progress and its details.
     */
    @Test
    public void bookingATrainerNeedsANameAndMakesAnUnpaidOrder() throws Exception {
        MainActivity main = startOnTab(2, R.id.tab_dynamic);
        clickText(main, "Demo Trainer");
        ConsultantDetailsActivity details = follow(main, ConsultantDetailsActivity.class);
        waitForText(details, "剩余可服务名额：4人");
        details.findViewById(R.id.view_btn_reservation).performClick();
        PrivateTeacherPayActivity pay = follow(details, PrivateTeacherPayActivity.class);
        waitForText(pay, "当前服务名额：1");

        // The event picker (the events' NewActivityCenterActivity) answers with the picked event.
        pay.findViewById(R.id.tv_activity).performClick();
        Intent pick = waitForNextActivity(pay);
        ActivityItem event = new Gson().fromJson(record("events", 1), ActivityItem.class);
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("activity_item", event));

        clickText(pay, pay.getString(R.string.now_pay_speed));
        Dialog sheet = waitForDialogText("One month of coaching");
        clickText(sheet.getWindow().getDecorView(), "One month of coaching");
        sheet.findViewById(R.id.view_tv_dialog_next).performClick();
        idle();
        assertEquals("请输入姓名~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backendGet("daily/getPayOrders?kind=privateRegistration", "demo-token-2")
                .getAsJsonArray("result").size());

        ((EditText) pay.findViewById(R.id.et_name)).setText("Partner Family");
        pay.findViewById(R.id.btn_pay).performClick();
        sheet = waitForDialogText("One month of coaching");
        clickText(sheet.getWindow().getDecorView(), "One month of coaching");
        sheet.findViewById(R.id.view_tv_dialog_next).performClick();
        String noWeChat = pay.getString(R.string.login_install_wechat);
        waitUntil("the no-WeChat toast", () -> ShadowToast.showedToast(noWeChat));
        JsonArray orders = backendGet("daily/getPayOrders?kind=privateRegistration", "demo-token-2")
                .getAsJsonArray("result");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals(1, order.get("privateId").getAsInt());
        assertEquals(1, order.get("registrationPayId").getAsInt());
        assertEquals("Partner Family", order.get("realNames").getAsString());
        assertEquals(0, order.get("state").getAsInt());

        // The family's service orders, from the advice tab, and one order's details.
        main.findViewById(R.id.view_ll_advice_order).performClick();
        MyPrivateServiceActivity mine = follow(main, MyPrivateServiceActivity.class);
        clickText(mine, "Sleep coaching month");
        MyPrivateServiceDetailsActivity details2 = follow(mine, MyPrivateServiceDetailsActivity.class);
        waitForText(details2, "1001");
        waitForText(details2, "服务中");
        waitForText(details2, "￥300");
    }

    /**
     * A parent without a private service opens the service orders from the advice tab: the empty
     * state replaces the loading state.
     */
    @Test
    public void serviceOrdersWithoutAServiceShowTheEmptyState() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_dynamic);
        main.findViewById(R.id.view_ll_advice_order).performClick();
        MyPrivateServiceActivity mine = follow(main, MyPrivateServiceActivity.class);
        waitForText(mine, mine.getString(R.string.common_empty_message));
    }
}
