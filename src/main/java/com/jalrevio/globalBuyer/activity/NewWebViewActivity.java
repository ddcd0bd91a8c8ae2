/*
 * Hosts a product web page in a WebView and connects it to the app's buy, share, favorite and cart
 * features. Each page load injects helper scripts (the tester script once progress passes 50, the
 * common script on finish and on assetComplete) and refreshes the favorite state, while the page
 * talks back through the GlobalBuyersJavaScript bridge. A bottom-bar click stores an action tag on
 * the WebView and asks the page to run quickBuyAddcart. The page's answer arrives through
 * getGoodsInfo, passes through ScriptLoadTask and optional attribute or quantity sheets, and ends
 * in handleJsResult, which dispatches on that tag. The WebView tag, collectId and baseBottom are
 * shared mutable state, and bridge callbacks post to the UI thread before touching any of it.
 */
package com.jalrevio.globalBuyer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.activity.mine.FeedbackActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.order.OrderTicketTWActivity;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.base.WeakReferenceHandler;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GoodsJsEntity;
import com.jalrevio.globalBuyer.javabean.SaleItemEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.FilteringWebViewClient;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.Logger;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ShareClient;
import com.jalrevio.globalBuyer.tools.ShareUtils;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.facebook.CallbackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * Implements IntentReceiver so that the REFRESH_CART_NUMBER broadcast registered in initView
 * reaches onReceive and updates the cart badge.
 */
public class NewWebViewActivity extends BaseActivity implements IntentReceiver {

    @BindView(R.id.webView_title)
    TextView webViewTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.web_view_parent)
    ConstraintLayout webViewParent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.web_view_more)
    ImageView webViewMore;
    @BindView(R.id.edit_hint)
    EditText editHint;
    @BindView(R.id.bar_parent)
    ConstraintLayout barParent;
    @BindView(R.id.web_view_go_back)
    ImageView webViewGoBack;
    @BindView(R.id.start_hint)
    TextView startHint;
    @BindView(R.id.start_img)
    ImageView startImg;
    @BindView(R.id.start_group)
    Group startGroup;
    @BindView(R.id.web_view_step)
    Group webViewStep;
    @BindView(R.id.web_view_collect)
    ImageView webViewCollect;
    @BindView(R.id.web_view_shopping_cart)
    ImageView webViewShoppingCart;
    @BindView(R.id.web_view_buy)
    TextView webViewBuy;
    @BindView(R.id.web_view_shopping_cart_counts)
    TextView webViewShoppingCartCounts;
    @BindView(R.id.web_view_share)
    ImageView webViewShare;
    @BindView(R.id.feedback)
    TextView feedback;
    /**
     * Builds a javascript: URL that appends a script element for the common inject file, with
     * GlobalBuyersApplication.translateLanguage as the element's inline body. Because this is a
     * static initializer, the language value is read once, when the class is first loaded. The URL
     * runs after every page finish and again on assetComplete.
     */
    private static String injectScript = "javascript:var script = document.createElement(\"script\");" +
            " script.src = \"//www.shop-site.example/inject/m-common-test.js\";" +
            " script.innerHTML = '" + GlobalBuyersApplication.translateLanguage + "';" +
            " script.id = 'global';" +
            " document.body.appendChild(script);";
    /**
     * The id check on dyh-tester makes repeated runs harmless: onProgressChanged fires this many
     * times per page, but only the first run in a document appends the tester script.
     */
    private static String testerScript = "javascript:if(document.getElementById(\"dyh-tester\") == null){" +
            "javascript:var script = document.createElement(\"script\");" +
            " script.src = \"//www.shop-site.example/inject/tester.js\";" +
            " script.id = \"dyh-tester\";" +
            "document.body.appendChild(script);}";
    /**
     * Kept in a field so onDestroy can unregister the exact instance that initLayoutListener
     * added.
     */
    private GlobalLayoutListener globalLayoutListener;
    /**
     * Pool of fallback guide texts used when the guide extra is empty; initData picks one of these
     * eight at random.
     */
    private int[] startHintIds = {R.string.webview_quick_text0,
            R.string.webview_quick_text1,
            R.string.webview_quick_text2,
            R.string.webview_quick_text3,
            R.string.webview_quick_text4,
            R.string.webview_quick_text5,
            R.string.webview_quick_text6,
            R.string.webview_quick_text};
    /**
     * Created on first use in onActivityResult and reused after that; onStop dismisses it if it is
     * still showing.
     */
    private PopupWindow popupWindow;
    /**
     * Facebook SDK callback manager. It is handed to the share dialog and fed every
     * onActivityResult so that share results come back to that dialog.
     */
    private CallbackManager callbackManager;
    /**
     * Integer.MIN_VALUE is the sentinel for "not measured yet". The first global layout pass
     * replaces it with the unreduced bottom edge, which later passes compare against.
     */
    private int baseBottom = Integer.MIN_VALUE;
    private WebViewHandler handler;
    /**
     * -1 means the current page is not a saved favorite; any other value is the favorite id that
     * cancelCollect sends. loadCollectStatus, collectGoods and cancelCollect all write it.
     */
    private int collectId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The url extra is read twice, once for analytics and once for loading; the title and
        // guide extras may be absent.
        webViewTitle.setText(getIntent().getStringExtra("title"));
        AnalyticsTracker.getInstance().logViewContent(getIntent().getStringExtra("url"));
        String urlString = getIntent().getStringExtra("url");
        webView.loadUrl(urlString);
        startHint.setText(getIntent().getStringExtra("guide"));
        // An empty TextView text covers both a missing and an empty guide extra. nextInt(8)
        // returns a value from 0 to 7, so any of the eight strings can be chosen.
        if (TextUtils.isEmpty(startHint.getText())) {
            startHint.setText(startHintIds[new Random().nextInt(startHintIds.length)]);
        }
        ImageLoader.showResource(startImg, R.drawable.start_hint);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Subscribes to the cart-count broadcast; onReceive handles it.
        registerActions("REFRESH_CART_NUMBER");
        initWebView();
        initLayoutListener();
        initCartState();
        // The buy, share, cart and favorite buttons stay disabled until the page's showCart call
        // reports a status of true.
        setActionsEnabled(false);
        handler = new WebViewHandler(webView);
        callbackManager = CallbackManager.Factory.create();
        feedback.setVisibility(View.VISIBLE);
    }

    /**
     * When transport is enabled and the start URL contains either of the two shop substrings, the
     * buy button gets a different label. The cart badge is filled from the cached user count only
     * when a secret key is present, meaning the user is logged in.
     */
    private void initCartState() {
        if (AppSettings.getInstance().isOpenTransport() &&
                (getIntent().getStringExtra("url").contains("taobao") || getIntent().getStringExtra("url").contains("tmall"))) {
            webViewBuy.setText(R.string.transport_tips36);
        }
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            updateCartCount(GlobalBuyersApplication.user.getCartCounts());
        }
    }

    private void initLayoutListener() {
        globalLayoutListener = new GlobalLayoutListener();
        webViewParent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebsiteService.getInstance().animateProgress(progressBar, newProgress);
                if (newProgress > 50) {
                    webView.loadUrl(testerScript);
                }
                if (newProgress > 60) {
                    if (startGroup.getVisibility() == View.VISIBLE) {
                        startGroup.setVisibility(View.GONE);
                    }
                }
            }
        };
        FilteringWebViewClient webViewClient = new FilteringWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl(injectScript);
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
                loadCollectStatus(url);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows through window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Always fetches from the network instead of using the HTTP cache, so each load sees
        // current product data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The same bridge class is exposed under two JavaScript names through two separate
        // instances. The class has no fields, so both names behave identically.
        webView.addJavascriptInterface(new GlobalBuyersJavaScript(), "GlobalBuyersAndroid");
        webView.addJavascriptInterface(new GlobalBuyersJavaScript(), "browser");
    }

    /**
     * Runs only for a logged-in user; otherwise collectId keeps its previous value. A non-Integer
     * result is ignored. A result of -1 sets the outline icon, and any other id loads the filled
     * icon through Glide. The isFinishing check avoids starting a Glide load tied to an activity
     * that is closing.
     */
    private void loadCollectStatus(String url) {
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            WebsiteService.getInstance().getFavoriteId(GlobalBuyersApplication.user.getSecret_key(), url, new ObjectCallback() {
                @Override
                public void onResult(Object object) {
                    if (object instanceof Integer) {
                        collectId = (int) object;
                        if (collectId == -1) {
                            webViewCollect.setImageDrawable(ContextCompat.getDrawable(NewWebViewActivity.this, R.drawable.ic_nav_collect));
                        } else {
                            if (!isFinishing()) {
                                Glide.with(NewWebViewActivity.this)
                                        .load(R.drawable.ic_web_collect_s)
                                        .into(webViewCollect);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * bar_parent, web_view_more and web_buy_step are bound here but fall through to default, so
     * clicks on them are consumed without any action.
     */
    @OnClick({R.id.web_view_go_back, R.id.web_view_close, R.id.web_buy_next, R.id.web_view_service, R.id.web_view_share,
            R.id.web_view_shopping_cart, R.id.web_view_collect, R.id.web_view_buy, R.id.web_buy_close,
            R.id.web_buy_step, R.id.bar_parent, R.id.web_view_more, R.id.feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_view_go_back:
                // With no history left there is nothing to go back to, so the button hides itself
                // instead.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webViewGoBack.setVisibility(View.GONE);
                }
                break;
            case R.id.web_view_service:
                ActivityRouter.startServiceActivity(this);
                break;
            case R.id.feedback:
                Intent intent = new Intent(this, FeedbackActivity.class);
                // Passes the address of the page currently displayed, which may differ from the
                // starting url extra, as the feedback link.
                intent.putExtra("link", webView.getUrl());
                startActivity(intent);
                break;
            case R.id.web_buy_next:
                webView.reload();
                break;
            case R.id.web_buy_close:
                webViewStep.setVisibility(View.GONE);
                // Saves the dismissal, so showCart's isWebviewStep check keeps the step guide
                // hidden from then on.
                AppSettings.getInstance().setWebviewStep(false);
                break;
            case R.id.web_view_shopping_cart:
                // Opens the main screen on pager index 2 and closes this screen, so Back will not
                // return to the web page.
                Intent cartIntent = new Intent(this, MainActivity.class);
                cartIntent.putExtra("pager", 2);
                startActivity(cartIntent);
                finish();
                break;
            case R.id.web_view_share:
                // Share, buy and collect all go through quickBuy; the tag given here decides what
                // handleJsResult does once the page answers.
                quickBuy("share");
                break;
            case R.id.web_view_buy:
                quickBuy("buy");
                break;
            case R.id.web_view_collect:
                quickBuy("collect");
                break;
            case R.id.web_view_close:
                finish();
                break;
            default:
                //do nothing
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Request code 153 matches the startActivityForResult call for OrderTicketTWActivity in
        // handleJsResult. Only result code 148 from that screen shows the top popup.
        if (requestCode == 153 && resultCode == 148) {
            if (popupWindow == null) {
                View popupView = getLayoutInflater().inflate(R.layout.popup_layout, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            popupWindow.showAtLocation(webViewTitle, Gravity.TOP, 0, 0);
            // The popup is dismissed after 2000 ms. isShowing is checked because onStop may
            // already have dismissed it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeJavascriptInterface("GlobalBuyersAndroid");
        webView.removeJavascriptInterface("browser");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        webViewParent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key walks the web history first and finishes the screen only when no history is
        // left. Returning true consumes the event so the default Back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if (webView.canGoBack()){
                webView.goBack();//返回上一页面
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        webViewTitle.setText(getIntent().getStringExtra("title"));
        AnalyticsTracker.getInstance().logViewContent(getIntent().getStringExtra("url"));
        // Loads the url extra of the incoming intent into the existing WebView instead of creating
        // a new screen.
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        switch (action) {
            case "REFRESH_CART_NUMBER":
                // A missing extra defaults to 0, which hides the badge.
                updateCartCount(intent.getIntExtra("cartProducts", 0));
                break;
            default:
        }
    }

    @Override
    protected void onStop() {
        // Dismisses the popup before the screen stops so it does not remain attached to a window
        // that is no longer visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onStop();
    }

    /**
     * A logged-out user is sent to login and no tag is set. Otherwise the tag is stored on the
     * WebView before quickBuyAddcart runs in the page. The answer, if one comes, arrives through
     * the bridge's getGoodsInfo and is routed by this tag in handleJsResult. The page can also
     * replace the tag through setWebViewTag.
     */
    private void quickBuy(String tag) {
        if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            startActivity(new Intent(this, LogInActivity.class));
        } else {
            webView.setTag(tag);
            webView.loadUrl("javascript:quickBuyAddcart();");
        }
    }

    private void setActionsEnabled(boolean enabled) {
        webViewBuy.setEnabled(enabled);
        webViewShare.setEnabled(enabled);
        webViewShoppingCart.setEnabled(enabled);
        webViewCollect.setEnabled(enabled);
    }

    /**
     * Dispatches on the WebView tag. A missing tag becomes the string "null" through
     * String.valueOf and falls to default. For example, tag "collect" with collectId -1 calls
     * collectGoods, while collectId 42 calls cancelCollect("42").
     */
    final void handleJsResult(String result) {
        String tag = String.valueOf(webView.getTag());
        switch (tag) {
            case "collect":
                if (collectId == -1) {
                    collectGoods(result);
                } else {
                    cancelCollect(String.valueOf(collectId));
                }
                break;
            case "buy":
                // The shop-source test is a plain substring match on the compact JSON text, so it
                // matches only when the key and value appear with no spaces around the colon.
                if (!TextUtils.isEmpty(result) && AppSettings.getInstance().isOpenTransport()
                        && (result.contains("\"shopSource\":\"taobao\"") || result.contains("\"shopSource\":\"tmall\""))) {
                    JSONArray goodsArray = new JSONArray();
                    try {
                        JSONObject goodsObject = new JSONObject(result);
                        goodsObject.put("goodLink", goodsObject.opt("link"));
                        if (!TextUtils.isEmpty(goodsObject.optString("picture")) && !goodsObject.optString("picture").contains("http")) {
                            goodsObject.put("picture", "https://" + goodsObject.optString("picture"));
                        }
                        goodsArray.put(goodsObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(NewWebViewActivity.this, TransshipmentListActivity.class);
                    // The extra is the JSON array text wrapped in literal double quotes: an array
                    // [{...}] is sent as "[{...}]" with the quote characters included.
                    intent.putExtra("goodsData", "\"" + goodsArray.toString() + "\"");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewWebViewActivity.this, OrderTicketTWActivity.class);
                    intent.putExtra("json", result);
                    // Started for a result using code 153; onActivityResult reacts when this
                    // screen returns result code 148.
                    startActivityForResult(intent, 153);
                }
                break;
            case "share":
                shareGoods(result);
                break;
            default:
                //do nothing
        }
    }

    private void shareGoods(String result) {
        GoodsJsEntity jsEntity = JsonUtils.fromJson(result, GoodsJsEntity.class);
        if (jsEntity == null || jsEntity.getLink() == null || jsEntity.getPicture() == null) {
            return;
        }
        String goodLink = jsEntity.getLink();
        if (!goodLink.contains("http")) {
            goodLink = "http:" + goodLink;
        }
        String image = jsEntity.getPicture();
        if (!image.contains("http")) {
            image = "http:" + image;
        }
        // An unparsable quantity defaults to 1. When shopSource equals "1688", the unit price is
        // totalPrice divided by quantity through CurrencyUtils.dividePrecise, so a total of 30
        // with quantity 3 gives 10. Any other source uses the price field, and an unparsable value
        // gives 0.
        double quantity = CurrencyUtils.parseDoubleOrDefault(jsEntity.getQuantity(), 1D);
        double price = "1688".equals(jsEntity.getShopSource()) ?
                CurrencyUtils.dividePrecise(CurrencyUtils.parseDoubleOrZero(jsEntity.getTotalPrice()).doubleValue(), quantity) :
                CurrencyUtils.parseDoubleOrZero(jsEntity.getPrice()).doubleValue();
        String goodName = jsEntity.getName();
        if (!TextUtils.isEmpty(goodName)) {
            // Names longer than 150 characters keep their first 150 characters plus "...", for 153
            // characters in all; empty or null names are left as they are.
            if (goodName.length() > 150) {
                goodName = goodName.substring(0, 150) + "...";
            }
        }
        // The query string is image, name, price, currency and goods link joined by the literal
        // separator "GlobalBuyers". The "_.webp" suffix is removed from the image in both the link
        // and the preview image.
        String link = "https://www.shop-site.example/user_data/special/20180109/share.html?" + image.replace("_.webp", "") +
                "GlobalBuyers" + goodName + "GlobalBuyers" + price + "GlobalBuyers" + jsEntity.getCurrency() + "GlobalBuyers" + goodLink;
        ShareUtils.showShareLinkDialog(NewWebViewActivity.this, link, goodName, getString(R.string.flash_shopping4),
                image.replace("_.webp", ""), callbackManager, new ShareClient());
    }

    /**
     * Zero hides the badge; any other count is shown as plain text.
     */
    private void updateCartCount(int cartProducts) {
        if (cartProducts == 0) {
            webViewShoppingCartCounts.setVisibility(View.GONE);
        } else {
            webViewShoppingCartCounts.setVisibility(View.VISIBLE);
            webViewShoppingCartCounts.setText(String.valueOf(cartProducts));
        }
    }

    /**
     * The loading dialog is dismissed on every path: right away when the payload has no entity or
     * picture, otherwise in the server callback. A non-Integer result leaves collectId unchanged.
     * A result of -1 shows the failure toast, and any other id becomes collectId, is logged to
     * analytics and switches to the filled icon.
     */
    private void collectGoods(String goodsInfo) {
        loadingDialog.showDialog();
        GoodsJsEntity goodsJsEntity = JsonUtils.fromJson(goodsInfo, GoodsJsEntity.class);
        if (goodsJsEntity != null && goodsJsEntity.getPicture() != null) {
            String image = goodsJsEntity.getPicture();
            if (!image.contains("http")) {
                image = "http:" + image;
            }
            WebsiteService.getInstance().addFavorite(GlobalBuyersApplication.user.getSecret_key(),
                    goodsJsEntity.getLink(), goodsJsEntity.getName(), image,
                    goodsJsEntity.getShopSource(), " ", new ObjectCallback() {
                        @Override
                        public void onResult(Object object) {
                            loadingDialog.dismissDialog();
                            if (object instanceof Integer) {
                                collectId = (int) object;
                                if (collectId == -1) {
                                    ToastUtils.showMessage(getString(R.string.order_limit_tips7));
                                } else {
                                    AnalyticsTracker.getInstance().logAddToWishlist(goodsJsEntity.getLink(),
                                            goodsJsEntity.getName(), goodsJsEntity.getPrice(), goodsJsEntity.getCurrency());
                                    Glide.with(NewWebViewActivity.this)
                                            .load(R.drawable.ic_web_collect_s)
                                            .into(webViewCollect);
                                    ToastUtils.showMessage(getString(R.string.interface_toast16));
                                }
                            }
                        }
                    });
        } else {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Only a Boolean true counts as success, which resets collectId to -1 and restores the outline
     * icon. Any other result shows the failure toast and keeps the current id, so the next collect
     * click tries to cancel again.
     */
    private void cancelCollect(String id) {
        loadingDialog.showDialog();
        WebsiteService.getInstance().removeFavorite(GlobalBuyersApplication.user.getSecret_key(), id, new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                if (object instanceof Boolean && (boolean) object) {
                    ToastUtils.showToastResource(R.string.interface_toast11);
                    collectId = -1;
                    webViewCollect.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_collect));
                } else {
                    ToastUtils.showToastResource(R.string.interface_toast12);
                }
            }
        });
    }

    /**
     * Its methods are called from page script on the WebView's JavaScript thread rather than the
     * main thread. That is why each one posts to runOnUiThread before touching views or shared
     * state.
     */
    class GlobalBuyersJavaScript {

        @JavascriptInterface
        public void getBrowserCode(String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void assetComplete() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastResource(R.string.appraise_reminder7);
                    webView.loadUrl(injectScript);
                    if (startGroup.getVisibility() == View.VISIBLE) {
                        startGroup.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setWebViewTag(final String tag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.setTag(tag);
                }
            });
        }

        @JavascriptInterface
        public void showCart(String cart) {
            try {
                JSONObject cartObject = new JSONObject(cart);
                String status = cartObject.optString("status");
                if (!TextUtils.isEmpty(status)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setActionsEnabled(Boolean.valueOf(status));
                            if (AppSettings.getInstance().isWebviewStep() && Boolean.valueOf(status)) {
                                webViewStep.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getGoodsInfo(String goodsInfo) {
            Logger.debug(goodsInfo);
            runOnUiThread(new ScriptLoadTask(NewWebViewActivity.this, goodsInfo));
        }
    }

    // Shows the edit hint instead of the bottom bar while the visible area is reduced (soft keyboard open)
    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            webViewParent.getGlobalVisibleRect(rect);
            if (baseBottom == Integer.MIN_VALUE) {
                baseBottom = rect.bottom;
                return;
            }
            if (rect.bottom < baseBottom) {
                editHint.setVisibility(View.VISIBLE);
                barParent.setVisibility(View.GONE);
            } else {
                editHint.setVisibility(View.GONE);
                barParent.setVisibility(View.VISIBLE);
            }
        }
    }

    static class WebViewHandler extends WeakReferenceHandler<WebView> {

        public WebViewHandler(WebView reference) {
            super(reference);
        }

        @Override
        public void onHostMessage(@NonNull WebView reference, @NonNull Message msg) {
            super.onHostMessage(reference, msg);
        }
    }

    /**
     * Carries the activity and the raw page payload so the later callbacks in this chain can reach
     * both.
     */
    class ScriptLoadTask implements Runnable {
        final NewWebViewActivity activity;
        final String goodsInfo;

        ScriptLoadTask(NewWebViewActivity activity, String goodsInfo) {
            this.activity = activity;
            this.goodsInfo = goodsInfo;
        }

        @Override
        public void run() {
            // A page URL containing "stage101" skips the status check and fetches sale items with
            // a loading dialog, which leads to a quantity sheet. Otherwise the payload's status
            // must be true, or the failure toast is shown.
            if (activity.webView.getUrl().contains("stage101")) {
                activity.loadingDialog.showDialog();
                WebsiteService.getInstance().getSaleItems(activity.webView.getUrl(), new SaleItemCallback(this));
            } else if (activity.isStatusOk(goodsInfo)) {
                try {
                    JSONObject resultObject = new JSONObject(goodsInfo);
                    // A payload without an allAttributes object goes straight to handleJsResult.
                    // Otherwise the user first picks attributes in a sheet, whose result comes
                    // back through JsResultCallback.
                    if (resultObject.optJSONObject("allAttributes") == null) {
                        activity.handleJsResult(goodsInfo);
                    } else {
                        DialogUtils.showAttributesSheet(activity, resultObject, new JsResultCallback(this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToastResource(R.string.appraise_no2);
            }
        }
    }

    class JsResultCallback implements ObjectCallback {
        final ScriptLoadTask scriptLoadTask;

        JsResultCallback(ScriptLoadTask scriptLoadTask) {
            this.scriptLoadTask = scriptLoadTask;
        }

        @Override
        public void onResult(Object object) {
            // Passes the string form of the sheet's chosen result on for dispatch by the current
            // WebView tag.
            scriptLoadTask.activity.handleJsResult(object.toString());
        }
    }

    /**
     * Returns false for invalid JSON or a missing status key. org.json's getBoolean also accepts
     * the strings "true" and "false", so both a boolean true and the string "true" pass.
     */
    final boolean isStatusOk(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            return resultObject.getBoolean("status");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    class SaleItemCallback implements ObjectCallback {
        final ScriptLoadTask scriptLoadTask;

        SaleItemCallback(ScriptLoadTask scriptLoadTask) {
            this.scriptLoadTask = scriptLoadTask;
        }

        @Override
        public void onResult(Object object) {
            // Dismisses the loading dialog that ScriptLoadTask opened, whatever the result. Only a
            // SaleItemEntity opens the quantity sheet; any other result ends the flow silently.
            scriptLoadTask.activity.loadingDialog.dismissDialog();
            if (object instanceof SaleItemEntity) {
                DialogUtils.showQuantitySheet(scriptLoadTask.activity, scriptLoadTask.goodsInfo, (SaleItemEntity) object, new AttributeCallback(this));
            }
        }
    }

    class AttributeCallback implements ObjectCallback {
        final SaleItemCallback saleItemCallback;

        AttributeCallback(SaleItemCallback saleItemCallback) {
            this.saleItemCallback = saleItemCallback;
        }

        @Override
        public void onResult(Object object) {
            // String.valueOf turns a null selection into the string "null" before dispatch.
            saleItemCallback.scriptLoadTask.activity.handleJsResult(String.valueOf(object));
        }
    }
}
