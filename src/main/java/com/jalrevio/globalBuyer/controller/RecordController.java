/*
 * Sends analytics events through the AppEventsLogger library, using its standard fb_mobile_* event
 * names. Every event starts from a bundle holding the stored country name under "Area", then adds
 * the fields for that event. The logger is a static field created in getInstance, which the record
 * methods rely on having run first.
 */
package com.jalrevio.globalBuyer.controller;

import android.os.Bundle;

import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.facebook.appevents.AppEventsLogger;

public class RecordController {

    /**
     * These strings are the parameter names written into event bundles, so changing one changes
     * the key reported for every later event.
     */
    private final static String AREA = "Area";
    private final static String REGISTER_MODE = "Register mode";
    private final static String INVITE_CODE = "Invitation code";
    private final static String BROWSE_URL = "Browse link";
    private final static String GOODS_NAME = "Commodity name";
    private final static String LINK = "Link";
    private final static String PRICE = "Price";
    private final static String CURRENCY = "Currency";
    private final static String PAY_TYPE = "Payment method";


    private static RecordController controller;
    private static AppEventsLogger logger;

    /**
     * Creates the shared instance and, separately, the static logger from the application context.
     * Each is made at most once.
     */
    public static RecordController getInstance() {
        if (controller == null) {
            controller = new RecordController();
        }
        if (logger == null) {
            logger = AppEventsLogger.newLogger(GlobalBuyersApplication.getContext());
        }
        return controller;
    }

    /**
     * A new Bundle is made for each event, so fields added by one event never leak into the next.
     */
    private Bundle getBaseBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(AREA, ConfigDao.getInstance().getCountryName());
        return bundle;
    }

    /**
     * 搜索查询事件
     */
    public void recordSearch(String content) {
        Bundle bundle = getBaseBundle();
        // The search text goes under the library's "fb_search_string" key, not one of the custom
        // names above.
        bundle.putString("fb_search_string", content);
        logger.logEvent("fb_mobile_search", bundle);
    }

    /**
     * 注册记录
     */
    public void recordRegister(String register_mode, String invite_code) {
        Bundle bundle = getBaseBundle();
        bundle.putString(REGISTER_MODE, register_mode);
        bundle.putString(INVITE_CODE, invite_code);
        // Register mode and invite code are both added as given, and may be null.
        logger.logEvent("fb_mobile_complete_registration", bundle);
    }

    /**
     * 浏览内容事件
     */
    public void recordBrowseContent(String mBrowseUrl) {
        Bundle bundle = getBaseBundle();
        bundle.putString(BROWSE_URL, mBrowseUrl);
        logger.logEvent("fb_mobile_content_view", bundle);
    }

    /**
     * 加入购物车事件
     *
     * @param link
     * @param goods_name
     * @param price
     * @param currency
     */
    public void recordAddCart(String link, String goods_name, String price, String currency) {
        Bundle bundle = getBaseBundle();
        bundle.putString(LINK, link);
        bundle.putString(GOODS_NAME, goods_name);
        bundle.putString(PRICE, price);
        bundle.putString(CURRENCY, currency);
        // The price and currency are logged as strings, so they are recorded without any numeric
        // check.
        logger.logEvent("fb_mobile_add_to_cart", bundle);
    }

    /**
     * 添加收藏事件
     *
     * @param link
     * @param goods_name
     * @param price
     * @param currency
     */
    public void recordAddCollect(String link, String goods_name, String price, String currency) {
        Bundle bundle = getBaseBundle();
        bundle.putString(LINK, link);
        bundle.putString(GOODS_NAME, goods_name);
        bundle.putString(PRICE, price);
        bundle.putString(CURRENCY, currency);
        // Carries the same four fields as recordAddCart, but is logged under the wishlist event
        // name.
        logger.logEvent("fb_mobile_add_to_wishlist", bundle);
    }

    /**
     * 发起结账事件
     *
     * @param payType
     */
    public void recordSettlement(String payType) {
        Bundle bundle = getBaseBundle();
        bundle.putString(PAY_TYPE, payType);
        logger.logEvent("fb_mobile_initiated_checkout", bundle);
    }

    /**
     * 启动应用事件
     */
    public void recordStartApp() {
        // Logs only the base bundle, with the area and no other fields.
        logger.logEvent("fb_mobile_activate_app", getBaseBundle());
    }

    /**
     * 添加新支付信息事件
     */
    public void recordNewData() {
        // Also sends only the area, under the add-payment-info event name.
        logger.logEvent("fb_mobile_add_payment_info", getBaseBundle());
    }

    /**
     * 完成付款事件
     *
     * @param payType
     */
    public void recordPaymentCompletion(String payType) {
        Bundle bundle = getBaseBundle();
        bundle.putString(PAY_TYPE, payType);
        // Uses the same payment-method key as recordSettlement, so the checkout and purchase
        // events can be matched by payment type.
        logger.logEvent("fb_mobile_purchase", bundle);
    }
}
