/*
 * Hosts AppointmentListFragment below a custom top bar sized for the status bar, and toggles a
 * marker on the advice-order button when order state changes. show() has two launch forms, one
 * with a child tag and one with an ActivityItem. initData copies the jump key, the child tag and
 * the optional item into the fragment's arguments. The activity registers with OrderStateEntry in
 * initView and unregisters in onDestroy.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.entry.OnOrderStateListener;
import com.nordalor.dsedu.entry.OrderStateEntry;
import com.nordalor.dsedu.mvp.ui.fragment.AppointmentListFragment;
import com.nordalor.dsedu.personal.activity.MyPrivateServiceActivity;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.StatusBarUtil;

public class AppointmentListActivity extends BaseActivity implements View.OnClickListener, OnOrderStateListener {


    /**
     * The three keys name both the intent extras and the fragment arguments, so the fragment reads
     * the same names.
     */
    public static final String APP_JUMP_KEY = "app_jump_key";

    public static final String APP_JUMP_CHILD_TAG = "app_jump_child_tag";

    public static final String ACTIVITY_ITEM = "activity_item";


    private ActivityItem mActivityItem;
    private View mView_advice_order_circle;


    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
     */
    public static void show(Context context, int key, int childTag) {
        if (context == null) {
            return;
        }
        Intent intent;
        intent = new Intent(context, AppointmentListActivity.class);
        intent.putExtra(APP_JUMP_KEY, key);
        intent.putExtra(APP_JUMP_CHILD_TAG, childTag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_appointment_list;
    }

    /**
     * This form puts no child tag, so initData falls back to 1 for it.
     */
    public static void show(Context context, int key, ActivityItem item) {
        if (context == null) {
            return;
        }
        Intent intent;
        intent = new Intent(context, AppointmentListActivity.class);
        intent.putExtra(APP_JUMP_KEY, key);
        intent.putExtra(ACTIVITY_ITEM, item);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        // The bar height is the larger of the dp_48 dimension and 48dp converted by ConvertUtils.
        // The status bar height is added both as extra height and as top padding, so the bar's
        // content sits below the status bar. For example, 144px from both sources and a 72px
        // status bar give a 216px bar padded 72px at the top.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);

        int newHeight = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        int convertHeight = ConvertUtils.dp2px(this,48.0F);
        int abHeight = newHeight;
        if (convertHeight >= newHeight){
            abHeight = convertHeight;
        }
        // LinearLayout params are used, so the parent of view_ll_top in the layout must be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, abHeight+statusBarHeight);
        RelativeLayout relativeLayout =  findViewById(R.id.view_ll_top);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setPadding(0,statusBarHeight,0,0);

        findViewById(R.id.view_ll_advice_order).setOnClickListener(this);
        findViewById(R.id.view_ll_advice_search).setOnClickListener(this);
        findViewById(R.id.view_Back).setOnClickListener(this);

        mView_advice_order_circle = findViewById(R.id.view_advice_order_circle);

        // Registration starts here and lasts until onDestroy, so onChanged can update the marker
        // while the screen exists.
        OrderStateEntry.getInstance().registerObserver(this);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Null when the launch used the child-tag form.
        mActivityItem = getIntent().getParcelableExtra(ACTIVITY_ITEM);

        AppointmentListFragment fragment = new AppointmentListFragment();
        Bundle bundle = new Bundle();
        // A missing jump key defaults to -1 and a missing child tag to 1. The item is added only
        // when present.
        bundle.putInt(APP_JUMP_KEY, intent.getIntExtra(APP_JUMP_KEY, -1));
        bundle.putInt(APP_JUMP_CHILD_TAG, intent.getIntExtra(APP_JUMP_CHILD_TAG, 1));

        if (mActivityItem != null){
            bundle.putParcelable(ACTIVITY_ITEM, mActivityItem);
        }

        fragment.setArguments(bundle);

        replaceFragment(R.id.view_contents, fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so OrderStateEntry no longer calls this destroyed activity.
        OrderStateEntry.getInstance().unregisterObserver(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_ll_advice_order://顾问预约
                MyPrivateServiceActivity.start(this);
                break;
            case R.id.view_ll_advice_search:
                SearchAdvisoryActivity.show(this);
                break;
            case R.id.view_Back:
                onBackPressed();
                break;
        }
    }

    /**
     * true makes the circle view visible; false hides it with GONE, so it takes no layout space.
     */
    @Override
    public void onChanged(boolean isUpdate) {
        if (mView_advice_order_circle != null){
            mView_advice_order_circle.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
        }
    }
}
