/*
 * Keeps user settings and one-time UI flags in the private SharedPreferences file "GlobalBuyers",
 * separate from the cached data file, behind a lazily created shared instance. Getters return
 * fixed defaults when a key is missing: empty strings for text, 0 for screen sizes, and true or
 * false for flags depending on the flag. Setters write through one shared editor; currency,
 * account, login-code, guide, recommendation, transport and distributor values use synchronous
 * commit(), and the rest use asynchronous apply(). The instance is built from
 * GlobalBuyersApplication.getContext() on the first getInstance() call.
 */
package com.jalrevio.globalBuyer.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;

public class AppSettings {

    private static AppSettings instance;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("GlobalBuyers", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(GlobalBuyersApplication.getContext());
                }
            }
        }
        return instance;
    }

    public String getCountryId() {
        return prefs.getString("COUNTRY_ID", "");
    }

    public void setCountryId(String id) {
        editor.putString("COUNTRY_ID", id).apply();
    }

    public String getCountryName() {
        return prefs.getString("COUNTRY_NAME", "");
    }

    public void setCountryName(String name) {
        editor.putString("COUNTRY_NAME", name).apply();
    }

    public String getCurrency() {
        return prefs.getString("CURRENCY", "");
    }

    /**
     * commit() writes synchronously, so a read made right after this call, even after the process
     * restarts, sees the new currency.
     */
    public void setCurrency(String currency) {
        editor.putString("CURRENCY", currency).commit();
    }

    public String getUserEmail() {
        return prefs.getString("USER_EMAIL", "");
    }

    public void setUserEmail(String email) {
        editor.putString("USER_EMAIL", email).commit();
    }

    public String getUserPassword() {
        return prefs.getString("USER_PASSWORD", "");
    }

    public void setUserPassword(String password) {
        editor.putString("USER_PASSWORD", password).commit();
    }

    /**
     * Returns true until false has been stored, so the guide counts as unseen on a fresh install.
     */
    public boolean isStartGuide() {
        return prefs.getBoolean("IS_START_GUIDE", true);
    }

    public void setStartGuide(boolean show) {
        editor.putBoolean("IS_START_GUIDE", show).commit();
    }

    /**
     * Unlike most flags here, defaults to false, so the option stays off until set to true.
     */
    public boolean isPersonalRecommendation() {
        return prefs.getBoolean("PERSONAL_RECOMMENDATION", false);
    }

    public void setPersonalRecommendation(boolean recommend) {
        editor.putBoolean("PERSONAL_RECOMMENDATION", recommend).commit();
    }

    public boolean isOpenRegister() {
        return prefs.getBoolean("OPEN_REGISTER", true);
    }

    public void setOpenRegister(boolean open) {
        editor.putBoolean("OPEN_REGISTER", open).apply();
    }

    public boolean isOpenTransport() {
        return prefs.getBoolean("OPEN_TRANSPORT", false);
    }

    public void setOpenTransport(boolean open) {
        editor.putBoolean("OPEN_TRANSPORT", open).commit();
    }

    /**
     * Returns 0 until a width has been stored, so 0 means no width has been recorded yet.
     */
    public int getScreenWidth() {
        return prefs.getInt("SCREEN_WIDTH", 0);
    }

    public void setScreenWidth(int width) {
        editor.putInt("SCREEN_WIDTH", width).apply();
    }

    public int getScreenHeight() {
        return prefs.getInt("SCREEN_HEIGHT", 0);
    }

    public void setScreenHeight(int height) {
        editor.putInt("SCREEN_HEIGHT", height).apply();
    }

    public boolean isIdCardHint() {
        return prefs.getBoolean("ID_CARD_HINT", true);
    }

    public void setIdCardHint(boolean hint) {
        editor.putBoolean("ID_CARD_HINT", hint).apply();
    }

    public boolean isMainPrompt() {
        return prefs.getBoolean("MAIN_PROMPT", true);
    }

    public void setMainPrompt(boolean prompt) {
        editor.putBoolean("MAIN_PROMPT", prompt).apply();
    }

    public String getFacebookCode() {
        return prefs.getString("FACEBOOK_CODE", "");
    }

    public void setFacebookCode(String code) {
        editor.putString("FACEBOOK_CODE", code).commit();
    }

    public String getWechatCode() {
        return prefs.getString("WECHAT_CODE", "");
    }

    public void setWechatCode(String code) {
        editor.putString("WECHAT_CODE", code).commit();
    }

    /**
     * Defaults to true; the value changes only after setWebviewStep stores another value.
     */
    public boolean isWebviewStep() {
        return prefs.getBoolean("WEBVIEW_STEP", true);
    }

    public void setWebviewStep(boolean webviewStep) {
        editor.putBoolean("WEBVIEW_STEP", webviewStep).apply();
    }

    public String getUserDistributorId() {
        return prefs.getString("USER_DISTRIBUTOR_ID", "");
    }

    public void setUserDistributorId(String id) {
        editor.putString("USER_DISTRIBUTOR_ID", id).commit();
    }
}
