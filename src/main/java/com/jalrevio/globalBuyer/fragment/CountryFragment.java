/*
 * Shows one region's page of shopping websites, a banner strip and a paged goods list, chosen by
 * the region code passed to newInstance. initView maps the code to request keywords and calls
 * getHeadData, which posts the website, banner and goods requests in turn. All three reply
 * asynchronously into the shared CountryAdapter. The fields page, pageCount, isHttpData, isClear
 * and sort are shared by getHttpData, its callbacks, the scroll listener, tag clicks and
 * onRefresh, so each reset path sets them together before asking for page 1. Every request is
 * posted under the CountryFragment.class tag that onRefresh and onDestroy pass to cancelCall.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.adapter.CountryAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.view.CountryRecyclerView;

import okhttp3.Call;

public class CountryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    
    @BindView(R.id.country_recyclerView)
    CountryRecyclerView recyclerView;
    @BindView(R.id.country_swipeRefresh)
    SwipeRefreshLayout refreshLayout;
    
    /**
     * Next page number to request. getHttpData sends it and then increments it, and both failure
     * paths step it back so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Starts at 2 so the first request (page 1) passes the page > pageCount check; each
     * successful goods response replaces it with the server's page count.
     */
    private int pageCount = 2;
    /**
     * True while a goods request is in flight. getHttpData does nothing while it is set, so
     * repeated bottom-scroll events cannot start overlapping loads.
     */
    private boolean isHttpData = false;
    private String country;
    private String goodsKeyword = "";
    private String bannerKeyword = "";
    /**
     * Sort key from the last tag click; while it is empty, no sort parameter is sent.
     */
    private String sort = "";
    /**
     * Set by a refresh or tag click so that the next successful goods reply with data replaces the
     * list instead of appending to it.
     */
    private boolean isClear = false;
    
    private CountryAdapter adapter;
    
    /**
     * Handle of the latest goods request only, which onTagClick cancels.
     */
    private Call call;
    
    /**
     * 传递参数
     */
    public static CountryFragment newInstance(String country) {
        CountryFragment countryFragment = new CountryFragment();
        Bundle bundle = new Bundle();
        // The region code is stored under "tag" and read back in initView.
        bundle.putString("tag", country);
        countryFragment.setArguments(bundle);
        return countryFragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setRefreshing(true);
        // The adapter must exist before getHeadData runs, because every callback writes straight
        // into it.
        adapter = new CountryAdapter(screenWidth);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        country = getArguments().getString("tag");
        
        // Maps the region code to the position keys for the goods and banner requests; for
        // example, USA gives product-usa and slide-usa, and any other code leaves both empty.
        if (country.equals("CHINA")) {
            goodsKeyword = "product-china";
            bannerKeyword = "slide-china";
        } else if (country.equals("USA")) {
            goodsKeyword = "product-usa";
            bannerKeyword = "slide-usa";
        } else if (country.equals("ASIA")) {
            goodsKeyword = "product-asia";
            bannerKeyword = "slide-asia";
        } else if (country.equals("EUR")) {
            goodsKeyword = "product-euro";
            bannerKeyword = "slide-euro";
        }
        // Starts all three loads; onRefresh calls getHeadData again after resetting the paging
        // state.
        getHeadData();
    }
    
    /**
     * 获取头部数据
     */
    private void getHeadData() {
        
        // Asks for websites whose country field equals the region code. A failure here only shows
        // a toast and leaves the spinner to the other two requests.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("api_id", HttpUrl.api_id);
        arrayMap.put("api_token", HttpUrl.api_token);
        arrayMap.put("field", "country");
        arrayMap.put("name", country);
        
        //国家网站分类
        OkHttpClientManager.postOkHttpClient(CountryFragment.class, HttpUrl.GET_COUNTRY_WEBSITE, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            
            @Override
            public void onError(Call call, Exception e) {
                showToast(getString(R.string.load_fail));
            }
            
            @Override
            public void onResponse(String response) {
                if (isCode(response)) {
                    ClassifyEntity javaBean = gson.fromJson(response, ClassifyEntity.class);
                    adapter.setWebsiteList(javaBean.getData());
                } else {
                    showToast(getString(R.string.load_fail));
                }
            }
        });
        // The banner and goods requests are posted right away without waiting for this reply, so
        // the three replies can arrive in any order.
        getBannerData();
        getHttpData();
    }
    
    /**
     * 获取广告数据
     */
    private void getBannerData() {
        
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("api_id", HttpUrl.api_id);
        arrayMap.put("api_token", HttpUrl.api_token);
        arrayMap.put("field", "symbol");
        // Banners come from the goods endpoint with the banner position key. Either this reply or
        // the goods reply may be the one that hides the refresh spinner.
        arrayMap.put("position", bannerKeyword);
        
        OkHttpClientManager.postOkHttpClient(CountryFragment.class, HttpUrl.GET_GOODS, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showToast(getString(R.string.load_fail));
            }
            
            @Override
            public void onResponse(String response) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (isCode(response)) {
                    GoodsEntity javaBean = gson.fromJson(response, GoodsEntity.class);
                    adapter.addBanner(javaBean.getData());
                } else {
                    showToast(getString(R.string.load_fail));
                }
            }
        });
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        //滑动到最后一条
        recyclerView.setOnScrollBottomListener(new CountryRecyclerView.CountryScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                getHttpData();
            }
        });
        
        adapter.setClickListener(new CountryAdapter.CountryOnClickListener() {
            @Override
            public void bannerOnClick(String Link, String websiteCountry) {
                // Both click paths open the same web view screen with the user's secret key; only
                // the title and the url source differ.
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                intent.putExtra("url", Link);
                intent.putExtra("title", getString(R.string.website_for_details));
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                startActivity(intent);
            }
            
            @Override
            public void onItemClick(int position, String url, String websiteCountry) {
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                intent.putExtra("title", getString(R.string.commodity_details));
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                intent.putExtra("url", url);
                startActivity(intent);
            }
            
            @Override
            public void onTagClick(String tag) {
                refreshLayout.setRefreshing(true);
                // Cancels the in-flight page so its late response cannot append results sorted the
                // old way; the error path treats "Canceled" as silent and leaves page and isClear
                // to the new request.
                call.cancel();
                // Same reset as onRefresh, but the website and banner data are kept and only the
                // goods list reloads with the new sort.
                isHttpData = false;
                isClear = true;
                pageCount = 2;
                page = 1;
                sort = tag;
                getHttpData();
            }
        });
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
                // adapter still reports more. For example, after page 1 is sent, page is 2; if the
                // reply says pageCount 1, the next scroll finds 2 > 1 and ends here.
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
            
            // Set before the request so that a second scroll event during the load returns at
            // once.
            isHttpData = true;
            // The loading footer is shown 100 ms later through a Handler on the calling thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setLoad(true);
                }
            }, 100);
            
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("api_id", HttpUrl.api_id);
            arrayMap.put("api_token", HttpUrl.api_token);
            arrayMap.put("field", "symbol");
            arrayMap.put("position", goodsKeyword);
            arrayMap.put("page", String.valueOf(page));
            
            //排序
            if (!TextUtils.isEmpty(sort)) {
                arrayMap.put("sort", sort);
            }
            //排序
            arrayMap.put("direction", sort.equals("placeholder2") ? "asc" : "desc");
            // Incremented before the reply arrives, so page already names the following page; the
            // failure paths undo this.
            page++;
            
            //商品数据
            call = OkHttpClientManager.postOkHttpClient(CountryFragment.class, HttpUrl.GET_GOODS, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
                @Override
                public void onError(Call call, Exception e) {
                    // A cancelled request leaves page, isClear and isHttpData to the request
                    // that replaced it.
                    if (call.isCanceled()) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);
                    isHttpData = false;
                    isClear = false;
                    // Steps page back to the page that failed, never below zero.
                    if (page > 0) {
                        page--;
                    }
                    // Only failures that are not cancels hide the loading footer and show the
                    // toast.
                    if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().equals("Canceled")) {
                        adapter.setLoad(false);
                        showToast(getString(R.string.load_fail));
                    }
                }
                
                @Override
                public void onResponse(String response) {
                    refreshLayout.setRefreshing(false);
                    isHttpData = false;
                    adapter.setLoad(false);
                    if (isCode(response)) {
                        GoodsEntity javaBean = gson.fromJson(response, GoodsEntity.class);
                        // The server's page count replaces the starting value of 2 and bounds
                        // later scroll loads.
                        pageCount = javaBean.getPageCount();
                        if (javaBean.getData() != null) {
                            // Clearing waits for a reply that has data, so a refresh that gets no
                            // data keeps the old list and isClear stays set for the next reply.
                            if (isClear) {
                                adapter.clearList();
                                isClear = false;
                            }
                            adapter.addList(javaBean.getData());
                        }
                    } else {
                        // A reply with a failing code also steps page back and drops the pending
                        // clear, so the old list stays.
                        if (page > 0) {
                            page--;
                        }
                        showToast(getString(R.string.load_fail));
                        isClear = false;
                    }
                }
            });
            
        }
    }
    
    @Override
    public void onRefresh() {
        // Cancels requests under this fragment's tag, then resets paging to page 1 with a pending
        // clear and reloads all three sections.
        OkHttpClientManager.cancelCall(CountryFragment.class);
        isHttpData = false;
        isClear = true;
        pageCount = 2;
        page = 1;
        getHeadData();
    }
    
    @Override
    public void onDestroy() {
        // Pending requests under this fragment's tag are cancelled before super.onDestroy runs.
        OkHttpClientManager.cancelCall(CountryFragment.class);
        super.onDestroy();
    }
}
