/*
 * Shows an order form for one product handed over as JSON in the launching intent, works out its
 * price breakdown in the app's display currency, and then either adds the item to the cart or
 * saves it as a draft. Server data loads in a fixed chain: fetchCountrySign, then fetchStorages,
 * then fetchServiceCharge, then fetchFreight, which finally calls updateViews. Each step starts
 * the next only on success, and the loading dialog stays up until a step stops or the chain ends.
 * The chain and the click handlers share one set of fields: unitPrice, quantity, freightFee,
 * serviceCharge, storageId, categoryId and warehouse. updateViews reads all of these, so it relies
 * on initData having parsed shopJson and countries, and on fetchStorages having filled warehouse.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.e;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.i_2;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.manager.CartManager;
import com.jalrevio.globalBuyer.manager.OrderService;
import com.jalrevio.globalBuyer.util.AmountFormat;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.config.AppConfig;
import com.jalrevio.globalBuyer.config.CountryCache;
import com.jalrevio.globalBuyer.javabean.GetCountryEntity;
import com.jalrevio.globalBuyer.javabean.WarehouseEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpClient;
import com.jalrevio.globalBuyer.tools.ProductNavigator;
import com.jalrevio.globalBuyer.tools.ResultCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order screen whose views are bound by ButterKnife. initData fills the intent-derived and config
 * state before loadData starts the network chain. Quantity, weight, category and storage changes
 * re-run part of that chain or recompute the totals.
 */
public class OrderTicketTWActivity extends BaseActivity {
    @BindView(R.id.include_menu)
    TextView menu;
    @BindView(R.id.include_title)
    TextView title;
    @BindView(R.id.order_ticket_img)
    ImageView indentImg;
    @BindView(R.id.order_ticket_title)
    TextView indentTitle;
    @BindView(R.id.order_ticket_price)
    TextView indentPrice;
    @BindView(R.id.order_ticket_attributes)
    TextView indentAttributes;
    @BindView(R.id.order_ticket_goods_count)
    EditText indentCount;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_ticket_goods_minus)
    ImageView goodsMinus;
    @BindView(R.id.order_ticket_goods_add)
    ImageView goodsAdd;
    @BindView(R.id.order_tw_consumption_tax)
    TitleEditText orderConsumptionTax;
    @BindView(R.id.order_service_charge)
    TitleEditText orderServiceCharge;
    @BindView(R.id.order_first_total)
    TextView orderFirstTotal;
    @BindView(R.id.order_tw_tariff)
    TitleEditText orderTwTariff;
    @BindView(R.id.order_secondary_total)
    TextView orderSecondaryTotal;
    @BindView(R.id.order_tw_weight)
    EditText orderTwWeight;
    @BindView(R.id.order_tw_freight)
    TitleEditText orderTwFreight;
    @BindView(R.id.order_tw_minus)
    ImageView weightMinus;
    @BindView(R.id.order_tw_freight_hint)
    TextView orderTwFreightHint;
    @BindView(R.id.order_tw_freight_to)
    TitleEditText freightTo;

    @BindView(R.id.order_tw_place_of_receipt)
    TitleEditText placeOfReceipt;
    @BindView(R.id.order_tw_place_of_dispatch)
    TitleEditText placeOfDispatch;
    @BindView(R.id.order_tw_category_a)
    TextView orderTwCategoryA;
    @BindView(R.id.order_tw_category_two)
    TextView orderTwCategoryTwo;
    @BindView(R.id.order_tw_category_three)
    TextView orderTwCategoryThree;
    @BindView(R.id.order_tw_category_four)
    TextView orderTwCategoryFour;

    @BindView(R.id.order_link_view)
    RelativeLayout orderLinkView;
    @BindView(R.id.order_affirm)
    Button orderAffirm;
    @BindView(R.id.order_commodity_prices)
    TitleEditText orderCommodityPrices;


    /**
     * Price of a single unit in the item's own currency. initData sets it, and a value of 0 makes
     * updateViews show the manual-review texts.
     */
    private double unitPrice = 0; //商品单价
    /**
     * Freight fee taken from the freight endpoint's "data" field. It is requested with currencyTo
     * set to the display currency, so updateViews adds it to the totals without converting it. It
     * is reset to 0 when the server rejects the request.
     */
    private double freightFee = 0; //运费
    /**
     * Held as a double but treated as a whole number. The +/- buttons and the count view cast it
     * to int, while the cart and draft requests send String.valueOf(double), for example "2.0".
     */
    private double quantity; //商品数量
    /**
     * Sent as the fromStorageId and freightId parameters. It stays the literal text "null" when no
     * storage exists, and otherwise holds a storage id as text.
     */
    private String storageId = "null"; //货仓id
    /**
     * Category id sent to the freight endpoint. The four category buttons map to "1", "2", "3" and
     * "6", so the fourth button does not send "4".
     */
    private String categoryId = "1"; //物品种类id
    /**
     * Service charge read from the currency service endpoint. updateViews adds it directly to the
     * totals in the display currency.
     */
    private double serviceCharge = 0; //服务费汇率
    private String productNum; //商品编号
    /**
     * Product data from the intent extra "json". It supplies the name, picture, attributes,
     * currency, link and shopSource for both the display and the cart request.
     */
    private JSONObject shopJson;
    private String currency, receiptCountry, fromCountry, toCountry;//当前币种,收货国家,发货国家,
    /**
     * Country list parsed from CountryCache. updateViews uses it to turn the fromCountry sign into
     * a display name.
     */
    private GetCountryEntity countries;
    /**
     * Storage list for the current route. Storage index 0 supplies the default storageId and the
     * tax rate, and showStorageDialog lists every entry.
     */
    private WarehouseEntity warehouse;
    /**
     * Set in initData from shopSource. When false, the quantity controls are disabled and the
     * minus button stays off in updateViews.
     */
    private boolean quantityEditable = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_ticket_tw;
    }

    @OnClick({R.id.include_menu, R.id.include_return, R.id.order_link, R.id.order_ticket_goods_minus, R.id.order_ticket_goods_add,
            R.id.order_tw_minus, R.id.order_tw_add, R.id.order_tw_category_a, R.id.order_tw_category_two, R.id.order_tw_category_three,
            R.id.order_tw_category_four, R.id.order_tw_freight_to, R.id.order_cancel, R.id.order_affirm, R.id.order_ticket_goods_count,
            R.id.order_tw_weight, R.id.order_tw_tariff, R.id.order_tw_place_of_receipt})
    public void onClick(View view) {
        // Dispatches every bound click. Quantity changes only recompute the view, while weight and
        // category changes re-request the freight, which in turn calls updateViews.
        switch (view.getId()) {
            case R.id.include_return: //返回
                finish();
                break;
            case R.id.include_menu: //菜单 保存草稿
                submitSave();
                break;
            case R.id.order_ticket_goods_minus: //减少商品数量
                // The int cast drops any fraction, and the result never goes below 1. For example,
                // 3 becomes 2, and 1 stays 1.
                int i1 = (int) quantity;
                quantity = i1 <= 1 ? 1 : i1 - 1;
                updateViews();
                break;
            case R.id.order_ticket_goods_add: //增加商品数量
                int i = (int) quantity;
                // Shows the limit toast but still clamps. For example, 99 becomes 100, and 100
                // stays 100 with the toast.
                if (i >= 100) {
                    ToastUtils.showRes(R.string.max_quantity);
                }
                quantity = i >= 100 ? 100 : i + 1;
                updateViews();
                break;
            case R.id.order_tw_minus: //减少重量
                // Parses the weight field as a whole number and lowers it by one, with a floor of
                // 1.
                int num1 = Integer.valueOf(orderTwWeight.getText().toString());
                orderTwWeight.setText(String.valueOf(num1 > 1 ? num1 - 1 : 1));
                // The minus button is enabled only while the weight is above 1, so the user cannot
                // step below the floor.
                weightMinus.setEnabled(Integer.valueOf(orderTwWeight.getText().toString()) > 1);
                fetchFreight();
                break;
            case R.id.order_tw_add: //增加重量
                // The weight has no upper bound, unlike the quantity.
                orderTwWeight.setText(String.valueOf(Integer.valueOf(orderTwWeight.getText().toString()) + 1));
                weightMinus.setEnabled(Integer.valueOf(orderTwWeight.getText().toString()) > 1);
                fetchFreight();
                break;
            case R.id.order_tw_category_a: //A类产品
                // Highlights the button and sets the hint, records the category, and re-requests
                // the freight, because the fee depends on categoryId.
                selectCategory(0);
                categoryId = "1";
                fetchFreight();
                break;
            case R.id.order_tw_category_two: //B类产品
                selectCategory(1);
                categoryId = "2";
                fetchFreight();
                break;
            case R.id.order_tw_category_three: //C类产品
                selectCategory(2);
                categoryId = "3";
                fetchFreight();
                break;
            case R.id.order_tw_category_four: //D类产品
                selectCategory(3);
                categoryId = "6";
                fetchFreight();
                break;
            case R.id.order_tw_freight_to: //选择仓库
                showStorageDialog();
                break;
            case R.id.order_link: //商品链接
                // The link opens only when the intent JSON parsed successfully.
                if (shopJson != null) {
                    ProductNavigator.openLink(this, shopJson.optString("link"), R.string.commodity_details, "buy");
                }
                break;
            case R.id.order_cancel: //取消
                finish();
                break;
            case R.id.order_affirm: //加入购物车
                // The loading dialog is hidden again in both callbacks below.
                loadingDialog.showLoading();
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
                map.put("freightId", storageId);
                map.put("name", shopJson.optString("name"));
                map.put("price", String.valueOf(unitPrice));
                // Because quantity is a double, this sends a value such as "2.0" rather than "2".
                map.put("quantity", String.valueOf(quantity));
                map.put("shopSource", shopJson.optString("shopSource"));
                map.put("source", shopJson.optString("source"));
                map.put("currency", shopJson.optString("currency"));
                map.put("picture", shopJson.optString("picture"));
                map.put("link", shopJson.optString("link"));
                map.put("attributes", shopJson.optString("attributes"));
                HttpClient.post(OrderTicketTWActivity.class, "https://www.buyer-platform.example/api/platform/web/cart/add", map, new HttpClient.HttpCallback() {
                    @Override
                    public void onFailure(e call, Exception e) {
                        loadingDialog.hideLoading();
                        ToastUtils.show(getString(R.string.add_failed));
                    }

                    @Override
                    public void onSuccess(String string) {
                        loadingDialog.hideLoading();
                        // On success, it records the item in CartManager and sends two local
                        // broadcasts so other screens can update the cart. It then returns result
                        // code 148 with the shopSource extra and closes the screen.
                        if (isSuccess(string)) {
                            CartManager.getInstance().addRecord(shopJson.optString("link"), shopJson.optString("name"), String.valueOf(unitPrice), shopJson.optString("currency"));
                            LocalBroadcastManager.getInstance(OrderTicketTWActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                            LocalBroadcastManager.getInstance(OrderTicketTWActivity.this).sendBroadcast(new Intent("ADD_GOODS_SUCCESS")); //刷新购物车
                            Intent intent = new Intent();
                            intent.putExtra("shopSource", shopJson.optString("shopSource"));
                            setResult(148, intent);
                            finish();
                        } else {
                            ToastUtils.showRes(R.string.add_failed);
                        }
                    }
                });
                break;

            case R.id.order_ticket_goods_count: //手动修改商品数量
                // The input dialog is prefilled with the current count. The typed value is parsed
                // by AmountFormat.parseDouble and is not clamped to the 1 to 100 range that the
                // +/- buttons keep, and updateViews then shows it truncated to an int.
                DialogUtils.showInputDialog(this, getString(R.string.modify_quantity), indentCount.getText(), new ResultCallback() {
                    @Override
                    public void onResult(Object text) {
                        quantity = AmountFormat.parseDouble(String.valueOf(text));
                        updateViews();
                    }
                });
                break;
            case R.id.order_tw_weight: //手动修改重量
                // The typed text goes into the weight field as is and is then parsed with
                // Integer.valueOf to set the minus button's state before the freight is requested.
                DialogUtils.showInputDialog(this, getString(R.string.modify_weight), orderTwWeight.getText(), new ResultCallback() {
                    @Override
                    public void onResult(Object text) {
                        orderTwWeight.setText(String.valueOf(text));
                        weightMinus.setEnabled(Integer.valueOf(orderTwWeight.getText().toString()) > 1);
                        fetchFreight();
                    }
                });
                break;
            case R.id.order_tw_tariff: //关税
                // Opens AgreementActivity with the tariff help title and body. This happens
                // whatever text the tariff row currently shows.
                Intent intent = new Intent(OrderTicketTWActivity.this, AgreementActivity.class);
                intent.putExtra("title", getString(R.string.tariff_help));
                intent.putExtra("body", getString(R.string.tariff_body));
                startActivity(intent);
                break;
        }
    }

    /**
     * 刷新页面数据
     */
    private void updateViews() {
        // Recomputes every price line from the shared fields on each call, so it can be run again
        // after any change to quantity, freight or service charge.
        title.setText(shopJson.optString("shopSource"));
        //商品图片
        if (indentImg != null && !isDestroyed()) {
            // A picture value without "http" is treated as scheme-relative and gets "http:" put in
            // front before loading.
            if (shopJson.optString("picture").contains("http")) {
                i_2.a(this).a(shopJson.optString("picture"))
                        .a(R.drawable.ic_item_load).d().a(indentImg);
            } else {
                i_2.a(this).a("http:" + shopJson.optString("picture"))
                        .a(R.drawable.ic_item_load).d().a(indentImg);
            }

        }
        indentTitle.setText(shopJson.optString("name")); //商品标题
        indentAttributes.setText(shopJson.optString("attributes")); //商品属性
        placeOfReceipt.setText(receiptCountry); //收货地
        //发货地
        for (int i = 0; i < countries.getData().size(); i++) {
            if (TextUtils.equals(fromCountry, countries.getData().get(i).getSign())) {
                placeOfDispatch.setText(countries.getData().get(i).getName());
                break;
            }
        }
        //税率
        String itemCurrency = shopJson.optString("currency");
        double taxRate = 0;
        // Tax comes only from the first storage, and only when that storage's tax_radio equals 1.
        // Otherwise the tax rate stays 0 and the tax line shows zero.
        if (warehouse.getData().getStorages().size() > 0) {
            if (warehouse.getData().getStorages().get(0).getTax_radio() == 1) {
                taxRate = warehouse.getData().getStorages().get(0).getTax_rate();
            }
        }
        // The minus button is off when the quantity is locked or already at 1.
        goodsMinus.setEnabled(quantityEditable && quantity > 1);
        indentPrice.setText(AmountFormat.formatPrice(itemCurrency, String.valueOf(AmountFormat.round(unitPrice)))); //商品单价
        indentCount.setText(String.valueOf((int) quantity)); //商品数量
        // totalCount stays in the item currency, while itemCurrencyResult is the same amount
        // converted to the display currency. For example, a price of 10 with a quantity of 3 gives
        // 30 in the item currency, shown with its converted value in parentheses.
        double totalCount = AmountFormat.multiply(unitPrice, quantity);//商品总价
        double itemCurrencyResult = AmountFormat.convertTotal(unitPrice, quantity, itemCurrency);//折合当前币种
        orderCommodityPrices.setText(AmountFormat.formatPrice(itemCurrency, AmountFormat.formatAmount(totalCount))
                + "(" + String.format(AmountFormat.getPriceFormat(currency), AmountFormat.formatAmount(itemCurrencyResult)) + ")"); //商品总价
        double itemCurrencyTax;
        if (taxRate != 0) {
            // Tax is worked out on the item-currency total and then converted. For example, 30 ×
            // 0.05 = 1.5, which is then converted for the figure in parentheses.
            double tax = AmountFormat.multiply(totalCount, taxRate);//消费税
            itemCurrencyTax = AmountFormat.convert(tax, itemCurrency);//消费税折合当前币种
            orderConsumptionTax.setText(AmountFormat.formatPrice(shopJson.optString("currency"), AmountFormat.formatAmount(tax)) + "(" + String.format(AmountFormat.getPriceFormat(currency), AmountFormat.formatAmount(itemCurrencyTax)) + ")"); //消费税
        } else {
            orderConsumptionTax.setText(String.format(AmountFormat.getAmountFormat(currency), String.valueOf(AmountFormat.round(0))));//消费税
            itemCurrencyTax = 0;
        }
        orderServiceCharge.setText(String.format(AmountFormat.getAmountFormat(currency), String.valueOf(AmountFormat.round(serviceCharge))));//服务费手续费
        //第一共计
        double firstTotalCount = AmountFormat.add(itemCurrencyTax, AmountFormat.add(serviceCharge, itemCurrencyResult));
        orderFirstTotal.setText(String.format(AmountFormat.getPriceFormat(currency), AmountFormat.formatAmount(firstTotalCount)));
        //显示关税
        if (currency.equals("TWD") || currency.equals("CNY")) {
            orderTwTariff.setText(getString(R.string.tariff_hint));//关税
            orderTwTariff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            orderTwTariff.getPaint().setAntiAlias(true);
        } else {
            orderTwTariff.setText(getString(R.string.no_opening));
        }
        orderTwFreight.setText(String.format(AmountFormat.getAmountFormat(currency), String.valueOf(AmountFormat.round(freightFee))));//台湾物流运费
        //第二共计
        orderSecondaryTotal.setText(String.format(AmountFormat.getAmountFormat(currency), String.valueOf(AmountFormat.round(freightFee))));

        //最终总计
        double totalPrice = AmountFormat.add(itemCurrencyTax, AmountFormat.add(freightFee, itemCurrencyResult));
        double totalPrices = AmountFormat.add(totalPrice, serviceCharge);
        orderPrice.setText(String.format(AmountFormat.getPriceFormat(currency), AmountFormat.formatAmount(totalPrices)));

        // A unit price of 0 replaces the price lines with manual-review texts after the totals are
        // computed. The grand total is still shown and then contains no goods amount.
        if (unitPrice == 0) {
            orderConsumptionTax.setText(getString(R.string.manual_review));
            orderCommodityPrices.setText(getString(R.string.manual_review));
            indentPrice.setText(getString(R.string.manual_review_price));
        }


    }


    /**
     * Resets all four category buttons to grey, then highlights the chosen one in white and shows
     * its hint. A position outside 0 to 3 leaves all four grey and the hint unchanged.
     */
    private void selectCategory(int position) {
        orderTwCategoryA.setTextColor(getResources().getColor(R.color.color_808080));
        orderTwCategoryTwo.setTextColor(getResources().getColor(R.color.color_808080));
        orderTwCategoryThree.setTextColor(getResources().getColor(R.color.color_808080));
        orderTwCategoryFour.setTextColor(getResources().getColor(R.color.color_808080));
        switch (position) {
            case 0:
                orderTwCategoryA.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                orderTwFreightHint.setText(getString(R.string.classify_hint_a));
                break;
            case 1:
                orderTwCategoryTwo.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                orderTwFreightHint.setText(getString(R.string.classify_hint_b));
                break;
            case 2:
                orderTwCategoryThree.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                orderTwFreightHint.setText(getString(R.string.classify_hint_c));
                break;
            case 3:
                orderTwCategoryFour.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                orderTwFreightHint.setText(getString(R.string.classify_hint_d));
                break;
        }
    }

    /**
     * 国家标识
     */
    private void fetchCountrySign() {
        // First step of the load chain. It sends shopSource as the "link" parameter to find the
        // country the item ships from, and it keeps the loading dialog up when it continues to
        // fetchStorages.
        loadingDialog.showLoading();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("link", shopJson.optString("shopSource"));
        HttpClient.post(OrderTicketTWActivity.class, "http://www.buyer-platform.example/api/platform/web/category/website/sign", map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(e call, Exception e) {
                ToastUtils.show(getString(R.string.load_fail));
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(String string) {
                if (isSuccess(string)) {
                    try {
                        JSONObject json = new JSONObject(string).optJSONObject("data");
                        fromCountry = json.optString("country");
                        // An empty country ends the chain here, so no storages, service charge or
                        // freight get loaded.
                        if (!TextUtils.isEmpty(fromCountry)) {
                            fetchStorages();
                        } else {
                            ToastUtils.show(getString(R.string.load_fail));
                            loadingDialog.hideLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingDialog.hideLoading();
                        ToastUtils.show(getString(R.string.load_fail));
                    }
                } else {
                    loadingDialog.hideLoading();
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * 获取运费
     */
    private void fetchFreight() {
        // Without a destination country, no request is made, and the view is recomputed with
        // whatever freightFee already holds.
        if (TextUtils.isEmpty(toCountry)) {
            ToastUtils.show(getString(R.string.no_opening));
            updateViews();
            loadingDialog.hideLoading();
        } else {
            loadingDialog.showLoading();
            ArrayMap<String, String> map = new ArrayMap<>();
            // The weight is sent exactly as the text in the field.
            map.put("weight", orderTwWeight.getText().toString());
            map.put("categoryId", categoryId);
            map.put("fromCountry", fromCountry);
            map.put("fromStorageId", storageId); //仓库ID
            map.put("toCountry", toCountry);
            // The fee is requested in the display currency so that updateViews can add it without
            // conversion.
            map.put("currencyTo", currency);
            HttpClient.post(OrderTicketTWActivity.class, "http://www.buyer-platform.example/api/platform/web/freight/price", map, new HttpClient.HttpCallback() {
                @Override
                public void onFailure(e call, Exception e) {
                    loadingDialog.hideLoading();
                    ToastUtils.show(getString(R.string.load_fail));
                    orderAffirm.setText(getString(R.string.no_opening));
                    orderAffirm.setEnabled(false);
                }

                @Override
                public void onSuccess(String string) {
                    if (isSuccess(string)) {
                        loadingDialog.hideLoading();
                        try {
                            JSONObject json = new JSONObject(string);
                            // org.json's optDouble returns NaN when "data" is missing or not a
                            // number, and that value then flows into the totals.
                            freightFee = json.optDouble("data");
                            orderAffirm.setText(getString(R.string.add_shopping_cart));
                            orderAffirm.setEnabled(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(getString(R.string.load_fail));
                            freightFee = 0;
                        }
                    } else {
                        // A rejected response zeroes the freight and disables the add-to-cart
                        // button, showing the not-open text.
                        freightFee = 0;
                        ToastUtils.show(getString(R.string.no_opening));
                        loadingDialog.hideLoading();
                        orderAffirm.setText(getString(R.string.no_opening));
                        orderAffirm.setEnabled(false);
                    }
                    // Runs after both an accepted and a rejected response, so the totals always
                    // reflect the new freightFee.
                    updateViews();
                }
            });
        }
    }

    /**
     * 获取仓库
     */
    private void fetchStorages() {
        // Second step of the chain. It loads the storages for the fromCountry to toCountry route.
        loadingDialog.showLoading();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("fromCountry", fromCountry);
        map.put("toCountry", toCountry);
        HttpClient.post(OrderTicketTWActivity.class, "http://www.buyer-platform.example/api/platform/web/freight/storages", map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(e call, Exception e) {
                loadingDialog.hideLoading();
                ToastUtils.show(getString(R.string.load_fail));
            }

            @Override
            public void onSuccess(String string) {
                if (isSuccess(string)) {
                    warehouse = jsonParser.fromJson(string, WarehouseEntity.class);
                    // The first storage becomes the default. An empty list puts back the literal
                    // "null".
                    if (warehouse.getData().getStorages().size() > 0) {
                        storageId = String.valueOf(warehouse.getData().getStorages().get(0).getId());
                    } else {
                        storageId = "null";
                    }
                    // Continues to the service charge while the loading dialog stays up.
                    fetchServiceCharge(); //服务费
                } else {
                    loadingDialog.hideLoading();
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * 保存草稿
     */
    private void submitSave() {
        // Saves the item as a draft with productNum and the current quantity. showResponseMessage
        // shows the server's message whether or not the save succeeded.
        loadingDialog.showLoading();
        OrderService.getInstance().saveDraft(GlobalBuyersApplication.user.getSecret_key(), productNum, String.valueOf(quantity), new ResultCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.hideLoading();
                // Any result that is not a String counts as a failure and only shows the
                // load-failed toast.
                if (object instanceof String) {
                    showResponseMessage(String.valueOf(object));
                    if (isSuccess(String.valueOf(object))) {
                        // A successful save returns result code 148 without extras, unlike the
                        // cart path, which adds shopSource.
                        setResult(148);
                        finish();
                    }
                } else {
                    ToastUtils.showRes(R.string.load_fail);
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the launch extras. This must run before loadData, because the network chain reads
        // shopJson, currency and toCountry.
        productNum = getIntent().getStringExtra("productNum");
        try {
            shopJson = new JSONObject(getIntent().getStringExtra("json"));
            // An int "quantity" extra takes priority. Without it, the JSON's quantity is used, and
            // without that, 1.
            quantity = getIntent().getIntExtra("quantity", shopJson.optInt("quantity", 1));
            // For this one shopSource value, the quantity is locked and the unit price is derived
            // from totalPrice divided by quantity. For example, 30 / 3 = 10. When totalPrice
            // parses to 0, the plain price is used instead.
            if(shopJson.optString("shopSource").equals("1688")){
                quantityEditable=false;
                goodsMinus.setEnabled(quantityEditable);
                goodsAdd.setEnabled(quantityEditable);
                indentCount.setEnabled(quantityEditable);
                double priceTotal=AmountFormat.parseDouble(shopJson.optString("totalPrice"));
                if(priceTotal == 0d){
                    unitPrice=AmountFormat.parseDouble(shopJson.optString("price"));
                }else{
                    unitPrice=AmountFormat.divide(priceTotal, quantity);
                }

            }else{
                // Every other source can edit the quantity and uses its price field directly.
                quantityEditable=true;
                goodsMinus.setEnabled(quantityEditable);
                goodsAdd.setEnabled(quantityEditable);
                indentCount.setEnabled(quantityEditable);
                unitPrice=AmountFormat.parseDouble(shopJson.optString("price"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Type 0 hides the product link row and keeps the add-to-cart button. Any other type hides
        // that button and shows a Save menu item that calls submitSave.
        if (getIntent().getIntExtra("type", 0) == 0) {
            orderLinkView.setVisibility(View.GONE);
        } else {
            orderAffirm.setVisibility(View.GONE);
            menu.setText(R.string.save);
            menu.setVisibility(View.VISIBLE);
        }
        // The display currency, receiving country and destination come from AppConfig. The
        // destination decides whether fetchFreight makes a request at all.
        currency = AppConfig.getInstance().getCurrency();
        receiptCountry = AppConfig.getInstance().getReceiptCountry();
        toCountry = AppConfig.getInstance().getToCountry();
        String countryJson = CountryCache.getInstance().getCountryJson();//所有国家数据
        countries = jsonParser.fromJson(countryJson, GetCountryEntity.class);
        // Starts with the first category highlighted, which matches the initial categoryId of "1".
        selectCategory(0);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Starts the load chain once initData has set up its state.
        fetchCountrySign();
    }

    /**
     * 服务费汇率
     */
    private void fetchServiceCharge() {
        // Third step of the chain. showStorageDialog also calls it after a storage is picked. It
        // looks up the service charge for the display currency.
        loadingDialog.showLoading();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("isoShort", currency);
        HttpClient.post(OrderTicketTWActivity.class, "http://www.buyer-platform.example/api/platform/web/currency/service", map, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(e call, Exception e) {
                loadingDialog.hideLoading();
                ToastUtils.show(getString(R.string.load_fail));
            }

            @Override
            public void onSuccess(String string) {
                if (isSuccess(string)) {
                    try {
                        JSONObject json = new JSONObject(string).getJSONObject("data");
                        // If parsing fails, the previous serviceCharge is kept and the chain still
                        // moves on to the freight.
                        serviceCharge = json.getDouble("service");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Last step, which ends by calling updateViews.
                    fetchFreight(); //运费
                } else {
                    loadingDialog.hideLoading();
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * 仓库选择对话框
     */
    private void showStorageDialog() {
        // Does nothing until fetchStorages has loaded the warehouse list.
        if (warehouse == null) {
            return;
        }
        // Names are listed in storage order, so the index of the tapped item picks the matching
        // storage below.
        String[] array = new String[warehouse.getData().getStorages().size()];
        for (int i = 0; i < warehouse.getData().getStorages().size(); i++) {
            array[i] = warehouse.getData().getStorages().get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_freight_to));
        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a storage changes storageId and re-runs the service charge and freight
                // requests, which then recompute the view.
                storageId = String.valueOf(warehouse.getData().getStorages().get(which).getId());
                fetchServiceCharge();//获取服务费汇率
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
