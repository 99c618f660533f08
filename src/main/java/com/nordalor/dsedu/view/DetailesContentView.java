/*
 * Shows an HTML fragment in a WebView and turns link taps into in-app detail screens. setContent
 * wraps the fragment in a page with a non-scalable viewport, image-width CSS and a script that
 * hides images that fail to load, then loads it as data. The WebViewClient intercepts every link,
 * opening audio or book details from an id found in the URL, and shows a loading layout while a
 * page loads unless setHintLoad(true) was called. onBackPressed removes and destroys the WebView.
 */
package com.nordalor.dsedu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BasePageView;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailesContentView extends BasePageView {
    private WebView mTextView;
    private LinearLayout mLinearLayout;
    /**
     * When true, set through setHintLoad, onPageStarted leaves the loading layout hidden.
     */
    private boolean ishide = false;

    public DetailesContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (WebView) findViewById(R.id.viewContent);
        // Settings and the client are applied once after inflation, so they are in place before
        // setContent loads anything.
        WebSettings settings = mTextView.getSettings();
        //启用 JavaScript
        settings.setJavaScriptEnabled(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //关闭内置的缩放控件
        settings.setBuiltInZoomControls(false);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mTextView.setWebViewClient(mWebViewClient);
        mLinearLayout = findViewById(R.id.viewLoading);
    }

    @Override
    public void initialize(Intent intent, boolean needResume) {
        super.initialize(intent, needResume);
    }

    /**
     * Null or empty content is ignored, leaving any page already shown.
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        //用 loadDataWithBaseURL() 方法加载整段 HTML 文本
        String header = getHtmlData(content);
        mTextView.loadDataWithBaseURL(null, "" + header, "text/html", "utf-8", null);
    }

    @Override
    public boolean onBackPressed() {

        // The WebView is detached from this layout before destroy(), and the reference is kept
        // afterwards; the base class decides the return value.
        if (mTextView != null) {
            removeView(mTextView);
            mTextView.removeAllViews();
            mTextView.destroy();
        }
        return super.onBackPressed();
    }

    /**
     * 将内容包装成完整的 HTML，限制图片宽度并隐藏加载失败的图片
     *
     * @param desc 文本
     * @return html格式文本
     */
    private String getHtmlData(String desc) {
        // Disables user scaling, caps images at the container width, clears default margins and
        // removes link underlines.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}*{margin:0px;}a{text-decoration:none;}</style>" +
                "</head><body>";
        String foot = "</body></html>";
        return head + desc + script + foot;
    }

    public void setHintLoad(boolean hideLoad) {
        this.ishide = hideLoad;
    }

    /**
     * The listener is registered for the capture phase (third argument true) because image error
     * events do not bubble; it hides any img that fails to load.
     */
    private String script = "<script type=\"text/javascript\">" +
            "document.addEventListener(\"error\", function (e){" +
            "var elem = e.target ||e.srcElement;" +
            "if (elem.tagName.toLowerCase() === 'img'){" +
            "elem.style.display='none'}}, true);" +
            "</script>";


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (PhoneUtils.isNetAvailable()) {
                    if (!TextUtils.isEmpty(url)) {
                        Pattern pattern = Pattern.compile("(/bid/)([0-9]+)");  //从字符串获取数字
                        Matcher matchers = pattern.matcher(url);
                        //根据   #id=
                        int index = url.lastIndexOf("#id=");
                        // A "#id=" fragment takes priority: for "…#id=123" the text after it,
                        // "123", becomes an AudioItem id; non-numeric text throws and is caught
                        // below.
                        if (index > 0) {
                            String result = url.substring(index + 4, url.length());
                            if (!TextUtils.isEmpty(result)) {
                                AudioDetailsActivity.audioShow(mContext, new AudioItem(Integer.valueOf(result)));
                            }
                        } else if (matchers.find()) {

                            String bTypeContent = "";
                            Pattern pTypePattern = Pattern.compile("(/type/)([0-9]+)");
                            Matcher mTypeMatchers = pTypePattern.matcher(url);

                            Integer bIdTypeContent = Utils.parseInt(matchers.group(2));
                            if (mTypeMatchers.find() && bIdTypeContent > 0) {
                                bTypeContent = mTypeMatchers.group(2);
                                Logger.d("type:" + bTypeContent);
                                if (TextUtils.equals(bTypeContent, "2")) {
                                    AudioDetailsActivity.audioShow(mContext, new AudioItem(bIdTypeContent));
                                } else {
                                    AudioDetailsActivity.bookShow(getContext(), new BookItem(bIdTypeContent));
                                }
                            } else if (bIdTypeContent > 0) {
                                AudioDetailsActivity.bookShow(getContext(), new BookItem(bIdTypeContent));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!ishide) {
                mLinearLayout.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading layout whether or not ishide is set.
            mLinearLayout.setVisibility(GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops loading of any resource whose certificate fails.
            handler.cancel();
        }
    };
}
