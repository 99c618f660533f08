/*
 * Shows an agreement page loaded from a URL in a WebView and reports back whether the user
 * accepted it. show() passes the URL and title as extras and starts the screen for a result.
 * onCreate runs initView and then initData, which reads the extras, sets up the action bar, and
 * configures and loads the WebView. The WebViewClient shows and hides the progress bar at page
 * start and end, and the WebChromeClient moves it as loading advances. Tapping the confirm view
 * returns RESULT_OK, while leaving by back returns the activity's default canceled result.
 */
package com.nordalor.dsedu.module.agent;

import android.app.Activity;
import android.content.Intent;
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
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.view.ActionBarView;

public class ProtocolBrowseActivity extends SubjectActivity {

    /**
     * Extra keys shared by show() and initData.
     */
    private static final String H5_URL = "h5_url";
    private static final String H5_TITLE = "h5_title";
    private ActionBarView mActionBarView;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Starts as the passed-in title and may later be replaced by the page's own title.
     */
    private String mH5_url;
    private String mTitle;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书无效时中止连接
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this client has taken over the file-chooser
            // request.
            return true;

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again if hidden; for example,
            // progress 40 after a finished page brings the bar back at 40.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null title is ignored, so the previous value stays.
            if (title != null) mTitle = title;
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prorocol_browser);
        // Fetched before initData, which uses mActionBarView. initView must also run before
        // initData, because initWebView uses mWebView and the clients use mProgressBar.
        mActionBarView = getActionBarView();
        initView();
        initData();
    }

    public static void show(Activity activity, String url, String title) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProtocolBrowseActivity.class);
        intent.putExtra(H5_URL, url);
        intent.putExtra(H5_TITLE, title);

        // The caller sees RESULT_OK under request code 274 only when the confirm view was tapped.
        activity.startActivityForResult(intent, 274);
    }

    @Override
    protected void onActionBarClicked(int actionBtnId, int actionBtnType, Bundle data) {
        // Only action id 1020 is handled. It goes through onBackPressed, so web history is stepped
        // back first.
        if (actionBtnId == 1020) onBackPressed();
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.viewWebView);
        mProgressBar = findViewById(R.id.view_progress);
        findViewById(R.id.view_tv_ok).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    private void initWebView(String h5_url) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, so HTTPS pages may not load HTTP
            // scripts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//Android5.0 above WebView support Mixed mode
        }

        mWebView.requestFocus();

        // The clients are attached before loadUrl so that the first page's start and progress
        // events reach them.
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);

        mWebView.loadUrl(h5_url);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mH5_url = intent.getStringExtra(H5_URL);
        // Without a URL there is nothing to show, so the screen closes at once and initWebView
        // never runs.
        if (TextUtils.isEmpty(mH5_url)) {
            finish();
            return;
        }
        mTitle = intent.getStringExtra(H5_TITLE);
        if (TextUtils.isEmpty(mTitle)) mTitle = "H5";
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, mTitle, R.color.item_text8);
        initWebView(mH5_url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent p = mWebView.getParent();
            // The WebView is removed from its parent before it is destroyed. Without a ViewGroup
            // parent, destroy is not called here.
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the screen only when there is
        // no earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
