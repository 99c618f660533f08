/*
 * Shows the registration agreement and the privacy policy as two WebFragment pages in a pager
 * under a title bar with a back button. getFragments returns the agreement first and the privacy
 * page second, and getTitles supplies the page titles from the users_privacy_items array.
 */
package com.nordalor.dsedu.module.login;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class UsersAndPrivacyActivity extends BasePagerActivity {

    /**
     * A null context does nothing. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity
     * start this screen.
     */
    public static void show(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, UsersAndPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as show(Context), but also passes typePagerEvent under the extra "type_pager_event".
     */
    public static void show(Context context,String typePagerEvent) {
        if (context == null) return;
        Intent intent = new Intent(context, UsersAndPrivacyActivity.class);
        intent.putExtra("type_pager_event",typePagerEvent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.user_agreement_title),
                R.color.item_text8);
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WebFragment.getInstance(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getRegistered"));
        fragments.add(WebFragment.getInstance(CommonUtil.getPrivacyUrl()));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // The order of this array has to match the order of getFragments.
        return getResources().getStringArray(R.array.users_privacy_items);
    }
}
