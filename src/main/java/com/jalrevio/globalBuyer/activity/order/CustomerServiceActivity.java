/*
 * Shows the user's after-sale product list. On start and on each pull-to-refresh it clears the
 * adapter, posts the secret key to the after-payment products endpoint and fills the list from the
 * parsed response. noPayHint is shown when the list comes back empty and hidden otherwise. The
 * back and home buttons leave the screen, and home first opens MainActivity on pager 0.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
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
import com.jalrevio.globalBuyer.adapter.CustomerServiceAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.CustomerEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import okhttp3.Call;

public class CustomerServiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private CustomerServiceAdapter adapter;

    /**
     * Clearing first means a failed request leaves the list empty. Unlike the package screens, no
     * status is sent: the secret key is the only parameter.
     */
    private void getHttpData() {
        adapter.clearData();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.postForm(CustomerServiceActivity.class, "https://www.shop.example/api/platform/web/cart/pay/products/after", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                CustomerServiceActivity.this.refreshLayout.setRefreshing(false);
                CustomerServiceActivity.this.loadingDialog.dismissDialog();
                ToastUtils.showMessage(CustomerServiceActivity.this.getString(R.string.request_network_error2));
            }

            @Override
            public void onSuccess(String json) {
                CustomerServiceActivity.this.refreshLayout.setRefreshing(false);
                CustomerServiceActivity.this.loadingDialog.dismissDialog();
                // An accepted response with no items shows the hint. A rejected one passes the raw
                // response body to showMessage rather than a fixed error string.
                if (CustomerServiceActivity.this.isSuccess(json)) {
                    CustomerEntity dataBean = CustomerServiceActivity.this.dataHelper.fromJson(json, CustomerEntity.class);
                    if (!dataBean.getData().isEmpty()) {
                        CustomerServiceActivity.this.noPayHint.setVisibility(View.GONE);
                        adapter.setDataList(dataBean.getData());
                        return;
                    }
                    CustomerServiceActivity.this.noPayHint.setVisibility(View.VISIBLE);
                    return;
                }
                CustomerServiceActivity.this.showMessage(json);
            }
        });
    }

    /**
     * The dialog appears only on the first load; refreshes use the swipe spinner.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        getHttpData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // How far, in pixels, the user must pull before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        includeTitle.setText(getString(R.string.after_market));
        adapter = new CustomerServiceAdapter();
        // Declares that adapter changes never alter the RecyclerView's own size, so item updates
        // need not relayout the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both ids share this handler. Home adds a jump to MainActivity before finishing.
     */
    @OnClick({R.id.home_button, R.id.back_button})
    public void onClick(View view) {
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
