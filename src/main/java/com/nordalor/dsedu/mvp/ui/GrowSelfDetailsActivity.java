/*
 * Hosts an InstructorClassCategoryFragment under a white status bar, titles the screen from the
 * KEY_JUMP_TYPE extra, and forwards taps on the right title-bar icon to the fragment's share().
 * The start methods pass the type and, optionally, an id. Both values are copied into the
 * fragment's arguments, so the fragment sees what the caller sent.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.databinding.ActivityGrowSelfDetailsBinding;
import com.nordalor.dsedu.fragment.InstructorClassCategoryFragment;

public class GrowSelfDetailsActivity extends AppCompatActivity {
    private ActivityGrowSelfDetailsBinding binding;

    private InstructorClassCategoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGrowSelfDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // titleBarMarginTop pushes the title bar below the status bar so it is not drawn
        // underneath it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .statusBarColorInt(Color.WHITE)
                .init();
        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fragment is assigned later in onCreate, but a click can only be handled after
                // onCreate returns, so the field is set by then.
                fragment.share();
            }
        });

        //KEY_JUMP_TYPE 2指导师班  4镜子练习  5自我成长  6咨询师  7讲师班
        int jumpType = getIntent().getIntExtra("KEY_JUMP_TYPE", 0);
        // A missing extra reads as 0; start(context, type) never sets the id, so the fragment then
        // receives 0.
        int jumpId = getIntent().getIntExtra("key_jump_id", 0);
        // Types other than 2, 4, 5, 6 and 7 keep whatever title the layout defines.
        switch (jumpType) {
            case 2:
                binding.viewTitle.setText("指导师班");
                break;
            case 4:
                binding.viewTitle.setText("镜子练习");
                break;
            case 5:
                binding.viewTitle.setText("自我成长");
                break;
            case 6:
                binding.viewTitle.setText("咨询师");
                break;
            case 7:
                binding.viewTitle.setText("讲师班");
                break;
        }
        fragment = new InstructorClassCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_JUMP_TYPE", jumpType);
        bundle.putInt("key_jump_id", jumpId);
        fragment.setArguments(bundle);
        // replace rather than add, so when onCreate runs again after the activity is recreated,
        // the restored fragment is swapped out instead of a second copy being stacked on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GrowSelfDetailsActivity.class);
        // NEW_TASK lets callers start this screen from a Context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_JUMP_TYPE", type);
        context.startActivity(intent);
    }

    public static void start(Context context, int type, int id) {
        Intent intent = new Intent(context, GrowSelfDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_JUMP_TYPE", type);
        intent.putExtra("key_jump_id", id);
        context.startActivity(intent);
    }
}
