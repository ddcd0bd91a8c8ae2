/*
 * Shows an agency-service introduction page from the introduceLink extra in a WebView and offers a
 * button to continue. Continuing requires a user secret key. With one, the activity opens either a
 * fixed cart page in TaoBaoActivity, when the taobao extra is true, or TransportServiceActivity,
 * and then finishes. Without one it opens LogInActivity and stays on the stack.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;

public class TransportActivity extends BaseActivity {
    @BindView(R.id.include_title)
    TextView title;
    @BindView(R.id.introduceWebView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.agency_service);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Both clients only call through to their base classes. Setting a WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        // 设置渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true); //支持js
        // Lets scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true);   //开启 database storage API 功能
        settings.setAppCacheEnabled(true);//开启cache ,缓存
        // LOAD_NO_CACHE fetches every resource from the network, so the page is not served from
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(getIntent().getStringExtra("introduceLink"));
    }

    @OnClick({R.id.common_back, R.id.transport_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.transport_button:
                // A non-null secret key is taken as being logged in.
                if (GlobalBuyersApplication.user.getSecret_key() != null) {
                    if (getIntent().getBooleanExtra("taobao", false)) {
                        Intent intent = new Intent(this, TaoBaoActivity.class);
                        intent.putExtra("shopTitle", getString(R.string.agency_service));
                        // The cart page is a fixed address, sent together with the agency_service
                        // title.
                        intent.putExtra("shopLink", "https://h5.m.taobao.com/mlapp/cart.html");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, TransportServiceActivity.class));
                    }
                    // Finishes only on the forward path, so returning from login lands back on
                    // this page.
                    finish();
                } else {
                    startActivity(new Intent(this, LogInActivity.class));
                }
                break;
        }
    }
}
