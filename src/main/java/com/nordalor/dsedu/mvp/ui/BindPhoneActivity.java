/*
 * Picks the phone-binding step from the signed-in user's phone number. With no number it shows
 * BindNewPhoneFragment; otherwise it shows a BindVerifyingFragment for the existing number. Each
 * step re-initializes the action bar title and replaces the fragment in rootContents.
 * showbindNewPhone and showBindNewPhoneVerifying are public so other code can move the screen
 * between steps.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.ui.fragment.BindNewPhoneFragment;
import com.nordalor.dsedu.mvp.ui.fragment.BindVerifyingFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class BindPhoneActivity extends SubjectActivity {

    private ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone);

        // The action bar is only fetched here. Its title is set by whichever show method runs
        // next.
        mActionBarView = getActionBarView();

        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int viewId, int clickPosition, Bundle menuBundle) {
        // Only view id 1020 is handled, and it acts as back.
        if (viewId == 1020){
            onBackPressed();
        }
    }

    public static void show(Context context){
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();

        UserItem userItem = AccountUtils.getUser();

        // With no signed-in user, no fragment is added. TextUtils.isEmpty treats a null and an
        // empty number alike, and both lead to the new-number screen.
        if(userItem != null) {
            if (TextUtils.isEmpty(userItem.getTel())) {
                showbindNewPhone();
            } else {
                showBindVerifying();
            }
        }
    }

    /**
     * 新绑定手机号界面
     */
    public void showbindNewPhone() {
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.bind_new_tel),
                R.color.navigate_tabitem_text);

        replaceFragment(R.id.rootContents,new BindNewPhoneFragment());
    }

    /**
     * 新绑定手机号的验证界面
     * @param tel
     */
    public void showBindNewPhoneVerifying(String tel){
        // Uses the same title as the new-number screen, since this step continues that flow.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.bind_new_tel),
                R.color.navigate_tabitem_text);

        // key_type 2 together with key_tel marks verification of the new number. showBindVerifying
        // uses key_type 1 and passes no number.
        BindVerifyingFragment fragment = new BindVerifyingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", 2);
        bundle.putString("key_tel", tel);
        fragment.setArguments(bundle);

        replaceFragment(R.id.rootContents,fragment);
    }

    /**
     * 老手机号验证的界面
     */
    private void showBindVerifying() {
        // Titled as a number change, because the user already has a phone bound.
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.change_phone_number),
                R.color.navigate_tabitem_text);

        BindVerifyingFragment fragment = new BindVerifyingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type",1);
        fragment.setArguments(bundle);

        replaceFragment(R.id.rootContents,fragment);
    }
}
