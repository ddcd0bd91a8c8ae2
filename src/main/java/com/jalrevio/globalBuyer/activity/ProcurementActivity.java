/*
 * Lists the signed-in user's packages in the "buyWait" status in a pull-to-refresh list, and shows
 * an empty-state hint when the server returns none. initView wires the refresh listener. initData
 * builds the adapter and makes the first request behind the inherited loading dialog, and each
 * later swipe calls the same loader without the dialog. Both the success and error callbacks hide
 * the dialog and stop the refresh spinner, so neither stays on after a request ends.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.jalrevio.globalBuyer.adapter.ProcurementAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.PackageEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpClient;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class ProcurementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.no_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.no_pay_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.include_title)
    TextView includeTitle;
    private ProcurementAdapter adapter;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.goods_buy));
        refreshLayout.setOnRefreshListener(this);
        // The swipe must travel this distance before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ProcurementAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter must be set before loadPendingPackages runs, because the loader calls
        // adapter.clear() as its first step.
        recyclerView.setAdapter(adapter);
        loadingDialog.showLoading();
        loadPendingPackages();
    }

    /**
     * 加载待采购的商品
     */
    private void loadPendingPackages() {
        // Clearing before the request leaves the list empty while it is in flight. It stays empty
        // if the response fails isSuccess or the request errors.
        adapter.clear();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // GlobalBuyersApplication.user must already be set, or this line throws
        // NullPointerException before any request is sent.
        arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        arrayMap.put("status", "buyWait");
        HttpClient.post(ProcurementActivity.class.getName(), "https://www.store.example/api/platform/web/cart/pay/products", arrayMap, new HttpClient.HttpCallback() {

            @Override
            public void onSuccess(String s) {
                loadingDialog.hideLoading();
                refreshLayout.setRefreshing(false);
                if (isSuccess(s)) {
                    PackageEntity packageEntity = jsonParser.fromJson(s, PackageEntity.class);
                    // Worked example: a data list of 3 fills the adapter and hides the hint, while
                    // an empty list shows the hint over the cleared list. A response that fails
                    // isSuccess leaves the hint as it was.
                    if (packageEntity.getData().size() > 0) {
                        adapter.setData(packageEntity.getData());
                        noPayHint.setVisibility(View.GONE);
                    } else {
                        noPayHint.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(e call, Exception e) {
                loadingDialog.hideLoading();
                refreshLayout.setRefreshing(false);
                ToastUtils.show(getString(R.string.load_fail));
            }
        });
    }

    /**
     * Both the back arrow and the home button finish this screen, and the home button first opens
     * MainActivity with "pager" set to 0.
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
        loadPendingPackages();
    }
}
