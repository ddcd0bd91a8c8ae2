/*
 * Lists the user's packages whose status is payComplete and lets the user open tracking or confirm
 * receipt. initView wires pull-to-refresh, creates the adapter and registers its action listener.
 * initData then shows the loading dialog and loads the list through getHttpData. Confirming
 * receipt asks in a dialog, then posts the package id. On success it broadcasts a local
 * cart-refresh intent, removes that row and shows a toast. Cancel and home both finish the screen,
 * and home first opens MainActivity on pager 0.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.adapter.ShippedAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import okhttp3.Call;

/**
 * @Need：发货界面
 */
public class ShippedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.noPayHint)
    LinearLayout noPayHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in initView, so it already exists when initData calls getHttpData, which clears it.
     */
    private ShippedAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.no_pay_layout;
    }

    @Override
    protected void initView(Bundle bundle) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(400);

        includeTitle.setText(getString(R.string.shippedButton));
        adapter = new ShippedAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The adapter reports row actions here; this screen turns them into navigation or a
        // receipt request.
        adapter.setOnShippedActionListener(new ShippedAdapter.OnShippedActionListener() {
            @Override
            public void onLogisticsClick(String packageNum) {
                // The tracking screen receives the package number under the extra key
                // "packageNum".
                Intent intent = new Intent(ShippedActivity.this, LogisticsActivity.class);
                intent.putExtra("packageNum", packageNum);
                startActivity(intent);
            }

            @Override
            public void onConfirmClick(final String packageId, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShippedActivity.this);
                builder.setTitle(getString(R.string.confirmReceiptTitle));
                // The positive slot carries the cancel label and only dismisses the dialog; the
                // negative slot carries the confirm label and sends the request.
                builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadingDialog.showDialog();
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                        map.put("packageId", packageId);
                        // The tag passed here is the Class object, while ProcurementActivity
                        // passes the class name string.
                        HttpManager.postForm(ShippedActivity.class, "https://www.shop.example/api/platform/web/cart/package/receive", map, new HttpManager.HttpCallback() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showMessage(getString(R.string.httpError));
                                loadingDialog.dismissDialog();
                            }

                            @Override
                            public void onSuccess(String data) {
                                // No refresh spinner is reset here, because this request is not
                                // started by a pull gesture.
                                loadingDialog.dismissDialog();
                                if (isSuccess(data)) {
                                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ShippedActivity.this);
                                    // Any local receiver registered for this action is notified
                                    // after a receipt; the intent carries no extras.
                                    broadcastManager.sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                                    ToastUtils.showMessage(getString(R.string.successfulReceipt));
                                    // Removing only the confirmed row avoids reloading the whole
                                    // list after a receipt.
                                    adapter.removeItem(position);
                                } else {
                                    ToastUtils.showMessage(getString(R.string.httpError));
                                }
                            }
                        });
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        loadingDialog.showDialog();
        getHttpData();
    }

    private void getHttpData() {
        // Clearing first means a failed or rejected reload leaves the list empty.
        adapter.clear();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // Only packages in the payComplete state are requested, so confirmed ones drop out on the
        // next load.
        map.put("status", "payComplete");
        HttpManager.postForm(ShippedActivity.class, "https://www.shop.example/api/platform/web/cart/packages", map, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showMessage(getString(R.string.httpError));
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String data) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // Unlike the procurement screen, a response rejected by isSuccess also shows the
                // network error toast.
                if (isSuccess(data)) {
                    AuditStatusEntity entity = dataHelper.fromJson(data, AuditStatusEntity.class);
                    // With no packages, the empty hint is shown and the cleared adapter stays
                    // empty.
                    if (entity.getData().size() > 0) {
                        noPayHint.setVisibility(View.GONE);
                        adapter.setOrders(entity.getData());
                    } else {
                        noPayHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showMessage(getString(R.string.httpError));
                }
            }
        });
    }

    @OnClick({R.id.cancel_view, R.id.home_view})
    public void onClick(View view) {
        // Home opens MainActivity with pager 0 first; either view then finishes this screen.
        if (view.getId() == R.id.home_view) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pager", 0);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void onRefresh() {
        // Reruns the list request; the spinner is stopped by the callback on success or failure.
        getHttpData();
    }
}
