/*
 * Parses the address object out of the addressData extra and fills three fields with the receiver,
 * the phone and the address tagged with the user id. If the object cannot be read, it hides the
 * address views instead. A tip layer (addressView) covers the page: its "got it" button copies the
 * three fields to the clipboard before hiding it, while the close and cancel buttons only hide it.
 * Settlement forwards the three extras unchanged to TaobaoShopCartActivity and finishes this page.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the warehouse address that a transshipment request was given, started by
 * TransshipmentListActivity with the extras "addressData" (the reply of the request), "shopLink"
 * and "shopTitle". The user enters this address in the shop; settlement opens the shop's cart page
 * (TaobaoShopCartActivity) with the same extras. A tip layer over the page explains this until it
 * is closed.
 */
public class WarehouseAddressActivity extends BaseActivity {
    /**
     * Field names and types must match WarehouseAddressActivity_ViewBinding, which assigns them by
     * id.
     */
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.address_name)
    TitleEditText addressName;
    @BindView(R.id.address_phone)
    TitleEditText addressPhone;
    @BindView(R.id.address)
    TitleEditText address;
    @BindView(R.id.settlement)
    TextView settlement;
    /**
     * Only ever hidden in this class, by the tip buttons or when the address cannot be read.
     */
    @BindView(R.id.address_view)
    View addressView;
    @BindView(R.id.address_content_view)
    View addressContentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.warehouse_address));
    }

    /**
     * Reads the same "address" object as DialogUtils.showAddressDialog, which the shop cart page
     * shows later from the same extra: receiver, "telphone" (spelled so in the reply) and address.
     * The user id follows the address in brackets so the warehouse can tell whose parcel it is.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        String addressData = getIntent().getStringExtra("addressData");
        JSONObject addressObject = null;
        // An empty or absent extra skips parsing and leaves addressObject null. Malformed JSON is
        // logged and ends the same way, and so does a reply with no "address" object, since
        // optJSONObject returns null for it.
        if (!TextUtils.isEmpty(addressData)) {
            try {
                addressObject = new JSONObject(addressData).optJSONObject("address");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (addressObject == null) {
            // Without an address there is nothing to copy; only the way to the shop stays.
            addressContentView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            ToastUtils.showToastResource(R.string.tb_cannotReqInfoFormServer);
            return;
        }
        // optString gives an empty string for a missing key, so a partial address still fills the
        // fields without throwing.
        addressName.setText(addressObject.optString("receiver"));
        addressPhone.setText(addressObject.optString("telphone"));
        // Example: address "Room 1" for user id 42 is shown as "Room 1(42)".
        address.setText(addressObject.optString("address") + "(" + GlobalBuyersApplication.user.getId() + ")");
    }

    @OnClick({R.id.common_back, R.id.settlement, R.id.address_delete, R.id.address_known, R.id.address_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.settlement:
                Intent intent = new Intent(this, TaobaoShopCartActivity.class);
                intent.putExtra("shopLink", getIntent().getStringExtra("shopLink"));
                intent.putExtra("shopTitle", getIntent().getStringExtra("shopTitle"));
                intent.putExtra("addressData", getIntent().getStringExtra("addressData"));
                startActivity(intent);
                // Finishing here means the back button on the cart page goes past this address
                // page.
                finish();
                break;
            case R.id.address_known:
                // "Got it" also copies the whole address, ready to paste into the shop.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // One field per line: receiver, phone, then the address with the user id, the
                    // same text the fields show. If the clipboard service is unavailable, nothing
                    // is copied and no toast appears, but the layer still closes.
                    clipboard.setText(addressName.getText() + "\n" + addressPhone.getText() + "\n" + address.getText());
                    ToastUtils.showToastResource(R.string.copy_success);
                }
                addressView.setVisibility(View.GONE);
                break;
            case R.id.address_delete:
            case R.id.address_cancel:
                addressView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
