/*
 * Shows the signed-in customer's saved addresses in a pull-to-refresh list and lets the user add,
 * edit, delete, pick or set a default address. getHttpData fetches the list on start, on a pull
 * and when an add or amend success action arrives, and each reload after the first empties the
 * adapter before fetching. Row actions come through the adapter's listener. Delete and set-default
 * post forms and then update the adapter or only show a toast, edit opens AmendAddressActivity,
 * and a row tap returns the address to the caller when the activity was started with type 155.
 */
package com.jalrevio.globalBuyer.activity.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.AddressAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import okhttp3.Call;

/**
 * Implements IntentReceiver so that the two actions registered in initView are routed to
 * onReceive.
 */
public class AddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IntentReceiver {

    @BindView(R.id.rv_container)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.include_title)
    TextView includeTitle;

    /**
     * Created in initView, so every callback below relies on initView having run first; the list,
     * the selection read by onSelect and setDefaultAddress, and row removals all go through it.
     */
    private AddressAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog is shown here and not inside getHttpData, because reloads from a pull use the
        // swipe spinner instead.
        loadingDialog.showDialog();
        getHttpData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both actions lead to onReceive, which reloads the list, so additions and edits made in
        // other screens appear when the user comes back.
        registerActions("ADD_ADDRESS_SUCCESS", "AMEND_ADDRESS_SUCCESS");
        includeTitle.setText(getString(R.string.my_address));
        // The user must pull 400 pixels before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);

        adapter = new AddressAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Tells the RecyclerView that content changes don't change its own size, so it can skip
        // relayouts of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new AddressAdapter.AddressActionListener() {
            @Override
            public void onSelect(int position, int addressId) {
                // Uncheck the previous default: directly if its row is visible, otherwise through the adapter
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // A selected position outside the visible range has no bound view holder, so the
                // else branch lets the adapter clear it instead; with rows 3 to 8 on screen and
                // the old default at 12, clearDefaultAt(12) runs.
                if (adapter.getSelectedPosition() >= firstVisibleItemPosition && adapter.getSelectedPosition() <= lastVisibleItemPosition) {
                    AddressAdapter.AddressViewHolder viewHolder = (AddressAdapter.AddressViewHolder) recyclerView.findViewHolderForAdapterPosition(adapter.getSelectedPosition());
                    viewHolder.checkBox.setChecked(false);
                } else {
                    adapter.clearDefaultAt(adapter.getSelectedPosition());
                }
                // Must run before setDefaultAddress, which sends adapter.getSelectedId() rather
                // than the tapped addressId.
                adapter.setDefaultAddress(position, adapter.getSelectedPosition());
                setDefaultAddress();
            }

            @Override
            public void onItemClick(int position, AddressEntity.DataBean data) {
                // Only a caller that started this screen with the int extra type equal to 155 gets
                // a result; otherwise a row tap does nothing here.
                if (getIntent().getIntExtra("type", 0) == 155) {
                    // An address without an attached ID card record can't be returned, since the
                    // result needs that record's id, so the user is asked to edit it first.
                    if (data.getGet_customer_idcard() == null) {
                        ToastUtils.showToastResource(R.string.edit_address_first);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("name", data.getFullname());
                    intent.putExtra("phone", data.getTelephone());
                    intent.putExtra("address", data.getAddress());
                    intent.putExtra("id", data.getId());
                    intent.putExtra("customerIdcardId", data.getGet_customer_idcard().getId());
                    // The caller's extras are added after the address fields, so an incoming extra
                    // with the same key replaces one of them, and the caller's own values,
                    // including type, come back with the result.
                    intent.putExtras(getIntent());
                    // 155 is used as the result code as well.
                    setResult(155, intent);
                    finish();
                }
            }

            @Override
            public void onEdit(int position, AddressEntity.DataBean data) {
                Intent intent = new Intent(AddressActivity.this, AmendAddressActivity.class);
                Bundle bundle = new Bundle();
                // The whole entry goes as a Serializable under dataBean, which
                // AmendAddressActivity reads to fill in its form.
                bundle.putSerializable("dataBean", data);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDelete(final int position, final int addressId) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(AddressActivity.this);
                dialog.setTitle(getString(R.string.is_affirm_delete));
                // The positive button only closes the dialog; deletion is wired to the negative
                // button, which is labelled delete.
                dialog.setPositiveButton(getString(R.string.back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadingDialog.showDialog();
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                        params.put("address_id", String.valueOf(addressId));
                        HttpManager.postForm(AddressActivity.class, "https://www.store.example/api/platform/web/customer/delete/address", params, new HttpManager.HttpCallback() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                loadingDialog.dismissDialog();
                                ToastUtils.showMessage(getString(R.string.delete_failure));
                            }

                            @Override
                            public void onSuccess(String response) {
                                loadingDialog.dismissDialog();
                                if (isSuccess(response)) {
                                    ToastUtils.showMessage(getString(R.string.delete_success));
                                    // position was captured when the dialog opened, so the row
                                    // removed is the one that was tapped then.
                                    adapter.removeAddress(position);
                                } else {
                                    ToastUtils.showMessage(getString(R.string.delete_failure));
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Posts the secret key and, on success, parses the reply with dataHelper into AddressEntity
     * and hands its data list to the adapter. Both callbacks stop the loading dialog and the swipe
     * spinner, since the call may come from either the first load or a pull.
     */
    public void getHttpData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.postForm(AddressActivity.class, "https://www.store.example/api/platform/web/customer/addresses", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                ToastUtils.showMessage(getString(R.string.get_data_failure));
            }

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (isSuccess(response)) {
                    AddressEntity addressEntity = dataHelper.fromJson(response, AddressEntity.class);
                    // A successful reply without data leaves the adapter as it is, which is empty
                    // after onRefresh or onReceive.
                    if (addressEntity.getData() != null) {
                        adapter.setAddresses(addressEntity.getData());
                    }
                } else {
                    ToastUtils.showMessage(getString(R.string.get_data_failure));
                }
            }
        });
    }

    /**
     * Back finishes the screen. The floating button opens AddAddressActivity, and the list here is
     * refreshed only when one of the registered actions later arrives.
     */
    @OnClick({R.id.imv_left_back, R.id.fab_add_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_left_back:
                finish();
                break;
            case R.id.fab_add_address:
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        adapter.clearAddresses();
        getHttpData();
    }

    @Override
    public void onRefresh() {
        adapter.clearAddresses();
        getHttpData();
    }

    /**
     * Sends the adapter's selected id with default set to 1. The outcome is only reported by a
     * toast, and the list is not reloaded.
     */
    private void setDefaultAddress() {
        loadingDialog.showDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        params.put("address_id", String.valueOf(adapter.getSelectedId()));
        params.put("default", String.valueOf(1));
        HttpManager.postForm(AddressActivity.class, "https://www.store.example/api/platform/web/customer/edit/address", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(getString(R.string.set_default_failure));
            }

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(isSuccess(response) ? getString(R.string.set_default_success) : getString(R.string.set_default_failure));
            }
        });
    }
}
