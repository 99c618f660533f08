/*
 * Drives two purchase paths for user 1 against the vip.json data: the personal tab's buy-VIP entry
 * and an unpaid course's purchase bar. Each path reads the backend through orders() and expects
 * exactly one order with state 0. With no WeChat app installed, the install-WeChat toast must
 * appear and WeixinPayEntry must not be paying. The course path starts a PlayerService from the
 * recorded service intent and keeps it in mService so that stopPlayer can destroy it after the
 * test.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.content.Intent;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.BookListActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.PayActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.utils.AccountUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * VIP and payment, opened from the personal tab's "buy VIP" entry and from an unpaid
 * course's purchase bar.
 */
public class VipPaymentTest extends AppTest {

    /**
     * Set only by the course test; in the recharge test it stays null, which is why stopPlayer
     * checks it before destroying.
     */
    private ServiceController<PlayerService> mService;

    @Override
    protected String dataFile() {
        return "src/test/resources/data/vip.json";
    }

    @Test
    public void rechargeCreatesAnUnpaidOrderAndTheUserStaysNonVip() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_settings);
        waitUntil("the personal page", () -> main.findViewById(R.id.tv_buy_vip) != null);
        main.findViewById(R.id.tv_buy_vip).performClick();
        VipRechargeActivity vip = follow(main, VipRechargeActivity.class);
        waitForText(vip, "Demo Parent");
        waitForText(vip, "会员专属特权");

        vip.findViewById(R.id.view_btn_go_pay_one).performClick();
        // The order is written asynchronously, so the test polls; the size must be exactly 1, so a
        // second order would keep this wait from passing.
        waitUntil("the VIP order in the backend", () -> orders().size() == 1);
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("vip", order.get("kind").getAsString());
        assertEquals(1, order.get("vipType").getAsInt());
        assertEquals(0, order.get("state").getAsInt());

        // No WeChat on this device: the payment never starts and the user is told so.
        waitUntil("the install-WeChat toast", () -> ShadowToast.showedToast("请先安装微信"));
        assertFalse(WeixinPayEntry.getInstance().isPaying());
        // The unpaid order must leave the user non-VIP both in the backend record and in the user
        // copy held by AccountUtils.
        JsonObject user = backendGet("user/getUserInfo?uid=1", "demo-token-1").getAsJsonObject("result");
        assertEquals(0, user.get("vipType").getAsInt());
        assertEquals(0, AccountUtils.getUser().getVipType());
    }

    @Test
    public void coursePurchaseCreatesAnUnpaidBookOrder() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_study);
        waitUntil("the study page", () -> main.findViewById(R.id.tv_vip_program) != null);
        main.findViewById(R.id.tv_vip_program).performClick();
        BookListActivity list = follow(main, BookListActivity.class);
        clickText(list, "Calm Parenting");
        AudioDetailsActivity details = follow(list, AudioDetailsActivity.class);

        // A trial chapter of the unpaid course brings up the purchase bar.
        clickText(details, "目录");
        clickText(details, "Talk 1: Listening");
        // Robolectric only records the service start; building PlayerService from that intent and
        // calling create and startCommand runs it inside the test.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        mService = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
        clickText(details, "购买课程");
        PayActivity pay = follow(details, PayActivity.class);
        waitForText(pay, "Calm Parenting");
        waitForText(pay, "99.0");

        // The book order is created and stays unpaid; without WeChat the payment never starts.
        waitUntil("the book order", () -> orders().size() == 1);
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("book", order.get("kind").getAsString());
        assertEquals(2, order.get("bookId").getAsInt());
        assertEquals(0, order.get("state").getAsInt());
        // Waits until the confirm button is enabled before tapping it, so the tap reaches the
        // payment step.
        waitUntil("the confirm button", () -> pay.findViewById(R.id.viewDetermine).isEnabled());
        pay.findViewById(R.id.viewDetermine).performClick();
        waitUntil("the install-WeChat toast", () -> ShadowToast.showedToast("请先安装微信"));
        assertFalse(WeixinPayEntry.getInstance().isPaying());
    }

    @After
    public void stopPlayer() {
        if (mService != null) {
            mService.destroy();
        }
    }

    private JsonArray orders() {
        // The query names no kind, so each size check counts every order of user 1, whatever its
        // kind.
        return backendGet("daily/getPayOrders?userId=1", "demo-token-1").getAsJsonArray("result");
    }
}
