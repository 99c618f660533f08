/*
 * Shows a note-entry fragment with a live character count and hands the text to a host activity
 * that can take it. initView looks up the input field and the counter and wires the close and
 * submit controls. initData uses those views to reset the counter to 0 and attaches a TextWatcher
 * that recounts after every edit. On submit, non-empty content goes to addNotes on
 * ServiceNotesListActivity or SubordinateInfoActivity, and then the fragment dismisses itself.
 */
package com.nordalor.dsedu.mvp.info.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.mvp.info.ServiceNotesListActivity;
import com.nordalor.dsedu.mvp.info.SubordinateInfoActivity;
import com.nordalor.dsedu.utils.StringUtils;

public class RemarkSubmitFragment extends BaseCommonFragment implements View.OnClickListener {
    private TextView mView_edit_advisory_info_limit;
    private EditText mView_edit_advisory_info_multiline;

    /**
     * The bundle is empty; it only ensures that getArguments returns a bundle rather than null.
     */
    public static RemarkSubmitFragment newInstance() {
        RemarkSubmitFragment fragment = new RemarkSubmitFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Sets the counter to 0 before any typing has happened.
        suggestChanged("");
        mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, 0));
        mView_edit_advisory_info_multiline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The count uses the trimmed text, so leading and trailing spaces are not
                    // counted. For example, "  ab " shows 2.
                    String suggest = editable.toString().trim();
                    suggestChanged(suggest);
                }
            }
        });
    }

    /**
     * Formats the length into answer_service_edit_one_max_lenght. Empty or null text gives 0.
     */
    private void suggestChanged(String suggest) {
        if (!TextUtils.isEmpty(suggest)) {
            mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, suggest.length()));
        } else {
            mView_edit_advisory_info_limit.setText(getResources().getString(R.string.answer_service_edit_one_max_lenght, 0));
        }
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.view_iv_tips_close).setOnClickListener(this);
        view.findViewById(R.id.view_tv_submit_complaint).setOnClickListener(this);
        mView_edit_advisory_info_multiline = view.findViewById(R.id.view_edit_advisory_info_multiline);
        mView_edit_advisory_info_limit = view.findViewById(R.id.view_edit_advisory_info_limit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_tv_submit_complaint:
                // An empty result leaves the fragment open and sends nothing.
                String strContent = StringUtils.getContentText(mView_edit_advisory_info_multiline);
                if (TextUtils.isEmpty(strContent)) {
                    return;
                }
                // If the host is neither of these activities the note goes nowhere, but the
                // fragment is still dismissed below.
                if (getActivity() instanceof ServiceNotesListActivity) {
                    ((ServiceNotesListActivity) getActivity()).addNotes(strContent);
                } else if (getActivity() instanceof SubordinateInfoActivity) {
                    ((SubordinateInfoActivity) getActivity()).addNotes(strContent);
                }
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its instance state.
                dismissAllowingStateLoss();
                break;
            case R.id.view_iv_tips_close:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remark_submit;
    }
}
