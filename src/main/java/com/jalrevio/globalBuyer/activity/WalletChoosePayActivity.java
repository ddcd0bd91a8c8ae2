/*
 * Lists the payment methods available for wallet top-ups and, when one is picked, opens the amount
 * screen with that choice. Methods are fetched with the user's key, the app language and the fixed
 * label "wallet", both on start and on pull-to-refresh. A pick builds an intent that carries the
 * launching intent's extras, the secret key, the pay type and method, and a fixed currency for two
 * types, then closes this screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.ApiManager;
import com.jalrevio.globalBuyer.adapter.ChoosePayAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.config.AppConfig;
import com.jalrevio.globalBuyer.javabean.ChoosePayEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.List;

public class WalletChoosePayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.wallet_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.wallet_refresh)
    SwipeRefreshLayout refreshLayout;
    private ChoosePayAdapter adapter;

    @OnClick(R.id.include_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_choose_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.choose_pay));
        // The pull distance is in pixels and matches the wallet screen.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);
        adapter = new ChoosePayAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Called with the type and method of the tapped row from the adapter.
        ChoosePayAdapter.OnPayItemClickListener listener = new ChoosePayAdapter.OnPayItemClickListener() {
            @Override
            public void onPayItemClick(String payType, String payMethod) {
                Intent intent = new Intent(WalletChoosePayActivity.this, AmountWalletActivity.class);
                // Copies the launching intent's extras, such as "isPay" set to "recharge" by
                // WalletActivity.
                intent.putExtras(getIntent());
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                intent.putExtra("payType", payType);
                intent.putExtra("payMethod", payMethod);
                // "UP" maps to CNY and "CREDIT" to TWD; other types get no currency from this
                // block.
                if (TextUtils.equals(payType, "UP")) {
                    intent.putExtra("currency", "CNY");
                } else if (TextUtils.equals(payType, "CREDIT")) {
                    intent.putExtra("currency", "TWD");
                }
                intent.putExtras(getIntent());
                startActivity(intent);
                // This screen finishes, so going back from the amount screen skips the method
                // list.
                finish();
            }
        };
        adapter.setOnPayItemClickListener(listener);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadingDialog.showLoading();
        loadPayMethods();
    }

    private void loadPayMethods() {
        // "wallet" tells the server which context the methods are listed for.
        ApiManager.getInstance().getPayMethods(GlobalBuyersApplication.user.getSecret_key(), AppConfig.getInstance().getLanguage(), "wallet", new ResultCallback() {
            @Override
            public void onResult(Object data) {
                loadingDialog.hideLoading();
                // Both loading indicators stop before the type check, so they also stop on
                // failure.
                refreshLayout.setRefreshing(false);
                if (data instanceof ChoosePayEntity) {
                    List<ChoosePayEntity.DataBean> dataBeans = ((ChoosePayEntity) data).getData();
                    adapter.setData(dataBeans);
                } else {
                    // Any other result is shown as text through String.valueOf.
                    ToastUtils.show(String.valueOf(data));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadPayMethods();
    }
}
