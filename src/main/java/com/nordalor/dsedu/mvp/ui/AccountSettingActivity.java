/*
 * Shows the account binding screen: the masked phone number, and rows that open phone binding,
 * start a WeChat authorization through the Umeng share API, or ask the server about attribution
 * and senior recommender change requests. initData reads the current user, registers the WeChat
 * API and subscribes to UserInfoUpdateEvent on the RxBus, so the phone label refreshes when
 * another screen updates the user. Both apply-state queries follow one pattern: show a loading
 * dialog, call CommApiWrapper, and dismiss the dialog on the first result or error. Each then
 * opens a status screen when the state is non-zero, or the application form when it is zero. Every
 * subscription goes into the inherited mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.ApplyStateItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeixiItem;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.agent.ApplyChangeAttributionActivity;
import com.nordalor.dsedu.module.agent.ApplyChangeSeniorActivity;
import com.nordalor.dsedu.module.agent.ChangeSeniorStateActivity;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AccountSettingActivity extends SubjectActivity implements View.OnClickListener {

    private ActionBarView mActionBarView;
    private TextView view_info_phone;

    private IWXAPI mApi;          //微信api
    /**
     * Filled by the auth listener's onComplete from the returned profile map; it stays null until
     * an authorization completes.
     */
    private WeixiItem mWeixiItem; //微信登录信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.bind_setting), R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int id, int mode, Bundle data) {
        if (id == 1020) {
            onBackPressed();
        }
    }


    public static void show(Context context) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.view_layout_phone).setOnClickListener(this);
        findViewById(R.id.view_layout_wechat).setOnClickListener(this);
        findViewById(R.id.view_layout_attribution).setOnClickListener(this);
        findViewById(R.id.view_layout_senior).setOnClickListener(this);
        view_info_phone = findViewById(R.id.view_info_phone);
    }

    @Override
    public void initData() {
        super.initData();

        UserItem user = AccountUtils.getUser();

        // The number is masked only when a user with a non-empty phone exists; otherwise the label
        // keeps its layout text.
        if (user != null && !TextUtils.isEmpty(user.getTel())) {
            view_info_phone.setText(StringUtils.getMaskedNumber(user.getTel()));
        }

        // The same app id string is passed to createWXAPI and registerApp. loginWei relies on mApi
        // built here to check whether WeChat is installed.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mApi.registerApp("YOUR_WECHAT_APP_ID");

        // Events are observed on the main thread so setText runs on the UI thread. The consumer
        // reads the user again from AccountUtils rather than from the event, so the event serves
        // only as a signal.
        Disposable disposable = RxBus.getInstance().toObservable(UserInfoUpdateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoUpdateEvent>() {
                    @Override
                    public void accept(UserInfoUpdateEvent event) {
                        UserItem user = AccountUtils.getUser();
                        // A missing user or an empty phone leaves the previous label in place
                        // instead of clearing it.
                        if (user == null || TextUtils.isEmpty(user.getTel())) {
                            return;
                        }
                        view_info_phone.setText(StringUtils.getMaskedNumber(user.getTel()));
                    }
                });
        // Held in the inherited composite so this subscription can be disposed together with the
        // others.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_layout_phone:
                BindPhoneActivity.show(this);
                break;
            case R.id.view_layout_wechat:
                loginWei();
                break;
            case R.id.view_layout_attribution:
                getAddressApplyState();
                break;
            case R.id.view_layout_senior:
                getRecommenderApplyState();
                break;
            default:
                break;
        }
    }


    /**
     * Queries the attribution change state for the current user id. The server returns only an
     * Integer state, so it is wrapped in a new ApplyStateItem of type 2. This gives the status
     * screen the same item shape that the recommender flow sends.
     */
    private void getAddressApplyState() {
        showCommonLoadingDialog("");
        CommApiWrapper.getInstance().getAddressApplyState(AccountUtils.getUserId())
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the request here lets it be disposed along with the
                        // activity's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> stateOptional) {
                        // The dialog is dismissed first, so it closes even when the null-state
                        // branch below returns early.
                        dismissCommonLoadingDialog();

                        ApplyStateItem applyStateItem = new ApplyStateItem();
                        applyStateItem.setType(2);
                        // A null state ends the flow without opening any screen.
                        if (stateOptional.getIncludeNull() == null) {
                            return;
                        }
                        applyStateItem.setState(stateOptional.getIncludeNull());

                        // A state of 0 opens the application form; any other value, for example 2,
                        // opens ChangeSeniorStateActivity with this item.
                        if (applyStateItem.getState() != 0) {
                            ChangeSeniorStateActivity.show(AccountSettingActivity.this, applyStateItem);
                        } else {
                            ApplyChangeAttributionActivity.show(AccountSettingActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; nothing else is shown or changed.
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Follows the same flow as getAddressApplyState, but the server returns a whole
     * ApplyStateItem, which is tagged before routing.
     */
    private void getRecommenderApplyState() {
        showCommonLoadingDialog("");
        CommApiWrapper.getInstance().getRecommenderApplyState(AccountUtils.getUserId())
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<ApplyStateItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<ApplyStateItem> itemOptional) {
                        dismissCommonLoadingDialog();
                        ApplyStateItem applyStateItem = itemOptional.getIncludeNull();
                        if (applyStateItem == null) {
                            return;
                        }
                        // Type 1 is set on the server's item here, while the attribution flow sets
                        // type 2 on the item it builds.
                        applyStateItem.setType(1);
                        // State 0 opens the senior change form; any non-zero state opens the
                        // status screen with this item.
                        if (applyStateItem.getState() != 0) {
                            ChangeSeniorStateActivity.show(AccountSettingActivity.this, applyStateItem);
                        } else {
                            ApplyChangeSeniorActivity.show(AccountSettingActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissCommonLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loginWei() {
        // Without WeChat installed, a toast is shown and no authorization starts.
        if (!mApi.isWXAppInstalled()) {
            Utils.showToast(R.string.login_install_wechat);
            return;
        }
        // The Umeng share API authorizes through WeChat and reports the user's profile map to the
        // listener built below.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, getUmAuthListener());
    }

    private UMAuthListener getUmAuthListener() {
        return new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null map leaves mWeixiItem as it was.
                if (data == null) {
                    return;
                }

                // Values are looked up by the keys name, gender, iconurl, uid and refreshToken; a
                // key missing from the map gives null for that field.
                mWeixiItem = new WeixiItem(data.get("name"), data.get("gender"), data.get("iconurl"), data.get("uid"), data.get("refreshToken"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        };
    }
}
