/*
 * Displays a single agreement page in a WebView, chosen by the integer "agreement_type" extra that
 * show() puts on the intent. onCreate configures the WebView in initView and then, in initData,
 * attaches the page client and picks the action bar title and the address to load. While a page
 * loads, the client shows the base activity's loading dialog, and it cancels any page whose
 * certificate fails. onDestroy detaches the WebView from its parent and destroys it.
 */
package com.nordalor.dsedu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.view.ActionBarView;

public class UserAgreementActivity extends SubjectActivity {

    private WebView mWebView;

    private ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // The action bar is fetched before initData runs because every switch branch there
        // initializes it.
        mActionBarView = getActionBarView();

        initView();
        // initView must come first: initData dereferences mWebView, which is only assigned in
        // initView.
        initData();
    }

    /**
     * The extra key must match the one read in initData; an unknown value reaches the switch's
     * default branch.
     */
    public static void show(Context context, int argeement_type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("agreement_type", argeement_type);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int actionId, int message, Bundle bundle) {
        // Action 1020 from the action bar is handled as a back press.
        if (actionId == 1020) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.viewWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version guard; compatibility
            // mode lets some insecure subresources load inside secure pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The client is attached before loadUrl so that onPageStarted and onPageFinished fire for
        // the first load and pair the loading dialog.
        mWebView.setWebViewClient(mWebViewClient);

        Intent intent = getIntent();
        // A missing extra yields -1, which matches no case.
        int agreement_type = intent.getIntExtra("agreement_type", -1);

        // Types 1 to 5, 9 and 33 load a path under BASE_URL_DEFAULT. Type 17 loads
        // CommonUtil.getPrivacyUrl. Types 12 to 15 load fixed absolute addresses that do not
        // follow the base URL. Every type except 17 uses the agent_apply_protocol title.
        switch (agreement_type) {
            case 1:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getzuzhang");
                break;
            case 2:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getbanghui");
                break;
            case 3:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getliangmeng");
                break;
            case 4:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getjiating");
                break;
            case 5:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getxuezhang");
                break;
            case 9:
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getService");
                break;
            case 17:
                // This is the only branch that uses the user_agreement_title string.
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.user_agreement_title), R.color.item_text8);
                mWebView.loadUrl(CommonUtil.getPrivacyUrl());
                break;
            case 33://师长招募
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                        getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl(HttpRetrofitClient.BASE_URL_DEFAULT + "Agreement/getShizhang");
                break;
            case 15://师长招募 协议-顶级智慧
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl("https://admin.edu-portal.example/agreement/shizhang/zhihui.html");
                break;
            case 14: // 师长招募 顶级幸福
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl("https://admin.edu-portal.example/agreement/shizhang/xingfu.html");
                break;
            case 13: // 师长招募 协议-心悦登金殿
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl("https://admin.edu-portal.example/agreement/shizhang/xiyue.html");
                break;
            case 12: // 师长招募 快乐两头换伙
                mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_apply_protocol), R.color.item_text8);
                mWebView.loadUrl("https://admin.edu-portal.example/agreement/shizhang/kuaile.html");
                break;
            // Any other type leaves the WebView empty and the action bar uninitialized.
            default:
                break;
        }
    }

    /**
     * Assigned as a field initializer, so the client already exists when initData attaches it
     * during onCreate.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with showLoadingDialog in onPageStarted; both fire per navigation, so each
            // redirect shows and hides the dialog again.
            dismissLoadingDialog(true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Refuse pages whose certificate fails validation
            handler.cancel();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mWebView) {
            ViewParent parent = mWebView.getParent();
            // The WebView is removed from its ViewGroup parent before destroy() so it is no longer
            // attached when destroyed; if the parent is not a ViewGroup, neither the removal nor
            // destroy() runs.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }
}
