/*
 * Shows one product's order ticket for delivery to the country in the user's settings: it works
 * out freight, tax, service charge and totals, then either adds the product to the cart or updates
 * a cart quantity. initView reads the product JSON and the settings, and initData starts a chain
 * of form posts in which each success callback starts the next step: shop country, then storages,
 * then service charge, then freight, which ends in refreshViews. The fields those steps fill
 * (fromCountry, warehouse, storageId, serviceRate, freightPrice) are shared with refreshViews and
 * the click handlers. Changing weight, category or storage reloads data over the network, while
 * changing quantity only recomputes the totals.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.AgreementActivity;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GetCountryEntity;
import com.jalrevio.globalBuyer.javabean.WarehouseEntity;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

import okhttp3.Call;

//工单-台湾
public class OrderTicketTWActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.order_affirm)
    Button orderAffirm;
    @BindView(R.id.menu)
    TextView menu;
    /**
     * Hidden in initView when the intent's type extra is 0, the mode where the add-to-cart button
     * is used.
     */
    @BindView(R.id.warehouse)
    RelativeLayout orderLinkView;    //订单信息
    @BindView(R.id.indent_img)
    ImageView indentImg;
    @BindView(R.id.indent_title)
    TextView indentTitle;
    @BindView(R.id.indent_attributes)
    TextView indentAttributes;
    @BindView(R.id.indent_price)
    TextView indentPrice;
    /**
     * initView enables this from quantityEditable, but each refreshViews call resets it so it is
     * enabled only while the quantity is editable and above 1.
     */
    @BindView(R.id.goods_minus)
    ImageView goodsMinus;
    @BindView(R.id.goods_add)
    ImageView goodsAdd;
    /**
     * Shows the quantity cast to a whole number; clicking it opens the number dialog in
     * selectQuantity.
     */
    @BindView(R.id.indent_count)
    EditText indentCount;
    @BindView(R.id.order_first_total)
    TextView orderFirstTotal;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_secondary_total)
    TextView orderSecondaryTotal;
    @BindView(R.id.place_of_receipt)
    TitleEditText placeOfReceipt;
    @BindView(R.id.place_of_dispatch)
    TitleEditText placeOfDispatch;
    @BindView(R.id.freight_to)
    TitleEditText freightTo;
    @BindView(R.id.order_twCategory_a)
    TextView orderTwCategoryA;
    @BindView(R.id.order_twCategory_two)
    TextView orderTwCategoryTwo;
    @BindView(R.id.order_twCategory_three)
    TextView orderTwCategoryThree;
    @BindView(R.id.order_twCategory_four)
    TextView orderTwCategoryFour;
    /**
     * Enabled only while the weight is above 1, and updated after every weight change.
     */
    @BindView(R.id.order_tw_weight_minus)
    ImageView weightMinus;
    /**
     * Weight field: its text is the weight sent to the freight request, and clicking it opens the
     * weight input dialog.
     */
    @BindView(R.id.order_tw_weight_add)
    EditText orderTwWeight;
    /**
     * Text set by selectCategory to the note for the highlighted category.
     */
    @BindView(R.id.order_tw_freight_hint)
    TextView orderTwFreightHint;
    @BindView(R.id.order_commodity_prices)
    TitleEditText orderCommodityPrices;
    @BindView(R.id.order_consumption_tax)
    TitleEditText orderConsumptionTax;
    @BindView(R.id.order_service_charge)
    TitleEditText orderServiceCharge;
    @BindView(R.id.order_tw_tariff)
    TitleEditText orderTwTariff;
    @BindView(R.id.order_tw_freight)
    TitleEditText orderTwFreight;

    /**
     * Product data from the "json" extra; refreshViews and the add-to-cart request read their
     * fields from it.
     */
    private JSONObject productJson;                                        //商品信息
    /**
     * Region list parsed from the cache; refreshViews searches it to name the dispatch country.
     */
    private GetCountryEntity countryList;                           //国家列表
    /**
     * Set by loadStorages; stays null until then, and showStorageDialog and the tax lookup both
     * check for that.
     */
    private WarehouseEntity warehouse;                              //仓库列表
    /**
     * Freight in the user's currency; set to 0 whenever the freight request answers without
     * success.
     */
    private double freightPrice = 0;                                //运费价格
    private String productNum;
    /**
     * Holds the literal text "null" until a storage is chosen or the storage list turns out to be
     * empty; it is sent as-is in the freight and cart requests.
     */
    private String storageId = "null";                              //仓库id
    /**
     * Starts as "1", which matches the category highlighted by selectCategory(0) in initView.
     */
    private String categoryId = "1";                                //商品类别
    private String currency;                                        //默认货币单位
    /**
     * Added to the totals as a flat amount, not multiplied by the price.
     */
    private double serviceRate = 0.00;                              //服务费
    private String defaultReceiptPlace;                             //收货地点
    /**
     * Kept as a double but changed in whole steps by the buttons and shown cast to int.
     */
    private double quantity;                              //商品数量
    private boolean quantityEditable = false;                      //是否可以调整数量

    private double unitPrice = 0.0;

    private String fromCountry;
    private String toCountry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_ticket_tw;
    }

    /**
     * Must run before initData, because the request chain reads productJson and the settings
     * values set here.
     */
    @Override
    protected void initView(Bundle saveInstanceState) {
        // Used only by submitOrder, to name the cart entry whose quantity is updated.
        productNum = getIntent().getStringExtra("productNum");
        try {
            productJson = new JSONObject(getIntent().getStringExtra("json"));
            // The "quantity" extra wins; without it the product JSON's quantity is used, and
            // without that the quantity is 1.
            quantity = getIntent().getIntExtra("quantity", productJson.optInt("quantity", 1));
            // For these two shop sources the quantity is fixed and the unit price is derived from
            // the total, e.g. totalPrice 30 with quantity 3 gives 10; when totalPrice reads as 0,
            // the plain price is used instead.
            if (productJson.optString("shopSource").equals("1688") || productJson.optString("shopSource").equals("taipei101mall")) {
                quantityEditable = false;
                goodsMinus.setEnabled(quantityEditable);
                goodsAdd.setEnabled(quantityEditable);
                indentCount.setEnabled(quantityEditable);
                double totalPrice = CurrencyUtils.parseDoubleOrZero(productJson.optString("totalPrice"));
                if (totalPrice == 0) {
                    unitPrice = CurrencyUtils.parseDoubleOrZero(productJson.optString("price"));
                } else {
                    unitPrice = CurrencyUtils.dividePrecise(totalPrice, quantity);
                }
            } else {
                // Every other shop source lets the user change the quantity and takes the unit
                // price straight from "price".
                quantityEditable = true;
                goodsMinus.setEnabled(quantityEditable);
                goodsAdd.setEnabled(quantityEditable);
                indentCount.setEnabled(quantityEditable);
                unitPrice = CurrencyUtils.parseDoubleOrZero(productJson.optString("price"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 0 keeps the add-to-cart button; any other type hides it and turns the menu into the
        // button that calls submitOrder.
        if (getIntent().getIntExtra("type", 0) == 0) {
            orderLinkView.setVisibility(View.GONE);
        } else {
            orderAffirm.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
            menu.setText(R.string.order_ticket_placement);
        }
        currency = AppSettings.getInstance().getCurrency();
        defaultReceiptPlace = AppSettings.getInstance().getCountryName();
        toCountry = AppSettings.getInstance().getCountryId();

        // Parsed here so that countryList is ready before the first refreshViews call at the end
        // of the request chain.
        countryList = dataHelper.fromJson(AppDataCache.getInstance
                ().getRegions(), GetCountryEntity.class);
        selectCategory(0);
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        // Starts the chain loadShopCountry → loadStorages → loadServiceRate → loadFreight →
        // refreshViews.
        loadShopCountry();
    }

    //获取商城国家
    private void loadShopCountry() {
        loadingDialog.showDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        // The shop source is sent as the link, and the answer gives the country the shop ships
        // from.
        map.put("link", productJson.optString("shopSource"));
        HttpManager.postForm(OrderTicketTWActivity.class,
                "https://www.shop.example/api/platform/web/category/website/sign", map, new HttpManager
                        .HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.showMessage(getString(R.string.getDataFailure));
                        loadingDialog.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isSuccess(responseBody)) {
                            try {
                                JSONObject response = new JSONObject(responseBody);
                                response = response.optJSONObject("data");
                                fromCountry = response.optString("country");
                                // Without a shop country the chain stops here, so no storages,
                                // rates or freight are loaded and refreshViews is not called.
                                if (!TextUtils.isEmpty(fromCountry)) {
                                    //拉取仓库
                                    loadStorages();
                                } else {
                                    ToastUtils.showMessage(getString(R.string.getDataFailure));
                                    loadingDialog.dismissDialog();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismissDialog();
                                ToastUtils.showMessage(getString(R.string.getDataFailure));
                            }
                        } else {
                            loadingDialog.dismissDialog();
                            ToastUtils.showMessage(getString(R.string
                                    .getDataFailure));
                        }

                    }
                });


    }

    //获取仓库
    private void loadStorages() {
        loadingDialog.showDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        // Storages are asked for by route, from the shop country to the user's country.
        map.put("fromCountry", fromCountry);
        map.put("toCountry", toCountry);
        HttpManager.postForm(OrderTicketTWActivity.class,
                "https://www.shop.example/api/platform/web/freight/storages", map, new HttpManager
                        .HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showMessage(getString(R.string.getDataFailure));
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isSuccess(responseBody)) {
                            warehouse = dataHelper.fromJson(responseBody,
                                    WarehouseEntity.class);
                            // Chooses the first storage by default; the user can pick another one
                            // through showStorageDialog.
                            if (warehouse.getData().getStorages().size() > 0) {
                                storageId = String.valueOf(warehouse.getData().getStorages().get
                                        (0).getId());
                            } else {
                                storageId = "null";
                            }
                            // loadServiceRate is called whether or not a storage was found.
                            loadServiceRate();
                        } else {
                            loadingDialog.dismissDialog();
                            ToastUtils.showMessage(getString(R.string
                                    .getDataFailure));
                        }

                    }
                });


    }

    //获取服务费
    private void loadServiceRate() {
        loadingDialog.showDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        // The service charge is looked up by the user's currency code.
        map.put("isoShort", currency);
        HttpManager.postForm(OrderTicketTWActivity.class,
                "https://www.shop.example/api/platform/web/currency/service", map, new HttpManager
                        .HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showMessage(getString(R.string.getDataFailure));
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isSuccess(responseBody)) {
                            try {
                                JSONObject response = new JSONObject(responseBody);
                                response = response.getJSONObject("data");
                                // If parsing throws, serviceRate keeps its previous value and the
                                // chain still goes on to loadFreight.
                                serviceRate = response.getDouble("service");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loadFreight();
                        } else {
                            loadingDialog.dismissDialog();
                            ToastUtils.showMessage(getString(R.string
                                    .getDataFailure));
                        }

                    }
                });

    }

    //拉取运费
    private void loadFreight() {
        // Without a destination country no request is sent; the views are still drawn, using the
        // last freightPrice.
        if (TextUtils.isEmpty(toCountry)) {
            ToastUtils.showMessage(getString(R.string.freightCalculationFailed));
            refreshViews();
            loadingDialog.dismissDialog();
            return;
        }
        loadingDialog.showDialog();

        ArrayMap<String, String> map = new ArrayMap<>();
        // The weight field's text is sent as it stands, together with the category, the route and
        // the storage.
        map.put("weight", orderTwWeight.getText().toString());
        map.put("categoryId", categoryId);
        map.put("fromCountry", fromCountry);
        map.put("fromStorageId", storageId);
        map.put("toCountry", toCountry);
        map.put("currencyTo", currency);
        HttpManager.postForm(OrderTicketTWActivity.class,
                "https://www.shop.example/api/platform/web/freight/price", map, new HttpManager
                        .HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        loadingDialog.dismissDialog();
                        ToastUtils.showMessage(getString(R.string.getDataFailure));

                        // A network failure does not redraw the views, so the old figures stay on
                        // screen while the submit button is disabled.
                        orderAffirm.setText(getString(R.string.freightCalculationFailed));
                        orderAffirm.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        if (isSuccess(responseBody)) {
                            loadingDialog.dismissDialog();
                            try {
                                JSONObject response = new JSONObject(responseBody);
                                freightPrice = response.optDouble("data");
                                // Only a successful freight answer re-enables the submit button.
                                orderAffirm.setText(getString(R.string.commitOrder));
                                orderAffirm.setEnabled(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                //运费查询失败
                                ToastUtils.showMessage(getString(R.string.getDataFailure));
                                freightPrice = 0;
                            }

                        } else {
                            freightPrice = 0;
                            // The route from CHINA to TAIWAN gets its own "not supported" message;
                            // any other failed route gets the general calculation-failed text.
                            if (TextUtils.equals(fromCountry, "CHINA") && TextUtils.equals(toCountry, "TAIWAN")) {
                                ToastUtils.showMessage(getString(R.string.freightCalculatingNotSupported));
                                orderAffirm.setText(getString(R.string.freightCalculatingNotSupported));
                            } else {
                                ToastUtils.showMessage(getString(R.string.freightCalculationFailed));
                                orderAffirm.setText(getString(R.string.freightCalculationFailed));
                            }
                            loadingDialog.dismissDialog();
                            orderAffirm.setEnabled(false);
                        }
                        // Redraws after both outcomes of a response, so a failed quote shows
                        // freight as 0.
                        refreshViews();

                    }
                });
    }

    //选择商品类别
    private void selectCategory(int position) {
        // All four categories are reset to the plain color first, so only the chosen one stays
        // highlighted.
        orderTwCategoryA.setTextColor(getResources().getColor(R.color.textDeepBlue));
        orderTwCategoryTwo.setTextColor(getResources().getColor(R.color.textDeepBlue));
        orderTwCategoryThree.setTextColor(getResources().getColor(R.color.textDeepBlue));
        orderTwCategoryFour.setTextColor(getResources().getColor(R.color.textDeepBlue));

        // A position outside 0–3 leaves every category unhighlighted and the hint unchanged.
        switch (position) {
            case 0:
                orderTwCategoryA.setTextColor(getResources().getColor(R.color.theme));
                orderTwFreightHint.setText(getString(R.string.Personal_clothing));
                break;
            case 1:
                orderTwCategoryTwo.setTextColor(getResources().getColor(R.color.theme));
                orderTwFreightHint.setText(getString(R.string.Motherland_clothing));
                break;
            case 2:
                orderTwCategoryThree.setTextColor(getResources().getColor(R.color.theme));
                orderTwFreightHint.setText(getString(R.string.Cosmetics_clause));
                break;
            case 3:
                orderTwCategoryFour.setTextColor(getResources().getColor(R.color.theme));
                orderTwFreightHint.setText(getString(R.string.goods_clause));
                break;
        }
    }

    //提示选择仓库
    private void showStorageDialog() {
        // Does nothing before loadStorages has filled warehouse.
        if (warehouse == null) {
            return;
        }
        // The names are built in list order, so the index "which" picks the matching storage
        // entry.
        String[] storage = new String[warehouse.getData().getStorages().size()];
        for (int i = 0; i < warehouse.getData().getStorages().size(); i++) {
            storage[i] = warehouse.getData().getStorages().get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.selectStorage));
        builder.setItems(storage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                storageId = String.valueOf(warehouse.getData().getStorages().get(which).getId());
                // A new storage reruns the chain from the service charge onward, which reloads the
                // freight and redraws.
                loadServiceRate();
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    //刷新视图
    private void refreshViews() {

        // Depends on countryList being loaded; while warehouse is not loaded no tax is applied.
        title.setText(productJson.optString("shopSource"));
        // The image is loaded only while the activity is alive, because this method also runs from
        // network callbacks.
        if (indentImg != null && !isDestroyed()) {
            // A picture value without "http" gets "http:" put in front, so a value starting with
            // "//" becomes a full address.
            if (productJson.optString("picture").contains("http")) {
                ImageLoader.showUrl(indentImg, productJson.optString("picture"));
            } else {
                ImageLoader.showUrl(indentImg, "http:" + productJson.optString("picture"));
            }
        }
        indentTitle.setText(productJson.optString("name"));
        indentAttributes.setText(productJson.optString("attributes"));
        placeOfReceipt.setText(defaultReceiptPlace);
        // If no region's sign matches fromCountry, the dispatch field keeps whatever text it had
        // before.
        for (int i = 0; i < countryList.getData().size(); i++) {
            if (TextUtils.equals(fromCountry, countryList.getData().get(i).getSign())) {
                placeOfDispatch.setText(countryList.getData().get(i).getName());
                break;
            }
        }
        String goodCurrency = productJson.optString("currency");

        // The tax rate stays 0 while warehouse is null or when the chosen storage does not have
        // tax_radio set to 1.
        double taxRatio = 0;
        // Tax applies when the chosen storage has tax_radio equal to 1, and its tax_rate is the
        // multiplier.
        if (warehouse != null) {
            for (WarehouseEntity.DataBean.StoragesBean storage : warehouse.getData().getStorages()) {
                if (String.valueOf(storage.getId()).equals(storageId) && storage.getTax_radio() == 1) {
                    taxRatio = storage.getTax_rate();
                }
            }
        }
        // With quantity 1, or when the quantity is fixed, the minus button is disabled.
        goodsMinus.setEnabled(quantityEditable && quantity > 1);

        indentPrice.setText(CurrencyUtils.formatCurrencyText(goodCurrency,
                BigDecimal.valueOf(CurrencyUtils.roundToCents(unitPrice)).toPlainString()));
        indentCount.setText(String.valueOf((int) quantity));

        // sumPrice is in the product's currency; sumPriceTw is the figure shown in brackets in the
        // user's currency, and the totals are built from it.
        double sumPrice = CurrencyUtils.multiplyPrecise(unitPrice, quantity);
        double sumPriceTw = CurrencyUtils.addConvertedDefault(unitPrice, quantity, goodCurrency);

        orderCommodityPrices.setText(CurrencyUtils.formatCurrencyText(goodCurrency,
                CurrencyUtils.formatPlainAmount(sumPrice)) + "(" + String.format(CurrencyUtils.getCurrencyLabel(currency), CurrencyUtils.formatPlainAmount(sumPriceTw)) + ")");

        double tax = 0;
        // Example: sumPrice 30 with tax_rate 0.1 gives a tax of 3 in the product's currency. tax
        // is then replaced by its converted value, so the totals add only amounts in the user's
        // currency.
        if (taxRatio != 0) {
            tax = CurrencyUtils.multiplyPrecise(sumPrice, taxRatio);
            double taxTw = CurrencyUtils.convertToDefault(tax, goodCurrency);
            orderConsumptionTax.setText(CurrencyUtils.formatCurrencyText(productJson.optString("currency"),
                    CurrencyUtils.formatPlainAmount(tax)) + "(" + String.format(CurrencyUtils.getCurrencyLabel(currency), CurrencyUtils.formatPlainAmount(taxTw)) + ")");
            tax = taxTw;
        } else {
            orderConsumptionTax.setText(String.format(CurrencyUtils.getCurrencyFullName(currency), String.valueOf(CurrencyUtils.roundToCents(tax))));
        }


        // The service charge is shown as is and added to the totals as a fixed amount.
        orderServiceCharge.setText(String.format(CurrencyUtils.getCurrencyFullName(currency), String.valueOf(CurrencyUtils.roundToCents(serviceRate))));
        // First total = service charge + converted goods price + converted tax, e.g. 5 + 100 + 10
        // = 115.
        double firstTotal = CurrencyUtils.addPrecise(serviceRate, sumPriceTw);
        firstTotal = CurrencyUtils.addPrecise(tax, firstTotal);
        orderFirstTotal.setText(String.format(CurrencyUtils.getCurrencyLabel(currency), CurrencyUtils.formatPlainAmount(firstTotal)));

        // Only TWD and CNY users see the underlined tariff tip that opens the tariff page; any
        // other currency shows the calculation-failed text.
        if (currency.equals("TWD") || currency.equals("CNY")) {
            orderTwTariff.setText(getString(R.string.orderTwTariffTip));
            orderTwTariff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            orderTwTariff.getPaint().setAntiAlias(true);
        } else {
            orderTwTariff.setText(getString(R.string.freightCalculationFailed));
        }

        orderTwFreight.setText(String.format(CurrencyUtils.getCurrencyFullName(currency), String.valueOf(CurrencyUtils.roundToCents(freightPrice))));
        // The secondary total shows the freight alone.
        orderSecondaryTotal.setText(String.format(CurrencyUtils.getCurrencyFullName(currency), String.valueOf(CurrencyUtils.roundToCents(freightPrice))));
        // The amount to pay adds freight to the first total, e.g. 10 + 20 + 100 + 5 = 135.
        double payTotal = CurrencyUtils.addPrecise(CurrencyUtils.addPrecise(tax, CurrencyUtils.addPrecise(freightPrice, sumPriceTw)), serviceRate);
        orderPrice.setText(String.format(CurrencyUtils.getCurrencyLabel(currency), CurrencyUtils.formatPlainAmount(payTotal)));

        // With no known unit price the totals are still computed, but the price and tax fields are
        // overwritten with "not available" texts.
        if (unitPrice == 0) {
            orderConsumptionTax.setText(getString(R.string.orderTicketPriceNotAvailable));
            orderCommodityPrices.setText(getString(R.string.orderTicketPriceNotAvailable));
            indentPrice.setText(getString(R.string.ticketCommodityPricing));
        }
    }

    //选择数量
    private void selectQuantity() {
        DialogUtils.showNumberInputDialog(this, getString(R.string.select_goods_attributes),
                indentCount.getText(), new ObjectCallback() {
                    @Override
                    public void onResult(Object value) {
                        // The entered value is parsed as a double; only the views are redrawn,
                        // because the freight request does not depend on quantity.
                        quantity = CurrencyUtils.parseDoubleOrZero(String.valueOf(value));
                        refreshViews();
                    }
                });
    }

    //输入重量
    private void selectWeight() {
        DialogUtils.showNumberInputDialog(this, getString(R.string.tariff),
                orderTwWeight.getText(), new ObjectCallback() {
                    @Override
                    public void onResult(Object value) {
                        orderTwWeight.setText(String.valueOf(value));
                        // The new weight text is parsed as an integer to decide whether the minus
                        // button stays enabled, and then the freight is fetched again.
                        weightMinus.setEnabled(Integer.valueOf(orderTwWeight.getText().toString
                                ()) > 1);
                        loadFreight();
                    }
                });
    }

    //提交订单
    private void submitOrder() {
        // Used when the menu is shown, i.e. when the type extra is not 0; it changes the quantity
        // of the cart entry named by productNum.
        loadingDialog.showDialog();

        ShopApi.getInstance()
                .updateCartQuantity(GlobalBuyersApplication.user.getSecret_key(), productNum,
                        String.valueOf(quantity), new ObjectCallback() {
                            @Override
                            public void onResult(Object value) {
                                loadingDialog.dismissDialog();
                                // Any result other than a String is treated as a failure; a String
                                // is shown to the user, and when it reports success the activity
                                // closes.
                                if (value instanceof String) {
                                    showMessage(String.valueOf(value));
                                    if (isSuccess(String.valueOf(value))) {
                                        // Returns result code 148, the same code the add-to-cart
                                        // path returns.
                                        setResult(148);
                                        finish();
                                    }
                                } else {
                                    ToastUtils.showToastResource(R.string.getDataFailure);
                                }

                            }
                        });
    }

    @OnClick({R.id.back, R.id.menu, R.id.order_tw_weight_minus, R.id.order_tw_weight_plus, R.id.order_twCategory_a,
            R.id.order_twCategory_two, R.id.order_twCategory_three,
            R.id.order_twCategory_four, R.id.order_cancel, R.id.order_affirm,
            R.id.freight_to, R.id.place_of_receipt, R.id.order_link, R.id.order_tw_tariff,
            R.id.goods_minus, R.id.goods_add, R.id.indent_count, R.id.order_tw_weight_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.order_cancel:
                finish();
                break;

            case R.id.menu:
                submitOrder();
                break;

            // The weight decreases by one but does not go below 1, e.g. 3 becomes 2 and 1 stays 1;
            // each change fetches the freight again.
            case R.id.order_tw_weight_minus:       //减少重量
                int num = Integer.valueOf(orderTwWeight.getText().toString());
                orderTwWeight.setText(String.valueOf(num > 1 ? num - 1 : 1));
                weightMinus.setEnabled(Integer.valueOf(orderTwWeight.getText().toString()) > 1);
                loadFreight();
                break;

            case R.id.order_tw_weight_plus:        //增加重量
                orderTwWeight.setText(String.valueOf(Integer.valueOf(orderTwWeight.getText().toString()) + 1));
                weightMinus.setEnabled(Integer.valueOf(orderTwWeight.getText().toString()) > 1);
                loadFreight();
                break;

            // Button positions 0–3 map to category ids "1", "2", "3" and "6"; each choice fetches
            // the freight again.
            case R.id.order_twCategory_a:
                selectCategory(0);
                categoryId = "1";
                loadFreight();
                break;
            case R.id.order_twCategory_two:
                selectCategory(1);
                categoryId = "2";
                loadFreight();
                break;
            case R.id.order_twCategory_three:
                selectCategory(2);
                categoryId = "3";
                loadFreight();
                break;
            case R.id.order_twCategory_four:
                selectCategory(3);
                categoryId = "6";
                loadFreight();
                break;
            // Adds the product to the cart with the current storage, unit price and quantity.
            case R.id.order_affirm:                     //加入购物车
                loadingDialog.showDialog();
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                map.put("freightId", storageId);
                map.put("name", productJson.optString("name"));
                map.put("price", String.valueOf(unitPrice));
                // The quantity is a double, so it is sent as text such as "3.0".
                map.put("quantity", String.valueOf(quantity));
                map.put("shopSource", productJson.optString("shopSource"));
                map.put("source", productJson.optString("source"));
                map.put("currency", productJson.optString("currency"));
                map.put("picture", productJson.optString("picture"));
                map.put("link", productJson.optString("link"));
                map.put("attributes", productJson.optString("attributes"));

                HttpManager.postForm(OrderTicketTWActivity.class,
                        "https://www.shop.example/api/platform/web/cart/add", map, new HttpManager
                                .HttpCallback() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                loadingDialog.dismissDialog();
                                ToastUtils.showMessage(getString(R.string.placeAnOrderFailure));
                            }

                            @Override
                            public void onSuccess(String responseBody) {
                                loadingDialog.dismissDialog();
                                if (isSuccess(responseBody)) {
                                    AnalyticsTracker.getInstance().logAddToCart(productJson.optString("link"), productJson.optString("name"), String.valueOf(unitPrice), productJson.optString("currency"));
                                    // On success, local broadcasts let other screens refresh the
                                    // cart count, and the shop source is returned with result code
                                    // 148.
                                    LocalBroadcastManager.getInstance(OrderTicketTWActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                                    LocalBroadcastManager.getInstance(OrderTicketTWActivity.this).sendBroadcast(new Intent("ADD_GOODS_SUCCESS"));
                                    Intent intent = new Intent();
                                    intent.putExtra("shopSource", productJson.optString("shopSource"));
                                    setResult(148, intent);
                                    finish();
                                } else {
                                    ToastUtils.showToastResource(R.string
                                            .placeAnOrderFailure);
                                }
                            }
                        });

                break;
            // Opens the storage picker; choosing a storage reloads the service charge and the
            // freight.
            case R.id.freight_to:                //运送到
                showStorageDialog();
                break;
            // Receipt place is bound for clicks but has no action.
            case R.id.place_of_receipt:
                break;
            case R.id.order_link:
                if (productJson != null) {
                    ActivityRouter.startWebPageByResId(this, productJson.optString("link"), R.string.buy, "buy");
                }
                break;
            // Opens the agreement screen with the tariff title and text.
            case R.id.order_tw_tariff:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("title", getString(R.string.tariffTitle));
                intent.putExtra("body", getString(R.string.tariffBody));
                startActivity(intent);
                break;
            // The quantity decreases by one but does not go below 1; only the views are redrawn.
            case R.id.goods_minus:
                int newQuantity = (int) quantity;
                if (newQuantity <= 1) {
                    newQuantity = 1;
                } else {
                    newQuantity -= 1;
                }
                quantity = newQuantity;
                refreshViews();
                break;
            case R.id.goods_add:
                // At 100 or above a maximum toast is shown and the quantity is set to 100, e.g. 99
                // becomes 100 with no toast, while 100 stays 100 and shows the toast.
                if ((int) quantity >= 100) {
                    ToastUtils.showToastResource(R.string.AddingProductMaximum);
                }
                int newQuantity2 = (int) quantity;
                if (newQuantity2 >= 100) {
                    newQuantity2 = 100;
                } else {
                    newQuantity2 += 1;
                }
                quantity = newQuantity2;
                refreshViews();
                break;
            case R.id.order_tw_weight_add:
                selectWeight();
                break;
            case R.id.indent_count:
                selectQuantity();
                break;
        }

    }

}
