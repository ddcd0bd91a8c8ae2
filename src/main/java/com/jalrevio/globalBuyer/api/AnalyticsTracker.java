/*
 * Reports each user action to Facebook App Events and Firebase Analytics as a pair of events. The
 * Facebook event uses English parameter keys and the Firebase event uses Chinese ones. Every
 * payload starts from a bundle holding the current country name from AppSettings, and each method
 * then adds its own fields. getInstance must run before any log method, because it lazily creates
 * both static loggers from the application context and the log methods use them without checking.
 */
package com.jalrevio.globalBuyer.api;

import android.os.Bundle;

import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    /**
     * These are static and shared by every caller; each is created once, checked separately inside
     * getInstance.
     */
    private static AppEventsLogger facebookLogger;
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Builds a fresh bundle on every call, so the Facebook and Firebase payloads never share a
     * Bundle. The country name is read at call time, so a changed setting shows up in the next
     * event.
     */
    private Bundle areaBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Area", AppSettings.getInstance().getCountryName());
        return bundle;
    }

    /**
     * Holds the same country value as areaBundle, stored under the Chinese key that the Firebase
     * events use.
     */
    private Bundle localizedAreaBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("地區", AppSettings.getInstance().getCountryName());
        return bundle;
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) instance = new AnalyticsTracker();
        // This runs on every getInstance call, not just the first, so a logger that is still null
        // is retried even after the instance exists.
        if (facebookLogger == null) facebookLogger = AppEventsLogger.newLogger(GlobalBuyersApplication.getContext());
        if (firebaseAnalytics == null) firebaseAnalytics = FirebaseAnalytics.getInstance(GlobalBuyersApplication.getContext());
        return instance;
    }

    public void logAddToCart(String goodUrl, String goodName, String price, String currency) {
        Bundle bundle = areaBundle();
        bundle.putString("Link", goodUrl);
        bundle.putString("Commodity name", goodName);
        bundle.putString("Price", price);
        bundle.putString("Currency", currency);
        facebookLogger.logEvent("fb_mobile_add_to_cart", bundle);

        // The variable is reassigned to a new bundle, so the English keys added above do not leak
        // into the Firebase event.
        bundle = localizedAreaBundle();
        bundle.putString("商品鏈接", goodUrl);
        bundle.putString("商品名稱", goodName);
        bundle.putString("價格", price);
        bundle.putString("幣種", currency);
        firebaseAnalytics.logEvent("添加購物車", bundle);
    }

    public void logAddToWishlist(String goodUrl, String goodName, String price, String currency) {
        Bundle bundle = areaBundle();
        bundle.putString("Link", goodUrl);
        bundle.putString("Commodity name", goodName);
        bundle.putString("Price", price);
        bundle.putString("Currency", currency);
        facebookLogger.logEvent("fb_mobile_add_to_wishlist", bundle);

        bundle = localizedAreaBundle();
        bundle.putString("商品鏈接", goodUrl);
        bundle.putString("商品名稱", goodName);
        bundle.putString("價格", price);
        bundle.putString("幣種", currency);
        firebaseAnalytics.logEvent("添加收藏", bundle);
    }

    public void logViewContent(String goodUrl) {
        Bundle bundle = areaBundle();
        bundle.putString("Browse link", goodUrl);
        facebookLogger.logEvent("fb_mobile_content_view", bundle);

        bundle = localizedAreaBundle();
        bundle.putString("瀏覽鏈接", goodUrl);
        firebaseAnalytics.logEvent("瀏覽內容", bundle);
    }

    /**
     * Carries no event-specific fields, only the area, in both events.
     */
    public void logAddPaymentInfo() {
        facebookLogger.logEvent("fb_mobile_add_payment_info", areaBundle());
        firebaseAnalytics.logEvent("新增地址信息", localizedAreaBundle());
    }

    public void logPurchase(String paymentMethod) {
        Bundle bundle = areaBundle();
        bundle.putString("Payment method", paymentMethod);
        facebookLogger.logEvent("fb_mobile_purchase", bundle);

        bundle = localizedAreaBundle();
        bundle.putString("支付方式", paymentMethod);
        firebaseAnalytics.logEvent("支付完成", bundle);
    }

    public void logRegistration(String method, String invitationCode) {
        Bundle bundle = areaBundle();
        bundle.putString("Register mode", method);
        bundle.putString("Invitation code", invitationCode);
        facebookLogger.logEvent("fb_mobile_complete_registration", bundle);

        bundle = localizedAreaBundle();
        bundle.putString("註冊方式", method);
        bundle.putString("邀請碼", invitationCode);
        firebaseAnalytics.logEvent("註冊", bundle);
    }

    public void logSearch(String keyword) {
        Bundle bundle = areaBundle();
        // Uses the Facebook SDK's standard search-string parameter name instead of an English
        // label.
        bundle.putString("fb_search_string", keyword);
        facebookLogger.logEvent("fb_mobile_search", bundle);

        bundle = localizedAreaBundle();
        bundle.putString("搜索內容", keyword);
        firebaseAnalytics.logEvent("搜索商品", bundle);
    }

    /**
     * Sends the same payment-method field as logPurchase, but under the checkout event names.
     */
    public void logCheckout(String paymentMethod) {
        Bundle bundle = areaBundle();
        bundle.putString("Payment method", paymentMethod);
        facebookLogger.logEvent("fb_mobile_initiated_checkout", bundle);

        bundle = localizedAreaBundle();
        bundle.putString("支付方式", paymentMethod);
        firebaseAnalytics.logEvent("結算", bundle);
    }

    /**
     * Carries only the area, like logAddPaymentInfo.
     */
    public void logAppOpen() {
        facebookLogger.logEvent("fb_mobile_activate_app", areaBundle());
        firebaseAnalytics.logEvent("打開APP", localizedAreaBundle());
    }

}
