/*
 * Shared view callbacks for loading state, messages, errors and submit progress; the contract View
 * interfaces build on it.
 */
package com.nordalor.dsedu.mvp.base;

public interface BaseView {

    void showLoading();

    void hideLoading(boolean isLoad);

    void showMsg(String msg);

    void onError(Throwable throwable);

    void onSubmitLoading();

    void onHideSubmitLoading();
}
