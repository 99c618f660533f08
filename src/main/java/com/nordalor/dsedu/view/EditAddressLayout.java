/*
 * Shows an inline address form with receiver name, phone, region and street detail, and hands a
 * filled AddressItem to a listener when the save view is tapped. The region field cannot be typed
 * into. Tapping it or its row opens a three-level picker fed by AddressManager, which writes
 * "province-city-area" into the field. Saving splits that text back on "-" into the three region
 * parts. Prefill happens only when setIntegralCallBack is given a source whose getAddress returns
 * an item, and the result reaches only code that registered through setCallBack before save is
 * tapped.
 */
package com.nordalor.dsedu.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.data.ProvinceBean;
import com.nordalor.dsedu.manager.AddressManager;
import com.nordalor.dsedu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EditAddressLayout extends LinearLayout {

    private TimePickerView pvTime;
    private Context mContext;
    private Dialog mDialog;
    private AddressItem mAddressItem;
    private EditText mEditText1,mEditText2,mEditText3,mEditText4;
    private TextView mTextView;
    private RelativeLayout layout_address;
    private CallBack mCallBack;
    private com.nordalor.dsedu.module.integral.CallBack mBack;
    /**
     * Last picked index at each picker level. They start at 0 and are passed to setSelectOptions,
     * so the next picker opens on the previous choice.
     */
    private int mOptions1;
    private int mOptions2;
    private int mOptions3;
    private String mProvince;

    /**
     * Receives a new AddressItem on each successful save, carrying the parsed region parts and the
     * detail text.
     */
    public interface  CallBack{

        void   setAddressItem(AddressItem item);

    }

    /**
     * Setting the source also prefills the fields right away. Calling it again overwrites typed
     * text wherever the source has non-empty values.
     */
    public void setIntegralCallBack(com.nordalor.dsedu.module.integral.CallBack back){
        mBack = back;
        initData();
    }

    public EditAddressLayout(Context context) {
        super(context);
        mContext = context;
        init();


    }

    public EditAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    /**
     * Inflates the form into this layout itself, so the children become direct content of this
     * LinearLayout.
     */
    private void init(){

        View view = inflate(mContext, R.layout.view_address_dialog_item,this);

        mEditText1 = view.findViewById(R.id.viewEdit1);
        mEditText2 = view.findViewById(R.id.viewEdit2);
        layout_address = view.findViewById(R.id.layout_address);
        mEditText3 = view.findViewById(R.id.viewEdit3);
        // With focus disabled the region field raises no keyboard, and its text changes only
        // through the picker or prefill.
        mEditText3.setCursorVisible(false);
        mEditText3.setFocusable(false);
        mEditText3.setFocusableInTouchMode(false);
        mEditText4 = view.findViewById(R.id.viewEdit4);

        // The row and the field each get their own listener, so a tap on either opens the picker.
        layout_address.setOnClickListener(getL());
        mEditText3.setOnClickListener(getL());

        view.findViewById(R.id.viewSaveAddress).setOnClickListener(getSaveListener());
    }

    /**
     * Empty values from the source leave the matching field untouched, so any earlier text stays.
     */
    private void initData(){

        if(mBack == null){
            return;
        }

        mAddressItem = mBack.getAddress();

        if(mAddressItem == null){
            return;
        }

        String nickName = mAddressItem.getNickName();
        String tel = mAddressItem.getPhone();
        String address = mAddressItem.getAddress();
        String province = mAddressItem.getProvince();

        if(!TextUtils.isEmpty(nickName)){
            mEditText1.setText(nickName);
        }

        if(!TextUtils.isEmpty(tel)){
            mEditText2.setText(tel);
        }

        if(!TextUtils.isEmpty(province)){
            // A missing city or area becomes an empty part. For example, province "P" with no city
            // or area shows "P--", which save later splits back to just "P".
            mEditText3.setText(String.format("%1$s-%2$s-%3$s",province,mAddressItem.getCity() == null ? "" : mAddressItem.getCity(),mAddressItem.getArea() == null ? "" : mAddressItem.getArea()));
        }

        if(!TextUtils.isEmpty(address)){
            mEditText4.setText(address);
        }
    }

    /**
     * Checks run in the order name, phone, then region plus detail. The first empty one shows its
     * toast and stops the save, so no callback fires.
     */
    private View.OnClickListener getSaveListener(){
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = mEditText1.getText().toString();
                String tel = mEditText2.getText().toString();
                String location = mEditText3.getText().toString();
                String detail = mEditText4.getText().toString();

                if(TextUtils.isEmpty(name)){
                    Utils.showToast(R.string.address_receiver_name_not);
                    return;
                }

                if(TextUtils.isEmpty(tel)){
                    Utils.showToast(R.string.address_receiver_tel_not);
                    return;
                }

                if(TextUtils.isEmpty(location) || TextUtils.isEmpty(detail)){
                    Utils.showToast(R.string.address_receiver_address_not);
                    return;
                }

                String province = null;
                String city = null;
                String area = null;

                // String.split drops trailing empty strings, so "P-C-A" gives three parts, "P-C-"
                // gives two and "P--" gives one. An empty middle, as in "P--A", gives city "".
                // Parts beyond the third are ignored.
                String [] regions = location.split("-");

                // With fewer parts, the later region values stay null on the item.
                if(regions != null){
                    if(regions.length >= 3){
                        province = regions[0];
                        city = regions[1];
                        area = regions[2];
                    } else if(regions.length >= 2){
                        province = regions[0];
                        city = regions[1];
                    } else if(regions.length >= 1){
                        province = regions[0];
                    }
                }

                // The constructor takes the phone first and the name second.
                AddressItem item = new AddressItem(tel,name);
                item.setProvince(province);
                item.setCity(city);
                item.setArea(area);
                item.setAddress(detail);

                // Without a registered callback the built item is discarded.
                if (mCallBack != null) {
                    mCallBack.setAddressItem(item);
                }
            }
        };
    }


    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    private OnClickListener getL(){
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        };
    }

    /**
     * Builds a fresh picker on every tap, preselects the last chosen indices and shows it as a
     * bottom-anchored, full-width dialog.
     */
    private void showPickerView() {// 弹出选择器

        final AddressManager manager = AddressManager.getInstance();

        // If the region data is not ready yet, the tap does nothing.
        if(!manager.isInitialized()){
            return;
        }

        final List<ProvinceBean> options1Items = manager.getProvinceItems();
        final ArrayList<ArrayList<String>> options2Items = manager.getOptions2Items();
        final ArrayList<ArrayList<ArrayList<String>>> options3Items = manager.getOptions3Items();
        // 条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Stored before the text is built, so a later picker reopens at this selection.
                mOptions1 = options1;
                mOptions2 = options2;
                mOptions3 = options3;

                String tx = null;
                String tx2 = null;
                String tx3 = null;

                // Each level falls back to "" when its list is empty. For example, indices 2, 0, 1
                // yield the text of province 2, city 0 of that province and area 1 of that city,
                // joined as "tx-tx2-tx3".
                if(options1Items.size() > 0){
                    tx = options1Items.get(options1).getPickerViewText();
                } else {
                    tx = "";
                }

                if(options2Items.size() > 0 && options2Items.get(options1).size() > 0){
                    tx2 = options2Items.get(options1).get(options2);
                } else {
                    tx2 = "";
                }

                // The area is read only when the area lists for both the chosen province and the
                // chosen city have entries.
                if(options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0){
                    tx3 = options3Items.get(options1).get(options2).get(options3);
                } else {
                    tx3 = "";
                }

                mEditText3.setText(String.format("%1$s-%2$s-%3$s",tx,tx2,tx3));
            }
        })
                .isDialog(true)
                .setSubmitColor(0xfffeb745)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff999999)
                .setDividerColor(0xffe6e6e6)
                .setTextColorCenter(0xff333333)
                .setContentTextSize(16)
                .setSelectOptions(mOptions1, mOptions2, mOptions3)
                .build();
        // Layout and window changes are applied only when the picker has a dialog.
        final Dialog dialog = pvOptions.getDialog();
        if(dialog != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            // Stretches the picker content to full width and pins it to the bottom of its
            // container.
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
            }
        }
        // Data is attached after the layout changes, right before the picker is shown.
        pvOptions.setPicker(options1Items, options2Items, options3Items);// 添加数据源
        pvOptions.show();
    }

}
