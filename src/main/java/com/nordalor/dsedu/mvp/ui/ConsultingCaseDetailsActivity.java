/*
 * Shows one consulting case. show() passes the case id and question in the intent, and initData
 * puts a non-empty question in the action bar and then fetches the case. The fetch runs on an io
 * thread through CommApiWrapper, with its subscription added to mCompositeDisposable. On the main
 * thread the result fills the title, teacher name and avatar, date and cover image, then renders
 * the HTML content in the WebView. The page wraps the content so images fit the screen width and
 * failed images are hidden; links are not followed, and loads with SSL errors are cancelled.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AdvisoryTeacherItem;
import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.mvp.base.BackActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultingCaseDetailsActivity extends BackActivity {
    public static final String EVENT_AID = "event_aid";
    public static final String EVENT_QUESTION = "event_question";
    private ActionBarView mActionBarView;
    private WebView mWebView;
    private TextView mView_tv_case_head_title;
    private ImageView mView_iv_case_head;
    private ImageView mView_iv_evaluation_head;
    private TextView mView_iv_evaluation_nickName;
    private TextView mView_iv_evaluation_time;

    /**
     * Appended after the body: a capturing error listener hides any img element whose load fails,
     * so broken images leave no empty box.
     */
    private String script = "<script type=\"text/javascript\">" + "document.addEventListener(\"error\", function (e){" + "var elem = e.target ||e.srcElement;" + "if (elem.tagName.toLowerCase() === 'img'){" + "elem.style.display='none'" + "}" + "}, true);" + "</script>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting_case_details);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, getString(R.string.consulting_case_title), R.color.navigate_tabitem_text);
        initView();
        initData();
    }

    /**
     * Returns silently on a null context; FLAG_ACTIVITY_NEW_TASK lets callers start it from a
     * non-activity context.
     */
    public static void show(Context context, long aid, String question) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConsultingCaseDetailsActivity.class);
        intent.putExtra(EVENT_AID, aid);
        intent.putExtra(EVENT_QUESTION, question);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int id, int action, Bundle values) {
        // Only action-bar id 1020 leads back; other ids are ignored.
        if (id == 1020) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.view_web_browse);
        mView_tv_case_head_title = (TextView) findViewById(R.id.view_tv_case_head_title);
        mView_iv_case_head = (ImageView) findViewById(R.id.view_iv_case_head);
        mView_iv_evaluation_head = (ImageView) findViewById(R.id.view_iv_evaluation_head);
        mView_iv_evaluation_nickName = (TextView) findViewById(R.id.view_iv_evaluation_nickName);
        mView_iv_evaluation_time = (TextView) findViewById(R.id.view_iv_evaluation_time);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // The mixed-content setting exists only from Lollipop on; here it lets content of any
        // scheme load into the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing id yields -1, which is still sent to the server as cid.
        long cid = intent.getLongExtra(EVENT_AID, -1);
        String question = intent.getStringExtra(EVENT_QUESTION);
        if (!TextUtils.isEmpty(question)) {
            mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, question, R.color.navigate_tabitem_text);
        }
        dataChanged(cid);
    }

    /**
     * Shows the loading dialog, then fetches the case. Success and error both dismiss the dialog,
     * and an error only shows a server-error toast.
     */
    private void dataChanged(long cid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(cid));
        showLoadingDialog();
        CommApiWrapper.getInstance().getConsultCaseInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Optional2<ConsultingCaseItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(Optional2<ConsultingCaseItem> consultingCaseItem) {
                dismissLoadingDialog(true);
                // A null case leaves the views as laid out, since initializationInfo returns at
                // once.
                ConsultingCaseItem caseItem = consultingCaseItem.getIncludeNull();
                initializationInfo(caseItem);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog(true);
                Utils.showToast(R.string.common_server_error_description);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Teacher name and avatar are set only when the teacher object exists; title, date in
     * yyyy-MM-dd, cover and content are always applied.
     */
    private void initializationInfo(ConsultingCaseItem caseItem) {
        if (caseItem == null) {
            return;
        }
        AdvisoryTeacherItem teacherImg = caseItem.getConsultTeacherImg();
        if (teacherImg != null) {
            mView_iv_evaluation_nickName.setText(teacherImg.getName());
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_avatar_empty_place);
            Glide.with(this).load(teacherImg.getImg()).apply(options).into(mView_iv_evaluation_head);
        }
        mView_tv_case_head_title.setText(caseItem.getTitle());
        mView_iv_evaluation_time.setText(DateUtils.convert2String(caseItem.getCreateTime(), "yyyy-MM-dd"));
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        Glide.with(this).load(caseItem.getPic()).apply(options).into(mView_iv_case_head);
        setContent(caseItem.getContent());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only when it has a ViewGroup parent; it is detached from that
        // parent first.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }
    }

    /**
     * Empty content leaves the WebView blank. The base URL is null, so relative references in the
     * content have no base.
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String data = getHtmlData(content);
        mWebView.loadDataWithBaseURL(null, "" + data, "text/html", "utf-8", null);
    }

    /**
     * Wraps the body in a page with a device-width viewport, zoom off, images capped at full width
     * with auto height, zero margins and no link underlines. The error script is appended before
     * the body closes.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}*{margin:0px;}a{text-decoration:none;}</style></head><body>";
        return head + bodyHTML + script + "</body></html>";
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };
}
