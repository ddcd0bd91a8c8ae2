/*
 * Keeps cached app data as strings in the private SharedPreferences file "GlobalBuyers_data"
 * behind one lazily created shared instance. Each getter reads its key and falls back to a
 * default: usually an empty string, "0.0" for exchange rates, or a built-in JSON list for search
 * keys. Each setter writes through one shared editor and applies the change at once. Some keys are
 * built from a caller-supplied name, a currency, a tag or the current locale name, so one method
 * can fill many separate slots. Callers get the object through getInstance(), which needs
 * GlobalBuyersApplication.getContext() to be available on first use.
 */
package com.jalrevio.globalBuyer.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;

public class AppDataCache {

    /**
     * Created on the first getInstance() call and then returned to every caller.
     */
    private static AppDataCache instance;

    private SharedPreferences prefs;
    /**
     * Created once and reused for every write; each setter calls apply() or commit() right after
     * its put, so no edit waits for a later call.
     */
    private SharedPreferences.Editor editor;

    private AppDataCache(Context context) {
        prefs = context.getSharedPreferences("GlobalBuyers_data", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check, under the class
     * lock, keeps two threads that both passed the outer check from each building an instance.
     */
    public static AppDataCache getInstance() {
        if (instance == null) {
            synchronized (AppDataCache.class) {
                if (instance == null) {
                    instance = new AppDataCache(GlobalBuyersApplication.getContext());
                }
            }
        }
        return instance;
    }

    public String getHomepageInformation() {
        return prefs.getString("HOMEPAGE_INFORMATION", "");
    }

    public void setHomepageInformation(String information) {
        editor.putString("HOMEPAGE_INFORMATION", information).apply();
    }

    public String getHomepageBrand() {
        return prefs.getString("HOMEPAGE_BRAND", "");
    }

    public void setHomepageBrand(String brand) {
        editor.putString("HOMEPAGE_BRAND", brand).apply();
    }

    /**
     * The key is the prefix joined directly to name with no separator, so name "top" reads
     * "HOMEPAGE_BANNERtop" and each name has its own slot.
     */
    public String getHomepageBanner(String name) {
        return prefs.getString("HOMEPAGE_BANNER" + name, "");
    }

    public void setHomepageBanner(String name, String banner) {
        editor.putString("HOMEPAGE_BANNER" + name, banner).apply();
    }

    public String getHomepageSaleGoods() {
        return prefs.getString("HOMEPAGE_SALE_GOODS", "");
    }

    public void setHomepageSaleGoods(String saleGoods) {
        editor.putString("HOMEPAGE_SALE_GOODS", saleGoods).apply();
    }

    public String getHomepageThemeActivity() {
        return prefs.getString("HOMEPAGE_THEME_ACTIVITY", "");
    }

    public void setHomepageThemeActivity(String themeActivity) {
        editor.putString("HOMEPAGE_THEME_ACTIVITY", themeActivity).apply();
    }

    public String getHomepageWebsite() {
        return prefs.getString("HOMEPAGE_WEBSITE", "");
    }

    public void setHomepageWebsite(String recommend) {
        editor.putString("HOMEPAGE_WEBSITE", recommend).apply();
    }

    /**
     * When nothing has been stored, returns a built-in JSON object holding a "keys" array, so
     * callers always get a list to parse.
     */
    public String getHomepageEbaySearchKey() {
        return prefs.getString("HOMEPAGE_EBAY_SEARCH_KEY", "{\"keys\": [\"fashion\",\"skincare\",\"electronics\",\"pet supplies\",\"kitchen\",\"sport\"]}");
    }

    public void setHomepageEbaySearchKey(String ebaySearchKey) {
        editor.putString("HOMEPAGE_EBAY_SEARCH_KEY", ebaySearchKey).apply();
    }

    public String getSearchHistorical() {
        return prefs.getString("SEARCH_HISTORICAL", "");
    }

    public void setSearchHistorical(String searchHistorical) {
        editor.putString("SEARCH_HISTORICAL", searchHistorical).apply();
    }

    public String getJdAccessToken() {
        return prefs.getString("JD_ACCESS_TOKEN", "");
    }

    public void setJdAccessToken(String accessToken) {
        editor.putString("JD_ACCESS_TOKEN", accessToken).apply();
    }

    /**
     * Defaults to "0.0" rather than an empty string, so a value parsed as a number reads as zero
     * when no rate has been stored.
     */
    public String getUsdRate(String currency) {
        return prefs.getString("USD_to_" + "_" + currency, "0.0");
    }

    public void setUsdRate(String currency, String rate) {
        editor.putString("USD_to_" + "_" + currency, rate).apply();
    }

    /**
     * Keyed as currency + "_to_USD", a separate slot from getUsdRate, so the two directions are
     * stored and read independently.
     */
    public String getRateToUsd(String currency) {
        return prefs.getString(currency + "_to_USD", "0.0");
    }

    public void setRateToUsd(String currency, String rate) {
        editor.putString(currency + "_to_USD", rate).apply();
    }

    public String getCopyLink() {
        return prefs.getString("COPY_LINK", "");
    }

    public void setCopyLink(String copyLink) {
        editor.putString("COPY_LINK", copyLink).apply();
    }

    public String getUserCache() {
        return prefs.getString("USER_CACHE", "");
    }

    public void setUserCache(String userCache) {
        editor.putString("USER_CACHE", userCache).apply();
    }

    public String getRegions() {
        return prefs.getString("REGIONS", "");
    }

    /**
     * Unlike most setters here, uses commit(), which writes synchronously, so the regions are
     * stored before this method returns.
     */
    public void setRegions(String regions) {
        editor.putString("REGIONS", regions).commit();
    }

    /**
     * The key joins the prefix, the current locale name and webTag, so a list saved under one
     * locale is not returned after the locale changes.
     */
    public String getWebsiteList(String webTag) {
        return prefs.getString("WEBSITE_LIST" + CommonUtils.getLocaleName() + webTag, "");
    }

    public void setWebsiteList(String webTag,
                               String websiteList) {
        editor.putString("WEBSITE_LIST" + CommonUtils.getLocaleName() + webTag, websiteList).apply();
    }

    public String getWebsiteTag() {
        return prefs.getString("WEBSITE_TAG" + CommonUtils.getLocaleName(), "");
    }

    public void setWebsiteTag(String websiteTag) {
        editor.putString("WEBSITE_TAG" + CommonUtils.getLocaleName(), websiteTag).apply();
    }
}
