/*
 * Hosts a WebView that renders an HTML fragment wrapped in a fixed page shell and shows a loading
 * view while a page starts, unless setHintLoad turned that off. When a page finishes, it injects a
 * script that sends every image tap to the native image preview through the imagelistner bridge.
 * After onBackPressed destroys the WebView, setContent does nothing.
 */
package com.nordalor.dsedu.module.video.view;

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
import com.nordalor.dsedu.image.ImagePreviewActivity;
import com.nordalor.dsedu.utils.Logger;

public class WebContentView extends FrameLayout {

    private WebView mWebView;
    private LinearLayout mLinearLayout;
    /**
     * When true, onPageStarted leaves the loading view alone, but onPageFinished still hides it.
     */
    private boolean ishide = false;

    public WebContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WebContentView(Context context) {
        this(context, null);
    }

    public WebContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_web_content_item, this);
        mWebView = view.findViewById(R.id.viewContent);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//用于设置webview放大
        settings.setBuiltInZoomControls(false);//用于设置webview放大
        settings.setDisplayZoomControls(false);//设置是否显示放大缩小按钮
        // The name "imagelistner" must match the window.imagelistner call in the script injected
        // by onPageFinished, or image taps stop reaching openImage.
        mWebView.addJavascriptInterface(new ImageJavascriptInterface(context), "imagelistner");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(mWebViewClient);
        mLinearLayout = view.findViewById(R.id.viewLoading);

    }

    /**
     * Field initializers run before the constructor body calls init, so this client is already
     * assigned when init passes it to setWebViewClient.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            if (!ishide) {
                mLinearLayout.setVisibility(VISIBLE);//加载中
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            mLinearLayout.setVisibility(GONE);//已加载结束
            // 为页面中的图片添加点击事件，点击时打开图片预览
            webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");

        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        // Returning true keeps the WebView from navigating when a link is tapped, so it stays on
        // the loaded content.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return true;
        }

    };

    /**
     * Detaches and destroys the WebView. Returns true if there was one to destroy; later calls
     * return false and later content is ignored.
     */
    public boolean onBackPressed() {
        if (mWebView != null) {
            // The field is cleared last, so the null checks here and in setContent treat a
            // destroyed view as absent.
            removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            return true;
        }
        return false;
    }

    public void setContent(String content) {
        if (TextUtils.isEmpty(content) || mWebView == null) {
            return;
        }
        Logger.d("Web content view:");
        content = getHtmlData(content);
        // With a null base URL the page loads as about:blank, so only absolute resource URLs in
        // the fragment can load.
        mWebView.loadDataWithBaseURL(null, "" + content, "text/html", "utf-8", null);
    }

    /**
     * Appended after the body content. It listens in the capture phase because error events do not
     * bubble, and it hides any img that fails to load.
     */
    private String script = "<script type=\"text/javascript\">document.addEventListener(\"error\", function (e){var elem = e.target ||e.srcElement;if (elem.tagName.toLowerCase() === 'img'){elem.style.display='none'}}, true);</script>";

    /**
     * The viewport fits the page to the device width with zoom off, and the style shrinks images
     * to the view width. For example, "<p>x</p>" becomes the head, the paragraph, the error
     * script, then the closing tags.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;}*{margin:0px;}a{text-decoration:none;}</style></head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + script + foot;
    }

    public void setHintLoad(boolean ishide) {
        this.ishide = ishide;
    }


    /**
     * Being static, it holds no reference to the view, only the Context it is given for starting
     * the preview.
     */
    private static class ImageJavascriptInterface {
        private Context mContext;

        public ImageJavascriptInterface(Context context) {
            this.mContext = context;
        }

        /**
         * Page JavaScript calls this with the tapped image's src, and the annotation is what
         * exposes the method to the page.
         */
        @JavascriptInterface
        public void openImage(String img) {
            ImagePreviewActivity.show(mContext, img, true);
        }
    }
}
