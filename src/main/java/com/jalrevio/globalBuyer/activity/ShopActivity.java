/*
 * Shows a two-column grid of goods loaded page by page from the "AdUrl" extra, with
 * pull-to-refresh. The loading, hasMore and pageNo fields control the paging: loadGoods asks
 * GoodsApi for the current page, and a non-empty result appends the items and moves to the next
 * page. Scrolling near the bottom loads the next page while no request is running and more pages
 * remain. A refresh goes back to page 1 and clears the grid, and tapping an item opens its link in
 * a web page.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.GoodsApi;
import com.jalrevio.globalBuyer.adapter.ShopAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class ShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    OctopusRecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.include_title)
    TextView includeTitle;

    @OnClick({R.id.include_back})
    public void onViewClicked(View view) {
        if (view.getId()==R.id.include_back)
            finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    private ShopAdapter shopAdapter;
    /**
     * True from the start of a request until its callback runs; it stops a second page request
     * while the first is still running.
     */
    private boolean loading = false;
    private boolean hasMore = true;  //是否还有更多商品
    private int pageNo = 1; //加载页码

    private void loadGoods(){
        loading = true;
        // hasMore is set back to true at the start of every request, so only an empty reply ends
        // the paging.
        hasMore = true;
        GoodsApi.getInstance().loadGoodsList(getIntent().getStringExtra("AdUrl"), String.valueOf(pageNo), "", "", new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loading = false;
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // A page with data moves pageNo forward and appends the items; a null or empty
                // page sets hasMore to false; any other result object shows a load-error toast.
                if (object instanceof GoodInfoEntity){
                    GoodInfoEntity entity = (GoodInfoEntity) object;
                    if (entity.getData() != null && entity.getData().size()>0) {
                        pageNo++;
                        shopAdapter.addGoods(entity.getData());
                    }else
                        hasMore = false;
                }else
                    ToastUtils.showToastResource(R.string.unknown_load_error);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog is shown only for the first load; the callback dismisses it after every
        // request.
        loadingDialog.showDialog();
        loadGoods();
        shopAdapter.setListener(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The cast assumes the adapter passes only GoodInfoEntity.DataBean items to this
                // listener.
                GoodInfoEntity.DataBean bean = (GoodInfoEntity.DataBean) object;
                ActivityRouter.startWebPageByResId(ShopActivity.this,bean.getGood_link(),R.string.item_details,"buy");
            }
        });
        recyclerView.setOnScrollBottomListener(new OctopusRecyclerView.OctopusScrollBottomListener() {
            @Override
            public void onBottomReached() {
                // At the very bottom the dialog is shown while a page is still loading, and a
                // toast says when nothing more is left.
                if (loading)
                    loadingDialog.showDialog();
                if (!hasMore)
                    ToastUtils.showToastResource(R.string.no_more_result);
            }

            @Override
            public void onNearBottom() {
                // Starts the next page before the user reaches the end, unless a request is
                // running or the last reply was empty.
                if (!loading && hasMore) loadGoods();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getIntent().getStringExtra("title"));
        refreshLayout.setOnRefreshListener(this);
        // Sets the pull distance needed to start a refresh to 400.
        refreshLayout.setDistanceToTriggerSync(400);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setHasFixedSize(true);
        // Created here because initData sets its listener, so initView has to run before initData.
        shopAdapter = new ShopAdapter();
        shopAdapter.setKeyword(getIntent().getStringExtra("headImageUrl"));
        recyclerView.setAdapter(shopAdapter);
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page and clears the grid before the new request, so the reloaded
        // page replaces the old items instead of being added after them.
        pageNo = 1;
        shopAdapter.clearGoods();
        loadGoods();
    }
}
