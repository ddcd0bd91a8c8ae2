/*
 * Lists the user's packages whose status is "payComplete" and lets the user track each one or
 * confirm its receipt. loadPackages empties the adapter, posts the user's secret key with that
 * status, and then either fills the adapter or shows the empty hint. It runs once on start behind
 * the loading dialog and again on each swipe-to-refresh. Adapter callbacks either open
 * LogisticsActivity with the package number, or show a confirmation dialog that posts the package
 * id and removes that row on success.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.jalrevio.globalBuyer.adapter.ShippedAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpClient;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class ShippedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;

    /**
     * Both the package load and the confirm-receipt callback use this adapter; it must be set
     * before loadPackages runs, because that method clears it first.
     */
    private ShippedAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // The user must pull 400 pixels before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        includeTitle.setText(getString(R.string.goods_to_be_confirmed));
        adapter = new ShippedAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnPackageActionListener(new ShippedAdapter.OnPackageActionListener() {
            @Override
            public void onLogisticsClick(String packageNum) {
                Intent intent = new Intent(ShippedActivity.this, LogisticsActivity.class);
                intent.putExtra("packageNum", packageNum);
                startActivity(intent);
            }

            @Override
            public void onConfirmReceipt(String packageId, int index) {

                // The button in the positive slot carries the cancel label and only closes the
                // dialog. The button in the negative slot carries the affirm label and is the one
                // that sends the receipt request.
                new AlertDialog.Builder(ShippedActivity.this)
                        .setTitle(getString(R.string.confirmation_of_receipt))
                        .setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.affirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The loading dialog stays up until one of the two callbacks below
                                // dismisses it.
                                loadingDialog.show();

                                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                                arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                                arrayMap.put("packageId", packageId);

                                // index is the row position the adapter passed when the user
                                // tapped. It is kept by the closure so that row can be removed
                                // once the server accepts the receipt.
                                HttpClient.post(ShippedActivity.class, "https://www.shopping.example/api/platform/web/cart/package/receive", arrayMap, new HttpClient.HttpCallback() {
                                    @Override
                                    public void onFailure(e call, Exception e) {
                                        ToastUtils.show(getString(R.string.load_fail));
                                        loadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onSuccess(String json) {
                                        loadingDialog.dismiss();
                                        if (checkResponse(json)) {
                                            // A local broadcast with action
                                            // LOAD_REFRESH_CART_NUMBER reaches receivers in this
                                            // process registered for it, before the row is removed
                                            // from the list.
                                            LocalBroadcastManager.getInstance(ShippedActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                                            ToastUtils.show(getString(R.string.confirmation_of_receipt_successfully));
                                            adapter.removeItem(index);
                                        } else {
                                            // When checkResponse rejects the reply, the row stays
                                            // in the list.
                                            ToastUtils.show(getString(R.string.load_fail));
                                        }
                                    }
                                });

                            }
                        }).show();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the first load shows the loading dialog; refreshes rely on the SwipeRefreshLayout
        // spinner. Both callbacks clear both indicators, whichever one is showing.
        loadingDialog.show();
        loadPackages();
    }

    private void loadPackages() {
        // The list is emptied before the request, so a failed or rejected reply leaves it empty
        // and does not change the hint's visibility.
        adapter.clearData();

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // The "payComplete" status selects which packages the server returns.
        arrayMap.put("status", "payComplete");

        HttpClient.post(ShippedActivity.class, "https://www.shopping.example/api/platform/web/cart/packages", arrayMap, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(e call, Exception e) {
                ToastUtils.show(getString(R.string.load_fail));
                loadingDialog.dismiss();
                // Refreshing is turned off on failure as well; otherwise the pull spinner would
                // keep turning after a failed refresh.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (checkResponse(json)) {
                    AuditStatusEntity lsitEntities = gson.a(json, AuditStatusEntity.class);
                    // An empty data list shows noPayHint. Any rows hide it and are appended to the
                    // adapter, which was already cleared, so a refresh does not duplicate rows.
                    if (lsitEntities.getData().size()>0){
                        noPayHint.setVisibility(View.GONE);
                        adapter.addData(lsitEntities.getData());
                    }else {
                        noPayHint.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
        });
    }

    @OnClick({R.id.include_return, R.id.no_pay_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_pay_home:
                // There is no break here: after MainActivity starts with extra pager=0, control
                // falls through to finish(), so the home button closes this screen just as the
                // return button does.
                Intent intent=new Intent(ShippedActivity.this, MainActivity.class);
                intent.putExtra("pager",0);
                startActivity(intent);
            case R.id.include_return:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads without the loading dialog; loadPackages ends the refreshing state in both of
        // its callbacks.
        loadPackages();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound to this activity, including the return and home
        // buttons.
        return R.layout.activity_no_pay;
    }
}
