/*
 * Builds the home screen: a two-column grid whose adapter holds header sections (categories,
 * banners, news, brands, sale goods) followed by an endlessly loaded feed of hot goods. The header
 * sections come from HomeApi calls in loadHomeData, while the feed is fetched page by page from an
 * eBay search and a JD search, each using a keyword picked at random from cached JSON. Results of
 * one round are buffered in goodsList and counted in pendingCount until every still-active source
 * has answered, then shuffled and appended together. Pull-to-refresh resets paging and both
 * sources; toolbar and header clicks, QR scanning and a currency broadcast are also handled here.
 */
package com.jalrevio.globalBuyer.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.GoodsSearchApi;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.activity.ClassificationActivity;
import com.jalrevio.globalBuyer.activity.EbaySaleActivity;
import com.jalrevio.globalBuyer.activity.InformationActivity;
import com.jalrevio.globalBuyer.activity.JDSaleActivity;
import com.jalrevio.globalBuyer.activity.MessageActivity;
import com.jalrevio.globalBuyer.activity.SearchHistoricalActivity;
import com.jalrevio.globalBuyer.activity.TbSaleActivity;
import com.jalrevio.globalBuyer.activity.TransportActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.adapter.HomeHotGoodsAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.javabean.HomeBrandEntity;
import com.jalrevio.globalBuyer.javabean.HomeInformationEntity;
import com.jalrevio.globalBuyer.javabean.HomeSaleGoodsEntity;
import com.jalrevio.globalBuyer.javabean.HomeThemeActivityEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.AlertObjectCallback;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;
import com.google.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Serves as the swipe listener for refreshLayout and as the IntentReceiver for the action
 * registered in initView.
 */
public class HomePageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        IntentReceiver {

    /**
     * Its enabled state is also switched by Boolean results arriving through the adapter item
     * listener.
     */
    @BindView(R.id.home_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.home_hot_goods_list)
    OctopusRecyclerView hotGoodsList;

    @BindView(R.id.scroll_to_top)
    ImageView scrollToTop;

    /**
     * Created in initView; initData and every network callback use it, so initView must run before
     * initData.
     */
    private HomeHotGoodsAdapter goodsAdapter;
    /**
     * Buffer for one round of feed results from both sources; it is emptied after each flush into
     * the adapter.
     */
    private List<GoodInfoEntity.DataBean> goodsList;
    /**
     * True from the start of a round in loadGoods until that round is flushed; it stops
     * onNearBottom from starting an overlapping round.
     */
    private boolean loading = false;
    private boolean ebayHasMore = true; // ebay搜索是否还有更多
    private boolean jdHasMore = true; // jd搜索是否还有更多
    /**
     * One-based page number sent to both searches; while it is 1, a flush replaces the goods
     * already shown.
     */
    private int page = 1;
    /**
     * Number of responses a round waits for: 2 while both sources are active, lowered by one when
     * a source reports no data, and reset to 2 on refresh.
     */
    private int pageSize = 2;
    private String ebayKeyword = ""; // ebay搜索关键词
    private String jdKeyword = ""; // jd搜索关键词
    /**
     * Responses received in the current round, compared against pageSize to decide when to flush.
     */
    private int pendingCount = 0;
    private List<HomeThemeActivityEntity.DataBean> themeActivities;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Expects a JSON object holding "eBayKeys" and "tbKeys" arrays, which must be non-empty
        // because nextInt needs a positive bound; if parsing fails, both keywords stay empty
        // strings and the searches still run.
        try {

            JSONObject object = new JSONObject(AppDataCache.getInstance().getHomepageEbaySearchKey());
            JSONArray ebayKeywords = object.getJSONArray("eBayKeys");
            JSONArray tbKeywords = object.getJSONArray("tbKeys");
            ebayKeyword = ebayKeywords.getString(new Random().nextInt(ebayKeywords.length()));
            // The JD search keyword is drawn from the "tbKeys" array.
            jdKeyword = tbKeywords.getString(new Random().nextInt(tbKeywords.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The spinner stays on until the first round is flushed in handleGoodsResult.
        refreshLayout.setRefreshing(true);

        loadHomeData();
        loadGoods();

        // The adapter reports everything through one callback: a View is routed to onViewClicked
        // so header clicks share the toolbar switch, a goods item opens its link in the web page
        // router, and a Boolean enables or disables pull-to-refresh.
        goodsAdapter.setItemListener(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof View){
                    onViewClicked((View) result);
                }else if (result instanceof GoodInfoEntity.DataBean){
                    GoodInfoEntity.DataBean data = (GoodInfoEntity.DataBean) result;
                    ActivityRouter.startWebPageByResId(getActivity(), data.getGood_link(), R.string.commodity_details, "buy");
                }else if(result instanceof Boolean){
                    refreshLayout.setEnabled((Boolean)result);
                }
            }
        });
        hotGoodsList.setOnScrollBottomListener(new OctopusRecyclerView.OctopusScrollBottomListener() {
            @Override
            public void onBottomReached() {
                // A toast when both sources are exhausted; if a round is still in flight, the
                // loading dialog is shown and later dismissed when that round flushes.
                if (!ebayHasMore && !jdHasMore)
                    ToastUtils.showToastResource(R.string.net_search_no_more);
                if (loading)
                    loadingDialog.showDialog();
            }

            @Override
            public void onNearBottom() {
                // Fetches ahead before the true bottom; the loading flag keeps a second round from
                // starting while one is pending.
                if (!loading)
                    loadGoods();
            }
        });

        hotGoodsList.setShowScrollTopButtonListener(new OctopusRecyclerView.OnScrollTopButtonListener() {
            @Override
            public void onScrollTopVisibilityChanged(boolean show) {
                if (show) {
                    CommonUtils.fadeIn(scrollToTop);
                } else {
                    CommonUtils.fadeOut(scrollToTop);
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // The pull distance, in pixels, needed before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);

        goodsAdapter = new HomeHotGoodsAdapter();

        hotGoodsList.setItemAnimator(null);//设置为不刷新
        // Two columns per row for the goods grid.
        hotGoodsList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        hotGoodsList.setAdapter(goodsAdapter);

        List<GoodInfoEntity.DataBean> dataBeans = new ArrayList<>();
        goodsList = new ArrayList<>();

        // Broadcasts with this action reach onReceive.
        registerReceivers("REFRESH_CURRENCY");
    }

    /**
     * 加载首页所有数据
     */
    private void loadHomeData() {
        // Each request runs independently and may finish in any order; a failed result passes null
        // to the adapter setter so that section is cleared rather than left stale.
        HomeApi.getInstance().getClassifyCached(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof ClassifyEntity) {
                    ClassifyEntity classifyEntity = (ClassifyEntity) result;
                    goodsAdapter.setClassifies(classifyEntity.getData());
                } else {
                    goodsAdapter.setClassifies(null);
                }
            }
        });

        HomeApi.getInstance().getAdvertisements("", "APP首页幻灯片", new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof GoodsEntity) {// 首页广告条
                    GoodsEntity entity = (GoodsEntity) result;
                    goodsAdapter.setBanners(entity.getData());
                } else {
                    goodsAdapter.setBanners(null);
                }
            }
        });

        HomeApi.getInstance().getHomeInformation(true, new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof HomeInformationEntity) { // 首页资讯
                    HomeInformationEntity entity = (HomeInformationEntity) result;
                    goodsAdapter.setInformations(entity.getData());
                } else {
                    goodsAdapter.setInformations(null);
                }
            }
        });

        HomeApi.getInstance().getHomeBrands(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof HomeBrandEntity) { // 首页品牌
                    HomeBrandEntity entity = (HomeBrandEntity) result;
                    goodsAdapter.setBrands(entity.getData());
                } else {
                    goodsAdapter.setBrands(null);
                }
            }
        });

        HomeApi.getInstance().getHomeSaleGoods(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof HomeSaleGoodsEntity) { // 首页特卖商品
                    HomeSaleGoodsEntity entity = (HomeSaleGoodsEntity) result;
                    goodsAdapter.setSaleGoods(entity.getData());
                } else {
                    goodsAdapter.setSaleGoods(null);
                }
            }
        });

        // Unlike the other sections, a failed result leaves the previous themeActivities in place,
        // and the list is not handed to the adapter here.
        HomeApi.getInstance().getHomeThemeActivities(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof HomeThemeActivityEntity) { // 首页主题活动
                    HomeThemeActivityEntity entity = (HomeThemeActivityEntity) result;
                    themeActivities = entity.getData();
                }
            }
        });
    }

    private void loadGoods() {
        if (!ebayHasMore && !jdHasMore)
            return;
        // Each round counts its responses from zero.
        pendingCount = 0;
        loading = true;
        // Only sources that still have data are queried, so with one source exhausted a single
        // request is sent, matching a pageSize of 1.
        if (ebayHasMore) {
            GoodsSearchApi.getInstance().searchEbayGoods(ebayKeyword, String.valueOf(page), new ObjectCallback() {
                @Override
                public void onResult(Object result) {
                    handleGoodsResult(result, "ebay");
                }
            });
        }

        if (jdHasMore) {
            GoodsSearchApi.getInstance().searchJdGoods(jdKeyword, String.valueOf(page), new ObjectCallback() {
                @Override
                public void onResult(Object result) {
                    handleGoodsResult(result, "jd");
                }
            });
        }
    }

    /**
     * 处理返回的商品数据
     */
    private void handleGoodsResult(Object result, String type) {
        boolean isNoData = false;
        pendingCount++;
        // A result that is not a GoodInfoEntity, such as an error, is treated the same as an empty
        // page.
        if (result instanceof GoodInfoEntity) {
            GoodInfoEntity entity = (GoodInfoEntity) result;
            if (entity.getData() != null && entity.getData().size() > 0) {
                goodsList.addAll(entity.getData());
            } else {
                isNoData = true;
            }
        } else {
            isNoData = true;
        }

        // Flushes once every awaited response is in. With both sources active, the first response
        // gives pendingCount 1 and waits, and the second gives 2 and flushes. If JD answers empty
        // first, pendingCount 1 does not match 2, so the no-data branch lowers pageSize to 1 and
        // pendingCount to 0, and the eBay response then flushes at 1.
        if (pendingCount == pageSize) {
            // The first page (at the start or after a pull to refresh) replaces the goods shown.
            if (page == 1 && !goodsList.isEmpty()) {
                // If a page-1 round brings nothing, the previously shown goods are kept.
                goodsAdapter.clearGoods();
            }
            page++;
            loading = false;
            loadingDialog.dismissDialog();
            refreshLayout.setRefreshing(false);
            // Mixes eBay and JD items within the round before they are appended.
            Collections.shuffle(goodsList);
            goodsAdapter.appendGoods(goodsList);
            goodsList.clear();

            pendingCount = 0;
        }
        // Runs after the flush check, so when the empty response is the last to arrive, the round
        // has already flushed and pendingCount can drop below zero here; loadGoods sets it back to
        // 0 before the next round.
        if (isNoData) {
            if (TextUtils.equals(type, "ebay")) {
                ebayHasMore = false;
            }
            if (TextUtils.equals(type, "jd")) {
                jdHasMore = false;
            }

            // Keeps pageSize from going negative.
            if (pageSize > 0) {
                pageSize--;
                pendingCount--;
            }

        }
    }

    @Override
    public void onRefresh() {
        // Resetting page and both hasMore flags lets loadGoods query both sources again, and the
        // next flush at page 1 replaces the old goods.
        page = 1;
        pageSize = 2;
        ebayHasMore = true;
        jdHasMore = true;

        try {
            // Reads the "keys" array of the same cached JSON and leaves jdKeyword unchanged; on a
            // parse failure the previous eBay keyword is kept.
            ebayKeyword = new JSONObject(AppDataCache.getInstance().getHomepageEbaySearchKey())
                    .getJSONArray("keys").getString(new Random().nextInt(new JSONObject(AppDataCache.getInstance()
                            .getHomepageEbaySearchKey()).getJSONArray("keys").length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The gesture has already shown the refresh spinner, which handleGoodsResult turns off on
        // the next flush.
        loadHomeData();
        loadGoods();
    }

    /**
     * The annotation binds the toolbar views; the other cases are reached when the adapter item
     * listener passes header views in.
     */
    @OnClick({R.id.bar_msg, R.id.bar_scan, R.id.home_toolbar, R.id.bar_search, R.id.scroll_to_top, R.id.bar_classification})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.bar_classification:// 分类
                startActivity(new Intent(getActivity(), ClassificationActivity.class));
                break;
            case R.id.bar_msg:// 消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.bar_scan:// 二维码
                // Request code 4369 must match the check in onRequestPermissionsResult, which
                // opens the scanner once the permission is granted; with the permission already
                // held, the scanner opens directly.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 4369);
                } else {
                    openScanner();
                }
                break;
            case R.id.bar_search:// 搜索
                startActivity(new Intent(getActivity(), SearchHistoricalActivity.class));
                break;
            case R.id.home_search_goods_img:
            case R.id.home_search_goods_tv:// 链接搜索
                // An empty or non-string entry just closes the dialog. Otherwise the URL is
                // extracted and WebsiteService is asked for its category name: a String result
                // means the site is supported, so the page opens and the dialog closes, while any
                // other result shows a toast and leaves the dialog open.
                DialogUtils.showSearchDialog(getActivity(), "", true, new AlertObjectCallback() {
                    @Override
                    public void accept(final AlertDialog dialog, Object result) {
                        String link = String.valueOf(result);

                        if (!(result instanceof String) || TextUtils.isEmpty(link)) {
                            dialog.dismiss();
                        } else {
                            final String purchaseLink = CommonUtils.extractUrl(link);
                            WebsiteService.getInstance().getWebsiteCategoryName(purchaseLink, new ObjectCallback() {
                                @Override
                                public void onResult(Object result) {
                                    if (result instanceof String) {
                                        ActivityRouter.startWebPageByResId(getActivity(), purchaseLink, R.string.website_for_details, "buy");
                                        dialog.dismiss();
                                    } else {
                                        ToastUtils.showToastResource(R.string.purchase_site_not_supported);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.scroll_to_top:// 滚动到顶部
                hotGoodsList.smoothScrollToPosition(0);
                break;
            case R.id.home_taobao_card:
                startActivity(new Intent(getActivity(), JDSaleActivity.class));
                break;
            case R.id.home_taobao_sale:
                startActivity(new Intent(getActivity(), TbSaleActivity.class));
                break;
            case R.id.home_taobao_img:
            case R.id.home_taobao_tv:
                // Both transport cards open TransportActivity and differ only in the intro URL and
                // the taobao flag.
                startActivity(new Intent(getActivity(), TransportActivity.class).putExtra("introduceLink", getString(R.string.transport_intro_url)).
                        putExtra("taobao", false));
                break;
            case R.id.home_theme_img:
            case R.id.home_theme_tv:
                startActivity(new Intent(getActivity(), TransportActivity.class).putExtra("introduceLink", getString(R.string.transport_intro_url_taobao)).
                        putExtra("taobao", true));
                break;
            case R.id.home_first_hint:
            case R.id.home_first_hint_top_img:
            case R.id.home_first_icon:
                ActivityRouter.startWebPage(getActivity(), getString(R.string.novice_guide_url)
                        , getString(R.string.shopping_guide), "browse");
                break;
            case R.id.home_information_img:
            case R.id.home_information_tv:
                // The tag value is read by whatever receives the "MAIN_FRAGMENT" broadcast; this
                // fragment only forwards it.
                sendCountryBroadcast(12);
                break;
            case R.id.home_website_list_more:
                sendCountryBroadcast(1);
                break;
            case R.id.home_information_list_more://最新资讯
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
            case R.id.home_payment_method:
                ActivityRouter.startWebPage(getActivity(), getString(R.string.home_payment_method_link), "", "browse");
                break;
            case R.id.home_advertisement_card:
                // Any locale other than zh_CN opens the eBay sale screen; zh_CN opens a fixed
                // special-offer page instead.
                if (!CommonUtils.getLocaleName().equals("zh_CN"))
                    startActivity(new Intent(getActivity(), EbaySaleActivity.class));
                else {
                    ActivityRouter.startWebPageByResId(getActivity(), "https://www.shop.example/user_data/special/20201106/main.html", R.string.website_for_details, "buy");
                }
                break;
        }
    }

    /**
     * 发送国家广播
     */
    private void sendCountryBroadcast(int countryTag) {
        Intent intent = new Intent("MAIN_FRAGMENT");
        intent.putExtra("countryTag", countryTag);
        // The broadcast stays inside the app process; requireNonNull throws if the fragment is no
        // longer attached to an activity.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).sendBroadcast(intent);
    }

    private void openScanner() {
        // onActivityResult only handles results that come back with this same request code.
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE_DEFAULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the scanner's result code and the request code must match; any other activity
        // result is ignored here.
        if (resultCode == HomeFragment.RESULT_CODE_QR_SCAN && requestCode == REQUEST_CODE_DEFAULT) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("qr_scan_result");// 扫描结果
            // The prefixes are checked in order. A login code is approved only when the user has a
            // secret key, sending the text left after the prefix is removed; a user without a key
            // is sent to the login screen.
            if (!TextUtils.isEmpty(result) && result.contains("GlobalBuyer_Private_Method:get_qrcode_login:")) { // 扫码登录，判断是否登录，否则跳转登录，是则直接访问API完成授权登录
                if (GlobalBuyersApplication.user.getSecret_key() != null) { // 扫码登录
                    loadingDialog.showDialog();
                    HomeApi.getInstance().approveQrLogin(GlobalBuyersApplication.user.getSecret_key(),
                            result.replace("GlobalBuyer_Private_Method:get_qrcode_login:", ""), new ObjectCallback() {//扫码批准登陆
                                @Override
                                public void onResult(Object result) {
                                    loadingDialog.dismissDialog();
                                    // An Integer result is a string resource id shown as a toast;
                                    // any other result only closes the loading dialog.
                                    if (result instanceof Integer) {
                                        ToastUtils.showToastResource((Integer) result);
                                    }
                                }
                            });
                } else { // 登录
                    startActivity(new Intent(getActivity(), LogInActivity.class));
                }
            } else if (!TextUtils.isEmpty(result) && result.contains("GlobalBuyer_Private_Method:open_url:")) { // 在App端打开网页
                // The rest of the text after the prefix is opened as a URL inside the app.
                ActivityRouter.startWebPageByResId(getActivity(), result.replace("GlobalBuyer_Private_Method:open_url:", ""), R.string.website_for_details, "buy");
            } else if (!TextUtils.isEmpty(result) &&
                    result.contains("dyh-wotada") && TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {//邀请码
                // Applies only when no secret key is set. For example, "Xdyh-wotadaABC" splits
                // into ["X", "ABC"], and "ABC" is passed as invitationCode; for "Xdyh-wotada" the
                // trailing empty part is dropped, the length is 1, and nothing opens.
                String[] split = result.split("dyh-wotada");
                if (split.length > 1){
                    Intent intent = new Intent(getActivity(), LogInActivity.class);
                    intent.putExtra("invitationCode", split[1]);
                    startActivity(intent);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because a single permission was requested; a denial
        // does nothing.
        if (requestCode == 4369 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        }
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        // Every registered action re-binds all rows; initView registers only "REFRESH_CURRENCY".
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on the list each time the fragment resumes.
        hotGoodsList.setFocusable(true);
        hotGoodsList.setFocusableInTouchMode(true);
        hotGoodsList.requestFocus();
    }
}
