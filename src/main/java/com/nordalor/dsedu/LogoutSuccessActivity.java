/*
 * Shows a countdown after an account deletion request and then signs the user out. An 11-second
 * CountDownTimer updates the remaining seconds each second. When it finishes, AccountUtils.logout
 * runs with a callback that revokes the WeChat authorization through Umeng, opens LoginActivity
 * and finishes this screen. onDestroy cancels the timer, so leaving early skips the automatic
 * sign-out.
 */
package com.nordalor.dsedu;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.MessageFormat;
import java.util.Map;

public class LogoutSuccessActivity extends SubjectActivity {

    private TextView mTvCountText;
    private View mClContainer;

    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_success);

        mClContainer = findViewById(R.id.cl_container);
        mTvCountText = findViewById(R.id.tv_count_text);


        // Runs 11000 ms in 1000 ms steps. The text shows whole seconds left; for example, a tick
        // with 9990 ms remaining shows 9.
        timer = new CountDownTimer(11 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                mTvCountText.setText(MessageFormat.format("{0}秒后自动退出", (millisUntilFinished / 1000)));

            }

            @Override
            public void onFinish() {

                // The container view is passed to logout along with the Runnable. The follow-up
                // steps live in the Runnable, so they run only when logout invokes it.
                AccountUtils.logout(mClContainer, new Runnable() {
                    @Override
                    public void run() {

                        UMShareAPI.get(LogoutSuccessActivity.this)
                                .deleteOauth(LogoutSuccessActivity.this, SHARE_MEDIA.WEIXIN,
                                        getUmAuthListener());


                        LoginActivity.show(LogoutSuccessActivity.this);
                        finish();

                    }
                });
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }


    /**
     * Every callback is empty, so the outcome of deleteOauth is not checked and the move to
     * LoginActivity does not wait for it.
     */
    private UMAuthListener getUmAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        };
    }

}
