/*
 * Edits the delivery address for received books: contact name, mobile number, a province-city-area
 * choice and a street address. initData() creates an AddressPresenter and attaches this activity
 * as its view. The presenter reports back through the AddressContact.View callbacks:
 * onQuerySuccess() pre-fills the form, and onEditSuccess() shows a toast and closes the screen.
 * The region comes from a three-level picker fed by the AddressManager singleton. Its selection is
 * kept in mProvince, mCity and mArea, which onSubmit() validates alongside the text fields before
 * sending every value to the presenter.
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

public class ReceivingBooksActivity extends SubjectMvpActivity<AddressPresenter>
        implements AddressContact.View, View.OnClickListener {
    private ActionBarView mActionBarView;
    /**
     * Indexes of the last picker selection, reused by setSelectOptions() so the picker reopens
     * where the user left it; all start at 0.
     */
    private int mOptions1, mOptions2, mOptions3;
    private EditText view_edit_name;
    private EditText view_edit_tel;
    private EditText view_edit_address;
    private TextView view_edit_area;
    /**
     * Region parts sent on submit; they are set either from the loaded address or from the picker,
     * never parsed back from view_edit_area's text.
     */
    private String mProvince, mCity, mArea;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_books);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.receiving_books), R.color.item_text22);
        initView();
        initData();
    }

    protected void onActionBarClicked(int action, int index, Bundle extras) {
        if (action == 1020) {
            onBackPressed();
        }
    }

    public static void show(Context mContext) {
        if (mContext == null) {
            return;
        }
        mContext.startActivity(new Intent(mContext, ReceivingBooksActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.view_edit_area).setOnClickListener(this);
        findViewById(R.id.viewSubmit).setOnClickListener(this);
        view_edit_name = findViewById(R.id.view_edit_name);
        view_edit_tel = findViewById(R.id.view_edit_tel);
        view_edit_address = findViewById(R.id.view_edit_address);
        view_edit_area = findViewById(R.id.view_edit_area);
    }

    @Override
    public void initData() {
        super.initData();
        // The view must be attached before presenter.initData() so its callbacks have a target.
        mPresenter = new AddressPresenter();
        mPresenter.attachView(this);
        mPresenter.initData();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean succeed) {
        // The succeed flag is not used; both hide callbacks dismiss the dialog the same way.
        dismissLoadingDialog(true);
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
    public void onError(Throwable e) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_edit_area: {
                showPickerView();
                break;
            }
            case R.id.viewSubmit: {
                onSubmit();
                break;
            }
        }
    }

    @Override
    public void onQuerySuccess(AddressItem body) {
        // A null body leaves the form untouched; empty fields are skipped so existing input is not
        // blanked.
        if (body != null) {
            if (!TextUtils.isEmpty(body.getNickName())) {
                view_edit_name.setText(body.getNickName());
                // Moves the cursor to the end of the filled-in text.
                view_edit_name.setSelection(view_edit_name.length());
            }
            if (!TextUtils.isEmpty(body.getPhone())) {
                view_edit_tel.setText(body.getPhone());
                view_edit_tel.setSelection(view_edit_tel.length());
            }
            if (!TextUtils.isEmpty(body.getAddress())) {
                view_edit_address.setText(body.getAddress());
                view_edit_address.setSelection(view_edit_address.length());
            }
            // The region fields are copied even when empty, but the area label is only written
            // when all three exist, for example "P-C-A" from province P, city C and area A.
            mProvince = body.getProvince();
            mCity = body.getCity();
            mArea = body.getArea();
            if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)) {
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", mProvince, mCity, mArea));
            }
        }
    }

    @Override
    public void onEditSuccess(Object body) {
        Utils.showToast(R.string.receiving_submint_success);
        finish();
    }

    private void showPickerView() {
        try {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() may return null when no view has focus; the exception is caught so
            // the picker still opens.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        AddressManager mManager = AddressManager.getInstance();
        // With the region data not loaded yet, the tap does nothing rather than opening an empty
        // picker.
        if (!mManager.isInitialized()) {
            return;
        }
        final List<ProvinceBean> options1Items;
        final ArrayList<ArrayList<String>> options2Items;
        final ArrayList<ArrayList<ArrayList<String>>> options3Items;
        options1Items = mManager.getProvinceItems();
        options2Items = mManager.getOptions2Items();
        options3Items = mManager.getOptions3Items();
        OptionsPickerView mPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mOptions1 = options1;
                mOptions2 = options2;
                mOptions3 = options3;
                // Each level is looked up by the chosen indexes and falls back to "" when its list
                // is empty; a blank part later makes onSubmit() reject the form.
                String tx01 = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                String tx02 = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                String tx03 = options2Items.size() > 0 &&
                        options3Items.get(options1).size() > 0 &&
                        options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                mProvince = tx01;
                mCity = tx02;
                mArea = tx03;
                // The label is rebuilt from the picked parts, so a pick of indexes 0, 2 and 1
                // shows province 0, city 2 of that province and area 1 of that city, joined by
                // dashes.
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", tx01, tx02, tx03));
            }
        }).setSubmitColor(0xFFFEB745)//确定按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setDividerColor(0xFFE6E6E6)//分割线的颜色。
                .setTextColorCenter(0xFF333333)//设置选中项的颜色
                .setContentTextSize(16)
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The nested lists must stay aligned: options2Items.get(i) holds the cities of province i,
        // and options3Items.get(i).get(j) holds the areas of city j.
        mPickerView.setPicker(options1Items, options2Items, options3Items);
        mPickerView.show();
    }

    private void onSubmit() {
        // Checks run in form order and stop at the first failure, so only one toast appears per
        // tap.
        String mNickName = view_edit_name.getText().toString();
        if (TextUtils.isEmpty(mNickName)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }
        String tel = view_edit_tel.getText().toString();
        // The number must be non-empty and pass CommonUtil.isMobile().
        if (TextUtils.isEmpty(tel) || !CommonUtil.isMobile(tel)) {
            Utils.showToast(R.string.info_edit_tel2);
            return;
        }
        view_edit_area.getText().toString();
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mArea)) {
            Utils.showToast(R.string.info_edit_province_city_district);
            return;
        }
        String address = view_edit_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Utils.showToast(R.string.info_edit_address);
            return;
        }
        HashMap<String, String> mParams = new HashMap<>();
        // The owner id is the signed-in account, not a form field.
        mParams.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        mParams.put("nickName", String.valueOf(mNickName));
        mParams.put("tel", String.valueOf(tel));
        mParams.put("province", String.valueOf(mProvince));
        mParams.put("city", String.valueOf(mCity));
        mParams.put("area", String.valueOf(mArea));
        mParams.put("address", String.valueOf(address));
        if (mPresenter != null) {
            // The result comes back through onEditSuccess(), which closes the screen.
            mPresenter.editAddress(mParams);
        }
    }
}
