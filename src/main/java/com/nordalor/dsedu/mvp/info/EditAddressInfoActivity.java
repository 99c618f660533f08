/*
 * Edits a user's delivery address. The screen is started by show() with a MyAddressItem and a
 * flag, and it prefills the street text and a province-city-district triple. The user can pick a
 * new triple from a three-level picker fed by AddressManager, and on save the fields are posted to
 * dailyEditAddress. The triple is held in mProvince/mCity/mArea: initData, onQuerySuccess and the
 * picker callback each overwrite it, and onSubmit reads it. When the flag is set, a switch is
 * shown, and only confirming its dialog makes isSelect 1; that value is sent as ifSelect. A
 * successful save posts EditMyAddressSuccessEvent on RxBus and closes the screen.
 */
package com.nordalor.dsedu.mvp.info;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.event.AdressInitializeEvent;
import com.nordalor.dsedu.event.EditMyAddressSuccessEvent;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.mvp.contract.AddressContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.nordalor.dsedu.view.SwitchButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditAddressInfoActivity extends BackActivity implements AddressContact.View, View.OnClickListener {

    /**
     * Extra keys read back in initView; an address extra that is not a MyAddressItem is ignored
     * there.
     */
    public static final String KEY_ADDRESS_INFO = "key_address_info";
    public static final String KEY_IS_SETTING_PERMANENT = "key_is_setting_permanent";

    private ActionBarView mActionBarView;
    private EditText view_edit_address;
    private TextView view_edit_area;
    private SwitchButton mView_setting_permanent;

    private String mProvince;
    private String mCity;
    private String mArea;
    private MyAddressItem mMyAddressItem;
    private View mView_rl_permanent;
    private boolean mIsSettingPermanent;
    /**
     * Sent as ifSelect. It starts at 0, becomes 1 only when the user presses OK in
     * goToCertification's dialog, and returns to 0 when the switch is turned off or the dialog is
     * cancelled.
     */
    private int isSelect;//0.取消,1
    private View mView_tv_prompt_edit;

    // 城市数据
    private int mOptions1 = 0;
    /**
     * Together with mOptions1, these keep the picker's last chosen indices so it reopens on the
     * previous choice. They are never derived from the prefilled address, so the first opening
     * starts at 0,0,0.
     */
    private int mOptions2 = 0;
    private int mOptions3 = 0;

    public static void show(Context context, MyAddressItem item, boolean isSettingPermanent){
        Intent intent = new Intent(context, EditAddressInfoActivity.class);
        intent.putExtra(KEY_ADDRESS_INFO, item);
        intent.putExtra(KEY_IS_SETTING_PERMANENT, isSettingPermanent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address_info);

        mActionBarView = getActionBarView();
        // TYPE_SAVE gives the bar a save action whose clicks arrive in onActionBarClicked.
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, getString(R.string.setting_receipt), R.color.navigate_tabitem_text);

        // Order matters: initView looks up the views and sets mMyAddressItem, and initData then
        // writes into those views from that item.
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int actionId, int actionWidth, Bundle actionData) {
        // Any other action id is ignored.
        switch (actionId){
            case 1020:
                onBackPressed();
                break;
            case 1019://保存
                onSubmit();
                break;
        }

    }

    /**
     * Checks run in order: with no item it returns silently; an empty province, city or area shows
     * one toast; an empty street shows another. Only then is the request sent, with type copied
     * unchanged from the launching item.
     */
    private void onSubmit(){
        //保存并更新地址
        Logger.d("isSelect:" +isSelect);
        if (mMyAddressItem == null){
            return;
        }
        // The picker stores "" for a level whose list is empty, so this check also rejects such
        // picks.
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mArea)){
            Utils.showToast(R.string.info_edit_province_city_district);
            return;
        }
        String address = view_edit_address.getText().toString();
        if (TextUtils.isEmpty(address)){
            Utils.showToast(R.string.info_edit_address);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("province", mProvince);
        params.put("city", mCity);
        params.put("area", mArea);
        params.put("address", address);
        params.put("type", String.valueOf(mMyAddressItem.getType()));
        params.put("ifSelect", String.valueOf(isSelect));
        // The dialog is dismissed in both onNext and onError, so it closes whichever way the
        // request ends.
        showLoadingDialog("");
        CommApiWrapper.getInstance().dailyEditAddress(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Optional2<Object>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Held in the activity's composite disposable.
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(Optional2<Object> objectOptional2) {
                    dismissLoadingDialog(true);
                    // The event is posted before finish() so subscribers hear of the change while
                    // this screen closes.
                    RxBus.getInstance().post(new EditMyAddressSuccessEvent());
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // A failure only closes the dialog; no message is shown, and the screen stays
                    // open with the input kept so the user can save again.
                    dismissLoadingDialog(true);
                }

                @Override
                public void onComplete() {

                }
            });

    }


    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent==null){
            finish();
            return;
        }
        Serializable addressItem = intent.getSerializableExtra(KEY_ADDRESS_INFO);
        mIsSettingPermanent = intent.getBooleanExtra(KEY_IS_SETTING_PERMANENT, false);

        // The instanceof test also covers a missing extra: mMyAddressItem then stays null and
        // onSubmit does nothing.
        if (addressItem instanceof MyAddressItem){
            mMyAddressItem = (MyAddressItem)addressItem;
        }
        findViewById(R.id.view_layout_area).setOnClickListener(this);
        view_edit_address = findViewById(R.id.view_edit_address);
        view_edit_area = findViewById(R.id.view_edit_area);
        mView_rl_permanent = findViewById(R.id.view_rl_permanent);
        mView_tv_prompt_edit = findViewById(R.id.view_tv_prompt_edit);
        mView_rl_permanent.setOnClickListener(this);
        mView_setting_permanent = findViewById(R.id.view_setting_permanent);
        //开关监听
        mView_setting_permanent.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                // Turning the switch on does not set isSelect by itself; the confirmation dialog
                // decides it.
                if (on){
                    goToCertification(on);
                }else {
                    isSelect = 0;
                }
            }
        });
        if (mIsSettingPermanent){
            mView_rl_permanent.setVisibility(View.VISIBLE);
            mView_tv_prompt_edit.setVisibility(View.VISIBLE);
            // The switch starts off each time the screen opens, matching isSelect's initial 0.
            mView_setting_permanent.setToggleOff();
        }else{
            // With the row hidden, isSelect stays 0 for every save.
            mView_rl_permanent.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (mMyAddressItem != null){
            if (!TextUtils.isEmpty(mMyAddressItem.getAddress())){
                view_edit_address.setText(mMyAddressItem.getAddress());
                // Puts the cursor after the prefilled text.
                view_edit_address.setSelection(view_edit_address.length());
            }
            mProvince = mMyAddressItem.getProvince();
            mCity = mMyAddressItem.getCity();
            mArea = mMyAddressItem.getArea();

            // The area line is shown only when a province exists; a null city or area prints as
            // empty, e.g. province "A", city null, area "C" gives "A--C".
            if (!TextUtils.isEmpty(mProvince)){
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", mMyAddressItem.getProvince(), mCity == null ? "" : mCity, mArea == null ? "" : mArea));
            }

        }
    }

    /**
     * The methods from here to onHideSubmitLoading implement the contract's loading hooks by
     * delegating to the base class's loading dialog.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean forceHide) {
        dismissLoadingDialog(forceHide);
    }

    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    /**
     * Replaces the stored triple and street like initData does, but sets the area text without
     * first checking the province and also switches it to the filled-in text colour.
     */
    @Override
    public void onQuerySuccess(AddressItem addressItem) {
        if (addressItem != null){//回显数据
            if (!TextUtils.isEmpty(addressItem.getAddress())){
                view_edit_address.setText(addressItem.getAddress());
                view_edit_address.setSelection(view_edit_address.length());
            }
            mProvince = addressItem.getProvince();
            mCity = addressItem.getCity();
            mArea = addressItem.getArea();
            view_edit_area.setText(String.format("%1$s-%2$s-%3$s", addressItem.getProvince(), mCity == null ? "" : mCity, mArea == null ? "" : mArea));
            view_edit_area.setTextColor(getResources().getColor(R.color.item_text1));
        }
    }

    @Override
    public void onEditSuccess(Object obj) {
        finish();
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Tapping the permanent row toggles the switch; tapping the area row opens the picker.
        switch (v.getId()){
            case R.id.view_rl_permanent:
                if (mView_setting_permanent != null){
                    mView_setting_permanent.toggle();
                }
                break;
            case R.id.view_layout_area:
                showPickerView();
                break;
        }
    }

    /**
     * Builds a confirm dialog. OK sets isSelect from on, and the only caller here passes true,
     * giving 1. Cancel resets isSelect to 0 and turns the switch back off so the switch and the
     * value agree.
     */
    public void goToCertification(final boolean on) {
        Dialog dialog = DialogHelpers.getConfirmDialog(this,
                getResources().getString(R.string.common_dialog_tips_title),
                getResources().getString(R.string.edit_address_setting_message),
                getResources().getString(R.string.common_ok),
                getResources().getString(R.string.common_cancle),true,false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (on) {
                            isSelect = 1;
                        }else{
                            isSelect = 0;
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSelect = 0;
                        if (mView_setting_permanent != null){
                            mView_setting_permanent.setToggleOff();
                        }
                    }
                });
        // The dialog is built but not shown if the activity is finishing or destroyed, since
        // showing a dialog over a dead window can throw.
        if (isDestroyed()||isFinishing()){
            return;
        }
        dialog.show();
    }

    /**
     * 选择可选范围
     */
    private void showPickerView() {// 弹出选择器

        // getCurrentFocus() can be null when no view has focus; the resulting exception is
        // swallowed, and the picker still opens without hiding the keyboard.
        try{
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(EditAddressInfoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){

        }
        AddressManager addressManager = AddressManager.getInstance();
        // If the region data isn't loaded, it asks for loading via AdressInitializeEvent and
        // returns without opening the picker; the user has to tap again.
        if (!addressManager.isInitialized()){
            RxBus.getInstance().post(new AdressInitializeEvent());
            return;
        }
        final List<ProvinceBean> options1Items = addressManager.getProvinceItems();
        final ArrayList<ArrayList<String>> options2Items = addressManager.getOptions2Items();
        final ArrayList<ArrayList<ArrayList<String>>> options3Items = addressManager.getOptions3Items();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mOptions1 = options1;
                mOptions2 = options2;
                mOptions3 = options3;
                String province = "";
                String city = "";
                String district = "";
                // Each level falls back to "" when its list is empty, so a province without cities
                // yields "Province--".
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                if ((options2Items.size() > 0) && (options2Items.get(options1).size() > 0)) {
                    city = options2Items.get(options1).get(options2);
                }
                // The district is read only when the nested lists for the chosen province and city
                // both have entries.
                if ((options2Items.size() > 0) && (options3Items.get(options1).size() > 0) && (options3Items.get(options1).get(options2).size() > 0)) {
                    district = options3Items.get(options1).get(options2).get(options3);
                }
                // The pick replaces the stored triple. For example, indices 2,0,1 store the third
                // province, its first city and that city's second district, and the display reads
                // "Province-City-District".
                mProvince = province;
                mCity = city;
                mArea = district;
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", province, city, district));
                view_edit_area.setTextColor(getResources().getColor(R.color.item_text1));
            }
        })
                .setSubmitColor(0xFFFEB745)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(16)
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // The three lists are parallel: options2Items.get(i) holds the cities of province i, and
        // options3Items.get(i).get(j) holds the districts of that province's city j.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
