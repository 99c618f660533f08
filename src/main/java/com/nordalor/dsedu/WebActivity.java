/*
 * Shows a web page in a WebView inside an activity whose title bar and share behaviour depend on
 * the type passed in the launching intent. The static show overloads pack a URL, title, type,
 * share URL or bundle into an intent. onCreate binds views first and then reads those extras in
 * initData, configures the action bar, loads the page and subscribes to questionnaire-success
 * events that reload it. Action bar taps go to back navigation, the questionnaire editor or a
 * share flow that loads an icon through Glide before opening the ShareUtils dialog. onDestroy
 * detaches and destroys the WebView and releases ShareUtils.
 */
package com.nordalor.dsedu;

import android.annotation.SuppressLint;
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
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.ArticleItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.event.ServiceQuestionnaireSuccessEvent;
import com.nordalor.dsedu.module.archives.ServiceQuestionnaireActivity;
import com.nordalor.dsedu.module.base.CommonShareSheetBar;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.URLEncoder;

public class WebActivity extends SubjectActivity {

    /**
     * Intent extra keys. H5_TYPE holds one of the KEY_TYPE constants; a missing or unknown value
     * gives the plain title bar with no extra action.
     */
    private static final String H5_URL = "h5_url";
    private static final String H5_TITLE = "h5_title";
    private static final String SHARE_URL = "share_url";
    private static final String H5_TYPE = "h5_type";//类型
    public static final int KEY_TYPE_QUESTIONNAIRE = 1;//服务问卷
    public static final int KEY_TYPE_ARTICLE = 2;//文章
    public static final int KEY_TYPE_CONSULTANT = 3;//导师详情
    private static final String H5_BUNDLE = "h5_bundle";//参数
    private WebView mWebView;
    private ProgressBar mProgressBar;

    private String mTitle;
    private String mH5_url;
    private int mType;
    private CommonShareSheetBar mDelegation;
    private ActionBarView mActionBarView;
    private ArticleItem mArticleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        mActionBarView = getActionBarView();
        initView();
        initData();
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so a non-activity context can launch it; with no title extra the
     * bar shows "H5".
     */
    public static void show(Context context, String url) {
        Intent webIntent = new Intent(context, WebActivity.class);
        webIntent.putExtra(H5_URL, url);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    public static void show(Context context, String url, String title) {
        // Of the overloads, only this one returns quietly on a null context.
        if (context == null) {
            return;
        }
        Intent webIntent = new Intent(context, WebActivity.class);
        webIntent.putExtra(H5_URL, url);
        webIntent.putExtra(H5_TITLE, title);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    public static void show(Context context, String url, String title, int type) {

        Intent webIntent = new Intent(context, WebActivity.class);
        webIntent.putExtra(H5_URL, url);
        webIntent.putExtra(H5_TITLE, title);
        webIntent.putExtra(H5_TYPE, type);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    /**
     * The share URL is read only when the consultant share action is tapped.
     */
    public static void show(Context context, String url, String title, int type, String shareUrl) {

        Intent webIntent = new Intent(context, WebActivity.class);
        webIntent.putExtra(H5_URL, url);
        webIntent.putExtra(H5_TITLE, title);
        webIntent.putExtra(H5_TYPE, type);
        webIntent.putExtra(SHARE_URL, shareUrl);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    /**
     * The bundle travels under "key_jump_bundle"; for the article type, initData takes an
     * ArticleItem from its "articleItem" entry, and that item's title replaces the "H5" fallback.
     */
    public static void show(Context context, String url, int type, Bundle bundle) {
        Intent webIntent = new Intent(context, WebActivity.class);
        webIntent.putExtra(H5_TYPE, type);
        webIntent.putExtra(H5_URL, url);
        if (bundle != null) {
            webIntent.putExtra("key_jump_bundle", bundle);
        }
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    @Override
    protected void onActionBarClicked(int actionId, int index, Bundle extras) {
        switch (actionId) {
            case 1020:
                onBackPressed();
                break;
            case 1019:
                // After the questionnaire screen posts a success event, the subscription made in
                // initData reloads this page.
                if (mType == KEY_TYPE_QUESTIONNAIRE) {
                    ServiceQuestionnaireActivity.show(this);
                }
                break;
            case 1022:
                if (mType == KEY_TYPE_ARTICLE && mArticleItem != null) {
                    // If encoding throws, nothing is shared.
                    String url = null;
                    try {
                        url = URLEncoder.encode(mArticleItem.getUrl(), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The string-icon overload of sendShare does not initialise ShareUtils, so
                    // this call must come first.
                    ShareUtils.getInstance().init(this);
                    sendShare(String.format((HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize3?uid=%1$s&returnUrl=%2$s"), AccountUtils.getUserId(), url),mArticleItem.getCover(),mArticleItem.getTitle(),mArticleItem.getSummary());
                    return;
                }
                // The consultant share uses the SHARE_URL extra and the resource-icon overload,
                // which initialises ShareUtils itself.
                if (mType == KEY_TYPE_CONSULTANT) {
                    sendShare(getIntent().getStringExtra(SHARE_URL), R.drawable.ic_logo, "家庭私教服务--教练工作反馈表", "您身边的家庭教育专家");
                    return;
                }
                break;

        }
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.viewWebView);
        mProgressBar = findViewById(R.id.view_progress);

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView(String url) {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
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
        if (TextUtils.isEmpty(mH5_url)) {
            finish();
            return;
        }
        Logger.d("mH5_url:" + mH5_url);
        mTitle = intent.getStringExtra(H5_TITLE);
        // The default of -1 matches no KEY_TYPE constant, so the last else branch handles it.
        mType = intent.getIntExtra(H5_TYPE, -1);
        if (TextUtils.isEmpty(mTitle))
            mTitle = "H5";
        if (mType == KEY_TYPE_QUESTIONNAIRE) {
            mActionBarView.initialize(ActionBarView.TYPE_SAVE,
                    ActionBarView.FLAG_BACK,
                    0,
                    mTitle,
                    R.color.item_text8,
                    getString(R.string.common_afresh_edit));
        } else if (mType == KEY_TYPE_ARTICLE) {
            // The article item comes only from the serialized bundle entry; if it is absent, share
            // taps do nothing and the intent title or "H5" stays.
            Bundle bundle = intent.getBundleExtra("key_jump_bundle");
            if (bundle != null) {
                Object object = bundle.getSerializable("articleItem");
                if (object instanceof ArticleItem) {
                    mArticleItem = (ArticleItem) object;
                }
            }
            if (mArticleItem != null && !TextUtils.isEmpty(mArticleItem.getTitle())) {
                mTitle = mArticleItem.getTitle();
            }
            mActionBarView.initialize(ActionBarView.TYPE_SHARE,
                    ActionBarView.FLAG_BACK,
                    0,
                    mTitle,
                    R.color.item_text8,
                    R.drawable.tip_icon_share);
        } else if (mType == KEY_TYPE_CONSULTANT) {
            mActionBarView.initialize(ActionBarView.TYPE_SHARE,
                    ActionBarView.FLAG_BACK,
                    0,
                    mTitle,
                    R.color.item_text8,
                    R.drawable.tip_icon_share);
        } else {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                    ActionBarView.FLAG_BACK,
                    0,
                    mTitle,
                    R.color.item_text8);
        }
        initWebView(mH5_url);
        // Events are observed on the main thread so reload touches the WebView on the UI thread;
        // the disposable joins mCompositeDisposable with the activity's other subscriptions.
        Disposable disposable = RxBus.getInstance().toObservable(ServiceQuestionnaireSuccessEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServiceQuestionnaireSuccessEvent>() {
                    @Override
                    public void accept(ServiceQuestionnaireSuccessEvent bean) throws Exception {
                        if (bean != null && mType == KEY_TYPE_QUESTIONNAIRE) {
                            Logger.d(" mWebView.reload()");
                            if (mWebView != null) {
                                mWebView.reload();
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
        ShareUtils.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Page start shows the progress bar and page finish hides it. The load-resource and error
     * overrides only call the defaults.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error does not load.
            handler.cancel();
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        // At 100 the bar hides. Any lower value shows it again if hidden and sets its position,
        // e.g. 40 shows the bar at 40.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
            // Keeps the latest non-null page title in mTitle; the action bar set up in initData is
            // not changed here.
            super.onReceivedTitle(view, title);
            if (title != null)
                mTitle = title;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    };

    /**
     * Nothing is shared when iconUrl is empty. The dialog opens after Glide delivers the 150x150
     * bitmap, or with the app logo when the load fails. This overload does not call ShareUtils.init,
     * so callers must do it first.
     */
    private void sendShare(final String url, String iconUrl, final String title, final String description) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        getImageLoader().asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                final ShareUtils shareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = resource;
                shareBean.url = url;
                // An empty description leaves the ShareBean's own default in place.
                if (!TextUtils.isEmpty(description)) {
                    shareBean.description = description;
                }
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load retries onResourceReady with the logo bitmap and a null
                // transition, so the dialog still opens. This relies on ic_logo decoding to a
                // BitmapDrawable.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_logo)).getBitmap(), null);
            }
        });
    }

    /**
     * A resource id of 0 means no icon, and nothing is shared. ShareUtils is initialised inside
     * the callback. With no failure override here, the dialog opens only when the icon loads.
     */
    private void sendShare(final String url, int iconId, final String title, final String description) {
        if (iconId == 0) {
            return;
        }
        getImageLoader().asBitmap().load(iconId).into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                final ShareUtils shareUtils = ShareUtils.getInstance();
                shareUtils.init(WebActivity.this);
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon = resource;
                shareBean.url = url;
                if (!TextUtils.isEmpty(description)) {
                    shareBean.description = description;
                }
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
            }
        });
    }
}
