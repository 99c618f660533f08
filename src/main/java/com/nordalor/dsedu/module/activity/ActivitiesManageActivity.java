/*
 * Shows an activity's sign-up information in the shared base navigation layout, handing the
 * ActivityItem from the intent to an ActivitiesManageFragment. The fragment is kept in a field so
 * a title-bar action can later ask it to send share info.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.module.activity.fragment.ActivitiesManageFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.view.ActionBarView;


/**
 * 活动管理
 */

public class ActivitiesManageActivity extends BaseNavigationActivity {
    /**
     * Set in initData and read by onActionBarClicked; null until initData runs.
     */
    private ActivitiesManageFragment mFragment;

    /**
     * The item travels as a Parcelable extra, and a null context is ignored.
     */
    public static void show(Context context , ActivityItem activityItem) {
        if(context ==null){
            return;
        }
        Intent intent = new Intent(context, ActivitiesManageActivity.class);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", activityItem);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();


        // Starts with a title-only bar; the bar is initialized again below with a share icon when
        // the item qualifies.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK,0, "报名信息", R.color.item_text22);

        mFragment =  new ActivitiesManageFragment();
        Bundle bundle = new Bundle();

        Intent intent = getIntent();
        if (intent != null) {
            Parcelable serializable = intent.getParcelableExtra("KEY_ACTIVITY_SERIALIZABLE");
            if(serializable instanceof ActivityItem){
                ActivityItem activityItem = (ActivityItem)serializable;
                // 状态小于2时显示分享按钮
                if(activityItem.getState() <=1){
                    mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0, "报名信息", R.color.item_text22 ,R.drawable.tip_icon_share);
                }
            }
            // The extra is forwarded whatever its type, so the fragment receives null when the
            // extra is missing.
            bundle.putParcelable("KEY_ACTIVITY_SERIALIZABLE",serializable);
        }

        mFragment.setArguments(bundle);

        replaceFragment(R.id.rootContents, mFragment);
    }

    @Override
    protected void onActionBarClicked(int actionId, int rtnCode, Bundle arg) {
        super.onActionBarClicked(actionId,rtnCode,arg);
        switch(actionId) {
            case 1022:
                // Action 1022 calls sendShareInfo only while the fragment is non-null and added;
                // otherwise the click is ignored.
                if(mFragment !=null && mFragment.isAdded()){
                    mFragment.sendShareInfo();
                }
                break;
        }
    }
}
