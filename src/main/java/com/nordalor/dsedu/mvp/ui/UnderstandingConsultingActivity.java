/*
 * Shows a fixed consulting web page in a WebView with a progress bar that follows the page load.
 * Both the WebViewClient and the WebChromeClient change the same bar: the first shows it when a
 * page starts and hides it when the page finishes, and the second moves it with load progress.
 * Page scripts can call into the app through an object exposed as "android". setContent can
 * instead render an HTML fragment inside a mobile-sized page. onDestroy detaches and destroys the
 * WebView.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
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
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.view.ActionBarView;

public class UnderstandingConsultingActivity extends BackActivity {

    /**
     * getHtmlData adds this script after the body markup. The listener is registered in the
     * capture phase (the true argument) because image error events do not bubble, and it hides any
     * img that fails to load.
     */
    private String script = "<script type=\"text/javascript\">" +
            "document.addEventListener(\"error\", function (e){" +
            "var elem = e.target ||e.srcElement;" +
            "if (elem.tagName.toLowerCase() === 'img'){" +
            "elem.style.display='none'" +
            "}" +
            "}, true);" +
            "</script>";

    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets this screen be started from a context
     * that is not an Activity.
     */
    public static void show(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent(context, UnderstandingConsultingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private ProgressBar mProgressBar;
    private WebView mWebView;

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("onPageFinished");
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress of 100 or more hides the bar. Below that, the bar is shown again if an
            // earlier finish hid it, so progress 40 after a finished page makes it visible again
            // at 40.
            if (newProgress >= 100) {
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
        }

        // 拦截文件选择请求，不弹出选择器
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_understanding_consulting);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                getString(R.string.understanding_consulting_title),
                R.color.navigate_tabitem_text
        );
        // initView must run before initData, because initData loads a URL into the WebView that
        // initView looks up and configures.
        initView();
        initData();
    }


    @Override
    public void initView() {
        super.initView();
        mProgressBar = findViewById(R.id.view_progress);
        mWebView = findViewById(R.id.view_WebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Page JavaScript can call this object's @JavascriptInterface methods as
        // android.<method>(). The object holds this activity as its context.
        mWebView.addJavascriptInterface(new JavascriptInterface(this), "android");
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    public void initData() {
        super.initData();
        mWebView.loadUrl("https://admin.consult-portal.example/consult/zixunshi.html");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // The WebView is removed from its parent before destroy(). If it has no ViewGroup
            // parent, it is neither removed nor destroyed.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }

    /**
     * Null or empty content is ignored. Other content is wrapped and loaded as UTF-8 HTML with no
     * base URL.
     */
    public void setContent(String content) {
        if(TextUtils.isEmpty(content)) {
            return;
        }
        String html = getHtmlData(content);
        mWebView.loadDataWithBaseURL(null, html + "", "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width and turns off zoom. The style limits
        // images to the container width, clears default margins and removes link underlines.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}*{margin:0px;}a{text-decoration:none;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + script +end;
    }

    private static class JavascriptInterface {
        private Context mContext;

        public JavascriptInterface(Context context) {
            mContext = context;
        }

        /**
         * Page JavaScript calls this as android.openImage(). It opens AppointmentListActivity with
         * the stored context and the fixed arguments 0 and 1.
         */
        @android.webkit.JavascriptInterface
        public void openImage() {
            AppointmentListActivity.show(mContext, 0, 1);

        }
    }

}
