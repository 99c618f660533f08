package com.nordalor.dsedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start from the launcher.
 */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenShowsTheGuide() {
        // Guards that Robolectric built the app's own application class from the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        SplashActivity splash = launch();

        Dialog dialog = dialogWith(R.id.view_tv_privacy_consent);
        // The dialog is up, but the consent is stored only when its button is clicked.
        assertFalse(PreferencesUtils.isPrivacyTips());
        // The terms link the privacy policy, which opens in the app.
        TextView terms = dialog.findViewById(R.id.view_privacy_tips_message);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second of the two links is the privacy policy. waitForNextActivity also takes its
        // intent off the queue, so the later follow sees the guide.
        assertEquals(2, links.length);
        links[1].onClick(terms);
        assertEquals(CommonUtil.getPrivacyUrl(), waitForNextActivity(splash).getStringExtra("h5_url"));
        dialog.findViewById(R.id.view_tv_privacy_consent).performClick();

        // Both flags read true after the single consent click.
        assertTrue(PreferencesUtils.isPrivacyTips());
        assertTrue(PreferencesUtils.isGuide());
        follow(splash, GuidePagesActivity.class);
    }

    @Test
    public void storedUserIsRefreshedAndOpensTheMainScreen() throws Exception {
        signIn(1);
        // The stored user differs from the server's record: the start stores the fresh one.
        UserItem stale = AccountUtils.getUser();
        stale.setNickName("Stale name");
        AccountUtils.insertUserCache(stale);
        // The expected name comes from the data file, so the assert passes only if the start
        // stored the server's record over the stale cache.
        String nickName = record("users", 1).get("nickName").getAsString();

        follow(launch(), MainActivity.class);
        assertEquals(nickName, AccountUtils.getUser().getNickName());
    }

    @Test
    public void userWithoutPhoneNumberGoesToLogin() throws Exception {
        signIn(2);
        follow(launch(), LoginActivity.class);
    }

    @Test
    public void expiredTokenAsksToSignInAgain() throws Exception {
        signIn(1);
        // Keeps the stored user but swaps in a token that the test expects the backend to refuse.
        AccountUtils.saveToken("expired-token");
        SplashActivity splash = launch();

        // Found by the app's own strings; the confirm button must lead to login.
        View message = waitForDialogText(splash.getString(R.string.please_login_again)).getWindow().getDecorView();
        clickText(message, splash.getString(R.string.common_confirm));
        follow(splash, LoginActivity.class);
    }
}
