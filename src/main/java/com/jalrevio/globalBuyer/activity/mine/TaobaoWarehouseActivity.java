/*
 * Lists transshipment parcels that reached the warehouse and sends the checked ones to be merged.
 * getHttpData builds a new adapter on every successful load. mergePackages reads the selection
 * from whichever adapter is current, sends it, and on success removes those parcels locally
 * instead of reloading. The checking rules live in TaobaoWarehouseAdapter; this activity only asks
 * hasSelection, getSelectedPackages and removeSelected.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.adapter.TaobaoWarehouseAdapter;
import com.jalrevio.globalBuyer.api.GoodsService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.TbGoodsPackageListEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

/**
 * Transshipment parcels that arrived in our warehouses. The user checks parcels of one warehouse
 * (the adapter masks the others) and the menu asks for them to be merged into one package.
 */
public class TaobaoWarehouseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.noPayHint)
    LinearLayout noPayHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Reassigned by every successful load. Code must read this field at the time of use rather
     * than keep an earlier instance, because the one from initView serves only until the first
     * reply.
     */
    private TaobaoWarehouseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.no_pay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.tb_warehouse_title));
        // The menu slot is the merge button, routed through the include_menu case of onClick.
        includeMenu.setText(getString(R.string.merge_packages));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(400);

        adapter = new TaobaoWarehouseAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Dismissed in getHttpData's callback whatever the outcome.
        loadingDialog.showDialog();
        getHttpData();
    }

    private void getHttpData() {
        GoodsService.getInstance().getGoodsPackageList(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // On failure the current adapter and its checks are kept untouched.
                if (object instanceof TbGoodsPackageListEntity && ((TbGoodsPackageListEntity) object).getData() != null) {
                    TbGoodsPackageListEntity entity = (TbGoodsPackageListEntity) object;
                    // A new adapter per load: setPackageList clears the checks but keeps the
                    // adapter's count of checked parcels, which would then no longer match.
                    adapter = new TaobaoWarehouseAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.setPackageList(entity.getData());
                    noPayHint.setVisibility(entity.getData().size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.showMessage(getString(R.string.httpError));
                }
            }
        });
    }

    /**
     * Sends the checked parcels as the JSON object {id: package_num} the merge request expects.
     * The merged parcels leave this list.
     */
    private void mergePackages() {
        // Stops a merge request from going out with no parcels at all.
        if (!adapter.hasSelection()) {
            ToastUtils.showToastResource(R.string.please_select_goods);
            return;
        }
        loadingDialog.showDialog();
        // The adapter builds the request payload from its checked parcels.
        GoodsService.getInstance().mergePackages(GlobalBuyersApplication.user.getSecret_key(), adapter.getSelectedPackages(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                if (object == null) {
                    ToastUtils.showMessage(getString(R.string.httpError));
                    return;
                }
                // The raw reply comes back whatever its code, so its message is shown.
                showMessage(String.valueOf(object));
                if (isSuccess(String.valueOf(object))) {
                    // The list is updated locally and the hint is recomputed from the adapter's
                    // count. For example, with 3 parcels and all 3 merged, the count becomes 0 and
                    // the empty hint appears.
                    adapter.removeSelected();
                    noPayHint.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.cancel_view, R.id.home_view, R.id.include_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_menu:
                mergePackages();
                break;
            case R.id.home_view:
                // Home also opens MainActivity on page 0 before this screen closes.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("pager", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.cancel_view:
                // Cancel only closes the screen and does not open MainActivity.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh goes through the same new-adapter path, so any checks made before it are
        // dropped.
        getHttpData();
    }
}
