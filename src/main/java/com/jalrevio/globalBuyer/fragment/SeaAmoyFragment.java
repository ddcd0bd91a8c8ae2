/*
 * Shows one unpaged list of goods, fetched with a POST request for position "haitao" and field
 * "keyword". The same request runs on the first load and on every pull-to-refresh. Each successful
 * response replaces the adapter's whole list through setList. The refresh spinner is turned on in
 * initView and turned off in both callbacks, so it always stops whether the request succeeds or
 * fails.
 */
package com.jalrevio.globalBuyer.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.ArrayMap;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.SeaAmoyAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;

import okhttp3.Call;

/**
 * 海淘
 */

public class SeaAmoyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.sea_amoy_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sea_amoy_refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private SeaAmoyAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // The user must pull 400 pixels before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        // Shows the spinner for the first load; a callback of that request turns it off.
        refreshLayout.setRefreshing(true);
        adapter=new SeaAmoyAdapter();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load.
        getHttpData();
    }

    private void getHttpData() {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("api_id", HttpUrl.api_id);
        param.put("api_token", HttpUrl.api_token);
        param.put("field", "keyword");
        param.put("position", "haitao");
        OkHttpClientManager.postOkHttpClient(SeaAmoyFragment.class, HttpUrl.GET_GOODS, param, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                refreshLayout.setRefreshing(false);
                showToast(getString(R.string.load_fail));
            }

            @Override
            public void onResponse(String response) {
                // Stops the spinner before checking the response, so it also stops when the
                // response is rejected.
                refreshLayout.setRefreshing(false);
                if(isCode(response)) {
                    GoodsEntity javaBean = gson.fromJson(response,GoodsEntity.class);
                    // The list is replaced rather than appended to, so a refresh does not
                    // duplicate items. No page parameter is sent.
                    adapter.setList(javaBean.getData());
                }else {
                    showToast(getString(R.string.load_fail));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sea_amoy;
    }

    @Override
    public void onRefresh() {
        // Re-runs the same request, and its result replaces the list.
        getHttpData();
    }

}
