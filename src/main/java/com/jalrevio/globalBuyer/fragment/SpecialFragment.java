/*
 * Shows a paged goods list for one tab, whose request position and header image come from the
 * "title" and "img" arguments. Reaching the bottom of the list loads the next page. A
 * pull-to-refresh starts again from page 1, and the old items are cleared when the first new page
 * arrives. The paging counters, the isHttpData guard and the requestId token are shared by
 * getHttpData, its callbacks, onRefresh and onDestroy. Only the callbacks whose id equals the
 * current requestId may change state.
 */
package com.jalrevio.globalBuyer.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.SpecialAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.view.CountryRecyclerView;

import okhttp3.Call;

/**
 * 专享
 */

public class SpecialFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.country_recyclerView)
    CountryRecyclerView recyclerView;
    @BindView(R.id.home_swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private SpecialAdapter adapter;
    /**
     * page is the next page to request. pageCount starts at 2, so a second page is tried before
     * any response has reported the real count.
     */
    private int page=1,pageCount=2;//当前页，页数
    /**
     * Guards against overlapping requests; it is cleared in both callbacks and by onRefresh.
     */
    private boolean isHttpData=false;//防止重复请求同一页
    /**
     * Identifies the latest request; callbacks of an older request are ignored.
     */
    private int requestId=0;
    /**
     * This instance's request in flight, so a refresh or destroy cancels it and not the other
     * tabs' requests.
     */
    private Call call;
    /**
     * Set by onRefresh. The old items stay on screen until a response with data arrives. If that
     * response has null data, the flag stays set until a later one.
     */
    private boolean isClear=false;//重新刷新的时候清除数据

    /**
     * The bundle must carry "title" and "img". Both are read without a null check.
     */
    public static SpecialFragment newInstance(Bundle bundle){
        SpecialFragment specialFragment=new SpecialFragment();
        specialFragment.setArguments(bundle);
        return specialFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter=new SpecialAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Sets the header image from the "img" argument.
        adapter.setHeadData(getArguments().getString("img"));

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setDistanceToTriggerSync(400);
        swipeRefresh.setRefreshing(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getHttpData();

        // Scroll events during a load are ignored by the isHttpData guard in getHttpData.
        recyclerView.setOnScrollBottomListener(new CountryRecyclerView.CountryScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                getHttpData();
            }
        });
    }

    /**
     * 获取商品数据
     */
    private void getHttpData() {
        if(!isHttpData) {
            // The guard uses page>pageCount, so the request stops after page pageCount. For
            // example, with pageCount 3 pages 1, 2 and 3 are fetched.
            if(page>pageCount) {
                // When past the last page, the adapter is put into its no-more state only while
                // getMore reports true.
                if(adapter.getMore()){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNoMore();
                        }
                    }, 100);
                }
                return;
            }
            // Set before the request is sent, so bottom-scroll events during the load are ignored.
            isHttpData=true;
            //正在加载更多
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setLoad(true);
                }
            }, 100);
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("api_id", HttpUrl.api_id);
            param.put("api_token", HttpUrl.api_token);
            param.put("position", getArguments().getString("title"));
            param.put("page", String.valueOf(page));
            // The page is advanced before the response arrives, and failure paths step it back.
            // For example, requesting page 2 leaves page at 3, and an error sets it back to 2.
            page++;
            // The id is captured in the callbacks; any later increment of requestId makes this
            // request stale.
            final int id=++requestId;
            call=OkHttpClientManager.postOkHttpClient(SpecialFragment.class, HttpUrl.GET_GOODS, param, new OkHttpClientManager.OkHttpManagerListener() {
                @Override
                public void onError(Call call, Exception e) {
                    // A request replaced by onRefresh or dropped by onDestroy is ignored, so the
                    // refresh that replaces it keeps its spinner.
                    if(id!=requestId) {
                        return;
                    }
                    isHttpData=false;
                    // Keeps page at 1 or more.
                    if(page>1) {
                        page--;
                    }
                    swipeRefresh.setRefreshing(false);
                    adapter.setLoad(false);
                    // No toast for an exception whose message is exactly "Canceled". A null or
                    // empty message still shows a toast.
                    if(TextUtils.isEmpty(e.getMessage())||!e.getMessage().equals("Canceled")) {
                        showToast(getString(R.string.load_fail));
                    }
                }

                @Override
                public void onResponse(String response) {
                    if(id!=requestId) {
                        return;
                    }
                    swipeRefresh.setRefreshing(false);
                    isHttpData=false;
                    adapter.setLoad(false);
                    if (isCode(response)) {
                        GoodsEntity javaBean = gson.fromJson(response, GoodsEntity.class);
                        // The real page count replaces the initial guess before the data is
                        // checked.
                        pageCount=javaBean.getPageCount();
                        if(javaBean.getData()!=null) {
                            if(isClear) {
                                isClear=false;
                                adapter.clearList();
                            }
                            adapter.addList(javaBean.getData());
                        }
                    } else {
                        if(page>1) {
                            page--;
                        }
                        showToast(getString(R.string.load_fail));
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until initView runs. Each time the tab becomes visible, its header
        // is set again from the arguments.
        if(isVisibleToUser&&adapter!=null){
            adapter.setHeadData(getArguments().getString("img"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }

    @Override
    public void onRefresh() {
        // Cancels the running request and advances requestId, so its late callbacks are ignored.
        // Clearing the guard lets the new request through.
        if(isHttpData) {
            call.cancel();
            requestId++;
            isHttpData=false;
        }
        isClear=true;
        page=1;
        // Restores the initial guess so that page 1 is not rejected by the page>pageCount check.
        pageCount=2;
        getHttpData();
    }

    @Override
    public void onDestroy() {
        // requestId is advanced before cancelling, so the cancelled request's onError returns
        // early and no longer touches the views.
        requestId++;
        if(call!=null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
