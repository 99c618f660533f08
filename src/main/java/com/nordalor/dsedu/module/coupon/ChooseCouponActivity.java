package com.nordalor.dsedu.module.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.module.coupon.fragment.ChooseCouponFragment;

import java.io.Serializable;

/**
 * Lets the user pick one of their coupons for a camp purchase. Started for a result with the
 * camp id ("key_jump_id") and the coupon chosen so far ("KEY_ACTIVITY_SERIALIZABLE"); the chosen
 * coupon comes back under "key_activity_result".
 */
public class ChooseCouponActivity extends AppCompatActivity {

    public static final String KEY_RESULT = "key_activity_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_activity_choose_coupon);
        findViewById(R.id.views_choose_coupon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle args = new Bundle();
            args.putLong("key_jump_id", intent.getLongExtra("key_jump_id",
                    intent.getIntExtra("key_jump_id", 0)));
            Serializable selected = intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE");
            if (selected instanceof CouponItem) {
                args.putSerializable("KEY_ACTIVITY_SERIALIZABLE", selected);
            }
            ChooseCouponFragment fragment = new ChooseCouponFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.views_choose_coupon_container, fragment)
                    .commit();
        }
    }

    /**
     * Returns the chosen coupon to the caller and closes.
     */
    public void onCouponChosen(CouponItem item) {
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, item);
        setResult(RESULT_OK, data);
        finish();
    }
}
