/*
 * Asks for a class password in a dismissible fragment. newInstance stores an id in the arguments
 * and onCreate reads it back into mId. onClick closes the fragment from the close icon. On submit,
 * an empty entry shows a toast; otherwise a two-second timer on the main thread dismisses the
 * fragment if it is still added. Timer subscriptions are kept in mCompositeDisposable and cleared
 * in onDestroyView so none fires after the view is gone.
 */
package com.nordalor.dsedu.module.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 班级口令验证
 */
public class ClassVerificationFragment extends BaseCommonFragment implements View.OnClickListener {

    private int mId;
    /**
     * clear rather than dispose is used on this container, so it can still accept new timers if
     * the view is recreated.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * 提交按钮
     */
    private TextView mView_tv_submit_complaint;
    /**
     * 班级口令输入框
     */
    private EditText mView_edit_advisory_info_multiline;

    public static ClassVerificationFragment newInstance(int id) {
        ClassVerificationFragment classVerificationFragment = new ClassVerificationFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putInt("key_jump_id", id);
        classVerificationFragment.setArguments(bundle);
        return classVerificationFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments mId keeps its default of 0.
            mId = arguments.getInt("key_jump_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_verification;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.view_iv_tips_close).setOnClickListener(this);
        mView_tv_submit_complaint = view.findViewById(R.id.view_tv_submit_complaint);
        mView_tv_submit_complaint.setOnClickListener(this);
        mView_edit_advisory_info_multiline = view.findViewById(R.id.view_edit_advisory_info_multiline);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_iv_tips_close:
                // Allowing state loss keeps the dismissal from throwing when the host state has
                // already been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.view_tv_submit_complaint:
                if (TextUtils.isEmpty(StringUtils.getContentText(mView_edit_advisory_info_multiline))) {
                    Utils.showToast(R.string.please_enter_your_class_password);
                    return;
                }
                // The timer emits once after 2000 ms and is moved to the main thread because
                // dismissal must run there. Each tap starts another timer.
                Disposable subscribe = Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    Logger.d("1111111111111111111111111");
                    // The fragment may have been removed during the two-second wait; dismissing it
                    // then is skipped.
                    if (isAdded()) {
                        Logger.d("2222222222222222222222");
                        dismissAllowingStateLoss();
                    }
                });
                mCompositeDisposable.add(subscribe);
                break;
            default:
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes any pending timers so their callbacks never run against a destroyed view.
        mCompositeDisposable.clear();
    }
}
