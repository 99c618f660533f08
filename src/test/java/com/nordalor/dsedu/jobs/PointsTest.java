package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.IntegralActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.exchange.ExchangeBookActivity;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;
import com.nordalor.dsedu.mvp.ui.ExchangeServiceActivity;
import com.nordalor.dsedu.mvp.ui.GiveOthersActivity;
import com.nordalor.dsedu.mvp.ui.RedeemCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Points and exchange, opened from the personal tab's points entry.
 */
public class PointsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/points.json";
    }

    @Test
    public void pointsPageShowsScoreAndAnExchangeIsStoredAndListed() throws Exception {
        IntegralInfoActivity points = openPoints();

        // Score from the wallet and the exchangeable book from the backend.
        waitForText(points, "250");
        waitForText(points, "Garden Picture Book");

        // The VIP tab: exchange the 200-point card and confirm.
        clickText(points, "VIP会员");
        View row = findText(points.getWindow().getDecorView(), "200积分");
        View exchange = ((ViewGroup) row.getParent().getParent()).findViewById(R.id.viewExchange);
        exchange.performClick();
        Dialog confirm = dialogWith(R.id.view_dialogs_tv_ok);
        confirm.findViewById(R.id.view_dialogs_tv_ok).performClick();
        waitUntil("the exchange stored by the backend", () -> exchanges().size() == 1);
        JsonObject stored = exchanges().get(0).getAsJsonObject();
        assertEquals(200, stored.get("score").getAsInt());
        assertEquals(3, stored.get("type").getAsInt());
        waitForDialogText("兑换成功");

        // The points are spent: 50 are left, and the same card can't be bought with them again.
        TextView score = points.findViewById(R.id.view_tv_money);
        waitUntil("the score after the exchange", () -> "50".equals(score.getText().toString()));
        waitUntil("the card out of reach", () -> !exchange.isActivated());
        exchange.performClick();
        waitUntil("the exchange error", () ->
                points.getSupportFragmentManager().findFragmentByTag("ExchangeErrorFragment") != null);
        assertEquals(1, exchanges().size());

        // A later read: the points details list shows the exchange.
        points.findViewById(R.id.view_tv_agent_detail).performClick();
        IntegralActivity details = follow(points, IntegralActivity.class);
        waitForText(details, "-200");
        waitForText(details, "200积分兑换");
    }

    @Test
    public void tooFewPointsOpensTheErrorInsteadOfExchanging() throws Exception {
        IntegralInfoActivity points = openPoints();
        waitForText(points, "250");

        clickText(points, "VIP会员");
        View row = findText(points.getWindow().getDecorView(), "4000积分");
        View exchange = ((ViewGroup) row.getParent().getParent()).findViewById(R.id.viewExchange);
        assertFalse(exchange.isActivated());
        exchange.performClick();
        waitUntil("the exchange error", () ->
                points.getSupportFragmentManager().findFragmentByTag("ExchangeErrorFragment") != null);
        assertEquals(0, exchanges().size());
    }

    /**
     * A book sent to the saved delivery address costs its points and one copy of its stock; a
     * course costs its points; once the points are too few the same course is refused.
     */
    @Test
    public void aBookAndACourseSpendThePointsAndTheStock() throws Exception {
        IntegralInfoActivity points = openPoints();
        TextView score = points.findViewById(R.id.view_tv_money);
        waitUntil("the score", () -> "250".equals(score.getText().toString()));

        clickText(points, "图书兑换");
        View book = (View) waitForText(points, "Garden Picture Book").getParent();
        waitForText(book, "剩余：3");
        book.findViewById(R.id.viewExchange).performClick();
        Intent request = waitForNextActivity(points);
        ExchangeBookActivity send = Robolectric.buildActivity(ExchangeBookActivity.class, request).setup().get();
        waitForText(send, "1 Demo Street");
        send.findViewById(R.id.view_btn_submit).performClick();
        waitUntil("the exchange to be sent", send::isFinishing);
        shadowOf(points).receiveResult(request, Activity.RESULT_OK, null);
        waitForText(points, "剩余：2");
        waitUntil("the score after the book", () -> "150".equals(score.getText().toString()));

        clickText(points, "精品课程");
        View course = (View) waitForText(points, "Calm Parenting").getParent();
        assertEquals("100积分立即兑换", ((TextView) course.findViewById(R.id.viewExchange)).getText().toString());
        assertNull("a course without a points price is not offered", findText(points.getWindow().getDecorView(), "Reading Together"));
        clickText(points, "Calm Parenting");
        waitUntil("the score after the course", () -> "50".equals(score.getText().toString()));
        clickText(points, "Calm Parenting");
        waitForDialogText("兑换失败");
        assertEquals("50", score.getText().toString());
        assertEquals(1, backendGet("book/getMyCampList?uid=1", "demo-token-1").getAsJsonObject("result").get("total").getAsInt());

        // The points details list both spends.
        points.findViewById(R.id.view_tv_agent_detail).performClick();
        IntegralActivity details = follow(points, IntegralActivity.class);
        waitForText(details, "兑换书籍");
        waitForText(details, "兑换课程");
    }

    @Test
    public void myCardsListTheCouponsAndRedeemACode() throws Exception {
        MainActivity main = openPersonalTab(1);
        clickText(main, "我的卡券");
        RedeemCardActivity cards = follow(main, RedeemCardActivity.class);
        // The user's coupons (not another user's, listed first in the data), valid for their days
        // from the day they were received.
        waitForText(cards, "10 off any course");
        waitForText(cards, "有效期至");
        // The experience cards are the user's own: the 90-day card, not another user's 7-day one.
        ((ViewPager) cards.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        waitForText(cards, "90天");
        assertNull(findText(cards.getWindow().getDecorView(), "7天"));

        // The bar's "兑换卡" asks for a code; the backend marks the card used.
        cards.findViewById(R.id.view_edit_info).performClick();
        waitUntil("the code dialog", () -> cards.getSupportFragmentManager().findFragmentByTag("RedeemCardSubmitFragment") != null);
        Dialog code = ((DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("RedeemCardSubmitFragment")).getDialog();
        ((EditText) code.findViewById(R.id.view_edit_advisory_info_multiline)).setText("CARD0001");
        code.findViewById(R.id.view_tv_submit_complaint).performClick();
        waitUntil("the exchange", () -> ShadowToast.showedToast("兑换成功"));
        JsonObject card = backendGet("daily/getCardList?uid=1&type=1", "demo-token-1").getAsJsonObject("result")
                .getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, card.get("state").getAsInt());
    }

    @Test
    public void agentGivesAnUnusedVipCardBySharingIt() throws Exception {
        MainActivity main = openPersonalTab(1);
        // Neither screen's entry runs here (the settings page that opens the exchange is never
        // created; the share centre's "赠送他人" belongs to the agents' screens): each opens by its own show().
        ExchangeServiceActivity.show(main);
        waitForText(follow(main, ExchangeServiceActivity.class), "兑换会员");
        GiveOthersActivity.show(main);
        GiveOthersActivity give = follow(main, GiveOthersActivity.class);
        give.findViewById(R.id.view_tv_submit).performClick();
        waitForDialogText("微信好友");
    }

    /** The personal tab's points entry opens the points page. */
    private IntegralInfoActivity openPoints() throws Exception {
        MainActivity main = openPersonalTab(1);
        waitUntil("the personal page", () -> main.findViewById(R.id.ll_integral) != null);
        main.findViewById(R.id.ll_integral).performClick();
        return follow(main, IntegralInfoActivity.class);
    }

    /**
     * The user's point exchanges as the backend now lists them (type 3 and 4 are exchanges).
     */
    private JsonArray exchanges() {
        JsonArray out = new JsonArray();
        JsonObject page = backendGet("user/getScoreList?page=1&rows=50&userId=1", "demo-token-1").getAsJsonObject("result");
        for (JsonElement item : page.getAsJsonArray("items")) {
            int type = item.getAsJsonObject().get("type").getAsInt();
            if (type == 3 || type == 4) {
                out.add(item);
            }
        }
        return out;
    }

}
