package com.nordalor.dsedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: the start from the launcher.
 */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenShowsTheGuide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        SplashActivity splash = launch();

        Dialog dialog = latestDialog();
        assertFalse(PreferencesUtils.isPrivacyTips());
        dialog.findViewById(R.id.view_tv_privacy_consent).performClick();

        assertTrue(PreferencesUtils.isPrivacyTips());
        assertTrue(PreferencesUtils.isGuide());
        follow(splash, GuidePagesActivity.class);
    }
}
