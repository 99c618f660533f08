/*
 * Lets the user pick a gender with two check boxes kept mutually exclusive, preselected from the
 * stored account's sex value. Tapping a row toggles its box and reports "1" or "2" through
 * CallBack only when that box ends up checked. onCheckedChanged unchecks the other box whenever
 * one becomes checked.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.utils.AccountUtils;

/**
 * 性别选择
 */
public class GenderCheckLayout extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox view_check_girl;
    private CheckBox view_check_male;
    private RelativeLayout view_girl;
    private RelativeLayout view_male;
    private Context mContext;
    private CallBack mCallBack;

    public GenderCheckLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public GenderCheckLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GenderCheckLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    private void init() {
        View rootView = View.inflate(mContext, R.layout.view_gender, this);
        rootView.findViewById(R.id.view_male).setOnClickListener(this);
        rootView.findViewById(R.id.view_girl).setOnClickListener(this);

        view_check_male = rootView.findViewById(R.id.view_check_male);
        view_check_girl = rootView.findViewById(R.id.view_check_girl);

        view_check_male.setOnCheckedChangeListener(this);
        view_check_girl.setOnCheckedChangeListener(this);


        // "1" checks male and "2" checks female; any other value, an empty value or no user leaves
        // both unchecked. No callback fires here, because selectGender is only called from
        // onClick.
        UserItem item = AccountUtils.getUser();
        if (item != null && !TextUtils.isEmpty(item.getSex())) {
            if (TextUtils.equals("1", item.getSex())) {
                view_check_male.setChecked(true);
            } else if (TextUtils.equals("2", item.getSex())) {
                view_check_girl.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_male:
                view_check_male.setChecked(!view_check_male.isChecked());
                // Unchecking by tapping a row reports nothing, so the callback is never told that
                // no gender is selected.
                if (view_check_male.isChecked() && mCallBack != null) {
                    mCallBack.selectGender("1");
                }
                break;
            case R.id.view_girl:
                view_check_girl.setChecked(!view_check_girl.isChecked());
                if (view_check_girl.isChecked() && mCallBack != null) {
                    mCallBack.selectGender("2");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == view_check_male) {
            if (isChecked) {
                // Setting the other box to false re-enters this method with isChecked false, which
                // does nothing, so the back-and-forth stops after one step.
                view_check_girl.setChecked(!isChecked);
            }
        } else if (buttonView == view_check_girl) {
            if (isChecked) {
                view_check_male.setChecked(!isChecked);
            }
        }
    }

    public interface CallBack {
        void selectGender(String gender);
    }
}
