/*
 * Lists packages in the packageComplete state from the packages endpoint that AuditStatusActivity
 * also uses, parsed with the same AuditStatusEntity type. It loads on start with the loading
 * dialog and again on pull-to-refresh, replacing the adapter contents each time. No row listener
 * is set here. noPayHint marks an empty result.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.adapter.GoodsReceiptAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import okhttp3.Call;

public class GoodsReceiptActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in initView; getHttpData relies on it being set first.
     */
    private GoodsReceiptAdapter adapter;

    /**
     * Clears the list before posting, so a failed request leaves it empty. Both callbacks stop the
     * dialog and the spinner, whichever of the two started the load.
     */
    private void getHttpData() {
        adapter.clearItems();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // Selects completed packages; the same endpoint with payWait feeds AuditStatusActivity.
        params.put("status", "packageComplete");
        HttpManager.postForm(GoodsReceiptActivity.class, "https://www.shop.example/api/platform/web/cart/packages", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showMessage(getString(R.string.request_network_error2));
                GoodsReceiptActivity.this.loadingDialog.dismissDialog();
                GoodsReceiptActivity.this.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String json) {
                GoodsReceiptActivity.this.loadingDialog.dismissDialog();
                GoodsReceiptActivity.this.refreshLayout.setRefreshing(false);
                // An accepted response with items hides the hint and fills the adapter. An empty
                // one shows the hint. A rejected one shows the network-error toast.
                if (GoodsReceiptActivity.this.isSuccess(json)) {
                    AuditStatusEntity dataBean = GoodsReceiptActivity.this.dataHelper.fromJson(json, AuditStatusEntity.class);
                    if (dataBean.getData().size() > 0) {
                        GoodsReceiptActivity.this.noPayHint.setVisibility(View.GONE);
                        GoodsReceiptActivity.this.adapter.setItems(dataBean.getData());
                        return;
                    }
                    GoodsReceiptActivity.this.noPayHint.setVisibility(View.VISIBLE);
                    return;
                }
                ToastUtils.showMessage(getString(R.string.request_network_error2));
            }
        });
    }

    /**
     * Only this first load shows the loading dialog.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        getHttpData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // How far, in pixels, the user must pull before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        includeTitle.setText(getString(R.string.goods_receiving));
        adapter = new GoodsReceiptAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.back_button, R.id.home_button})
    public void onClick(View view) {
        // Home first opens MainActivity on pager 0; both buttons then finish this screen.
        if (view.getId() == R.id.home_button) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pager", 0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    /**
     * Reloads without the loading dialog because the swipe spinner is already showing.
     */
    @Override
    public void onRefresh() {
        getHttpData();
    }
}
