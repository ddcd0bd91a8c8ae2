/*
 * Shows the user's packages that are waiting for payment in a pull-to-refresh list and lets each
 * one be paid, cancelled or inspected in a fee breakdown dialog. loadPackages fetches the list
 * from the server and replaces the adapter contents. deletePackage removes one package on the
 * server and then removes its row from the adapter by position. Pay actions, from the row or from
 * the bill dialog, open ChoosePayActivity with the package id and adapter position. A receiver
 * registered for BROADCAST_FREIGHT removes the row at a position carried in the intent. The
 * empty-state hint appears when a load returns no packages or a removal empties the list.
 */
package com.jalrevio.globalBuyer.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.e;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.AuditStatusAdapter;
import com.jalrevio.globalBuyer.b.AmountFormat;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpClient;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

/**
 * 待处理包裹
 */
public class AuditStatusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.no_pay_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;

    private AuditStatusAdapter adapter;
    private BroadcastReceiver receiver;
    /**
     * Action string the receiver below listens for. Senders put the index of the row to remove in
     * the "position" extra.
     */
    public static String BROADCAST_FREIGHT = "BROADCAST_FREIGHT";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered on the context rather than through LocalBroadcastManager, so it receives
        // BROADCAST_FREIGHT intents sent with sendBroadcast; onDestroy unregisters it.
        receiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_FREIGHT);
        registerReceiver(receiver, intentFilter);

        includeTitle.setText(getString(R.string.payable_at_the_end));

        refreshLayout.setOnRefreshListener(this);
        // Distance in pixels the user must drag before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        // adapter is created here and used by loadPackages, so initView has to run before
        // initData.
        adapter = new AuditStatusAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnPackageActionListener(new AuditStatusAdapter.OnPackageActionListener() {
            @Override
            public void onPay(String packageId, int position) {
                Intent intent = new Intent(AuditStatusActivity.this, ChoosePayActivity.class);
                // position is the row's adapter index. The receiver below expects a row index
                // under the same "position" key.
                intent.putExtra("packageId", packageId);
                intent.putExtra("isPay", "freight");
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onCancel(final String packageId, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AuditStatusActivity.this);
                builder.setTitle(getString(R.string.confirm_the_cancellation_of_the_package));
                // The positive slot carries the cancel label and only closes the dialog. The
                // negative slot carries the confirm label and is the one that deletes.
                builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.affirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // position was captured when the row's cancel was tapped, and
                        // deletePackage uses it later to remove the row.
                        deletePackage(packageId, position);
                    }
                });
                builder.show();
            }

            @Override
            public void onShowBill(AuditStatusEntity.DataBean dataBean, int position) {
                showBillDialog(dataBean, position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the initial load shows the progress dialog; pull-to-refresh relies on the spinner
        // instead. loadPackages stops both on every outcome.
        progressDialog.show();
        loadPackages();
    }


    /**
     * Posts the secret key and package id to the delete endpoint. On a success response it removes
     * the row locally rather than reloading the list.
     */
    private void deletePackage(String packageId, final int position) {
        progressDialog.show();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        map.put("packageId", packageId);
        HttpClient.post(AuditStatusActivity.class, "https://www.shop.example/api/platform/web/cart/package/delete", map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(e call, Exception e) {
                progressDialog.dismiss();
                ToastUtils.show(getString(R.string.delete_failed));
            }

            @Override
            public void onSuccess(String string) {
                progressDialog.dismiss();
                if (isSuccess(string)) {
                    // Tells other screens, through the local broadcast manager, that the cart
                    // count should be refreshed.
                    Intent intent = new Intent("LOAD_REFRESH_CART_NUMBER");
                    LocalBroadcastManager.getInstance(AuditStatusActivity.this).sendBroadcast(intent);

                    // After removeItem, an empty adapter switches the screen to the empty-state
                    // hint.
                    adapter.removeItem(position);
                    if (adapter.getItemCount() == 0) {
                        noPayHint.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.show(getString(R.string.deleted_successfully));
                } else {
                    // A reply that arrives but fails isSuccess is reported the same way as a
                    // network failure, and the row stays.
                    ToastUtils.show(getString(R.string.delete_failed));
                }

            }
        });
    }

    /**
     * Requests the packages with status payWait. The adapter is cleared before the request, so
     * while loading and after any failure the list is empty and the hint keeps its previous
     * visibility.
     */
    private void loadPackages() {
        adapter.clear();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        map.put("status", "payWait");
        HttpClient.post(AuditStatusActivity.class, "https://www.shop.example/api/platform/web/cart/packages", map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(e call, Exception e) {
                ToastUtils.show(getString(R.string.load_fail));
                progressDialog.dismiss();
                // Stopping the spinner covers refreshes started by pulling, and dismissing the
                // progress dialog covers the first load.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String string) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                if (isSuccess(string)) {
                    // The reply is parsed with the inherited jsonParser only after isSuccess
                    // accepts it.
                    AuditStatusEntity entity = jsonParser.fromJson(string, AuditStatusEntity.class);
                    // An empty data list shows the hint. Otherwise the hint is hidden and the
                    // adapter, already emptied by the clear above, gets the new list.
                    if (entity.getData().size() > 0) {
                        noPayHint.setVisibility(View.GONE);
                        adapter.setData(entity.getData());
                    } else {
                        noPayHint.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
        });
    }


    /**
     * Builds a fee breakdown with seven rows for one package. Each row is hidden when its amount
     * is empty or zero, or when its currency is missing. Visibility is only ever set to GONE here,
     * so a row shows only if both checks pass. The determine button opens payment just as onPay
     * does.
     */
    private void showBillDialog(final AuditStatusEntity.DataBean dataBean, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // refreshLayout is passed only for layout parameters. attachToRoot is false, so the view
        // joins the dialog through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bill, refreshLayout, false);
        builder.setView(view);
        final Dialog dialog = builder.create();


        TitleEditText dialogProductTotal = view.findViewById(R.id.dialog_product_total);
        TitleEditText dialogFreight = view.findViewById(R.id.dialog_package_freight);
        TitleEditText dialogTax = view.findViewById(R.id.dialog_package_tax);
        TitleEditText dialogTransferFreight = view.findViewById(R.id.dialog_package_transfer_freight);
        TitleEditText dialogStorage = view.findViewById(R.id.dialog_package_storage);
        TitleEditText dialogTariff = view.findViewById(R.id.dialog_package_tariff);
        TitleEditText dialogAddFee = view.findViewById(R.id.dialog_product_add_fee);


        // Each fee keeps "0.00" unless its field parses to a nonzero number. For example,
        // package_adjust_price "12.50" keeps "12.50" and shows the row, while "0" or an empty
        // string hides the row and leaves "0.00". A non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        String productTotal = "0.00";
        if (TextUtils.isEmpty(dataBean.getPackage_adjust_price()) || Double.valueOf(dataBean.getPackage_adjust_price()) == 0) {
            dialogProductTotal.setVisibility(View.GONE);
        } else {
            productTotal = dataBean.getPackage_adjust_price();
        }

        String freight = "0.00";
        if (TextUtils.isEmpty(dataBean.getPackage_freight()) || Double.valueOf(dataBean.getPackage_freight()).doubleValue() == 0) {
            dialogFreight.setVisibility(View.GONE);
        } else {
            freight = dataBean.getPackage_freight();
        }

        String packageTax = "0.00";
        if (TextUtils.isEmpty(dataBean.getPackage_tax()) || Double.valueOf(dataBean.getPackage_tax()).doubleValue() == 0) {
            dialogTax.setVisibility(View.GONE);
        } else {
            packageTax = dataBean.getPackage_tax();
        }

        String transferFreight = "0.00";
        if (TextUtils.isEmpty(dataBean.getPackage_transfer_freight()) || Double.valueOf(dataBean.getPackage_transfer_freight()).doubleValue() == 0) {
            dialogTransferFreight.setVisibility(View.GONE);
        } else {
            transferFreight = dataBean.getPackage_transfer_freight();
        }

        String packageStorage = "0.00";
        if (TextUtils.isEmpty(dataBean.getPackage_storage()) || Double.valueOf(dataBean.getPackage_storage()).doubleValue() == 0) {
            dialogStorage.setVisibility(View.GONE);
        } else {
            packageStorage = dataBean.getPackage_storage();
        }

        String packageTariff = "0.00";
        if (TextUtils.isEmpty(dataBean.getPackage_tariff()) || Double.valueOf(dataBean.getPackage_tariff()).doubleValue() == 0) {
            dialogTariff.setVisibility(View.GONE);
        } else {
            packageTariff = dataBean.getPackage_tariff();
        }

        String packageAddFee = "0.00";
        if (TextUtils.isEmpty(dataBean.getPackage_addfee()) || Double.valueOf(dataBean.getPackage_addfee()).doubleValue() == 0) {
            dialogAddFee.setVisibility(View.GONE);
        } else {
            packageAddFee = dataBean.getPackage_addfee();
        }

        // Currency checks come after the amount checks and can only hide more rows. Each of these
        // four rows uses its own currency, which formatAmount needs.
        if (TextUtils.isEmpty(dataBean.getPackage_rate_currency())) {
            dialogTariff.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(dataBean.getPackage_transport_currency())) {
            dialogTransferFreight.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(dataBean.getPackage_storage_currency())) {
            dialogStorage.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(dataBean.getPackage_addfee_currency())) {
            dialogAddFee.setVisibility(View.GONE);
        }
        // Product total, freight and tax share product_currency, so a missing value hides all
        // three rows.
        if (TextUtils.isEmpty(dataBean.getProduct_currency())) {
            dialogProductTotal.setVisibility(View.GONE);
            dialogFreight.setVisibility(View.GONE);
            dialogTax.setVisibility(View.GONE);
        }

        String pairs = dataBean.getProduct_currency();

        // The three product-currency rows go through AmountFormat.format with the shared currency,
        // and the other four use formatAmount with their own symbol. Hidden rows still receive
        // text.
        dialogProductTotal.setText(AmountFormat.format(productTotal, pairs));
        dialogFreight.setText(AmountFormat.format(freight, pairs));
        dialogTax.setText(AmountFormat.format(packageTax, pairs));
        dialogTransferFreight.setText(formatAmount(dataBean.getPackage_transport_currency(), transferFreight));
        dialogStorage.setText(formatAmount(dataBean.getPackage_storage_currency(), packageStorage));
        dialogTariff.setText(formatAmount(dataBean.getPackage_rate_currency(), packageTariff));
        dialogAddFee.setText(formatAmount(dataBean.getPackage_addfee_currency(), packageAddFee));

        // Uses the same extras as onPay, except that the package id comes from dataBean.getId()
        // converted to a String.
        view.findViewById(R.id.dialog_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditStatusActivity.this, ChoosePayActivity.class);
                intent.putExtra("packageId", String.valueOf(dataBean.getId()));
                intent.putExtra("isPay", "freight");
                intent.putExtra("position", position);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns "?" when no currency symbol is given. Otherwise money becomes the argument to the
     * pattern that AmountFormat.getPattern returns for that symbol. Rows that call this with an
     * empty symbol were already hidden.
     */
    private String formatAmount(String symbol, String money) {
        if (TextUtils.isEmpty(symbol)) {
            return "?";
        }
        return String.format(AmountFormat.getPattern(symbol), money);
    }

    @OnClick({R.id.include_return, R.id.no_pay_home})
    public void onClick(View view) {
        // Only no_pay_home needs extra work: it opens MainActivity with pager 0. include_return
        // falls through, and both paths then finish this screen.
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
        loadPackages();
    }


    /**
     * Removes the row at the intent's "position" extra. A missing extra gives -1 and skips the
     * removal, but the empty check still runs, so the hint can appear either way.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", -1);
            if (position >= 0) {
                adapter.removeItem(position);
            }
            if (adapter.getItemCount() == 0) {
                noPayHint.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initView, so the receiver is released before the
        // activity tears down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
