/*
 * Settings row that inflates a name label, a description label and a divider line into itself and
 * exposes a setter for each. Each setter does nothing if its view was not found in the layout, and
 * the text setters turn null into an empty string.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;

/**
 * 用户信息配置 View
 */
public class InfoSettingView extends RelativeLayout {
    private TextView mView_tv_info_setting_description;
    private TextView mView_tv_info_setting_name;
    private Context mContext;
    private View mView_info_setting_line;

    public InfoSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public InfoSettingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public InfoSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View rootView = View.inflate(mContext, R.layout.view_info_setting, this);


        mView_info_setting_line = rootView.findViewById(R.id.view_info_setting_line);
        mView_tv_info_setting_description = rootView.findViewById(R.id.view_tv_info_setting_description);
        mView_tv_info_setting_name = rootView.findViewById(R.id.view_tv_info_setting_name);
    }

    public void setViewLine(boolean isShow) {
        if (null == mView_info_setting_line) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden line takes no space.
        mView_info_setting_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setInfoDescription(String text) {
        if (null == mView_tv_info_setting_description) {
            return;
        }
        // Null and empty input both show as empty text.
        mView_tv_info_setting_description.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setInfoName(String text) {
        if (null == mView_tv_info_setting_name) {
            return;
        }
        mView_tv_info_setting_name.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
