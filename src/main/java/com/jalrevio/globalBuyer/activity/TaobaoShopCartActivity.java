/*
 * Shows a shop or cart web page in a WebView, titled and addressed by the shopTitle and shopLink
 * intent extras. Page events drive the small UI around it. Page start and finish toggle the
 * progress bar, and finish also shows or hides the in-page back arrow according to the WebView
 * history. Progress above 60 hides the splash overlay for good. The menu entry opens an address
 * dialog from the addressData extra. On destroy the activity sends a refresh broadcast and tears
 * the WebView down.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.view.DialogUtils;

public class TaobaoShopCartActivity extends BaseActivity {
    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.web_title)
    TextView includeTitle;
    @BindView(R.id.webView_go_back)
    ImageView webViewGoBack;
    @BindView(R.id.web_view)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.start_group)
    ConstraintLayout startGroup;
    @BindView(R.id.start_img)
    ImageView startImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taobao_shop_cart;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webview.loadUrl(getIntent().getStringExtra("shopLink"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getIntent().getStringExtra("shopTitle"));
        includeMenu.setText(R.string.address);
        includeMenu.setVisibility(View.VISIBLE);
        // Splash image inside startGroup, which covers the page until loading passes 60 percent.
        ImageLoader.showResource(startImg, R.drawable.splash2019);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        // Cookies are accepted globally. Third-party cookie acceptance is a per-WebView setting
        // that only exists from API 21 on, hence the version check.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Visibility changes only when it disagrees with canGoBack, so the arrow appears
                // once the WebView has history and disappears when it has none.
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
        WebChromeClient webChromeClient = new WebChromeClient() {//webChromeClient处理加载的显示进度条的类
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebsiteService.getInstance().animateProgress(progressBar, newProgress);
                // Example: progress events of 10, 45 and 70 leave the overlay up for the first two
                // and hide it at 70; later events find it gone and do nothing.
                if (newProgress > 60) {
                    if (startGroup.getVisibility() == View.VISIBLE) {
                        startGroup.setVisibility(View.GONE);

                    }
                }
            }
        };
        webview.setWebChromeClient(webChromeClient);
        webview.setWebViewClient(webViewClient);
    }


    @OnClick({R.id.webView_go_back, R.id.back_button, R.id.include_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.webView_go_back:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    // With no history left, the arrow is hidden instead of going back.
                    webViewGoBack.setVisibility(View.GONE);
                }
                break;
            case R.id.back_button:
                finish();

                break;
            case R.id.include_menu:
                // The raw addressData extra is passed straight to the dialog.
                DialogUtils.showAddressDialog(this, getIntent().getStringExtra("addressData"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Sent through the local broadcast manager so in-app receivers of this action can refresh;
        // it goes out before the WebView is destroyed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.jalrevio.globalBuyer.refreshTBWebView"));

        // The WebView is detached from its parent, has JavaScript switched off and has its child
        // views removed before destroy, which is the last use of webview here.
        ViewParent parent = webview.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webview);
        }
        webview.getSettings().setJavaScriptEnabled(false);

        webview.removeAllViews();
        webview.destroy();
        super.onDestroy();
    }
}
