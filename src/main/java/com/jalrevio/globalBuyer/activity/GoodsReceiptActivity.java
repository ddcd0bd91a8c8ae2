/*
 * Lists the user's packages whose status is "packageComplete", in a pull-to-refresh list built on
 * the shared unpaid-orders layout. initView sets up the list and the refresh gesture. loadData
 * shows the loading dialog and makes the first request, and onRefresh repeats it with just the
 * spinner. Each callback resets both indicators, and a successful response either fills the
 * adapter or shows the empty hint.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.e;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.GoodsReceiptAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpClient;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class GoodsReceiptActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.no_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.no_pay_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;

    private GoodsReceiptAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // A 400-pixel drag is required before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(400);
        includeTitle.setText(getString(R.string.goods_receipt));
        adapter = new GoodsReceiptAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingDialog.show();
        loadReceipts();
    }

    private void loadReceipts() {
        // Clearing first means a failed request leaves an empty list instead of the previous
        // packages.
        adapter.clear();
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // The server filters packages by this status, so only completed ones are returned.
        param.put("status", "packageComplete");
        HttpClient.post(GoodsReceiptActivity.class, "https://www.shop.example/api/platform/web/cart/packages", param, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed as well as the spinner because either loadData or a
                // swipe may have started this request.
                GoodsReceiptActivity.this.loadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (isSuccess(response)) {
                    AuditStatusEntity jsonBean = jsonParser.parse(response, AuditStatusEntity.class);
                    // Zero packages shows the hint view in place of the list; any other count
                    // hides it.
                    if (jsonBean.getData().size() > 0) {
                        noPayHint.setVisibility(View.GONE);
                        adapter.setData(jsonBean.getData());
                    } else {
                        noPayHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Unlike a transport failure, a rejected response is still delivered here, but
                    // it gets the same generic message and the server's text is not shown.
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }

            @Override
            public void onFailure(e call, Exception exception) {
                ToastUtils.show(getString(R.string.load_fail));
                GoodsReceiptActivity.this.loadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_pay;
    }

    /**
     * Both buttons close the screen. The home button first opens MainActivity with "pager" 0, and
     * the return button matches no case, so it reaches finish directly.
     */
    @OnClick({R.id.include_return, R.id.no_pay_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_pay_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("pager", 0);
                startActivity(intent);
                break;
        }
        finish();
    }

    @Override
    public void onRefresh() {
        // Repeats the same request; the loading dialog is not shown because the spinner already
        // is.
        loadReceipts();
    }
}
