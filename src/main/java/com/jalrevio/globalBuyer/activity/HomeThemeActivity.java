/*
 * Shows goods grouped by theme under a row of tabs, one tab per entry in the JSON passed as
 * "tabListData". initView parses that list and creates the adapter; initData relies on both,
 * builds the tabs, selects the first and starts its load. Selecting a tab or pulling to refresh
 * calls loadGoods, which fetches details for currentTabId and hands them to the adapter beneath a
 * header image built from the tab's pic path. currentTabId is shared between each request and its
 * callback, so late replies for other tabs can be dropped.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.HomeThemeGoodsAdapter;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.HomeThemeActivityEntity;
import com.jalrevio.globalBuyer.javabean.HomeThemeDetailsEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class HomeThemeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private List<HomeThemeActivityEntity.DataBean> tabDataList;
    private HomeThemeGoodsAdapter goodsAdapter;
    /**
     * Id of the selected tab as a string; written on selection and read both when a request starts
     * and when its reply arrives.
     */
    private String currentTabId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is registered only after the tabs exist, so adding tab 0 as selected
        // triggers no load; the first tab's id, header and request are therefore set up by hand
        // below.
        for (int i = 0; i < tabDataList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabDataList.get(i).getTitle()), i == 0);
        }
        // An empty tab list fails at get(0), so at least one tab is required.
        currentTabId = String.valueOf(tabDataList.get(0).getId());
        goodsAdapter.setHeaderImageUrl("https://www.store.example" + tabDataList.get(0).getPic());
        loadingDialog.showDialog();
        loadGoods();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabId = String.valueOf(tabDataList.get(tab.getPosition()).getId());
                goodsAdapter.setHeaderImageUrl("https://www.store.example" + tabDataList.get(tab.getPosition()).getPic());
                // Old goods are cleared before the request so the previous tab's items never sit
                // under the new header.
                goodsAdapter.clearThemes();
                loadingDialog.showDialog();
                loadGoods();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.find_goods);
        tabDataList = JsonUtils.fromJsonList(getIntent().getStringExtra("tabListData"), HomeThemeActivityEntity.DataBean.class);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(400);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new HomeThemeGoodsAdapter();
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_theme;
    }

    @OnClick({R.id.relative_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the current tab without clearing the list first; the adapter gets new
        // data only when the reply arrives.
        loadGoods();
    }

    private void loadGoods() {
        // The tab id is captured when the request starts. If tab A's request is pending and the
        // user switches to B, A's reply finds "A" != currentTabId "B" and returns without touching
        // the dialog, the spinner or the list; B's own reply handles those.
        final String tabId = currentTabId;
        HomeApi.getInstance().getHomeThemeDetails(tabId, new ObjectCallback() {
            @Override
            public void onResult(Object entity) {
                if (!tabId.equals(currentTabId)) {
                    return;
                }
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // Any result that is not a details entity is treated as an error, and its string
                // form is shown as a toast.
                if (entity instanceof HomeThemeDetailsEntity){
                    goodsAdapter.setThemes(((HomeThemeDetailsEntity) entity).getData());
                }else {
                    ToastUtils.showMessage(String.valueOf(entity));
                }
            }
        });
    }
}
