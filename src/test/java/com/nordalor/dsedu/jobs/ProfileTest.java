package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.nordalor.dsedu.AddBabyActivity;
import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.LearningHomeActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.module.agent.ApplyChangeAttributionActivity;
import com.nordalor.dsedu.module.agent.ApplyChangeSeniorActivity;
import com.nordalor.dsedu.module.agent.ChangeSeniorStateActivity;
import com.nordalor.dsedu.module.personal.HomePageActivity;
import com.nordalor.dsedu.module.personal.WatchlistActivity;
import com.nordalor.dsedu.mvp.info.EditBabyInfoActivity;
import com.nordalor.dsedu.mvp.ui.AccountSettingActivity;
import com.nordalor.dsedu.mvp.ui.EditInfoActivity;
import com.nordalor.dsedu.mvp.ui.IndividualActivity;
import com.nordalor.dsedu.mvp.ui.NameAuthenticationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The profile screen opened from the personal tab, with the user's data and children,
 * a nickname change that reaches the backend, the child editor, the bindings and real-name pages,
 * and the user's home page with its fans.
 */
public class ProfileTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/profile.json";
    }


    private IndividualActivity openProfile() throws IOException {
        MainActivity main = openPersonalTab(1);
        waitForText(main, "Demo Parent").getRootView().findViewById(R.id.view_edit_info).performClick();
        return follow(main, IndividualActivity.class);
    }

    @Test
    public void profileShowsTheUserAndChildAndSavesANewNickname() throws Exception {
        IndividualActivity profile = openProfile();
        waitForText(profile, "Demo Parent");
        waitForText(profile, "Little One");

        profile.findViewById(R.id.view_layout_name).performClick();
        EditInfoActivity edit = follow(profile, EditInfoActivity.class);
        ((EditText) edit.findViewById(R.id.view_edit)).setText("Parent Renamed");
        edit.findViewById(R.id.view_edit_info).performClick();

        waitForText(profile, "Parent Renamed");
        assertEquals("Parent Renamed", userOnBackend(1).get("nickName").getAsString());

        // The gender row reads 女 (the user's sex 2); its dialog offers 女 and 男; 男 is stored and shown.
        assertEquals("女", ((TextView) profile.findViewById(R.id.view_info_gender)).getText().toString());
        profile.findViewById(R.id.view_layout_gender).performClick();
        clickText(dialogWith(R.id.view_gender_check).getWindow().getDecorView(), profile.getString(R.string.info_male));
        waitUntil("男 on the profile", () -> "男".equals(((TextView) profile.findViewById(R.id.view_info_gender)).getText().toString()));
        assertEquals(1, userOnBackend(1).get("sex").getAsInt());
    }

    /** The child editor, opened from the child's row, stores the child's new nickname. */
    @Test
    public void childEditorSavesTheChildsNickname() throws Exception {
        IndividualActivity profile = openProfile();
        clickText(profile, "Little One");
        EditBabyInfoActivity edit = follow(profile, EditBabyInfoActivity.class);
        EditText nickName = edit.findViewById(R.id.viewNickNameLayout).findViewById(R.id.viewEdit);
        waitUntil("the child's nickname", () -> "Little One".equals(nickName.getText().toString()));
        nickName.setText("Little Star");
        clickText(edit, edit.getString(R.string.common_save));
        waitUntil("the editor to close", edit::isFinishing);
        JsonObject child = backendGet("child/getChildren?frontUserId=1", "demo-token-1")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("Little Star", child.get("nickName").getAsString());
    }

    /**
     * The child step (AddBabyActivity; nothing in the app starts it, so the test calls its show()
     * from the personal tab) stores a child with only a gender and a birth date, then offers to
     * add another.
     */
    @Test
    public void addBabyStoresAChildWithoutANickname() throws Exception {
        MainActivity main = openPersonalTab(1);
        AddBabyActivity.show(main);
        AddBabyActivity add = follow(main, AddBabyActivity.class);
        clickText(add, add.getString(R.string.info_female));
        clickText(add, add.getString(R.string.common_save));
        waitForDialogText(add.getString(R.string.add_baby_again));
        JsonArray children = backendGet("child/getChildren?frontUserId=1", "demo-token-1").getAsJsonArray("result");
        assertEquals(2, children.size());
        // The child has no name yet: it does not take the parent's.
        assertFalse(children.get(0).getAsJsonObject().has("nickName"));
    }

    /**
     * The bindings page shows the masked phone; the real-name page shows the stored name (its
     * check failed, so it can be sent again) and asks for the card photos before it sends.
     */
    @Test
    public void bindingsAndRealNamePagesShowTheStoredDetails() throws Exception {
        IndividualActivity profile = openProfile();
        profile.findViewById(R.id.view_layout_bind).performClick();
        AccountSettingActivity bindings = follow(profile, AccountSettingActivity.class);
        waitForText(bindings, "138****0001");
        waitForText(bindings, bindings.getString(R.string.account_change_senior));

        profile.findViewById(R.id.view_layout_real_ame).performClick();
        NameAuthenticationActivity realName = follow(profile, NameAuthenticationActivity.class);
        EditText name = realName.findViewById(R.id.edit_agent_name);
        waitUntil("the stored real name", () -> "Wang Fang".equals(name.getText().toString()));
        ((EditText) realName.findViewById(R.id.edit_agent_id_card)).setText("110101199001011234");
        clickText(realName, realName.getString(R.string.comme_submit));
        assertEquals(realName.getString(R.string.upload_card_front_photo), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Bindings: a user who never applied gets the forms; once sent, each application is pending
     * (撤回审核) when its row is tapped again, and the senior's is stored under the senior's id.
     */
    @Test
    public void attributionAndSeniorChangesAreSentThenPending() throws Exception {
        IndividualActivity profile = openProfile();
        waitUntil("the regions to load", () -> AddressManager.getInstance().isInitialized());
        profile.findViewById(R.id.view_layout_bind).performClick();
        AccountSettingActivity bindings = follow(profile, AccountSettingActivity.class);

        clickText(bindings, bindings.getString(R.string.account_change_attribution));
        ApplyChangeAttributionActivity attribution = follow(bindings, ApplyChangeAttributionActivity.class);
        attribution.findViewById(R.id.view_tv_address).performClick();
        clickText(attribution, "确定");
        ((EditText) attribution.findViewById(R.id.view_edit_address)).setText("5 River Lane");
        ((EditText) attribution.findViewById(R.id.view_edit_message)).setText("We moved.");
        attribution.findViewById(R.id.view_mbt_submit).performClick();
        follow(attribution, ChangeSeniorStateActivity.class);
        clickText(bindings, bindings.getString(R.string.account_change_attribution));
        waitForText(follow(bindings, ChangeSeniorStateActivity.class), "撤回审核");

        clickText(bindings, bindings.getString(R.string.account_change_senior));
        ApplyChangeSeniorActivity senior = follow(bindings, ApplyChangeSeniorActivity.class);
        ((EditText) senior.findViewById(R.id.view_edit_tel)).setText("13800000002");
        senior.findViewById(R.id.view_mbt_submit).performClick();
        waitForText(senior, "Demo Partner");
        ((EditText) senior.findViewById(R.id.view_edit_content)).setText("Closer to home.");
        senior.findViewById(R.id.view_mbt_submit_content).performClick();
        follow(senior, ChangeSeniorStateActivity.class);
        clickText(bindings, bindings.getString(R.string.account_change_senior));
        waitForText(follow(bindings, ChangeSeniorStateActivity.class), "撤回审核");
        JsonObject apply = backendGet("user/getRecommenderApplyState?uid=1", "demo-token-1").getAsJsonObject("result");
        assertEquals(2, apply.get("recommenderId").getAsInt());
    }

    /** 个人中心 opens the user's home page, whose fans count opens the list of fans. */
    @Test
    public void homePageShowsTheUserAndOpensTheFans() throws Exception {
        MainActivity main = openPersonalTab(1);
        clickText(main, "个人中心");
        HomePageActivity home = follow(main, HomePageActivity.class);
        waitForText(home, home.getString(R.string.home_page_name_message, "Demo Parent"));
        waitForText(home, home.getString(R.string.home_page_baby_mom));

        home.findViewById(R.id.view_home_page_ll_followers).performClick();
        WatchlistActivity fans = follow(home, WatchlistActivity.class);
        waitForText(fans, fans.getString(R.string.watchlist_my_fans_title));
        waitForText(fans, "Demo Partner");
        waitForText(fans, fans.getString(R.string.watchlist_practiced_today));
    }

    /**
     * 学习之家 lists the head's family; 添加家庭成员 binds another user by phone and SMS code;
     * 注销家庭圈子 dissolves it: opened again it offers to create a family, and the former members
     * are in no family; 创建学习之家 makes the user the head of a new one, listed with 主.
     */
    @Test
    public void memberAddedByPhoneAndDissolvedFamilyStaysDissolved() throws Exception {
        MainActivity main = openPersonalTab(1);
        clickText(main, "学习之家");
        LearningHomeActivity home = follow(main, LearningHomeActivity.class);
        waitForText(home, "Demo Partner");

        clickText(home, home.getString(R.string.family_add_member));
        waitUntil("the add-member dialog", () -> home.getSupportFragmentManager().findFragmentByTag("addMember") != null);
        View add = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("addMember")).getDialog()
                .getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.view_edit_tel)).setText("13800000003");
        clickText(add, home.getString(R.string.login_get_erify));
        waitUntil("the SMS code", () -> server.lastSmsCode("13800000003") != null);
        ((EditText) add.findViewById(R.id.view_edit_verify)).setText(server.lastSmsCode("13800000003"));
        clickText(add, home.getString(R.string.common_confirm));
        waitForText(home, "Demo Grandma");
        assertEquals(1, backendGet("user/queryFamilyUser?userId=3", "demo-token-3").get("result").getAsInt());
        dissolveFamily(home);

        home.finish();
        clickText(main, "学习之家");
        LearningHomeActivity again = follow(main, LearningHomeActivity.class);
        waitForText(again, again.getString(R.string.views_create_learning_home));
        assertNull(findText(again.getWindow().getDecorView(), "Demo Partner"));
        assertEquals(2, backendGet("user/queryFamilyUser?userId=2", "demo-token-2").get("result").getAsInt());

        // 创建学习之家: the new family lists its head with 主; dissolved, it is empty again.
        again.findViewById(R.id.views_create_learning_home).performClick();
        waitForText(waitForRow(again, "主"), "Demo Parent");
        dissolveFamily(again);
        again.finish();
        clickText(main, "学习之家");
        waitForText(follow(main, LearningHomeActivity.class), again.getString(R.string.views_create_learning_home));
        assertEquals(0, backendGet("user/queryFamilyMemberList?userId=1", "demo-token-1").getAsJsonArray("result").size());
    }

    @Test
    public void memberSeesTheFamilyWithItsHead() throws Exception {
        MainActivity main = openPersonalTab(2);
        clickText(main, "学习之家");
        // The page's head shows the family's head (the member list's ifFamily 1), else the user.
        waitForText(follow(main, LearningHomeActivity.class), "Demo Parent");
    }

    /** The head sets a member as the loved one (设置家庭成员 in the member's menu): the row reads 爱. */
    @Test
    public void headSetsAMemberAsTheLovedOne() throws Exception {
        MainActivity main = openPersonalTab(1);
        clickText(main, "学习之家");
        LearningHomeActivity home = follow(main, LearningHomeActivity.class);
        waitForRow(home, "Demo Partner").findViewById(R.id.tv_more).performClick();
        dialogWith(R.id.tv_set_love).findViewById(R.id.tv_set_love).performClick();
        clickText(waitForDialogText("设置家庭成员").getWindow().getDecorView(), home.getString(R.string.common_ok));
        waitUntil("the 爱 label", () -> findText(waitForRow(home, "Demo Partner"), "爱") != null);
    }

    /** 注销家庭圈子 from the family menu, confirmed: the page offers to create a family. */
    private void dissolveFamily(LearningHomeActivity home) {
        waitUntil("the family menu", () -> home.findViewById(R.id.view_setting).isShown());
        home.findViewById(R.id.view_setting).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), "注销家庭圈子");
        Dialog confirm = waitForDialogText("解散该圈子");
        clickText(confirm.getWindow().getDecorView(), home.getString(R.string.common_ok));
        waitForText(home, home.getString(R.string.views_create_learning_home));
    }

    /** A later read of the user from the backend, as the app's user/getUserInfo does it. */
    private JsonObject userOnBackend(long id) throws IOException {
        URL url = new URL(server.baseUrl() + "user/getUserInfo?uid=" + id);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("token", record("users", id).get("token").getAsString());
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("result");
        }
    }
}
