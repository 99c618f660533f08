/*
 * Builds and submits a teacher application form. initView fills four RadioLeftView option groups
 * from string-array resources and wires the submit button. initData runs from onActivityCreated,
 * after the views exist, and creates and attaches the presenter. On submit, onSubmit checks the
 * name and phone, packs every filled field and chosen option into a string map, and passes the map
 * to the presenter's addServiceApply. When the presenter calls back addServiceApply, the fragment
 * looks up real-name status, may open NameAuthenticationActivity, and then finishes the host
 * activity.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.mvp.contract.ApplyTeacherContact;
import com.nordalor.dsedu.mvp.presenter.ApplyTeacherPresenter;
import com.nordalor.dsedu.mvp.ui.NameAuthenticationActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.RadioLeftView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请老师
 */
public class ApplyTeacherFragment extends BaseMvpFragment<ApplyTeacherPresenter> implements ApplyTeacherContact.View {

    /**
     * Option groups for place, work state, position and way, in that order; each selection's index
     * is sent under the matching key in onSubmit.
     */
    private RadioLeftView mRadioView1;
    private RadioLeftView mRadioView2;
    private RadioLeftView mRadioView3;
    private RadioLeftView mRadioView4;

    /**
     * Free-text inputs; only name and tel are required, while wechat and remark are sent only when
     * non-empty.
     */
    private EditText view_edit_name;
    private EditText view_edit_tel;
    private EditText view_edit_weixi;
    private EditText view_edit_remark;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_teacher, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mRadioView1 = (RadioLeftView) view.findViewById(R.id.view_radio1);
        mRadioView2 = (RadioLeftView) view.findViewById(R.id.view_radio2);
        mRadioView3 = (RadioLeftView) view.findViewById(R.id.view_radio3);
        mRadioView4 = (RadioLeftView) view.findViewById(R.id.view_radio4);

        // Each resource array supplies the labels of one group, and an item's id is its array
        // index, starting at 0.
        String[] list = getResources().getStringArray(R.array.apply_for_a_teacher_item1);
        String[] list2 = getResources().getStringArray(R.array.apply_for_a_teacher_item2);
        String[] list3 = getResources().getStringArray(R.array.apply_for_a_teacher_item3);
        String[] list4 = getResources().getStringArray(R.array.apply_for_a_teacher_item4);

        List<ExpertItem> mList1 = new ArrayList<>();
        List<ExpertItem> mList2 = new ArrayList<>();
        List<ExpertItem> mList3 = new ArrayList<>();
        List<ExpertItem> mList4 = new ArrayList<>();

        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                mList1.add(new ExpertItem(i, list[i]));
            }

            // Three columns, except that the second-to-last item spans two: with five items,
            // positions 0 to 2 fill row one, and position 3 (two spans) plus position 4 (one span)
            // fill row two.
            final GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
            layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (layout.getItemCount() - 2 == position)
                        return 2;
                    return 1;
                }
            });
            mRadioView1.setLayoutManager(layout);
            mRadioView1.addData(mList1);
        }

        if (list2 != null) {
            for (int i = 0; i < list2.length; i++) {
                mList2.add(new ExpertItem(i, list2[i]));
            }

            // Groups two and three lay their options out two per row.
            mRadioView2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRadioView2.addData(mList2);
        }

        if (list3 != null) {
            for (int i = 0; i < list3.length; i++) {
                mList3.add(new ExpertItem(i, list3[i]));
            }
            mRadioView3.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRadioView3.addData(mList3);
        }

        if (list4 != null) {
            for (int i = 0; i < list4.length; i++) {
                mList4.add(new ExpertItem(i, list4[i]));
            }
            mRadioView4.addData(mList4);
        }

        view.findViewById(R.id.view_agent_submit).setOnClickListener(this);
        view_edit_name = (EditText) view.findViewById(R.id.view_edit_name);
        view_edit_tel = (EditText) view.findViewById(R.id.view_edit_tel);
        view_edit_weixi = (EditText) view.findViewById(R.id.view_edit_weixi);
        view_edit_remark = (EditText) view.findViewById(R.id.view_edit_remark);
        ImageView view_iv_contact_qr_code = (ImageView) view.findViewById(R.id.view_iv_contact_qr_code);
        // The contact QR code image is loaded from a fixed address through the base fragment's
        // image loader.
        String url = "https://static.example/img/CCBFAEEBE76F494CA7B257E37D19AC23.JPG";
        getImageLoader().load(url).into(view_iv_contact_qr_code);
    }


    @Override
    public void initData() {
        super.initData();
        // The presenter exists only from here on; onSubmit checks it for null, so a tap before
        // this point sends nothing.
        mPresenter = new ApplyTeacherPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean prepare) {


    }

    @Override
    public void onSubmitLoading() {
        // Shows the base fragment's loading dialog with an empty message; onHideSubmitLoading and
        // the real-name callbacks close it.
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
    public void onClick(View v) {
        if (v.getId() == R.id.view_agent_submit) {
            onSubmit();
        }
    }

    private void onSubmit(){
        // Validation stops at the first failure with a toast, so the request is never built with
        // an empty name or an invalid phone.
        String name = StringUtils.getContentText(view_edit_name);
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(R.string.info_edit_name);
            return;
        }

        Editable oEditable = view_edit_tel.getText();
        // TextUtils.isEmpty covers a null or zero-length Editable before CommonUtil.isMobile
        // checks the number's format.
        if (TextUtils.isEmpty(oEditable) || !CommonUtil.isMobile(oEditable.toString())) {
            Utils.showToast(R.string.info_edit_tel2);
            return;
        }

        // Only keys with a value are added, so unset optional fields are left out of the map
        // rather than sent as empty strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));

        Editable remark = view_edit_remark.getText();
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark.toString());
        }
        params.put("name", name);
        params.put("tel", oEditable.toString());
        if (!TextUtils.isEmpty(view_edit_weixi.getText())) {
            params.put("wechat", view_edit_weixi.getText().toString());
        }

        ExpertItem item = mRadioView1.getSelectItem();
        if (item != null) {
            // Indexes are sent one-based: picking the third label (id 2) sends place=3. A group
            // with no selection adds no key.
            params.put("place", String.valueOf(item.id + 1));
        }

        item = mRadioView2.getSelectItem();
        if (item != null) {
            params.put("workState", String.valueOf(item.id + 1));
        }

        item = mRadioView3.getSelectItem();
        if (item != null) {
            params.put("position", String.valueOf(item.id + 1));
        }

        item = mRadioView4.getSelectItem();
        if (item != null) {
            params.put("way", String.valueOf(item.id + 1));
        }

        if (mPresenter != null) {
            mPresenter.addServiceApply(params);
        }
    }

    @Override
    public void addServiceApply(Object data) {
        // getActivity is null once the fragment is detached, and in that case the result is
        // dropped.
        if (getActivity() == null) return;

        RealNameUtils.getRealNameInfo(getActivity(), new RealNameUtils.CallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription joins mCompositeDisposable alongside the fragment's other
                // subscriptions.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onComplete(VerifiedItem data) {
                dismissLoadingDialog(true);
                // Name authentication opens only when info came back and its flag is true; in
                // either case the host activity then finishes.
                if (data != null && data.isFlag()) {
                    NameAuthenticationActivity.show(getActivity());

                }
                if (getActivity() != null)
                    getActivity().finish();

            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and the activity finishes, but only while the
                // fragment is still attached; otherwise nothing happens.
                if (getActivity() != null) {
                    dismissLoadingDialog(true);
                    getActivity().finish();
                }

            }
        });
    }

}
