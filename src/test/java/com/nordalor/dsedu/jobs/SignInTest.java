package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.LoginActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SettingActivity;
import com.nordalor.dsedu.module.country.SelectAreaCodeActivity;
import com.nordalor.dsedu.module.login.UsersAndPrivacyActivity;
import com.nordalor.dsedu.mvp.ui.AboutActivity;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2: signing in with an SMS code on the login screen, which the start opens for a user
 * who is not signed in.
 */
public class SignInTest extends AppTest {

    private static final String PHONE = "13800000001";

    @Override
    protected String dataFile() {
        return "src/test/resources/data/a-app.json";
    }

    @Test
    public void smsCodeSignsInAndOpensTheMainScreen() throws Exception {
        LoginActivity login = openLogin();
        View form = login.findViewById(R.id.root_Contents);

        ((EditText) form.findViewById(R.id.edit_Phone)).setText(PHONE);
        form.findViewById(R.id.viewVerify).performClick();
        waitUntil("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        ((EditText) form.findViewById(R.id.edit_verify)).setText(server.lastSmsCode(PHONE));
        ((CheckBox) form.findViewById(R.id.view_login_sms)).setChecked(true);
        form.findViewById(R.id.viewLogin).performClick();

        follow(login, MainActivity.class);
        assertEquals(1L, AccountUtils.getUserId());
        assertTrue(AccountUtils.getToken().length() > 0);
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        View form = login.findViewById(R.id.root_Contents);

        ((EditText) form.findViewById(R.id.edit_Phone)).setText(PHONE);
        form.findViewById(R.id.viewVerify).performClick();
        waitUntil("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        String wrong = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) form.findViewById(R.id.edit_verify)).setText(wrong);
        ((CheckBox) form.findViewById(R.id.view_login_sms)).setChecked(true);
        form.findViewById(R.id.viewLogin).performClick();

        waitUntil("the loading dialog to close", () -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(AccountUtils.getToken()));
    }

    @Test
    public void logoutFromTheSettingsClearsTheUserAndOpensTheLoginScreen() throws Exception {
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.viewLogout).performClick();
        Dialog confirm = waitForDialogText(settings.getString(R.string.personal_logout));
        confirm.findViewById(R.id.view_dialogs_tv_ok).performClick();

        follow(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(AccountUtils.isLogin());
        assertNull(AppProvider.loadUserData(RuntimeEnvironment.getApplication()));
    }

    /** The countries come from the app's code.json, named and sorted for a Chinese device. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void anAreaCodePickedFromTheListShowsOnTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        View form = login.findViewById(R.id.root_Contents);
        form.findViewById(R.id.view_ll_select_code).performClick();

        Intent pick = waitForNextActivity(login);
        assertEquals(SelectAreaCodeActivity.class.getName(), pick.getComponent().getClassName());
        SelectAreaCodeActivity picker = Robolectric.buildActivity(SelectAreaCodeActivity.class, pick).setup().get();
        View list = picker.findViewById(R.id.rv_pick);
        waitForText(list, "+61");
        // Sorted by pinyin: 澳大利亚 (AO...) heads the list, though the file lists it later.
        assertEquals("澳大利亚", texts(list).get(0));
        ((EditText) picker.findViewById(R.id.edt_search)).setText("香港");
        clickText(list, "中国香港");

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("+852", ((TextView) form.findViewById(R.id.view_tv_select_code)).getText().toString());
    }

    @Test
    public void theAboutPageOpensTheUserAgreementAndPrivacyPages() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.view_about).performClick();
        AboutActivity about = follow(settings, AboutActivity.class);
        about.findViewById(R.id.view_registration_agreement).performClick();

        UsersAndPrivacyActivity pages = follow(about, UsersAndPrivacyActivity.class);
        waitForText(pages, "用户协议");
        waitForText(pages, "隐私政策");
        WebView web = pages.findViewById(R.id.view_pager).findViewById(R.id.viewWebView);
        assertEquals(server.baseUrl() + "Agreement/getRegistered", shadowOf(web).getLastLoadedUrl());
    }

    /** The personal tab's settings button opens the settings of the signed-in user. */
    private SettingActivity openSettings() throws Exception {
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.iv_setting) != null && main.findViewById(R.id.iv_setting).isShown();
        });
        main.findViewById(R.id.iv_setting).performClick();
        return follow(main, SettingActivity.class);
    }


    /** The start opens the login screen when no user is stored; it offers the SMS form. */
    private LoginActivity openLogin() {
        PreferencesUtils.setPrivacyTips(true);
        PreferencesUtils.saveGuide(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = follow(launch(), LoginActivity.class);
        assertNotNull(login.findViewById(R.id.root_Contents).findViewById(R.id.view_login_sms));
        return login;
    }
}
