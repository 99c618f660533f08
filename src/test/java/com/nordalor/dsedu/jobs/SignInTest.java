package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.LoginActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.SettingActivity;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
        MainActivity main = startSignedIn(1);
        waitUntil("the personal tab", () -> {
            main.findViewById(R.id.tab_settings).performClick();
            return main.findViewById(R.id.iv_setting) != null && main.findViewById(R.id.iv_setting).isShown();
        });
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);

        settings.findViewById(R.id.viewLogout).performClick();
        Dialog confirm = waitForDialogText(settings.getString(R.string.personal_logout));
        confirm.findViewById(R.id.view_dialogs_tv_ok).performClick();

        follow(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(AccountUtils.isLogin());
        assertNull(AppProvider.loadUserData(RuntimeEnvironment.getApplication()));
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
