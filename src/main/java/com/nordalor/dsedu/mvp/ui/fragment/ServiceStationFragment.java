/*
 * Collects an application form for a service station: name, phone, a three-level region from a
 * picker, a street address, optional WeChat and remark, two single-choice groups filled from
 * string arrays, and a with/without office choice. onCreateView builds the views through initView,
 * and the presenter is created only later, in onActivityCreated via initData. onSubmit checks the
 * fields in order, builds a string map and hands it to the presenter. The addServiceApply callback
 * then reads real-name info, may open NameAuthenticationActivity, and always finishes the
 * activity. mIsHave is shared between the checkbox listener and onSubmit, and the last picker
 * positions are kept for the next time the picker opens.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.UserAgreementActivity;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.mvp.contract.ServiceStationContact;
import com.nordalor.dsedu.mvp.presenter.ServiceStationPresenter;
import com.nordalor.dsedu.mvp.ui.NameAuthenticationActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.RadioView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceStationFragment extends BaseMvpFragment<ServiceStationPresenter> implements ServiceStationContact.View, CompoundButton.OnCheckedChangeListener {
    private RadioView mRadioView1;
    private RadioView mRadioView2;
    private TextView view_edit_area;
    private EditText view_edit_name, view_edit_tel, view_edit_weixi, view_edit_remark, view_edit_address;
    private String mProvince, mCity, mArea;
    /**
     * Index of the last picked province, city and district. They are passed back to the picker so
     * it reopens on the previous choice.
     */
    private int mOptions1, mOptions2, mOptions3;

    private CheckBox view_rb_without, view_rb_with;

    /**
     * Tracks which office checkbox is checked. It starts true, which matches view_rb_with being
     * checked in initView.
     */
    private boolean mIsHave = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service_station, null);
        // initData is not called here; mPresenter stays null until onActivityCreated, and onSubmit
        // checks for that.
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        mRadioView1 = v.findViewById(R.id.view_radio1);
        mRadioView2 = v.findViewById(R.id.view_radio2);

        String[] array1 = getResources().getStringArray(R.array.service_station_item1);
        String[] array2 = getResources().getStringArray(R.array.service_station_item2);

        List<ExpertItem> list1 = new ArrayList<>();
        List<ExpertItem> list2 = new ArrayList<>();

        if (array1 != null) {
            for (int i = 0; i < array1.length; i++) {
                // Each option's id is its index in the string array. Choosing the third entry
                // therefore later sends "2" as lectureNum or consultNum.
                ExpertItem item = new ExpertItem(i, array1[i]);
                list1.add(item);
            }

            mRadioView1.addData(list1);
        }

        if (array2 != null) {
            for (int i = 0; i < array2.length; i++) {
                ExpertItem item = new ExpertItem(i, array2[i]);
                list2.add(item);
            }

            mRadioView2.addData(list2);
        }

        v.findViewById(R.id.view_layout_area).setOnClickListener(this);
        v.findViewById(R.id.view_agent_submit).setOnClickListener(this);
        v.findViewById(R.id.view_ll_with).setOnClickListener(this);
        v.findViewById(R.id.view_ll_without).setOnClickListener(this);
        v.findViewById(R.id.view_agent_protocol).setOnClickListener(this);

        view_edit_area = v.findViewById(R.id.view_edit_area);
        view_edit_name = v.findViewById(R.id.view_edit_name);
        view_edit_tel = v.findViewById(R.id.view_edit_tel);
        view_edit_weixi = v.findViewById(R.id.view_edit_weixi);
        view_edit_remark = v.findViewById(R.id.view_edit_remark);
        view_edit_address = v.findViewById(R.id.view_edit_address);
        view_rb_without = v.findViewById(R.id.view_rb_without);
        view_rb_with = v.findViewById(R.id.view_rb_with);

        view_rb_without.setOnCheckedChangeListener(this);
        view_rb_with.setOnCheckedChangeListener(this);

        // This fires onCheckedChanged, which sets mIsHave and unchecks view_rb_without, so the
        // form starts in a consistent state.
        view_rb_with.setChecked(true);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is built and attached here. Before this call, submit does nothing.
        mPresenter = new ServiceStationPresenter();
        mPresenter.attachView(this);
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
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean requestOk) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_layout_area:
                showPickerView();
                break;
            case R.id.view_agent_submit:
                onSubmit();
                break;
            // Tapping a whole row only checks its box. onCheckedChanged then unchecks the other
            // box and updates mIsHave.
            case R.id.view_ll_with:
                view_rb_with.setChecked(true);
                break;
            case R.id.view_ll_without:
                view_rb_without.setChecked(true);
                break;
            case R.id.view_agent_protocol:
                if (getActivity() == null) {
                    return;
                }
                UserAgreementActivity.show(getActivity(), 9);
                break;
            default:
                break;
        }
    }

    /**
     * Required fields are checked in this order: name, phone, region, address. The first failure
     * shows its toast and stops the submit.
     */
    private void onSubmit() {
        Logger.d("mIsHave:" + mIsHave);
        Editable editName = view_edit_name.getText();
        if (TextUtils.isEmpty(editName)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }

        Editable editTel = view_edit_tel.getText();
        // The phone number must be non-empty and pass CommonUtil.isMobile.
        if (TextUtils.isEmpty(editTel) || !CommonUtil.isMobile(editTel.toString())) {
            Utils.showToast(R.string.info_edit_tel2);
            return;
        }

        // All three region parts must be non-empty. The picker stores empty strings for levels
        // that had no entries, so such a choice is rejected here.
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mArea)) {
            Utils.showToast(R.string.info_edit_province_city_district);
            return;
        }

        Editable editAddress = view_edit_address.getText();
        if (TextUtils.isEmpty(editAddress)) {
            Utils.showToast(R.string.info_edit_address);
            return;
        }

        // All values are sent as strings. Optional fields are added only when filled, so an empty
        // remark or WeChat field is left out of the map entirely.
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("frontUserId", String.valueOf(AccountUtils.getUserId()));

        Editable editRemark = view_edit_remark.getText();
        if (!TextUtils.isEmpty(editRemark)) {
            hashMap.put("remark", editRemark.toString());
        }

        hashMap.put("name", editName.toString());
        hashMap.put("tel", editTel.toString());

        if (!TextUtils.isEmpty(view_edit_weixi.getText())) {
            hashMap.put("wechat", view_edit_weixi.getText().toString());
        }

        hashMap.put("province", mProvince);
        hashMap.put("city", mCity);
        hashMap.put("area", mArea);
        hashMap.put("address", editAddress.toString());
        // With an office sends "1", without sends "0".
        hashMap.put("office", String.valueOf(mIsHave ? 1 : 0));

        // If nothing is selected in a group, its key is left out of the request.
        ExpertItem expertItem = mRadioView1.getSelectItem();
        if (expertItem != null) {
            hashMap.put("lectureNum", String.valueOf(expertItem.id));
        }

        ExpertItem expertItem2 = mRadioView2.getSelectItem();
        if (expertItem2 != null) {
            hashMap.put("consultNum", String.valueOf(expertItem2.id));
        }

        if (mPresenter != null) {
            mPresenter.addServiceApply(hashMap);
        }
    }

    private void showPickerView() {
        if (getActivity() == null) {
            return;
        }

        // Hides the soft keyboard before showing the picker. getCurrentFocus can be null, and the
        // resulting exception is ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        final AddressManager addressManager = AddressManager.getInstance();
        // If the address data has not been loaded yet, the picker simply does not open.
        if (!addressManager.isInitialized()) return;

        final List<ProvinceBean> options1Items = addressManager.getProvinceItems();
        final ArrayList<ArrayList<String>> options2Items = addressManager.getOptions2Items();
        final ArrayList<ArrayList<ArrayList<String>>> options3Items = addressManager.getOptions3Items();

        // The listener receives the three selected positions and maps them to names from the same
        // lists the picker shows. A level whose list is empty yields "".
        OptionsPickerView pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mOptions1 = options1;
                mOptions2 = option2;
                mOptions3 = options3;
                //返回的分别是三个级别的选中位置
                String province = "";
                String city = "";
                String area = "";

                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }

                // The city is read only when the chosen province has cities.
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(option2);
                }

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    area = options3Items.get(options1).get(option2).get(options3);
                }

                mProvince = province;
                mCity = city;
                mArea = area;
                // Shows the region joined with dashes, for example "A-B-C", or "A--" when the
                // lower levels are empty.
                view_edit_area.setText(String.format("%1$s-%2$s-%3$s", province, city, area));
                // Switches the field to the normal text colour once a value is set.
                view_edit_area.setTextColor(getResources().getColor(R.color.item_text33));
            }
        }).setSubmitColor(0xfffeb745)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xff999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333) //设置选中项文字颜色
                .setContentTextSize(16)
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // The three levels are nested by index: options2Items.get(p) lists the cities of province
        // p, and options3Items.get(p).get(c) lists the districts of that city.
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }

    /**
     * Called after the application was accepted. It then asks RealNameUtils for the user's
     * verification info before leaving the page.
     */
    @Override
    public void addServiceApply(Object data) {
        if (getActivity() == null) {
            return;
        }

        RealNameUtils.getRealNameInfo(getActivity(), new RealNameUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Tracking the request lets the fragment's composite disposable cancel it.
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onComplete(VerifiedItem verifiedItem) {
                dismissLoadingDialog(true);
                if (verifiedItem != null) {
                    // A true flag opens NameAuthenticationActivity. In every case the current
                    // activity is finished after that.
                    if (verifiedItem.isFlag()) {
                        NameAuthenticationActivity.show(getActivity());
                    }
                }

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the loading dialog is closed and the page is finished, but only while
                // an activity is still attached.
                if (getActivity() != null) {
                    dismissLoadingDialog(true);
                    getActivity().finish();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Keeps the two boxes mutually exclusive while always leaving one checked. Checking "with"
     * sets mIsHave true and unchecks "without". That nested call sees "with" still checked and
     * does nothing more. If the user unchecks the only checked box, it is checked again at once.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == view_rb_with) {
            if (isChecked) {
                mIsHave = true;
                view_rb_without.setChecked(!isChecked);
            } else {
                if (!view_rb_without.isChecked()) {
                    view_rb_with.setChecked(true);
                }
            }
        } else if (buttonView == view_rb_without) {
            if (isChecked) {
                mIsHave = false;
                view_rb_with.setChecked(!isChecked);
            } else {
                if (!view_rb_with.isChecked()) {
                    view_rb_without.setChecked(true);
                }
            }
        }
    }
}
