/*
 * Shows one web page in a WebView with a progress bar above it. The URL goes into the arguments
 * through getInstance under "KEY_JUMP_TYPE" and is read back in onCreate. initView must run before
 * initData: initView finds the WebView and configures it, and initData then attaches the two
 * clients and loads the URL. The Chrome client drives the progress bar and claims file chooser
 * requests. The view client cancels loading on SSL errors. onDestroy detaches the WebView and
 * destroys it.
 */
package com.nordalor.dsedu.module.login;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasicUpgradeFragment;

public class WebFragment extends BasicUpgradeFragment {

    private ProgressBar mProgressBar;
    private String mUrl;

    /**
     * Builds the fragment with the URL stored under the same key that onCreate reads, so the two
     * keys must stay identical.
     */
    public static WebFragment getInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_JUMP_TYPE", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private WebView mWebView;
    /**
     * Relies on mProgressBar, which initView assigns, so this client is only attached to the
     * WebView in initData after that.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. At any lower value it is made visible again if hidden and
            // then set. For example, 40 shows the bar at 40 and a later 100 hides it.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress); //设置进度值
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true reports the chooser request as handled here, so no picker is opened
            // by this class.
            return true;
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of a page whose certificate fails, instead of proceeding
            // past the error.
            handler.cancel();// 证书错误时中止加载
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without getInstance, which leaves mUrl
        // null; initData then loads nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("KEY_JUMP_TYPE");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mWebView = findView(R.id.viewWebView);
        mProgressBar = findView(R.id.view_progress);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setSupportZoom(false); // 不支持缩放
        settings.setBuiltInZoomControls(false);// 不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        // The mixed content setter exists only from Lollipop, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        // With an empty or null URL the clients stay attached but no page is requested.
        if (TextUtils.isEmpty(mUrl) == true) {
            return;
        }
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // The WebView is removed from its parent, its children cleared and then destroyed, but
            // only when the parent is a ViewGroup.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }

}
