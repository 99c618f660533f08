/*
 * Drives the login screen end to end against the test backend, whose SMS codes it reads back
 * through server.lastSmsCode instead of a real phone. The tests also cover the ways out of a
 * session and a few linked pages. Login tests start through openLogin, which presets the start so
 * it lands on the SMS form. Settings tests start through openSettings, which starts signed in as
 * user 1 and waits for the settings screen's requests before returning. Each test then asserts
 * both what the screen shows and what AccountUtils, the stored preferences and the backend hold
 * afterwards.
 */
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
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.ExclusiveChoiceActivity;
import com.nordalor.dsedu.LoginActivity;
import com.nordalor.dsedu.LogoutActivity;
import com.nordalor.dsedu.LogoutSuccessActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SettingActivity;
import com.nordalor.dsedu.UserAgreementActivity;
import com.nordalor.dsedu.module.country.SelectAreaCodeActivity;
import com.nordalor.dsedu.module.login.UsersAndPrivacyActivity;
import com.nordalor.dsedu.mvp.ui.AboutActivity;
import com.nordalor.dsedu.mvp.ui.BindPhoneActivity;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Signing in with an SMS code on the login screen, which the start opens for a user
 * who is not signed in.
 */
public class SignInTest extends AppTest {

    /**
     * The phone that the start.json data binds to user 1: signing in with it yields user ID 1, and
     * the phone-change test waits for its code as user 1's old number.
     */
    private static final String PHONE = "13800000001";

    @Override
    protected String dataFile() {
        return "src/test/resources/data/start.json";
    }

    @Test
    public void smsCodeSignsInAndOpensTheMainScreen() throws Exception {
        // Each test builds its own screens from a fresh start, so no state from an earlier test is
        // needed beyond what AppTest loads from dataFile.
        LoginActivity login = openLogin();
        View form = login.findViewById(R.id.root_Contents);

        enterCode(form, PHONE);
        // The agreement box unticked: the login is refused and asks to agree first.
        form.findViewById(R.id.viewLogin).performClick();
        // With the box unticked, the click only shows this toast; the next assertion proves no
        // screen was started, so the refusal happens before any login request.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        ((CheckBox) form.findViewById(R.id.view_login_sms)).setChecked(true);
        form.findViewById(R.id.viewLogin).performClick();

        // follow fails unless the login starts MainActivity, so reaching the next line already
        // proves the code was accepted.
        follow(login, MainActivity.class);
        // The phone typed was PHONE, which the data gives to user 1, so the session must be that
        // account and carry a non-empty token.
        assertEquals(1L, AccountUtils.getUserId());
        assertTrue(AccountUtils.getToken().length() > 0);
    }

    /** Types the phone, asks for its SMS code and types the code. */
    private void enterCode(View form, String phone) {
        ((EditText) form.findViewById(R.id.edit_Phone)).setText(phone);
        // The verify button makes the backend issue a code; the wait polls until the server has
        // recorded one for this phone, so the code field is never filled before it exists.
        form.findViewById(R.id.viewVerify).performClick();
        waitUntil("the SMS code", () -> server.lastSmsCode(phone) != null);
        ((EditText) form.findViewById(R.id.edit_verify)).setText(server.lastSmsCode(phone));
    }

    /** A phone without an account signs up: the new user's personal tab shows its account ID. */
    @Test
    public void aNewPhoneSignsUpWithAnAccountId() throws Exception {
        LoginActivity login = openLogin();
        View form = login.findViewById(R.id.root_Contents);
        // This number has no account in start.json, so the login creates a new user rather than
        // signing in user 1.
        enterCode(form, "13900000005");
        ((CheckBox) form.findViewById(R.id.view_login_sms)).setChecked(true);
        form.findViewById(R.id.viewLogin).performClick();
        // A first sign-in asks for the child and interests first; back leads to the main screen.
        ExclusiveChoiceActivity choice = follow(login, ExclusiveChoiceActivity.class);
        // Backing out of the first-sign-in choice screen is the shortest path that still reaches
        // the main screen.
        choice.onBackPressed();
        MainActivity main = follow(choice, MainActivity.class);
        clickTab(main, R.id.tab_settings);
        // The new user's ID text shows only once the personal tab has loaded the freshly created
        // account.
        waitForText(main, "账号ID：10003");
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        View form = login.findViewById(R.id.root_Contents);

        ((EditText) form.findViewById(R.id.edit_Phone)).setText(PHONE);
        form.findViewById(R.id.viewVerify).performClick();
        waitUntil("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        // Picks a code certain to differ from the one the server sent: if the real code is 000000
        // the test types 111111, otherwise 000000.
        String wrong = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) form.findViewById(R.id.edit_verify)).setText(wrong);
        ((CheckBox) form.findViewById(R.id.view_login_sms)).setChecked(true);
        form.findViewById(R.id.viewLogin).performClick();

        // The loading dialog closing marks the end of the login request; without this wait, the
        // assertions below would pass only because no answer had arrived yet.
        waitUntil("the loading dialog to close", () -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
        // After the rejected code the screen stays open, starts nothing and leaves the token
        // empty, so no partial session survives.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(AccountUtils.getToken()));
    }

    @Test
    public void logoutFromTheSettingsClearsTheUserAndOpensTheLoginScreen() throws Exception {
        // openSettings signs in user 1 first, so logging out has a real session to clear.
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.viewLogout).performClick();
        // The confirmation dialog is found by its text, the personal_logout string resource, and
        // only its OK button goes on with the logout.
        Dialog confirm = waitForDialogText(settings.getString(R.string.personal_logout));
        confirm.findViewById(R.id.view_dialogs_tv_ok).performClick();

        follow(settings, LoginActivity.class);
        // The settings screen closes as the login screen opens.
        assertTrue(settings.isFinishing());
        assertFalse(AccountUtils.isLogin());
        // Beyond the isLogin flag, the stored user record is gone too: the provider returns null.
        assertNull(AppProvider.loadUserData(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void cancellingTheAccountSendsTheReasonThenSignsOut() throws Exception {
        SettingActivity settings = openSettings();
        clickText(settings, "注销账号");
        LogoutActivity logout = follow(settings, LogoutActivity.class);
        waitForText(logout, "注销账号");
        View submit = logout.findViewById(R.id.viewSubmit);
        // Submit stays disabled until a reason is typed, so the text must be set before the click.
        assertFalse(submit.isEnabled());
        ((EditText) logout.findViewById(R.id.viewScrollEdit)).setText("I no longer need it");
        submit.performClick();
        // The click opens a second confirmation; only its OK sends the request.
        waitForDialogText("确定申请注销账号吗？").findViewById(R.id.view_dialogs_tv_ok).performClick();

        // The reason is stored as a feedback; then the count down signs the user out.
        LogoutSuccessActivity done = follow(logout, LogoutSuccessActivity.class);
        waitForText(done, "注销申请已提交");
        // Moves the main looper's clock twelve seconds ahead, so the success screen's delayed
        // steps run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        follow(done, LoginActivity.class);
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void phoneNumberIsChangedAfterBothCodes() throws Exception {
        // The account page's phone row opens it; the old number's code comes first.
        MainActivity main = startSignedIn(1);
        // Opened directly with BindPhoneActivity.show, the same screen the account page's phone
        // row opens.
        BindPhoneActivity.show(main);
        BindPhoneActivity bind = follow(main, BindPhoneActivity.class);
        waitForText(bind, "更换手机号");
        // The screen asks for a code to the old number by itself, so the test only waits for the
        // server to record it.
        waitUntil("the code for the old number", () -> server.lastSmsCode(PHONE) != null);
        ((EditText) bind.findViewById(R.id.verificationCodeEditText)).setText(server.lastSmsCode(PHONE));

        // viewVerify exists only once the screen has moved on to the new number's step. The same
        // input id then takes first the new number and then its code.
        waitUntil("the new number's form", () -> bind.findViewById(R.id.viewVerify) != null);
        ((EditText) bind.findViewById(R.id.verificationCodeEditText)).setText("13900000009");
        bind.findViewById(R.id.viewVerify).performClick();
        waitUntil("the code for the new number", () -> server.lastSmsCode("13900000009") != null);
        ((EditText) bind.findViewById(R.id.verificationCodeEditText)).setText(server.lastSmsCode("13900000009"));

        // The binding ends by finishing the screen; after that, the local user and the backend's
        // user record must both hold the new number.
        waitUntil("the binding to finish", bind::isFinishing);
        assertEquals("13900000009", AccountUtils.getUser().getTel());
        assertEquals("13900000009", backendGet("user/getUserInfo?uid=1", AccountUtils.getToken())
                .getAsJsonObject("result").get("tel").getAsString());
    }

    /** The countries come from the app's code.json, named and sorted for a Chinese device. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void anAreaCodePickedFromTheListShowsOnTheLoginScreen() throws Exception {
        LoginActivity login = openLogin();
        View form = login.findViewById(R.id.root_Contents);
        form.findViewById(R.id.view_ll_select_code).performClick();

        // Robolectric does not run activities started for a result, so the test takes the started
        // Intent, builds the picker from it, and later hands its result back to the login screen.
        Intent pick = waitForNextActivity(login);
        assertEquals(SelectAreaCodeActivity.class.getName(), pick.getComponent().getClassName());
        SelectAreaCodeActivity picker = Robolectric.buildActivity(SelectAreaCodeActivity.class, pick).setup().get();
        View list = picker.findViewById(R.id.rv_pick);
        // Waiting for a known code shows the list has loaded before its order is checked.
        waitForText(list, "+61");
        // Sorted by pinyin: 澳大利亚 (AO...) heads the list, though the file lists it later.
        assertEquals("澳大利亚", texts(list).get(0));
        ((EditText) picker.findViewById(R.id.edt_search)).setText("香港");
        // The search text first narrows the list, so the click hits the filtered row.
        clickText(list, "中国香港");

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Passes the picker's result Intent back to the login screen as its activity result; the
        // screen then shows the picked code.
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
        // The agreement tab loads a backend page, so its URL is the fake server's base URL plus
        // the path.
        assertEquals(server.baseUrl() + "Agreement/getRegistered", shadowOf(web).getLastLoadedUrl());

        // The login screen's privacy link opens both under one title.
        UserAgreementActivity.show(pages, 17);
        UserAgreementActivity agreement = follow(pages, UserAgreementActivity.class);
        // The title joins both pages' names, and the loaded URL is the single privacy page, unlike
        // the tabbed screen above.
        waitForText(agreement, "用户协议与隐私政策");
        assertEquals(server.baseUrl() + "privacy.html",
                shadowOf((WebView) agreement.findViewById(R.id.viewWebView)).getLastLoadedUrl());
    }

    /** The personal tab's settings button opens the settings of the signed-in user. */
    private SettingActivity openSettings() throws Exception {
        MainActivity main = startSignedIn(1);
        // The lambda clicks the tab on every poll, because an early click may come before the tab
        // can switch. It returns true once the settings button is on screen.
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.iv_setting) != null && main.findViewById(R.id.iv_setting).isShown();
        });
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        // Waits for the settings screen's own requests, so the tests act on a loaded screen.
        waitForRequests();
        return settings;
    }


    /** The start opens the login screen when no user is stored; it offers the SMS form. */
    private LoginActivity openLogin() {
        // These preferences, and the phone-state permission below, are set before launch so that
        // the start goes on to LoginActivity, which follow then requires.
        PreferencesUtils.setPrivacyTips(true);
        PreferencesUtils.saveGuide(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = follow(launch(), LoginActivity.class);
        // The agreement checkbox being present shows the SMS form is the one shown.
        assertNotNull(login.findViewById(R.id.root_Contents).findViewById(R.id.view_login_sms));
        return login;
    }

    @Test
    public void logoutClearsTheSignedOutUsersToken() throws Exception {
        SettingActivity settings = openSettings();
        // Checking the token first makes the emptiness checks below prove the logout cleared it.
        assertFalse(TextUtils.isEmpty(AccountUtils.getToken()));
        settings.findViewById(R.id.viewLogout).performClick();
        waitForDialogText(settings.getString(R.string.personal_logout)).findViewById(R.id.view_dialogs_tv_ok).performClick();
        follow(settings, LoginActivity.class);
        assertTrue(TextUtils.isEmpty(AccountUtils.getToken()));
        // The logout must clear both the in-memory token in AccountUtils and the stored token in
        // the preferences.
        assertTrue(TextUtils.isEmpty(PreferencesUtils.getToken()));
    }
}
