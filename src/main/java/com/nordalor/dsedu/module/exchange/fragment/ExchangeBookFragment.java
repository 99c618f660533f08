/*
 * Collects a recipient name, phone number, province/city/area and street address, then requests
 * the exchange of a physical book through CommApiWrapper.exchangeBook. The form is pre-filled from
 * the view model's AddressItem LiveData. The region comes from a three-level picker fed by
 * AddressManager. Both the observer and the picker write mProvince, mCity and mArea, and onSubmit
 * reads them, so whichever wrote last is submitted. On success it posts UserInfoUpdateEvent, sets
 * RESULT_OK and finishes the host activity. That result returns to whoever started
 * ExchangeBookActivity.
 */
package com.nordalor.dsedu.module.exchange.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.EntityBookItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.databinding.FragmentExchangeBookBinding;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.module.exchange.viewmodel.ExchangeBookViewModel;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 填写收货地址
 * */
public class ExchangeBookFragment extends BaseMvvmFragment<FragmentExchangeBookBinding, ExchangeBookViewModel> {

    /**
     * Stays null if the argument is missing or of another type, and onSubmit then does nothing.
     */
    private EntityBookItem mEntityBookItem;
    /**
     * Last picker indexes, starting at 0, used so the picker reopens on the previous selection.
     */
    private int mOptions1;
    private int mOptions2;
    private int mOptions3;

    // 省、市、区
    private String mProvince;
    /**
     * Region parts. onSubmit rejects the form unless all three are non-empty.
     */
    private String mCity;
    private String mArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // Uses the same key that ExchangeBookActivity uses when it fills the arguments.
            Serializable serializable = args.getSerializable("KEY_ACTIVITY_SERIALIZABLE");
            if(serializable instanceof EntityBookItem) {
                mEntityBookItem = (EntityBookItem)serializable;
            }
        }
    }

    @Override
    protected void initView() {
        mBinding.viewBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        mBinding.viewSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    @Override
    protected void initData() {
        mViewModel.initData();
    }

    @Override
    protected void initObservable() {
        // The observer is tied to the fragment's own lifecycle, so it stops receiving updates once
        // the fragment is destroyed.
        mViewModel.getAddressItemMutableLiveData().observe(this, new Observer<AddressItem>() {
            @Override
            public void onChanged(AddressItem addressItem) {
                if(addressItem != null) {
                    // Empty saved values leave the field untouched instead of clearing what is
                    // already typed.
                    if(!TextUtils.isEmpty(addressItem.getNickName())) {
                        mBinding.viewEditName.setText(addressItem.getNickName());
                        // Places the cursor after the pre-filled text.
                        mBinding.viewEditName.setSelection(mBinding.viewEditName.length());
                    }
                    if(!TextUtils.isEmpty(addressItem.getPhone())) {
                        mBinding.viewEditPhone.setText(addressItem.getPhone());
                        mBinding.viewEditPhone.setSelection(mBinding.viewEditPhone.length());
                    }
                    if(!TextUtils.isEmpty(addressItem.getAddress())) {
                        mBinding.viewEditAddress.setText(addressItem.getAddress());
                        mBinding.viewEditAddress.setSelection(mBinding.viewEditAddress.length());
                    }
                    // The region fields are overwritten even when the saved values are empty,
                    // which can erase an earlier picker choice. The label is refreshed only when
                    // all three parts are present.
                    mProvince = addressItem.getProvince();
                    mCity = addressItem.getCity();
                    mArea = addressItem.getArea();
                    if(!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea)) {
                        mBinding.viewEditProvince.setText(String.format("%1$s-%2$s-%3$s", addressItem.getProvince(), addressItem.getCity(), addressItem.getArea()));
                        mBinding.viewEditProvince.setTextColor(getResources().getColor(R.color.item_text1));
                    }
                }
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<ExchangeBookViewModel> onBindViewModel() {
        return ExchangeBookViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_book;
    }

    private void showPickerView() {
        // Without an activity there is no window for the keyboard call or the picker's decor view.
        if(mFragmentActivity == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) mFragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null when nothing has focus. The exception from that is
            // caught so the picker still opens.
            imm.hideSoftInputFromWindow(mFragmentActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {}
        AddressManager addressManager = AddressManager.getInstance();
        // If the address data has not been loaded yet, the tap does nothing.
        if(!addressManager.isInitialized()) return;
        List<ProvinceBean> options1Items = addressManager.getProvinceItems();
        ArrayList<ArrayList<String>> options2Items = addressManager.getOptions2Items();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = addressManager.getOptions3Items();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mFragmentActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mOptions1 = options1;
                // These indexes are saved so setSelectOptions restores them the next time the
                // picker opens.
                mOptions2 = options2;
                mOptions3 = options3;
                // Each level defaults to an empty string when its list is empty, avoiding an index
                // error.
                String province = "";
                if(options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                String city = "";
                // The city list is indexed by province, as options2Items.get(province).get(city).
                if(options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                String area = "";
                // The area list is indexed by province and then city. A city with no areas yields
                // an empty area, which onSubmit later rejects.
                if(options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3);
                }
                mProvince = province;
                mCity = city;
                mArea = area;
                // The label joins the three parts with dashes; for example, picks A, B and C
                // display as "A-B-C".
                mBinding.viewEditProvince.setText(String.format("%1$s-%2$s-%3$s", province, city, area));
                mBinding.viewEditProvince.setTextColor(getResources().getColor(R.color.item_text1));
            }
        })
                .setSubmitColor(0xfffeb745)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(16)
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .setDecorView((ViewGroup)mFragmentActivity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The three lists are parallel: element i of options2Items holds the cities of province i,
        // and options3Items.get(i).get(j) holds the areas of city j in province i.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Checks run in order: name, phone, region, address. The first failure shows its toast and
     * stops the submission.
     */
    private void onSubmit() {
        if(mEntityBookItem == null) return;
        String name = mBinding.viewEditName.getText().toString();
        if(TextUtils.isEmpty(name)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }
        String phone = mBinding.viewEditPhone.getText().toString();
        // A non-empty number must also pass CommonUtil.isMobile.
        if(TextUtils.isEmpty(phone) || !CommonUtil.isMobile(phone)) {
            Utils.showToast(R.string.info_edit_tel2);
            return;
        }

        if(TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCity) || TextUtils.isEmpty(mArea)) {
            Utils.showToast(R.string.info_edit_province_city_district);
            return;
        }

        String address = mBinding.viewEditAddress.getText().toString();
        if(TextUtils.isEmpty(address)) {
            Utils.showToast(R.string.info_edit_address);
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        // The user id, region parts and id of the book being exchanged are all sent as strings.
        paramMap.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        paramMap.put("nickName", name);
        paramMap.put("province", mProvince);
        paramMap.put("city", mCity);
        paramMap.put("area", mArea);
        paramMap.put("address", address);
        paramMap.put("realBookId", String.valueOf(mEntityBookItem.getId()));
        paramMap.put("phone", phone);

        // The loading dialog stays up until onNext or onError dismisses it.
        showCommonLoadingDialog(mFragmentActivity.getString(R.string.exchange_ing));
        CommApiWrapper.getInstance().exchangeBook(paramMap)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(getObserver2());
    }

    /**
     * Receives the exchange request's result. All success handling happens in onNext.
     */
    private io.reactivex.Observer<Object> getObserver2() {
        return new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in mDisposables, which the base class holds.
                mDisposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                dismissCommonLoadingDialog();
                // Posts UserInfoUpdateEvent on RxBus so that its subscribers can reload user data
                // after the exchange.
                RxBus.getInstance().post(new UserInfoUpdateEvent());
                Utils.showToast(R.string.exchange_success);
                if(mFragmentActivity != null) {
                    // RESULT_OK reaches the fragment that called ExchangeBookActivity.show with
                    // request code 17.
                    mFragmentActivity.setResult(Activity.RESULT_OK);
                    mFragmentActivity.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The screen stays open with the form intact, so the user can submit again.
                Utils.showToast(R.string.exchange_failed);
                dismissCommonLoadingDialog();
            }

            @Override
            public void onComplete() {
            }
        };
    }

}
