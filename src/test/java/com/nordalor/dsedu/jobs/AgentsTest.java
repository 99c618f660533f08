package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.MyRebateActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WithdrawApplyActivity;
import com.nordalor.dsedu.WithdrawListActivity;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.module.agent.AgentMemberIncomeDetailsActivity;
import com.nordalor.dsedu.module.agent.BankCardAddActivity;
import com.nordalor.dsedu.module.agent.AgentMemberIncomeListActivity;
import com.nordalor.dsedu.module.agent.AgentSubmitInterviewActivity;
import com.nordalor.dsedu.module.agent.AgentTrainingTagActivity;
import com.nordalor.dsedu.module.agent.LeaderApplyRecordActivity;
import com.nordalor.dsedu.module.agent.VisitorsListActivity;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.mvp.ui.AgentWithdrawActivity;
import com.nordalor.dsedu.mvp.ui.AgentWithdrawListActivity;
import com.nordalor.dsedu.mvp.ui.IncomeBreakdownActivity;
import com.nordalor.dsedu.mvp.ui.fragment.AgentVerifyingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Rebates and withdrawals, from the account entry of the personal tab.
 */
public class AgentsTest extends TabAppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/agents.json";
    }

    /**
     * The rebate screen shows the balance and the rebates, the withdrawal list shows the earlier
     * withdrawal; a withdrawal to Alipay confirmed with the SMS code is stored on the backend and
     * listed with the earlier ones under the withdrawal's 提现记录.
     */
    @Test
    public void rebatesShowAndAWithdrawalIsStored() throws Exception {
        MyRebateActivity rebate = openRebate();
        waitForText(rebate, "35.50");
        waitForText(rebate, "VIP invite rebate");
        waitForText(rebate, "+5.50");

        clickText(rebate, "提现记录");
        WithdrawListActivity list = follow(rebate, WithdrawListActivity.class);
        waitForText(list, "单号：W0001");
        waitForText(list, "提现账户：demo@alipay.example");

        AgentWithdrawActivity withdraw = openWithdrawal(rebate);
        withdraw.findViewById(R.id.view_fl_zfb).performClick();
        ((EditText) withdraw.findViewById(R.id.view_edit_zfb)).setText("parent@alipay.example");
        ((EditText) withdraw.findViewById(R.id.view_edit_money)).setText("20");
        ((CheckBox) withdraw.findViewById(R.id.view_protocol_cb)).setChecked(true);
        withdraw.findViewById(R.id.viewApply).performClick();

        waitUntil("the SMS code dialog", () -> withdraw.getSupportFragmentManager()
                .findFragmentByTag("withdrawalverification") != null && server.lastSmsCode("13800000001") != null);
        DialogFragment dialog = (DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag("withdrawalverification");
        ((EditText) dialog.getDialog().findViewById(R.id.view_edit_verify)).setText(server.lastSmsCode("13800000001"));
        clickText(dialog.getDialog().getWindow().getDecorView(), withdraw.getString(R.string.common_confirm));

        String accepted = withdraw.getString(R.string.withdraw_apply_accept);
        waitForDialogText(accepted);
        JsonArray stored = backendGet("takeOrder/getReflectList?uid=1", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items");
        assertEquals(2, stored.size());
        JsonObject record = stored.get(0).getAsJsonObject();
        assertEquals(20, record.get("money").getAsInt());
        assertEquals("parent@alipay.example", record.get("zhifubao").getAsString());
        assertEquals(0, record.get("state").getAsInt());

        // The bar's 提现记录 lists the withdrawals with their amounts; a failed one says why.
        withdraw.findViewById(R.id.view_edit_info).performClick();
        AgentWithdrawListActivity records = follow(withdraw, AgentWithdrawListActivity.class);
        waitForText(records, "+20.00元");
        ((RecyclerView) records.findViewById(R.id.recyclerView)).scrollToPosition(1);
        waitForText(records, "单号：W0002");
        waitForText(records, "+8.00元");
        waitForText(records, "+7.50元");
        waitForText(records, "支付宝账户异常");
    }

    /**
     * A withdrawal above the balance is refused on the screen and nothing reaches the backend.
     */
    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() throws Exception {
        MyRebateActivity rebate = openRebate();
        AgentWithdrawActivity withdraw = openWithdrawal(rebate);
        withdraw.findViewById(R.id.view_fl_zfb).performClick();
        ((EditText) withdraw.findViewById(R.id.view_edit_zfb)).setText("parent@alipay.example");
        ((EditText) withdraw.findViewById(R.id.view_edit_money)).setText("50");
        ((CheckBox) withdraw.findViewById(R.id.view_protocol_cb)).setChecked(true);
        withdraw.findViewById(R.id.viewApply).performClick();
        idle();

        assertEquals(withdraw.getString(R.string.withdraw_amount_of_cash_available), ShadowToast.getTextOfLatestToast());
        assertNull(withdraw.getSupportFragmentManager().findFragmentByTag("withdrawalverification"));
        assertEquals(1, backendGet("takeOrder/getReflectList?uid=1", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items").size());
    }
    /**
     * A bank card added from the withdrawal's bank list is the card shown and withdrawn to.
     */
    @Test
    public void aWithdrawalGoesToTheBankCardJustAdded() throws Exception {
        MyRebateActivity rebate = openRebate();
        AgentWithdrawActivity withdraw = openWithdrawal(rebate);
        withdraw.findViewById(R.id.view_fl_yinhang).performClick();
        dialogWith(R.id.view_add_other_card).findViewById(R.id.view_add_other_card).performClick();
        Intent request = waitForNextActivity(withdraw);
        BankCardAddActivity add = start(BankCardAddActivity.class, request);
        ((EditText) add.findViewById(R.id.edit_bank_card)).setText("6222020000001234");
        ((EditText) add.findViewById(R.id.edit_bank_tel)).setText("13800000001");
        clickText(add, add.getString(R.string.comme_submit));
        waitUntil("the card form to close", add::isFinishing);
        shadowOf(withdraw).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitForText(withdraw, "**** **** **** 1234");

        ((EditText) withdraw.findViewById(R.id.view_edit_money)).setText("20");
        ((CheckBox) withdraw.findViewById(R.id.view_protocol_cb)).setChecked(true);
        withdraw.findViewById(R.id.viewApply).performClick();
        waitUntil("the SMS code dialog", () -> withdraw.getSupportFragmentManager()
                .findFragmentByTag("withdrawalverification") != null && server.lastSmsCode("13800000001") != null);
        DialogFragment dialog = (DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag("withdrawalverification");
        ((EditText) dialog.getDialog().findViewById(R.id.view_edit_verify)).setText(server.lastSmsCode("13800000001"));
        clickText(dialog.getDialog().getWindow().getDecorView(), withdraw.getString(R.string.common_confirm));
        waitForDialogText(withdraw.getString(R.string.withdraw_apply_accept));
        JsonObject record = backendGet("takeOrder/getReflectList?uid=1", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("6222020000001234", record.get("cardNo").getAsString());
        assertEquals(3, record.get("transferType").getAsInt());
    }

    /**
     * An approved agent opens the leader training and the share centre from the personal tab:
     * the training lists the leader camps; the centre shows the level, the income and the quotas
     * (one of them used by 我要成为会员), and leads to the visitors; the income row leads to the rebates and the withdrawal, and the
     * member income to each member's rebates. An area agent's 申请记录 lists the applications by
     * number; the one still being filled in leads to the interview form, whose submission is stored.
     */
    @Test
    public void shareCentreShowsTheIncomeAndEachMembersRebates() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        waitForText(main, "分享中心");
        // "领袖培训" of the same grid: the leader camps under their tag.
        AgentTrainingTagActivity.show(main);
        waitForText(follow(main, AgentTrainingTagActivity.class), "Leader camp");
        // The grid's click needs BaseQuickAdapter 3 on recyclerview 1.2 (served: 1.1), so the
        // Intent PersonalFragment starts for "分享中心" is started directly.
        AgencyIncomeActivity centre = start(AgencyIncomeActivity.class, new Intent(main, AgencyIncomeActivity.class));
        waitForText(centre, "代理等级：Silver");
        waitForText(centre, "12.50");
        waitForText(centre, "剩余会员名额：3");
        // 我要成为会员 takes one of the quota: the reloaded agent info shows what is left.
        TextView quota = centre.findViewById(R.id.view_agent_cards).findViewById(R.id.view_fission_number_one);
        waitUntil("the agent's quota", () -> "3".equals(quota.getText().toString()));
        clickText(centre, centre.getString(R.string.agent_want_to_be_a_vip));
        clickText(waitForDialogText(centre.getString(R.string.agent_determine_use_message)).getWindow().getDecorView(),
                centre.getString(R.string.common_confirm));
        waitUntil("the quota after the conversion", () -> "2".equals(quota.getText().toString()));
        assertEquals(2, backendGet("Agent/community?uid=1", "demo-token-1").getAsJsonObject("result").get("cardNum").getAsInt());
        centre.findViewById(R.id.view_ll_visitors_details_all).performClick();
        waitForText(follow(centre, VisitorsListActivity.class), "Curious Visitor");

        clickText(centre, centre.getString(R.string.leader_apply_record_bar_title));
        LeaderApplyRecordActivity records = follow(centre, LeaderApplyRecordActivity.class);
        String edit = records.getString(R.string.leader_apply_record_go_edit);
        View approved = (View) waitForText(records, "申请编号：4").getParent();
        assertNull(findText(approved, edit));
        View filling = (View) waitForText(records, "申请编号：5").getParent();
        clickText(filling, edit);
        AgentSubmitInterviewActivity interview = follow(records, AgentSubmitInterviewActivity.class);
        ((EditText) interview.findViewById(R.id.viewScrollEdit)).setText("We met for an hour and talked about the reading club plans.");
        interview.findViewById(R.id.view_btn_submit).performClick();
        waitUntil("the interview form to close", interview::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject application = backendGet("apply/leader/list?uid=1", "demo-token-1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(5, application.get("id").getAsInt());
        assertEquals("We met for an hour and talked about the reading club plans.", application.get("interviewMaterials").getAsString());

        centre.findViewById(R.id.view_ll_agent_detail).performClick();
        IncomeBreakdownActivity breakdown = follow(centre, IncomeBreakdownActivity.class);
        waitForText(breakdown, "VIP invite rebate");
        waitForText(breakdown, "+5.50");
        assertNull(findText(breakdown.getWindow().getDecorView(), "Member course rebate"));

        // The go button leads on once the agent's state and income have come back.
        waitForText(breakdown, "12.50");
        View go = breakdown.findViewById(R.id.view_agent_tv_go);
        waitUntil("the member income entry", go::isShown);
        go.performClick();
        AgentMemberIncomeListActivity members = follow(breakdown, AgentMemberIncomeListActivity.class);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        waitUntil("the member rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        waitForText(members, "账号ID：2");
        list.getChildAt(0).performClick();
        AgentMemberIncomeDetailsActivity member = follow(members, AgentMemberIncomeDetailsActivity.class);
        waitForText(member, "账号ID：2");
        waitForText(member, "Member course rebate");
        assertNull(findText(member.getWindow().getDecorView(), "VIP invite rebate"));

        // The income's withdraw button of an approved agent opens the withdrawal.
        breakdown.findViewById(R.id.view_withdraw_apply).performClick();
        waitForText(follow(breakdown, AgentWithdrawActivity.class), "12.50元");
    }

    /**
     * A user who is not an agent applies: picks a type, fills in the form with the region picker
     * and submits; the application is told 提交成功 and stored as the user's, under review, so the
     * screen opens on the pending page again.
     */
    @Test
    public void anAgentApplicationIsSubmitted() throws Exception {
        MainActivity main = startOnTab(3, R.id.tab_settings);
        waitUntil("the regions to load", () -> AddressManager.getInstance().isInitialized());
        // The personal tab lists 分享中心 for agents only; the screen it opens is started directly.
        AgencyIncomeActivity apply = start(AgencyIncomeActivity.class, new Intent(main, AgencyIncomeActivity.class));
        waitUntil("the agent types", () -> apply.findViewById(R.id.view_identity_happy) != null);
        apply.findViewById(R.id.view_identity_happy).performClick();
        waitUntil("the application form", () -> apply.findViewById(R.id.edit_agent_name) != null);
        ((EditText) apply.findViewById(R.id.edit_agent_name)).setText("Demo Applicant");
        ((EditText) apply.findViewById(R.id.edit_agent_phone)).setText("13800000003");
        ((EditText) apply.findViewById(R.id.view_edit_address)).setText("3 Park Road");
        apply.findViewById(R.id.view_layout_area).performClick();
        clickText(apply, "确定");
        clickText(apply, apply.getString(R.string.comme_submit));
        waitUntil("the application is told submitted", () -> ShadowToast.showedToast("提交成功"));

        JsonObject stored = backendGet("user/queryUserAgentInfo?uid=3", "demo-token-3").getAsJsonObject("result");
        assertEquals("Demo Applicant", stored.get("realName").getAsString());
        assertEquals("13800000003", stored.get("tel").getAsString());
        assertEquals(13, stored.get("type").getAsInt());
        AgencyIncomeActivity again = start(AgencyIncomeActivity.class, new Intent(main, AgencyIncomeActivity.class));
        waitUntil("the pending page", () -> again.getSupportFragmentManager().findFragmentById(R.id.rootContents) instanceof AgentVerifyingFragment);
        waitForText(again, "代理申请已提交，请等待审核");
    }

    /**
     * The withdrawal application (WithdrawApplyActivity, opened by its show() from the rebate
     * screen: the first commit has no entry to it) needs an amount and an Alipay account; the
     * application reaches the backend as the user's and is confirmed.
     */
    @Test
    public void withdrawApplicationNeedsAnAmountAndIsStored() throws Exception {
        MyRebateActivity rebate = openRebate();
        WithdrawApplyActivity.show(rebate);
        WithdrawApplyActivity apply = follow(rebate, WithdrawApplyActivity.class);
        waitForText(apply, "35.5");
        apply.findViewById(R.id.viewApply).performClick();
        assertEquals(apply.getString(R.string.withdraw_apply_edit_money), ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.edit_money)).setText("15");
        ((EditText) apply.findViewById(R.id.edit_zhifubao)).setText("parent@alipay.example");
        apply.findViewById(R.id.viewApply).performClick();
        waitForDialogText(apply.getString(R.string.withdraw_apply_accept));
        JsonArray stored = backendGet("user/getReflectList?uid=1", "demo-token-1")
                .getAsJsonObject("result").getAsJsonArray("items");
        assertEquals(2, stored.size());
        JsonObject record = stored.get(0).getAsJsonObject();
        assertEquals(15, record.get("money").getAsInt());
        assertEquals("parent@alipay.example", record.get("zhifubao").getAsString());
    }

    /** The personal tab's balance opens the user's rebates. */
    private MyRebateActivity openRebate() throws Exception {
        MainActivity main = startOnTab(1, R.id.tab_settings);
        main.findViewById(R.id.ll_account).performClick();
        return follow(main, MyRebateActivity.class);
    }

    /** 申请提现 opens the withdrawal with the user's balance. */
    private AgentWithdrawActivity openWithdrawal(MyRebateActivity rebate) {
        clickText(rebate, "申请提现");
        AgentWithdrawActivity withdraw = follow(rebate, AgentWithdrawActivity.class);
        waitForText(withdraw, "35.50");
        return withdraw;
    }
}
