package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.IntegralActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.integral.IntegralInfoActivity;

import org.junit.Test;

/**
 * Job 16: points and exchange, opened from the personal tab's points entry.
 */
public class PointsTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/f-points.json";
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
        Dialog confirm = latestDialog();
        confirm.findViewById(R.id.view_dialogs_tv_ok).performClick();
        waitUntil("the exchange stored by the backend", () -> exchanges().size() == 1);
        JsonObject stored = exchanges().get(0).getAsJsonObject();
        assertEquals(200, stored.get("score").getAsInt());
        assertEquals(3, stored.get("type").getAsInt());
        waitForDialogText("兑换成功");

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

    /** The personal tab's points entry opens the points page. */
    private IntegralInfoActivity openPoints() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.tab_settings).isSelected();
        });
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
