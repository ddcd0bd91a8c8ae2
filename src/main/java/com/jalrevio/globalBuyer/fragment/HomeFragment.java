/*
 * Runs the home screen: a swipe-refreshable list that a header adapter fills from several parallel
 * POST requests (notice, promotional positions, banners, special sections) and a paged goods feed
 * appended on scroll-to-bottom. The fields page, pageCount, isHttpData, isClear and sort are the
 * shared paging state; tag clicks and pull-to-refresh reset them before calling getHttpData, and
 * the response callbacks restore or advance them. Clicks from the adapter open web views, the
 * notice list or help screens. The QR button checks login and the camera permission, then
 * onActivityResult routes scan results by prefix to a login-binding request or a web view.
 */
package com.jalrevio.globalBuyer.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.activity.HelpClassifyActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.NoticeActivity;
import com.jalrevio.globalBuyer.activity.OctopusActivity;
import com.jalrevio.globalBuyer.adapter.HomeAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.controller.IntentController;
import com.jalrevio.globalBuyer.javabean.ADJavaBean;
import com.jalrevio.globalBuyer.javabean.GetGoodsKey;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.view.CountryRecyclerView;
import com.jalrevio.globalBuyer.view.LoadingDialog;
import com.google.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.home_swipeRefresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.country_recyclerView)
    CountryRecyclerView chinaRecyclerView;
    @BindView(R.id.include_seek)
    LinearLayout include_seek;

    /**
     * Built in initView and shared by every callback, so initView must run before initData
     * registers the click listener on it.
     */
    private HomeAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Next page number to request; getHttpData increments it before sending and the failure paths
     * step it back.
     */
    private int page = 1;
    /**
     * Starts at 2 so the first two pages may be requested before any response has set the server's
     * real page count.
     */
    private int pageCount = 2;
    /**
     * True while a goods page request is in flight; getHttpData ignores calls until a callback
     * clears it, so repeated scroll-bottom events do not stack requests.
     */
    private boolean isHttpData = false;
    /**
     * Last goods page request, kept so a tag click can cancel it before starting a new sort.
     */
    private Call call;
    /**
     * Sort field sent with each goods page; replaced by the clicked tag.
     */
    private String sort="created_at";
    /**
     * Raw notice JSON, kept unparsed so it can be handed whole to NoticeActivity; null until the
     * notice request succeeds.
     */
    private String noticeData=null;
    /**
     * When true, the next successful goods response clears the list before appending, so a new
     * sort or refresh replaces the old items instead of adding to them.
     */
    private boolean isClear = false;
    /**
     * Cached help response; null until getHttpHelpData succeeds, which makes onHelpClick fetch it
     * on demand.
     */
    private HelpEntity problemBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new HomeAdapter((screenWidth));
        chinaRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chinaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        chinaRecyclerView.setAdapter(adapter);
        // Distance the user must pull before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load; the first request callback that clears it hides it
        // for all of them.
        refreshLayout.setRefreshing(true);
        loadingDialog = new LoadingDialog(getActivity());
        // Header data and help data load at once; the goods list itself first loads when the list
        // reports reaching its bottom or on refresh.
        getHeadData();
        getHttpHelpData(false);
    }
    /**
     * 公告及首页各模块数据
     */
    private void getHeadData() {
        // Both requests below share this same map of api_id and api_token.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("api_id", HttpUrl.api_id);
        arrayMap.put("api_token", HttpUrl.api_token);
        OkHttpClientManager.postOkHttpClient(HomeFragment.class, HttpUrl.NOTICE_URl, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                showToast(getString(R.string.load_fail));
            }

            @Override
            public void onResponse(String response) {
                // Stored before parsing, so onMarqueeView can open notices even though the adapter
                // also gets the parsed bean.
                noticeData=response;
                ADJavaBean javaBean = gson.fromJson(noticeData, ADJavaBean.class);
                adapter.addAdJavaBean(javaBean);
            }
        });
        //商品图
        OkHttpClientManager.postOkHttpClient(HomeFragment.class, HttpUrl.GET_GOODS_KEY, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showToast(getString(R.string.load_fail));
            }

            @Override
            public void onResponse(String response) {
                // Each returned position is routed by its symbol. For example, "slide-index"
                // becomes a banner request with no image, and "special-first" becomes a request
                // carrying the first image. Every such entry must have at least one image, because
                // get(0) is read.
                if (isCode(response)) {
                    GetGoodsKey javaBean = gson.fromJson(response, GetGoodsKey.class);
                    for (int i = 0; i < javaBean.getData().size(); i++) {
                        if (javaBean.getData().get(i).getPosition().getSymbol().equals("activity-one")) {
                            // The country item is only added when the description is exactly "1";
                            // otherwise the activity-one entry is ignored.
                            if (javaBean.getData().get(i).getPosition().getDescription().equals("1"))
                            adapter.initCountryItem(javaBean.getData().get(i).getImages().get(0).getFile_name()
                                    ,javaBean.getData().get(i).getPosition().getHref()
                                    ,javaBean.getData().get(i).getPosition().getTitle());

                        }
                        if (javaBean.getData().get(i).getPosition().getSymbol().equals("slide-index")) {
                            // A null image marks this request as the banner carousel inside
                            // getBannerData.
                            getBannerData(null, javaBean.getData().get(i).getPosition().getTitle(), null);
                        }
                        if (javaBean.getData().get(i).getPosition().getSymbol().equals("special-first")) {
                            getBannerData(javaBean.getData().get(i).getImages().get(0).getFile_name(), javaBean.getData().get(i).getPosition().getTitle(), "special-first");
                        }
                        if (javaBean.getData().get(i).getPosition().getSymbol().equals("special-second")) {
                            getBannerData(javaBean.getData().get(i).getImages().get(0).getFile_name(), javaBean.getData().get(i).getPosition().getTitle(), "special-second");
                        }
                    }
                } else {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    showToast(getString(R.string.load_fail));
                }
            }
        });

    }
    /**
     * Fetches the goods for one promotional position, sending title as the position parameter. An
     * empty img sends the goods to the banner, otherwise symbol picks special section 1 or 2.
     * Several of these run in parallel, one per matching entry, and any of them may stop the
     * refresh spinner.
     */
    private void getBannerData(final String img, final String title, final String symbol) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("api_id", HttpUrl.api_id);
        arrayMap.put("api_token", HttpUrl.api_token);
        arrayMap.put("position", title);
        OkHttpClientManager.postOkHttpClient(HomeFragment.class, HttpUrl.GET_GOODS, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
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
                    if (TextUtils.isEmpty(img)) {
                        adapter.addBanner(javaBean.getData());//轮播图
                    } else {
                        // Any symbol other than "special-first" falls into section 2, so callers
                        // passing an image must pass a non-null symbol.
                        if (symbol.equals("special-first")) {//特色专场1
                            adapter.setSpecialData1(img, title, javaBean.getData());
                        } else {//特殊专场2
                            adapter.setSpecialData2(img, title, javaBean.getData());
                        }
                    }
                } else {
                    showToast(getString(R.string.load_fail));
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //上拉加载
        chinaRecyclerView.setOnScrollBottomListener(new CountryRecyclerView.CountryScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                getHttpData();
            }
        });
        adapter.setRecyclerClickListener(new HomeAdapter.HomeRecyclerClickListener() {

            @Override
            public void onBannerClick(String link, String country) {
                /**
                 * 点击轮播图
                 */
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                // Opens the link in the in-app web view and passes the user's secret key along
                // with the country the adapter reports.
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                intent.putExtra("title",getString(R.string.website_for_details));
                intent.putExtra("websiteCountry",country);
                intent.putExtra("url", link);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, String url, String country) {//商品点击事件
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                intent.putExtra("title", getString(R.string.commodity_details));
                intent.putExtra("websiteCountry",country);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void onTagClick(String tag) {//标签点击事件
                // Cancelling first means the old sort's page cannot arrive after the reset and be
                // appended; the cancelled call's onError returns early, so it leaves the state
                // below untouched.
                if (call != null) {
                    call.cancel();
                }
                // Resets paging to page 1 with the new sort, and sets isClear so the first
                // response replaces the list.
                isHttpData=false;
                refreshLayout.setRefreshing(true);
                isClear=true;
                pageCount=2;
                page=1;
                sort=tag;
                getHttpData();
            }
            @Override
            public void onHelpClick() {
                /***
                 * 帮助
                 */
                if (problemBean!=null) {
                    // Uses the first help category: its name becomes the title and its content
                    // list decides the target screen in intentBody.
                    intentBody(problemBean.getData().get(0).getCategory_name()
                            ,problemBean.getData().get(0).getGet_help_content());
                }else {
                    refreshLayout.setRefreshing(true);
                    // No cached data yet, so the data is fetched with isIntent true and the screen
                    // opens once the response arrives.
                    getHttpHelpData(true);
                }
            }

            @Override
            public void onMarqueeView() {//公告消息
                // Does nothing until the notice request has succeeded once.
                if (!TextUtils.isEmpty(noticeData)){
                    Intent intent=new Intent(getActivity(), NoticeActivity.class);
                    intent.putExtra("data",noticeData);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 获取帮助文档信息
     */
    private void getHttpHelpData(final boolean isIntent) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("sign", "Q&A");
        // This request is posted under HelpFragment.class, not HomeFragment.class.
        OkHttpClientManager.postOkHttpClient(HelpFragment.class, HttpUrl.HELP_URL, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                // Clears the spinner whether this was the startup load or a help click.
                refreshLayout.setRefreshing(false);
                showToast(getString(R.string.load_fail));
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                if (isCode(response)) {
                    problemBean = gson.fromJson(response, HelpEntity.class);
                    if (isIntent){
                        intentBody(problemBean.getData().get(0).getCategory_name()
                                ,problemBean.getData().get(0).getGet_help_content());
                    }
                } else {
                    // A non-success response is passed to toastMessage as is, unlike the other
                    // requests, which show a fixed load-failure text.
                    toastMessage(response);
                }
            }
        });
    }

    /**
     * 分页获取商品列表
     */
    private void getHttpData() {
        if (!isHttpData) {
            if (page > pageCount) {
                if (adapter.getMore()) {
                    // The adapter change runs 100 ms later on this thread's looper rather than at
                    // once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNoMore();
                        }
                    }, 100);
                }
            } else {
                isHttpData = true;
                /**
                 * 数据加载中
                 */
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
                arrayMap.put("position", "product");
                arrayMap.put("page", String.valueOf(page));
                arrayMap.put("sort", sort);
                // Only the goodsDisc sort asks for ascending order; every other sort field is
                // descending.
                arrayMap.put("direction", sort.equals("goodsDisc")?"asc":"desc");
                // Incremented before the response arrives, so the failure branches below must
                // decrement it to keep the next request on the same page.
                page++;
                call = OkHttpClientManager.postOkHttpClient(HomeFragment.class, HttpUrl.GET_GOODS, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {

                    @Override
                    public void onError(Call call, Exception e) {
                        // A request cancelled by a tag click must not touch the paging state,
                        // which by now belongs to the replacement request. The parameter here is
                        // the failed call itself, not the field.
                        if (call.isCanceled()) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        isHttpData = false;
                        isClear = false;
                        // The page>0 guard keeps page from going negative.
                        if (page>0) {
                            page--;
                        }
                        // Errors whose message is exactly "Canceled" leave the loading footer as
                        // it is and show no toast.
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
                            GoodsEntity goodsJavaBean = gson.fromJson(response, GoodsEntity.class);
                            // The server's page count replaces the initial guess of 2 and bounds
                            // later requests.
                            pageCount = goodsJavaBean.getPageCount();
                            if (goodsJavaBean.getData() != null) {
                                // A refresh or a new sort clears the list only here, once the new
                                // data has arrived, so a failed reload keeps the old items on
                                // screen.
                                if (isClear) {
                                    isClear=false;
                                    adapter.clearList();
                                }
                                adapter.addList(goodsJavaBean.getData());
                            }
                        } else {
                            if (page>0) {
                                page--;
                            }
                            showToast(getString(R.string.load_fail));
                            // The pending clear is dropped on failure, so a later successful
                            // scroll load appends instead of wiping the list.
                            isClear = false;
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Header buttons: the message button opens customer service, the QR button starts a scan and
     * the search bar opens OctopusActivity.
     */
    @OnClick({R.id.include_message, R.id.include_QR_code, R.id.include_seek})
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 消息
             */
            case R.id.include_message:
            /**
             * 联系在线客服
             */
                IntentController.getInstance().intentCustomerService(getActivity());
                break;
            /**
             * 扫一扫
             */
            case R.id.include_QR_code:
                // A null secret key is treated as not logged in, which sends the user to log in
                // instead of scanning.
                if (GlobalBuyersApplication.user.getSecret_key() != null) {
                    int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // Scanning starts either here, when the permission is already granted, or
                        // from onRequestPermissionsResult after the user grants it.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                    } else {
                        startCaptureActivityForResult();
                    }
                } else {
                    Intent intentLogIn = new Intent(getActivity(), LogInActivity.class);
                    startActivity(intentLogIn);
                }
                break;
            case R.id.include_seek://搜索
                startActivity(new Intent(getActivity(),OctopusActivity.class));
                break;
        }
    }
    /**
     * Opens the help screens. A list with more than one entry goes whole to HelpClassifyActivity
     * as a Serializable extra, while a single entry opens HelpActivity with its title and body.
     * The list must hold at least one entry, since get(0) is read otherwise.
     */
    private void intentBody(String title,List<HelpEntity.DataBean.GetHelpContentBean> list){
        Intent intent=new Intent();
        if (list.size()>1) {
            intent.setClass(getActivity(), HelpClassifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putSerializable("data", (Serializable) list);
            intent.putExtras(bundle);
        }else {
            intent.setClass(getActivity(), HelpActivity.class);
            intent.putExtra("title",list.get(0).getTitle());
            intent.putExtra("body",list.get(0).getBody());
        }
        startActivity(intent);
    }
    /**
     * Request code that ties the camera permission request to its result below.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    /**
     * Result code that marks a successful scan coming back from the capture screen.
     */
    public static final int RESULT_CODE_QR_SCAN = 0xa1;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_CODE_PERMISSION: {
                // Only a grant starts the scanner; a denial or an empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                }
                break;
            }
            default:
                break;
        }
    }

    // 启动二维码扫描界面
    private void startCaptureActivityForResult() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // The result comes back to onActivityResult under HOME_FRAGMENT_CODE.
        startActivityForResult(intent, HOME_FRAGMENT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so this branch expects every RESULT_CODE_QR_SCAN
        // result to carry extras holding qr_scan_result.
        if (requestCode == HOME_FRAGMENT_CODE && resultCode == RESULT_CODE_QR_SCAN) {//扫码结果
            String qrcode = data.getExtras().getString("qr_scan_result");
            Log.d(TAG, "QR_code = " + qrcode);
            // The login prefix is checked before the open-url prefix, and codes matching neither
            // are ignored.
            if (!TextUtils.isEmpty(qrcode) && qrcode.contains("GlobalBuyer_Private_Method:get_qrcode_login:")) {
                if (GlobalBuyersApplication.user.getSecret_key() != null) {//判断是否登录过
                    loadingDialog.showDialog();
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());//密钥
                    // The uuid is the scanned text with every copy of the prefix removed. The
                    // request binds that code to the logged-in user's secret key.
                    arrayMap.put("uuid", qrcode.replace("GlobalBuyer_Private_Method:get_qrcode_login:", ""));//登录唯一识别码
                    OkHttpClientManager.postOkHttpClient(HomeFragment.class, HttpUrl.QR_CODE_LOGIN, arrayMap, new OkHttpClientManager.OkHttpManagerListener() {
                        @Override
                        public void onError(Call call, Exception error) {
                            loadingDialog.dismissDialog();
                            showToast(getString(R.string.login_failed));
                        }

                        @Override
                        public void onResponse(String response) {
                            loadingDialog.dismissDialog();
                            if (isCode(response)) {
                                showToast(getString(R.string.bind_web));
                            } else {
                                showToast(getString(R.string.login_failed));
                            }
                        }
                    });
                } else {
                    Intent intentLogIn = new Intent(getActivity(), LogInActivity.class);
                    startActivity(intentLogIn);
                }
            } else if (!TextUtils.isEmpty(qrcode) && qrcode.contains("GlobalBuyer_Private_Method:open_url:")) {//打开网页
                Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                // The URL is the scanned text with the prefix removed. Unlike the login branch, no
                // login check is made here.
                intent.putExtra("url", qrcode.replace("GlobalBuyer_Private_Method:open_url:", ""));
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                intent.putExtra("title", getString(R.string.website_for_details));
                startActivity(intent);
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Cancels this fragment's pending requests first, so stale header or page responses cannot
        // land after the reset. The paging state is then reset and the header and page 1 reload,
        // with isClear replacing the list on success.
        OkHttpClientManager.cancelCall(HomeFragment.class);
        isHttpData = false;
        isClear=true;
        pageCount = 2;
        page = 1;
        getHeadData();
        getHttpData();

    }

    @Override
    public void onDestroy() {
        // Pending callbacks touch the views and adapter, so the requests are cancelled before the
        // fragment is torn down.
        OkHttpClientManager.cancelCall(HomeFragment.class);
        super.onDestroy();
    }

}
