/*
 * Shows a web page passed in Intent extras inside a WebView, with a title bar and a progress bar.
 * Callers start it through a show overload, which puts the URL and optionally a title and type
 * into the Intent. onCreate runs initView, which finds the views, before initData, which reads the
 * extras, sets the title bar and loads the page; an empty URL closes the screen. Back presses
 * first step back through the WebView's history, and only when leaving does the activity post
 * AssessmentTestSuccessEvent on RxBus.
 */
package com.nordalor.dsedu.module.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.event.AssessmentTestSuccessEvent;
import com.nordalor.dsedu.module.base.CommonShareSheetBar;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class QuestionnaireWebActivity extends SubjectActivity {

    private static final String H5_URL = "h5_url";
    private static final String H5_TITLE = "h5_title";
    private static final String H5_TYPE = "h5_type";
    private WebView mWebView;
    private String mH5_url;
    private String mTitle;
    private CommonShareSheetBar mDelegation;
    private ActionBarView mActionBarView;
    private ProgressBar mProgressBar;
    private int mType;
    /**
     * These are the values meant for the H5_TYPE extra; when the extra is absent, initData stores
     * -1.
     */
    public static final int KEY_TYPE_QUESTIONNAIRE = 1; // 调查问卷
    public static final int KEY_TYPE_ARTICLE = 2; // 文章
    private static final String H5_BUNDLE = "h5_bundle";

    /**
     * With only a URL, the title falls back to "H5" in initData.
     */
    public static void show(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, QuestionnaireWebActivity.class);
        intent.putExtra(H5_URL, url);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void show(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QuestionnaireWebActivity.class);
        intent.putExtra(H5_URL, url);
        intent.putExtra(H5_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void show(Context context, String url, String title, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QuestionnaireWebActivity.class);
        intent.putExtra(H5_URL, url);
        intent.putExtra(H5_TITLE, title);
        intent.putExtra(H5_TYPE, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        mActionBarView = getActionBarView();
        // The order matters: initData ends in initWebView, which uses mWebView, and that field is
        // only set by initView.
        initView();
        initData();
    }


    @Override
    protected void onActionBarClicked(int id, int position, Bundle options) {
        // Only action id 1020 is handled, and it goes through onBackPressed so WebView history and
        // the RxBus event apply.
        if (id == 1020) {
            onBackPressed();
        }
    }


    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.viewWebView);
        mProgressBar = findViewById(R.id.view_progress);
    }


    private void initWebView(String url) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, a setting
            // that only exists from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.requestFocus();
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.loadUrl(url);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mH5_url = intent.getStringExtra(H5_URL);
        // A null or empty URL closes the screen, and the return skips the title bar and WebView
        // setup.
        if (TextUtils.isEmpty(mH5_url)) {
            finish();
            return;
        }
        Logger.d("h5_url:" + mH5_url);
        mTitle = intent.getStringExtra(H5_TITLE);
        mType = intent.getIntExtra(H5_TYPE, -1);
        // A missing or empty title is shown as "H5".
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "H5";
        }

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, mTitle, R.color.item_text22);

        initWebView(mH5_url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // The WebView is detached from its parent before destroy(); when it has no ViewGroup
            // parent it is left as is.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // The event is posted only when back leaves the screen, not when finish() is called
            // from initData.
            RxBus.getInstance().post(new AssessmentTestSuccessEvent());
            super.onBackPressed();
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again if hidden, so a new load after
            // a finished one still shows progress.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only the field is updated, because the title bar was set up once in initData and is
            // not refreshed here.
            if (title != null) {
                mTitle = title;
            }
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this client handles the file chooser request.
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
            // This works together with onProgressChanged: the bar is shown at each page start and
            // hidden when the page finishes.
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
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops any page with a certificate error from loading.
            sslErrorHandler.cancel();
        }
    };


    private void sendShare(String url, String img_url, String title, String desc) {
        // Nothing is shared without an image URL. The dialog opens after the image loads as a
        // 150x150 bitmap, or with the app logo when it fails to load.
        if (TextUtils.isEmpty(img_url)) return;
        getImageLoader().asBitmap().load(img_url).into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ShareUtils shareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = resource;
                shareBean.url = url;
                // An empty desc leaves the ShareBean's own description untouched.
                if (!TextUtils.isEmpty(desc)) {
                    shareBean.description = desc;
                }
                // The bean must be set before showSharedDialog so the dialog shows this page's
                // data.
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The logo is cast to BitmapDrawable to get a Bitmap, and a null transition is
                // passed because none applies.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }


}
