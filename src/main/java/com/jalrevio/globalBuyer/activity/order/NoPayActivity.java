/*
 * Lists the user's unpaid orders with pull-to-refresh. Each load is a two-step chain: first the
 * service fee for the app's current currency, then the orders with pay_status 0. The orders are
 * handed to the adapter together with that fee. The same chain runs on first load, on a swipe, and
 * when the local broadcast arrives. Adapter callbacks either open the payment screen for an order
 * or, after a yes/no prompt, delete it and remove its row. Each path that ends the chain dismisses
 * the loading dialog and stops the refresh spinner.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.wallet.ChoosePayActivity;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.adapter.NoPayAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.NoPayJavaEntity;
import com.jalrevio.globalBuyer.tools.AlertObjectCallback;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoPayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Any local broadcast with this action (PaymentService sends it after an order is paid)
     * reloads the fee and the orders.
     */
    public static String BROADCAST_NO_PAY = "BROADCAST_NO_PAY";
    /**
     * Kept so that onDestroy can unregister the same instance that initView registered.
     */
    private BroadcastReceiver receiver;

    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;
    private NoPayAdapter adapter;
    /**
     * Null until the first fee reply is parsed; it is always set before loadOrders runs, because
     * only the fee callback calls loadOrders.
     */
    private Double serviceFee;

    @Override
    protected void initView(Bundle savedInstanceState) {
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_NO_PAY);
        // Registered with LocalBroadcastManager, where PaymentService sends it; paired with
        // unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        hintTv.setVisibility(View.VISIBLE);
        includeTitle.setText(getString(R.string.order_to_be_paid));
        refreshLayout.setOnRefreshListener(this);
        // The value is in pixels: the user must pull 400 px before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(400);
        adapter = new NoPayAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new NoPayAdapter.OnOrderActionListener() {
            @Override
            public void onPayOrder(String trade_code) {
                // The payment screen gets the order's trade code, plus "order" under isPay.
                Intent intent = new Intent(NoPayActivity.this, ChoosePayActivity.class);
                intent.putExtra("orderId", trade_code);
                intent.putExtra("isPay", "order");
                startActivity(intent);
            }

            @Override
            public void onDeleteOrder(final int position, final String trade_code) {
                // The position is captured when the row is tapped and is used later to remove that
                // row once the server confirms the delete.
                DialogUtils.showYesNoDialog(NoPayActivity.this, getString(R.string.tb_goods_hint_title),
                        getString(R.string.delete_order_hint), new AlertObjectCallback() {
                            @Override
                            public void accept(AlertDialog dialog, Object object) {
                                // The dialog callback passes a Boolean; only a yes answer sends
                                // the delete.
                                if ((boolean) object)
                                    deleteOrder(position, GlobalBuyersApplication.user.getSecret_key(), trade_code);
                            }
                        });
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog is shown only on the first load; a swipe shows the refresh spinner instead,
        // and a broadcast reload shows neither. All of them still call dismissDialog.
        loadingDialog.showDialog();
        loadServiceFee();
    }

    /**
     * 获取服务费
     */
    private void loadServiceFee() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The fee is requested for the currency saved in AppSettings, by its short ISO code.
        params.put("isoShort", AppSettings.getInstance().getCurrency());
        HttpManager.postForm(NoPayActivity.class, "https://www.shopping-api.example/api/platform/web/currency/service", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                ToastUtils.show(getString(R.string.load_fail));
            }

            @Override
            public void onSuccess(String result) {
                // On success, the loading dialog stays up until loadOrders finishes, because the
                // orders request follows right after.
                if (isSuccess(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        // getDouble throws JSONException if "service" is missing or not numeric,
                        // and the catch below ends the chain.
                        serviceFee = dataJson.getDouble("service");
                        loadOrders();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show(getString(R.string.load_fail));
                        loadingDialog.dismissDialog();
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    ToastUtils.show(getString(R.string.load_fail));
                    loadingDialog.dismissDialog();
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 加载订单信息
     */
    private void loadOrders() {
        // The list is emptied before the request, so a failed request leaves no rows visible.
        adapter.clearOrders();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // "0" asks the server only for orders that are not yet paid.
        params.put("pay_status", "0");
        HttpManager.postForm(NoPayActivity.class, "https://www.shopping-api.example/api/platform/web/cart/orders", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                ToastUtils.show(getString(R.string.load_fail));
            }

            @Override
            public void onSuccess(String result) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (isSuccess(result)) {
                    NoPayJavaEntity entity = dataHelper.fromJson(result, NoPayJavaEntity.class);
                    // Orders with no products are dropped, and i is stepped back after each
                    // removal so the element that slides into slot i is still checked. For
                    // example, with product counts [0, 2], index 0 is removed, i goes back to -1
                    // and then to 0, and the former second order is checked there.
                    for (int i = 0; i < entity.getData().size(); i++) {
                        if (entity.getData().get(i).getGet_product().size() < 1) {
                            entity.getData().remove(i);
                            i--;
                        }
                    }
                    // When nothing remains, the adapter keeps the empty state from clearOrders and
                    // only the empty-list hint is shown.
                    if (entity.getData().size() > 0) {
                        noPayHint.setVisibility(View.GONE);
                        adapter.setOrders(entity.getData(), serviceFee);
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
     * 删除订单
     */
    private void deleteOrder(final int pos, String secret_key, String order_id) {
        loadingDialog.showDialog();
        ShopApi.getInstance().deleteOrder(secret_key, order_id, new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                // Only a String result is treated as a server reply.
                if (object instanceof String) {
                    // The server's message is shown whether or not the delete succeeded.
                    showMessage(String.valueOf(object));
                    if (isSuccess(String.valueOf(object))) {
                        // Other screens listening for this action are told to refresh their cart
                        // count.
                        LocalBroadcastManager.getInstance(NoPayActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                        adapter.removeOrder(pos);
                        // Removing the last row shows the empty-list hint without reloading.
                        if (adapter.getItemCount() == 0) noPayHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(R.string.load_fail);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_pay;
    }

    @OnClick({R.id.no_pay_back, R.id.no_pay_home, R.id.hint_tv})
    public void onClick(View view) {
        // The back button needs no case of its own, because every click ends with finish below.
        switch (view.getId()) {
            case R.id.no_pay_back:
                break;
            case R.id.no_pay_home:
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity opens on page 0 from the home button and on page 2 from the hint.
                intent.putExtra("pager", 0);
                startActivity(intent);
                break;
            case R.id.hint_tv:
                Intent hintIntent = new Intent(this, MainActivity.class);
                hintIntent.putExtra("pager", 2);
                startActivity(hintIntent);
                break;
        }
        // All three buttons close this screen, including after starting MainActivity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver so that a broadcast arriving after destruction does not start a
        // load on a dead activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A swipe reruns the whole chain, so the fee is fetched again before the orders.
        loadServiceFee();
    }

    /**
     * As an inner class, it holds the activity and can call loadServiceFee directly; it reloads on
     * any intent matching the registered filter.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadServiceFee();
        }
    }
}
