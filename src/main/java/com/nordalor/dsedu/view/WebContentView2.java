/*
 * Shows an HTML fragment inside a WebView with a loading overlay on top. init inflates the layout,
 * configures the WebView and attaches a client whose page-start and page-finish callbacks show and
 * hide the overlay. setContent wraps the fragment with getHtmlData and loads it. setHintLoad sets
 * a flag the client reads each time a page starts. onBackPressed destroys the WebView, after which
 * setContent does nothing.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.Logger;

public class WebContentView2 extends FrameLayout {
    /**
     * Set in init and cleared by onBackPressed; both public methods that use it check for null
     * first.
     */
    private WebView mWebView;

    private LinearLayout mLinearLayout;

    /**
     * When true, the loading overlay stays hidden as pages start; false by default.
     */
    private boolean ishide = false;


    public WebContentView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WebContentView2(Context context) {
        this(context, null);
    }

    public WebContentView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        // With this view passed as root, the layout is attached here and the returned view is this
        // FrameLayout, so the lookups below search the inflated children.
        View actualContent = inflate(context, R.layout.view_web_content_item, this);
        mWebView = (WebView) actualContent.findViewById(R.id.viewContent);
        WebSettings webViewSettings = mWebView.getSettings();
        // JavaScript must be on for the image error script that getHtmlData appends to run.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setSupportZoom(false);
        webViewSettings.setBuiltInZoomControls(false);
        webViewSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the version check; this mode lets a
        // page load http resources even when it came from https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // mWebViewClient is a field initialiser, which runs before the constructor body calls
        // init, so it is already non-null here.
        mWebView.setWebViewClient(mWebViewClient);
        mLinearLayout = (LinearLayout) actualContent.findViewById(R.id.viewLoading);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Read on every page start, so a setHintLoad call affects loads that begin after it.
            if (!ishide) {
                mLinearLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the overlay regardless of ishide, so every finished page leaves it gone.
            mLinearLayout.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL was handled, so tapped links do not
            // navigate this view away from the loaded content.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any resource whose certificate check fails.
            handler.cancel();
        }
    };

    /**
     * Returns true the first time it tears the WebView down and false on later calls, so the
     * caller can tell whether the back press was consumed. After this the view can no longer show
     * content.
     */
    public boolean onBackPressed() {
        if (mWebView != null) {
            this.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            return true;
        }
        return false;
    }

    public void setContent(String content) {
        // Null or empty content and an already destroyed WebView are both ignored silently.
        if (TextUtils.isEmpty(content) || mWebView == null) {
            return;
        }
        Logger.d("Web content view:");
        String htmlData = getHtmlData(content);
        // With null base and history URLs the markup is loaded as data; utf-8 is passed so
        // non-ASCII text decodes correctly.
        mWebView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
    }

    /**
     * 隐藏加载失败的图片
     */
    private String script = "<script type=\"text/javascript\">" +
            "document.addEventListener(\"error\", function (e){" +
            "var elem = e.target ||e.srcElement;" +
            "if (elem.tagName.toLowerCase() === 'img'){" +
            "elem.style.display='none'}}, true);" +
            "</script>";

    /**
     * Builds a complete page. The head fixes the viewport at device width with user scaling off,
     * limits images to the container width while keeping their aspect ratio, and removes default
     * margins and link underlines. For input "<p>hi</p>" the result is head + "<body><p>hi</p>" +
     * script + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" + "" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> " +
                "<style>" +
                "img{max-width: 100%; width:auto; height:auto;}" +
                "*{margin:0px;}" +
                "a{text-decoration:none;}" +
                "</style></head>";
        // The script goes after the content; it listens in the capture phase because image error
        // events do not bubble, so a single document listener sees every failing img.
        return head + "<body>" + bodyHTML + script + "</body></html>";
    }


    /**
     * 设置是否隐藏加载提示
     */
    public void setHintLoad(boolean b) {
        // Only read in onPageStarted, so set it before setContent for it to apply to that load.
        ishide = b;
    }


    private static class ImageJavascriptInterface {
        private Context mContext;

        public ImageJavascriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void openImage(String uri) {
        }
    }
}
