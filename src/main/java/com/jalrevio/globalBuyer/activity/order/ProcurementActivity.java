/*
 * Shows the user's procurement list, the paid products whose status is buyWait. initView sets the
 * title and the pull-to-refresh settings. initData builds the adapter and fires the first request
 * behind the loading dialog. getHttpData posts the user's secret key and the status, then on
 * success either fills the adapter or shows the empty hint; pull-to-refresh reruns the same
 * request. The cancel and home views both close the screen, and home first opens MainActivity.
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
import com.jalrevio.globalBuyer.adapter.ProcurementAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.PackageEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import okhttp3.Call;

/**
 * @Need：采购单界面
 */
public class ProcurementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.noPayHint)
    LinearLayout noPayHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in initData; getHttpData calls adapter.clear(), so the adapter must exist before any
     * request is made.
     */
    private ProcurementAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.no_pay_layout;
    }

    @Override
    protected void initView(Bundle bundle) {
        includeTitle.setText(getString(R.string.procurementSheet));
        refreshLayout.setOnRefreshListener(this);
        // The user must drag 400 pixels before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The adapter is built and attached before the first getHttpData call, since that call
        // clears it.
        adapter = new ProcurementAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Only the first load shows the loading dialog; pull-to-refresh relies on the refresh
        // spinner instead.
        loadingDialog.showDialog();
        getHttpData();
    }

    private void getHttpData() {
        // The list is emptied before the request, so it stays empty if the request fails or the
        // response is rejected.
        adapter.clear();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        map.put("status", "buyWait");
        // Both callbacks dismiss the dialog and stop the refresh spinner, so neither stays up
        // after a first load or a pull-to-refresh.
        HttpManager.postForm(ProcurementActivity.class.getName(), "https://www.shop.example/api/platform/web/cart/pay/products", map, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                ToastUtils.showMessage(getString(R.string.httpError));
            }

            @Override
            public void onSuccess(String data) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // When isSuccess rejects the response, nothing is shown: no toast, and the empty
                // hint keeps its current visibility.
                if (isSuccess(data)) {
                    PackageEntity entity = dataHelper.fromJson(data, PackageEntity.class);
                    // An empty data list shows the "nothing here" hint instead of touching the
                    // already cleared adapter.
                    if (entity.getData().size() > 0) {
                        adapter.setItems(entity.getData());
                        noPayHint.setVisibility(View.GONE);
                    } else {
                        noPayHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.cancel_view, R.id.home_view})
    public void onClick(View view) {
        // Home opens MainActivity with pager 0 before this screen finishes; cancel only finishes.
        if (view.getId() == R.id.home_view) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pager", 0);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void onRefresh() {
        // A pull gesture runs the same request as the first load, without the loading dialog.
        getHttpData();
    }
}
