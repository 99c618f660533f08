/*
 * Hosts an ActivityFragment in the container view and chooses what it lists through a
 * KEY_JUMP_TYPE argument. Launch extras select one of three modes: from a payment page (title
 * changed, category picker hidden, type 6, a choice returned through setActivityResult), from a
 * banner (category preset to option 3, type 6), or the default (type -1). Outside payment mode,
 * picking a category builds a new fragment with the type mapped from the option and swaps it in.
 * While the picker is open the status bar is greyed, and it is restored to white when the picker
 * closes.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.databinding.ActivityNewActivityCenterBinding;
import com.nordalor.dsedu.mvp.ui.fragment.ActivityFragment;

import java.util.Arrays;

public class NewActivityCenterActivity extends AppCompatActivity {

    private ActivityNewActivityCenterBinding binding;

    /**
     * Index of the chosen entry in R.array.activity_cates; it preselects the picker and picks the
     * label shown in tvCategory.
     */
    private int selectOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewActivityCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keeps the title bar below the status bar with a white bar and dark icons; the picker's
        // dismiss listener applies the same settings again.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActivityFragment activityFragment = new ActivityFragment();
        Bundle bundle = new Bundle();

        // Payment-page mode takes priority, and the category click handler is never attached in
        // that mode.
        final boolean isFromPayPage = getIntent().getBooleanExtra("is_from_pay_page", false);
        if (isFromPayPage) {
            binding.viewTitle.setText("私教活动");
            binding.tvCategory.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.container.getLayoutParams();
            layoutParams.topMargin = 0;
            // setLayoutParams is called again so the changed margin is applied in a new layout
            // pass.
            binding.container.setLayoutParams(layoutParams);
            bundle.putInt("KEY_JUMP_TYPE", 6);
            bundle.putBoolean("is_from_pay_page", isFromPayPage);
        }

        if (!isFromPayPage) {
            boolean isFormBanner = getIntent().getBooleanExtra("is_form_banner", false);
            // Option 3 is preselected here, which the picker also maps to type 6, so the label and
            // the list stay consistent.
            if (isFormBanner) {
                binding.tvCategory.setText("私教");
                selectOption = 3;
                bundle.putInt("KEY_JUMP_TYPE",  6);
            } else {
                bundle.putInt("KEY_JUMP_TYPE",  -1);
            }

            binding.tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] optionArray = getResources().getStringArray(R.array.activity_cates);
                    OptionsPickerView pickerView = new OptionsPickerBuilder(NewActivityCenterActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The option is mapped to a type as 0 to -1, 1 to 1, 2 to 0 and any
                            // other index to 6; for example, index 3 gives 6, as the banner preset
                            // does.
                            selectOption = options1;

                            ActivityFragment activityFragment = new ActivityFragment();
                            Bundle bundle = new Bundle();
                            int type = 6;
                            if (options1 == 0) {
                                type = -1;
                            } else if (options1 == 1) {
                                type = 1;
                            } else if (options1 == 2) {
                                type = 0;
                            }
                            bundle.putInt("KEY_JUMP_TYPE", type);
                            activityFragment.setArguments(bundle);

                            // Each selection replaces the hosted fragment, because the new type
                            // only reaches the list through a fresh fragment's arguments.
                            getSupportFragmentManager().
                                    beginTransaction().replace(R.id.container, activityFragment).commit();

                            binding.tvCategory.setText(optionArray[selectOption]);

                        }
                    }).setSubmitColor(0xFFFEB745)
                            .setTitleBgColor(Color.WHITE)
                            .setCancelColor(0xFF999999)
                            .setDividerColor(0xFFE6E6E6)
                            .setTextColorCenter(0xFF333333)
                            .setContentTextSize(16)
                            .setSelectOptions(selectOption)
                            .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                            .build();
                    pickerView.setPicker(Arrays.asList(optionArray));
                    pickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            ImmersionBar.with(NewActivityCenterActivity.this)
                                    .titleBarMarginTop(R.id.rl_title_bar)
                                    .statusBarColorInt(Color.WHITE)
                                    .statusBarDarkFont(true)
                                    .init();
                        }
                    });
                    pickerView.show();

                    // Greys the status bar while the picker covers the content view.
                    ImmersionBar.with(NewActivityCenterActivity.this)
                            .titleBarMarginTop(R.id.rl_title_bar)
                            .statusBarColorInt(0xFF9F9F9F)
                            .statusBarDarkFont(true)
                            .init();
                }
            });
        }

        // The first fragment gets the bundle built for the launch mode above; in payment mode it
        // also carries is_from_pay_page.
        activityFragment.setArguments(bundle);
        getSupportFragmentManager().
                beginTransaction().replace(R.id.container, activityFragment).commit();

    }

    public static void show(Context context) {
        Intent intent = new Intent(context, NewActivityCenterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void show(Context context, boolean isFormBanner) {
        Intent intent = new Intent(context, NewActivityCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_form_banner", isFormBanner);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, NewActivityCenterActivity.class);
        // Opens the screen in payment-page mode; the caller receives the chosen item when
        // setActivityResult runs.
        intent.putExtra("is_from_pay_page", true);
        activity.startActivityForResult(intent, code);
    }

    public void setActivityResult(ActivityItem item) {
        Intent intent = new Intent();
        // The chosen item is returned under "activity_item" with RESULT_OK, and the screen closes,
        // which ends the startActivityForResult flow.
        intent.putExtra("activity_item", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
