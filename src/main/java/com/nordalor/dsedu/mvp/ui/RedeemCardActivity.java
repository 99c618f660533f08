/*
 * Lists a user's coupons and cards in four pager tabs and lets them redeem a card code. The action
 * bar opens a RedeemCardSubmitFragment dialog. exchangeCard() sends the code with the signed-in
 * user id on an IO thread and handles the reply on the main thread. On success it shows a toast
 * and posts ExChangeCardSuccessEvent and UserInfoUpdateEvent on RxBus so other screens can react.
 * On failure it reopens the submit fragment in its second mode with the card type.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.event.ExChangeCardSuccessEvent;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.coupon.fragment.CampCouponFragment;
import com.nordalor.dsedu.mvp.base.BasePagerActivity;
import com.nordalor.dsedu.mvp.ui.fragment.CourseSecuritiesListFragment;
import com.nordalor.dsedu.mvp.ui.fragment.ExperienceCardListFragment;
import com.nordalor.dsedu.mvp.ui.fragment.RedeemCardSubmitFragment;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemCardActivity extends BasePagerActivity {
    public static void show(Context mContext) {
        if (mContext == null) {
            return;
        }
        mContext.startActivity(new Intent(mContext, RedeemCardActivity.class));
    }

    /**
     * Adds a type_pager_event extra; the plain show(Context) leaves it out.
     */
    public static void show(Context mContext,String event) {
        if (mContext == null) {
            return;
        }
        Intent intent =new Intent(mContext, RedeemCardActivity.class);
        intent.putExtra("type_pager_event",event);
        mContext.startActivity(intent);
    }

    @Override
    protected void parsingParameters(Intent intent) {
        super.parsingParameters(intent);
        // Styling is applied here after super.parsingParameters(), with each view null-checked.
        if (mActionBarView != null) {
            mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, getString(R.string.setting_my_exchange_card), R.color.navigate_tabitem_text, getString(R.string.redeem_card_title));
        }
        if (mTabs != null){
            mTabs.setTabTextColors(0xFF666666, 0xFFFEB745);
        }
        if (mView_base_root != null) {
            mView_base_root.setBackgroundResource(R.color.item_text36);
        }
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        CampCouponFragment mFragment = new CampCouponFragment();
        Bundle mBundle = new Bundle();
        // Only the first CampCouponFragment gets KEY_JUMP_TYPE 2; the second is created without
        // arguments, so the two tabs can differ by that flag.
        mBundle.putInt("KEY_JUMP_TYPE", 2);
        mFragment.setArguments(mBundle);
        fragments.add(mFragment);
        fragments.add(new CampCouponFragment());
        fragments.add(new ExperienceCardListFragment());
        fragments.add(new CourseSecuritiesListFragment());
        // Four fragments whose order must match the redeem_card_tab_titls_items array.
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return getResources().getStringArray(R.array.redeem_card_tab_titls_items);
    }

    @Override
    protected void onActionBarClicked(int action, int index, Bundle extras) {
        // super runs first, then one action code opens the code-entry dialog in mode 1.
        super.onActionBarClicked(action, index, extras);
        switch (action) {
            case 1019: {
                RedeemCardSubmitFragment mFragment = RedeemCardSubmitFragment.newInstance(1);
                mFragment.show(getSupportFragmentManager(), "RedeemCardSubmitFragment");
                break;
            }
        }
    }

    public void exchangeCard(String code,int type) {
        // An empty code returns before any dialog or request.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        showLoadingDialog("");
        CommApiWrapper.getInstance().exchangeCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected in mCompositeDisposable so the request can be disposed
                        // together with the activity's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> body) {
                        // Each outcome dismisses the loading dialog opened above.
                        dismissLoadingDialog(true);
                        Utils.showToast(R.string.exchange_success);
                        RxBus.getInstance().post(new ExChangeCardSuccessEvent());
                        RxBus.getInstance().post(new UserInfoUpdateEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(true);
                        // A failed redemption reopens the submit fragment in mode 2 with the
                        // caller's type, under a different tag from the mode-1 dialog.
                        RedeemCardSubmitFragment mFragment = RedeemCardSubmitFragment.newInstance(2,type);
                        mFragment.show(getSupportFragmentManager(), "RedeemCardSubmitFragment2");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
