/*
 * Shows one tab of price-search results in a two-column grid. It loads pages of items for the
 * keyword and category passed to newInstance, along with a PriceEntity and two USD exchange rates
 * that the adapter uses for prices. getHttpData posts one page at a time and tracks paging in
 * page, pageCount, isHttpData and isClear; initData, scroll-to-bottom and onRefresh all go through
 * it. isScrollBottom stops scroll loads after any failure until a pull refresh, and isShow limits
 * toasts to the visible tab. Tapping an item with a positive user price opens
 * PriceDetailsActivity.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.PriceDetailsActivity;
import com.jalrevio.globalBuyer.adapter.PriceChildAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.PriceChildEntity;
import com.jalrevio.globalBuyer.javabean.PriceEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.CalculateTools;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.view.CountryRecyclerView;

import okhttp3.Call;

public class PriceChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.price_recyclerView)
    CountryRecyclerView recyclerView;
    @BindView(R.id.price_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    
    private PriceChildAdapter adapter;
    
    private int page = 1;
    /**
     * Upper page bound until the first reply replaces it; onRefresh resets it to 2 instead.
     */
    private int pageCount = 10;
    private boolean isHttpData = false;
    private boolean isClear = false;
    /**
     * This tab's request in flight, so a refresh or destroy cancels it and not the other tabs'.
     */
    private Call call;
    /**
     * Mirrors setUserVisibleHint; failure toasts are shown only while this is true.
     */
    private boolean isShow = false;
    /**
     * Cleared by any failed load so that bottom scrolls stop requesting pages; only onRefresh sets
     * it back.
     */
    private boolean isScrollBottom = true;
    
    /**
     * Exchange rates read from the arguments and handed to the adapter together with javaBean.
     */
    private double USDToUser, USDToUSD;
    private PriceEntity javaBean;
    
    public static PriceChildFragment newInstance(String keyword, String category, PriceEntity javaBean, double USDToUser, double USDToUSD) {
        PriceChildFragment priceFragment = new PriceChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("category", category);
        // The PriceEntity is stored as a Serializable and initView casts it back.
        bundle.putSerializable("javaBean", javaBean);
        bundle.putDouble("USDToUser", USDToUser);
        bundle.putDouble("USDToUSD", USDToUSD);
        priceFragment.setArguments(bundle);
        return priceFragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_price;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        javaBean = (PriceEntity) getArguments().getSerializable("javaBean");
        USDToUser = getArguments().getDouble("USDToUser");
        USDToUSD = getArguments().getDouble("USDToUSD");
        // The currency is read once here, and the click listener reuses the same value for the
        // detail screen's symbol.
        String appMoneyType = ConfigDao.getInstance().getCurrency();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setRefreshing(true);
        
        // Item width is the screen width less 18 dp, halved for two columns. For example, with
        // 1080 px and 18 dp converting to 54 px, (1080 - 54) / 2 = 513.
        adapter = new PriceChildAdapter((int) CalculateTools.divide(screenWidth - CommonUtils.dpToPx(getActivity(), 18.0F), 2.0), javaBean, USDToUser, USDToUSD, CalculateTools.judgeCurrencySymbol(appMoneyType));
        
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollBottomListener(new CountryRecyclerView.CountryScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                if (isScrollBottom) {
                    getHttpData();
                }
            }
        });
        //点击事件
        adapter.setOnItemClickListener(new PriceChildAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String asin, String title, double userPrice, double price, String img, String link) {
                // Items without a positive user price do nothing on tap; the prices travel to the
                // detail screen as strings.
                if (userPrice > 0) {
                    Intent intent = new Intent(getActivity(), PriceDetailsActivity.class);
                    intent.putExtra("asin", asin);
                    intent.putExtra("title", title);
                    intent.putExtra("userPrice", String.valueOf(userPrice));
                    intent.putExtra("price", String.valueOf(price));
                    intent.putExtra("img", img);
                    intent.putExtra("link", link);
                    intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                    intent.putExtra("moneySymbol", CalculateTools.judgeCurrencySymbol(appMoneyType));
                    startActivity(intent);
                }
            }
        });
        if (isShow) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the first page; later pages come from the scroll listener.
        getHttpData();
    }
    
    /**
     * 获取网络数据
     */
    private void getHttpData() {
        //去请求网络
        if (!isHttpData) {
            //加载下一页
            if (page > pageCount) {
                // Past the last page, the no-more footer is set 100 ms later, and only while the
                // adapter still reports more.
                if (adapter.getMore()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNoMore();
                        }
                    }, 100);
                }
                return;
            }
            
            // Set before posting so that scroll events during the load return at once.
            isHttpData = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setLoad(true);
                }
            }, 100);
            
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("aws_country", "com");
            arrayMap.put("aws_api_key", "YOUR_AWS_ACCESS_KEY");
            arrayMap.put("aws_api_secret_key", "YOUR_AWS_SECRET_KEY");
            arrayMap.put("aws_associate_tag", "YOUR_ASSOCIATE_TAG");
            // Keyword and category are read from the arguments on each call, so every page uses
            // the values given to newInstance.
            arrayMap.put("key_words", getArguments().getString("keyword"));
            arrayMap.put("category", getArguments().getString("category"));
            arrayMap.put("page", String.valueOf(page));
            // Page advances before the reply arrives; both failure paths step it back, never below
            // zero.
            page++;
            
            arrayMap.put("api_id", "YOUR_API_ID");
            arrayMap.put("api_token", "YOUR_API_TOKEN");
            
            //商品数据
            call = OkHttpClientManager.postOkHttpClient(PriceChildFragment.class, HttpUrl.QUERY, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
                @Override
                public void onError(Call call, Exception e) {
                    if (call.isCanceled()) {
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    isHttpData = false;
                    isClear = false;
                    // Any failure also blocks further scroll loads until onRefresh.
                    isScrollBottom = false;
                    if (page > 0) {
                        page--;
                    }
                    // Only failures that are not cancels hide the footer, and the toast also needs
                    // the tab to be visible.
                    if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().equals("Canceled")) {
                        adapter.setLoad(false);
                        if (isShow) {
                            showToast(getString(R.string.load_fail));
                        }
                    }
                }
                
                @Override
                public void onResponse(String response) {
                    swipeRefreshLayout.setRefreshing(false);
                    isHttpData = false;
                    adapter.setLoad(false);
                    if (isCode(response)) {
                        PriceChildEntity javaBean = gson.fromJson(response, PriceChildEntity.class);
                        // Any success reply performs the pending clear before the page count and
                        // items are read, even when the items are empty.
                        if (isClear) {
                            adapter.clearList();
                            isClear = false;
                        }
                        // The reply's page count bounds later loads. For example, pageCount 3
                        // allows pages 1 to 3, and page 4 then reaches the no-more branch.
                        pageCount = javaBean.getData().getPageCount();
                        adapter.setList(javaBean.getData().getItems());
                    } else {
                        if (isShow) {
                            showToast(getString(R.string.load_fail));
                        }
                        isScrollBottom = false;
                        if (page > 0) {
                            page--;
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShow = isVisibleToUser;
        // If the tab becomes visible while a load is in flight, the spinner is shown again.
        if (isVisibleToUser && isHttpData) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }
    
    @Override
    public void onRefresh() {
        // The cancelled call's onError returns early because the call reports canceled, so the
        // reset below is not undone.
        if (call != null) {
            call.cancel();
        }
        // Resets paging to page 1 with a pending clear and re-enables scroll loads before
        // reloading.
        isHttpData = false;
        isClear = true;
        pageCount = 2;
        page = 1;
        isScrollBottom = true;
        getHttpData();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, the reverse of CountryFragment's order; this tab's request
        // is cancelled.
        if (call != null) {
            call.cancel();
        }
    }
}
