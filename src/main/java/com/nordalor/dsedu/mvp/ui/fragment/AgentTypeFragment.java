/*
 * Shows an agent application page: an embedded WebView loads a fixed page describing agent types,
 * and a row of identity buttons passes control to the host AgencyIncomeActivity. The buttons pass
 * a per-button code to the activity's verify fragment. showJump and goPay form a two-step lookup:
 * showJump queries the user's agent state and routes to the matching screen. When the state calls
 * for payment, it falls through to goPay, which fetches the saved application data. Both requests
 * share the misClick flag and the loading dialog, and release them where the chain shows a screen
 * or fails.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.module.agent.fragment.AgentIntroductionTipsFragment;
import com.nordalor.dsedu.mvp.ui.AgencyIncomeActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AgentTypeFragment extends BaseFragment {

    /**
     * Stays null when the fragment is hosted by any other activity; onClick and the request
     * callbacks then do nothing.
     */
    private AgencyIncomeActivity mAgencyIncomeActivity;
    private WebView mView_web_browse;
    /**
     * Re-entry guard for showJump: set before the first request and cleared only when a response
     * leads to a screen or an error, so repeated taps while a query is in flight are dropped.
     */
    private boolean misClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout params are not applied to the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_agent_type, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // The host is captured once here; the cast succeeds only for AgencyIncomeActivity, which
        // owns the navigation methods that onClick and the callbacks call.
        FragmentActivity activity = getActivity();
        if (activity instanceof AgencyIncomeActivity) {
            mAgencyIncomeActivity = (AgencyIncomeActivity) activity;
        }

        // All five views share this fragment as listener; onClick tells them apart by id.
        rootView.findViewById(R.id.view_identity_teacher).setOnClickListener(this);
        rootView.findViewById(R.id.view_go_contact_my).setOnClickListener(this);
        rootView.findViewById(R.id.view_identity_zhihui).setOnClickListener(this);
        rootView.findViewById(R.id.view_identity_xinfu).setOnClickListener(this);
        rootView.findViewById(R.id.view_identity_happy).setOnClickListener(this);

        mView_web_browse = rootView.findViewById(R.id.view_web_type);
        WebSettings webSettings = mView_web_browse.getSettings();
        // JavaScript and DOM storage are turned on so the page's scripts and local storage work;
        // the wide viewport lets the page's viewport meta tag set its layout width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//api21以后，WebView默认不允许加载HTTP与HTTPS混合内容，需要设置WebView可加载混合内容
            // Compatibility mode lets some insecure subresources such as images load while still
            // blocking others such as scripts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The client is set before loadUrl so that SSL errors on the very first load already go
        // through mWebViewClient.
        mView_web_browse.setWebViewClient(mWebViewClient);
        String targetUrl = "https://agent-portal.example/yc-portal/applyOffline/?#/sqsm";
        mView_web_browse.loadUrl(targetUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only while it still has a ViewGroup parent; removing it from
        // that parent first takes it out of the view hierarchy so no layout keeps referring to the
        // destroyed view.
        if (mView_web_browse != null) {
            ViewParent parent = mView_web_browse.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mView_web_browse);
                mView_web_browse.removeAllViews();
                mView_web_browse.destroy();
            }
        }
    }

    /**
     * Apart from SSL errors, every callback defers to the default WebViewClient behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling the handler makes the WebView refuse the resource with the bad
            // certificate instead of proceeding.
            sslErrorHandler.cancel();// 停止加载
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    @Override
    public void onClick(View v) {
        // Taps are ignored entirely when the host is not AgencyIncomeActivity.
        if (mAgencyIncomeActivity == null) return;
        switch (v.getId()) {
            // Each identity button maps to a fixed code (teacher 12, zhihui 15, xinfu 14, happy
            // 13); the activity decides what each code shows.
            case R.id.view_identity_teacher:
                mAgencyIncomeActivity.showAgentVerifyFragment(12);
                break;
            case R.id.view_identity_zhihui:
                mAgencyIncomeActivity.showAgentVerifyFragment(15);
                break;
            case R.id.view_identity_xinfu:
                mAgencyIncomeActivity.showAgentVerifyFragment(14);
                break;
            case R.id.view_identity_happy:
                mAgencyIncomeActivity.showAgentVerifyFragment(13);
                break;
            case R.id.view_go_contact_my:
                // Checked separately because the tips dialog needs the activity's support
                // FragmentManager, and the fragment may have been detached by the time of the tap.
                if (getActivity() == null) return;
                AgentIntroductionTipsFragment.newInstance().show(getActivity().getSupportFragmentManager(), "agentIntroductionTipsFragment");
                break;
        }
    }

    /**
     * state picks the target: 1 and 2 lead to verify codes 3 and 1, 3 to the service-station
     * screen, 4 to verify code 33. The agent state returned by the server decides whether that
     * target is shown at once.
     */
    private void showJump(final int state) {
        if (misClick) return;
        misClick = true;
        // The dialog stays up across the chained goPay request; it is dismissed by whichever
        // callback ends the chain.
        showLoadingDialog("");
        CommApiWrapper.getInstance()
                .queryUserAgentState(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the inherited mCompositeDisposable lets the
                        // base fragment dispose it together with its other requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> state2) {
                        if (mAgencyIncomeActivity == null) return;
                        // The returned value drives the branch: 0 goes straight to the target, 2
                        // depends on state, 4 and 3 show fixed screens, and anything else shows
                        // the verifying screen.
                        int data = state2.getIncludeNull();
                        // For example, showJump(2) with data 0 calls showAgentVerifyFragment(1).
                        if (data == 0) {
                            misClick = false;
                            dismissLoadingDialog(true);
                            switch (state) {
                                case 1:
                                    mAgencyIncomeActivity.showAgentVerifyFragment(3);
                                    break;
                                case 2:
                                    mAgencyIncomeActivity.showAgentVerifyFragment(1);
                                    break;
                                case 3:
                                    mAgencyIncomeActivity.showServiceStationFragment();
                                    break;
                                case 4:
                                    mAgencyIncomeActivity.showAgentVerifyFragment(33);
                                    break;
                            }
                        } else if (data == 2) {
                            // With data 2 only states 3 and 4 navigate directly; states 1 and 2
                            // keep misClick set and the dialog visible and continue in goPay, so
                            // showJump(1) ends in goPay(1).
                            if (state == 3) {
                                misClick = false;
                                dismissLoadingDialog(true);
                                mAgencyIncomeActivity.showServiceStationFragment();
                            } else if (state == 4) {
                                misClick = false;
                                dismissLoadingDialog(true);
                                mAgencyIncomeActivity.showAgentVerifyFragment(33);
                            } else goPay(state);
                        } else if (data == 4) {
                            misClick = false;
                            dismissLoadingDialog(true);
                            mAgencyIncomeActivity.showAgentRebate(true);
                        } else if (data == 3) {
                            misClick = false;
                            dismissLoadingDialog(true);
                            mAgencyIncomeActivity.showAgentPlaying(true);
                        } else {
                            // Any value not handled above, including negatives, lands here.
                            misClick = false;
                            dismissLoadingDialog(true);
                            if (mAgencyIncomeActivity != null)
                                mAgencyIncomeActivity.showAgentVerifying(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the guard and the dialog are released without navigating, so
                        // the user can tap again.
                        misClick = false;
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second half of showJump's chain: fetches the saved application, adjusts its type for state 1
     * or 2, and opens the verify screen with it.
     */
    private void goPay(final int state) {
        CommApiWrapper.getInstance()
                .queryUserAgentInfo(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<ApplyAgentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<ApplyAgentItem> optional) {
                        // The guard set in showJump is cleared here for the payment path.
                        misClick = false;
                        dismissLoadingDialog(true);
                        ApplyAgentItem applyAgentItem = optional.getIncludeNull();
                        if (applyAgentItem != null) {
                            // state 1 sets type 3 and state 2 sets type 1, the same codes showJump
                            // uses for those states when data is 0; any other state keeps the
                            // fetched type.
                            if (state == 1) {
                                applyAgentItem.setType(3);
                            } else if (state == 2) {
                                applyAgentItem.setType(1);
                            }
                        }
                        if (mAgencyIncomeActivity != null) {
                            ApplyAgentItem agentItem = mAgencyIncomeActivity.getApplyAgentItem();
                            if (agentItem != null) {
                                // A non-zero identity type held by the activity overrides the
                                // fetched one; 0 leaves the server value in place.
                                int identityType = agentItem.getIdentityType();
                                if (identityType != 0 && applyAgentItem != null)
                                    applyAgentItem.setIdentityType(identityType);
                            }
                            // Called even when applyAgentItem is null, so the activity receives
                            // whatever the query returned.
                            mAgencyIncomeActivity.showAgentVerifyFragment(applyAgentItem);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors release the guard and the dialog with no navigation.
                        misClick = false;
                        dismissLoadingDialog(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
