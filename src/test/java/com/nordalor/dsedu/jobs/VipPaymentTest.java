package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 17: VIP and payment, opened from the personal tab's "buy VIP" entry.
 */
public class VipPaymentTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/f-vip.json";
    }

    @Test
    public void rechargeCreatesAnUnpaidOrderAndTheUserStaysNonVip() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.tab_settings).isSelected();
        });
        waitUntil("the personal page", () -> main.findViewById(R.id.tv_buy_vip) != null);
        main.findViewById(R.id.tv_buy_vip).performClick();
        VipRechargeActivity vip = follow(main, VipRechargeActivity.class);
        waitForText(vip, "Demo Parent");
        waitForText(vip, "会员专属特权");

        vip.findViewById(R.id.view_btn_go_pay_one).performClick();
        waitUntil("the VIP order in the backend", () -> orders().size() == 1);
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("vip", order.get("kind").getAsString());
        assertEquals(1, order.get("vipType").getAsInt());
        assertEquals(0, order.get("state").getAsInt());

        // No WeChat on this device: the payment never starts and the user is told so.
        waitUntil("the install-WeChat toast", () -> ShadowToast.showedToast("请先安装微信"));
        assertFalse(WeixinPayEntry.getInstance().isPaying());
        JsonObject user = backendGet("user/getUserInfo?uid=1", "demo-token-1").getAsJsonObject("result");
        assertEquals(0, user.get("vipType").getAsInt());
        assertEquals(0, AccountUtils.getUser().getVipType());
    }

    private JsonArray orders() {
        return backendGet("daily/getPayOrders?userId=1", "demo-token-1").getAsJsonArray("result");
    }
}
