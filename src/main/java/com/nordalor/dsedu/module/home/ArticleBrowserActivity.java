/*
 * Shows one article, fetched by id, in a WebView and lets the user share it or copy its share
 * text. show() passes the id, initData hands it to the ViewModel and starts the load, and the
 * observer in initObservable receives the ArticleItem, stores it, retitles the bar, loads its URL
 * and fills the share box. The stored item later feeds the share link built in onActionBarClicked.
 * ShareUtils is initialised in initView and released in onDestroy, so sharing works only between
 * those calls.
 */
package com.nordalor.dsedu.module.home;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ArticleItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.databinding.ActivityArticleBrowserBinding;
import com.nordalor.dsedu.module.home.viewmodel.ArticleBrowserViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AppletsUtil;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.net.URLEncoder;

public class ArticleBrowserActivity extends BaseMvvmActivity<ActivityArticleBrowserBinding, ArticleBrowserViewModel> implements View.OnClickListener {
    /**
     * A null context is ignored. The id goes under "key_jump_id", the key initData reads back, and
     * the new-task flag lets a non-activity context start the screen.
     */
    public static void show(Context context,long id) {
        if (context == null) {
            return;
        }
        Intent intent=new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("key_jump_id",id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Set from the binding in initView and null before that, which is why onDestroy and
     * onBackPressed check it.
     */
    private WebView mWebView;

    /**
     * Shows the progress bar when a page starts and hides it when the page finishes; certificate
     * errors end the load.
     */
    private WebViewClient mWebViewClient=new WebViewClient(){
        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            mBinding.viewProgress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            mBinding.viewProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling makes the WebView abandon the request on any SSL error instead of
            // proceeding, so such pages stay unloaded.
            sslErrorHandler.cancel();
        }
    };

    private WebChromeClient mWebChromeClient=new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // At 100 the bar hides. Any lower value reshows a hidden bar and sets it, so a value
            // of 40 leaves the bar visible at 40. Whichever of this and onPageFinished fires last
            // decides the final visibility.
            if(progress==100){
                mBinding.viewProgress.setVisibility(View.GONE);
            }else{
                if(mBinding.viewProgress.getVisibility()==View.GONE){
                    mBinding.viewProgress.setVisibility(View.VISIBLE);
                }
                mBinding.viewProgress.setProgress(progress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Null until the first article arrives; onActionBarClicked checks it, so a tap before then
     * does nothing.
     */
    private ArticleItem mArticleItem;

    @Override
    protected void initObservable() {
        // Each emission replaces the stored item and swaps the empty-title bar from initData for a
        // share-type bar with the article title. It also reapplies the WebView settings and
        // reloads the article URL. The share box is hidden when the item has no share content.
        mViewModel.getArticleItemMutableLiveData().observe(this, new Observer<ArticleItem>() {
            @Override
            public void onChanged(ArticleItem articleItem) {
                mArticleItem=articleItem;
                mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0, mArticleItem.getTitle(), R.color.item_text8, R.drawable.tip_icon_share);
                initWebView(mArticleItem.getUrl());

                if(TextUtils.isEmpty(mArticleItem.getShareContent())){
                    mBinding.viewLlArticleShare.setVisibility(View.GONE);
                }else{
                    mBinding.viewLlArticleShare.setVisibility(View.VISIBLE);
                    mBinding.viewTvArticleShare.setText(mArticleItem.getShareContent());
                }
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<ArticleBrowserViewModel> onBindViewModel() {
        return ArticleBrowserViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_browser;
    }

    @Override
    protected void onActionBarClicked(int action, int align, Bundle bundle) {
        super.onActionBarClicked(action, align, bundle);
        // Only action 1022 is handled, and only once an article is stored. The article URL is
        // percent-encoded so it fits in a single query parameter; for an article URL of "a b/c"
        // the encoder yields "a+b%2Fc".
        if (action==1022){
            if(mArticleItem!=null){
                String ruleUrl=null;
                // Any exception while encoding prints its stack trace and ends the handler, so
                // nothing is shared.
                try {
                    ruleUrl= URLEncoder.encode(mArticleItem.getUrl(),"UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The user id fills %1$s and the encoded article URL fills %2$s in a path after
                // the default base URL. This link, not the raw article URL, is what gets shared.
                String url = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize3?uid=%1$s&returnUrl=%2$s", AccountUtils.getUserId(),ruleUrl);
                sendShare(url,mArticleItem.getCover(),mArticleItem.getTitle(),mArticleItem.getSummary());
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.viewTvArticleCopy.setOnClickListener(this);
        mWebView=mBinding.viewWebView;

        setLoadSir(mBinding.viewBaseLoading);
        ShareUtils.getInstance().init(this);
    }


    /**
     * With no intent the activity closes. A missing extra gives an id of -1, which is still passed
     * on. The id is set on the ViewModel before its load starts.
     */
    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent==null){
            finish();
            return;
        }

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, "", R.color.item_text8);
        long id = intent.getLongExtra("key_jump_id", -1);
        mViewModel.setEssayId(id);
        mViewModel.initData();
        AppletsUtil.showVipDialogs(this);
    }

    /**
     * Repeats the article request; a new emission then reruns the whole page setup in the
     * observer.
     */
    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        if(mViewModel!=null){
            mViewModel.initData();
        }
    }

    private void initWebView(String url){
        // An empty or null URL leaves the WebView untouched.
        if(TextUtils.isEmpty(url)){
            return;
        }
        WebSettings webSettings=mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setFocusable(false);
        mWebView.setClickable(false);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.loadUrl(url);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before removeAllViews and destroy; without a
        // ViewGroup parent none of these run. ShareUtils is released either way.
        if(mWebView!=null){
            ViewParent viewParent=mWebView.getParent();
            if(viewParent instanceof  ViewGroup){
                ((ViewGroup) viewParent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
        ShareUtils.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and closes the activity only when there
        // is no earlier page.
        if(mWebView!=null&&mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Nothing is shared without a cover URL. The dialog opens after the cover has loaded as a
     * 150x150 bitmap, or with the app logo if the image fails to load.
     */
    private void sendShare(String url,String cover,final String title,final String description){
        if (TextUtils.isEmpty(cover)){
            return;
        }
        getImageLoader().asBitmap().load(cover).into(new SimpleTarget<Bitmap>(150,150) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ShareUtils share = ShareUtils.getInstance();
                ShareBean shareBean=new ShareBean();
                shareBean.setTitle(title);
                shareBean.icon=resource;
                shareBean.url=url;
                // An empty description is left unset, so ShareBean keeps whatever default it has.
                if(!TextUtils.isEmpty(description)){
                    shareBean.description=description;
                }
                share.setShareBean(shareBean);
                share.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Reuses the success path with the app logo. The cast requires ic_agent_logo to be
                // a bitmap drawable; any other drawable type throws ClassCastException.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the copy button is handled. Empty share text is ignored, and any other text is
        // passed as a plain string to StringUtils.copyTextToBoard.
        if(v.getId()==R.id.view_tv_article_copy){
            if(mBinding.viewTvArticleShare!=null){
                CharSequence text = mBinding.viewTvArticleShare.getText();
                if(TextUtils.isEmpty(text)){
                    return;
                }
                StringUtils.copyTextToBoard(text.toString());
            }
        }
    }
}
