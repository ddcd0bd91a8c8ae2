/*
 * Keeps the app's settings in one private SharedPreferences file named "GlobalBuyers", reached
 * through a single lazily created instance that all callers share. Each setter writes one key
 * through the shared editor, and each getter reads it back with a fixed default, so a value never
 * written yields that default: true for the flag getters, "CNY" for currency, "0.0" for exchange
 * rates, "$" for symbols, 0 for screen sizes, and "" or null for strings. Exchange rates and
 * currency symbols use keys built from a currency code, so conversions in CalculateTools read
 * whatever rates were stored here beforehand.
 */
package com.jalrevio.globalBuyer.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;

public class ConfigDao {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static ConfigDao instance = null;
    private SharedPreferences setting;
    /**
     * One editor is shared by every setter; each put is followed at once by apply or commit, so no
     * change is left pending between calls.
     */
    private SharedPreferences.Editor editor;

    private static final String SETTING_INFO = "GlobalBuyers";
    private static final String APP_ERROR = "APP_ERROR";
    private static final String MAIN_PROMPT = "MAIN_PROMPT";
    private static final String CURRENCY = "CURRENCY";
    private static final String COUNTRY_NAME = "COUNTRY_NAME";
    private static final String COUNTRY_ID = "COUNTRY_ID";
    private static final String GLOBAL_STATION = "GLOBAL_STATION";
    private static final String OPEN_REGISTER = "OPEN_REGISTER";
    private static final String SCREEN_WIDTH = "SCREEN_WIDTH";
    private static final String SCREEN_HEIGHT = "SCREEN_HEIGHT";
    private static final String REGIONS = "REGIONS";
    private static final String WEBVIEW_STEP = "WEBVIEW_STEP";
    private static final String ID_CARD_HINT = "ID_CARD_HINT";
    private static final String IS_START_GUIDE = "IS_START_GUIDE";

    private ConfigDao(Context context) {
        setting = context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        editor = setting.edit();
    }

    /**
     * The null test is repeated inside the lock so that two threads passing the first test
     * together still build only one instance. It is built from the application context rather than
     * an activity.
     */
    public static ConfigDao getInstance() {
        if (instance == null) {
            synchronized (ConfigDao.class) {
                if (instance == null) {
                    instance = new ConfigDao(GlobalBuyersApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Accepts any key name in the same file as the fixed keys above, so a name such as "CURRENCY"
     * would replace the stored currency. getWebsiteData returns null for a name never set.
     */
    public void setWebsiteData(String name, String value) {
        editor.putString(name, value).apply();
    }

    public String getWebsiteData(String name) {
        return setting.getString(name, null);
    }

    public void setShowIntroduction(String name, boolean show) {
        editor.putBoolean(name, show).apply();
    }

    /**
     * Returns true for a name never stored, so callers treat the introduction as due until false
     * is saved for that name.
     */
    public boolean isShowIntroduction(String name) {
        return setting.getBoolean(name, true);
    }

    public void removeError() {
        editor.remove(APP_ERROR).apply();
    }

    public void setAppError(String appError) {
        editor.putString(APP_ERROR, appError).apply();
    }

    /**
     * Returns "" rather than null once removeError has deleted the key.
     */
    public String getAppError() {
        return setting.getString(APP_ERROR, "");
    }

    public void setMainPrompt(boolean mainPrompt) {
        editor.putBoolean(MAIN_PROMPT, mainPrompt).apply();
    }

    public boolean isMainPrompt() {
        return setting.getBoolean(MAIN_PROMPT, true);
    }

    public String getCurrency() {
        return setting.getString(CURRENCY, "CNY");
    }

    public void setCurrency(String currency) {
        editor.putString(CURRENCY, currency).apply();
    }

    public String getCountryName() {
        return setting.getString(COUNTRY_NAME, "");
    }

    public void setCountryName(String countryName) {
        editor.putString(COUNTRY_NAME, countryName).apply();
    }

    public String getCountryId() {
        return setting.getString(COUNTRY_ID, "");
    }

    public void setCountryId(String countryId) {
        editor.putString(COUNTRY_ID, countryId).apply();
    }

    public boolean isGlobalStation() {
        return setting.getBoolean(GLOBAL_STATION, true);
    }

    public void setGlobalStation(boolean globalStation) {
        editor.putBoolean(GLOBAL_STATION, globalStation).apply();
    }

    public void setOpenRegister(boolean status) {
        editor.putBoolean(OPEN_REGISTER, status).apply();
    }

    public boolean isOpenRegister() {
        return setting.getBoolean(OPEN_REGISTER, true);
    }

    public void setScreenWidth(int width) {
        editor.putInt(SCREEN_WIDTH, width).apply();
    }

    /**
     * 0 means no width has been stored yet; the same holds for the height below.
     */
    public int getScreenWidth() {
        return setting.getInt(SCREEN_WIDTH, 0);
    }

    public void setScreenHeight(int height) {
        editor.putInt(SCREEN_HEIGHT, height).apply();
    }

    public int getScreenHeight() {
        return setting.getInt(SCREEN_HEIGHT, 0);
    }

    public void setWebViewStep(boolean show) {
        editor.putBoolean(WEBVIEW_STEP, show).apply();
    }

    public boolean isWebViewStep() {
        return setting.getBoolean(WEBVIEW_STEP, true);
    }

    public void setIdCardHint(boolean show) {
        editor.putBoolean(ID_CARD_HINT, show).apply();
    }

    public boolean isIdCardHint() {
        return setting.getBoolean(ID_CARD_HINT, true);
    }

    /**
     * Stored as text under "<code>_to_USD", for example "JPY_to_USD"; CalculateTools parses it
     * back with stringToDouble.
     */
    public void setToUSDExchangeRate(String currency, String exchangeRate) {
        editor.putString(currency + "_to_USD", exchangeRate).apply();
    }

    /**
     * A currency with no stored rate yields "0.0", which makes any conversion through it come out
     * as 0.
     */
    public String getToUSDExchangeRate(String currency) {
        return setting.getString(currency + "_to_USD", "0.0");
    }

    /**
     * The key is "USD_to_<code>", for example "USD_to_CNY", and supplies the second factor of a
     * conversion.
     */
    public void setUSDToExchangeRate(String currency, String exchangeRate) {
        editor.putString("USD" + "_to_" + currency, exchangeRate).apply();
    }

    public String getUSDToExchangeRate(String currency) {
        return setting.getString("USD" + "_to_" + currency, "0.0");
    }

    public void setRegions(String list) {
        // commit writes to disk before returning, while the other setters use apply, which writes
        // in the background.
        editor.putString(REGIONS, list).commit();
    }

    public String getRegions() {
        return setting.getString(REGIONS, "");
    }

    public void setStartGuide(boolean isStartGuide) {
        // Also committed synchronously, so the flag is on disk when this returns.
        editor.putBoolean(IS_START_GUIDE, isStartGuide).commit();
    }

    public boolean isStartGuide() {
        return setting.getBoolean(IS_START_GUIDE, true);
    }

    public void setCurrencySymbol(String currency, String symbol) {
        editor.putString("symbol" + currency, symbol).apply();
    }

    /**
     * The key is "symbol" plus the code, for example "symbolEUR"; it falls back to "$" when
     * nothing was stored.
     */
    public String getCurrencySymbol(String currency) {
        return setting.getString("symbol" + currency, "$");
    }
}
