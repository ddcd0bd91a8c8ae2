/*
 * Loads a list of advertised goods and shows it in one RecyclerView through a vlayout
 * DelegateAdapter. The sections are a header, then the goods whose end date has not passed, and,
 * when some have ended, a heading section followed by the ended goods. A pull to refresh repeats
 * the same request and rebuilds every section. Tapping the top image sends a local broadcast.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.adapter.HaiTaoBeforeAdapter;
import com.jalrevio.globalBuyer.adapter.HaiTaoHeadAdapter;
import com.jalrevio.globalBuyer.adapter.HaiTaoItemAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HaiTaoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_img)
    ImageView includeImg;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private DelegateAdapter delegateAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hai_tao;
    }

    /**
     * Shows the dialog for the first load; the reply callback dismisses it on success and on
     * failure.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        loadGoods();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        refreshLayout.setOnRefreshListener(this);
        // The pull must travel 400 pixels before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        includeImg.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // 按viewType设置缓存数量
        viewPool.setMaxRecycledViews(0, 1);
        // These pool limits use the numbers 0, 1 and 2, the same ones passed last to the head,
        // item and ended-heading adapters in showGoodsSections. This keeps up to five recycled
        // views for type 1 and one each for the others.
        viewPool.setMaxRecycledViews(1, 5);
        viewPool.setMaxRecycledViews(2, 1);
        // 设置VLayout适配器到RecyclerView
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // true declares that the sub-adapters share view types, so item views can be reused
        // between the active and ended sections.
        recyclerView.setAdapter(delegateAdapter);

    }

    private void loadGoods() {
        // Success and failure both end the dialog and the refresh indicator; only a GoodsEntity
        // reply rebuilds the list.
        HomeApi.getInstance().getAdvertisements("keyword", "haitao", new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (object instanceof GoodsEntity) {
                    showGoodsSections((GoodsEntity) object);
                } else {
                    ToastUtils.showMessage(getString(R.string.common_error));
                }
            }
        });
    }

    public void showGoodsSections(GoodsEntity entity) {
        // Clearing first keeps a refresh from stacking a second copy of the sections; the header
        // is added even when the reply has no goods.
        delegateAdapter.clear();
        BaseLayoutHelper staggeredGridLayoutHelper = new LinearLayoutHelper();
        staggeredGridLayoutHelper.setItemCount(1);
        delegateAdapter.addAdapter(new HaiTaoHeadAdapter(staggeredGridLayoutHelper, 0));

        List<GoodsEntity.DataBean> goodsListUse = new ArrayList<>();
        List<GoodsEntity.DataBean> goodsListEnd = new ArrayList<>();
        if (entity.getData() != null && entity.getData().size() > 0) {
            for (int i = 0; i < entity.getData().size(); i++) {
                // Items for which isDateNotPast returns true on their end value go to the first
                // section and all others to the ended one, each keeping the reply's order.
                if (CommonUtils.isDateNotPast(entity.getData().get(i).getEnds_at())) {
                    goodsListUse.add(entity.getData().get(i));
                } else {
                    goodsListEnd.add(entity.getData().get(i));
                }
            }
        }

        if (goodsListUse.size() > 0) {
            BaseLayoutHelper jhStaggeredGridLayoutHelper = new LinearLayoutHelper();
            jhStaggeredGridLayoutHelper.setItemCount(goodsListUse.size());
            delegateAdapter.addAdapter(new HaiTaoItemAdapter(jhStaggeredGridLayoutHelper, goodsListUse, 1));
        }

        // The ended heading is added only when there are ended goods, and each section's layout
        // helper is sized to its own list.
        if (goodsListEnd.size() > 0) {
            /*展示item*/
            BaseLayoutHelper beforeStaggeredGridLayoutHelper = new LinearLayoutHelper();
            beforeStaggeredGridLayoutHelper.setItemCount(1);
            delegateAdapter.addAdapter(new HaiTaoBeforeAdapter(beforeStaggeredGridLayoutHelper, 2));
            /*展示items*/
            BaseLayoutHelper itemsStaggeredGridLayoutHelper = new LinearLayoutHelper();
            itemsStaggeredGridLayoutHelper.setItemCount(goodsListEnd.size());
            delegateAdapter.addAdapter(new HaiTaoItemAdapter(itemsStaggeredGridLayoutHelper, goodsListEnd, 1));

        }

    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    @OnClick(R.id.include_img)
    public void onViewClicked() {
        Intent intent = new Intent("MAIN_FRAGMENT");
        intent.putExtra("countryTag", 0);
        // requireNonNull throws if the fragment is not attached to an activity when the image is
        // clicked.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).sendBroadcast(intent);
    }
}
