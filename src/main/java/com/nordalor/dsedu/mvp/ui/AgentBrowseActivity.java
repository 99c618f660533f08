/*
 * Shows one help answer as HTML in a WebView. The caller passes an id and an optional question,
 * and initData uses the question as a first title. The AgentBrowsePresenter is given the id and
 * answers through onLoadDataSuccess, which retitles the bar with the item's question and renders
 * its answer through setContent. setContent wraps the body in a fixed page with a mobile viewport,
 * image fitting CSS and a script that hides images that fail to load. The WebViewClient blocks
 * navigation from taps on links and cancels loads that hit SSL errors.
 */
package com.nordalor.dsedu.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.HelpItem;
import com.nordalor.dsedu.mvp.contract.AgentBrowseContact;
import com.nordalor.dsedu.mvp.presenter.AgentBrowsePresenter;
import com.nordalor.dsedu.view.ActionBarView;

public class AgentBrowseActivity extends SubjectMvpActivity<AgentBrowsePresenter> implements AgentBrowseContact.View {
    public static final String EVENT_AID = "event_aid";
    public static final String EVENT_QUESTION = "event_question";

    private ActionBarView mActionBarView;
    private WebView mWebView;

    /**
     * Registers an error listener in the capture phase. Error events do not bubble, so the true
     * argument is needed to catch each failing img element, which is then hidden.
     */
    private String script = "<script type=\"text/javascript\">document.addEventListener(\"error\", function (e){var "
            + "elem = e.target ||e.srcElement;if (elem.tagName.toLowerCase() === "
            + "'img'){elem.style.display='none'}}, true);</script>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_browse);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.help_and_feedback_title), R.color.navigate_tabitem_text);

        initView();
        initData();
    }

    public static void show(Context context, long aid, String question) {
        // A null context returns quietly instead of throwing when the Intent is built.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AgentBrowseActivity.class);
        intent.putExtra(EVENT_AID, aid);
        intent.putExtra(EVENT_QUESTION, question);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int id, int mode, Bundle data) {
        if (id == 1020) {
            onBackPressed();
        }
    }


    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.view_web_browse);
        WebSettings settings = mWebView.getSettings();
        // 允许javascript执行， 不安全
        settings.setJavaScriptEnabled(true);
        // 不支持缩放
        settings.setSupportZoom(false);
        // 支持缩放控制开关设置
        settings.setBuiltInZoomControls(false);
        // 隐藏缩放控制按钮
        settings.setDisplayZoomControls(false);

        // MIXED_CONTENT_COMPATIBILITY_MODE exists from API 21, hence the version check; older
        // versions keep their default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // mWebViewClient is a field initializer, so it is already assigned when onCreate calls
        // initView.
        mWebView.setWebViewClient(mWebViewClient);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Defaults to -1 when the extra is missing, and that value is passed to the presenter
        // unchanged.
        long id = intent.getLongExtra(EVENT_AID, -1);
        String question = intent.getStringExtra(EVENT_QUESTION);
        // An empty or missing question keeps the help title set in onCreate.
        if (!TextUtils.isEmpty(question)) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, question, R.color.navigate_tabitem_text);
        }

        mPresenter = new AgentBrowsePresenter();
        mPresenter.attachView(this);
        // The id is set on the presenter before its initData is called.
        mPresenter.setParameters(id);
        mPresenter.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // Only a WebView still inside a ViewGroup is detached, cleared of its child views and
            // destroyed.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading(boolean quiet) {
        dismissLoadingDialog(quiet);
    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void setContent(String content) {
        // Null or empty content leaves the current page as it is.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String htmlData = getHtmlData(content);
        // With a null base URL the page loads as about:blank, so relative paths in the answer have
        // no server to resolve against.
        mWebView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {

        // The viewport turns off user scaling. The CSS caps images at the page width while keeping
        // their aspect ratio, removes all margins and drops link underlines.
        String head = "<html><head>" + "<meta name=\"viewport\" content=\"width=device-width," + " initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}*{margin:0px;}a{text-decoration:none;}</style></head><body>";
        String end = "</body></html>";
        // The image error script is placed after the answer body, just before the closing tags.
        return head + bodyHTML + script + end;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Returning true marks each URL as handled by the app, so a tapped link loads nothing.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of letting it proceed.
            handler.cancel();
        }
    };

    @Override
    public void onLoadDataSuccess(HelpItem item) {
        // A null item keeps the first title and leaves the page empty.
        if (item == null) {
            return;
        }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, item.getQuestion(), R.color.navigate_tabitem_text);
        setContent(item.getAnswer());
    }
}
