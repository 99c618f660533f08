/*
 * Inflates the exchange-service layout and otherwise only defers to BaseMvpFragment. onCreateView
 * inflates the layout and calls initView, and onActivityCreated calls initData, both of which just
 * call the base class. No presenter is created, and the loading, message and error callbacks are
 * empty, so calls to them have no effect.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;

public class ExchangeServiceFragment extends BaseMvpFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_service, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean complete) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

}
