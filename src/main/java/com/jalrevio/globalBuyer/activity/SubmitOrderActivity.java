/*
 * Shows the checkout screen for the cart items passed in the "checkItemData" extra, lets the user
 * pick address, shipping, inspection, invoice and coupon, and submits the order. initData starts
 * the address, coupon and invoice loads and draws prices at once. The coupon callback then fetches
 * the service fee, and that callback redraws the totals. The chosen values live in fields
 * (addressId, couponCode, couponPrice, serviceFee, expressType, inspectionType, invoice,
 * isDonation), which updatePrices and submitOrder read. Child screens started for a result all use
 * request code 142, and onActivityResult tells them apart by result code, while an
 * "ADD_ADDRESS_SUCCESS" broadcast reloads the address.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.CouponApi;
import com.jalrevio.globalBuyer.api.OrderService;
import com.jalrevio.globalBuyer.adapter.SubmitOrderAdapter;
import com.jalrevio.globalBuyer.calc.AmountFormat;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.config.AppConfig;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.javabean.CouponEntity;
import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.javabean.ShoppingCartEntity;
import com.jalrevio.globalBuyer.tools.AppUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ProductNavigator;
import com.jalrevio.globalBuyer.tools.ReceiveListener;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.ChooseMoreView;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements ReceiveListener {


    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.user_more)
    ImageView userMore;
    @BindView(R.id.choose_express_type)
    ChooseMoreView chooseExpressType;
    @BindView(R.id.choose_inspection_type)
    ChooseMoreView chooseInspectionType;
    @BindView(R.id.submit_goods_list)
    RecyclerView submitGoodsList;
    @BindView(R.id.choose_invoice_type)
    ChooseMoreView chooseInvoiceType;
    @BindView(R.id.choose_coupon_type)
    ChooseMoreView chooseCouponType;
    @BindView(R.id.goods_price)
    ChooseMoreView goodsPrice;
    @BindView(R.id.service_price)
    ChooseMoreView servicePrice;
    @BindView(R.id.discount_price)
    ChooseMoreView discountPrice;
    @BindView(R.id.order_price)
    TextView orderPrice;
    private SubmitOrderAdapter adapter;
    private AddressEntity addressEntity;
    /**
     * An empty code means no coupon is applied; updatePrices then hides the discount row and
     * ignores couponPrice.
     */
    private String couponCode = "";
    /**
     * The deduction amount is kept as text and parsed with AmountFormat.parse in updatePrices. It
     * only counts while couponCode is non-empty.
     */
    private String couponPrice = "0.0";
    /**
     * Starts at zero, so the first updatePrices shows goods only; loadServiceFee replaces it once
     * a Double arrives.
     */
    private double serviceFee = 0.0;
    /**
     * -1 marks that no address has been loaded or chosen yet. The address row then opens the
     * add-address screen instead of the address list, and submitOrder sends "-1".
     */
    private int addressId = -1;
    /**
     * "1" requests inspection and "0" skips it, matching index 0 and index 1 of the inspection
     * dialog.
     */
    private String inspectionType = "1";
    /**
     * Either "direct" or "storage", picked by index from the express dialog.
     */
    private String expressType = "direct";
    /**
     * When true, submitOrder skips the invoice check and sends null instead of invoice data.
     */
    private boolean isDonation = false;
    /**
     * Set by loadInvoice and replaced by the invoice dialog; chooseInvoice does nothing while it
     * is null.
     */
    private InvoiceEntity invoice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Listens for the action that follows adding an address, so onReceive can reload the list.
        // This covers the case where showAddress sent the user to the add screen because the list
        // was empty.
        registerActions(new String[]{"ADD_ADDRESS_SUCCESS"});
        includeTitle.setText(R.string.input_order);
        adapter = new SubmitOrderAdapter();
        submitGoodsList.setLayoutManager(new LinearLayoutManager(this));
        submitGoodsList.setHasFixedSize(true);
        submitGoodsList.setNestedScrollingEnabled(false);
        submitGoodsList.setAdapter(adapter);
        submitGoodsList.setFocusableInTouchMode(false);
        submitGoodsList.requestFocus();
        // Invoices only apply to TWD orders, so the invoice row is hidden for every other
        // currency; submitOrder applies the same currency test.
        if (!TextUtils.equals(AppConfig.getInstance().getCurrency(), "TWD")) {
            chooseInvoiceType.setVisibility(View.GONE);
        }
        // Clicking a goods row opens its product page, using whatever the adapter reports as data,
        // turned into a string.
        adapter.setOnItemClickListener(new ResultCallback() {
            @Override
            public void onResult(Object data) {
                ProductNavigator.open(SubmitOrderActivity.this, String.valueOf(data), R.string.commodity_details, "buy");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each load reports back through its own callback. updatePrices draws the goods total
        // right away with zero service fee and no coupon, and later callbacks redraw it.
        loadAddress();
        loadCoupons();
        loadInvoice();
        updatePrices();
    }

    /**
     * Recomputes the goods subtotal, service fee, discount and final total. Each call parses the
     * cart items again from the intent extra and pushes them into the adapter. Example: items at
     * 100 + 5 tax and 50 + 2.5 tax give 157.5; with serviceFee 10 the total is 167.5, and a coupon
     * worth 20 brings it to 147.5.
     */
    private void updatePrices() {
        ArrayList<ShoppingCartEntity.DataBean> data = JsonUtils.parseList(getIntent().getStringExtra("checkItemData"), ShoppingCartEntity.DataBean.class);
        adapter.setData(data);
        double prices = 0.0;
        // Each item adds its price plus its tax, and AmountFormat does both additions.
        for (int i = 0; i < data.size(); i++) {
            double temp = AmountFormat.add(data.get(i).getUserPrice(), data.get(i).getUserTax());
            prices = AmountFormat.add(prices, temp);
        }
        goodsPrice.setBody(AmountFormat.format(prices));
        servicePrice.setBody(String.format(getString(R.string.add_str), AmountFormat.format(serviceFee)));
        double endPrice;
        // Without a coupon code the discount row is hidden and couponPrice is left out, even if it
        // still holds an earlier value.
        if (TextUtils.isEmpty(couponCode)) {
            discountPrice.setVisibility(View.GONE);
            endPrice = AmountFormat.add(prices, serviceFee);
        } else {
            endPrice = AmountFormat.add(prices, serviceFee);
            endPrice = AmountFormat.subtract(endPrice, AmountFormat.parse(couponPrice).doubleValue());
            discountPrice.setVisibility(View.VISIBLE);
            discountPrice.setBody(String.format(getString(R.string.reduce_str), AmountFormat.format(AmountFormat.parse(couponPrice).doubleValue())));
        }
        AppUtils.setPrice(orderPrice, AmountFormat.format(endPrice), false);
    }

    /**
     * Called only from the coupon callback. A result that is not a Double leaves the fee and the
     * displayed prices unchanged.
     */
    private void loadServiceFee() {
        OrderService.getInstance().loadServiceFee(new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data instanceof Double) {
                    serviceFee = (double) data;
                    updatePrices();
                }
            }
        });
    }

    /**
     * An AddressEntity result is displayed. A String result goes to onRequestFailed, and anything
     * else, including null, shows a generic load failure. onReceive runs this again after an
     * address is added.
     */
    private void loadAddress() {
        OrderService.getInstance().loadAddress(GlobalBuyersApplication.user.getSecret_key(), new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data != null && data instanceof AddressEntity) {
                    showAddress((AddressEntity) data);
                } else if (data != null && data instanceof String) {
                    onRequestFailed((String) data);
                } else {
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * Shows the first address, then overrides it with the first entry flagged default
     * (getDefaultX() == 1) and returns there, so a default entry wins over list order. Example:
     * entries [A, B(default), C] end with B shown and addressId set to B's id. With no entries,
     * addressId keeps its old value and the add-address screen opens.
     */
    private void showAddress(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
        if (this.addressEntity.getData() != null && this.addressEntity.getData().size() > 0) {
            userAddress.setText(this.addressEntity.getData().get(0).getAddress());
            userName.setText(this.addressEntity.getData().get(0).getFullname());
            userPhone.setText(AppUtils.formatPhone(this.addressEntity.getData().get(0).getTelephone()));
            addressId = this.addressEntity.getData().get(0).getId();
            for (int i = 0; i < this.addressEntity.getData().size(); i++) {
                if (this.addressEntity.getData().get(i).getDefaultX() == 1) {
                    userAddress.setText(this.addressEntity.getData().get(i).getAddress());
                    userName.setText(this.addressEntity.getData().get(i).getFullname());
                    userPhone.setText(AppUtils.formatPhone(this.addressEntity.getData().get(i).getTelephone()));
                    addressId = this.addressEntity.getData().get(i).getId();
                    return;
                }
            }
        } else {
            startActivity(new Intent(SubmitOrderActivity.this, AddAddressActivity.class));
        }
    }

    /**
     * Only an InvoiceEntity result is kept; other results leave invoice unchanged. The row shows
     * company when DialogUtils reports type 1 and personal otherwise.
     */
    private void loadInvoice() {
        OrderService.getInstance().loadInvoice(GlobalBuyersApplication.user.getSecret_key(), new ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data instanceof InvoiceEntity) {
                    invoice = (InvoiceEntity) data;
                    chooseInvoiceType.setBody(DialogUtils.getInvoiceType(invoice) == 1 ? R.string.company : R.string.personal);
                }
            }
        });
    }

    /**
     * Auto-applies the first coupon in the list. loadServiceFee starts here whatever the outcome.
     * This callback never calls updatePrices, so the chosen coupon reaches the totals only when
     * the fee callback redraws them.
     */
    private void loadCoupons() {
        CouponApi.getInstance().loadCoupons(GlobalBuyersApplication.user.getSecret_key(), new ResultCallback() {
            @Override
            public void onResult(Object data) {
                loadServiceFee();
                if (data != null) {
                    // A non-null result is cast to a list of coupon beans.
                    List<CouponEntity.DataBean> body = (List<CouponEntity.DataBean>) data;
                    if (body.size() > 0) {
                        chooseCouponType.setBody(body.get(0).getName());
                        couponCode = body.get(0).getCode();
                        couponPrice = body.get(0).getDeduction_value();
                    } else {
                        chooseCouponType.setBody(R.string.null_coupon);
                    }

                } else {
                    ToastUtils.showRes(R.string.load_fail);
                    loadingDialog.hideLoading();
                }
            }
        });
    }

    private void submitOrder() {
        // TWD orders need complete invoice data unless donated
        if (TextUtils.equals(AppConfig.getInstance().getCurrency(), "TWD") && !isDonation) {
            int type = DialogUtils.getInvoiceType(invoice);
            InvoiceEntity.DataBean data = DialogUtils.getInvoiceData(invoice, type);
            // Because && binds tighter than ||, a missing name always fails, while a missing UBN
            // fails only for type 1 invoices. On failure the invoice dialog reopens and nothing is
            // sent.
            if (TextUtils.isEmpty(data.getName()) || type == 1 && TextUtils.isEmpty(data.getUbn())) {
                ToastUtils.showRes(R.string.invoice_data_null);
                chooseInvoice();
                return;
            }
        }
        loadingDialog.showLoading();
        // Invoice data goes out only under the same TWD-and-not-donated condition checked above;
        // otherwise null is passed.
        OrderService.getInstance().submitOrder(GlobalBuyersApplication.user.getSecret_key(),
                adapter.getData(), expressType, inspectionType, String.valueOf(addressId), couponCode, TextUtils.equals(AppConfig.getInstance().getCurrency(), "TWD") && !isDonation ? DialogUtils.getInvoiceData(invoice, DialogUtils.getInvoiceType(invoice)) : null, new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        loadingDialog.hideLoading();
                        // A String result is the raw JSON response; any other result counts as
                        // failure.
                        if (data instanceof String) {
                            LocalBroadcastManager.getInstance(SubmitOrderActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                            Intent intent = new Intent(SubmitOrderActivity.this, ChoosePayActivity.class);
                            Bundle bundle = new Bundle();
                            try {
                                // The order id is read from data.id, e.g. {"data":{"id":"77"}}
                                // gives "77", and optString yields an empty string if id is
                                // absent. If parsing throws, the trace is printed and the intent
                                // starts with only the keys put before the failure.
                                bundle.putString("orderId", new JSONObject(String.valueOf(data)).getJSONObject("data").optString("id"));
                                bundle.putString("isPay", "order");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.putExtras(bundle);
                            // Uses the same request code 142 as the coupon and address screens.
                            // Result codes 150 and 151 close this screen in onActivityResult.
                            startActivityForResult(intent, 142);
                        } else {
                            ToastUtils.show(getString(R.string.load_fail));
                        }
                    }
                });
    }

    /**
     * Every child screen started for a result shares request code 142, so the result code alone
     * decides what the returned data means. Codes 152 and 155 read extras from data, so those
     * results must carry an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 142) {
            if (resultCode == 152) {//优惠卷选择
                // An empty or missing codeName shows the no-coupon label. The returned discount
                // code decides in updatePrices whether a discount applies.
                couponCode = data.getStringExtra("discount");
                couponPrice = data.getStringExtra("couponPrice");
                String codeName = data.getStringExtra("codeName");
                chooseCouponType.setBody(TextUtils.isEmpty(codeName) ? getString(R.string.no_coupon) : codeName);
                updatePrices();
            } else if (resultCode == 155) {//地址选择
                // Only the labels and addressId change here; updatePrices does not use the
                // address, so no redraw is needed.
                userName.setText(data.getStringExtra("name"));
                addressId = data.getIntExtra("id", -1);
                userPhone.setText(AppUtils.formatPhone(data.getStringExtra("phone")));
                userAddress.setText(data.getStringExtra("address"));
            } else if (resultCode == 150) {
                setResult(150);
                finish();
            } else if (resultCode == 151) {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @OnClick({R.id.include_return, R.id.choose_coupon_type, R.id.choose_express_type, R.id.choose_inspection_type, R.id.choose_invoice_type, R.id.user_back, R.id.submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.choose_coupon_type:
                Intent intent = new Intent(SubmitOrderActivity.this, CouponActivity.class);
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, 142);
                break;
            case R.id.choose_express_type:
                // Values and labels are paired by index: 0 is "direct" with
                // dialog_shopping_check_2, and 1 is "storage" with dialog_shopping_check_1. The
                // dialog preselects the current choice and returns the picked index as an Integer.
                final String[] expressTypes = new String[]{"direct", "storage"};
                final int[] ints = new int[]{R.string.dialog_shopping_check_2, R.string.dialog_shopping_check_1};
                DialogUtils.showChooseDialog(this,
                        R.string.shopping_type,
                        ints,
                        new int[]{R.string.dialog_shopping_help_2, R.string.dialog_shopping_help_1},
                        TextUtils.equals(expressType, "direct") ? 0 : 1, new ResultCallback() {
                            @Override
                            public void onResult(Object data) {
                                expressType = expressTypes[(int) data];
                                chooseExpressType.setBody(ints[(int) data]);
                            }
                        });
                break;
            case R.id.choose_inspection_type:
                // Index 0 maps to "1" with the inspection label, and index 1 maps to "0" with the
                // no-inspection label.
                final String[] string = new String[]{"1", "0"};
                final int[] types = new int[]{R.string.inspection, R.string.no_inspection};
                DialogUtils.showChooseDialog(this,
                        R.string.inspection_type,
                        types,
                        new int[]{R.string.inspection_hint, R.string.null_text},
                        TextUtils.equals(inspectionType, "1") ? 0 : 1, new ResultCallback() {
                            @Override
                            public void onResult(Object data) {
                                inspectionType = string[(int) data];
                                chooseInspectionType.setBody(types[(int) data]);
                            }
                        });
                break;
            case R.id.choose_invoice_type:
                chooseInvoice();
                break;
            case R.id.user_back:
                // With no address yet the add screen is started without a result code; addresses
                // are reloaded through onReceive instead.
                if (addressId == -1) {
                    startActivity(new Intent(SubmitOrderActivity.this, AddAddressActivity.class));
                } else {
                    Intent addressIntent = new Intent(SubmitOrderActivity.this, AddressActivity.class);
                    // The extra 155 matches the result code under which onActivityResult reads the
                    // returned address extras.
                    addressIntent.putExtra("type", 155);
                    startActivityForResult(addressIntent, 142);
                }
                break;
            case R.id.submit_order:
                submitOrder();
                break;
        }
    }

    /**
     * An InvoiceEntity result means a normal invoice was chosen and clears the donation flag; any
     * other result switches to donation. Nothing opens until loadInvoice has succeeded.
     */
    private void chooseInvoice() {
        if (invoice != null)
            DialogUtils.showInvoiceDialog(this, invoice, isDonation, new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    if (data instanceof InvoiceEntity) {
                        isDonation = false;
                        SubmitOrderActivity.this.invoice = (InvoiceEntity) data;
                        chooseInvoiceType.setBody(DialogUtils.getInvoiceType(invoice) == 1 ? R.string.company : R.string.personal);
                    } else {
                        isDonation = true;
                        chooseInvoiceType.setBody(R.string.charitable_donation);
                    }
                }
            });
    }

    /**
     * Registered only for ADD_ADDRESS_SUCCESS, so any delivery reloads the addresses, and
     * showAddress then prefers the default entry.
     */
    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        loadAddress();
    }
}
