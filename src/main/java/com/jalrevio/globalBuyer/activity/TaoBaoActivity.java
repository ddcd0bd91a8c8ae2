/*
 * Hosts a shop's mobile site in a WebView, using the "shopLink" and "shopTitle" extras, and lets
 * the user pass the items in that site's cart on to TransshipmentListActivity. After each page
 * finishes, the client injects cartScript and updates the back arrow and progress bar. On two
 * known login and cart URLs it also shows step-by-step highlight guides. The apply button runs the
 * page's shopCartInfo function through evaluateJavascript and forwards the result, first sending a
 * user with no secret key to LogInActivity on request 141. A splash group covers the page until
 * progress passes 60, and a broadcast or a new intent reloads or redirects the same WebView.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.FilteringWebViewClient;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class TaoBaoActivity extends BaseActivity implements IntentReceiver {


    @BindView(R.id.web_title)
    TextView includeTitle;

    @BindView(R.id.apply_button)
    TextView applyButton;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView_go_back)
    ImageView webViewGoBack;

    @BindView(R.id.start_img)
    ImageView startImg;
    /**
     * Splash overlay that covers the first load. It is hidden once progress passes 60, and nothing
     * here shows it again.
     */
    @BindView(R.id.start_group)
    ConstraintLayout startGroup;

    // Injects the cart script once per page, guarded by the script element's id
    String cartScript = "javascript:if(document.getElementById(\"dyh-cart-info\") == null){" +
            "javascript:var script = document.createElement(\"script\"); script.src = \"//shop.example/inject/js/cartjs/cart-m-common.js\"; script.id = \"dyh-cart-info\";document.body.appendChild(script);}";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taobao;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts with the "shopLink" extra, which is later forwarded unchanged to
        // TransshipmentListActivity.
        webview.loadUrl(getIntent().getStringExtra("shopLink"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A broadcast of this action reloads the current page through onReceive.
        registerActions("com.jalrevio.globalBuyer.refreshTBWebView");
        includeTitle.setText(getIntent().getStringExtra("shopTitle"));

        ImageLoader.showResource(startImg, R.drawable.start2);

        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // JavaScript has to be on here, because both cartScript and openTransshipmentList run
        // script inside the page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // Pages are always fetched from the network instead of the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie control exists only from API 21, so older devices skip the call.
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }
        FilteringWebViewClient client = new FilteringWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load. The id check inside the script keeps a second
                // copy out of a document it is already in.
                view.loadUrl(cartScript);
                progressBar.setVisibility(View.GONE);
                // Shows the in-page back arrow only while the WebView has history, and hides it
                // once the history is gone.
                if (view.canGoBack() && (webViewGoBack.getVisibility() == View.GONE)) {
                    webViewGoBack.setVisibility(View.VISIBLE);
                } else if (!view.canGoBack() && webViewGoBack.getVisibility() == View.VISIBLE) {
                    webViewGoBack.setVisibility(View.GONE);
                }
                // On the mini-login page, two guide pages highlight bands 20 px in from each side,
                // around mid-screen. On a 1920-high screen the first band spans y 810 to 990 and
                // the second 1010 to 1190, with text above each. Unlike guide2, this guide does
                // not set alwaysShow.
                if (url.contains("https://havanalogin.taobao.com/mini_login.htm")) {
                    {
                        com.app.hubert.guide.core.Builder guide = com.app.hubert.guide.NewbieGuide.with(TaoBaoActivity.this);
                        guide.setLabel("guide1");
                        com.app.hubert.guide.model.GuidePage highlight = com.app.hubert.guide.model.GuidePage.newInstance();
                        highlight.addHighLight(new RectF(20, AppSettings.getInstance().getScreenHeight() / 2 - 150, AppSettings.getInstance().getScreenWidth() - 20, AppSettings.getInstance().getScreenHeight() / 2 + 30
                        ), new com.app.hubert.guide.model.RelativeGuide(R.layout.guide_login_text, Gravity.TOP, 30) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                ImageView imageView = view.findViewById(R.id.guide_img);
                                imageView.setImageResource(R.drawable.ic_guide_login1);
                            }
                        });
                        guide.addGuidePage(highlight);
                        highlight = com.app.hubert.guide.model.GuidePage.newInstance();
                        highlight.addHighLight(new RectF(20, AppSettings.getInstance().getScreenHeight() / 2 + 50, AppSettings.getInstance().getScreenWidth() - 20, AppSettings.getInstance().getScreenHeight() / 2 + 230
                        ), new com.app.hubert.guide.model.RelativeGuide(R.layout.guide_login_text, Gravity.TOP, 30) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                ImageView imageView = view.findViewById(R.id.guide_img);
                                imageView.setImageResource(R.drawable.ic_guide_login2);
                            }
                        });
                        guide.addGuidePage(highlight);
                        guide.show();
                    }
                }
                // On the cart page, guide2 uses alwaysShow. It first highlights the band from H/2
                // - 500 to H/2 with its text below, then highlights the apply button itself with
                // text above.
                if (url.contains("https://cart2.m.1688.com/page/cart.html")) {
                    com.app.hubert.guide.core.Builder guide = com.app.hubert.guide.NewbieGuide.with(TaoBaoActivity.this);
                    guide.setLabel("guide2");
                    guide.alwaysShow(true);
                    com.app.hubert.guide.model.GuidePage highlight = com.app.hubert.guide.model.GuidePage.newInstance();
                    highlight.addHighLight(new RectF(20, AppSettings.getInstance().getScreenHeight() / 2 - 500, AppSettings.getInstance().getScreenWidth() - 20, AppSettings.getInstance().getScreenHeight() / 2
                    ), new com.app.hubert.guide.model.RelativeGuide(R.layout.guide_login_text, Gravity.BOTTOM, 30) {
                        @Override
                        protected void onLayoutInflated(View view) {
                            ImageView imageView = view.findViewById(R.id.guide_img);
                            imageView.setImageResource(R.drawable.ic_shop_guide1_1);
                        }
                    });
                    guide.addGuidePage(highlight);
                    highlight = com.app.hubert.guide.model.GuidePage.newInstance();
                    highlight.addHighLight(applyButton, new com.app.hubert.guide.model.RelativeGuide(R.layout.guide_login_text, Gravity.TOP, 30) {
                        @Override
                        protected void onLayoutInflated(View view) {
                            ImageView imageView = view.findViewById(R.id.guide_img);
                            imageView.setImageResource(R.drawable.ic_shop_guide1_2);
                        }
                    });
                    guide.addGuidePage(highlight);
                    guide.show();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // These two app-scheme links go to the system as ACTION_VIEW intents with
                // "&schemacallback=" appended. Returning true keeps the WebView from loading them.
                if (url.contains("tbopen://m.taobao.com") || url.contains("wtloginmqq://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + "&schemacallback="));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme; stay on the current page.
                    }
                    return true;
                } else if (url.contains("yanxuan://")) {
                    return true;
                }
                // Every other URL goes through FilteringWebViewClient's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        WebChromeClient client2 = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                WebsiteService.getInstance().animateProgress(progressBar, progress);
                // For example, progress 61 hides the splash, and the visibility test keeps later
                // ticks from setting it again.
                if (progress > 60) {

                    if (startGroup.getVisibility() == View.VISIBLE) {
                        startGroup.setVisibility(View.GONE);
                    }
                }
            }
        };
        webview.setWebChromeClient(client2);
        webview.setWebViewClient(client);
    }


    @OnClick({R.id.webView_go_back, R.id.back_button, R.id.apply_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.webView_go_back:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    // With no history left, the arrow hides itself instead of going back.
                    webViewGoBack.setVisibility(View.GONE);
                }
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.apply_button:
                // An empty or null secret key means the user is not signed in. Login answers on
                // request 141, and result 123 then continues into openTransshipmentList.
                if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
                    Intent intent = new Intent(this, LogInActivity.class);
                    startActivityForResult(intent, 141);
                } else {
                    openTransshipmentList();
                }
                break;
            default:
        }
    }

    private void openTransshipmentList() {
        // Calls shopCartInfo in the current page. The return value arrives JSON-encoded on the
        // main thread.
        webview.evaluateJavascript("javaScript:shopCartInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                // An empty string, "null", or any result of 5 characters or fewer counts as an
                // empty cart. For example, an encoded empty array "[]" is 2 characters.
                if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result) && (result.length() > 5)) {
                    Intent intent = new Intent(TaoBaoActivity.this, TransshipmentListActivity.class);
                    intent.putExtra("goodsData", result);
                    intent.putExtra("shopLink", TaoBaoActivity.this.getIntent().getStringExtra("shopLink"));
                    intent.putExtra("shopTitle", TaoBaoActivity.this.getIntent().getStringExtra("shopTitle"));
                    TaoBaoActivity.this.startActivity(intent);
                } else {
                    ToastUtils.showToastResource(R.string.cart_empty);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 141 && resultCode == 123) {
            openTransshipmentList();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then detaches the WebView from its parent and removes its child views
        // before destroy. super runs last.
        unregisterBroadcast();
        ViewParent parent = webview.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webview);
        }
        webview.getSettings().setJavaScriptEnabled(false);
        webview.removeAllViews();
        webview.destroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen only when no history is left.
        // Returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        // Any registered action reloads the page, whatever its action string.
        webview.reload();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent's data URI is loaded in the same WebView. getIntent() still returns the first
        // intent, so the forwarded shopLink and shopTitle stay the same.
        Uri uri = intent.getData();
        webview.loadUrl(uri.toString());
    }
}
