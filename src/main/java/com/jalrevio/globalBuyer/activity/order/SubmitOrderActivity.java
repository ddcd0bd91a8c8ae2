/*
 * Confirms a purchase order for the cart items passed in the launching intent. The user picks a
 * shipping address, delivery mode, inspection option, invoice and coupon, and then the order is
 * created. initData starts three network loads (address, coupons, invoice) and draws the prices
 * once; the coupon reply then starts the service-fee load, whose reply recomputes the totals. The
 * choices live in fields shared by click handlers, async callbacks and onActivityResult.
 * submitOrder checks the address and, for TWD, the invoice before submitOrderStep2 creates the
 * order and hands off to the payment screen.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.address.AddAddressActivity;
import com.jalrevio.globalBuyer.activity.address.AddressActivity;
import com.jalrevio.globalBuyer.activity.mine.CouponActivity;
import com.jalrevio.globalBuyer.activity.wallet.ChoosePayActivity;
import com.jalrevio.globalBuyer.adapter.SubmitOrderAdapter;
import com.jalrevio.globalBuyer.api.CouponApi;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.javabean.CouponEntity;
import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.javabean.ShoppingCartEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.ChooseMoreView;
import com.jalrevio.globalBuyer.view.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交采购订单
 */
public class SubmitOrderActivity extends BaseActivity implements IntentReceiver {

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
    private AddressEntity address;
    /**
     * An empty code means no coupon: refreshPrices hides the discount row and ignores
     * couponDeduction. The code is sent to createOrder as it is.
     */
    private String couponCode = "";
    /**
     * Kept as text and parsed with CurrencyUtils.parseDoubleOrZero only when the total is
     * computed.
     */
    private String couponDeduction = "0.0";
    /**
     * Stays 0.0 until loadServiceFee gets a Double. The value is shown in the service row and
     * added straight to the total.
     */
    private double serviceFee = 0.0;
    /**
     * -1 means no address is chosen yet; submitOrder and the address row then open
     * AddAddressActivity instead. It is set by applyAddress or by a 155 result.
     */
    private int addressId = -1;
    /**
     * "1" requests inspection and "0" does not; the values come from inspectionTip in
     * onViewClicked.
     */
    private String inspectionFlag = "0";
    /**
     * Either "direct" or "storage", taken from expressTip in onViewClicked.
     */
    private String expressType = "direct";
    /**
     * Null until getInvoices or the invoice sheet returns an InvoiceEntity. While null,
     * chooseInvoice does nothing and a TWD submit is refused.
     */
    private InvoiceEntity invoice;
    /**
     * Set when the invoice sheet returns something other than an InvoiceEntity. While true,
     * submitOrder skips the invoice checks and createOrder receives a null invoice.
     */
    private boolean invoiceMissing = false;

    /**
     * Results that are not an InvoiceEntity are ignored, leaving the current invoice unchanged.
     * The row shows the donate label when the checked category is 1 and the phone label otherwise.
     */
    private void loadInvoice() {
        ShopApi.getInstance().getInvoices(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof InvoiceEntity) {
                    invoice = (InvoiceEntity) object;
                    chooseInvoiceType.setBody(DialogUtils.getCheckedInvoiceCategory(invoice) == 1 ? R.string.invoiceTypePaerDonate : R.string.invoiceTypePaerPhone);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The three loads run in parallel. refreshPrices runs at once with a zero fee and no
        // coupon, so the items and goods total appear before any reply arrives.
        loadAddress();
        loadCoupon();
        loadInvoice();
        refreshPrices();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Lets onReceive reload the address list once AddAddressActivity reports a new address.
        registerActions("ADD_ADDRESS_SUCCESS");
        includeTitle.setText(R.string.confirmOrder);
        adapter = new SubmitOrderAdapter();
        submitGoodsList.setLayoutManager(new LinearLayoutManager(this));
        submitGoodsList.setHasFixedSize(true);
        submitGoodsList.setNestedScrollingEnabled(false);
        submitGoodsList.setAdapter(adapter);
        submitGoodsList.setFocusableInTouchMode(false);
        submitGoodsList.requestFocus();
        // The invoice row is shown only for TWD, the same currency test used by the invoice checks
        // in submitOrder and submitOrderStep2.
        if (!TextUtils.equals(AppSettings.getInstance().getCurrency(), "TWD")) {
            chooseInvoiceType.setVisibility(View.GONE);
        }
        adapter.setListener(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The adapter's callback object is passed as a string to the web-page router,
                // together with the productDetail title.
                ActivityRouter.startWebPageByResId(SubmitOrderActivity.this, String.valueOf(object), R.string.productDetail, "buy");
            }
        });
    }

    /**
     * The loading dialog is shown only after every check passes; submitOrderStep2's callback
     * dismisses it.
     */
    private void submitOrder() {
        if (addressId == -1) {
            startActivity(new Intent(this, AddAddressActivity.class));
            ToastUtils.showToastResource(R.string.pleaseFillAddress);
            return;
        }
        // An invoice is needed only for TWD and only while the user has not opted out. If it has
        // not loaded yet, the load is retried and this attempt ends, so the user must tap submit
        // again.
        if (TextUtils.equals(AppSettings.getInstance().getCurrency(), "TWD") && !invoiceMissing) {
            if (invoice == null) {
                ToastUtils.showToastResource(R.string.invoiceErrorNotice);
                loadInvoice();
                return;
            }
            int category = DialogUtils.getCheckedInvoiceCategory(invoice);
            InvoiceEntity.DataBean dataBean = DialogUtils.findInvoiceByCategory(invoice, category);
            // The selected entry counts as incomplete if it has no name, or if it is category 1
            // with no ubn. The user is then sent back to the invoice sheet.
            if (TextUtils.isEmpty(dataBean.getName()) || (category == 1 && (TextUtils.isEmpty(dataBean.getUbn())))) {
                ToastUtils.showToastResource(R.string.pleaseFillInVoiceInformation);
                chooseInvoice();
                return;
            }
        }

        loadingDialog.showDialog();
        submitOrderStep2();
    }

    /**
     * The goods ids come from the adapter as JSON. The invoice argument repeats the TWD and
     * not-opted-out test and is null otherwise. Only a String result counts as success; any other
     * result shows submitFail and leaves the screen open.
     */
    private void submitOrderStep2() {
        ShopApi.getInstance().createOrder(GlobalBuyersApplication.user.getSecret_key(), adapter.getGoodsIdsJson(), expressType, inspectionFlag, String.valueOf(addressId), couponCode, (TextUtils.equals(AppSettings.getInstance().getCurrency(), "TWD") && !invoiceMissing) ? DialogUtils.findInvoiceByCategory(invoice, DialogUtils.getCheckedInvoiceCategory(invoice)) : null, new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                if (object instanceof String) {
                    //提交成功，刷新购物车数量
                    LocalBroadcastManager.getInstance(SubmitOrderActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                    LocalBroadcastManager.getInstance(SubmitOrderActivity.this).sendBroadcast(new Intent("SUBMIT_ORDER_SUCCESS"));
                    Intent intent = new Intent(SubmitOrderActivity.this, ChoosePayActivity.class);
                    // The order id is read from data.id in the JSON reply. A JSONException leaves
                    // both orderId and isPay unset, and the payment screen still opens.
                    try {
                        intent.putExtra("orderId", new JSONObject(String.valueOf(object)).getJSONObject("data").optString("id"));
                        intent.putExtra("isPay", "order");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The payment screen receives class names telling it where to go when payment
                    // is cancelled and when it succeeds.
                    intent.putExtra("cancelPaymentJumpPage", NoPayActivity.class.getName());
                    intent.putExtra("paymentSuccessJumpPage", ProcurementActivity.class.getName());
                    startActivity(intent);
                    // Finishing takes this form off the back stack once the order exists.
                    finish();
                } else {
                    ToastUtils.showMessage(getString(R.string.submitFail));
                }
            }
        });
    }

    /**
     * Shows the first address, then switches to the first entry with defaultX == 1. For example,
     * [A(id 3, default 0), B(id 7, default 1)] shows B and sets addressId to 7. Null or empty data
     * opens AddAddressActivity and leaves addressId unchanged.
     */
    private void applyAddress(AddressEntity addressEntity) {
        address = addressEntity;
        if (addressEntity.getData() != null && address.getData().size() > 0) {
            userAddress.setText(address.getData().get(0).getAddress());
            userName.setText(address.getData().get(0).getFullname());
            userPhone.setText(CommonUtils.maskPhoneNumber(address.getData().get(0).getTelephone()));
            addressId = address.getData().get(0).getId();
            for (int i = 0; i < address.getData().size(); i++) {
                if (address.getData().get(i).getDefaultX() == 1) {
                    userAddress.setText(address.getData().get(i).getAddress());
                    userName.setText(address.getData().get(i).getFullname());
                    userPhone.setText(CommonUtils.maskPhoneNumber(address.getData().get(i).getTelephone()));
                    addressId = address.getData().get(i).getId();
                    break;
                }
            }
        } else {
            startActivity(new Intent(SubmitOrderActivity.this, AddAddressActivity.class));
        }
    }

    /**
     * Each call re-parses the checkItemData extra and resets the adapter. The goods total sums
     * userPrice plus userTax for every item using addPrecise. Example: items 100+5 and 50+0, fee
     * 10 and coupon deduction "20" give goods 155 and a total of 145.
     */
    private void refreshPrices() {
        ArrayList<ShoppingCartEntity.DataBean> items = JsonUtils.fromJsonList(getIntent().getStringExtra("checkItemData"), ShoppingCartEntity.DataBean.class);
        adapter.setItems(items);
        double productPrice = 0.0;
        for (int i = 0; i < items.size(); i++) {
            productPrice = CurrencyUtils.addPrecise(productPrice, CurrencyUtils.addPrecise(items.get(i).getUserPrice(), items.get(i).getUserTax()));
        }

        goodsPrice.setBody(CurrencyUtils.formatInDefaultCurrency(productPrice));
        servicePrice.setBody(String.format(getString(R.string.inCludePrice), CurrencyUtils.formatInDefaultCurrency(serviceFee)));
        double totalPrice;
        // TextUtils.isEmpty also treats null as empty, so a null discount code coming back from
        // the coupon screen hides the row too.
        if (TextUtils.isEmpty(couponCode)) {
            discountPrice.setVisibility(View.GONE);
            totalPrice = CurrencyUtils.addPrecise(productPrice, serviceFee);
        } else {
            totalPrice = CurrencyUtils.subtractPrecise(CurrencyUtils.addPrecise(productPrice, serviceFee), CurrencyUtils.parseDoubleOrZero(couponDeduction));
            discountPrice.setVisibility(View.VISIBLE);
            discountPrice.setBody(String.format(getString(R.string.couponUsePrice), CurrencyUtils.formatInDefaultCurrency(CurrencyUtils.parseDoubleOrZero(couponDeduction))));
        }
        CommonUtils.setPriceText(orderPrice, CurrencyUtils.formatInDefaultCurrency(totalPrice), false);
    }

    /**
     * A returned InvoiceEntity replaces the stored one and clears invoiceMissing. Any other result
     * marks the invoice as opted out and shows the nullify label.
     */
    private void chooseInvoice() {
        if (invoice != null) {
            DialogUtils.showInvoiceSheet(SubmitOrderActivity.this, invoice, invoiceMissing, new ObjectCallback() {
                @Override
                public void onResult(Object o) {
                    if (o instanceof InvoiceEntity) {
                        SubmitOrderActivity.this.invoiceMissing = false;
                        SubmitOrderActivity.this.invoice = (InvoiceEntity) o;
                        chooseInvoiceType.setBody(DialogUtils.getCheckedInvoiceCategory(invoice) == 1 ? R.string.invoiceTypePaerDonate : R.string.invoiceTypePaerPhone);
                    } else {
                        SubmitOrderActivity.this.invoiceMissing = true;
                        chooseInvoiceType.setBody(R.string.nullify);
                    }
                }
            });
        }
    }

    @OnClick({R.id.back, R.id.user_address_layout, R.id.choose_express_type, R.id.choose_inspection_type,
            R.id.choose_invoice_type, R.id.choose_coupon_type, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_express_type:
                // expressTip and expressNames run in parallel: the sheet returns index 0 for
                // "direct"/quickDelivery and 1 for "storage"/sprintDelivery. The preselected index
                // is derived from the current expressType.
                String[] expressTip = {"direct", "storage"};
                int[] expressNames = {R.string.quickDelivery, R.string.sprintDelivery};
                DialogUtils.showOptionSheet(SubmitOrderActivity.this, R.string.chooseExpressType, expressNames, new int[]{R.string.chargeTip, R.string.sprintTip}, TextUtils.equals(expressType, "direct") ? 0 : 1, new ObjectCallback() {
                    @Override
                    public void onResult(Object o) {
                        int result = (int) o;
                        expressType = expressTip[result];
                        chooseExpressType.setBody(expressNames[result]);
                    }
                });
                break;
            case R.id.choose_inspection_type:
                // Index 0 is inspection ("1") and index 1 is no inspection ("0"), so the default
                // flag "0" preselects index 1.
                String[] inspectionTip = {"1", "0"};
                int[] inspectionNames = {R.string.inspection, R.string.noInspection};
                DialogUtils.showOptionSheet(SubmitOrderActivity.this, R.string.chooseInspection, inspectionNames, new int[]{R.string.inspectionTip, R.string.noInspectionTip}, TextUtils.equals(inspectionFlag, "1") ? 0 : 1, new ObjectCallback() {
                    @Override
                    public void onResult(Object o) {
                        int result = (int) o;
                        inspectionFlag = inspectionTip[result];
                        chooseInspectionType.setBody(inspectionNames[result]);
                    }
                });
                break;
            case R.id.choose_invoice_type:
                chooseInvoice();
                break;
            case R.id.choose_coupon_type:
                // The pick comes back through onActivityResult as resultCode 152. The request code
                // 142 is shared with the address list and is never checked.
                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, 142);
                break;
            case R.id.submit:
                submitOrder();
                break;
            case R.id.user_address_layout:
                // The add screen reports back through the ADD_ADDRESS_SUCCESS broadcast. The list
                // screen, opened with type 155, reports back as resultCode 155.
                if (addressId == -1) {
                    startActivity(new Intent(SubmitOrderActivity.this, AddAddressActivity.class));
                } else {
                    Intent addressIntent = new Intent(this, AddressActivity.class);
                    addressIntent.putExtra("type", 155);
                    startActivityForResult(addressIntent, 142);
                }
                break;
        }
    }

    /**
     * An AddressEntity goes to applyAddress, a String is shown as a message, and null or anything
     * else shows submitFail. It runs at start and again on ADD_ADDRESS_SUCCESS.
     */
    private void loadAddress() {
        ShopApi.getInstance().getAddress(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object != null && object instanceof AddressEntity) {
                    applyAddress((AddressEntity) object);
                } else if (object != null && object instanceof String) {
                    showMessage((String) object);
                } else {
                    ToastUtils.showMessage(getString(R.string.submitFail));
                }
            }
        });
    }

    private void loadCoupon() {
        CouponApi.getInstance().getCoupons(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The service-fee load starts here whatever the coupon result is. The auto-picked
                // coupon therefore reaches the totals only when the fee reply calls refreshPrices.
                loadServiceFee();
                if (object != null) {
                    // The first available coupon is applied automatically.
                    List<CouponEntity.DataBean> data = (List<CouponEntity.DataBean>) object;
                    if (data.size() > 0) {
                        chooseCouponType.setBody(data.get(0).getName());
                        couponCode = data.get(0).getCode();
                        couponDeduction = data.get(0).getDeduction_value();
                    } else {
                        chooseCouponType.setBody(R.string.noAvailableCoupon);
                    }
                } else {
                    ToastUtils.showToastResource(R.string.submitFail);
                    loadingDialog.dismissDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by resultCode, not requestCode: 152 is a coupon and 155 is an
        // address. Any other code, such as a cancel, is ignored. An empty coupon name shows
        // notUseCoupon.
        if (resultCode == 152) {
            couponCode = data.getStringExtra("discount");
            couponDeduction = data.getStringExtra("couponPrice");
            String couponName = data.getStringExtra("codeName");
            chooseCouponType.setBody(TextUtils.isEmpty(couponName) ? getString(R.string.notUseCoupon) : couponName);
            refreshPrices();
        } else if (resultCode == 155) {
            userName.setText(data.getStringExtra("name"));
            // A missing id becomes -1, which sends the next submit to AddAddressActivity.
            addressId = data.getIntExtra("id", -1);
            userPhone.setText(CommonUtils.maskPhoneNumber(data.getStringExtra("phone")));
            userAddress.setText(data.getStringExtra("address"));
        }
    }

    private void loadServiceFee() {
        ShopApi.getInstance().getServiceFeeRate(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // Only a Double updates the fee; any other reply keeps the previous value and
                // skips the refresh.
                if (object instanceof Double) {
                    serviceFee = (double) object;
                    refreshPrices();
                }
            }
        });
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        // Only ADD_ADDRESS_SUCCESS is handled, and reloading picks the default or first address
        // again.
        switch (action) {
            case "ADD_ADDRESS_SUCCESS":
                loadAddress();
                break;
        }
    }
}
