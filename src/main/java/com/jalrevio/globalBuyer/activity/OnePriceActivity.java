/*
 * Lists products matching the keyword in the "tag" extra in a two-column grid, priced in the
 * user's configured currency. Loading is a chain of three POST requests: exchange rates, then
 * price data for the user's country, then paged search results. The adapter is built only after
 * the first two succeed, and getHttpData calls into it, so it depends on that order. The paging
 * state (page, pageCount, isHttpData, isClear) is shared by scroll-to-bottom loads and
 * pull-to-refresh, and requestId lets a refresh discard replies to the requests it replaced.
 * Tapping an item with a positive user price opens PriceDetailsActivity.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.PriceChildAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.MoneyTypeEntity;
import com.jalrevio.globalBuyer.javabean.PriceChildEntity;
import com.jalrevio.globalBuyer.javabean.PriceEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.CalculateTools;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.CountryRecyclerView;

import okhttp3.Call;

/**
 * 品牌库
 */
public class OnePriceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.brand_recyclerView)
    CountryRecyclerView recyclerView;//RecyclerView
    @BindView(R.id.brand_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.include_title)
    TextView includeTitle;

    /**
     * Next page to request; getHttpData sends it and advances it at once, and failures step it
     * back so the same page is tried again.
     */
    private int page = 1;//页
    /**
     * Upper bound for page, replaced by the server's page count after each successful reply; 10 is
     * used before any reply.
     */
    private int pageCount = 10;//总页
    /**
     * Set when a page request is sent and cleared when its reply or error is handled, or by a
     * refresh, so loads never overlap.
     */
    private boolean isHttpData = false;//是否正在加载数据
    /**
     * Set by a refresh so the next successful reply empties the old list before adding its items,
     * keeping old rows visible until then.
     */
    private boolean isClear = false;//是否清空
    /**
     * Advanced by a refresh so callbacks of requests issued before it are ignored.
     */
    private int requestId = 0;

    /**
     * Null until the price data has loaded; onRefresh checks this to decide whether to restart the
     * whole chain.
     */
    private PriceChildAdapter adapter; //适配器

    /**
     * Rate from the reply's "to" list for USD to USD; stays 0 if no such entry is listed.
     */
    private double USDToUSD; //对应美元的汇率
    /**
     * Rate from the reply's "from" list for USD to appMoneyType; stays 0 if that pair is not
     * listed.
     */
    private double USDToUser; //对应用户货币的汇率

    /**
     * Price data for the user's country, fetched by getGoodsTax and passed to the adapter.
     */
    private PriceEntity javaBean;

    /**
     * Currency code from the stored config, read once in initView; it picks the rate and the
     * display symbol.
     */
    private String appMoneyType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_price;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        includeTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.brand_library):title);
        appMoneyType = ConfigDao.getInstance().getCurrency();

        swipeRefreshLayout.setOnRefreshListener(this); //设置刷新监听
        swipeRefreshLayout.setDistanceToTriggerSync(400);//设置手指在屏幕下拉多少距离会出发下拉刷新
        // Shows the spinner straight away because initData starts loading at once; the request
        // callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);


        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns; initAdapter sizes each cell to half the screen width less 18dp.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        // Reaching the end asks for the next page; getHttpData ignores the call while a load runs
        // or once pages are used up.
        recyclerView.setOnScrollBottomListener(new CountryRecyclerView.CountryScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                getHttpData();
            }
        });
    }

    private void initAdapter() {
        // Cell width example: on a 1080px-wide screen where 18dp comes to 54px, (1080 - 54) / 2 =
        // 513px.
        adapter = new PriceChildAdapter( (int) CalculateTools.divide(AppSettings.getInstance().getScreenWidth() - CommonUtils.dpToPx(this, 18.0F), 2.0)
                ,  javaBean
                ,  USDToUser
                , USDToUSD
                , CalculateTools.judgeCurrencySymbol(appMoneyType));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PriceChildAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String asin, String title, double userPrice, double price, String img, String link) {
                // Items without a positive user price do not open the details screen.
                if(userPrice > 0){
                    Intent intent = new Intent(OnePriceActivity.this,PriceDetailsActivity.class);
                    intent.putExtra("asin",asin);
                    intent.putExtra("title",title);
                    intent.putExtra("userPrice",String.valueOf(userPrice));
                    intent.putExtra("price",String.valueOf(price));
                    intent.putExtra("img",img);
                    intent.putExtra("link",link);
                    intent.putExtra("secret_key",GlobalBuyersApplication.user.getSecret_key());
                    intent.putExtra("moneySymbol", CalculateTools.judgeCurrencySymbol(appMoneyType));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getHttpMoneyType();
    }


    /**
     * 获取汇率
     */
    private void getHttpMoneyType() {
        // The rate request sends no parameters.
        ArrayMap<String,String> map = new ArrayMap<>();
        OkHttpClientManager.postOkHttpClient(OnePriceActivity.class, HttpUrl.MONEY_TYPE, map, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMessage(getString(R.string.load_fail));
            }

            @Override
            public void onResponse(String str) {
                if (isSuccess(str)) {
                    MoneyTypeEntity moneyTypeBean = dataHelper.fromJson(str, MoneyTypeEntity.class);
                    // Takes the first entry converting USD to the user's currency; if none
                    // matches, USDToUser keeps its earlier value.
                    for (int i = 0; i < moneyTypeBean.getData().getFrom().size(); i++) {
                        if(moneyTypeBean.getData().getFrom().get(i).getFrom_currency().equals("USD") && moneyTypeBean.getData().getFrom().get(i).getTo_currency().equals(appMoneyType) ){
                            USDToUser = Double.valueOf(moneyTypeBean.getData().getFrom().get(i).getRate());
                            break;
                        }
                    }

                    for (int i = 0; i < moneyTypeBean.getData().getTo().size(); i++) {
                        if(moneyTypeBean.getData().getTo().get(i).getFrom_currency().equals("USD") && moneyTypeBean.getData().getTo().get(i).getTo_currency().equals("USD") ){
                            USDToUSD = Double.valueOf(moneyTypeBean.getData().getTo().get(i).getRate());
                            break;
                        }
                    }
                    // Price data is requested only after the rates are set, because the adapter
                    // built from it needs both.
                    getGoodsTax();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showMessage(str);
                }
            }
        });
    }

    /**
     * 获取价格数据
     */
    private void getGoodsTax() {
        ArrayMap<String,String> map = new ArrayMap<>();
        // Asks for prices from the amazon-us source delivered to the user's configured country.
        map.put("toRegion", ConfigDao.getInstance().getCountryId());
        map.put("link","amazon-us");

        OkHttpClientManager.postOkHttpClient(OnePriceActivity.class, HttpUrl.GET_PRICE, map, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showMessage(getString(R.string.load_fail));
            }

            @Override
            public void onResponse(String str) {
                if (isSuccess(str)) {
                    javaBean = dataHelper.fromJson(str,PriceEntity.class);
                    // The adapter must exist before the first page request, since getHttpData and
                    // its callbacks call into it.
                    initAdapter();
                    getHttpData();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showMessage(str);
                }
            }
        });
    }

    /**
     * 获取数据
     */

    private void getHttpData() {
        // A second call while a page request is in flight is dropped, so repeated scroll-bottom
        // events send one request.
        if(isHttpData) return;
        // Requests continue only while page is not above pageCount.
        if (page <= this.pageCount) {
            isHttpData = true;
            // Captures the refresh generation; a reply is ignored if a refresh has advanced
            // requestId since.
            final int id = requestId;
            // Turns on the adapter's loading state 100 ms later through a Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setLoad(true);
                }
            }, 100);
            ArrayMap<String,String> map = new ArrayMap<>();
            map.put("aws_country","com");
            map.put("aws_api_key","YOUR_AWS_API_KEY");
            map.put("aws_api_secret_key","YOUR_AWS_API_SECRET_KEY");
            map.put("aws_associate_tag","YOUR_AWS_ASSOCIATE_TAG");
            // Search keywords come from the launching intent's "tag" extra.
            map.put("key_words",getIntent().getStringExtra("tag"));
            map.put("category","All");
            map.put("page",String.valueOf(page));
            // page moves on before the reply arrives: sending page 3 leaves page at 4, and a
            // failure steps it back to 3.
            page++;
            map.put("api_id","YOUR_API_ID");
            map.put("api_token","YOUR_API_TOKEN");
            OkHttpClientManager.postOkHttpClient(OnePriceActivity.class, HttpUrl.QUERY, map, new OkHttpClientManager.OkHttpManagerListener() {
                @Override
                public void onError(Call call, Exception e) {
                    if (id != requestId) return;
                    swipeRefreshLayout.setRefreshing(false);
                    isHttpData = false;
                    isClear = false;
                    if (page > 0) page--;
                    // An error whose message is exactly "Canceled", as OkHttp reports for a
                    // cancelled call, shows no toast and leaves the adapter's loading state as it
                    // is; a null or empty message still shows the toast.
                    if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().equals("Canceled")) {
                        adapter.setLoad(false);
                        ToastUtils.showMessage(getString(R.string.load_fail));
                    }
                }

                @Override
                public void onResponse(String str) {
                    if (id != requestId) return;
                    swipeRefreshLayout.setRefreshing(false);
                    isHttpData = false;
                    adapter.setLoad(false);
                    if (isSuccess(str)) {
                        PriceChildEntity javaBean = dataHelper.fromJson(str, PriceChildEntity.class);
                        // Old items are removed only once the refresh's first page has arrived
                        // successfully.
                        if (isClear) {
                            adapter.clearList();
                            isClear = false;
                        }
                        // Once page passes this server count, further scroll-bottom calls go to
                        // the no-more branch below.
                        pageCount = javaBean.getData().getPageCount();
                        adapter.setList(javaBean.getData().getItems());
                    } else {
                        showMessage(str);
                        if (page > 0) page--;
                    }
                }
            });
        } else {
            // With pages used up, switches the footer to no-more after 100 ms, but only while the
            // adapter still reports more.
            if (adapter.getMore()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNoMore();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Before the adapter exists, for example after the rate or price request failed, a pull
        // restarts the chain from the exchange rates.
        if (adapter == null) {
            getHttpMoneyType();
            return;
        }
        // Cancels in-flight requests tagged with this class and advances requestId so their late
        // callbacks are discarded.
        OkHttpClientManager.cancelCall(OnePriceActivity.class);
        requestId++;
        // The busy flag is cleared here because the cancelled request's callback returns early and
        // never resets it.
        isHttpData = false;
        isClear = true;
        // 2 lets page 1 pass the page <= pageCount check until the server's count arrives.
        pageCount = 2;
        page = 1;
        getHttpData();
    }

    @Override
    public void onPause() {
        // Cancels requests tagged with this class on leaving the screen; a cancelled page request
        // steps page back, so that page is requested again later.
        OkHttpClientManager.cancelCall(OnePriceActivity.class);
        super.onPause();
    }

    @OnClick(R.id.include_return)
    public void onClick() {
        finish();
    }
}
