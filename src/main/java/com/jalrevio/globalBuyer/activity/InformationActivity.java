/*
 * Shows a list of information items fetched from HomeApi, split into two sections by each item's
 * isValidity flag, with a separator adapter between them. The RecyclerView uses a
 * VirtualLayoutManager with a DelegateAdapter, so each section is its own sub-adapter with its own
 * LinearLayoutHelper. The first load in initData and pull-to-refresh both go through
 * loadInformation, whose callback rebuilds the whole adapter chain in setAdapterData.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.widget.TextView;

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
import com.jalrevio.globalBuyer.adapter.HaiTaoBeforeAdapter;
import com.jalrevio.globalBuyer.adapter.InformationAdapter;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.HomeInformationEntity;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.information_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.information_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the section adapters in display order and is rebuilt from empty on every successful
     * load.
     */
    private DelegateAdapter delegateAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        loadInformation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.information_title);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Recycled views are capped per view type: up to 5 of type 0 and one of type 1, the same 0
        // and 1 that are passed as the last constructor arguments of the section adapters below.
        viewPool.setMaxRecycledViews(0, 5);
        viewPool.setMaxRecycledViews(1, 1);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(400);
    }

    @Override
    public void onRefresh() {
        loadInformation();
    }

    private void loadInformation() {
        HomeApi.getInstance().getHomeInformation(false, new ObjectCallback() {
            @Override
            public void onResult(Object entity) {
                // The dialog and the refresh spinner are stopped on every result, success or
                // failure, so neither stays visible after an error.
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (entity instanceof HomeInformationEntity) {
                    setAdapterData((HomeInformationEntity) entity);
                } else {
                    ToastUtils.showToastResource(R.string.load_failed);
                }
            }
        });
    }

    @OnClick(R.id.relative_back)
    public void onViewClicked() {
        finish();
    }

    public void setAdapterData(HomeInformationEntity entity) {
        // Clearing first keeps a refresh from appending a second copy of every section.
        delegateAdapter.clear();
        List<HomeInformationEntity.DataBean> invalidData = new ArrayList<>();
        List<HomeInformationEntity.DataBean> checkData = new ArrayList<>();
        // Items are split by isValidity, true into invalidData and false into checkData, keeping
        // their original order. For [a(true), b(false), c(true)] the first section gets a and c,
        // and the second gets b.
        for (int i = 0; i < entity.getData().size(); i++) {
            if (entity.getData().get(i).isValidity()) {
                invalidData.add(entity.getData().get(i));
            } else {
                checkData.add(entity.getData().get(i));
            }
        }
        // 有效的资讯在前；其余的放在分隔项之后
        BaseLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        linearLayoutHelper1.setItemCount(invalidData.size());
        delegateAdapter.addAdapter(new InformationAdapter(linearLayoutHelper1, invalidData, 0));
        // When every item has isValidity true, the separator and second section are skipped; when
        // none does, the first section is added with zero items and the separator appears at the
        // top.
        if (checkData.size() > 0) {
            BaseLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
            linearLayoutHelper2.setItemCount(1);
            delegateAdapter.addAdapter(new HaiTaoBeforeAdapter(linearLayoutHelper2, 1));

            BaseLayoutHelper linearLayoutHelper3 = new LinearLayoutHelper();
            linearLayoutHelper3.setItemCount(checkData.size());
            delegateAdapter.addAdapter(new InformationAdapter(linearLayoutHelper3, checkData, 0));
        }
    }
}
