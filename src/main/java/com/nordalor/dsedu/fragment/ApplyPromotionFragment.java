/*
 * Shows the rebate agreement in a WebView and lets the user apply for promotion once they tick the
 * agreement checkbox. initView loads the agreement page and switches straight to the second panel,
 * and onClick routes the two apply buttons. onSubmit sends the request with the current user id
 * and, on success, asks a MyRebateActivity host to show the rebate view.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordalor.dsedu.MyRebateActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplyPromotionFragment extends BaseFragment {


    private RelativeLayout mViewFirstinterface;
    private WebView mWebView;
    private View mViewFirstinterface2;
    private CheckBox mViewcheck;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initData so the views exist by the time data setup starts.
        View view = inflater.inflate(R.layout.fragment_apply_promotion, null);
        initView(view);
        initData();
        return view;
    }


    @Override
    public void initView(View view) {
        mViewFirstinterface = (RelativeLayout) view.findViewById(R.id.viewFirstinterface);
        mWebView = (WebView) view.findViewById(R.id.viewWebView);
        // Zoom is turned off in all three forms so the agreement page stays at its laid-out scale.
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        mViewFirstinterface2 = view.findViewById(R.id.viewFirstinterface2);
        // Passing this compiles because BaseFragment is the click listener type, and onClick
        // handles both ids.
        view.findViewById(R.id.viewApply).setOnClickListener(this);
        view.findViewById(R.id.viewApply2).setOnClickListener(this);

        mViewcheck = (CheckBox) view.findViewById(R.id.viewcheck);

        // The page address is the default API base URL plus a fixed agreement path, so it points
        // at the same server as the Retrofit client.
        mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getRebate");

        // This is the same panel swap the viewApply click performs, so the second panel with the
        // checkbox is what the user sees first.
        mViewFirstinterface.setVisibility(View.GONE);
        mViewFirstinterface2.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.viewApply://申请
                mViewFirstinterface.setVisibility(View.GONE);
                mViewFirstinterface2.setVisibility(View.VISIBLE);
                break;
            case R.id.viewApply2://申请
                // If the agreement box is unchecked, a toast is shown and no request is sent.
                if (!mViewcheck.isChecked()) {
                    Utils.showToast(R.string.apply_agree_protocol);
                    return;
                }
                onSubmit();
                break;
        }
    }

    /**
     * Shows a loading dialog, then sends applyPromotion with AccountUtils.getUserId(). Both onNext
     * and onError dismiss the dialog, so it closes however the request ends.
     */
    private void onSubmit() {
        showLoadingDialog("");

        CommApiWrapper.getInstance()
                .applyPromotion(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> t) {
                        // The Integer result is not inspected, so any emitted value counts as
                        // success.
                        dismissLoadingDialog(true);
                        // instanceof is also false when getActivity() returns null, so the cast
                        // and showRebate happen only inside a MyRebateActivity host.
                        if (getActivity() instanceof MyRebateActivity) {
                            ((MyRebateActivity) getActivity()).showRebate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog closes, and the user stays on the form and
                        // can submit again.
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


}
