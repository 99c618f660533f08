/*
 * Collects complaint text, keeps a live character count of the trimmed input, and passes the text
 * to the hosting ConsultingOrderDetailsActivity on submit. initView looks up the views and
 * initData writes to them, so initView must run first. Closing the fragment or submitting
 * non-empty text both dismiss it with dismissAllowingStateLoss.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.mvp.ui.ConsultingOrderDetailsActivity;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

public class ComplaintSubmitFragment extends BaseCommonFragment implements View.OnClickListener {
    private TextView mView_edit_advisory_info_limit;
    private EditText mView_edit_advisory_info_multiline;


    /**
     * The arguments Bundle is always empty; nothing is read from it.
     */
    public static ComplaintSubmitFragment newInstance() {
        ComplaintSubmitFragment fragment = new ComplaintSubmitFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // The counter starts at 0 before the watcher is attached, because no text change has
        // happened yet.
        suggestChanged("");
        // 限制信息
        mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, 0));
        // 监听输入内容
        mView_edit_advisory_info_multiline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The count uses the trimmed text, so "  ab " shows 2.
                    suggestChanged(s.toString().trim());
                }
            }

        });

    }

    /**
     * @param str 输入内容
     */
    private void suggestChanged(String str) {
        // An empty or blank input falls to the else branch and shows 0.
        if (!TextUtils.isEmpty(str)) {
            // 设置限制信息
            mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, str.length()));

        } else {
            // 设置限制信息
            mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, 0));
        }
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.view_iv_tips_close).setOnClickListener(this);
        rootView.findViewById(R.id.view_tv_submit_complaint).setOnClickListener(this);
        // 信息
        mView_edit_advisory_info_multiline = (EditText) rootView.findViewById(R.id.view_edit_advisory_info_multiline);
        // 信息限制
        mView_edit_advisory_info_limit = (TextView) rootView.findViewById(R.id.view_edit_advisory_info_limit);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaint_submit;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_iv_tips_close: {
                dismissAllowingStateLoss();
            }
            break;
            case R.id.view_tv_submit_complaint: {
                // 获取必要信息
                String suggests = StringUtils.getContentText(mView_edit_advisory_info_multiline);
                // Empty content stops the submit with a toast and leaves the fragment open.
                if (TextUtils.isEmpty(suggests)) {
                    Utils.showToast(R.string.consulting_order_complaint_message);
                    return;
                }
                // The fragment is dismissed before the text is handed over; if the host is not a
                // ConsultingOrderDetailsActivity, the text goes nowhere.
                dismissAllowingStateLoss();
                if (getActivity() instanceof ConsultingOrderDetailsActivity) {
                    ((ConsultingOrderDetailsActivity) getActivity()).onSubmitComplaint(suggests);
                }
            }
            break;

        }
    }
}
