/*
 * Hosts a payment web page in a WebView and turns its navigation into app-level payment results.
 * initData builds the page URL from the intent extras according to the "isPay" kind (recharge,
 * freight or order) and loads it, while initView configures the WebView and installs clients that
 * watch every page start and progress change. The pageLoaded flag lets the first page start pass
 * and treats any later page on the shop host as the end of the payment: it logs the purchase,
 * sends the payment broadcasts, opens PaymentSuccessActivity with the same extras and finishes.
 * The menu button restarts the flow by clearing pageLoaded before reloading.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;

public class PayWebActivity extends BaseActivity {

    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Set only in initData and reused by the menu reload; any "isPay" value other than the three
     * handled kinds leaves it unset.
     */
    private String payUrl;
    /**
     * Stays false until the end of the first onPageStarted, so the initial page can never count as
     * the end of the payment.
     */
    private boolean pageLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.payment));
        includeMenu.setText(getString(R.string.menuOrder));
        includeMenu.setVisibility(View.VISIBLE);
        // These settings apply to every page this WebView shows, including pages reached through
        // redirects during the payment.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//JavaScript
        settings.setDomStorageEnabled(true);//Open dom mode to support the webpage date storage for the partial module
        settings.setSaveFormData(true);// save the form data
        settings.setSavePassword(true);// save form password
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true); //setting web to the screen
        settings.setLoadWithOverviewMode(true);//Depending on the content view size load webpage content
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // support js open window
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);//cache
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            // Left empty; hiding the progress bar is done in onProgressChanged instead.
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this app scheme are not loaded in the WebView but handed to any
                // installed app that handles ACTION_VIEW for them; true is returned even when no
                // such app exists and the exception is only printed, so the WebView never tries to
                // load them itself, while returning false lets it load every other URL normally.
                if (url.contains("alipays://platformapi")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // a later page on the shop host means the payment flow has ended
                if (url.startsWith("https://www.shop.example") && pageLoaded) {
                    // Example: the first payUrl starts on the shop host while pageLoaded is still
                    // false, so nothing happens; when the provider's pages later redirect back to
                    // the shop host, pageLoaded is true and the flow ends here.
                    AnalyticsTracker.getInstance().logPurchase(
                            getIntent().getStringExtra("payType")
                    );
                    // The same "isPay" kind is forwarded, and "position" becomes -1 when the
                    // caller supplied none.
                    PaymentService.getInstance().sendPayBroadcast(PayWebActivity.this,
                            getIntent().getStringExtra("isPay"), getIntent().getIntExtra("position", -1));
                    //Tell the other pages that the payment is done so they refresh their data
                    LocalBroadcastManager.getInstance(PayWebActivity.this).sendBroadcast(new Intent("PAY_SUCCESS"));
                    LocalBroadcastManager.getInstance(PayWebActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                    //Payment success page
                    startActivity(new Intent(PayWebActivity.this, PaymentSuccessActivity.class)
                            .putExtras(getIntent())
                    );
                    // Finishing removes the payment page from the back stack, so back from the
                    // success screen does not return to it.
                    finish();
                }
                // Each new page shows the bar again, because onProgressChanged hides it once a
                // page reaches 99.
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Set after the check above, so the check only fires on second and later page
                // starts.
                pageLoaded = true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // block the Google Pay script
                if (TextUtils.equals("https://pay.google.com/gp/p/js/pay.js", url)) {
                    // Returning this empty response means the WebView uses it in place of the
                    // script instead of fetching it from the network.
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 42 shows the bar at 42, while 99 or 100 hides it until the
                // next page start shows it again.
                if (newProgress >= 99) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (progressBar.getVisibility() == View.INVISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "isPay" extra chooses the URL template, and the other extras are appended as they
        // are to the query string.
        switch (getIntent().getStringExtra("isPay")) {
            case "recharge": //钱包充值
                payUrl = "https://www.shop.example/api/platform/web/wallet/recharge?" +
                        "secret_key=" + getIntent().getStringExtra("secret_key") +
                        "&amount=" + getIntent().getStringExtra("amount") +
                        "&currency=" + getIntent().getStringExtra("currency") +
                        "&payMethod=" + getIntent().getStringExtra("payMethod") +
                        "&payType=" + getIntent().getStringExtra("payType");
                break;

            case "freight": //运费支付
                // Unlike recharge, the freight and order kinds take their currency from
                // AppSettings rather than from the intent.
                payUrl = "https://www.shop.example/api/platform/web/cart/package/pay" +
                        "?api_id=" + "YOUR_API_ID" +
                        "&api_token=" + "YOUR_API_TOKEN" +
                        "&secret_key" + "=" + getIntent().getStringExtra("secret_key") +
                        "&packageId=" + getIntent().getStringExtra("packageId") +
                        "&payMethod=" + getIntent().getStringExtra("payMethod") +
                        "&payType=" + getIntent().getStringExtra("payType") +
                        "&currency=" + AppSettings.getInstance().getCurrency();
                break;

            case "order": // order
                payUrl = "https://www.shop.example/api/platform/web/cart/order/pay" +
                        "?api_id=" + "YOUR_API_ID" +
                        "&api_token=" + "YOUR_API_TOKEN" +
                        "&secret_key" + "=" + getIntent().getStringExtra("secret_key") +
                        "&orderId=" + getIntent().getStringExtra("orderId") +
                        "&payMethod=" + getIntent().getStringExtra("payMethod") +
                        "&payType=" + getIntent().getStringExtra("payType") +
                        "&currency=" + AppSettings.getInstance().getCurrency();
                break;
        }

        // The checkout is logged each time this screen's data is initialised, before the page
        // begins loading.
        AnalyticsTracker.getInstance().logCheckout(getIntent().getStringExtra("payType"));

        webView.loadUrl(payUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks through the WebView history first and finishes the activity only when no
        // earlier page remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一个请求页面
                return true;
            }
            finish();
        }
        return false;
    }

    @OnClick({R.id.include_back, R.id.include_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                finish();
                break;

            case R.id.include_menu:
                // Clearing the flag first keeps the reloaded page's first start on the shop host
                // from being taken as a finished payment.
                pageLoaded = false;
                webView.loadUrl(payUrl);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and stripped of JavaScript and child views
        // before destroy(), and the activity's own onDestroy runs last.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
