/*
 * Shows a help page whose title and HTML body arrive as intent extras, rendering the body in a
 * WebView with JavaScript, DOM storage and pinch zoom enabled. initView configures the WebView and
 * registers a bridge object under the name page scripts call; initData then loads the body, so the
 * settings are in place before content arrives. Links tapped in the page open inside the same
 * WebView, while the bridge's openUrl hands a URL to ActivityRouter to open a separate web screen.
 * onDestroy detaches and destroys the WebView.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.trackWebView)
    WebView trackWebView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        String isHtml = getIntent().getStringExtra("body").replace("src=\"", "src=\"https://www.store.example");
        trackWebView.loadDataWithBaseURL(null, isHtml, "text/html", "utf-8",null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getIntent().getStringExtra("title"));
        includeTitle.setTextSize(16);
        WebSettings webSettings = trackWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //绑定JS通讯口，页面里通过window.browser.openUrl()调用
        trackWebView.addJavascriptInterface(new JsBridge(), "browser");
        // The scale is a percentage, so the page first appears at three times its natural size.
        trackWebView.setInitialScale(300);
        trackWebView.setWebChromeClient(new WebChromeClient());
        trackWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回true表示 不会跳到系统游览器了
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.relative_back)
    public void onClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    class JsBridge {
        //JS调用的接口
        @JavascriptInterface
        public void openUrl(String url, String channel) {
            // Bridge methods are called on a WebView background thread, so starting the next
            // screen is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityRouter.startWebPageByResId(HelpActivity.this, url, R.string.application, "buy");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is removed from its parent and JavaScript is switched off before destroy(), so
        // the destroyed WebView is no longer attached to the window.
        ViewParent parent =trackWebView.getParent();
        if (parent!=null){
            ((ViewGroup)parent).removeView(trackWebView);
        }
        trackWebView.getSettings().setJavaScriptEnabled(false);
        trackWebView.removeAllViews();
        trackWebView.destroy();
    }
}
