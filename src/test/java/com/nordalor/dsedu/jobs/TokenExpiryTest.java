/*
 * Signs user 1 in, then replaces the saved token with one that the backend refuses after start-up.
 * It sends two video uploads through UploadApiWrapper and waits until both have failed. It then
 * checks that exactly one showing dialog carries the please-login-again text. Confirming that
 * dialog must lead to LoginActivity.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.LoginActivity;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.retrofit2.apiwarpper.UploadApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A token that the backend stops accepting after the start asks the user to sign in again.
 */
public class TokenExpiryTest extends AppTest {

    @Test
    public void expiredTokenAfterTheStartAsksOnceToSignInAgain() throws Exception {
        MainActivity main = startSignedIn(1);
        AccountUtils.saveToken("expired-token");

        // Two uploads answered "log in again" bring one dialog.
        AtomicInteger failed = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", "clip.mp4",
                    RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1, 2, 3}));
            // Only the error callback counts, so failed reaches 2 only when both uploads have
            // errored; a successful upload would leave the wait unmet.
            UploadApiWrapper.getInstance().video(part).subscribe(item -> { }, error -> failed.incrementAndGet());
        }
        waitUntil("both uploads refused", () -> failed.get() == 2);
        String message = main.getString(R.string.please_login_again);
        Dialog dialog = waitForDialogText(message);
        // waitForDialogText alone would also pass if each refused upload had opened its own
        // dialog, so this counts the showing ones that hold the message.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && findText(d.getWindow().getDecorView(), message) != null).count());

        View window = dialog.getWindow().getDecorView();
        clickText(window, main.getString(R.string.common_confirm));
        follow(main, LoginActivity.class);
    }
}
