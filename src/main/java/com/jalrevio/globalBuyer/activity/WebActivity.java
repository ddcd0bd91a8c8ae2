/*
 * A shopping browser screen that opens a store page in a WebView, injects a helper script into
 * each loaded page, and turns the page's product data into buy, favorite and share actions. The
 * buy, favorite and share buttons record their action in isButton and then run quickBuyAddcart()
 * in the page. GlobalBuyersJavaScript, exposed to the page as "browser", receives the product JSON
 * in getGoodsInfo and branches on that recorded action. Favorite state lives in isCollect and is
 * refreshed by isCollectHttp whenever a new page starts. Login is checked through the "secret_key"
 * extra of the launching intent, which MyBroadcastReceiver can replace later.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.order.OrderTicketTWActivity;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.controller.IntentController;
import com.jalrevio.globalBuyer.tools.CalculateTools;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.FaceBookShareUtils;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.tools.WXShareUtils;
import com.jalrevio.globalBuyer.view.LoadingDialog;
import com.jalrevio.globalBuyer.view.MyBottomSheetsDialog;
import com.jalrevio.globalBuyer.view.ObservableScrollView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.io.File;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The layout is bound through BindView fields, and setup is split between initView, which
 * configures the WebView, the listeners and the receiver, and initData, which loads the first URL
 * and the optional introduction.
 */
public class WebActivity extends BaseActivity {

    private static final String TAG = "WebActivity";
    /**
     * Local broadcast action this screen listens for. A broadcast with this action replaces the
     * stored secret_key.
     */
    private static String BROADCAST_ACTION = "com.jalrevio.globalBuyer.activity.WebActivity";
    private BroadcastReceiver broadcastReceiver;
    @BindView(R.id.web_frame)
    FrameLayout frameLayout;
    @BindView(R.id.web_introduction_scroll)
    ObservableScrollView scroll;
    @BindView(R.id.web_introduction_view)
    View introductionView;
    @BindView(R.id.web_introduction_text)
    TextView text;
    @BindView(R.id.web_introduction_relative)
    RelativeLayout introductionRelative;
    @BindView(R.id.web_title)
    TextView includeTitle;
    @BindView(R.id.web_relative)
    RelativeLayout relativeLayout;
    @BindView(R.id.web_bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R.id.web_edit)
    EditText editText;
    @BindView(R.id.web_left)
    ImageView webLeft;
    @BindView(R.id.web_collect)
    ImageView collect;
    @BindView(R.id.web_view)
    View view;
    @BindView(R.id.web_progress)
    ProgressBar progressbar;
    @BindView(R.id.web_webView)
    WebView webView;
    @BindView(R.id.web_animation)
    GifImageView webAnimation;
    @BindView(R.id.web_hint)
    TextView webHint;
    @BindView(R.id.web_time)
    TextView webTime;
    @BindView(R.id.step_web)
    FrameLayout stepWeb;
    /**
     * Pending toolbar action that getGoodsInfo carries out: 2 is buy, 3 is favorite, 4 is share.
     * Any other value, such as the initial 1, makes getGoodsInfo do nothing beyond its status
     * check.
     */
    private int isButton = 1;
    /**
     * Favorite id of the current page on the server, or -1 when the page is not a favorite or its
     * state is unknown. Any value of 0 or more makes the favorite button cancel instead of add.
     */
    private int isCollect = -1;
    private LoadingDialog loadingDialog;
    private CallbackManager callbackManager;
    /**
     * Last favorite-status request, kept so it can be cancelled when the next page starts.
     */
    private Call call;
    private String currentSite;
    private SharedPreferences sp;
    /**
     * Address of the loaded document as reported by the page itself, with JSON quotes removed. It
     * is used to skip script injection on about:blank.
     */
    private String jsCurrentSite = "";
    /**
     * Pool of loading hints. One is picked at random when the intent carries no "guide" text.
     */
    private int[] webHintData = new int[]{R.string.web_hint2, R.string.web_hint4, R.string.web_hint5, R.string.web_hint6, R.string.web_hint7, R.string.web_hint8, R.string.web_hint9, R.string.web_hint10};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }


    /**
     * Registers the receiver first, so a login broadcast that arrives while the first page is
     * loading still updates secret_key.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        loadingDialog = new LoadingDialog(this);

        sp = getSharedPreferences("GlobalBuyers", Context.MODE_PRIVATE);

        Random random = new Random();

        // A non-empty "guide" extra replaces the random hint. With 8 entries, nextInt returns an
        // index from 0 to 7.
        if (TextUtils.isEmpty(getIntent().getStringExtra("guide"))) {
            webHint.setText(webHintData[random.nextInt(webHintData.length)]);
        } else {
            webHint.setText(getIntent().getStringExtra("guide"));
        }

        // The loading animation's drawable is cast to GifDrawable so its playback speed can follow
        // page progress below.
        GifDrawable gifDrawable = (GifDrawable) webAnimation.getDrawable();

        // Facebook share results come back through onActivityResult, which passes them to this
        // manager.
        callbackManager = CallbackManager.Factory.create();

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage must be on for both the injected scripts and the "browser"
        // bridge to work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Page scripts reach getGoodsInfo, showCart and assetComplete through the global name
        // "browser".
        webView.addJavascriptInterface(new GlobalBuyersJavaScript(), "browser");

        webView.setWebViewClient(new WebViewClient() {
            // Every navigation resets the favorite icon and isCollect to "not collected" before
            // asking the server about the new URL, so the previous page's state is never shown for
            // the new one.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, url);
                super.onPageStarted(view, url, favicon);
                currentSite = url;
                collect.setImageResource(R.drawable.ic_collect_3);
                isCollect = -1;
                isCollectHttp(url);
                // The progress callback hides the bar at 89%, so it has to be shown again when the
                // next page starts.
                if (progressbar.getVisibility() == View.INVISIBLE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }

            // After the page finishes loading, the helper script is injected. The id check in the
            // snippet stops a second copy being added when the progress callback has already
            // injected it.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl("javascript:if(document.getElementById(\"dyh-tester\") == null){javascript:var script = document.createElement(\"script\"); " +
                        "script.src = \"//buy.store.example/inject/tester.js\"; " +
                        "script.id = \"dyh-tester\";" +
                        "document.body.appendChild(script);}");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Runs on each progress step. It speeds up the loading animation, injects the helper
            // script as soon as the document stops loading, and manages the progress bar and the
            // back arrow.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Speed steps only go up as progress rises. For example, 72% gives speed 3 and 90%
                // gives 4, while below 30% the speed keeps its current value.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    if (newProgress >= 85) {
                        gifDrawable.setSpeed(4f);
                    } else if (newProgress >= 70) {
                        gifDrawable.setSpeed(3f);
                    } else if (newProgress >= 50) {
                        gifDrawable.setSpeed(2f);
                    } else if (newProgress >= 30) {
                        gifDrawable.setSpeed(1.5f);
                    }
                }

                webView.evaluateJavascript("javascript:location.href", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        jsCurrentSite = value.replaceAll("\"", "");
                    }
                });
                // Injection is tried as soon as readyState is "interactive" or "complete", without
                // waiting for onPageFinished. This also covers pages whose finish event arrives
                // late.
                webView.evaluateJavascript("javascript:document.readyState", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // Both results are quoted JSON strings. For example, "\"complete\""
                        // becomes complete, which passes the check unless the document is
                        // about:blank.
                        if (!value.replaceAll("\"", "").equals("loading") && !jsCurrentSite.equals("about:blank")) {
                            webView.loadUrl("javascript:if(document.getElementById(\"dyh-tester\") == null){javascript:var script = document.createElement(\"script\"); " +
                                    "script.src = \"//buy.store.example/inject/tester.js\"; " +
                                    "script.id = \"dyh-tester\";" +
                                    "document.body.appendChild(script);}");
                            // The loading overlay is hidden at the first step where the document
                            // is past "loading", not at 100%.
                            if (frameLayout.getVisibility() == View.VISIBLE) {
                                frameLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                // At 89% or more the page counts as loaded. The back arrow is synced with
                // canGoBack, and the bar is hidden only once per load, because it must still be
                // VISIBLE for this branch to run.
                if (newProgress >= 89 && progressbar.getVisibility() == View.VISIBLE) {
                    if (view.canGoBack() && webLeft.getVisibility() == View.GONE) {
                        webLeft.setVisibility(View.VISIBLE);
                    } else if (!view.canGoBack() && webLeft.getVisibility() == View.VISIBLE) {
                        webLeft.setVisibility(View.GONE);
                    }
                    progressbar.setVisibility(View.INVISIBLE);
                } else if (newProgress < 89 && progressbar.getVisibility() == View.INVISIBLE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                // The value is always passed to the bar, even while it is hidden, so it shows the
                // current figure when it reappears.
                progressbar.setProgress(newProgress);
            }
        });

        handler = new Handler();
        // Detects the soft keyboard from layout changes. The visible bottom of the root layout
        // moves up when the keyboard opens.
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                relativeLayout.getGlobalVisibleRect(r);
                // The first layout pass only records the full bottom edge. Every later pass
                // compares against it.
                if (rootBottom == Integer.MIN_VALUE) {
                    //初始化rootBottom
                    rootBottom = r.bottom;
                } else {

                    // The WebView's bottom margin leaves room for whichever bar is shown: 40dp for
                    // the edit field while the keyboard is up, and 50dp for the toolbar otherwise.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();

                    //r.bottom是当前可视部分底部;rootBottom是原始底部,变小则键盘显示
                    if (r.bottom < rootBottom) {
                        layoutParams.setMargins(0, 0, 0, CommonUtils.dpToPx(WebActivity.this, 40));
                        editText.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        layoutParams.setMargins(0, 0, 0, CommonUtils.dpToPx(WebActivity.this, 50));
                        editText.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        //绑定键盘监听
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * A new intent sent to this running screen loads its url and title in the same WebView instead
     * of opening another screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        includeTitle.setText(intent.getStringExtra("title"));
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * The starting URL is also stored in currentSite before onPageStarted sets it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {


        currentSite = getIntent().getStringExtra("url");

        includeTitle.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(currentSite);
        // The introduction panel is shown only when the intent carries non-empty "introduction"
        // text. scrollHandler and task exist only in that case.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("introduction"))) {
            introductionRelative.setVisibility(View.VISIBLE);
            text.setText(getIntent().getStringExtra("introduction"));
            // Scrolls the introduction to the offset carried in msg.what.
            scrollHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    scroll.scrollTo(0, msg.what);
                    super.handleMessage(msg);
                }
            };
            // Moves the introduction down by 1 pixel every 10 ms. It stops by itself once y
            // reaches 2000, which takes about 20 seconds.
            task = new Runnable() {
                @Override
                public void run() {
                    if (y < 2000) {
                        y++;
                        scrollHandler.sendEmptyMessage(y);
                        scrollHandler.postDelayed(this, 10);
                    }
                }
            };
            scrollHandler.postDelayed(task, 10);
            // When introductionView has scrolled fully out of sight, getLocalVisibleRect returns
            // false. The view is then hidden, and both y and the scroll position go back to 0.
            scroll.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int x, int scrollY) {
                    Rect r = new Rect();
                    boolean result = introductionView.getLocalVisibleRect(r);
                    if (!result) {
                        introductionView.setVisibility(View.GONE);
                        y = 0;
                        scroll.scrollTo(0, 0);
                    }
                }

                @Override
                public void onScrollBottomChanged() {

                }
            });
            // The first touch stops the auto-scroll and removes this listener, so later touches
            // scroll normally. Returning true consumes that first touch.
            scroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scrollHandler.removeCallbacks(task);
                    scroll.setOnTouchListener(null);
                    return true;
                }
            });
        }
    }

    private Handler handler;

    /**
     * 软键盘显示隐藏的布局监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * Handler and runnable that drive the introduction's auto-scroll, with y as the current
     * offset.
     */
    private Handler scrollHandler;
    private Runnable task;
    private int y = 0;

    /**
     * 屏幕可视部分的高度初始化为Integer.MIN_VALUE
     */
    private int rootBottom = Integer.MIN_VALUE;

    /**
     * Back first walks the WebView history. Only when the history is empty does the screen close,
     * after opening MainActivity if "isIntentMain" was set. In that case the method still returns
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果点击Back键
            if (webView.canGoBack()) {//如果WebView有回退栈
                webView.goBack();//回退WebView一页,goBackOrForward(-1)同理
                return true;
            } else {//如果WebView没有回退栈了
                if (getIntent().getBooleanExtra("isIntentMain", false)) {
                    Intent intent = new Intent(WebActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
        return false;
    }

    /**
     * Shared click handler for the toolbar, the introduction panel and the guide overlay.
     */
    @OnClick({R.id.step_close, R.id.web_ok, R.id.web_no_hint, R.id.web_close, R.id.web_left, R.id.web_refresh, R.id.web_service, R.id.web_imputed_price,
            R.id.web_intent_shopping_cart, R.id.web_collect, R.id.web_to_share, R.id.web_view, R.id.step_web, R.id.web_introduction_relative})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.step_close:
                // Storing "1" under "webHint" stops showCart from showing the guide overlay again.
                sp.edit().putString("webHint", "1").apply();
                stepWeb.setVisibility(View.GONE);
                break;
            case R.id.web_ok:
                // Stops the introduction auto-scroll before hiding the panel.
                scrollHandler.removeCallbacks(task);
                introductionRelative.setVisibility(View.GONE);
                break;
            case R.id.web_no_hint:
                scrollHandler.removeCallbacks(task);
                introductionRelative.setVisibility(View.GONE);
                // Stores false under the key given by the intent's "name" extra, marking that
                // introduction as not to be shown again.
                sp.edit().putBoolean(getIntent().getStringExtra("name"), false).apply();
                break;
            case R.id.web_close:
                if (getIntent().getBooleanExtra("isIntentMain", false)) {
                    Intent intent = new Intent(WebActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.web_left:
                // If there is no history left, the arrow simply hides itself.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webLeft.setVisibility(View.GONE);
                }
                break;
            case R.id.web_refresh:
                webView.reload();
                break;
            case R.id.web_service:
                IntentController.getInstance().intentCustomerService(this);
                break;
            case R.id.web_imputed_price:
                isButton = 2;
                // A non-null secret_key counts as logged in. The page function is then run, and
                // getGoodsInfo opens the order screen because isButton is 2.
                if (getIntent().getStringExtra("secret_key") != null) {
                    webView.loadUrl("javascript:quickBuyAddcart();");
                } else {
                    Intent intentLogIn = new Intent(this, LogInActivity.class);
                    startActivity(intentLogIn);
                }
                break;
            case R.id.web_intent_shopping_cart:
                // Opens MainActivity with "pager" set to 2 and closes this screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("pager", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.web_collect:
                // A page already known as a favorite (isCollect 0 or above) is cancelled at once.
                // Otherwise the page is asked for product data, and getGoodsInfo adds the
                // favorite.
                isButton = 3;
                if (getIntent().getStringExtra("secret_key") != null) {
                    if (isCollect >= 0) {
                        cancelCollect();
                    } else {
                        webView.loadUrl("javascript:quickBuyAddcart();");
                    }
                } else {
                    Intent intentLogIn = new Intent(this, LogInActivity.class);
                    startActivity(intentLogIn);
                }
                break;
            case R.id.web_to_share:
                // Sharing needs no login check. getGoodsInfo downloads the product picture and
                // then opens the share sheet.
                isButton = 4;
                webView.loadUrl("javascript:quickBuyAddcart();");
                break;
        }
    }

    /**
     * Removes the favorite whose id is in isCollect. Only a successful response resets isCollect
     * to -1 and the icon to "not collected".
     */
    private void cancelCollect() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("secret_key", getIntent().getStringExtra("secret_key"));
        arrayMap.put("favoriteId", String.valueOf(isCollect));
        OkHttpClientManager.postOkHttpClient(WebActivity.class, HttpUrl.DELETE_COLLECT, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(getString(R.string.cancel_collection_failed));
            }

            @Override
            public void onResponse(String str) {
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(!isSuccess(str) ? getString(R.string.cancel_collection_failed) : getString(R.string.cancel_collection_successfully));
                if (isSuccess(str)) {
                    collect.setImageResource(R.drawable.ic_collect_3);
                    isCollect = -1;
                }
            }
        });
    }

    /**
     * Reads the boolean "status" field. Invalid JSON, or a missing or non-boolean field, gives
     * false.
     */
    private boolean isStatus(String s) {
        Log.d(TAG, s);
        boolean is = false;
        try {
            is = new JSONObject(s).getBoolean("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Bridge object passed to addJavascriptInterface. WebView calls its methods off the UI thread,
     * so each one moves its work to the UI thread with runOnUiThread.
     */
    class GlobalBuyersJavaScript {

        public GlobalBuyersJavaScript() {

        }

        /**
         * Receives the product JSON and carries out the action stored in isButton. A false status
         * shows the "select the product specification" message instead.
         */
        @JavascriptInterface
        public void getGoodsInfo(String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isStatus(json)) {
                        // Buy: the raw JSON is handed to OrderTicketTWActivity with request code
                        // 147.
                        if (isButton == 2) {
                            Intent intent = new Intent(WebActivity.this, OrderTicketTWActivity.class);
                            intent.putExtra("json", json);
                            startActivityForResult(intent, 147);
                        } else if (isButton == 3) {
                            loadingDialog.showDialog();
                            // The favorite was added in the meantime, so it is cancelled instead
                            // of added twice.
                            if (isCollect >= 0) {
                                cancelCollect();
                            } else {
                                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                                try {
                                    // The request uses the page's link, name, picture and
                                    // shopSource. optString returns an empty string for a missing
                                    // field.
                                    arrayMap.put("secret_key", getIntent().getStringExtra("secret_key"));
                                    JSONObject jsonObject = new JSONObject(json);
                                    arrayMap.put("link", jsonObject.optString("link"));
                                    arrayMap.put("title", jsonObject.optString("name"));
                                    arrayMap.put("image", jsonObject.optString("picture"));
                                    arrayMap.put("source", jsonObject.optString("shopSource"));
                                    arrayMap.put("remark", " ");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                OkHttpClientManager.postOkHttpClient(WebActivity.class, HttpUrl.ADD_COLLECT, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        loadingDialog.dismissDialog();
                                        ToastUtils.showMessage(getString(R.string.collect_failed));
                                    }

                                    @Override
                                    public void onResponse(String str) {
                                        loadingDialog.dismissDialog();
                                        ToastUtils.showMessage(!isSuccess(str) ? getString(R.string.collect_failed) : getString(R.string.collect_successfully));
                                        // After a successful add, the server's data.id becomes
                                        // isCollect. If data or id is missing, isCollect stays at
                                        // -1 because of the fallback value.
                                        if (isSuccess(str)) {
                                            collect.setImageResource(R.drawable.ic_collect_2);
                                            try {
                                                JSONObject dataObject = new JSONObject(str).optJSONObject("data");
                                                isCollect = dataObject.optInt("id", -1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        } else if (isButton == 4) {
                            // Downloaded share pictures go into a globalBuyers folder on external
                            // storage, which is created if it is missing.
                            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/globalBuyers");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String url = jsonObject.optString("picture");
                                if (!TextUtils.isEmpty(url)) {
                                    if (!url.contains("http")) {
                                        url = "http:" + url;
                                    }
                                    loadingDialog.showDialog();
                                    String finalUrl = url;
                                    // Each download is saved as a new file named after the current
                                    // time in milliseconds, such as 1700000000000.jpg.
                                    OkHttpClientManager.downOkHttpClient(WebActivity.class, url, file.getPath() + "/" + System.currentTimeMillis() + ".jpg", new OkHttpClientManager.OkHttpManagerListener() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            loadingDialog.dismissDialog();
                                        }

                                        @Override
                                        public void onResponse(String str) {
                                            loadingDialog.dismissDialog();
                                            double price;
                                            // Every non-digit is removed from quantity, and an
                                            // empty result counts as 1. For example, "x3" gives
                                            // 3.0.
                                            double quantity = Double.valueOf(TextUtils.isEmpty(jsonObject.optString("quantity")
                                                    .replaceAll("[^\\d]+", "")) ? "1" : jsonObject.optString("quantity").replaceAll("[^\\d]+", ""));
                                            // For this one shopSource value, the unit price comes
                                            // from totalPrice and quantity. For example, "¥45.00"
                                            // and "x3" pass 45.0 and 3.0 to CalculateTools.divide.
                                            if (jsonObject.optString("shopSource").equals("1688")) {
                                                double priceTotal;
                                                try {
                                                    // Everything except digits and dots is removed.
                                                    // Empty text gives 0. Text that still cannot be
                                                    // parsed, such as "1.2.3", is caught and also gives
                                                    // 0.
                                                    priceTotal = Double.parseDouble(TextUtils.isEmpty(jsonObject.optString("totalPrice")
                                                            .replaceAll("[^\\d.]+", "")) ? "0" : jsonObject.optString("totalPrice").replaceAll("[^\\d.]+", ""));
                                                } catch (NumberFormatException e) {
                                                    Log.d(TAG, "价格错误");
                                                    priceTotal = 0;
                                                }
                                                price = CalculateTools.divide(priceTotal, quantity);
                                            } else {
                                                // Other sources use the price field directly,
                                                // cleaned in the same way.
                                                try {
                                                    price = Double.parseDouble(TextUtils.isEmpty(jsonObject.optString("price")
                                                            .replaceAll("[^\\d.]+", "")) ? "0" : jsonObject.optString("price").replaceAll("[^\\d.]+", ""));
                                                } catch (NumberFormatException e) {
                                                    Log.d(TAG, "价格错误");
                                                    price = 0;
                                                }
                                            }
                                            // The string returned by the download callback becomes
                                            // path, which shareWeChat receives. The unprefixed
                                            // picture URL finalUrl is used for the share link and
                                            // for the Facebook share.
                                            initShareDialog(str, jsonObject.optString("link"),
                                                    jsonObject.optString("name"), finalUrl, String.valueOf(price), jsonObject.optString("currency"));
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.showMessage(getString(R.string.please_select_the_product_specification));
                    }
                }
            });
        }

        /**
         * A true status hides the overlay view. If the loading frame is gone and "webHint" was
         * never stored, the guide overlay is shown. A false status shows the overlay view again.
         */
        @JavascriptInterface
        public void showCart(final String callInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isStatus(callInfo)) {
                        view.setVisibility(View.GONE);
                        if (frameLayout.getVisibility() == View.GONE && TextUtils.isEmpty(sp.getString("webHint", null))) {
                            stepWeb.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        /**
         * Shows a loading message and appends a second script to the page. Unlike the helper
         * script, this one has no id check.
         */
        @JavascriptInterface
        public void assetComplete() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showMessage(getString(R.string.js_loading));
                    webView.loadUrl("javascript:var script = document.createElement(\"script\"); " +
                            "script.src = \"//buy.store.example/inject/m-common.js\"; " +
                            "document.body.appendChild(script);");
                }
            });
        }
    }

    /**
     * Facebook sharing returns through here, so the result reaches the FacebookCallback set up in
     * initShareDialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server whether link is a favorite. A success stores data.favoriteId in isCollect
     * and shows the filled icon. An error, a failed response or a missing field resets isCollect
     * to -1.
     */
    private void isCollectHttp(String link) {
        // Cancels the previous page's request so it cannot overwrite the state of the page that
        // just started.
        if (call != null) {
            call.cancel();
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("secret_key", getIntent().getStringExtra("secret_key"));
        arrayMap.put("link", link);
        call = OkHttpClientManager.postOkHttpClient(WebActivity.class, HttpUrl.IS_COLLECT, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                isCollect = -1;
                collect.setImageResource(R.drawable.ic_collect_3);
            }

            @Override
            public void onResponse(String str) {
                if (isSuccess(str)) {
                    try {
                        JSONObject dataObject = new JSONObject(str).getJSONObject("data");
                        isCollect = dataObject.getInt("favoriteId");
                        collect.setImageResource(R.drawable.ic_collect_2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isCollect = -1;
                        collect.setImageResource(R.drawable.ic_collect_3);
                    }
                } else {
                    isCollect = -1;
                    collect.setImageResource(R.drawable.ic_collect_3);
                }
            }
        });
    }

    /**
     * Builds one share link and opens a bottom sheet. Each of its three targets shares that link
     * and then closes the sheet.
     */
    private void initShareDialog(String path, String url, String name, String imageUrl, String price, String currency) {

        // The fields are joined with the literal "GlobalBuyers" as separator, after "_.webp" is
        // removed from the image URL. For example, a.jpg_.webp with name N, price 15.0, currency C
        // and link L gives a.jpgGlobalBuyersNGlobalBuyers15.0GlobalBuyersCGlobalBuyersL after
        // SHARE_WEB_URL.
        String shareUrl = HttpUrl.SHARE_WEB_URL + imageUrl.replace("_.webp", "") + "GlobalBuyers" +
                name + "GlobalBuyers" +
                price + "GlobalBuyers" +
                currency + "GlobalBuyers" +
                url;
        MyBottomSheetsDialog dialog = new MyBottomSheetsDialog(this);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The last argument picks the target: 0 for the session button, 1 for the
                    // timeline button.
                    case R.id.share_weixin_session:
                        WXShareUtils.shareWeChat(shareUrl, name, getString(R.string.share_description),
                                path, 0);
                        break;
                    case R.id.share_weixin_time_line:
                        WXShareUtils.shareWeChat(shareUrl, name, getString(R.string.share_description),
                                path, 1);
                        break;
                    case R.id.share_facebook:
                        new FaceBookShareUtils(WebActivity.this, callbackManager, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                ToastUtils.showMessage("onSuccess");
                                Log.d(TAG, "onSuccess()");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showMessage(getString(R.string.cancel));
                                Log.d(TAG, "onCancel()");
                            }

                            @Override
                            public void onError(FacebookException ex) {
                                ToastUtils.showMessage(getString(R.string.cancel));
                                Log.d(TAG, "onError()");
                            }
                        }).share(name, imageUrl, getString(R.string.share_description), shareUrl);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        // The WebView is passed only for layout parameters. attachToRoot is false, so the sheet's
        // view is not added to the WebView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, webView, false);

        dialog.setContentView(view);

        view.findViewById(R.id.share_weixin_session).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_weixin_time_line).setOnClickListener(onClickListener);
        view.findViewById(R.id.share_facebook).setOnClickListener(onClickListener);
        TextView title = (TextView) view.findViewById(R.id.share_title);
        title.setText(getString(R.string.share));
        dialog.show();
    }

    /**
     * Keeps the login key up to date. It writes the broadcast's secret_key into this screen's
     * intent, where every login check reads it.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getIntent().putExtra("secret_key", intent.getStringExtra("secret_key"));
        }
    }

    private void uploadErrorWebsites() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("link", webView.getUrl());
        arrayMap.put("client", "android");
        OkHttpClientManager.postOkHttpClient(WebActivity.class.getName(), HttpUrl.UPLOAD_WEBSITES, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showMessage(getString(R.string.upload_failed));
            }

            @Override
            public void onResponse(String str) {
                if (isSuccess(str)) {
                    ToastUtils.showMessage(getString(R.string.upload_successfully));
                } else {
                    ToastUtils.showMessage(getString(R.string.upload_failed));
                }
            }
        });
    }

    /**
     * Tears down in this order: the keyboard listener, pending handler work, then the WebView,
     * which is taken out of its parent, has JavaScript turned off, loses its child views and is
     * then destroyed. Finally, the receiver registered in initView is unregistered.
     */
    @Override
    protected void onDestroy() {
        relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        handler.removeCallbacksAndMessages(null);
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();//必须先删除所有的View
        webView.destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
