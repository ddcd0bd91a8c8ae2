/*
 * Shows one product from the extras of the launching Intent (asin, title, prices, image, link,
 * secret_key) together with data fetched over HTTP. initData shows the loading dialog and posts
 * three requests one after another. The first gets the cart count for the badge. The second gets
 * the product details, whose HTML goes into the WebView and whose image list fills a small banner
 * and a full-size overlay banner. The third gets cart items, whose creation times drive a
 * 30-minute countdown run by a Handler. Adding to the cart goes through a remarks dialog, posts an
 * order and restarts the countdown, while a local broadcast swaps in a new secret_key and
 * refetches the count.
 */
package com.jalrevio.globalBuyer.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.adapter.PriceBannerHolderView;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.controller.IntentController;
import com.jalrevio.globalBuyer.javabean.ShoppingCartEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.LoadingDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe gesture re-runs only the product-details request.
 */
public class PriceDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 外部存储写权限请求码
     */
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    /**
     * - 用户信息
     */
    private static String BROADCAST_ACTION = "com.jalrevio.globalBuyer.activity.WebActivity";
    /**
     * - 刷新布局
     */
    @BindView(R.id.price_details_refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * - 标题
     */
    @BindView(R.id.include_title)
    TextView includeTitle;
    /**
     * - 价格
     */
    @BindView(R.id.price_details_price)
    TextView price;
    /**
     * - 购物车数量
     */
    @BindView(R.id.shopping_cart_count)
    TextView cartCount;
    /**
     * - 标题名称
     */
    @BindView(R.id.price_details_title)
    TextView title;
    /**
     * - 倒计时
     */
    @BindView(R.id.price_details_time)
    TextView time;
    /**
     * - 翻译
     */
    @BindView(R.id.price_details_translate)
    ImageView translate;
    /**
     * - 商品图片
     */
    @BindView(R.id.price_details_vp)
    ConvenientBanner convenientBanner;
    /**
     * -商品图片
     */
    @BindView(R.id.price_details_vp_1)
    ConvenientBanner detailsBanner;
    /**
     * - 详情
     */
    @BindView(R.id.price_details_webView)
    WebView webView;
    /**
     * Guards getHttpData against overlapping requests: set before posting and reset in both
     * callbacks, so a refresh started while the first load is still running is ignored.
     */
    private boolean isHttpData = false;

    /**
     * Creation times in milliseconds of cart items still inside their 30-minute window, sorted
     * ascending so index 0 expires first; initTime counts down from index 0 and removes it when it
     * runs out.
     */
    private List<Long> timeList;
    /**
     * Created in initView on the main thread and used only for countdown ticks; onDestroy clears
     * it.
     */
    private Handler handler;
    /**
     * The current countdown tick, which reposts itself every second while time remains.
     */
    private Runnable runnable;
    /**
     * - 加载进度
     */
    private LoadingDialog loadingDialog;
    /**
     * - 更新用户信息的广播
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * 初始视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.commodity_details));
        refreshLayout.setOnRefreshListener(this);
        // The pull distance, in pixels, needed before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        loadingDialog = new LoadingDialog(this);
        //动态注册广播接收者
        broadcastReceiver = new MyBroadcastReceiver();
        // The filter matches only BROADCAST_ACTION, and registration goes through
        // LocalBroadcastManager, so only in-process broadcasts sent through the same manager reach
        // MyBroadcastReceiver; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);//添加接收广播类型
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);//注册广播

        // Starts the detail page zoomed to 220 percent.
        webView.setInitialScale(220);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Each link the page navigates to loads in this same WebView; returning true keeps
                // it from being handed elsewhere.
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAllowFileAccess(true);
        // JavaScript must stay on for the translate button, which injects a script through a
        // javascript: URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The translate button appears only for the zh_CN and zh_TW locales, each with its own
        // icon; any other locale hides it, so its click case cannot fire.
        if (CommonUtils.getLocaleName().equals("zh_CN")) {
            translate.setImageResource(R.drawable.ic_zh_cn);
        } else if (CommonUtils.getLocaleName().equals("zh_TW")) {
            translate.setImageResource(R.drawable.ic_zh_tw);
        } else {
            translate.setVisibility(View.GONE);
        }

        // Both are created here, before initData posts requests, because the cart-time callback
        // and initTime use them.
        timeList = new ArrayList<>();
        handler = new Handler();
    }

    /**
     * 绑定视图数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The banner is 3/5 of the screen width, dividing first in integer math: a 1080 px width
        // gives 1080/5*3 = 648, and so does 1081.
        convenientBanner.getLayoutParams().height = AppSettings.getInstance().getScreenWidth() / 5 * 3;
        // String concatenation turns a missing extra into the text null.
        price.setText(getIntent().getStringExtra("moneySymbol") + getIntent().getStringExtra("userPrice"));
        title.setText(getIntent().getStringExtra("title"));
        // Only the callbacks of the details request dismiss this dialog; the other two requests
        // never touch it.
        loadingDialog.showDialog();
        // The three requests are posted back to back without waiting for one another.
        getCartCounts();
        getHttpData();
        getShoppingCartTime();
    }

    /**
     * 获取layout布局
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_details;
    }

    /**
     * - 刷新
     */
    @Override
    public void onRefresh() {
        // Reloads only the details; the cart badge and countdown are not refetched on pull.
        getHttpData();
    }

    /**
     * - 获取详情数据
     */
    private void getHttpData() {
        if (!isHttpData) {
            isHttpData = true;
            ArrayMap<String, String> map = new ArrayMap<>();
            // Fixed marketplace and credential fields plus the asin extra identify the product to
            // the details endpoint.
            map.put("aws_country", "com");
            map.put("aws_api_key", "YOUR_AWS_API_KEY");
            map.put("aws_api_secret_key", "YOUR_AWS_API_SECRET_KEY");
            map.put("aws_associate_tag", "YOUR_ASSOCIATE_TAG");
            map.put("asin", getIntent().getStringExtra("asin"));
            OkHttpClientManager.postOkHttpClient(PriceDetailsActivity.class, HttpUrl.GET_DETAILS, map, new OkHttpClientManager.OkHttpManagerListener() {
                @Override
                public void onError(Call call, Exception e) {
                    // Both callbacks reset the flag and stop the spinner, so the next pull can
                    // post again.
                    isHttpData = false;
                    refreshLayout.setRefreshing(false);
                    loadingDialog.dismissDialog();
                    ToastUtils.showMessage(getString(R.string.load_fail));
                }

                @Override
                public void onResponse(String response) {
                    loadingDialog.dismissDialog();
                    isHttpData = false;
                    refreshLayout.setRefreshing(false);
                    // Only a response that passes isSuccess is parsed; otherwise a load-failure
                    // toast is shown.
                    if (isSuccess(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            //加载商品详情
                            webView.loadDataWithBaseURL("file:///android_asset", jsonObject.optString("data"), "text/html", "utf-8", null);
                            //图片轮播
                            JSONArray jsonArray = jsonObject.optJSONArray("image_sets");
                            // A missing image_sets array leaves this list empty, so both banners
                            // get no pages.
                            final List<String> views = new ArrayList<>();
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                views.add((String) jsonArray.get(i));
                            }
                            // The small banner and the overlay share the same URL list; tapping a
                            // small page shows the overlay opened at that same position.
                            convenientBanner.setPages(new CBViewHolderCreator<PriceBannerHolderView>() {
                                @Override
                                public PriceBannerHolderView createHolder() {
                                    return new PriceBannerHolderView();
                                }
                            }, views)
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setPageIndicator(new int[]{R.drawable.dots_normal, R.drawable.dots_focus})
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            //设置放大图片
                                            detailsBanner.setVisibility(View.VISIBLE);
                                            detailsBanner.setcurrentitem(position);
                                        }
                                    });
                            // The overlay hides itself when tapped; the back key also hides it
                            // first, in onKeyDown.
                            detailsBanner.setPages(new CBViewHolderCreator<PriceBannerHolderView>() {
                                @Override
                                public PriceBannerHolderView createHolder() {
                                    return new PriceBannerHolderView();
                                }
                            }, views)
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                    .setPageIndicator(new int[]{R.drawable.dots_normal, R.drawable.dots_focus})
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            //隐藏放大图片
                                            detailsBanner.setVisibility(View.GONE);
                                        }
                                    });
                        } catch (JSONException e) {
                            // A parse failure is only printed: the dialog is already dismissed and
                            // no toast appears.
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showMessage(getString(R.string.load_fail));
                    }
                }
            });
        }
    }

    /**
     * - 获取购物车数量
     */
    public void getCartCounts() {
        // The count is requested only when a secret_key is present; otherwise the badge keeps its
        // layout text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("secret_key"))) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("secret_key", getIntent().getStringExtra("secret_key"));
            OkHttpClientManager.postOkHttpClient(PriceDetailsActivity.class, HttpUrl.GET_CART_COUNTS, map, new OkHttpClientManager.OkHttpManagerListener() {
                @Override
                public void onError(Call call, Exception e) {
                    // Each failure path hides the badge, and the success path only sets its text
                    // without changing its visibility.
                    cartCount.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    if (isSuccess(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing data object throws and lands in the catch, hiding the
                            // badge; a missing cartProducts field counts as 0.
                            int data = jsonObject.getJSONObject("data").optInt("cartProducts", 0);
                            cartCount.setText(String.valueOf(data));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cartCount.setVisibility(View.GONE);
                        }
                    } else {
                        cartCount.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * - 获取购物车时间
     */
    private void getShoppingCartTime() {
        // Unlike getCartCounts, this is posted with no check that secret_key is present.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", getIntent().getStringExtra("secret_key"));
        OkHttpClientManager.postOkHttpClient(PriceDetailsActivity.class, HttpUrl.GET_ORDER, map, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    // Cleared only on a successful response, then rebuilt from scratch so expired
                    // or removed items drop out.
                    timeList.clear();
                    List<ShoppingCartEntity.DataBean> cartList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject object = jsonObject.getJSONObject("data");
                        // Only the amazon-us array is read; a missing key throws and is caught
                        // below, leaving cartList empty so no countdown starts.
                        JSONArray jsonArray = object.getJSONArray("amazon-us");
                        if (jsonArray == null) {
                            return;
                        }
                        // Each entry becomes a DataBean; the optString and optInt calls turn
                        // missing fields into an empty string or 0.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.optJSONObject(i);
                            ShoppingCartEntity.DataBean dataBean = new ShoppingCartEntity.DataBean();
                            dataBean.setUpdated_at(itemObject.optString("updated_at"));
                            dataBean.setSource(itemObject.optString("source"));
                            dataBean.setId(itemObject.optInt("id"));
                            dataBean.setCustomer_id(itemObject.optInt("customer_id"));
                            dataBean.setOrder_id(itemObject.optString("order_id"));
                            dataBean.setBody(itemObject.optString("body"));
                            dataBean.setShop_source(itemObject.optString("shop_source"));
                            dataBean.setQuantity(itemObject.optInt("quantity"));
                            dataBean.setPrice(itemObject.optString("price"));
                            dataBean.setTotal(itemObject.optString("total"));
                            dataBean.setCurrency(itemObject.optString("currency"));
                            dataBean.setProduct_status(itemObject.optString("product_status"));
                            dataBean.setCreated_at(itemObject.optString("created_at"));
                            cartList.add(dataBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The current time is formatted and parsed back with the same pattern, which
                    // drops milliseconds so both dates compare at whole seconds in the device time
                    // zone.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = df.format(new Date());
                    for (int i = 0; i < cartList.size(); i++) {
                        try {
                            Date d1 = df.parse(date);
                            Date d2 = df.parse(cartList.get(i).getCreated_at());
                            // Remaining time is 30 minutes minus the time elapsed since creation:
                            // created at 10:00:00 and checked at 10:12:30 gives 1,800,000 -
                            // 750,000 = 1,050,000 ms, so the item is kept; an item exactly 30
                            // minutes old (0) is dropped here.
                            long l = 30 * 60 * 1000 - (d1.getTime() - d2.getTime());
                            if (l > 0) {
                                timeList.add(d2.getTime());
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Ascending order puts the oldest creation time, the first to expire, at index
                    // 0.
                    Collections.sort(timeList, new SortLong());
                    if (timeList.size() > 0) {
                        // Starts the countdown only when at least one item is still inside its
                        // window.
                        initTime(timeList.get(0));
                    }
                }
            }
        });
    }

    /**
     * 控件被单击
     *
     * @param view
     */
    @OnClick({R.id.include_return, R.id.price_details_shopping_cart, R.id.price_details_add, R.id.price_details_translate
            , R.id.price_details_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                //返回
                finish();
                break;
            // Opens MainActivity with pager set to 2 and closes this screen.
            case R.id.price_details_shopping_cart:
                //购物车
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("pager", 2);
                startActivity(intent);
                finish();
                break;
            // The login check comes after the dialog, inside addShoppingCart.
            case R.id.price_details_add:
                //加入购物车
                showRemarksDialog();
                break;
            case R.id.price_details_service:
                //客服
                IntentController.getInstance().intentCustomerService(this);
                break;
            // Appends a script tag that loads translate.js from the assets; this works because the
            // page was loaded with the android_asset base URL and JavaScript is enabled.
            case R.id.price_details_translate:
                //翻译
                webView.loadUrl("javascript:var script = document.createElement(\"script\"); script.src = \"file:///android_asset/translate.js\"; document.body.appendChild(script);");
                break;
        }
    }

    /**
     * - 加入购物车接口
     */
    private void addShoppingCart(String remark) {
        // With no secret_key the login screen opens instead; a later broadcast can put the key
        // into this Intent through MyBroadcastReceiver.
        if (TextUtils.isEmpty(getIntent().getStringExtra("secret_key"))) {
            startActivity(new Intent(this, LogInActivity.class));
        } else {
            loadingDialog.showDialog();
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("secret_key", getIntent().getStringExtra("secret_key"));
            map.put("name", getIntent().getStringExtra("title"));
            // The order uses the price extra, while the header shows userPrice; quantity is always
            // 1 and currency always USD.
            map.put("price", getIntent().getStringExtra("price"));
            map.put("quantity", "1");
            map.put("shopSource", "amazon-price");
            map.put("source", "amazon-price");
            map.put("buyType", "item-price");
            map.put("currency", "USD");
            map.put("picture", getIntent().getStringExtra("img"));
            map.put("link", getIntent().getStringExtra("link"));
            map.put("toRegion", ConfigDao.getInstance().getCountryId());
            // Carries the remark typed in the dialog, which may be empty.
            map.put("attributes", remark);
            OkHttpClientManager.postOkHttpClient(PriceDetailsActivity.class, HttpUrl.INSERT_ORDER, map, new OkHttpClientManager.OkHttpManagerListener() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.showMessage(getString(R.string.add_failed));
                    loadingDialog.dismissDialog();
                }

                @Override
                public void onResponse(String response) {
                    loadingDialog.dismissDialog();
                    // The same isSuccess test picks the toast and gates the badge update.
                    ToastUtils.showMessage(isSuccess(response) ? getString(R.string.add_shoppingCart_successfully) : getString(R.string.add_failed));
                    if (isSuccess(response)) {
                        // The badge grows locally from its current text (3 becomes 4), then the
                        // cart times are refetched so the new item's 30-minute window joins the
                        // countdown.
                        int count = Integer.valueOf(cartCount.getText().toString());
                        cartCount.setText(String.valueOf(count + 1));
                        getShoppingCartTime();
                    }
                }
            });
        }
    }

    /**
     * - 备注弹出框
     */
    private void showRemarksDialog() {
        final AlertDialog.Builder inputDialog = new AlertDialog.Builder(PriceDetailsActivity.this);
        // refreshLayout is passed only so the inflated root gets layout params; attachToRoot is
        // false because the dialog owns the view.
        View view = LayoutInflater.from(PriceDetailsActivity.this).inflate(R.layout.dialog_remarks, refreshLayout, false);
        inputDialog.setView(view);
        final Dialog dialog = inputDialog.create();
        final EditText editText = (EditText) view.findViewById(R.id.dialog_editText);

        // One listener serves both buttons: only the confirm button submits the remark, and either
        // one closes the dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.dialog_cancel:
                        break;
                    case R.id.dialog_determine:
                        addShoppingCart(editText.getText().toString());
                        break;
                }
                dialog.dismiss();
            }
        };

        view.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.dialog_determine).setOnClickListener(onClickListener);
        dialog.show();
    }


    /**
     * 监听后退键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the enlarged overlay if it is showing and otherwise finishes; either way the
        // event is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (detailsBanner.getVisibility() == View.VISIBLE) {
                detailsBanner.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Every request in this class is posted with this class as its first argument, the same
        // value passed here; this class defines no onResume to send them again.
        OkHttpClientManager.cancelCall(PriceDetailsActivity.class);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //注销广播接收者
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // A null token removes every pending callback, stopping the countdown before the views are
        // torn down.
        handler.removeCallbacksAndMessages(null);
        //从父布局移除并销毁webView
        ViewParent viewParent = webView.getParent();
        // The WebView is detached from its parent before it is destroyed.
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }


    /**
     * 更新用户信息的广播接收者
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Writes the new secret_key into this activity's Intent so later lookups, such as adding
         * to the cart or loading cart times, use it; only the cart count is refreshed right away.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新本地用户信息并刷新界面
            getIntent().putExtra("secret_key", intent.getStringExtra("secret_key"));
            getCartCounts();
        }
    }

    /**
     * - 初始化时间
     */
    private void initTime(final long beginTime) {
        // Clears earlier ticks so only one countdown runs when initTime is called again after an
        // add or when an item expires.
        handler.removeCallbacksAndMessages(null);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        runnable = new Runnable() {
            @Override
            public void run() {
                String date = sdf.format(new Date());
                try {
                    Date d1 = sdf.parse(date);
                    // Begin 10:00:00 and now 10:17:45 give 1,800,000 - 1,065,000 = 735,000 ms
                    // left.
                    long l = 30 * 60 * 1000 - (d1.getTime() - beginTime);
                    if (l >= 0l) {
                        // Days is always 0 because the value never exceeds 30 minutes; for 735,000
                        // ms, hours is 0, minutes is 12 and s is 735 - 720 = 15, shown as
                        // 00:12:15.
                        long days = l / (24 * 60 * 60 * 1000);
                        long hours = (l - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                        long minutes = (l - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
                        long s = l / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
                        time.setText(String.format("%02d", (hours)) + ":" + String.format("%02d", (minutes)) + ":" + String.format("%02d", s));
                        handler.postDelayed(runnable, 1000);
                    } else {
                        // The item at index 0 has expired, so it is dropped and the next earliest
                        // item starts counting; when none remain, the label shows the shopping
                        // cart text.
                        timeList.remove(0);
                        if (timeList.size() > 0) {
                            initTime(timeList.get(0));
                        } else {
                            time.setText(getString(R.string.shopping_cart));
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        // The first tick runs after one second, so the label keeps its earlier text until then.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * A raw Comparator that casts both items to Long and sorts them in ascending natural order.
     */
    class SortLong implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            Long s1 = (Long) object1;
            Long s2 = (Long) object2;
            int result = s1.compareTo(s2);
            return result;
        }
    }

}
