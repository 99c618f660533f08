/*
 * Edits the user's delivery address. The presenter loads the saved address into onQuerySuccess,
 * which fills the form and the province, city and area fields. A three-level region picker fed by
 * AddressManager can replace that region. The save button validates the form and sends a parameter
 * map to the presenter's editAddress, and onEditSuccess closes the screen. mProvince, mCity and
 * mArea are shared by loading, picking and submitting. mOptions1 to mOptions3 hold the last picker
 * positions, so reopening the picker starts from the previous choice.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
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
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.mvp.contract.AddressContact;
import com.nordalor.dsedu.mvp.presenter.AddressPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter reports load results, edit results and loading
 * states through the AddressContact.View callbacks.
 */
public class EditAddressActivity extends SubjectMvpActivity<AddressPresenter> implements AddressContact.View, View.OnClickListener {
    private ActionBarView mActionBarView;
    private EditText view_edit_name, view_edit_tel, view_edit_address;
    private TextView view_edit_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                ActionBarView.FLAG_BACK, 0, getString(R.string.setting_receipt),
                R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int viewId, int action, Bundle extra) {
        switch (viewId) {

            // View id 1019 submits the form; 1020 goes back.
            case 1019:
                onSubmit();
                break;
            case 1020:
                onBackPressed();
            default:
        }
    }


    /**
     * Checks run in order: name, phone, region, street address. The first failure shows its toast
     * and returns, so nothing is sent. The phone must be non-empty and pass CommonUtil.isMobile.
     * The region check reads the stored fields, not the label text.
     */
    private void onSubmit() {
        String nickName = view_edit_name.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }

        String tel = view_edit_tel.getText().toString();
        if (TextUtils.isEmpty(tel) || !CommonUtil.isMobile(tel)) {
            Utils.showToast(R.string.info_edit_tel2);
            return;
        }

        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mArea)) {
            Utils.showToast(R.string.info_edit_province_city_district);
            return;
        }

        String address = view_edit_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Utils.showToast(R.string.info_edit_address);
            return;
        }

        // The user id is sent as a decimal string alongside the form values.
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("nickName", nickName);
        params.put("tel", tel);
        params.put("province", mProvince);
        params.put("city", mCity);
        params.put("area", mArea);
        params.put("address", address);
        // The presenter is created in initData, so a submit before that point sends nothing.
        if (mPresenter != null) {
            mPresenter.editAddress(params);
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.view_layout_area).setOnClickListener(this);
        view_edit_name = findViewById(R.id.view_edit_name);
        view_edit_tel = findViewById(R.id.view_edit_tel);
        view_edit_address = findViewById(R.id.view_edit_address);
        view_edit_area = findViewById(R.id.view_edit_area);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // The presenter is attached to this view before its initData runs, so the loaded address
        // can come back through onQuerySuccess.
        mPresenter = new AddressPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String message) {

    }

    @Override
    public void onQuerySuccess(AddressItem mData) {
        // Only non-empty values replace the form text, and each cursor is moved to the end of its
        // text.
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.getNickName())) {
                view_edit_name.setText(mData.getNickName());
                view_edit_name.setSelection(view_edit_name.length());
            }
            if (!TextUtils.isEmpty(mData.getPhone())) {

                view_edit_tel.setText(mData.getPhone());
                view_edit_tel.setSelection(view_edit_tel.length());
            }
            if (!TextUtils.isEmpty(mData.getAddress())) {

                view_edit_address.setText(mData.getAddress());
                view_edit_address.setSelection(view_edit_address.length());
            }

            // The region fields are taken as they come, even if empty. The label changes only when
            // all three are present, for example province A, city B and area C show as A-B-C. If
            // any part is missing, submitting is blocked until the picker is used.
            mProvince = mData.getProvince();
            mCity = mData.getCity();
            mArea = mData.getArea();
            if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)) {
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", mData.getProvince(), mData.getCity(), mData.getArea()));
                view_edit_area.setTextColor(getResources().getColor(R.color.item_text1));
            }
        }
    }

    @Override
    public void onEditSuccess(Object mData) {
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean status) {
        dismissLoadingDialog(status);
    }

    @Override
    public void onSubmitLoading() {
       showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_layout_area:
                showPickerView();
                break;
        }
    }

    /* 选取地址*/
    private String mProvince, mCity, mArea;

    /**
     * Hides the keyboard first; any exception there, such as having no focused view, is swallowed.
     * If AddressManager has not finished initializing, the picker does not open and nothing
     * happens.
     */
    private void showPickerView() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }


        AddressManager instance = AddressManager.getInstance();
        if (!instance.isInitialized()) {
            return;
        }
        // Raw lists: options2Items is indexed by province then city and holds city names;
        // options3Items is indexed by province, city and area and holds area names.
        List options1Items = instance.getProvinceItems();
        ArrayList options2Items = instance.getOptions2Items();
        ArrayList options3Items = instance.getOptions3Items();

        // The picker opens at the last stored positions, which are 0 on first use. It is attached
        // to the window's content view.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mOptions1 = options1;
                mOptions2 = options2;
                mOptions3 = options3;
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Each level yields an empty string when its list at the chosen position is empty.
                if (options1Items.size() > 0) {
                    tx = ((ProvinceBean) options1Items.get(options1)).getPickerViewText();
                }
                String ty = "";
                if (options2Items.size() > 0 && ((ArrayList) options2Items.get(options1)).size() > 0) {
                    ty = (String) ((ArrayList) options2Items.get(options1)).get(options2);

                }
                String tz = "";
                // The area is read only when the area lists for the chosen province and the chosen
                // city are non-empty.
                if (options2Items.size() > 0
                        && ((ArrayList) options3Items.get(options1)).size() > 0
                        && ((ArrayList) ((ArrayList) options3Items.get(options1))
                        .get(options2)).size() > 0) {
                    tz = (String) ((ArrayList) ((ArrayList) options3Items.get(options1))
                            .get(options2)).get(options3);
                }


                // The selection replaces any loaded region and is shown as province-city-area.
                mProvince = tx;
                mCity = ty;
                mArea = tz;
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", tx, ty, tz));
                view_edit_area.setTextColor(getResources().getColor(R.color.item_text1));
            }
        }).setSubmitColor(0xFFFEB745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)
                .setDividerColor(0xFFE6E6E6)
                .setTextColorCenter(0xFF333333)
                .setContentTextSize(16)
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The three lists together form the three-level picker.
        pvCustomOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvCustomOptions.show();
    }

    /**
     * Last picker positions, kept so the next showPickerView reopens at them; they are not derived
     * from the loaded address.
     */
    private int mOptions1, mOptions2, mOptions3;
}
