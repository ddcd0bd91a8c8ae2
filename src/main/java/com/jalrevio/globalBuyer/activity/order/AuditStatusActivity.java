/*
 * Lists the user's packages in the payWait state and lets each row start a freight payment, open a
 * detail sheet or be deleted after confirmation. The adapter is the single list state. A fetch
 * replaces its contents, while a delete or a freight broadcast removes one row by position. Each
 * path that can leave the list empty also toggles noPayHint. getHttpData, onReceive and onRefresh
 * all use the adapter that initView creates, so initView has to have run before any of them.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.wallet.ChoosePayActivity;
import com.jalrevio.globalBuyer.adapter.AuditStatusAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import okhttp3.Call;

public class AuditStatusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IntentReceiver {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.no_pay_hint)
    LinearLayout noPayHint;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in initView and null until then.
     */
    private AuditStatusAdapter adapter;

    /**
     * Clears the list before posting, so no old rows show while the request runs or after it
     * fails. Both callbacks stop the loading dialog and the swipe spinner, whichever of the two
     * started the load.
     */
    private void getHttpData() {
        adapter.clearItems();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // The server returns only packages in this state; GoodsReceiptActivity calls the same
        // endpoint with another status.
        params.put("status", "payWait");
        HttpManager.postForm(AuditStatusActivity.class, "https://www.shop.example/api/platform/web/cart/packages", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showMessage(getString(R.string.request_network_error2));
                AuditStatusActivity.this.loadingDialog.dismissDialog();
                AuditStatusActivity.this.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String json) {
                AuditStatusActivity.this.loadingDialog.dismissDialog();
                AuditStatusActivity.this.refreshLayout.setRefreshing(false);
                // An accepted response with an empty data list shows noPayHint. A non-empty one
                // hides the hint and hands the list to the adapter. A response that isSuccess
                // rejects falls through to the network-error toast.
                if (AuditStatusActivity.this.isSuccess(json)) {
                    AuditStatusEntity dataBean = AuditStatusActivity.this.dataHelper.fromJson(json, AuditStatusEntity.class);
                    if (dataBean.getData().size() > 0) {
                        AuditStatusActivity.this.noPayHint.setVisibility(View.GONE);
                        AuditStatusActivity.this.adapter.setItems(dataBean.getData());
                        return;
                    }
                    AuditStatusActivity.this.noPayHint.setVisibility(View.VISIBLE);
                    return;
                }
                ToastUtils.showMessage(getString(R.string.request_network_error2));
            }
        });
    }

    private void showPackageDetail(AuditStatusEntity.DataBean entity, int position) {
        DialogUtils.showPackageDetailSheet(AuditStatusActivity.this, entity, position);
    }

    /**
     * Keeps the loading dialog up for the whole call. On success it removes the row at the
     * position captured when the user confirmed. Example: deleting the only row, position 0,
     * leaves getItemCount at 0, so the hint is shown.
     */
    private void deletePackage(String packageId, int position) {
        loadingDialog.showDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        params.put("packageId", packageId);
        HttpManager.postForm(AuditStatusActivity.class, "https://www.shop.example/api/platform/web/cart/package/delete", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                AuditStatusActivity.this.loadingDialog.dismissDialog();
                ToastUtils.showMessage(getString(R.string.delete_fail));
            }

            @Override
            public void onSuccess(String json) {
                AuditStatusActivity.this.loadingDialog.dismissDialog();
                if (AuditStatusActivity.this.isSuccess(json)) {
                    // Sent before the row is removed, so local receivers of
                    // LOAD_REFRESH_CART_NUMBER learn that the cart count changed.
                    LocalBroadcastManager.getInstance(AuditStatusActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                    adapter.removeItem(position);
                    if (adapter.getItemCount() == 0) {
                        AuditStatusActivity.this.noPayHint.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showMessage(getString(R.string.delete_success));
                    return;
                }
                ToastUtils.showMessage(getString(R.string.delete_fail));
            }
        });
    }

    /**
     * Only the first load shows the dialog; a pull-to-refresh relies on the swipe spinner.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        getHttpData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for the action that onReceive checks, so a finished freight payment can drop
        // its row here.
        registerActions("BROADCAST_FREIGHT");
        includeTitle.setText(getString(R.string.bond_pay));
        refreshLayout.setOnRefreshListener(this);
        // How far, in pixels, the user must pull before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        adapter = new AuditStatusAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AuditStatusAdapter.AuditActionListener() {
            @Override
            public void onPayFreight(String packageId, int position) {
                // The extras name the page to open once payment succeeds, the package, the kind of
                // payment and the row index. onReceive expects that index back in the broadcast's
                // position extra.
                Intent intent = new Intent(AuditStatusActivity.this, ChoosePayActivity.class);
                intent.putExtra("paymentSuccessJumpPage", ShippedActivity.class.getName());
                intent.putExtra("packageId", packageId);
                intent.putExtra("isPay", "freight");
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onBill(AuditStatusEntity.DataBean entity, int position) {
                showPackageDetail(entity, position);
            }

            @Override
            public void onDelete(String packageId, int position) {
                // The positive button carries the cancel label and only dismisses. The negative
                // button carries the delete label and is the one that calls deletePackage.
                AlertDialog.Builder CustomDialog = new AlertDialog.Builder(AuditStatusActivity.this);
                CustomDialog.setTitle(AuditStatusActivity.this.getString(R.string.is_delete_order));
                CustomDialog.setPositiveButton(AuditStatusActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(AuditStatusActivity.this.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletePackage(packageId, position);
                    }
                });
                CustomDialog.show();
            }
        });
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
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        // A freight payment finished elsewhere: drop that package from the list
        if (action.equals("BROADCAST_FREIGHT")) {
            // -1 marks a broadcast without a row index. Nothing is removed, but the empty check
            // below still runs.
            int position = intent.getIntExtra("position", -1);
            if (position >= 0) {
                adapter.removeItem(position);
            }
            if (adapter.getItemCount() == 0) {
                noPayHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same layout as the other two order screens, which bind the same four views.
     */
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
