package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.fragment.PurchaseServiceFragment;
import com.nordalor.dsedu.fragment.RenewalfeeFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The membership centre: a member (vipType above 0) sees the renewal page, anyone else the
 * purchase page; after a first purchase the page switches to renewal.
 */
public class MemberCentreActivity extends BaseNavigationActivity {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MemberCentreActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    public void initData() {
        super.initData();
        if (mActionBarView != null) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.views_member_centre_title),
                    R.color.navigate_tabitem_text);
        }
        UserItem user = AccountUtils.getUser();
        if (user != null && user.getVipType() > 0) {
            showRenewal();
        } else {
            replaceFragment(R.id.rootContents, new PurchaseServiceFragment());
        }
    }

    /**
     * Shows the renewal page in place of the purchase page.
     */
    public void showRenewal() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        replaceFragment(R.id.rootContents, new RenewalfeeFragment());
    }

    /**
     * Asks whether a yearly-membership promotion is running; when it is, the user is told that
     * the promotion's gift comes with the purchase.
     */
    public void getActivityTime() {
        CommApiWrapper.getInstance().getActivityTime()
                .subscribe(new Observer<Optional2<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Boolean> optional) {
                        Boolean inActivity = optional.getIncludeNull();
                        if (inActivity != null && inActivity && !isFinishing()) {
                            Utils.showToast(R.string.views_member_activity_gift);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
