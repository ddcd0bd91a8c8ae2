/*
 * Shows a shop page for a buying-agency request in a WebView and lets a logged-in user submit that
 * page's address as a purchase request. The intent extras title, url and guide drive the first
 * load, and onNewIntent reloads with a new title and url. A start overlay covers the page until
 * loading passes 60 percent. A layout listener swaps the bottom bar for an edit hint while the
 * visible area shrinks. Every click in the layout goes to onViewClicked, which branches by view
 * id, and onDestroy takes the WebView apart and removes the layout listener.
 */
package com.jalrevio.globalBuyer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.FeedbackActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.api.OrderApi;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.FilteringWebViewClient;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.util.Random;

public class EntrustActivity extends BaseActivity {

    @BindView(R.id.web_view_title)
    TextView webViewTitle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view_go_back)
    ImageView webViewGoBack;
    @BindView(R.id.start_img)
    ImageView startImg;
    @BindView(R.id.start_hint)
    TextView startHint;
    @BindView(R.id.start_group)
    Group startGroup;
    @BindView(R.id.web_view_buy)
    TextView webViewBuy;
    @BindView(R.id.edit_hint)
    EditText editHint;
    @BindView(R.id.web_view_parent)
    ConstraintLayout webViewParent;
    @BindView(R.id.bar_parent)
    ConstraintLayout barParent;
    @BindView(R.id.feedback)
    TextView feedback;

    /**
     * Kept in a field so that onDestroy removes the same instance that watchKeyboard added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Fallback texts for the start overlay, used only when the guide extra leaves startHint empty;
     * with eight entries nextInt(8) yields 0 to 7, so every draw is a valid index.
     */
    private int[] hintResIds = new int[]{
            R.string.entrust_start_hint1,
            R.string.entrust_start_hint3,
            R.string.entrust_start_hint4,
            R.string.entrust_start_hint5,
            R.string.entrust_start_hint6,
            R.string.entrust_start_hint7,
            R.string.entrust_start_hint8,
            R.string.buying_agency_indicate
    };
    /**
     * Integer.MIN_VALUE means no layout pass has been measured yet; the first onGlobalLayout
     * stores its visible bottom here as the baseline.
     */
    private int lastBottom = Integer.MIN_VALUE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrust;
    }

    @Override
    protected void initView(Bundle state) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The clients, JavaScript and user agent are set up here so they already apply when a URL
        // is loaded into the WebView.
        initWebView();
        watchKeyboard();
        feedback.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Title, url and guide come from the starting intent; onNewIntent later replaces only
        // title and url.
        webViewTitle.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
        AnalyticsTracker.getInstance().logViewContent(getIntent().getStringExtra("url"));
        startHint.setText(getIntent().getStringExtra("guide"));
        webViewBuy.setText(R.string.web_view_buy_agency);

        // The text is empty when the guide extra was null or empty; in that case a random entry is
        // shown, for example nextInt returning 7 picks R.string.buying_agency_indicate.
        if (TextUtils.isEmpty(startHint.getText())) {
            startHint.setText(hintResIds[new Random().nextInt(hintResIds.length)]);
        }
        ImageLoader.showResource(startImg, R.drawable.start_img);
    }

    private void watchKeyboard() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                webViewParent.getGlobalVisibleRect(rect);
                // The baseline is never updated after the first pass, so every later pass is
                // compared with it: with a baseline of 1800 and a new bottom of 1100, editHint is
                // shown and barParent hidden, and back at 1800 the two swap again.
                if (lastBottom == Integer.MIN_VALUE) {
                    lastBottom = rect.bottom;
                } else {
                    if (rect.bottom < lastBottom) {//键盘交起
                        editHint.setVisibility(View.VISIBLE);
                        barParent.setVisibility(View.GONE);
                    } else {//键盘收起
                        editHint.setVisibility(View.GONE);
                        barParent.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        webViewParent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Builds a javascript: snippet that adds a script element to the page body and runs it through
     * evaluateJavascript, ignoring the returned value. Both onProgressChanged above 60 and
     * onPageFinished call it, so one page load can run it several times.
     */
    private void injectScript(WebView webView) {
        String función = "javascript:var script = document.createElement(\"script\");";
        función += " script.src = \"//www.buyer-inject.example/inject/m-common.js\";";
        función += " document.body.appendChild(script);";
        webView.evaluateJavascript(función, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Drives the progress bar on every update; above 60 it also runs injectScript and hides
        // the start overlay. The overlay is hidden at most once, since nothing here shows it
        // again.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebsiteService.getInstance().animateProgress(progressBar, newProgress);
                if (newProgress > 60) {
                    injectScript(view);
                }
                if (newProgress > 60 && startGroup.getVisibility() == View.VISIBLE) {
                    startGroup.setVisibility(View.GONE);
                }
            }
        };
        // The super calls keep FilteringWebViewClient's handling in place before this code adds
        // its own steps.
        WebViewClient webViewClient = new FilteringWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                injectScript(view);
                // Shows the back arrow exactly while the WebView has history to go back to; the
                // visibility checks change it only when its state differs.
                if (view.canGoBack() && webViewGoBack.getVisibility() == View.GONE) {
                    webViewGoBack.setVisibility(View.VISIBLE);
                } else if (!view.canGoBack() && webViewGoBack.getVisibility() == View.VISIBLE) {
                    webViewGoBack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on for injectScript and for the javascript:jumpRegister() URL that
        // onViewClicked loads.
        webSettings.setJavaScriptEnabled(true);
        // 设置脚本是否允许自动打开弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否允许DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置是否开启数据库
        webSettings.setDatabaseEnabled(true);
        // 设置是否开启应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置是否允许使用Viewport的meta标签属性，只有当页面包含Viewport时才有效
        webSettings.setUseWideViewPort(true);
        // 增加适应屏幕滑动功能
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The app tag is added to the WebView's default user agent rather than replacing it, so
        // pages see the normal browser string followed by " GlobalBuyers of Android".
        String agentUserAgent = webSettings.getUserAgentString();
        agentUserAgent += " GlobalBuyers of Android";
        webSettings.setUserAgentString(agentUserAgent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent, JavaScript is turned off and its child views
        // are removed before destroy(); after destroy() nothing else here uses webView.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeJavascriptInterface("browser");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        // Removes the listener that watchKeyboard added, using the instance stored in
        // layoutListener.
        webViewParent.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and finishes only when there is none;
        // returning true keeps the default back handling from running as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity is reused for a new request. Title and url are replaced, but the guide
        // text, the start overlay and the keyboard baseline keep their current state.
        super.onNewIntent(intent);
        webViewTitle.setText(intent.getStringExtra("title"));
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * All these ids arrive through the binding class's debounced listeners, so one handler serves
     * the whole layout.
     */
    @OnClick({R.id.web_view_go_back, R.id.web_view_close, R.id.reload, R.id.web_view_service, R.id.web_view_buy, R.id.bar_parent, R.id.jump_register, R.id.feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jump_register:
                // Calls a jumpRegister function through a javascript: URL, which does something
                // only if the loaded page defines that function.
                webView.loadUrl("javascript:jumpRegister()");
                break;
            case R.id.web_view_go_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // With no history the arrow is only hidden; the activity stays open.
                    webViewGoBack.setVisibility(View.GONE);
                }
                break;
            case R.id.web_view_close:
                // When isIntentMain is set, closing also opens MainActivity before this screen
                // finishes.
                if (getIntent().getBooleanExtra("isIntentMain", false)) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.reload:
                webView.reload();
                break;
            case R.id.web_view_service:
                ActivityRouter.startServiceActivity(this);
                break;
            case R.id.feedback:
                Intent intent = new Intent(this, FeedbackActivity.class);
                // The feedback screen receives the WebView's current URL under the key "link".
                intent.putExtra("link", webView.getUrl());
                startActivity(intent);
                break;
            case R.id.web_view_buy:
                // An empty secret key sends the user to the login screen instead of opening the
                // quantity dialog.
                if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
                    startActivity(new Intent(this, LogInActivity.class));
                } else {
                    DialogUtils.showQuantityInputDialog(this, webView.getUrl(), new ObjectCallback() {
                        @Override
                        public void onResult(Object description) {
                            loadingDialog.showDialog();
                            // The dialog result is read as a String array, and its first two
                            // entries go to entrustPurchase after the key, URL and page title. The
                            // loading dialog stays up until the API callback runs, and that
                            // callback shows its result as a message.
                            String[] strings = (String[]) description;
                            OrderApi.getInstance().entrustPurchase(GlobalBuyersApplication.user.getSecret_key(), webView.getUrl(), webView.getTitle(), strings[0], strings[1], new ObjectCallback() {
                                @Override
                                public void onResult(Object object) {
                                    loadingDialog.dismissDialog();
                                    showMessage(String.valueOf(object));
                                }
                            });
                        }
                    });
                }
                break;
        }
    }
}
