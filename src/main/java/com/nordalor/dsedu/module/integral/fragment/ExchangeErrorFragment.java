/*
 * Shows a dialog when an exchange cannot go ahead. initView takes the layout's own message text
 * and colors the insufficient-points phrase inside it. The close button dismisses the dialog, and
 * the complaint link opens a help web page before dismissing.
 */
package com.nordalor.dsedu.module.integral.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.Utils;

public class ExchangeErrorFragment extends BaseCommonFragment implements View.OnClickListener {

    private TextView mView_tv_exchange_error;
    private TextView mView_tv_submit_complaint;

    @Override
    protected void initView(View view) {
        View viewIvTipsClose = view.findViewById(R.id.view_iv_tips_close);
        viewIvTipsClose.setOnClickListener(this);
        mView_tv_exchange_error = view.findViewById(R.id.view_tv_exchange_error);
        mView_tv_submit_complaint = view.findViewById(R.id.view_tv_submit_complaint);
        mView_tv_submit_complaint.setOnClickListener(this);
        // The message comes from the layout itself, not from code, so the highlight only works if
        // the layout's text contains the phrase.
        final CharSequence text = mView_tv_exchange_error.getText();
        // An empty message is left as it is, since there is nothing to color.
        if (!TextUtils.isEmpty(text)) {
            final SpannableString ss = new SpannableString(text);
            // The span, the full text, the phrase to highlight and the item_text8 color are passed
            // to Utils.setSearchTextColor, and the colored span then replaces the plain text.
            Utils.setSearchTextColor(ss, text.toString(), MainApplication.getInstance().getString(R.string.common_insufficient_points), ContextCompat.getColor(MainApplication.getInstance(), R.color.item_text8));
            mView_tv_exchange_error.setText(ss);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_error;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.view_iv_tips_close:
                this.dismissAllowingStateLoss();
                break;
            case R.id.view_tv_submit_complaint:
                // The help page URL is the default base URL with a fixed path appended, and it is
                // titled with the points-help string.
                WebActivity.show(getActivity(), HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/#/nw_jfsm", MainApplication.getInstance().getString(R.string.integral_help_description));
                // The dialog closes after the web screen is launched, so returning from it does
                // not show the error again.
                this.dismissAllowingStateLoss();

                break;
        }
    }
}
