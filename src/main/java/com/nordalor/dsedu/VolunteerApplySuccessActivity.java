/*
 * Confirms a volunteer sign-up and sends the user back with a VolunteerEvent that tells
 * VolunteerCenterActivity which tab to show. Type 0 selects the volunteer center tab and type 1
 * the application history tab, following that activity's tab order. Each exit path posts the event
 * and asks MainApplication to remove VolunteerDetailsActivity.
 */
package com.nordalor.dsedu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.databinding.ActivityVolunteerApplySuccessBinding;
import com.nordalor.dsedu.event.VolunteerEvent;
import com.nordalor.dsedu.utils.RxBus;

public class VolunteerApplySuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityVolunteerApplySuccessBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVolunteerApplySuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.rlTitleBar)
                .statusBarColorInt(Color.TRANSPARENT)
                .init();
        binding.viewBack.setOnClickListener(this);
        binding.tvDetails.setOnClickListener(this);
        binding.tvApplyMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and "apply more" both post type 0 so the center tab is shown, then close this
            // screen.
            case R.id.viewBack:
            case R.id.tv_apply_more:
                RxBus.getInstance().post(new VolunteerEvent(0));
                finish();
                MainApplication.getInstance().removeActivity(VolunteerDetailsActivity.class);
                break;
            case R.id.tv_details:
                // Type 1 switches VolunteerCenterActivity to its second tab, the application
                // history list.
                RxBus.getInstance().post(new VolunteerEvent(1));
                finish();
                MainApplication.getInstance().removeActivity(VolunteerDetailsActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted and the details screen removed before super.onBackPressed finishes
        // this activity, matching the back button's path.
        RxBus.getInstance().post(new VolunteerEvent(0));
        MainApplication.getInstance().removeActivity(VolunteerDetailsActivity.class);
        super.onBackPressed();
    }
}
